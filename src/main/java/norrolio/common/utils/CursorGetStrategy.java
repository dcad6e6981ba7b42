/*
 * Callback that reads one value of type T from a given column of a Cursor.
 */
package norrolio.common.utils;

import android.database.Cursor;

public interface CursorGetStrategy<T> {
	public T get(Cursor c, int columnIdx);
}
