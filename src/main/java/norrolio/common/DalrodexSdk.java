/*
 * Wires a game into the Dalrodex services through static state that is shared by every path in the
 * class. The host first calls onApplicationStart on the lifecycle listener. That call stores the
 * Application, resolves services through the MoDi injector, registers sync adapters and
 * bootstrappers, and prepares the migration task. init must come after it: on its own thread it
 * bootstraps, migrates data from the older service, sets up awards and billing, then downloads
 * user data and waits for the outcome through an Exchanger. Syncs are gated by category on the
 * shared SyncService, and requestUserSync blocks or unblocks categories around each sync. The
 * game's pause and exit hooks trigger further syncs, and the PushWoosh helpers persist tags and
 * report them as analytics page views.
 */
package norrolio.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.arellomobile.android.push.PushManager;
import com.arellomobile.android.push.exception.PushWooshException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Exchanger;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import mobpartner.ad.sdk.MobPartnerSDK;

import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.billing.AmazonStoreBilling;
import norrolio.common.billing.GooglePlayBilling;
import norrolio.common.logger.AndroidRemoteLogger;
import norrolio.common.logger.SSLAcceptAllLogSyncUploader;
import norrolio.common.logger.faults.LoggedExceptionHandler;
import norrolio.common.mvc.INavigationManager;
import norrolio.common.mvc.IObservable;
import norrolio.common.mvc.IObserver;
import norrolio.common.services.account.IAccountService;
import norrolio.common.services.catalog.ICatalogService;
import norrolio.common.services.notifications.GameNotificationsManager;
import norrolio.common.services.notifications.PushWooshRegistrationService;
import norrolio.common.services.promotions.PromotionsService;
import norrolio.common.services.sync.SyncAdapter;
import norrolio.common.services.sync.SyncAdapterProvider;
import norrolio.common.services.sync.SyncAdapterProvider.SyncAdapterCategory;
import norrolio.common.services.sync.SyncListener;
import norrolio.common.services.sync.SyncService;
import norrolio.common.services.sync.impl.SyncIntentService;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.AndroidUtils.PackageOrigin;
import norrolio.common.utils.CollectionUtils;
import norrolio.common.utils.FilePref;
import norrolio.common.utils.HttpUtils;
import norrolio.common.utils.L;
import norrolio.common.utils.Ln;
import norrolio.common.utils.MoDi;
import norrolio.common.utils.StrictModeDisabler;
import norrolio.gameconsole.activities.GameDialogActivity;
import norrolio.gameconsole.activities.GamePageActivity;
import norrolio.gameconsole.bootstrap.MailslotCreationBootstrapper;
import norrolio.gameconsole.common.IPackageStateReceiverObservable;
import norrolio.gameconsole.common.IResourceHelper;
import norrolio.gameconsole.common.PackageStateEventArgs;
import norrolio.gameconsole.common.StringUtils;
import norrolio.gameconsole.controllers.CatalogController;
import norrolio.gameconsole.core.models.Mission;
import norrolio.gameconsole.core.models.messages.BadgeUnlockedMessage;
import norrolio.gameconsole.core.models.messages.LevelUpMessage;
import norrolio.gameconsole.core.models.messages.MissionCompletedMessage;
import norrolio.gameconsole.core.models.messages.MissionUpdatedMessage;
import norrolio.gameconsole.core.models.messages.NewMissionMessage;
import norrolio.gameconsole.core.repositories.IMissionRepository;
import norrolio.gameconsole.services.BootstrapService;
import norrolio.gameconsole.services.IAnalyticsManager;
import norrolio.gameconsole.services.IAppManager;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.services.IGameSocialService;
import norrolio.gameconsole.services.IWelcomeNotificationManager;
import norrolio.gameconsole.services.NoServiceInstalledException;
import norrolio.gameconsole.services.SocialService2;
import norrolio.gameconsole.services.SocialServiceFactory;
import norrolio.gameconsole.services.impl.WelcomeNotificationManager;
import norrolio.gameconsole.sync.CatalogSyncAdapter;
import norrolio.gameconsole.sync.MissionsSyncAdapter;
import norrolio.gameconsole.sync.RemotelyControlledVarsSyncAdapter;
import norrolio.gameconsole.sync.UserDataDownSyncAdapter;
import norrolio.gameconsole.sync.UserDataUpSyncAdapter;
import norrolio.gameconsole.views.OverlayManager;
import norrolio.gameconsole.views.impl.Catalog;
import norrolio.gameconsole.views.impl.MissionWallDrawerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is static, so one process holds one SDK configuration. Most getters return null
 * until onApplicationStart has filled the fields.
 */
public class DalrodexSdk {
	/**
	 * isStandalone compares against this package name. The migration task also reads this
	 * package's version code to decide whether old data is imported.
	 */
	public static final String DALRODEX_STANDALONE_PACKAGE_NAME = "dalrodex.norrolio.gameconsole.com";
	public static final String LAUNCH_EVENT_GAME_LAUNCHER = "launchEvent_gameFromLauncher";
	public static final String LAUNCH_EVENT_OVERLAY = "launchEvent_overlay";
	public static final String LAUNCH_EVENT_DRAWER = "launchEvent_drawer";
	public static final String LAUNCH_EVENT_EXIT_GAME = "launchEvent_exitGame";
	public static final String LAUNCH_EVENT_GOTO_MENU_MORE_GAMES = "launchEvent_gotoMenuMoreGames";
	public static final String LAUNCH_EVENT_MORE_GAMES = "launchEvent_moreGames";
	public static final String LAUNCH_EVENT_MISSION_PAGE = "launchEvent_gameMissionPage";
	public static final String LAUNCH_EVENT_GAME_NOTIFICATION = "launchEvent_gameNotification";
	public static final String GAME_LAUNCH_SOURCE_EXTRA = "game.launch.source";
	public static final String GENERAL_PREFS_NAME = "momins.game";
	public static final String INSTALLATION_PREFS_NAME = "installation";
	public static final int MAX_ALLOWED_AWARD_VALUE = 745000;

	/**
	 * Not final: onApplicationStart copies Settings.initDelaySeconds into it, so reads before that
	 * call see 0.
	 */
	public static int DEFAULT_SYNC_INIT_TIMEOUT_SECONDS;

	public static final String BUNDLED_PACKAGE_NAME_KEY = "norrolio.gameconsole.services.SocialServiceFactory.BUNDLED_PACKAGE_NAME_KEY";
	public static final String BUNDLED_LAUNCH_EVENT_KEY = "norrolio.gameconsole.services.SocialServiceFactory.LAUNCH_EVENT_KEY";
	public static final String EXTERNAL_DIRECTORY = ".norrolio_dalrodex";

	private static final String PREF_SHOULD_UPDATE_USER_DATA = "DalrodexSDK.ShouldUpdateUserData";
	private static final String PREF_SOCIAL_PROFILE = "social.profile";
	private static final String PREF_SOCIAL_PROFILE_DATA = "social.profile.data";

	/**
	 * Names of shared cloud variables. A stored value of exactly 1.0f marks that migration stage
	 * as done, and importOldUserData both reads and writes them.
	 */
	protected static final String CLOUD_VAR_BASIC_DATA_MIGRATED = "##BasicDataMigrated##";
	protected static final String CLOUD_VAR_ALL_DATA_MIGRATED = "##AllDataMigrated##";

	/**
	 * Highest version code of the standalone package whose data is still migrated. For example,
	 * version code 37 migrates and 38 does not.
	 */
	private static final int MAX_OLD_PS_VERSION_CODE = 37;

	/**
	 * Separate preference file holding the version seen on the previous start, which lets
	 * checkIfUpdated detect an update on the next start.
	 */
	private static final String VERSION_INFO_PREF_NAME = "norrolio.common.DalrodexSdk.version.info";
	private static final String VERSION_INFO_PREF_KEY_MAJOR = "version.major";
	private static final String VERSION_INFO_PREF_KEY_MINOR = "version.minor";
	private static final String VERSION_INFO_PREF_KEY_BUILD = "version.build";
	private static final String VERSION_INFO_PREF_KEY_VERSION_CODE = "version.version.code";

	private static final String PREF_LAST_TIME_SDK_LAUNCHED = "DalrodexSDK.LastTimeSDKLaunched";

	/**
	 * Set through setFullSyncPerformed. The full migration stage in importOldUserData runs only
	 * once this flag is true.
	 */
	private static final String KEY_FULL_SYNC_PERFORMED = "FullSyncPerformed";

	private static IGameSocialService mSocialService;
	private static IAccountService mAccountService;
	private static ICatalogService mCatalogService;
	private static GameNotificationsManager mNotificationsManager;

	/**
	 * Created only when a notifications download URI is configured. It runs one delayed task and
	 * then shuts itself down.
	 */
	public static ScheduledExecutorService sNotificationsSyncInitExecutor;

	public static boolean mGameRunning = false;

	private static String sBillingPublicKey;

	private static GooglePlayBilling sGooglePlayBilling;

	private static AmazonStoreBilling sAmazonStoreBilling;
	
	/**
	 * Set by the game while an interstitial is shown, so the next onGamePause skips its upload
	 * sync. onGamePause clears it again after every pause.
	 */
	private static boolean isInterstitialBeingDisplayed = false;

	public static boolean isInterstitialBeingDisplayed() {
		return isInterstitialBeingDisplayed;
	}

	public static void setInterstitialBeingDisplayed(boolean isInterstitialBeingDisplayed) {
		DalrodexSdk.isInterstitialBeingDisplayed = isInterstitialBeingDisplayed;
	}
	
	/**
	 * Opens a new FilePref over the general preference file on each call. Because it reads sApp,
	 * it only works after onApplicationStart.
	 */
	public static FilePref getAppPref() {
		return new FilePref(sApp, GENERAL_PREFS_NAME);
	}

