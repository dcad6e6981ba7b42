/*
 * Maps Application objects to rows of the apps table and to their category links. Every public
 * method is synchronized, so within one instance no read runs during a write transaction. Reads go
 * through query, which loads the matching rows without the thumbnail and then attaches categories
 * from the link table in a second query; getThumbnail reads thumbnails separately. Each write call
 * runs in one transaction that endSession finishes, and observers are notified only after the
 * session has ended. Sessions come from the injected storage provider, and closeAll or endSession
 * closes them on every path.
 */
package norrolio.gameconsole.core.repositories;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrolio.common.mvc.BaseObservable;
import norrolio.common.mvc.IObserver;
import norrolio.common.mvc.ListChangedEventArgs;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.core.models.Application;

/**
 * Catalog games repository backed by SQLite (tables Apps, Categories and AppsToCategories). Each
 * public call opens and closes its own session, and observers hear about every add, update and
 * remove made through this class, one event per application.
 */
public class AppRepository implements IAppRepository {

	/**
	 * Source of readable and writable sessions; each method asks for its own session and closes it
	 * before returning.
	 */
	private IConsoleStorageProvider mStorageProvider;
	/**
	 * Fans ListChangedEventArgs out to registered observers; batchCreate, batchUpdate and delete
	 * fire it only after their session has ended, so no event is sent for a write that threw.
	 */
	private BaseObservable<ListChangedEventArgs> mObservable;

	// all application columns except the thumbnail blob
	private static final String[] ALL_BUT_THUMB = new String[] {
		DBConsts.KEY_ID,
		DBConsts.TITLE_NAME,
		DBConsts.APK_PATH_NAME,
		DBConsts.PAKCAGE_NAME,
		DBConsts.STATE_NAME,
		DBConsts.FREE_NAME,
		DBConsts.LAST_USED,
		DBConsts.DESCRIPTION,
		DBConsts.SORT_ORDER,
		DBConsts.EXTERNAL_ID,
		DBConsts.NEW,
	};

	/**
	 * The context is accepted for injection but not kept; the observable starts with no observers.
	 */
	@Inject
	public AppRepository(Context context, IConsoleStorageProvider storageProvider) {
		mStorageProvider = storageProvider;
		mObservable = new BaseObservable<ListChangedEventArgs>();
	}

	@Override
	public void registerObserver(IObserver<ListChangedEventArgs> observer) {
		mObservable.registerObserver(observer);
	}

	@Override
	public void unregisterObserver(IObserver<ListChangedEventArgs> observer) {
		mObservable.unregisterObserver(observer);
	}

	@Override
	public synchronized Application get(long id) throws IOException {
		// The id is bound as a selection argument; the first row of the sort-ordered result is
		// returned, or null when nothing matches.
		List<Application> apps = query(AndroidUtils.usFormat("%s = ?", DBConsts.KEY_ID), new String[] { Long.toString(id) });
		return apps.isEmpty() ? null : apps.get(0);
	}

	@Override
	public synchronized List<Application> getAll() throws IOException {
		// No selection, so every row is returned, ordered by the sort order column.
		return query(null, null);
	}

	/**
	 * Applications are never marked deleted, so both forms return every stored application.
	 */
	@Override
	public synchronized List<Application> getAll(boolean includeDeletedEntries) throws IOException {
		return getAll();
	}

	@Override
	public synchronized int size() throws IOException {
		// COUNT(*) is read as a long and narrowed to int.
		return (int) count(DBConsts.APPS_TABLE_NAME);
	}

	@Override
	public synchronized Application getByExternalId(String externalId) throws IOException {
		// If several rows share the external id, query orders them by sort order, so the one with
		// the lowest sort order is returned.
		List<Application> apps = query(AndroidUtils.usFormat("%s = ?", DBConsts.EXTERNAL_ID), new String[] { externalId });
		return apps.isEmpty() ? null : apps.get(0);
	}

	@Override
	public synchronized Application getByPackage(String packageId) throws IOException {
		// As with external ids, the first of several matching packages by sort order wins.
		List<Application> apps = query(AndroidUtils.usFormat("%s = ?", DBConsts.PAKCAGE_NAME), new String[] { packageId });
		return apps.isEmpty() ? null : apps.get(0);
	}

