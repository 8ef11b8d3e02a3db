/*
 * Keeps a shared state cache for the conversation list in step with the server, and prunes the
 * list by it. batchQueryRoleAndStateInfo collects eligible target ids from the adapter. Non-VIP
 * users only get "0" for each id; VIP users have the ids sent in pages of up to 20 to requestHttp.
 * Each response writes AppState.cache, stores the matching bean as JSON in the conversation's
 * extra, removes conversations whose cached state is "3", and refreshes the list. The query runs
 * on resume, 500 ms after the adapter is resolved, and on two EventBus keys; a third key updates
 * one id directly.
 */
package io.rong.imkit.rongim;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.soltenor.service.data.EventBusBaseData;
import com.google.gson.Gson;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.config.state.AppState;
import com.soltenor.zaya.common.user.UserManager;
import app.analytics.UserBehaviorTracker;
import app.ui.media.Logger;
import com.dynamicload.framework.app.AppContextHolder;

import io.rong.imkit.RongIM;
import io.rong.imkit.api.IMKitNetworkProxy;
import io.rong.imkit.bean.BatchQueryRoleAndStateInfoAo;
import io.rong.imkit.bean.BatchQueryRoleAndStateInfoBean;
import io.rong.imkit.helper.IMDataHelper;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyConversationListFragment extends NewConversationListFragment {
    /**
     * Created on the first onResolveAdapter call or replaced through setAdapter; while it is null
     * the batch query returns at once.
     */
    private MyConversationListAdapter mAdapter;


    /**
     * Bound to the main looper, so the query posted from onResolveAdapter runs on the UI thread
     * where the adapter is read and changed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    private void batchQueryRoleAndStateInfo() {
        if (mAdapter == null) {
            return;
        }
        List<String> list = new ArrayList<>();
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            UIConversation item = (UIConversation) mAdapter.getItem(i);
            String conversationTargetId = item.getConversationTargetId();
            // empty ids and the reserved id "999999999" are skipped
            if (!TextUtils.isEmpty(conversationTargetId) && !"null".equals(conversationTargetId)
                    && !TextUtils.equals(conversationTargetId, "999999999")) {
                try {
                    list.add(conversationTargetId);
                    // For a non-VIP user, every eligible conversation gets state "0" in the
                    // cache and the method returns after this loop without any request.
                    if (!UserManager.isVip()) {
                        AppState.cache.put(conversationTargetId, "0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!UserManager.isVip()) {
            mAdapter.notifyDataSetChanged();
            return;//不是vip就不需要查询
        }
        // For VIP users the list is rebuilt with the same filter, including skipping the text
        // "null", but without cache writes.
        list.clear();
        for (int i = 0; i < count; i++) {
            UIConversation item = (UIConversation) mAdapter.getItem(i);
            String conversationTargetId = item.getConversationTargetId();
            if (!TextUtils.isEmpty(conversationTargetId) && !"null".equals(conversationTargetId)
                    && !TextUtils.equals(conversationTargetId, "999999999")) {
                try {
                    list.add(conversationTargetId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Splits the ids into subList pages of 20. For 45 ids totalPage is 2, giving [0,20),
        // [20,40) and [40,45); for exactly 40 the last page is subList(40,40), which is empty and
        // is dropped by requestHttp's size check. Fewer than 20 ids go in one request.
        int pageSize = 20;
        if (list.size() / pageSize > 0) {
            int totalPage = list.size() / pageSize;
            List<List<String>> res = new ArrayList<>();
            for (int i = 0; i <= totalPage; i++) {
                if (i != totalPage) {
                    res.add(list.subList(i * pageSize + 0, (i + 1) * pageSize));
                } else {
                    res.add(list.subList(i * pageSize + 0, list.size()));
                }
            }
            for (int i = 0; i < res.size(); i++) {
                List<String> strings = res.get(i);
                requestHttp(strings);
            }

        } else {
            requestHttp(list);
        }
    }

    /**
     * Each page gets its own request and callback, and every callback updates the cache, prunes
     * and refreshes the list on its own.
     */
    private void requestHttp(List<String> list) {
        if (list.size() > 0) {
            BatchQueryRoleAndStateInfoAo batchQueryRoleAndStateInfoAo = new BatchQueryRoleAndStateInfoAo();
            batchQueryRoleAndStateInfoAo.time = String.valueOf(0);
            // The request carries the logged-in user's id from the stored registration data and a
            // fixed time of "0".
            batchQueryRoleAndStateInfoAo.userId = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.userId;
            // Joins the ids with commas and no trailing separator: ["a","b","c"] becomes "a,b,c".
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    stringBuffer.append(list.get(i));
                } else {
                    stringBuffer.append(list.get(i));
                    stringBuffer.append(",");
                }
            }
            batchQueryRoleAndStateInfoAo.ids = stringBuffer.toString();
            IMKitNetworkProxy.batchQueryRoleAndStateInfo(batchQueryRoleAndStateInfoAo, new RetrofitCallback<List<BatchQueryRoleAndStateInfoBean>>() {
                @Override
                public void onSuccess(List<BatchQueryRoleAndStateInfoBean> batchQueryRoleAndStateInfoBeans) {
                    // The response can arrive after the hosting activity has gone; then neither
                    // the cache nor the adapter is touched.
                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                        return;
                    }
                    // The cache is filled first because the pruning pass below reads states from
                    // it, not from the response.
                    for (BatchQueryRoleAndStateInfoBean batchQueryRoleAndStateInfoBean : batchQueryRoleAndStateInfoBeans) {
                        AppState.cache.put(batchQueryRoleAndStateInfoBean.id, batchQueryRoleAndStateInfoBean.state);
                    }
                    int count = mAdapter.getCount();
                    for (int i = 0; i < count; i++) {
                        UIConversation conversation = (UIConversation) mAdapter.getItem(i);
                        String conversationTargetId = conversation.getConversationTargetId();
                        if (!TextUtils.isEmpty(conversationTargetId) && !"null".equals(conversationTargetId)
                                && !TextUtils.equals(conversationTargetId, "999999999")) {


                            // Scans the response from its end, so if an id appears more than once,
                            // the last bean with that id becomes the conversation's extra JSON.
                            for (int j = batchQueryRoleAndStateInfoBeans.size() - 1; j >= 0; j--)
                                if (TextUtils.equals(conversationTargetId, batchQueryRoleAndStateInfoBeans.get(j).id)) {
                                    conversation.setExtra(new Gson().toJson(batchQueryRoleAndStateInfoBeans.get(j)));
                                    break;
                                }
                        }
                    }

                    // Walks the adapter backwards so removing an item does not shift the positions
                    // still to be visited.
                    for (int i = mAdapter.getCount() - 1; i >= 0; i--) {
                        UIConversation item = (UIConversation) mAdapter.getItem(i);
                        String conversationTargetId = item.getConversationTargetId();
                        if (!TextUtils.isEmpty(conversationTargetId) && !"null".equals(conversationTargetId)
                                && !TextUtils.equals(conversationTargetId, "999999999")) {


                            try {
                                // The state comes from the shared cache, so a conversation outside
                                // this page is also removed when an earlier response or a status
                                // event left "3" for its id.
                                if (TextUtils.equals(AppState.cache.get(conversationTargetId), "3")) {
                                    // Deleted in RongIM with no callback and dropped from the
                                    // adapter's backing list; an exception is only printed and the
                                    // loop goes on.
                                    RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, conversationTargetId, null);
                                    mAdapter.getList().remove(item);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Delivered on the main thread. For anchorStatusUpdate the map's "id" value is the cache key
     * and "status" the new state; the two other handled keys re-run the whole batch query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusData(EventBusBaseData eventBusBaseData) {
        if (eventBusBaseData.KEY.equals(EventBusBaseData.anchorStatusUpdate)) {
            HashMap<String, String> maps = eventBusBaseData.map;
            String userId = maps.get("userId");
            String state = maps.get("status");
            String robotId = maps.get("id");

            String stateF = state;
            // Non-VIP users always get "0", the same value the batch query writes for them.
            if (!UserManager.isVip()) {
                stateF = "0";
            }


            AppState.cache.put(robotId, stateF);
            // The list is redrawn only when the id is present in IMDataHelper.imListHashMap.
            if (IMDataHelper.imListHashMap.containsKey(robotId)) {
                mAdapter.notifyDataSetChanged();
            }


        } else if (eventBusBaseData.KEY.equals(EventBusBaseData.RobotStateUpDate)) {
            batchQueryRoleAndStateInfo();
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.RongIMListRefresh)) {
            batchQueryRoleAndStateInfo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fragment's view can be created more than once per instance, so the check keeps
        // EventBus from throwing on a second register; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Logs a message-click event with the target id and, when the message carries user info, its
     * name; a null item skips both tracking and the parent's handling.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation uiConversation = mAdapter.getItem(position);
        if (uiConversation == null) {
            return;
        }
        HashMap<String, String> of = new HashMap<>();
        of.put("anchorid", uiConversation.getConversationTargetId());
        if (uiConversation.getMessageContent() != null && uiConversation.getMessageContent().getUserInfo() != null) {
            of.put("anchorname", uiConversation.getMessageContent().getUserInfo().getName());
        }
        UserBehaviorTracker.getInstance().trackEvent(getActivity(), "Zaya_im_message_click", of);
        MessageContent messageContent = uiConversation.getMessageContent();
        if (messageContent == null) {
            super.onItemClick(parent, view, position, id);
            return;
        }
        messageContent.getUserInfo();
        super.onItemClick(parent, view, position, id);
    }

    /**
     * Same tracking as an item click, then the parent's portrait handling, followed by a warning
     * log when the message content is present.
     */
    @Override
    public void onPortraitItemClick(View portraitView, UIConversation data) {
        MessageContent messageContent = data.getMessageContent();

        HashMap<String, String> of = new HashMap<>();
        of.put("anchorid", data.getConversationTargetId());
        if (messageContent != null && messageContent.getUserInfo() != null) {
            of.put("anchorname", messageContent.getUserInfo().getName());
        }
        UserBehaviorTracker.getInstance().trackEvent(getActivity(), "Zaya_im_message_click", of);

        if (messageContent == null) {
            super.onPortraitItemClick(portraitView, data);
            return;
        }

        messageContent.getUserInfo();

        super.onPortraitItemClick(portraitView, data);
        Logger.logWarning("hadClickRongItemSize", "啦啦啦啦  " + data.getConversationTargetId());
    }

    /**
     * Reuses an existing adapter. Every call also posts another batch query 500 ms later, so each
     * resolution schedules one more query.
     */
    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        if (mAdapter == null) {
            mAdapter = new MyConversationListAdapter(context);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                batchQueryRoleAndStateInfo();
            }
        }, 500);
        return mAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        batchQueryRoleAndStateInfo();
    }

    /**
     * Setting the adapter before onResolveAdapter runs makes that method return this one instead
     * of creating a new one.
     */
    public void setAdapter(MyConversationListAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }
}
