/*
 * Stand-in for Google Play services (com.google.android.gms.common.api): the listener told when
 * a connection fails. LocationClient takes this listener type, which is the one the project's
 * AndroidLocation implements.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface GoogleApiClient {
    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
