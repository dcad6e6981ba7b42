/*
 * Callbacks a banner provider sends about caching results and clicks, each naming the sender.
 */
package com.norrolio.ads;

public interface BannerAdListener {
    void onBannerAdCachingComplete(BannerProvider sender);
    void onBannerAdCachingFailed(BannerProvider sender, CacheFailureReason reason);
    void onBannerAdClicked(BannerProvider sender, String tag);
}
