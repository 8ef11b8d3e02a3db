/*
 * Draws the feedback message type in a chat. The ProviderTag registers this provider for
 * FeedBackMessage with a portrait shown, and newView inflates the bubble and keeps its views in a
 * ViewHolder tag. bindView styles the bubble and makes its text open the feedback screen, and
 * getContentSummary supplies the fixed preview text for this type.
 */
package io.rong.imkit.provider;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ludo.gameplay.R;

import com.soltenor.service.zaya.ZayaService;

import app.socket.ServiceLocator;

import io.rong.imkit.custommessage.FeedBackMessage;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(
        messageContent = FeedBackMessage.class,
        centerInHorizontal = false,
        showPortrait = true
)
public class FeedBackMessageItemProvider extends IContainerItemProvider.MessageProvider<FeedBackMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View result = LayoutInflater.from(context).inflate(R.layout.item_feedback_message, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) result.findViewById(R.id.textView);
        holder.rootView = (View) result.findViewById(R.id.rootView);
        result.setTag(holder);
        return result;
    }

    @Override
    public void bindView(View v, int position, FeedBackMessage content, final UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        Resources resources = v.getContext().getResources();
        // Sent messages use the right-hand bubble and received ones the left; the text and link
        // colors are the same either way.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.rootView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.message.setTextColor(resources.getColor(R.color.color_17191F));
            holder.message.setLinkTextColor(resources.getColor(R.color.color_17191F));
        } else {
            holder.rootView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.message.setTextColor(resources.getColor(R.color.color_17191F));
            holder.message.setLinkTextColor(resources.getColor(R.color.color_17191F));
        }

        // The listener is set again on each bind and replaces any one left on a recycled row, so a
        // tap on the text opens the feedback page.
        setClick(holder.message);
    }


    /**
     * 点击事件：打开反馈页面
     */
    private void setClick(View textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceLocator.getService(ZayaService.class).startFeedbackActivity( 2);
            }
        });

    }

    @Override
    public Spannable getContentSummary(FeedBackMessage data) {
        return new SpannableString("[FeedBack]");
    }

    /**
     * Taps on the rest of the row do nothing here; only the text view reacts, through the listener
     * set in bindView.
     */
    @Override
    public void onItemClick(View view, int position, FeedBackMessage content, UIMessage message) {

    }

    /**
     * newView stores this as the row's tag and bindView reads it back, so both must use this type.
     */
    public class ViewHolder {
        public TextView message;
        public View rootView;
    }
}
