/*
 * Hosts the game on Android as a full-screen activity and ties its lifecycle to game sessions,
 * sound, ads, billing, console services and analytics. onCreate stamps launch and first-run times,
 * then sets up billing, interstitial ads, the update check and install tracking. Focus and resume
 * events meet in resumeGame and pauseGame, which a paused flag guards so that each runs once per
 * transition. On resume the game starts either through the console connection or directly through
 * startGameFlow. Most preferences live in GameApplication.prefs, with fallbacks read from the
 * "installation" shared preferences.
 */
package platforms.Android;

import game.GameCore;
import game.GameSession;
import game.ScreenInfo;
import game.config.GameFlags;
import game.config.GameSettings;
import game.config.GameStorage;
import game.config.ProviderSelector;
import game.events.ProductEvent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import norrolio.common.billing.BillingService;
import norrolio.common.billing.ResponseHandler;
import norrolio.common.logger.LogLevel;
import norrolio.common.logger.RemoteLogger;
import norrolio.common.prefs.PrefsStore;
import norrolio.gameconsole.services.ConsoleConnector;
import norrolio.gameconsole.services.ConsoleException;
import norrolio.gameconsole.services.ConsoleUnavailableException;
import norrolio.gameconsole.services.ExitNotificationException;
import norrolio.gameconsole.services.GameExitNotifier;
import norrolio.gameconsole.services.StringEscaper;
import platforms.Android.ads.AdBanner;
import platforms.Android.ads.BannerAdView;
import platforms.Android.ads.InterstitialAd;
import platforms.Android.ads.InterstitialProvider;
import platforms.core.AppLifecycle;
import platforms.core.SoundManager;

public class LorlaTro extends Activity {

	/**
	 * Starts true so that the first resumeGame call gets past its guard.
	 */
	boolean initialized = false;

	RelativeLayout rootLayout;
	Canvas canvas;
	private GameApplication gameApplication = null;
	/**
	 * Set when the window loses focus; while set, onResume leaves resuming to
	 * onWindowFocusChanged.
	 */
	private boolean windowFocusLost = false;
	private boolean paused = true;
	/**
	 * Fixed once at class load from the clock, then passed with every purchase request.
	 */
	static String sessionId = String.valueOf(System.currentTimeMillis());
	static Set durableItems = new HashSet<String>();
	private boolean firstRun = false;
	private long firstRunTime = 0;
	private static int launchCount;
	public static LorlaTro instance = null;
	GameExitNotifier gameExitService = null;
	private ConsoleConnector consoleServices = null;
	RemoteLogger logger = RemoteLogger.getInstance();

	AdBanner adBanner = null;
	InterstitialProvider adProvider;
	boolean updateRequired = false;

	int tick = 0;

	/**
	 * Returns 0 when the versions match, 1 when the first is older and -1 when it is newer. For
	 * (1,2,3) against (1,3,0), the majors match and 2 <= 3, so the result is 1. For (2,0,0)
	 * against (1,9,9), 2 <= 1 fails, so the result is -1.
	 */
	public static int compareVersions(int m1, int n1, int k1, int m2, int n2, int k2) {
		if (m1 == m2 && n1 == n2 && k1 == k2) {
			return 0;
		} else if (m1 <= m2 && (m1 != m2 || n1 <= n2) && (m1 != m2 || n1 != n2 || k1 <= k2)) {
			return 1;
		} else {
			return -1;
		}
	}

	private static final String LAST_LAUNCH_TIME_KEY = "platforms.Android.LorlaTro.LAST_LAUNCH_TIME_KEY";

	public static final long getLastLaunchTime() {
		return GameApplication.prefs.getLong(LAST_LAUNCH_TIME_KEY, 0L);
	}

	private AdBanner createAdsView(ViewGroup parentView) {
		int adProviderType;

		PrefsStore bannerAdsRegistry = new PrefsStore(this, "ads");

		// Keeps the first pick so that the provider stays the same across launches.
		if (bannerAdsRegistry.contains("ads.provider")) {
			adProviderType = bannerAdsRegistry.getInt("ads.provider", -1);
		} else {
			// pick a provider at random and remember the choice
			ProviderSelector vendorSelector = new ProviderSelector();
			vendorSelector.add(2);
			// Only provider 2 is added, so the pick always yields 2 unless ProviderSelector
			// weights it otherwise.
			adProviderType = vendorSelector.pick(new Random(System.currentTimeMillis()).nextInt(vendorSelector.total));
			bannerAdsRegistry.edit().putInt("ads.provider", adProviderType).commit();
		}

		switch (adProviderType) {
		// Any stored value other than 2 throws, including the -1 default.
		default: throw new RuntimeException("Unknown ads provider: " + adProviderType);
		case 2: return new BannerAdView(this, parentView);
		}
	}

