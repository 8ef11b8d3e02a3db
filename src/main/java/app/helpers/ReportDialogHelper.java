/*
 * Hands a report request for a pair of ids to the ZayaService obtained from the ServiceLocator.
 */
package app.helpers;

import android.view.View;

import com.soltenor.service.zaya.ZayaService;

import app.socket.ServiceLocator;

public class ReportDialogHelper {
    public static void showReportDialog2(View v, final String vsId, final String userId) {
        ServiceLocator.getService(ZayaService.class).showReportDialog(vsId, userId);
    }
}
