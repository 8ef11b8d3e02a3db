/*
 * Fetches activity popups from the server and queues a dialog for each one marked for display. One
 * shared instance is reached through getInstance, which defers to a nested holder. requestPopups
 * sends the query asynchronously; on success it adds dialogs to the shared dialog queue, using
 * each bean's sort value as priority, then asks the queue to show the next one.
 */
package com.soltenor.zaya.zaya.home;

import android.content.Context;

import com.soltenor.zaya.zaya.home.data.ActivityPopBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.dialog.DialogQueue;
import app.home.ui.ActivityPopDialog;
import app.home.ui.ActivityPopListener;
import app.network.api.ApiRequests;

import java.util.List;

public class ActivityManager {

    public static class SingletonHolder {
        /**
         * Created when the holder class is first initialized, on the first getInstance call.
         */
        private static final ActivityManager instance = new ActivityManager();

        private SingletonHolder() {}

        public static ActivityManager getInstance() {
            return instance;
        }
    }

    public static ActivityManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void requestPopups(final Context context, ActivityAo ao, final ActivityPopListener commonListener) {
        ApiRequests.queryActivity(ao, new RetrofitCallback<List<ActivityPopBean>>() {
            @Override
            public void onSuccess(List<ActivityPopBean> response) {
                if (response != null) {
                    for (ActivityPopBean activityPopBean : response) {
                        // Only beans whose popup equals 1 become dialogs; others are skipped.
                        if (activityPopBean.popup == 1) {
                            ActivityPopDialog dialog = new ActivityPopDialog(context, activityPopBean, commonListener);
                            DialogQueue.getInstance().addDialog(new DialogQueue.QueueEntry.Builder()
                                    .setDialog(dialog)
                                    .setPriority(activityPopBean.sort).build());
                        }
                    }
                    // Runs once after the loop, even when no bean qualified.
                    DialogQueue.getInstance().scheduleShowNext();
                }
            }
        });
    }
}
