package app.message;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dynamicload.framework.app.AppContextHolder;
import com.soltenor.service.agora.IArgoraService;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.zaya.message.pojo.AcceptedForLianM;
import com.soltenor.zaya.message.pojo.AccountBalanceChanged;
import com.soltenor.zaya.message.pojo.AccountBalanceInsufficient;
import com.soltenor.zaya.message.pojo.AnchorStatus;
import com.soltenor.zaya.message.pojo.ChatResMessage;
import com.soltenor.zaya.message.pojo.ExitChannelMessage;
import com.soltenor.zaya.message.pojo.MatchTimeMessage;
import com.soltenor.zaya.message.pojo.Message2019;
import com.soltenor.zaya.message.pojo.Message2020;
import com.soltenor.zaya.message.pojo.RejectedForLianM;
import com.soltenor.zaya.message.pojo.RequestForLianM;
import com.soltenor.zaya.message.pojo.SpecialEffectGift;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.state.AppState;
import app.receiver.MessageReceiver;
import app.socket.ServiceLocator;
import app.ui.media.JsonUtil;
import lib.app.core.common.ActivityStack;
import socket.provider.Provider;

/**
 * The app's handler of socket pushes: each payload is handled on the main thread and turned into
 * the EventBusBaseData (KEY + map) the screens subscribe to, as the IM path does for the same
 * messages (the AppState times are shared with it, so one event coming both ways is handled once).
 */
public class MessageHandlerFactory {

    private static Provider handler;

    /**
     * One handler for the process, so handing it to the connection again does not double events.
     */
    public static synchronized Provider create() {
        if (handler == null) {
            handler = new PushHandler();
        }
        return handler;
    }

    private static class PushHandler implements Provider {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Map<Class, List<MessageReceiver>> receivers = new HashMap<>();

        PushHandler() {
            on(SpecialEffectGift.class, m -> {
                HashMap<String, String> map = new HashMap<>();
                map.put("sendUserPic", m.senderHeadImage);
                map.put("sendUserName", m.senderNickName);
                map.put("dnickname", m.receiverNickName);
                map.put("giftCuont", String.valueOf(m.goodsNum));
                map.put("giftId", String.valueOf(m.goodsId));
                map.put("sendUserId", m.senderUserId);
                map.put("giftName", m.goodsName);
                post(EventBusBaseData.SpecialEffectGift, map);
            });
            on(AccountBalanceChanged.class, m -> post(EventBusBaseData.AccountBalanceChanged, JsonUtil.toMap(m)));
            on(AccountBalanceInsufficient.class, m -> post(EventBusBaseData.AccountBalanceInsufficient, JsonUtil.toMap(m)));
            on(ExitChannelMessage.class, m -> {
                if (System.currentTimeMillis() - AppState.lastExitRoomTime >= 3000L) {
                    AppState.lastExitRoomTime = System.currentTimeMillis();
                    post(EventBusBaseData.ExitChannelMessage2005, JsonUtil.toMap(m));
                }
            });
            on(RejectedForLianM.class, m -> {
                if (System.currentTimeMillis() - AppState.lastRejectedLinkTime >= 3000L) {
                    AppState.lastRejectedLinkTime = System.currentTimeMillis();
                    post(EventBusBaseData.RejectedForLianM2006, JsonUtil.toMap(m));
                }
            });
            on(AcceptedForLianM.class, m -> {
                if (System.currentTimeMillis() - AppState.lastAcceptLinkTime >= 3000L) {
                    AppState.lastAcceptLinkTime = System.currentTimeMillis();
                    HashMap<String, String> map = JsonUtil.toMap(m);
                    map.put("channel", m.cname);
                    post(EventBusBaseData.LINKEVENT2008, map);
                }
            });
            on(RequestForLianM.class, this::requestLink);
            on(AnchorStatus.class, m -> post(EventBusBaseData.anchorStatusUpdate, JsonUtil.toMap(m)));
            on(Message2019.class, m -> post(EventBusBaseData.message2019, JsonUtil.toMap(m)));
            on(Message2020.class, m -> post(EventBusBaseData.message2020, JsonUtil.toMap(m)));
            // No EventBusBaseData key exists for these two: they are posted as they are.
            on(MatchTimeMessage.class, m -> EventBus.getDefault().post(m));
            on(ChatResMessage.class, m -> EventBus.getDefault().post(m));
        }

        /**
         * 2007: a call request. Dropped when one came in the last 2 s or it is 20 s old; refused
         * while already in a call; otherwise the live screen is opened for it.
         */
        private void requestLink(RequestForLianM m) {
            if (System.currentTimeMillis() - AppState.lastRequestLinkTime < 2000L
                    || System.currentTimeMillis() - m.eventTime >= 20000L) {
                return;
            }
            AppState.lastRequestLinkTime = System.currentTimeMillis();
            Activity top = ActivityStack.getInstance().getTopActivity();
            IArgoraService argora = ServiceLocator.getService(IArgoraService.class);
            if (top != null && !top.isDestroyed() && !top.isFinishing() && AppState.isLiving) {
                argora.refuseLink(m.userId, m.appId);
                return;
            }
            AppState.linkExtra = JsonUtil.toJson(m);
            argora.startLiveFromLianMai(m.streamType, AppContextHolder.getContext(), m.uid, m.lianmaiType,
                    "fromSocket", m.cname, m.liveId);
        }

        private static void post(String key, HashMap<String, String> map) {
            EventBusBaseData data = new EventBusBaseData();
            data.KEY = key;
            data.map = map;
            EventBus.getDefault().post(data);
        }

        private <T> void on(Class<T> clazz, final MessageReceiver<T> receiver) {
            receivers.put(clazz, Collections.<MessageReceiver>singletonList(
                    (MessageReceiver<T>) message -> main.post(() -> receiver.receive(message))));
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public List<MessageReceiver> getReceivers(Class clazz) {
            return receivers.get(clazz);
        }
    }
}
