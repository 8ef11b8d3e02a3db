package io.agora.openlive.charge;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.user.UserManager;

import app.socket.ServiceLocator;

/**
 * Payment gate of a call. A VIP whose gold covers one minute at the given price may go on at once.
 * Otherwise the VIP dialog (non-VIP) or the diamond dialog (VIP short of gold) is shown, and the
 * check is made again when it closes.
 */
public class CallChargeHelper {

    public interface ChargeCallback {
        void onCancel();

        void onComplete();
    }

    public static boolean canPay(int price) {
        return UserManager.isVip() && UserManager.getGold() >= price;
    }

    /**
     * @param finishOnCancel the call cannot go on unpaid: a cancelled purchase also closes activity
     * @param pos            source code passed to the VIP dialog
     */
    public static void charge(final boolean finishOnCancel, final int price, final Activity activity, String otherVsId, int pos, final ChargeCallback callback) {
        if (canPay(price)) {
            callback.onComplete();
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            callback.onCancel();
            return;
        }
        DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (canPay(price)) {
                    callback.onComplete();
                } else {
                    callback.onCancel();
                    if (finishOnCancel && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        };
        ZayaService zayaService = ServiceLocator.getService(ZayaService.class);
        Dialog dialog = UserManager.isVip()
                ? zayaService.getDiamondDialog(activity, onDismiss)
                : zayaService.getVipDialog(activity, pos, onDismiss);
        dialog.show();
    }
}
