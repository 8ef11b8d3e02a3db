package com.soltenor.zaya.zaya.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import app.config.state.AppState;
import com.soltenor.zaya.zaya.home.data.QueryStatusListBean;
import com.soltenor.zaya.zaya.home.data.ZayaRoomBean;

import java.util.ArrayList;
import java.util.List;

import app.navigation.Navigator;
import lib.app.core.common.ActivityStack;

/**
 * Item click of the popular-anchor grid: an anchor without a video opens the profile page, one
 * with a video opens the video pager on a one-item list. Rows without a user (the update tip) are
 * ignored.
 */
public class AnchorAdapterListener implements BaseQuickAdapter.OnItemClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        if (!(item instanceof ZayaRoomBean)) {
            return;
        }
        ZayaRoomBean bean = (ZayaRoomBean) item;
        if (TextUtils.isEmpty(bean.userId)) {
            return;
        }
        if (TextUtils.isEmpty(bean.videoUrl)) {
            Navigator.openPersonalPage(view.getContext(), bean.userId, false, bean.appId, "pupularfragment");
            return;
        }
        QueryStatusListBean pbean = new QueryStatusListBean();
        pbean.userId = bean.userId;
        pbean.uid = bean.vsId;
        pbean.headImg = bean.cover;
        pbean.appId = bean.appId;
        List<QueryStatusListBean> list = new ArrayList<>();
        list.add(pbean);
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        Intent intent = new Intent(activity, VideoViewPagerActivity.class);
        intent.putExtra("nowItem", new Gson().toJson(pbean));
        intent.putExtra("list", new Gson().toJson(list));
        activity.startActivity(intent);
        AppState.statusFrom = "AnchorPopularAdapter";
    }
}
