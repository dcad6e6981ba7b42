/*
 * Logs SDK failures at warning level, always, regardless of the debug-log setting.
 */
package com.dalrito.sdk;

import android.content.Context;

import com.dalrito.sdk.util.Logger;

/**
 * Records a failure of the SDK. The variant given the service also stops it, since its state
 * can no longer be trusted.
 */
public class CrashReporter {
	public static void report(Context context, Throwable t, String apiKey) {
		// The package name and API key are logged as arguments with the exception.
		Logger.logException(50, t, 51, context.getPackageName(), apiKey);
	}

	public static void report(Context context, Stoppable service, Throwable t, String apiKey) {
		report(context, t, apiKey);
		// With a null service the failure is only logged.
		if (service != null) {
			service.stop();
		}
	}
}
