/*
 * Stand-in for the Google Mobile Ads SDK (AdMob, com.google.android.gms.ads), which is not served
 * on Maven Central: the ad listener, with the callbacks the project overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
