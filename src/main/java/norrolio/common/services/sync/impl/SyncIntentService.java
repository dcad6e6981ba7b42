package norrolio.common.services.sync.impl;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import norrolio.common.MonitoredWakeLock;
import norrolio.common.DalrodexSdk;
import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.logger.AndroidRemoteLogger;
import norrolio.common.services.sync.ILockSyncProvider;
import norrolio.common.services.sync.SyncAdapter;
import norrolio.common.services.sync.SyncAdapterProvider;
import norrolio.common.services.sync.SyncAdapterProvider.SyncAdapterCategory;
import norrolio.common.services.sync.SyncService;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Countdown;
import norrolio.common.utils.FilePref;
import norrolio.common.utils.L;
import norrolio.common.utils.MoDi;
import norrolio.gameconsole.common.StringUtils;

/**
 * A background synchronization service that runs the registered sync adapters by category and reschedules itself to be run later.
 * 
 * The routine is divided into these steps:
 * 
 *   1. Wait until the notifications subsystem is initialized
 *   2. Unless running stand-alone or while the game is running, disallow the UserDataUp category
 *   3. Acquire the sync lock; if it cannot be acquired, the service will reschedule itself to retry later
 *   4. Skip blocked categories, and (unless forced) categories that were attempted less than mMinMinutesBetweenSyncs ago
 *   5. For each adapter of the remaining categories, sync it (adapters for active users only are skipped if the user is inactive)
 *   6. If a sync adapter indicates a failure, the service will reschedule itself to retry later with exponentially increasing timeouts between retries
 *   7. Otherwise, set an alarm to run the service again after the periodic sync interval plus a randomized offset
 *   
 */
public class SyncIntentService extends IntentService {	
	public static final String ADAPTER_CLASS_EXTRA_KEY = "adapter.class";
	public static final String ADAPTER_FAILURE_ACTION = "norrolio.common.components.sync.impl.SyncIntentService.ADAPTER_FAILURE";
	public static final String ADAPTER_STARTED_ACTION = "norrolio.common.components.sync.impl.SyncIntentService.ADAPTER_STARTED";
	public static final String ADAPTER_SUCCESS_ACTION = "norrolio.common.components.sync.impl.SyncIntentService.ADAPTER_SUCCESS";
	protected static final String FIRST_SYNC_TIME_WHEN_LUANCH_TIME_NOT_CONFIGURED = "launchTime.not.configured";
	private static final String IS_FIRST_SCHEDULE_PREF = "norrolio.common.services.sync.impl.SyncIntentService.IS_FIRST_SCHEDULE_PREF";
	
	public static final String KEY_FORCE_SYNC = "norrolio.common.services.sync.impl.SyncIntentService.KEY_FORCE_SYNC";
	public static final String KEY_IS_RETRY = "norrolio.common.services.sync.impl.SyncIntentService.is.retry";
	public static final String KEY_SYNC_ADAPTER_CATEGORY = "norrolio.common.services.sync.impl.SyncIntentService.KEY_SYNC_ADAPTER_CATEGORY";
	public static final String KEY_SYNC_TIMEOUT = "norrolio.common.services.sync.impl.SyncIntentService.KEY_SYNC_TIMEOUT";
	protected static final String LAST_ATTEMPT_TIMESTAMP = "attempt.timestamp";

	protected static final String LAST_SYNC_SCHEDULE_TIME = "last.schedule.time";
	protected static final String LAST_SYNC_TIMESTAMP = "timestamp";
	private static final int MAX_INITIAL_SCHEDULE_DELAY_SECONDS = 60;

	private static final String PREF_TIMELY_SYNC_COUNTER = "timely.sync.counter";
	public static final String SCHEDULE_PERIODIC_SYNC_ACTION = "norrolio.common.services.sync.impl.SyncIntentService.SCHEDULE_PERIODIC_SYNC_ACTION";
	
	/** The name of the shared preferences file */
	protected static final String SHARED_PREFERENCES = "norrolio.SyncIntentService.prefs";
	protected static final String SYNC_BLOCKED = "blocked.adapters";
	public final static String SYNC_CATEGORY_SEPARATOR = ",";
	public static final String SYNC_FAILURE_ACTION = "norrolio.common.components.sync.impl.SyncIntentService.SYNC_FAILURE";
	