	public static void saveSyncedVersion(int gv1, int gv2, int gv3) {
		GameApplication.prefs.edit()
			.putInt("platforms.Android.LorlaTro.SyncedVersionMajor", gv1)
			.putInt("platforms.Android.LorlaTro.SyncedVersionMinor", gv2)
			.putInt("platforms.Android.LorlaTro.SyncedVersionBuild", gv3)
			.commit();
	}

	public static void logEvent(String eventAction) {
		Tracker.trackPageView(eventAction);
	}

	private static final String IS_UPDATE_MANDATORY = "platforms.Android.LorlaTro.IsUpdateMandatory";
	
	public static void setUpdateMandatory(boolean mandatory) {
		GameApplication.prefs.edit().putBoolean(IS_UPDATE_MANDATORY, mandatory).commit();
	}
	
	public static final byte[] readAssetBytes(String path) throws IOException {
		InputStream is = openAsset(path);
		// The buffer is sized by available(), and the loop keeps reading until the buffer is full
		// or the stream ends, which covers short reads.
		byte[] data = new byte[is.available()];
		int dataPointer = 0;
		int len = 0;
		do {
			len = is.read(data, dataPointer, data.length - dataPointer);
			dataPointer += len;
		} while (len != -1 && dataPointer < data.length);
		is.close();
		return data;
	}

	public static final InputStream openAsset(String path) throws IOException {
		return GameApplication.openAsset(path);
	}

	public static void checkForUpdate() {
		// A missing stored version defaults to the running version, which compares as equal.
		int syncedVersionMajor = GameApplication.prefs.getInt("platforms.Android.LorlaTro.SyncedVersionMajor", GameApplication.versionMajor);
		int syncedVersionMinor = GameApplication.prefs.getInt("platforms.Android.LorlaTro.SyncedVersionMinor", GameApplication.versionMinor);
		int syncedVersionBuild = GameApplication.prefs.getInt("platforms.Android.LorlaTro.SyncedVersionBuild", GameApplication.versionBuild);

		// The stored version is replaced with the running one and the mandatory flag cleared,
		// unless the stored version is newer than the app.
		if (0 <= compareVersions(syncedVersionMajor, syncedVersionMinor, syncedVersionBuild, 
		GameApplication.versionMajor, GameApplication.versionMinor, GameApplication.versionBuild)) {
			LorlaTro.saveSyncedVersion(GameApplication.versionMajor, GameApplication.versionMinor, GameApplication.versionBuild);
			GameApplication.prefs.edit().putBoolean(IS_UPDATE_MANDATORY, false).commit();
		}
	}

	private void recordInstallation() {
		PrefsStore installationRegistry = new PrefsStore(this, "installation");
		long now = System.currentTimeMillis();
		// milliseconds per day
		int daysSinceFirstLaunch = (int) ((now - firstRunTime) / 86400000L);

		launchCount = installationRegistry.getInt("installation.launches", 1);

		// A count of 1 may just be the default, so the plain shared preferences are tried as a
		// second source.
		if (launchCount == 1) {
			launchCount = getSharedPreferences("installation", Context.MODE_PRIVATE).getInt("installation.launches", 1);
		}
		installationRegistry.edit().putInt("installation.launches", launchCount + 1).commit();

		// The random UUID is used only when none is stored; writing it back makes the same one
		// return on later launches.
		String uuid = installationRegistry.getString("installation.uuid", UUID.randomUUID().toString());
		installationRegistry.edit().putString("installation.uuid", uuid).commit();
		String referrerOrigin = installationRegistry.getString("market.referrer", null);

		if (referrerOrigin == null) {
			referrerOrigin = getSharedPreferences("installation", Context.MODE_PRIVATE).getString("market.referrer", null);
		}

		boolean error = false;

		if (referrerOrigin != null) {
			error = !Tracker.applyReferrer(referrerOrigin);
		} else {
			error = true;
		}

		final String organic = "utm_campaign=organic&utm_source=organic&utm_medium=organic&utm_term=organic&utm_content=organic";
		// The organic referrer is tried when no referrer was found or the stored one was rejected;
		// only if that also fails is an error logged.
		if (error && !Tracker.applyReferrer(organic)) {
			logger.log(LogLevel.ERROR, null, "Badly formatted referrer missing campaign, medium and source or click ID referrer is: "
					+ organic, null, false);
		}

		Tracker.setCustomVar(1, "installationUuid", uuid);
		Tracker.setCustomVar(2, "gameLaunches", Integer.toString(launchCount));
		Tracker.setCustomVar(3, "daysSinceFirstLaunch", Integer.toString(daysSinceFirstLaunch));

		if (firstRun) {
			if (referrerOrigin != null) {
				// Only the launch that onCreate marked as first run sends an activation page view.
				Tracker.trackPageView(String.format(Locale.US, "/activation/%s", referrerOrigin));
			} else {
				Tracker.trackPageView("/activation");
			}
		}
	}

