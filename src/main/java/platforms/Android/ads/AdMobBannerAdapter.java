/*
 * Wraps one AdMob banner view for the base class's show, hide and request logic and for the
 * BannerProvider calls. The constructor builds the view, hides it, attaches it to the container if
 * one is available and starts a first load. The registered AdListener then sets the ready flag and
 * reports each load result and click both to the base class listener, when present, and to the
 * BannerAdListener. The callbacks call that BannerAdListener without a null check, so
 * setListener(BannerAdListener) must be called before the first load or click completes.
 */
package platforms.Android.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.norrolio.ads.BannerAdListener;
import com.norrolio.ads.BannerProvider;
import com.norrolio.ads.CacheFailureReason;

import platforms.Android.ads.base.AndroidViewBannersProvider;
import platforms.Android.ads.base.BannersProvider;

/**
 * Adapter for AdMob package
 */
public class AdMobBannerAdapter extends AndroidViewBannersProvider<AdView> implements BannerProvider {
    private AdView mAdView;
    private String mAdUnitId;
    private AdRequest mAdRequest;
    /**
     * Set true by onAdLoaded and false by onAdFailedToLoad; nothing else changes it, so
     * hasCachedBanner answers for the most recent load result.
     */
    private boolean mReady;
    private BannerAdListener mBannerListener;
    /**
     * Placement from the most recent showBanner call, passed to click callbacks; null until
     * showBanner is first called.
     */
    private String mLastBannerPlacement;
    /**
     * Only stored and returned; nothing here updates it on failed loads.
     */
    private int mFailCount = 0;

    /**
     * Constructs a new adapter for an AdMob banner.
     *
     * @param activity an instance of {@link android.app.Activity}
     * @param adContainer the {@link android.view.ViewGroup} to which to add the banner ad to.
     * @param adUnitId AdMob ad unit id
     * @param testDeviceId the test device id
     */
    public AdMobBannerAdapter(Activity activity, ViewGroup adContainer, String adUnitId, String testDeviceId) {
        super(activity, adContainer, "AdMob");

        mAdUnitId = adUnitId;
        mAdView = new AdView(activity);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(adUnitId);

        // The view starts hidden (GONE), taking no layout space.
        getAdView().setVisibility(View.GONE);
        //add layout params
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT );


        layoutParams.bottomMargin = 0;
        layoutParams.topMargin = 0;
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        mAdView.setLayoutParams(layoutParams);
        mAdView.setPadding(0, 0, 0, 0);

        // The base class's container reference can yield null; the view is then created and loaded
        // but never attached to a parent.
        final ViewGroup parent = viewContainerRef.get();
        if (parent != null){
            parent.addView(mAdView);
        }

        // Built once and reused by every later sendAdRequest, marking the given test device and
        // the emulator as test devices.
        mAdRequest = new AdRequest.Builder().addTestDevice(testDeviceId).addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mAdView.loadAd(mAdRequest); // try to prefetch one ad

        setListener();

    }

    /**
     * Sets the listener.
     */
    private void setListener() {

        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mReady = false;

                // The base class listener is optional and checked for null, unlike mBannerListener
                // below.
                final BannersProvider.Listener listener = getListener();
                if (listener != null) {
                    listener.onAdReceiveFailed(AdMobBannerAdapter.this);
                }

                // Maps the AdMob code to this library's reason; for example, a no-fill code
                // becomes CacheFailureReason(1).
                final CacheFailureReason err = AdMobErrorTranslator.translateErrorCode(errorCode);
                mBannerListener.onBannerAdCachingFailed(AdMobBannerAdapter.this, err);
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {
                mReady = true;

                final BannersProvider.Listener listener = getListener();
                if (listener != null) {
                    listener.onAdReceived(AdMobBannerAdapter.this, BannersProvider.AdType.Unknown);
                }
                mBannerListener.onBannerAdCachingComplete(AdMobBannerAdapter.this);
            }

            @Override
            public void onAdOpened() {
                // An opened ad is counted as a click to both listeners.
                onClickedAd();
            }

            private void onClickedAd() {
                final BannersProvider.Listener listener = getListener();
                if (listener != null) {
                    listener.onAdClicked(AdMobBannerAdapter.this);
                }
                mBannerListener.onBannerAdClicked(AdMobBannerAdapter.this, mLastBannerPlacement);
            }
        });
    }

    @Override
    protected void destroyAdView(AdView adView) {
        adView.destroy();
    }

    @Override
    protected AdView getAdView() {
        return mAdView;
    }

    @Override
    protected boolean isReady() {
        return mReady;
    }

    @Override
    protected void sendAdRequest() {
        // Runs the load through the base class's inMainLooper helper rather than on the calling
        // thread; the constructor's prefetch calls loadAd directly.
        inMainLooper(new Runnable() {
            @Override
            public void run() {
                mAdView.loadAd(mAdRequest);
            }
        });
    }

    @Override
    protected void abortAdRequest() {
        // aborting a pending request is not supported
    }

    @Override
    protected String getUnitId() {
        return mAdUnitId;
    }

    @Override
    public void showBanner(String placement) {
        mLastBannerPlacement = placement;
        show();
    }

    @Override
    public void hideBanner() {
        hide();
    }

    @Override
    public void cacheBanner() {
        sendAdRequest();
    }

    @Override
    public boolean hasCachedBanner() {
        return isReady();
    }

    @Override
    public void setListener(BannerAdListener listener) {
        // Rejects null because the AdListener callbacks call mBannerListener without checking.
        if (listener == null) throw new IllegalArgumentException("listener cannot be null!");
        mBannerListener = listener;
    }

    @Override
    public String getId() {
        return "AdMob";
    }

    @Override
    public int getBannerCacheFailCount() {
        return mFailCount;
    }

    @Override
    public void setBannerCacheFailCount(int count) {
        mFailCount = count;
    }

    @Override
    public String getLastBannerPlacement() {
        return mLastBannerPlacement;
    }

    /**
     * Forward the host activity's lifecycle to the AdView; nothing in this class calls them, so
     * the host must.
     */
    public void onDestroy() {
        if (mAdView != null) mAdView.destroy();
    }

    public void onResume() {
        if (mAdView != null) mAdView.resume();
    }

    public void onPause() {
        if (mAdView != null) mAdView.pause();
    }
}
