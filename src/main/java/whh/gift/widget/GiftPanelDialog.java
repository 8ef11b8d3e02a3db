package whh.gift.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dynamicload.framework.app.AppContextHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ludo.gameplay.R;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.rongim.IRongIMService;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.gift.network.GiftApi;
import app.socket.ServiceLocator;
import app.ui.media.ImageLoader;
import whh.gift.GiftMap;
import whh.gift.bean.GiftAo;
import whh.gift.bean.GoodsAo;
import whh.gift.bean.GoodsReleaseResult;
import whh.gift.bean.SendGiftAo;
import whh.gift.bean.SendGiftResult;

/**
 * Bottom panel to pick a gift for one receiver and send it. Owned gifts are sent free; others cost
 * their price in gold, and a user short of gold gets the diamond dialog instead.
 */
public class GiftPanelDialog extends Dialog {

    public interface GiftListListener {
        void onGifts(List<GiftMap> gifts);
    }

    private final Activity activity;
    private final String receiverUserId;
    private final String receiverAppId;
    private final String receiverVsId;
    private final String scene;
    private final String cname;
    private final List<GiftMap> gifts = new ArrayList<>();
    private final Map<String, Integer> owned = new HashMap<>();
    private final GiftListListener giftListListener;
    private int selected = -1;
    private boolean sending;

    private final TextView goldView;
    private final TextView sendView;
    private final GiftAdapter adapter = new GiftAdapter();

    public GiftPanelDialog(Activity activity, String receiverName, String receiverUserId, String receiverAppId,
                           String receiverVsId, String scene, String cname, GiftListListener giftListListener) {
        super(activity);
        this.activity = activity;
        this.receiverUserId = receiverUserId;
        this.receiverAppId = receiverAppId;
        this.receiverVsId = receiverVsId;
        this.scene = scene;
        this.cname = cname;
        this.giftListListener = giftListListener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gift_panel);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        TextView title = findViewById(R.id.tv_gift_title);
        title.setText(activity.getString(R.string.lv_gift_to, receiverName == null ? "" : receiverName));
        goldView = findViewById(R.id.tv_gift_gold);
        sendView = findViewById(R.id.tv_gift_send);
        GridView grid = findViewById(R.id.gv_gifts);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                adapter.notifyDataSetChanged();
            }
        });
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        showGold();
        load();
    }

    private void showGold() {
        goldView.setText(String.valueOf(UserManager.getGold()));
    }

    private void load() {
        GiftAo giftAo = new GiftAo();
        giftAo.userId = UserManager.getUserId();
        giftAo.scene = scene;
        GiftApi.queryGifts(giftAo, new RetrofitCallback<List<GiftMap>>() {
            @Override
            public void onSuccess(List<GiftMap> data) {
                gifts.clear();
                if (data != null) {
                    gifts.addAll(data);
                }
                if (giftListListener != null) {
                    giftListListener.onGifts(gifts);
                }
                adapter.notifyDataSetChanged();
            }
        });
        GoodsAo goodsAo = new GoodsAo();
        goodsAo.userId = UserManager.getUserId();
        GiftApi.releaseGoods(goodsAo, new RetrofitCallback<List<GoodsReleaseResult>>() {
            @Override
            public void onSuccess(List<GoodsReleaseResult> data) {
                owned.clear();
                if (data != null) {
                    for (GoodsReleaseResult result : data) {
                        if (result.goodsId != null && result.goodsNum > 0) {
                            owned.put(result.goodsId, result.goodsNum);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private int ownedCount(GiftMap gift) {
        Integer count = owned.get(gift.goodsId);
        return count == null ? 0 : count;
    }

    private void send() {
        if (sending || selected < 0 || selected >= gifts.size()) {
            return;
        }
        final GiftMap gift = gifts.get(selected);
        if (ownedCount(gift) == 0 && UserManager.getGold() < gift.price) {
            dismiss();
            ServiceLocator.getService(ZayaService.class).getDiamondDialog(activity, null).show();
            return;
        }
        sending = true;
        SendGiftAo ao = new SendGiftAo();
        ao.userId = UserManager.getUserId();
        ao.receiverUserId = receiverUserId;
        ao.receiverAppId = receiverAppId;
        ao.receiverVsId = receiverVsId;
        ao.goodsId = gift.goodsId;
        ao.goodsNum = 1;
        ao.scene = scene;
        ao.cname = cname;
        GiftApi.sendGift(ao, new RetrofitCallback<SendGiftResult>() {
            @Override
            public void onSuccess(SendGiftResult data) {
                if (ownedCount(gift) > 0) {
                    owned.put(gift.goodsId, ownedCount(gift) - 1);
                }
                if (data != null) {
                    RegisterBean bean = UserManager.loadRegisterBean(AppContextHolder.getContext());
                    if (bean.userInfo != null) {
                        bean.userInfo.gold = data.userGold;
                        UserManager.saveRegisterBean(AppContextHolder.getContext(), bean);
                    }
                }
                if ("chatpage".equals(scene)) {
                    // In a chat the gift shows as a gift card in the conversation.
                    ServiceLocator.getService(IRongIMService.class).sendGiftMessage(receiverUserId, gift.goodsName, gift.goodsPic, gift.goodsId);
                }
                EventBusBaseData event = new EventBusBaseData();
                event.KEY = EventBusBaseData.getBeanChange;
                EventBus.getDefault().post(event);
                showGold();
                adapter.notifyDataSetChanged();
                ToastUtils.show(activity.getString(R.string.str_send_gift, gift.goodsName == null ? "" : gift.goodsName));
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.show(TextUtils.isEmpty(message) ? activity.getString(R.string.str_can_not_gift) : message);
            }

            @Override
            public void onNoNetWork() {
                ToastUtils.show(R.string.str_network_error);
            }

            @Override
            public void onFinish() {
                sending = false;
            }
        });
    }

    @Override
    public void show() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        super.show();
    }

    private class GiftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public GiftMap getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_panel, parent, false);
            GiftMap gift = getItem(position);
            TextView name = view.findViewById(R.id.tv_gift_name);
            TextView price = view.findViewById(R.id.tv_gift_price);
            SimpleDraweeView pic = view.findViewById(R.id.iv_gift_pic);
            name.setText(gift.goodsName);
            int count = ownedCount(gift);
            price.setText(count > 0 ? "x" + count : String.valueOf(gift.price));
            if (!TextUtils.isEmpty(gift.goodsPic)) {
                ImageLoader.loadUrlImage(pic, gift.goodsPic);
            } else {
                pic.setImageURI((String) null);
            }
            view.setSelected(position == selected);
            view.setAlpha(position == selected || selected < 0 ? 1f : 0.6f);
            return view;
        }
    }
}
