package app.navigation;

import com.dynamicload.framework.app.AppContextHolder;
import com.ludo.gameplay.R;
import com.soltenor.zaya.zaya.login.PhoneInfoUtils;
import com.soltenor.zaya.zaya.remote.RemoteConfigURLServiceImpl;
import com.vivalab.remote.config.RemoteConfigManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.base.module.main.support.DomainStore;
import app.retrofit.ServiceFactory;
import app.util.SpUtils;
import server.BackendServer;
import testing.Backend;

import static org.junit.Assert.assertEquals;

/**
 * Remote config and API-domain discovery at the app's start (AppBootstrap.initRemoteConfig).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR")
public class AppBootstrapTest {

    private static BackendServer server;

    /** Robolectric runs this before it creates ZayaApplication, so the start's own call finds the stand-in up. */
    @BeforeClass
    public static void startBackend() throws IOException {
        String config = new String(Files.readAllBytes(Paths.get("src/main/res/values/config.xml")), StandardCharsets.UTF_8);
        Matcher url = Pattern.compile("name=\"server_api_url\"[^>]*>([^<]+)<").matcher(config);
        url.find();
        server = new BackendServer(URI.create(url.group(1)).getPort()).start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void startStoresTheRouterDomainAndCountryTheServerAnswers() {
        // The remote-config fetch has no server here and fails, so the start asks the server for its router domains.
        Backend.await(() -> !DomainStore.getDomain("server").isEmpty());
        assertEquals(server.baseUrl(), DomainStore.getDomain("server"));
        assertEquals("FR", PhoneInfoUtils.getIosCountryCode());
        assertEquals(server.baseUrl(), ServiceFactory.getBaseUrl());
    }

    @Test
    public void openRemoteHostConfigBecomesTheApiUrl() {
        // What initRemoteConfig does when Play services are there and a fetch has come back.
        RemoteConfigManager.getInstance().init(RuntimeEnvironment.getApplication(), false);
        RemoteConfigManager.getInstance().setDefaults(R.xml.remote_config_defaults);
        new RemoteConfigURLServiceImpl().loadRemoteConfig();
        String apiUrl = RuntimeEnvironment.getApplication().getString(R.string.server_api_url);
        assertEquals(apiUrl, SpUtils.getString(AppContextHolder.getContext(), "Firebase_remote_config_url", ""));
        assertEquals(apiUrl, ServiceFactory.getBaseUrl());
    }
}
