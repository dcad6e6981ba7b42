/*
 * Stand-in for Google Play services location (com.google.android.gms.location.LocationClient).
 * It hands on to the platform LocationManager: connect() reports the connection on the main
 * thread (or a failure when the device has no location service), and getLastLocation() gives the
 * newest last known fix of the providers the app may read, or null when not connected or there is
 * none.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.api.GoogleApiClient;

public class LocationClient {
    /** The error code reported when the device has no location service. */
    private static final int SERVICE_MISSING = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks;
    private final GoogleApiClient.OnConnectionFailedListener connectionFailedListener;
    private LocationManager locationManager;
    private boolean connected;

    public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }

    public void connect() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    return;
                }
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager == null) {
                    connectionFailedListener.onConnectionFailed(new ConnectionResult(SERVICE_MISSING));
                    return;
                }
                connected = true;
                connectionCallbacks.onConnected(null);
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public Location getLastLocation() {
        // Gives null when not connected, where Play services' LocationClient throws
        // IllegalStateException.
        if (!connected) {
            return null;
        }
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location;
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                continue;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
