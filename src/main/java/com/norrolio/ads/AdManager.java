/*
 * Routes ad requests from the game to the banner and interstitial providers that AdLogic selects,
 * and reports display, click, hide and interstitial preload outcomes as analytics page views.
 * Registering a provider attaches an inner listener, so provider callbacks come back into this
 * manager. There they reset or raise fail counts, schedule delayed re-caching, and enqueue
 * interstitial-ended events on BasicCanvas. Configuration id, origin and selected location from
 * AdLogic go into each preload report. The active banner provider is the only display state kept
 * between showBanner and hideBanner.
 */
package com.norrolio.ads;

import LorlaTro.BasicCanvas;
import LorlaTro.events.InterstitialEndedEventHandler;
import LorlaTro.tools.SuperMath;

import com.norrolio.ads.logic.BannerFilter;
import com.norrolio.ads.logic.InterstitialFilter;
import com.norrolio.platform.Platform;
import com.norrolio.runtime.BaseAdProviderVector;
import com.norrolio.support.MemorySupport;

public class AdManager {


    /**
     * Root of every analytics page path that report builds, so all ad events share one prefix.
     */
    public static final String TAG = "Ads_Management";


    /**
     * Callback target for interstitial providers; each interstitial registration replaces it with
     * a fresh instance.
     */
    private InterstitialManagerListener mInterstitialManagerListener;

    private BannerManagerListener mBannerManagerListener;

    /**
     * Selects providers through filters and holds the registered providers and configuration
     * details that preload reports quote.
     */
    private AdLogic mAdLogic;

    /**
     * Provider whose banner showBanner last displayed; null when none is showing, which makes
     * hideBanner do nothing.
     */
    private BannerProvider mActiveBannerProvider;

    /**
     * Base retry step: the n-th consecutive cache failure waits n times this before caching again.
     */
    private static final int DELAY_INTERVAL_BETWEEN_FAILURES_MS = 15000;

    /**
     * Upper bound on the retry wait, reached from the fourth consecutive failure on.
     */
    private static final int MAX_DELAY_INTERVAL_BETWEEN_FAILURES_MS = 60000;

    public AdManager(final String adConfigUrl) {
        // Only builds AdLogic from the config URL; providers are added later through
        // registerAdProvider.
        mAdLogic = new AdLogic(adConfigUrl);
    }

    public void reset() {
        // Delegates to AdLogic's initialisation; state held here, such as the active banner
        // provider, is left as it is.
        mAdLogic.initAdLogic();
    }

    public void registerAdProvider(final BannerProvider bannerProvider) {
        // The listener is attached before AdLogic receives the provider, so its caching and click
        // callbacks feed this manager's retry and reporting logic.
        mBannerManagerListener = new BannerManagerListener();
        bannerProvider.setListener(mBannerManagerListener);
        mAdLogic.register(bannerProvider);
    }

    public void registerAdProvider(final InterstitialProvider interstitialProvider) {
        // Same wiring as for banners: callbacks from this provider land in the interstitial
        // listener.
        mInterstitialManagerListener = new InterstitialManagerListener();
        interstitialProvider.setListener(mInterstitialManagerListener);
        mAdLogic.register(interstitialProvider);
    }

    public void syncConfiguration() {
        mAdLogic.syncConfiguration();
    }

    public void cacheInterstitial(final InterstitialProvider interstitialProvider) {
        // Only starts caching; the result arrives later through InterstitialManagerListener, and
        // callers report the start themselves.
        interstitialProvider.cacheInterstitial();
    }

    /**
     * True only when AdLogic returns a provider for the overlay filter; unlike showInterstitial it
     * passes no placement and false as the last argument. A null provider or a
     * ProviderUnavailableException both yield false.
     */
    public boolean hasCachedInterstitial(final boolean supportNonOverlays, final boolean supportOverlays) {
        boolean providerCached = false;
        try {
            InterstitialProvider provider = mAdLogic.getInterstitialProvider(
                    new InterstitialFilter(supportNonOverlays, supportOverlays), null, false);
            if (provider != null) {
                providerCached = true;
            }
        } catch (ProviderUnavailableException ex) {
        }
        return providerCached;
    }

