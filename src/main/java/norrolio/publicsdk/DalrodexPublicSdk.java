/*
 * Builds the SDK configuration from a settings loader and local preferences, then forwards the
 * host game's application, activity and game lifecycle events to the internal DalrodexSdk
 * listener. A single DalrodexLifecycleListener is created lazily per process, and its constructor
 * reads all settings once, so the values stay fixed for that instance's life. The expected order
 * is onApplicationCreate, then onMainActivityCreate, which starts initialization once and hands
 * back a DalrodexInitTask wrapping the shared Future. The game start time is saved in a preference
 * file and read back on the next construction as the previous launch time.
 */
package norrolio.publicsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import norrolio.common.DalrodexSdk;
import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.services.sync.SyncAdapterProvider;
import norrolio.common.utils.FilePref;
import norrolio.common.utils.L;
import norrolio.common.utils.Ln;
import norrolio.common.utils.MoDi;
import norrolio.common.utils.SettingsLoader;

public class DalrodexPublicSdk {

    /**
     * Name of the FilePref file that holds the last launch time; readSettings and onGameStart both
     * open it by this name.
     */
    private static final String PREF_NAME = "DalrodexPublicSdk";
    private static final String PREF_LAST_GAME_LAUNCH_TIME_UNIXTIME = "last.game.launch.time.unixtime";
    
    /**
     * Sent as the remote logger compiler version for every instance; it is not read from the
     * settings loader.
     */
    private static final String EXTERNAL_APP_COMPILER_VERSION = "external";
    
    private static final String MOB_PARTNER_CAMPAIGN_ID = "558";
    
    /**
     * Copied into settings.initDelaySeconds and multiplied by 1000 in commonInit, so 6 becomes
     * 6000 when passed to DalrodexSdk.init.
     */
    private static final int DEFAULT_INIT_TIMEOUT_SECONDS = 6;
    
    private static DalrodexLifecycleListener sLifeCycleListener;

    /**
     * Synchronized lazy singleton: the first caller's application context is used, and later calls
     * return the same instance whatever context they pass. The context's application context must
     * be an Application, or the cast throws ClassCastException.
     */
    public static synchronized DalrodexLifecycleListener getLifecycleListener(Context context) {
        if (sLifeCycleListener == null) {
            sLifeCycleListener = new DalrodexLifecycleListener((Application)context.getApplicationContext());
        }
        return sLifeCycleListener;
    }

    public static class DalrodexLifecycleListener {
        private final Application mApp;
        private final DalrodexSdk.Settings mSettings;
        /**
         * Fetched once when this listener is built; onApplicationCreate, onGameStart, onGameExit
         * and onGamePause all forward through this reference.
         */
        private final DalrodexSdk.LifecycleListener mInternalListener = DalrodexSdk.getLifecycleListener();
        /**
         * Null until commonInit first runs; after that, every init task shares this same Future.
         */
        private Future<DalrodexSdk.DalrodexInitResult> mInitResult;

        /**
         * mApp must be assigned before readSettings, because the settings code opens preference
         * files and the injector through it.
         */
        protected DalrodexLifecycleListener(Application app) {
            mApp = app;
            mSettings = readSettings();
        }

        /**
         * Analytics is set up before the internal listener starts, using the track id resolved in
         * readSettings.
         */
        public void onApplicationCreate() {
            GoogleAnalytics.init(mApp, mSettings.analyticsTrackId, 20, DalrodexSdk.isDebug());
            
            mInternalListener.onApplicationStart(mApp, mSettings);
        }

        /**
         * A referrer saved in the "installation" preference file under "market.referrer" wins over
         * the configured campaign string. Only when none is stored does the AnalyticsCampaignId
         * setting, or its default, apply.
         */
        private void configureAnalytics(DalrodexSdk.Settings settings, SettingsLoader settingsLoader) {
            String origReferrer = new FilePref(mApp, "installation").getString("market.referrer", null);
            
            settings.analyticsTrackId = settingsLoader.readString("AnalyticsTrackId", "UA-XXXXXXXX-X");

            if (origReferrer != null) {
                settings.analyticsReferrer = origReferrer;
            } else {
                settings.analyticsReferrer = settingsLoader.readString("AnalyticsCampaignId",
                      "utm_campaign=campaign_alpha_final&utm_source=source_alpha_final&utm_medium=medium_alpha_final&utm_term=term_alpha_final&utm_content=content_alpha_final");
            }
            settings.useAnalyticsUUID = false;
        }

