// Stand-in for the OkSocket TCP client library (a packet that can be written to the socket).
package com.liulou.live.up.socket.core.iocore.interfaces;

import java.io.Serializable;

public interface ISendable extends Serializable {
    byte[] parse();
}
