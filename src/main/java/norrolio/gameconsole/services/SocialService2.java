/*
 * Wraps content resolver calls against the old console's providers. A shared cloud variable is
 * read through an acquired provider client, the player XP through a plain resolver query, and
 * variables are written with one insert per entry. A missing provider is reported as
 * NoServiceInstalledException when reading a variable but turns into 0 for XP. Each call builds
 * its URI from ContentProviderConstants; nothing but the context is kept between calls.
 */
package norrolio.gameconsole.services;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes the old standalone console's player data through its content providers
 * (ContentProviderConstants), for the one-time migration.
 */
public class SocialService2 {

	private final Context mContext;

	public SocialService2(Context context) {
		mContext = context;
	}

	private static Uri sharedVarsUri() {
		return Uri.parse(ContentProviderConstants.PersistentData.CONTENT_URI + "/" + ContentProviderConstants.PersistentData.SHAREDVARS_PATH);
	}

	private static Uri cloudVarsUri() {
		return Uri.parse(ContentProviderConstants.PersistentData.CONTENT_URI + "/" + ContentProviderConstants.PersistentData.CLOUDVARS_PATH);
	}

	/**
	 * acquireContentProviderClient returns null when no provider serves the URI, which is reported
	 * as the service not being installed.
	 */
	private ContentProviderClient acquire(Uri uri) throws NoServiceInstalledException {
		ContentProviderClient client = mContext.getContentResolver().acquireContentProviderClient(uri);
		if (client == null) {
			throw new NoServiceInstalledException("No provider for " + uri);
		}
		return client;
	}

	public float getSharedCloudVariable(String key) throws NoServiceInstalledException {
		Uri uri = sharedVarsUri();
		ContentProviderClient client = acquire(uri);
		Cursor cursor = null;
		try {
			// Selects the value column of the row whose name column equals the key, which is
			// passed as a bound argument.
			cursor = client.query(uri, new String[] { ContentProviderConstants.PersistentData.CLOUDVAR_VALUE_COLUMN },
					ContentProviderConstants.PersistentData.CLOUDVAR_NAME_COLUMN + "=?", new String[] { key }, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getFloat(0);
			}
			// A missing key reads as 0, the same as a stored 0.
			return 0f;
		} catch (RemoteException e) {
			throw new NoServiceInstalledException(e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// The client is released on every path, including a failed query.
			client.release();
		}
	}

	/**
	 * The old console's XP, 0 when it is not installed.
	 */
	public int getPlayerXp() {
		Uri uri = Uri.parse(ContentProviderConstants.PlayerStats.CONTENT_URI);
		Cursor cursor = null;
		try {
			// A plain resolver query returns null when no provider serves the URI, so the method
			// falls through to 0 instead of throwing.
			cursor = mContext.getContentResolver().query(uri,
					new String[] { ContentProviderConstants.PlayerStats.CURRENT_XP }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}

	/**
	 * Writes each variable, to the shared variables when shared is set, else to this game's.
	 */
	public void setAllCloudVariables(HashMap<String, Float> vars, boolean shared) {
		Uri uri = shared ? sharedVarsUri() : cloudVarsUri();
		for (Map.Entry<String, Float> entry : vars.entrySet()) {
			ContentValues values = new ContentValues();
			values.put(ContentProviderConstants.PersistentData.CLOUDVAR_NAME_COLUMN, entry.getKey());
			values.put(ContentProviderConstants.PersistentData.CLOUDVAR_VALUE_COLUMN, entry.getValue());
			// One insert per entry with no batch; an empty map writes nothing.
			mContext.getContentResolver().insert(uri, values);
		}
	}
}
