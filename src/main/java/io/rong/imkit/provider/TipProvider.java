package io.rong.imkit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ludo.gameplay.R;

import io.rong.imkit.custommessage.TipMessage;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = TipMessage.class, showPortrait = false, centerInHorizontal = true)
public class TipProvider extends IContainerItemProvider.MessageProvider<TipMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_tip_message, null);
        ViewHolder holder = new ViewHolder();
        holder.contentTextView = (TextView) view.findViewById(R.id.rc_msg);
        holder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View v, int position, TipMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (content != null && message != null) {
            holder.contentTextView.setText(content.getContent());
        }
    }

    @Override
    public Spannable getContentSummary(TipMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, TipMessage data) {
        return new SpannableString(data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TipMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, TipMessage content, UIMessage message) {

    }

    public static class ViewHolder {
        public TextView contentTextView;

        private ViewHolder() {
        }
    }
}
