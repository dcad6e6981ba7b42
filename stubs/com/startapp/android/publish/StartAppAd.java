/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish.StartAppAd). There is no ad server
 * here: once init has been given both ids, a load fills the ad with a blank interstitial; without
 * them the load fails. showAd displays a loaded ad once (displayed, then hidden at once, as nobody
 * looks at it) and returns false when none is loaded. Callbacks come on the main thread.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.model.AdPreferences;

public class StartAppAd extends Ad {
    private static String sDeveloperId;
    private static String sAppId;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public static void init(Activity activity, String developerId, String appId) {
        sDeveloperId = developerId;
        sAppId = appId;
    }

    public StartAppAd(Activity activity) {
    }

    public void loadAd(AdEventListener listener) {
        loadAd(new AdPreferences(), listener);
    }

    /**
     * The preferences are ignored, and the outcome depends only on whether init was given both
     * ids. The SDK uses them to target the ad it requests.
     */
    public void loadAd(AdPreferences preferences, final AdEventListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(sDeveloperId) || isEmpty(sAppId)) {
                    ready = false;
                    listener.onFailedToReceiveAd(StartAppAd.this);
                } else {
                    ready = true;
                    listener.onReceiveAd(StartAppAd.this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd(final AdDisplayListener listener) {
        if (!ready) {
            return false;
        }
        ready = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.adDisplayed(StartAppAd.this);
                listener.adHidden(StartAppAd.this);
            }
        });
        return true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * This is empty in this stub, while the SDK shows an exit ad from this call.
     */
    public void onBackPressed() {
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