	final void startGameFlow() {
		boolean beginGame;
		if (GameFlags.consoleEnabled == 0) {
			beginGame = true;
		} else {
			// The game starts here only when showConsoleScreen returns false.
			beginGame = !StringEscaper.showConsoleScreen(this, new ConsoleLaunchListener(this));
		}
		if (beginGame) {
			// The session is reset before it starts, and the UI-thread start is queued after
			// GameSession.start.
			GameSession.reset();
			GameSession.start(new GameStartListener(this), this.getIntent());
			startGameOnUiThread();
		}
	}

	final void startGameOnUiThread() {
		runOnUiThread(new StartGameRunnable(this));
	}

	@Override
	protected void onDestroy() {
		// The banner is destroyed and cleared before the activity is torn down, so no later call
		// reaches it.
		if (adBanner != null) {
			adBanner.destroy();
			adBanner = null;
		}
		super.onDestroy();
		AppLifecycle.stop();
		exitGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseGame();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If focus was lost, onWindowFocusChanged calls resumeGame when focus returns.
		if (!windowFocusLost) {
			resumeGame();
		}
	}

	private void pauseGame() {
		if (!paused) {
			paused = true;
			if (adBanner != null) {
				adBanner.pause();
			}

			SoundManager.pause();

			if (canvas != null) {
				canvas.resumeEngine();
			}

			if (GameCore.getInstance() != null) {
				GameCore.getInstance().pause();
			}

			// The session end is reported before GameSession.end, while the session is still
			// active.
			if (GameSession.isActive()) {
				StringEscaper.reportSessionEnd(this);
				GameSession.end();
			}


		}
	}

