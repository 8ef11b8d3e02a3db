/*
 * Shows a non-cancelable dialog with a head image loaded from the URL given to the constructor,
 * plus a charge button and a close button. The charge button dismisses this dialog and opens a
 * ChatPayDialog with the same URL. Showing and dismissing both animate with a 200 ms scale and
 * fade, and isDismissing keeps a second dismiss from starting another animation while the first
 * one runs. Unlike Chat10sDialog, it runs no timers.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.ui.media.ImageLoader;
import app.util.ClickUtils;
import app.util.CommonUtils;

import com.ludo.gameplay.R;

public class ChatMyGirlDialog extends Dialog implements View.OnClickListener
{
	private View mDialogView;
	private View mContentView;
	private boolean isDismissing;
	private ChatMyGirlDialog.OnPositiveClickListener mOnPositiveClickListener;
	private ChatMyGirlDialog.OnNegativeClickListener mOnNegativeClickListener;
	private String headImage;

	public ChatMyGirlDialog(@NonNull Context context , String headImg)
	{
		super(context);
		this.headImage = headImg;
		init();
	}

	/**
	 * This constructor and the theme constructor below skip init, so no layout is inflated and
	 * mDialogView and mContentView stay null.
	 */
	public ChatMyGirlDialog(@NonNull Context context , boolean cancelable , @Nullable OnCancelListener cancelListener)
	{
		super(context , cancelable , cancelListener);
	}

	public ChatMyGirlDialog(@NonNull Context context , int themeResId)
	{
		super(context , themeResId);
	}

	private void init()
	{
		mContentView = LayoutInflater.from(getContext())
				.inflate( R.layout.dialog_chatmygirl , null , false);
		setContentView(mContentView);

		getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
		// The back key and outside touches cannot close it; only the two buttons do.
		setCancelable(false);

		mDialogView = mContentView.findViewById( R.id.ll_dialog);
		ImageView image = (ImageView) mContentView.findViewById(R.id.iv_head);
		// Loads a thumbnail of the URL passed in; the same string is later passed to
		// ChatPayDialog.
		ImageLoader.loadUrlThumbnail(image , headImage);
		findViewById( R.id.iv_go_charge).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The fade-out starts here while ChatPayDialog is created and shown immediately,
				// so both animations overlap.
				dismiss();
				new ChatPayDialog(getContext() , headImage).show();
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


		SimpleDraweeView imageHwad = (SimpleDraweeView) findViewById(R.id.iv_hand);
		// Loads a bundled drawable, not a URL, into the iv_hand view.
		ImageLoader.loadResourceUri( R.drawable.loading_text , imageHwad);
	}

	public void dismiss()
	{
		// Routes through the animated path with no callback to run afterwards.
		dismiss(null);
	}

	@Override
	public void onClick(View v)
	{
		if (ClickUtils.isFastClick())
		{
		}
	}

	public void setOnNegativeClickListener(ChatMyGirlDialog.OnNegativeClickListener listener)
	{
		mOnNegativeClickListener = listener;
	}

	public void setOnPositiveClickListener(ChatMyGirlDialog.OnPositiveClickListener listener)
	{
		mOnPositiveClickListener = listener;
	}

	@Override
	public void show()
	{
		try
		{
			Activity host = CommonUtils.findActivity(getContext());
			// Returns without showing if the dialog is already visible or the host Activity is
			// finishing. A null host is let through.
			if (isShowing() || (host != null && host.isFinishing()))
			{
				return;
			}
			// isDestroyed is only available from API 17, so older devices skip this check.
			if (Build.VERSION.SDK_INT >= 17 && host != null && host.isDestroyed())
			{
				return;
			}
			// The window becomes visible first, then the box scales up from 80% around its centre
			// and the content fades in, each over 200 ms. Any exception here is caught and
			// ignored.
			super.show();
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
		// While a dismiss is already animating, further calls return here and their runnables are
		// dropped.
		if (isDismissing)
		{
			return;
		}
		if (!isShowing())
		{
			// Already hidden: close directly and run the callback right away.
			ChatMyGirlDialog.super.dismiss();
			if (runnable != null)
			{
				runnable.run();
			}
			return;
		}

		// The flag blocks a second animation; for a showing dialog, super.dismiss runs only after
		// the 200 ms fade ends.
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
				// Clearing the flag before closing lets a later show-and-dismiss cycle animate
				// again. The runnable runs once the window is gone.
				isDismissing = false;
				ChatMyGirlDialog.super.dismiss();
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
