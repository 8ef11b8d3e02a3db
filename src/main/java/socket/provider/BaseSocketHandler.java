/*
 * Base for handlers that turn raw socket data of type T into objects and pass them to the held
 * dispatcher.
 */
package socket.provider;

import com.liulou.live.up.socket.core.pojo.OriginalData;

import socket.dispatch.BaseDispatcher;

public abstract class BaseSocketHandler<T extends OriginalData> {

    public BaseDispatcher dispatcher;

    public BaseSocketHandler(BaseDispatcher receiverDispatcher) {
        this.dispatcher = receiverDispatcher;
    }

    public abstract void handleData(T data);

}
