/*
 * Base dialog whose subclasses supply a layout id and set up their views. onCreate sets the
 * content view before it calls initViews, so the views exist when initViews runs. show() sizes the
 * window right after it appears. By default the width is 83% of the screen and the height comes
 * from getDialogHeight. A bottom-aligned dialog is instead pinned to the bottom edge at full
 * width.
 */
package app.dialog;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ludo.gameplay.R;

public abstract class BaseDialog extends Dialog {

    public Context context;
    /**
     * Read only inside show(), so setBottomAligned must be called before showing to take effect;
     * false by default.
     */
    private boolean bottomAligned;

    public BaseDialog(@NonNull Context context) {
        // With no theme id given, the app's custom dialog style is used.
        super(context, R.style.haya_custom_dialog);
        this.context = context;
    }

    public BaseDialog(@NonNull Context context, int id) {
        super(context, id);
        this.context = context;
    }

    @Override
    public void dismiss() {
        // Any exception from closing is printed and not rethrown, so callers never see a failed
        // dismiss.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public int getDialogWidth() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // The cast truncates toward zero: a 1080-pixel-wide screen gives (int) 896.4 = 896.
        int paddingX = (int) (dm.widthPixels * 0.83);
        return paddingX;
    }

    public void setBottomAligned(boolean isBot) {
        this.bottomAligned = isBot;
    }

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }

    public abstract void initViews();

    @Override
    public void show() {
        // Calling show() while already visible returns at once and does not apply the window size
        // again.
        if (isShowing()) {
            return;
        }

        try {
            super.show();
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                if (bottomAligned) {
                    //从底部向上弹出一个dialog
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    lp.width = WindowManager.LayoutParams.FILL_PARENT;
                    lp.height = getDialogHeight();
                    dialogWindow.setAttributes(lp);
                } else {
                    lp.width = getDialogWidth();
                    lp.height = getDialogHeight();
                    dialogWindow.setAttributes(lp);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
