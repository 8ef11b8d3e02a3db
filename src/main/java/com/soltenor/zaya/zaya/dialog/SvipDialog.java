package com.soltenor.zaya.zaya.dialog;

import com.ludo.gameplay.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltenor.service.zaya.ZayaService;

import app.socket.ServiceLocator;
import app.util.ClickUtils;

/**
 * SVIP offer for a VIP who reached the SVIP level: it names the coins a recharge needs and opens the
 * coin dialog with the pay source "svipRecharge", which the pay result uses to mark an SVIP recharge.
 */
public class SvipDialog extends Dialog {
    public static final String SOURCE_SVIP_RECHARGE = "svipRecharge";
    private final Context hostContext;

    public SvipDialog(@NonNull final Context context, String diamonds) {
        super(context);
        hostContext = context;
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_svip, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);

        TextView diamondsView = rootView.findViewById(R.id.tv_diamonds);
        diamondsView.setText(context.getString(R.string.str_svip_recharge_coins, diamonds));

        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.tv_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                dismiss();
                ServiceLocator.getService(ZayaService.class).getDiamondDialog(context, SOURCE_SVIP_RECHARGE, null).show();
            }
        });
    }

    @Override
    public void show() {
        if (isShowing() || (hostContext instanceof Activity && (((Activity) hostContext).isFinishing() || ((Activity) hostContext).isDestroyed()))) {
            return;
        }
        super.show();
    }
}
