/*
 * On each broadcast, looks through all networks known to ConnectivityManager, skipping any without
 * NetworkInfo. The scan stops at the first connected one, and the AppManager singleton is asked to
 * connect only when it reports it is not connected already.
 */
package com.soltenor.zaya.zaya.start;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import app.service.AppManager;

/**
 * On a connectivity broadcast, reconnects the socket through AppManager when any network
 * reports connected.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        Network[] networks = connectivityManager.getAllNetworks();
        StringBuilder sb = new StringBuilder();
        boolean anyConnected = false;
        // anyConnected is overwritten each pass, but the loop breaks on the first true, so after
        // the loop it is true only if some network is connected.
        for (Network network : networks) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
            if (networkInfo == null) {
                continue;
            }
            sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
            anyConnected = networkInfo.isConnected();
            if (anyConnected) {
                break;
            }
        }

        if (anyConnected) {
            AppManager connect = AppManager.getInstance();
            // Skipping connect when already connected avoids restarting a live socket on every
            // connectivity broadcast.
            if (!connect.isConnected()) {
                connect.connect();
            }
        }
    }
}
