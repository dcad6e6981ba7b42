package platforms.Android.ads;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.norrolio.ads.CacheFailureReason;
import com.norrolio.ads.IncentivisedVideoAdListener;
import com.norrolio.ads.IncentivisedVideoAdProvider;
import com.norrolio.ads.VideoAdListener;
import com.norrolio.ads.VideoAdProvider;
import com.norrolio.platform.Platform;

/**
 * An adapter for the AdColony SDK. The zone ids are mandatory, because they are
 * needed to tell which kind of ad has become available.
 */
public class AdColonyAdapter implements VideoAdProvider, IncentivisedVideoAdProvider {
    private AdColonyVideoAd mVideoAd; // A video ad
    private AdColonyV4VCAd mIncentivisedVideoAd; // An incentivised video ad

    // One AdColony listener serves both ad kinds; it chooses the target from the last show
    // call, so starting a second show before the first finishes routes both results by the
    // later type.
    private AdColonyAdListener mAdColonyAdListener = new AdColonyAdListener() { // A listener for both ads shown
        public void onAdColonyAdAttemptFinished(AdColonyAd videoAd) {
            if(mLastDisplayedVideoAdType == 1) {
                // Success: video ad displayed.
                if (videoAd.shown()) mVideoAdListener.onVideoShowCompleted(AdColonyAdapter.this, mLastVideoAdPlacement);
                // Skipped or canceled: the user did not watch the video.
                else if (videoAd.skipped() || videoAd.canceled()) mVideoAdListener.onVideoShowSkipped(AdColonyAdapter.this, mLastVideoAdPlacement);
                // Neither shown nor skipped: displaying failed.
                else mVideoAdListener.onVideoShowFailed(AdColonyAdapter.this, mLastVideoAdPlacement);
            }
            else { // INCENTIVISED VIDEO AD
                // Success: video ad displayed.
                if (videoAd.shown()) mIncentivisedVideoAdListener.onIncentivisedVideoShowCompleted(AdColonyAdapter.this, mLastVideoAdPlacement);
                // Skipped or canceled: the user did not watch the video.
                else if (videoAd.skipped() || videoAd.canceled()) mIncentivisedVideoAdListener.onIncentivisedVideoShowSkipped(AdColonyAdapter.this, mLastVideoAdPlacement);
                // Neither shown nor skipped: displaying failed.
                else mIncentivisedVideoAdListener.onIncentivisedVideoShowFailed(AdColonyAdapter.this, mLastVideoAdPlacement);
            }
        }

        @Override
        public void onAdColonyAdStarted(AdColonyAd ad) {
        }
    };
    private VideoAdListener mVideoAdListener; // A listener for when the video ad is shown
    private IncentivisedVideoAdListener mIncentivisedVideoAdListener; // A listener for when the incentivised video ad is shown
    private AdColonyV4VCListener mAdColonyV4VCListener;

    private String mAdColonyVideoZoneId;
    private String mAdColonyIncentivisedVideoZoneId;

    private int mIncentivisedFailCount = 0;
    private int mVideoFailCount = 0;

    private String mLastVideoAdPlacement;
    // 1 = video ad, 0 = incentivised video ad
    private int mLastDisplayedVideoAdType = 1;

