// Stand-in for the RongCloud IMKit (conversation-list adapter: portrait, unread badge and the type's row provider).
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapter extends BaseAdapter<UIConversation> {

    public interface OnPortraitItemClick {
        void onPortraitItemClick(View v, UIConversation data);

        boolean onPortraitItemLongClick(View v, UIConversation data);
    }

    public class ViewHolder {
        public View layout;
        public View leftImageLayout;
        public View rightImageLayout;
        public View leftUnReadView;
        public View rightUnReadView;
        public AsyncImageView leftImageView;
        public AsyncImageView rightImageView;
        public ProviderContainerView contentView;
        public TextView unReadMsgCount;
        public TextView unReadMsgCountRight;
        public ImageView unReadMsgCountIcon;
        public ImageView unReadMsgCountRightIcon;

        public ViewHolder() {
        }
    }

    private static final IContainerItemProvider.ConversationProvider DEFAULT_PROVIDER = new PrivateConversationProvider();

    private OnPortraitItemClick mOnPortraitItemClick;

    public ConversationListAdapter(Context context) {
        super(context);
    }

    public void setOnPortraitItemClick(OnPortraitItemClick listener) {
        mOnPortraitItemClick = listener;
    }

    public int findPosition(Conversation.ConversationType type, String targetId) {
        for (int i = 0; i < mList.size(); i++) {
            UIConversation item = mList.get(i);
            if (item.getConversationType() == type && targetId != null && targetId.equals(item.getConversationTargetId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        ViewHolder holder = new ViewHolder();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        int pad = RongUtils.dip2px(12);
        root.setPadding(pad, pad, pad, pad);
        holder.layout = root;

        FrameLayout left = portraitFrame(context, holder, true);
        root.addView(left);
        holder.contentView = new ProviderContainerView(context);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        contentParams.leftMargin = pad;
        contentParams.rightMargin = pad;
        root.addView(holder.contentView, contentParams);
        FrameLayout right = portraitFrame(context, holder, false);
        right.setVisibility(View.GONE);
        root.addView(right);

        root.setTag(holder);
        return root;
    }

    private FrameLayout portraitFrame(Context context, ViewHolder holder, boolean isLeft) {
        int size = RongUtils.dip2px(48);
        int badge = RongUtils.dip2px(18);
        FrameLayout frame = new FrameLayout(context);
        AsyncImageView image = new AsyncImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(image, new FrameLayout.LayoutParams(size, size));

        FrameLayout unread = new FrameLayout(context);
        unread.setVisibility(View.GONE);
        ImageView dot = new ImageView(context);
        GradientDrawable red = new GradientDrawable();
        red.setShape(GradientDrawable.OVAL);
        red.setColor(Color.RED);
        dot.setImageDrawable(red);
        unread.addView(dot, new FrameLayout.LayoutParams(badge, badge));
        TextView count = new TextView(context);
        count.setTextColor(Color.WHITE);
        count.setTextSize(10);
        count.setGravity(Gravity.CENTER);
        unread.addView(count, new FrameLayout.LayoutParams(badge, badge));
        frame.addView(unread, new FrameLayout.LayoutParams(badge, badge, Gravity.TOP | Gravity.END));

        if (isLeft) {
            holder.leftImageLayout = frame;
            holder.leftImageView = image;
            holder.leftUnReadView = unread;
            holder.unReadMsgCountIcon = dot;
            holder.unReadMsgCount = count;
        } else {
            holder.rightImageLayout = frame;
            holder.rightImageView = image;
            holder.rightUnReadView = unread;
            holder.unReadMsgCountRightIcon = dot;
            holder.unReadMsgCountRight = count;
        }
        return frame;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bindView(View v, int position, final UIConversation data) {
        Object tag = v.getTag();
        if (!(tag instanceof ViewHolder) || data == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) tag;
        String typeName = data.getConversationType() == null ? null : data.getConversationType().getName();
        RongContext rc = RongContext.getInstance();
        IContainerItemProvider.ConversationProvider provider = rc == null ? null : rc.getConversationTemplate(typeName);
        if (provider == null) {
            provider = DEFAULT_PROVIDER;
        }
        ConversationProviderTag providerTag = provider.getClass().getAnnotation(ConversationProviderTag.class);
        int portraitPosition = providerTag == null ? 1 : providerTag.portraitPosition();

        if (holder.contentView != null) {
            View content = holder.contentView.inflate(provider);
            provider.bindView(content, position, data);
        }

        setVisible(holder.leftImageLayout, portraitPosition == 1);
        setVisible(holder.rightImageLayout, portraitPosition == 2);
        setVisible(holder.leftUnReadView, false);
        setVisible(holder.rightUnReadView, false);
        if (portraitPosition != 1 && portraitPosition != 2) {
            return;
        }
        boolean left = portraitPosition == 1;
        AsyncImageView portrait = left ? holder.leftImageView : holder.rightImageView;
        View unreadView = left ? holder.leftUnReadView : holder.rightUnReadView;
        TextView countView = left ? holder.unReadMsgCount : holder.unReadMsgCountRight;
        ImageView icon = left ? holder.unReadMsgCountIcon : holder.unReadMsgCountRightIcon;

        if (portrait != null) {
            Uri uri = data.getIconUrl() != null ? data.getIconUrl() : provider.getPortraitUri(data.getConversationTargetId());
            portrait.setAvatar(uri, 0);
            portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnPortraitItemClick != null) {
                        mOnPortraitItemClick.onPortraitItemClick(view, data);
                    }
                }
            });
            portrait.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return mOnPortraitItemClick != null && mOnPortraitItemClick.onPortraitItemLongClick(view, data);
                }
            });
        }

        int count = data.getUnReadMessageCount();
        if (count > 0 && data.getUnReadType() != UIConversation.UnreadRemindType.NO_REMIND) {
            setVisible(unreadView, true);
            setVisible(icon, true);
            boolean counting = data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_WITH_COUNTING;
            if (countView != null) {
                countView.setVisibility(counting ? View.VISIBLE : View.GONE);
                countView.setText(count > 99 ? "99+" : String.valueOf(count));
            }
            if (unreadView != null) {
                setUnReadViewLayoutParams(unreadView, data.getUnReadType());
            }
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Sizes the unread badge: a small dot when only reminding, a counter badge when counting. */
    public void setUnReadViewLayoutParams(View view, UIConversation.UnreadRemindType remindType) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        int size = RongUtils.dip2px(remindType == UIConversation.UnreadRemindType.REMIND_WITH_COUNTING ? 18 : 9);
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
    }
}
