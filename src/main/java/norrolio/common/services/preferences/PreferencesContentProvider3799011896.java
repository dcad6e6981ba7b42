/*
 * Exposes a private FilePref store as a content provider of typed values, each stored with a write
 * timestamp under __<key>.timestamp. Writes go through update, which insert merely forwards to, on
 * the paths String, Integer, Float or Long, and they store the first key of the ContentValues.
 * Reads go through query on paths such as Integer/5, where the last segment is the default text
 * and projection[0] is the key. A read yields one row of value and timestamp, or null for a key
 * never written. The static matcher and the formatted CONTENT_URI are built once per process, on
 * the first onCreate.
 */
package norrolio.common.services.preferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MatrixCursor.RowBuilder;
import android.net.Uri;

import java.util.Locale;
import java.util.Map;

import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.FilePref;
import norrolio.common.utils.L;

@SuppressWarnings("javadoc")
public class PreferencesContentProvider3799011896 extends ContentProvider
{

    public static final String CONTENT_URI_SUFFIX = ".preferences";
    public static String CONTENT_URI = "content://%s" + CONTENT_URI_SUFFIX;

    public final static String STRING_COLUMN = "String";
    public final static String LONG_COLUMN = "Long";
    public final static String FLOAT_COLUMN = "Float";
    public final static String INTEGER_COLUMN = "Integer";

    /**
     * Codes for bare type paths, handled by update as typed writes.
     */
    private final static int SET_STRING_TYPE = 1;
    private final static int SET_FLOAT_TYPE = 2;
    private final static int SET_INTEGER_TYPE = 3;
    private final static int SET_LONG_TYPE = 4;

    /**
     * Codes for type paths with a default segment, handled by query as typed reads.
     */
    private final static int GET_STRING_TYPE = 5;
    private final static int GET_FLOAT_TYPE = 6;
    private final static int GET_INTEGER_TYPE = 7;
    private final static int GET_LONG_TYPE = 8;
    private static UriMatcher sURIMatcher;
    private static final String PREFS_NAME = "prefs.content.provider";
    /**
     * Holds both each value and its __<key>.timestamp entry.
     */
    private FilePref mSharedPrefs;

    private void initUriMatcher()
    {
        // sURIMatcher is static, so only the first provider instance in the process formats
        // CONTENT_URI and registers the paths.
        if (sURIMatcher == null)
        {
            sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            CONTENT_URI = AndroidUtils.usFormat(CONTENT_URI, getContext().getPackageName().toLowerCase(Locale.US));
            if (L.isEnabled())
            {
                L.d("Content URI is: %s", CONTENT_URI);
            }
            sURIMatcher.addURI(Uri.parse(CONTENT_URI).getAuthority(), STRING_COLUMN, SET_STRING_TYPE);
            sURIMatcher.addURI(Uri.parse(CONTENT_URI).getAuthority(), FLOAT_COLUMN, SET_FLOAT_TYPE);
            sURIMatcher.addURI(Uri.parse(CONTENT_URI).getAuthority(), INTEGER_COLUMN, SET_INTEGER_TYPE);
            sURIMatcher.addURI(Uri.parse(CONTENT_URI).getAuthority(), LONG_COLUMN, SET_LONG_TYPE);

            sURIMatcher.addURI(Uri.parse(CONTENT_URI).getAuthority(), STRING_COLUMN + "/*", GET_STRING_TYPE);
            sURIMatcher.addURI(Uri.parse(CONTENT_URI).getAuthority(), FLOAT_COLUMN + "/#", GET_FLOAT_TYPE);
            sURIMatcher.addURI(Uri.parse(CONTENT_URI).getAuthority(), INTEGER_COLUMN + "/#", GET_INTEGER_TYPE);
            sURIMatcher.addURI(Uri.parse(CONTENT_URI).getAuthority(), LONG_COLUMN + "/#", GET_LONG_TYPE);
        }
    }

    @Override
    public boolean onCreate()
    {
        initUriMatcher();
        mSharedPrefs = new FilePref(getContext(), PREFS_NAME);
        return true;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs)
    {
        return 0; // No deletion
    }

