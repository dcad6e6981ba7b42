/*
 * Stand-in for Google Play services (com.google.android.gms.common): the availability check. The
 * services here are these stand-ins, which are always present.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
