/*
 * Fills one list row per anchor with head image, name, region and a background that switches when
 * the anchor's id is in a JSON list of user ids stored in preferences. Tapping the head opens a
 * video pager with the tapped item as the current page and the adapter's list as all pages,
 * dropping the first entry only when it is the logged-in user.
 */
package com.soltenor.zaya.zaya.home;

import com.ludo.gameplay.R;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import lib.app.core.common.ActivityStack;
import app.pref.PrefKeys;
import app.ui.media.ImageLoader;
import com.soltenor.zaya.common.user.UserManager;
import app.config.state.AppState;
import app.ui.dialog.BaseListAdapter;
import app.ui.dialog.ListViewHolder;
import com.soltenor.zaya.common.widget.RadiusImageView;
import com.soltenor.zaya.zaya.home.data.QueryStatusListBean;
import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class AnchorTopAdapter extends BaseListAdapter<QueryStatusListBean> {
    public AnchorTopAdapter(Context context, List<QueryStatusListBean> list) {
        super(context, R.layout.item_anchor_top, list);
    }

    @Override
    public void bindindViewHolder(ListViewHolder holder, int position, QueryStatusListBean item) {
        holder.loadImage(R.id.iv_head,item.headImg);
        // Read and parsed again on every bind, so a change to the stored ids shows on the next
        // bind.
        String jsonIds= SpUtils.getString(AppContextHolder.getContext(), PrefKeys.MARKED_USER_IDS,"");
        RadiusImageView imageBg=(RadiusImageView)holder.getView(R.id.iv_bg);
        // The default background is reset first because rows are reused; only a matching id swaps
        // it.
        imageBg.setImageResource(R.drawable.iv_head_bg_ku);
        holder.setText2(R.id.tv_name,item.nickname);
        // 已保存的用户ID列表中包含该主播时换用另一背景
        if(!TextUtils.isEmpty(jsonIds)){
            // A stored JSON null yields a null list, which the check below treats as no match.
            List<String> ids=new Gson().fromJson(jsonIds,new TypeToken<ArrayList<String>>(){}.getType());
            if(ids!=null&&ids.contains(item.userId)){
                imageBg.setImageResource(R.drawable.iv_quanbai);
            }
        }
        // Flag and region name are shown together, only when both values exist.
        if(TextUtils.isEmpty(item.flagUrl)||TextUtils.isEmpty(item.regionName)){
            holder.getView(R.id.iv_flag).setVisibility(View.GONE);
            holder.getView(R.id.tv_regionName).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.iv_flag).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_regionName).setVisibility(View.VISIBLE);
            holder.setText2(R.id.tv_regionName,item.getRegionName());
            ImageLoader.loadImage((ImageView) holder.getView(R.id.iv_flag), item.flagUrl);
        }

        holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityStack.getInstance().getCurrentActivity(), VideoViewPagerActivity.class);
                intent.putExtra("nowItem",new Gson().toJson(item));
                List<QueryStatusListBean> selectList = new ArrayList<>();
                // 列表首位若是当前用户自己则跳过
                for (int i=0;i<list.size();i++){
                    // Only index 0 can be dropped: with [self, A, B] the pages are [A, B], while
                    // [A, self] passes through unchanged.
                    if(i!=0||!list.get(i).userId.equals(UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.userId)){
                        selectList.add(list.get(i));
                    }
                }
                intent.putExtra("list",new Gson().toJson(selectList));
                ActivityStack.getInstance().getCurrentActivity().startActivity(intent);
                AppState.statusFrom="AnchorTopAdapter";

            }
        });

    }
}
