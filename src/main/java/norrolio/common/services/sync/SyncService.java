/*
 * Contract for starting, scheduling and cancelling syncs, observing them through listeners, and
 * blocking categories of sync adapters.
 */
package norrolio.common.services.sync;

import java.util.List;

import norrolio.common.services.sync.SyncAdapterProvider.SyncAdapterCategory;

public interface SyncService {
	/**
	 * Reserved negative ids; SyncServiceImpl's receiver falls back to AUTOMATIC_SYNC_ID when a
	 * broadcast carries no id.
	 */
	int AUTOMATIC_SYNC_ID = -1;	
	int DEBUG_SYNC_ID = -2;
	int REMOTE_VARS_SYNC_ID = -3;

	public void addListener(SyncListener listener);
	public void removeListener(SyncListener listener);
	public void allowSyncOf(SyncAdapterCategory... categoriesToAllow);
	public void disallowSyncOf(SyncAdapterCategory... categoriesToDisallow);
	public List<SyncAdapterCategory> getBlockedCategories();
	public List<SyncAdapterCategory> parseAdapterCategories(String commaSeparatedList);
	public void syncNow(int syncId, boolean forceSync, long timeoutMillis);
	public void schedulePeriodicSync();
	public void cancelSync();

}
