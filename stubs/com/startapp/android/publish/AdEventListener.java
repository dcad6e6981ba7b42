/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish): the outcome of a load.
 */
package com.startapp.android.publish;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