	private void resumeGame() {
		if (paused) {
			paused = false;
			// The banner is resumed only while isUpdateMandatory returns true.
			if (isUpdateMandatory() && adBanner != null) {
				adBanner.resume();
			}

			// A new connector is built on each resume, and later console calls such as
			// reportDownloadProgress use it. These checks only set flags to 2880 and never set
			// them back to 0.
			consoleServices = new ConsoleConnector(this);
			// the flags are stored in the engine's fixed-point format
			if (consoleServices.isConsoleInstalled()) {
				GameFlags.consoleInstalled = 2880;
			}
			if (consoleServices.getConsoleVersion() >= 8) {
				GameFlags.consoleEnabled = 2880;
			}

			SoundManager.resume(this);

			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			// Failures are logged and not rethrown, so the engine and the GameCore still resume.
			try {
				if (GameFlags.consoleEnabled != 0) {
					startConsoleServices();
				} else {
					startGameFlow();
				}
			} catch (Exception e) {
				logger.log(LogLevel.ERROR, null, "Starting the console services or the game failed on resume: " + e, null, false);
			}

			if (canvas != null) {
				canvas.stopEngine();
			}

			if (GameCore.getInstance() != null) {
				GameCore.getInstance().resume();
			}
			// The low-profile UI flag needs API level 11 or higher.
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				View mDecorView = this.findViewById(android.R.id.content);
				mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			}
		}
	}

	private void startConsoleServices() throws ConsoleUnavailableException, ConsoleException {
		gameApplication.connectToConsole(this, consoleServices, new GameConnectListener(this), new GameErrorListener(this));
	}

	final void exitGame() {
		// If notifyExit throws, the exit event intent is not started.
		if (gameExitService != null) {
			try {
				gameExitService.notifyExit();
				startActivity(StringEscaper.createEventIntent(getPackageName(), "launchEvent_exitGame"));
			} catch (ExitNotificationException e) {

			}
		}
	}

	BillingService billingService;
	
	private void initBilling() {				
		billingService = new BillingService();

        billingService.attachToContext(this);

        // new Handler() binds to the calling thread's looper, which in onCreate is the UI thread.
        ResponseHandler.register(new BillingObserver(this, new Handler()));

        durableItems = GameApplication.prefs.getStringSet("platforms.Android.LorlaTro.billing.durable_items");
                        	
        checkBillingRestore();
	}

	/**
	 * Restore is requested only when restorePurchases succeeds and the "restore.transactions.ok"
	 * flag is not set, and the && chain stops at the first false.
	 */
	private boolean checkBillingRestore() {
        //check restore
        return (billingService.restorePurchases()
        && !GameApplication.prefs.getBoolean("platforms.Android.LorlaTro.billing.restore.transactions.ok", false)
        && billingService.requestRestoreTransactions());
	}

	public void postUiEvent(final int eventId) {
        runOnUiThread(new UiEventRunnable(this, eventId));
	}

	public void updateDownloadProgress(Hashtable progressChunks, boolean newFile) {
 		Map<String, Float> fileProgressSet = new HashMap<String, Float>();

		// progress values are in the engine's fixed-point format
		for (Object e: progressChunks.entrySet()) {
			// Keys must be Strings and values Integers, or the casts throw. Each value is divided
			// by 2880, so 1440 becomes 0.5 and 2880 becomes 1.0.
			fileProgressSet.put((String) ( ((Map.Entry) e).getKey()),
			                    (Integer) ( ( (Map.Entry) e).getValue()) / 2880.0F);
		}

		// A ConsoleException here is swallowed, so progress is simply not reported.
		try {
			consoleServices.reportDownloadProgress(fileProgressSet , newFile);
		} catch (ConsoleException e) {

		}
	}

	public void showLoadingScreen() {
		runOnUiThread(new ShowLoadingRunnable(this));
	}

	public boolean isUpdateMandatory() {
		return updateRequired;
	}

	public void showInterstitial() {
		runOnUiThread(new InterstitialRunnable(this));
	}

	public void openUrl(final String url) {
		try {
			this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
		}
	}

	public void hideLoadingScreen() {
		// Posts through the static instance that onCreate assigns.
		instance.runOnUiThread(new HideLoadingRunnable(this));
	}

	public void buyProduct(String productId) {
		Tracker.trackPageView(String.format(Locale.US, "%s/BuyProduct", productId));
		checkBillingRestore();

		// Durable products already owned post a ProductEvent with code 3 and make no billing
		// request.
		if (durableItems.contains(productId)) {
			GameCore.eventQueue.post(new ProductEvent(3, productId));
		} else {
			billingService.requestPurchase(productId, sessionId);
		}
	}

	public void openMoreGames() {
		// More-games is opened only while the console flag is set, and a missing handler activity
		// is ignored.
		if (GameFlags.consoleEnabled != 0) {
			try {
				startActivity(StringEscaper.createEventIntent(getPackageName(), "launchEvent_moreGames"));
			} catch (ActivityNotFoundException anfe) {
			}
		}
	}

	public boolean isBillingSupported() {
		// -1 means the support check has not run yet. The first call stores 1 or 0 from
		// restorePurchases, and later calls read that stored value.
		int result = GameApplication.prefs.getInt("platforms.Android.LorlaTro.billing.supported",	-1);
		if (result == -1) {
			result = (billingService.restorePurchases() ? 1 : 0);
			GameApplication.prefs.edit().putInt("platforms.Android.LorlaTro.billing.supported", result).commit();
		}
		return result == 1;
	}

	public void initAds() {
		adProvider = new InterstitialAd(this, "YOUR_AD_SITE_ID");
	}

	public void showAds() {
		adProvider.show();
	}

	public boolean isAdReady() {
		return adProvider.isReady();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);

		// The launch time is stored before anything else, and getLastLaunchTime reads it back.
		GameApplication.prefs.edit().putLong(LAST_LAUNCH_TIME_KEY, System.currentTimeMillis()).commit();
		long now = System.currentTimeMillis();
		// Reading with a default of now makes a missing value equal to now, which the next check
		// treats as possibly the first run.
		firstRunTime = GameApplication.prefs.getLong("installation.first_run", now);
		if (now <= firstRunTime) {
			long installationRegistryFirstRunTime = getSharedPreferences("installation", Context.MODE_PRIVATE).getLong("installation.first_run", now);

			// A default value from this store as well means neither store had a first-run time, so
			// this launch is the first run.
			if (installationRegistryFirstRunTime == now) {
				firstRunTime = now;
				firstRun = true;
				GameApplication.prefs.edit().putLong("installation.first_run", firstRunTime).commit();
			} else {
				firstRunTime = installationRegistryFirstRunTime;
			}

			GameApplication.prefs.edit().putLong("installation.first_run", firstRunTime).commit();
		}

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		gameApplication = (GameApplication) getApplication();
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Android's density factor is relative to 160 dpi, so a density of 2.0 gives 320.
        ScreenInfo.dpi = (int) (metrics.density * 160f); 

		// Billing, ads and the update check run before instance is set. recordInstallation runs
		// after them and sets launchCount for the page view that follows.
		initBilling();
		
		initAds();
		checkForUpdate();
		ActivityHolder.setActivity(this);
		instance = this;

		recordInstallation();
		Tracker.trackPageView(String.format(Locale.US, "Launches/%d", launchCount));
		GameSettings.load();
		// If GameStorage.init throws, the error is ignored and startup continues.
		try {
			GameStorage.init();
		} catch (Exception e) {
			
		}
		AppLifecycle.attach(this);
		AppLifecycle.start();
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Only a loss of focus followed by a regain resumes the game; a regain alone does nothing.
		if (!hasFocus) {
			windowFocusLost = true;
			pauseGame();
		} else if (windowFocusLost) {
			windowFocusLost = false;
			resumeGame();
		}
	}
}
