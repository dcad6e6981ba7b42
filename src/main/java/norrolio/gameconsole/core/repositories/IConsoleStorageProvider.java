package norrolio.gameconsole.core.repositories;

import java.util.concurrent.locks.Lock;

import norrolio.common.services.sync.ILockSyncProvider;

/**
 * An interface for serving database sessions, synchronizing data providers and closing the database
 */
public interface IConsoleStorageProvider extends ILockSyncProvider{

	/**
	 * Closes the database
	 */
	public void close();
	
	/**
	 * Gets a readable session on the database. User must close this session when appropriate
	 * 
	 *  IMPORTANT! it's better to close the session ASAP to allow others access to the DB - use with care. 
	 */
	public IDatabaseSession getReadableSession();

	/**
	 * Comes from ILockSyncProvider. In AppRepositoryHelper it is a lock separate from the one
	 * guarding database sessions.
	 */
	@Override
	public Lock getSyncLock();
	
	/**
	 * Gets a writable session on the database. User must close this session when appropriate
	 * 
	 * IMPORTANT! it's better to close the session ASAP to allow others access to the DB - use with care. 
	 */
	public IDatabaseSession getWritableSession();
}
