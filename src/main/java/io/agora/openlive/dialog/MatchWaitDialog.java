/*
 * Shows a non-cancelable waiting dialog with a thumbnail loaded from the given URL, the given
 * nickname, and a progress bar driven by a Handler that adds one step every 20 ms. show fades the
 * content in and starts the progress; when the bar reaches 100 the handler calls dismiss, which
 * cancels pending ticks and fades out over 200 ms before the window is removed. The Handler is
 * created without an explicit Looper, so it uses the constructing thread's Looper, and the dialog
 * must be built on a thread that has one, such as the main thread.
 */
package io.agora.openlive.dialog;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltenor.zaya.common.widget.RoundnessProgressBar;

import app.ui.media.ImageLoader;
import app.util.CommonUtils;

import com.ludo.gameplay.R;

public class MatchWaitDialog extends Dialog implements View.OnClickListener {
    public View mContentView;
    private boolean isDismissing;
    private RoundnessProgressBar mRoundProgressBar;
    private static final int MSG_PROGRESS_UPDATE = 0x110;
    private String url;
    public ImageView mIvHead;
    public TextView mTvNickName;
    String nickName ;

    public MatchWaitDialog(@NonNull Context context, String url, String  nickName) {
        super(context);
        // Both values are stored before init, which reads them to fill the avatar and the name.
        this.url = url; this.nickName = nickName;
        init();
    }

    private void init() {
        mContentView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_matchwait, null, false);
        setContentView(mContentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);


        mRoundProgressBar = (RoundnessProgressBar)mContentView.findViewById(R.id.progress);
        mIvHead = (ImageView)mContentView.findViewById(R.id.iv_head);
        mTvNickName = (TextView)mContentView.findViewById(R.id.tv_nickname);

        ImageLoader.loadUrlThumbnail(mIvHead, url);
        mTvNickName.setText(nickName);
    }

    @Override
    public void dismiss() {
        dismiss(null);
    }

    @Override
    public void onClick(View view) {

    }

    public interface OnPositiveClickListener {
        void onClick();
    }

    public interface OnNegativeClickListener {
        void onClick();
    }

    @Override
    public void show() {
        Activity host = CommonUtils.findActivity(getContext());
        if (isShowing() || (host != null && host.isFinishing())) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && host != null && host.isDestroyed()) {
            return;
        }
        super.show();

        ScaleAnimation animation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(200);
        mContentView.startAnimation(alphaAnimation);

        startProgress();

    }

    // Advances the progress bar by one step every 20 ms and dismisses the dialog at 100.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PROGRESS_UPDATE) {
                // Each tick reads the current value and writes it plus one; starting from 0, the
                // bar needs 100 ticks to reach 100, about 99 × 20 ms ≈ 2 s after show, since the
                // first tick is sent with no delay.
                int progress = mRoundProgressBar.getProgress();


                mRoundProgressBar.setProgress(progress);
                mRoundProgressBar.setProgress(progress+1);
                // A tick reschedules itself only while the bar is below 100, so one startProgress
                // call keeps a single message pending at a time.
                if (mRoundProgressBar.getProgress() < 100) {
                    mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_UPDATE, 20);
                } else {
                    // The plain dismiss goes through the animated path, which also removes any
                    // pending tick.
                    dismiss();
                }
            }
        }
    };
    /**
     * Resets the bar to 0 and sends the first tick at once; show calls this after the window is
     * added.
     */
    public void startProgress() {

        mRoundProgressBar.setVisibility(View.VISIBLE);
        mRoundProgressBar.setProgress(0);
        mHandler.sendEmptyMessage(MSG_PROGRESS_UPDATE);
    }

    public void dismiss(final Runnable action) {
        if (isDismissing) {
            return;
        }

        if (!isShowing()) {
            // Pending ticks are dropped on both paths, so the loop stops once closing begins.
            mHandler.removeMessages(MSG_PROGRESS_UPDATE);
            MatchWaitDialog.super.dismiss();
            if (action != null) {
                action.run();
            }
            return;
        }

        isDismissing = true;
        mHandler.removeMessages(MSG_PROGRESS_UPDATE);

        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        mContentView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDismissing = false;
                // Calls Dialog.dismiss directly so the window goes without re-entering this
                // method.
                MatchWaitDialog.super.dismiss();
                if (action != null) {
                    action.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
