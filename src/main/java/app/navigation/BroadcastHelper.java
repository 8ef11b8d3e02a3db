/*
 * Passes finish signals between screens through LocalBroadcastManager, so the broadcasts stay
 * inside this app's process. There are two channels, each with its own action string. A screen
 * registers a receiver for one action, another part of the app sends that action, and the screen
 * unregisters in its teardown. The sent intents carry only the action, with no extras.
 */
package app.navigation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Broadcast帮助
 */
public class BroadcastHelper {

    /**
     * Action a receiver from registerFinishReceiver listens for and sendFinishBroadcast sends; it
     * must match on both sides.
     */
    public static final String ACTION_FINISH_ACTIVITY = "intent.action.finish.activity.self";

    public static final String ACTION_FINISH_LOGIN = "intent.action.finish.login.activity";

    /**
     * A null receiver is skipped without error; the activity is not null-checked here.
     */
    public static void registerFinishReceiver(Activity activity, BroadcastReceiver receiver) {
        if (receiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_FINISH_ACTIVITY);
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);
        }
    }

    public static void registerLoginReceiver(Activity activity, BroadcastReceiver receiver) {
        if (receiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_FINISH_LOGIN);
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Delivery reaches only receivers registered on the same LocalBroadcastManager, and none if no
     * screen has registered yet.
     */
    public static void sendFinishBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_FINISH_ACTIVITY);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendLoginBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_FINISH_LOGIN);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Skips the call when either argument is null, so teardown code can call it even if
     * registration never happened.
     */
    public static void unregisterReceiver(Activity activity, BroadcastReceiver receiver) {
        if(receiver != null && activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
    }
}
