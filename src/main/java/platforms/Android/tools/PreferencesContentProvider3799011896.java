/*
 * Exposes a preferences store to other processes as a content provider, with one URI path per
 * value type. Writes go to the bare type path (String, Float, Integer, Long), and reads query the
 * type path plus a default value as its last segment. Every write also stamps a companion
 * timestamp key. Reads answer only for keys that carry that stamp, returning the value alongside
 * the time it was last written. Insert and update share one code path, and delete changes nothing.
 */
package platforms.Android.tools;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;

import norrolio.common.prefs.PrefsEditor;
import norrolio.common.prefs.PrefsStore;

public class PreferencesContentProvider3799011896 extends ContentProvider {
    private PrefsStore prefs;

    /**
     * These strings double as the URI path segments registered in the matcher below.
     */
    private static String cStringTypeKey = "String";
    private static String cFloatTypeKey = "Float";
    private static String cIntTypeKey = "Integer";
    private static String cLongTypeKey = "Long";

    private static final UriMatcher uriMatcher;
    private static String packageName = "norrolio.Generic_Android.Jelly_Jump";
    /**
     * Built from the lowercased package name; the static block parses it back to take only the
     * authority.
     */
    public static final String authorityUri = "content://" + packageName.toLowerCase() + ".preferences";
	/**
	 * Codes 1 to 4 match the bare type paths used for writes; 5 to 8 match the item paths used for
	 * reads.
	 */
	private static final int STRING_TYPE = 1;
	private static final int FLOAT_TYPE = 2;
	private static final int INT_TYPE = 3;
	private static final int LONG_TYPE = 4;
	private static final int STRING_TYPE_ITEM = 5;
	private static final int FLOAT_TYPE_ITEM = 6;
	private static final int INT_TYPE_ITEM = 7;
	private static final int LONG_TYPE_ITEM = 8;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI(Uri.parse(authorityUri).getAuthority(), cStringTypeKey, STRING_TYPE);
        uriMatcher.addURI(Uri.parse(authorityUri).getAuthority(), cFloatTypeKey, FLOAT_TYPE);
        uriMatcher.addURI(Uri.parse(authorityUri).getAuthority(), cIntTypeKey, INT_TYPE);
        uriMatcher.addURI(Uri.parse(authorityUri).getAuthority(), cLongTypeKey, LONG_TYPE);
        // In UriMatcher, * accepts any single segment and # only a run of digits.
        uriMatcher.addURI(Uri.parse(authorityUri).getAuthority(), cStringTypeKey + "/*", STRING_TYPE_ITEM);
        uriMatcher.addURI(Uri.parse(authorityUri).getAuthority(), cFloatTypeKey + "/#", FLOAT_TYPE_ITEM);
        uriMatcher.addURI(Uri.parse(authorityUri).getAuthority(), cIntTypeKey + "/#", INT_TYPE_ITEM);
        uriMatcher.addURI(Uri.parse(authorityUri).getAuthority(), cLongTypeKey + "/#", LONG_TYPE_ITEM);
    }

    /**
     * For key "score" this yields "__score.timestamp", the entry update writes and query checks
     * before answering.
     */
    public static String timestampKey(String key) {
        return String.format("__%s.timestamp", key);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/vnd.norrolio.prefs.item";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The caller's URI is returned unchanged whether or not update stored anything.
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public boolean onCreate() {
        prefs = new PrefsStore(getContext(), "prefs.content.provider");
        return true;
    }

    // The first projection column names the key; the last path segment holds the default value.
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = null;
        if (projection != null) {
            String key = projection[0];
            // Two columns, the key and its timestamp key, with one row holding the value and then
            // the write time.
            MatrixCursor result = new MatrixCursor(new String[]{key, timestampKey(key)});
            MatrixCursor.RowBuilder row = result.newRow();
            // -1 means update has never stamped this key, so null is returned rather than the
            // default.
            long timestamp = prefs.getLong(timestampKey(key), -1L);
			if (timestamp != -1L) {
				try {
					switch (uriMatcher.match(uri)) {
						case STRING_TYPE_ITEM:
							String keyValueForString = null;
							// The literal segment "null" passes a null default. For example, URI
							// .../String/guest with key "name" yields the stored name, or "guest"
							// if none is stored.
							if (!uri.getLastPathSegment().equals("null")) {
								keyValueForString = String.valueOf(uri.getLastPathSegment());
							}
							row.add(prefs.getString(key, keyValueForString));
							cursor = result;
							break;
						case FLOAT_TYPE_ITEM:
							Float keyValueForFloat = null;
							if (!uri.getLastPathSegment().equals("null")) {
								keyValueForFloat = Float.valueOf(uri.getLastPathSegment());
							}
							row.add(prefs.getFloat(key, keyValueForFloat.floatValue()));
							cursor = result;
							break;
						case INT_TYPE_ITEM:
							Integer keyValueForInteger = null;
							if (!uri.getLastPathSegment().equals("null")) {
								keyValueForInteger = Integer.valueOf(uri.getLastPathSegment());
							}
							row.add(prefs.getInt(key, keyValueForInteger.intValue()));
							cursor = result;
							break;
						case LONG_TYPE_ITEM:
							Long keyValueForLong = null;
							if (!uri.getLastPathSegment().equals("null")) {
								keyValueForLong = Long.valueOf(uri.getLastPathSegment());
							}
							row.add(prefs.getLong(key, keyValueForLong.longValue()));
							cursor = result;
							break;
					}
				} catch (NumberFormatException e) {
					// Malformed default value: no cursor is returned.
				} finally {
					// Runs after success and after a parse failure alike: the timestamp fills the
					// second column, and a cursor that is not being returned is closed.
					if (result != null) {
						row.add(timestamp);
						if (cursor == null) {
							result.close();
						}
					}
				}
			}
        }
        // Null when projection is null, the key has no timestamp, the URI is not an item path, or
        // the default fails to parse.
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (uri == null || values == null)
            return 0;

        PrefsEditor prefsEditor = prefs.edit();
        String key = null;
        // Only the first entry of values is used and the rest are ignored; which entry comes first
        // is up to ContentValues.
        for (Map.Entry<String, Object> prop: values.valueSet()) {
            key = prop.getKey();
            break;
        }

        if (key == null)
            return 0;

        // The timestamp goes into the same editor as the value, so the single commit in each
        // branch stores both together.
        prefsEditor.putLong(timestampKey(key), System.currentTimeMillis());
        // Only bare type paths are written here. An item URI, or a value that ContentValues cannot
        // convert to the path's type, yields 0.
        switch (uriMatcher.match(uri)) {
            case STRING_TYPE:
                String value = values.getAsString(key);
                if (value != null) {
                    prefsEditor.putString(key, value).commit();
                    return 1;
                }
                return 0;
            case FLOAT_TYPE:
                Float valueFloat = values.getAsFloat(key);
                if (valueFloat != null) {
                    prefsEditor.putFloat(key, valueFloat).commit();
                    return 1;
                }
                return 0;
            case INT_TYPE:
                Integer valueInt = values.getAsInteger(key);
                if (valueInt != null) {
                    prefsEditor.putInt(key, valueInt).commit();
                    return 1;
                }
                return 0;
            case LONG_TYPE:
                Long valueLong = values.getAsLong(key);
                if (valueLong != null) {
                    prefsEditor.putLong(key, valueLong).commit();
                    return 1;
                }
                return 0;
        }
        return 0;
    }
}
