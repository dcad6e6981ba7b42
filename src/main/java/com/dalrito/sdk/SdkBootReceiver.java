/*
 * Starts and stops the SDK's background work and sends it events through AlarmScheduler, passing
 * settings as Bundle extras under short keys that the static getters read back. Every entry point
 * first checks canRun, which requires a supported API level and the INTERNET permission. A start
 * comes either from SdkAgent or from the boot-completed broadcast, which passes a null API key.
 */
package com.dalrito.sdk;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

public class SdkBootReceiver extends BroadcastReceiver
{
	private static long lastStart = 0;

	@Override
	public void onReceive (Context context, Intent intent)
	{
		// A SecurityException thrown while starting after boot is dropped, so the broadcast
		// doesn't fail.
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
		{
			try
			{
				start(context, null, false, null, null);
			}
			catch (SecurityException ex)
			{
			}
		}
	}

	static boolean isRetry (Intent serviceIntent)
	{
		return (serviceIntent != null) && serviceIntent.getBooleanExtra("DR", false);
	}

	static boolean isAutoStart (Intent serviceIntent)
	{
		return (serviceIntent != null) && serviceIntent.getBooleanExtra("AS", false);
	}

	/**
	 * For a null payload these getters return 0 or null.
	 */
	static long getEventTime (Bundle payload)
	{
		return (payload == null) ? 0 : payload.getLong("AETS");
	}

	static String getEventName (Bundle payload)
	{
		return (payload == null) ? null : payload.getString("AET");
	}

	static int getEventValue (Bundle payload)
	{
		return (payload == null) ? 0 : payload.getInt("AEV");
	}

	static Bundle getPayload (Intent serviceIntent)
	{
		return (serviceIntent == null) ? null : serviceIntent.getBundleExtra("FD");
	}

	static boolean start (Context context, String apiKey, boolean flaggedRetry, Class primaryActivity, Class sdkService)
	{
		return startWithPayload(context, apiKey, flaggedRetry, primaryActivity, sdkService, null);
	}
	
	static boolean startWithPayload (Context context, String apiKey, boolean flaggedRetry, Class primaryActivity, Class sdkService, Bundle payload)
	{
		if (!canRun(context, flaggedRetry))
			return false;
		
		try
		{
			if (!SdkPrefs.storeApiKey(context, apiKey))
				return false;

			if (primaryActivity != null) {
				SdkPrefs.savePrimaryClass(context, primaryActivity);
			}

			if (sdkService != null) {
				SdkPrefs.saveIntentClass(context, sdkService);
			}
			
			Bundle params = new Bundle();
			SdkAction action = null;
			
			// A start without a payload is marked auto-start; otherwise the payload is carried
			// under FD. The retry flag and the SCHEDULE action are added only while no SCHEDULE
			// alarm exists; otherwise the action stays null.
			if (payload == null) {
				markAutoStart(params);
			} else {
				params.putBundle("FD", payload);
			}
			if (!AlarmScheduler.isScheduled(context, SdkAction.SCHEDULE)) {
				markRetry(params);
				action = SdkAction.SCHEDULE;
			}
			
			AlarmScheduler.startNow(context, action, params);
			return true;
		}
		catch (Throwable ex)
		{
			// Any Throwable is reported with the given key, and the method then returns false.
			CrashReporter.report(context, ex, apiKey);
		}

		return false;
	}
	
	static void stop (Context context)
	{
		if (!canRun(context, false))
			return;
		
		String apiKey = SdkPrefs.loadApiKey(context);
		// With no stored key, stop does nothing, so a stop before any start has no effect.
		if (apiKey == null || apiKey.length() == 0)
			return;
		
		// The stop is scheduled 30 seconds later rather than run at once.
		AlarmScheduler.scheduleDelayed(context, SdkAction.STOP, 30000L);
	}
	
	static void recordEvent (Context context, String eventName, int eventValue)
	{
		if (!canRun(context, false))
			return;
		
		String apiKey = SdkPrefs.loadApiKey(context);
		if (apiKey == null || apiKey.length() == 0)
			return;
		
		Bundle params = new Bundle();
		// The timestamp is taken when the event is recorded, not when it is handled.
		params.putLong("AETS", System.currentTimeMillis());
		params.putString("AET", eventName);
		params.putInt("AEV", eventValue);
		
		AlarmScheduler.startNow(context, SdkAction.EVENT, params);
	}
	
	private static boolean canRun (Context context, boolean flaggedRetry)
	{
		return isSupportedDevice() && hasInternetPermission(context, flaggedRetry);
	}
	
	private static boolean isSupportedDevice()
	{
		// Accepts API level 8 and above except 11 to 13: for example, 10 and 14 pass and 12 fails.
		return (Build.VERSION.SDK_INT >= 8) && (Build.VERSION.SDK_INT != 11) && (Build.VERSION.SDK_INT != 12) && (Build.VERSION.SDK_INT != 13);
	}
	
	private static void markRetry (Bundle p)
	{
		p.putBoolean("DR", true);
	}
	
	private static void markAutoStart (Bundle p)
	{
		p.putBoolean("AS", true);
	}
	
	private static boolean hasInternetPermission (Context context, boolean flaggedRetry)
	{
		if (context.getPackageManager().checkPermission(Manifest.permission.INTERNET, context.getPackageName()) != PackageManager.PERMISSION_GRANTED)
		{
			// With flaggedRetry set, a missing permission throws SecurityException instead of
			// returning false.
			if (!flaggedRetry)
				return false;
			
			throw new SecurityException("Missing mandatory INTERNET permission");
		}
		
		return true;
	}
}
