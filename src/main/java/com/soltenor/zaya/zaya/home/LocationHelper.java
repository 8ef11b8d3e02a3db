package com.soltenor.zaya.zaya.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import app.util.SpUtils;

/**
 * Stores the device position in prefs "latitude"/"longitude", which every request sends in its
 * userAuth. Uses the newest last-known fix; with none, asks the network provider for one update.
 * Callers check the location permission first.
 */
public class LocationHelper {

    @SuppressLint("MissingPermission")
    public void requestLocation(Context context) {
        final Context appContext = context.getApplicationContext();
        LocationManager manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            save(appContext, best);
            return;
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    save(appContext, location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        }
    }

    private static void save(Context context, Location location) {
        SpUtils.putString(context, "latitude", String.valueOf(location.getLatitude()));
        SpUtils.putString(context, "longitude", String.valueOf(location.getLongitude()));
    }
}
