/*
 * Stand-in for the Millennial Media SDK (com.millennialmedia.android): what happens to a request
 * and its overlay.
 */
package com.millennialmedia.android;

public interface RequestListener {
    void requestFailed(MMAd ad, MMException ex);

    void requestCompleted(MMAd ad);

    void onSingleTap(MMAd ad);

    void MMAdRequestIsCaching(MMAd ad);

    void MMAdOverlayLaunched(MMAd ad);

    void MMAdOverlayClosed(MMAd ad);
}
