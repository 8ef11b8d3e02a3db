package com.soltenor.zaya.zaya.widget.banner;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a banner's auto-play ticks on the main thread.
 */
public class BannerHandler extends Handler {
    public BannerHandler() {
        super(Looper.getMainLooper());
    }
}
