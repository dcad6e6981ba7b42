package platforms.Android.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norrolio.ads.CacheFailureReason;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Adapter class for an AdMob interstitial ad
 */
public class AdMobInterstitialAdapter extends AbstractInterstitialProvider {
    private InterstitialAd mAd;
    private String mTestDeviceId;
    private Activity mActivity;
    /**
     * Atomic because it is set from AdMob callbacks and read by hasCachedInterstitial from other
     * threads.
     */
    private AtomicBoolean mIsLoaded = new AtomicBoolean();
    private String mLastPlacement;
    // 1 = non-overlay interstitial
    private int mLastRequestedInterstitialType = 1;

    /**
     * Instantiates a new ad mob interstitial adapter.
     *
     * @param activity the activity
     * @param interstitialAdId the interstitial ad id
     * @param testDeviceId the test device id
     */
    public AdMobInterstitialAdapter(Activity activity, String interstitialAdId, String testDeviceId) {
        mActivity = activity;
        mTestDeviceId = testDeviceId;

        /* Create the interstitial. */
        mAd = new InterstitialAd(activity);
        mAd.setAdUnitId(interstitialAdId);
        mAd.setAdListener(new AdListener() {

            // Remembers whether the user left the app through this ad, so onAdClosed can report
            // it; it is reset after every close.
            private boolean mWasClicked = false;

            @Override
            public void onAdLoaded() {
                mIsLoaded.set(true);
                mListener.onInterstitialCachingComplete(AdMobInterstitialAdapter.this);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                final CacheFailureReason err = AdMobErrorTranslator.translateErrorCode(errorCode);
                mListener.onInterstitialCachingFailed(AdMobInterstitialAdapter.this, err);
                // Clears the loaded flag after a failure, so a later load of a different ad is not
                // taken as cached.
                reset();
            }

            @Override
            public void onAdOpened() {
                // The shown callback gets the placement; then the loaded state is cleared, as an
                // interstitial can be shown only once. The placement stays for the click callback
                // until the next show sets it.
                mListener.onInterstitialShown(AdMobInterstitialAdapter.this, mLastPlacement);
                mIsLoaded.set(false);
            }

            @Override
            public void onAdClosed() {
                mListener.onInterstitialHidden(AdMobInterstitialAdapter.this, mLastRequestedInterstitialType, mWasClicked);
                mWasClicked = false;
            }

            @Override
            public void onAdLeftApplication() {
                mWasClicked = true;
                mListener.onInterstitialClicked(AdMobInterstitialAdapter.this, mLastPlacement, mLastRequestedInterstitialType);
            }
        });
    }

    @Override
    public String getId() {
        return "AdMob";
    }

    @Override
    public boolean supportsOverlay() {
        return false;
    }

    @Override
    public boolean supportsNonOverlay() {
        return true;
    }

    @Override
    public void cacheInterstitial() {

        /* the ad is loaded on the UI thread. */
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AdRequest.Builder builder = new AdRequest.Builder();
                // An empty or all-blank test device id is skipped rather than sent.
                if (mTestDeviceId != null && mTestDeviceId.trim().length() > 0) {
                    builder.addTestDevice(mTestDeviceId);
                }
                mAd.loadAd(builder.build());
            }
        });
    }

    @Override
    public boolean hasCachedInterstitial() {
        return mIsLoaded.get();
    }

    @Override
    public void showInterstitial(String placement) {
        mLastPlacement = placement;
        // The show is queued on the UI thread; if nothing is loaded, AdMob shows nothing and no
        // callback is made here.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAd.show();
            }
        });
    }

    private void reset() {
        mLastPlacement = null;
        mIsLoaded.set(false);
    }
}
