package com.soltenor.zaya.zaya.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.soltenor.zaya.WelcomeActivity;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import app.pref.PrefKeys;
import app.util.SpUtils;
import server.Account;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the home tests share: a user logged in on the stand-in, the app started up to home, reading the screen. */
final class HomeTesting {

    /** The activities the tests started, destroyed after each test so none stays subscribed to the app's event bus. */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private HomeTesting() {
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** The activity gets a new intent while it is on screen (the app brings it back to the front). */
    static void bringBack(Activity activity, Intent intent) {
        for (ActivityController<?> controller : STARTED) {
            if (controller.get() == activity) {
                controller.pause().newIntent(intent).resume();
            }
        }
    }

    /** The activity goes to the background and comes back, with no new intent. */
    static void comeBack(Activity activity) {
        for (ActivityController<?> controller : STARTED) {
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
    }

    static void closeAll() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            try {
                STARTED.get(i).pause().stop().destroy();
            } catch (RuntimeException | AssertionError e) {
                // already finished by the app
            }
        }
        STARTED.clear();
    }

    /** Logs in on the stand-in (a user who picked a language before) and stores the login as the app does. */
    static Account logIn(Backend backend, boolean vip) {
        Object data = backend.server.call("login", "user", "v.u.login", "{\"business\":{\"accessToken\":\"home-user\",\"accountType\":1}}").get("data");
        Gson gson = new Gson();
        RegisterBean bean = gson.fromJson(gson.toJson(data), RegisterBean.class);
        Account account = backend.server.state.findByUserId(bean.userInfo.userId);
        if (vip) {
            account.detail.vipStatus = 1;
            bean.userInfo.vipStatus = 1;
        }
        UserManager.saveRegisterBean(AppContextHolder.getContext(), bean);
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.LANGUAGE_SELECTED, true);
        return account;
    }

    /**
     * Starts the launcher activity and follows it to home, then waits until home has set up its tabs and its start
     * requests are answered, as a user does: the pay config's reply sets the tabs up again and would undo a tap.
     */
    static HomeActivity startHome(Backend backend) {
        start(WelcomeActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        final HomeActivity home = start(HomeActivity.class, intent);
        Backend.await(() -> !home.getSupportFragmentManager().getFragments().isEmpty());
        backend.settle();
        return home;
    }

    /** The fragment of that class that is on screen, or null. */
    static <T extends Fragment> T shown(HomeActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The child fragment of that class inside parent (a pager page), or null. */
    static <T extends Fragment> T inside(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The nearest view from view up to the root that matches. */
    static View up(View view, Predicate<View> match) {
        while (view != null && !match.test(view)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** Taps the list row (view id row) that shows the text. */
    static void tapRow(View list, String text, int row) {
        View found = withText(list, text, row);
        up(found, v -> v.getId() == row).performClick();
    }

    /** Lays the screen out at phone size so lists bind their rows. */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 540, 960);
    }

    /** The texts of the visible text views under root, laid out first. */
    static List<String> texts(View root) {
        layout(root.getRootView());
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first visible view under root whose text is that text. */
    static View withText(View root, String text) {
        return withText(root, text, 0);
    }

    /** The same, only among views inside a view of id within (0: anywhere). */
    static View withText(View root, String text, int within) {
        layout(root.getRootView());
        return find(root, text, within);
    }

    private static View find(View root, String text, int within) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())
                && (within == 0 || up(root, v -> v.getId() == within) != null)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text, within);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger pulls the view down by 300 px and lets go. */
    static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 60; y <= 320; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, 320, 0));
    }
}
