// Stand-in for androidx.fragment (keeps the added fragments, runs transactions and moves fragments through their lifecycle).
package androidx.fragment.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity mActivity;
    private final Fragment mParent;
    private final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<Fragment> mActive = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
    private final ArrayList<Runnable> mPending = new ArrayList<>();
    private final ArrayList<Runnable> mNowQueue = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mCurState = Fragment.INITIALIZING;
    private boolean mExecuting;
    private boolean mPostScheduled;
    private boolean mDestroyed;

    private final Runnable mExecCommit = new Runnable() {
        @Override
        public void run() {
            mPostScheduled = false;
            execPendingActions();
        }
    };

    FragmentManager(@NonNull FragmentActivity activity) {
        mActivity = activity;
        mParent = null;
    }

    FragmentManager(@NonNull Fragment parent) {
        mActivity = null;
        mParent = parent;
        mCurState = stateForChildren(parent.mState);
    }

    private static int stateForChildren(int parentState) {
        return parentState == Fragment.VIEW_CREATED ? Fragment.CREATED : parentState;
    }

    @Nullable
    FragmentActivity getHostActivity() {
        return mParent != null ? mParent.mHost : mActivity;
    }

    @NonNull
    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public boolean executePendingTransactions() {
        return execPendingActions();
    }

    @Nullable
    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (f.mFragmentId == id) {
                return f;
            }
        }
        for (int i = mActive.size() - 1; i >= 0; i--) {
            Fragment f = mActive.get(i);
            if (f.mFragmentId == id) {
                return f;
            }
        }
        return null;
    }

    @Nullable
    public Fragment findFragmentByTag(@Nullable String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        for (int i = mActive.size() - 1; i >= 0; i--) {
            Fragment f = mActive.get(i);
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    @NonNull
    public List<Fragment> getFragments() {
        return Collections.unmodifiableList(new ArrayList<>(mAdded));
    }

    public int getBackStackEntryCount() {
        return mBackStack.size();
    }

    public void popBackStack() {
        enqueue(new Runnable() {
            @Override
            public void run() {
                popLast();
            }
        }, true);
    }

    public boolean popBackStackImmediate() {
        execPendingActions();
        return popLast();
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public boolean isStateSaved() {
        return false;
    }

    private boolean popLast() {
        if (mBackStack.isEmpty()) {
            return false;
        }
        FragmentTransaction record = mBackStack.remove(mBackStack.size() - 1);
        record.executeReverse();
        return true;
    }

    // ---- transactions ----

    void enqueue(Runnable action, boolean allowStateLoss) {
        if (mDestroyed) {
            if (allowStateLoss) {
                return;
            }
            throw new IllegalStateException("FragmentManager has been destroyed");
        }
        mPending.add(action);
        if (!mPostScheduled) {
            mPostScheduled = true;
            mHandler.post(mExecCommit);
        }
    }

    void runNow(Runnable action, boolean allowStateLoss) {
        if (mDestroyed) {
            if (allowStateLoss) {
                return;
            }
            throw new IllegalStateException("FragmentManager has been destroyed");
        }
        if (mExecuting) {
            mNowQueue.add(action);
            return;
        }
        mExecuting = true;
        try {
            action.run();
            drainNowQueue();
        } finally {
            mExecuting = false;
        }
    }

    private void drainNowQueue() {
        while (!mNowQueue.isEmpty()) {
            mNowQueue.remove(0).run();
        }
    }

    boolean execPendingActions() {
        if (mExecuting) {
            return false;
        }
        boolean didSomething = false;
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                Runnable action = mPending.remove(0);
                action.run();
                drainNowQueue();
                didSomething = true;
            }
        } finally {
            mExecuting = false;
        }
        return didSomething;
    }

    void addToBackStack(FragmentTransaction record) {
        mBackStack.add(record);
    }

    List<Fragment> addedFragments() {
        return mAdded;
    }

    void addFragment(Fragment f) {
        if (mAdded.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        if (f.mFragmentManager != null && f.mFragmentManager != this) {
            throw new IllegalStateException("Fragment " + f + " is already attached to a FragmentManager.");
        }
        f.mFragmentManager = this;
        f.mParentFragment = mParent;
        mAdded.add(f);
        if (!mActive.contains(f)) {
            mActive.add(f);
        }
        f.mAdded = true;
        f.mRemoving = false;
        f.mDetached = false;
    }

    void removeFragment(Fragment f) {
        mAdded.remove(f);
        f.mAdded = false;
        f.mRemoving = true;
    }

    void detachFragment(Fragment f) {
        if (!f.mDetached) {
            f.mDetached = true;
            mAdded.remove(f);
            f.mAdded = false;
        }
    }

    void attachFragment(Fragment f) {
        if (f.mDetached) {
            f.mDetached = false;
            if (!mAdded.contains(f)) {
                mAdded.add(f);
            }
            f.mAdded = true;
        }
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.mHidden == hidden) {
            return;
        }
        f.mHidden = hidden;
        if (f.mView != null) {
            f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
        f.onHiddenChanged(hidden);
    }

    /** Brings a fragment touched by a transaction to the state it should now have. */
    void updateFragmentState(Fragment f) {
        moveToState(f, mCurState);
        if (!f.mAdded && !f.mDetached && f.mState == Fragment.INITIALIZING) {
            mActive.remove(f);
            if (f.mFragmentManager == this) {
                f.mFragmentManager = null;
                f.mParentFragment = null;
            }
        }
    }

    // ---- host state ----

    void dispatchCreate() {
        dispatchState(Fragment.CREATED);
    }

    void dispatchActivityCreated() {
        dispatchState(Fragment.ACTIVITY_CREATED);
    }

    void dispatchStart() {
        dispatchState(Fragment.STARTED);
    }

    void dispatchResume() {
        dispatchState(Fragment.RESUMED);
    }

    void dispatchPause() {
        dispatchState(Fragment.STARTED);
    }

    void dispatchStop() {
        dispatchState(Fragment.ACTIVITY_CREATED);
    }

    void dispatchDestroyView() {
        dispatchState(Fragment.CREATED);
    }

    void dispatchDestroy() {
        execPendingActions();
        mDestroyed = true;
        dispatchState(Fragment.INITIALIZING);
        mPending.clear();
        mHandler.removeCallbacks(mExecCommit);
        mPostScheduled = false;
    }

    private void dispatchState(int state) {
        mCurState = state;
        if (!mDestroyed) {
            execPendingActions();
        }
        for (Fragment f : new ArrayList<>(mActive)) {
            moveToState(f, mCurState);
        }
        if (mDestroyed) {
            for (Fragment f : mActive) {
                f.mFragmentManager = null;
                f.mParentFragment = null;
            }
            mActive.clear();
            mAdded.clear();
        }
    }

    // ---- lifecycle of one fragment ----

    void moveToState(Fragment f, int newState) {
        if (!f.mAdded && !f.mDetached) {
            newState = Fragment.INITIALIZING;
        } else if (f.mDetached) {
            newState = Math.min(newState, Fragment.CREATED);
        }
        if (f.mFromLayout && f.mInLayout && f.mView != null && newState == Fragment.CREATED) {
            newState = Fragment.VIEW_CREATED;
        }
        if (getHostActivity() == null) {
            newState = Math.min(newState, f.mState);
        }
        while (f.mState < newState) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    attachAndCreate(f);
                    break;
                case Fragment.CREATED:
                    if (f.mView == null) {
                        createView(f, null);
                    }
                    f.mState = Fragment.VIEW_CREATED;
                    break;
                case Fragment.VIEW_CREATED:
                    f.onActivityCreated(null);
                    f.mState = Fragment.ACTIVITY_CREATED;
                    if (f.mChildFragmentManager != null) {
                        f.mChildFragmentManager.dispatchActivityCreated();
                    }
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onStart();
                    f.mState = Fragment.STARTED;
                    f.dispatchLifecycle(Lifecycle.Event.ON_START);
                    if (f.mChildFragmentManager != null) {
                        f.mChildFragmentManager.dispatchStart();
                    }
                    break;
                case Fragment.STARTED:
                    f.onResume();
                    f.mState = Fragment.RESUMED;
                    f.dispatchLifecycle(Lifecycle.Event.ON_RESUME);
                    if (f.mChildFragmentManager != null) {
                        f.mChildFragmentManager.dispatchResume();
                    }
                    break;
                default:
                    return;
            }
        }
        while (f.mState > newState) {
            switch (f.mState) {
                case Fragment.RESUMED:
                    if (f.mChildFragmentManager != null) {
                        f.mChildFragmentManager.dispatchPause();
                    }
                    f.dispatchLifecycle(Lifecycle.Event.ON_PAUSE);
                    f.onPause();
                    f.mState = Fragment.STARTED;
                    break;
                case Fragment.STARTED:
                    if (f.mChildFragmentManager != null) {
                        f.mChildFragmentManager.dispatchStop();
                    }
                    f.dispatchLifecycle(Lifecycle.Event.ON_STOP);
                    f.onStop();
                    f.mState = Fragment.ACTIVITY_CREATED;
                    break;
                case Fragment.ACTIVITY_CREATED:
                case Fragment.VIEW_CREATED:
                    destroyView(f);
                    break;
                case Fragment.CREATED:
                    destroyAndDetach(f);
                    break;
                default:
                    return;
            }
        }
    }

    private void attachAndCreate(Fragment f) {
        FragmentActivity host = getHostActivity();
        f.mHost = host;
        f.mFragmentManager = this;
        f.mParentFragment = mParent;
        if (f.mChildFragmentManager != null && f.mChildFragmentManager.isDestroyed()) {
            f.mChildFragmentManager = null;
        }
        f.onAttach((Context) host);
        f.onCreate(null);
        f.mState = Fragment.CREATED;
        f.dispatchLifecycle(Lifecycle.Event.ON_CREATE);
        if (f.mChildFragmentManager != null) {
            f.mChildFragmentManager.dispatchCreate();
        }
    }

    private void createView(Fragment f, @Nullable ViewGroup layoutParent) {
        ViewGroup container = layoutParent;
        if (container == null && f.mContainerId != 0 && !f.mFromLayout) {
            View found = findContainer(f.mContainerId);
            if (found == null) {
                String name;
                try {
                    name = getHostActivity().getResources().getResourceName(f.mContainerId);
                } catch (Exception e) {
                    name = "unknown";
                }
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId)
                        + " (" + name + ") for fragment " + f);
            }
            if (!(found instanceof ViewGroup)) {
                throw new IllegalArgumentException("View for id 0x" + Integer.toHexString(f.mContainerId) + " is not a ViewGroup, fragment " + f);
            }
            container = (ViewGroup) found;
        }
        LayoutInflater inflater = f.onGetLayoutInflater(null);
        f.mLayoutInflater = inflater;
        View view = f.onCreateView(inflater, container, null);
        f.mView = view;
        f.mContainer = f.mFromLayout ? null : container;
        if (view != null) {
            f.onViewReturned(view);
            if (f.mContainer != null && view.getParent() == null) {
                f.mContainer.addView(view);
            }
            if (f.mHidden) {
                view.setVisibility(View.GONE);
            }
            f.onViewCreated(view, null);
        }
    }

    @Nullable
    private View findContainer(int id) {
        if (mParent != null) {
            return mParent.mView != null ? mParent.mView.findViewById(id) : null;
        }
        View found = null;
        if (mActivity.getWindow() != null && mActivity.getWindow().peekDecorView() != null) {
            found = mActivity.findViewById(id);
        }
        if (found == null) {
            for (Fragment other : mAdded) {
                if (other.mView != null) {
                    found = other.mView.findViewById(id);
                    if (found != null) {
                        break;
                    }
                }
            }
        }
        return found;
    }

    private void destroyView(Fragment f) {
        if (f.mChildFragmentManager != null) {
            f.mChildFragmentManager.dispatchDestroyView();
        }
        f.onDestroyView();
        if (f.mView != null && f.mContainer != null) {
            f.mContainer.removeView(f.mView);
        }
        f.mView = null;
        f.mContainer = null;
        f.mLayoutInflater = null;
        f.mInLayout = false;
        f.mState = Fragment.CREATED;
    }

    private void destroyAndDetach(Fragment f) {
        if (f.mChildFragmentManager != null) {
            f.mChildFragmentManager.dispatchDestroy();
        }
        f.dispatchLifecycle(Lifecycle.Event.ON_DESTROY);
        f.onDestroy();
        f.onDetach();
        f.mState = Fragment.INITIALIZING;
        f.mHost = null;
    }

    // ---- <fragment> tags in layouts ----

    View onCreateFragmentView(@Nullable View parent, @NonNull Context context, @NonNull AttributeSet attrs) {
        String androidNs = "http://schemas.android.com/apk/res/android";
        String className = attrs.getAttributeValue(null, "class");
        if (className == null) {
            className = attrs.getAttributeValue(androidNs, "name");
        }
        int id = attrs.getAttributeResourceValue(androidNs, "id", View.NO_ID);
        String tag = attrs.getAttributeValue(androidNs, "tag");
        if (className == null) {
            throw new IllegalArgumentException(attrs.getPositionDescription() + ": <fragment> needs a class name");
        }
        int containerId = parent != null ? parent.getId() : 0;
        if (containerId == View.NO_ID && id == View.NO_ID && tag == null) {
            throw new IllegalArgumentException(attrs.getPositionDescription()
                    + ": Must specify unique android:id, android:tag, or have a parent with an id for " + className);
        }
        Fragment fragment = null;
        if (id != View.NO_ID) {
            fragment = findFragmentById(id);
        }
        if (fragment == null && tag != null) {
            fragment = findFragmentByTag(tag);
        }
        if (fragment == null) {
            fragment = Fragment.instantiate(context, className);
            fragment.mFromLayout = true;
            fragment.mFragmentId = id != View.NO_ID ? id : containerId;
            fragment.mContainerId = containerId;
            fragment.mTag = tag;
            addFragment(fragment);
        }
        fragment.mInLayout = true;
        if (fragment.mState < Fragment.CREATED && getHostActivity() != null) {
            attachAndCreate(fragment);
        }
        if (fragment.mView == null) {
            createView(fragment, parent instanceof ViewGroup ? (ViewGroup) parent : null);
            fragment.mState = Math.max(fragment.mState, Fragment.VIEW_CREATED);
        }
        View view = fragment.mView;
        if (view == null) {
            throw new IllegalStateException("Fragment " + className + " did not create a view.");
        }
        if (id != View.NO_ID) {
            view.setId(id);
        }
        if (view.getTag() == null) {
            view.setTag(tag);
        }
        moveToState(fragment, mCurState);
        return view;
    }
}