        /**
         * Runs once per instance. The Sync, RemoteLogger and URL values come from the settings
         * loader, with the shown default when a key is absent. The catalog category, badge file,
         * init delay, campaign id and compiler version are fixed.
         */
        private DalrodexSdk.Settings readSettings() {
            FilePref prefs = new FilePref(mApp, PREF_NAME);
            
            // Enable debug mode if needed
            SettingsLoader settingsLoader = MoDi.getInjector(mApp).getInstance(SettingsLoader.class);
            // Debug is checked first so that logging is enabled before the remaining settings are
            // read.
            boolean isDebug = settingsLoader.readBoolean("debug", false);
            if (isDebug) {
                DalrodexSdk.setDebug(true);
                Ln.init(mApp);
                L.enable(mApp.getPackageName());
            }

            DalrodexSdk.Settings settings = new DalrodexSdk.Settings();
            
            // Holds the time saved by the previous onGameStart, or 0 if none was ever saved.
            // Because this runs in the constructor, it still reflects the earlier launch after
            // commonInit overwrites the stored value.
            settings.lastGameLaunchTime = prefs.getLong(PREF_LAST_GAME_LAUNCH_TIME_UNIXTIME, 0);
            settings.catalogCategory = "Featured";
            settings.predefinedBadgesAssetsFile = "predefined_badges.json";
            
            settings.initialFailureDelayMin = settingsLoader.readInt("SyncInitialFailureDelayMin", 2);
            settings.failureRecedeFactor = settingsLoader.readFloat("SyncFailureRecedeFactor", 1.5f);
            settings.maxFailureDelayMin = settingsLoader.readInt("SyncMaxFailureDelayMin", 300);
            settings.minRandomDelaySec = settingsLoader.readInt("SyncMinRandomDelaySec", 0);
            settings.maxRandomDelaySec = settingsLoader.readInt("SyncMaxRandomDelaySec", 60);
            settings.minMinutesBetweenSyncs = settingsLoader.readInt("SyncMinMinutesBetweenSyncs", 2);
            // Default is 25 * 60 = 1500 minutes.
            settings.periodicSyncMinutes = settingsLoader.readInt("SyncPeriodicSyncMinutes", 25 * 60);
            // Default is 7 * 24 * 60 = 10080 minutes, one week.
            settings.maxMinutesFromLastLaunch = settingsLoader.readInt("SyncMaxMinutesFromLastLaunch", 7 * 24 * 60);

            settings.initDelaySeconds = DEFAULT_INIT_TIMEOUT_SECONDS;
            settings.mobPartnerCampaignId = MOB_PARTNER_CAMPAIGN_ID;
            settings.gameNotificationsDownloadUri = settingsLoader.readString("GameNotificationsDownloadUrl", "http://notify.example/Services/CompressedNotificationService/json/GetGamesNotifications.json");
            // Called in the middle of the sequence; it fills analyticsTrackId, analyticsReferrer
            // and useAnalyticsUUID and touches no other field.
            configureAnalytics(settings, settingsLoader);
            settings.welcomeNotificationUrl = settingsLoader.readString("WelcomeNotificationsDownloadUrl", "http://storage.example/dalrodex_launch/getNotification");
            settings.userDataUpdateUrl = settingsLoader.readString("UserDataUpdateUrl", "https://gameserver.example/Services/ClientAccountService/json/UpdateUserData");
            settings.userDataLoginUrl = settingsLoader.readString("UserDataLoginUrl", "https://gameserver.example/Services/ClientAccountService/json/GetServerUserId?clientUserId={clientUserId}&idType={idType}");
            settings.syncCategoriesUrl = settingsLoader.readString("SyncCategoriesUrl", "http://gameserver.example/services/CompressedCatalogService/json/GetCompressedTags?catalogName=Dalrodex_Launch");
            settings.syncResolutionsUrl = settingsLoader.readString("SyncResolutionsUrl", "http://storage.example/dalrodex_launch/getallresolutions");
            settings.syncCatalogUrl = settingsLoader.readString("SyncCatalogUrl", "http://gameserver.example/services/CompressedCatalogService/json/GetCompressedApps?catalogName=Dalrodex_Launch&width=%1$d&height=%2$d&supportDiff=true");
            settings.syncMissionsUrl = settingsLoader.readString("SyncMissionsUrl", "http://gameserver.example/services/CompressedCatalogService/json/GetCompressedMissions?catalogName=Dalrodex_Launch&supportDiff=true");
            settings.remoteLoggerEnabled = settingsLoader.readBoolean("RemoteLoggerEnabled", true);
            settings.remoteLoggerUploadUrl = settingsLoader.readString("RemoteLoggerUrl", "https://gameserver.example/services/LoggingService/WriteToLog");
            settings.remoteLoggerDumpSizeThresholdBytes = settingsLoader.readInt("RemoteLoggerDumpSizeThresholdBytes", 2048);
            settings.remoteLoggerDumpTimeThresholdMs = settingsLoader.readInt("RemoteLoggerDumpTimeThresholdMs", -1);
            // Default is 2 * 1024 * 1024 = 2097152 bytes.
            settings.remoteLoggerFileSizeLimitBytes = settingsLoader.readInt("RemoteLoggerFileSizeLimitBytes", 2 * 1024 * 1024);
            settings.remoteLoggerLogEntrySizeLimitBytes = settingsLoader.readInt("RemoteLoggerEntrySizeLimitBytes", 4096);
            settings.remoteLoggerCampaignId = settingsLoader.readString("RemoteLoggerCampaignId", "externalgame_log");
            settings.remoteLoggerCompilerVersion = EXTERNAL_APP_COMPILER_VERSION;
            settings.remoteLoggerPackageName = settingsLoader.readString("RemoteLoggerPK", "");

            return settings;
        }

