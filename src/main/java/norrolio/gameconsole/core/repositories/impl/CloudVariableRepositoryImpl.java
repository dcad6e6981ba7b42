/*
 * Stores float values per application under string keys in the CloudVariables table, where each
 * row holds game_id, key and value. Each method takes a session from the injected storage
 * provider, a readable one for queries and a writable one for changes, runs its SQL, and closes
 * the cursor and session in finally blocks so they are released even when a statement throws.
 * Writes run inside a transaction that is marked successful only after the statement completes, so
 * ending it without that mark rolls the change back. Rows are matched on the application's numeric
 * id, while its external id appears only in log output.
 */
package norrolio.gameconsole.core.repositories.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.Hashtable;
import java.util.Map;

import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.core.repositories.ICloudVariableRepository;
import norrolio.gameconsole.core.repositories.IConsoleStorageProvider;
import norrolio.gameconsole.core.repositories.IDatabaseSession;

public class CloudVariableRepositoryImpl implements ICloudVariableRepository
{
    /**
     * Source of database sessions; each method opens one and closes it before it returns.
     */
    protected IConsoleStorageProvider mStorageProvider;

    @Inject
    public CloudVariableRepositoryImpl(Context context, IConsoleStorageProvider storageProvider)
    {
        mStorageProvider = storageProvider;
    }

    /**
     * Returns all key and value pairs stored for the app in a new Hashtable; an app with no rows
     * yields an empty map, not null.
     */
    @Override
    public Map<String, Float> getAllCloudValues(Application app)
    {
        IDatabaseSession session = null;
        Cursor cur = null;
        Map<String, Float> ret = new Hashtable<String, Float>();
        try
        {
            session = mStorageProvider.getReadableSession();
            SQLiteDatabase db = session.getDatabase();
            // The app id is passed as a bound argument to the game_id condition rather than
            // written into the SQL text.
            cur = db.query("CloudVariables",
                    new String[] { "key", "value" },
                    AndroidUtils.usFormat("%s = ?", "game_id"),
                    new String[] { Long.toString(app.getID()) },
                    null, null, null);

            // With no rows, the empty map is returned straight away.
            if (!cur.moveToFirst())
                return ret;

            cur.moveToFirst();
            while (!cur.isAfterLast())
            {
                // If two rows carried the same key, the later one would overwrite the earlier in
                // the map.
                ret.put(cur.getString(cur.getColumnIndex("key")),
                        cur.getFloat(cur.getColumnIndex("value")));
                cur.moveToNext();
            }

            return ret;
        }
        finally
        {
            // The nested finally closes the session even if closing the cursor throws.
            try
            {
                if (cur != null)
                    cur.close();
            }
            finally
            {
                if (session != null)
                    session.close();
            }
        }
    }

    /**
     * Reads the one value for app and key. A missing key raises IllegalArgumentException instead
     * of returning a default, so a caller that cannot be sure of the key can check hasCloudValue
     * first. For example, app id 7 with key "score" absent gives the message "Key: 'score' is not
     * present in application's storage [appId: 7]".
     */
    @Override
    public synchronized float queryCloudValue(Application app, String key) throws IllegalArgumentException
    {
        IDatabaseSession session = null;
        Cursor cur = null;
        try
        {
            session = mStorageProvider.getReadableSession();
            SQLiteDatabase db = session.getDatabase();
            cur = db.query("CloudVariables", new String[] { "value" },
                    AndroidUtils.usFormat("%s = ? AND %s = ?", "game_id", "key"),
                    new String[] { Long.toString(app.getID()), key },
                    null, null, null);

            if (!cur.moveToFirst())
                throw new IllegalArgumentException(AndroidUtils.usFormat("Key: '%s' is not present in application's storage [appId: %d]",
                        key, app.getID()));

            // If several rows matched, only the first one is read.
            return cur.getFloat(cur.getColumnIndex("value"));
        }
        finally
        {
            try
            {
                if (cur != null)
                    cur.close();
            }
            finally
            {
                if (session != null)
                    session.close();
            }
        }
    }