	/** The name of the key that holds the failure count */
	protected static final String SYNC_FAILURE_COUNT = "failure";
	public static final String SYNC_ID = "sync_id";
	public static final String SYNC_STARTED_ACTION = "norrolio.common.components.sync.impl.SyncIntentService.SYNC_STARTED";
	private static final String SYNC_STATS_PREF_NAME = "norrolio.common.services.sync.impl.SyncIntentService.sync.stats";
	public final static String SYNC_SUCCESS_ACTION = "norrolio.common.components.sync.impl.SyncIntentService.SYNC_SUCCESS";
	public static final String SYNC_TIMEOUT_ACTION = "norrolio.common.components.sync.impl.SyncIntentService.SYNC_TIMEOUT_ACTION";
	
	/** The name used to prefix this service log messages. */
	protected static final String TAG = "LorlaTroSync";
	
	protected SyncAdapterProvider mAdapterProvider;
	protected Configurator mConfigurator;
	/** Provides the lock that is held while the sync adapters run */
	protected ILockSyncProvider mSyncLockProvider;
	/** Factor at which fail wait time grows after a failed sync */
	protected float mFailureRecedeFactor;

	/** Number of minutes to schedule the first retry in after a sync adapter error */
	protected int mInitialFailureDelayMin;

	/** Max number of minutes since the last game launch for which adapters for active users only are still synced */
	protected long mMaxMinutesFromLastLaunch;

	/** Max number of minutes to wait before retrying after a failed sync */
	protected int mMaxFailureDelayMin;

	/** Max amount of seconds to randomly delay the start of sync service */
	protected int mMaxRandomDelaySec;

	/** Minimum amount of minutes before a sync category is attempted again */
	protected int mMinMinutesBetweenSyncs;

	/** Min amount of seconds to randomly delay the start of sync service */
	protected int mMinRandomDelaySec;
	/** The number of minutes between periodic syncs */
	protected int mPeriodicSyncMinutes;

	protected boolean mConfigured = false;
	
	private int mInitialScheduleDelaySeconds;
	private final int LOCK_ACQUIRE_TIMEOUT_SECS = 10;
	private SyncService mSyncService = null;

	public interface Configurator {
		void configure(SyncIntentService $this);

		void setConfiguration(int initialFailureDelay, float failureRecedeFactor, int maxFailureDelayMin, int minRandomDelay, int maxRandomDelay,
		        int minSyncInterval, int periodicSyncMinutes, long maxMinutesFromLastLaunch, int initialScheduleSeconds);
	}

	/**
	 * Counstruct a sync service.
	 */
	public SyncIntentService() {
		super(TAG);
	}

	public void configure(int initialFailureDelayMin, float failureRecedeFactor, int maxFailureDelay, int minRandomDelaySec, int maxRandomDelaySec, int minMinutesBetweenSyncs, int periodicSyncMinutes, long maxMinutesFromLastLaunch,
			int initialScheduleDelaySeconds) {

		mInitialFailureDelayMin = initialFailureDelayMin;
		mFailureRecedeFactor = failureRecedeFactor;
		mMaxFailureDelayMin = maxFailureDelay;
		mMinRandomDelaySec = minRandomDelaySec;
		mMaxRandomDelaySec = maxRandomDelaySec;
		mMinMinutesBetweenSyncs = minMinutesBetweenSyncs;
		mPeriodicSyncMinutes = periodicSyncMinutes;
		mConfigured = true;
		mMaxMinutesFromLastLaunch = maxMinutesFromLastLaunch;
		// Math.max makes this never lower than MAX_INITIAL_SCHEDULE_DELAY_SECONDS, which is 60
		// seconds.
		mInitialScheduleDelaySeconds = Math.max(initialScheduleDelaySeconds, MAX_INITIAL_SCHEDULE_DELAY_SECONDS);
	}

