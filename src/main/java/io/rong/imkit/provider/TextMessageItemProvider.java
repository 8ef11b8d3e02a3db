package io.rong.imkit.provider;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ludo.gameplay.R;

import com.soltenor.service.zaya.ZayaService;

import app.socket.ServiceLocator;
import lib.app.core.common.ActivityStack;
import app.ui.media.Logger;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.datanotify.RecallBeanService;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.TextViewUtils;
import io.rong.imkit.widget.AutoLinkTextViewCopy;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    private static final String TAG = "TextMessageItemProvider";

    public static void rateNow(String url) {
        ServiceLocator.get(ZayaService.class).downApk(url);
    }

    private void setMovementMethod(final View v, final UIMessage data, ViewHolder holder) {
        holder.message.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                boolean result = false;
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                RongIM.ConversationClickListener conversationClickListener = RongContext.getInstance().getConversationClickListener();
                if (listener != null) {
                    //当自定义了ConversationBehaviorListener之后，使用户自定义的消息点击事件处理逻辑生效。
                    result = listener.onMessageLinkClick(v.getContext(), link);
                } else if (conversationClickListener != null) {
                    result = conversationClickListener.onMessageLinkClick(v.getContext(), link, data.getMessage());
                }

                if ((listener != null || conversationClickListener != null) && result) {
                    return result;
                } else {
                    String str = link.toLowerCase();
                    if (str.startsWith("http") || str.startsWith("https")) {
                        rateNow(str);
                        return true;
                    }
                    return false;
                }
            }
        }));
    }

    private void testDeleteMessage(final int position, View view, TextMessage content, final UIMessage data) {
        if (content.getContent().equals("111")) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ActivityStack.getInstance().getCurrentActivity() == null || ActivityStack.getInstance().getCurrentActivity().isDestroyed() || ActivityStack.getInstance().getCurrentActivity().isFinishing()) {
                        return;
                    }
                    if (ActivityStack.getInstance().getCurrentActivity().getClass().getSimpleName().equals("ConversationActivity")) {
                        final Message message = data.getMessage();
                        RongIMClient.getInstance().recallMessage(message, "", new RongIMClient.ResultCallback<RecallNotificationMessage>() {

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Logger.logWarning("RecallMessage", "recall errorCode  " + errorCode.getMessage());
                            }

                            @Override
                            public void onSuccess(RecallNotificationMessage recallNotificationMessage) {
                                Logger.logWarning("RecallMessage", "recall Success");
                                RecallBeanService.notifyRecall(position, message, recallNotificationMessage);
                            }
                        });
                    }
                }
            }, 5 * 1000);
        }
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (AutoLinkTextViewCopy) view.findViewById(android.R.id.text1);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(final View v, int position, TextMessage content, final UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        Resources resources = v.getContext().getResources();
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.message.setTextColor(resources.getColor(R.color.white));
            holder.message.setLinkTextColor(resources.getColor(R.color.white));
        } else {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.message.setTextColor(resources.getColor(R.color.black));
            holder.message.setLinkTextColor(resources.getColor(R.color.color_3876C8));
        }

        final AutoLinkTextViewCopy textView = holder.message;
        try {
            if (data.getContentSpannable() == null) {
                data.setContentSpannable(TextViewUtils.getSpannable(
                        content.getContent()
                    , new TextViewUtils.RegularCallBack() {


                        @Override
                        public void finish(final SpannableStringBuilder spannable) {

                            textView.post(new Runnable() {

                                @Override
                                public void run() {
                                    data.setContentSpannable(spannable);
                                    if (textView.getTag().equals(data.getMessageId())) {
                                        textView.setText(data.getContentSpannable());
                                    }
                                }
                            });
                        }
                    }
                ));
            }
            textView.setText(data.getContentSpannable());

        } catch (Exception e) {
            RLog.e(TAG, "processTextView exception");
        }

        setMovementMethod(v, data, holder);
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, TextMessage data) {
        if (data == null)
            return null;
        String content = data.getContent();
        SpannableString spannableString = null;
        if (content != null) {
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            spannableString = new SpannableString(AndroidEmoji.ensure(content));
        }
        return spannableString;
    }


    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {

    }

    public static class ViewHolder {
        public AutoLinkTextViewCopy message;
        public boolean longClick;

        private ViewHolder() {
        }
    }
}
