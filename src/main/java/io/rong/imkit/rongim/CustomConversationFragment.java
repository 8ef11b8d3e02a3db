package io.rong.imkit.rongim;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ludo.gameplay.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.datanotify.MessageObserver;
import io.rong.imkit.datanotify.MessageObserverService;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.CustomServiceConfig;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * The app's own chat screen: the history of one conversation (older pages load when scrolled to
 * the top), the messages that arrive, are sent or are inserted while it is open, a text input and a
 * hold-to-talk voice input. The conversation is given as rong://{package}/conversation/{type}?targetId=.
 */
public class CustomConversationFragment extends Fragment implements AutoRefreshListView.OnRefreshListener {
    private static final int HISTORY_PAGE = 20;
    private static final int REQUEST_RECORD_AUDIO = 0x52;

    private Uri mUri;
    private Uri mLoadedUri;
    private Conversation.ConversationType mType;
    private String mTarget;
    private MessageListAdapter mAdapter;
    private AutoRefreshListView mListView;
    private EditText mInput;
    private boolean mHasMoreHistory = true;
    private final Handler mBaseHandler = new Handler(Looper.getMainLooper());
    private Runnable mTipRunnable;

    private MediaRecorder mRecorder;
    private File mVoiceFile;
    private long mVoiceStart;

    /** Settings of a customer-service conversation; none for private chats. */
    protected CustomServiceConfig mCustomServiceConfig;
    /** A customer-service conversation starts with the robot answering. */
    protected boolean robotType = true;
    /** Messages that arrived while the list was not at its end. */
    protected int mNewMessageCount;

    private final MessageObserver mMessageObserver = new MessageObserver() {
        @Override
        public void onMessage(Message message) {
            if (mTarget == null || !mTarget.equals(message.getTargetId()) || mType != message.getConversationType()) {
                return;
            }
            if (isResumed() && message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                RongIM.getInstance().clearMessagesUnreadStatus(mType, mTarget, null);
            }
            onEventMainThread(message);
        }
    };

    public void setUri(Uri uri) {
        mUri = uri;
        if (mAdapter != null) {
            initFragment(uri);
        }
    }

    public Uri getUri() {
        return mUri;
    }

    public String getTargetId() {
        return mTarget;
    }

    public Conversation.ConversationType getConversationType() {
        return mType;
    }

