package io.rong.imkit.rongim;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltenor.service.rongim.IRongIMService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.ludo.gameplay.R;

import app.socket.ServiceLocator;
import app.pref.PrefKeys;
import app.config.state.AppState;
import com.soltenor.zaya.common.user.UserManager;
import app.analytics.UserBehaviorTracker;
import app.ui.media.JsonUtil;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;

import io.rong.imkit.bean.BatchQueryRoleAndStateInfoBean;
import io.rong.imkit.helper.IMDataHelper;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyConversationListAdapter extends ConversationListAdapter {

    public Context mContext;

    public MyConversationListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View newView(Context context, int position, ViewGroup group) {
        View view = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.rc_item_conversation, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.layout = findViewById(view, R.id.rc_item_conversation);
        viewHolder.leftImageLayout = findViewById(view, R.id.rc_item1);
        viewHolder.rightImageLayout = findViewById(view, R.id.rc_item2);
        viewHolder.leftUnReadView = findViewById(view, R.id.rc_unread_view_left);
        viewHolder.rightUnReadView = findViewById(view, R.id.rc_unread_view_right);
        viewHolder.leftImageView = (AsyncImageView) findViewById(view, R.id.rc_left);
        viewHolder.rightImageView = (AsyncImageView) findViewById(view, R.id.rc_right);
        viewHolder.contentView = (ProviderContainerView) findViewById(view, R.id.rc_content);
        viewHolder.unReadMsgCount = (TextView) findViewById(view, R.id.rc_unread_message);
        viewHolder.unReadMsgCountRight = (TextView) findViewById(view, R.id.rc_unread_message_right);
        viewHolder.unReadMsgCountIcon = (ImageView) findViewById(view, R.id.rc_unread_message_icon);
        viewHolder.unReadMsgCountRightIcon = (ImageView) findViewById(view, R.id.rc_unread_message_icon_right);
        //在线状态
        viewHolder.iv_live_onlie = findViewById(view, R.id.iv_live_onlie);

        //在多小时多久之后活跃
        viewHolder.tv_time_ago = (TextView) findViewById(view, R.id.tv_time_ago);
        viewHolder.parent_time_ago = findViewById(view, R.id.parent_time_ago); //活跃度父布局


        view.setTag(viewHolder);
        return view;
    }

    //让系统会话置顶
    @Override
    public void notifyDataSetChanged() {
        for (int i = 0; i < mList.size(); i++) {
            if ("999999999".equals(mList.get(i).getConversationTargetId())) {
                if (i != 0) {
                    UIConversation vh = mList.remove(i);
                    mList.add(0, vh);
                }
            } else {
                IMDataHelper.imListHashMap.put(mList.get(i).getConversationTargetId(), "ok");

                String onlie = AppState.cache.get(mList.get(i).getConversationTargetId());

                if (TextUtils.isEmpty(onlie)) {
                    if (!UserManager.isOfflineMode()) {
                        AppState.cache.put(mList.get(i).getConversationTargetId(), "0");
                    } else {
                        AppState.cache.put(mList.get(i).getConversationTargetId(), "2");
                    }
                }
            }
        }
        deleteReportPerson();

        super.notifyDataSetChanged();
    }

    private void deleteReportPerson() {
        String defualt = "";
        String reportIdListStr = SpUtils.getString(AppContextHolder.getContext(), PrefKeys.reportVsIdList, defualt);
        String debugText = "mData reportVsIdList " + reportIdListStr;
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> reportIdList = gson.fromJson(reportIdListStr, type);
        if (reportIdList != null && mList.size() > 0 && reportIdList.size() > 0) {
            for (int i = mList.size() - 1; i >= 0; i--) {
                for (String vid : reportIdList) {
                    if (mList.size() > i) {
                        if (TextUtils.equals(mList.get(i).getConversationTargetId(), vid)) {
                            mList.remove(i);
                        }
                    }
                }
            }
        }

        reportIdListStr = SpUtils.getString(AppContextHolder.getContext(), PrefKeys.reportUserIdList, defualt);
        debugText = "mData reportUserIdList " + reportIdListStr;
        reportIdList = gson.fromJson(reportIdListStr, type);
        if (reportIdList != null && reportIdList.size() > 0 && mList.size() > 0) {
            for (int i = mList.size() - 1; i >= 0; i--) {
                for (String vid : reportIdList) {
                    if (mList.size() > i) {
                        if (TextUtils.equals(mList.get(i).getConversationTargetId(), vid)) {
                            mList.remove(i);
                        }
                    }
                }
            }
        }
    }

    public List<UIConversation> getList() {
        return mList;
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        if (TextUtils.equals(data.getConversationSenderId(), "999999999")) {
            data.setIconUrl(Uri.parse(ServiceLocator.get(IRongIMService.class).getSysPic()));
        }

        super.bindView(v, position, data);

        ViewHolder viewHolder = (ViewHolder) v.getTag();

        viewHolder.parent_time_ago.setVisibility(View.GONE);

        if (AppState.cache != null) {
            String status = AppState.cache.get(data.getConversationTargetId());

            if (TextUtils.equals("0", status)) {
                viewHolder.iv_live_onlie.setVisibility(View.VISIBLE);
                viewHolder.iv_live_onlie.setBackgroundResource(R.drawable.live_dateu_online_dot);
            } else if (TextUtils.equals("1", status)) {
                viewHolder.iv_live_onlie.setVisibility(View.VISIBLE);
                viewHolder.iv_live_onlie.setBackgroundResource(R.drawable.live_dateu_online_dot_busy);
            } else if (TextUtils.equals("2", status)) {
                viewHolder.iv_live_onlie.setVisibility(View.VISIBLE);
                viewHolder.iv_live_onlie.setBackgroundResource(R.drawable.live_dateu_online_dot_off);

                String vest = data.getExtra();
                if (!TextUtils.isEmpty(vest)) {
                    BatchQueryRoleAndStateInfoBean info = JsonUtil.fromJson(vest, BatchQueryRoleAndStateInfoBean.class);
                    if (!TextUtils.isEmpty(info.timeStr)) {
                        viewHolder.iv_live_onlie.setVisibility(View.GONE);
                        viewHolder.parent_time_ago.setVisibility(View.VISIBLE);
                        viewHolder.tv_time_ago.setText(info.timeStr);
                    }
                }
            } else if (TextUtils.equals("4", status)) {
                viewHolder.iv_live_onlie.setVisibility(View.VISIBLE);
                viewHolder.iv_live_onlie.setBackgroundResource(R.drawable.live_dateu_online_dot);
            } else {
                viewHolder.iv_live_onlie.setVisibility(View.GONE);
            }
        }

        sendUserBehavior(data);

    }

    private void sendUserBehavior(UIConversation data) {
        Map<String, String> map = new HashMap<>();
        map.put("anchorid", data.getConversationTargetId());
        if (data.getMessageContent() != null && data.getMessageContent().getUserInfo() != null) {
            map.put("anchorname", data.getMessageContent().getUserInfo().getName());
        }
        map.put("exposure", "1"); //所有主播曝光都传1
        UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_im_message_view", map);
    }

    public class ViewHolder extends ConversationListAdapter.ViewHolder {

        public View parent_time_ago; //活跃度父布局

        public View iv_live_onlie; //在线状态
        public TextView tv_time_ago; //在多小时多久之后活跃

        public ViewHolder() {
            super();
        }
    }

    @Override
    public void setUnReadViewLayoutParams(View childView, UIConversation.UnreadRemindType unreadRemindType) {
    }

}
