/*
 * Gives interstitial providers a shared base that holds the event listener and a cache failure
 * counter. Until setListener replaces it, mListener is an object whose callbacks all do nothing,
 * so subclasses can report caching, display, click and hide events without a null check.
 */
package platforms.Android.ads;

import com.norrolio.ads.CacheFailureReason;
import com.norrolio.ads.InterstitialListener;
import com.norrolio.ads.InterstitialProvider;

public abstract class AbstractInterstitialProvider implements InterstitialProvider {
    /**
     * Only stored and returned here; nothing in this class increments or resets it.
     */
    private int mFailCount = 0;

    protected InterstitialListener mListener = new InterstitialListener() {
        @Override public void onInterstitialCachingFailed(InterstitialProvider sender, CacheFailureReason reason) { }

        @Override public void onInterstitialCachingComplete(InterstitialProvider sender) { }

        @Override public void onInterstitialDisplayFailed(InterstitialProvider sender, String placement, int interstitialType) { }

        @Override public void onInterstitialShown(InterstitialProvider sender, String placement) { }

        @Override public void onInterstitialClicked(InterstitialProvider sender, String placement, int interstitialType) {}

        @Override public void onInterstitialHidden(InterstitialProvider sender, int interstitialType, boolean wasClicked) {}
    };

    @Override
    public void setListener(InterstitialListener listener) {
        // Replaces the no-op default; the given object is stored as is.
        mListener = listener;
    }

    @Override
    public int getInterstitialCacheFailCount() {
        return mFailCount;
    }

    @Override
    public void setInterstitialCacheFailCount(int count) {
        mFailCount = count;
    }
}
