/*
 * Stand-in for the Chartboost SDK (com.chartboost.sdk.Chartboost). There is no ad server here:
 * caching (when the delegate allows the request) fills the "Default" location with a blank
 * interstitial; showing it (when the delegate allows the display) reports it shown and then
 * closed at once, as nobody looks at it. Without onCreate nothing is cached. Callbacks come on the main thread.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

public final class Chartboost {
    private static final String DEFAULT_LOCATION = "Default";
    private static Chartboost sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String appId;
    private String appSignature;
    private ChartboostDelegate delegate;
    private boolean cached;

    /** The confirmation asked for before a click is followed. */
    public interface CBAgeGateConfirmation {
    }

    private Chartboost() {
    }

    public static synchronized Chartboost sharedChartboost() {
        if (sInstance == null) {
            sInstance = new Chartboost();
        }
        return sInstance;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        this.context = activity.getApplicationContext();
        this.appId = appId;
        this.appSignature = appSignature;
        this.delegate = delegate;
    }

    public void onStart(Activity activity) {
    }

    /**
     * Does nothing here, while the SDK reports the app session to its server.
     */
    public void startSession() {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        cached = false;
    }

    /**
     * True when the SDK handled the key; a shown interstitial is closed at once, so there is
     * never one to close here.
     */
    public boolean onBackPressed() {
        return false;
    }

    public Context getContext() {
        return context;
    }

    /**
     * No server is asked here. Any non-empty app id and signature give a cached ad, and an empty
     * one gives NO_AD_FOUND as the only failure.
     */
    public void cacheInterstitial() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate == null || !delegate.shouldRequestInterstitial(DEFAULT_LOCATION)) {
                    return;
                }
                if (appId == null || appId.length() == 0 || appSignature == null || appSignature.length() == 0) {
                    delegate.didFailToLoadInterstitial(DEFAULT_LOCATION, CBError.CBImpressionError.NO_AD_FOUND);
                    return;
                }
                cached = true;
                delegate.didCacheInterstitial(DEFAULT_LOCATION);
            }
        });
    }

    public boolean hasCachedInterstitial() {
        return cached;
    }

    public void showInterstitial() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate == null || !cached || !delegate.shouldDisplayInterstitial(DEFAULT_LOCATION)) {
                    return;
                }
                cached = false;
                delegate.didShowInterstitial(DEFAULT_LOCATION);
                delegate.didCloseInterstitial(DEFAULT_LOCATION);
                delegate.didDismissInterstitial(DEFAULT_LOCATION);
            }
        });
    }
}
