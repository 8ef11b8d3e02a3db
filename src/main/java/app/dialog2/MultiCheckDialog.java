/*
 * Presents five checkboxes as a cumulative scale and routes the user by how far they go. Selecting
 * all five calls ConfirmListener and records a preference flag; anything less dismisses the dialog
 * and opens feedback. Each checkbox handler checks every box up to and including itself and clears
 * the rest, so after any tap the number checked equals the tapped box's index plus one. On submit,
 * onClick counts the checked children of the ll container; cancel is forwarded to CancelListener.
 * Exit and entrance use a 200 ms scale-and-fade pair, and the dismissing flag blocks repeated
 * exits.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dynamicload.framework.app.AppContextHolder;
import app.navigation.Navigator;
import app.pref.PrefKeys;
import app.util.ClickUtils;
import app.util.CommonUtils;
import app.util.SpUtils;

public class MultiCheckDialog extends Dialog implements View.OnClickListener {

	private View rootView;
	private View dialogLayout;

	public TextView submitButton;
	public TextView cancelButton;
	/**
	 * Holds the checkboxes that submit counts; every child must be a CheckBox, or the cast in
	 * onClick throws ClassCastException.
	 */
	public LinearLayout checkContainer;

	private CancelListener cancelListener;
	private ConfirmListener confirmListener;

	private boolean dismissing;

	/**
	 * Every constructor calls initViews without a try, so a layout missing any of the looked-up
	 * ids makes construction throw.
	 */
	public MultiCheckDialog(@NonNull Context context) {
		super(context);
		initViews();
	}
	public MultiCheckDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
		initViews();
	}

	public MultiCheckDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initViews();
	}

	private void initViews() {
		this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gogp, null, false);
		this.setContentView(this.rootView);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Back cannot close it; submit and cancel are the exits.
		this.setCancelable(false);
		this.dialogLayout = this.rootView.findViewById(R.id.ll_dialog);
		this.cancelButton = this.rootView.findViewById(R.id.tv_cancel);
		this.submitButton = this.rootView.findViewById(R.id.tv_submit);
		this.cancelButton.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		checkContainer = this.rootView.findViewById(R.id.ll);
		final CheckBox checkBox0 = this.rootView.findViewById(R.id.checkbox0);
		final CheckBox checkBox1 = this.rootView.findViewById(R.id.checkbox1);
		final CheckBox checkBox2 = this.rootView.findViewById(R.id.checkbox2);
		final CheckBox checkBox3 = this.rootView.findViewById(R.id.checkbox3);
		final CheckBox checkBox4 = this.rootView.findViewById(R.id.checkbox4);

		// Tapping box k checks boxes 0 through k and clears the later ones; tapping checkbox2, for
		// example, leaves three checked. Setting each state explicitly also overrides the toggle
		// that the tap has already made, so tapping an already-checked box keeps it checked.
		checkBox0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkBox0.setChecked(true);
				checkBox1.setChecked(false);
				checkBox2.setChecked(false);
				checkBox3.setChecked(false);
				checkBox4.setChecked(false);
			}
		});
		checkBox1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkBox0.setChecked(true);
				checkBox1.setChecked(true);
				checkBox2.setChecked(false);
				checkBox3.setChecked(false);
				checkBox4.setChecked(false);
			}
		});
		checkBox2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkBox0.setChecked(true);
				checkBox1.setChecked(true);
				checkBox2.setChecked(true);
				checkBox3.setChecked(false);
				checkBox4.setChecked(false);
			}
		});
		checkBox3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkBox0.setChecked(true);
				checkBox1.setChecked(true);
				checkBox2.setChecked(true);
				checkBox3.setChecked(true);
				checkBox4.setChecked(false);
			}
		});
		// Only this box gives five checked, the one state that reaches the confirm path on submit.
		checkBox4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkBox0.setChecked(true);
				checkBox1.setChecked(true);
				checkBox2.setChecked(true);
				checkBox3.setChecked(true);
				checkBox4.setChecked(true);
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
		// A dismiss arriving during the 200 ms exit fade is ignored, so the close and the callback
		// happen once.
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
				// Bypasses the override so the close does not re-enter animateDismiss; dismissing
				// is cleared first so the dialog can animate out again later.
				MultiCheckDialog.super.dismiss();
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
		// Taps that ClickUtils.isFastClick reports as too close together are dropped before either
		// button is handled.
		if (ClickUtils.isFastClick()) return;

		if (v.equals(submitButton)) {
			// Counts the checked boxes; after tapping checkbox3, for example, the count is 4,
			// which takes the feedback path.
			int lengthCount = 0;
			for (int i = 0; i < checkContainer.getChildCount(); i++) {
				CheckBox checkBox = (CheckBox) checkContainer.getChildAt(i);
				if (checkBox.isChecked()) lengthCount++;
			}
			// fewer than all five checked: open feedback instead of confirming
			if (lengthCount <= 4) {
				// Feedback opens while the exit fade runs, and the return skips both the confirm
				// listener and the preference write.
				dismiss();
				Navigator.openFeedback(1);
				return;
			} else {
				// Reached only with all five checked; the dialog does not dismiss itself here,
				// which leaves closing to the listener.
				if (confirmListener != null) {
					confirmListener.onClick();
				}
			}
			// Written only on the all-five path, after the listener returns, setting
			// PrefKeys.hadClickGoGp to true through SpUtils.
			SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.hadClickGoGp, true);
		} else if (v.equals(cancelButton)) {
			// Cancel does not dismiss the dialog itself; with no listener set the tap does
			// nothing, and as the dialog is non-cancelable it stays up.
			if (cancelListener != null) {
				cancelListener.onClick();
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
			// Activity.isDestroyed exists only from API 17, hence the version check.
			if (Build.VERSION.SDK_INT >= 17 && host != null && host.isDestroyed()) {
				return;
			}
			super.show();

			// The entrance mirrors the exit: the dialog scales from 80% to full size and fades in
			// over 200 ms.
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
