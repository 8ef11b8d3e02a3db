package socket.dispatch;

import app.receiver.MessageReceiver;
import socket.client.log.LogUtil;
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
            LogUtil.logInfo("dispatch failed Because O is " + o);
            return;
        }
        List<Provider> providers = providerManager.getProviders();
        if (providers == null || providers.isEmpty()){
            LogUtil.logDebug("providers is null When dispath");
            return;
        }


        LogUtil.logDebug("provider size is " + providers.size());
        for (Provider p : providers) {

            LogUtil.logDebug("provider is " + p +
                    " valid = " + p.isValid());

            if (p.isValid()){
                List<MessageReceiver> receivers = p.getReceivers(o.getClass());

                if (receivers != null && !receivers.isEmpty()){
                    for (MessageReceiver r : receivers) {
                        r.receive(o);
                    }
                }else{
                    LogUtil.logDebug("receivers is null When dispath");
                }
            }else{
                LogUtil.logDebug("provider is invalid When dispath");
            }

        }
    }
}
