/*
 * Serves both plain and incentivised video ads from the static VunglePub SDK. The cache methods
 * request nothing; they check the SDK's availability and report success or failure immediately. On
 * failure the reason is 4 when the connection state is 0, and 0 otherwise. Both ad kinds share one
 * availability check and one SDK event listener. The show methods record a type (1 for plain, 0
 * for incentivised) and the placement, and the view callback uses them to pick which listener
 * hears the outcome. The fail counters are only stored and returned here.
 */
package platforms.Android.ads;

import com.norrolio.ads.CacheFailureReason;
import com.norrolio.ads.IncentivisedVideoAdListener;
import com.norrolio.ads.IncentivisedVideoAdProvider;
import com.norrolio.ads.VideoAdListener;
import com.norrolio.ads.VideoAdProvider;
import com.norrolio.platform.Platform;
import com.vungle.sdk.VunglePub;

public class VungleAdapter implements VideoAdProvider, IncentivisedVideoAdProvider
{
	/**
	 * Back button is enabled for incentivised videos and disabled for plain ones; the close-button
	 * flag is passed only to the incentivised display call.
	 */
	private static final boolean ENABLE_BACK_BUTTON_WITH_INCENTIVISED = true;
	private static final boolean ENABLE_BACK_BUTTON_WITH_NON_INCENTIVISED = false;
	private static final boolean USE_CLOSE_BUTTON_WITH_INCENTIVISED_VIDEO = true;
	private VideoAdListener mVideoAdListener;
	private IncentivisedVideoAdListener mIncentivisedVideoAdListener;
	private String mLastVideoAdPlacement;
	/**
	 * Neither the cache methods nor the callbacks change these counters; only the setters do.
	 */
	private int mVideoFailCount = 0;
	private int mIncentivisedFailCount = 0;
	private int mLastDisplayedVideoAdType = 1;

	public VungleAdapter()
	{
        // These are static SDK settings, so they apply to every instance.
        VunglePub.setBackButtonEnabled(ENABLE_BACK_BUTTON_WITH_NON_INCENTIVISED);
        VunglePub.setIncentivizedBackButtonEnabled(ENABLE_BACK_BUTTON_WITH_INCENTIVISED);
	}

	public void cacheVideoAd()
	{
		// setListener(VideoAdListener) must have run first, because this method dereferences
		// mVideoAdListener on both branches.
		if (hasCachedVideoAd())
		{
			mVideoAdListener.onVideoCachingCompleted(VungleAdapter.this);
		}
		else
		{
			CacheFailureReason reason;
			// For example, a connection state of 0 yields reason 4, and any other state such as 1
			// yields reason 0.
			int connectionState = Platform.getFactory().getConnectivityServices().getConnectionState().getConnectionState();
			if (connectionState == 0)
    			reason = new CacheFailureReason(4);
			else
    			reason = new CacheFailureReason(0);
			mVideoAdListener.onVideoCachingFailed(VungleAdapter.this, reason);
		}
	}

	public void cacheIncentivisedVideoAd()
	{
		// Uses the same availability check as plain video, so both ad kinds report the same cache
		// state.
		if (hasCachedIncentivisedVideoAd())
		{
			mIncentivisedVideoAdListener.onIncentivisedVideoCachingCompleted(VungleAdapter.this);
		}
		else
		{
			CacheFailureReason reason;
			int connectionState = Platform.getFactory().getConnectivityServices().getConnectionState().getConnectionState();
			if (connectionState == 0)
    			reason = new CacheFailureReason(4);
			else
    			reason = new CacheFailureReason(0);
			mIncentivisedVideoAdListener.onIncentivisedVideoCachingFailed(VungleAdapter.this, reason);
		}
	}

	public boolean showVideoAd(String placement)
	{
		mLastVideoAdPlacement = placement;
		// Set before displaying so the later onVungleView callback routes to the plain video
		// listener.
		mLastDisplayedVideoAdType = 1;
		boolean result = VunglePub.displayAdvert();
		if (!result)
		{
			mVideoAdListener.onVideoShowFailed(VungleAdapter.this, placement);
		}		
		return result;
	}

