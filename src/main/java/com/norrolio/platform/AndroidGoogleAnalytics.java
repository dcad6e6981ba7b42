/*
 * Forwards page views to GoogleAnalytics. On the first setContext, it restores the launch count
 * from stored preferences when the current count is still 1.
 */
package com.norrolio.platform;

import android.content.Context;

import com.norrolio.analytics.PlatformAnalyticsAbstract;

import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.utils.FilePref;

public class AndroidGoogleAnalytics extends PlatformAnalyticsAbstract {
    private static final String LAUNCHES_PREF_KEY = "installation.launches";
    
    private boolean mInitialized = false;

    @Override
    public void reportGameAnalyticsPageView(String trackingKey) {
        GoogleAnalytics.reportGameAnalyticsPageView(trackingKey);
    }

    public void setContext(Context context) {
        if (!mInitialized) {
            // Only a count of 1 is restored; FilePref is read first, and the Android shared
            // preferences of the same name are read only when FilePref also gives 1.
            if(getLaunchCount() == 1) {
                FilePref sharedPrefs = new FilePref(context, "installation");
                int wasLaunchCount = sharedPrefs.getInt(LAUNCHES_PREF_KEY, 1);
                
                if (wasLaunchCount == 1) {
                    // fall back to the count stored in the shared preferences
                    wasLaunchCount = context.getSharedPreferences("installation", 0).getInt(LAUNCHES_PREF_KEY, 1);
                }
                
                // A stored count is applied minus one; for example, a stored 5 sets the launch
                // count to 4, while a stored 1 changes nothing.
                if (wasLaunchCount != 1)
                    setLaunchCount(wasLaunchCount - 1);
            }
            mInitialized = true;
        }
    }
}
