package com.norrolio.ads;

/**
 * Callbacks from an incentivised video provider about showing and caching its ads.
 */
public interface IncentivisedVideoAdListener {

    /**
     * IncentivisedVideo show has completed.
     *
     * @param provider the provider calling the callback
     * @param point the placement of the video
     */
    void onIncentivisedVideoShowCompleted(IncentivisedVideoAdProvider provider, String point);

    /**
     * IncentivisedVideo could not be shown.
     *
     * @param provider the provider calling the callback
     * @param point the placement of the video
     */
    void onIncentivisedVideoShowFailed(IncentivisedVideoAdProvider provider, String point);

    /**
     * IncentivisedVideo was skipped.
     *
     * @param provider the provider calling the callback
     * @param point the placement of the video
     */
    void onIncentivisedVideoShowSkipped(IncentivisedVideoAdProvider provider, String point);

    /**
     * Caching an IncentivisedVideo failed.
     *
     * @param provider the provider calling the callback
     * @param reason why caching failed
     */
    void onIncentivisedVideoCachingFailed(IncentivisedVideoAdProvider provider, CacheFailureReason reason);

    /**
     * Successfully cached an IncentivisedVideo.
     *
     * @param provider the provider calling the callback
     */
    void onIncentivisedVideoCachingCompleted(IncentivisedVideoAdProvider provider);

    /**
     * The video was clicked during playback at the given placement.
     */
    void onIncentivisedVideoClicked(IncentivisedVideoAdProvider provider, String point);
}
