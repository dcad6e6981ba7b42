/*
 * Converts between Date and fixed-pattern UTC text; new format objects are created per call.
 */
package norrolio.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes the dates of missions: the "date" field of the server's JSON and the
 * creation_date column, both in one UTC, sortable text form.
 */
public class DateUtils {

	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static SimpleDateFormat newFormat() {
		// A new SimpleDateFormat is created per call because the class is not thread-safe, so a
		// shared instance could corrupt concurrent parses.
		SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	public static Date parseDate(String text) throws ParseException {
		if (text == null) {
			// A null date is reported as a ParseException at offset 0 rather than a
			// NullPointerException.
			throw new ParseException("null date", 0);
		}
		return newFormat().parse(text);
	}

	public static String formatDate(Date date) {
		return date == null ? null : newFormat().format(date);
	}
}
