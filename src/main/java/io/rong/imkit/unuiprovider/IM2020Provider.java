package io.rong.imkit.unuiprovider;

import com.soltenor.service.data.EventBusBaseData;

import app.ui.media.JsonUtil;

import com.soltenor.zaya.message.pojo.Message2020;
import io.rong.imkit.custommessage.IM2020Message;

import org.greenrobot.eventbus.EventBus;

public class IM2020Provider extends UnUIProvider<IM2020Message> {
    @Override
    public void getData(IM2020Message content) {
        // Parses the extra JSON into Message2020 and reposts its fields as a map under the
        // message2020 key.
        Message2020 msg2020Bean = JsonUtil.fromJson(content.getExtra(), Message2020.class);
        EventBusBaseData eventBusBaseData = new EventBusBaseData();
        eventBusBaseData.KEY = EventBusBaseData.message2020;
        eventBusBaseData.map = JsonUtil.toMap(msg2020Bean);
        EventBus.getDefault().post(eventBusBaseData);
    }
}