	/*
     * (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
	@Override
	public void onCreate() {
		super.onCreate();

		MoDi injector = MoDi.getInjector(this);
		mSyncService = injector.getInstance(SyncService.class);
		mAdapterProvider = injector.getInstance(SyncAdapterProvider.class);
		mSyncLockProvider = injector.getInstance(ILockSyncProvider.class);
		mConfigurator = injector.getInstance(Configurator.class);
		
		if (mConfigurator != null) {
			mConfigurator.configure(this);
		}
		
		// An unconfigured service only logs. onHandleIntent then neither syncs nor reschedules.
		if (!mConfigured) {
			L.w("Settings were not set, cancelling sync.");
		}		
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		if (!mConfigured) {
			L.w("Settings were not set, will not sync.");
		} else {
			// This keeps the device awake for the whole routine. It is released in finally, so an
			// exception from the routine still frees it.
			MonitoredWakeLock wakeLock = new MonitoredWakeLock(this, TAG);
			wakeLock.acquire();
			try {
				internalHandleIntent(intent);
			} finally {
				wakeLock.release();				
			}
		}
	}

	/**
	 * This is the sync routine that runs the sync thread.
	 * 
	 * @param intent The intent that caused the routine to be run. The intent action indicates the specific sync action (i.e. scheduled sync, periodic sync, etc.)
	 */
	protected void internalHandleIntent(Intent intent) {
		if (intent == null) {
			L.d("Intent is null!!! cancelling sync!");
			return;
		}

		if (SCHEDULE_PERIODIC_SYNC_ACTION.equals(intent.getAction())) {
			// This only schedules the next periodic sync and runs no adapters.
			handleScheduleCommand(true);
		} else if (Intent.ACTION_SYNC.equals(intent.getAction())) {
			
			// This blocks for up to 60 seconds. A timeout or an interrupt is logged, and the sync
			// carries on anyway.
			waitUntilNotificationsSubsystemInitialized();
			
			String syncAdapterCategoriesList = intent.getStringExtra(KEY_SYNC_ADAPTER_CATEGORY); 			
			List<SyncAdapterCategory> syncCategories = mSyncService.parseAdapterCategories(syncAdapterCategoriesList);
			if (!DalrodexSdk.isStandalone(getApplicationContext()) && !DalrodexSdk.isGameRunning()) {
				if (L.isEnabled()) {
					L.d("Game is NOT running, allowing sync adapters...");
				}
				// This runs before the blocked categories are read on the next step.
				mSyncService.disallowSyncOf(SyncAdapterCategory.UserDataUp);				
			}
			
			List<SyncAdapterCategory> blockedCategories = mSyncService.getBlockedCategories();
			
			// -1 marks a timely or periodic sync, which is what handleScheduleCommand schedules.
			// -2 marks a user-triggered debug sync, and any other value marks a sync requested by
			// the app.
			int syncId = intent.getIntExtra(SYNC_ID, SyncService.AUTOMATIC_SYNC_ID);
			boolean isRetry = intent.getBooleanExtra(KEY_IS_RETRY, false);
			
			StringBuilder adaptersStatues;
			if (syncId ==  SyncService.AUTOMATIC_SYNC_ID) {
				//timely sync
				adaptersStatues = new StringBuilder("Sync/Timely/");
			} else {
				//forced by the app
				adaptersStatues = new StringBuilder("SyncVerbose/Forced/");
			}			
			
			boolean forceSync = intent.getBooleanExtra(KEY_FORCE_SYNC, false);
			// Without an extra, the timeout is Integer.MAX_VALUE ms, about 24.8 days, so in
			// practice there is no limit.
			long timeout = intent.getLongExtra(KEY_SYNC_TIMEOUT, Integer.MAX_VALUE);
			Countdown timeoutCountdown = new Countdown(timeout);
			if (L.isEnabled()) {
				String syncString = "[autogenerated]";
				if (syncId == SyncService.AUTOMATIC_SYNC_ID) {
					syncString = "[auto - periodic]";
				} else if (syncId == SyncService.DEBUG_SYNC_ID) {
					syncString = "[debug - user triggered]";
				}
				L.d("Sync id: %d %s, timeout: %dms", syncId, syncString, timeout);
			}
			// The time is taken before the adapters run, so the stored last-sync time is the start
			// of this run and not its end.
			long syncTime = nowTimestamp();

			broadcastSyncStart(syncId);

			// Without a lock provider the adapters run unlocked. With one, an interrupt while
			// waiting leaves success false, so the sync is retried later.
			boolean success = true;
			if(mSyncLockProvider != null) {
				success = false;
				try {
					success = mSyncLockProvider.getSyncLock().tryLock(LOCK_ACQUIRE_TIMEOUT_SECS, TimeUnit.SECONDS);
				} catch (InterruptedException e) {}
			}
			
			List <SyncAdapterCategory> failedCategories = new ArrayList<SyncAdapterCategory>();
			List <SyncAdapterCategory> succeededCategories = new ArrayList<SyncAdapterCategory>();
			
			{
				StringBuilder blockedCategoriesInitialReport = new StringBuilder();
				for(SyncAdapterCategory category : blockedCategories){
					blockedCategoriesInitialReport.append(category.toString());
					blockedCategoriesInitialReport.append(",");
				}
				GoogleAnalytics.reportDalrodexAnalyticsPageView(AndroidUtils.usFormat("SyncVerbose/StartSync/action=%s/isGameRunning=%b/syncLockAcquiredSuccess=%b/syncId=%d/blockedCategories=%s/isRetry=%b", intent.getAction(), DalrodexSdk.isGameRunning(), success, syncId, blockedCategoriesInitialReport, isRetry));
			}
			
			if(!success) {
				L.d("Lock held by someone else too long, or sync is blocked - will try again later");				
				success = false;
			} else {
				try {
					for (SyncAdapterCategory category : syncCategories) {
						L.d("*** Changing sync category to: " + category.toString() + " ***");
						if(blockedCategories.contains(category)){
							if (L.isEnabled()) {
								L.d("Skipping blocked category %s", category);
							}							
							Collection<SyncAdapter> adapters = mAdapterProvider.getAdapters(category);
							for(SyncAdapter adapter : adapters){
								String adapterName = adapter.getAdapterName();
								adaptersStatues.append(adapterName).append("=Blocked/");	
							}							
							continue;
						}					
	
						// These preferences hold the per-category timestamps and fail counts read
						// below and by retrySyncLater.
						FilePref prefs = new FilePref(this, SHARED_PREFERENCES);


						long lastSyncTime = prefs.getLong(getLastSyncTimeKey(category), 0);
						long lastAttemptTime = prefs.getLong(getLastSyncAttemptTimeKey(category), 0);
						L.d("Last successful category sync timestamp: %d (%s)", lastSyncTime, new Date(lastSyncTime).toString());
						L.d("Last category sync attempt timestamp: %d (%s)", lastAttemptTime, new Date(lastAttemptTime).toString());
	
						if (!forceSync) {
							// A category that was never attempted has a stored time of 0, so it
							// always passes this gate. This is int arithmetic on the minutes.
							if(System.currentTimeMillis() - lastAttemptTime < mMinMinutesBetweenSyncs * 60 * 1000){
								if (L.isEnabled()) {
									L.d("Not enough time between syncs - skipping category %s", category);
								}
								Collection<SyncAdapter> adapters = mAdapterProvider.getAdapters(category);
								for(SyncAdapter adapter : adapters){
									String adapterName = adapter.getAdapterName();
									adaptersStatues.append(adapterName).append("=NotEnoughTimeBetweenSyncs/");	
								}								
								continue;
							}
						} else {
							L.d("Sync forced");
						}
	
						boolean categorySuccess = true;
						Collection<SyncAdapter> adapters = mAdapterProvider.getAdapters(category);
						for (SyncAdapter adapter : adapters) {
							broadcastAdapterStart(syncId, adapter.getClass().getName());
							String adapterName = adapter.getAdapterName();
	
							// don't try to sync adapters that only runs when the user is in active state, if the user has not been active for a while
							if (adapter.isForActiveUsersOnly()) {
								if (L.isEnabled()) {
									L.d("Syncing: %s", adapterName);
								}
								long lastGameLaunchTime = DalrodexSdk.getLastDalrodexSDKLaunched();
								boolean islastGameLaunchTimeConfigured = true;
								// A launch time of 0 means no launch is known. The first sync seen
								// in that state is stored once, and inactivity is measured from
								// it.
								if (lastGameLaunchTime == 0) {
									islastGameLaunchTimeConfigured = false;									
									long firstSyncTimeWhenLuanchNotConfigured = prefs.getLong(FIRST_SYNC_TIME_WHEN_LUANCH_TIME_NOT_CONFIGURED, 0);
									if (firstSyncTimeWhenLuanchNotConfigured == 0) {
										prefs.edit().putLong(FIRST_SYNC_TIME_WHEN_LUANCH_TIME_NOT_CONFIGURED, System.currentTimeMillis()).commit();
										firstSyncTimeWhenLuanchNotConfigured = System.currentTimeMillis();
									}
									lastGameLaunchTime = firstSyncTimeWhenLuanchNotConfigured;
								}
	
								if (L.isEnabled()) {
									L.d("sync Current Time %d LastGameLaunchTime %d MaxMinutesFromLastLaunch %d IslastGameLaunchTimeConfigured %b", System.currentTimeMillis(), lastGameLaunchTime, mMaxMinutesFromLastLaunch, islastGameLaunchTimeConfigured);
								}
	
								// The 1000L keeps the product in long arithmetic for large minute
								// values.
								if (System.currentTimeMillis() - lastGameLaunchTime > mMaxMinutesFromLastLaunch * 60 * 1000L) {
									if (L.isEnabled()) {
										L.d("The user is inactive, aborting sync: %s", adapterName);
									}
									adaptersStatues.append(adapterName).append("=UserInactive/");
									continue;
								}
							}
	
							// An adapter skipped because the shared countdown has expired counts
							// as a failure, so the whole sync is retried later.
							boolean adapterSuccess = false;
							if (!timeoutCountdown.expired()) {
								try {
									// Every adapter receives the same countdown, so time used by
									// earlier adapters shortens the budget for later ones.
									adapterSuccess = adapter.sync(timeoutCountdown);
								} catch (Exception ex) {
									L.e(ex, "Error in adapter %s", adapter.getClass().getName());
								}
							} else {
								L.d("Timeout expired - skipping adapter %s...", adapterName);
								adapterSuccess = false;
							}
							
							// A single failing adapter in any category fails the whole run.
							success = success && adapterSuccess;
							categorySuccess = categorySuccess && adapterSuccess;
							
							adaptersStatues.append(adapterName);
							if(adapterSuccess){
								adaptersStatues.append("=Success/");	
							} else {
								adaptersStatues.append("=Failure/");
							}
							
							if (!adapterSuccess) {
								broadcastAdapterFailure(syncId, adapter.getClass().getName());
							}
							else {
								broadcastAdapterSuccess(syncId, adapter.getClass().getName());
							}
							
							if (L.isEnabled()) {
								L.d("*** Done syncing: %s, adapterSuccess = %b", adapterName, adapterSuccess);
							}
						}
	
						// The attempt time is recorded whether or not the category succeeded, so
						// the minimum interval gate also applies after failures.
						prefs.edit().putLong(getLastSyncAttemptTimeKey(category), System.currentTimeMillis()).commit();
						if (categorySuccess) {
							// this category was successfully synced - remember when we did it
							L.d("Sync completed successfully, resetting failure count and updating last sync timestamp to: %d (%s)", syncTime, new Date(syncTime).toString());
							// Only a fully successful category advances its last-sync time and
							// clears its fail count.
							prefs.edit().putLong(getLastSyncTimeKey(category), syncTime).putInt(getSyncFailureCountKey(category), 0).commit();
							succeededCategories.add(category);
						} else{
							failedCategories.add(category);
						}
					}				
				}catch(Exception e){
					AndroidRemoteLogger.getInstance().log(4, TAG, "*** Got an exception while iterating through syncAdapters: " + AndroidUtils.exceptionToString(e), true);
				}finally{
					// This is only reached after the lock was acquired, because the loop only runs
					// when tryLock succeeded.
					if(mSyncLockProvider!=null) mSyncLockProvider.getSyncLock().unlock();			
				}
			}
			
			adaptersStatues.append("conn=").append(AndroidUtils.getConnectionType(getApplicationContext()));
			if (syncId ==  SyncService.AUTOMATIC_SYNC_ID) {
				// The counter starts at 1 and counts only timely syncs, that is, those with syncId
				// -1.
				FilePref prefs = new FilePref(getApplicationContext(), SYNC_STATS_PREF_NAME); 
				int timelySyncCounter = prefs.getInt(PREF_TIMELY_SYNC_COUNTER, 1);
				adaptersStatues.append("/count=").append(timelySyncCounter);
				prefs.edit().putInt(PREF_TIMELY_SYNC_COUNTER, timelySyncCounter + 1).commit();
			}
			adaptersStatues.append("/isRetry=").append(isRetry);
			
			GoogleAnalytics.reportDalrodexAnalyticsPageView(adaptersStatues.toString());
			if (success) {
				broadcastSyncSuccess(syncId);
				// After a success the next run is a periodic sync, which replaces any pending
				// retry alarm.
				handleScheduleCommand(false); // schedule a periodic sync
			} else {				
				// Every category is retried and has its fail count raised, not only the categories
				// that failed. A lock failure also ends up here.
				retrySyncLater(syncId, Arrays.asList(SyncAdapterCategory.values()));
				// A timeout and an ordinary failure are told apart only by whether the shared
				// countdown expired.
				if (timeoutCountdown.expired()) {
					broadcastSyncTimeout(syncId);
				} else {
					broadcastSyncFailure(syncId);
				}
			}
		} else {
			L.d("Unknown action: %s, skipping...", intent.getAction());
		}
	}