        public void onGameExit() {
            mInternalListener.onGameExit();
        }

        /**
         * Called by commonInit on the first init, and may also be called directly by the host;
         * each call overwrites the stored launch time.
         */
        public void onGameStart() {
            mInternalListener.onGameStart();

            // Store the current time as the last game launch time.
            FilePref prefs = new FilePref(mApp, PREF_NAME);
            // The stored value is System.currentTimeMillis(), in milliseconds since the epoch.
            prefs.edit().putLong(PREF_LAST_GAME_LAUNCH_TIME_UNIXTIME, System.currentTimeMillis()).commit();
        }

        public void onGamePause() {
            mInternalListener.onGamePause();
        }

        /**
         * Call this method in your game's main activity to initialize the Dalrodex SDK.
         * 
         * @param contentViewLayoutResourceId  The id of your main activity's root view.
         * @return A task whose result is the Dalrodex SDK initialization result.
         */
        public DalrodexInitTask onMainActivityCreate(Activity gameMainActivity, int contentViewLayoutResourceId) {
            // Registers the activity and its root view with the internal listener before
            // initialization; this runs on every call, even when init has already started.
            DalrodexSdk.getLifecycleListener().onMainActivityCreate(gameMainActivity, contentViewLayoutResourceId);
            
            return commonInit();
        }
        
        /**
         * Call this method in your game's main activity to initialize the Dalrodex SDK.
         * 
         * @param contentViewLayout  Your main activity's root view.
         * @return A task whose result is the Dalrodex SDK initialization result.
         */
        public DalrodexInitTask onMainActivityCreate(Activity gameMainActivity, View contentViewLayout) {
            DalrodexSdk.getLifecycleListener().onMainActivityCreate(gameMainActivity, contentViewLayout);
            return commonInit();
        }

        /**
         * Starts SDK initialization only on the first call. Later calls skip straight to wrapping
         * the cached Future, so onGameStart and setGameRunning(true) also run only once.
         */
        private DalrodexInitTask commonInit() {
            if (mInitResult == null) {
                // Throws IllegalStateException if the application or the settings are missing.
                if (mApp == null || mSettings == null) {
                    throw new IllegalStateException(
                            "DalrodexSdk: onMainActivityCreate() was called before onApplicationCreate()");
                }
                
                // Goes through the singleton, which notifies the internal listener of game start
                // and records the launch time.
                getLifecycleListener(mApp).onGameStart();
                DalrodexSdk.setGameRunning(true);

                // The Notifications and Promotions sync categories are handed to init as the ones
                // to unblock after init completes.
                List<SyncAdapterProvider.SyncAdapterCategory> categoriesToUnblockAfterInit = Arrays.asList(new SyncAdapterProvider.SyncAdapterCategory[] {
                        SyncAdapterProvider.SyncAdapterCategory.Notifications, SyncAdapterProvider.SyncAdapterCategory.Promotions });
                mInitResult = DalrodexSdk.init(mApp, mSettings.initDelaySeconds * 1000, categoriesToUnblockAfterInit);
                
            }

            // Builds a fresh wrapper on each call, but all wrappers share one Future, so any of
            // them yields the same result.
            return new DalrodexInitTask(mInitResult);
         }        
    }
    
    /**
     * Thin wrapper that lets the caller decide when to block for the initialization result.
     */
    public static class DalrodexInitTask {
        private final Future<DalrodexSdk.DalrodexInitResult> mInitResult;
        
        private DalrodexInitTask(Future<DalrodexSdk.DalrodexInitResult> initResult) {
            mInitResult = initResult;
        }
        
        /**
         * Blocks the calling thread on Future.get until init finishes. If the wait is interrupted
         * or init threw, the exception is logged and null is returned, so callers must handle
         * null.
         */
        public DalrodexSdk.DalrodexInitResult execute() {
            try {
                return mInitResult.get();
            } catch (final InterruptedException e) {
                Ln.e(e, "DalrodexInitTask getResult exception");
            } catch (final ExecutionException e) {
                Ln.e(e, "DalrodexInitTask getResult exception");
            }
            return null;
        }
    }
}