	public boolean showIncentivisedVideoAd(String placement)
	{
		mLastVideoAdPlacement = placement;
		// Type 0 makes onVungleView report to the incentivised listener, but only if one has been
		// set.
		mLastDisplayedVideoAdType = 0;
        boolean result = VunglePub.displayIncentivizedAdvert(USE_CLOSE_BUTTON_WITH_INCENTIVISED_VIDEO);
		if (!result)
		{
			mIncentivisedVideoAdListener.onIncentivisedVideoShowFailed(VungleAdapter.this, placement);
		}
		return result;
	}

	public void setListener(VideoAdListener listener)
	{
        mVideoAdListener = listener;
        registerEventListener();
	}

	private void registerEventListener()
	{
        // Both listener setters register the SDK event listener; a later call replaces the earlier
        // one.
        VunglePub.setEventListener(new VunglePub.EventListener()
		{
			/**
			 * @param watchedSeconds The number of seconds the user has watched for.
			 * @param totalAdSeconds The total length of the ad in seconds.
			 */
			@Override
			public void onVungleView(double watchedSeconds, double totalAdSeconds)
			{
				{
					// An ad counts as completed when watched seconds fall short of the total by at
					// most half a second; a shorter view is reported as skipped.
					if (watchedSeconds >= totalAdSeconds - 0.5)
					{
                        // For example, 29.6 seconds watched of 30 is at least 29.5, so it counts
                        // as completed; 29.4 seconds is reported as skipped. A plain video calls
                        // mVideoAdListener without a null check, while the incentivised listener
                        // is checked first.
                        if (mLastDisplayedVideoAdType == 1)
                            mVideoAdListener.onVideoShowCompleted(VungleAdapter.this, mLastVideoAdPlacement);
                        else if (mIncentivisedVideoAdListener != null)
                            mIncentivisedVideoAdListener.onIncentivisedVideoShowCompleted(VungleAdapter.this, mLastVideoAdPlacement);
					}
					else
					{
                        if (mLastDisplayedVideoAdType == 1)
                            mVideoAdListener.onVideoShowSkipped(VungleAdapter.this, mLastVideoAdPlacement);
                        else if (mIncentivisedVideoAdListener != null)
                            mIncentivisedVideoAdListener.onIncentivisedVideoShowSkipped(VungleAdapter.this, mLastVideoAdPlacement);
					}
				}
			}

			// Start and end events are ignored; the outcome is decided only in onVungleView.
			@Override
			public void onVungleAdStart()
			{
			}

			@Override
			public void onVungleAdEnd()
			{
			}
		});
	}

	public void setListener(IncentivisedVideoAdListener listener)
	{
		mIncentivisedVideoAdListener = listener;
		// Registering again is harmless because each listener is read from the fields when the
		// callback fires, not captured at registration.
		registerEventListener();
	}

	public boolean hasCachedVideoAd()
	{
		boolean showDebugInfo = false;
		// Queries the SDK on each call rather than caching the answer locally.
		return VunglePub.isVideoAvailable(showDebugInfo);
	}

	public boolean hasCachedIncentivisedVideoAd()
	{
		return hasCachedVideoAd();
	}

	public String getId()
	{
		return "Vungle";
	}

    /**
     * Plain accessor pairs; the value is whatever a caller last set, starting at 0.
     */
    public int getVideoCacheFailCount()
    {
        return mVideoFailCount;
    }

    public void setVideoCacheFailCount(int videoCacheFailCount)
    {
        mVideoFailCount = videoCacheFailCount;
    }

    public int getIncentivisedVideoCacheFailCount()
    {
        return mIncentivisedFailCount;
    }

    public void setIncentivisedVideoCacheFailCount(int incentivisedVideoCacheFailCount)
    {
        mIncentivisedFailCount = incentivisedVideoCacheFailCount;
    }
}