    public void showInterstitial(final boolean supportNonOverlays, final boolean supportOverlays, final String id) {

        // Placement suffix for reports: id "menu" gives "/AdPlacement=menu", and a null id gives
        // an empty string so no placement key appears.
        final String adPlacementAnalytic = ((id != null) ? "/AdPlacement=" + id : "");

        try {
            InterstitialProvider provider = mAdLogic.getInterstitialProvider(
                    new InterstitialFilter(supportNonOverlays, supportOverlays), adPlacementAnalytic, true);
            // Success is not reported here; onInterstitialShown reports it once the provider shows
            // the ad.
            if (provider != null) {
                provider.showInterstitial(id);
            } else {
                report("DisplayAd/Result=Disabled"
                        + adPlacementAnalytic
                        + "/MediaType=Interstitial"
                        + "/AdProvider=None");

                // A null provider is reported as Disabled and still produces an ended event with
                // second value 0, so listeners of interstitial-ended events get one; the first
                // value is 1 when non-overlays are supported, else 2.
                BasicCanvas.mInterstitialEndedEventHandler.enqueueEvent(new InterstitialEndedEventHandler.InterstitialEndedEvent((supportNonOverlays ? 1 : 2), 0));
            }
        } catch (ProviderUnavailableException ex) {
            // No cached provider matched, so the failure is reported against all providers.
            report("DisplayAd/Result=Failure/Reason=NoCachedProvider"
                    + adPlacementAnalytic
                    + "/MediaType=Interstitial"
                    + "/AdProvider=All");

            // Same type choice as the disabled path, written with the condition inverted:
            // supportNonOverlays true gives 1, false gives 2.
            BasicCanvas.mInterstitialEndedEventHandler.enqueueEvent(new InterstitialEndedEventHandler.InterstitialEndedEvent((!supportNonOverlays ? 2 : 1), 0));
        }

    }


    public void showBanner(final String id) {
        final String adPlacementAnalytic = ((id != null) ? "/AdPlacement=" + id : "");
        try {
            BannerProvider provider = mAdLogic.getBannerProvider(new BannerFilter(), adPlacementAnalytic, true);
            if (provider != null) {
                // Stored before showing so hideBanner can later report and hide this same
                // provider.
                mActiveBannerProvider = provider;
                provider.showBanner(id);
                // Banner success is reported right after the show call, not from a callback as for
                // interstitials.
                report("DisplayAd/Result=Success"
                        + adPlacementAnalytic
                        + "/MediaType=Banner"
                        + "/AdProvider="
                        + provider.getId());

                // Starts caching the next banner on the same provider at once; failures then go
                // through BannerManagerListener's delayed retries.
                cacheBanner(provider);
            } else {
                report("DisplayAd/Result=Disabled"
                        + adPlacementAnalytic
                        + "/MediaType=Banner"
                        + "/AdProvider=None");
            }
        } catch (ProviderUnavailableException ex) {
            report("DisplayAd/Result=Failure/Reason=NoCachedProvider"
                    + adPlacementAnalytic
                    + "/MediaType=Banner"
                    + "/AdProvider=All");
        }
    }


    public void hideBanner() {
        if (mActiveBannerProvider != null) {
            // Placement is read back from the provider because hideBanner takes no id.
            report("HideAd/Result=Success"
                    + (mActiveBannerProvider.getLastBannerPlacement() != null ? "/AdPlacement=" + mActiveBannerProvider.getLastBannerPlacement() : "")
                    + "/MediaType=Banner"
                    + "/AdProvider="
                    + mActiveBannerProvider.getId());
            mActiveBannerProvider.hideBanner();
            // Cleared after hiding, so a second hideBanner call reports and hides nothing.
            mActiveBannerProvider = null;
        }
    }


    public void cacheVideoAd(final VideoAdProvider videoProvider) {
    }

    public void cacheIncentivisedVideoAd(final IncentivisedVideoAdProvider videoProvider) {
    }

    public void cacheBanner(final BannerProvider bannerProvider) {
        bannerProvider.cacheBanner();
    }

