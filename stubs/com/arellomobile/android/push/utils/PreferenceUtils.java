/* Stand-in for the PushWoosh push SDK (com.arellomobile.android.push, GCM based), not served on Maven Central.
 * Plain stand-in: no GCM/PushWoosh service is reachable here. */
package com.arellomobile.android.push.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.arellomobile.android.push.preference.SoundType;
import com.arellomobile.android.push.preference.VibrateType;

public class PreferenceUtils {
	private static final String PREFERENCES = "com.pushwoosh.pushnotifications";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static SoundType getSoundType(Context context) {
		return SoundType.values()[prefs(context).getInt("dm_soundtype", 0)];
	}

	public static VibrateType getVibrateType(Context context) {
		return VibrateType.values()[prefs(context).getInt("dm_vibratetype", 0)];
	}

	public static int getMessageId(Context context) {
		return prefs(context).getInt("dm_messageid", 1001);
	}

	public static void setMessageId(Context context, int messageId) {
		prefs(context).edit().putInt("dm_messageid", messageId).commit();
	}

	public static boolean getMultiMode(Context context) {
		return prefs(context).getBoolean("dm_multimode", false);
	}
}
