package app.analytics;

import android.os.Looper;

import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.soltenor.zaya.WelcomeActivity;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.home.HomeActivity;
import com.vivavideo.mobile.xyuserbehavior.UserBehaviorManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.pref.PrefKeys;
import app.util.SpUtils;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A screen's event reaches the analytics SDK with the user's common parameters, which the splash
 * screen sets (user profile) for a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBehaviorTrackerTest {

    @Rule
    public Backend backend = new Backend();

    /** Events the SDK holds (sent, then still cached), in the order they came. */
    private static List<UserBehaviorManager.Event> events() {
        List<UserBehaviorManager.Event> all = new ArrayList<>(UserBehaviorManager.get().getSentEvents());
        all.addAll(UserBehaviorManager.get().getCachedEvents());
        return all;
    }

    /** The first event with that id from index from on, or null. */
    private static UserBehaviorManager.Event event(int from, String id) {
        List<UserBehaviorManager.Event> all = events();
        for (int i = from; i < all.size(); i++) {
            if (all.get(i).eventId.equals(id)) {
                return all.get(i);
            }
        }
        return null;
    }

    @Test
    public void homeEventCarriesTheUsersCommonParams() {
        RegisterBean user = new Gson().fromJson(new Gson().toJson(backend.server.call("login", "user", "v.u.login",
                "{\"business\":{\"accessToken\":\"tracked\",\"accountType\":1}}").get("data")), RegisterBean.class);
        UserManager.saveRegisterBean(AppContextHolder.getContext(), user);
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.LANGUAGE_SELECTED, true);
        int before = events().size();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();

        // The home screen reports whether the server's user check found the user white-listed.
        Backend.await(() -> event(before, "Zaya_IsBlackUser") != null || event(before, "Zaya_NotIsBlackUser") != null);
        UserBehaviorManager.Event event = event(before, "Zaya_IsBlackUser") != null ? event(before, "Zaya_IsBlackUser") : event(before, "Zaya_NotIsBlackUser");
        assertEquals(String.valueOf(user.userInfo.id), event.params.get("UserId"));
        assertEquals("user", event.params.get("usertype"));
        assertEquals(String.valueOf(user.userInfo.id), event.headInfo.get("UserId"));
        home.pause().stop().destroy();
        welcome.pause().stop().destroy();
    }
}
