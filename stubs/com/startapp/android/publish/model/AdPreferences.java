/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish.model): targeting for a load.
 */
package com.startapp.android.publish.model;

public class AdPreferences {
    private Double latitude;
    private Double longitude;

    public AdPreferences setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public AdPreferences setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }
}
