/*
 * Null-tolerant string checks, equality that treats two nulls as equal, and a joiner that puts the
 * separator only between items.
 */
package norrolio.gameconsole.common;

import java.util.Collection;
import java.util.Iterator;

/**
 * Small string and equality helpers shared by the console.
 */
public class StringUtils {

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isNullOrEmpty(s);
	}

	/**
	 * True when both are null or both are equal.
	 */
	public static boolean isNullOrEquals(Object a, Object b) {
		// When a is null, only a null b matches; otherwise a.equals(b) decides, so ("x", null) is
		// "x".equals(null).
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Same check as isNullOrEquals, under the name the models use.
	 */
	public static boolean nullOrEquals(Object a, Object b) {
		return isNullOrEquals(a, b);
	}

	/**
	 * Writes the items' toString() separated by the separator (no other spacing).
	 */
	public static String join(Collection<?> items, String separator) {
		StringBuilder sb = new StringBuilder();
		if (items != null) {
			Iterator<?> it = items.iterator();
			while (it.hasNext()) {
				sb.append(String.valueOf(it.next()));
				// hasNext is checked after taking the item, so no separator trails: [a, b, c] with
				// ", " gives "a, b, c". Null items print as "null", and a null or empty collection
				// gives "".
				if (it.hasNext()) {
					sb.append(separator);
				}
			}
		}
		return sb.toString();
	}
}
