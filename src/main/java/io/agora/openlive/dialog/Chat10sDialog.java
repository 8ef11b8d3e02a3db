/*
 * Shows a non-cancelable dialog that runs two timers on one Handler: a progress bar that gains one
 * step every 100 ms, and a text countdown that closes the dialog when it reaches zero. init
 * inflates the layout, wires the charge and close buttons and starts both timers, so the timers
 * begin at construction, not at show(). The charge button dismisses this dialog and opens a
 * ChatPayDialog with the same image URL. Show and dismiss both animate with a 200 ms scale and
 * fade, and dismiss(Runnable) clears every pending timer message before anything else.
 */
package io.agora.openlive.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.soltenor.zaya.common.widget.RoundnessProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;

import app.ui.media.ImageLoader;
import app.util.ClickUtils;
import app.util.CommonUtils;

import com.ludo.gameplay.R;

public class Chat10sDialog extends Dialog implements View.OnClickListener
{
	private View mDialogView;
	private View mContentView;
	private boolean isDismissing;
	private OnPositiveClickListener mOnPositiveClickListener;
	private OnNegativeClickListener mOnNegativeClickListener;

	private static final int MSG_PROGRESS_UPDATE = 0x110;
	private static final int MSG_PROGress_1s = 0x120;
	private String headImg;
	public RoundnessProgressBar mProgressBarMatch;
	public TextView  mTvCountDownTime;
	/**
	 * Seconds left. Each one-second message subtracts one before writing the text.
	 */
	private int time = 10;
	/**
	 * Built with no Looper, so the Handler runs on the looper of the thread that constructs the
	 * dialog. Both timers post to it, which lets one removeCallbacksAndMessages call stop them
	 * together.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case MSG_PROGRESS_UPDATE:
				// Adds one percent per tick. From 0 it takes 100 ticks of 100 ms, about 10 s, to
				// reach 100, and after that no further tick is posted.
				int progress = mProgressBarMatch.getProgress();
				mProgressBarMatch.setProgress(progress);
				mProgressBarMatch.setProgress(progress + 1);
				if (mProgressBarMatch.getProgress() < 100)
				{
					mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_UPDATE, 100);
				}
				break;
			case MSG_PROGress_1s:
				// The first message is sent with no delay, so the text reads 9s at once. After
				// nine more one-second steps, time hits 0, the text shows 0s and the dialog
				// dismisses.
				time = time-1;
				mTvCountDownTime.setText(time+"s");
				if (time>0)
				{
					mHandler.sendEmptyMessageDelayed(MSG_PROGress_1s, 1000);

				}else
					dismiss();
				break;
			}
		}
	};

	public Chat10sDialog(@NonNull Context context , String headImg)
	{
		super(context);
		this.headImg = headImg;
		init();
	}

	/**
	 * Skips init, so this constructor sets up no layout, no views and no timers.
	 */
	public Chat10sDialog(@NonNull Context context , boolean cancelable ,@Nullable OnCancelListener cancelListener)
	{
		super(context , cancelable , cancelListener);
	}

