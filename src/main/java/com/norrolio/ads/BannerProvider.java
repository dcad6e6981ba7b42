/*
 * Banner operations a provider offers, plus a per-provider cache fail counter that callers read
 * and update.
 */
package com.norrolio.ads;

public interface BannerProvider extends BaseAdProvider {
    void showBanner(String id);

    void hideBanner();

    void cacheBanner();

    void setListener(BannerAdListener listener);

    boolean hasCachedBanner();

    int getBannerCacheFailCount();

    void setBannerCacheFailCount(int cacheFailCount);

    String getLastBannerPlacement();
}
