package com.soltenor.zaya;

import android.app.Activity;
import android.graphics.Typeface;
import android.provider.Settings;
import android.widget.TextView;

import com.dynamicload.framework.app.AppContextHolder;
import com.ludo.gameplay.R;
import com.soltenor.service.db.DBService;
import com.soltenor.service.message.ISocketService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import app.navigation.AppBootstrap;
import app.pref.PrefKeys;
import app.service.AppManager;
import app.socket.ServiceLocator;
import app.util.SpUtils;
import lib.app.core.common.ActivityStack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The process start that ZayaApplication (named by the manifest) runs, the app font included.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsUpServicesAndPrefs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZayaApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppContextHolder.getContext());
        assertTrue(AppBootstrap.gameProcess);
        assertEquals(Locale.getDefault().getLanguage(), SpUtils.getString(AppContextHolder.getContext(), PrefKeys.myLanguage, null));
        int zego = SpUtils.getInt(AppContextHolder.getContext(), PrefKeys.myselfZegoNum, -1);
        assertTrue(zego >= 0 && zego < 100);
        // The services were created from their @ImplementedBy classes and their init ran.
        DBService db = ServiceLocator.get(DBService.class);
        db.insertRobotLinkBean("anchor");
        assertEquals(1, db.queryRobotLinkBeanNum("anchor"));
        assertNotNull(ServiceLocator.get(ISocketService.class));
    }

    @Test
    public void activitiesAreTrackedUntilFinished() {
        Activity activity = Robolectric.buildActivity(SampleActivity.class).setup().get();
        assertSame(activity, ActivityStack.getInstance().getTopActivity());
        activity.finish();
        assertNull(ActivityStack.getInstance().getTopActivity());
    }

    @Test
    public void textsAreDrawnInTheAppFont() {
        Activity activity = Robolectric.buildActivity(SampleActivity.class).setup().get();
        Typeface face = ((TextView) activity.findViewById(R.id.enter)).getTypeface();
        assertEquals("fonts/mulish_medium.ttf", shadowOf(face).getFontDescription().getFamilyName());
    }

    @Test
    public void deviceIdKeepsTheLastUsableAndroidId() {
        android.content.ContentResolver resolver = AppContextHolder.getContext().getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "a1b2c3");
        AppManager.getInstance().saveDeviceId();
        assertEquals("a1b2c3", SpUtils.getString(AppContextHolder.getContext(), "device_id", ""));
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AppManager.getInstance().saveDeviceId();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "null");
        AppManager.getInstance().saveDeviceId();
        assertEquals("a1b2c3", SpUtils.getString(AppContextHolder.getContext(), "device_id", ""));
    }

    @Test
    public void countryComesFromTheSimAndIsKept() {
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager)
                AppContextHolder.getContext().getSystemService(android.content.Context.TELEPHONY_SERVICE);
        org.robolectric.Shadows.shadowOf(tm).setSimCountryIso("br");
        assertEquals("br", com.soltenor.zaya.zaya.login.PhoneInfoUtils.getCountryCode());
        org.robolectric.Shadows.shadowOf(tm).setSimCountryIso("fr");
        assertEquals("br", com.soltenor.zaya.zaya.login.PhoneInfoUtils.getCountryCode());
    }
}
