package norrolio.common.services.sync;

import java.util.concurrent.locks.Lock;

/**
 * ILockSyncProvider
 * 
 * Provide locking for sync to implement synchronization
 */
public interface ILockSyncProvider {
	/**
	 * Returns the lock that sync work is meant to hold while it runs.
	 */
	Lock getSyncLock();
}
