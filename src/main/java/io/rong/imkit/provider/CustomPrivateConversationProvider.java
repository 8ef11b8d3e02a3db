/*
 * Renders rows of the private conversation list, adding a level icon, an affinity count and an
 * official badge to the library's standard row. newView inflates the row and tags it with a
 * ViewHolder subclass that carries the extra views. bindView lets the parent fill the standard
 * fields, then reads the conversation's extra string as JSON to fill the added ones.
 */
package io.rong.imkit.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ludo.gameplay.R;

import com.soltenor.service.rongim.IRongIMService;

import app.socket.ServiceLocator;
import app.ui.media.JsonUtil;
import app.ui.media.LevelIcon;

import io.rong.imkit.api.IRongIMServiceImp;
import io.rong.imkit.bean.BatchQueryRoleAndStateInfoBean;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;

@ConversationProviderTag(
        conversationType = "private",
        portraitPosition = 1
)
public class CustomPrivateConversationProvider extends PrivateConversationProvider {

    /**
     * 实例化 View
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        View result = LayoutInflater.from(context).inflate(R.layout.rc_item_base_conversation, null);
        ViewHolder holder = new ViewHolder();
        holder.title = (TextView) result.findViewById(R.id.rc_conversation_title);
        holder.time = (TextView) result.findViewById(R.id.rc_conversation_time);
        holder.content = (TextView) result.findViewById(R.id.rc_conversation_content);
        holder.notificationBlockImage = (ImageView) result.findViewById(R.id.rc_conversation_msg_block);
        holder.readStatus = (ImageView) result.findViewById(R.id.rc_conversation_status);
        holder.iv_level = (ImageView) result.findViewById(R.id.iv_level);
        holder.iv_offical = (ImageView) result.findViewById(R.id.iv_offical);
        holder.tv_qinmi = (TextView) result.findViewById(R.id.tv_qinmi);
        holder.viewbg = (View) result.findViewById(R.id.viewbg);
        result.setTag(holder);
        return result;
    }

    /**
     * Extends the parent's holder, so the parent's bindView can still cast the tag and fill the
     * title, time and content.
     */
    public class ViewHolder extends PrivateConversationProvider.ViewHolder {
        public ImageView iv_level;
        public TextView tv_qinmi;
        public ImageView iv_offical;
        public View viewbg;
    }

    /**
     * grade must be a decimal integer string, because Integer.parseInt throws on anything else;
     * bindView passes String.valueOf of the bean's grade.
     */
    public void setImageLevel(ImageView mIvLevel, String grade) {
        LevelIcon.setLevelIcon(Integer.parseInt(grade), mIvLevel);
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        super.bindView(v, position, data);
        ViewHolder holder = (ViewHolder) v.getTag();

        String extras = data.getExtra();
        // The badge is hidden on every bind because rows are recycled; without this, a reused row
        // could keep the badge of an earlier conversation.
        holder.iv_offical.setVisibility(View.GONE);
        BatchQueryRoleAndStateInfoBean batchQueryRoleAndStateInfoBean = TextUtils.isEmpty(extras) ? null : JsonUtil.fromJson(extras, BatchQueryRoleAndStateInfoBean.class);
        if (batchQueryRoleAndStateInfoBean != null) {
            holder.iv_level.setVisibility(View.VISIBLE);
            holder.viewbg.setVisibility(View.VISIBLE);
            setImageLevel(holder.iv_level, String.valueOf(batchQueryRoleAndStateInfoBean.grade));
            holder.tv_qinmi.setText(batchQueryRoleAndStateInfoBean.affinity);
            // The background behind the affinity text stays only for a non-zero number. "12" keeps
            // it, while "0" or a value that does not parse leaves qinmi at 0 and hides it.
            int qinmi = 0;
            try {
                qinmi = Integer.parseInt(batchQueryRoleAndStateInfoBean.affinity);
            } catch (Exception e) {

            }
            if (qinmi == 0) {
                holder.viewbg.setVisibility(View.GONE);
            }

        } else {
            holder.iv_level.setVisibility(View.GONE);
            holder.viewbg.setVisibility(View.GONE);
        }
        // For this one fixed target id, the title is replaced by the service's system name, and
        // the badge appears only when isVIPCustomer returns true.
        if (TextUtils.equals(data.getConversationTargetId(), "999999999")) {
            holder.title.setText(ServiceLocator.getService(IRongIMService.class).getSysName());
            if (IRongIMServiceImp.isVIPCustomer()) {
                holder.iv_offical.setVisibility(View.VISIBLE);
            } else {
                holder.iv_offical.setVisibility(View.GONE);
            }
        }

    }

}
