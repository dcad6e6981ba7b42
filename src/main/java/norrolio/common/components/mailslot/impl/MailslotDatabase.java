/*
 * Opens the SQLite file behind the mailslots: a MESSAGE table of queued blobs, each tagged with
 * its mailslot name and category, and a MAILSLOT table of registered names, each with an optional
 * category filter.
 */
package norrolio.common.components.mailslot.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Ln;

public class MailslotDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "mailslot.db";
    private static final int CURRENT_SCHEMA_VERSION = 1;

    public MailslotDatabase(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DATABASE_NAME, factory, CURRENT_SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The AUTOINCREMENT ID grows with each insert, so ordering by ID ascending yields messages
        // oldest first. CATEGORY is NOT NULL, so every stored message needs a category.
        db.execSQL(AndroidUtils.usFormat(
                "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT, %s TEXT NOT NULL, %s BLOB);",
                SchemaV1.TABLE_MESSAGE,
                SchemaV1.COL_MESSAGE_ID,
                SchemaV1.COL_MESSAGE_MAILSLOT,
                SchemaV1.COL_MESSAGE_CATEGORY,
                SchemaV1.COL_MESSAGE_DATA));
        // NAME is the primary key, so a second insert of the same mailslot name fails. A null
        // FILTER means the mailslot accepts every category.
        db.execSQL(AndroidUtils.usFormat(
                "CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY, %s TEXT);",
                SchemaV1.TABLE_MAILSLOT,
                SchemaV1.COL_MAILSLOT_NAME,
                SchemaV1.COL_MAILSLOT_FILTER));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A stored version other than the current one is not migrated. Both tables are dropped,
        // which discards queued messages and mailslots, and are then rebuilt empty.
        if(oldVersion != CURRENT_SCHEMA_VERSION){
            Ln.d("Unknown database version - drop-creating");
            db.execSQL(AndroidUtils.usFormat("DROP TABLE IF EXISTS %s", SchemaV1.TABLE_MESSAGE));
            db.execSQL(AndroidUtils.usFormat("DROP TABLE IF EXISTS %s", SchemaV1.TABLE_MAILSLOT));
            onCreate(db);
        }
    }

    public static final class SchemaV1 {
        public static final String TABLE_MESSAGE = "MESSAGE";
        public static final String COL_MESSAGE_ID = "ID";
        public static final String COL_MESSAGE_MAILSLOT = "MAILSLOT";
        public static final String COL_MESSAGE_CATEGORY = "CATEGORY";
        public static final String COL_MESSAGE_DATA = "DATA";

        public static final String TABLE_MAILSLOT = "MAILSLOT";
        public static final String COL_MAILSLOT_NAME = "NAME";
        public static final String COL_MAILSLOT_FILTER = "FILTER";
    }
}
