/*
 * Client-side front end to SyncIntentService. It starts that service with intents for an immediate
 * sync or for scheduling periodic syncs, and cancels the scheduled alarm. Blocked adapter
 * categories are stored as a comma-joined string in a file preference that both the write and read
 * methods share. The constructor registers a receiver for the service's lifecycle broadcasts,
 * limited to this app's package, which copies the listener list under its lock and dispatches each
 * event to every listener in turn.
 */
package norrolio.common.services.sync.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import norrolio.common.logger.AndroidRemoteLogger;
import norrolio.common.services.sync.SyncAdapterProvider;
import norrolio.common.services.sync.SyncAdapterProvider.SyncAdapterCategory;
import norrolio.common.services.sync.SyncListener;
import norrolio.common.services.sync.SyncService;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.FilePref;
import norrolio.common.utils.Inject;
import norrolio.common.utils.L;
import norrolio.gameconsole.common.StringUtils;

public class SyncServiceImpl implements SyncService {
	protected Context mContext;
	/**
	 * Guarded by its own monitor. The receiver iterates a copy, so a listener may add or remove
	 * listeners during a callback without a ConcurrentModificationException.
	 */
	protected List<SyncListener> mListeners = new ArrayList<SyncListener>();
	
	@Inject
	public SyncServiceImpl(Context aContext) {
		super();

		mContext = aContext;
		L.d("Registering SyncServiceBroadcastReceiver");
		// Matches the seven lifecycle actions, and only for intents whose data is a package URI
		// naming this app.
		IntentFilter syncIntentService = new IntentFilter();
		syncIntentService.addCategory(Intent.CATEGORY_DEFAULT);
		syncIntentService.addAction("norrolio.common.components.sync.impl.SyncIntentService.SYNC_STARTED");
		syncIntentService.addAction("norrolio.common.components.sync.impl.SyncIntentService.SYNC_SUCCESS");
		syncIntentService.addAction("norrolio.common.components.sync.impl.SyncIntentService.SYNC_FAILURE");
		syncIntentService.addAction("norrolio.common.components.sync.impl.SyncIntentService.SYNC_TIMEOUT_ACTION");
		syncIntentService.addAction("norrolio.common.components.sync.impl.SyncIntentService.ADAPTER_STARTED");
		syncIntentService.addAction("norrolio.common.components.sync.impl.SyncIntentService.ADAPTER_SUCCESS");
		syncIntentService.addAction("norrolio.common.components.sync.impl.SyncIntentService.ADAPTER_FAILURE");
		syncIntentService.addDataScheme("package");
		syncIntentService.addDataAuthority(aContext.getPackageName(), null);

		// From Android 13 (TIRAMISU) on, the export flag is passed explicitly;
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(new SyncServiceBroadcastReceiver(), syncIntentService, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(new SyncServiceBroadcastReceiver(), syncIntentService);
		}
	}
	
	/* (non-Javadoc)
	 * @see norrolio.common.services.sync.SyncService#addListener(norrolio.common.services.sync.SyncListener)
	 */
	@Override
	public void addListener(SyncListener listener) {
		synchronized (mListeners) {
			mListeners.add(listener);
		}
	}
	
	/* (non-Javadoc)
	 * @see norrolio.common.services.sync.SyncService#removeListener(norrolio.common.services.sync.SyncListener)
	 */
	@Override
	public void removeListener(SyncListener listener) {
		synchronized (mListeners) {
			mListeners.remove(listener);
		}
	}
	
