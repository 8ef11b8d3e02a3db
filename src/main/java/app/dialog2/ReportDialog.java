/*
 * Shows a bottom sheet with three actions on a given content id and user id. Report opens
 * ReportAllActivity on the top activity with both ids as extras. Block appends each non-empty id
 * to a Gson-serialised string list in shared preferences, under reportVsIdList and
 * reportUserIdList, then closes and posts ReprotEvent. Cancel just closes the sheet.
 */
package app.dialog2;

import com.ludo.gameplay.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.pref.PrefKeys;

import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.zaya.zaya.home.ReportAllActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quvideo.vivashow.library.commonutils.ToastUtils;

import lib.app.core.common.ActivityStack;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * description：举报
 */
public class ReportDialog extends Dialog {

    public ReportDialog(Context context, final String vsId, final String userId) {
        super(context, R.style.ActionSheetDialogStyle);
        // The window is set to full width, content height and bottom gravity, with the decor
        // padding cleared, so the sheet spans edge to edge at the bottom of the screen.
        setContentView(View.inflate(getContext(), R.layout.dialog_report, null));
        final Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);//可以根据需要设置Gravity
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report screen is started from the top of ActivityStack; if there is no such
                // activity, nothing opens, but the sheet still closes.
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, ReportAllActivity.class);
                    intent.putExtra("vsId", vsId);
                    intent.putExtra("userId", userId);
                    activity.startActivity(intent);
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_block).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockUser(vsId, userId);
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shows the success toast before writing anything. For each non-empty id it reads the stored
     * JSON list, appends the id and writes the list back. An empty stored string, or JSON that
     * parses to null, starts a fresh one-element list. No duplicate check is made, so blocking "a"
     * twice turns ["a"] into ["a","a"].
     */
    public void blockUser(String vsId, String userId) {
        ToastUtils.show("Block Success");

        // The two ids are handled independently; TextUtils.isEmpty treats null and "" alike, so a
        // missing id is skipped.
        if (!TextUtils.isEmpty(vsId)) {
            String reportVsIds = SpUtils.getString(AppContextHolder.getContext(), PrefKeys.reportVsIdList, "");
            List<String> reportVsIdList = new ArrayList<>();
            if (TextUtils.isEmpty(reportVsIds)) {
                reportVsIdList.add(vsId);
                SpUtils.putString(AppContextHolder.getContext(), PrefKeys.reportVsIdList, new Gson().toJson(reportVsIdList));
            } else {
                // The TypeToken gives Gson the generic List<String> type so the stored array is
                // read back as strings.
                List<String> blockVsId = new Gson().fromJson(reportVsIds, new TypeToken<List<String>>() {
                }.getType());
                if (blockVsId == null) {
                    reportVsIdList.add(vsId);
                    SpUtils.putString(AppContextHolder.getContext(), PrefKeys.reportVsIdList, new Gson().toJson(reportVsIdList));
                } else {
                    blockVsId.add(vsId);
                    SpUtils.putString(AppContextHolder.getContext(), PrefKeys.reportVsIdList, new Gson().toJson(blockVsId));
                }
            }
        }
        if (!TextUtils.isEmpty(userId)) {
            String blockUserId = SpUtils.getString(AppContextHolder.getContext(), PrefKeys.reportUserIdList, "");
            List<String> blockUserIdList = new ArrayList<>();
            if (TextUtils.isEmpty(blockUserId)) {
                blockUserIdList.add(userId);
                SpUtils.putString(AppContextHolder.getContext(), PrefKeys.reportUserIdList, new Gson().toJson(blockUserIdList));
            } else {
                List<String> blockVsId = new Gson().fromJson(blockUserId, new TypeToken<List<String>>() {
                }.getType());
                if (blockVsId == null) {
                    blockUserIdList.add(userId);
                    SpUtils.putString(AppContextHolder.getContext(), PrefKeys.reportUserIdList, new Gson().toJson(blockUserIdList));
                } else {
                    blockVsId.add(userId);
                    SpUtils.putString(AppContextHolder.getContext(), PrefKeys.reportUserIdList, new Gson().toJson(blockVsId));
                }
            }
        }
        // The event is posted only after both lists are written, so subscribers that read these
        // preferences see the new ids.
        dismiss();

        EventBusBaseData paramResetMarqueList = new EventBusBaseData();
        paramResetMarqueList.KEY = EventBusBaseData.ReprotEvent;
        EventBus.getDefault().post(paramResetMarqueList);
    }
}