	private void waitUntilNotificationsSubsystemInitialized() {
		if (DalrodexSdk.sNotificationsSyncInitExecutor != null) {
			try {
				if (!DalrodexSdk.sNotificationsSyncInitExecutor.awaitTermination(60, TimeUnit.SECONDS)) {
					AndroidRemoteLogger.getInstance().log(2, TAG, "***NotifyTimeout expired when waiting for executor", true);
				}
			} catch (InterruptedException e) {
				AndroidRemoteLogger.getInstance().log(4, TAG, "***NotifyException occured when waiting for executor", true);
			}
		}
	}

	/**
	 * Schedule the next periodic sync, unless one is already scheduled for a later time.
	 * 
	 * @param isFromAction - true if triggered by the schedule action,
	 * false if triggered after a sync has finished
	 */
	private void handleScheduleCommand(boolean isFromAction) {
		FilePref prefs = new FilePref(this, SHARED_PREFERENCES);
		long lastScheduleTime = prefs.getLong(LAST_SYNC_SCHEDULE_TIME, 0);

		boolean isFirstTime = false;
		// A new time is only computed once the stored schedule time has passed. Otherwise the
		// pending time is kept, and the alarm is set again for that same moment.
		if (System.currentTimeMillis() > lastScheduleTime) {
			// This is int arithmetic, so 60000 * minutes stays within int only up to about 35791
			// minutes.
			int delay = mPeriodicSyncMinutes * 60 * 1000;
			// The flag defaults to true, so the very first schedule uses the short initial delay,
			// and every later one uses the periodic interval.
			if (prefs.getBoolean(IS_FIRST_SCHEDULE_PREF, true)) {
				delay = mInitialScheduleDelaySeconds * 1000;
				prefs.edit().putBoolean(IS_FIRST_SCHEDULE_PREF, false).commit();
				isFirstTime = true;
			}
			// Example: 60 periodic minutes and a 30-second random offset give now + 3,600,000 +
			// 30,000 ms.
			lastScheduleTime = System.currentTimeMillis() + delay + randomizeTimeOffestSeconds() * 1000;
		}
		// The time is written back even when it was unchanged, and the alarm below always uses
		// this stored value.
		prefs.edit().putLong(LAST_SYNC_SCHEDULE_TIME, lastScheduleTime).commit();
		if (L.isEnabled()) {
			L.d("Scheduling next periodic sync at " + new Date(lastScheduleTime).toLocaleString() + " due to "
					+ (isFromAction ? "Automatic trigger" : "Finished sync") + " first time? " + isFirstTime);
		}
		rescheduleSync(lastScheduleTime, -1, Arrays.asList(SyncAdapterCategory.values()), null);
	}

