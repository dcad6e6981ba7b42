package platforms.Android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import LorlaTro.AbstractCanvas;
import LorlaTro.BasicCanvas;
import LorlaTro.events.GameManager;
import LorlaTro.tools.Defines;
import LorlaTro.tools.Variables;

import com.norrolio.ads.AdLogic;
import com.norrolio.location.Location;
import com.norrolio.platform.Platform;
import com.norrolio.platform.PlatformStorage;
import com.norrolio.runtime.BasicSpriteLink;

import host.robolectric.ShadowAndroidBatchPainter;
import host.robolectric.ShadowHostSurfaceView;

import norrolio.common.DalrodexSdk;
import norrolio.publicsdk.DalrodexPublicActions;

import standin.web.LoopbackWebServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.egl.EGLContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the game as a device would and runs it for the time given (the README's start command):
 * Robolectric makes the manifest's application; the launcher's part brings the MAIN/LAUNCHER
 * activity through create, start and resume; the host's part that Robolectric lacks creates and
 * sizes the canvas's surface; then the game thread runs while the main looper keeps pace with the
 * clock. Input comes from -Dgame.args="SECONDS [tap@T:X,Y] [back@T] [menu@T] [shot=FILE]"
 * (T in seconds, X,Y in window pixels); it goes through the window to the canvas's own touch and
 * key handlers. The calls that the game's content (not in the tree) makes run on the game thread:
 * lua@T:FILE, catalog@T, missions@T, ad@T, buy@T:ID, badge@T:ID, vars@T; the device's part gives
 * fix@T:LAT,LON (the location) and offline@T, online@T (the network). Prints the game's level,
 * score, lives and live sprites as they change, frames and quads each second, the ads' location,
 * and the activities and services the game starts (the services run, as the system would run
 * them); saves the window as a PNG at the end
 * (its views are drawn with -Drobolectric.graphicsMode=NATIVE, where Robolectric has that mode).
 * The app's own activities that it starts come up in front, as on a device, until they finish.
 * The loopback stand-in for the maker's web endpoints runs on this machine meanwhile.
 * The app's alarms go off when due, its notifications are printed, and notification@T taps the newest.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	private ActivityController<? extends Activity> mController;
	private Activity mActivity;
	private final ArrayDeque<ActivityController<? extends Activity>> mActivitiesBelow = new ArrayDeque<>();
	private SurfaceView mCanvas;
	private long mElapsedMs;
	private long mLastNanos = System.nanoTime();
	private volatile boolean mClockKept;
	private long mClockUptime;
	private long mClockNanos;
	private String mLastReport = "";
	private Location mLastLocation;
	private final Map<String, ServiceController<? extends Service>> mServices = new HashMap<>();
	private final Set<Notification> mPrintedNotifications = new HashSet<>();

	@Test
	public void run() throws Exception {
		String[] args = System.getProperty("game.args", "10").trim().split("\\s+");
		String shot = "target/game-screenshot.png";
		LoopbackWebServer web = LoopbackWebServer.start();
		for (String a : args) {
			// A fix at 0 s is on the device before the game starts: the game takes the device's
			// last fix when its location client connects, at the activity's start.
			if (a.startsWith("fix@0:")) {
				fix(a.substring(6));
			}
		}
		launch();
		createSurface();
		long end = (long) (Double.parseDouble(args[0]) * 1000);
		for (int i = 1; i < args.length; i++) {
			String a = args[i];
			if (a.startsWith("shot=")) {
				shot = a.substring(5);
				continue;
			}
			int at = a.indexOf('@');
			int colon = a.indexOf(':', at);
			long when = (long) (Double.parseDouble(a.substring(at + 1, colon < 0 ? a.length() : colon)) * 1000);
			runFor(Math.min(when, end) - mElapsedMs);
			if (a.startsWith("tap@")) {
				String[] xy = a.substring(colon + 1).split(",");
				tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			} else if (a.startsWith("back@")) {
				key(KeyEvent.KEYCODE_BACK, "back");
			} else if (a.startsWith("menu@")) {
				key(KeyEvent.KEYCODE_MENU, "menu");
			} else if (a.startsWith("lua@")) {
				lua(new File(a.substring(colon + 1)));
			} else if (a.startsWith("catalog@")) {
				onGameThread("catalog", () -> Platform.getFactory().getDalrodex().openMoreGames());
			} else if (a.startsWith("missions@")) {
				onGameThread("missions", () -> Platform.getFactory().getDalrodex().openGameMissions());
			} else if (a.startsWith("ad@")) {
				onGameThread("ad", () -> Platform.getFactory().getAds().displayInterstitial(true, true, "start"));
				print("interstitials loaded: " + Platform.getFactory().getAds().isInterstitialsLoaded(true, true));
			} else if (a.startsWith("buy@")) {
				buy(a.substring(colon + 1));
			} else if (a.startsWith("badge@")) {
				String id = a.substring(colon + 1);
				onGameThread("badge " + id, () -> DalrodexPublicActions.unlockBadge(id));
				print("badge " + id + " unlocked: " + DalrodexPublicActions.isBadgeUnlocked(id));
			} else if (a.startsWith("vars@")) {
				remoteVariables();
			} else if (a.startsWith("fix@") && when > 0) {
				fix(a.substring(colon + 1));
			} else if (a.startsWith("offline@") || a.startsWith("online@")) {
				connectivity(a.startsWith("online@"));
			} else if (a.startsWith("notification@")) {
				tapNotification();
			}
		}
		runFor(end - mElapsedMs);
		screenshot(new File(shot));
		stop();
		web.stop();
	}

	/** The launcher: the manifest's MAIN/LAUNCHER activity through create, start and resume. */
	public Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		print("application " + app.getClass().getName() + ", launching " + intent.getComponent().getClassName());
		// Robolectric's frames each move the looper's clock on by a frame delay unless paused; paused,
		// they come as the clock moves on, which keepClock keeps with the wall clock (the app reads both)
		ShadowChoreographer.setPaused(true);
		keepClock();
		mController = comeUp(intent);
		mLastNanos = System.nanoTime();
		mElapsedMs = 0; // the times printed count from the game's activity having come up
		mActivity = mController.get();
		runFor(100);
		return mActivity;
	}

	/** The activity in front, where taps, keys and the screenshot go. */
	public Activity front() {
		return mActivity;
	}

	/** The system's part: the canvas's surface is created, then sized to the laid-out view. */
	public SurfaceView createSurface() {
		mCanvas = findSurfaceView(mActivity.getWindow().getDecorView());
		ShadowHostSurfaceView.HostSurfaceHolder holder = (ShadowHostSurfaceView.HostSurfaceHolder) mCanvas.getHolder();
		holder.create();
		holder.resize(mCanvas.getWidth(), mCanvas.getHeight());
		print("surface " + mCanvas.getWidth() + "x" + mCanvas.getHeight() + " for " + mCanvas.getClass().getName());
		return mCanvas;
	}

	/** Lets the game thread run for ms of wall time; the main looper's clock keeps pace (keepClock). */
	public void runFor(long ms) throws InterruptedException {
		long end = mElapsedMs + ms;
		while (mElapsedMs < end) {
			Thread.sleep(Math.min(10, end - mElapsedMs));
			long step = (System.nanoTime() - mLastNanos) / 1000000;
			mLastNanos += step * 1000000;
			mElapsedMs += step;
			syncClock();
			shadowOf(Looper.getMainLooper()).idle();
			alarms();
			report(mElapsedMs / 1000 != (mElapsedMs - step) / 1000);
			notifications();
		}
	}

	/**
	 * The main looper's clock moves with the wall clock, as a device's moves on while its main thread
	 * works: a thread sets it each millisecond, until stop(), and the looper's runs here set it first.
	 * Robolectric's moves only when told.
	 */
	private void keepClock() {
		mClockUptime = SystemClock.uptimeMillis();
		mClockNanos = System.nanoTime();
		mClockKept = true;
		Thread clock = new Thread(() -> {
			while (mClockKept) {
				syncClock();
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "device clock");
		clock.setDaemon(true);
		clock.setPriority(Thread.MAX_PRIORITY);
		clock.start();
	}

	/** The main looper's clock set to the wall time since keepClock (it only goes forward). */
	private void syncClock() {
		SystemClock.setCurrentTimeMillis(mClockUptime + (System.nanoTime() - mClockNanos) / 1000000);
	}

	/** Runs until the condition holds or ms have passed; returns whether it holds. */
	public boolean runUntil(BooleanSupplier condition, long ms) throws InterruptedException {
		for (long end = mElapsedMs + ms; !condition.getAsBoolean() && mElapsedMs < end;) {
			runFor(20);
		}
		return condition.getAsBoolean();
	}

	/** A finger down and up at window pixel (x, y), sent through the window as the system does. */
	public void tap(float x, float y) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		print("tap " + x + "," + y);
		Activity touched = mActivity; // the finger's lift goes to the window it went down on
		touched.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		runFor(50);
		// the game keeps one pending touch, which its next logic pass takes: on the game's window the
		// finger stays down until the game has taken the press, so a slow pass does not lose it
		if (mCanvas != null && mCanvas.getRootView() == touched.getWindow().getDecorView()) {
			runUntil(() -> BasicCanvas.Canvas == null
					|| (int) ReflectionHelpers.getField(BasicCanvas.Canvas, "myCurrentTouchOperation") == -1, 2000);
		}
		touched.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A key press and release, sent through the window to the focused canvas. */
	public void key(int code, String name) throws InterruptedException {
		print("key " + name);
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		runFor(50);
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/**
	 * Runs the call on the game thread at its next loop (the loop's start hook, once the game's own
	 * has run), where the game's content would make it; prints whether it returned or what it threw.
	 */
	public void onGameThread(String name, Runnable call) throws InterruptedException {
		runUntil(() -> BasicCanvas.Canvas != null && BasicCanvas.Canvas.myCurrentLevel > 0, 20000);
		print(name);
		Throwable[] thrown = new Throwable[1];
		AtomicBoolean done = new AtomicBoolean();
		AbstractCanvas.setGameStartedRunnable(() -> {
			try {
				call.run();
			} catch (Throwable t) {
				thrown[0] = t;
			}
			done.set(true);
		});
		runUntil(done::get, 20000);
		print(name + (thrown[0] == null ? (done.get() ? ": returned" : ": not run") : ": threw " + thrown[0]));
	}

	/**
	 * Runs the Lua chunk in the file through the game's script ignition on the game thread. The
	 * engine's global print binding drops its text, so the chunk's print writes to this output.
	 */
	public void lua(File file) throws Exception {
		String chunk = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		onGameThread("lua " + file, () -> Platform.getFactory().getScriptIgnition().execute(
				"local print = function(...) local t = {...} for i = 1, select('#', ...) do t[i] = tostring(t[i]) end "
						+ "io.write('         lua: ', table.concat(t, '\\t'), '\\n') end " + chunk, file.getName()));
	}

	/** A purchase through the platform's billing call; prints the answer that reaches the game. */
	public void buy(String id) throws InterruptedException {
		onGameThread("buy " + id, () -> Platform.getFactory().getBilling().purchase(id));
		print("buy " + id + ": billing supported " + Platform.getFactory().getBilling().isBillingSupported()
				+ "; answers waiting for the game: " + purchaseAnswers());
	}

	/**
	 * The remote variables' sync as the game's content asks for it, then the game's own load of its
	 * cloud variables (as on leaving the loading room); prints the synced ones as the game holds them.
	 */
	public void remoteVariables() throws InterruptedException {
		int before = cloudVariables().size();
		onGameThread("vars", () -> Platform.getFactory().getPlatformVariables().syncRemoteVariables());
		runUntil(() -> cloudVariables().size() > before, 20000);
		onGameThread("load cloud variables", Variables::loadCloudVariables);
		Map<String, Float> synced = cloudVariables();
		StringJoiner held = new StringJoiner(", ").setEmptyValue("none");
		for (int i = 0; i < Variables.CloudVarNames.length; i++) {
			if (synced.containsKey(Variables.CloudVarNames[i] + "@1")) {
				held.add(Variables.CloudVarNames[i] + " " + Defines.unPrecise(Variables.global_intCloud[i]));
			}
		}
		print("cloud variables in the game: " + held);
	}

	/** A fix as a device's GPS gives it to the system's LocationManager. */
	public void fix(String latLon) {
		String[] ll = latLon.split(",");
		android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(Double.parseDouble(ll[0]));
		fix.setLongitude(Double.parseDouble(ll[1]));
		fix.setAccuracy(10);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		print("fix " + latLon);
	}

	/** The network goes (Wi-Fi) or comes back, and the system broadcasts the change. */
	public void connectivity(boolean online) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(online ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, online ? State.CONNECTED : State.DISCONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, State.DISCONNECTED));
		shadowOf(cm).setActiveNetworkInfo(online ? wifi : null);
		print(online ? "online" : "offline");
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !online));
		runFor(50);
		print("the game's connection state: " + Platform.getFactory().getConnectivityServices().getConnectionState());
	}

	/**
	 * The system's part: each of the app's alarms goes off when its time has come by its type's
	 * clock (the wall clock for RTC ones, the elapsed time for ELAPSED_REALTIME ones); a repeating
	 * one is set again for its next time.
	 */
	private static void alarms() {
		AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
			boolean wallClock = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
			if (alarm.getTriggerAtMs() <= (wallClock ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) {
				shadowOf(manager).fireAlarm(alarm);
			}
		}
	}

	/** Prints each notification that the app posts (its title and text), once. */
	private void notifications() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification posted : shadowOf(manager).getAllNotifications()) {
			if (mPrintedNotifications.add(posted)) {
				print("notification: " + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
						+ posted.extras.getCharSequence(Notification.EXTRA_TEXT));
			}
		}
	}

	/** A tap on the newest notification in the status bar, as a user's: its content intent is sent. */
	public void tapNotification() throws Exception {
		StatusBarNotification newest = null;
		for (StatusBarNotification posted : ((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
			newest = newest == null || posted.getPostTime() >= newest.getPostTime() ? posted : newest;
		}
		Notification tapped = newest == null ? null : newest.getNotification();
		print("notification tapped: " + (tapped == null ? "none shown" : tapped.extras.getCharSequence(Notification.EXTRA_TITLE)
				+ ", sending " + (tapped.contentIntent == null ? "nothing" : shadowOf(tapped.contentIntent).getSavedIntent())));
		if (tapped != null && tapped.contentIntent != null) {
			tapped.contentIntent.send();
		}
	}

	/** Draws the window's views (what Robolectric can draw; the GL surface has no pixels here). */
	public void screenshot(File file) throws Exception {
		View decor = mActivity.getWindow().getDecorView();
		// the frame's drawing time, which the window's own draw sets and views' animations (fade-ins) are applied at
		ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		print("screenshot " + file.getAbsolutePath());
	}

	/** Pauses the game as leaving the activity would, so its thread stops working. */
	public void stop() {
		mController.pause();
		shadowOf(Looper.getMainLooper()).idle();
		mClockKept = false;
	}

	/** Frames presented by the host's EGL (its class lives outside Robolectric's class loader). */
	public static int frames() {
		Object egl = EGLContext.getEGL();
		try {
			return (Integer) egl.getClass().getMethod("getSwapCount").invoke(egl);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Sprites attached to the game manager; read while the game thread runs, so approximate. */
	public static int liveSprites() {
		GameManager manager = GameManager.getInstance();
		int n = 0;
		try {
			for (BasicSpriteLink l = manager == null ? null : manager.myUpdateVector.head; l != null && n < 100000; l = l.next) {
				n++;
			}
		} catch (RuntimeException e) {
			return -1;
		}
		return n;
	}

	private void report(boolean second) throws InterruptedException {
		BasicCanvas game = BasicCanvas.Canvas;
		String state = game == null ? "game not started"
				: "level " + game.myCurrentLevel + ", score " + AbstractCanvas.getUnprecisedScore() + ", lives "
						+ Defines.unPrecise(AbstractCanvas.myLives) + ", sprites " + liveSprites();
		if (!state.equals(mLastReport) || second) {
			print(state + (second ? "; frames " + frames() + ", quads " + ShadowAndroidBatchPainter.getQuadCount() : ""));
			mLastReport = state;
		}
		Location where = AdLogic.lastLocation;
		if (where != mLastLocation) {
			print("ads location: " + (where == null ? "none" : where.getmCountryCode() + ", " + where.getmContinentCode()));
			mLastLocation = where;
		}
		Application app = RuntimeEnvironment.getApplication();
		// The system's part: the activity in front that finishes is destroyed and the one below comes
		// back; an activity of the app's own package that it starts comes up in front, the one there
		// going behind it.
		if (mActivity.isFinishing() && !mActivitiesBelow.isEmpty()) {
			ActivityController<? extends Activity> finished = mController.pause();
			mController = mActivitiesBelow.pop().restart().resume().postResume().windowFocusChanged(true);
			mActivity = mController.get();
			finished.stop().destroy();
		}
		for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
			print("activity started: " + i);
			if (i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName())) {
				ActivityController<? extends Activity> below = mController.pause().windowFocusChanged(false);
				mController = comeUp(i);
				mActivity = mController.get();
				mActivitiesBelow.push(below.stop());
			}
		}
		// The system's part: each of the app's services that it starts runs, created once; an intent
		// without a component goes to the service whose intent filter takes it.
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			ResolveInfo r = i.getComponent() != null ? null : app.getPackageManager().resolveService(i, 0);
			ComponentName c = r == null ? i.getComponent() : new ComponentName(r.serviceInfo.packageName, r.serviceInfo.name);
			if (c == null || !c.getPackageName().equals(app.getPackageName())) {
				continue;
			}
			ServiceController<? extends Service> service = mServices.get(c.getClassName());
			if (service == null) {
				try {
					service = Robolectric.buildService(Class.forName(c.getClassName()).asSubclass(Service.class), i).create();
				} catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				}
				mServices.put(c.getClassName(), service);
				print("service started: " + c.getClassName());
			}
			service.withIntent(i).startCommand(0, mServices.size());
		}
	}

	/**
	 * The intent's activity created, started, resumed, shown and focused, as the system brings one up;
	 * its window's first frame, which the focus needs, comes one frame delay on.
	 */
	private ActivityController<? extends Activity> comeUp(Intent intent) throws InterruptedException {
		try {
			ActivityController<? extends Activity> shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).create().start().postCreate(null).resume().postResume().visible();
			Thread.sleep(ShadowChoreographer.getFrameDelay().toMillis());
			syncClock();
			shadowOf(Looper.getMainLooper()).idle();
			return shown.windowFocusChanged(true);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The cloud variables that the console's account holds for the game. */
	private static Map<String, Float> cloudVariables() {
		try {
			return DalrodexSdk.getAccountService().getAllCloudVariables();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The purchase answers that the game holds and has not yet handled, as it stores them. */
	private static String purchaseAnswers() {
		String[] states = { "failed", "paid", "cancelled", "already purchased" };
		PlatformStorage storage = Platform.getFactory().getStorage();
		String key = "persistentPurchaseQueue";
		ByteBuffer b = ByteBuffer.wrap(storage.propertyExists(key) ? storage.getProperty(key) : new byte[0]);
		StringJoiner answers = new StringJoiner(", ").setEmptyValue("none");
		while (b.remaining() >= 8) {
			byte[] id = new byte[b.getInt()];
			b.get(id);
			int state = b.getInt();
			answers.add(new String(id, StandardCharsets.ISO_8859_1) + " " + (state >= 0 && state < states.length ? states[state] : state));
		}
		return answers.toString();
	}

	private void print(String s) {
		System.out.printf("[%6.2fs] %s%n", mElapsedMs / 1000.0, s);
	}

	private static SurfaceView findSurfaceView(View v) {
		if (v instanceof SurfaceView) {
			return (SurfaceView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			SurfaceView s = findSurfaceView(((ViewGroup) v).getChildAt(i));
			if (s != null) {
				return s;
			}
		}
		return null;
	}
}
