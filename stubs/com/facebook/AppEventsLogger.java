/* Stand-in for the Facebook Android SDK 3.x (com.facebook), which is not served on Maven Central.
 * Plain sign-in stand-in: no Facebook service is reachable, so logins fail and requests answer an error. */
package com.facebook;

import android.content.Context;

public class AppEventsLogger {
	/** Nothing is reported: there is no Facebook service here. */
	public static void activateApp(Context context, String applicationId) {
	}
}
