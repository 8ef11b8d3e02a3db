package io.agora.openlive;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dynamicload.framework.app.AppContextHolder;
import com.melveria.liabrary.permission.PermissionConstants;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config.state.AppState;
import app.pref.PrefKeys;
import app.util.SpUtils;
import server.Account;
import server.ServerState;

import static org.robolectric.Shadows.shadowOf;

/** Steps the call tests share: a fresh session, the activities they start, the started intents, the clock, dialogs. */
public final class LiveTesting {

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private LiveTesting() {
    }

    /**
     * As in a fresh process: camera, microphone and storage allowed, no call or link event in the session (these
     * values are static and outlast a test).
     */
    public static void freshSession() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionConstants.CAMERA_AND_AUDIO_PERMISSIONS);
        shadowOf(app).grantPermissions(PermissionConstants.STORAGE_PERMISSIONS);
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.LANGUAGE_SELECTED, true);
        UserSession.matchCardNum = 0;
        UserSession.linkCardNum = 0;
        UserSession.dailyMatchCount = 0;
        UserSession.isInCall = false;
        UserSession.chatRoomId = null;
        UserSession.chatToken = null;
        AppState.isLiving = AppState.isInLive = false;
        AppState.lastExitRoomTime = AppState.lastRejectedLinkTime = AppState.lastAcceptLinkTime = AppState.lastRequestLinkTime = 0;
        forgetLastTap();
    }

    /** The app's clock starts afresh in each test, so a tap time left by an earlier test would drop a later test's taps. */
    private static void forgetLastTap() {
        try {
            java.lang.reflect.Field last = app.util.ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The logged-in user becomes VIP with that much gold, on the server and in the app's stored login. */
    public static Account vip(ServerState state, long gold) {
        RegisterBean bean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        Account account = state.findByUserId(bean.userInfo.userId);
        account.detail.vipStatus = 1;
        account.detail.gold = gold;
        bean.userInfo.vipStatus = 1;
        bean.userInfo.gold = gold;
        UserManager.saveRegisterBean(AppContextHolder.getContext(), bean);
        return account;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** Closes what the test started (a call screen leaves its channel when it finishes). */
    public static void closeAll() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            try {
                STARTED.get(i).get().finish();
                STARTED.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already destroyed by the test
            }
        }
        STARTED.clear();
        forgetLastTap();
    }

    /** The user leaves a started activity and comes back to it. */
    public static void comeBack(Activity activity) {
        for (ActivityController<?> controller : STARTED) {
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
    }

    /** Destroys a started activity, as the system does once it has finished. */
    public static void destroy(Activity activity) {
        for (ActivityController<?> controller : STARTED) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** The next started activity of that type (others started before it are skipped), or null. */
    public static Intent next(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    public static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the app's clock on by that many seconds, a tenth at a time, letting server answers arrive in between. */
    public static void runFor(int seconds) {
        final long[] left = {seconds * 10L};
        testing.Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return --left[0] <= 0;
        });
    }

    /** Runs the app's clock on, a tenth of a second at a time, until the condition holds (at most 60 s of its time). */
    public static void runUntil(java.util.function.BooleanSupplier condition) {
        final long[] left = {600};
        testing.Backend.await(() -> {
            if (condition.getAsBoolean()) {
                return true;
            }
            if (--left[0] < 0) {
                throw new AssertionError("not reached in 60 s of the app's time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return false;
        });
    }

    /** The showing dialog of that type, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return (T) dialog;
            }
        }
        return null;
    }
}
