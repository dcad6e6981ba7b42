/*
 * Makes the one-time key migration run once per process.
 */
package com.dalrito.sdk;

import android.content.Context;

/**
 * Once per process, before the controller starts: moves an API key kept only in the old "SD"
 * file into "AKSD" (SdkPrefs.loadApiKey does the move).
 */
public class SdkBootstrap {
	private static boolean initialized = false;

	public static synchronized void init(Context context) {
		if (!initialized) {
			// Set before the migration runs, so any later init does nothing, even if that first
			// attempt threw.
			initialized = true;
			SdkPrefs.loadApiKey(context);
		}
	}
}
