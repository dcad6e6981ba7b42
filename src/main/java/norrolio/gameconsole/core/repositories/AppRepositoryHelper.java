/*
 * Opens the app's SQLite database, creates its five tables, and upgrades older schemas step by
 * step or rebuilds them. getReadableSession and getWritableSession take one reentrant session lock
 * before opening the database, and the returned DatabaseSession releases that lock on close. A
 * session must therefore be closed once, on the thread that opened it. Waiting more than 60
 * seconds for the lock is treated as a deadlock and raises a RuntimeException that names the last
 * recorded lock owner and its stack. A second lock is only handed out through getSyncLock.
 */
package norrolio.gameconsole.core.repositories;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;

public class AppRepositoryHelper extends SQLiteOpenHelper implements IConsoleStorageProvider {
	
	/**
	 * Guards every session. It is reentrant, so a thread that holds a session can open a nested
	 * one, and each open must be matched by its own close.
	 */
	private final ReentrantLock mSessionLock = new ReentrantLock();
	/**
	 * Returned by getSyncLock and never locked here; it is independent of mSessionLock.
	 */
	private final Lock mSyncLock = new ReentrantLock();
	
	// Will allow us to identify holders of locks in case of a deadlock
	private LockOwnerInfo mLockOwnerInfo;
	
	/**
	 * Number of seconds acquireLock waits for mSessionLock before it reports a deadlock.
	 */
	private static final int DEADLOCK_THRESHOLD_SECS = 60;

	@Inject
	public AppRepositoryHelper(Context context) {
		// Passing DBConsts.DATABASE_VERSION makes SQLiteOpenHelper call onCreate for a new
		// database file, or onUpgrade when the stored version is older.
		super(context, DBConsts.DATABASE_NAME, null, DBConsts.DATABASE_VERSION);
		Ln.d("Creating AppRepositoryHelper; version: %d", DBConsts.DATABASE_VERSION);
	}

