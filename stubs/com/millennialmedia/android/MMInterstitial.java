/*
 * Stand-in for the Millennial Media SDK (com.millennialmedia.android.MMInterstitial). There is no
 * ad server here: fetch() fills it with a blank interstitial; display() shows a fetched one once
 * (overlay launched, then closed at once, as nobody looks at it) and throws when none is fetched.
 */
package com.millennialmedia.android;

public class MMInterstitial extends MMAd {
    /** The code of the failure "display without a fetched ad". */
    static final int NO_AD_FETCHED = 0;

    private RequestListener listener;
    private boolean fetched;

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    /**
     * Completes at once on the calling thread, whereas the SDK fetches over the network and
     * reports later.
     */
    public void fetch() {
        fetched = true;
        if (listener != null) {
            listener.requestCompleted(this);
        }
    }

    public boolean display(boolean animate) throws MMException {
        if (!fetched) {
            throw new MMException(NO_AD_FETCHED);
        }
        fetched = false;
        if (listener != null) {
            listener.MMAdOverlayLaunched(this);
            listener.MMAdOverlayClosed(this);
        }
        return true;
    }
}
