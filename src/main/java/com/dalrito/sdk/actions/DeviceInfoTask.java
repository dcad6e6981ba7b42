/*
 * Records a JSON description of the device for later use, touching storage only when it differs.
 */
package com.dalrito.sdk.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the device description under "DI" in "SD"; it is written only when it changed (an OS
 * update, a new device) and "DIT" then holds the time of that check-in.
 */
public class DeviceInfoTask {
	public static void checkIn(Context context) {
		String info = describe();
		SharedPreferences prefs = context.getSharedPreferences("SD", 0);
		// A failed description (null) or an unchanged string skips the write, so "DIT" keeps the
		// time of the last real change.
		if (info != null && !info.equals(prefs.getString("DI", null))) {
			prefs.edit().putString("DI", info).putLong("DIT", System.currentTimeMillis()).commit();
		}
	}

	private static String describe() {
		try {
			JSONObject json = new JSONObject();
			json.put("manufacturer", Build.MANUFACTURER);
			json.put("model", Build.MODEL);
			json.put("sdk", Build.VERSION.SDK_INT);
			json.put("release", Build.VERSION.RELEASE);
			return json.toString();
		} catch (JSONException e) {
			// A JSON failure gives null, which checkIn treats as nothing to store.
			return null;
		}
	}
}
