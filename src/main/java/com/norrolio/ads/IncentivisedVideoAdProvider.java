/*
 * Contract for a provider that caches and shows incentivised videos, reports to a listener and
 * keeps a cache-failure count.
 */
package com.norrolio.ads;

public interface IncentivisedVideoAdProvider extends BaseAdProvider {
    boolean showIncentivisedVideoAd(String point);

    void cacheIncentivisedVideoAd();

    boolean hasCachedIncentivisedVideoAd();

    void setListener(IncentivisedVideoAdListener listener);

    int getIncentivisedVideoCacheFailCount();

    void setIncentivisedVideoCacheFailCount(int value);
}
