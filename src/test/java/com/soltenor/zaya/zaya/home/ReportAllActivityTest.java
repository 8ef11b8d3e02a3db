package com.soltenor.zaya.zaya.home;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dynamicload.framework.app.AppContextHolder;
import com.ludo.gameplay.R;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.zaya.ZayaService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.ReportDialog;
import app.pref.PrefKeys;
import app.socket.ServiceLocator;
import app.util.SpUtils;
import testing.Backend;
import testing.LoggedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Report and block a user through ZayaService (as chats and call screens do), the report page
 * and the report menu. Reports and blocks are kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportAllActivityTest {

    @Rule
    public Backend backend = new Backend();

    private final List<ActivityController<?>> started = new ArrayList<>();

    public static class Events {
        final List<String> keys = new ArrayList<>();

        @Subscribe
        public void on(EventBusBaseData data) {
            keys.add(data.KEY);
        }
    }

    @After
    public void close() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private HomeActivity openHome() {
        LoggedIn.user(backend, "reporter");
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.LANGUAGE_SELECTED, true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        started.add(home);
        return home.get();
    }

    private static String stored(String key) {
        return SpUtils.getString(AppContextHolder.getContext(), key, "");
    }

    @Test
    public void blockStoresTheUserAndReportNeedsAReasonAndText() {
        HomeActivity home = openHome();
        Events events = new Events();
        EventBus.getDefault().register(events);
        ZayaService zaya = ServiceLocator.getService(ZayaService.class);

        zaya.showReportDialog("vs9", "u9");
        ReportDialog dialog = (ReportDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_block).performClick();
        assertEquals("Block Success", ShadowToast.getTextOfLatestToast());
        assertEquals("[\"vs9\"]", stored(PrefKeys.reportVsIdList));
        assertEquals("[\"u9\"]", stored(PrefKeys.reportUserIdList));
        assertTrue(events.keys.contains(EventBusBaseData.ReprotEvent));
        assertFalse(dialog.isShowing());

        zaya.showReportDialog("vs9", "u9");
        ((ReportDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_report).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ReportAllActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ReportAllActivity> controller = Robolectric.buildActivity(ReportAllActivity.class, intent).setup();
        started.add(controller);
        ReportAllActivity report = controller.get();
        events.keys.clear();

        // Neither text without a reason nor a reason with blank text is sent.
        EditText text = report.findViewById(R.id.editText);
        text.setText("rude words");
        report.findViewById(R.id.tv_submit).performClick();
        RecyclerView reasons = report.findViewById(R.id.recyclerView);
        assertEquals(4, reasons.getAdapter().getItemCount());
        reasons.getChildAt(1).findViewById(R.id.tv_content).performClick();
        text.setText("   ");
        report.findViewById(R.id.tv_submit).performClick();
        assertFalse(report.isFinishing());
        assertTrue(events.keys.isEmpty());

        text.setText("rude words");
        report.findViewById(R.id.tv_submit).performClick();
        assertEquals(report.getString(R.string.str_reported_success), ShadowToast.getTextOfLatestToast());
        assertEquals("[\"vs9\",\"vs9\"]", stored(PrefKeys.reportVsIdList));
        assertEquals("[\"u9\",\"u9\"]", stored(PrefKeys.reportUserIdList));
        assertTrue(report.isFinishing());
        assertTrue(events.keys.contains(EventBusBaseData.ReprotEvent));
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void reportMenuOffersReportAndConfirmsIt() {
        HomeActivity home = openHome();
        ServiceLocator.getService(ZayaService.class).showReportPopWindow(home.findViewById(R.id.cl_tab_1), "link1", "u9");
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView items = (ListView) menu.getContentView();
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.live_onetoone_has_been_report), ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isShowing());
    }
}
