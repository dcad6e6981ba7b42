/*
 * Replaces the StrictMode thread and VM policies with LAX.
 */
package norrolio.common.utils;

import android.app.Application;
import android.os.StrictMode;

/**
 * Sets permissive StrictMode policies, so network and disk access on the main thread are allowed.
 */
public class StrictModeDisabler {

	public static void disableStrictMode(Application app) {
		// The thread policy applies only to the calling thread, so this should run on the main
		// thread.
		StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
	}
}