	/**
	 * Creates the apps and categories tables first, then the join table whose foreign keys
	 * reference them, then missions and cloud variables. A SQLiteException is logged and not
	 * rethrown, so tables created before the failing statement stay in place.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Ln.v("MyDBhelper onCreate", "Creating all the tables");
		try {
			Ln.d("Executing query: %s", CREATE_APPS_TABLE);
			db.execSQL(CREATE_APPS_TABLE);

			Ln.d("Executing query: %s", CREATE_CATEGORIES_TABLE);
			db.execSQL(CREATE_CATEGORIES_TABLE);

			createAppsToCategoriesTable(db);

			createMissionsTable(db);

			createCloudVarsTable(db);

		} catch (SQLiteException ex) {
			Ln.e(ex, "Create table exception");
		}
	}

	// current version defined in DBConsts
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Records whether any step-wise migration ran; if none did, the whole schema is dropped
		// and rebuilt below.
		boolean updated = false;
		// Each step sets oldVersion to the next version, so the following if runs too. A version 4
		// database goes through 4 to 5, 5 to 6 and 6 to 7 in a single call.
		if (oldVersion == 4) {
			// Existing missions get coins 0 from the column default. SQLite requires a non-null
			// default when ALTER TABLE adds a NOT NULL column.
			db.execSQL(AndroidUtils.usFormat("ALTER TABLE %s ADD COLUMN %s INTEGER NOT NULL DEFAULT %d", DBConsts.MISSIONS_TABLE_NAME, DBConsts.MISSION_COINS, 0));
			updated = true;
			oldVersion = 5;
		}
		if (oldVersion == 5) {
			// Upgrade to version 6: Add sort order column to apps to category connection table
			db.execSQL(AndroidUtils.usFormat("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT %d NOT NULL",
					DBConsts.APPS_TO_CATEGORIES_TABLE_NAME, DBConsts.APPS_TO_CATEGORIES_SORT, 100000));
			
			// Set each connection's sort value to the current apps sort order
			Cursor c = db.query(DBConsts.APPS_TABLE_NAME, new String[] {DBConsts.KEY_ID, DBConsts.SORT_ORDER}, null, null, null, null, null);
			// Copies each app's sort_order into every join row for that app, so ordering inside a
			// category starts equal to the global app order. Join rows with no matching app keep
			// 100000.
			if (c != null) {
				try {
					int idCol = c.getColumnIndexOrThrow(DBConsts.KEY_ID);
					int sortCol = c.getColumnIndexOrThrow(DBConsts.SORT_ORDER);
					// On an empty cursor isAfterLast is already true, so the loop body never runs
					// when there are no apps.
					c.moveToFirst();
					while (!c.isAfterLast()) {
						ContentValues values = new ContentValues();
						values.put(DBConsts.APPS_TO_CATEGORIES_SORT, c.getInt(sortCol));
						db.update(DBConsts.APPS_TO_CATEGORIES_TABLE_NAME, values, 
							AndroidUtils.usFormat("%s = ?", DBConsts.APPS_TO_CATEGORIES_APP_ID),
							new String[] {Integer.toString(c.getInt(idCol))});
						
						c.moveToNext();
					}
				} finally {
					// Runs in finally so the cursor is released even if a column lookup or an
					// update throws.
					c.close();
				}
			}
			updated = true;
			oldVersion = 6;
		}
		// Final step, which adds the new flag with default 0 to existing apps; this brings the
		// schema to version 7, the value of DBConsts.DATABASE_VERSION.
		if(oldVersion == 6) {
			// Add the `new` column to existing applications
			Ln.d("Updating db to version 7...");
			db.execSQL(AndroidUtils.usFormat("ALTER TABLE %s ADD '%s' integer not null default 0", DBConsts.APPS_TABLE_NAME, DBConsts.NEW));
			updated = true;
		}
		
		// Any start version other than 4, 5 or 6, for example 3, reaches this point. All five
		// tables are dropped with their rows, and onCreate builds the current schema.
		if (!updated) {
			Ln.d("Performing full schema creation");
			// Drop all old tables and start from scratch
			for (String table : new String[] {DBConsts.APPS_TABLE_NAME, DBConsts.CATEGORIES_TABLE_NAME, DBConsts.APPS_TO_CATEGORIES_TABLE_NAME,
					DBConsts.MISSIONS_TABLE_NAME, DBConsts.CLOUDVARS_TABLE_NAME}) {
				db.execSQL(AndroidUtils.usFormat("DROP TABLE IF EXISTS %s;", table));
			}
			onCreate(db);
		}
	}
	
	/**
	 * The primary key is the (category id, app id) pair, so an app appears at most once per
	 * category. %2$s is the category id column and %3$s the app id column. sort defaults to
	 * 100000, the same default the version 6 upgrade uses.
	 */
	private void createAppsToCategoriesTable(SQLiteDatabase db) {
		db.execSQL(AndroidUtils.usFormat("CREATE TABLE IF NOT EXISTS %1$s (%2$s INTEGER NOT NULL, " +
				"%3$s INTEGER NOT NULL, %4$s INTEGER DEFAULT %5$d NOT NULL, " +
						"PRIMARY KEY (%2$s, %3$s), FOREIGN KEY(%2$s) REFERENCES %6$s(%7$s), " +
						"FOREIGN KEY(%3$s) REFERENCES %8$s(%9$s));",
			// Index 1 to 9
			DBConsts.APPS_TO_CATEGORIES_TABLE_NAME, DBConsts.APPS_TO_CATEGORIES_CAT_ID, DBConsts.APPS_TO_CATEGORIES_APP_ID,
				DBConsts.APPS_TO_CATEGORIES_SORT, 100000, DBConsts.CATEGORIES_TABLE_NAME, DBConsts.CATEGORY_ID, DBConsts.APPS_TABLE_NAME, DBConsts.KEY_ID));
	}
	
