/* Stand-in for Google Analytics for Android v1 (com.google.android.apps.analytics), not served on Maven Central.
 * Plain stand-in: keeps the session settings and logs what it is given; nothing is sent. */
package com.google.android.apps.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AnalyticsReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		if (referrer != null) {
			context.getSharedPreferences("google_analytics", Context.MODE_PRIVATE).edit().putString("referrer", referrer).commit();
		}
	}
}
