package io.agora.openlive.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.UserInfoBean;

import app.ui.media.ImageLoader;

/**
 * Connecting card of an incoming link of type "0": shows who is calling until the remote video is
 * on screen. Hanging up here ends the call.
 */
public class LianmaiDialog {

    private final LiveActivity activity;
    private final LiveActivityUiHelper helper;
    private Dialog dialog;

    public LianmaiDialog(LiveActivity activity, LiveActivityUiHelper helper) {
        this.activity = activity;
        this.helper = helper;
    }

    public void showUI() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.setContentView(R.layout.dialog_lianmai);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(false);
            dialog.findViewById(R.id.tv_lianmai_hangup).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    helper.cancelLinkMessage();
                }
            });
        }
        bindPeer();
        dialog.show();
    }

    private void bindPeer() {
        UserInfoBean peer = helper.getPeerUser();
        if (peer == null) {
            return;
        }
        TextView name = dialog.findViewById(R.id.tv_lianmai_name);
        name.setText(peer.nickname);
        SimpleDraweeView head = dialog.findViewById(R.id.iv_lianmai_head);
        if (!TextUtils.isEmpty(peer.headImg)) {
            ImageLoader.loadUrlImage(head, peer.headImg);
        }
    }

    /**
     * The peer's video is on screen, so the connecting card is no longer needed.
     */
    public void onRemoteVideoShown() {
        dismiss();
    }

    public void onDestroy() {
        dismiss();
        dialog = null;
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
