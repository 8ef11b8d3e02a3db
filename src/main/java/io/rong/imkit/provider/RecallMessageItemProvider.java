/*
 * Shows a centered notification line when a message has been recalled. The line is a fixed pronoun
 * joined to a localized string and does not depend on the message content. Taps and long presses
 * do nothing. The context summary is a fixed English sentence, given only when the notification
 * carries an operator id.
 */
package io.rong.imkit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dynamicload.framework.app.AppContextHolder;

import com.ludo.gameplay.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.RecallNotificationMessage;

@ProviderTag(messageContent = RecallNotificationMessage.class, showPortrait = false, centerInHorizontal = true, showProgress = false, showWarning = false, showSummaryWithName = false)
public class RecallMessageItemProvider extends IContainerItemProvider.MessageProvider<RecallNotificationMessage> {


    @Override
    public View newView(Context context, ViewGroup group) {

        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);
        ViewHolder holder = new ViewHolder();
        holder.contentTextView = (TextView) view.findViewById(R.id.rc_msg);
        // LinkMovementMethod makes any link spans in the text respond to taps.
        holder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View v, int position, RecallNotificationMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // If content or message is null, the text is left untouched, so a recycled row keeps
        // whatever text it showed before.
        if (content != null && message != null) {
            String tips = "she" + AppContextHolder.getContext().getString(R.string.rc_recalled_a_message);
            holder.contentTextView.setText(tips);
        }
    }

    @Override
    public Spannable getContentSummary(RecallNotificationMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, RecallNotificationMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, RecallNotificationMessage content, UIMessage message) {

    }

    @Override
    public Spannable getContentSummary(Context context, RecallNotificationMessage data) {
        // Null data or an empty operator id yields a null summary. Any non-empty operator id
        // yields the same fixed sentence.
        if (data != null && !TextUtils.isEmpty(data.getOperatorId())) {
            String contentText = "she has recaled a message";
            return new SpannableString(contentText);

        } else {
            return null;
        }
    }

    /**
     * Built only inside this provider, through its private constructor.
     */
    public static class ViewHolder {
        public TextView contentTextView;

        private ViewHolder() {
        }
    }
}
