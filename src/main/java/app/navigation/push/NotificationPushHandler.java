package app.navigation.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.dynamicload.framework.app.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.media.Logger;

/**
 * The push handler the app runs with: each message becomes a system notification that opens the
 * app. An IM message shows its sender and text (one notification per sender); a data or
 * notification message the title and content of its JSON. The latest FCM token is kept.
 */
public class NotificationPushHandler implements PushHandler {

    public static final String CHANNEL_ID = "push";
    private static final String TAG = "NotificationPushHandler";

    private volatile String token;

    @Override
    public void onMessage(PushMessage message) {
        if (message == null) {
            return;
        }
        String title;
        String content;
        int id;
        if ("message_type_im".equals(message.getMessageType())) {
            title = message.getUserName();
            content = message.getContent();
            id = message.getSenderId() == null ? 0 : message.getSenderId();
        } else {
            try {
                JSONObject json = new JSONObject(message.getExtras());
                title = json.optString("title");
                content = json.optString("content");
            } catch (JSONException | NullPointerException e) {
                Logger.logWarning(TAG, "extras not JSON: " + message.getExtras());
                return;
            }
            id = message.getMsgId() == null ? 0 : message.getMsgId().hashCode();
        }
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            return;
        }
        Context context = AppContextHolder.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        manager.notify(id, builder.build());
    }

    @Override
    public void onToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
