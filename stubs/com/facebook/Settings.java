/* Stand-in for the Facebook Android SDK 3.x (com.facebook), which is not served on Maven Central.
 * Plain sign-in stand-in: no Facebook service is reachable, so logins fail and requests answer an error. */
package com.facebook;

import java.util.EnumSet;

public final class Settings {
	private static final EnumSet<LoggingBehavior> sBehaviors = EnumSet.noneOf(LoggingBehavior.class);

	/**
	 * The behavior is only kept here and nothing is logged, while the SDK turns on that kind of
	 * logging.
	 */
	public static void addLoggingBehavior(LoggingBehavior behavior) {
		synchronized (sBehaviors) {
			sBehaviors.add(behavior);
		}
	}
}
