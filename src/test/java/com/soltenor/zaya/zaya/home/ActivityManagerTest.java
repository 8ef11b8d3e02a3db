package com.soltenor.zaya.zaya.home;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.ludo.gameplay.R;
import com.soltenor.zaya.zaya.home.data.ActivityPopBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.home.ui.ActivityPopDialog;
import server.Account;
import server.ActivityDomain;
import testing.Backend;
import testing.Clicks;
import testing.LoggedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server's pop-up activities queue by sort and show one after another; the image hands its activity to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityManagerTest {

    @Rule
    public Backend backend = new Backend();

    private void addPop(String img, int sort, boolean popup) {
        ActivityDomain.Pop pop = new ActivityDomain.Pop();
        pop.img = img;
        pop.sort = sort;
        pop.popup = popup;
        backend.server.state.activityPops.add(pop);
    }

    /** The pop-up dialogs shown so far, in the order they appeared. */
    private static List<ActivityPopDialog> shownPops() {
        List<ActivityPopDialog> pops = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ActivityPopDialog) {
                pops.add((ActivityPopDialog) dialog);
            }
        }
        return pops;
    }

    @Test
    public void popUpsShowOneAtATimeBySortAndTheImageTapReachesTheListener() {
        Account account = LoggedIn.user(backend, "pop-user");
        addPop("media/activity/second.jpg", 2, true);
        addPop("media/activity/first.jpg", 1, true);
        addPop("media/activity/banner.jpg", 0, false);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityAo ao = new ActivityAo();
        ao.userId = account.info.userId;
        List<ActivityPopBean> tapped = new ArrayList<>();

        ActivityManager.getInstance().requestPopups(home, ao, tapped::add);
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !shownPops().isEmpty();
        });
        ActivityPopDialog first = shownPops().get(0);
        assertTrue(first.isShowing());
        assertEquals(1, shownPops().size());

        Clicks.tap(first.findViewById(R.id.activity_dialog_close));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shownPops().size());
        ActivityPopDialog second = shownPops().get(1);
        assertTrue(!first.isShowing() && second.isShowing());
        assertTrue(tapped.isEmpty());

        Clicks.tap(second.findViewById(R.id.activity_dialog_img));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, tapped.size());
        assertEquals(2, tapped.get(0).sort);
        assertTrue(tapped.get(0).img.endsWith("media/activity/second.jpg"));
        // The popup-0 activity never shows.
        assertEquals(2, shownPops().size());
        assertTrue(!second.isShowing());
    }
}
