package io.rong.imkit.rongim;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ludo.gameplay.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.datanotify.MessageObserver;
import io.rong.imkit.datanotify.MessageObserverService;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's own conversation list: the private conversations of the store, newest first, reloaded
 * on resume and whenever a message is received, sent or inserted. A row tap opens the chat.
 */
public class NewConversationListFragment extends Fragment
        implements AdapterView.OnItemClickListener, ConversationListAdapter.OnPortraitItemClick {

    private ConversationListAdapter mListAdapter;
    private ListView mListView;
    private View mEmptyView;

    private final MessageObserver mMessageObserver = new MessageObserver() {
        @Override
        public void onMessage(Message message) {
            if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                loadConversations();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversationlist, container, false);
        mListView = (ListView) view.findViewById(R.id.rc_list);
        mEmptyView = view.findViewById(R.id.rc_conversation_list_empty_layout);
        mListAdapter = onResolveAdapter(getActivity());
        mListAdapter.setOnPortraitItemClick(this);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(this);
        MessageObserverService.addObserver(mMessageObserver);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadConversations();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageObserverService.removeObserver(mMessageObserver);
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    /**
     * Rebuilds the rows from the store. Extras the app set on a row (its server state) are kept for
     * the same target until the app sets them again.
     */
    public void loadConversations() {
        if (mListAdapter == null || getActivity() == null) {
            return;
        }
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (mListAdapter == null || getActivity() == null) {
                    return;
                }
                Map<String, String> extras = new HashMap<>();
                for (int i = 0; i < mListAdapter.getCount(); i++) {
                    UIConversation old = mListAdapter.getItem(i);
                    if (old != null && old.getExtra() != null) {
                        extras.put(old.getConversationTargetId(), old.getExtra());
                    }
                }
                List<UIConversation> rows = new ArrayList<>();
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        UIConversation row = UIConversation.obtain(getActivity(), conversation, false);
                        row.setExtra(extras.get(row.getConversationTargetId()));
                        rows.add(row);
                    }
                }
                mListAdapter.clear();
                mListAdapter.addCollection(rows);
                mListAdapter.notifyDataSetChanged();
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(mListAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation data = mListAdapter.getItem(position - mListView.getHeaderViewsCount());
        if (data == null) {
            return;
        }
        RongContext context = RongContext.getInstance();
        RongIM.ConversationListBehaviorListener listener = context == null ? null : context.getConversationListBehaviorListener();
        if (listener != null && listener.onConversationClick(getActivity(), view, data)) {
            return;
        }
        openConversation(data);
    }

    @Override
    public void onPortraitItemClick(View portraitView, UIConversation data) {
        RongContext context = RongContext.getInstance();
        RongIM.ConversationListBehaviorListener listener = context == null ? null : context.getConversationListBehaviorListener();
        if (listener != null && listener.onConversationPortraitClick(getActivity(), data.getConversationType(),
                data.getConversationTargetId())) {
            return;
        }
        openConversation(data);
    }

    @Override
    public boolean onPortraitItemLongClick(View portraitView, UIConversation data) {
        RongContext context = RongContext.getInstance();
        RongIM.ConversationListBehaviorListener listener = context == null ? null : context.getConversationListBehaviorListener();
        return listener != null && listener.onConversationPortraitLongClick(getActivity(), data.getConversationType(),
                data.getConversationTargetId());
    }

    private void openConversation(UIConversation data) {
        if (getActivity() == null || TextUtils.isEmpty(data.getConversationTargetId())) {
            return;
        }
        RongIM.getInstance().startConversation(getActivity(), data.getConversationType(),
                data.getConversationTargetId(), data.getUIConversationTitle());
    }
}
