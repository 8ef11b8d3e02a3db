/*
 * Asks the user in a confirm dialog whether to top up. The start button opens the purchase screen
 * for the given product and purchase type.
 */
package app.helpers;

import com.ludo.gameplay.R;
import android.app.Activity;

import com.dynamicload.framework.app.AppContextHolder;
import app.ui.dialog.ConfirmDialog;
import app.navigation.Navigator;

public class TopUpDialogHelper {
    public static void showTopUpDialog(final Activity activity, final String productId, final int purchaseType) {
        // A null or finishing activity gets no dialog, since a dialog cannot be shown on a window
        // that is going away.
        if(activity != null && !activity.isFinishing()){
            final ConfirmDialog mDialog = new ConfirmDialog(activity);
            mDialog.setDescription(AppContextHolder.getContext().getResources().getString(R.string.str_link_tip));
            mDialog.setStartText(AppContextHolder.getContext().getResources().getString(R.string.str_top_up));
            mDialog.setEndText(AppContextHolder.getContext().getResources().getString(R.string.str_cancel));
            mDialog.show();
            mDialog.setStartButton(R.string.str_top_up, new ConfirmDialog.OnStartClickListener() {
                @Override
                public void onClick() {
                    // The dialog is dismissed before navigating so it does not stay open over the
                    // purchase screen.
                    mDialog.dismiss();
                    Navigator.openPurchase(activity, productId, purchaseType);
                }
            });
        }
    }
}
