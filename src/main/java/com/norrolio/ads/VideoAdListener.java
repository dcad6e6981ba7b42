package com.norrolio.ads;

/**
 * Callbacks from a video ad provider about showing and caching its ads.
 */
public interface VideoAdListener {

    /**
     * Video show has completed.
     *
     * @param provider the provider calling the callback
     * @param point the placement of the video
     */
    void onVideoShowCompleted(VideoAdProvider provider, String point);

    /**
     * Video could not be shown.
     *
     * @param provider the provider calling the callback
     * @param point the placement of the video
     */
    void onVideoShowFailed(VideoAdProvider provider, String point);

    /**
     * Video was skipped.
     *
     * @param provider the provider calling the callback
     * @param point the placement of the video
     */
    void onVideoShowSkipped(VideoAdProvider provider, String point);

    /**
     * Caching a video failed.
     *
     * @param provider the provider calling the callback
     * @param reason why caching failed
     */
    void onVideoCachingFailed(VideoAdProvider provider, CacheFailureReason reason);

    /**
     * Successfully cached a video.
     *
     * @param provider the provider calling the callback
     */
    void onVideoCachingCompleted(VideoAdProvider provider);

    /**
     * The video was clicked at the given placement.
     */
    void onVideoClicked(VideoAdProvider provider, String point);
}