	/**
	 * Commits to the general preference file through sApp, where getFullSyncPerformed reads it
	 * back during migration.
	 */
	public static void setFullSyncPerformed(Context context, boolean status) {
		getAppPref().edit().putBoolean(KEY_FULL_SYNC_PERFORMED, status)
				.commit();
	}

	private static boolean getFullSyncPerformed() {
		return getAppPref().getBoolean(KEY_FULL_SYNC_PERFORMED, false);
	}

	/**
	 * The action is read only in initRemoteLogger, so it reaches the crash handler only if set
	 * before onApplicationStart with remote logging enabled.
	 */
	public static void setOnCrashAction(Runnable action) {
		sOnCrashAction = action;
	}

	/**
	 * Returns the handler that was the default before initRemoteLogger replaced it, or null if
	 * remote logging never started.
	 */
	public static Thread.UncaughtExceptionHandler getDefaultExceptionHandler() {
		return sDefaultExceptionHandler;
	}

	public static final IAccountService getAccountService() {
		return mAccountService;
	}

	public static final ICatalogService getCatalogService() {
		return mCatalogService;
	}
	
	public static String getServerUri() {
		return sUserLoginServerUri;
	}

	public static final SyncService getSyncService() {
		return sSyncService;
	}

	public static final LifecycleListener getLifecycleListener() {
		return myLifecycleListener;
	}

	/**
	 * Blocks every sync category while migration runs, and clears the record of a pending init
	 * sync. If init's sync step runs during the lock, it sets mTriedToSync and mSyncTimeout again.
	 */
	private static void lockSync() {

		mTriedToSync = false;
		mSyncTimeout = 0;
		sSyncService.allowSyncOf(); // allow no syncs
	}

	/**
	 * Ends the lock by allowing the UserDataDown category. If init asked for a sync while locked,
	 * a sync with id 0 and the remembered timeout is started now.
	 */
	private static void unlockSync() {
		sSyncService.allowSyncOf(SyncAdapterCategory.UserDataDown);
		if (mTriedToSync) {
			sSyncService.syncNow(0, true, mSyncTimeout);
		}
	}

	/**
	 * Copies data from the older social service into the current awards and mission stores in two
	 * stages, each guarded by a cloud flag so it runs once. The basic stage copies coins and XP;
	 * the full stage runs after a full sync. Both stages then replay unlocked badges as completed
	 * missions. Sync stays locked from here until the connection callback finishes, the service
	 * disconnects, or the factory fails at once.
	 */
	private static void importOldUserData(final Application app,
			final String badgesFilename) {
		/* find all badges + points and add them to PS2 */
		lockSync();

		final SocialService2 socialService2 = new SocialService2(app);

		MoDi injector = MoDi.getInjector(app);

		final IAwardsManager awardsManager = injector
				.getInstance(IAwardsManager.class);
		final IAppManager appManager = injector.getInstance(IAppManager.class);
		final IResourceHelper resourceHelper = injector
				.getInstance(IResourceHelper.class);
		final IMissionRepository missionRepository = injector
				.getInstance(IMissionRepository.class);

		// Only picks the analytics label. It turns false when the full stage runs, so a call that
		// performs both stages reports Full.
		final AtomicBoolean isDoingBasicMigration = new AtomicBoolean(true);

		// The connection callback may arrive after this call returns. A false return means no
		// callback will release the lock, so the check below does it.
		final boolean isSuccessful = SocialServiceFactory.getSocialService(app,
				new SocialServiceFactory.IConnectionCallback() {
					@Override
					public void onServiceDisconnected() {
						// A dropped connection also releases the migration lock, so syncs resume.
						unlockSync();
					}

					@Override
					public void onServiceConnected(IGameSocialService service) {

						// Stored in the static field, so the calls below and later code use this
						// connected service.
						mSocialService = service;

						boolean shouldMigrateBadges = false;
						try {
							boolean basicMigration = false;
							try {
								// Only the exact value 1.0f counts as migrated. Any other value,
								// or a NoServiceInstalledException, leaves the stage marked as not
								// done.
								basicMigration = socialService2
										.getSharedCloudVariable(CLOUD_VAR_BASIC_DATA_MIGRATED) == 1.0f ? true
										: false;
								if (Ln.isDebugEnabled()) {
									Ln.d("Performed basic migration ? %b",
											basicMigration);
								}
							} catch (NoServiceInstalledException e) {
								// nothing to do
							}

							boolean fullMigration = false;
							try {
								fullMigration = socialService2
										.getSharedCloudVariable(CLOUD_VAR_ALL_DATA_MIGRATED) == 1.0f ? true
										: false;
								if (Ln.isDebugEnabled()) {
									Ln.d("Performed full migration ? %b",
											fullMigration);
								}
							} catch (NoServiceInstalledException e) {
								// nothing to do
							}

							// Basic stage: moves the old coin balance into the dalrodex_coins
							// currency and the old XP into the awards manager, then sets the basic
							// cloud flag.
							if (!basicMigration) {
								if (Ln.isDebugEnabled()) {
									Ln.d("Doing basic migration");
								}
								shouldMigrateBadges = true;

								int oldCoins = mSocialService
										.queryCoinBalance();
								awardsManager.setCoinBalance(
										"dalrodex_coins", oldCoins);

								int oldXp = socialService2.getPlayerXp();
								awardsManager.setExperiencePoints(oldXp);

								HashMap<String, Float> cloudVars = new HashMap<String, Float>();
								cloudVars.put(CLOUD_VAR_BASIC_DATA_MIGRATED,
										1.0f);
								socialService2.setAllCloudVariables(cloudVars,
										true);

							}

							// Full stage: needs the local full-sync flag set and the full cloud
							// flag unset. It marks itself done before the badges are processed.
							if (!fullMigration && getFullSyncPerformed()) {
								if (Ln.isDebugEnabled()) {
									Ln.d("Doing full migration");
								}
								shouldMigrateBadges = true;

								HashMap<String, Float> cloudVars = new HashMap<String, Float>();
								cloudVars.put(CLOUD_VAR_ALL_DATA_MIGRATED,
										new Float(1.0f));
								socialService2.setAllCloudVariables(cloudVars,
										true);
								isDoingBasicMigration.set(false);
							}

							// The asset is a JSON object keyed by package name, each value an
							// array of badge names. Every badge unlocked in the old service
							// completes the matching mission and queues it on the
							// UserDataDownSyncAdapter.
							if (shouldMigrateBadges) {
								JSONObject object = loadPredefinedBadgeMapping(
										resourceHelper, badgesFilename);

								Iterator<String> iter = object.keys();
								while (iter.hasNext()) {

									String appName = iter.next();
									JSONArray badges = object
											.getJSONArray(appName);
									norrolio.gameconsole.core.models.Application gameApp;
									// A package that fails to load from the local repository is
									// logged and skipped. The remaining packages still run.
									try {
										gameApp = appManager
												.getLocalRepository()
												.getByPackage(appName);
									} catch (IOException e1) {
										Ln.e(e1,
												"Data Migration: Cannot load app %s from repository",
												appName);
										continue;
									}

									// Packages absent from the local repository are skipped, so
									// their badges are not migrated in this run.
									if (gameApp == null) {
										if (Ln.isDebugEnabled()) {
											Ln.d("Migration - App %s not found in local repository - can't continue",
													appName);
										}
										continue;
									}

									// Points the old service at this package before
									// isBadgeUnlocked is queried for its badges.
									mSocialService.setGameUID(appName);

									if (Ln.isDebugEnabled()) {
										Ln.d("Migration - number of badges to unlock: %d",
												badges.length());
									}

									UserDataDownSyncAdapter userDataDownSyncAdapter = injector
											.getInstance(UserDataDownSyncAdapter.class);

									for (int i = 0; i < badges.length(); i++) {
										String badgeName = badges.getString(i);
										boolean isUnlocked = mSocialService
												.isBadgeUnlocked(badgeName);

										if (Ln.isDebugEnabled()) {
											Ln.d("Migration - badge %s unlock state in PS1: %b",
													badgeName, isUnlocked);
										}
										if (isUnlocked) {
											Mission missionToComplete = awardsManager
													.getMission(gameApp,
															badgeName);
											// A badge whose mission is not currently available
											// stays as it is and is only logged.
											if (missionToComplete != null) {
												missionToComplete
														.setCompleted(true);
												missionRepository
														.update(missionToComplete);
												userDataDownSyncAdapter
														.addCompletedMission(missionToComplete);
												if (Ln.isDebugEnabled()) {
													Ln.d("Migration - badge %s is now unlocked in PS2",
															badgeName);
												}
											} else {
												if (Ln.isDebugEnabled()) {
													Ln.d("Migration - badge %s is NOT unlocked in PS2 because it's mission is not available at the moment.",
															badgeName);
												}
											}
										}
									}
								}
								// Reports Migration/Basic/Success or Migration/Full/Success,
								// depending on isDoingBasicMigration.
								GoogleAnalytics
										.reportDalrodexAnalyticsPageView("Migration/"
												+ (isDoingBasicMigration
														.get() ? "Basic"
														: "Full") + "/Success");
							}
						} catch (Exception exc) {
							// Any exception in either stage, including JSON and repository errors,
							// reports the matching Failure label and still reaches unlockSync
							// below.
							GoogleAnalytics
									.reportDalrodexAnalyticsPageView("Migration/"
											+ (isDoingBasicMigration.get() ? "Basic"
													: "Full") + "/Failure");
							Ln.e(exc, "Migration error");
						}
						// Reached after both success and failure, so the lock from lockSync ends
						// when the callback ends.
						unlockSync();
					}
				});

		// The factory could not start a connection, so no callback will come and the lock is
		// released here.
		if (!isSuccessful) {
			unlockSync();
		}
	}

