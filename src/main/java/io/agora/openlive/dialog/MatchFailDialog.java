package io.agora.openlive.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.ludo.gameplay.R;

import io.agora.openlive.activities.LiveActivity;

/**
 * Shown by the random match after more than five requests found nobody. "Try again" starts a new
 * round of requests; "Leave" closes the match screen.
 */
public class MatchFailDialog extends Dialog {

    private final LiveActivity activity;

    public MatchFailDialog(LiveActivity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_match_fail);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        findViewById(R.id.tv_match_fail_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (!MatchFailDialog.this.activity.isFinishing() && MatchFailDialog.this.activity.randomMatchHelper != null) {
                    MatchFailDialog.this.activity.randomMatchHelper.reset();
                }
            }
        });
        findViewById(R.id.tv_match_fail_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                MatchFailDialog.this.activity.isNavigatingAway = true;
                MatchFailDialog.this.activity.finish();
            }
        });
    }

    @Override
    public void show() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        super.show();
    }
}
