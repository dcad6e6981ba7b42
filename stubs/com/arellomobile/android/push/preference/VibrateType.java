/* Stand-in for the PushWoosh push SDK (com.arellomobile.android.push, GCM based), not served on Maven Central.
 * Plain stand-in: no GCM/PushWoosh service is reachable here. */
package com.arellomobile.android.push.preference;

public enum VibrateType {
	DEFAULT_MODE, NO_VIBRATE, ALWAYS
}
