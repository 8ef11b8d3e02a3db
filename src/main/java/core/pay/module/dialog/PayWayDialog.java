package core.pay.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ludo.gameplay.R;
import com.valrenix.pay.response.PayConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet that asks which UPI app will pay: one row per installed app that opens upi://
 * links (page name = its package), and a last row "other" whose page name is "com.selfother".
 * Choosing a row tells the listener and closes the sheet.
 */
public class PayWayDialog extends Dialog {

    public static final String PAGE_OTHER = "com.selfother";

    public interface OnPageSelectListener {
        void onSelected(PayConfigBean bean);
    }

    private final OnPageSelectListener listener;

    public PayWayDialog(Activity activity, OnPageSelectListener listener) {
        super(activity, R.style.ActionSheetDialogStyle);
        this.listener = listener;
        View contentView = View.inflate(activity, R.layout.dialog_pay_way, null);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        LinearLayout list = contentView.findViewById(R.id.ll_pay_way_list);
        for (final PayConfigBean bean : loadPages(activity)) {
            TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_pay_way, list, false);
            row.setText(bean.getAppName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (PayWayDialog.this.listener != null) {
                        PayWayDialog.this.listener.onSelected(bean);
                    }
                }
            });
            list.addView(row);
        }
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private static List<PayConfigBean> loadPages(Activity activity) {
        List<PayConfigBean> pages = new ArrayList<>();
        PackageManager pm = activity.getPackageManager();
        Intent upiIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
        List<ResolveInfo> apps = pm.queryIntentActivities(upiIntent, 0);
        List<String> seen = new ArrayList<>();
        if (apps != null) {
            for (ResolveInfo info : apps) {
                String packageName = info.activityInfo.packageName;
                if (seen.contains(packageName)) {
                    continue;
                }
                seen.add(packageName);
                PayConfigBean bean = new PayConfigBean();
                bean.setPageName(packageName);
                bean.setAppName(String.valueOf(info.loadLabel(pm)));
                pages.add(bean);
            }
        }
        PayConfigBean other = new PayConfigBean();
        other.setPageName(PAGE_OTHER);
        other.setAppName(activity.getString(R.string.str_pay_way_other));
        pages.add(other);
        return pages;
    }
}
