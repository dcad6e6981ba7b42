/*
 * Writes at info level whatever the debug-log setting, using Logger's numbered format.
 */
package com.dalrito.sdk.util;

import android.util.Log;

/**
 * Log of what the SDK did (alarms set, cipher failures), numbered like Logger's entries.
 */
public class EventLogger {
	private static final String TAG = "DalritoSdkEvents";

	public static void log(int source, int message, Object... args) {
		Log.i(TAG, Logger.format(source, message, args));
	}
}