	/**
	 * Reads the named asset through the resource helper and parses it. A missing file returns
	 * null; malformed content throws JSONException to the caller.
	 */
	private static JSONObject loadPredefinedBadgeMapping(
			IResourceHelper resourceHelper, String filename)
			throws JSONException {
		JSONObject object = null;

		try {
			String content = resourceHelper.readAsset(filename);
			object = new JSONObject(content);
		} catch (FileNotFoundException e) {
			// just ignore, Migration is just not needed
		}

		return object;
	}

	/**
	 * result for Dalrodex init, currently this is the status of Sync result
	 */
	public enum DalrodexInitResult {
		/**
		 * Constants are declared from worst to best. init keeps whichever of its two results has
		 * the smaller ordinal.
		 */
		INTERRUPTED, // Background sync process got interrupted
		FAILURE, // Server failure occurred while syncing
		TIMEOUT, // timeout was reached when syncing, this means Dalrodex will initialize without sync-ed data
		SUCCESS
		// Everything is good
	}

	/**
	 * Inits all Dalrodex features, including the following:
	 * 
	 * 1. Start Bootstrap 2. Init awards and billing 3. Sync user data down
	 * 
	 * 
	 * @param app
	 *            Application to use inside init process
	 * @param millisInit
	 *            Time to wait for init before moving on to dashboard anyway
	 * @param categoriesToUnblockAfterSync
	 *            categories to unblock after sync
	 * @return Future representing the results of initialization of Dalrodex,
	 *         this can be used to listen on Dalrodex init time out logic and
	 *         various init status events.
	 */
	public static Future<DalrodexInitResult> init(final Application app,
			int millisInit,
			final List<SyncAdapterCategory> categoriesToUnblockAfterSync)
			throws IllegalStateException {
		// The injector is captured for the background task, which resolves BootstrapService
		// through it.
		final MoDi injector = MoDi.getInjector(app);
		// Stamped before the background work starts. Because checkIfUpdated treats a stored 0 as a
		// first launch, onApplicationStart must run before this stamp for that check to work.
		setLastDalrodexSDKLaunched();

		// One dedicated thread runs the whole init. The shutdown below lets that thread exit after
		// this single task, while the returned Future stays usable.
		ExecutorService service = Executors.newSingleThreadExecutor();
		Future<DalrodexInitResult> initResult = service
				.submit(new Callable<DalrodexInitResult>() {
					@Override
					public DalrodexInitResult call() throws Exception {
						Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

						// Bootstrap waits with no practical limit. A failed bootstrap yields
						// FAILURE, yet awards, billing and sync still run.
						final DalrodexInitResult bootstrapResult = bootstrap(Integer.MAX_VALUE) ?
								DalrodexInitResult.SUCCESS : DalrodexInitResult.FAILURE;
						MoDi.getInjector(app).getInstance(IAwardsManager.class).init();
						// Initialize the Google Play billing interface
						if (sBillingPublicKey != null
							&& AndroidUtils.getPackageOrigin(sApp, sApp.getPackageName()).getOrigin() ==
							   PackageOrigin.Origin.Google)
						{
							// Runs only for a Google-origin package that has a billing key.
							// onApplicationStart created sGooglePlayBilling under the same
							// conditions.
							sGooglePlayBilling.init(sBillingPublicKey);
							sGooglePlayBilling.checkForUnconsumedItems();
						}

						// Example of the merge below: bootstrap FAILURE (ordinal 1) and sync
						// TIMEOUT (ordinal 2) give a compareTo result above 0, so FAILURE is
						// returned. Two SUCCESS values return SUCCESS.
						final DalrodexInitResult syncResult = sync();
						// the worse of both results wins
						return syncResult.compareTo(bootstrapResult) >= 0 ?
								bootstrapResult : syncResult;
					}

					/**
					 * Activates bootstrap process if not bootstrapped yet,
					 * then runs the migration task
					 */
					private boolean bootstrap(long timeout) {
						// Runs the bootstrappers only when the service reports it has not
						// bootstrapped yet. The migration task runs on every init afterwards, but
						// not when bootstrap throws.
						boolean bootstrapSucceed = false;
						final BootstrapService bootstrapService = injector
								.getInstance(BootstrapService.class);

						if (!bootstrapService.isBootstrapped()) {
							try {
								if (Ln.isVerboseEnabled()) {
									Ln.v("Bootstrapping");
								}
								bootstrapService.bootstrap(timeout);
							} catch (IOException e) {
								Ln.e(e, "Bootstrap activate failed with exception");
								return bootstrapSucceed;
							}
						} else {
							if (Ln.isVerboseEnabled()) {
								Ln.v("Already bootstrapped");
							}
						}

						// sMigrationTask is assigned in onApplicationStart, so init depends on
						// that call having run first.
						sMigrationTask.run();
						bootstrapSucceed = true;
						return bootstrapSucceed;
					}

					// Starts a download sync, then waits up to mSyncTimeout milliseconds on the
					// Exchanger for one of the three callbacks to hand over its result.
					private DalrodexInitResult sync() {
						// Two-party handoff: the waiting thread offers null and receives the
						// callback's value. Each callback blocks in exchange until another thread
						// takes its value.
						final Exchanger<DalrodexInitResult> exchanger = new Exchanger<DalrodexInitResult>();
						DalrodexInitResult result = DalrodexInitResult.SUCCESS;
						Runnable onSuccess = new Runnable() {
							@Override
							public void run() {
								GoogleAnalytics
										.reportDalrodexAnalyticsPageView("Sync/Preroll/Success/conn="
												+ AndroidUtils
														.getConnectionType(sApp
																.getApplicationContext()));
								try {
									exchanger
											.exchange(DalrodexInitResult.SUCCESS);
								} catch (InterruptedException e) {
									if (Ln.isDebugEnabled()) {
										Ln.d(e, "Interrupted!");
									}
								}
							}
						};

						Runnable onFailure = new Runnable() {
							@Override
							public void run() {
								GoogleAnalytics
										.reportDalrodexAnalyticsPageView("Sync/Preroll/Failure/conn="
												+ AndroidUtils
														.getConnectionType(sApp
																.getApplicationContext()));
								try {
									exchanger
											.exchange(DalrodexInitResult.FAILURE);
								} catch (InterruptedException e) {
									if (Ln.isDebugEnabled()) {
										Ln.d(e, "Interrupted!");
									}
								}
							}
						};

						Runnable onTimeOut = new Runnable() {
							@Override
							public void run() {
								GoogleAnalytics
										.reportDalrodexAnalyticsPageView("Sync/Preroll/Timeout/conn="
												+ AndroidUtils
														.getConnectionType(sApp
																.getApplicationContext()));
								try {
									exchanger
											.exchange(DalrodexInitResult.TIMEOUT);
								} catch (InterruptedException e) {
									if (Ln.isDebugEnabled()) {
										Ln.d(e, "Interrupted!");
									}
								}
							}
						};

						if (Ln.isVerboseEnabled()) {
							Ln.v("Syncing user data from Dalrodex init...");
						}

						// Reset on each init, so isInitTimedOut reflects only the latest wait.
						sInitTimedOut.set(false);
						// Recorded so that unlockSync can replay this sync with the same timeout
						// if the migration lock is still held.
						mTriedToSync = true;
						mSyncTimeout = millisInit;

						// Download direction. After the sync ends, the caller's categories are
						// unblocked, if the blocked set is unchanged.
						requestUserSync(false, categoriesToUnblockAfterSync,
								onSuccess, onFailure, onTimeOut, millisInit);
						try {
							if (Ln.isDebugEnabled()) {
								Ln.d("Waiting for exchange...");
							}
							// With millisInit of 0, this wait ends at once with TIMEOUT unless a
							// callback is already waiting in exchange.
							result = exchanger.exchange(null, mSyncTimeout,
									TimeUnit.MILLISECONDS);
						} catch (InterruptedException e) {
							// An interrupted wait becomes INTERRUPTED; the sync itself keeps
							// running.
							result = DalrodexInitResult.INTERRUPTED;
						} catch (TimeoutException e) {
							result = DalrodexInitResult.TIMEOUT;
							// Exposed through isInitTimedOut, so callers can tell that init
							// continued without synced data.
							sInitTimedOut.set(true);
							// A late callback would otherwise block in exchange forever. This
							// helper thread takes the late value and only logs it.
							ExecutorService service = Executors
									.newSingleThreadExecutor();
							service.execute(new Runnable() {
								@Override
								public void run() {
									try {
										DalrodexInitResult resultAfterInit = exchanger
												.exchange(null);
										if (Ln.isDebugEnabled()) {
											Ln.d("Dalrodex sync has finished later, probably due to late catalog sync with result: %s",
													resultAfterInit);
										}
									} catch (InterruptedException e) {
										// Nothing to do here.
									}
								}
							});
						} finally {
							if (Ln.isDebugEnabled()) {
								Ln.d("Exchange completed with result: %s",
										result);
							}
						}
						return result;
					}
				});
		service.shutdown();
		return initResult;
	}

	private static Runnable sOnCrashAction;
	private static Thread.UncaughtExceptionHandler sDefaultExceptionHandler;
	private static Application sApp;
	private static SyncService sSyncService;
	private static IObserver<PackageStateEventArgs> mPackageStateChangedObserver;

	/**
	 * Builds the observer once and then returns the same instance. Only the appManager captured on
	 * the first call is used by it.
	 */
	private static IObserver<PackageStateEventArgs> getPackageStateChangedObserver(
			final Application applicationContext) {
		MoDi injector = MoDi.getInjector(applicationContext);
		final IAppManager appManager = injector
				.getInstance(IAppManager.class);
		final IAnalyticsManager instance = MoDi.getInjector(applicationContext).getInstance(IAnalyticsManager.class);
		if (mPackageStateChangedObserver == null) {
			mPackageStateChangedObserver = new IObserver<PackageStateEventArgs>() {

				@Override
				public void onChanged(
						IObservable<PackageStateEventArgs> sender,
						PackageStateEventArgs eventArgs) {
					// On a package state event, looks up the package in the local repository and
					// updates its stored state. Unknown packages, and repository read errors,
					// leave the state unchanged.
					norrolio.gameconsole.core.models.Application app = null;
					try {
						app = appManager.getLocalRepository()
								.getByPackage(eventArgs.getPackageName());
					} catch (IOException e) {
						Ln.e(e);
					}

					if (app != null) {
						try {
							if (Ln.isDebugEnabled()) {
								Ln.d("Updating app installed state of app %s",
										app.toString());
							}

							appManager.updateAppState(app);
						} catch (IOException e) {
							Ln.e(e, "Failed to update the app [%s] state after installation",
									app.toString());
						}
					}
				}
			};
		}
		return mPackageStateChangedObserver;
	}

