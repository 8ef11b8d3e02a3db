// Stand-in for the RongCloud IMKit (conversation-list row for private chats: title, time, preview).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class PrivateConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {

    public class ViewHolder {
        public TextView title;
        public TextView time;
        public TextView content;
        public ImageView notificationBlockImage;
        public ImageView readStatus;

        public ViewHolder() {
        }
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ViewHolder holder = new ViewHolder();

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        holder.title = new TextView(context);
        holder.title.setSingleLine(true);
        holder.title.setEllipsize(TextUtils.TruncateAt.END);
        holder.title.setTypeface(Typeface.DEFAULT_BOLD);
        top.addView(holder.title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        holder.time = new TextView(context);
        holder.time.setTextColor(Color.GRAY);
        top.addView(holder.time);
        root.addView(top);

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        holder.readStatus = new ImageView(context);
        holder.readStatus.setImageResource(android.R.drawable.checkbox_on_background);
        holder.readStatus.setVisibility(View.GONE);
        int icon = RongUtils.dip2px(16);
        bottom.addView(holder.readStatus, new LinearLayout.LayoutParams(icon, icon));
        holder.content = new TextView(context);
        holder.content.setSingleLine(true);
        holder.content.setEllipsize(TextUtils.TruncateAt.END);
        holder.content.setTextColor(Color.GRAY);
        bottom.addView(holder.content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        holder.notificationBlockImage = new ImageView(context);
        holder.notificationBlockImage.setImageResource(android.R.drawable.ic_lock_silent_mode);
        holder.notificationBlockImage.setVisibility(View.GONE);
        bottom.addView(holder.notificationBlockImage, new LinearLayout.LayoutParams(icon, icon));
        root.addView(bottom);

        root.setTag(holder);
        return root;
    }

    @Override
    public void bindView(View view, int position, UIConversation data) {
        Object tag = view.getTag();
        if (!(tag instanceof ViewHolder) || data == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) tag;
        if (holder.title != null) {
            String title = data.getUIConversationTitle();
            holder.title.setText(TextUtils.isEmpty(title) ? getTitle(data.getConversationTargetId()) : title);
        }
        if (holder.time != null) {
            holder.time.setText(formatTime(view.getContext(), data.getUIConversationTime()));
        }
        if (holder.content != null) {
            holder.content.setText(getSummary(data));
        }
        if (holder.readStatus != null) {
            holder.readStatus.setVisibility(data.getSentStatus() == Message.SentStatus.READ ? View.VISIBLE : View.GONE);
        }
        if (holder.notificationBlockImage != null) {
            holder.notificationBlockImage.setVisibility(View.GONE);
        }
    }

    private static String formatTime(Context context, long time) {
        if (time <= 0) {
            return "";
        }
        Date date = new Date(time);
        return DateUtils.isToday(time) ? DateFormat.getTimeFormat(context).format(date)
                : DateFormat.getDateFormat(context).format(date);
    }

    @Override
    public Spannable getSummary(UIConversation data) {
        if (!TextUtils.isEmpty(data.getDraft())) {
            return new SpannableString(data.getDraft());
        }
        Spannable content = data.getConversationContent();
        return content == null ? new SpannableString("") : content;
    }

    @Override
    public String getTitle(String targetId) {
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(targetId);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : targetId;
    }

    @Override
    public Uri getPortraitUri(String targetId) {
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(targetId);
        return info == null ? null : info.getPortraitUri();
    }
}
