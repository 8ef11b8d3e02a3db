/*
 * Receives Firebase Cloud Messaging messages and token refreshes, turns each message into either a
 * prebuilt PushMessage or a JSON extras string, and hands it to whatever PushHandler PushManager
 * holds. A data payload is checked in a fixed order: an IM "message" entry first, then "extras",
 * then a notification carrying "push_json". Without a data payload, only a notification with a
 * non-empty title is forwarded. Every dispatch is posted to the main looper, and the handler is
 * looked up only when the posted task runs, so nothing is delivered if no handler is registered at
 * that moment.
 */
package com.soltenor.zaya.zaya.fcm;

import androidx.core.app.NotificationCompat;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.dynamicload.framework.app.AppContextHolder;
import app.navigation.push.PushHandler;
import app.navigation.push.PushManager;
import app.navigation.push.PushMessage;
import app.ui.media.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class FCMMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCMMessagingService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = "From: " + remoteMessage.getFrom();
        String remoteMessageFrom = "=== remoteMessage.getFrom() " + remoteMessage.getFrom();

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            String messageBody = "Message data payload: " + remoteMessage.getData();
            String remoteMessageBody = "=== remoteMessage.getData() " + remoteMessage.getData();
            // The raw "extras" value is kept as a string here and is parsed only if no IM message
            // is present.
            String messageExtras = remoteMessage.getData().get("extras");
            // im msg
            String imMsg = remoteMessage.getData().get("message");
            // An IM message takes precedence, so when both "message" and "extras" are present, the
            // extras are ignored.
            if (!TextUtils.isEmpty(imMsg)) {
                String msgText = "message:" + imMsg;
                // Whatever parseImMessage returns, including null when imMsg is not a JSON object,
                // is dispatched as it is.
                PushMessage imPushMessage = parseImMessage(imMsg);
                dispatchMessage(imPushMessage);
            } else if (!TextUtils.isEmpty(messageExtras)) {
                try {
                    JSONObject jsonObject = new JSONObject(messageExtras);
                    // The extras are tagged "data_msg", while the notification branches set
                    // "notification_msg", so the handler receives a message_type field on every
                    // string-based path.
                    jsonObject.put("message_type", "data_msg");
                    // The re-serialized extras, not the original string, are sent, so the added
                    // message_type key travels with them. Malformed extras throw before this line
                    // and the message is dropped after logging.
                    dispatchPushMessage(remoteMessage.getMessageId(),jsonObject.toString());
                } catch (JSONException e) {
                    Logger.logWarning(TAG,"=== Message data JSONException: "+e.getMessage());
                    e.printStackTrace();
                }
            } else {
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                if (notification != null) {
                    String pushJson = remoteMessage.getData().get("push_json");
                    // In this branch, a notification without "push_json" is dropped entirely. The
                    // title-only forwarding in the outer else applies only when the data payload
                    // is empty.
                    if (pushJson == null) {
                        return;
                    }
                    String body = notification.getBody();
                    String title = notification.getTitle();

                    String remoteMessageNotiTitle = "=== Message Notification Title: " + title;
                    String remoteMessageNotiBody = "=== Message Notification Body: " + body;
                    String remoteMessageNotiIcon = "=== Message Notification Icon: " + notification.getIcon();
                    String remoteMessageNotiJson = "=== Message Notification pushJson: " + pushJson;
                    String remoteMessagePushJson = "=== Message Notification pushJson: " + pushJson;
                    try {
                        JSONObject jsonObject = new JSONObject(pushJson);
                        String todoCode = jsonObject.getString("todoCode");
                        String todoEvent = jsonObject.getString("todoEvent");

                        JSONObject dataObject = new JSONObject();
                        dataObject.put("messageId", remoteMessage.getMessageId());
                        dataObject.put("event", "{" + "'a': " + Integer.parseInt(todoCode) + ", 'b': " + todoEvent + "}");
                        dataObject.put("title", title);
                        dataObject.put("content", body);
                        dataObject.put("message_type", "notification_msg");
                        dispatchPushMessage(remoteMessage.getMessageId(),dataObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // Without a data payload, only the notification is forwarded, and only when
            // the notification title is non-empty.
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            if (notification != null) {
                String title = notification.getTitle();
                String content = notification.getBody();
                if (!TextUtils.isEmpty(title)) {
                    JSONObject dataObject = new JSONObject();
                    try {
                        dataObject.put("title", title);
                        dataObject.put("content", content);
                        dataObject.put("messageId", remoteMessage.getMessageId());
                        dataObject.put("message_type", "notification_msg");
                        dispatchPushMessage(remoteMessage.getMessageId(),dataObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Dispatch push message to handler.
     */
    private void dispatchPushMessage(final String msgId, final String extras) {
        // Firebase calls onMessageReceived off the main thread, so posting to the main looper
        // makes handler.onMessage run on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The handler is resolved when the task runs, not when the message arrived. A
                // handler registered after arrival but before execution still receives it, and a
                // null handler silently drops it.
                PushHandler handler = PushManager.getInstance().getHandler();
                if (handler != null) {
                    PushMessage message = new PushMessage(msgId, extras);
                    handler.onMessage(message);
                }
            }
        });
    }

    /**
     * Same main-thread hand-off as dispatchPushMessage, but it forwards an already built
     * PushMessage instead of wrapping an id and extras string.
     */
    private void dispatchMessage(final PushMessage message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                PushHandler handler = PushManager.getInstance().getHandler();
                if (handler != null) {
                    handler.onMessage(message);
                }
            }
        });
    }

    /**
     * Dispatch FCM token to handler.
     */
    private void dispatchToken(final String token) {
        // New tokens follow the same path and reach PushHandler.onToken on the main thread, or are
        // dropped if no handler is registered yet.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                PushHandler handler = PushManager.getInstance().getHandler();
                if (handler != null) {
                    handler.onToken(token);
                }
            }
        });
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param body FCM message body received.
     */
    private void showNotification(String body) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_IMMUTABLE means every call resolves to the same PendingIntent
        // for this intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(AppContextHolder.getContext(), 0 /* Request code */, intent, PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // On Android 8 and later the notification is shown only if a channel with this id has been
        // created.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(AppContextHolder.getContext(), "channelId")
                        .setContentTitle("Title")
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed notification id of 0 means each call replaces the previously shown notification
        // instead of adding another one.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }


    @Override
    public void onNewToken(String token) {
        // The superclass is called first, then the token is forwarded to the push handler through
        // dispatchToken.
        super.onNewToken(token);
        dispatchToken(token);
        String refreshedToken = "New Refreshed token: " + token;
    }

    private void doNothing() {

    }

    /**
     * Maps an IM JSON object onto a PushMessage. optString yields "" for missing keys, and an
     * empty fromUserPo becomes null for the portrait fields.
     */
    private PushMessage parseImMessage(String message) {
        PushMessage pushMessage = null;
        try {
            // If message is not a JSON object, this throws before pushMessage is assigned, so the
            // method returns null.
            JSONObject imMsgObject = new JSONObject(message);
            pushMessage = new PushMessage();
            pushMessage.setMsgGroup("GROUP");
            pushMessage.setUserId(imMsgObject.optString("fromUserId"));
            pushMessage.setCategory(0);
            pushMessage.setMessageType("message_type_im");
            pushMessage.setUserName(imMsgObject.optString("fromUserName"));
            pushMessage.setContent(imMsgObject.optString("content"));
            pushMessage.setPortrait(TextUtils.isEmpty(imMsgObject.optString("fromUserPo")) ? null : imMsgObject.optString("fromUserPo"));
            pushMessage.setSource("IM");
            // fromUserId must parse as an integer. A missing or non-numeric id makes
            // Integer.valueOf throw NumberFormatException, which the JSONException catch does not
            // handle.
            pushMessage.setSenderId(Integer.valueOf(imMsgObject.optString("fromUserId")));
            pushMessage.setMsgCode(61010);

            JSONObject extrasObject = new JSONObject();
            try {
                extrasObject.put("userId", imMsgObject.optString("fromUserId"));
                extrasObject.put("name", imMsgObject.optString("fromUserName"));
                // org.json's put with a null value removes the key, so when fromUserPo is empty,
                // portraitUri and thumbUrl are absent from the extras rather than set to null.
                extrasObject.put("portraitUri", TextUtils.isEmpty(imMsgObject.optString("fromUserPo")) ? null : imMsgObject.optString("fromUserPo"));
                extrasObject.put("thumbUrl", TextUtils.isEmpty(imMsgObject.optString("fromUserPo")) ? null : imMsgObject.optString("fromUserPo"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Extras and raw JSON receive the same serialized object, so both carry only userId,
            // name and the optional portrait fields.
            pushMessage.setExtras(extrasObject.toString());
            pushMessage.setRawJson(extrasObject.toString());

        } catch (JSONException json) {
            Logger.logWarning("PushUtils", json.getMessage());
        }

        return pushMessage;
    }
}
