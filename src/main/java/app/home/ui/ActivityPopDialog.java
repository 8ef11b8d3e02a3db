/*
 * Shows a promotional image from an ActivityPopBean in a dialog that cannot be cancelled by
 * touching outside it. Tapping the close icon only dismisses it, while tapping the image dismisses
 * it and then hands the bean to the listener. A coordinator can preempt it through setPreempted,
 * which records the crowdOut flag and dismisses. The dismiss listener installed by
 * setCrowdOutListener then reports that flag, so the flag must be set before the dismiss happens.
 */
package app.home.ui;

import com.ludo.gameplay.R;
import androidx.annotation.NonNull;

import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.dialog.BaseDialog;
import app.dialog.CrowdOutListener;
import app.dialog.ShowListener;
import app.dialog.ShowableDialog;
import app.ui.media.ImageLoader;

import com.soltenor.zaya.zaya.home.data.ActivityPopBean;

public class ActivityPopDialog extends BaseDialog implements ShowableDialog {

    private ActivityPopBean popBean;
    private ActivityPopListener listener;
    private boolean crowdOut;

    public ActivityPopDialog(@NonNull Context context, ActivityPopBean bean, ActivityPopListener listener) {
        super(context);
        popBean = bean;
        this.listener = listener;
    }

    @Override
    public void setPreempted(boolean crowedOut) {
        // Stored before dismissing so that the dismiss callback sees true; dismissals through the
        // close icon or the image keep whatever value was last set here, which is false by
        // default.
        this.crowdOut = crowedOut;
        super.dismiss();
    }

    @Override
    public void setCrowdOutListener(final CrowdOutListener listener) {
        // This replaces any dismiss listener set earlier on the dialog, and the flag is read when
        // the dismiss happens, not when the listener is set.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCrowdOut(crowdOut);
                }
            }
        });
    }

    @Override
    public void setOnShowListener2(final ShowListener listener) {
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (listener != null) {
                    listener.onShown();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_activity_layout;
    }

    @Override
    public void initViews() {
        ImageView closeView = (ImageView) findViewById(R.id.activity_dialog_close);
        ImageView activityImgView = (ImageView) findViewById(R.id.activity_dialog_img);

        setCanceledOnTouchOutside(false);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // popBean is dereferenced here, so the dialog must be built with a non-null bean.
        ImageLoader.loadUrlThumbnail(activityImgView, popBean.img);

        activityImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the dialog before the listener runs, so anything the
                // listener opens is not covered by this dialog.
                dismiss();
                if (listener != null){
                    listener.onActivityPopClick(popBean);
                }
            }
        });


        // The cast requires the image's parent in the layout to be a LinearLayout. The image takes
        // 83% of the screen width with a 5:6 aspect; on a 1080 px screen, 1080 * 0.83 = 896.4
        // becomes 896 px wide, and 896 / 5 * 6 = 1075.2 becomes 1075 px tall.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activityImgView.getLayoutParams();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int width = (int) (metrics.widthPixels * 0.83);
        layoutParams.width = width;
        layoutParams.height = (int) ((1f *  width/ 5) * 6);
        activityImgView.setLayoutParams(layoutParams);

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public boolean isShowable() {
        return true;
    }
}