	/**
	 * Uses positional %s placeholders, so the arguments must follow the column order exactly.
	 * completed, deprecated and sort order default to 0, and coins is already part of the schema
	 * here.
	 */
	private void createMissionsTable(SQLiteDatabase db) {
		db.execSQL(AndroidUtils.usFormat("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"%s TEXT NOT NULL, %s TEXT NOT NULL, %s TEXT NOT NULL, %s TEXT NOT NULL, %s INTEGER NOT NULL, " +
				"%s INTEGER NOT NULL, %s TEXT NOT NULL, %s BLOB, %s INTEGER DEFAULT %d NOT NULL, " +
				"%s INTEGER DEFAULT %d NOT NULL, %s INTEGER DEFAULT %d NOT NULL, %s TEXT NOT NULL, " +
				"%s TEXT NOT NULL, %s TEXT NOT NULL,%s TEXT NOT NULL);",
			DBConsts.MISSIONS_TABLE_NAME, DBConsts.KEY_ID, DBConsts.MISSION_GAME_ID, DBConsts.MISSION_BADGE_ID,
				DBConsts.MISSION_BEFORE_DESC, DBConsts.MISSION_AFTER_DESC, DBConsts.MISSION_XP, DBConsts.MISSION_COINS,
				DBConsts.MISSION_CREATION, DBConsts.MISSION_ICON, DBConsts.MISSION_COMPLETED, 0,
				DBConsts.MISSION_DEPRECATED, 0, DBConsts.MISSION_SORT_ORDER, 0, DBConsts.MISSION_AWARD_TITLE,
				DBConsts.MISSION_AWARD_SUBTITLE, DBConsts.MISSION_AWARD_DESCRIPTION, DBConsts.MISSION_TITLE));
	}
	
	private void createCloudVarsTable(SQLiteDatabase db) {
		// Cloud values are keyed by (game id, key), so a game holds one value per key, stored as
		// REAL NOT NULL.
		db.execSQL(AndroidUtils.usFormat( "CREATE TABLE IF NOT EXISTS %1$s (%2$s INTEGER, " +
			"%3$s TEXT, %4$s REAL NOT NULL, PRIMARY KEY (%2$s, %3$s));",
		// Index 1 to 4
		    DBConsts.CLOUDVARS_TABLE_NAME, DBConsts.CLOUDVARS_GAME_ID, DBConsts.CLOUDVARS_KEY, DBConsts.CLOUDVARS_VALUE));
	}
	
	/**
	 * Already includes the new column, so fresh databases skip the version 7 migration. Package
	 * and external id must each be unique across apps.
	 */
	private final static String CREATE_APPS_TABLE = "create table if not exists " + DBConsts.APPS_TABLE_NAME
			+ " (" + DBConsts.KEY_ID + " integer primary key autoincrement, "
			
			+ DBConsts.TITLE_NAME + " text not null, " + 
			DBConsts.APK_PATH_NAME + " text not null, " +
			DBConsts.PAKCAGE_NAME + " text not null unique, " + 
			DBConsts.THUMBNAIL_NAME + " BLOB, " + 
			DBConsts.STATE_NAME + " text not null, " +
			DBConsts.FREE_NAME + " int not null, " +  // free field is not a boolean
			DBConsts.LAST_USED +" long not null, " +
			DBConsts.DESCRIPTION + " text not null, " +
			DBConsts.SORT_ORDER + " integer not null, " +
			DBConsts.EXTERNAL_ID + " text not null unique, " 
			+ DBConsts.NEW + " integer not null" +
			");";

	
	/**
	 * Category names must be unique, and ids are autoincremented.
	 */
	private final static String CREATE_CATEGORIES_TABLE = "create table if not exists " + DBConsts.CATEGORIES_TABLE_NAME
			+ " (" + DBConsts.CATEGORY_ID + " integer primary key autoincrement, "
			
			+ DBConsts.CATEGORY_NAME + " text not null unique" +
			");";

	public Lock getSyncLock() {
		return mSyncLock;
	}
	
