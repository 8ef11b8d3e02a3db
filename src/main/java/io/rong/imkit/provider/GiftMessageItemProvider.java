/*
 * Draws the gift message type in a chat. The ProviderTag binds this provider to GiftMessage with a
 * portrait, and newView inflates the row and stores its views in a ViewHolder tag. bindView fills
 * in the gift name, count and picture from the message. Sent gifts show as a right bubble and
 * received ones as a left bubble, and getContentSummary gives the fixed preview text.
 */
package io.rong.imkit.provider;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ludo.gameplay.R;

import app.ui.media.ImageLoader;

import io.rong.imkit.custommessage.GiftMessage;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(
        messageContent = GiftMessage.class,
        centerInHorizontal = false,
        showPortrait = true
)
public class GiftMessageItemProvider extends IContainerItemProvider.MessageProvider<GiftMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View result = LayoutInflater.from(context).inflate(R.layout.item_gift_message, null);
        ViewHolder holder = new ViewHolder();
        holder.tv_send_gift_name = (TextView) result.findViewById(R.id.tv_send_gift_name);
        holder.rootView = (View) result.findViewById(R.id.rootView);
        holder.tv_num = result.findViewById(R.id.tv_num);
        holder.iv_gift_pic = result.findViewById(R.id.iv_gift_pic);
        result.setTag(holder);
        return result;
    }

    @Override
    public void bindView(View v, int position, GiftMessage content, final UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        Resources resources = v.getContext().getResources();
        // Both directions set the same text color, so only the bubble background tells sent from
        // received.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.rootView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.tv_send_gift_name.setTextColor(resources.getColor(R.color.color_17191F));
            holder.tv_num.setTextColor(resources.getColor(R.color.color_17191F));
        } else {
            holder.rootView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.tv_send_gift_name.setTextColor(resources.getColor(R.color.color_17191F));
            holder.tv_num.setTextColor(resources.getColor(R.color.color_17191F));
        }

        // The gift name is inserted into the str_send_gift string resource, and the count gets a
        // prefix, so a count of 3 reads "x 3".
        holder.tv_send_gift_name.setText(resources.getString(R.string.str_send_gift, content.getGiftName()));
        holder.tv_num.setText("x " + content.getGiftNum());

        // The picture is requested from the gift's image URL on every bind, so a recycled row asks
        // for the new gift's picture.
        ImageLoader.loadUrlThumbnail(holder.iv_gift_pic, content.getGiftPic());

        setClick(message, holder);
    }


    /**
     * 点击事件
     */
    private void setClick(final UIMessage message, ViewHolder holder) {
    }

    @Override
    public Spannable getContentSummary(GiftMessage data) {
        return new SpannableString("[Gift]");
    }

    @Override
    public void onItemClick(View view, int position, GiftMessage content, UIMessage message) {

    }

    /**
     * newView sets this as the row's tag and looks up all four views once; bindView casts the tag
     * back to this type.
     */
    public class ViewHolder {
        public TextView tv_send_gift_name;
        public TextView tv_num;
        public ImageView iv_gift_pic;
        public View rootView;
    }
}
