/*
 * Reads and writes SDK settings in two preference files: "AKSD" holds the API key and two stored
 * class names, and "SD" holds the mode under "SS", a timestamp under "LKU", and an older copy of
 * the API key. Static methods work directly on a Context. An instance loads the key and mode once
 * when it is built. loadApiKey copies a key found only in "SD" into "AKSD", so later reads find it
 * there.
 */
package com.dalrito.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.dalrito.sdk.util.Logger;

public class SdkPrefs {
	private String apiKey;
	private StateCode mode;
	private final SharedPreferences prefs;
	/**
	 * When true, setMode always forces ACTIVE and writes nothing.
	 */
	private final boolean bootStart;

	public SdkPrefs(Context context, boolean bootStart) {
		this.bootStart = bootStart;
		this.apiKey = loadApiKey(context);
		this.prefs = context.getSharedPreferences("SD", 0);
		// prefs is assigned before setMode because setMode writes through it. On first run the
		// missing "SS" gives UNSET (-1), which is then written back.
		this.setMode(this.prefs.getInt("SS", StateCode.UNSET.getValue()));
	}

	/**
	 * Returns whether a key is available afterwards. A non-empty key is stored (the write is
	 * skipped if unchanged) and gives true. A null or empty key leaves storage alone and gives
	 * true only if a key was already stored.
	 */
	public static boolean storeApiKey(Context context, String apiKey) {
		SharedPreferences prefs = context.getSharedPreferences("AKSD", 0);
		String old = prefs.getString("AK", (String) null);
		if (apiKey != null && apiKey.length() != 0) {
			if (!apiKey.equals(old)) {
				prefs.edit().putString("AK", apiKey).commit();
			}

			return true;
		} else {
			return old != null;
		}
	}

	/**
	 * Never returns null: with no key in either file the result is the empty string and nothing is
	 * written.
	 */
	public static String loadApiKey(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("AKSD", 0);
		String apiKey = prefs.getString("AK", "");
		if (apiKey.length() == 0) {
			prefs = context.getSharedPreferences("SD", 0);
			apiKey = prefs.getString("AK", "");
			if (apiKey.length() > 0) {
				prefs = context.getSharedPreferences("AKSD", 0);
				prefs.edit().putString("AK", apiKey).commit();
			}
		}

		return apiKey;
	}

	public static void savePrimaryClass(Context context, Class cls) {
		String name = cls.getName();
		SharedPreferences prefs = context.getSharedPreferences("AKSD", 0);
		String old = prefs.getString("PPC", (String) null);
		// The commit only happens when the stored name differs, avoiding a disk write on every
		// call.
		if (old == null || !old.equals(name)) {
			prefs.edit().putString("PPC", name).commit();
		}

	}

	/**
	 * Returns null when no name is stored or when Class.forName cannot find it; the missing name
	 * is logged.
	 */
	public static Class loadPrimaryClass(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("AKSD", 0);
		String name = prefs.getString("PPC", (String) null);
		Class cls = null;
		if (name != null) {
			try {
				cls = Class.forName(name);
			} catch (ClassNotFoundException e) {
				Logger.log(54, 251, name);
			}
		}

		return cls;
	}

	public static void saveIntentClass(Context context, Class cls) {
		String name = cls.getName();
		SharedPreferences prefs = context.getSharedPreferences("AKSD", 0);
		String old = prefs.getString("IPC", (String) null);
		if (old == null || !old.equals(name)) {
			prefs.edit().putString("IPC", name).commit();
		}

	}

	/**
	 * Works like loadPrimaryClass but reads the "IPC" entry written by saveIntentClass.
	 */
	public static Class loadIntentClass(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("AKSD", 0);
		String name = prefs.getString("IPC", (String) null);
		Class cls = null;
		if (name != null) {
			try {
				cls = Class.forName(name);
			} catch (ClassNotFoundException e) {
				Logger.log(54, 251, name);
			}
		}

		return cls;
	}

	public String getApiKey() {
		return this.apiKey;
	}

	public StateCode getMode() {
		return this.mode;
	}

	public void setMode(int code) {
		if (this.bootStart) {
			this.mode = StateCode.ACTIVE;
		} else {
			try {
				// An unregistered code such as 7 makes fromValue throw, and the mode falls back to
				// NONE, which is then saved as 0.
				this.mode = StateCode.fromValue(code);
			} catch (IllegalArgumentException e) {
				Logger.logException(54, e, 55, new Object[0]);
				this.mode = StateCode.NONE;
			}

			this.prefs.edit().putInt("SS", this.mode.getValue()).commit();
		}

	}

	/**
	 * Returns the previously stored elapsedRealtime, or 0 on the first call, and stores the
	 * current one. Because elapsedRealtime restarts at boot, the stored value can be larger than
	 * the current clock after a reboot.
	 */
	public long exchangeLastUsed() {
		long result = this.prefs.getLong("LKU", 0L);
		this.prefs.edit().putLong("LKU", SystemClock.elapsedRealtime()).commit();
		return result;
	}
}
