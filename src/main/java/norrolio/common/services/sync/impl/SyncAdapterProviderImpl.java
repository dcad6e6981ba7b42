/*
 * Keeps a registry of sync adapters grouped by category. One list per category is created up
 * front, so every lookup by a non-null category finds a list. Every read and write of the lists
 * synchronizes on the provider instance. getAdapters returns a merged, read-only copy rather than
 * the live lists.
 */
package norrolio.common.services.sync.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrolio.common.services.sync.SyncAdapter;
import norrolio.common.services.sync.SyncAdapterProvider;
import norrolio.common.utils.Inject;
import norrolio.common.utils.L;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.common.StringUtils;

public class SyncAdapterProviderImpl implements SyncAdapterProvider {
	
	/**
	 * Filled with a key for every category in the constructor and never re-keyed afterwards; the
	 * lists inside are changed only while holding the instance lock.
	 */
	private Map<SyncAdapterCategory, List<SyncAdapter>> mAdaptersByCategory = new HashMap<SyncAdapterCategory, List<SyncAdapter>>();

	/**
	 * Initialize a new {@code SyncAdapterProviderImpl}
	 */
	@Inject
	public SyncAdapterProviderImpl() {
		SyncAdapterCategory[] categories = SyncAdapterCategory.values();
		for (int i = 0; i < categories.length; i++) {
			mAdaptersByCategory.put(categories[i], new ArrayList<SyncAdapter>());
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see norrolio.common.services.sync.SyncAdapterProvider#registerSyncAdapter(norrolio.common.services.sync.SyncAdapter, norrolio.common.services.sync.SyncAdapterProvider.SyncAdapterCategory[])
	 */
	@Override
	public void registerSyncAdapter(SyncAdapter adapter, SyncAdapterCategory... categories) {
		if (Ln.isDebugEnabled()) {
			L.d("SyncAdapterProviderImpl: Attempting to register sync adapter: %s to categories: %s", adapter == null ? null : adapter.getClass().getName(), StringUtils.join(Arrays.asList(categories), ", "));
		}
		// A null adapter is ignored after logging. Registering an adapter that is already in a
		// category's list leaves that list unchanged, so each list holds an adapter at most once.
		if (adapter != null) {
			synchronized (this) {
				for (SyncAdapterCategory category : categories) {
					List<SyncAdapter> adapters = mAdaptersByCategory.get(category);
					if (!adapters.contains(adapter)) {
						adapters.add(adapter);
					}
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see norrolio.common.services.sync.SyncAdapterProvider#getAdapters(norrolio.common.services.sync.SyncAdapterProvider.SyncAdapterCategory[])
	 */
	@Override
	public Collection<SyncAdapter> getAdapters(SyncAdapterCategory... categories) {
		synchronized (this) {
			List<SyncAdapter> adapters = new ArrayList<SyncAdapter>();
			for (SyncAdapterCategory category : categories) {
				// Merges in request order and drops repeats: with A registered under UserDataUp
				// and Social and both categories requested, the result is [A], not [A, A].
				for (SyncAdapter adapter : mAdaptersByCategory.get(category)) {
					if (!adapters.contains(adapter)) {
						adapters.add(adapter);
					}
				}
			}
			// The wrapper is over a fresh list, so later registrations don't change what the
			// caller holds, and the caller can't change the registry through it.
			return Collections.unmodifiableList(adapters);
		}
	}

	@Override
	public void clearAllSyncAdapters() {
		synchronized (this) {
			Collection<List<SyncAdapter>> lists = mAdaptersByCategory.values();
			for (List<SyncAdapter> list : lists) {
				list.clear();
			}
		}
	}

	@Override
	public void unregisterSyncAdpater(SyncAdapter adapter, SyncAdapterCategory... categories) {
		synchronized (this) {
			for (SyncAdapterCategory category : categories) {
				// Since registration prevents duplicates, one remove takes the adapter out of that
				// category entirely; success is false when it wasn't registered there.
				boolean success = mAdaptersByCategory.get(category).remove(adapter);
				if (L.isEnabled()) {
					L.d("SyncAdapterProviderImpl:  Unreigstering adapter: %s from category: %s success=%b", adapter, category, success);
				}
			}
		}
		
	}
}
