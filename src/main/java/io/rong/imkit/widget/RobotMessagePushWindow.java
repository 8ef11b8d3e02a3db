package io.rong.imkit.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ludo.gameplay.R;

import app.ui.media.ImageLoader;
import lib.app.core.common.ActivityStack;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * The in-app banner for a message that arrives outside the chat screen: the sender's picture, name
 * and the message summary at the top of the current screen. A tap opens the chat with the sender; it
 * hides by itself after a few seconds, and a newer message replaces it.
 */
public class RobotMessagePushWindow {
    private static final long SHOW_MILLIS = 4000L;
    private static final RobotMessagePushWindow INSTANCE = new RobotMessagePushWindow();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mView;

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public static RobotMessagePushWindow getInstance() {
        return INSTANCE;
    }

    public void showPushWindow(final UserInfo userInfo, String content) {
        final Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || userInfo == null) {
            return;
        }
        dismiss();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View view = LayoutInflater.from(activity).inflate(R.layout.im_push_window, decor, false);
        ImageLoader.loadAvatarUri((ImageView) view.findViewById(R.id.iv_push_head), userInfo.getPortraitUri());
        ((TextView) view.findViewById(R.id.tv_push_name)).setText(userInfo.getName());
        ((TextView) view.findViewById(R.id.tv_push_content)).setText(content);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                RongIM.getInstance().startConversation(activity, Conversation.ConversationType.PRIVATE,
                        userInfo.getUserId(), userInfo.getName());
            }
        });
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mView = view;
        mHandler.postDelayed(mHide, SHOW_MILLIS);
    }

    public void dismiss() {
        mHandler.removeCallbacks(mHide);
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
    }
}
