/*
 * Contract for a provider that caches and shows interstitials, reports to a listener, states
 * overlay support and keeps a cache-failure count.
 */
package com.norrolio.ads;

public interface InterstitialProvider extends BaseAdProvider {
    void showInterstitial(String placement);

    void cacheInterstitial();

    boolean hasCachedInterstitial();

    void setListener(InterstitialListener listener);

    boolean supportsOverlay();

    boolean supportsNonOverlay();

    int getInterstitialCacheFailCount();

    void setInterstitialCacheFailCount(int value);
}