    /**
     * Instantiates a new ad colony adapter.
     *
     * @param adColonyVideoZoneId the ad colony video zone id
     * @param adColonyIncentivisedVideoZoneId the ad colony incentivised video zone id
     */
    public AdColonyAdapter(String adColonyVideoZoneId, String adColonyIncentivisedVideoZoneId) {
        mAdColonyVideoZoneId = adColonyVideoZoneId;
        mAdColonyIncentivisedVideoZoneId = adColonyIncentivisedVideoZoneId;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void cacheVideoAd() {
        // A fresh ad object is made on every call, because each one is used only once; it also
        // replaces any ad not yet shown.
        mVideoAd = new AdColonyVideoAd(mAdColonyVideoZoneId);

        // Throws a NullPointerException if setListener(VideoAdListener) has not been called yet.
        if(hasCachedVideoAd()) mVideoAdListener.onVideoCachingCompleted(this);
        else {
            CacheFailureReason reason;
            // 0 = offline: not connected (4), otherwise unknown error (0)
            if(Platform.getFactory().getConnectivityServices().getConnectionState().getConnectionState() == 0) reason = new CacheFailureReason(4);
            else reason = new CacheFailureReason(0);

            mVideoAdListener.onVideoCachingFailed(this, reason);
        }
    }

    @Override
    public void cacheIncentivisedVideoAd() {
        // As with the plain video ad, each caching attempt builds a new one-use ad object.
        mIncentivisedVideoAd = new AdColonyV4VCAd(mAdColonyIncentivisedVideoZoneId);

        // Needs setListener(IncentivisedVideoAdListener) to have been called first, or this
        // throws.
        if(hasCachedIncentivisedVideoAd()) mIncentivisedVideoAdListener.onIncentivisedVideoCachingCompleted(this);
        else {
            CacheFailureReason reason;
            // 0 = offline: not connected (4), otherwise unknown error (0)
            if(Platform.getFactory().getConnectivityServices().getConnectionState().getConnectionState() == 0) reason = new CacheFailureReason(4);
            else reason = new CacheFailureReason(0);

            mIncentivisedVideoAdListener.onIncentivisedVideoCachingFailed(this, reason);
        }
    }

    @Override
    public boolean showVideoAd(String videoAdPlacement) {
        mLastVideoAdPlacement = videoAdPlacement;
        // Set before showing, so the shared finish callback knows which listener to route the
        // result to.
        mLastDisplayedVideoAdType = 1;

        // A non-null ad is shown even if it is not ready yet, and the method still returns true.
        if(mVideoAd != null ) {
            // Note: AdColonyVideoAd is a one-time use object. Once a video has been
            // shown, a new AdColonyVideoAd object must be created (to re-cache the video)
            // before calling show() again.
            mVideoAd.withListener(mAdColonyAdListener).show();
        }
        else {
            return false;
        }

        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean showIncentivisedVideoAd(String videoAdPlacement) {
        // If an ad is available, show the ad
        mLastVideoAdPlacement = videoAdPlacement;
        // 0 routes the finish callback to the incentivised listener.
        mLastDisplayedVideoAdType = 0;

        boolean result = false;
        // Returns true only if an ad object exists; whether it was ready is not checked.
        if(mIncentivisedVideoAd != null)  {
            // Note: AdColonyV4VCAd is a one-time use object. Once a video has been shown,
            // a new AdColonyV4VCAd object must be created (to re-cache the video) before calling
            // show().
            mIncentivisedVideoAd.withListener(mAdColonyAdListener).show();
            result = true;
        }

        return result;
    }

    @Override
    public void setListener(final VideoAdListener listener) {
        mVideoAdListener = listener;

        // Every call registers one more global availability listener, so calling this twice makes
        // each caching callback fire twice.
        AdColony.addAdAvailabilityListener(new AdColonyAdAvailabilityListener() {
            @Override
            public void onAdColonyAdAvailabilityChange(boolean available, String zone_name) {
                if(available) {
                    // Zones are matched by exact id; when both ids are equal, only the video
                    // listener is told.
                    if(zone_name.equals(mAdColonyVideoZoneId) && mVideoAdListener != null) {
                        mVideoAdListener.onVideoCachingCompleted(AdColonyAdapter.this);
                    }
                    else if(zone_name.equals(mAdColonyIncentivisedVideoZoneId) && mIncentivisedVideoAdListener != null){
                        mIncentivisedVideoAdListener.onIncentivisedVideoCachingCompleted(AdColonyAdapter.this);
                    }
                }
            }
        });
    }

    @Override
    public void setListener(IncentivisedVideoAdListener listener) {
        mIncentivisedVideoAdListener = listener;
    }

    @Override
    public boolean hasCachedVideoAd() {
        // Throws a NullPointerException until cacheVideoAd has created the ad.
        return mVideoAd.isReady();
    }

    @Override
    public boolean hasCachedIncentivisedVideoAd() {
        return mIncentivisedVideoAd.isReady();
    }

    @Override
    public String getId() {
        return "AdColony";
    }

    @Override public int getVideoCacheFailCount() {
        return mVideoFailCount;
    }

    @Override public void setVideoCacheFailCount(int count) {
        mVideoFailCount = count;
    }

    @Override public int getIncentivisedVideoCacheFailCount() {
        return mIncentivisedFailCount;
    }

    @Override public void setIncentivisedVideoCacheFailCount(int count) {
        mIncentivisedFailCount = count;
    }
}
