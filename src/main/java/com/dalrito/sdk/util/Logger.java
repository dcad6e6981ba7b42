/*
 * Builds numbered log entries. Debug entries appear only when the tag is loggable at DEBUG, while
 * exceptions always go out at warning level.
 */
package com.dalrito.sdk.util;

import android.util.Log;

import java.util.Arrays;

/**
 * Debug log of the SDK. Entries are numbered: a source code and a message code, followed by the
 * arguments.
 */
public class Logger {
	private static final String TAG = "DalritoSdk";

	public static void log(int source, int message, Object... args) {
		// Formatting is skipped entirely when debug logging is off.
		if (Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, format(source, message, args));
		}
	}

	public static void log(int source, Throwable t, int message, Object... args) {
		if (Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, format(source, message, args), t);
		}
	}

	public static void logException(int source, Throwable t, int message, Object... args) {
		// Not gated, unlike the log methods.
		Log.w(TAG, format(source, message, args), t);
	}

	static String format(int source, int message, Object[] args) {
		// Example: format(3, 7, {"x", 2}) gives "[3][7] [x, 2]". With no arguments it gives
		// "[3][7]".
		String text = "[" + source + "][" + message + "]";
		if (args != null && args.length > 0) {
			text += " " + Arrays.toString(args);
		}
		return text;
	}
}
