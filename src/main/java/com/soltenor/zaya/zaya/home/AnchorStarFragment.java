/*
 * Shows a two-column grid of anchor cards loaded page by page from HomeApi.getAnchorList, 30 per
 * page. refreshData replaces the list and loadMore appends further pages, dropping anchors whose
 * userId is already shown. Both update the shared UserSession.anchorStatusMap. Both keep mData1
 * and the adapter's data in the same order, so positions found in mData1 can be used directly on
 * the adapter. EventBus events received on the main thread then update a single card's status dot
 * through a payload bind, or rebind the whole grid.
 */
package com.soltenor.zaya.zaya.home;

import com.ludo.gameplay.R;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltenor.service.data.EventBusBaseData;
import lib.app.core.common.ActivityStack;
import com.soltenor.zaya.common.analytics.AnalyticsManager;
import app.config.state.AppState;
import app.pref.PrefKeys;
import com.soltenor.zaya.common.base.BaseFragment;
import app.util.DensityUtils;
import app.ui.media.ImageLoader;
import app.ui.media.Logger;
import com.soltenor.zaya.common.user.UserBaseAo;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;
import app.ui.dialog.SpacingItemDecoration;
import app.navigation.Navigator;
import com.soltenor.zaya.zaya.home.data.QueryStatusListBean;
import com.soltenor.zaya.zaya.home.data.ZayaRoomBean;
import com.soltenor.zaya.zaya.home.api.HomeApi;
import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import app.util.SpUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with EventBus in afterInject and unregisters in onDestroy, so events only arrive
 * between those two calls.
 */
public class AnchorStarFragment extends BaseFragment {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the same ZayaRoomBean objects as the adapter, in the same order. The adapter gets a
     * new list of the same references, so a status written here is also seen by the adapter's item
     * at the same position.
     */
    public List<ZayaRoomBean> mData1;
    /**
     * Every bind goes through bindWithPayloads: a full bind draws the whole card via bindRoom, and
     * a bind with a status payload redraws only the dot and call icon.
     */
    BaseQuickAdapter adapter = new BaseQuickAdapter(R.layout.item_anchor_popular_list, null) {
        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindRoom(helper, (ZayaRoomBean) item);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, List payloads) {
            bindWithPayloads((BaseViewHolder) viewHolder, position, payloads);
        }