	private static void initRemoteLogger(final Application app, final Settings settings) {
		// Saved before replacing, so getDefaultExceptionHandler can still hand out the previous
		// handler.
		sDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		final LoggedExceptionHandler loggedExceptionHandler = MoDi
				.getInjector(app).getInstance(LoggedExceptionHandler.class);
		// The crash action is attached only if it was set before this point.
		if (null != sOnCrashAction) {
			loggedExceptionHandler.setFinalizationAction(sOnCrashAction);
		}
		Thread.setDefaultUncaughtExceptionHandler(loggedExceptionHandler);

		AndroidRemoteLogger.setDebug(sDebug);
		// Activated with the size and time limits from Settings and an uploader bound to the
		// configured upload URL.
		final AndroidRemoteLogger remoteLogger = AndroidRemoteLogger
				.getInstance();
		remoteLogger
				.activate(
						app,
						settings.remoteLoggerCampaignId,
						settings.remoteLoggerCompilerVersion,
						settings.remoteLoggerDumpSizeThresholdBytes,
						settings.remoteLoggerDumpTimeThresholdMs,
						settings.remoteLoggerFileSizeLimitBytes,
						settings.remoteLoggerLogEntrySizeLimitBytes,
						settings.remoteLoggerPackageName,
						new SSLAcceptAllLogSyncUploader(app, settings.remoteLoggerUploadUrl));
	}

	/**
	 * Filled once in onApplicationStart and later appended to the notifications download URL.
	 */
	private static Map<String, String> sGameQueryParameters = new HashMap<String, String>();
	public static Map<String, String> getGameQueryParameters() {
		// Returns a copy, so callers cannot change the shared map.
		return new HashMap<String, String>(sGameQueryParameters);
	}
	/**
	 * Example: a version array starting 2, 5, 1 gives gv=2.5.1. cv is the remote logger compiler
	 * version, and gn is the shortened package name.
	 */
	private static void initGameQueryParameters(final Application context,
			final Settings settings) {
		final String QUERY_PARAMS_KEY_COMPILER_VERSION = "cv";
		final String QUERY_PARAMS_KEY_GAME_VERSION = "gv";
		final String QUERY_PARAMS_KEY_GAME_NAME = "gn";

		sGameQueryParameters.put(QUERY_PARAMS_KEY_COMPILER_VERSION,
				settings.remoteLoggerCompilerVersion);
		int[] version = AndroidUtils.getMyVersion(context);
		sGameQueryParameters.put(QUERY_PARAMS_KEY_GAME_VERSION, AndroidUtils
				.usFormat("%d.%d.%d", version[0], version[1], version[2]));
		sGameQueryParameters.put(QUERY_PARAMS_KEY_GAME_NAME,
				AndroidUtils.getShortenedPackageName(context.getPackageName()));
	}

	private static void initMailslot() {
		// Calls each message type's init. onApplicationStart runs this right after adding the
		// mailslot and sync bootstrappers.
		BadgeUnlockedMessage.init();
		LevelUpMessage.init();
		MissionCompletedMessage.init();
		MissionUpdatedMessage.init();
		NewMissionMessage.init();
	}

	/**
	 * Keep track of time when Dalrodex SDK is launched per each game
	 */
	public static void setLastDalrodexSDKLaunched() {
		// Stores wall-clock milliseconds. A value of 0 from getLastDalrodexSDKLaunched means this
		// has never run for the app.
		getAppPref().edit()
				.putLong(PREF_LAST_TIME_SDK_LAUNCHED,
						System.currentTimeMillis()).commit();
	}

	public static long getLastDalrodexSDKLaunched() {
		return getAppPref().getLong(PREF_LAST_TIME_SDK_LAUNCHED, 0);
	}

	/**
	 * Starts one user data sync in a single direction and reports how it ended through the given
	 * runnables, any of which may be null.
	 */
	public static void requestUserSync(
			final boolean isUserDataUp,
			final List<SyncAdapterCategory> adaptersToUnblockAfter,
			final Runnable onSuccess,
			final Runnable onFailure,
			final Runnable onTimeout,
			long timeoutMilliseconds) {

		// Allow only the requested user data sync direction
		if (isUserDataUp) {
			sSyncService
					.allowSyncOf(SyncAdapterCategory.UserDataUp);
		} else {
			sSyncService
					.allowSyncOf(SyncAdapterCategory.UserDataDown);
		}

		// Snapshot of the blocked categories, taken after allowing the sync direction. The
		// listener compares against it before unblocking anything.
		final List<SyncAdapterCategory> categoriesBlockedBeforeSync = sSyncService
				.getBlockedCategories();

		// Even from time we use it we cannot guarantee uniqueness (however
		// unlikely)
		int userDataSyncId = new Random(System.currentTimeMillis()).nextInt();
		// The listener ignores events for other sync ids. It removes itself on success, failure or
		// timeout, so each request fires at most one of its callbacks.
		sSyncService.addListener(new SyncListener() {

			// Example: blocked set unchanged per CollectionUtils.collectionsEqual, and
			// adaptersToUnblockAfter is [Notifications, Promotions], so both are allowed. If
			// another caller changed the blocked set meanwhile, nothing is unblocked.
			private void unblockAdapters() {
				// Unblock the requested categories only if the blocked
				// categories were not changed during sync
				if (CollectionUtils.collectionsEqual(
						sSyncService.getBlockedCategories(),
						categoriesBlockedBeforeSync)) {
					if (adaptersToUnblockAfter != null) {
						sSyncService.allowSyncOf(adaptersToUnblockAfter
								.toArray(new SyncAdapterCategory[adaptersToUnblockAfter
										.size()]));
					}
				} else {
					if (Ln.isDebugEnabled()) {
						Ln.d("UserDataSync won't unblock categories because blocked categories were changed during sync.");
					}
				}
			}

			@Override
			public void onSyncSuccess(int syncId) {
				if (syncId == userDataSyncId) {
					if (Ln.isDebugEnabled()) {
						Ln.d("onSyncSuccess");
					}
					sSyncService.removeListener(this);
					unblockAdapters();
					sSyncService.removeListener(this);
					// The caller's callback runs only after the categories are unblocked, on the
					// thread that delivers the event.
					if (onSuccess != null) {
						onSuccess.run();
					}
				}
			}

			@Override
			public void onSyncStarted(int syncId) {
				if (syncId == userDataSyncId) {
					if (Ln.isDebugEnabled()) {
						Ln.d("Started user data sync "
								+ (isUserDataUp ? " UP " : " DOWN ")
								+ " syncId = " + syncId);
					}
				}
			}

			@Override
			public void onSyncFailure(int syncId) {
				if (syncId == userDataSyncId) {
					if (Ln.isDebugEnabled()) {
						Ln.d("onSyncFailure");
					}
					sSyncService.removeListener(this);
					unblockAdapters();
					sSyncService.removeListener(this);
					if (onFailure != null) {
						onFailure.run();
					}
				}
			}

			@Override
			public void onSyncTimeout(int syncId) {
				if (syncId == userDataSyncId) {
					sSyncService.removeListener(this);
					unblockAdapters();
					sSyncService.removeListener(this);
					if (onTimeout != null) {
						onTimeout.run();
					}
				}
			}

			@Override
			public void onAdapterSuccess(int syncId,
					Class<?> adapterClass) {
				// do nothing
			}

			@Override
			public void onAdapterStart(int syncId,
					Class<?> adapterClass) {
				// do nothing
			}

			@Override
			public void onAdapterFailure(int syncId,
					Class<?> adapterClass) {
				// do nothing
			}

		});
		// request user data sync
		sSyncService.syncNow(userDataSyncId, true, timeoutMilliseconds);
	}

	/**
	 * returns true if current app is Standalone
	 * 
	 * @param context
	 *            (getApplicationContext is of choice)
	 * @return true if current app is Standalone
	 */
	public static boolean isStandalone(Context context) {
		return DALRODEX_STANDALONE_PACKAGE_NAME.equals(context
				.getPackageName());
	}

	/**
	 * Configure periodic sync
	 */
	public static void schedulePeriodicSync(Context context) {
		// initSync calls this after the back-off configuration has been passed to the
		// SyncIntentService configurator.
		MoDi.getInjector(context).getInstance(SyncService.class)
				.schedulePeriodicSync();
	}

	public static boolean isInitTimedOut() {
		return sInitTimedOut.get();
	}

	public static GameNotificationsManager getNotificationsManager() {
		return mNotificationsManager;
	}

	/**
	 * Checks if the bootstrap has completed
	 * 
	 * @return if the bootstrap has completed
	 */
	public static boolean isBootstrapped() {
		// False until onApplicationStart has assigned sBootstrapService.
		return (null != sBootstrapService && sBootstrapService.isBootstrapped());
	}

	private static BootstrapService sBootstrapService;

	private static final AtomicBoolean sInitTimedOut = new AtomicBoolean(
			false);

	private static boolean sDebug;

	/**
	 * Single listener instance, returned by getLifecycleListener and also fed by addSyncAdapter.
	 */
	private static SdkLifecycleListener myLifecycleListener = new SdkLifecycleListener();
	
	/**
	 * Cleared through enableOnPauseSync to skip the upload sync in onGamePause.
	 */
	private static boolean sEnableOnPauseSync = true;

