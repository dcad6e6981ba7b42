/*
 * Declares an apply operation for either an Android SharedPreferences editor or a FilePref editor.
 */
package norrolio.common.utils;

import android.content.SharedPreferences;

public interface ISharedPreferencesHelper {
	void apply(SharedPreferences.Editor editor);
	void apply(FilePref.Editor editor);
}
