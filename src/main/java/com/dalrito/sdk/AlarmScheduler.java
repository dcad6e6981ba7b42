/*
 * Starts SdkService for an SdkAction, either immediately or through AlarmManager, and records a
 * per-action state in the "SerAl" preferences under the action id as a string: 0 for one-shot or
 * immediate runs, 1 for repeating alarms. Each PendingIntent uses the action id as its request
 * code and carries the same id in the "MC" extra, which SdkService reads back through
 * getTriggerFromIntent. isScheduled needs both a live PendingIntent and a stored key. cancel
 * clears both, while clearFinished drops only state-0 entries.
 */
package com.dalrito.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.SystemClock;

import com.dalrito.sdk.util.EventLogger;

public class AlarmScheduler {
	/**
	 * waitTime is in milliseconds relative to now and is logged in whole seconds, so 90500 ms logs
	 * as 90.
	 */
	public static void scheduleDelayed(Context context, SdkAction action, long waitTime) {
		EventLogger.log(25, 26, action.getName(), waitTime / 1000L);
		// State is committed before the alarm is set, so a stored key exists by the time the alarm
		// can fire.
		saveState(context, action, 0);
		PendingIntent operation = buildPendingIntent(context, action, (Bundle) null);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Type 2 is ELAPSED_REALTIME_WAKEUP, so the trigger time counts from boot, including
		// sleep, and wakes the device. Setting an alarm with the same PendingIntent replaces any
		// earlier alarm for this action.
		alarmManager.set(2, SystemClock.elapsedRealtime() + waitTime, operation);
	}

	/**
	 * A null action is allowed: it logs "null", stores no state and adds no "MC" extra, so
	 * SdkService routes the intent to controller.handleIntent instead of dispatch.
	 */
	public static void startNow(Context context, SdkAction action, Bundle extras) {
		if (action == null) {
			EventLogger.log(25, 291, "null");
		} else {
			EventLogger.log(25, 291, action.getName());
			saveState(context, action, 0);
		}

		Intent i = new Intent(context, SdkService.class);
		if (extras != null) {
			i.putExtras(extras);
		}

		// Runs after the extras are copied, so the action id overrides any "MC" value that came in
		// with the extras.
		putTrigger(i, action);
		context.startService(i);
	}

	/**
	 * interval is the repeat period in milliseconds. State 1 keeps this entry from being removed
	 * by clearFinished.
	 */
	public static void scheduleRepeating(Context context, SdkAction action, long waitTime, long interval) {
		EventLogger.log(25, 27, action.getName(), waitTime / 1000L, interval / 1000L);
		saveState(context, action, 1);
		PendingIntent operation = buildPendingIntent(context, action, (Bundle) null);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(2, SystemClock.elapsedRealtime() + waitTime, interval, operation);
	}

	public static SdkAction getTriggerFromIntent(Intent intent) {
		// The hasExtra check means the default of 0 is never passed to fromId; an intent without
		// the extra yields null.
		return !intent.hasExtra("MC") ? null : SdkAction.fromId(intent.getIntExtra("MC", 0));
	}

	public static boolean isScheduled(Context context, SdkAction action) {
		PendingIntent operation = findPendingIntent(context, action);
		// Either a missing PendingIntent or a missing preference key is enough to report the
		// action as not scheduled.
		if (operation == null) {
			return false;
		} else {
			SharedPreferences prefs = context.getSharedPreferences("SerAl", 0);
			String key = Integer.toString(action.getId());
			return prefs.contains(key);
		}
	}

	public static void clearFinished(Context context, SdkAction action) {
		String key = Integer.toString(action.getId());
		SharedPreferences prefs = context.getSharedPreferences("SerAl", 0);
		// A missing key reads as -1, so only entries saved as 0 by scheduleDelayed or startNow are
		// removed; repeating entries (1) stay.
		int x = prefs.getInt(key, -1);
		if (x == 0) {
			Editor edit = prefs.edit();
			edit.remove(key);
			edit.commit();
		}

	}

	public static void cancel(Context context, SdkAction action) {
		EventLogger.log(25, 28, action.getName());
		SharedPreferences prefs = context.getSharedPreferences("SerAl", 0);
		Editor edit = prefs.edit();
		// The preference entry is removed even when no PendingIntent exists to cancel.
		edit.remove(Integer.toString(action.getId()));
		edit.commit();
		PendingIntent operation = findPendingIntent(context, action);
		if (operation != null) {
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(operation);
		}

	}

	/**
	 * With a null action the intent is left unchanged.
	 */
	static void putTrigger(Intent intent, SdkAction action) {
		if (action != null) {
			intent.putExtra("MC", action.getId());
		}

	}

	private static void saveState(Context context, SdkAction action, int state) {
		SharedPreferences prefs = context.getSharedPreferences("SerAl", 0);
		Editor edit = prefs.edit();
		edit.putInt(Integer.toString(action.getId()), state);
		edit.commit();
	}

	private static PendingIntent buildPendingIntent(Context context, SdkAction action, Bundle extras) {
		Intent intent = new Intent(context, SdkService.class);
		if (extras != null) {
			intent.putExtras(extras);
		}

		putTrigger(intent, action);
		// Callers here always pass null extras. Using the action id as the request code gives each
		// action its own PendingIntent, so alarms for different actions do not replace each other.
		return PendingIntent.getService(context, action.getId(), intent, PendingIntent.FLAG_IMMUTABLE);
	}

	private static PendingIntent findPendingIntent(Context context, SdkAction action) {
		Intent intent = new Intent(context, SdkService.class);
		// FLAG_NO_CREATE returns null rather than creating one. Matching uses
		// the request code and component, so extras are not needed here.
		return PendingIntent.getService(context, action.getId(), intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
	}
}
