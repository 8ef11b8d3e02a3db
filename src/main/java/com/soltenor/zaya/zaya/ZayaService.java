package com.soltenor.zaya.zaya;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.service.AppManager;

/**
 * Background service started for anchors (HomeActivity.startAnchorService): it keeps the socket
 * connection up so incoming call requests reach an anchor while the app is in the background, and
 * asks to be restarted if the system stops it.
 */
public class ZayaService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppManager connect = AppManager.getInstance();
        if (!connect.isConnected()) {
            connect.connect();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