    public void cacheAll() {
        BaseAdProviderVector providers = mAdLogic.getRegisteredProviders();
        // The type checks are independent ifs, so a provider implementing several media interfaces
        // is cached once for each matching type.
        for (int i = 0; i < providers.getSize(); i++) {
            BaseAdProvider provider = providers.get(i);
            // Banner caching reports no Preloading/Started event, unlike the other media types
            // below.
            if (provider instanceof BannerProvider) {
                cacheBanner((BannerProvider) provider);
            }
            if (provider instanceof InterstitialProvider) {
                cacheInterstitial((InterstitialProvider) provider);
                // Timing "Launch" marks caching started from cacheAll; a null AdLogic.lastLocation
                // is reported as UserLocation=Unknown.
                reportCachingStarted("Launch",
                        mAdLogic.getConfigurationId(),
                        (AdLogic.lastLocation == null ? "Unknown" : AdLogic.lastLocation.getmCountryCode()),
                        mAdLogic.getConfigurationOrigin(),
                        mAdLogic.getSelectedLocation(),
                        "Interstitial",
                        provider.getId());
            }
            if (provider instanceof VideoAdProvider) {
                cacheVideoAd((VideoAdProvider) provider);
                reportCachingStarted("Launch",
                        mAdLogic.getConfigurationId(),
                        (AdLogic.lastLocation == null ? "Unknown" : AdLogic.lastLocation.getmCountryCode()),
                        mAdLogic.getConfigurationOrigin(),
                        mAdLogic.getSelectedLocation(),
                        "Video",
                        provider.getId());
            }
            if (provider instanceof IncentivisedVideoAdProvider) {
                cacheIncentivisedVideoAd((IncentivisedVideoAdProvider) provider);
                reportCachingStarted("Launch",
                        mAdLogic.getConfigurationId(),
                        (AdLogic.lastLocation == null ? "Unknown" : AdLogic.lastLocation.getmCountryCode()),
                        mAdLogic.getConfigurationOrigin(),
                        mAdLogic.getSelectedLocation(),
                        "IncentivisedVideo",
                        provider.getId());
            }
        }
        // Hands the vector to MemorySupport once every provider has been visited.
        MemorySupport.release(providers);
    }

    private class BannerManagerListener implements BannerAdListener {
        @Override
        public void onBannerAdCachingComplete(BannerProvider sender) {
            // A success clears the consecutive-failure count, so the next failure restarts at the
            // shortest delay.
            sender.setBannerCacheFailCount(0);
        }

        @Override
        public void onBannerAdCachingFailed(BannerProvider sender, CacheFailureReason reason) {
            // The count is stored on the provider itself, so each provider backs off
            // independently.
            int failCount = sender.getBannerCacheFailCount();
            failCount++;
            sender.setBannerCacheFailCount(failCount);
            scheduleCacheRetry(sender, failCount);
        }

        // Retry delay grows with each consecutive failure, capped at the maximum.
        private void scheduleCacheRetry(final BannerProvider sender, int failCount) {
            // Worked: 1 failure waits 15000 ms, 2 wait 30000, 3 wait 45000, 4 reach 60000, and 5
            // would give 75000 but is capped at 60000.
            long delayLength = SuperMath.min((failCount * DELAY_INTERVAL_BETWEEN_FAILURES_MS), (long) MAX_DELAY_INTERVAL_BETWEEN_FAILURES_MS);

            // The task calls the outer cacheBanner, whose outcome comes back into this listener,
            // so each further failure schedules another, longer retry.
            Platform.getFactory().getScheduler().scheduleTask(new Runnable() {
                public void run() {
                    cacheBanner(sender);
                }
            }, delayLength);
        }

        @Override
        public void onBannerAdClicked(BannerProvider sender, String bannerId) {
            // Banner clicks are only reported; no game event is enqueued, unlike interstitial
            // clicks.
            report("ClickedAd"
                    + (bannerId != null ? "/AdPlacement=" + bannerId : "")
                    + "/MediaType=Banner"
                    + "/AdProvider="
                    + sender.getId());
        }
    }

