/*
 * Stand-in for the AdColony SDK (com.jirbo.adcolony): what happens to a shown ad.
 */
package com.jirbo.adcolony;

public interface AdColonyAdListener {
    void onAdColonyAdAttemptFinished(AdColonyAd ad);

    void onAdColonyAdStarted(AdColonyAd ad);
}
