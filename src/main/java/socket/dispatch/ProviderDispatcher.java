/*
 * Delivers each decoded socket object to every receiver registered for its runtime class, walking
 * the manager's providers in list order and skipping invalid ones; a null object or an empty
 * provider list ends dispatch with a log entry.
 */
package socket.dispatch;

import app.receiver.MessageReceiver;
import app.ui.media.Logger;
import socket.provider.Provider;
import socket.provider.ProviderManager;

import java.util.List;

public class ProviderDispatcher extends BaseDispatcher {

    public ProviderDispatcher(ProviderManager receiverProviderManager) {
        super(receiverProviderManager);
    }

    @Override
    public void dispatch(Object o) {
        if (o == null){
            Logger.logInfo("dispatch failed Because O is " + o);
            return;
        }
        List<Provider> providers = providerManager.getProviders();
        if (providers == null || providers.isEmpty()){
            Logger.logDebug("providers is null When dispath");
            return;
        }


        Logger.logDebug("provider size is " + providers.size());
        for (Provider p : providers) {

            Logger.logDebug("provider is " + p +
                    " valid = " + p.isValid());

            if (p.isValid()){
                // Lookup uses o.getClass(), so with the default provider's map a subclass instance
                // does not reach receivers keyed by its superclass; a null list just logs.
                List<MessageReceiver> receivers = p.getReceivers(o.getClass());

                if (receivers != null && !receivers.isEmpty()){
                    for (MessageReceiver r : receivers) {
                        r.receive(o);
                    }
                }else{
                    Logger.logDebug("receivers is null When dispath");
                }
            }else{
                Logger.logDebug("provider is invalid When dispath");
            }

        }
    }
}