	/**
	 * Set Debug flag
	 */
	public static void setDebug(boolean enable) {
		sDebug = enable;
	}

	/**
	 * current debug state
	 */
	public static boolean isDebug() {
		return sDebug;
	}

	/**
	 * Get the Google play billing object for the package
	 * 
	 * @return instance of {@link GooglePlayBilling}
	 */
	public static GooglePlayBilling getGooglePlayBilling() {
		return sGooglePlayBilling;
	}

	/**
	 * Get the Amazon billing object for the package
	 * 
	 * @return instance of {@link AmazonStoreBilling}
	 */
	public static AmazonStoreBilling getAmazonStoreBilling() {
		return sAmazonStoreBilling;
	}

	/**
	 * Attaches Dalrodex content view to your main Activity. This method should
	 * be invoked before setting any content to Activity view.
	 * 
	 * @param activity
	 *            Activity to attach Dalrodex content view to.
	 * @param contentViewLayoutResourceId
	 *            The ID of an XML layout resource to be inflated, contains your
	 *            game's content.
	 */
	private static void setContentView(Activity activity,
			int contentViewLayoutResourceId) {
		// Inflated without a parent; the View overload then attaches it inside the container.
		View contentView = activity.getLayoutInflater().inflate(
				contentViewLayoutResourceId, null);
		setContentView(activity, contentView);
	}

	/**
	 * Attaches Dalrodex content view to your main Activity. This method should
	 * be invoked before setting any content to Activity view.
	 * 
	 * @param activity
	 *            Activity to attach Dalrodex content view to.
	 * @param contentViewLayout
	 *            A View, contains your game content.
	 */
	private static void setContentView(Activity activity,
			View contentViewLayout) {
		ViewGroup mainContentView = (ViewGroup) activity.findViewById(android.R.id.content);

		// Precondition: nothing is set on the activity yet, otherwise IllegalStateException is
		// thrown.
		if (mainContentView.getChildCount() > 0) {
			throw new IllegalStateException(
					"Your activity has already called setContentView()!");
		}

		// The container layout is found by name at run time. Its root becomes the first child of
		// android.R.id.content and receives the game view.
		activity.setContentView(AndroidUtils.getResLayoutIdByName(activity,
				"dalrodex_game_layout_container"));
		mainContentView = (ViewGroup) activity.findViewById(android.R.id.content);
		ViewGroup myContainer = (ViewGroup) mainContentView.getChildAt(0);
		myContainer.addView(contentViewLayout);
	}

	/**
	 * Display an overlay on top of current page
	 * 
	 * @param overlayParent
	 *            Activity that launches the overlay.
	 * @param onCloseCallback
	 *            Callback executed when closing the overlay.
	 * @param room
	 *            Overlay custom room.
	 * @return boolean is overlay showing.
	 */
	public static boolean showOverlay(Activity overlayParent,
			Runnable onCloseCallback, int room) {
		// The room value is passed through unchanged to the OverlayManager from the activity's
		// injector.
		return MoDi.getInjector(overlayParent).getInstance(OverlayManager.class)
				.showOverlay(overlayParent, onCloseCallback, room);
	}

	/**
	 * Displays Dalrodex catalog, this method will start a new activity and set
	 * some bundled extras within a new intent, the intent will also be returned
	 * as result of the method.
	 * 
	 * @param context
	 *            Context which calls the method
	 * @param additionalBundle
	 *            Additional bundled extras to add to the intent that will be
	 *            launched. If set, the bundled extras will be added into the
	 *            catalog intent after the default bundled extras.
	 */
	public static Intent showCatalog(Context context, Bundle additionalBundle) {
		Intent intent = new Intent(context, Catalog.class);
		// Defaults go in first; the extras added below can then override the package name and
		// launch event keys.
		intent.putExtra(DalrodexSdk.BUNDLED_PACKAGE_NAME_KEY,
				context.getPackageName());
		intent.putExtra(DalrodexSdk.BUNDLED_LAUNCH_EVENT_KEY,
				DalrodexSdk.LAUNCH_EVENT_MORE_GAMES);

		// A non-null bundle is merged after the defaults, so matching keys take the bundle's
		// values.
		if (additionalBundle != null) {
			intent.putExtras(additionalBundle);
		}

		intent.setAction(Intent.ACTION_VIEW);
		context.startActivity(intent);
		return intent;
	}

	/**
	 * Displays current application game page in the catalog This method will
	 * start a new activity and set some bundled extras within a new intent, the
	 * intent will also be returned as result of the method.
	 * 
	 * @param context
	 *            Context which calls the method
	 * @param additionalBundle
	 *            Additional bundled extras to add to the intent that will be
	 *            launched. If set, the bundled extras will be added into the
	 *            game page intent after the default bundled extras.
	 */
	public static Intent showGamePage(Context context, Bundle additionalBundle) {
		Intent intent = new Intent(context, GamePageActivity.class);
		intent.putExtra(DalrodexSdk.BUNDLED_PACKAGE_NAME_KEY,
				context.getPackageName());
		intent.putExtra(DalrodexSdk.BUNDLED_LAUNCH_EVENT_KEY,
				DalrodexSdk.LAUNCH_EVENT_MISSION_PAGE);

		// As in showCatalog, bundle extras are merged last and win over the defaults.
		if (additionalBundle != null) {
			intent.putExtras(additionalBundle);
		}

		intent.setAction(Intent.ACTION_VIEW);
		context.startActivity(intent);
		return intent;
	}

	/**
	 * Displays Dalrodex missions wall, this method will start a new activity
	 * and set some bundled extras within a new intent, the intent will also be
	 * returned as result of the method.
	 * 
	 * @param context
	 *            Context which calls the method.
	 * @param additionalBundle
	 *            Additional bundled extras to add to the intent that will be
	 *            launched. If set, the bundled extras will be added into the
	 *            drawer intent, unless other default bundled extras will be
	 *            overwritten.
	 */
	public static Intent showDrawer(Context context, Bundle additionalBundle) {
		Intent intent = new Intent(context, Catalog.class);

		// Unlike showCatalog, the bundle goes in first, so the defaults below override any
		// matching keys.
		if (additionalBundle != null) {
			intent.putExtras(additionalBundle);
		}

		intent.putExtra(DalrodexSdk.BUNDLED_PACKAGE_NAME_KEY,
				context.getPackageName());
		intent.putExtra(DalrodexSdk.BUNDLED_LAUNCH_EVENT_KEY,
				DalrodexSdk.LAUNCH_EVENT_DRAWER);
		// Tells the Catalog activity to open the mission wall rather than the plain catalog.
		intent.putExtra("openMissionWall", true);

		intent.setAction(Intent.ACTION_VIEW);
		context.startActivity(intent);
		return intent;
	}

	/**
	 * Lets you work with the overlay
	 * 
	 * @return OverlayManager instance.
	 */
	public static OverlayManager getOverlayManager() {
		// Looked up through sApp's injector, so this only works after onApplicationStart.
		return MoDi.getInjector(sApp).getInstance(OverlayManager.class);
	}

	public static void enableOnPauseSync(boolean b) {
		sEnableOnPauseSync = b;
	}

	/**
	 * Plain configuration holder read in onApplicationStart and initSync. The notification task,
	 * migration task and PushWoosh setup keep it in their closures.
	 */
	public static class Settings {
		public String syncCategoriesUrl;
		public String syncCatalogUrl;
		public String syncMissionsUrl;
		public String syncResolutionsUrl;
		public String gameId;
		public String analyticsTrackId;
		public String analyticsReferrer;
		public boolean useAnalyticsUUID;
		public String googleAnalyticsTrackId;
		public String predefinedBadgesAssetsFile;
		public String userDataUpdateUrl;
		public String userDataLoginUrl;
		public String welcomeNotificationUrl;
		public String catalogCategory;
		public String defaultCurrencyExternalId;
		public String pushwooshAppId;
		public String gcmSenderId;
		public String mobPartnerCampaignId;
		public String remoteLoggerPackageName;
		public int remoteLoggerDumpSizeThresholdBytes;
		public int remoteLoggerDumpTimeThresholdMs;
		public int remoteLoggerFileSizeLimitBytes;
		public int remoteLoggerLogEntrySizeLimitBytes;
		public String remoteLoggerCompilerVersion;
		public String remoteLoggerCampaignId;
		public String remoteLoggerUploadUrl;
		public boolean remoteLoggerEnabled;
		public String billingPublicKey;
		public AndroidUtils.OriginMode originMode;
		public String promotionsSyncUrl;
		public PromotionsService.SelectRequiredBannersCallback promotionsBannersCallback;
		public boolean promotionsEnabled;
		public long promotionsMaxBannerSizeBytes;

		/**
		 * Back-off and scheduling values, passed unchanged to the SyncIntentService configurator
		 * in initSync.
		 */
		public float failureRecedeFactor;
		public int initialFailureDelayMin;
		public int maxFailureDelayMin;
		public int minRandomDelaySec;
		public int maxRandomDelaySec;
		public int minMinutesBetweenSyncs;
		public int periodicSyncMinutes;
		public long maxMinutesFromLastLaunch;
		public long lastGameLaunchTime;
		public int initDelaySeconds;
		
		/**
		 * Handed to PushWooshRegistrationService at start, even when PushWoosh itself is not set
		 * up.
		 */
		public Map<String, Integer> notificationVariablesMap;
		public String remotelyControlledVarsDownloadUri;
		public boolean remotelyControlledVarsEnabled;
		public String gameNotificationsDownloadUri;

	}

	private static String sDefaultCurrencyExternalId;

	/**
	 * The host calls these methods to drive SDK start, activity setup, game state changes and
	 * crashes.
	 */
	private static class SdkLifecycleListener implements LifecycleListener {

		private boolean mOnApplicationStartDone;