    private class InterstitialManagerListener implements InterstitialListener {
        @Override
        public void onInterstitialCachingComplete(InterstitialProvider sender) {
            // Reports success, then resets the fail count so the next failure's retry starts again
            // at 15000 ms.
            reportCachingSuccess(mAdLogic.getConfigurationId(),
                    (AdLogic.lastLocation == null ? "Unknown" : AdLogic.lastLocation.getmCountryCode()),
                    mAdLogic.getConfigurationOrigin(),
                    mAdLogic.getSelectedLocation(),
                    "Interstitial",
                    sender.getId());
            sender.setInterstitialCacheFailCount(0);
        }

        @Override
        public void onInterstitialCachingFailed(InterstitialProvider sender, CacheFailureReason reason) {
            // The count rises for every failure reason, ALREADY_CACHED included.
            int failCount = sender.getInterstitialCacheFailCount();
            failCount++;
            sender.setInterstitialCacheFailCount(failCount);

            // ALREADY_CACHED is reported as its own result and schedules no retry; every other
            // reason is reported by name and retried after a delay.
            if (reason.getReason() == CacheFailureReason.ALREADY_CACHED) {
                reportAlreadyCached(mAdLogic.getConfigurationId(),
                        (AdLogic.lastLocation == null ? "Unknown" : AdLogic.lastLocation.getmCountryCode()),
                        mAdLogic.getConfigurationOrigin(),
                        mAdLogic.getSelectedLocation(),
                        "Interstitial",
                        sender.getId());
            } else {
                reportCachingFailed(reason.toString(),
                        mAdLogic.getConfigurationId(),
                        (AdLogic.lastLocation == null ? "Unknown" : AdLogic.lastLocation.getmCountryCode()),
                        mAdLogic.getConfigurationOrigin(),
                        mAdLogic.getSelectedLocation(),
                        "Interstitial",
                        sender.getId());
                scheduleCacheRetry(sender, failCount);
            }
        }

        // Retry delay grows with each consecutive failure, capped at the maximum.
        private void scheduleCacheRetry(final InterstitialProvider sender, int failCount) {
            // Same capped growth as the banner retry: 3 failures wait 45000 ms, 6 failures wait
            // 60000.
            long delayLength = SuperMath.min((failCount * DELAY_INTERVAL_BETWEEN_FAILURES_MS), (long) MAX_DELAY_INTERVAL_BETWEEN_FAILURES_MS);
            Platform.getFactory().getScheduler().scheduleTask(new Runnable() {
                public void run() {
                    cacheInterstitial(sender);
                    // Timing "AfterFailure" sets retries apart from launch and post-display
                    // caching in reports.
                    reportCachingStarted("AfterFailure",
                            mAdLogic.getConfigurationId(),
                            (AdLogic.lastLocation == null ? "Unknown" : AdLogic.lastLocation.getmCountryCode()),
                            mAdLogic.getConfigurationOrigin(),
                            mAdLogic.getSelectedLocation(),
                            "Interstitial",
                            sender.getId());
                }
            }, delayLength);
        }

        @Override
        public void onInterstitialShown(InterstitialProvider sender, String adId) {
            // Interstitial display success is reported only here; showInterstitial reports just
            // the disabled and failure cases.
            report("DisplayAd/Result=Success"
                    + (adId != null ? "/AdPlacement=" + adId : "")
                    + "/MediaType=Interstitial"
                    + "/AdProvider="
                    + sender.getId());
        }

        @Override
        public void onInterstitialClicked(InterstitialProvider sender, String bannerId, int type) {
            report("ClickedAd"
                    + (bannerId != null ? "/AdPlacement=" + bannerId : "")
                    + "/MediaType=Interstitial"
                    + "/AdProvider="
                    + sender.getId());

            // A click ends the interstitial with second value 2 and the type the provider
            // supplied.
            BasicCanvas.mInterstitialEndedEventHandler.enqueueEvent(new InterstitialEndedEventHandler.InterstitialEndedEvent(type, 2));
        }

        @Override
        public void onInterstitialDisplayFailed(InterstitialProvider sender, String adId, int type) {
            report("DisplayAd/Result=Failure/Reason=Unknown"
                    + (adId != null ? "/AdPlacement=" + adId : "")
                    + "/MediaType=Interstitial"
                    + "/AdProvider="
                    + sender.getId());

            // Display failures end the interstitial with second value 0, as the disabled and
            // no-provider paths in showInterstitial do.
            BasicCanvas.mInterstitialEndedEventHandler.enqueueEvent(new InterstitialEndedEventHandler.InterstitialEndedEvent(type, 0));
        }

