/*
 * Shows a two-column grid of anchor rooms loaded page by page from HomeApi.queryAnchorList, with a
 * horizontal strip of status entries from queryStatusList attached as an adapter header view.
 * refreshData reloads page 1 and rebuilds both mData and the listIds lookup, and loadMore appends
 * later pages while using listIds to drop users already shown. Online status is kept current by a
 * repeating handler timer and by EventBus events: refrshState posts anchorStatusUpdate events, and
 * getPostEvent in this same fragment consumes them to redraw one row at a time. Slide and click
 * guide overlays are chained, since dismissing the slide guide opens the click guide, and both are
 * gated by preferences, VIP status and the popular_guide config. onDestroy releases the handler
 * callbacks and the EventBus registration.
 */
package com.soltenor.zaya.zaya.home;

import com.ludo.gameplay.R;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.soltenor.service.data.EventBusBaseData;
import lib.app.core.common.ActivityStack;
import com.soltenor.zaya.common.analytics.AnalyticsManager;
import com.soltenor.zaya.common.base.BaseFragment;
import app.config.state.AppState;
import app.pref.PrefKeys;
import com.soltenor.zaya.common.user.UserBaseAo;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;
import app.util.DensityUtils;
import app.ui.media.Logger;
import app.ui.dialog.SpacingItemDecoration;
import com.soltenor.zaya.zaya.guide.AnchorPopularClickGuide;
import com.soltenor.zaya.zaya.guide.AnchorPopularSlideGuide;
import com.soltenor.zaya.zaya.helper.ConfigHelper;
import com.soltenor.zaya.zaya.home.api.HomeApi;
import com.soltenor.zaya.zaya.home.data.GetUserAo;
import com.soltenor.zaya.zaya.home.data.GetUserOnlineStatusAo;
import com.soltenor.zaya.zaya.home.data.QueryStatusListBean;
import com.soltenor.zaya.zaya.home.data.ZayaMemberAo;
import com.soltenor.zaya.zaya.home.data.ZayaRoomBean;
import com.soltenor.zaya.zaya.home.data.ZayaRoomDataWrapper;
import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import app.util.SpUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * getLayoutId supplies the layout, and afterInject receives the inflated root view, which is
 * cached in rootView for every later findViewById call in the callbacks below.
 */
