/*
 * Renders a welcome system message with a built-in question list. A vertical RecyclerView in each
 * row shows four question strings. Tapping a question inserts its text with the flag true, then
 * inserts either the matching reply with the flag false or, for the fourth question, a feedback
 * message, all under one fixed target id. initData fills the question and reply lists once from
 * the application context. A single adapter field, shared by every inflated row, reads those
 * lists. The bubble colours follow the message direction, and the text is always the welcome
 * string.
 */
package io.rong.imkit.provider;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ludo.gameplay.R;

import com.soltenor.service.rongim.IRongIMService;

import app.socket.ServiceLocator;
import com.dynamicload.framework.app.AppContextHolder;

import io.rong.imkit.custommessage.SystemMessage;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

@ProviderTag(messageContent = SystemMessage.class, showPortrait = true, centerInHorizontal = false)
public class SystemMessageItemProvider extends IContainerItemProvider.MessageProvider<SystemMessage> {

    /**
     * Makes initData run its body once per provider instance, even though newView calls it for
     * every inflated row.
     */
    public boolean hadInitData = false;
    /**
     * Questions and replies match by index for positions 0 to 2. The reply list has only three
     * entries, so position 3 must take the feedback branch in setClick.
     */
    private List<String> mList = new ArrayList<>();
    private List<String> mResponseList = new ArrayList<>();

    private void initData() {
        if (hadInitData) {
            return;
        }
        mList.add(AppContextHolder.getContext().getString(R.string.str_how_to_be));
        mList.add(AppContextHolder.getContext().getString(R.string.str_cancel_subscription));
        mList.add(AppContextHolder.getContext().getString(R.string.str_why_am_i));
        mList.add(AppContextHolder.getContext().getString(R.string.str_report_camplaints));
        mResponseList.add(AppContextHolder.getContext().getString(R.string.str_click_profile));
        mResponseList.add(AppContextHolder.getContext().getString(R.string.str_you_can_unsubscribe));
        // The third reply joins seven strings with newlines into one message.
        mResponseList.add(AppContextHolder.getContext().getString(R.string.str_you_can_check) + "\n" +
                AppContextHolder.getContext().getString(R.string.str_response_a) + "\n" +
                AppContextHolder.getContext().getString(R.string.str_response_b) + "\n" +
                AppContextHolder.getContext().getString(R.string.str_response_c) + "\n" +
                AppContextHolder.getContext().getString(R.string.str_response_d) + "\n" +
                AppContextHolder.getContext().getString(R.string.str_response_e) + "\n" +
                AppContextHolder.getContext().getString(R.string.str_response_f));
        hadInitData = true;
    }

    @Override
    public View newView(Context context, ViewGroup group) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_system_message, null);
        ViewHolder holder = new ViewHolder();
        holder.message = view.findViewById(R.id.textView);
        holder.rootView = view.findViewById(R.id.rootView);
        holder.recyclerView = view.findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        // Must run before setAdapter so that getItemCount already sees the four questions. After
        // the first call it returns at once.
        initData();
        // The same adapter instance is attached to the RecyclerView of every row this provider
        // inflates.
        holder.recyclerView.setAdapter(adapter);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, SystemMessage content, final UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        Context context = v.getContext();
        Resources resources = context.getResources();
        // Outgoing bubbles use white text and links. Incoming bubbles use black text with blue
        // links.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.rootView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.message.setTextColor(resources.getColor(R.color.white));
            holder.message.setLinkTextColor(resources.getColor(R.color.white));
        } else {
            holder.rootView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.message.setTextColor(resources.getColor(R.color.black));
            holder.message.setLinkTextColor(resources.getColor(R.color.color_3876C8));
        }
        // The text always comes from one string resource, whatever the SystemMessage content
        // holds.
        holder.message.setText(AppContextHolder.getContext().getString(R.string.str_team_welcome));
    }

    @Override
    public Spannable getContentSummary(SystemMessage data) {
        return new SpannableString("[Welcome]");
    }

    @Override
    public void onItemClick(View view, int position, SystemMessage content, UIMessage message) {

    }

    public class ViewHolder {
        public TextView message;
        public View rootView;
        public RecyclerView recyclerView;
    }

    /**
     * Caches the question label and the divider line for one row of the question list.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public View line;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            line = itemView.findViewById(R.id.line);
        }
    }

    /**
     * Created with the provider. Its methods read mList when they run, so the rows reflect
     * whatever initData has filled by then.
     */
    public RecyclerView.Adapter adapter = new RecyclerView.Adapter<MyViewHolder>() {
        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.textView.setText(mList.get(position));
            // The divider is hidden only under the last question. With four questions, position 3
            // hides it and positions 0 to 2 show it.
            if (position == mList.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            // The listener is reattached on each bind, so it captures the position this row
            // currently shows.
            setClick(holder.textView, position);
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_system_message_question, null);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }
    };

    private void setClick(View view, final int positon) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The question is inserted before the reply or feedback message. "999999999" is
                // the fixed target id for every insert made here.
                ServiceLocator.getService(IRongIMService.class).insertTextMessage(true, "999999999", mList.get(positon));
                // mResponseList holds three entries, so index 3 inserts a feedback message instead
                // of looking up a reply.
                if (positon == 3) {
                    ServiceLocator.getService(IRongIMService.class).insertFeedBackMessage("999999999");
                } else {

                    ServiceLocator.getService(IRongIMService.class).insertTextMessage(false, "999999999", mResponseList.get(positon));
                }
            }
        });
    }
}
