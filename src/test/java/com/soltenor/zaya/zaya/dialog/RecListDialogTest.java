package com.soltenor.zaya.zaya.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ludo.gameplay.R;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.SampleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.socket.ServiceLocator;
import io.agora.openlive.LiveTesting;
import io.agora.openlive.activities.LiveActivity;
import server.HomeDomain;
import testing.Backend;
import testing.Clicks;
import testing.LoggedIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recommended-rooms dialog (ZayaService.showRecListDialog, which nothing in the app calls yet) lists free
 * anchors within the price limit two at a time and calls the one picked.
 */
@RunWith(RobolectricTestRunner.class)
public class RecListDialogTest {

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

    private static List<String> names(RecyclerView rooms) {
        rooms.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rooms.layout(0, 0, 1080, 600);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rooms.getChildCount(); i++) {
            names.add(((TextView) rooms.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsFreeAnchorsUnderThePriceLimitTwoAtATimeAndCallsThePickedOne() {
        LoggedIn.user(backend, "rec");
        LiveTesting.vip(backend.server.state, 100);
        // Above the free-card price of 300, the limit here: not offered.
        HomeDomain.of(backend.server.state).anchor("200002").price = 400;
        HomeDomain.of(backend.server.state).anchor("200003").status = HomeDomain.ONLINE;
        Activity top = LiveTesting.start(SampleActivity.class, null);

        ServiceLocator.getService(ZayaService.class).showRecListDialog();
        RecListDialog dialog = LiveTesting.shown(RecListDialog.class);
        RecyclerView rooms = dialog.findViewById(R.id.recyclerView);
        Backend.await(() -> rooms.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Ana", "Priya"), names(rooms));

        Clicks.tap(dialog.findViewById(R.id.ll_refresh));
        assertEquals(Arrays.asList("Sofia", "Linh"), names(rooms));

        Clicks.tap(rooms.getChildAt(1).findViewById(R.id.ll_parent));
        Intent call = shadowOf(top).getNextStartedActivityForResult().intent;
        assertEquals(LiveActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("700003", call.getStringExtra("ohterVsId"));
    }
}