	/**
	 * Category names in the order they were first stored.
	 */
	@Override
	public synchronized ArrayList<String> getCategories() {
		ArrayList<String> result = new ArrayList<String>();
		IDatabaseSession session = null;
		Cursor cur = null;
		try {
			session = mStorageProvider.getReadableSession();
			// Opens its own readable session instead of going through query, and declares no
			// IOException, so a database failure reaches the caller as a runtime exception.
			cur = session.getDatabase().query(DBConsts.CATEGORIES_TABLE_NAME, new String[] { DBConsts.CATEGORY_NAME },
					null, null, null, null, DBConsts.CATEGORY_ID);
			while (cur.moveToNext()) {
				result.add(cur.getString(0));
			}
		} finally {
			closeAll(cur, session);
		}
		return result;
	}

	/**
	 * The applications of one category, in the category's sort order. An unreadable row is
	 * logged and the list stays empty.
	 */
	@Override
	public synchronized ArrayList<Application> getByCategory(String category) {
		// The subquery selects the app ids linked to a category row whose name equals the
		// argument, so an unknown category name yields an empty list rather than an error.
		String where = AndroidUtils.usFormat("%1$s IN (SELECT a2c.%2$s FROM %3$s a2c JOIN %4$s c ON a2c.%5$s = c.%6$s WHERE c.%7$s = ?)",
				DBConsts.KEY_ID, DBConsts.APPS_TO_CATEGORIES_APP_ID, DBConsts.APPS_TO_CATEGORIES_TABLE_NAME,
				DBConsts.CATEGORIES_TABLE_NAME, DBConsts.APPS_TO_CATEGORIES_CAT_ID, DBConsts.CATEGORY_ID, DBConsts.CATEGORY_NAME);
		ArrayList<Application> result = new ArrayList<Application>();
		try {
			result.addAll(query(where, new String[] { category }));
		} catch (IOException e) {
			Ln.e(e, "Can't read the applications of category %s", category);
		}
		final String cat = category;
		// query ordered the rows by the overall sort column; this re-sorts them by
		// getSortOrder(cat) for the requested category.
		java.util.Collections.sort(result, new java.util.Comparator<Application>() {
			@Override
			public int compare(Application a, Application b) {
				// Ascending: an app with order 2 comes before one with 7, because 2 - 7 is
				// negative.
				return a.getSortOrder(cat) - b.getSortOrder(cat);
			}
		});
		return result;
	}

	@Override
	public synchronized byte[] getThumbnail(long appId) throws IOException {
		IDatabaseSession session = null;
		Cursor c = null;
		try {
			session = mStorageProvider.getReadableSession();
			// Only the blob column of the one row with this id is read; query never loads it, so
			// application lists never carry the blobs.
			c = session.getDatabase().query(DBConsts.APPS_TABLE_NAME, new String[] { DBConsts.THUMBNAIL_NAME },
					AndroidUtils.usFormat("%s = ?", DBConsts.KEY_ID), new String[] { Long.toString(appId) },
					null, null, null);
			// A missing row gives null rather than an exception.
			return c.moveToFirst() ? c.getBlob(0) : null;
		} catch (RuntimeException ex) {
			Ln.e(ex);
			throw new IOException(AndroidUtils.usFormat("Cannot read the thumbnail of id %d", appId));
		} finally {
			closeAll(c, session);
		}
	}

	@Override
	public synchronized int getCategoriesCount() throws IOException {
		return (int) count(DBConsts.CATEGORIES_TABLE_NAME);
	}

	@Override
	public synchronized Application create(Application toCreate) throws IOException {
		// Goes through batchCreate, so single and batch inserts share one path and one Add event.
		// An empty result means the insert returned -1 and was only logged there, so it is raised
		// here as IOException.
		List<Application> created = new ArrayList<Application>(batchCreate(java.util.Collections.singletonList(toCreate)));
		if (created.isEmpty()) {
			throw new IOException(AndroidUtils.usFormat("Can't create application %s", toCreate.getExternalId()));
		}
		return created.get(0);
	}

	@Override
	public synchronized void update(Application toUpdate) throws IOException {
		// Same transaction, category replacement and Update event as a batch of one.
		batchUpdate(java.util.Collections.singletonList(toUpdate));
	}