	/**
	 * Takes the session lock before opening the database, and opening may run onCreate or
	 * onUpgrade while the lock is held. If opening throws, the lock is released here, because no
	 * session exists for the caller to close.
	 */
	public final IDatabaseSession getReadableSession() {
		acquireLock();
		try {
			return new DatabaseSession(super.getReadableDatabase());
		} catch (RuntimeException e) {
			mSessionLock.unlock();
			throw e;
		}
	}
	
	/**
	 * Works like getReadableSession but opens the writable database, releasing the lock again if
	 * that throws.
	 */
	public final IDatabaseSession getWritableSession() {
		acquireLock();
		try {
			return new DatabaseSession(super.getWritableDatabase());
		} catch (RuntimeException e) {
			mSessionLock.unlock();
			throw e;
		}
	}
	
	/**
	 * Waits up to DEADLOCK_THRESHOLD_SECS for mSessionLock. On timeout, the message carries the
	 * stored owner info, or "NoOwnerInfo" if no thread has taken the lock yet, plus the waiting
	 * thread's id.
	 */
	private final void acquireLock()
	{
		try {
			boolean locked = mSessionLock.tryLock(DEADLOCK_THRESHOLD_SECS, TimeUnit.SECONDS);
			
			if(!locked){
				String message = AndroidUtils.usFormat("!###DEADLOCK###!, %s, my thread: %d", (mLockOwnerInfo == null ? "NoOwnerInfo" : mLockOwnerInfo.toString()),
						Thread.currentThread().getId());
				throw new RuntimeException(message);
			}
			
			// Throwing and catching an Exception captures the current stack trace, which
			// LockOwnerInfo prints if a later caller times out.
			try {
				throw new Exception();
			}
			catch(Exception e)
			{
				// Overwritten on every acquisition, nested ones included, and not cleared on
				// close, so it names the most recent acquirer rather than surely the current
				// holder.
				mLockOwnerInfo = new LockOwnerInfo(e, Thread.currentThread().getName(), Thread.currentThread().getId());
			}
		} catch (InterruptedException e) {
			// An interrupted wait comes out as an unchecked RuntimeException, so callers need not
			// declare InterruptedException.
			throw new RuntimeException();
		}
	}
	
	/**
	 * Session handle that wraps the opened database and releases one hold of mSessionLock when
	 * closed.
	 */
	private class DatabaseSession implements IDatabaseSession
	{
		private SQLiteDatabase mDb;
		
		public DatabaseSession(SQLiteDatabase db)
		{
			mDb = db;
		}
		
		@Override
		public SQLiteDatabase getDatabase() {
			// After close the handle refuses further use instead of handing out the database
			// without the lock held.
			if(mDb == null)
				throw new IllegalStateException("This DatabaseSession object is no longer valid!");
			return mDb;
		}

		@Override
		public void close() {
			// mDb is cleared before the unlock, so later getDatabase calls fail. A second close
			// still calls unlock, and ReentrantLock throws IllegalMonitorStateException when the
			// calling thread holds no hold, which includes a close from another thread.
			mDb = null;
			AppRepositoryHelper.this.mSessionLock.unlock();
		}
	}
	
	/**
	 * Records who last took the session lock: thread name, thread id, and an exception kept only
	 * for its stack trace.
	 */
	public static class LockOwnerInfo
	{
		private final Exception mException;
		
		private final String mThreadName;
		
		private final long mThreadId;

		public LockOwnerInfo(Exception e, String threadName, long threadId)
		{
			mException = e;
			mThreadName = threadName;
			mThreadId = threadId;
		}
		
		@Override
		public String toString()
		{
			StringBuilder sb = new StringBuilder();
			sb.append("Lock owner: ").append(mThreadName).append(" thread id= ").append(mThreadId).append("\nStack Trace:\n\n");
			
			// Each stack frame goes on its own tab-indented line after the header.
			for(StackTraceElement el : mException.getStackTrace())
			{
				sb.append(AndroidUtils.usFormat("\t%s\n", el.toString()));
			}
			
			return sb.toString();
		}
	}
}
