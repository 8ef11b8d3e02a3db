/*
 * Shows one page of a swipeable video pager for the room or user given as the "myItem" JSON
 * argument. It looks up that user's profile and secret clips in the static
 * VideoViewPagerActivity.goddessDetails cache. On a miss it fetches them with
 * AccountApi.queryGoddessDetail and stores the result there. When clips exist, it draws one
 * progress bar per clip and plays the one at playerPosition. When there are none, it either opens
 * the user's personal page and closes the pager (single page) or posts an event with the next
 * position. Loading starts from afterInject or setUserVisibleHint, whichever runs while the page
 * is visible.
 */
package com.soltenor.zaya.zaya.home;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.zaya.zaya.home.data.QueryStatusListBean;
import com.soltenor.zaya.zaya.mine.data.ZayaEditAo;
import com.soltenor.zaya.zaya.mine.data.ZayaGoddessDetail;
import com.soltenor.zaya.zaya.mine.data.ZayaSecretPicBean;
import com.google.gson.Gson;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.config.state.AppConfig;
import com.soltenor.zaya.common.user.UserManager;
import com.ludo.gameplay.R;
import app.navigation.Navigator;
import app.network.account.AccountApi;
import app.ui.media.ImageLoader;
import app.ui.media.JsonUtil;
import app.ui.media.Logger;
import app.ui.media.ScreenUtils;
import lib.app.core.common.ActivityStack;
import com.dynamicload.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class VideoFragment extends VideoBaseFragment {

    /**
     * Parsed from the "myItem" argument. Its userId and appId select whose clips are loaded.
     */
    public QueryStatusListBean roomBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void afterInject(View view) {
        super.afterInject(view);
        rootView = view;
        videoParent = rootView.findViewById(R.id.parent);
        String strObj = getArguments().getString("myItem");
        // myPosition and allSize are this page's index and the pager's page count, used to choose
        // between skipping ahead and closing the pager.
        myPosition = getArguments().getInt("myPosition");
        allSize = getArguments().getInt("allSize");
        roomBean = JsonUtil.fromJson(strObj, QueryStatusListBean.class);
        Logger.logWithTag(Tag, "afterInject position  " + myPosition + "   setUserVisibleHint  " + isVisible);
        // Loading waits until the page is visible; otherwise setUserVisibleHint starts it.
        if (isVisible) {
            getAnleInfo(roomBean.userId, roomBean.appId);
        }
    }


    private void getAnleInfo(String userId, String appId) {
        Logger.logWithTag(Tag, "  1111111111");

        // A cached detail avoids another network request. Because the map is static, pages for the
        // same user share one result.
        if (VideoViewPagerActivity.goddessDetails.containsKey(userId)) {
            goddessDetail = VideoViewPagerActivity.goddessDetails.get(userId);
            playVideoAndShowUI(goddessDetail);
        } else {
            ZayaEditAo ao = new ZayaEditAo();
            ao.userId = (userId);
            ao.appId = (appId);
            ao.consumerAppId = (AppConfig.getEnvKeyB());
            // The request needs the current user's id and token from the stored registration.
            ao.consumerUserId = UserManager.loadRegisterBean(AppContextHolder.getAppContext()).userInfo.userId;
            ao.token = UserManager.loadRegisterBean(AppContextHolder.getAppContext()).token;

            AccountApi.queryGoddessDetail(ao, new RetrofitCallback<ZayaGoddessDetail>() {
                @Override
                public void onSuccess(final ZayaGoddessDetail bean) {
                    // The callback can arrive after the user has left the screen, so it returns
                    // before touching views or calling finish().
                    if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                        return;
                    }
                    if (bean == null) {
                        return;
                    }

                    // A profile with no clips is still cached and shown. If this is the only page,
                    // the pager is replaced by the personal page; otherwise playback moves on to
                    // the next page.
                    if (bean.getSecrets() == null || bean.getSecrets().size() <= 0) {
                        goddessDetail = bean;
                        VideoViewPagerActivity.goddessDetails.put(bean.getUserId(), bean);
                        showUI();

                        if (allSize == 1) {
                            Navigator.openPersonalPage(ActivityStack.getInstance().currentActivity(), goddessDetail.getUserId(), false, goddessDetail.appId, "VideoFragment");
                            getActivity().finish();
                        } else {

                            EventBusBaseData eventBusBaseData = new EventBusBaseData();
                            eventBusBaseData.KEY = EventBusBaseData.videoPlayerSetCurrentItem;
                            HashMap<String, String> map = new HashMap<>();
                            // Points at the following page, e.g. myPosition 4 sends "5".
                            map.put("pos", "" + (myPosition + 1));
                            eventBusBaseData.map = map;
                            EventBus.getDefault().post(eventBusBaseData);
                        }

                        return;
                    }
                    // Caching under bean.getUserId() lets later pages for this user skip the
                    // request.
                    VideoViewPagerActivity.goddessDetails.put(bean.getUserId(), bean);
                    playVideoAndShowUI(bean);
                }

            });

        }
    }


    /**
     * 播放视频、界面显示
     */
    private void playVideoAndShowUI(ZayaGoddessDetail bean) {
        // Can run before the view exists; in that case the method returns and afterInject loads
        // again once the view is ready.
        if (rootView == null) {
            return;
        }
        goddessDetail = bean;
        ArrayList<ZayaSecretPicBean> beans = bean.getSecrets();
        // Reached with a cached detail that has no clips. Only a single-page pager opens the
        // personal page; with more pages it simply returns without posting a next-position event.
        if (beans == null || beans.size() == 0) {
            if (allSize == 1) {
                Navigator.openPersonalPage(ActivityStack.getInstance().currentActivity(), goddessDetail.getUserId(), false, goddessDetail.appId, "VideoFragment");
                getActivity().finish();
            }
            return;
        }
        Logger.logWithTag(Tag, new Gson().toJson(beans));
        llParent = rootView.findViewById(R.id.ll_parent);

        llParent.removeAllViews();
        viewList.clear();
        // Shares the screen width, minus 32dp padding and a 4dp gap between bars, equally. For
        // example, at 3 px per dp, 1080 px and 2 clips: (1080 - 96 - 12) / 2 = 486 px per bar,
        // with integer division.
        viewWidth = (ScreenUtils.getScreenWidth(AppContextHolder.getAppContext()) - ScreenUtils.dp2px(AppContextHolder.getAppContext(), 32) - ScreenUtils.dp2px(AppContextHolder.getAppContext(), 4) * (beans.size() - 1)) / beans.size();
        for (int i = 0; i < beans.size(); i++) {
            View view = View.inflate(getContext(), R.layout.layout_video_progress, null);
            // Only bars after the first get a left margin, giving n - 1 gaps for n bars.
            if (i == 0) {
                view.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, ScreenUtils.dp2px(AppContextHolder.getAppContext(), 2)));
            } else {
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(viewWidth, ScreenUtils.dp2px(AppContextHolder.getAppContext(), 2));
                linearParams.leftMargin = ScreenUtils.dp2px(AppContextHolder.getAppContext(), 4);
                view.setLayoutParams(linearParams);
            }
            llParent.addView(view);
            viewList.add(view);
        }

        // A leftover index beyond this user's clip count falls back to the first clip.
        if (beans.size() <= playerPosition) {
            playerPosition = 0;
        }

        if (playerPosition >= 0 && playerPosition < beans.size()) {
            if (iv_big_image != null){
                iv_big_image.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlThumbnail(iv_big_image,beans.get(playerPosition).url);
            }


            createVideoViewThenAdd(beans.get(playerPosition).videoAddress);
        }
        showUI();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the fragment stops receiving events once
        // destroyed.
        EventBus.getDefault().register(this);
        Logger.logWithTag(Tag, "onCreate position  " + myPosition + "   setUserVisibleHint  " + isVisible);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes queued handler callbacks so none run after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page resets the clip to the first one and cancels queued handler work, so the
        // next visit starts from clip 0.
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
            playerPosition = 0;
            handler.removeCallbacksAndMessages(null);
        }

        if (isVisible) {
            // A hint can arrive before afterInject has parsed the arguments, so they are parsed
            // here too, including myPosition and allSize.
            if (roomBean == null) {
                String strObj = getArguments().getString("myItem");
                myPosition = getArguments().getInt("myPosition");
                allSize = getArguments().getInt("allSize");
                roomBean = JsonUtil.fromJson(strObj, QueryStatusListBean.class);
                getAnleInfo(roomBean.userId, roomBean.appId);
            } else {
                getAnleInfo(roomBean.userId, roomBean.appId);
            }

        }
        Logger.logWithTag(Tag, "setUserVisibleHint position  " + myPosition + "   setUserVisibleHint  " + isVisible + " playPosition  " + playerPosition);

    }


}
