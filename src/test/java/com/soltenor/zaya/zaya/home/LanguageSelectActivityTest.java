package com.soltenor.zaya.zaya.home;

import android.content.Intent;

import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import app.pref.PrefKeys;
import app.util.SpUtils;
import server.Account;
import testing.Backend;
import testing.Clicks;
import testing.LoggedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first home start asks for a language, which is saved at the server and in the stored user.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelectActivityTest {

    @Rule
    public Backend backend = new Backend();

    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void firstHomeStartAsksForTheLanguage() {
        Account account = LoggedIn.user(backend, "language");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The home's start refreshes the stored user from replies that may come after the language's: let them land first.
        backend.settle();
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LanguageSelectActivity.class.getName(), ask.getComponent().getClassName());
        LanguageSelectActivity select = Robolectric.buildActivity(LanguageSelectActivity.class, ask).setup().get();
        Clicks.tap(select.findViewById(R.id.rl_language_2));
        Intent[] started = new Intent[1];
        Backend.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("ta", account.info.lang);
        assertEquals("ta", UserManager.loadRegisterBean(select).userInfo.lang);
        assertTrue(SpUtils.getBoolean(select, PrefKeys.LANGUAGE_SELECTED, false));
        assertTrue(select.isFinishing());
        home.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "ar")
    public void arabicDeviceIsNotAskedAndGetsArabic() {
        Account account = LoggedIn.user(backend, "arabic");
        LanguageSelectActivity select = Robolectric.buildActivity(LanguageSelectActivity.class).setup().get();
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        assertEquals("ar", account.info.lang);
        assertEquals("ar", Locale.getDefault().getLanguage());
        assertTrue(select.isFinishing());
    }
}
