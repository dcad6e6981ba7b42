/*
 * Holds one static method that takes a Context and does nothing.
 */
package platforms.Android.tools;

import android.content.Context;

public class InstrumentationUtils {
	public static void pauseResumeGame(Context activity) {
	}
}
