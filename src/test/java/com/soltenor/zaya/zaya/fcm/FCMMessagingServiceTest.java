package com.soltenor.zaya.zaya.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.navigation.push.NotificationPushHandler;
import app.navigation.push.PushManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each kind of FCM message (IM message, data extras, notification with push_json, plain
 * notification) reaches the push handler and shows as a notification; a new token reaches it too.
 */
@RunWith(RobolectricTestRunner.class)
public class FCMMessagingServiceTest {

    private static String shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            texts.add(notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        Collections.sort(texts);
        return texts.toString();
    }

    @Test
    public void eachKindOfMessageReachesTheHandler() {
        FCMMessagingService service = Robolectric.setupService(FCMMessagingService.class);
        service.onMessageReceived(new RemoteMessage("fcm", "m1", Collections.singletonMap("message",
                "{\"fromUserId\":\"300\",\"fromUserName\":\"Priya\",\"content\":\"Are you there?\"}"), null));
        service.onMessageReceived(new RemoteMessage("fcm", "m2", Collections.singletonMap("extras",
                "{\"title\":\"Weekend offer\",\"content\":\"Coins at half price\"}"), null));
        service.onMessageReceived(new RemoteMessage("fcm", "m3", Collections.singletonMap("push_json",
                "{\"todoCode\":\"12\",\"todoEvent\":\"{}\"}"), new RemoteMessage.Notification("Gift", "You got a gift", null)));
        service.onMessageReceived(new RemoteMessage("fcm", "m4", null, new RemoteMessage.Notification("Hello", "Welcome back", null)));
        service.onNewToken("token-1");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[Gift: You got a gift, Hello: Welcome back, Priya: Are you there?, Weekend offer: Coins at half price]", shown());
        assertEquals("token-1", ((NotificationPushHandler) PushManager.getInstance().getHandler()).getToken());
    }
}
