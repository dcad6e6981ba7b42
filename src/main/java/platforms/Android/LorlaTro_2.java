/*
 * Hosts the game engine as its Android activity: the first creation in a process runs one-time
 * setup (launch timestamps, configuration, resource manager, analytics), then every creation
 * builds the GL canvas and an ad overlay container on the UI thread and registers ad providers
 * with an AdManager. Lifecycle callbacks and window focus changes funnel into the private pause()
 * and resume() pair, which an atomic paused flag keeps from running twice in a row. The engine
 * reaches platform features through the implemented interfaces. It polls getDalrodexInitStatus
 * until the SDK init future completes, which triggers the post-init tasks, and it requests
 * banners, interstitials, overlays, URLs and version checks. Static fields carry state across
 * activity instances in one process, and SharedPreferences keys carry it across launches.
 */
package platforms.Android;

import LorlaTro.AbstractCanvas;
import LorlaTro.BasicCanvas;
import LorlaTro.events.PurchaseDoneEventHandler;
import LorlaTro.tools.Configuration;
import LorlaTro.tools.Defines;
import LorlaTro.tools.Variables;
import LorlaTro.tools.VersionHelper;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalrito.sdk.SdkAgent;
import com.chartboost.sdk.Chartboost;
import com.norrolio.ads.AdLogic;
import com.norrolio.ads.AdManager;
import com.norrolio.location.Location;
import com.norrolio.location.LocationListener;
import com.norrolio.location.LocationServicesListener;
import com.norrolio.networking.game.Networking;
import com.norrolio.networking.photon.PhotonConfiguration;
import com.norrolio.platform.Platform;
import com.norrolio.platform.PlatformAPIs;
import com.norrolio.platform.PlatformAds;
import com.norrolio.platform.PlatformExternalSDKs;
import com.norrolio.platform.PlatformFactory;
import com.norrolio.platform.PlatformGame;
import com.norrolio.platform.PlatformGameVersion;
import com.norrolio.platform.PlatformDalrodex;
import com.norrolio.render.RenderFactory;
import com.norrolio.render.gl.AndroidGLCanvas;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.StringIntMap;
import com.norrolio.runtime.StringIntMapEntry;
import com.norrolio.scripting.AndroidScriptIgnition;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import norrolio.common.DalrodexSdk;
import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.billing.GooglePlayBilling;
import norrolio.common.logger.AndroidRemoteLogger;
import norrolio.common.services.account.IAccountService;
import norrolio.common.services.sync.SyncAdapterProvider;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.FilePref;
import norrolio.common.utils.L;
import norrolio.gameconsole.activities.GamePageActivity;
import norrolio.gameconsole.views.impl.Catalog;

import platforms.Android.ads.AdMobBannerAdapter;
import platforms.Android.ads.AdMobInterstitialAdapter;
import platforms.Android.ads.ChartboostAdapter;
import platforms.Android.ads.StartAppAdapter;
import platforms.Android.ads.base.AdsReporter;
import platforms.Android.apis.AndroidLocation;

