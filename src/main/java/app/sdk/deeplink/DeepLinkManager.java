package app.sdk.deeplink;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * Keeps the link an activity was opened with (an ACTION_VIEW intent with data) until a screen
 * handles it, then tells the listener given to init. Links are only collected after start().
 */
public class DeepLinkManager {
    private static Context appContext;
    private static boolean debug;
    private static DeepLinkListener listener;
    private static Application watched;
    private static Uri pendingLink;

    public static void init(Context context, boolean isDebug, DeepLinkListener deepLinkListener) {
        appContext = context.getApplicationContext();
        debug = isDebug;
        listener = deepLinkListener;
    }

    /**
     * Watches every created activity for a link, once per Application. Needs init with a context of
     * an Application.
     */
    public static synchronized void start() {
        if (!(appContext instanceof Application) || watched == appContext) {
            return;
        }
        watched = (Application) appContext;
        watched.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Uri link = linkOf(activity.getIntent());
                if (link != null) {
                    pendingLink = link;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static boolean hasPendingLink() {
        return pendingLink != null;
    }

    /**
     * Takes the pending link (or else the one this activity was opened with) and hands it to the
     * listener once; without a listener the link is only consumed.
     */
    public static void handleDeepLink(Activity activity) {
        Uri link = pendingLink != null ? pendingLink : linkOf(activity.getIntent());
        pendingLink = null;
        if (link == null || listener == null) {
            return;
        }
        DeepLinkInfo info = new DeepLinkInfo(link);
        if (debug) {
            Log.d("DeepLinkManager", "handle " + info.link);
        }
        listener.onEvent("deeplink_open", info.params);
        listener.onDeepLink(info);
        TodoInfo todoInfo = info.getTodoInfo();
        if (todoInfo != null) {
            listener.onTodo(todoInfo.todoCode, todoInfo);
        }
    }

    private static Uri linkOf(Intent intent) {
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return null;
        }
        return intent.getData();
    }
}
