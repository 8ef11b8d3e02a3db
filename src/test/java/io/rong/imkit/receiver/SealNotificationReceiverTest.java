package io.rong.imkit.receiver;

import android.content.Intent;
import android.os.Looper;

import com.soltenor.zaya.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.push.notification.PushMessageReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app leaves IM push notifications to the SDK, which opens the app when one is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class SealNotificationReceiverTest {

    private static void push(String action) {
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_PUSH_TYPE, "RONG");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void arrivedIsShownBySdkAndATapOpensTheApp() {
        push(PushMessageReceiver.ACTION_MESSAGE_ARRIVED);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        push(PushMessageReceiver.ACTION_MESSAGE_CLICKED);
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
