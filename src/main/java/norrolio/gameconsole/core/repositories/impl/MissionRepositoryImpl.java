/*
 * Stores Mission records in the SQLite table "Missions", reached through sessions from the
 * injected storage provider, and tells registered observers about list changes. Each public method
 * opens a readable or writable session, works on its SQLiteDatabase, and closes the session in a
 * finally block. Writes run inside a transaction, and observers are notified only after that
 * transaction has ended and the session is closed. Reads use a column list that leaves out the
 * icon blob, which only getMissionIcon fetches. Rows become Mission objects in missionFromCursor,
 * and Mission objects become ContentValues in valuesFromMission. batchCreate binds a compiled
 * insert statement instead.
 */
package norrolio.gameconsole.core.repositories.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import norrolio.common.mvc.BaseObservable;
import norrolio.common.mvc.IObserver;
import norrolio.common.mvc.ListChangedEventArgs;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.DateUtils;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.core.models.Mission;
import norrolio.gameconsole.core.repositories.IConsoleStorageProvider;
import norrolio.gameconsole.core.repositories.IDatabaseSession;
import norrolio.gameconsole.core.repositories.IMissionRepository;

public class MissionRepositoryImpl implements IMissionRepository {

	private IConsoleStorageProvider mStorageProvider;
	/**
	 * update, create and delete notify inside their synchronized bodies, so observers run while
	 * the instance lock is still held; batchCreate notifies without that lock.
	 */
	private BaseObservable<ListChangedEventArgs> mObservable;
	
	// all mission columns except the icon blob
	private static final String[] ALL_BUT_THUMB = new String[] {
		"after_desc",
		"badge_id",
		"before_desc",
		"creation_date",
		"game_external_id",
		"_id",
		"xp",
		"coins",
		"completed",
		"deprecated",
		"sort_order",
		"award_title",
		"award_subtitle",
		"award_desc",
		"title",
	};

	@Inject
	public MissionRepositoryImpl(Context context, IConsoleStorageProvider storageProvider) {
		mStorageProvider = storageProvider;
		mObservable = new BaseObservable<ListChangedEventArgs>();
	}
	