	private void init()
	{
		mContentView = LayoutInflater.from(getContext())
				.inflate( R.layout.dialog_chatmygirl_remain10s , null , false);
		setContentView(mContentView);

		getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
		// The back key and outside touches do not close it; only the two buttons or the countdown
		// do.
		setCancelable(false);

		mDialogView = mContentView.findViewById( R.id.ll_dialog);
		findViewById( R.id.iv_go_charge).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The 200 ms fade-out runs while the payment dialog is built and shown straight
				// away, not after the fade.
				dismiss();
				// headImg is not displayed by this dialog's own layout; it is only handed on here.
				new ChatPayDialog(getContext() , headImg).show();
			}
		});

		findViewById( R.id.iv_close).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		mProgressBarMatch = (RoundnessProgressBar) mContentView.findViewById(R.id.rounProgressBar);
		mTvCountDownTime = (TextView) mContentView.findViewById(R.id.tv_time);
		// The timers start during construction, so the countdown runs even before show() is
		// called.
		startProgress();
		SimpleDraweeView imageHwad = (SimpleDraweeView) findViewById(R.id.iv_hand);
		ImageLoader.loadResourceUri( R.drawable.loading_text , imageHwad);
	}

	private void startProgress()
	{
//匹配进度条的运行
		mProgressBarMatch.setVisibility(View.VISIBLE);
		mProgressBarMatch.setProgress(0);
		mHandler.sendEmptyMessage(MSG_PROGRESS_UPDATE);
        mHandler.sendEmptyMessage(MSG_PROGress_1s);
	}

	public void dismiss()
	{
		// Plain dismiss takes the animated path with no follow-up action.
		dismiss(null);
	}

	@Override
	public void onClick(View v)
	{
		if (ClickUtils.isFastClick())
		{
		}
	}

	public void setOnNegativeClickListener(OnNegativeClickListener listener)
	{
		mOnNegativeClickListener = listener;
	}

	public void setOnPositiveClickListener(OnPositiveClickListener listener)
	{
		mOnPositiveClickListener = listener;
	}

	@Override
	public void show()
	{
		try
		{
			Activity host = CommonUtils.findActivity(getContext());
			// Skips showing when the dialog is already visible or the host Activity is finishing.
			// A null host passes both checks.
			if (isShowing() || (host != null && host.isFinishing()))
			{
				return;
			}
			// Activity.isDestroyed exists only from API 17, hence the version guard.
			if (Build.VERSION.SDK_INT >= 17 && host != null && host.isDestroyed())
			{
				return;
			}
			super.show();
			// After the window appears, the box grows from 80% to full size around its centre
			// while the content fades in, both over 200 ms.
			ScaleAnimation animation = new ScaleAnimation(0.8F , 1.0F , 0.8F , 1.0F , Animation.RELATIVE_TO_SELF , 0.5F ,
					Animation.RELATIVE_TO_SELF , 0.5F);
			animation.setDuration(200);
			mDialogView.startAnimation(animation);
			AlphaAnimation alphaAnimation = new AlphaAnimation( 0.0F , 1.0F);
			alphaAnimation.setDuration(200);
			mContentView.startAnimation(alphaAnimation);
		} catch (Exception e)
		{
		}
	}

	public void dismiss(final Runnable runnable)
	{
		// This runs before the isDismissing check, so even a repeated call stops both timers.
		mHandler.removeCallbacksAndMessages(null);
		if (isDismissing)
		{
			return;
		}
		if (!isShowing())
		{
			// Not visible: close at once without animation and run the callback synchronously.
			Chat10sDialog.super.dismiss();
			if (runnable != null)
			{
				runnable.run();
			}
			return;
		}

		// The flag blocks repeat animations; the window of a showing dialog only closes after the
		// 200 ms fade ends.
		isDismissing = true;
		ScaleAnimation animation = new ScaleAnimation(1.0F , 0.8F , 1.0F , 0.8F , Animation.RELATIVE_TO_SELF , 0.5F ,
				Animation.RELATIVE_TO_SELF , 0.5F);
		animation.setDuration(200);
		mDialogView.startAnimation(animation);

		AlphaAnimation alphaAnimation = new AlphaAnimation( 1.0F , 0.0F);
		alphaAnimation.setDuration(200);
		mContentView.startAnimation(alphaAnimation);

		alphaAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Resetting the flag lets a later dismiss animate again. The callback runs only
				// after the window has closed.
				isDismissing = false;
				Chat10sDialog.super.dismiss();
				if (runnable != null)
				{
					runnable.run();
				}
			}
		});
	}

	public interface OnPositiveClickListener
	{
		void onClick();
	}

	public interface OnNegativeClickListener
	{
		void onClick();
	}
}
