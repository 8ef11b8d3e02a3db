// Stand-in for androidx.localbroadcastmanager (in-process broadcasts delivered to matching receivers on the main thread).
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalBroadcastManager {
    private static final Object LOCK = new Object();
    private static LocalBroadcastManager sInstance;

    private final Context mAppContext;
    private final Handler mHandler;
    private final Map<BroadcastReceiver, List<IntentFilter>> mReceivers = new LinkedHashMap<>();

    private static final class Registration {
        final BroadcastReceiver receiver;
        final Intent intent;

        Registration(BroadcastReceiver receiver, Intent intent) {
            this.receiver = receiver;
            this.intent = intent;
        }
    }

    @NonNull
    public static LocalBroadcastManager getInstance(@NonNull Context context) {
        synchronized (LOCK) {
            if (sInstance == null) {
                Context app = context.getApplicationContext();
                sInstance = new LocalBroadcastManager(app != null ? app : context);
            }
            return sInstance;
        }
    }

    private LocalBroadcastManager(Context context) {
        mAppContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void registerReceiver(@NonNull BroadcastReceiver receiver, @NonNull IntentFilter filter) {
        synchronized (mReceivers) {
            List<IntentFilter> filters = mReceivers.get(receiver);
            if (filters == null) {
                filters = new ArrayList<>();
                mReceivers.put(receiver, filters);
            }
            filters.add(filter);
        }
    }

    public void unregisterReceiver(@NonNull BroadcastReceiver receiver) {
        synchronized (mReceivers) {
            mReceivers.remove(receiver);
        }
    }

    public boolean sendBroadcast(@NonNull Intent intent) {
        final List<Registration> matches = collect(intent);
        if (matches.isEmpty()) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(matches);
            }
        });
        return true;
    }

    public void sendBroadcastSync(@NonNull Intent intent) {
        deliver(collect(intent));
    }

    private List<Registration> collect(Intent intent) {
        List<Registration> matches = new ArrayList<>();
        String type = intent.resolveTypeIfNeeded(mAppContext.getContentResolver());
        synchronized (mReceivers) {
            for (Map.Entry<BroadcastReceiver, List<IntentFilter>> entry : mReceivers.entrySet()) {
                for (IntentFilter filter : entry.getValue()) {
                    int match = filter.match(intent.getAction(), type, intent.getScheme(), intent.getData(),
                            intent.getCategories(), "LocalBroadcastManager");
                    if (match >= 0) {
                        matches.add(new Registration(entry.getKey(), new Intent(intent)));
                        break;
                    }
                }
            }
        }
        return matches;
    }

    private void deliver(List<Registration> matches) {
        for (Registration registration : matches) {
            boolean stillRegistered;
            synchronized (mReceivers) {
                stillRegistered = mReceivers.containsKey(registration.receiver);
            }
            if (stillRegistered) {
                registration.receiver.onReceive(mAppContext, registration.intent);
            }
        }
    }
}