	/**
	 * Get the preference key that contains the time a specific adapter category was last successfully synced. 
	 */
	protected static final String getLastSyncTimeKey(SyncAdapterCategory category) {
		return LAST_SYNC_TIMESTAMP + ":" + category.toString();
	}
	
	/**
	 * Get the preference key that contains the time a specific adapter category was last attempted to be synced (failure or success). 
	 */
	protected static final String getLastSyncAttemptTimeKey(SyncAdapterCategory category) {
		return LAST_ATTEMPT_TIMESTAMP + ":" + category.toString();
	}
	/**
	 * Get the preference key that contains the number of failed attempts to sync a specific adapter category. 
	 */
	protected static final String getSyncFailureCountKey(SyncAdapterCategory category) {
		return SYNC_FAILURE_COUNT + ":" + category.toString();
	}
	
	/**
	 * Broadcast an intent to indicate that the sync has started.
	 */
	protected void broadcastSyncStart(int syncId) {
		broadcastIntent(SYNC_STARTED_ACTION, syncId);
	}
	
	/**
	 * Broadcast an intent to indicate that the sync has succeeded.	 
	 */
	protected void broadcastSyncSuccess(int syncId) {
		broadcastIntent(SYNC_SUCCESS_ACTION, syncId);
	}
	
	/**
	 * Broadcast an intent to indicate that the sync has failed.	 
	 */
	protected void broadcastSyncFailure(int syncId) {
		broadcastIntent(SYNC_FAILURE_ACTION, syncId);
	}	
	