public class LorlaTro_2 extends Activity
		implements PlatformGame, PlatformGameVersion, PlatformAds, PlatformDalrodex, PlatformAPIs, PlatformExternalSDKs, LocationServicesListener {
	
	/**
	 * Passed to SdkAgent.appStarted at the end of every onCreate.
	 */
	private static final String DALRITO_APP_KEY = "YOUR_DALRITO_APP_KEY";
	private static final String ADS_PROVIDER_KEY = "ads.provider";
	private static final String ADS_SHARED_PREF = "ads";

	/**
	 * Written by setSyncedVersion; every read defaults to the running version, so an empty store
	 * compares equal to the running build.
	 */
	private static final String PREF_SYNCED_VERSION_MAJOR = "platforms.Android.Jelly Jump.SyncedVersionMajor";
	private static final String PREF_SYNCED_VERSION_MINOR = "platforms.Android.Jelly Jump.SyncedVersionMinor";
	private static final String PREF_SYNCED_VERSION_BUILD = "platforms.Android.Jelly Jump.SyncedVersionBuild";
	/**
	 * Read with a default of false, so an update counts as optional until resyncVersionInfo stores
	 * otherwise.
	 */
	private static final String PREF_IS_UPDATE_MANDATORY = "platforms.Android.Jelly Jump.IsUpdateMandatory";
	/**
	 * True only when neither the current nor the older preferences file holds a first-run
	 * timestamp; onCreate resets it before gameStartInit can set it again.
	 */
	private static boolean sIsFirstGameLaunch = false;
	/**
	 * Milliseconds since the epoch of the first run, loaded or created by
	 * extractFirstLaunchTimestamp.
	 */
	private static long sFirstLaunchTimestamp = 0;
	// Given in milliseconds.
	private static long sFirstLaunchTimezoneOffsetFromUTC = 0;
	/**
	 * Looked up first in the app-wide preferences and then, as a fallback, in the older
	 * "installation" preferences file.
	 */
	private static final String FIRST_RUN_PREF_KEY = "installation.first_run";
    private static final String FIRST_RUN_TIMEZONE_OFFSET_PREF_KEY = "installation.first_run_timezone_offset";
	private static final String UUID_PREF_KEY = "installation.uuid";

	/**
	 * Latched by the first getDalrodexInitStatus call so the SDK init is requested once per
	 * gameStartInit, which clears it.
	 */
	private static boolean sRequestedDalrodexInit = false;
	/**
	 * Static, so it survives activity recreation: only the first onCreate of a process runs
	 * gameStartInit, until exitGame sets it back.
	 */
	private static boolean sGameStart = true;
	/**
	 * Shared monitor for the version getters and resyncVersionInfo, so a reader never sees a
	 * half-updated major/minor/build triple.
	 */
	private static Object sVersionSynchronizer = new Object();
	/**
	 * Pending SDK init result; it becomes null once read, and getDalrodexInitStatus then reports
	 * 0.
	 */
	private static Future<DalrodexSdk.DalrodexInitResult> sDalrodexInitProgress = null;

	/**
	 * Target intent from the catalog service, started when the SDK init result is consumed.
	 */
	private Intent mIntentToLaunchAfterInit = null;
	/**
	 * String form of the current intent's extras, rebuilt by handleIntent for each new intent.
	 */
	private Map<String, String> mLaunchArgumentsAsStrings = new HashMap<>();
	/**
	 * Slot numbers passed to GoogleAnalytics.setCustomVar in initAnalyticsTracker.
	 */
	private static final int UNIQUE_ID_INDEX = 1;
    private static final int GAME_LAUNCHES_INDEX = 2;
    private static final int DAYS_SINCE_ACTIVATION_INDEX = 3;
	
	/**
	 * The application's Canvas object
	 */
	private AndroidGLCanvas mCanvas;

	/**
	 * Guards startEngine so onCreate and onActivityResult never build the canvas twice.
	 */
	private boolean mEngineStarted = false;
	/**
	 * Set when the window loses focus; while set, onResume leaves resuming to
	 * onWindowFocusChanged.
	 */
	private boolean mReceivedHasFocusFalse = false;
	/**
	 * Starts true so the first resume() call goes through; pause() and resume() each act only on a
	 * state change.
	 */
	private AtomicBoolean mIsPaused = new AtomicBoolean(true);
	
	/**
	 * Shown only on the first creation in a process; dismissed when the engine reports the game
	 * started, or in onDestroy.
	 */
	private ProgressDialog mProgress;
	
	/**
	 * The account manager component
	 */
	private IAccountService mAccountManager;
	private AndroidRemoteLogger mRemoteLogger = AndroidRemoteLogger.getInstance();
	/**
	 * Created in create(), which runs before initAds hands it to the AdMob banner adapter as its
	 * listener.
	 */
	private AdsReporter mAdsReporter = null;

	public static final String TAG_SOCIAL = "Social";
	
	/**
	 * The single instance of LorlaTro_2, used by calls made
	 * outside the canvas class.
	 */
	public static LorlaTro_2 Instance = null;
	
	// Vungle Ad Integration
	private boolean mVungleEnabled;
	
	// AdColony Ad Integration
	private boolean mAdColonyEnabled;
	
	// AdMob Ad Integration
	private AdMobBannerAdapter mAdMobBannerAdapter;
	private boolean mAdMobAdsEnabled;
	
	/**
	 * Created in initAds; pause(), reshowBanner and displayInterstitial use it without a null
	 * check, so they rely on initAds having run.
	 */
	private AdManager mAdManager;
	
	private StartAppAdapter mStartAppAdapter;
	private boolean mStartAppEnabled;
	
	private Chartboost mChartboost;
	private boolean mChartboostEnabled;
	private ChartboostAdapter.ChartboostListener mChartboostListener;

	private RelativeLayout mContainer;
	/**
	 * Written on the UI thread by hideBanner and reshowBanner, read from any thread by
	 * isBannerShown; pause() leaves it untouched, so resume() can restore a banner.
	 */
	private boolean mAdShown = false;
	/**
	 * Android Gravity flags built by adAlignToGravity and applied to the ad container before each
	 * banner show.
	 */
	private int mAdGravity = 0;

	/** 
	 * The start code for Dalrodex sign-in activity.
	 */
	private int mLoadDalrodexRequestCode;

	/**
	 * Full-screen layer added above the canvas in startEngine; banner views are placed in it.
	 */
	private RelativeLayout mAdContainer;

	/**
	 * Cached result of isAmazon, valid once mIsAmazonInvoked is true.
	 */
	private boolean mIsAmazon;
	private boolean mIsAmazonInvoked;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Cleared so only this process's gameStartInit, through extractFirstLaunchTimestamp, can
		// mark a first launch.
		sIsFirstGameLaunch = false;

		// Reads the launch extras before anything else uses mLaunchArgumentsAsStrings.
		handleIntent(getIntent());

		if (sGameStart)
		{
			// Non-cancelable dialog that stays up until the engine runs the game-started runnable
			// below.
			mProgress = ProgressDialog.show(this, "Loading", "Please Wait...", false, false);
	
			// The engine may call this runnable off the UI thread, so the dismissal is posted to
			// the UI thread.
			AbstractCanvas.setGameStartedRunnable(new Runnable()
			{
				@Override
				public void run()
				{
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							// The dialog may already be gone if onDestroy dismissed it first.
							if (mProgress != null)
							{
								mProgress.dismiss();
								mProgress = null;
							}
						}
					});
				}
			});
	
			gameStartInit(getApplication());
			sGameStart = false;
		}

		// create must precede initAds: runOnUiThread runs at once on the UI thread, so startEngine
		// has built mAdContainer by the time the AdMob banner adapter receives it.
		create(savedInstanceState);

		initAds();

		SdkAgent.appStarted(this, DALRITO_APP_KEY);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// For Back, StartApp is notified without consuming the key, and Chartboost may consume it,
		// for example to close its ad.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (mStartAppAdapter != null)
			{
				mStartAppAdapter.onBackPressed();
			}

			if (mChartboostEnabled)
			{
				if (mChartboost.onBackPressed())
				{
					return true;
				}
			}
		}
		
		// All other keys, and Back when Chartboost does not take it, go to the canvas once it
		// exists.
		return mCanvas != null ? mCanvas.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
	}

	/**
	 * Stores each non-null extra as its toString() form, so an int extra 5 becomes "5"; null
	 * bundles and null values are skipped.
	 */
	private void retrieveLaunchArgs(Bundle extras)
	{
		// Looking for args and passing their string representation to engine.
		if (extras != null)
		{
			Set<String> keys = extras.keySet();
			if (keys != null)
			{
				for (String key : keys)
				{
					Object value = extras.get(key);
					if (value != null)
					{
						mLaunchArgumentsAsStrings.put(key, value.toString());
					}
				}
			}
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();

		
		// Initializing Location API.
		AndroidLocation androidLocation = (AndroidLocation) Platform.getFactory().getLocationServices();
		// Starts the location client, whose connection later calls onLocationConnected.
		androidLocation.onStart();
		
		if (mChartboostEnabled)
		{
			mChartboost.onStart(this);
			// Chartboost gets its lifecycle start and a new session only when initAds enabled it.
			mChartboost.startSession();
		}

		// billing init
		AndroidBilling billing = (AndroidBilling) Platform.getFactory().getBilling();
		// Billing needs the activity on every start.
		billing.onStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		
		// Closing the connection between LocationServices' clients and service (cleanup).
		AndroidLocation androidLocation = (AndroidLocation) Platform.getFactory().getLocationServices();
		// Pairs with the onStart call and disconnects the location client.
		androidLocation.onStop();
		
		if (mChartboostEnabled)
		{
			mChartboost.onStop(this);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	/**
	 * Points the platform factory at this activity, replacing the application context set in
	 * gameStartInit, and publishes Instance before the engine starts.
	 */
	private void create(Bundle savedInstanceState)
	{
		mAdsReporter = new AdsReporter(this);
		((PlatformFactory) Platform.getFactory()).setContext(this);
		Instance = this;

		startEngine();
	}
	
	private void initSocialManager(Bundle savedInstanceState)
	{
	}

	private static void gameStartInit(Application context)
	{

		// Lets the next getDalrodexInitStatus request a fresh SDK init.
		sRequestedDalrodexInit = false;

		// Storing the last launch time.
		GameApplication.sSharedPreferences.edit().putLong("platforms.Android.Jelly Jump.LAST_LAUNCH_TIME_KEY", System.currentTimeMillis()).commit();
		// Both extract calls must run before initAnalyticsTracker, which reads
		// sFirstLaunchTimestamp and sIsFirstGameLaunch.
		extractFirstLaunchTimestamp(context);
		extractFirstLaunchTimezoneOffsetFromUTC();
		
		// Getting Android context for services.
		((PlatformFactory) Platform.getFactory()).setContext(context);

		// Initialize configuration manager.
		try
		{
			// A configuration load failure is swallowed and setup continues.
			Configuration.loadConfiguration();
		} catch (Exception e)
		{
			// Loading configurations failed; ignored.
		}

		// Initialize the resource manager prior to loading the factory resources.
		AndroidResourceManager resMan = (AndroidResourceManager) Platform.getFactory().getResourceManager();
		// The resource manager is initialized before the availability flags are set and the wake
		// lock is taken.
		resMan.initialize(context);

		initAvailability();
        
		resMan.acquireWakeLock();
		
		initAnalyticsTracker(context);

		DalrodexSdk.LifecycleListener listener = DalrodexSdk.getLifecycleListener();
		// The SDK lifecycle listener may be absent, so each call is guarded.
		if (listener != null)
		{
			listener.onGameStart();
		}
	}

	/**
	 * Trace: current prefs hold -1 (missing), and the old "installation" file holds -1 too, so now
	 * becomes the timestamp and this counts as a first launch; if the old file held a value, that
	 * value is migrated instead; either result is written back so later runs take the first
	 * branch.
	 */
	private static void extractFirstLaunchTimestamp(Context context)
	{

		sFirstLaunchTimestamp = GameApplication.sSharedPreferences.getLong(FIRST_RUN_PREF_KEY, -1);
		if (sFirstLaunchTimestamp == -1)
		{
			// Falling back to the older preferences file.
			long oldLaunch = context.getSharedPreferences("installation", Context.MODE_PRIVATE).getLong(FIRST_RUN_PREF_KEY, -1);
			if (oldLaunch == -1)
			{
				long now = System.currentTimeMillis();
				sFirstLaunchTimestamp = now;
				sIsFirstGameLaunch = true;
            }
            else
            {
                sFirstLaunchTimestamp = oldLaunch;
            }
			
			GameApplication.sSharedPreferences.edit().putLong(FIRST_RUN_PREF_KEY, sFirstLaunchTimestamp).commit();
		}
	}

    /**
     * Stores the offset once, on the first run; TimeZone.getRawOffset excludes daylight saving, so
     * a UTC+2 zone gives 7200000 all year.
     */
    private static void extractFirstLaunchTimezoneOffsetFromUTC()
    {
        sFirstLaunchTimezoneOffsetFromUTC =
                GameApplication.sSharedPreferences.getLong(FIRST_RUN_TIMEZONE_OFFSET_PREF_KEY, -1);

        if (sFirstLaunchTimezoneOffsetFromUTC == -1)
        {
            sFirstLaunchTimezoneOffsetFromUTC = TimeZone.getDefault().getRawOffset();
            
			GameApplication.sSharedPreferences.edit().
                    putLong(FIRST_RUN_TIMEZONE_OFFSET_PREF_KEY, sFirstLaunchTimezoneOffsetFromUTC).
                    commit();
        }
    }

	@Override
	public long getFirstLaunchTimestamp()
	{
		return sFirstLaunchTimestamp;
	}

    @Override
    public long getFirstLaunchTimezoneOffsetFromUTC()
    {
        return sFirstLaunchTimezoneOffsetFromUTC;
    }

	/**
	 * Polled by the engine: 1 while the SDK init is running, then one final result (2 success, 3
	 * failure or interruption, 4 timeout), then 0 on every later call; the first call starts the
	 * init.
	 */
	@Override
	public int getDalrodexInitStatus() {
		// Init not requested yet - do it.
		if (!sRequestedDalrodexInit) {
			List<SyncAdapterProvider.SyncAdapterCategory> categoriesToUnblockAfterInit = Arrays.asList(
					SyncAdapterProvider.SyncAdapterCategory.Notifications, SyncAdapterProvider.SyncAdapterCategory.Promotions);

			// The engine runs slowed until postDalrodexInitTasks clears this flag.
			AbstractCanvas.SlowDownEngine = true;
			
			sDalrodexInitProgress = DalrodexSdk.init(getApplication(),
					6000, categoriesToUnblockAfterInit);

			sRequestedDalrodexInit = true;
		}
		// Init result was already consumed.
		else if (sDalrodexInitProgress == null) {
			return 0;
		}

		if (!sDalrodexInitProgress.isDone()) {
			return 1;
		} else {
			DalrodexSdk.DalrodexInitResult result = DalrodexSdk.DalrodexInitResult.TIMEOUT;

			// If the SDK reports a timeout, get() is skipped and the result stays TIMEOUT.
			if (!DalrodexSdk.isInitTimedOut()) {
				try {
					result = sDalrodexInitProgress.get();
				} catch (InterruptedException e) {
					result = DalrodexSdk.DalrodexInitResult.INTERRUPTED;
				} catch (ExecutionException e) {
					result = DalrodexSdk.DalrodexInitResult.FAILURE;
				}
			}

			// Clearing the future makes later calls return 0, so the post-init tasks and the
			// intent launch run once.
			sDalrodexInitProgress = null;

			postDalrodexInitTasks();

			// Falls back to the original launch intent when onNewIntent did not provide a target.
			if (mIntentToLaunchAfterInit == null) {
				mIntentToLaunchAfterInit = DalrodexSdk.getCatalogService().getTargetIntentFromLaunchIntent(this.getIntent());
			}
			if (mIntentToLaunchAfterInit != null) {
				startActivity(mIntentToLaunchAfterInit);
			}
			
			// Any result outside the four known values throws instead of returning a code.
			switch (result) {
			case SUCCESS:
				return 2;
			case INTERRUPTED:
			case FAILURE:
				return 3;
			case TIMEOUT:
				return 4;
			default:
				throw new RuntimeException("Unknown init result: " + result);
			}
		}
	}

	@Override
	public String getUserSessionToken() {
		IAccountService accountService = DalrodexSdk.getAccountService();
		IAccountService.UserSession currentUserSession = accountService.getCurrentUserSession();
		// Null when there is no session or the session is not valid.
		return (currentUserSession != null) && (currentUserSession.isValid()) ? currentUserSession.getToken() : null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Recorded so the target activity opens once the init result is read in
		// getDalrodexInitStatus.
		mIntentToLaunchAfterInit = DalrodexSdk.getCatalogService().getTargetIntentFromLaunchIntent(intent);
		handleIntent(intent);
	}
	
	private void handleIntent(Intent intent) {
		// Cleared first so extras from an earlier intent do not carry over.
		mLaunchArgumentsAsStrings.clear();
		retrieveLaunchArgs(intent.getExtras());
	}

	private void postDalrodexInitTasks() {
		// Undoes the slowdown set when init was requested.
		AbstractCanvas.SlowDownEngine = false;

		mAccountManager = DalrodexSdk.getAccountService();
		if (mAccountManager != null) {
			// Skipped when the SDK provides no account service.
			resyncVersionInfo(mAccountManager);
		}

		Variables.loadCloudVariables();
		GooglePlayBilling billing = DalrodexSdk.getGooglePlayBilling();
		if (billing != null) {
			// Each unconsumed purchase is queued to the engine as a PurchaseResult with status 1,
			// so items bought earlier get unlocked.
			List<String> unconsumedItems = billing.getUnconsumedItems();
			if (unconsumedItems != null) {
				// Items exist, report them to unlock!
				for (String currProductId : unconsumedItems) {
					PurchaseDoneEventHandler.PurchaseResult result = new PurchaseDoneEventHandler.PurchaseResult(1, currProductId);
					BasicCanvas.myPurchaseDoneEventHandler.addToQueue(result);
				}
			}
		}

		configurePhoton();
	}

	private void configurePhoton() {
		Networking.setConfiguration(new PhotonConfiguration(PhotonConfiguration.getDefaultPhotonAppVersion(), PhotonConfiguration.getDefaultPhotonAppId(),
				PhotonConfiguration.PHOTON_AVAILABLE_SERVERS, Networking.generateUserId(), "", PhotonConfiguration.DEFAULT_DISCONNECT_TIMEOUT));
	}

	/**
	 * Sets the three availability flags to 2880, the same scale used for the user level and XP
	 * values below.
	 */
	private final static void initAvailability()
	{
		Defines.isDalrodexInstalled = 2880;
		Defines.isDalrodexCompatible = 2880;
		Defines.hasWallet = 2880;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode, data);
		
		if (requestCode == mLoadDalrodexRequestCode) {
			// Rerunning startEngine is harmless here because mEngineStarted stops a second canvas
			// from being built.
			startEngine();
		}
		
		((AndroidBilling)Platform.getFactory().getBilling()).onActivityResult(requestCode,resultCode,data);
	}

	
	/**
	 * One worker thread, so page views are reported in call order and never block the caller.
	 */
	private static final Executor sAnalyticsExecutor = Executors.newSingleThreadExecutor();
	
	public static void reportAnalyticsPageView(final String page)
	{
		sAnalyticsExecutor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				GoogleAnalytics.reportGameAnalyticsPageView(page);
			}
		});
	}
	
	private static void initAnalyticsTracker(Context context)
	{
		FilePref pref = new FilePref(context, "installation");
		// Whole days, truncated: 36 hours since first launch is 129600000 ms / 86400000 = 1.
		int daysSinceFirstLaunch = (int)((System.currentTimeMillis() - sFirstLaunchTimestamp) / (1000 * 60 * 60 * 24));
        // A random UUID is used only when none is stored, and it is stored at once, so the
        // installation keeps one id across launches.
        String uuid = pref.getString(UUID_PREF_KEY, UUID.randomUUID().toString());
		pref.edit().putString(UUID_PREF_KEY, uuid).commit();

		// Setting custom vars for session.
		 GoogleAnalytics.setCustomVar(UNIQUE_ID_INDEX, "installationUuid", uuid);
		 GoogleAnalytics.setCustomVar(DAYS_SINCE_ACTIVATION_INDEX, "daysSinceFirstLaunch",
		 Integer.toString(daysSinceFirstLaunch));
         
         // Reporting specific onCreate analytics event.
		 if (sIsFirstGameLaunch)
		 {
			 String referrer = GoogleAnalytics.getReferrer();
			 String installer = context.getPackageManager().getInstallerPackageName(
							context.getPackageName());
			 String activationSuffix;
			 // For the exact all-organic referrer, the suffix leaves out the SD card flag and the
			 // referrer; otherwise both are included.
			 if ("utm_campaign=organic&utm_source=organic&utm_medium=organic&utm_term=organic&utm_content=organic".equals(referrer) && referrer != null)
			 {
				 activationSuffix = AndroidUtils.usFormat("installer=%s/compiledPackageOrigin=%s",
								installer,AndroidUtils.getOriginMode());
			 }
			 else
			 {
				 boolean sdcardMounted = AndroidUtils.hasSdCard();
				 activationSuffix = AndroidUtils.usFormat("%s/%s/installer=%s/compiledPackageOrigin=%s",
								"SD=" + (sdcardMounted?"1":"0"),
								referrer,
						 installer,
								AndroidUtils.getOriginMode());
			 }
			 
			 Platform.getFactory().getAnalytics().onCreate(activationSuffix);
		 }
	}
	
	
	/**
	 * Maps alignment bits to Gravity flags: 1 top, 2 bottom, 4 left, 8 right, 0x10 center
	 * horizontal; for example, 0x12 gives BOTTOM | CENTER_HORIZONTAL, and 0 gives no gravity.
	 */
	private static final int adAlignToGravity(int adAlign)
	{
		int gravity = 0;
		
		if ((adAlign & 1) != 0)
		{
			gravity |= Gravity.TOP;
		}
		
		if ((adAlign & 2) != 0)
		{
			gravity |= Gravity.BOTTOM;
		}
		
		if ((adAlign & 4) != 0)
		{
			gravity |= Gravity.LEFT;
		}
		
		if ((adAlign & 8) != 0)
		{
			gravity |= Gravity.RIGHT;
		}
		
		if ((adAlign & 0x10) != 0)
		{
			gravity |= Gravity.CENTER_HORIZONTAL;
		}
		
		return gravity;
	}
	
	@Override
	public void hideBanner()
	{
		// Does nothing before initAds; mAdShown is cleared on the UI thread, so isBannerShown can
		// still return true until that post runs.
		if (mAdManager != null)
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mAdShown = false;
					mAdManager.hideBanner();
				}
			});
		}
	}
	
	@Override
	public boolean isBannerShown()
	{
		return mAdShown;
	}
	
	@Override
	public void showBanner(final int align, final String placement)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Running on the UI thread, the nested reshowBanner post runs at once, so the new
				// gravity is applied before the banner shows.
				mAdGravity = adAlignToGravity(align);
				reshowBanner(placement);
			}
		});
	}
	
	@Override
	public void reshowBanner(final String placement)
	{
		// Reuses the last mAdGravity; the placement passes straight to the AdManager, and resume()
		// passes null.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mAdShown = true;
				mAdContainer.setGravity(mAdGravity);
				mAdManager.showBanner(placement);
			}
		});
	}
	
	private void startEngine()
	{
		// Getting the screen density.
		if (AbstractCanvas.DPI == -1)
		{
			// DPI is computed once per process; -1 means not yet set; a density of 1.5 gives 160 *
			// 1.5 = 240.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			
			AbstractCanvas.DPI = (int) (160 * dm.density);
		}

		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (!mEngineStarted)
				{
					mEngineStarted = true;
					
					// The script runtime is initialized before the canvas and the render factory
					// are created.
					AndroidScriptIgnition scriptIgnition = ((PlatformFactory) Platform.getFactory()).getScriptIgnition();
					
					scriptIgnition.setContext(getApplicationContext());
					scriptIgnition.init();
					
					mCanvas = new AndroidGLCanvas(LorlaTro_2.this);
					RenderFactory.init(mCanvas);

					((AndroidServiceManager) Platform.getFactory().getServiceManager()).initializeServices();
					
					// The root layout holds the canvas and then the ad container; the later child
					// draws on top, so banners overlay the game.
					mContainer = new RelativeLayout(LorlaTro_2.this);
					RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					containerLayoutParams.bottomMargin = 0;
					containerLayoutParams.topMargin = 0;
					containerLayoutParams.leftMargin = 0;
					containerLayoutParams.rightMargin = 0;
					
					mContainer.setLayoutParams(containerLayoutParams);
					mContainer.setPadding(0, 0, 0, 0);
					mContainer.addView(mCanvas);

					mAdContainer = new RelativeLayout(LorlaTro_2.this);					
					RelativeLayout.LayoutParams adContainerLayoutParams = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					adContainerLayoutParams.bottomMargin = 0;
					adContainerLayoutParams.topMargin = 0;
					adContainerLayoutParams.leftMargin = 0;
					adContainerLayoutParams.rightMargin = 0;
					
					mAdContainer.setLayoutParams(adContainerLayoutParams);
					mAdContainer.setPadding(0, 0, 0, 0);
					mContainer.addView(mAdContainer);

					// The SDK lifecycle listener receives the root container once it holds both
					// layers.
					DalrodexSdk.getLifecycleListener().onMainActivityCreate(LorlaTro_2.this, mContainer);
					
					// Resumes the canvas it just created.
					mCanvas.onResume();
				}
			}
		});
	}

	/**
	 * Handles request for input stream from the engine
	 */
	public static final InputStream openInputStream(String path)
			throws IOException {
		// Delegates to GameApplication, for engine code that has no activity reference.
		return GameApplication.openInputStream(path);
	}

	@Override
	public void exitGame()
	{
		// The next onCreate in this process reruns gameStartInit and shows the loading dialog
		// again.
		sGameStart = true;
		Instance.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Turns off the SDK's pause-time sync before finishing, so the exit itself is not
				// treated as a pause.
				DalrodexSdk.enableOnPauseSync(false);
				
				DalrodexSdk.LifecycleListener listener = DalrodexSdk.getLifecycleListener();
				if (listener != null)
				{
					listener.onGameExit();
				}
				
				finish();
			}
		});
	}

	@Override
	public void onGameThreadExited()
	{
	}

	@Override
	public void openUrl(String url)
	{
		try
		{
			// Changing to market URL if such an URL is found.
			String converted = AndroidUtils.convertMarketUrl(this, url);

			Intent launchNativeBrowser = new Intent(Intent.ACTION_VIEW,
					Uri.parse(converted));
			startActivity(launchNativeBrowser);
		} catch (Exception e)
		{
			// Ignoring, for now.
		}
	}
	
	/**
	 * Launches the game with the given package name, if a launch intent exists for it.
	 * @param packageName The package name of the app to launch
	 */
	@Override
	public void launchGame(String packageName)
	{
		Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null)
			startActivity(intent);
	}
	
	/**
	 * Returns true if the application with that package name is installed.<br>
	 * Only checks if the app is installed, and not if it is running or not.
	 * 
	 * @param packageName The Package name to check for existence
	 * @return True iff the application is installed
	 */
	@Override
	public boolean isInstalled(String packageName)
	{
		return AndroidUtils.isPackageInstalled(this, packageName);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// A focus loss alone does not pause the game; only regaining focus after a loss calls
		// resume(), paired with the check in onResume.
		if (!hasFocus)
		{
			mReceivedHasFocusFalse = true;
		}
		else if (mReceivedHasFocusFalse)
		{
			mReceivedHasFocusFalse = false;
			resume();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Ad adapters pause before the engine does.
		if (mAdMobAdsEnabled)
		{
			mAdMobBannerAdapter.onPause();
		}

		if (mStartAppEnabled)
		{
			mStartAppAdapter.onPause();
		}

		pause();
	}
	
	private void pause()
	{
		// The atomic flag makes repeated calls act only once per pause.
		if (!mIsPaused.get())
		{
			mIsPaused.set(true);
			
			// Hides the banner view but keeps mAdShown, so resume() knows to show it again.
			mAdManager.hideBanner();
			
			// Disabling sensor (accelerometer).
			Platform.getFactory().getAccelerometer().stop();
	
			if (mCanvas != null)
			{
				mCanvas.onPause();
			}
	
			if (BasicCanvas.getInstance() != null)
			{
				BasicCanvas.getInstance().gameEnteringPause();
			}
			
			DalrodexSdk.LifecycleListener listener = DalrodexSdk.getLifecycleListener();
			if (listener != null)
			{
				listener.onGamePause();
			}

			// Notification variables are saved to the SDK preferences when the game pauses.
			Map<String, Integer> notificationsMap = getNotificationVariablesMap();

			if (!notificationsMap.isEmpty()) {
				FilePref sharedPref = DalrodexSdk.getAppPref();
				FilePref.Editor prefEdit = sharedPref.edit();
				
				try {
					// The key set goes under "CUSTOM_TAGS_KEYS" and each value under its own key;
					// an invalid set entry is logged and nothing is committed.
					prefEdit.putStringSet("CUSTOM_TAGS_KEYS", notificationsMap.keySet());
					for (Map.Entry<String, Integer> entry : notificationsMap.entrySet()) {
						prefEdit.putInt(entry.getKey(), entry.getValue());
					}
					prefEdit.commit();
				} catch (FilePref.InvalidSetEntryException e) {
					L.e("Exception trying to save PushWoosh custom tags");
				}
			}

			Platform.getFactory().getAnalytics().onPause();
		}
	}

	private void resume()
	{
		// Acts only when paused, so onResume and onWindowFocusChanged never resume twice.
		if (mIsPaused.get())
		{
			mIsPaused.set(false);

			initInterstitial();
			// Turns the SDK's pause-time sync back on, which exitGame turned off.
			DalrodexSdk.enableOnPauseSync(true);

			// Restores a banner that was visible when pause() hid it.
			if (isBannerShown())
			{
				mAdManager.showBanner(null);
			}

			// Enabling sensor (accelerometer).
			Platform.getFactory().getAccelerometer().start(this);
	
			// Makes the hardware volume keys control game audio.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
	
			if (mCanvas != null)
			{
				mCanvas.onResume();
			}
	
			if (BasicCanvas.getInstance() != null)
			{
				BasicCanvas.getInstance().gameReturningFromPause();
			}
	
			// Dimming the system UI again.
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Low-profile system UI exists from API 11 (HONEYCOMB), so older devices skip
					// it.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					{
						findViewById(android.R.id.content).setSystemUiVisibility(
								View.SYSTEM_UI_FLAG_LOW_PROFILE);
					}
				}
			});

			Platform.getFactory().getAnalytics().onResume();
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();

		// Tells the SDK the game is in the foreground.
		DalrodexSdk.setGameRunning(true);

		if (mStartAppEnabled)
		{
			mStartAppAdapter.onResume();
		}

		if (mAdManager != null)
		{
			// Refreshes the ad configuration on each resume when the AdManager exists.
			mAdManager.syncConfiguration();
		}

		if (mAdMobAdsEnabled)
		{
			mAdMobBannerAdapter.onResume();
		}

		// If focus was lost, resume waits for onWindowFocusChanged(true).
		if (!mReceivedHasFocusFalse)
		{
			resume();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		if (mAdMobAdsEnabled)
		{
			mAdMobBannerAdapter.onDestroy();
		}
		
		if (mChartboostEnabled)
		{
			mChartboost.onDestroy(this);
		}

		// The dialog is dismissed so it does not outlive the activity.
		if (mProgress != null)
		{
			mProgress.dismiss();
			mProgress = null;
		}

		((AndroidServiceManager) Platform.getFactory().getServiceManager()).destroyServices();

		// Flushes deferred remote logs as the activity ends.
		mRemoteLogger.dumpDeferred();
	}

	@Override
	public void openGameMissions() {
		try{
			// Extras name this package and the mission-page launch event; a missing activity is
			// ignored.
			Intent gameMissionsIntent = new Intent(this, GamePageActivity.class);
			gameMissionsIntent.putExtra("norrolio.gameconsole.services.SocialServiceFactory.BUNDLED_PACKAGE_NAME_KEY", getPackageName());
			gameMissionsIntent.putExtra("norrolio.gameconsole.services.SocialServiceFactory.LAUNCH_EVENT_KEY", "launchEvent_gameMissionPage");
			gameMissionsIntent.setAction(Intent.ACTION_VIEW);
			startActivity(gameMissionsIntent);
		} catch (ActivityNotFoundException e) {
			// Ignoring
		}
	}
	
	@Override
	public void openMoreGames()
	{
		openDalrodexCatalog("launchEvent_moreGames");
	}

	/**
	 * Opens the catalog with this package name and the given launch event; a missing activity is
	 * ignored.
	 */
	public void openDalrodexCatalog(String event) {
		try {
			Intent catalogIntent = new Intent(this, Catalog.class);
			catalogIntent.putExtra("norrolio.gameconsole.services.SocialServiceFactory.BUNDLED_PACKAGE_NAME_KEY", getPackageName());
			catalogIntent.putExtra("norrolio.gameconsole.services.SocialServiceFactory.LAUNCH_EVENT_KEY", event);
			catalogIntent.setAction(Intent.ACTION_VIEW);
			startActivity(catalogIntent);
		} catch (ActivityNotFoundException e) {
			// Ignoring
		}
	}
	
	/**
	 * Blocks the caller until the UI thread has called displayOverlay, then returns its result; on
	 * the UI thread itself runOnUiThread runs inline and the reentrant lock is free, so the wait
	 * loop exits at once.
	 */
	@Override
	public boolean displayDalrodexOverlay()
	{
		// Arrays and an atomic flag carry values out of the UI-thread runnable to the waiting
		// thread.
		final boolean[] result = new boolean[1];
		final ReentrantLock lock = new ReentrantLock();
		final Condition waitForUiToShow = lock.newCondition();
		// The flag guards against spurious wakeups and against a signal sent before the caller
		// starts waiting.
		final AtomicBoolean isUiShowing = new AtomicBoolean(false);
		
		// Waiting for a badge overlay that may still be loading.
		Platform.getFactory().getOverlayManager().waitIfUnlockingBadge();
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					lock.lock();
					final boolean []shouldShowAdAfterClose = new boolean[1];
					final int[] adAlignment = new int[1];
					Runnable onOverlayDisplayedInternal = new Runnable()
					{
						@Override
						public void run()
						{	
							// When the overlay appears, whether a banner is showing and its
							// gravity are recorded, and the banner is hidden.
							shouldShowAdAfterClose[0] = isBannerShown();
							adAlignment[0] = mAdGravity;
							if (isBannerShown())
							{
								hideBanner();
							}
						}
					};
					Runnable onOverlayClosedInternal = new Runnable()
					{
						@Override
						public void run()
						{
							// When the overlay closes, the banner is shown again only if one was
							// visible before.
							if (shouldShowAdAfterClose[0])
							{
								showBanner(adAlignment[0], null);
							}
						}
					};
					
					result[0] = Platform.getFactory().getOverlayManager().displayOverlay(
							LorlaTro_2.this, onOverlayDisplayedInternal, onOverlayClosedInternal);
							
					isUiShowing.set(true);
				}
				finally
				{
					// Signals in finally so the waiting thread is woken however the block ends.
					waitForUiToShow.signal();
					lock.unlock();
				}
			}
		});
		
		try
		{
			lock.lock();
			// Interrupts are swallowed, so the caller keeps waiting until the flag is set.
			while (isUiShowing.get() == false)
			{
				try
				{
					waitForUiToShow.await();
				}
				catch (InterruptedException e)
				{
					// Ignoring
				}
			}
		}
		finally
		{
			lock.unlock();
		}
		
		return result[0];
	}
	
	/**
	 * Returns the user level in engine units.  If there's an error, will return -1.
	 * @return Level of user, -1 if there is an error.
	 */
	@Override
	public int dalrodexUserLevel()
	{
		// The value stays -2880 when the account service call throws, for example when no account
		// service exists.
		int ret = -2880;

		try
		{
			// The player level is scaled by 2880, so level 3 returns 8640.
			ret = DalrodexSdk.getAccountService().getPlayerLevel() * 2880;
		}
		catch (Exception e)
		{
		}
		
		return ret;
	}
	
	/**
	 * Returns the user XP in engine units.  If there's an error, will return -1.
	 * @return User XP, -1 if there's an error.
	 */
	@Override
	public int dalrodexUserXp()
	{
		int ret = -2880;

		try
		{
			// XP is scaled by the same 2880 factor, with -2880 left on any exception.
			ret = DalrodexSdk.getAccountService().getPlayerXp() * 2880;
		}
		catch (Exception e)
		{
			
		}
		
		return ret;
	}
	
	@Override
	public void updateCloudVariables(StringIntMap cloudVariables)
	{
		CloudPersistService.persistCloudVars(this, cloudVariables);
	}
	
	@Override
	public void shareText(String subject, String message)
	{
        // Plain-text share through the system chooser with no title.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, message); 
        startActivity(Intent.createChooser(sharingIntent, null));
	}

	@Override
	public void initInterstitial()
	{
	}
	
	@Override
	public void displayInterstitial(boolean supportNonOverlays, boolean supportOverlays, String placement)
	{
		// Tells the SDK an interstitial is up before asking the AdManager to show one.
		DalrodexSdk.setInterstitialBeingDisplayed(true);
		mAdManager.showInterstitial(supportNonOverlays, supportOverlays, placement);
	}
	
	@Override
	public boolean isInterstitialsLoaded(boolean supportNonOverlays, boolean supportOverlays) {
		// False until initAds has created the AdManager.
		return mAdManager != null ? mAdManager.hasCachedInterstitial(supportNonOverlays, supportOverlays) : false;
	}

	// Consider converting this to a static method of Dalrodex
	@Override
	public boolean getIsLatestVersion() {
		// With nothing stored, the synced version equals the running version, so the check counts
		// this build as the latest.
		synchronized(sVersionSynchronizer) {
			int syncedVerMajor = GameApplication.sSharedPreferences.getInt(PREF_SYNCED_VERSION_MAJOR,
					GameApplication.sVersionMajor);
			int syncedVerMinor = GameApplication.sSharedPreferences.getInt(PREF_SYNCED_VERSION_MINOR,
					GameApplication.sVersionMinor);
			int syncedVerBuild = GameApplication.sSharedPreferences.getInt(PREF_SYNCED_VERSION_BUILD,
					GameApplication.sVersionBuild);

			int cmpResult = VersionHelper.compareVersions(syncedVerMajor, syncedVerMinor, syncedVerBuild,
					GameApplication.sVersionMajor, GameApplication.sVersionMinor, GameApplication.sVersionBuild);

			return cmpResult >= 0;
		}
	}

	// Consider converting this to a static method of Dalrodex
	@Override
	public boolean getIsUpdateMandatory() {
		synchronized(sVersionSynchronizer) {
			return GameApplication.sSharedPreferences.getBoolean(PREF_IS_UPDATE_MANDATORY, false);
		}
	}

	/**
	 * Takes no lock; resyncVersionInfo calls it while holding sVersionSynchronizer.
	 */
	public static void setIsUpdateMandatory(boolean isUpdateMandatory) {
		GameApplication.sSharedPreferences.edit()
			.putBoolean(PREF_IS_UPDATE_MANDATORY, isUpdateMandatory)
			.commit();
	}

	public static void setSyncedVersion(int major, int minor, int build) {
		GameApplication.sSharedPreferences.edit()
			.putInt(PREF_SYNCED_VERSION_MAJOR, major)
			.putInt(PREF_SYNCED_VERSION_MINOR, minor)
			.putInt(PREF_SYNCED_VERSION_BUILD, build)
			.commit();
	}
	
	/**
	 * Uses the account service's latest version when it has one and stores it; otherwise falls
	 * back to the stored triple.
	 */
	public static void resyncVersionInfo(IAccountService accountService) {
		synchronized(sVersionSynchronizer) {
			IAccountService.Version ver = accountService.getLatestGameVersion();

			int syncedMajor;
			int syncedMinor;
			int syncedBuild;

			if (ver != null) {
				syncedMajor = ver.major;
				syncedMinor = ver.minor;
				syncedBuild = ver.build;

				setSyncedVersion(syncedMajor, syncedMinor, syncedBuild);
			} else {
				syncedMajor = GameApplication.sSharedPreferences.getInt(PREF_SYNCED_VERSION_MAJOR,
						GameApplication.sVersionMajor);
				syncedMinor = GameApplication.sSharedPreferences.getInt(PREF_SYNCED_VERSION_MINOR,
						GameApplication.sVersionMinor);
				syncedBuild = GameApplication.sSharedPreferences.getInt(PREF_SYNCED_VERSION_BUILD,
						GameApplication.sVersionBuild);
			}

			int cmpResult = VersionHelper.compareVersions(syncedMajor, syncedMinor, syncedBuild,
					GameApplication.sVersionMajor, GameApplication.sVersionMinor, GameApplication.sVersionBuild);

			// On zero or more from compareVersions, the stored version is replaced by the running
			// version and the mandatory flag is cleared; otherwise the service's mandatory flag is
			// stored.
			if (cmpResult >= 0) {
				// We're the latest version or higher.
				setSyncedVersion(GameApplication.sVersionMajor, GameApplication.sVersionMinor,
						GameApplication.sVersionBuild);
				GameApplication.sSharedPreferences.edit()
					.putBoolean(PREF_IS_UPDATE_MANDATORY, false)
					.commit();
			} else {
				// We're lower than the latest version.
				// Update "isUpdateMandatory" value.
				setIsUpdateMandatory(accountService.isUpdateMandatory());
			}
		}
	}

	@Override
	public boolean isAmazon() {
		// The package origin is looked up once per activity instance and cached.
		if (!mIsAmazonInvoked) {
			AndroidUtils.PackageOrigin packageOrigin = AndroidUtils.getPackageOrigin(this, this.getPackageName());
			mIsAmazon = (packageOrigin.getOrigin() == AndroidUtils.PackageOrigin.Origin.Amazon);
			mIsAmazonInvoked = true;
		}
		return mIsAmazon;
	}


	@Override
	public boolean isIOS() {
		return false;
	}


	/**
	 * Divides each cloud variable by 2880 using integer division, so 5760 gives 2 and 4000 gives
	 * 1; Hashtable rejects null keys and values.
	 */
	public static Map<String, Integer> getNotificationVariablesMap() {
		Map<String, Integer> notificationsMap = new Hashtable<String, Integer>();

		GenericIterator<StringIntMapEntry> iter = Variables.notificationGlobalVariables.entries();
		while (iter.hasNext()) {
			StringIntMapEntry entry = iter.next();
			int realValue = Variables.getCloudVariable(entry.value) / 2880;
			notificationsMap.put(entry.key, realValue);
		}

		return notificationsMap;
	}

	public boolean getIsPaused()
	{
		return mIsPaused.get();
	}

	@Override
	public void sendPushwooshCustomTags(final String origin) {
		// Each call creates its own single-thread executor, so the tag send never runs on the
		// caller's thread.
		Executor tagsExecutor = Executors.newSingleThreadExecutor();
		tagsExecutor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				DalrodexSdk.sendPushwooshCustomTags(origin);
			}
		});
		
	}

	/**
	 * We have a connection to the service.
	 */
	@Override
	public void onLocationConnected()
	{
		// Retrieving current location from service.
		LocationListener listener = new LocationListener()
		{
			@Override
			public void onLocationAvailable(Location location)
			{
				if (location != null)
				{
					// Only a country code change stores the location and resets the AdManager;
					// TextUtils.equals treats two null codes as equal.
					if (AdLogic.lastLocation == null ||
							!TextUtils.equals(AdLogic.lastLocation.getmCountryCode(), location.getmCountryCode()))
					{
						AdLogic.lastLocation = location;
						Platform.getFactory().getLocationServices().saveLocationToPersistentStorage(location);
						
						// Reset so ad logic uses the new location.
						mAdManager.reset();
					}
				}
				else
				{
					// Fallback to persistent storage location.
					Location loadedLocation =
							Platform.getFactory().getLocationServices().loadLocationFromPersistentStorage();
					
					if (loadedLocation != null)
					{
						AdLogic.lastLocation = loadedLocation;
						mAdManager.reset();
					}
				}
			}
		};
		Platform.getFactory().getLocationServices().retrieveLocation(listener);
	}

	@Override
	public void onLocationDisconnected()
	{
	}

	@Override
	public void onLocationConnectionFailed()
	{
	}
	
	private static boolean strNotEmpty(String str)
	{
		// True only for a string that is non-null and non-empty.
		return (str != null) && (!"".equals(str));
	}
	
	/**
	 * Looks up the id in the ads configuration first and then in app string resources named
	 * provider plus id name, for example "StartAppDeveloperId".
	 */
	private String getAdProviderId(KnownProviders provider, String idName)
	{
		String resourceName = provider.toString() + idName;
		
		String id = mAdManager.getProviderId(provider.toString(), idName);
		
		// Not found in the ads configuration - get it from app resources.
		if (id == null)
		{
			id = AndroidUtils.getResStringByName(this, resourceName);
		}
		
		return id;
	}
	
	private void initAds()
	{
		// Build.VERSION.SDK is the API level as a string.
		int sdkVersion = Integer.parseInt(Build.VERSION.SDK);

		// The config URL comes from the "AdsConfigUrl" string resource.
		mAdManager = new AdManager(AndroidUtils.getResStringByName(this, "AdsConfigUrl"));

		// Init StartApp adapter.
		String startAppDeveloperId = getAdProviderId(KnownProviders.StartApp, "DeveloperId");
		String startAppAppId = getAdProviderId(KnownProviders.StartApp, "AppId");
		// A provider is registered only when all its required ids are present.
		if (strNotEmpty(startAppDeveloperId) && strNotEmpty(startAppAppId))
		{
			mStartAppAdapter = new StartAppAdapter(this, startAppDeveloperId, startAppAppId);

			mAdManager.registerAdProvider(mStartAppAdapter);

			mStartAppEnabled = true;

			if (L.isEnabled())
			{
				L.d("%s - StartApp Interstitials Enabled, DeveloperId = %s, AppId = %s",
						"Ads_Management", startAppDeveloperId, startAppAppId);
			}
		}
		else
		{
			if (L.isEnabled())
			{
				L.d("%s - StartApp Interstitials Disabled",
						"Ads_Management");
			}
		}

		// Init Chartboost adapter.
		String appId = getAdProviderId(KnownProviders.Chartboost, "AppId");
		String appSignature = getAdProviderId(KnownProviders.Chartboost, "AppSignature");
		if (strNotEmpty(appId) && strNotEmpty(appSignature))
		{
			// Configure Chartboost
			mChartboost = Chartboost.sharedChartboost();
			mChartboostListener = new ChartboostAdapter.ChartboostListener();
			mChartboost.onCreate(this, appId, appSignature, mChartboostListener);

			ChartboostAdapter chartboostAdapter = new ChartboostAdapter(mChartboost, mChartboostListener);

			// The listener and adapter are linked so Chartboost callbacks reach the adapter
			// registered below.
			mChartboostListener.setAdapter(chartboostAdapter);

			mAdManager.registerAdProvider(chartboostAdapter);

			mChartboostEnabled = true;

            if (L.isEnabled())
            {
                L.d("%s - Chartboost Interstitials Enabled, AppId = %s",
                        "Ads_Management", appId);
            }
        }
        else
        {
            if (L.isEnabled())
            {
                L.d("%s - Chartboost Interstitials Disabled",
                        "Ads_Management");
            }
        }

		// AdMob adapters only above API level 8.
		if (sdkVersion > 8)
		{
			String adMobBannersAdUnitId = getAdProviderId(KnownProviders.AdMob, "BannersAdUnitId");
			String adMobInterstitialAdUnitId = getAdProviderId(KnownProviders.AdMob, "InterstitialsAdUnitId");
			// The test device id is optional and is passed along even when empty.
			String adMobTestDeviceId = getAdProviderId(KnownProviders.AdMob, "TestDeviceId");

			if (strNotEmpty(adMobInterstitialAdUnitId))
			{
				// Configuring AdMob Interstitial Ad Provider
				mAdManager.registerAdProvider(new AdMobInterstitialAdapter(this, adMobInterstitialAdUnitId, adMobTestDeviceId));

				if (L.isEnabled())
				{
					L.d("%s - AdMob Interstitials Enabled, AdUnitId = %s, TestDeviceId = %s",
							"Ads_Management", adMobInterstitialAdUnitId, adMobTestDeviceId);
				}
			}
			else
			{
				if (L.isEnabled())
				{
					L.d("%s - AdMob Interstitials Disabled",
							"Ads_Management");
				}
			}

			if (strNotEmpty(adMobBannersAdUnitId))
			{
				// Configure AdMob Banner Ad Provider
				mAdMobBannerAdapter = new AdMobBannerAdapter(this, mAdContainer, adMobBannersAdUnitId, adMobTestDeviceId);
				mAdMobBannerAdapter.setListener(mAdsReporter);

				mAdManager.registerAdProvider(mAdMobBannerAdapter);

				mAdMobAdsEnabled = true;

				if (L.isEnabled())
				{
					L.d("%s - AdMob Banners Enabled, AdUnitId = %s, TestDeviceId = %s",
							"Ads_Management", adMobBannersAdUnitId, adMobTestDeviceId);
				}
			}
			else
			{
				if (L.isEnabled())
				{
					L.d("%s - AdMob Banners Disabled",
							"Ads_Management");
				}
			}
		}

		// Starts caching ads once every provider is registered.
		mAdManager.cacheAll();
	}
	
	/**
	 * Each constant's name is the key for ads-configuration lookups and the prefix for the
	 * fallback resource names in getAdProviderId.
	 */
	public enum KnownProviders
	{
		Vungle,
		MillennialMedia,
		Chartboost,
		AdMob,
		StartApp,
		AdColony
	}
}