        @Override
        public void onInterstitialHidden(InterstitialProvider sender, int type, boolean clicked) {
            // The next interstitial is cached as soon as one is hidden, reported with
            // Timing=AfterSuccess.
            cacheInterstitial(sender);
            reportCachingStarted("AfterSuccess",
                    mAdLogic.getConfigurationId(),
                    (AdLogic.lastLocation == null ? "Unknown" : AdLogic.lastLocation.getmCountryCode()),
                    mAdLogic.getConfigurationOrigin(),
                    mAdLogic.getSelectedLocation(),
                    "Interstitial",
                    sender.getId());
            // Clicked interstitials get their ended event, with value 2, from
            // onInterstitialClicked; only an unclicked hide enqueues one here, with value 1.
            if (!clicked) {
                BasicCanvas.mInterstitialEndedEventHandler.enqueueEvent(new InterstitialEndedEventHandler.InterstitialEndedEvent(type, 1));
            }
        }
    }

    /**
     * Keys always appear in this fixed order, and values are concatenated as given, so a null
     * argument becomes the text "null" in the path.
     */
    private static void reportCachingStarted(String timing, String jsonId, String userLocation, String selectedLocationType, String selectedLocation, String mediaType, String adProviderId) {
        report("Preloading/Started"
                + "/Timing=" + timing
                + "/Json=" + jsonId
                + "/UserLocation=" + userLocation
                + "/SelectedLocationType=" + selectedLocationType
                + "/SelectedLocation=" + selectedLocation
                + "/MediaType=" + mediaType
                + "/AdProvider=" + adProviderId);
    }

    private static void reportCachingSuccess(String jsonId, String userLocation, String selectedLocationType, String selectedLocation, String mediaType, String adProviderId) {
        report("Preloading/Result=Success"
                + "/Json=" + jsonId
                + "/UserLocation=" + userLocation
                + "/SelectedLocationType=" + selectedLocationType
                + "/SelectedLocation=" + selectedLocation
                + "/MediaType=" + mediaType
                + "/AdProvider=" + adProviderId);
    }

    private static void reportCachingFailed(String reason, String jsonId, String userLocation, String selectedLocationType, String selectedLocation, String mediaType, String adProviderId) {
        // Reason text comes from CacheFailureReason.toString, such as "NoInventory".
        report("Preloading/Result=Failure/Reason="
                + reason
                + "/Json=" + jsonId
                + "/UserLocation=" + userLocation
                + "/SelectedLocationType=" + selectedLocationType
                + "/SelectedLocation=" + selectedLocation
                + "/MediaType=" + mediaType
                + "/AdProvider=" + adProviderId);
    }

    private static void reportAlreadyCached(String jsonId, String userLocation, String selectedLocationType, String selectedLocation, String mediaType, String adProviderId) {
        report("Preloading/Result=AlreadyCached"
                + "/Json=" + jsonId
                + "/UserLocation=" + userLocation
                + "/SelectedLocationType=" + selectedLocationType
                + "/SelectedLocation=" + selectedLocation
                + "/MediaType=" + mediaType
                + "/AdProvider=" + adProviderId);
    }

    public static void report(String page) {
        // Every ad report passes through here, so
        // report("ClickedAd/MediaType=Banner/AdProvider=x") becomes
        // "Ads_Management/ClickedAd/MediaType=Banner/AdProvider=x/conn=" followed by the
        // connection state's text.
        Platform.getFactory().getAnalytics().reportGameAnalyticsPageView(TAG
                + "/"
                + page
                + "/conn="
                + Platform.getFactory().getConnectivityServices().getConnectionState().toString());
    }

    public String getProviderId(String providerName, String idType) {
        // Looks the id up in AdLogic's current config; a null providerName throws
        // NullPointerException at the toString call.
        return mAdLogic.getAdConfig().getProviderId(providerName.toString(), idType);
    }
}
