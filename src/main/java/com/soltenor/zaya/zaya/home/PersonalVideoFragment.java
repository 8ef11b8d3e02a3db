/*
 * Shows a vertical-video page for one user's clips, whose list, profile and starting clip id
 * arrive as fragment arguments. The clip list is parsed from JSON. The profile is parsed from
 * JSON, or built from the stored login data when no profile argument is given. Either afterInject
 * or setUserVisibleHint, whichever runs while the page is visible, calls getAnleInfo. getAnleInfo
 * then plays the selected clip under a row of progress bars, or, when there are no clips, posts an
 * event with the next pager position. Playback state such as playerPosition, viewList and handler
 * is shared with the base fragment and reset whenever the page is hidden.
 */
package com.soltenor.zaya.zaya.home;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.zaya.mine.data.ZayaGoddessDetail;
import com.soltenor.zaya.zaya.mine.data.ZayaSecretPicBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.soltenor.zaya.common.user.UserManager;
import com.ludo.gameplay.R;
import app.ui.media.ImageLoader;
import app.ui.media.JsonUtil;
import app.ui.media.Logger;
import app.ui.media.ScreenUtils;
import com.dynamicload.framework.app.AppContextHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonalVideoFragment extends VideoBaseFragment {

    /**
     * Id of the clip to select first; the "id" argument replaces it, and it can become null if
     * that argument is absent.
     */
    public String id = "";


    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void afterInject(View view) {
        super.afterInject(view);
        rootView = view;
        videoParent = rootView.findViewById(R.id.parent);
        String userInfo = getArguments().getString("userinfo");
        String datalist = getArguments().getString("datalist");
        id = getArguments().getString("id");

        // Gson needs the full generic type from an anonymous TypeToken subclass; with a raw class,
        // erasure would leave the elements as generic maps instead of ZayaSecretPicBean. A null or
        // empty datalist leaves secretPicBeanList null, which getAnleInfo treats like an empty
        // list.
        Type listType = new TypeToken<ArrayList<ZayaSecretPicBean>>() {
        }.getType();
        Gson gson = new Gson();
        secretPicBeanList = gson.fromJson(datalist, listType);
        if (TextUtils.isEmpty(userInfo)) {
            //自己
            UserInfoBean userInfoBean = UserManager.loadRegisterBean(AppContextHolder.getAppContext()).userInfo;
            goddessDetail = new ZayaGoddessDetail();
            goddessDetail.setUserId(userInfoBean.userId);
            goddessDetail.setDescription(userInfoBean.extendInfo);
            goddessDetail.setNickName(userInfoBean.nickname);
            // getAge() must return a decimal integer string, otherwise parseInt throws
            // NumberFormatException and the page never finishes setup.
            goddessDetail.setAge(Integer.parseInt(userInfoBean.getAge()));
            goddessDetail.setGender(userInfoBean.sex);
            goddessDetail.setCover(userInfoBean.headImg);
            goddessDetail.grade = userInfoBean.level;
            goddessDetail.vsId = userInfoBean.id + "";
        } else {
            goddessDetail = JsonUtil.fromJson(userInfo, ZayaGoddessDetail.class);
        }
        Logger.logWithTag(Tag, "afterInject position  " + myPosition + "   setUserVisibleHint  " + isVisible);
        // Playback starts here only if the page was already marked visible; otherwise
        // setUserVisibleHint starts it when the page is shown.
        if (isVisible) {
            getAnleInfo();
        }
    }


    /**
     * Uses the clip list if it has at least one entry; otherwise it shows the plain UI and asks
     * the pager to move on.
     */
    private void getAnleInfo() {
        if (secretPicBeanList != null && secretPicBeanList.size() > 0) {
            playVideoAndShowUI();
        } else {
            showUI();
            // With a single page there is no next item to move to, so no event is posted.
            if (allSize == 1) {
                return;
            }
            EventBusBaseData eventBusBaseData = new EventBusBaseData();
            eventBusBaseData.KEY = EventBusBaseData.videoPlayerSetCurrentItem;
            HashMap<String, String> map = new HashMap<>();
            // The target is the following page: myPosition 2 is sent as the string "3".
            map.put("pos", (myPosition + 1) + "");
            eventBusBaseData.map = map;
            EventBus.getDefault().post(eventBusBaseData);
        }
    }


    /**
     * 播放视频、界面显示
     */
    private void playVideoAndShowUI() {
        // A visibility hint can arrive before afterInject has stored the root view; in that case
        // nothing is built, and afterInject starts playback later.
        if (rootView == null) {
            return;
        }
        if (secretPicBeanList == null || secretPicBeanList.size() == 0) {
            return;
        }
        llParent = rootView.findViewById(R.id.ll_parent);
        llParent.removeAllViews();
        viewList.clear();
        // Divides the screen width, minus 32dp of side padding and one 4dp gap between each pair
        // of bars, equally. For example, at 3 px per dp with 1080 px and 3 clips: (1080 - 96 -
        // 12*2) / 3 = 320 px each. Integer division drops any remainder.
        viewWidth = (ScreenUtils.getScreenWidth(AppContextHolder.getAppContext()) - ScreenUtils.dp2px(AppContextHolder.getAppContext(), 32) - ScreenUtils.dp2px(AppContextHolder.getAppContext(), 4) * (secretPicBeanList.size() - 1)) / secretPicBeanList.size();
        for (int i = 0; i < secretPicBeanList.size(); i++) {
            View view = View.inflate(getContext(), R.layout.layout_video_progress, null);
            // Only bars after the first get a 4dp left margin, so n bars need just n - 1 gaps,
            // matching the width formula.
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

        // A position left over from a longer list is reset so it can't index past the end.
        if (secretPicBeanList.size() <= playerPosition) {
            playerPosition = 0;
        }
        //进页面就选中当前要播放的
        for (int i = 0; i < secretPicBeanList.size(); i++) {
            if (secretPicBeanList.get(i).id.equals(id)) {
                playerPosition = i;
            }
        }

        if (playerPosition >= 0 && playerPosition < secretPicBeanList.size()) {
            createVideoViewThenAdd(secretPicBeanList.get(playerPosition).videoAddress);
            if (iv_big_image != null){
                iv_big_image.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlThumbnail(iv_big_image,secretPicBeanList.get(playerPosition).url);
            }

        }
        showUI();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is balanced by the unregister in onDestroy; registering twice or never
        // unregistering would keep this fragment receiving events after it is gone.
        EventBus.getDefault().register(this);
        Logger.logWithTag(Tag, "onCreate position  " + myPosition + "   setUserVisibleHint  " + isVisible);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any pending callbacks so nothing queued on the handler runs against a destroyed
        // view.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page resets the clip index to 0 and cancels queued handler work. When the
        // page is shown again, playback starts over, apart from the id match in
        // playVideoAndShowUI.
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
            playerPosition = 0;
            handler.removeCallbacksAndMessages(null);
        }

        if (isVisible) {
            // Covers the case where the hint comes before afterInject has parsed the arguments.
            // Unlike afterInject, this branch also sets a one-item covers list holding the user's
            // head image.
            if (goddessDetail == null) {
                String userInfo = getArguments().getString("userinfo");
                String datalist = getArguments().getString("datalist");
                id = getArguments().getString("id");

                Type listType = new TypeToken<ArrayList<ZayaSecretPicBean>>() {
                }.getType();
                Gson gson = new Gson();
                secretPicBeanList = gson.fromJson(datalist, listType);
                if (TextUtils.isEmpty(userInfo)) {
                    //自己
                    UserInfoBean userInfoBean = UserManager.loadRegisterBean(AppContextHolder.getAppContext()).userInfo;
                    goddessDetail = new ZayaGoddessDetail();
                    List<String> list = new ArrayList<>();
                    list.add(userInfoBean.headImg);
                    goddessDetail.setUserId(userInfoBean.userId);
                    goddessDetail.setDescription(userInfoBean.extendInfo);
                    goddessDetail.setNickName(userInfoBean.nickname);
                    goddessDetail.setAge(Integer.parseInt(userInfoBean.getAge()));
                    goddessDetail.setGender(userInfoBean.sex);
                    goddessDetail.setCover(userInfoBean.headImg);
                    goddessDetail.setCovers(list);
                    goddessDetail.grade = userInfoBean.level;
                    goddessDetail.vsId = userInfoBean.id + "";
                } else {
                    goddessDetail = JsonUtil.fromJson(userInfo, ZayaGoddessDetail.class);
                }
                getAnleInfo();
            } else {
                getAnleInfo();
            }
        }
    }


}
