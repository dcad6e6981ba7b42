package norrolio.common.services.sync;

import java.util.Collection;

public interface SyncAdapterProvider {
	
	enum SyncAdapterCategory {
		/**
		 * Adapters which synchronize user data up
		 */
		UserDataUp,
		
		/**
		 * Adapters which synchronize user data down
		 */
		UserDataDown,
		
		/**
		 * Adapters which carry out social networking
		 * synchronizations such as Facebook, Twitter, 
		 * etc.
		 */
		Social,
		
		/**
		 * Adapters which update the catalog
		 */
		Catalog,
		
		/**
		 * Adapters which update remotely controlled
		 * variables
		 */
		RemotelyControlledVars,
		
		/**
		 * Update promotions
		 */
		Promotions,
		
		/**
		 * Update local device notifications
		 */
		Notifications
	}
	
	/**
	 * Registering the same adapter twice under one category adds it only once. A null adapter is
	 * ignored.
	 */
	void registerSyncAdapter(SyncAdapter adapter, SyncAdapterCategory... category);
	void unregisterSyncAdpater(SyncAdapter adapter, SyncAdapterCategory... category);
	/**
	 * Returns each adapter once, even when it belongs to several of the requested categories.
	 */
	Collection<SyncAdapter> getAdapters(SyncAdapterCategory... categories);
	void clearAllSyncAdapters();
}
