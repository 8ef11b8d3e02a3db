package com.soltenor.zaya.zaya.home;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dynamicload.framework.app.AppContextHolder;
import com.ludo.gameplay.R;
import com.melveria.liabrary.permission.PermissionConstants;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.user.UserSession;
import com.soltenor.zaya.zaya.dialog.ZayaVipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import app.pref.PrefKeys;
import app.socket.ServiceLocator;
import app.util.SpUtils;
import io.agora.openlive.activities.LiveActivity;
import server.Account;
import testing.Backend;
import testing.Clicks;
import testing.LoggedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The anchor page after a random call, opened through ZayaService as the call's end does.
 */
@RunWith(RobolectricTestRunner.class)
public class RandomFinishActivityTest {

    @Rule
    public Backend backend = new Backend();

    private Account account;
    private ActivityController<HomeActivity> home;
    private ActivityController<RandomFinishActivity> page;

    @Before
    public void logIn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionConstants.STORAGE_PERMISSIONS);
        shadowOf(app).grantPermissions(PermissionConstants.LOCATION_PERMISSIONS);
        shadowOf(app).grantPermissions(PermissionConstants.CAMERA_AND_AUDIO_PERMISSIONS);
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.LANGUAGE_SELECTED, true);
        UserSession.matchCardNum = 0;
        UserSession.dailyMatchCount = 0;
        account = LoggedIn.user(backend, "finish");
        // This day's free card rounds are taken, so Home gives no card on the way.
        account.cardRoundDay = LocalDate.now().toString();
        account.cardRounds = 3;
    }

    @After
    public void close() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        home.pause().stop().destroy();
    }

    /** The call with anchor Priya (200001 on the stand-in) has ended: the page opens over Home. */
    private RandomFinishActivity openAfterCall() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        boolean[] started = new boolean[1];
        ServiceLocator.getService(ZayaService.class).startGoRandomFinishActivity("200001", "zaya", home.get(), null, false,
                () -> started[0] = true);
        Backend.await(() -> started[0]);
        Intent intent = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        assertEquals(RandomFinishActivity.class.getName(), intent.getComponent().getClassName());
        page = Robolectric.buildActivity(RandomFinishActivity.class, intent).setup();
        return page.get();
    }

    private static Intent startedLive(RandomFinishActivity activity) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (LiveActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void pageShowsTheAnchorAndAFreeCardMatchesAgain() {
        account.matchCardNum = 1;
        RandomFinishActivity activity = openAfterCall();
        assertEquals("Priya", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("120/min", ((TextView) activity.findViewById(R.id.tv_link_price)).getText().toString());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.ll_parent)).getChildCount());

        Clicks.tap(activity.findViewById(R.id.match_parent_next));
        Backend.await(activity::isFinishing);
        Intent live = startedLive(activity);
        assertNotNull(live);
        assertEquals("FromRandomMatch", live.getStringExtra("from"));
        assertEquals("700001", live.getStringExtra("ohterVsId"));
    }

    @Test
    public void withoutACardTheUserIsOfferedVipAndStaysAndCanReport() {
        RandomFinishActivity activity = openAfterCall();
        Clicks.tap(activity.findViewById(R.id.match_parent_next));
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof ZayaVipDialog);
        assertFalse(activity.isFinishing());
        assertNull(startedLive(activity));

        Clicks.tap(activity.findViewById(R.id.iv_report));
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportAllActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("700001", report.getStringExtra("vsId"));
        assertEquals("200001", report.getStringExtra("userId"));
    }
}