	/* (non-Javadoc)
	 * @see norrolio.common.services.sync.SyncService#allowSyncOf(norrolio.common.services.sync.SyncAdapterProvider.SyncAdapterCategory[])
	 */
	@Override
	public void allowSyncOf(SyncAdapterCategory... categoriesToAllow) {
		// Stores the complement of the arguments: every category not listed becomes blocked. For
		// example, allowSyncOf(Catalog, Social) stores the other five names joined with commas,
		// and a call with no arguments blocks all seven.
		List<SyncAdapterCategory> categoriesToBlock = new ArrayList<SyncAdapterCategory>();
		categoriesToBlock.addAll(Arrays.asList(SyncAdapterCategory.values()));
		categoriesToBlock.removeAll(Arrays.asList(categoriesToAllow));
		
		String joined = StringUtils.join(categoriesToBlock, ",");

		if (L.isEnabled()) {
			String allowed = StringUtils.join(Arrays.asList(categoriesToAllow), ",");
			L.d("Updating sync of categories :: blocked: %s, allowed: %s", joined, allowed);
		}
		
		FilePref pref = new FilePref(mContext, "norrolio.SyncIntentService.prefs");
		// commit writes synchronously, so a getBlockedCategories call right after sees the new
		// value; both use the same file and key.
		pref.edit().putString("blocked.adapters", joined).commit();
	}
	
	/* (non-Javadoc)
	 * @see norrolio.common.services.sync.SyncService#disallowSyncOf(norrolio.common.services.sync.SyncAdapterProvider.SyncAdapterCategory[])
	 */
	@Override
	public void disallowSyncOf(SyncAdapterCategory... categoriesToDisallow) {
		// Converts the request to an allow list and reuses allowSyncOf, so the result replaces any
		// earlier blocking rather than adding to it: disallowSyncOf(Social) leaves only Social
		// blocked.
		List<SyncAdapterCategory> categoriesToAllow = new ArrayList<SyncAdapterCategory>();
		categoriesToAllow.addAll(Arrays.asList(SyncAdapterCategory.values()));
		categoriesToAllow.removeAll(Arrays.asList(categoriesToDisallow));
		
		SyncAdapterCategory[] allowArr = new SyncAdapterCategory[categoriesToAllow.size()];
		allowArr = categoriesToAllow.toArray(allowArr);
		allowSyncOf(allowArr);
	}
	
	/* (non-Javadoc)
	 * @see norrolio.common.services.sync.SyncService#getBlockedCategories()
	 */
	@Override
	public List<SyncAdapterCategory> getBlockedCategories() {
		// A missing key yields null, which parses to an empty list, meaning no category is
		// blocked.
		String blockedCategoriesStr = new FilePref(mContext, "norrolio.SyncIntentService.prefs").getString("blocked.adapters", null);

		return parseAdapterCategories(blockedCategoriesStr);
	}
	
	/* (non-Javadoc)
	 * @see norrolio.common.services.sync.SyncService#parseAdapterCategories(java.lang.String)
	 */
	@Override
	public final List<SyncAdapterCategory> parseAdapterCategories(String blockedCategoriesStr) {
		List<SyncAdapterCategory> blocked;
		if (blockedCategoriesStr == null || blockedCategoriesStr.length() == 0) {
			blocked = new ArrayList<SyncAdapterCategory>();
		} else {
			// Each piece must exactly match an enum constant name, or valueOf throws
			// IllegalArgumentException; "Catalog, Social" fails on the leading space. Repeated
			// names are kept as repeats.
			String[] split = blockedCategoriesStr.split(",");
			blocked = new ArrayList<SyncAdapterCategory>(split.length);
			for (String s : split) {
				blocked.add(SyncAdapterCategory.valueOf(SyncAdapterCategory.class, s));
			}
		}
		return blocked;
	}
	