	@Override
	public synchronized void delete(long id) throws IOException {
		Application app = null;
		IDatabaseSession session = null;
		try {
			session = mStorageProvider.getWritableSession();
			SQLiteDatabase db = session.getDatabase();
			db.beginTransaction();
			// read before deleting so the Remove event can carry it
			app = get(id);
			String[] args = new String[] { Long.toString(id) };
			// The link rows are deleted before the app row, in the same transaction, so a failure
			// rolls both tables back together in endSession.
			db.delete(DBConsts.APPS_TO_CATEGORIES_TABLE_NAME, AndroidUtils.usFormat("%s = ?", DBConsts.APPS_TO_CATEGORIES_APP_ID), args);
			db.delete(DBConsts.APPS_TABLE_NAME, AndroidUtils.usFormat("%s = ?", DBConsts.KEY_ID), args);
			db.setTransactionSuccessful();
		} finally {
			endSession(session);
		}
		// When no application had this id, the deletes matched nothing and no event is sent.
		if (app != null) {
			// The position argument is -1 here, as in Update events; only Add events pass a
			// number.
			mObservable.notifyObservers(new ListChangedEventArgs(ListChangedEventArgs.Action.Remove, -1, app));
		}
	}

	/**
	 * Inserts the applications with their categories in one transaction; an application that
	 * can't be inserted is logged and left out of the result. Observers get one Add event per
	 * application after the commit.
	 */
	@Override
	public synchronized Collection<Application> batchCreate(Collection<Application> toCreate) throws IOException {
		List<Application> inserted = new ArrayList<Application>();
		// Null or empty input returns an empty list without opening a session or notifying anyone.
		if (toCreate == null || toCreate.isEmpty()) {
			return inserted;
		}
		IDatabaseSession session = null;
		try {
			session = mStorageProvider.getWritableSession();
			SQLiteDatabase db = session.getDatabase();
			db.beginTransaction();
			for (Application app : toCreate) {
				ContentValues values = new ContentValues();
				valuesFromApp(app, values);
				// insert returns -1 on failure instead of throwing; that app is skipped and the
				// rest of the batch still commits.
				long id = db.insert(DBConsts.APPS_TABLE_NAME, null, values);
				if (id == -1) {
					Ln.e("There has been an error inserting the application: %s", app.toString());
					continue;
				}
				// Links are written with the new row id, so only apps that were inserted get
				// category links.
				writeCategories(db, id, app.getCategories());
				Application copy = new Application();
				// The caller's object is left unchanged; the result and the events get a copy with
				// the new id and no thumbnail, matching what query returns.
				copy.CopyFrom(app);
				copy.setID(id);
				copy.setThumbnail(null);
				inserted.add(copy);
			}
			db.setTransactionSuccessful();
		} finally {
			endSession(session);
		}
		// size() runs after the commit in its own session, so every Add event of a batch carries
		// the same count: inserting 3 apps into a table of 10 gives 13 in all three events.
		int size = size();
		for (Application app : inserted) {
			mObservable.notifyObservers(new ListChangedEventArgs(ListChangedEventArgs.Action.Add, size, app));
		}
		return inserted;
	}

	/**
	 * Updates the applications by id in one transaction. A missing thumbnail leaves the stored one
	 * as it is; the categories are replaced by the application's. Observers get one Update event
	 * per application after the commit.
	 */
	@Override
	public synchronized void batchUpdate(Collection<Application> toUpdate) throws IOException {
		if (toUpdate == null || toUpdate.isEmpty()) {
			return;
		}
		List<Application> updated = new ArrayList<Application>();
		IDatabaseSession session = null;
		try {
			session = mStorageProvider.getWritableSession();
			SQLiteDatabase db = session.getDatabase();
			db.beginTransaction();
			for (Application app : toUpdate) {
				ContentValues values = new ContentValues();
				valuesFromApp(app, values);
				db.update(DBConsts.APPS_TABLE_NAME, values,
						AndroidUtils.usFormat("%s = ?", DBConsts.KEY_ID), new String[] { Long.toString(app.getID()) });
				// Existing links are removed before the current categories are written, so a
				// category the app dropped is unlinked; with a null category map, the app is left
				// with no links at all.
				db.delete(DBConsts.APPS_TO_CATEGORIES_TABLE_NAME,
						AndroidUtils.usFormat("%s = ?", DBConsts.APPS_TO_CATEGORIES_APP_ID), new String[] { Long.toString(app.getID()) });
				writeCategories(db, app.getID(), app.getCategories());
				Application copy = new Application();
				copy.CopyFrom(app);
				copy.setID(app.getID());
				copy.setThumbnail(null);
				updated.add(copy);
			}
			db.setTransactionSuccessful();
		} finally {
			endSession(session);
		}
		for (Application app : updated) {
			mObservable.notifyObservers(new ListChangedEventArgs(ListChangedEventArgs.Action.Update, -1, app));
		}
	}

