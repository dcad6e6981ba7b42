/*
 * Stand-in for Google Play services (com.google.android.gms.common), not served on Maven
 * Central: the result of connecting to the services.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }
}
