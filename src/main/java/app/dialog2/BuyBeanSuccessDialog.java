/*
 * Shows a non-cancelable purchase-success popup with the credited amount and the refreshed bean
 * total, and animates itself in and out. Each constructor inflates the layout through initViews.
 * show() runs a 200 ms scale-and-fade entrance. Every dismissal goes through animateDismiss, which
 * plays the reverse animation and only then closes the window. The dismissing flag stops
 * overlapping dismiss calls from starting a second exit animation. Tapping tv_gotit dismisses the
 * dialog and posts navigation events on the default EventBus.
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

import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.zaya.common.user.AccountDetail;
import com.soltenor.zaya.zaya.helper.ZayaAccountDetailHelper;
import com.soltenor.zaya.zaya.home.HomeActivity;

import com.soltenor.zaya.common.user.UserManager;
import app.util.ClickUtils;
import app.util.CommonUtils;
import org.greenrobot.eventbus.EventBus;

public class BuyBeanSuccessDialog extends Dialog implements View.OnClickListener {

	private View rootView;
	private View dialogLayout;

	private ConfirmListener confirmListener;
	private DismissListener dismissListener;

	private boolean dismissing;

	/**
	 * Set only by the Activity constructor; with the other constructors it stays null, so a got-it
	 * tap takes the non-HomeActivity branch.
	 */
	public Activity activity;
	/**
	 * Credited amount shown in tv_get_bean_now; it stays 0 unless the Activity constructor
	 * supplied it.
	 */
	private int coinNum;

    public BuyBeanSuccessDialog withStartText(String startText){
        return this;
    }

    public BuyBeanSuccessDialog(@NonNull Context context) {
		super(context);
		try {
			initViews();
		} catch (Exception e) {
		}
	}
	public BuyBeanSuccessDialog withText(String withtext) {
		return this;
	}

	public BuyBeanSuccessDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		try {
			initViews();
		} catch (Exception e) {
		}
	}

	public BuyBeanSuccessDialog(@NonNull Activity activity, int coinNum) {
		super(activity);
		this.activity = activity;
		this.coinNum = coinNum;
		try {
			initViews();
		} catch (Exception e) {
		}
	}
	private void initViews() {
		this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_buy_bean_success, null, false);
		this.setContentView(this.rootView);
		// A transparent window background lets the layout's own shape show instead of the default
		// dialog frame.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Back press cannot close it; the got-it button is the in-dialog way out.
		this.setCancelable(false);
		this.dialogLayout = this.rootView.findViewById(R.id.ll_dialog);

		this.rootView.findViewById(R.id.tv_gotit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In HomeActivity the tab is switched directly; anywhere else a goRecommend event
				// is posted for its subscribers. Both branches dismiss, and both then go on to
				// post ViewPage0.
				if (activity instanceof HomeActivity) {
					((HomeActivity) activity).switchToTab(1);
					dismiss();
				} else {
					EventBusBaseData base = new EventBusBaseData();
					base.KEY = EventBusBaseData.goRecommend;
					EventBus.getDefault().post(base);
					dismiss();
				}

				EventBusBaseData base = new EventBusBaseData();
				base.KEY = EventBusBaseData.ViewPage0;
				EventBus.getDefault().post(base);

				// The anchor-guide event is posted one second after the tap, well after the 200 ms
				// exit fade has started.
				rootView.postDelayed(new Runnable() {
					@Override
					public void run() {
						EventBusBaseData base = new EventBusBaseData();
						base.KEY = EventBusBaseData.showAnchorPopularGuide;
						EventBus.getDefault().post(base);
					}
				}, 1000);
			}
		});
		TextView tv = findViewById(R.id.tv_get_bean_now);
		// The amount is prefixed with a plus sign, so coinNum 250 displays "+250".
		tv.setText("+" + coinNum);

		// The total is filled in only when the account refresh reports back, so tv_mybean_all
		// keeps its layout text until then.
		ZayaAccountDetailHelper.refreshAccountDetail(new ZayaAccountDetailHelper.AccountDetailListener() {
			@Override
			public void onAccountDetail(AccountDetail accountDetail) {
				TextView tvGold = findViewById(R.id.tv_mybean_all);
				// The total comes from UserManager.getGold() at callback time, not from the
				// AccountDetail passed in.
				tvGold.setText(String.valueOf(UserManager.getGold()));
			}
		});
	}

	///// Listeners /////

	public interface DismissListener {
		void onClick();
	}

	public interface ConfirmListener {
		void onClick();
	}

	///// Others /////

	public void animateDismiss(final Runnable onDismiss) {
		// A call made while the exit fade is running is dropped, so a double tap cannot start a
		// second animation or a second close.
		if (dismissing) {
			return;
		}
		// When the window is not showing there is nothing to animate, so it closes at once and
		// runs onDismiss synchronously.
		if (!isShowing()) {
			super.dismiss();
			if (onDismiss != null) {
				onDismiss.run();
			}
			return;
		}
		dismissing = true;
		// The dialog shrinks to 80% around its centre while the root fades from opaque to
		// transparent, both over 200 ms.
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
				// Calls Dialog.dismiss directly, because this.dismiss() would loop back into
				// animateDismiss. Clearing dismissing first lets a later show-and-dismiss cycle
				// animate again.
				BuyBeanSuccessDialog.super.dismiss();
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
		// Every dismiss, including the one from the got-it button, takes the animated path with no
		// callback.
		animateDismiss(null);
	}

	public void setDismissListener(DismissListener dismissListener) {
		this.dismissListener = dismissListener;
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
			// finishing, since adding a window to such an activity can throw BadTokenException.
			if (isShowing()
					|| host != null && host.isFinishing()) {
				return;
			}
			// The version check is there because Activity.isDestroyed exists only from API 17.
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
