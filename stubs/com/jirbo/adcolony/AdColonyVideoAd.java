/*
 * Stand-in for the AdColony SDK (com.jirbo.adcolony): a video ad of a zone (see AdColonyAd).
 */
package com.jirbo.adcolony;

public class AdColonyVideoAd extends AdColonyAd {
    public AdColonyVideoAd(String zoneId) {
        super(zoneId);
    }

    public AdColonyVideoAd withListener(AdColonyAdListener listener) {
        setListener(listener);
        return this;
    }
}
