/*
 * Renders a call message as a chat bubble whose text starts a live call when tapped. bindView
 * chooses the bubble side from the message direction and attaches the tap handler. The tap records
 * a tracking event, then asks the Agora service from ServiceLocator to open the call for the
 * conversation's target id on the current activity. VIP users go through CheckBeforeLianMai, and
 * other users go through goLiveActivity. The list preview is a fixed "[Call]" label.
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

import com.soltenor.service.agora.IArgoraService;

import com.ludo.gameplay.R;

import lib.app.core.common.ActivityStack;
import app.analytics.UserBehaviorTracker;
import app.config.state.AppState;
import com.soltenor.zaya.common.user.UserManager;
import app.socket.ServiceLocator;
import com.dynamicload.framework.app.AppContextHolder;

import io.rong.imkit.custommessage.LiveMessage;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.HashMap;

@ProviderTag(messageContent = LiveMessage.class, showPortrait = true, centerInHorizontal = false)
public class LiveMessageItemProvider extends IContainerItemProvider.MessageProvider<LiveMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {

        // The holder stored as the tag is what bindView casts back, so bound views must come from
        // this method.
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_message, null);
        ViewHolder holder = new ViewHolder();
        holder.message = view.findViewById(R.id.textView);
        holder.rootView = view.findViewById(R.id.rootView);
        holder.ivLiveCamera = view.findViewById(R.id.ivLiveCamera);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, LiveMessage content, final UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        Context context = v.getContext();
        Resources resources = context.getResources();
        // Only the bubble background differs by direction. Text colour, link colour and camera
        // icon are the same in both branches.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.rootView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.message.setTextColor(resources.getColor(R.color.color_17191F));
            holder.message.setLinkTextColor(resources.getColor(R.color.color_17191F));
            holder.ivLiveCamera.setImageResource(R.drawable.vivashow_live_camera_me);
        } else {
            holder.rootView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.message.setTextColor(resources.getColor(R.color.color_17191F));
            holder.message.setLinkTextColor(resources.getColor(R.color.color_17191F));
            holder.ivLiveCamera.setImageResource(R.drawable.vivashow_live_camera_me);
        }
        // Tap handling sits on the text view, not in onItemClick, which is empty. The handler is
        // replaced on each bind, so it always carries the current UIMessage.
        setClick(data,holder);
        holder.message.setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(LiveMessage data) {
        return new SpannableString("[Call]");
    }

    @Override
    public void onItemClick(View view, int position, LiveMessage content, UIMessage message) {

    }

    private void setClick(final UIMessage data, ViewHolder viewHolder) {
        viewHolder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUserBehavior(data);
                // VIP status decides which Agora service entry point runs. Both receive the
                // current activity, the target id and the same source string.
                if (UserManager.isVip()){
                    ServiceLocator.getService(IArgoraService.class)
                            .CheckBeforeLianMai(ActivityStack.getInstance().getCurrentActivity(), data.getTargetId(), "FromMySelfCall",null);
                }else {
                    ServiceLocator.getService(IArgoraService.class)
                            .goLiveActivity(ActivityStack.getInstance().getCurrentActivity(), data.getTargetId(), "FromMySelfCall");
                }
                HashMap<String, String> kv = new HashMap<>();
                kv.put("from", "fromIMActivity");
                kv.put("ohterVsId", data.getTargetId());
                // The entry source is written to the static AppState field after the service call
                // returns.
                AppState.liveEntrySource = "fromIMActivity";
            }
        });
    }

    /**
     * Sends the video call tracking event. anchorname is included only when user info is present.
     */
    private void sendUserBehavior(UIMessage message) {
        HashMap<String, String> map = new HashMap<>();
        map.put("anchor_id", message.getTargetId());
        if (message.getUserInfo() != null) {
            map.put("anchorname", message.getUserInfo().getName());
        }
        UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_IM_videocall_click", map);
    }


    /**
     * As a non-static inner class, each instance holds a reference to its LiveMessageItemProvider.
     */
    public class ViewHolder {
        public TextView message;
        public View rootView;
        public ImageView ivLiveCamera;
    }
}
