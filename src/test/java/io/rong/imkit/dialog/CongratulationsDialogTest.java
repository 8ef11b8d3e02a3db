package io.rong.imkit.dialog;

import android.app.Activity;
import android.content.Intent;

import com.ludo.gameplay.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.state.AppState;
import io.agora.openlive.LiveTesting;
import io.agora.openlive.activities.LiveActivity;
import testing.Backend;
import testing.LoggedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The congratulations dialog (no caller yet): "Got it" closes it and starts a random match on the live screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CongratulationsDialogTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void fresh() {
        LiveTesting.freshSession();
    }

    @After
    public void close() {
        LiveTesting.closeAll();
    }

    @Test
    public void gotItClosesAndStartsARandomMatch() {
        LoggedIn.user(backend, "lucky");
        Activity top = LiveTesting.start(Activity.class, null);
        CongratulationsDialog dialog = new CongratulationsDialog(top, "1");
        dialog.show();
        dialog.findViewById(R.id.tv_got_it).performClick();
        LiveTesting.idleFor(1);
        assertFalse(dialog.isShowing());
        Intent live = LiveTesting.next(LiveActivity.class);
        assertNotNull(live);
        assertEquals("FromRandomMatch", live.getStringExtra("from"));
        assertEquals("CongratulationsDialog", AppState.liveEntrySource);
    }
}
