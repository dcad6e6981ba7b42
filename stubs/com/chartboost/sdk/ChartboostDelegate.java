/*
 * Stand-in for the Chartboost SDK (com.chartboost.sdk): the delegate the SDK asks and tells about
 * interstitials and the "more apps" page.
 */
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/**
 * Only abstract callback signatures are declared here, with no defaults, so a concrete implementer
 * must supply all twenty methods.
 */
public interface ChartboostDelegate {
    void didCacheInterstitial(String location);

    void didCacheMoreApps();

    void didClickInterstitial(String location);

    void didClickMoreApps();

    void didCloseInterstitial(String location);

    void didCloseMoreApps();

    void didDismissInterstitial(String location);

    void didDismissMoreApps();

    void didShowInterstitial(String location);

    void didShowMoreApps();

    boolean shouldDisplayInterstitial(String location);

    boolean shouldDisplayLoadingViewForMoreApps();

    boolean shouldDisplayMoreApps();

    boolean shouldRequestInterstitial(String location);

    boolean shouldRequestInterstitialsInFirstSession();

    boolean shouldRequestMoreApps();

    void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);

    void didFailToLoadMoreApps(CBError.CBImpressionError error);

    void didFailToRecordClick(String location, CBError.CBClickError error);

    boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation ageGateConfirmation);
}
