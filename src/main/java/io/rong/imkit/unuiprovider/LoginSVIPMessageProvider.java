/*
 * Reacts to an SVIP login IM message by logging its content and posting a getLoginSvipMSg EventBus
 * event; no field of the content is read.
 */
package io.rong.imkit.unuiprovider;

import com.soltenor.service.data.EventBusBaseData;

import app.ui.media.Logger;

import io.rong.imkit.custommessage.LoginSVIPMessage;

import org.greenrobot.eventbus.EventBus;

public class LoginSVIPMessageProvider extends UnUIProvider<LoginSVIPMessage> {
    @Override
    public void getData(LoginSVIPMessage messageContent) {
        Logger.logWarning("OkHttpResult", "messageContent=" + messageContent);
        EventBusBaseData eventBusBaseData = new EventBusBaseData();
        eventBusBaseData.KEY = EventBusBaseData.getLoginSvipMSg;
        EventBus.getDefault().post(eventBusBaseData);
    }
}
