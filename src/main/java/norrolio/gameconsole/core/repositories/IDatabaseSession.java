package norrolio.gameconsole.core.repositories;

import android.database.sqlite.SQLiteDatabase;

/**
 * An interface that encapsulates a session of a user with the app's database.
 * The user must call close when there is no longer any need to use the db session, or otherwise other 
 *   database access calls may time out.
 */
public interface IDatabaseSession {

	/**
	 * Gets the SQLiteDatabase to be used for database calls
	 * @return The SQLite db object
	 */
	public SQLiteDatabase getDatabase();

	/**
	 *  Closes the database session.
	 */
	public void close();
}
