package com.soltenor.zaya.zaya.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.pref.PrefKeys;
import app.util.ClickUtils;
import app.util.SpUtils;
import server.Account;
import testing.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the profile tests: a user logged in through the stand-in, picture files, stored files. */
public final class ProfileTesting {

    private ProfileTesting() {
    }

    /** Logs a user in on the stand-in and stores the answer as the app's login does; returns the server's account. */
    public static Account logIn(Backend backend, String accessToken) {
        Map<String, Object> reply = backend.server.call("login", "user", "v.u.login",
                "{\"business\":{\"accessToken\":\"" + accessToken + "\",\"accountType\":7}}");
        Gson gson = new Gson();
        RegisterBean bean = gson.fromJson(gson.toJson(reply.get("data")), RegisterBean.class);
        UserManager.saveRegisterBean(AppContextHolder.getContext(), bean);
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.LANGUAGE_SELECTED, true);
        return backend.server.state.findByUserId(bean.userInfo.userId);
    }

    /**
     * Taps a view. ClickUtils drops taps that come within 500 ms (wall clock) of the last one, which
     * a test's taps always do, so its last tap time is cleared first.
     */
    public static void click(View view) {
        try {
            java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item view at a position of a list, after laying the list out on a phone-sized screen. */
    public static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /** A small JPEG the test hands to the app as the picked or taken photo. */
    public static File writeJpeg(File file, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    public static File cacheFile(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    /** The bytes the stand-in's storage serves at a URL (null for 404). */
    public static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != 200) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /** The activity the given one started last, built and shown as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        T activity = org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
