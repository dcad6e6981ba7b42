/*
 * Adapts a StartAppAd to the interstitial provider base class. The constructor initialises the SDK
 * with the given ids before creating the ad object. Loading and showing are posted to the
 * activity's UI thread, and their results go to the inherited mListener, so that listener must be
 * set first. Whether an ad is cached is read from the SDK's isReady, not from a local flag. The
 * activity has to forward its resume, pause and back-press events through the three lifecycle
 * methods.
 */
package platforms.Android.ads;

import android.app.Activity;

import com.norrolio.ads.AdLogic;
import com.norrolio.ads.CacheFailureReason;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.model.AdPreferences;

public class StartAppAdapter extends AbstractInterstitialProvider
{
	final private static String TAG = "StartApp";
	
	private StartAppAd mInterstitial;
	private Activity mActivity;
    /**
     * Never reassigned here, so every hidden and display-failed callback receives 1.
     */
    private int mLastRequestedInterstitialType = 1;


	public StartAppAdapter(Activity activity, String devId, String appId)
    {
		mActivity = activity;		
		// Runs before the StartAppAd is constructed, so the ad object is created against an
		// initialised SDK.
		StartAppAd.init(activity, devId, appId);
		mInterstitial = new StartAppAd(activity);
    }

	public String getId()
	{
		return TAG;
	}

	public boolean supportsOverlay()
	{
		return false;
	}

	public boolean supportsNonOverlay()
	{
		return true;
	}

	public void cacheInterstitial()
	{
		mActivity.runOnUiThread(new Runnable()
        {
			public void run()
			{			
				// Built anew for each load. A failure always carries reason 0 because
				// onFailedToReceiveAd gives no code to translate.
				AdEventListener eventListener = new AdEventListener()
				{					
					public void onReceiveAd(Ad ad)
					{
						mListener.onInterstitialCachingComplete(StartAppAdapter.this);
					}
					
					public void onFailedToReceiveAd(Ad ad)
					{
						mListener.onInterstitialCachingFailed(StartAppAdapter.this, new CacheFailureReason(0));
					}
				};
				
				//Set location if possible using targeting properties
				AdPreferences adPrefs = null;
				// Latitude and longitude are sent only when a last location is known; otherwise
				// the plain load overload is used.
				if (AdLogic.lastLocation != null)
				{
					adPrefs = new AdPreferences()
						.setLatitude(AdLogic.lastLocation.getmLatitude())
						.setLongitude(AdLogic.lastLocation.getmLongitude());
				}
				
				if (adPrefs != null)
				{
					mInterstitial.loadAd(adPrefs, eventListener);
				}
				else
				{
					mInterstitial.loadAd(eventListener);
				}
			}
        });
	}

	public boolean hasCachedInterstitial()
	{
		return mInterstitial.isReady();
	}

	public void showInterstitial(final String placement)
    {
		mActivity.runOnUiThread(new Runnable()
        {
			public void run()
			{
				// A false result means the ad did not start, and it is reported as a display
				// failure. Shown, hidden and clicked arrive later through the callbacks.
				boolean result = mInterstitial.showAd(new AdDisplayListener()
				{
					public void adHidden(Ad ad)
					{
						mListener.onInterstitialHidden(StartAppAdapter.this, mLastRequestedInterstitialType, false);
					}
					public void adDisplayed(Ad ad)
					{
						mListener.onInterstitialShown(StartAppAdapter.this, placement);
					}
					// A click is reported as hidden with true as the third argument, while
					// adHidden passes false.
					public void adClicked(Ad ad)
					{
						mListener.onInterstitialHidden(StartAppAdapter.this, mLastRequestedInterstitialType, true);
					}
				});
				
				if (!result)
				{
					mListener.onInterstitialDisplayFailed(StartAppAdapter.this, placement, mLastRequestedInterstitialType);
				}
			}
        });
    }
	
	public void onResume()
	{
		mInterstitial.onResume();
	}

	public void onPause()
	{
		mInterstitial.onPause();
	}

	public void onBackPressed()
	{
		mInterstitial.onBackPressed();
	}
}