    @Override
    public String getType(final Uri uri)
    {
        // One item MIME type is returned for every URI.
        return "vnd.android.cursor.item/vnd.norrolio.prefs.item";
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values)
    {
        // The update count is discarded; the uri passed in is returned unchanged.
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder)
    {

        // projection[0] carries the key; without a projection there is nothing to look up.
        if (projection == null)
        {
            if (L.isEnabled())
            {
                L.e("projection is null!!!");
            }
            return null;
        }

        final String key = projection[0];
        // A value column named after the key comes first, then the timestamp column;
        // SynchronizedPreferences reads them at indexes 0 and 1.
        final MatrixCursor cursor = new MatrixCursor(new String[] { key, buildTimestampKey(key) });
        final RowBuilder columnsBuilder = cursor.newRow();

        final long timeStamp = mSharedPrefs.getLong(buildTimestampKey(key), -1);
        // -1 marks a key never written, since every update stamps the time before anything else;
        // such a key yields null, not the default.
        if (timeStamp == -1) { return null; }

        if (L.isEnabled())
        {
            L.d("Requesting: " + key + " @ " + uri.toString());
        }
        try
        {
            switch (sURIMatcher.match(uri))
            {
            case GET_STRING_TYPE:
                String stringDefaultValue = null; // We want here to use a null default and not "null". otherwise our default result for null strings
                                                  // from content provider will be "null" and not real null!!
                //note that we expect for content:// uri like <prefix>/[String|Integer|Float|Long]/<default val>
                if (!uri.getLastPathSegment().equals("null")){
                    stringDefaultValue = String.valueOf(uri.getLastPathSegment());
                }
                columnsBuilder.add(mSharedPrefs.getString(key, stringDefaultValue));
                break;
            case GET_INTEGER_TYPE:
                Integer integerDefaultValue = null;
                if (!uri.getLastPathSegment().equals("null")){
                    // valueOf throws NumberFormatException for text that does not fit. For
                    // example, Integer/9999999999 passes /# but overflows int, and the exception
                    // is caught below.
                    integerDefaultValue = Integer.valueOf(uri.getLastPathSegment());
                }
                columnsBuilder.add(mSharedPrefs.getInt(key, integerDefaultValue));
                break;
            case GET_FLOAT_TYPE:
                Float floatDefaultValue = null;
                if (!uri.getLastPathSegment().equals("null")){
                    floatDefaultValue = Float.valueOf(uri.getLastPathSegment());
                }
                columnsBuilder.add(mSharedPrefs.getFloat(key, floatDefaultValue));
                break;
            case GET_LONG_TYPE:
                Long longDefaultValue = null;
                if (!uri.getLastPathSegment().equals("null")){
                    longDefaultValue = Long.valueOf(uri.getLastPathSegment());
                }
                columnsBuilder.add(mSharedPrefs.getLong(key, longDefaultValue));
                break;
            default:
                if (L.isEnabled())
                {
                    L.e("query failure - Unknown URI: " + uri);
                }
                // An unmatched path lands here, including Integer/-3 or Float/1.5, whose defaults
                // are not digit runs; the cursor is closed and null returned.
                cursor.close();
                return null;

            }

        }
        catch (final NumberFormatException e)
        {
            // A bad default ends the query with null instead of a row.
            if (L.isEnabled())
            {
                L.e("Invalid default value given: " + uri.getLastPathSegment());
            }
            cursor.close();
            return null;
        }
        finally
        {
            if (cursor != null)
            {
                // On success this fills the second column after the value, giving the row value,
                // timestamp.
                columnsBuilder.add(timeStamp);
            }
        }

        return cursor;
    }

     public static String buildTimestampKey(String key){
        // Example: key score becomes __score.timestamp.
        return AndroidUtils.usFormat("__%s.timestamp", key);
     }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs)
    {
        int updated = 0;
        String key = null;
        // 0 is also returned for an empty ContentValues, an unknown URI or a null value; a stored
        // value gives 1.
        if (uri == null || values == null)
        {
            if (L.isEnabled())
            {
                L.e("URI or/and values are null!");
            }
            return updated;
        }

        for (final Map.Entry<String, Object> keyVal : values.valueSet())
        { // Actually takes first key because users of this CP define
          // setter per data type
            key = keyVal.getKey();
            break;
        }
        // An empty ContentValues leaves key null, and nothing is written.
        if (key == null)
        {
            if (L.isEnabled())
            {
                L.e("Can't a key in given content values!");
            }
        }
        else
        {
            if (L.isEnabled())
            {
                L.d("Setting: " + key + " @ " + uri.toString());
            }
            final FilePref.Editor editor = mSharedPrefs.edit();

            // set the time stamp of this pref
            editor.putLong(buildTimestampKey(key), System.currentTimeMillis()).commit();
            // The timestamp is committed before the path is matched, so an unknown URI or a null
            // value still marks the key as written, and query stops returning null for it.
            switch (sURIMatcher.match(uri))
            {
            case SET_STRING_TYPE:
                final String svalue = values.getAsString(key);
                if (svalue != null)
                {
                    editor.putString(key, svalue).commit();
                    updated = 1;
                }
                break;
            case SET_INTEGER_TYPE:
                // getAsInteger and the other numeric getters return null when the value cannot be
                // converted, leaving updated at 0; getAsString converts any non-null value.
                final Integer ivalue = values.getAsInteger(key);
                if (ivalue != null)
                {
                    editor.putInt(key, ivalue).commit();
                    updated = 1;
                }
                break;
            case SET_FLOAT_TYPE:
                final Float fvalue = values.getAsFloat(key);
                if (fvalue != null)
                {
                    editor.putFloat(key, fvalue).commit();
                    updated = 1;
                }
                break;
            case SET_LONG_TYPE:
                final Long lValue = values.getAsLong(key);
                if (lValue != null)
                {
                    editor.putLong(key, lValue).commit();
                    updated = 1;
                }
                break;
            default:
                if (L.isEnabled())
                {
                    L.e("Set failure - Unknown URI: " + uri);
                }
            }
        }
        return updated;
    }

}