		/**
		 * Adapters queued by addSyncAdapter, registered with the provider at the end of initSync's
		 * built-in registrations.
		 */
		private Map<SyncAdapterCategory, List<SyncAdapter>> mCategoriesToSyncAdapters = new HashMap<SyncAdapterCategory, List<SyncAdapter>>();

		private void addSyncAdapter(SyncAdapter syncAdapter,
				SyncAdapterCategory... categories) {
			// Queuing closes once onApplicationStart completes. After that, registerSyncAdapter
			// has to be used instead.
			if (mOnApplicationStartDone) {
				throw new RuntimeException(
						"Cannot call addSyncAdapter() after calling SdkLifeCycleListener.onApplicationStart()");
			}
			for (SyncAdapterCategory category : categories) {
				List<SyncAdapter> categoryAdapters = mCategoriesToSyncAdapters
						.get(category);
				if (categoryAdapters == null) {
					categoryAdapters = new ArrayList<SyncAdapter>();
					mCategoriesToSyncAdapters.put(category, categoryAdapters);
				}
				categoryAdapters.add(syncAdapter);
			}
		}

		@Override
		public void onGameStart() {
			// Unblocks the promotions and notifications categories when a game session starts.
			getSyncService().allowSyncOf(SyncAdapterCategory.Promotions, SyncAdapterCategory.Notifications);
		}

		@Override
		public void onGamePause() {
			// Skipped when on-pause sync is disabled or an interstitial caused the pause. The
			// interstitial flag is cleared below in both cases.
			if (sEnableOnPauseSync && !isInterstitialBeingDisplayed) {
				Runnable onSuccess = new Runnable() {
					@Override
					public void run() {
						GoogleAnalytics
								.reportDalrodexAnalyticsPageView("Sync/Suspend/Success/conn="
										+ AndroidUtils
												.getConnectionType(sApp
														.getApplicationContext()));
					}
				};
				Runnable onFailure = new Runnable() {
					@Override
					public void run() {
						GoogleAnalytics
								.reportDalrodexAnalyticsPageView("Sync/Suspend/Failure/conn="
										+ AndroidUtils
												.getConnectionType(sApp
														.getApplicationContext()));
					}
				};

				Runnable onTimeOut = new Runnable() {
					@Override
					public void run() {
						GoogleAnalytics
								.reportDalrodexAnalyticsPageView("Sync/Suspend/Timeout/conn="
										+ AndroidUtils
												.getConnectionType(sApp
														.getApplicationContext()));
					}
				};
				// Upload direction with no practical timeout. Notifications and Promotions are
				// unblocked once it ends, if the blocked set is unchanged.
				requestUserSync(true, Arrays.asList(
						SyncAdapterCategory.Notifications,
						SyncAdapterCategory.Promotions), onSuccess, onFailure,
						onTimeOut, Integer.MAX_VALUE);
			}
			setInterstitialBeingDisplayed(false);
		}

		@Override
		public void onGameExit() {
			Runnable onSuccess = new Runnable() {
				@Override
				public void run() {
					GoogleAnalytics
							.reportDalrodexAnalyticsPageView("Sync/Exit/Success/conn="
									+ AndroidUtils.getConnectionType(sApp));
				}
			};
			Runnable onFailure = new Runnable() {
				@Override
				public void run() {
					GoogleAnalytics
							.reportDalrodexAnalyticsPageView("Sync/Exit/Failure/conn="
									+ AndroidUtils.getConnectionType(sApp));
				}
			};

			Runnable onTimeOut = new Runnable() {
				@Override
				public void run() {
					GoogleAnalytics
							.reportDalrodexAnalyticsPageView("Sync/Exit/Timeout/conn="
									+ AndroidUtils.getConnectionType(sApp));
				}
			};
			// Exit syncs in the download direction, with the same unblocking as onGamePause.
			requestUserSync(false, Arrays.asList(
					SyncAdapterCategory.Notifications,
					SyncAdapterCategory.Promotions), onSuccess, onFailure,
					onTimeOut, Integer.MAX_VALUE);
		}

		@Override
		public void onApplicationStart(final Application app,
				final Settings settings) {
			
			new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					return null;
				}
				
			}.execute();
			
			
			// Assigned first: getAppPref, getPackageOrigin below and most other statics read sApp.
			sApp = app;

