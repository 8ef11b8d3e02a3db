/*
 * Decides which purchase prompt to show before a paid action: a VIP offer for non-VIP users, or a
 * diamond top-up for VIP users whose gold is below the price. The user record comes from
 * UserManager and several flags from shared preferences. Each dialog is obtained from ZayaService
 * through ServiceLocator and opened on the top Activity of ActivityStack, and only when that
 * Activity is neither destroyed nor finishing.
 */
package io.agora.openlive.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.user.UserInfoBean;

import app.socket.ServiceLocator;
import lib.app.core.common.ActivityStack;
import app.pref.PrefKeys;
import com.soltenor.zaya.common.user.UserManager;
import app.ui.media.Logger;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;

public class LiveDialogHelper {
    private Dialog guideInstallDialog;

    public interface Listener {
        void clickPositive();

        void clickNegative();
    }

    public static void showDialog(final boolean isSelfCall, long price, final Activity activity, final String otherVsId, final int from,final Listener listener) {
        // userInfo is read without a null test, so a user record must already be loaded.
        UserInfoBean userInfoBean = UserManager.getInstance(activity).userInfo;
        SpUtils.getString(AppContextHolder.getContext(), PrefKeys.isReplaceInCallShowDialog,"");
        Logger.log("OkHttpResult", "isVip=" + userInfoBean.isVip());
        if (!userInfoBean.isVip()) {
            if (ActivityStack.getInstance().getTopActivity() != null && !ActivityStack.getInstance().getTopActivity().isDestroyed() && !ActivityStack.getInstance().getTopActivity().isFinishing()) {
                ServiceLocator.get(ZayaService.class).getVipDialog(ActivityStack.getInstance().getTopActivity(),from,null).show();
            }
        } else {
            // Preference values are read through the application context rather than the activity
            // argument.
            String payDiamondFormSvip = SpUtils.getString(AppContextHolder.getContext(), PrefKeys.payDiamondFromSvip,"");
            boolean isLoginSvip = SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.isLoginSvip, false);
            boolean isPayDiamond = SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.isPayDiamond, false);
            String isReplaceinCallShowDialog = SpUtils.getString(AppContextHolder.getContext(), PrefKeys.isReplaceInCallShowDialog, "");
            Logger.log("OkHttpResult", "payDiamondFormSvip=" + payDiamondFormSvip);
            Logger.log("OkHttpResult", "isLoginSvip=" + isLoginSvip);
            Logger.log("OkHttpResult", "isPayDiamond=" + isPayDiamond);
            Logger.log("OkHttpResult", "isReplaceinCallShowDialog=" + isReplaceinCallShowDialog);
            // Example: a VIP with gold 50 and price 100 enters this branch; with gold 100 or more,
            // no prompt appears.
            if (userInfoBean.gold < price) {
                // All four stored conditions must hold together, including the text value "0" for
                // the replace flag; if any one fails, the else branch opens the diamond dialog.
                if (isPayDiamond && TextUtils.isEmpty(payDiamondFormSvip) && "0".equals(isReplaceinCallShowDialog) && !isLoginSvip) {
                    if (ActivityStack.getInstance().getTopActivity() != null && !ActivityStack.getInstance().getTopActivity().isDestroyed()) {
                        if (!ActivityStack.getInstance().getTopActivity().isFinishing()) {

                        }
                    }
                } else {
                    if (ActivityStack.getInstance().getTopActivity() != null && !ActivityStack.getInstance().getTopActivity().isDestroyed() && !ActivityStack.getInstance().getTopActivity().isFinishing()) {
                        ServiceLocator.get(ZayaService.class).getDiamondDialog(ActivityStack.getInstance().getTopActivity(), null).show();
                    }
                }
            }
        }
    }
}
