/*
 * Wraps an MMInterstitial so it can serve as an interstitial provider: cacheInterstitial and
 * showInterstitial post fetch and display onto the activity's UI thread, and the RequestListener
 * installed by setListener reports the outcomes. That listener is also the only place hasCached
 * changes. It becomes true when a request completes and false when the overlay launches. Until
 * setListener has run, hasCachedInterstitial stays false and fetch results reach nobody.
 * showInterstitial stores the placement, and the later shown and failed callbacks read it back.
 */
package platforms.Android.ads;

import android.app.Activity;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.RequestListener;
import com.norrolio.ads.CacheFailureReason;
import com.norrolio.ads.InterstitialListener;

public class MillennialMediaInterstitialAdapter extends AbstractInterstitialProvider
{
    private static final String mId = "MillennialMedia";
    private MMInterstitial mInterstitial;
    private boolean hasCached = false;
    private String mLastInterstitialPlacement;
    /**
     * Not reassigned anywhere in this class, so the display-failed and hidden callbacks always
     * receive 1.
     */
    private int mLastRequestedInterstitialType = 1;
    private Activity mActivity;

    public MillennialMediaInterstitialAdapter(Activity activity, MMInterstitial interstitial)
    {
        mActivity = activity;
        mInterstitial = interstitial;
    }

    public void showInterstitial(final String placement)
    {
        // Stored before posting the display so the exception path and MMAdOverlayLaunched both
        // report this placement.
        mLastInterstitialPlacement = placement;


        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // An MMException here is turned into a display-failed callback instead of
                    // leaving the Runnable.
                    mInterstitial.display(true);
                }
                catch (MMException e)
                {
                    mListener.onInterstitialDisplayFailed(MillennialMediaInterstitialAdapter.this, mLastInterstitialPlacement, mLastRequestedInterstitialType);
                }
            }
        });
    }

    public void cacheInterstitial()
    {
        mActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // The result arrives later through requestCompleted or requestFailed on the
                // listener set in setListener.
                mInterstitial.fetch();
            }
        });
    }

    public String getId()
    {
        return mId;
    }

    public boolean supportsNonOverlay()
    {
        return true;
    }

    public boolean supportsOverlay()
    {
        return false;
    }

    public boolean hasCachedInterstitial()
    {
        // Reflects only the last listener callback, not a live query of the SDK.
        return hasCached;
    }

    public void setListener(final InterstitialListener listener)
    {
        // Also kept in the inherited mListener field so the exception path in showInterstitial can
        // report failures.
        mListener = listener;
        mInterstitial.setListener(new RequestListener()
        {

            @Override
            public void requestFailed(MMAd ad, MMException ex)
            {
                // A failure leaves hasCached true only for code 17. For example, code 17 sets it
                // true and reports reason 5, while code 11 clears it and reports reason 4.
                hasCached = (ex.getCode() == 17);
                listener.onInterstitialCachingFailed(MillennialMediaInterstitialAdapter.this, translateErrorCode(ex.getCode()));
            }

            @Override
            public void requestCompleted(MMAd ad)
            {
                hasCached = true;
                listener.onInterstitialCachingComplete(MillennialMediaInterstitialAdapter.this);
            }

            @Override
            public void onSingleTap(MMAd ad)
            {
            }

            @Override
            public void MMAdRequestIsCaching(MMAd ad)
            {
            }

            @Override
            public void MMAdOverlayLaunched(MMAd ad)
            {
                // Cleared once the ad is on screen, so a shown ad is no longer counted as cached
                // until another fetch completes.
                hasCached = false;
                listener.onInterstitialShown(MillennialMediaInterstitialAdapter.this, mLastInterstitialPlacement);
            }

            @Override
            public void MMAdOverlayClosed(MMAd ad)
            {
                // Always passes false as the third argument, since no callback on this listener
                // passes true.
                listener.onInterstitialHidden(MillennialMediaInterstitialAdapter.this, mLastRequestedInterstitialType, false);
            }

            // Maps Millennial Media error codes to cache failure reasons.
            private CacheFailureReason translateErrorCode(int errorCode)
            {
                int error;

                // Codes 14, 20 and 22 share reason 1, and any code not listed falls through to
                // reason 0.
                switch (errorCode)
                {
                    case 11:
                        error = 4;
                        break;
                    case 14:
                    case 20:
                    case 22:
                        error = 1;
                        break;
                    case 17:
                        error = 5;
                        break;
                    default:
                        error = 0;
                        break;
                }
                return new CacheFailureReason(error);
            }
        });
    }
}
