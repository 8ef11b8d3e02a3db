package com.soltenor.zaya.zaya.api;

import android.os.Looper;

import com.dynamicload.framework.app.AppContextHolder;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;
import com.soltenor.zaya.zaya.helper.AccountHelper;
import com.soltenor.zaya.zaya.helper.ConfigHelper;
import com.soltenor.zaya.zaya.home.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.pref.PrefKeys;
import app.socket.ServiceLocator;
import app.util.SpUtils;
import server.Account;
import testing.Backend;
import testing.LoggedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The match-card and free-link-card bookkeeping of ZayaServiceImp, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ZayaServiceImpTest {

    @Rule
    public Backend backend = new Backend();

    public static class Events {
        final List<String> keys = new ArrayList<>();

        @Subscribe
        public void on(EventBusBaseData data) {
            keys.add(data.KEY);
        }
    }

    @Test
    public void cardCountsFollowTheServerAndAFreeLinkCardCoversOnlyCallsWithinItsPrice() {
        Account account = LoggedIn.user(backend, "cards");
        account.cardRoundDay = LocalDate.now().toString();
        account.cardRounds = 3;
        account.matchCardNum = 2;
        account.linkCardNum = 1;
        account.detail.vipStatus = 1;
        backend.server.state.config.put("freecardlinkPrice", "150");
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.LANGUAGE_SELECTED, true);
        AccountHelper.refreshUserInfo(null);
        Backend.await(UserManager::isVip);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Backend.await(() -> "150".equals(ConfigHelper.getAppConfig("freecardlinkPrice")));

        ZayaService zaya = ServiceLocator.getService(ZayaService.class);
        Events events = new Events();
        EventBus.getDefault().register(events);
        zaya.queryMatchCardNum();
        Backend.await(() -> UserSession.matchCardNum == 2 && UserSession.linkCardNum == 1);
        assertEquals(150, zaya.getFreecardlinkPrice());
        assertEquals("60", zaya.getMatchPrice());

        UserSession.isInCall = false;
        zaya.setUserFreeCard(200);
        assertFalse(UserSession.isInCall);
        zaya.setUserFreeCard(150);
        assertTrue(UserSession.isInCall);
        assertFalse(events.keys.contains(EventBusBaseData.refreshFreeLinkState));

        // The card was used on the server: the count follows and the lists are told to refresh.
        account.linkCardNum = 0;
        zaya.queryMatchCardNum();
        Backend.await(() -> events.keys.contains(EventBusBaseData.refreshFreeLinkState));
        assertEquals(0, UserSession.linkCardNum);
        UserSession.isInCall = false;
        zaya.setUserFreeCard(100);
        assertFalse(UserSession.isInCall);
        EventBus.getDefault().unregister(events);
        home.pause().stop().destroy();
    }
}
