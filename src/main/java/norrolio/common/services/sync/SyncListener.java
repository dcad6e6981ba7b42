/*
 * Callbacks for sync lifecycle events, each given the sync id and, for per-adapter events, the
 * adapter's class.
 */
package norrolio.common.services.sync;

public interface SyncListener {
	void onSyncStarted(int syncId);
	void onSyncSuccess(int syncId);
	void onSyncFailure(int syncId);
	void onSyncTimeout(int syncId);
	void onAdapterStart(int syncId, Class<?> adapterClass);
	void onAdapterSuccess(int syncId, Class<?> adapterClass);
	void onAdapterFailure(int syncId, Class<?> adapterClass);
}
