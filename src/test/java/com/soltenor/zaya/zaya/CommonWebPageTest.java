package com.soltenor.zaya.zaya;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.ludo.gameplay.R;
import com.soltenor.zaya.WelcomeActivity;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.dialog.ZayaLiveDiamondsDialog;
import com.soltenor.zaya.zaya.home.HomeActivity;
import com.soltenor.zaya.zaya.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import app.config.state.AppConfig;
import app.navigation.JsBridge;
import app.navigation.PayWebBridge;
import app.pref.PrefKeys;
import app.util.SpUtils;
import server.HomeDomain;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app web pages. The login screen's agreement link opens the page the server serves, with
 * the app's bridges joined; a game banner opens the game page, whose bridge calls reach the app.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebPageTest {

    @Rule
    public Backend backend = new Backend();

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    @Test
    public void agreementLinkOpensTheServedPageWithTheBridgesJoined() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_user_agree).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommonWebPage page = Robolectric.buildActivity(CommonWebPage.class, intent).setup().get();

        assertEquals(login.getString(R.string.str_user_agreement), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(AppConfig.getAgreementUrl(), shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface(JsBridge.JS_INTERFACE_NAME) instanceof JsBridge);
        assertTrue(shadowOf(web).getJavascriptInterface(CommonWebPage.PAY_JS_INTERFACE_NAME) instanceof PayWebBridge);
        assertTrue(fetch(AppConfig.getAgreementUrl()).contains("<h1>User Agreement</h1>"));
    }

    @Test
    public void gameBannerOpensTheGameWhoseBridgeReachesTheApp() throws Exception {
        RegisterBean user = new Gson().fromJson(new Gson().toJson(backend.server.call("login", "user", "v.u.login",
                "{\"business\":{\"accessToken\":\"player\",\"accountType\":1}}").get("data")), RegisterBean.class);
        UserManager.saveRegisterBean(AppContextHolder.getContext(), user);
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.LANGUAGE_SELECTED, true);
        HomeDomain.Banner game = new HomeDomain.Banner();
        game.url = "h5/greedy";
        game.type = 102;
        synchronized (backend.server.state) {
            HomeDomain.of(backend.server.state).banners.clear();
            HomeDomain.of(backend.server.state).banners.add(game);
        }
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        HomeActivity home = controller.get();
        // Home's start requests are answered first, as a user waits for them: the pay config's reply sets the tabs up again.
        backend.settle();
        home.findViewById(R.id.cl_tab_3).performClick();
        Backend.await(() -> home.findViewById(R.id.lvp_banner) != null);
        ViewPager banners = home.findViewById(R.id.lvp_banner);
        Backend.await(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 1 && banners.getChildCount() > 0);
        banners.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        GameWebPage page = (GameWebPage) home.getSupportFragmentManager().findFragmentByTag("gameWebPage");
        WebView web = (WebView) page.getView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.server.baseUrl() + "h5/greedy?appId=zaya&userId=" + user.userInfo.userId + "&roomId=0&token=" + user.token));
        assertTrue(fetch(url).contains("<p>User " + user.userInfo.userId + "</p>"));
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface(JsBridge.JS_INTERFACE_NAME);
        bridge.handlePaidPage();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZayaLiveDiamondsDialog);
        ShadowDialog.getLatestDialog().dismiss();
        bridge.handleExitGame();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isAdded());
        controller.pause().stop().destroy();
        welcome.pause().stop().destroy();
    }
}
