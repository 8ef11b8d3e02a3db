package com.soltenor.service.zaya;

/**
 * Told by ZayaService.startGoRandomFinishActivity once the after-call page has been started, so the
 * caller can close its own screen.
 */
public interface ZayaServiceListener {
    void onComplete();
}
