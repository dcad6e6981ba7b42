/*
 * Stand-in for the AdColony SDK (com.jirbo.adcolony), not served on Maven Central. There is no ad
 * server here: an ad of a non-empty zone holds a blank video and is ready; show() plays it to its
 * end at once (nobody watches). An ad is shown once.
 */
package com.jirbo.adcolony;

public class AdColonyAd {
    private final String zoneId;
    private AdColonyAdListener listener;
    private boolean shown;

    AdColonyAd(String zoneId) {
        this.zoneId = zoneId;
    }

    void setListener(AdColonyAdListener listener) {
        this.listener = listener;
    }

    /**
     * Checks only the zone id and the shown flag; the SDK also needs the zone's video downloaded.
     */
    public boolean isReady() {
        return zoneId != null && zoneId.length() > 0 && !shown;
    }

    public void show() {
        boolean play = isReady();
        if (play && listener != null) {
            listener.onAdColonyAdStarted(this);
        }
        shown = shown || play;
        if (listener != null) {
            listener.onAdColonyAdAttemptFinished(this);
        }
    }

    public boolean shown() {
        return shown;
    }

    public boolean skipped() {
        return false;
    }

    public boolean canceled() {
        return false;
    }
}
