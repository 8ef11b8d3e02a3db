/*
 * Renders image messages in a chat list. newView inflates a row and caches its child views in a
 * ViewHolder stored as the view's tag, and bindView and bindFireView read that holder back.
 * bindView either shows the remote image with an upload percentage, or hands self-destructing
 * messages to bindFireView. For a received destruct message, bindFireView registers a
 * DestructListener under the message UId, and countdown events then update the row through a weak
 * reference to its holder. A tap opens a picture pager activity through an intent and records a
 * tracking event, and the summary text differs for burn messages.
 */
package io.rong.imkit.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ludo.gameplay.R;

import app.analytics.UserBehaviorTracker;
import app.ui.media.ImageLoader;

import com.dynamicload.framework.app.AppContextHolder;

import io.rong.imkit.destruct.DestructManager;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 图片消息展示模版
 */
@ProviderTag(messageContent = ImageMessage.class, showReadState = true, showProgress = false)
public class ImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {
    /**
     * Passed to DestructManager.addListener alongside every listener this provider registers.
     */
    private static final String TAG = "ImageMessageItemProvider";

    @Override
    public View newView(Context context, ViewGroup group) {
        // The layout is inflated with no parent. The holder filled below is the only link that
        // bindView and bindFireView have to these child views.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_image_message_test, null);
        ImageMessageItemProvider.ViewHolder holder = new ImageMessageItemProvider.ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.rc_msg);
        holder.img = (ImageView) view.findViewById(R.id.rc_img);
        holder.fireView = (FrameLayout) view.findViewById(R.id.rc_destruct_click);
        holder.sendFire = view.findViewById(R.id.fl_send_fire);
        holder.receiverFire = view.findViewById(R.id.fl_receiver_fire);
        holder.receiverFireImg = view.findViewById(R.id.iv_receiver_fire);
        holder.receiverFireText = view.findViewById(R.id.tv_receiver_fire);
        holder.clickHint = view.findViewById(R.id.rc_destruct_click_hint);
        // bindView casts getTag straight to ViewHolder, so every view it receives must come from
        // newView.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, ImageMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Destruct messages return early, so the image loading and progress label below are
        // skipped for them.
        if (content.isDestruct()) {
            bindFireView(v, position, content, message);
            return;
        }
        // Rows are recycled. Fire views left visible by an earlier destruct binding must be hidden
        // again before the image is shown.
        holder.sendFire.setVisibility(View.GONE);
        holder.receiverFire.setVisibility(View.GONE);
        holder.fireView.setVisibility(View.GONE);
        holder.img.setVisibility(View.VISIBLE);
        ImageLoader.loadUriWithDefault(holder.img, content.getRemoteUri());
        int progress = message.getProgress();