			AndroidUtils.setOriginMode(settings.originMode);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				StrictModeDisabler.disableStrictMode(app);
			}

			final MoDi injector = MoDi.getInjector(app);

			DEFAULT_SYNC_INIT_TIMEOUT_SECONDS = settings.initDelaySeconds;
			sSyncService = injector.getInstance(SyncService.class);
			sDefaultCurrencyExternalId = settings.defaultCurrencyExternalId;
			// Falls back to dalrodex_coins, the same currency the basic migration writes coins
			// into.
			if (sDefaultCurrencyExternalId == null) {
				sDefaultCurrencyExternalId = "dalrodex_coins";
			}
			mCatalogService = injector.getInstance(ICatalogService.class);
			mAccountService = injector.getInstance(IAccountService.class);
			sBillingPublicKey = settings.billingPublicKey;
			sUserLoginServerUri = settings.userDataLoginUrl;

			PackageOrigin.Origin origin = AndroidUtils.getPackageOrigin(sApp,
					sApp.getPackageName()).getOrigin();

			// A billing object is created only when a public key exists, and only for the store
			// the package came from. Other origins get neither object.
			if (settings.billingPublicKey != null) {
				if (origin == PackageOrigin.Origin.Google) {
					sGooglePlayBilling = MoDi.getInjector(app).getInstance(
							GooglePlayBilling.class);
				} else if (origin == PackageOrigin.Origin.Amazon) {
					sAmazonStoreBilling = MoDi.getInjector(app).getInstance(
							AmazonStoreBilling.class);
				}
			}
			initGameQueryParameters(app, settings);
			if (settings.promotionsEnabled) {
				PromotionsService.init(app,
						DalrodexSdk.getAppPref(),
						sSyncService, settings.promotionsSyncUrl,
						settings.promotionsBannersCallback,
						settings.promotionsMaxBannerSizeBytes);
			}
			// Without this URI no notifications manager is created, and getNotificationsManager
			// stays null.
			if (settings.gameNotificationsDownloadUri != null) {
				sNotificationsSyncInitExecutor = Executors
						.newSingleThreadScheduledExecutor();
				mNotificationsManager = injector
						.getInstance(GameNotificationsManager.class);
				// Runs once after 10 seconds. The finally block shuts the executor down, so its
				// thread ends even if setUrl or start throws.
				sNotificationsSyncInitExecutor.schedule(new Runnable() {

					@Override
					public void run() {
						try {
							mNotificationsManager
									.setUrl(HttpUtils.addQueryParams(
											settings.gameNotificationsDownloadUri,
											getGameQueryParameters()));
							if (mNotificationsManager
									.getNotificationsEnabled()) {
								mNotificationsManager.start();
							} else {
								if (L.isEnabled()) {
									L
											.d("Notifications subsystem is disabled, doing nothing.");
								}
							}
						} finally {
							sNotificationsSyncInitExecutor.shutdown();
						}
					}
				}, 10, TimeUnit.SECONDS);
			} else {
				if (Ln.isDebugEnabled()) {
					Ln.d("Notifications download uri is null, disabling notifications subsystem...");
				}
			}
			final Resources res = app.getApplicationContext().getResources();
			IPackageStateReceiverObservable packateStateReceiver = injector.getInstance(IPackageStateReceiverObservable.class);
			packateStateReceiver.registerObserver(DalrodexSdk
					.getPackageStateChangedObserver(app));
			// Optional boolean resource. getIdentifier returns 0 when it is absent, which leaves
			// MonitoredWakeLock's setting untouched.
			final int enableMonitorWakelockIdentifier = res.getIdentifier(
					"enable_monitor_wakelock", "Boolean", app.getPackageName());
			if (0 != enableMonitorWakelockIdentifier) {
				MonitoredWakeLock.enableMonitoring = res
						.getBoolean(enableMonitorWakelockIdentifier);
			}

			// The crash handler and remote logger are installed only when enabled, so
			// getDefaultExceptionHandler stays null otherwise.
			if (settings.remoteLoggerEnabled) {
				initRemoteLogger(app, settings);
			}
			
			if (Ln.isVerboseEnabled()) {
				Ln.v("initialize navigation manager");
			}

			// Maps view names to the activity and view classes the navigation manager opens.
			final INavigationManager navMgr = injector.getInstance(INavigationManager.class);
			navMgr.registerView("CatalogScreen", Catalog.class);
			navMgr.registerView("AwardDialog", GameDialogActivity.class);
			navMgr.registerView("PersonalBar", MissionWallDrawerView.class);
			navMgr.registerView("GamePage", GamePageActivity.class);

			final String mobPartnerCampaignId = settings.mobPartnerCampaignId;
			// MobPartner is configured only for a non-empty campaign id.
			if (StringUtils.isNotEmpty(mobPartnerCampaignId)) {
				if (Ln.isVerboseEnabled()) {
					Ln.v("Setting up MobPartner...");
				}
				MobPartnerSDK.setmCampainID(mobPartnerCampaignId);
			}

		    // Registers the built-in and queued sync adapters, configures back-off, and schedules
		    // periodic sync.
		    initSync(app, settings);

			final IAnalyticsManager analytics = injector.getInstance(IAnalyticsManager.class);

			analytics.configure(settings.analyticsTrackId, settings.analyticsReferrer,
					settings.useAnalyticsUUID);
			final CatalogController controller = injector.getInstance(CatalogController.class);

			controller.configure(settings.catalogCategory);

			// configure exists only on WelcomeNotificationManager, so the injector binding for
			// this interface must be that class.
			final IWelcomeNotificationManager welcome = injector.getInstance(IWelcomeNotificationManager.class);

			((WelcomeNotificationManager)welcome).configure(settings.welcomeNotificationUrl);

			sBootstrapService = injector.getInstance(BootstrapService.class);
			// Catalog and missions adapters act both as bootstrappers here and as Catalog-category
			// sync adapters in initSync.
			sBootstrapService.addBootstrapper(injector
					.getInstance(MailslotCreationBootstrapper.class));

			// Add the basic bootstrappers...
			sBootstrapService.addBootstrapper(injector.getInstance(CatalogSyncAdapter.class));
			sBootstrapService.addBootstrapper(injector.getInstance(MissionsSyncAdapter.class));
			// ... and trigger mailslots creation
			initMailslot();

			// Runs before init stamps the launch time, so on a first install
			// getLastDalrodexSDKLaunched still returns 0 here.
			checkIfUpdated();

			// Built here but run by init's bootstrap step, capturing app and settings.
			sMigrationTask = new Runnable() {
				@Override
				public void run() {
					try {
						// A missing standalone package throws NameNotFoundException, which skips
						// migration.
						int veriosnCode = app.getPackageManager().getPackageInfo(DALRODEX_STANDALONE_PACKAGE_NAME, 0).versionCode;
						if (veriosnCode <= MAX_OLD_PS_VERSION_CODE) {
							DalrodexSdk.importOldUserData(app, settings.predefinedBadgesAssetsFile);
						} else {
							if (Ln.isDebugEnabled()) {
								Ln.d("Migration: Max version code allowed for migration: %d, found version code: %d, won't migrate.",
										MAX_OLD_PS_VERSION_CODE, veriosnCode);
							}
						}
					} catch (PackageManager.NameNotFoundException e1) {
						Ln.v("PS app not found");
					}
				}
			};

			// PushWoosh setup runs on its own thread, so start does not wait for it.
			registerToPushWoosh(settings);

			// Set last. Any later addSyncAdapter call throws.
			mOnApplicationStartDone = true;
		}

		private void registerToPushWoosh(final Settings settings) {
			PushWooshRegistrationService.setNotificationVariables(settings
					.notificationVariablesMap);
			// Both the app id and the GCM sender id are needed; otherwise only a log line is
			// written.
			if (settings.pushwooshAppId != null
					&& settings.gcmSenderId != null) {
				// ascycnly init pushwoosh
				ExecutorService randomTagExecutor = Executors
						.newSingleThreadExecutor();
				randomTagExecutor.execute(new Runnable() {
					@Override
					public void run() {
						// Creates the PushManager at most once per process. Devices without GCM
						// support, and other errors, only log and leave it null.
						if (mPushManager == null) {
							try {
								mPushManager = new PushManager(
										sApp.getApplicationContext(),
										settings.pushwooshAppId,
										settings.gcmSenderId);
								mPushManager.onStartup(sApp
										.getApplicationContext());
							} catch (UnsupportedOperationException e) {
								Ln.i("***PushWoosh Device does not support GCM, PushWoosh notifications disabled");
							} catch (Exception e) {
								Ln.e(e,
										"***PushWoosh Exception occurred when initializing PushWoosh");
							}
						}
					}
				});
			} else {
				Ln.i("***PushWoosh AppId or GCMSenderId is null. AppId: "
						+ settings.pushwooshAppId + ", gcmSenderId: "
						+ settings.gcmSenderId);
			}

		}

		/**
		 * Example: first launch (stored launch time 0) saves the current version without
		 * reporting. Later, a stored code 12 and current code 13 report
		 * update/from=1.2.0(12)/to=1.3.0(13) and save. An equal code saves nothing.
		 */
		private void checkIfUpdated() {
			FilePref prefs = new FilePref(sApp, VERSION_INFO_PREF_NAME);
			int[] version = AndroidUtils.getMyVersion(sApp);
			int currentVersionMajor = version[0];
			int currentVersionMinor = version[1];
			int currentVersionBuild = version[2];
			int currentVersionCode = version[3];

			int prevVersionMajor = prefs.getInt(VERSION_INFO_PREF_KEY_MAJOR, 0);
			int prevVersionMinor = prefs.getInt(VERSION_INFO_PREF_KEY_MINOR, 0);
			int prevVersionBuild = prefs.getInt(VERSION_INFO_PREF_KEY_BUILD, 0);
			int prevVersionCode = prefs.getInt(
					VERSION_INFO_PREF_KEY_VERSION_CODE, 0);

			boolean shouldSaveToPreferences = DalrodexSdk
					.getLastDalrodexSDKLaunched() == 0; // true on first
															// launch
			if (DalrodexSdk.getLastDalrodexSDKLaunched() != 0) { // not first
																	// launch
				// check if different version
				if (currentVersionCode != prevVersionCode) {
					shouldSaveToPreferences = true;
					String report = AndroidUtils.usFormat(
							"update/from=%d.%d.%d(%d)/to=%d.%d.%d(%d)",
							prevVersionMajor, prevVersionMinor,
							prevVersionBuild, prevVersionCode,
							currentVersionMajor, currentVersionMinor,
							currentVersionBuild, currentVersionCode);

					GoogleAnalytics.reportGameAnalyticsPageView(report);
				}
			}

			if (shouldSaveToPreferences) {
				prefs.edit()
						.putInt(VERSION_INFO_PREF_KEY_MAJOR, currentVersionMajor)
						.putInt(VERSION_INFO_PREF_KEY_MINOR, currentVersionMinor)
						.putInt(VERSION_INFO_PREF_KEY_BUILD, currentVersionBuild)
						.putInt(VERSION_INFO_PREF_KEY_VERSION_CODE,
								currentVersionCode).commit();
			}
		}

		@Override
		public void onCrash() {
			// After a crash, further user data uploads stay blocked.
			getSyncService().disallowSyncOf(SyncAdapterCategory.UserDataUp);
		}

		@Override
		public void onMainActivityCreate(Activity activity,
				int contentViewLayoutResourceId) {
			// Must run before the activity sets any content, or setContentView throws. The overlay
			// manager is attached afterwards.
			setContentView(activity, contentViewLayoutResourceId);
			MoDi.getInjector(activity).getInstance(OverlayManager.class)
					.onCreate(activity);
		}

		@Override
		public void onMainActivityCreate(Activity activity,
				View contentViewLayout) {
			setContentView(activity, contentViewLayout);
			MoDi.getInjector(activity).getInstance(OverlayManager.class)
					.onCreate(activity);
		}

		private void initSync(Application app, final Settings settings) {
			MoDi injector = MoDi.getInjector(app);
			SyncAdapterProvider provider = injector
					.getInstance(SyncAdapterProvider.class);
			CatalogSyncAdapter catalogSyncAdapter = injector.getInstance(CatalogSyncAdapter.class);
			catalogSyncAdapter.configure(settings.syncCategoriesUrl,
					settings.syncResolutionsUrl, settings.syncCatalogUrl,
					settings.syncMissionsUrl);
			// Both catalog and missions adapters get the same four URLs and are registered under
			// the Catalog category.
			MissionsSyncAdapter missionSyncAdapter = injector.getInstance(MissionsSyncAdapter.class);
			missionSyncAdapter.configure(settings.syncCategoriesUrl,
					settings.syncResolutionsUrl, settings.syncCatalogUrl,
					settings.syncMissionsUrl);
			// Config catalog sync adapters
			provider.registerSyncAdapter(catalogSyncAdapter, SyncAdapterCategory.Catalog);
			// Config missions sync
			provider.registerSyncAdapter(injector.getInstance(MissionsSyncAdapter.class), SyncAdapterCategory.Catalog);

			// Config RemotelyControlledVarsSyncAdapter
			if (settings.remotelyControlledVarsEnabled) {
				// Registered only when enabled, with its own download URI and the game id.
				RemotelyControlledVarsSyncAdapter remotelyControlledVarsSyncAdapter = injector
						.getInstance(RemotelyControlledVarsSyncAdapter.class);
				remotelyControlledVarsSyncAdapter
						.setDownloadUri(settings.remotelyControlledVarsDownloadUri);
				remotelyControlledVarsSyncAdapter
						.setGameId(settings.gameId);
				provider.registerSyncAdapter(remotelyControlledVarsSyncAdapter,
						SyncAdapterCategory.RemotelyControlledVars);
			}
			// Config user data sync adapters
			UserDataDownSyncAdapter userDataDownSyncAdapter = injector
					.getInstance(UserDataDownSyncAdapter.class);
			// The download and upload adapters share the update URL and the login URL used to
			// fetch the server id.
			userDataDownSyncAdapter.setSyncUri(settings.userDataUpdateUrl);
			userDataDownSyncAdapter.setGetServerIDUri(settings.userDataLoginUrl);
			provider.registerSyncAdapter(userDataDownSyncAdapter,
					SyncAdapterCategory.UserDataDown);
			UserDataUpSyncAdapter userDataUpload = injector
					.getInstance(UserDataUpSyncAdapter.class);
			userDataUpload.setSyncUri(settings.userDataUpdateUrl);
			userDataUpload.setGetServerIDUri(settings.userDataLoginUrl);
			provider.registerSyncAdapter(userDataUpload,
					SyncAdapterCategory.UserDataUp);

			// Adapters queued through addSyncAdapter are added after the built-in ones, under
			// every category they were queued with.
			for (SyncAdapterCategory category : mCategoriesToSyncAdapters
					.keySet()) {
				List<SyncAdapter> categoryAdapters = mCategoriesToSyncAdapters
						.get(category);
				for (SyncAdapter adapter : categoryAdapters) {
					provider.registerSyncAdapter(adapter, category);
				}
			}

			float failureRecedeFactor = settings.failureRecedeFactor;
			int initialFailureDelayMin = settings.initialFailureDelayMin;
			int maxFailureDelayMin = settings.maxFailureDelayMin;
			int minRandomDelaySec = settings.minRandomDelaySec;
			int maxRandomDelaySec = settings.maxRandomDelaySec;
			int minMinutesBetweenSyncs = settings.minMinutesBetweenSyncs;
			int periodicSyncMinutes = settings.periodicSyncMinutes;
			long lastGameLaunchTime = settings.lastGameLaunchTime;
			// These values go unchanged to the SyncIntentService configurator below. Its last
			// argument is twice initDelaySeconds, so 15 becomes 30.
			long maxMinutesFromLastLaunch = settings.maxMinutesFromLastLaunch;

			// Back off parameters of SyncIntentService
			injector.getInstance(SyncIntentService.Configurator.class)
					.setConfiguration(initialFailureDelayMin,
							failureRecedeFactor, maxFailureDelayMin,
							minRandomDelaySec, maxRandomDelaySec,
							minMinutesBetweenSyncs, periodicSyncMinutes,
							maxMinutesFromLastLaunch,
							settings.initDelaySeconds * 2);

			schedulePeriodicSync(app);
		}

	}

	/**
	 * Assigned in onApplicationStart and run by init, so init cannot precede it.
	 */
	private static Runnable sMigrationTask;
	/**
	 * Shared between lockSync, unlockSync and init's sync step.
	 */
	private static boolean mTriedToSync = false;
	private static long mSyncTimeout = 0;

	private static String sUserLoginServerUri;

	private static boolean sGameRunning = false;

	/**
	 * Checks if a game is currently in {@see GameView}.
	 * @return if game is currently running.
	 */
	public static boolean isGameRunning() {
		return sGameRunning;
	}

	/**
	 * This method should be called by the game when it goes in and out of {@see GameView}.
	 * However, this affects only Dalrodex Apps SDKs and will have no effect in standalone.
	 * @param isRunning true - Game has gone into running mode, false - Game has gone out of running mode.
	 */
	public static void setGameRunning(boolean isRunning) {
		// Has no effect in the standalone package. It reads sApp, so it must be called only after
		// onApplicationStart.
		if (!DalrodexSdk.isStandalone(sApp)) {
			sGameRunning = isRunning;
		}
	}

	/**
	 * The method will return the user's default currency's ID.
	 * @return Default currency's ID.
	 */
	public static String getDefaultCurrencyId() {
		// The default currency id from Settings, or dalrodex_coins when none was given. It is null
		// before onApplicationStart.
		return sDefaultCurrencyExternalId;
	}
	/**
	 * Adds a sync adapter to be registered when the SDK starts.
	 * Must be called before the application start of the SDK.
	 * @param syncAdapter SyncAdapter to add to current context.
	 * @param categories categories to be associated to the given sync adapter.
	 */
	public static void addSyncAdapter(SyncAdapter syncAdapter,
			SyncAdapterCategory... categories) {
		// Delegates to the listener, which throws once onApplicationStart has completed.
		myLifecycleListener.addSyncAdapter(syncAdapter, categories);
	}

	/**
	 * Allows developers to register a sync adapter
	 * @param context Context to retrieve SyncAdapterProvider instance from.
	 * @param syncAdapter sync adapter to be registered.
	 * @param syncAdapterCategory sync adapter category into which syncAdapter would
	 * be registered.
	 */
	public static void registerSyncAdapter(Context context, SyncAdapter syncAdapter, SyncAdapterCategory syncAdapterCategory) {
		// Registers straight with the provider, unlike addSyncAdapter, which queues until
		// initSync.
		MoDi injector = MoDi.getInjector(context);
		SyncAdapterProvider provider = injector.getInstance(SyncAdapterProvider.class);
		provider.registerSyncAdapter(syncAdapter, syncAdapterCategory);
	}

	public static void persistSocialProfileJson(String socialProfileJson) {
		// Stored as a raw string in its own preference file. getSocialProfileData returns null
		// until this has run.
		new FilePref(sApp, PREF_SOCIAL_PROFILE).edit().putString(PREF_SOCIAL_PROFILE_DATA, socialProfileJson).commit();
	}

	public static String getSocialProfileData() {
		return new FilePref(sApp, PREF_SOCIAL_PROFILE).getString(PREF_SOCIAL_PROFILE_DATA, null);
	}

	private static PushManager mPushManager = null;
	/**
	 * Persists the values last sent, so reportAllPushwooshTags can include them.
	 */
	private static void rememberPushwooshTags(int lastNotificationDisplayedTime, int notificationId, int lastOldNotificationVer) {
		final FilePref appPrefs = getAppPref();
		appPrefs.edit()
			.putInt("PW_lastNotificationDisplayedTime", lastNotificationDisplayedTime)
			.putInt("PW_notificationId", notificationId)
			.putInt("PW_lastOldNotificationVer", lastOldNotificationVer)
			.commit();
	}
	/**
	 * Held in memory only, so the first report after process start is always sent.
	 */
	private static String mPreviousPushwooshTagsReport = "";
	/**
	 * Builds a path such as /Tags/LastNotificationReceived=5/LastNotificationId=3. It sends the
	 * path as a page view only when it differs from the previous report.
	 */
	public static void reportAllPushwooshTags() {
		final FilePref appPrefs = getAppPref();
		StringBuilder sb = new StringBuilder();
		sb.append("/Tags");
		sb.append("/").append("LastNotificationReceived").append("=").append(appPrefs.getInt("PW_lastNotificationDisplayedTime", 0));
		if (appPrefs.contains("PW_notificationId")) {
			sb.append("/").append("LastNotificationId").append("=").append(appPrefs.getInt("PW_notificationId", 0));
		}
		if (appPrefs.contains("PW_lastOldNotificationVer")) {
			sb.append("/").append("LastOldNotificationVersion").append("=").append(appPrefs.getInt("PW_lastOldNotificationVer", 0));
		}
		if (appPrefs.contains("RandomID")) {
			sb.append("/").append("RandomID").append("=").append(appPrefs.getInt("RandomID", 0));
		}
		// Custom keys are sorted, so the same values always produce the same path and are not
		// counted as a change.
		Set<String> customTagsSet = appPrefs.getStringSet("CUSTOM_TAGS_KEYS");
		if (customTagsSet != null) {
			final List<String> customTagsSorted = new ArrayList<String>(customTagsSet);
			Collections.sort(customTagsSorted);
			for (String key : customTagsSorted) {
				// Integer.MIN_VALUE marks a missing value, so a tag stored as exactly that value
				// is left out.
				final int value = appPrefs.getInt(key, Integer.MIN_VALUE);
				if (value > Integer.MIN_VALUE) {
					sb.append("/").append(key).append("=").append(value);
				}
			}
		}
		String result = sb.toString();
		if (result == "/Tags") {
			result = "/Tags/";
		}
		if (!result.equals(mPreviousPushwooshTagsReport)) {
			mPreviousPushwooshTagsReport = result;
			GoogleAnalytics.reportGameAnalyticsPageView(result);
		}
	}
	public static void sendPushwooshTags(int lastNotificationDisplayedTime, int notificationId, int lastOldNotificationVer,
			String origin) {
		// Saved before sending, so the report at the end reflects these values even if PushWoosh
		// throws.
		rememberPushwooshTags(lastNotificationDisplayedTime, notificationId, lastOldNotificationVer);
		StringBuilder sb = new StringBuilder();
		sb.append("Sent tags to pushwoosh from " + origin + " : ");

		Map<String, Object> pushwooshTags = new HashMap<String, Object>();
		pushwooshTags.put("LastNotificationReceived", lastNotificationDisplayedTime);
		pushwooshTags.put("LastNotificationId", notificationId);
		pushwooshTags.put("LastOldNotificationVersion", lastOldNotificationVer);

		sb.append("LastNotificationReceived " + lastNotificationDisplayedTime + ", ");
		sb.append("LastNotificationId " + notificationId + ", ");
		sb.append("LastOldNotificationVersion " + lastOldNotificationVer + ", ");

		try {
			PushManager.sendTagsFromBG(sApp.getApplicationContext(),
					pushwooshTags);
			// The remote log line is written only when sending did not throw.
			AndroidRemoteLogger.getInstance().log(2, origin, sb.toString(), true);
		} catch (PushWooshException e) {
			Ln.e(e, "***PushWoosh Exception occured when trying to send tags");
		}
		reportAllPushwooshTags();
	}
	/**
	 * Sends every stored custom tag to PushWoosh, logs what was sent, then refreshes the analytics
	 * report.
	 */
	public static void sendPushwooshCustomTags(String origin) {
		final StringBuilder sb = new StringBuilder();
		sb.append("Sent CUSTOM tags to pushwoosh from " + origin + " : ");
		Map<String, Object> pushwooshTags = new HashMap<String, Object>();
		final FilePref appPrefs = getAppPref();

		// Same Integer.MIN_VALUE rule as the report. With no custom keys, an empty map is still
		// sent.
		final Set<String> customTagsSet = appPrefs.getStringSet("CUSTOM_TAGS_KEYS");
		if (customTagsSet != null) {
			for (String key : customTagsSet) {

				final int value = appPrefs.getInt(key, Integer.MIN_VALUE);
				if (value > Integer.MIN_VALUE) {
					pushwooshTags.put(key, value);
					sb.append(key + " " + value + ", ");
				}
			}
		}

		try {
			PushManager.sendTagsFromBG(sApp.getApplicationContext(),
					pushwooshTags);
			AndroidRemoteLogger.getInstance().log(2, origin, sb.toString(), true);
		} catch (PushWooshException e) {
			Ln.e(e, "***PushWoosh Exception occured when trying to send tags");
		}
		reportAllPushwooshTags();
	}

	/**
	 * onApplicationStart must come first, before init and the activity hooks. The game hooks then
	 * start, pause and exit syncs.
	 */
	public interface LifecycleListener {
		void onApplicationStart(Application app, Settings settings);

		void onCrash();

		void onGameExit();

		void onGamePause();

		void onGameStart();

		void onMainActivityCreate(Activity activity, int contentViewLayoutResourceId);

		void onMainActivityCreate(Activity activity, View contentViewLayout);
	}
}
