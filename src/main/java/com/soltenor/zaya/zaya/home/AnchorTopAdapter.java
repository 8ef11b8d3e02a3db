package com.soltenor.zaya.zaya.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.soltenor.zaya.common.ActivityTracker;
import com.soltenor.zaya.common.constants.PrefKeys;
import com.soltenor.zaya.common.util.ImageLoader;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;
import com.soltenor.zaya.common.widget.CommonRecyclerAdapter;
import com.soltenor.zaya.common.widget.CommonViewHolder;
import com.soltenor.zaya.common.widget.RadiusImageView;
import com.soltenor.zaya.zaya.AppResources;
import com.soltenor.zaya.zaya.home.data.QueryStatusListBean;
import com.dynamicload.framework.context.AppContextHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quvideo.vivashow.library.commonutils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for the top anchor strip. Tapping a head opens the video viewer over this adapter's
 * list.
 */
public class AnchorTopAdapter extends CommonRecyclerAdapter<QueryStatusListBean> {
    public AnchorTopAdapter(Context context, List<QueryStatusListBean> list) {
        super(context, AppResources.LayoutRes.item_anchor_top, list);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, QueryStatusListBean item) {
        holder.setImageUrl(AppResources.IdRes.iv_head,item.headImg);
        // Marked ids are stored as a JSON array of strings, and an empty string means none are
        // marked. The list is parsed again on every bind.
        String jsonIds= PreferenceUtils.getString(AppContextHolder.getContext(), PrefKeys.MARKED_USER_IDS,"");
        RadiusImageView imageBg=(RadiusImageView)holder.getView(AppResources.IdRes.iv_bg);
        // The default background is set first, because a recycled holder may still show the marked
        // one.
        imageBg.setImageResource(AppResources.DrawableRes.iv_head_bg_ku);
        holder.setText(AppResources.IdRes.tv_name,item.nickname);
        // 已保存的用户ID列表中包含该主播时换用另一背景
        if(!TextUtils.isEmpty(jsonIds)){
            List<String> ids=new Gson().fromJson(jsonIds,new TypeToken<ArrayList<String>>(){}.getType());
            if(ids!=null&&ids.contains(item.userId)){
                imageBg.setImageResource(AppResources.DrawableRes.iv_quanbai);
            }
        }
        // Flag and region name are shown only when both are present.
        if(TextUtils.isEmpty(item.flagUrl)||TextUtils.isEmpty(item.regionName)){
            holder.getView(AppResources.IdRes.iv_flag).setVisibility(View.GONE);
            holder.getView(AppResources.IdRes.tv_regionName).setVisibility(View.GONE);
        }else{
            holder.getView(AppResources.IdRes.iv_flag).setVisibility(View.VISIBLE);
            holder.getView(AppResources.IdRes.tv_regionName).setVisibility(View.VISIBLE);
            holder.setText(AppResources.IdRes.tv_regionName,item.getRegionName());
            ImageLoader.loadImage((ImageView) holder.getView(AppResources.IdRes.iv_flag), item.flagUrl);
        }

        holder.getView(AppResources.IdRes.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityTracker.getInstance().getCurrentActivity(), VideoViewPagerActivity.class);
                intent.putExtra("nowItem",new Gson().toJson(item));
                // Only index 0 is compared, and its userId must not be null. The tapped item is
                // still sent as nowItem even when it is the one skipped.
                List<QueryStatusListBean> selectList = new ArrayList<>();
                // 列表首位若是当前用户自己则跳过
                for (int i=0;i<list.size();i++){
                    if(i!=0||!list.get(i).userId.equals(UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.userId)){
                        selectList.add(list.get(i));
                    }
                }
                intent.putExtra("list",new Gson().toJson(selectList));
                ActivityTracker.getInstance().getCurrentActivity().startActivity(intent);
                UserSession.lastGreeting="AnchorTopAdapter";

            }
        });

    }
}
