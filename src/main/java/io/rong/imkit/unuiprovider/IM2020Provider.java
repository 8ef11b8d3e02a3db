package io.rong.imkit.unuiprovider;

import com.soltenor.service.data.EventBusBaseData;

import app.ui.media.JsonUtil;

import io.rong.imkit.bean.Msg2020Bean;
import io.rong.imkit.custommessage.IM2020Message;

import org.greenrobot.eventbus.EventBus;

public class IM2020Provider extends UnUIProvider<IM2020Message> {
    @Override
    public void getData(IM2020Message content) {
        // Parses the extra JSON into Msg2020Bean and reposts its fields as a map under the
        // message2020 key.
        Msg2020Bean msg2020Bean = JsonUtil.fromJson(content.getExtra(), Msg2020Bean.class);
        EventBusBaseData eventBusBaseData = new EventBusBaseData();
        eventBusBaseData.KEY = EventBusBaseData.message2020;
        eventBusBaseData.map = JsonUtil.toMap(msg2020Bean);
        EventBus.f().o(eventBusBaseData);
    }
}
