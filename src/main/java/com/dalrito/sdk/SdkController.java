/*
 * The service creates one controller and calls start to load the preferences and check the key. It
 * then passes each received trigger to dispatch, or passes a trigger-less intent to handleIntent,
 * and calls release when it is done. Stopping always goes through the given Stoppable.
 */
package com.dalrito.sdk;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Runs the triggers the service receives. SCHEDULE keeps a daily repeating alarm, STOP ends the
 * service, EVENT keeps the last recorded event in "SD".
 */
public class SdkController {
	/**
	 * One day in milliseconds.
	 */
	private static final long SCHEDULE_INTERVAL = AlarmManager.INTERVAL_DAY;

	private final Context context;
	private final Stoppable service;
	/**
	 * Passed on to SdkPrefs when start builds the preferences.
	 */
	private final boolean isRetry;
	private SdkPrefs prefs;

	public SdkController(Context context, Stoppable service, boolean isRetry) {
		this.context = context;
		this.service = service;
		this.isRetry = isRetry;
	}

	/**
	 * Without a stored API key there is nothing to run, and the service is stopped.
	 */
	public void start() {
		// Built here rather than in the constructor, and dropped again by release.
		prefs = new SdkPrefs(context, isRetry);
		prefs.exchangeLastUsed();
		if (prefs.getApiKey().length() == 0) {
			service.stop();
		}
	}

	public void dispatch(SdkAction action, Bundle extras) {
		// The trigger has fired: a one-shot entry is done, a repeating one stays.
		AlarmScheduler.clearFinished(context, action);

		switch (action) {
			case SCHEDULE:
				// A pending alarm is left untouched, so repeated SCHEDULE triggers do not schedule
				// it again.
				if (!AlarmScheduler.isScheduled(context, SdkAction.SCHEDULE)) {
					// Both timing arguments are one day.
					AlarmScheduler.scheduleRepeating(context, SdkAction.SCHEDULE, SCHEDULE_INTERVAL, SCHEDULE_INTERVAL);
				}
				break;
			case STOP:
				service.stop();
				break;
			case EVENT:
				String name = SdkBootReceiver.getEventName(extras);
				// An event without a name writes nothing. commit writes the three values
				// synchronously before dispatch returns.
				if (name != null) {
					context.getSharedPreferences("SD", 0).edit()
							.putString("AET", name)
							.putInt("AEV", SdkBootReceiver.getEventValue(extras))
							.putLong("AETS", SdkBootReceiver.getEventTime(extras))
							.commit();
				}
				break;
			case AUTO_START:
				// start() already recorded the use
				break;
		}
	}

	/**
	 * An intent with no trigger may carry a payload under "FD"; it is handled as an event.
	 */
	public void handleIntent(Intent intent) {
		Bundle payload = SdkBootReceiver.getPayload(intent);
		if (payload != null) {
			dispatch(SdkAction.EVENT, payload);
		}
	}

	public void release() {
		prefs = null;
	}
}
