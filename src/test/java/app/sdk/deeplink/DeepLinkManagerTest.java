package app.sdk.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dynamicload.framework.app.AppContextHolder;
import com.soltenor.zaya.WelcomeActivity;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.home.HomeActivity;
import com.soltenor.zaya.zaya.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A link the app is opened with is taken at its start and handled by the splash screen once the
 * home screen opens; a user who must log in first keeps it pending.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkManagerTest {

    private static WelcomeActivity openLink() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zaya://open?todoCode=12&todoEvent=vip"));
        link.setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        return Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
    }

    private static String nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashHandlesTheLinkWhenItOpensHome() {
        openLink();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertTrue(DeepLinkManager.hasPendingLink());

        RegisterBean bean = new RegisterBean();
        bean.token = "t1";
        bean.userInfo = new UserInfoBean();
        bean.userInfo.userId = "u1";
        UserManager.saveRegisterBean(AppContextHolder.getContext(), bean);
        openLink();
        assertTrue(DeepLinkManager.hasPendingLink());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(HomeActivity.class.getName(), nextStarted());
        assertFalse(DeepLinkManager.hasPendingLink());
    }
}
