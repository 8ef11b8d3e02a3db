package io.agora.openlive.dialog;

import android.app.Activity;

import com.ludo.gameplay.R;
import com.soltenor.service.data.EventBusBaseData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.agora.openlive.LiveTesting;
import io.agora.openlive.activities.LiveBaseActivity;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The other live dialogs (none has a caller yet, so each is built as a call screen would): the match-wait dialog closes itself when its ring is full, and the no-girls
 * dialog leaves the call screen and asks home for the recommended list.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDialogsTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void close() {
        LiveTesting.closeAll();
    }

    @Test
    public void matchWaitDialogClosesItselfWhenTheRingIsFull() {
        MatchWaitDialog dialog = new MatchWaitDialog(LiveTesting.start(Activity.class, null), null, "Ana");
        dialog.show();
        assertEquals("Ana", dialog.mTvNickName.getText().toString());
        LiveTesting.idleFor(1);
        assertTrue(dialog.isShowing());
        LiveTesting.idleFor(2);
        assertFalse(dialog.isShowing());
    }

    public static class Events {
        final List<String> keys = new ArrayList<>();

        @Subscribe
        public void on(EventBusBaseData event) {
            keys.add(event.KEY);
        }
    }

    @Test
    public void noMatchGirlsDialogLeavesTheCallForTheRecommendedList() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        LiveBaseActivity call = LiveTesting.start(LiveBaseActivity.class, null);
        NoMatchGirlsDialog dialog = new NoMatchGirlsDialog(call);
        dialog.show();
        dialog.findViewById(R.id.tv_go).performClick();
        assertTrue(call.isFinishing());
        assertTrue(call.onBackPressed);
        assertEquals(Arrays.asList(EventBusBaseData.goRecommend), events.keys);
    }
}