public class AnchorPopularListFragment extends BaseFragment {
    private View rootView;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView recyclerView;
    /**
     * Maps userId to row for every anchor currently in the grid. refreshData clears and rebuilds
     * it, and loadMore both checks and extends it, so a user returned on two pages is listed once.
     */
    public HashMap<String, ZayaRoomBean> listIds = new HashMap<>();
    /**
     * Rows of the grid only. The status header is not part of this list, so while the header is
     * attached, adapter positions are one higher than indexes here (see getPostEvent).
     */
    public List<ZayaRoomBean> mData = new ArrayList<>();
    /**
     * Starts out wrapping the empty initial mData; rows are supplied later through setNewData on
     * refresh and addData on load-more.
     */
    AnchorPopularAdapter adapter = new AnchorPopularAdapter(mData, getActivity());
    /**
     * Main-thread handler that runs the delayed status timer and the click-guide auto-dismiss;
     * onDestroy clears every callback queued on it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cleared on the first call to showSlideGuideView that gets past the enabled and VIP checks,
     * so the slide guide is attempted at most once per fragment instance even though refreshData
     * calls that method after every load.
     */
    boolean showSlideGuide = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anchor_popular_list;
    }

    @Override
    protected void afterInject(View rootView) {
        super.afterInject(rootView);
        this.rootView = rootView;

        // EventBus throws if the same subscriber registers twice, so the isRegistered check keeps
        // a repeated afterInject from failing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);

        // Two columns, with the same 4 dp spacing passed to SpacingItemDecoration for all four
        // sides.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        int dp4 = DensityUtils.dp2px(AppContextHolder.getContext(), 4);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(dp4, dp4, dp4, dp4);
        recyclerView.addItemDecoration(itemDecoration);

        // First load of page 1 and of the status strip; pull-to-refresh below calls the same
        // method.
        refreshData();
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#42FFF5"));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner showing; refreshData's onFinish turns it off when the request
                // ends, whether or not it succeeded.
                mSwipeRefreshLayout.setRefreshing(true);
                refreshData();
            }
        });

        // The layout-id form of setEmptyView inflates against the bound RecyclerView, so
        // bindToRecyclerView has to run before it.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.haya_status_empty);
        adapter.setOnItemClickListener(new AnchorAdapterListener());
        // Fired by the adapter as the user scrolls near the end of the grid; loadMore advances
        // pageNo and appends the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);

        //添加顶部主播列表
        headView = View.inflate(getActivity(), R.layout.layout_head_status, null);
        // headView holds the horizontal status strip. It is added as the grid header below, and
        // queryStatusList, showSlideGuideView and refreshData later remove or re-add it, each
        // using headView.getParent() to tell whether it is currently attached.
        recyclerViewTop = headView.findViewById(R.id.recyclerView_top);
        topList = new ArrayList<>();
        // topList is shared with this adapter, so queryStatusList refills it in place and then
        // notifies instead of creating a new adapter.
        anchorTopAdapter1 = new AnchorTopAdapter(AppContextHolder.getContext(), topList);

        //横向滑动
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContextHolder.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // 9 dp converted to pixels once and captured by the decoration below.
        final int dp = DensityUtils.dp2px(AppContextHolder.getContext(), 9);
        recyclerViewTop.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                parent.getLayoutManager();
                // Items for which getChildAdapterPosition returns 0 get no left gap. Every item gets dp on the right
                // and the rest also get dp on the left, so neighbours sit 18 dp apart.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = 0;
                } else {
                    outRect.left = dp;
                }
                outRect.right = dp;
            }
        });
        recyclerViewTop.setLayoutManager(layoutManager);
        recyclerViewTop.setAdapter(anchorTopAdapter1);
        if (adapter != null) {
            adapter.addHeaderView(headView);
        }
        // If this request returns no entries, the header added just above is removed again.
        queryStatusList();

        // 定时刷新ListStatus状态
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String anchorTimeRefreshTime = ConfigHelper.getConfig("anchorTimeRefreshTime");
                int intervalTime = 0;

                try {
                    intervalTime = Integer.parseInt(anchorTimeRefreshTime);
                } catch (Exception e) {
                }

                if (intervalTime > 0) {
                    final int interval = intervalTime;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Sends one entry per row in mData, including rows added by load-more,
                            // so the request grows as the user pages further.
                            if (mData != null && mData.size() > 0) {
                                List<GetUserAo> users = new ArrayList<>();
                                for (int i = 0; i < mData.size(); i++) {
                                    GetUserAo ao = new GetUserAo();
                                    ao.appId = mData.get(i).appId;
                                    ao.userId = mData.get(i).userId;
                                    users.add(ao);
                                }
                                refrshState(users);
                            }

                            // Reposts itself with the same interval after every run, even when
                            // mData is empty, so the timer keeps going until onDestroy clears the
                            // handler.
                            handler.postDelayed(this, interval);
                        }
                    }, intervalTime);
                }
            }
        }, 10 * 1000);

    }

    public void showSlideGuideView() {
        // Checks run in this order: guide feature enabled, user is VIP, not yet attempted in this
        // instance, not yet shown on this device, and list not empty. Because showSlideGuide is
        // cleared before the last two checks, an empty list at that moment means no slide guide
        // for this fragment instance.
        if (SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.KEY_GUIDE_ENABLED, false) == false) {
            return;
        }

        // 是vip
        if (UserManager.isVip() == false) {
            return;
        }


        if (showSlideGuide == false) {
            return;
        }

        showSlideGuide = false;

        boolean isSlideShown = SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.KEY_SLIDE_GUIDE_SHOWN, false);

        if (isSlideShown) return;
        if (mData != null && mData.size() != 0) {
            // Scrolls to the first rows and detaches the status header before highlighting
            // guide_point, so the grid is at its top while the overlay is up.
            recyclerView.scrollToPosition(0);
            if (headView.getParent() != null) {
                adapter.removeHeaderView(headView);
            }

            final View anchorView = rootView.findViewById(R.id.guide_point);
            final GuideBuilder builder = new GuideBuilder();
            builder.setTargetView(anchorView)
                    .setAlpha(150).setHighTargetCorner(0).setHighTargetPadding(0);

            builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onDismiss() {
                    showClickGuideView();
                    SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.KEY_SLIDE_GUIDE_SHOWN, true);
                }

                @Override
                public void onShown() {

                }
            });

            AnchorPopularSlideGuide anchorPopularSlideGuide = new AnchorPopularSlideGuide();
            builder.addComponent(anchorPopularSlideGuide);
            final Guide guideView = builder.createGuide();
            // The component's own click callback dismisses the guide, which in turn runs onDismiss
            // above.
            anchorPopularSlideGuide.setClickCallback(new AnchorPopularSlideGuide.ClickCallback() {
                @Override
                public void onClick() {
                    guideView.dismiss();
                }
            });
            guideView.show(getActivity());

            // popular_guide is parsed as an int; empty or non-numeric config leaves it at 0. Only
            // 0 leads to the guideviewback_show event, and only if the enabled preference is still
            // set.
            int popular_guide = 0;
            String value = ConfigHelper.getConfig("popular_guide");
            if (TextUtils.isEmpty(value) == false) {
                try {
                    popular_guide = Integer.parseInt(value);
                }
                catch (Exception e) {

                }
            }

            if (popular_guide == 0) {

                if (SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.KEY_GUIDE_ENABLED, false) == false) {
                    return;
                }

                EventBusBaseData data = new EventBusBaseData();
                data.KEY = EventBusBaseData.guideviewback_show;
                data.map = new HashMap<>();
                data.map.put("state", "VISIBLE");
                EventBus.getDefault().post(data);
            }
        }
    }

    /**
     * Cleared once showClickGuideView has run in this instance; refreshData uses it to choose
     * between showing the click guide and only posting the bottom-guide events.
     */
    private boolean isFirst = true;
    /**
     * True from the moment the click guide is shown until onDismiss runs; the 5 s auto-dismiss
     * acts only while it is still true.
     */
    boolean clickGuideViewIsShow = false;
    /**
     * Has no preference or VIP checks of its own; callers gate it, either through the slide
     * guide's onDismiss or through refreshData.
     */
    public void showClickGuideView () {
        isFirst = false;



        final View anchorView = rootView.findViewById(R.id.guide_point);
        final GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(anchorView)
                .setAlpha(150).setHighTargetCorner(0).setHighTargetPadding(0);

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onDismiss() {
                clickGuideViewIsShow = false;

                // Same parse as in showSlideGuideView. With any nonzero value,
                // KEY_CLICK_GUIDE_SHOWN is never written here, so the persisted pair checked by
                // queryStatusList and refreshData stays incomplete.
                int popular_guide = 0;
                String value = ConfigHelper.getConfig("popular_guide");
                if (TextUtils.isEmpty(value) == false) {
                    try {
                        popular_guide = Integer.parseInt(value);
                    }
                    catch (Exception e) {
                    }
                }

                if (popular_guide == 0) {

                    if (SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.KEY_GUIDE_ENABLED, false) == false) {
                        return;
                    }

                    // 显示bottom的xuanfu
                    EventBusBaseData data = new EventBusBaseData();
                    // Two events go out in a row, iv_bottom_guide and then guideviewback_show,
                    // each with state VISIBLE.
                    data.KEY = EventBusBaseData.iv_bottom_guide;
                    data.map = new HashMap<>();
                    data.map.put("state", "VISIBLE");
                    EventBus.getDefault().post(data);

                    data = new EventBusBaseData();
                    data.KEY = EventBusBaseData.guideviewback_show;
                    data.map = new HashMap<>();
                    data.map.put("state", "VISIBLE");
                    EventBus.getDefault().post(data);

                    SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.KEY_CLICK_GUIDE_SHOWN, true);
                }


            }

            @Override
            public void onShown() {

            }
        });

        AnchorPopularClickGuide anchorPopularClickGuide = new AnchorPopularClickGuide();
        builder.addComponent(anchorPopularClickGuide);
        final Guide guideView = builder.createGuide();
        anchorPopularClickGuide.setClickCallback(new AnchorPopularSlideGuide.ClickCallback() {
            @Override
            public void onClick() {
                guideView.dismiss();
            }
        });
        // Set before show so the delayed dismiss below sees the guide as open.
        clickGuideViewIsShow = true;
        guideView.show(getActivity());

        // Closes the click guide after 5 s if the user has not dismissed it; onDestroy's
        // removeCallbacksAndMessages stops this from firing after the fragment is gone.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (clickGuideViewIsShow) {
                    guideView.dismiss();
                }
            }
        }, 5 * 1000);
    }

    private void goVideoActivity() {
        // Does nothing while the grid has no rows.
        if (mData == null || mData.size() == 0) {
            return;
        }

        // Only the first row is passed on. Its fields are copied into a QueryStatusListBean, with
        // vsId going to uid and cover going to headImg, and sent as JSON under both nowItem and a
        // one-item list.
        ZayaRoomBean nowItem = mData.get(0);
        QueryStatusListBean bean = new QueryStatusListBean();
        bean.userId = nowItem.userId;
        bean.uid = nowItem.vsId;
        bean.headImg = nowItem.cover;
        bean.appId = nowItem.appId;

        List<QueryStatusListBean> beans = new ArrayList<>();
        beans.add(bean);

        // Starts from ActivityStack's current activity rather than from getActivity().
        Intent intent = new Intent(ActivityStack.getInstance().getCurrentActivity(), VideoViewPagerActivity.class);
        intent.putExtra("nowItem", new Gson().toJson(bean));
        intent.putExtra("list", new Gson().toJson(beans));
        ActivityStack.getInstance().getCurrentActivity().startActivity(intent);
        AppState.statusFrom = "AnchorPopularAdapter";
    }

    public AnchorTopAdapter anchorTopAdapter1;
    public RecyclerView recyclerViewTop;
    public List<QueryStatusListBean> topList;
    public View headView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Logs the AnchorPopularListFragmentShow analytics event each time the hint turns visible;
        // any exception from the analytics call is printed and swallowed.
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (getUserVisibleHint()) {
                AnalyticsManager.getInstance().onEvent("AnchorPopularListFragmentShow", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void queryStatusList() {
        UserBaseAo userBaseAo = new UserBaseAo();
        // Asks for up to 100 entries on page 1 for the current user; no further pages of the strip
        // are requested anywhere in this class.
        userBaseAo.pageNo = 1;
        userBaseAo.pageSize = 100;
        userBaseAo.userId = UserManager.getUserId();
        HomeApi.queryStatusList(userBaseAo, new RetrofitCallback<List<QueryStatusListBean>>() {
            @Override
            public void onSuccess(List<QueryStatusListBean> data) {
                // A null response is treated the same as an empty one: the strip is cleared and
                // the header is removed.
                if (data == null) {
                    data = new ArrayList<>();
                }

                topList.clear();
                topList.addAll(data);
                anchorTopAdapter1.notifyDataSetChanged();

                if (data.size() == 0) {

                    if (headView.getParent() != null) {
                        adapter.removeHeaderView(headView);
                    }

                }
                else {

                    // Re-attaches the header only when it is detached and the user is VIP, and not
                    // at all once both guides are persisted as shown and popular_guide is 0.
                    if (headView.getParent() == null) {
                        boolean isSlideShown = SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.KEY_SLIDE_GUIDE_SHOWN, false);
                        boolean isClickShown = SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.KEY_CLICK_GUIDE_SHOWN, false);

                        if (isSlideShown && isClickShown) {
                            int popular_guide = 0;
                            String value = ConfigHelper.getConfig("popular_guide");
                            if (TextUtils.isEmpty(value) == false) {
                                try {
                                    popular_guide = Integer.parseInt(value);
                                }
                                catch (Exception e) {
                                }
                            }

                            if (popular_guide == 0) {
                                // This return also skips the link-card update below, so in that
                                // state the badge is left as it was.
                                return;
                            }
                        }

                        boolean isVip = UserManager.isVip();
                        if (isVip) {
                            adapter.addHeaderView(headView);
                        }
                    }

                }

                // The same badge logic appears in getPostEvent. A count of zero or less hides
                // parent_linkcrad; otherwise the container is shown with the count as text.
                if (UserSession.linkCardNum <= 0) {
                    rootView.findViewById(R.id.parent_linkcrad).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.parent_linkcrad).setVisibility(View.VISIBLE);
                    TextView tvLinkCard = rootView.findViewById(R.id.tv_freelink_num);
                    tvLinkCard.setText(String.valueOf(UserSession.linkCardNum));
                }
            }
        });
    }

    public void refreshData() {
        queryStatusList();

        // Resets paging so the next loadMore asks for page 2; the request uses 30 rows per page,
        // querySign 1 and abandonRobotFlag true, the same as loadMore.
        pageNo = 1;
        ZayaMemberAo ao = new ZayaMemberAo();
        ao.pageNo = 1;
        ao.pageSize = 30;
        ao.querySign = 1;
        ao.abandonRobotFlag = true;
        String language = SpUtils.getString(mContext, PrefKeys.listLanguageAcronym, "ALL");
        // lang is sent only when the saved language preference is something other than ALL; ALL
        // leaves lang unset.
        if (!language.equals("ALL")) {
            ao.lang = language;
        }
        ao.userId = UserManager.getUserId();
        HomeApi.queryAnchorList(ao, new RetrofitCallback<ZayaRoomDataWrapper<List<ZayaRoomBean>>>() {
            @Override
            public void onSuccess(ZayaRoomDataWrapper<List<ZayaRoomBean>> data) {
                // The old rows are cleared first. If the response is empty, this cleared list is
                // what setNewData receives, so the grid is emptied.
                if (mData != null) {
                    mData.clear();
                }

                if (adapter != null && data != null && data.getData() != null && data.getData().size() > 0) {
                    // mData now refers to the response list. listIds is rebuilt from it, and every
                    // row gets item type 10001.
                    mData = data.getData();
                    listIds.clear();
                    for (int i = 0; i < mData.size(); i++) {
                        listIds.put(mData.get(i).userId, mData.get(i));
                        mData.get(i).setItemType(10001);
                    }

                    UserInfoBean info = UserManager.loadRegisterBean(mContext).userInfo;
                    // The update-tip row is considered only for level 2 or higher, when
                    // is_show_userinfo_update_tip parses to 1, and when checkIsUpdate finds an
                    // empty or default nickname or head image.
                    if (info.level >= 2 && !TextUtils.isEmpty(ConfigHelper.getConfig("is_show_userinfo_update_tip")) && Integer.parseInt(ConfigHelper.getConfig("is_show_userinfo_update_tip")) == 1 && checkIsUpdate(info.nickname, info.headImg) != 0) {
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        // Calendar months are zero-based, hence the +1. The keys join year, month
                        // and day with slashes and without zero padding.
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        Calendar yesterday = Calendar.getInstance();
                        yesterday.add(Calendar.DAY_OF_MONTH, -1);
                        String hasCloseTipYesterdayKey = yesterday.get(Calendar.YEAR) + "/" + (yesterday.get(Calendar.MONTH) + 1) + "/" + yesterday.get(Calendar.DAY_OF_MONTH);
                        String hasCloseTipTodayKey = year + "/" + month + "/" + day;

                        //清理前一天关闭提示的记录标志
                        if (SpUtils.contains(mContext, "hasCloseTipToday" + hasCloseTipYesterdayKey)) {
                            SpUtils.remove(mContext, "hasCloseTipToday" + hasCloseTipYesterdayKey);
                        }

                        // Unless the tip was closed today, a row of type 10002 is placed at index
                        // 2, the first cell of the second grid row. With exactly 2 rows it is
                        // appended; with 0 or 1 rows nothing is added. For example, with 5 anchors
                        // the tip sits at index 2 and anchors 2 to 4 move to indexes 3 to 5.
                        if (!SpUtils.getBoolean(mContext, "hasCloseTipToday" + hasCloseTipTodayKey, false)) {
                            ZayaRoomBean zayaRoomBean = new ZayaRoomBean();
                            zayaRoomBean.setItemType(10002);
                            if (mData.size() == 2) {
                                mData.add(zayaRoomBean);
                            } else if (mData.size() > 2) {
                                mData.add(2, zayaRoomBean);
                            }
                        }
                    }
                }

                adapter.setNewData(mData);

                // Runs after every refresh; its own flags and preferences keep the slide guide
                // from repeating.
                showSlideGuideView();


                boolean isSlideShown = SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.KEY_SLIDE_GUIDE_SHOWN, false);
                boolean isClickShown = SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.KEY_CLICK_GUIDE_SHOWN, false);

                // Once both guides are persisted and popular_guide is 0: a VIP user gets the click
                // guide again on the first refresh of this instance, and after that only the
                // bottom-guide events. In both VIP and non-VIP cases the header is removed, except
                // when the enabled preference is off, where the early return leaves the header in
                // place.
                if (isSlideShown && isClickShown) {
                int popular_guide = 0;
                String value = ConfigHelper.getConfig("popular_guide");
                if (TextUtils.isEmpty(value) == false) {
                    try {
                        popular_guide = Integer.parseInt(value);
                    }
                    catch (Exception e) {
                    }
                }

                if (popular_guide == 0) {

                    boolean isVip = UserManager.isVip();
                    if (isVip) {
                        if (isFirst) {
                            if (SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.KEY_GUIDE_ENABLED, false) == false) {
                                return;
                            }

                            showClickGuideView();
                        } else {
                            if (SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.KEY_GUIDE_ENABLED, false) == false) {
                                return;
                            }

                            // 显示bottom的xuanfu
                            EventBusBaseData data2 = new EventBusBaseData();
                            data2.KEY = EventBusBaseData.iv_bottom_guide;
                            data2.map = new HashMap<>();
                            data2.map.put("state", "VISIBLE");
                            EventBus.getDefault().post(data2);

                            data2 = new EventBusBaseData();
                            data2.KEY = EventBusBaseData.guideviewback_show;
                            data2.map = new HashMap<>();
                            data2.map.put("state", "VISIBLE");
                            EventBus.getDefault().post(data2);
                        }
                    }

                    if (headView.getParent() != null) {
                        adapter.removeHeaderView(headView);
                    }
                }
                }

            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh spinner for success and failure alike.
                super.onFinish();
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Last page requested from the server; refreshData sets it back to 1.
     */
    private int pageNo = 1;

    private void loadMore() {
        // pageNo moves forward before the request and is moved back if it fails, so the next
        // loadMore asks for the same page again. refreshData resets it to 1.
        pageNo++;
        // Same query as refreshData except for the page number.
        ZayaMemberAo ao = new ZayaMemberAo();
        ao.pageNo = pageNo;
        ao.pageSize = 30;
        ao.querySign = 1;
        ao.abandonRobotFlag = true;
        ao.userId = UserManager.getUserId();
        String language = SpUtils.getString(mContext, PrefKeys.listLanguageAcronym, "ALL");
        if (!language.equals("ALL")) {
            ao.lang = language;
        }
        HomeApi.queryAnchorList(ao, new RetrofitCallback<ZayaRoomDataWrapper<List<ZayaRoomBean>>>() {
            @Override
            public void onSuccess(ZayaRoomDataWrapper<List<ZayaRoomBean>> data) {
                if (adapter != null) {
                    // An empty or missing page is treated as the end of the list.
                    if (data != null && data.getData() != null && data.getData().isEmpty() == false) {

                        List<ZayaRoomBean> data1 = data.getData();
                        // Walks backwards so that remove(i) only shifts entries already visited.
                        // For example, if a page returns A, B, C and B is already in listIds, B is
                        // dropped and A, C are appended in their original order. matchExtras is
                        // updated for every returned row, including the dropped ones.
                        for (int i = data1.size() - 1; i >= 0; i--) {
                            UserSession.matchExtras.put(data1.get(i).uid, String.valueOf(data1.get(i).status));
                            data1.get(i).setItemType(10001);
                            // 去掉已在列表中的主播
                            if (listIds.containsKey(data1.get(i).userId)) {
                                Logger.d("OkHttpResult", "  contains   " + data1.get(i).userId + "  name " + data1.get(i).nickName);
                                data1.remove(i);
                            } else {
                                listIds.put(data1.get(i).userId, data1.get(i));
                            }
                        }

                        // Appends the filtered rows, which may be empty if every user on the page
                        // was a duplicate, and then clears the loading state.
                        adapter.addData(data1);
                        adapter.loadMoreComplete();

                        Logger.d("OkHttpResult", "  add shuju   " + data1.size() + " all " + mData.size());


                    } else {
                        adapter.loadMoreEnd(true);
                        adapter.loadMoreComplete();
                    }
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish also runs after success, but by then loadMoreComplete or loadMoreEnd
                // has cleared isLoading. It is still loading only when onSuccess did not finish
                // the load, and that is when the page is rolled back and the failure is shown.
                if (adapter != null && adapter.isLoading()) {
                    pageNo--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPostEvent(EventBusBaseData data) {
        // Updates the first row with a matching userId and redraws it with the status string as
        // payload. While the header is attached it takes adapter position 0, so row 3 is redrawn
        // at position 4. This branch also handles the events that refrshState posts.
        if (data.KEY.equals(EventBusBaseData.anchorStatusUpdate)) {
            if (mData != null) {
                String userId = data.map.get("userId");
                String status = data.map.get("status");
                String uid = data.map.get("id");

                UserSession.matchExtras.put(uid, status);

                int index = -1;
                for (int i = 0; i < mData.size(); i++) {
                    if (TextUtils.equals(mData.get(i).userId, userId)) {
                        index = i;
                        mData.get(index).status = Integer.parseInt(status);
                        break;
                    }
                }

                if (index != -1) {
                    if (headView.getParent() != null) {
                        adapter.notifyItemChanged(index + 1, status);
                    } else {
                        adapter.notifyItemChanged(index, status);
                    }
                }
            }
        }
        else if(data.KEY.equals(EventBusBaseData.clickVideo)) {
            anchorTopAdapter1.notifyDataSetChanged();
        }
        else if (data.KEY.equals(EventBusBaseData.refreshFreeLinkState)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            if (UserSession.linkCardNum <= 0) {
                rootView.findViewById(R.id.parent_linkcrad).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.parent_linkcrad).setVisibility(View.VISIBLE);
                TextView tvLinkCard = rootView.findViewById(R.id.tv_freelink_num);
                tvLinkCard.setText(String.valueOf(UserSession.linkCardNum));
            }
        } else if (data.KEY.equals(EventBusBaseData.getMatchCard)) {
            if (UserSession.linkCardNum <= 0) {
                rootView.findViewById(R.id.parent_linkcrad).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.parent_linkcrad).setVisibility(View.VISIBLE);
                TextView tvLinkCard = rootView.findViewById(R.id.tv_freelink_num);
                tvLinkCard.setText(String.valueOf(UserSession.linkCardNum));
            }
        }
        else if (data.KEY.equals(EventBusBaseData.requestLinkRefreshState)) {
            // Needs both the list and UserSession.onlineState.
            if (mData == null) return;
            if (UserSession.onlineState == null) return;

            boolean needRefresh = false;
            int findPosition = -1;
            // Stops at the first row for that user whose status differs. A matching row with the
            // same status is skipped and the search goes on. The row itself is not changed here;
            // the refrshState response updates it.
            for (int i = 0; i < mData.size(); i++) {
                if (TextUtils.equals(mData.get(i).userId, UserSession.onlineState.userId)) {
                    if ( mData.get(i).status != UserSession.onlineState.status) {
                        needRefresh = true;
                        findPosition = i;
                        break;
                    }
                }
            }

            if (needRefresh) {
                Logger.d("needRefresh", "need " + needRefresh);

                // 刷新前后各4个主播的状态
                int start = findPosition - 4;
                if (start < 0)  {
                    start = 0;
                }

                int end = findPosition + 4;
                if (end > mData.size() - 1) {
                    end = mData.size();
                }

                List<GetUserAo> users = new ArrayList<>();
                for (int i = 0; i < mData.size(); i++) {
                    if (i >= start && i <= end)  {
                        GetUserAo ao = new GetUserAo();
                        ao.appId = mData.get(i).appId;
                        ao.userId = mData.get(i).userId;
                        users.add(ao);
                    }
                }

                refrshState(users);
            }
        }
        else if (TextUtils.equals(data.KEY, EventBusBaseData.showAnchorPopularGuide)) {
            // TextUtils.equals is used here, so a null KEY reaching this branch does not throw.
            showSlideGuideView();
        }
    }

    private void refrshState(List<GetUserAo> users) {
        // An empty or null request is never sent.
        if (users == null || users.size() == 0) return;
        GetUserOnlineStatusAo ao = new GetUserOnlineStatusAo();
        ao.users = users;

        HomeApi.getUserOnlineStatus(ao, new RetrofitCallback<List<GetUserAo>>() {
            @Override
            public void onSuccess(List<GetUserAo> data) {
                if (mData != null) {
                    // For each row, the first matching user in the response sets its status, and
                    // an anchorStatusUpdate event is posted. getPostEvent then redraws that single
                    // row with the header offset applied, so the redraw goes through EventBus
                    // rather than a direct notify here.
                    for (int i = 0; i < mData.size(); i++) {
                        for (int j = 0; j < data.size(); j++) {
                            GetUserAo bean = data.get(j);
                            if (TextUtils.equals(mData.get(i).userId, bean.userId)) {
                                if (headView.getParent() != null) {
                                    mData.get(i).status = bean.status;
                                } else {
                                    mData.get(i).status = bean.status;
                                }

                                EventBusBaseData localData = new EventBusBaseData();
                                localData.KEY = EventBusBaseData.anchorStatusUpdate;
                                HashMap<String, String> map = new HashMap<>();
                                map.put("appId", bean.appId);
                                map.put("userId", bean.userId);
                                map.put("status", String.valueOf(bean.status));
                                localData.map = map;
                                EventBus.getDefault().post(localData);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * @return 昵称或头像为空时返回1，否则返回昵称与头像中仍为默认值的项数
     */
    public int checkIsUpdate(String name, String headImg) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(headImg)) {
            return 1;
        }

        // The result is 0, 1 or 2, and refreshData treats anything nonzero as a reason to show the
        // tip. A name from hintNames with a custom head image gives 1; both at their defaults
        // gives 2.
        int specialCount = 0;

        // Matching is exact and case-sensitive through TextUtils.equals.
        String[] hintNames = new String[]{"Nicholas", "Charles", "Claire", "Matthew", "Jack", "Richard", "Frankie", "Roger", "Thomas", "David"};

        boolean isSpecialName = false;
        for (String name1 : hintNames) {
            if (TextUtils.equals(name1, name)) {
                isSpecialName = true;
                break;
            }
        }

        if (isSpecialName) {
            specialCount += 1;
        }

        // The head image must equal one of these strings exactly; any difference in scheme, path
        // or query counts as a custom image.
        String[] hintHeads = new String[]{"http://media.example/default/head/1.jpg", "http://media.example/default/head/2.jpg",
                "http://media.example/default/head/3.jpg", "http://media.example/default/head/4.jpg",
                "http://media.example/default/head/5.jpg", "http://media.example/default/head/6.jpg"};

        for (String name1 : hintHeads) {
            if (TextUtils.equals(name1, headImg)) {
                specialCount += 1;
                break;
            }
        }

        return specialCount;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending callback on the handler, including the delayed timer start, the
        // repeating status refresh and the click-guide auto-dismiss. Without it they would keep
        // running against this fragment after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