	/* (non-Javadoc)
	 * @see norrolio.common.services.sync.SyncService#syncNow(int, boolean, long)
	 */
	@Override
	public void syncNow(int syncId, boolean forceSync, long timeoutMillis) {
		// The request always names every category; blocked categories are not removed from it
		// here.
		String adapters = StringUtils.join(Arrays.asList(SyncAdapterProvider.SyncAdapterCategory.values()), ",");
		
		if (L.isEnabled()) {
			L.d("Sync. requested (timeout: %d, id: %d, forceSync: %b, adapters: %s)", timeoutMillis, syncId, forceSync, adapters);
		}

		// Values must be String, Integer, Long or Boolean, the only types startServiceWithAction
		// copies; timeoutMillis boxes to Long and syncId to Integer.
		Map<String, Object> extras = new HashMap<String, Object>();
		extras.put("norrolio.common.services.sync.impl.SyncIntentService.KEY_SYNC_ADAPTER_CATEGORY", adapters);
		extras.put("norrolio.common.services.sync.impl.SyncIntentService.KEY_SYNC_TIMEOUT", timeoutMillis);
		extras.put("sync_id", syncId);
		// The force flag is added only when true; when false the extra is simply absent.
		if (forceSync) {
			extras.put("norrolio.common.services.sync.impl.SyncIntentService.KEY_FORCE_SYNC", true);
		}
		startServiceWithAction("android.intent.action.SYNC", extras);
	}

	/*
	 * (non-Javadoc)
	 * @see norrolio.common.services.sync.SyncService#schedulePeriodicSync()
	 */
	@Override
	public void schedulePeriodicSync() {
		// No extras, so startServiceWithAction gets null and sends only the action.
		startServiceWithAction("norrolio.common.services.sync.impl.SyncIntentService.SCHEDULE_PERIODIC_SYNC_ACTION", null);
	}

