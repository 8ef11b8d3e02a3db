/*
 * Shows a congratulations dialog that the user cannot cancel. Its single button closes the VIP
 * screen and other non-home screens through EventBus, then opens the live screen for the current
 * user. Every constructor runs init, which inflates the layout and wires the button. show and
 * dismiss wrap the platform calls with a 200 ms fade: show refuses to run when the host activity
 * is going away, and dismiss fades first and calls the real Dialog.dismiss only when the fade
 * ends.
 */
package io.rong.imkit.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.ludo.gameplay.R;

import com.soltenor.service.agora.IArgoraService;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.zaya.common.user.UserInfoBean;

import app.socket.ServiceLocator;
import lib.app.core.common.ActivityStack;
import app.config.state.AppState;
import app.util.CommonUtils;
import com.soltenor.zaya.common.user.UserManager;
import com.dynamicload.framework.app.AppContextHolder;

import org.greenrobot.eventbus.EventBus;

public class CongratulationsDialog extends Dialog {

    private String num;

    private static final int MSG_PROGRESS_UPDATE = 0x110;
    public View mContentView;

    public CongratulationsDialog(@NonNull Context context, String num) {
        super(context);
        this.num = num;

        init();
    }

    private void init() {
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_congratulations, null, false);
        setContentView(mContentView);

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame; setCancelable(false) makes back presses and outside taps do nothing, so
        // the button is the only way to close it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);

        mContentView.findViewById(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both events are posted first so subscribers can close those screens; the dismiss
                // that follows is animated, so the dialog is still fading while the live screen
                // opens.
                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.closeVipActivity;
                EventBus.getDefault().post(eventBusBaseData);

                EventBusBaseData eventBusBaseData1 = new EventBusBaseData();
                eventBusBaseData1.KEY = EventBusBaseData.CloseAllUnHomeActivity;
                EventBus.getDefault().post(eventBusBaseData1);

                CongratulationsDialog.this.dismiss();

                // The top activity is the launch context, so the live screen opens only when that
                // activity exists and is neither destroyed nor finishing; otherwise the click just
                // closes the dialog.
                if(ActivityStack.getInstance().getTopActivity() != null && !ActivityStack.getInstance().getTopActivity().isDestroyed()&& !ActivityStack.getInstance().getTopActivity().isFinishing()) {
                    UserInfoBean self = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;
                    AppState.liveEntrySource = "CongratulationsDialog";
                    ServiceLocator.getService(IArgoraService.class).goLiveActivity(
                            ActivityStack.getInstance().getTopActivity(),
                            self.id + "",
                            "FromRandomMatch");
                }
            }
        });

    }


    @Override
    public void dismiss() {
        // Every plain dismiss goes through the animated path, so a showing dialog always fades out
        // before closing.
        dismiss(null);
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        // A dialog window cannot be added to an activity that is finishing or destroyed, so both
        // cases return without showing; a context that resolves to no activity is still shown.
        Activity host = CommonUtils.findActivity(getContext());
        if (host != null && host.isFinishing()) {
            return;
        }
        // Activity.isDestroyed exists only from API 17, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                host != null && host.isDestroyed()) {
            return;
        }
        super.show();
        Animation mAnimationScale = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimationScale.setDuration(200);

        Animation mAnimationAlpha = new AlphaAnimation(0, 1);
        mAnimationAlpha.setDuration(200);
        mContentView.startAnimation(mAnimationAlpha);
    }

    public interface OnPositiveClickListener {
        void onClick();
    }

    public interface OnNegativeClickListener {
        void onClick();
    }

    /**
     * True from the start of the fade-out until its end callback; while it is set, further dismiss
     * calls return at once and their afterDismiss never runs.
     */
    private boolean isDismissing = false;

    public void dismiss(final Runnable afterDismiss) {

        if (isDismissing) {
            return;
        }
        // With nothing on screen there is nothing to fade, so the platform dismiss and the
        // callback run synchronously.
        if (!isShowing()) {
            CongratulationsDialog.super.dismiss();
            if (afterDismiss != null) {
                afterDismiss.run();
            }
            return;
        }
        isDismissing = true;

        Animation mAnimationScale = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimationScale.setDuration(200);

        Animation mAnimationAlpha = new AlphaAnimation(1, 0);
        mAnimationAlpha.setDuration(200);
        mContentView.startAnimation(mAnimationAlpha);
        // The real dismiss happens in onAnimationEnd; the flag is cleared first so that a later
        // show and dismiss cycle works again.
        mAnimationAlpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDismissing = false;
                CongratulationsDialog.super.dismiss();
                if (afterDismiss != null) {
                    afterDismiss.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * These constructors also run init, so the layout and button are wired whichever constructor
     * is used.
     */
    public CongratulationsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public CongratulationsDialog(@NonNull Context context, boolean cancelable,
            @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

}