        // The percentage shows only while the message is sending and below 100. For example,
        // SENDING with progress 42 shows "42%", while progress 100 or any other status hides the
        // label.
        if (message.getSentStatus().equals(Message.SentStatus.SENDING) && progress < 100) {
            holder.message.setText(progress + "%");
            holder.message.setVisibility(View.VISIBLE);
        } else {
            holder.message.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the image and shows the destruct placeholder. The sender gets the album icon with
     * white hint text. The receiver gets the fire icon with yellow hint text, plus a countdown
     * once the message has a read time.
     */
    private void bindFireView(View v, int position, ImageMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.img.setVisibility(View.GONE);
        holder.fireView.setVisibility(View.VISIBLE);
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.sendFire.setVisibility(View.VISIBLE);
            holder.receiverFire.setVisibility(View.GONE);
            Drawable drawable = v.getContext().getResources().getDrawable(R.drawable.rc_fire_sender_album);
            // setCompoundDrawables uses the drawable's bounds as given, so the bounds (31 by 26
            // dp, converted to pixels) must be set first or the icon will not appear.
            drawable.setBounds(0, 0, RongUtils.dip2px(31), RongUtils.dip2px(26));
            holder.clickHint.setCompoundDrawables(null, drawable, null, null);
            holder.clickHint.setTextColor(Color.parseColor("#FFFFFF"));

        } else {
            holder.sendFire.setVisibility(View.GONE);
            holder.receiverFire.setVisibility(View.VISIBLE);
            Drawable drawable = v.getContext().getResources().getDrawable(R.drawable.rc_fire_bg);
            drawable.setBounds(0, 0, RongUtils.dip2px(31), RongUtils.dip2px(26));
            holder.clickHint.setCompoundDrawables(null, drawable, null, null);
            holder.clickHint.setTextColor(Color.parseColor("#F4B50B"));
            // A listener is registered on each bind of a received destruct message. It holds the
            // holder only weakly, so DestructManager does not keep a discarded row's views alive.
            DestructManager.getInstance().addListener(message.getUId(), new DestructListener(holder, message.getUId()), TAG);

            // A read time above zero switches the row to the countdown text and starts the timer.
            // An unread message shows only the fire icon.
            if (message.getMessage().getReadTime() > 0) {
                holder.receiverFireText.setVisibility(View.VISIBLE);
                holder.receiverFireImg.setVisibility(View.GONE);
                String destructTime;
                // Uses the remaining time cached on the UIMessage first, and asks DestructManager
                // by UId only when that value is empty.
                if (TextUtils.isEmpty(message.getUnDestructTime())) {
                    destructTime = DestructManager.getInstance().getUnFinishTime(message.getUId());
                } else {
                    destructTime = message.getUnDestructTime();
                }
                holder.receiverFireText.setText(destructTime);
                // Ticks from this countdown reach the DestructListener registered above, which
                // rewrites receiverFireText.
                DestructManager.getInstance().startDestruct(message.getMessage());
            } else {
                holder.receiverFireText.setVisibility(View.GONE);
                holder.receiverFireImg.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
        if (null != content) {
            // setPackage limits the action to an activity in this app. The whole Message travels
            // as the "message" extra.
            Intent intent = new Intent("io.rong.imkit.intent.action.mypicturepagerview");
            intent.setPackage(view.getContext().getPackageName());
            intent.putExtra("message", message.getMessage());
            view.getContext().startActivity(intent);
            // Tracking payload: anchorname is added only when the UIMessage carries user info.
            HashMap<String, String> map = new HashMap<>();
            map.put("anchor_id", message.getTargetId());
            if (message.getUserInfo() != null) {
                map.put("anchorname", message.getUserInfo().getName());
            }
            UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_IM_chatpage_photo_click", map);

        }
    }

    /**
     * 图片消息的摘要
     *
     * @param context 上下文
     * @param data    消息实体
     * @return 消息预览信息
     */
    @Override
    public Spannable getContentSummary(Context context, ImageMessage data) {
        // Destruct messages get the burn label in place of the image label.
        if (data.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        }
        return new SpannableString(context.getString(R.string.rc_message_content_image));
    }

    @Override
    public Spannable getContentSummary(ImageMessage data) {
        // This overload returns no summary. Text comes from the overload that takes a Context.
        return null;
    }

    /**
     * Its fields are filled once in newView, and its private constructor limits creation to code
     * inside ImageMessageItemProvider.
     */
    public static class ViewHolder {
        public ImageView img;
        public TextView message;
        public FrameLayout fireView;
        public FrameLayout sendFire;
        public TextView clickHint;
        public FrameLayout receiverFire;
        public ImageView receiverFireImg;
        public TextView receiverFireText;

        private ViewHolder() {
        }
    }

    /**
     * Countdown events carry a message id. Each listener acts only on events whose id equals the
     * one it was built with, and ignores the rest.
     */
    public static class DestructListener implements RongIMClient.DestructCountDownTimerListener {

        /**
         * If the holder has been collected, get returns null and the callbacks do nothing.
         */
        private WeakReference<ImageMessageItemProvider.ViewHolder> mHolder;

        private String mMessageId;

        public DestructListener(ImageMessageItemProvider.ViewHolder pHolder, String pMessageId) {
            mHolder = new WeakReference<>(pHolder);
            mMessageId = pMessageId;
        }

        @Override
        public void onStop(String messageId) {
            // Stopping the countdown switches the row back from the countdown text to the fire
            // icon.
            if (mMessageId.equals(messageId)) {
                ImageMessageItemProvider.ViewHolder holder = mHolder.get();
                if (holder != null) {
                    holder.receiverFireText.setVisibility(View.GONE);
                    holder.receiverFireImg.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished, String messageId) {
            if (mMessageId.equals(messageId)) {
                ImageMessageItemProvider.ViewHolder holder = mHolder.get();
                if (holder != null) {
                    holder.receiverFireText.setVisibility(View.VISIBLE);
                    holder.receiverFireImg.setVisibility(View.GONE);
                    // Shows the raw millisUntilFinished value, floored at 1. A value of 0 displays
                    // "1".
                    holder.receiverFireText.setText(String.valueOf(Math.max(millisUntilFinished, 1)));
                }
            }
        }
    }
}