	/**
	 * Each entry maps a category name to the app's sort order in that category. The category row
	 * is found or created, then the link is inserted with CONFLICT_REPLACE, so a link that
	 * violates a table constraint replaces the existing row instead of failing the transaction.
	 */
	private void writeCategories(SQLiteDatabase db, long appId, Map<String, Integer> categories) {
		if (categories == null) {
			return;
		}
		for (Map.Entry<String, Integer> entry : categories.entrySet()) {
			long catId = categoryId(db, entry.getKey());
			ContentValues values = new ContentValues();
			values.put(DBConsts.APPS_TO_CATEGORIES_CAT_ID, catId);
			values.put(DBConsts.APPS_TO_CATEGORIES_APP_ID, appId);
			values.put(DBConsts.APPS_TO_CATEGORIES_SORT, entry.getValue());
			db.insertWithOnConflict(DBConsts.APPS_TO_CATEGORIES_TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	/**
	 * The id of the named category, stored first if it is new.
	 */
	private long categoryId(SQLiteDatabase db, String name) {
		// Runs inside the caller's transaction, so a category created here is rolled back with the
		// apps if the batch fails. Names are matched exactly with =.
		Cursor c = db.query(DBConsts.CATEGORIES_TABLE_NAME, new String[] { DBConsts.CATEGORY_ID },
				AndroidUtils.usFormat("%s = ?", DBConsts.CATEGORY_NAME), new String[] { name }, null, null, null);
		try {
			if (c.moveToFirst()) {
				return c.getLong(0);
			}
		} finally {
			// The cursor is closed before the insert, whether or not a row was found.
			c.close();
		}
		ContentValues values = new ContentValues();
		values.put(DBConsts.CATEGORY_NAME, name);
		return db.insert(DBConsts.CATEGORIES_TABLE_NAME, null, values);
	}

	/**
	 * Fills every column but the id, so the same values serve both insert and update. Nulls are
	 * replaced with the values that appFromCursor maps back: the APK path becomes "", the state
	 * defaults to Remote, and last used becomes 0.
	 */
	private static void valuesFromApp(Application app, ContentValues values) {
		values.put(DBConsts.TITLE_NAME, app.getName());
		values.put(DBConsts.APK_PATH_NAME, app.getAPKPath() == null ? "" : app.getAPKPath().toString());
		values.put(DBConsts.PAKCAGE_NAME, app.getPackage());
		// The state is stored by its enum name, which appFromCursor turns back with valueOf.
		values.put(DBConsts.STATE_NAME, (app.getState() == null ? Application.State.Remote : app.getState()).name());
		values.put(DBConsts.FREE_NAME, app.isFree() ? 1 : 0);
		// 0 stands for never used; appFromCursor reads 0 back as null.
		values.put(DBConsts.LAST_USED, app.getLastUsed() == null ? 0 : app.getLastUsed().getTime());
		values.put(DBConsts.DESCRIPTION, app.getDescription());
		values.put(DBConsts.SORT_ORDER, app.getSortOrder());
		values.put(DBConsts.EXTERNAL_ID, app.getExternalId());
		values.put(DBConsts.NEW, app.isNew() ? 1 : 0);
		// With no thumbnail the column is left out, so an update keeps the stored one.
		if (app.getTransientThumbnail() != null) {
			values.put(DBConsts.THUMBNAIL_NAME, app.getTransientThumbnail());
		}
	}

	/**
	 * Reverses valuesFromApp column by column, looking columns up by name, so the order of
	 * ALL_BUT_THUMB does not matter, but getColumnIndexOrThrow throws if a column is missing.
	 * Categories and the thumbnail are not set here.
	 */
	private static Application appFromCursor(Cursor cursor) {
		Application result = new Application();
		result.setID(cursor.getLong(cursor.getColumnIndexOrThrow(DBConsts.KEY_ID)));
		result.setName(cursor.getString(cursor.getColumnIndexOrThrow(DBConsts.TITLE_NAME)));
		String apkPath = cursor.getString(cursor.getColumnIndexOrThrow(DBConsts.APK_PATH_NAME));
		result.setAPKPath(apkPath == null || apkPath.length() == 0 ? null : apkPath);
		result.setPackage(cursor.getString(cursor.getColumnIndexOrThrow(DBConsts.PAKCAGE_NAME)));
		// valueOf throws for a name that is not a State constant; query turns that into
		// IOException.
		result.setState(Application.State.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(DBConsts.STATE_NAME))));
		result.setFree(cursor.getInt(cursor.getColumnIndexOrThrow(DBConsts.FREE_NAME)) != 0);
		long lastUsed = cursor.getLong(cursor.getColumnIndexOrThrow(DBConsts.LAST_USED));
		result.setLastUsed(lastUsed == 0 ? null : new Date(lastUsed));
		result.setDescription(cursor.getString(cursor.getColumnIndexOrThrow(DBConsts.DESCRIPTION)));
		result.setSortOrder(cursor.getInt(cursor.getColumnIndexOrThrow(DBConsts.SORT_ORDER)));
		result.setExternalId(cursor.getString(cursor.getColumnIndexOrThrow(DBConsts.EXTERNAL_ID)));
		result.setNew(cursor.getInt(cursor.getColumnIndexOrThrow(DBConsts.NEW)) != 0);
		return result;
	}

	/**
	 * Reads the matching applications (without thumbnails) and their categories.
	 */
	private List<Application> query(String selection, String[] selectionArgs) throws IOException {
		List<Application> result = new ArrayList<Application>();
		Map<Long, Application> byId = new HashMap<Long, Application>();
		IDatabaseSession session = null;
		Cursor cur = null;
		try {
			session = mStorageProvider.getReadableSession();
			SQLiteDatabase db = session.getDatabase();
			// Ordered by the overall sort column; get and the lookups by external id and by
			// package take the first of these rows.
			cur = db.query(DBConsts.APPS_TABLE_NAME, ALL_BUT_THUMB, selection, selectionArgs, null, null, DBConsts.SORT_ORDER);
			while (cur.moveToNext()) {
				Application app = appFromCursor(cur);
				result.add(app);
				// byId lets the second query attach categories in one pass instead of one query
				// per app.
				byId.put(app.getID(), app);
			}
			// Closed before the variable is reassigned, because the finally block closes only the
			// last cursor.
			cur.close();
			if (!byId.isEmpty()) {
				// The join reads every link row, not only those of the loaded apps; rows whose app
				// id is not in byId are skipped below.
				cur = db.rawQuery(AndroidUtils.usFormat("SELECT a2c.%1$s, c.%2$s, a2c.%3$s FROM %4$s a2c JOIN %5$s c ON a2c.%6$s = c.%7$s",
						DBConsts.APPS_TO_CATEGORIES_APP_ID, DBConsts.CATEGORY_NAME, DBConsts.APPS_TO_CATEGORIES_SORT,
						DBConsts.APPS_TO_CATEGORIES_TABLE_NAME, DBConsts.CATEGORIES_TABLE_NAME,
						DBConsts.APPS_TO_CATEGORIES_CAT_ID, DBConsts.CATEGORY_ID), null);
				while (cur.moveToNext()) {
					Application app = byId.get(cur.getLong(0));
					if (app != null) {
						app.setCategory(cur.getString(1), cur.getInt(2));
					}
				}
			}
		} catch (RuntimeException e) {
			// SQLite and valueOf failures arrive as runtime exceptions and leave as IOException
			// carrying the same message text.
			throw new IOException("Can't read applications: " + e.getMessage());
		} finally {
			closeAll(cur, session);
		}
		return result;
	}

	/**
	 * Returns 0 if the cursor has no row.
	 */
	private long count(String table) {
		IDatabaseSession session = null;
		Cursor cur = null;
		try {
			session = mStorageProvider.getReadableSession();
			cur = session.getDatabase().query(table, new String[] { "COUNT(*)" }, null, null, null, null, null);
			return cur.moveToFirst() ? cur.getLong(0) : 0;
		} finally {
			closeAll(cur, session);
		}
	}

	/**
	 * The inner finally closes the session even if closing the cursor throws. The isClosed check
	 * lets a cursor that query already closed pass through.
	 */
	private static void closeAll(Cursor cur, IDatabaseSession session) {
		try {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * A null session means the provider call itself failed, so there is nothing to end.
	 * inTransaction is false when the failure came before beginTransaction.
	 */
	private static void endSession(IDatabaseSession session) {
		if (session != null) {
			try {
				// If setTransactionSuccessful was not reached, endTransaction rolls the changes back.
				if (session.getDatabase().inTransaction()) {
					session.getDatabase().endTransaction();
				}
			} finally {
				// Closed even if endTransaction throws.
				session.close();
			}
		}
	}
}
