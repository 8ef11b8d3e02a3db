/*
 * Asks the user to confirm deleting a picture and reports the choice through ConfirmListener. The
 * context-only constructor inflates the layout and wires tv_delete and tv_cancel. Both buttons
 * close the dialog through the overridden dismiss, which runs a 200 ms shrink-and-fade before the
 * window is removed. show() plays the reverse animation and will not show on a finishing or
 * destroyed activity. The click handler and animateDismiss share the dismissing flag, which blocks
 * repeated dismissals during the fade.
 */
package app.dialog2;

import com.ludo.gameplay.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import app.util.ClickUtils;
import app.util.CommonUtils;

public class DeletePicDialog extends Dialog implements View.OnClickListener {

	private View rootView;
	private View dialogLayout;

	private ConfirmListener confirmListener;

    private boolean dismissing;
    public DeletePicDialog withStartText(String startText){
        return this;
    }

    public DeletePicDialog(@NonNull Context context) {
		super(context);
		try {
			initViews();
		} catch (Exception e) {
		}
	}
	public DeletePicDialog withText(String withtext) {
		return this;
	}

	/**
	 * Does not call initViews, so rootView and dialogLayout stay null and no buttons are wired;
	 * animateDismiss then falls back to an immediate close.
	 */
	public DeletePicDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
	}

	/**
	 * Also skips initViews and leaves the same null views as the theme constructor.
	 */
	public DeletePicDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	private void initViews() {
		this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete_pic, null, false);
		this.setContentView(this.rootView);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Cancelable, so the back key closes it; Dialog.cancel ends in dismiss, which here is the
		// animated version.
		this.setCancelable(true);
		this.dialogLayout = this.rootView.findViewById(R.id.ll_dialog);

        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap during the exit fade is ignored, so the confirm listener fires at
                // most once per dismissal.
                if (dismissing) {
                    return;
                }
                // The confirm listener runs right after the fade starts, while the dialog is still
                // on screen, not after the window is gone.
                DeletePicDialog.this.dismiss();
                if (confirmListener != null) {
					confirmListener.onClick();
				}
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
				// Cancel only closes the dialog; no listener is notified.
				DeletePicDialog.this.dismiss();
            }
        });
	}

	///// Listeners /////

    public interface CancelListener {
        void onClick();
    }

	public interface ConfirmListener {
		void onClick();
	}

	///// Others /////

	public void animateDismiss(final Runnable onDismiss) {
		if (dismissing) {
			return;
		}
		// The views are null when a constructor skipped initViews; there is then nothing to
		// animate, so the window closes at once and onDismiss runs synchronously.
		if (dialogLayout == null || rootView == null || !isShowing()) {
			super.dismiss();
			if (onDismiss != null) {
				onDismiss.run();
			}
			return;
		}
		// Set before the animation starts, so a dismiss or delete tap arriving during the 200 ms
		// fade is ignored.
		dismissing = true;
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(200);
		dialogLayout.startAnimation(scaleAnimation);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(200);
		rootView.startAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				dismissing = false;
				// Bypasses the override so the close does not re-enter animateDismiss; dismissing
				// is cleared first so the dialog can be shown and dismissed again.
				DeletePicDialog.super.dismiss();
				if (onDismiss != null) {
					onDismiss.run();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	@Override
	public void dismiss() {
		animateDismiss(null);
	}

	public void setConfirmListener(ConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}



	@Override
	public void onClick(View v) {
		if (ClickUtils.isFastClick()) return;
	}

	@Override
	public void show() {
		try {
			Activity host = CommonUtils.findActivity(getContext());
			// Showing is skipped when the dialog is already visible or the host activity is
			// finishing or destroyed; isDestroyed is checked only on API 17 and above, where it
			// exists.
			if (isShowing()
					|| host != null && host.isFinishing()) {
				return;
			}
			if (Build.VERSION.SDK_INT >= 17 && host != null && host.isDestroyed()) {
				return;
			}
			super.show();

			// The entrance reverses the exit: the dialog scales from 80% to full size and the root
			// fades in, both over 200 ms.
			ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(200);
			dialogLayout.startAnimation(scaleAnimation);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(200);
			rootView.startAnimation(alphaAnimation);
		} catch (Exception e) {
		}
	}

}