	/**
	 * Broadcast an intent to indicate that the sync has timed out.	 
	 */
	protected void broadcastSyncTimeout(int syncId) {
		broadcastIntent(SYNC_TIMEOUT_ACTION, syncId);
	}	
	
	
	/**
	 * Broadcast an intent to indicate that a specific specific adapter has started its work
	 */
	protected void broadcastAdapterStart(int syncId, String adapterClassName) {
		broadcastIntent(ADAPTER_STARTED_ACTION, syncId, adapterClassName);
	}

	/**
	 * Broadcast an intent to indicate that a specific specific adapter has completed its work successfully
	 */
	protected void broadcastAdapterSuccess(int syncId, String adapterClassName) {
		broadcastIntent(ADAPTER_SUCCESS_ACTION, syncId, adapterClassName);
	}

	/**
	 * Broadcast an intent to indicate that a specific specific adapter has failed
	 */
	protected void broadcastAdapterFailure(int syncId, String adapterClassName) {
		broadcastIntent(ADAPTER_FAILURE_ACTION, syncId, adapterClassName);
	}

	/**
	 * Broadcast a sync event, so that any clients that are listening to them will know when a sync was executed.
	 */
	protected void broadcastIntent(String action, int syncId) {
		broadcastIntent(action, syncId, null); 
	}

