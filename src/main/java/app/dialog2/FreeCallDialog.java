/*
 * Shows a non-cancelable message dialog with one confirm button; its label and body text are set
 * through chainable with-methods. The context-only constructor inflates the layout and registers
 * the dialog itself as the click listener of tv_ensure. onClick debounces taps, dismisses the
 * dialog and calls ConfirmListener. Dismissal is animated through animateDismiss, guarded by the
 * dismissing flag, and show() plays the matching entrance animation.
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
import android.widget.TextView;

import app.util.ClickUtils;
import app.util.CommonUtils;

public class FreeCallDialog extends Dialog implements View.OnClickListener {
	private View rootView;
	private View dialogLayout;

	private CancelListener cancelListener;
    private ConfirmListener confirmListener;

    public TextView contentText;
    public TextView ensureButton;
    private boolean dismissing;

    /**
     * The null check lets this be chained on an instance whose constructor skipped initViews; the
     * label is then simply not applied.
     */
    public FreeCallDialog withEnsureText(String withtext){
        if (ensureButton!=null) {
            ensureButton.setText(withtext);
        }
        return this;
    }

    public FreeCallDialog(@NonNull Context context) {
		super(context);
		try {
			initViews();
		} catch (Exception e) {
		}
	}
	/**
	 * Needs contentText from initViews, and also forces the text view visible. On an instance from
	 * the theme or cancelable constructor contentText is null and this throws
	 * NullPointerException.
	 */
	public FreeCallDialog withContentText(String withtext) {
        contentText.setText(withtext);
        contentText.setVisibility(View.VISIBLE);
        return this;
	}

	/**
	 * Skips initViews, so contentText, ensureButton and both layout views stay null.
	 */
	public FreeCallDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
	}

	public FreeCallDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	private void initViews() {
		this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.freecall_dialog, null, false);
		this.setContentView(this.rootView);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Back cannot close it; the ensure button is the way out.
		this.setCancelable(false);
		this.dialogLayout = this.rootView.findViewById(R.id.ll_dialog);

        contentText = this.rootView.findViewById(R.id.tv_content);
        ensureButton = this.rootView.findViewById(R.id.tv_ensure);

        // The dialog handles this click itself, in onClick below.
        ensureButton.setOnClickListener(this);
	}

    public interface CancelListener {
        void onClick();
    }

    public interface ConfirmListener {
        void onClick();
    }

	///// Others /////

	public void animateDismiss(final Runnable onDismiss) {
		// A repeated dismiss during the 200 ms fade is dropped, so only one exit animation and one
		// close happen.
		if (dismissing) {
			return;
		}
		// When the window is not showing, it closes at once and onDismiss runs synchronously.
		if (!isShowing()) {
			super.dismiss();
			if (onDismiss != null) {
				onDismiss.run();
			}
			return;
		}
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
				// Calls Dialog.dismiss directly so the override is not re-entered; dismissing is
				// cleared first so a later cycle can animate again.
				FreeCallDialog.super.dismiss();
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

	public void setCancelListener(CancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

	@Override
	public void onClick(View v) {
		// Taps that ClickUtils.isFastClick reports as too close together are dropped before any
		// dismissal or callback.
		if (ClickUtils.isFastClick()) return;

		if (v.equals(ensureButton)) {
			// Confirm fires right after the exit animation starts, while the dialog is still
			// visible.
			dismiss();
            if (confirmListener != null) {
                confirmListener.onClick();
            }
		}
	}

	@Override
	public void show() {
		try {
			Activity host = CommonUtils.findActivity(getContext());
			if (isShowing()
					|| host != null && host.isFinishing()) {
				return;
			}
			// Activity.isDestroyed exists only from API 17, hence the version check alongside the
			// finishing check above.
			if (Build.VERSION.SDK_INT >= 17 && host != null && host.isDestroyed()) {
				return;
			}
			super.show();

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
