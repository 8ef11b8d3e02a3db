/*
 * Base for dispatchers that deliver a decoded object to receivers found through the shared
 * ProviderManager.
 */
package socket.dispatch;

import socket.provider.ProviderManager;

public abstract class BaseDispatcher {

    public ProviderManager providerManager;

    public BaseDispatcher(ProviderManager receiverProviderManager) {
        this.providerManager = receiverProviderManager;
    }

    public abstract void dispatch(Object o);
}
