/*
 * Lifecycle observer that logs create, resume, pause, stop and destroy events through
 * Logger.logDebug once added to a lifecycle. onAny receives every event and does nothing.
 */
package com.soltenor.zaya.common.base.interfaces;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.ui.media.Logger;

public class IPresenter implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreated() {
        Logger.logDebug("onCreated: ");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Logger.logDebug("onStop: ");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Logger.logDebug("onPause: ");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Logger.logDebug("onResume: ");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Logger.logDebug("onDestroy: ");
    }

    /**
     * ON_ANY also fires for ON_START, which has no dedicated method here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAny() {
    }
}
