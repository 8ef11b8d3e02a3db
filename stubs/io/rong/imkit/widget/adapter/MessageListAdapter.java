// Stand-in for the RongCloud IMKit (message-list adapter: portraits, status marks, time and the content's provider).
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Date;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MessageListAdapter extends BaseAdapter<UIMessage> {
    private static final long TIME_GAP_MILLIS = 3 * 60 * 1000L;

    public class ViewHolder {
        public View layout;
        public TextView time;
        public AsyncImageView leftIconView;
        public AsyncImageView rightIconView;
        public TextView nameView;
        public ProviderContainerView contentView;
        public ProgressBar progressBar;
        public ImageView warning;

        public ViewHolder() {
        }
    }

    public MessageListAdapter(Context context) {
        super(context);
    }

    public int findPosition(long messageId) {
        for (int i = mList.size() - 1; i >= 0; i--) {
            if (mList.get(i).getMessageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    /** Index at which a message with this sent time keeps the list in time order. */
    public int getPositionBySendTime(long sentTime) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getSentTime() > sentTime) {
                return i;
            }
        }
        return mList.size();
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        ViewHolder holder = new ViewHolder();
        int pad = RongUtils.dip2px(8);
        int icon = RongUtils.dip2px(40);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        holder.time = new TextView(context);
        holder.time.setGravity(Gravity.CENTER);
        holder.time.setTextColor(Color.GRAY);
        holder.time.setVisibility(View.GONE);
        root.addView(holder.time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.nameView = new TextView(context);
        holder.nameView.setVisibility(View.GONE);
        root.addView(holder.nameView);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        holder.layout = row;
        holder.leftIconView = new AsyncImageView(context);
        row.addView(holder.leftIconView, new LinearLayout.LayoutParams(icon, icon));
        holder.warning = new ImageView(context);
        holder.warning.setImageResource(android.R.drawable.stat_notify_error);
        holder.warning.setVisibility(View.GONE);
        row.addView(holder.warning);
        holder.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        holder.progressBar.setVisibility(View.GONE);
        row.addView(holder.progressBar);
        holder.contentView = new ProviderContainerView(context);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.leftMargin = pad;
        contentParams.rightMargin = pad;
        row.addView(holder.contentView, contentParams);
        holder.rightIconView = new AsyncImageView(context);
        row.addView(holder.rightIconView, new LinearLayout.LayoutParams(icon, icon));
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        root.setTag(holder);
        return root;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bindView(final View v, final int position, final UIMessage data) {
        Object tag = v.getTag();
        if (!(tag instanceof ViewHolder) || data == null || data.getMessage() == null) {
            return;
        }
        final ViewHolder holder = (ViewHolder) tag;
        RongContext rc = RongContext.getInstance();
        final IContainerItemProvider.MessageProvider provider =
                rc == null || data.getContent() == null ? null : rc.getMessageTemplate(data.getContent().getClass());
        ProviderTag providerTag = rc == null || data.getContent() == null ? null
                : rc.getMessageProviderTag(data.getContent().getClass());
        if (provider == null || providerTag == null || providerTag.hide()) {
            v.setVisibility(View.GONE);
            return;
        }
        v.setVisibility(View.VISIBLE);

        boolean send = data.getMessageDirection() == Message.MessageDirection.SEND;
        boolean center = providerTag.centerInHorizontal();
        boolean portraits = providerTag.showPortrait() && !center;
        final UserInfo user = data.getUserInfo();
        setVisible(holder.leftIconView, portraits && !send);
        setVisible(holder.rightIconView, portraits && send);
        AsyncImageView icon = send ? holder.rightIconView : holder.leftIconView;
        if (portraits && icon != null) {
            icon.setAvatar(user == null ? null : user.getPortraitUri(), 0);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPortraitClick(view, data, user);
                }
            });
        }
        if (holder.layout instanceof LinearLayout) {
            ((LinearLayout) holder.layout).setGravity(Gravity.CENTER_VERTICAL
                    | (center ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START));
        }
        setVisible(holder.progressBar, providerTag.showProgress() && send
                && data.getSentStatus() == Message.SentStatus.SENDING);
        setVisible(holder.warning, providerTag.showWarning() && send
                && data.getSentStatus() == Message.SentStatus.FAILED);
        if (holder.time != null) {
            UIMessage previous = position > 0 ? getItem(position - 1) : null;
            boolean showTime = previous == null || data.getSentTime() - previous.getSentTime() > TIME_GAP_MILLIS;
            holder.time.setVisibility(showTime ? View.VISIBLE : View.GONE);
            holder.time.setText(DateFormat.getTimeFormat(v.getContext()).format(new Date(data.getSentTime())));
        }

        if (holder.contentView == null) {
            return;
        }
        final View item = holder.contentView.inflate(provider);
        provider.bindView(item, position, data);
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongContext c = RongContext.getInstance();
                RongIM.ConversationClickListener click = c == null ? null : c.getConversationClickListener();
                RongIM.ConversationBehaviorListener behavior = c == null ? null : c.getConversationBehaviorListener();
                if (click != null && click.onMessageClick(view.getContext(), view, data.getMessage())) {
                    return;
                }
                if (behavior != null && behavior.onMessageClick(view.getContext(), view, data.getMessage())) {
                    return;
                }
                provider.onItemClick(item, position, data.getContent(), data);
            }
        });
        holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                RongContext c = RongContext.getInstance();
                RongIM.ConversationClickListener click = c == null ? null : c.getConversationClickListener();
                RongIM.ConversationBehaviorListener behavior = c == null ? null : c.getConversationBehaviorListener();
                if (click != null && click.onMessageLongClick(view.getContext(), view, data.getMessage())) {
                    return true;
                }
                if (behavior != null && behavior.onMessageLongClick(view.getContext(), view, data.getMessage())) {
                    return true;
                }
                provider.onItemLongClick(item, position, data.getContent(), data);
                return true;
            }
        });
    }

    private void onPortraitClick(View view, UIMessage data, UserInfo user) {
        RongContext c = RongContext.getInstance();
        if (c == null) {
            return;
        }
        RongIM.ConversationClickListener click = c.getConversationClickListener();
        if (click != null && click.onUserPortraitClick(view.getContext(), data.getConversationType(), user, data.getTargetId())) {
            return;
        }
        RongIM.ConversationBehaviorListener behavior = c.getConversationBehaviorListener();
        if (behavior != null) {
            behavior.onUserPortraitClick(view.getContext(), data.getConversationType(), user);
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