        // The payload is the status string that getPostEvent passes to notifyItemChanged, for
        // example "1", which parses to 1 and selects the busy dot. A value that is not a number
        // makes Integer.parseInt throw.
        public void bindWithPayloads(@NonNull BaseViewHolder helper, int position, List<Object> payloads) {
            if (payloads.isEmpty()) {
                onBindViewHolder(helper, position);
            } else {
                ZayaRoomBean zayaRoomBean1 = (ZayaRoomBean) adapter.getData().get(position);
                zayaRoomBean1.status = Integer.parseInt((String) payloads.get(0));
                // Non-VIP users always see status 0, and this value is written back into the
                // shared bean.
                if (UserManager.isVip()) {
                } else {
                    zayaRoomBean1.status = 0;
                }
                switch (zayaRoomBean1.status) {
                    case 0:
                        helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot);
                        break;
                    case 1:
                        helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot_busy);
                        break;
                    case 2:
                        helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot_off);
                        break;
                    // Status 3, like any value outside 0 to 4, leaves the dot drawable as the
                    // recycled view already had it.
                    case 3:
                        break;
                    case 4:
                        helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot);
                        break;
                    default:
                        break;
                }
                // The free-call icon is re-chosen here because this path skips bindRoom.
                if (zayaRoomBean1.getFreeCardState()) {
                    helper.setImageResource(R.id.iv_call, R.drawable.iv_popular_bottom_right_freecall);
                } else {
                    helper.setImageResource(R.id.iv_call, R.drawable.iv_popular_bottom_right);
                }
            }
        }

        // Writes non-VIP status 0 into the bean, like the payload path, so the stored status of a
        // non-VIP user's items becomes 0 after the first bind.
        protected void bindRoom(BaseViewHolder helper, final ZayaRoomBean zayaRoomBean) {
            ImageLoader.loadImage(((ImageView) helper.getView(R.id.iv_head_pic)), zayaRoomBean.headImg, 16, R.drawable.iv_default_pic_res);
            helper.setText(R.id.tv_name, zayaRoomBean.nickName);
            // The comma prefix makes the age follow the name, for example "Ana" then ",24".
            helper.setText(R.id.tv_age, "," + String.valueOf(zayaRoomBean.age));

            if (TextUtils.isEmpty(zayaRoomBean.videoUrl)) {
                helper.getView(R.id.iv_had_video).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.iv_had_video).setVisibility(View.VISIBLE);
            }

            helper.getView(R.id.ll_parent_online).setVisibility(View.GONE);

            // The test is strictly greater, so 1000 itself is shown in full and only larger values
            // are scaled to thousands with a K suffix.
            if (zayaRoomBean.income > 1000) {
                helper.setText(R.id.tv_coins, String.valueOf(zayaRoomBean.income / 1000) + "K");
            } else {
                helper.setText(R.id.tv_coins, String.valueOf(zayaRoomBean.income));

            }

            // The country row appears only when both the flag URL and the region name are
            // non-empty. In BaseViewHolder, setGone with false hides the view.
            if (TextUtils.isEmpty(zayaRoomBean.flagUrl) || TextUtils.isEmpty(zayaRoomBean.regionName))

            {
                helper.setGone(R.id.parent_conuty, false);

            } else {
                helper.setGone(R.id.parent_conuty, true);
                helper.setText(R.id.tv_regionName, zayaRoomBean.getRegionName());
                ImageLoader.loadImage((ImageView) helper.getView(R.id.iv_flag), zayaRoomBean.flagUrl);
            }

            helper.setText(R.id.tv_link_price, zayaRoomBean.price + "/min");

            if (zayaRoomBean.getFreeCardState()) {
                helper.setImageResource(R.id.iv_call, R.drawable.iv_popular_bottom_right_freecall);
            } else {
                helper.setImageResource(R.id.iv_call, R.drawable.iv_popular_bottom_right);
            }


            helper.getView(R.id.ll_parent).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Anchors without a video open the personal page. Anchors with a video open
                    // the video pager with a one-item list built from this anchor.
                    if (TextUtils.isEmpty(zayaRoomBean.videoUrl)) {
                        Navigator.openPersonalPage(getActivity(), zayaRoomBean.userId, false, zayaRoomBean.appId, "pupularfragment");
                    } else {
                        // Copies only userId, vsId as uid, cover as headImg and appId. The pager
                        // receives this item and the list both as Gson JSON strings.
                        QueryStatusListBean zayaRoomBean1 = new QueryStatusListBean();
                        zayaRoomBean1.userId = zayaRoomBean.userId;
                        zayaRoomBean1.uid = zayaRoomBean.vsId;
                        zayaRoomBean1.headImg = zayaRoomBean.cover;
                        zayaRoomBean1.appId = zayaRoomBean.appId;
                        List<QueryStatusListBean> zayaRoomBeans1 = new ArrayList<>();
                        zayaRoomBeans1.add(zayaRoomBean1);
                        Intent intent = new Intent(ActivityStack.getInstance().getCurrentActivity(), VideoViewPagerActivity.class);
                        intent.putExtra("nowItem", new Gson().toJson(zayaRoomBean1));
                        intent.putExtra("list", new Gson().toJson(zayaRoomBeans1));
                        ActivityStack.getInstance().getCurrentActivity().startActivity(intent);
                        // Set after startActivity, recording that the pager was opened from this
                        // grid.
                        AppState.statusFrom = "AnchorStarFragment";

                    }
                }
            });
            // Only VIP users see the per-minute price and the bottom-left label.
            if (UserManager.isVip()) {
                helper.getView(R.id.tv_link_price).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_bean_bottom_left).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_link_price).setVisibility(View.GONE);
                helper.getView(R.id.tv_bean_bottom_left).setVisibility(View.GONE);
            }
            //主播状态
            if (UserManager.isVip()) {
            } else {
                zayaRoomBean.status = 0;
            }
            switch (zayaRoomBean.status) {
                case 0:
                    helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot);
                    break;
                case 1:
                    helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot_busy);
                    break;
                case 2:
                    helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot_off);
                    break;
                case 3:
                    break;
                case 4:
                    helper.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot);
                    break;
            }

        }

    };

    /**
     * Collects the userId of every anchor shown since the last refresh. loadMore uses it to drop
     * anchors already in the grid.
     */
    public List<String> listIds = new ArrayList<>();

    public List<String> topListIds = new ArrayList<>();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // Logs the show event only when the hint becomes visible. Any exception from analytics
            // is printed and does not reach the fragment.
            if (getUserVisibleHint()) {
                AnalyticsManager.getInstance().onEvent("AnchorStarFragmentShow", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anchor_popular_list;
    }

    @Override
    protected void afterInject(View view) {
        super.afterInject(view);
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(adapter);
        //设置间距
        int spacingInPixels = DensityUtils.dp2px(AppContextHolder.getContext(), 4);
        // Adds 4 dp to every side of each cell.
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacingInPixels, spacingInPixels, spacingInPixels, spacingInPixels));
        // The first page is requested here, before the refresh and load-more listeners are
        // attached.
        refreshData();

        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#42FFF5"));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                refreshData();
            }
        });

        // Attaches the adapter to the RecyclerView so that load-more can be triggered by scrolling
        // to the end of the list.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
    }

    public void refreshData() {

        // Resets the page counter so that the next loadMore requests page 2.
        pageNo = 1;
        UserBaseAo anchorBaseAo = new UserBaseAo();
        anchorBaseAo.pageNo = 1;
        anchorBaseAo.pageSize = 30;
        anchorBaseAo.querySign = 1;
        anchorBaseAo.userId = UserManager.getUserId();
        // A language filter is sent only when the stored preference is not "ALL". Otherwise lang
        // stays unset.
        String countyName = SpUtils.getString(mContext, PrefKeys.listLanguageAcronym, "ALL");
        if (!countyName.equals("ALL")) {
            anchorBaseAo.lang = countyName;
        }

        HomeApi.getAnchorList(anchorBaseAo, new RetrofitCallback<List<ZayaRoomBean>>() {
            @Override
            public void onSuccess(List<ZayaRoomBean> zayaRoomBeans) {
                // The old list is cleared even when the response is null. In that case the adapter
                // receives an empty copy, or null if no list existed yet.
                if (mData1 != null) {
                    mData1.clear();
                }
                listIds.clear();
                if (adapter != null && zayaRoomBeans != null) {
                    mData1 = zayaRoomBeans;
                    for (int i = 0; i < mData1.size(); i++) {
                        listIds.add(mData1.get(i).userId);
                        // Statuses are stored as strings keyed by uid, while listIds holds userId
                        // values.
                        UserSession.anchorStatusMap.put(mData1.get(i).uid, String.valueOf(mData1.get(i).status));
                    }
                }
                adapter.setNewData(mData1 == null ? null : new ArrayList<>(mData1));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // 动画停止
                if (mSwipeRefreshLayout != null) {
                    // Runs whether the request succeeded or not, so the pull-to-refresh spinner
                    // always stops.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Holds the last page requested. refreshData resets it to 1 and loadMore moves it forward.
     */
    private int pageNo = 1;

    private void loadMore() {
        // pageNo is advanced before the request and rolled back if it fails, so a failed page is
        // requested again.
        pageNo++;
        UserBaseAo anchorBaseAo = new UserBaseAo();
        anchorBaseAo.pageNo = pageNo;
        anchorBaseAo.pageSize = 30;
        anchorBaseAo.querySign = 1;
        anchorBaseAo.userId = UserManager.getUserId();
        String countyName = SpUtils.getString(mContext, PrefKeys.listLanguageAcronym, "ALL");
        if (!countyName.equals("ALL")) {
            anchorBaseAo.lang = countyName;
        }
        HomeApi.getAnchorList(anchorBaseAo, new RetrofitCallback<List<ZayaRoomBean>>() {
            @Override
            public void onSuccess(List<ZayaRoomBean> zayaRoomBeans) {
                if (adapter != null) {
                    // An empty or null page ends load-more, so no further pages are requested
                    // until the next refresh.
                    if (zayaRoomBeans == null || zayaRoomBeans.size() == 0) {
                        adapter.loadMoreEnd(true);
                        adapter.loadMoreComplete();
                    } else {
                        // Walks the list backwards so that remove(i) only shifts entries that have
                        // already been visited. Statuses are recorded even for anchors that are
                        // dropped as duplicates.
                        for (int i = zayaRoomBeans.size() - 1; i >= 0; i--) {
                            UserSession.anchorStatusMap.put(zayaRoomBeans.get(i).uid, String.valueOf(zayaRoomBeans.get(i).status));
                            if (listIds.contains(zayaRoomBeans.get(i).userId)) {
                                zayaRoomBeans.remove(i);
                            } else {
                                listIds.add(zayaRoomBeans.get(i).userId);
                            }
                        }
                        // Appends the same filtered list to mData1 and to the adapter, which keeps
                        // their positions aligned.
                        mData1.addAll(zayaRoomBeans);
                        adapter.addData(zayaRoomBeans);
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The adapter is still loading only if onSuccess did not complete or end the load,
                // which marks the request as failed.
                if (adapter != null && adapter.isLoading()) {
                    pageNo--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPostEvent(EventBusBaseData eventBusBaseData) {
        // Handles three keys: a single anchor's status update, a full rebind for free-link state,
        // and a check against the current linked anchor.
        if (eventBusBaseData.KEY.equals(EventBusBaseData.anchorStatusUpdate)) {
            if (mData1 == null) return;
            String status = eventBusBaseData.map.get("status");
            String userId = eventBusBaseData.map.get("userId");

            int position = -1;
            // Only the first anchor whose userId matches is updated. The new status is passed as a
            // payload so that only that card's dot and icon are redrawn.
            for (int i = 0; i < mData1.size(); i++) {
                if (mData1.get(i).userId.equals(userId)) {
                    mData1.get(i).status = Integer.parseInt(status);
                    position = i;
                    break;
                }
            }
            if (position != -1)
                adapter.notifyItemChanged(position, status);
        } else if (eventBusBaseData.KEY.equals(EventBusBaseData.refreshFreeLinkState)) {
            // A full rebind runs bindRoom for every visible card, which re-evaluates the free-call
            // icon.
            if (adapter != null)
                adapter.notifyDataSetChanged();
        } else if (eventBusBaseData.KEY.equals(EventBusBaseData.requestLinkRefreshState)) {
            if (mData1 == null || UserSession.currentLinkAnchor == null) return;
            boolean needRefresh = false;

            // Checks whether the grid's status for the current linked anchor differs from that
            // anchor's status. The only result is a debug log, and no data or views are changed.
            for (int i = 0; i < mData1.size(); i++) {
                if (mData1.get(i).userId.equals(UserSession.currentLinkAnchor.userId)
                        && mData1.get(i).status != UserSession.currentLinkAnchor.status) {
                    needRefresh = true;
                    break;
                }
            }
            if (needRefresh) {
                Logger.d("needRefresh", "need " + needRefresh);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