	/**
	 * Broadcast a sync event, so that any clients that are listening to them will know when a sync was executed.
	 */
	protected void broadcastIntent(String action, int syncId, String adapterClass) {
		Intent broadcast = new Intent(action);
		broadcast.addCategory(Intent.CATEGORY_DEFAULT);
		broadcast.putExtra(SYNC_ID, syncId);
		if (adapterClass != null) {
			broadcast.putExtra(ADAPTER_CLASS_EXTRA_KEY, adapterClass);
		}
		
		// Set the data to the current app's package name, so receivers can tell which app sent the broadcast
		broadcast.setData(Uri.parse("package://" + getPackageName()));
		sendBroadcast(broadcast);
	}
	
	/**
	 * Re-schedule a sync to happen as soon as reasonable. 
	 * This method increases the retry counter of the given categories, and waits an exponential
	 * amount of time (limited by mMaxFailureDelayMin), growing by the factor mFailureRecedeFactor.
	 */
	protected void retrySyncLater(int syncId, List<SyncAdapterCategory> categories) {
		long waitSeconds = -1;
		FilePref prefs = new FilePref(this, SHARED_PREFERENCES);

		for (SyncAdapterCategory category : categories) {
			int failCount = prefs.getInt(getSyncFailureCountKey(category), 0);

			// Caps the exponent so that the initial delay (in seconds) times factor^failCount
			// stays below Long.MAX_VALUE. For example, with 1 minute and a factor of 2 this is
			// about log2(Long.MAX_VALUE / 60), roughly 57. A factor of 1 or less makes the
			// logarithm zero or negative, and the cap stops meaning anything.
			int MAX_FAILS = (int) (Math.log(Long.MAX_VALUE / (mInitialFailureDelayMin * 60.0)) / Math.log(mFailureRecedeFactor));

			// The wait grows geometrically with the stored fail count. For example, 5 initial
			// minutes, factor 2 and failCount 3 give 5 * 8 = 40 minutes, which is 2400 seconds.
			long categoryWaitSeconds = 60 * (long) (mInitialFailureDelayMin * Math.pow(mFailureRecedeFactor, Math.min(failCount, MAX_FAILS)));
			// The maximum delay is applied after the growth, so long streaks of failures settle at
			// mMaxFailureDelayMin minutes.
			categoryWaitSeconds = Math.min(categoryWaitSeconds, mMaxFailureDelayMin * 60);
			// The fail count goes up on every retry, even once the delay is capped. It only goes
			// back to zero when its category syncs successfully.
			prefs.edit().putInt(getSyncFailureCountKey(category), failCount + 1).commit();
			// All categories share one alarm, so the longest wait among them wins. Starting from
			// -1 means an empty category list leaves waitSeconds negative.
			waitSeconds = Math.max(waitSeconds, categoryWaitSeconds);
		}

		// With no categories, or a computed wait of zero, no retry alarm is set at all.
		if (waitSeconds > 0) {
			// add a random offset to the wait time
			waitSeconds += randomizeTimeOffestSeconds();
			if (L.isEnabled()) {
				L.d("Scheduling a retry in %d seconds.", waitSeconds);
			}

			Bundle extras = new Bundle();
			extras.putBoolean(KEY_IS_RETRY, true);
			rescheduleSync(System.currentTimeMillis() + 1000 * waitSeconds, syncId, categories, extras);
		}
	}

