/* Stand-in for Google Analytics for Android v1 (com.google.android.apps.analytics), not served on Maven Central.
 * Plain stand-in: keeps the session settings, referrer and custom variables; page views are only
 * logged, and only in debug mode; nothing is kept of them and nothing is sent. */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker sInstance = new GoogleAnalyticsTracker();

	private String mAccountId;
	private boolean mDebug;
	private boolean mDryRun;
	private String mReferrer;
	private final String[][] mCustomVars = new String[6][];

	public static GoogleAnalyticsTracker getInstance() {
		return sInstance;
	}

	/**
	 * Only the account id is kept here. The library would also use dispatchPeriod to send queued
	 * hits every dispatchPeriod seconds.
	 */
	public synchronized void startNewSession(String accountId, int dispatchPeriod, Context context) {
		mAccountId = accountId;
	}

	public synchronized void setDebug(boolean debug) {
		mDebug = debug;
	}

	public synchronized void setDryRun(boolean dryRun) {
		mDryRun = dryRun;
	}

	/** False when no session was started, as the library answers. */
	public synchronized boolean setReferrer(String referrer) {
		if (mAccountId == null) {
			return false;
		}
		mReferrer = referrer;
		return true;
	}

	public synchronized void trackPageView(String page) {
		if (mDebug) {
			Log.d(TAG, "trackPageView " + page);
		}
	}

	/** Slots 1..5, as the library takes them. */
	public synchronized boolean setCustomVar(int index, String name, String value) {
		if (index < 1 || index > 5) {
			return false;
		}
		mCustomVars[index] = new String[] { name, value };
		return true;
	}
}