    /** Until a uri is set, the conversation is the one the host activity was opened with (its intent's data). */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mUri == null && getActivity() != null && getActivity().getIntent() != null) {
            mUri = getActivity().getIntent().getData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversation, container, false);
        mListView = (AutoRefreshListView) view.findViewById(R.id.rc_list);
        mAdapter = onResolveAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setMode(AutoRefreshListView.Mode.START);
        mListView.setOnRefreshListener(this);
        mListView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView v, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    mNewMessageCount = 0;
                }
            }
        });

        mInput = (EditText) view.findViewById(R.id.rc_edit_text);
        view.findViewById(R.id.rc_send_toggle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mInput.getText().toString();
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                mInput.setText("");
                onSendToggleClick(v, text);
            }
        });
        view.findViewById(R.id.rc_audio_input_toggle).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onVoiceInputToggleTouch(v, event);
                return true;
            }
        });
        MessageObserverService.addObserver(mMessageObserver);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mUri != null) {
            initFragment(mUri);
        }
    }

    /** Reads the conversation from the uri and loads its newest messages (once per uri). */
    public void initFragment(Uri uri) {
        if (uri == null || uri.getLastPathSegment() == null) {
            return;
        }
        mType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        mTarget = uri.getQueryParameter("targetId");
        if (mAdapter == null || uri.equals(mLoadedUri) || TextUtils.isEmpty(mTarget)) {
            return;
        }
        mLoadedUri = uri;
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        mHasMoreHistory = true;
        loadHistory(-1, true);
        RongIM.getInstance().clearMessagesUnreadStatus(mType, mTarget, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTarget != null) {
            RongIM.getInstance().clearMessagesUnreadStatus(mType, mTarget, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageObserverService.removeObserver(mMessageObserver);
        mBaseHandler.removeCallbacksAndMessages(null);
        stopVoice(false);
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    @Override
    public void onRefreshFromStart() {
        if (!mHasMoreHistory || mAdapter == null || mAdapter.getCount() == 0) {
            mListView.onRefreshComplete(0, HISTORY_PAGE, false);
            return;
        }
        loadHistory(mAdapter.getItem(0).getMessageId(), false);
    }

    @Override
    public void onRefreshFromEnd() {
        mListView.onRefreshComplete(0, HISTORY_PAGE, false);
    }

    /** Puts the page of messages older than oldestId at the top of the list, oldest first. */
    private void loadHistory(int oldestId, final boolean scrollToEnd) {
        final Conversation.ConversationType type = mType;
        final String target = mTarget;
        RongIM.getInstance().getHistoryMessages(type, target, oldestId, HISTORY_PAGE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (mAdapter == null || type != mType || !TextUtils.equals(target, mTarget)) {
                            return;
                        }
                        int count = messages == null ? 0 : messages.size();
                        for (int i = 0; i < count; i++) {
                            mAdapter.add(UIMessage.obtain(messages.get(i)), 0);
                        }
                        mHasMoreHistory = count == HISTORY_PAGE;
                        mAdapter.notifyDataSetChanged();
                        mListView.setSelection(scrollToEnd ? mAdapter.getCount() - 1 : count);
                        mListView.onRefreshComplete(count, HISTORY_PAGE, false);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        mListView.onRefreshComplete(0, HISTORY_PAGE, false);
                    }
                });
    }

    /** Sends the typed text (with the @-mentions typed since the last send). */
    public void onSendToggleClick(View v, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(mTarget)) {
            return;
        }
        TextMessage content = TextMessage.obtain(text);
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            content.setMentionedInfo(mentionedInfo);
        }
        sendMessage(content);
    }

    /** Sends a message to this conversation; each status change reaches the open screens. */
    protected void sendMessage(MessageContent content) {
        RongIM.getInstance().sendMessage(Message.obtain(mTarget, mType, content), null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        MessageObserverService.notifyMessage(message);
                    }

                    @Override
                    public void onSuccess(Message message) {
                        MessageObserverService.notifyMessage(message);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        MessageObserverService.notifyMessage(message);
                    }
                });
    }

    /**
     * Hold to talk: recording starts on press and the voice message is sent on release when it
     * lasted a second or more; a cancelled touch drops it.
     */
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startVoice(v.getContext());
                break;
            case MotionEvent.ACTION_UP:
                stopVoice(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopVoice(false);
                break;
            default:
                break;
        }
    }

    private void startVoice(Context context) {
        if (mRecorder != null || TextUtils.isEmpty(mTarget)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23
                && context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }
        File file = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            file.delete();
            return;
        }
        mRecorder = recorder;
        mVoiceFile = file;
        mVoiceStart = SystemClock.elapsedRealtime();
    }

    private void stopVoice(boolean send) {
        MediaRecorder recorder = mRecorder;
        File file = mVoiceFile;
        if (recorder == null) {
            return;
        }
        mRecorder = null;
        mVoiceFile = null;
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            recorded = false;
        }
        recorder.release();
        int seconds = (int) ((SystemClock.elapsedRealtime() - mVoiceStart) / 1000);
        if (send && recorded && seconds >= 1) {
            sendMessage(VoiceMessage.obtain(Uri.fromFile(file), seconds));
        } else {
            file.delete();
        }
    }

    /** Shows a new or changed message of this conversation in time order. */
    public void onEventMainThread(Message msg) {
        if (mAdapter == null) {
            return;
        }
        boolean atEnd = mListView.getLastVisiblePosition() >= mAdapter.getCount() - 1;
        int position = msg.getMessageId() > 0 ? mAdapter.findPosition(msg.getMessageId()) : -1;
        if (position >= 0) {
            mAdapter.getItem(position).setMessage(msg);
        } else {
            mAdapter.add(UIMessage.obtain(msg), mAdapter.getPositionBySendTime(msg.getSentTime()));
            if (!atEnd && !isSelfSendMessage(msg)) {
                mNewMessageCount++;
            }
        }
        mAdapter.notifyDataSetChanged();
        if (atEnd || isSelfSendMessage(msg)) {
            mListView.setSelection(mAdapter.getCount() - 1);
        }
    }

    protected boolean isSelfSendMessage(Message msg) {
        if (msg.getMessageDirection() == Message.MessageDirection.SEND) {
            return true;
        }
        String self = RongIM.getInstance().getCurrentUserId();
        return self != null && self.equals(msg.getSenderUserId());
    }

    /**
     * Customer-service reminder: after interval ms without a new one, the user (event 0) or the
     * agent (event 1) tip word is put into the conversation as a notice. A new call restarts it.
     */
    protected void startTimer(final int event, int interval) {
        if (mTipRunnable != null) {
            mBaseHandler.removeCallbacks(mTipRunnable);
        }
        mTipRunnable = new Runnable() {
            @Override
            public void run() {
                CustomServiceConfig config = mCustomServiceConfig;
                String word = config == null ? null : event == 0 ? config.userTipWord : config.adminTipWord;
                if (TextUtils.isEmpty(word) || TextUtils.isEmpty(mTarget)) {
                    return;
                }
                RongIM.getInstance().insertIncomingMessage(mType, mTarget, mTarget, null,
                        InformationNotificationMessage.obtain(word), new RongIMClient.ResultCallback<Message>() {
                            @Override
                            public void onSuccess(Message message) {
                                MessageObserverService.notifyMessage(message);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
            }
        };
        mBaseHandler.postDelayed(mTipRunnable, interval);
    }

    public Handler getHandler() {
        return mBaseHandler;
    }

    protected View findViewById(View parent, int id) {
        return parent == null ? null : parent.findViewById(id);
    }

    /** The row view now showing the adapter item at this index, or null when it is off screen. */
    protected View getListViewChildAt(int adapterIndex) {
        int child = adapterIndex + mListView.getHeaderViewsCount() - mListView.getFirstVisiblePosition();
        return child < 0 || child >= mListView.getChildCount() ? null : mListView.getChildAt(child);
    }
}