    /**
     * Inserts or overwrites the value for app and key through internalReplace inside a
     * transaction. The finally block ends the transaction, which commits only if
     * setTransactionSuccessful was reached, and then closes the session.
     */
    @Override
    public synchronized void storeCloudValue(Application app, String key, float value)
    {
        IDatabaseSession session = null;
        try
        {
            session = mStorageProvider.getWritableSession();
            SQLiteDatabase db = session.getDatabase();

            db.beginTransaction();
            {
                internalReplace(db, app, key, value);
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            if (session != null)
            {
                try
                {
                    session.getDatabase().endTransaction();
                }
                finally
                {
                    session.close();
                }
            }
        }
    }

    /**
     * Opens a readable session only to run the COUNT query, and closes it whatever the result.
     */
    @Override
    public synchronized boolean hasCloudValue(Application app, String key)
    {
        IDatabaseSession session = null;
        try
        {
            session = mStorageProvider.getReadableSession();
            return hasCloudValueInternal(session.getDatabase(), app, key);
        }
        finally
        {
            if (session != null)
                session.close();
        }
    }

    /**
     * Deletes the row for app and key; a key that does not exist changes nothing and raises no
     * error.
     */
    @Override
    public synchronized void remove(Application app, String key)
    {
        IDatabaseSession session = null;
        try
        {
            session = mStorageProvider.getWritableSession();
            SQLiteDatabase db = session.getDatabase();

            db.beginTransaction();
            {
                db.delete("CloudVariables",
                        AndroidUtils.usFormat("%s = ? AND %s = ?", "game_id", "key"),
                        new String[] { Long.toString(app.getID()), key });
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            if (session != null)
            {
                try
                {
                    // The inTransaction check keeps endTransaction from running when
                    // beginTransaction never started one.
                    if (session.getDatabase().inTransaction())
                        session.getDatabase().endTransaction();
                }
                finally
                {
                    session.close();
                }
            }
        }
    }

    /**
     * Removes all values stored for the app in one transaction; rows of other apps are untouched.
     */
    @Override
    public synchronized void clear(Application app)
    {
        IDatabaseSession session = null;
        try
        {
            session = mStorageProvider.getWritableSession();
            SQLiteDatabase db = session.getDatabase();

            db.beginTransaction();
            {
                db.delete("CloudVariables",
                        AndroidUtils.usFormat("%s = ?", "game_id"),
                        new String[] { Long.toString(app.getID()) });
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            if (session != null)
            {
                try
                {
                    if (session.getDatabase().inTransaction())
                        session.getDatabase().endTransaction();
                }
                finally
                {
                    session.close();
                }
            }
        }
    }

    /**
     * Counts the rows that match app and key, and a count above zero means present. It works on
     * the caller's database and leaves closing the session to the caller.
     */
    private boolean hasCloudValueInternal(SQLiteDatabase db, Application app, String key)
    {
        Cursor cur = null;
        try
        {
            cur = db.query("CloudVariables", new String[] { "COUNT(*)" },
                    AndroidUtils.usFormat("%s = ? AND %s = ?", "game_id", "key"),
                    new String[] { Long.toString(app.getID()), key }, null, null, null);

            // COUNT(*) returns one row, but an empty cursor is still treated as absent.
            if (!cur.moveToFirst())
                return false;

            return cur.getLong(0) > 0;
        }
        finally
        {
            if (cur != null)
                cur.close();
        }
    }

    /**
     * Writes each map entry as a row for the app in one transaction and returns how many entries
     * were written, so an empty map gives 0. For example, {"a"=1.0, "b"=2.0} runs two REPLACE
     * statements and returns 2. If a statement throws, the transaction ends unmarked and no count
     * is returned.
     */
    @Override
    public int bulkUpdate(Application app, Map<String, Float> updated)
    {
        int result = 0;
        DatabaseUtils.InsertHelper helper = null;
        IDatabaseSession session = null;

        try
        {
            session = mStorageProvider.getWritableSession();
            SQLiteDatabase db = session.getDatabase();
            helper = new DatabaseUtils.InsertHelper(db, "CloudVariables");

            // Column indexes are looked up once from the helper and reused for each binding.
            final int appId = helper.getColumnIndex("game_id");
            final int varName = helper.getColumnIndex("key");
            final int varVal = helper.getColumnIndex("value");

            db.beginTransaction();
            {
                for (Map.Entry<String, Float> item : updated.entrySet())
                {
                    Ln.d("Batch updating cloud variable: %s::%s [%f]", app.getExternalId(), item.getKey(), item.getValue());

                    // prepareForReplace makes the next execute a REPLACE, so a row that clashes
                    // with a unique constraint is overwritten rather than causing an error.
                    helper.prepareForReplace();
                    helper.bind(appId, app.getID());
                    helper.bind(varName, item.getKey());
                    helper.bind(varVal, item.getValue());

                    helper.execute();
                    result++;
                }

                Ln.d("Updated %d cloud values", result);
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            if (session != null)
            {
                try
                {
                    if (session.getDatabase().inTransaction())
                        session.getDatabase().endTransaction();

                    // The helper is closed after the transaction ends and before the session is
                    // closed.
                    helper.close();
                }
                finally
                {
                    session.close();
                }
            }
        }

        return result;
    }

    /**
     * Builds a row from game_id, key and value and passes it to replace, which inserts it or
     * overwrites it on a constraint conflict. The returned row id, or -1 on error, is narrowed to
     * int.
     */
    private int internalReplace(SQLiteDatabase db, Application app, String key, float value)
    {
        ContentValues values = new ContentValues();
        values.put("game_id", app.getID());
        values.put("key", key);
        values.put("value", value);

        return (int)db.replace("CloudVariables", null, values);
    }
}
