/*
 * Shows a reward of a given number of VIP days. When its views are set up it refreshes the VIP
 * status, and its claim button closes it and opens the ZayaService diamond dialog on the current
 * top activity.
 */
package app.dialog2;

import com.ludo.gameplay.R;
import androidx.annotation.NonNull;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.zaya.helper.ZayaAccountDetailHelper;

import app.dialog.BaseDialog;
import app.socket.ServiceLocator;
import lib.app.core.common.ActivityStack;

public class RewardVipDialog extends BaseDialog {

    private int days;

    public RewardVipDialog(@NonNull Context context, int days) {
        super(context);
        this.days = days;
    }

    @Override
    public void initViews() {
        ZayaAccountDetailHelper.refreshVipStatus(true);

        TextView daysView = findViewById(R.id.tv_days);
        // For days = 7 the label reads "VIP ×7 days".
        daysView.setText("VIP " + "×" + days + " days");

        findViewById(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ServiceLocator.get(ZayaService.class).getDiamondDialog(ActivityStack.getInstance().getCurrentActivity(), null).show();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_super_rewardvip;
    }
}
