package norrolio.common.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.analytics.AnalyticsReceiver;

import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.FilePref;
import norrolio.common.utils.L;
import norrolio.common.utils.Ln;

/**
 * Stores the install referrer in the FilePref, reports it to Google Analytics
 * and forwards the broadcast to the Google Analytics receiver.
 *
 */
public class MarketReferrerReceiver extends BroadcastReceiver {
    public final static String MARKET_REFERRER_PREF_KEY = "market.referrer";

    @Override
    public void onReceive(Context context, Intent inboundIntent) {
        String referrer = inboundIntent.getStringExtra("referrer");
        if (referrer != null) {
            FilePref prefs = new FilePref(context, "installation");
            FilePref.Editor editor = prefs.edit();
            editor.putString(MARKET_REFERRER_PREF_KEY, referrer);
            editor.commit();

            //immediately set for GA (normally this initialization is lazy - whenever the first page view is sent)
            if (L.isEnabled())
                L.d("Saving google anayltics referrer: %s", referrer);

            // Setting the referrer creates the tracker right away instead of waiting for the first
            // page view.
            GoogleAnalytics.setReferrer(referrer);
            GoogleAnalytics.reportGameAnalyticsPageView(AndroidUtils.usFormat("Install_Referrer_Intent/%s", referrer));
        }

        //forward to the Google Analytics receiver
        try {
            // Any exception from the forwarded receiver is logged and swallowed so this broadcast
            // still completes.
            AnalyticsReceiver receiver = new AnalyticsReceiver();
            receiver.onReceive(context, inboundIntent);
        }
        catch (Exception e) {
            Ln.e(e, "MarketReferrerReceiver onReceive() failure");
        }
    }
}
