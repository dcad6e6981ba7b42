/*
 * Sets up the game process at startup. attachBaseContext sets SDK debug mode and logging. onCreate
 * then opens the preferences file, starts analytics, stores the asset manager, loads version
 * numbers and game variables, builds DalrodexSdk.Settings from string resources for the SDK
 * lifecycle listener, and starts promotions when they are enabled. Static fields share the
 * version, preferences and assets with other code, so openInputStream and lastGameLaunchTime work
 * only after onCreate has run in the game process; in the SDK service process onCreate returns at
 * once and none of this is set.
 */
package platforms.Android;

import LorlaTro.tools.Configuration;
import LorlaTro.tools.Variables;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;

import com.dalrito.sdk.SdkService;
import com.norrolio.platform.Platform;
import com.norrolio.platform.PlatformFactory;

import java.io.IOException;
import java.io.InputStream;

import norrolio.common.DalrodexSdk;
import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.FilePref;
import norrolio.common.utils.L;
import norrolio.common.utils.Ln;

public class GameApplication extends Application {
    /**
     * Read from sSharedPreferences by lastGameLaunchTime; this class never writes it.
     */
    public static final String LAST_LAUNCH_TIME_KEY = "platforms.Android.Jelly Jump.LAST_LAUNCH_TIME_KEY";

    /**
     * Filled with index 0 of AndroidUtils.getMyVersion in initGameData; minor and build take
     * indexes 1 and 2.
     */
    public static int sVersionMajor;

    public static int sVersionMinor;

    public static int sVersionBuild;

    public static FilePref sSharedPreferences = null;

    public Handler mHandler;

    /**
     * Built by initSettings and read afterwards by onCreate and initDalrodex, so initSettings must
     * run before them.
     */
    private DalrodexSdk.Settings mSettings;

    private static AssetManager mAssets;

    /**
     * Asset paths are relative, so one leading slash is stripped: "/levels/1.json" opens
     * "levels/1.json".
     */
    public static final InputStream openInputStream(String filename) throws IOException {
        if (filename.startsWith("/")) {
            filename = filename.substring(1);
        }
        return mAssets.open(filename);
    }

    public static final long lastGameLaunchTime() {
        // Returns 0 when no launch time has been stored.
        return sSharedPreferences.getLong(LAST_LAUNCH_TIME_KEY, 0L);
    }

