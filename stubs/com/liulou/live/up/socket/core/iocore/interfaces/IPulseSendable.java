// Stand-in for the OkSocket TCP client library (the heartbeat packet).
package com.liulou.live.up.socket.core.iocore.interfaces;

public interface IPulseSendable extends ISendable {
}
