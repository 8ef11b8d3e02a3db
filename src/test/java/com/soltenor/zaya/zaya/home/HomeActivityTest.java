package com.soltenor.zaya.zaya.home;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.ludo.gameplay.R;
import com.melveria.liabrary.permission.PermissionConstants;
import com.soltenor.zaya.common.user.UserSession;
import com.soltenor.zaya.zaya.helper.ConfigHelper;
import com.soltenor.zaya.zaya.mine.MineFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.dialog2.UpdateDialog;
import app.pref.PrefKeys;
import app.util.SpUtils;
import server.Account;
import server.HomeDomain;
import testing.Backend;

import static com.soltenor.zaya.zaya.home.HomeTesting.logIn;
import static com.soltenor.zaya.zaya.home.HomeTesting.shown;
import static com.soltenor.zaya.zaya.home.HomeTesting.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home shell, post-login setup, app config and version update, and home preloads.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void closeScreens() {
        HomeTesting.closeAll();
    }

    private static void open(HomeActivity home, int tab, Class<? extends androidx.fragment.app.Fragment> page) {
        home.findViewById(tab).performClick();
        Backend.await(() -> shown(home, page) != null);
    }

    @Test
    public void loggedInUserLandsOnHomeAndEachTabOpens() {
        logIn(backend, false);
        HomeActivity home = startHome(backend);
        Backend.await(() -> shown(home, MyPreviewFragment.class) != null);
        open(home, R.id.cl_tab_2, ViewPageFragment.class);
        open(home, R.id.cl_tab_ludo, LudoH5Fragment.class);
        open(home, R.id.cl_tab_3, MineMessageFragment.class);
        open(home, R.id.cl_tab_4, MineFragment.class);
        open(home, R.id.cl_tab_1, MyPreviewFragment.class);
        // The picture pager brings home back on its messages tab.
        Intent back = new Intent(home, HomeActivity.class).putExtra("from", 1001);
        HomeTesting.bringBack(home, back);
        Backend.await(() -> shown(home, MineMessageFragment.class) != null);
        // A tab picked after that stays when home comes back from the background.
        open(home, R.id.cl_tab_4, MineFragment.class);
        HomeTesting.comeBack(home);
        assertTrue(shown(home, MineFragment.class) != null);
        // Back sends the task to the launcher and keeps home.
        home.onBackPressed();
        assertFalse(home.isFinishing());
    }

    @Test
    public void serverBlackListDecidesTheMatchGuide() {
        Account account = logIn(backend, false);
        HomeDomain.of(backend.server.state).blackList.add(account.info.userId);
        startHome(backend);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(SpUtils.getBoolean(app, PrefKeys.IS_BLACK_USER, false));
        assertTrue(UserSession.showMatchGuide);

        HomeDomain.of(backend.server.state).blackList.clear();
        startHome(backend);
        assertFalse(SpUtils.getBoolean(app, PrefKeys.IS_BLACK_USER, true));
        assertFalse(UserSession.showMatchGuide);
    }

    @Test
    public void newerVersionOnTheServerOffersAForcedUpdate() {
        logIn(backend, false);
        backend.server.state.config.put("updateVersion", "999999_1");
        HomeActivity home = startHome(backend);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Backend.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateDialog));
        assertEquals("999999_1", ConfigHelper.getConfig("updateVersion"));
        assertTrue(SpUtils.getString(home, "AppConfig", "").contains("999999_1"));
    }

    @Test
    public void homeStoresTheAdIdTheLastKnownPlaceAndTheUserRecord() throws Exception {
        Account account = logIn(backend, false);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app).grantPermissions(PermissionConstants.STORAGE_PERMISSIONS);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.5);
        fix.setLongitude(77.25);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Play services' advertising-id service, as the device would bind it.
        Binder adIdService = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("ad-42");
                return true;
            }
        };
        Intent bind = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), adIdService);

        startHome(backend);
        Backend.await(() -> "ad-42".equals(SpUtils.getString(app, "googleAdId", "")));
        assertEquals("28.5", SpUtils.getString(app, "latitude", ""));
        assertEquals("77.25", SpUtils.getString(app, "longitude", ""));
        // The user record is kept in the app's own storage, out of other apps' reach.
        String record = new String(Files.readAllBytes(new File(app.getFilesDir(), "myanchor.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(record, record.contains("\"relatedUserId\":\"" + account.info.id + "\""));
    }
}