    @Override
    public void onCreate() {
        // The SDK service process gets none of the game setup below.
        if(SdkService.isServiceProcess(this)) {
            return;
        }

        //noinspection UnusedAssignment
        long starttime = System.currentTimeMillis();

        // Opened before initSettings, which reads the last launch time through it.
        sSharedPreferences = new FilePref(this, "momins.game");

        // Config and init GoogleAnalytics
        initAnalytics();

        // Must be set before anything calls openInputStream.
        mAssets = this.getAssets();

        // Populate global game variables
        initGameData();

        // Settings must be built before initDalrodex passes them on, and before the promotions
        // check below.
        initSettings();
        initDalrodex();
        if(mSettings.promotionsEnabled) {
            AndroidPromotionsManager.init(this);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Android calls this before onCreate, so the debug flag and Ln are set up even in the SDK
        // service process that onCreate leaves early.
        super.attachBaseContext(base);

        final boolean debug = false;
        DalrodexSdk.setDebug(debug);
        Ln.init(this);

        // With debug fixed to false, L.enable is not called here.
        if (debug) {
            L.enable(AndroidUtils.getShortenedPackageName(getPackageName()));
        }
    }

    private void initGameData() {
        final int[] version = AndroidUtils.getMyVersion(this);
        sVersionMajor = version[0];
        sVersionMinor = version[1];
        sVersionBuild = version[2];

        ((PlatformFactory)Platform.getFactory()).setContext(this);

        Variables.init();
        // A failure to load the configuration is ignored and startup continues.
        try {
            Configuration.loadConfiguration();
        } catch (final Exception e) {
        }
    }

    private void initDalrodex() {
        final DalrodexSdk.LifecycleListener listener = DalrodexSdk.getLifecycleListener();
        // On a crash reported by the SDK the game is told to exit, provided a LorlaTro_2 instance
        // exists.
        DalrodexSdk.setOnCrashAction(new Runnable() {
            @Override
            public void run() {
                if (LorlaTro_2.Instance != null) {
                    LorlaTro_2.Instance.exitGame();
                }
            }
        });
        // Without a listener the settings are built but never handed to the SDK.
        if (listener != null) {
            listener.onApplicationStart(this, mSettings);
        }
    }

    private void initSettings() {
        mSettings = new DalrodexSdk.Settings();
        // Needs sSharedPreferences, opened earlier in onCreate.
        mSettings.lastGameLaunchTime = lastGameLaunchTime();

        mSettings.catalogCategory = AndroidUtils.getResStringByName(this, "CatalogMainCategoryName");

        // parseBoolean gives true only for "true" in any letter case; anything else, null
        // included, gives false.
        mSettings.remoteLoggerEnabled = Boolean
                .parseBoolean(AndroidUtils.getResStringByName(this, "RemoteLoggerEnabled"));
        mSettings.remoteLoggerUploadUrl = AndroidUtils.getResStringByName(this, "RemoteLoggerUrl");
        // parseInt throws NumberFormatException when a resource isn't an integer, which aborts
        // onCreate; the same holds for each parse below.
        mSettings.remoteLoggerDumpSizeThresholdBytes = Integer.parseInt(AndroidUtils.getResStringByName(this, "RemoteLoggerDumpSizeThresholdBytes"));
        mSettings.remoteLoggerDumpTimeThresholdMs = Integer.parseInt(AndroidUtils.getResStringByName(this, "RemoteLoggerDumpTimeThresholdMs"));
        mSettings.remoteLoggerFileSizeLimitBytes = Integer.parseInt(AndroidUtils.getResStringByName(this, "RemoteLoggerFileSizeLimitBytes"));
        mSettings.remoteLoggerLogEntrySizeLimitBytes = Integer.parseInt(AndroidUtils.getResStringByName(this, "RemoteLoggerEntrySizeLimitBytes"));
        mSettings.remoteLoggerCampaignId = AndroidUtils.getResStringByName(this, "RemoteLoggerCampaignId");
        mSettings.remoteLoggerCompilerVersion = AndroidUtils.getResStringByName(this, "RemoteLoggerCompilerVersion");
        mSettings.remoteLoggerPackageName = AndroidUtils.getResStringByName(this, "RemoteLoggerPK");

        mSettings.remotelyControlledVarsEnabled = Boolean.valueOf(AndroidUtils.getResStringByName(this, "RemotelyControlledVarsEnabled"));
        mSettings.gameId = AndroidUtils.getResStringByName(this, "RemoteVariablesGameId");
        mSettings.remotelyControlledVarsDownloadUri = AndroidUtils.getResStringByName(this, "RemoteVariablesUrl");
        mSettings.predefinedBadgesAssetsFile = "predefined_badges.json";
        mSettings.billingPublicKey = AndroidUtils.getResStringByName(this, "BillingPublicKey");

        mSettings.gcmSenderId = AndroidUtils.getResStringByName(this, "SenderId");
        mSettings.pushwooshAppId = AndroidUtils.getResStringByName(this, "AppId");
        mSettings.notificationVariablesMap = LorlaTro_2.getNotificationVariablesMap();

        // The resource text must match an OriginMode constant name exactly, or valueOf throws
        // IllegalArgumentException.
        mSettings.originMode = AndroidUtils.OriginMode.valueOf(AndroidUtils.getResStringByName(this, "PackageOriginMode"));
        mSettings.initialFailureDelayMin = Integer.parseInt(AndroidUtils.getResStringByName(this, "SyncInitialFailureDelayMin"));
        mSettings.failureRecedeFactor = Float.parseFloat(AndroidUtils.getResStringByName(this, "SyncFailureRecedeFactor"));
        mSettings.maxFailureDelayMin = Integer.parseInt(AndroidUtils.getResStringByName(this, "SyncMaxFailureDelayMin"));
        mSettings.minRandomDelaySec = Integer.parseInt(AndroidUtils.getResStringByName(this, "SyncMinRandomDelaySec"));
        mSettings.maxRandomDelaySec = Integer.parseInt(AndroidUtils.getResStringByName(this, "SyncMaxRandomDelaySec"));
        mSettings.minMinutesBetweenSyncs = Integer.parseInt(AndroidUtils.getResStringByName(this, "SyncMinMinutesBetweenSyncs"));
        mSettings.periodicSyncMinutes = Integer.parseInt(AndroidUtils.getResStringByName(this, "SyncPeriodicSyncMinutes"));
        mSettings.maxMinutesFromLastLaunch = Integer.parseInt(AndroidUtils.getResStringByName(this, "SyncMaxMinutesFromLastLaunch"));
        mSettings.initDelaySeconds = 6000;

        mSettings.promotionsEnabled = Boolean.parseBoolean(AndroidUtils.getResStringByName(this, "PromotionsEnabled"));
        mSettings.promotionsSyncUrl = AndroidUtils.getResStringByName(this, "PromotionsUrl");
        // Assumes the factory's promotions object is an AndroidPromotionsManager; the callback is
        // fetched even when promotions are disabled.
        mSettings.promotionsBannersCallback = ((AndroidPromotionsManager)Platform.getFactory().getPromotions()).getSelectRequiredBaneersCallback();
        // Parsed as a long, so this limit may exceed the int range.
        mSettings.promotionsMaxBannerSizeBytes = Long.parseLong(AndroidUtils.getResStringByName(this, "PromotionsMaxBannerSizeBytes"));
        mSettings.mobPartnerCampaignId = AndroidUtils.getResStringByName(this, "MobPartnerCampaignId");

        // Notification config
        mSettings.gameNotificationsDownloadUri = AndroidUtils.getResStringByName(this, "GameNotificationsDownloadUrl");

        // Analytics config
        configureAnalytics(mSettings);

        // Welcome notifications
        mSettings.welcomeNotificationUrl = AndroidUtils.getResStringByName(this, "WelcomeNotificationsDownloadUrl");

        // User data
        mSettings.userDataUpdateUrl = AndroidUtils.getResStringByName(this, "UserDataUpdateUrl");
        mSettings.userDataLoginUrl = AndroidUtils.getResStringByName(this, "UserDataLoginUrl");

        mSettings.syncCategoriesUrl = AndroidUtils.getResStringByName(this, "SyncCategoriesUrl");
        mSettings.syncResolutionsUrl = AndroidUtils.getResStringByName(this, "SyncResolutionsUrl");
        mSettings.syncCatalogUrl = AndroidUtils.getResStringByName(this, "SyncCatalogUrl");
        mSettings.syncMissionsUrl = AndroidUtils.getResStringByName(this, "SyncMissionsUrl");

        mSettings.gameId = AndroidUtils.getResStringByName(this, "RemoteVariablesGameId");
        mSettings.remotelyControlledVarsDownloadUri = AndroidUtils.getResStringByName(this, "RemoteVariablesUrl");

        mSettings.defaultCurrencyExternalId = "dalrodex_coins";
    }

    private void configureAnalytics(final DalrodexSdk.Settings settings) {

        // Install tracking settings
        final FilePref pref = new FilePref(this, "installation");
        // A stored referrer is passed on as is; without one, the organic default below is used.
        String referrer = pref.getString("market.referrer", null);

        settings.analyticsTrackId = "UA-00000000-0";

        if (referrer == null) {
            referrer = "utm_campaign=organic&utm_source=organic&utm_medium=organic&utm_term=organic&utm_content=organic";
        }

        settings.analyticsReferrer = referrer;
        settings.useAnalyticsUUID = false;      
    }

    private void initAnalytics() {
        final boolean debug = false;
        // Runs before initSettings; configureAnalytics later puts the same tracking id into the
        // SDK settings.
        GoogleAnalytics.init(this, "UA-00000000-0", 20, debug);
    }
}