	/**
	 * Returns null when no row has this id. A creation date that cannot be parsed is raised as an
	 * IOException.
	 */
	@Override
	public synchronized Mission get(long id) throws IOException {
		IDatabaseSession session = null;
		try {
			session = mStorageProvider.getReadableSession();
			SQLiteDatabase db = session.getDatabase();
			
			return getInternal(db, id);
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * The query has no ORDER BY, so the list follows whatever order SQLite returns. One
	 * unparseable creation date aborts the whole read with an IOException.
	 */
	@Override
	public synchronized List<Mission> getAll() throws IOException {
		List<Mission> result = new LinkedList<Mission>();
		Cursor cur = null;

		IDatabaseSession session = null;
		try {
			session = mStorageProvider.getReadableSession();
			SQLiteDatabase db = session.getDatabase();
			cur = db.query("Missions",
					ALL_BUT_THUMB, 
					null, null, null, null, null);

			if (cur.moveToFirst())
			{
				do {
					try {
						result.add(missionFromCursor(cur));
					} catch (ParseException e) {
						throw new IOException(e.getMessage());
					}
				} while (cur.moveToNext());
			}
		} finally {
			// The nested finally closes the session even if closing the cursor throws, and the
			// cursor is always closed before its session.
			try	{
				if (cur != null) {
					cur.close();
				}
			} finally {
				if (session != null) {
					session.close();
				}
			}
		}

		return result;
	}

	/**
	 * This always reads the database again; the refresh flag does not change the result.
	 */
	@Override
	public synchronized List<Mission> getAll(boolean refresh) throws IOException {
		return getAll();
	}

	/**
	 * Counts rows with COUNT(*) through sizeInternal.
	 */
	@Override
	public synchronized int size() throws IOException {
		IDatabaseSession session = null;
		try {
			session = mStorageProvider.getReadableSession();
			SQLiteDatabase db = session.getDatabase();

			return sizeInternal(db);
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	@Override
	public void registerObserver(IObserver<ListChangedEventArgs> observer) {
		// TODO: thread safety
		mObservable.registerObserver(observer);
	}

	@Override
	public void unregisterObserver(IObserver<ListChangedEventArgs> observer) {
		mObservable.unregisterObserver(observer);
	}

	/**
	 * The row is matched on _id. The return value of db.update is not checked, so if no row
	 * matches, nothing changes but observers still receive an Update event. Because
	 * valuesFromMission omits a null icon, updating without an icon leaves the stored icon as it
	 * was.
	 */
	@Override
	public synchronized void update(Mission toUpdate) throws IOException {
		IDatabaseSession session = null;
		ListChangedEventArgs args = null;
		try {
			session = mStorageProvider.getWritableSession();
			SQLiteDatabase db = session.getDatabase();
			db.beginTransaction();

			// make copy
			Mission mission = new Mission();
			mission.copyFrom(toUpdate);

			ContentValues values = new ContentValues();
			valuesFromMission(mission, values);

			db.update("Missions",
					values, 
					AndroidUtils.usFormat("%s = ?", "_id"),
					new String[] { Long.toString(mission.getID()) });

			// The index is -1 because an update carries no list position. Observers are told
			// after the commit, so they do not hear of it when the commit fails.
			args = new ListChangedEventArgs(ListChangedEventArgs.Action.Update, -1, mission);

			db.setTransactionSuccessful();
		} finally {
			if (session != null) {
				try {
					// The inTransaction check avoids ending a transaction that was never begun,
					// for example if beginTransaction threw. If setTransactionSuccessful was not
					// reached, endTransaction rolls the work back.
					if (session.getDatabase().inTransaction()) {
						session.getDatabase().endTransaction();
					}
				} finally {
					session.close();
				}
			}
		}
		if (args != null) {
			mObservable.notifyObservers(args);
		}
	}

	/**
	 * Returns the copy with the id from db.insert, which is -1 if the insert failed. The Add event
	 * is still built in that case.
	 */
	@Override
	public synchronized Mission create(Mission toCreate) throws IOException {
		// make copy
		Mission mission = new Mission();
		mission.copyFrom(toCreate);

		IDatabaseSession session = null;
		ListChangedEventArgs args = null;
		try {
			session = mStorageProvider.getWritableSession();
			SQLiteDatabase db = session.getDatabase();
			db.beginTransaction();

			ContentValues values = new ContentValues();
			valuesFromMission(mission, values);

			mission.setID(db.insert("Missions",
					null,
					values));

			// sizeInternal runs inside the same transaction, so it counts the new row. For
			// example, with 4 rows already stored, the event index is 5.
			args = new ListChangedEventArgs(ListChangedEventArgs.Action.Add, sizeInternal(db), mission);

			db.setTransactionSuccessful();
		} finally {
			if (session != null) {
				try {
					if (session.getDatabase().inTransaction()) {
						session.getDatabase().endTransaction();
					}
				} finally {
					session.close();
				}
			}
		}
		if (args != null) {
			mObservable.notifyObservers(args);
		}
		return mission;
	}

	/**
	 * The mission is read inside the same transaction before the delete, so the Remove event
	 * carries its data. No event is sent when no row had this id.
	 */
	@Override
	public synchronized void delete(long id) throws IOException {
		IDatabaseSession session = null;
		ListChangedEventArgs args = null;
		try {
			session = mStorageProvider.getWritableSession();
			SQLiteDatabase db = session.getDatabase();
			db.beginTransaction();

			Mission mission = getInternal(db, id);

			db.delete("Missions", 
					AndroidUtils.usFormat("%s = ?", "_id"),
					new String[] {Long.toString(id)});

			if (mission != null) {
				args = new ListChangedEventArgs(ListChangedEventArgs.Action.Remove, -1, mission);
			}

			db.setTransactionSuccessful();
		} finally {
			if (session != null) {
				try {
					if (session.getDatabase().inTransaction()) {
						session.getDatabase().endTransaction();
					}
				} finally {
					session.close();
				}
			}
		}
		if (args != null) {
			mObservable.notifyObservers(args);
		}
	}

	/**
	 * Returns the first matching row, or null if none matches. Without ORDER BY, which row comes
	 * first is not fixed when several rows match.
	 */
	@Override
	public synchronized Mission get(String gameExternalId, String badgeId) throws IOException {
		IDatabaseSession session = null;
		Cursor cur = null;
		try {
			session = mStorageProvider.getReadableSession();
			SQLiteDatabase db = session.getDatabase();

			cur = db.query("Missions",
					ALL_BUT_THUMB,
					AndroidUtils.usFormat("%s = ? AND %s = ?", "game_external_id", "badge_id"),
					new String[] { gameExternalId, badgeId },
					null, null, null );

			if (cur.moveToFirst()) {
				try {
					return missionFromCursor(cur);
				} catch (ParseException e) {
					throw new IOException(e.getMessage());
				}
			}

			return null;
		} finally {
			try {
				if (cur != null) { 
					cur.close(); 
				}
			} finally {
				if (session != null) {
					session.close();
				}
			}
		}


	}

	/**
	 * Builds a Mission from the cursor's current row. Integer columns completed and deprecated
	 * become true when non-zero. creation_date goes through DateUtils.parseDate, whose
	 * ParseException the callers turn into an IOException.
	 */
	private static Mission missionFromCursor(Cursor cursor) throws ParseException {
		Mission result = new Mission();
		result.setAfterDesc(cursor.getString(cursor.getColumnIndex("after_desc")));
		result.setBadgeId(cursor.getString(cursor.getColumnIndex("badge_id")));
		result.setBeforeDesc(cursor.getString(cursor.getColumnIndex("before_desc")));
		result.setCreationDate(DateUtils.parseDate(cursor.getString(cursor.getColumnIndex("creation_date"))));
		result.setGameId(cursor.getString(cursor.getColumnIndex("game_external_id")));
		result.setID(cursor.getInt(cursor.getColumnIndex("_id")));
		result.setXp(cursor.getInt(cursor.getColumnIndex("xp")));
		result.setCoins(cursor.getInt(cursor.getColumnIndex("coins")));
		result.setCompleted(cursor.getInt(cursor.getColumnIndex("completed")) != 0);
		result.setDeprecated(cursor.getInt(cursor.getColumnIndex("deprecated")) != 0);
		result.setSortOrder(cursor.getInt(cursor.getColumnIndex("sort_order")));
		result.setAwardDialogTitle(cursor.getString(cursor.getColumnIndex("award_title")));
		result.setAwardDialogSubtitle(cursor.getString(cursor.getColumnIndex("award_subtitle")));
		result.setAwardDialogDescription(cursor.getString(cursor.getColumnIndex("award_desc")));
		result.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		return result;
	}

	/**
	 * _id is never put, so an insert lets SQLite assign it and an update cannot change it.
	 * Booleans are stored as 1 or 0. creation_date is written with DateUtils.formatDate, and
	 * missionFromCursor reads it back with parseDate. icon is added only when present.
	 */
	protected void valuesFromMission(Mission toCreate, ContentValues values) {
		values.put("after_desc", toCreate.getAfterDesc());
		values.put("badge_id", toCreate.getBadgeId());
		values.put("before_desc", toCreate.getBeforeDesc());
		values.put("game_external_id", toCreate.getGameId());
		values.put("xp", toCreate.getXp());
		values.put("coins", toCreate.getCoins());
		values.put("creation_date", DateUtils.formatDate(toCreate.getCreationDate()));
		values.put("completed", toCreate.isCompleted() ? 1 : 0);
		values.put("deprecated", toCreate.isDeprecated() ? 1 : 0);
		values.put("sort_order", toCreate.getSortOrder());
		values.put("award_title", toCreate.getAwardDialogTitle());
		values.put("award_subtitle", toCreate.getAwardDialogSubtitle());
		values.put("award_desc", toCreate.getAwardDialogDescription());
		values.put("title", toCreate.getTitle());
		if (toCreate.getTransientIcon() != null) {
			values.put("icon", toCreate.getTransientIcon());
		}
	}

	/**
	 * Uses the caller's database handle, so inside a transaction it also counts rows that are not
	 * yet committed. It returns 0 if the cursor has no row.
	 */
	private int sizeInternal(SQLiteDatabase db) {
		Cursor cur = null;
		try {
			cur = db.query("Missions", 
					new String[] { "COUNT(*)" },
					null, null, null, null, null);

			if (!cur.moveToFirst()) {
				return 0;
			}

			return cur.getInt(0);

		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}

	/**
	 * Uses the caller's database handle, which lets delete read the row inside its own
	 * transaction.
	 */
	private Mission getInternal(SQLiteDatabase db, long id)
			throws IOException {
		Cursor cur = null;
		try {
			cur = db.query("Missions",
					ALL_BUT_THUMB, 
					AndroidUtils.usFormat("%s = ?", "_id"), 
					new String[] {Long.toString(id)},
					null, null, null);

			if (cur.moveToFirst()) {
				try {
					return missionFromCursor(cur);
				} catch (ParseException e) {
					throw new IOException(e.getMessage());
				}
			}

			return null;

		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}

	/**
	 * Needed because SQLiteStatement.bindString does not accept null; null text is bound as SQL
	 * NULL instead.
	 */
	private static void bindStringOrNull(SQLiteStatement stmt, int index, String value) {
		if (value == null) {
			stmt.bindNull(index);
		} else {
			stmt.bindString(index, value);
		}
	}

	@Override
	public void batchUpdate(Collection<Mission> toUpdate) throws IOException {
		throw new RuntimeException("Not implemented");
	}

	/**
	 * A null or empty input returns an empty list without opening a session. All inserts share one
	 * transaction and one compiled statement. A mission whose insert fails is logged and skipped
	 * while the rest continue. The returned missions are copies with their new id and no icon.
	 */
	@Override
	public Collection<Mission> batchCreate(Collection<Mission> toCreate) throws IOException {
		List<Mission> succesfullyInserted = new ArrayList<Mission>();
		if (toCreate == null || toCreate.size() == 0) return succesfullyInserted;
		
		IDatabaseSession session = null;
		try {
			session = mStorageProvider.getWritableSession();
			SQLiteDatabase db = session.getDatabase();
			db.beginTransaction();
			// The position of each name here is its 1-based bind index below: column i is bound at
			// index i+1, so "icon" is bound at 15.
			String[] columns = new String[]{
					"after_desc",
					"badge_id",
					"before_desc",
					"game_external_id",
					"xp",
					"coins",
					"creation_date",
					"completed",
					"deprecated",
					"sort_order",
					"award_title",
					"award_subtitle",
					"award_desc",
					"title",
					"icon"
			};

			// Builds "after_desc, badge_id, ..." and "?, ?, ..." with one placeholder per column,
			// adding a comma after every entry but the last.
			StringBuilder columnsSB = new StringBuilder();
			StringBuilder bindPlaceholdersSB = new StringBuilder();
			for (int i = 0; i < columns.length; i++) {
				columnsSB.append(columns[i]);
				bindPlaceholdersSB.append("?");

				if (i < columns.length - 1) {
					columnsSB.append(", ");
					bindPlaceholdersSB.append(", ");
				}
			}

			String query = AndroidUtils.usFormat("INSERT INTO %s (%s) VALUES (%s)", 
					"Missions", 
					columnsSB.toString(), 
					bindPlaceholdersSB.toString());

			// The statement is compiled once and then rebound for each mission.
			SQLiteStatement stmt = db.compileStatement(query);

			for (Mission mission : toCreate) {
				bindStringOrNull(stmt, 1, mission.getAfterDesc());
				bindStringOrNull(stmt, 2, mission.getBadgeId());
				bindStringOrNull(stmt, 3, mission.getBeforeDesc());
				bindStringOrNull(stmt, 4, mission.getGameId());
				stmt.bindLong(5, mission.getXp());
				stmt.bindLong(6, mission.getCoins());
				bindStringOrNull(stmt, 7, DateUtils.formatDate(mission.getCreationDate()));
				stmt.bindLong(8, mission.isCompleted() ? 1 : 0);
				stmt.bindLong(9, mission.isDeprecated() ? 1 : 0);
				stmt.bindLong(10, mission.getSortOrder());
				bindStringOrNull(stmt, 11, mission.getAwardDialogTitle());
				bindStringOrNull(stmt, 12, mission.getAwardDialogSubtitle());
				bindStringOrNull(stmt, 13, mission.getAwardDialogDescription());
				bindStringOrNull(stmt, 14, mission.getTitle());
				// a mission may come without an icon
				if (mission.getTransientIcon() != null) {
					stmt.bindBlob(15, mission.getTransientIcon());
				} else {
					stmt.bindNull(15);
				}
				long id;
				try {
					// executeInsert returns the new row id, or -1 on failure.
					id = stmt.executeInsert();
				} catch (SQLiteConstraintException e) {
					// the text columns are NOT NULL, so a mission with a null text field fails alone
					id = -1;
				}
				// id is -1 either because executeInsert reported failure or because the constraint
				// exception was caught.
				if (id == -1) {
					// something went wrong
					Ln.e("There has been an error inserting the mission: %s", mission.toString());
				}
				else {
					// create the returned entity (remove the icon to reduce footprint and copy the values)
					Mission inserted = new Mission();
					inserted.copyFrom(mission);
					inserted.setID(id);
					inserted.setIcon(null);

					succesfullyInserted.add(inserted);
				}

				// Clearing the bindings stops values from one mission from carrying over into the
				// next.
				stmt.clearBindings();
			}

			stmt.close();

			// Any exception other than the caught constraint error skips this line, so the finally
			// block rolls back every insert and no event is sent.
			db.setTransactionSuccessful();
		} finally {
			if (session != null) {
				try {
					if (session.getDatabase().inTransaction()) {
						session.getDatabase().endTransaction();
					}
				} finally {
					session.close();
				}
			}

		}

		// The event fires only after the transaction has committed. The start index is always 0.
		if (succesfullyInserted.size() > 0) {
			ListChangedEventArgs args = new ListChangedEventArgs(ListChangedEventArgs.Action.Add, 0, succesfullyInserted.size(), succesfullyInserted);
			mObservable.notifyObservers(args);
		}

		return succesfullyInserted;
	}
	
	/**
	 * Reads only the icon column for this id. Returns null when no row matches or the stored icon
	 * is null; in the null-icon case the debug log shows -1. Any failure is logged and raised
	 * again as an IOException that names the id.
	 */
	@Override
	public byte[] getMissionIcon(long id) throws IOException {
		// init result and session
		byte[] result = null;
		IDatabaseSession session = null;
		Cursor c = null;

		try {
			session = mStorageProvider.getReadableSession();
			SQLiteDatabase db = session.getDatabase();

			c = db.query("Missions",
					new String[] { "icon" },
					AndroidUtils.usFormat("%s = ?", "_id"),
					new String[] { Long.toString(id) }, null, null, null, null);

			if (c.moveToFirst()) {
				result = c.getBlob(c.getColumnIndex("icon"));
				Ln.d("Got mission icon (%d bytes)", (result != null) ? result.length : -1);
			}
		} catch (Exception ex) {
			Ln.e(ex);
			throw new IOException(AndroidUtils.usFormat("Cannot read the entry of id %d", id));
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			if (session != null) {
				session.close();
			}
		}

		return result;
	}

}
