package app.core.common.navigation.hint;

import android.app.Activity;

import com.ludo.gameplay.R;

import app.ui.dialog.ConfirmDialog;

/**
 * Shown when login answers that the account is being deleted: the user may restore it, which runs
 * onRestore (a new login asking to undo the deletion), or cancel.
 */
public class LoginHintDialog extends ConfirmDialog {

    public LoginHintDialog(Activity activity, final Runnable onRestore) {
        super(activity);
        setDescriptionRes(R.string.str_login_hint_deleting);
        setStartButton(R.string.str_login_hint_restore, new OnStartClickListener() {
            @Override
            public void onClick() {
                dismiss();
                onRestore.run();
            }
        });
        // The end button only closes the dialog.
        setEndButton(R.string.str_cancel, null);
    }
}