	/**
	 * Sets an alarm to re-sync at a specified time.
	 */
	protected void rescheduleSync(long when, int syncId, List<SyncAdapterCategory> category, Bundle extras) {
		AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// RTC is wall-clock time, so the alarm does not wake a sleeping device. It fires when the
		// device next wakes.
		manager.set(AlarmManager.RTC, when, getSyncPendingIntent(this, syncId, category, extras));
	}

	/**
	 * Return a random number of seconds to offset the sync time with, such that syncs aren't perfectly periodic.
	 */
	private long randomizeTimeOffestSeconds() {
		// Random.nextInt needs a positive bound, so mMaxRandomDelaySec must be greater than
		// mMinRandomDelaySec. The result lies in [min, max) seconds.
		return mMinRandomDelaySec + new Random().nextInt(mMaxRandomDelaySec - mMinRandomDelaySec);
	}

	/**
	 * The categories travel as one joined string, which internalHandleIntent parses back with the
	 * service.
	 */
	private static final PendingIntent getSyncPendingIntent(Context context, int syncId, List<SyncAdapterCategory> categories, Bundle extras) {
		Intent intent = new Intent();
		intent.setClass(context, SyncIntentService.class);
		intent.setAction(Intent.ACTION_SYNC);
		if(extras != null)
			intent.putExtras(extras);
		intent.putExtra(KEY_SYNC_ADAPTER_CATEGORY, StringUtils.join(categories, SYNC_CATEGORY_SEPARATOR));
		intent.putExtra(SYNC_ID, syncId);
		// Every schedule uses request code 0 and the same component and action, so it maps to the
		// same PendingIntent. FLAG_UPDATE_CURRENT swaps in the new extras, and AlarmManager.set
		// with an equal PendingIntent replaces the earlier alarm. A retry therefore overrides a
		// pending periodic sync, and the reverse is also true.
		return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	protected long nowTimestamp() {
		return new Date().getTime();
	}

}
