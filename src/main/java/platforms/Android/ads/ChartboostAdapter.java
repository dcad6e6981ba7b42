/*
 * Adapts a Chartboost instance to InterstitialProvider: show, cache and availability calls go
 * straight to Chartboost, while results come back through the nested ChartboostListener, which
 * must be installed as Chartboost's delegate. The constructor takes the delegate, and setListener
 * forwards the InterstitialListener into it. The delegate learns its adapter only through
 * setAdapter, which the caller must call before any callback, because the click and show callbacks
 * read the placement through it. Events that carry an interstitial type always pass 2.
 */
package platforms.Android.ads;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.norrolio.ads.CacheFailureReason;
import com.norrolio.ads.InterstitialListener;
import com.norrolio.ads.InterstitialProvider;

/**
 * An adapter for Chartboost.
 *
 * <p><b>IMPORTANT</b>: don't forget to setup the Chartboost SDK properly with your initialisation code.
 *
 */
public class ChartboostAdapter implements InterstitialProvider {
    private Chartboost mChartboost;
    private ChartboostListener mChartboostListener;
    /**
     * Only stored and returned; nothing here updates it when a load fails.
     */
    private int mFailCount = 0;
    /**
     * Placement from the most recent showInterstitial, read by the delegate when reporting show
     * and click events; nothing here clears it.
     */
    public String mLastInterstitialPlacement;
    // 2 = overlay interstitial
    private static int mLastRequestedInterstitialType = 2;

    /**
     * Constructs an instance of this class.
     *
     * @param chartboost an instance of Chartboost
     * @param listener the listener
     */
    public ChartboostAdapter(Chartboost chartboost, ChartboostListener listener) {
        if (chartboost == null) throw new IllegalArgumentException("chartboost cannot be null!");
        if (chartboost.getContext() == null) throw new IllegalArgumentException("The passed chartboost object must be initialized with the "
                + "application context!");

        mChartboost = chartboost;
        // The delegate must be non-null for setListener to work; it is not linked back to this
        // adapter here, so call its setAdapter with this adapter.
        mChartboostListener = listener;
    }

    @Override
    public void showInterstitial(String placement) {
        mLastInterstitialPlacement = placement;
        // Chartboost shows its cached interstitial; the placement is kept only here, since this
        // call takes none.
        mChartboost.showInterstitial();
    }

    @Override
    public void cacheInterstitial() {
        mChartboost.cacheInterstitial();
    }

    @Override
    public boolean hasCachedInterstitial() {
        return mChartboost.hasCachedInterstitial();
    }

    @Override
    public void setListener(InterstitialListener listener) {
        if (listener == null) throw new IllegalArgumentException("listener cannot be null!");

        mChartboostListener.setListener(listener);
    }

    @Override
    public boolean supportsOverlay() {
        return true;
    }

    @Override
    public boolean supportsNonOverlay() {
        return false;
    }

    @Override
    public String getId() {
        return "Chartboost";
    }

    @Override
    public int getInterstitialCacheFailCount() {
        return mFailCount;
    }

    @Override
    public void setInterstitialCacheFailCount(int count) {
        mFailCount = count;
    }

    /**
     * You <b>must</b> feed instances of this class into chartboost.setDelegate() when you set up the SDK!
     *
     */
    public static class ChartboostListener implements ChartboostDelegate {
        /**
         * Null after the no-argument constructor until setListener runs; every forwarding callback
         * calls it unchecked.
         */
        private InterstitialListener mListener;
        /**
         * Sender passed to every event and source of the placement; set only through setAdapter.
         */
        private ChartboostAdapter mAdapter;

        /** Constructs an instance with no listener. */
        public ChartboostListener() { }

        /**
         * Constructs an instance with an InterstitialProvider listener.
         *
         * @param listener the listener to be notified about interstitial events
         */
        public ChartboostListener(InterstitialListener listener) {
            mListener = listener;
        }

        /**
         * Sets the listener after the fact.
         *
         * @param listener the listener to be notified about interstitial events
         */
        public void setListener(InterstitialListener listener) {
            mListener = listener;
        }

        /**
         * Sets the related Chartboost adapter that is passed to the listener.
         *
         * @param adapter the adapter
         */
        public void setAdapter(ChartboostAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public void didCacheInterstitial(String location) {
            mListener.onInterstitialCachingComplete(mAdapter);
        }

        @Override
        public void didCacheMoreApps() { }

        @Override
        public void didClickInterstitial(String location) {
            // A click produces two events in order: clicked, then hidden with wasClicked true,
            // both with type 2 from the shared static field.
            mListener.onInterstitialClicked(mAdapter, mAdapter.mLastInterstitialPlacement, mLastRequestedInterstitialType);
            mListener.onInterstitialHidden(mAdapter, mLastRequestedInterstitialType, true);
        }

        @Override
        public void didClickMoreApps() { }

        @Override
        public void didCloseInterstitial(String location) {
            // Closing reports hidden with wasClicked false.
            mListener.onInterstitialHidden(mAdapter, mLastRequestedInterstitialType, false);
        }

        @Override
        public void didCloseMoreApps() { }

        /**
         * Dismissal raises no event; hidden events come only from the click and close callbacks.
         */
        @Override
        public void didDismissInterstitial(String location) { }

        @Override
        public void didDismissMoreApps() { }

        @Override
        public void didShowInterstitial(String location) {
            mListener.onInterstitialShown(mAdapter, mAdapter.mLastInterstitialPlacement);
        }

        @Override
        public void didShowMoreApps() { }

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            // Every display and request is allowed, including in the first session, while all More
            // Apps features are declined.
            return true;
        }

        @Override
        public boolean shouldDisplayLoadingViewForMoreApps() {
            return false;
        }

        @Override
        public boolean shouldDisplayMoreApps() {
            return false;
        }

        @Override
        public boolean shouldRequestInterstitial(String location) {
            return true;
        }

        @Override
        public boolean shouldRequestInterstitialsInFirstSession() {
            return true;
        }

        @Override
        public boolean shouldRequestMoreApps() {
            return false;
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            // Failures are translated before reaching the listener; for example,
            // INTERNET_UNAVAILABLE becomes CacheFailureReason(4).
            mListener.onInterstitialCachingFailed(mAdapter, translateErrorCode(error));
        }

        private CacheFailureReason translateErrorCode(CBError.CBImpressionError error) {
            int errorCode;
            // Only two Chartboost errors are mapped, to no inventory (1) and not connected (4);
            // every other error falls to unknown (0).
            switch (error) {

            case NO_AD_FOUND:
                errorCode = 1; // no inventory
                break;

            case INTERNET_UNAVAILABLE:
                errorCode = 4; // not connected
                break;

            default:
                errorCode = 0; // unknown error
            }

            return new CacheFailureReason(errorCode);

        }

        @Override
        public void didFailToLoadMoreApps(CBError.CBImpressionError error) { }

        @Override
        public void didFailToRecordClick(String location, CBError.CBClickError error) { }

        @Override
        public boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation ageGateConfirmation) {
            // Returning false declines to pause clicks for the age-gate confirmation, so the
            // passed confirmation is not used.
            return false;
        }

    }
}
