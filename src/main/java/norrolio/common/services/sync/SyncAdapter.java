package norrolio.common.services.sync;

import norrolio.common.utils.Countdown;

/**
 * SyncAdapter interface
 * <p>An abstraction of synchronization data that can be synchronized.
 * Each adapter should implement the {@linkplain #sync(Countdown)} method
 * and avoid synchronizing the adapter object as it might deadlock
 * the synchronization process.
 * <p>The {@linkplain #isForActiveUsersOnly()} can be used to specify
 * that the adapter synchronization operates on data that is used by the
 * current active user only - as currently implemented when the application is sent
 * to the background and is open again the current data in the application may
 * belong to another user. If the method returns <code>true</code> there is no
 * guarantee that when the sync adapter will be invoked the user that it will need
 * to sync data of is active. 
 *
 */
public interface SyncAdapter {

	/**
	 * Performs the synchronization.
	 * @param timeoutCounter timeout counter
	 * @return <code>true</code> if the adapter implements an aggregation strategy
	 * that allows the synchronization to 'swallow' the adapter's errors during
	 * synchronization, <code>false</code> if any failure occurs during synchronization.
	 */
	boolean sync(Countdown timeoutCounter);
	
	/**
	 * Gets the adapter name
	 * @return the name of the sync adapter
	 */
	String getAdapterName();
	
	/**
	 * Checks if the data this sync adapter operates on belongs to the currently active user
	 * @return <code>true</code> if the adapter synchronizes data that belongs to the currently
	 * active user only (that may change), <code>false</code> if the adapter synchronizes data
	 * that does not belong to the current user only (and thus can be synchronized safely after
	 * the current user data changed to the currently active user)
	 */
	boolean isForActiveUsersOnly();
}
