// Stand-in for androidx.fragment (an Activity that hosts a FragmentManager and reports its lifecycle to observers).
package androidx.fragment.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

public class FragmentActivity extends Activity implements LifecycleOwner {
    private final LifecycleTracker mLifecycle = new LifecycleTracker(this);
    private final FragmentManager mFragments = new FragmentManager(this);
    private final Map<Integer, Fragment> mFragmentRequests = new HashMap<>();
    private int mNextRequestIndex;

    public FragmentActivity() {
        registerActivityLifecycleCallbacks(new HostCallbacks());
    }

    @NonNull
    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments.dispatchCreate();
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        if ("fragment".equals(name)) {
            return mFragments.onCreateFragmentView(parent, context, attrs);
        }
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public void onBackPressed() {
        if (mFragments.getBackStackEntryCount() > 0 && mFragments.popBackStackImmediate()) {
            return;
        }
        super.onBackPressed();
    }

    // ---- results and permissions asked for by fragments ----

    public void startActivityFromFragment(@NonNull Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        startActivityForResult(intent, encodeRequest(fragment, requestCode));
    }

    void requestPermissionsFromFragment(@NonNull Fragment fragment, @NonNull String[] permissions, int requestCode) {
        requestPermissions(permissions, encodeRequest(fragment, requestCode));
    }

    private int encodeRequest(Fragment fragment, int requestCode) {
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        int index = mNextRequestIndex;
        mNextRequestIndex = (mNextRequestIndex + 1) % 0x7ffe;
        mFragmentRequests.put(index, fragment);
        return ((index + 1) << 16) + (requestCode & 0xffff);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        int index = (requestCode >> 16) - 1;
        if (index >= 0) {
            Fragment fragment = mFragmentRequests.remove(index);
            if (fragment != null) {
                fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        int index = (requestCode >> 16) - 1;
        if (index >= 0) {
            Fragment fragment = mFragmentRequests.remove(index);
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Follows the activity's own callbacks: "up" events after them, "down" events before them. */
    private final class HostCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPostCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            mFragments.dispatchActivityCreated();
        }

        @Override
        public void onActivityPostStarted(@NonNull Activity activity) {
            mFragments.dispatchStart();
            mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }

        @Override
        public void onActivityPostResumed(@NonNull Activity activity) {
            mFragments.dispatchResume();
            mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }

        @Override
        public void onActivityPrePaused(@NonNull Activity activity) {
            mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            mFragments.dispatchPause();
        }

        @Override
        public void onActivityPreStopped(@NonNull Activity activity) {
            mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            mFragments.dispatchStop();
        }

        @Override
        public void onActivityPreDestroyed(@NonNull Activity activity) {
            mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            mFragments.dispatchDestroy();
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
