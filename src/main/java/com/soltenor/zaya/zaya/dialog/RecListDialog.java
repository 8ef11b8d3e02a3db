/*
 * Bottom-aligned dialog that shows recommended rooms two at a time in a horizontal list.
 * initViews() asks the server for up to 30 rooms, limited by a link price. When more than two come
 * back, the first two go to the adapter and are removed from rooms. rooms then works as a queue
 * that the refresh button pages through two at a time, and a new query runs when fewer than two
 * remain. Tapping a room passes its parsed price to setUserFreeCard, opens that room's live screen
 * and closes the dialog.
 */
package com.soltenor.zaya.zaya.dialog;

import androidx.annotation.NonNull;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltenor.service.agora.IArgoraService;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.bean.CommonAo;
import com.soltenor.zaya.zaya.home.data.ZayaRoomBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.socket.ServiceLocator;
import lib.app.core.common.ActivityStack;
import app.dialog.BaseDialog;
import com.soltenor.zaya.common.user.UserManager;
import app.util.DensityUtils;
import app.ui.media.ImageLoader;
import app.ui.dialog.SpacingItemDecoration;
import com.ludo.gameplay.R;
import app.network.api.ApiRequests;
import com.dynamicload.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class RecListDialog extends BaseDialog {
    /**
     * Rooms fetched but not yet displayed; each successful non-empty query replaces this list, and
     * entries are removed from its front as they are shown.
     */
    private List<ZayaRoomBean> rooms = new ArrayList<>();

    public RecListDialog(@NonNull Context context) {
        super(context);
        setBottomAligned(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reclist;
    }

    /**
     * Binds one room card per item: avatar, name, age, call icon, income, price per minute and
     * online status.
     */
    public BaseQuickAdapter<ZayaRoomBean, BaseViewHolder> adapter = new BaseQuickAdapter<ZayaRoomBean, BaseViewHolder>(R.layout.item_anchor_popular_list_rec) {
        @Override
        public void convert(@NonNull BaseViewHolder helper, final ZayaRoomBean item) {
            ImageView ivPic = helper.getView(R.id.iv_head_pic);
            // The avatar loads only when headImg is non-empty; otherwise the view keeps whatever
            // the layout or an earlier bind left there.
            if (!TextUtils.isEmpty(item.headImg)) {
                ImageLoader.loadImage(ivPic, item.headImg, 16, R.drawable.iv_default_pic_res);
            }

            helper.setText(R.id.tv_name, item.nickName);
            helper.setText(R.id.tv_age, String.valueOf(item.age));

            // Rooms whose free-card state is set get the free-call icon; all other rooms get the
            // regular call icon.
            if (item.getFreeCardState()) {
                helper.setImageResource(R.id.iv_call, R.drawable.iv_popular_bottom_right_freecall);
            } else {
                helper.setImageResource(R.id.iv_call, R.drawable.iv_popular_bottom_right);
            }
            helper.getView(R.id.ll_parent_online).setVisibility(View.GONE);

            // Incomes over 1000 are divided by 1000 and suffixed with K; exactly 1000 stays as
            // 1000 because the test is strict.
            if (item.income > 1000) {
                helper.setText(R.id.tv_coins, String.valueOf(item.income / 1000) + "K");
            } else {
                helper.setText(R.id.tv_coins, String.valueOf(item.income));
            }
            helper.setText(R.id.tv_link_price, item.price + "/min");
            helper.getView(R.id.ll_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item.price must be a whole-number string, or parseInt throws before the live
                    // screen opens.
                    ServiceLocator.getService(ZayaService.class).setUserFreeCard(Integer.parseInt(item.price));
                    ServiceLocator.getService(IArgoraService.class).goLiveActivity(ActivityStack.getInstance().getTopActivity(), item.uid, "FromMySelfCall");
                    dismiss();
                }
            });

            // Status 3 and unknown codes leave the status text and dot cleared.
            helper.setText(R.id.tv_online, "");
            // Holders are recycled, so both views are reset first; without the reset, a row would
            // keep the previous room's status text and dot.
            helper.getView(R.id.iv_dot_state).setBackgroundResource(0);
            switch (item.status) {
                case 0:
                    //在线
                    helper.setText(R.id.tv_online, mContext.getResources().getString(R.string.str_online));
                    helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot);
                    break;
                case 1:
                    //忙线
                    helper.setText(R.id.tv_online, mContext.getResources().getString(R.string.str_busy));
                    helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot_busy);
                    break;
                case 2:
                    //离开
                    helper.setText(R.id.tv_online, mContext.getResources().getString(R.string.str_offline));
                    helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot_off);
                    break;
                case 3:
                    break;
                case 4:
                    //直播
                    helper.setText(R.id.tv_online, mContext.getResources().getString(R.string.str_live));
                    // Status 4 reuses the online dot; only its text differs from status 0.
                    helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Requests 30 rooms with linkPriceLimit set to the larger of the free-card link price and the
     * user's link price. For a free-card price of 60, a user price of 100 gives 100 and a user
     * price of 40 gives 60. If the user's price fails to parse as an integer, the free-card price
     * is used.
     */
    private void loadRecRooms() {
        CommonAo commonAo = new CommonAo();
        commonAo.userId = UserManager.getUserId();
        commonAo.pageSize = 30;
        int price = ServiceLocator.getService(ZayaService.class).getFreecardlinkPrice();
        if (price < UserManager.getLinkPrice()) {
            try {
                commonAo.linkPriceLimit = Integer.parseInt("" + UserManager.getLinkPrice());
            } catch (Exception ex) {
                commonAo.linkPriceLimit = price;
            }
        } else {
            commonAo.linkPriceLimit = price;
        }
        ApiRequests.queryLinkRecList(commonAo, new RetrofitCallback<List<ZayaRoomBean>>() {
            @Override
            public void onSuccess(List<ZayaRoomBean> ts) {
                // A null or empty response hides grop1 and shows group2 in place of the list.
                if (ts == null || ts.size() == 0) {
                    findViewById(R.id.grop1).setVisibility(View.GONE);
                    findViewById(R.id.group2).setVisibility(View.VISIBLE);
                }else {
                    rooms = ts;
                    // For example, 30 results show rooms 0 and 1 and leave 28 queued, enough for
                    // 14 refresh taps before a new query.
                    if (rooms.size() > 2) {
                        List<ZayaRoomBean> list = new ArrayList<>();
                        list.add(rooms.get(0));
                        list.add(rooms.get(1));
                        adapter.setNewData(list);

                        rooms.remove(0);
                        rooms.remove(0);
                    }else {
                        adapter.setNewData(ts);
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        // The query starts before the list is set up; its results reach the adapter, which is
        // attached below, when the callback arrives.
        loadRecRooms();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // 6 dp is converted to pixels and used as the spacing between cards.
        int space = DensityUtils.dp2px(AppContextHolder.getContext(), 6);
        recyclerView.addItemDecoration(new SpacingItemDecoration(space, space, 0, 0));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.ll_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With two or more rooms queued, the next two are shown and removed; with fewer,
                // the server is queried again.
                if (rooms.size() >= 2) {
                    List<ZayaRoomBean> list = new ArrayList<>();
                    list.add(rooms.get(0));
                    list.add(rooms.get(1));
                    adapter.setNewData(list);

                    rooms.remove(0);
                    rooms.remove(0);
                }else {
                    loadRecRooms();
                }
            }
        });
    }

    @Override
    public void show() {
        try{
            super.show();
        }catch (Exception ex) {
        }
    }
}