	/*
	 * (non-Javadoc)
	 * @see norrolio.common.services.sync.SyncService#cancelSync()
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void cancelSync() {
		AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
	    Intent intent = new Intent();
		intent.setClass(mContext, SyncIntentService.class);
		intent.setAction("android.intent.action.SYNC");
	    // This rebuilds an intent equal to the scheduled one (same class and action, request code
	    // 0 and flags) so AlarmManager can match and cancel it. Changing any of these would leave
	    // the alarm in place.
	    PendingIntent pending = PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	    am.cancel(pending);
	}

	private class SyncServiceBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The adapter class name is expected only on per-adapter events; on whole-sync events
			// it is null.
			String adapterName = intent.getStringExtra("adapter.class");
			// A broadcast without an int sync_id extra is reported as AUTOMATIC_SYNC_ID (-1).
			int syncId = intent.getIntExtra("sync_id", AUTOMATIC_SYNC_ID);
			
			// Stays null when the extra is missing or the class can't be loaded, and the adapter
			// callbacks then receive null.
			Class<?> syncAdapter = null;
			if (adapterName != null) {
				try {
					syncAdapter = Class.forName(adapterName);
					L.d("SyncServiceBroadcastReceiver got class extra: "+syncAdapter);
				} catch (ClassNotFoundException e) {
					L.e(e, "SyncServiceBroadcastReceiver failed in finding class name: %s", adapterName);
				}
				L.d("%s Triggered broadcast: %s", AndroidUtils.getShortenedPackageName(adapterName), AndroidUtils.getShortenedPackageName(action));
			} else {
				L.d("SyncIntentService Triggered broadcast: %s", AndroidUtils.getShortenedPackageName(action));
			}
			
			try {
				// Callbacks run on this copy outside the lock, so a slow listener doesn't block
				// addListener or removeListener.
				List<SyncListener> listeners = new ArrayList<SyncListener>();
				synchronized (mListeners) {
					listeners.addAll(mListeners);
				}
				
				// Each action matches at most one branch; an action without a branch reaches no
				// listener.
				for (SyncListener listener : listeners) {
					if ("norrolio.common.components.sync.impl.SyncIntentService.SYNC_STARTED".equals(action)) {
						reportToLog("Dispatching: onSyncStarted(%d)", syncId);
						listener.onSyncStarted(syncId);
					} else if ("norrolio.common.components.sync.impl.SyncIntentService.SYNC_SUCCESS".equals(action)) {
						reportToLog("Dispatching: onSyncSuccess(%d)", syncId);
						listener.onSyncSuccess(syncId);
					} else if ("norrolio.common.components.sync.impl.SyncIntentService.SYNC_FAILURE".equals(action)) {
						reportToLog("SyncServiceBroadcastReceiver Dispatching: onSyncFailure(%d)", syncId);
						listener.onSyncFailure(syncId);
					} else if ("norrolio.common.components.sync.impl.SyncIntentService.SYNC_TIMEOUT_ACTION".equals(action)) {
						reportToLog("SyncServiceBroadcastReceiver Dispatching: onSyncTimeout(%d)", syncId);
						listener.onSyncTimeout(syncId);
					} else if ("norrolio.common.components.sync.impl.SyncIntentService.ADAPTER_STARTED".equals(action)) {
						reportToLog("Dispatching: onAdapterStart(%d, %s)", syncId, (syncAdapter == null ? "(null)" : syncAdapter.getName()));
						listener.onAdapterStart(syncId, syncAdapter);
					} else if ("norrolio.common.components.sync.impl.SyncIntentService.ADAPTER_SUCCESS".equals(action)) {
						reportToLog("Dispatching: onAdapterSuccess(%d, %s)", syncId, (syncAdapter == null ? "(null)" : syncAdapter.getName()));
						listener.onAdapterSuccess(syncId, syncAdapter);
					} else if ("norrolio.common.components.sync.impl.SyncIntentService.ADAPTER_FAILURE".equals(action)) {
						reportToLog("Dispatching: onAdapterFailure(%d, %s)", syncId, (syncAdapter == null ? "(null)" : syncAdapter.getName()));
						listener.onAdapterFailure(syncId, syncAdapter);
					}
				}
			} catch (Exception e) {
                // An exception from one listener stops dispatch to the remaining listeners for
                // this broadcast. It is formatted with class, message and stack frames, sent to
                // the remote logger at INFO, and also logged locally.
                StringBuilder sbException = new StringBuilder();
                sbException.append("Exception: ").append(e.getClass().toString());
                sbException.append("\nMessage: ").append(e.getMessage()).append("\n");
                StackTraceElement[] els = e.getStackTrace();
                for (StackTraceElement el : els) {
                    sbException.append(el.toString()).append("\n");
                }
                AndroidRemoteLogger.getInstance().log(Log.INFO, "SyncServiceBroadcastReceiver", sbException.toString(), false);
				L.e(e, "Exception in SyncServiceBroadcastReceiver");
			}
		}
		
		private void reportToLog(String msg, Object... args) {
			// Both format calls use the US locale, so numbers in these messages don't depend on
			// the device locale.
			L.d(AndroidUtils.usFormat("SyncServiceBroadcastReceiver %s", AndroidUtils.usFormat(msg, args)));
		}
	}

	/**
	 * Copies each map entry into a typed extra keyed by the same string, so the service reads them
	 * with matching typed getters. A value of any other type throws IllegalArgumentException, and
	 * a null value fails on getClass with a NullPointerException before any intent is sent.
	 */
	protected void startServiceWithAction(String action, Map<String, Object> extras) {
	    Intent intent = new Intent();
		intent.setClass(mContext, SyncIntentService.class);
		intent.setAction(action);
		// A null map, as from schedulePeriodicSync, sends the action alone.
		if (extras != null) {
			Set<Map.Entry<String,Object>> s = extras.entrySet();
			Iterator<Map.Entry<String, Object>> iter = s.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Object> e = iter.next();
				if (e.getValue() instanceof String) {
					intent.putExtra(e.getKey(), (String) e.getValue());
				} else if (e.getValue() instanceof Integer) {
					intent.putExtra(e.getKey(), ((Integer) e.getValue()).intValue());
				} else if (e.getValue() instanceof Long) {
					intent.putExtra(e.getKey(), ((Long) e.getValue()).longValue());
				} else if (e.getValue() instanceof Boolean) {
					intent.putExtra(e.getKey(), ((Boolean) e.getValue()).booleanValue());
				} else {
					throw new IllegalArgumentException("Unknown extra type: "+e.getValue().getClass().getName());
				}
			}
		}
	    mContext.startService(intent);
    }
}
