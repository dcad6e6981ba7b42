/*
 * Contract for caching and showing video ads, with a listener and cache-failure count.
 */
package com.norrolio.ads;

public interface VideoAdProvider extends BaseAdProvider {
    boolean showVideoAd(String point);

    void cacheVideoAd();

    boolean hasCachedVideoAd();

    void setListener(VideoAdListener listener);

    int getVideoCacheFailCount();

    void setVideoCacheFailCount(int value);
}
