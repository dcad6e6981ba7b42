package com.norrolio.ads;

/**
 * Callbacks from an interstitial provider about display, clicks and caching.
 */
public interface InterstitialListener {
    /**
     * Interstitial is shown.
     *
     * @param provider The provider calling the callback.
     * @param point The placement of the interstitial.
     */
    void onInterstitialShown(InterstitialProvider provider, String point);

    /**
     * Interstitial was closed.
     *
     * @param provider The provider calling the callback.
     * @param reviewPageCode The review page code.
     * @param nonStop The non-stop flag.
     */
    void onInterstitialHidden(InterstitialProvider provider, int reviewPageCode, boolean nonStop);

    /**
     * Generally, this is a second event of the three:
     * 1. onInterstitialShown
     * 2. onInterstitialClicked
     * 3. onInterstitialHidden
     *
     * @param provider The provider calling the callback.
     */
    void onInterstitialClicked(InterstitialProvider provider, String point, int page);

    /**
     * Interstitial could not be displayed.
     *
     * @param provider The provider calling the callback.
     * @param placement The placement of the interstitial.
     */
    void onInterstitialDisplayFailed(InterstitialProvider provider, String placement, int code);

    /**
     * Caching the Interstitial failed.
     *
     * @param provider The provider calling the callback.
     * @param reason Why caching failed.
     */
    void onInterstitialCachingFailed(InterstitialProvider provider, CacheFailureReason reason);

    /**
     * Interstitial caching was successful.
     *
     * @param provider The provider calling the callback.
     */
    void onInterstitialCachingComplete(InterstitialProvider provider);
}
