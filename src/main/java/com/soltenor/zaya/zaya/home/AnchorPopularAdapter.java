/*
 * Binds a grid that mixes anchor cards with a profile-update tip row, and lets the grid give each
 * anchor card one span while other rows fill the width. Full binds go through convert into
 * bindItem, which fills the card, hides VIP-only fields, sets the status dot and wires taps to a
 * personal page or a video pager. Partial binds carry a status string as payload and only repaint
 * the dot through bindWithPayloads. Without VIP, every anchor is shown as status 0 in both paths.
 * The tip row can be dismissed for the current day, which stores a flag in preferences and removes
 * the row from the data.
 */
package com.soltenor.zaya.zaya.home;

import com.ludo.gameplay.R;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import lib.app.core.common.ActivityStack;
import app.ui.media.ImageLoader;
import app.ui.media.Logger;
import com.soltenor.zaya.common.user.UserManager;
import app.config.state.AppState;
import com.soltenor.zaya.common.widget.ColorTextView;
import com.soltenor.zaya.common.widget.RadiusImageView;
import app.navigation.Navigator;
import com.soltenor.zaya.zaya.home.data.QueryStatusListBean;
import com.soltenor.zaya.zaya.home.data.ZayaRoomBean;
import com.soltenor.zaya.zaya.mine.edit.EditUserInfoActivity;
import com.google.gson.Gson;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AnchorPopularAdapter extends BaseMultiItemQuickAdapter<ZayaRoomBean, BaseViewHolder> {



    @Override
    protected void convert(BaseViewHolder e, ZayaRoomBean o) {
        // Every full bind ends here; the holder's view type picks which branch of bindItem fills
        // the row.
        bindItem(e,o);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int position, List<Object> payloads) {
        // Sends every bind through bindWithPayloads so a payload refresh can skip the full bind.
        bindWithPayloads(viewHolder,position,payloads);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a grid gets the lookup; other layout managers keep their own sizing.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager=(GridLayoutManager) manager;
            // 主播项占一格，其余类型占满整行
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    return AnchorPopularAdapter.this.getItemViewType(i) ==
                            AnchorPopularAdapter.LIVE? 1 : gridLayoutManager.getSpanCount();
                }
            });
        }
    }

    /**
     * View type ids registered in the constructor, each tied to its own layout; the result of
     * getItemViewType is compared against them for span size and for binding.
     */
    private static final int LIVE = 10001;
    private static final int TIPS_UPDATE = 10002;

    /**
     * The activity is kept as mContext and used for navigation, strings and preferences in
     * bindItem.
     */
    public AnchorPopularAdapter(List<ZayaRoomBean> data, Activity mContext) {
        super(data);
        this.mContext = mContext;
        addItemType(LIVE, R.layout.item_anchor_popular_list);
        addItemType(TIPS_UPDATE, R.layout.item_anchcor_popular_tips);
    }



    /**
     * With an empty payload list this calls the two-argument onBindViewHolder, a different
     * overload, so it does not recurse into the override above.
     */
    public void bindWithPayloads(@NonNull BaseViewHolder holder, int position, List<Object> payloads) {
        // 当payloads为空进行正常刷新或者bind对应数据
        if (payloads.isEmpty()) {
            onBindViewHolder(holder,position);
        } else {
            try {
                // Only the first payload counts, and it must be a String holding an integer; a
                // non-String or non-numeric payload throws into the empty catch and the dot keeps
                // its old background.
                int status=Integer.parseInt((String)payloads.get(0));
                // Same VIP gate as bindItem: without VIP any status becomes 0, so the dot shows
                // online.
                status=UserManager.isVip()?status:0;
                // Statuses 0 and 4 share the online dot, 1 is busy and 2 is off; any other value,
                // such as 3, sets nothing and leaves the recycled background in place.
                switch (status){
                    case 0:holder.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot);break;
                    case 1:holder.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot_busy);break;
                    case 2:holder.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot_off);break;
                    case 4:holder.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot);break;

                }
            }catch (Exception e){

            }

            // payloads的更新只更新其中的view即可,
        }
    }


    protected void bindItem(BaseViewHolder holder, ZayaRoomBean bean) {


        // This overwrites the bean's own status, not just the view, so any later read of
        // bean.status sees 0 for a non-VIP user.
        bean.status=UserManager.isVip()?bean.status:0;
        switch (holder.getItemViewType()) {
            case LIVE:
                ImageLoader.loadImageWithDefault((ImageView) holder.getView(R.id.iv_head_pic), bean.headImg, 16, R.drawable.iv_default_pic_res);
                holder.setText(R.id.tv_name, bean.nickName);
                holder.setText(R.id.tv_age, "," + String.valueOf(bean.age));

                //是否有视频
                if(TextUtils.isEmpty(bean.videoUrl)){
                    holder.getView(R.id.iv_had_video).setVisibility(View.INVISIBLE);

                }else{
                    holder.getView(R.id.iv_had_video).setVisibility(View.VISIBLE);

                }
                //金币
                if (bean.income > 1000) {
                    holder.setText(R.id.tv_coins, String.valueOf(bean.income / 1000) + "K");
                } else {
                    holder.setText(R.id.tv_coins, String.valueOf(bean.income));
                }

                //隐藏
                if(!UserManager.isVip()){

                    holder.getView(R.id.tv_link_price).setVisibility(View.GONE);
                    holder.getView(R.id.tv_bean_bottom_left).setVisibility(View.GONE);




                }else{
                    holder.getView(R.id.tv_link_price).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_bean_bottom_left).setVisibility(View.VISIBLE);
                }

                //每分钟价格
                holder.setText(R.id.tv_link_price, bean.price + "/min");
                // The region row is shown only when both flag URL and region name are present;
                // either one empty hides it.
                if(TextUtils.isEmpty(bean.flagUrl)||TextUtils.isEmpty(bean.regionName)){
                    holder.setGone(R.id.parent_conuty, false);

                }else{
                    holder.setGone(R.id.parent_conuty, true);
                    holder.setText(R.id.tv_regionName, bean.getRegionName());
                    ImageLoader.loadImage((ImageView) holder.getView(R.id.iv_flag), bean.flagUrl);
                }

                // Anchors with a free card get the free-call icon on the call button.
                if(bean.getFreeCardState()){
                    holder.setImageResource(R.id.iv_call,R.drawable.iv_popular_bottom_right_freecall);
                }else{
                    holder.setImageResource(R.id.iv_call,R.drawable.iv_popular_bottom_right);

                }

                // The listener is replaced on each bind, so it acts on the bean of the latest bind
                // for this row.
                holder.getView(R.id.ll_parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Without a video the tap opens the personal page; with one, the pager
                        // gets a one-item list built from this anchor alone, with vsId as uid and
                        // the cover as head image.
                        if(TextUtils.isEmpty(bean.videoUrl)){
                            Navigator.openPersonalPage(mContext,bean.userId,false,bean.appId,"pupularfragment");
                        }else{
                            QueryStatusListBean pbean=new QueryStatusListBean();
                            pbean.userId=bean.userId;
                            pbean.uid=bean.vsId;
                            pbean.headImg=bean.cover;
                            pbean.appId=bean.appId;
                            List<QueryStatusListBean> list=new ArrayList<>();
                            list.add(pbean);
                            // Started from the activity on top of ActivityStack rather than from
                            // mContext; statusFrom is set right after the start call to mark this
                            // adapter as the source.
                            Intent intent=new Intent(ActivityStack.getInstance().getCurrentActivity(), VideoViewPagerActivity.class);
                            intent.putExtra("nowItem",new Gson().toJson(pbean));
                            intent.putExtra("list",new Gson().toJson(list));
                            ActivityStack.getInstance().getCurrentActivity().startActivity(intent);
                            AppState.statusFrom="AnchorPopularAdapter";
                        }
                    }
                });

                //主播状态
                switch (bean.status){
                    case 0:holder.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot);break;
                    case 1:holder.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot_busy);break;
                    case 2:holder.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot_off);break;
                    case 4:holder.getView(R.id.iv_dot_state).setBackgroundResource(R.drawable.online_dot);break;

                }
                Logger.d("position","chilCount  "+getRecyclerView().getChildCount());
                break;
            case TIPS_UPDATE:
                ((ColorTextView)holder.getView(R.id.tv_honourable)).setText(mContext.getText(R.string.str_honourable)+" Lv "+ UserManager.loadRegisterBean(mContext).userInfo.level);
                ImageLoader.loadAvatar((RadiusImageView) holder.getView(R.id.iv_avatar),UserManager.loadRegisterBean(mContext).userInfo.headImg,UserManager.loadRegisterBean(mContext).userInfo.sex);
                holder.getView(R.id.view_update).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, EditUserInfoActivity.class));
                    }
                });
                // findPosition gives the tip's index in mData at bind time, or -1; the cancel
                // listener is set only for an index above 0, so a tip at index 0 or not found gets
                // none.
                int position=findPosition(bean);
                if(position>0) {
                    holder.getView(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // List.remove drops the first entry equal to the bean, matching the
                            // index findPosition found.
                            mData.remove(bean);
                            Calendar calendar=Calendar.getInstance();
                            // The key suffix is year/month/day with the month made 1-based and no
                            // zero padding, so the flag is keyed per calendar day.
                            String todayDate=calendar.get(Calendar.YEAR)+"/"+(calendar.get(Calendar.MONTH)+1)+"/"+calendar.get(Calendar.DAY_OF_MONTH);
                            SpUtils.putBoolean(mContext,"hasCloseTipToday"+todayDate,true);
                            // Rows sit after the header views; the rows below the removed one move up.
                            notifyItemRemoved(position+getHeaderLayoutCount());
                            // The count covers rows from the removed spot to the end: with 5 rows
                            // and the tip at 2, size drops to 4, and 4 - 2 = 2 rows, indexes 2 and
                            // 3, rebind with their new positions.
                            notifyItemRangeChanged(position+getHeaderLayoutCount(),mData.size()-position);


                        }
                    });
                }
                break;
        }
    }

    /**
     * Linear scan by equals over mData, returning the first match's index or -1 when absent.
     */
    private int findPosition(ZayaRoomBean bean) {

        int i=0;
        for(ZayaRoomBean b:mData){
            if(b.equals(bean))return i;
            i++;
        }
        return -1;
    }



}
