/*
 * Stand-in for the AdColony SDK (com.jirbo.adcolony): a rewarded video ad of a zone (see
 * AdColonyAd).
 */
package com.jirbo.adcolony;

public class AdColonyV4VCAd extends AdColonyAd {
    public AdColonyV4VCAd(String zoneId) {
        super(zoneId);
    }

    public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
        setListener(listener);
        return this;
    }
}
