package platforms.Android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import LorlaTro.AbstractCanvas;
import LorlaTro.BasicCanvas;
import LorlaTro.events.GameManager;
import LorlaTro.tools.Defines;

import com.norrolio.runtime.BasicSpriteLink;

import host.robolectric.ShadowAndroidBatchPainter;
import host.robolectric.ShadowHostSurfaceView;

import standin.web.LoopbackWebServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.egl.EGLContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Starts the game as a device would and runs it for the time given (the README's start command):
 * Robolectric makes the manifest's application; the launcher's part brings the MAIN/LAUNCHER
 * activity through create, start and resume; the host's part that Robolectric lacks creates and
 * sizes the canvas's surface; then the game thread runs while the main looper keeps pace with the
 * clock. Input comes from -Dgame.args="SECONDS [tap@T:X,Y] [back@T] [menu@T] [shot=FILE]"
 * (T in seconds, X,Y in window pixels); it goes through the window to the canvas's own touch and
 * key handlers. Prints the game's level, score, lives and live sprites as they change, frames and
 * quads each second, and the activities and services the game starts (the services run, as the
 * system would run them); saves the window as a PNG at the end
 * (its views are drawn with -Drobolectric.graphicsMode=NATIVE, where Robolectric has that mode).
 * The loopback stand-in for the maker's web endpoints runs on this machine meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	private ActivityController<? extends Activity> mController;
	private Activity mActivity;
	private SurfaceView mCanvas;
	private long mElapsedMs;
	private String mLastReport = "";
	private final Map<String, ServiceController<? extends Service>> mServices = new HashMap<>();

	@Test
	public void run() throws Exception {
		String[] args = System.getProperty("game.args", "10").trim().split("\\s+");
		String shot = "target/game-screenshot.png";
		LoopbackWebServer web = LoopbackWebServer.start();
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
		Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		print("application " + app.getClass().getName() + ", launching " + main.getName());
		mController = Robolectric.buildActivity(main, intent).create().start().postCreate(null).resume().postResume()
				.visible().windowFocusChanged(true);
		mActivity = mController.get();
		runFor(100);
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

	/** Lets the game thread run for ms of wall time; the main looper's clock keeps pace. */
	public void runFor(long ms) throws InterruptedException {
		long end = mElapsedMs + ms;
		long last = System.nanoTime();
		while (mElapsedMs < end) {
			Thread.sleep(Math.min(10, end - mElapsedMs));
			long now = System.nanoTime();
			long step = (now - last) / 1000000;
			last += step * 1000000;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			mElapsedMs += step;
			report(mElapsedMs / 1000 != (mElapsedMs - step) / 1000);
		}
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
		mActivity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		runFor(50);
		mActivity.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A key press and release, sent through the window to the focused canvas. */
	public void key(int code, String name) throws InterruptedException {
		print("key " + name);
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		runFor(50);
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** Draws the window's views (what Robolectric can draw; the GL surface has no pixels here). */
	public void screenshot(File file) throws Exception {
		View decor = mActivity.getWindow().getDecorView();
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

	private void report(boolean second) {
		BasicCanvas game = BasicCanvas.Canvas;
		String state = game == null ? "game not started"
				: "level " + game.myCurrentLevel + ", score " + AbstractCanvas.getUnprecisedScore() + ", lives "
						+ Defines.unPrecise(AbstractCanvas.myLives) + ", sprites " + liveSprites();
		if (!state.equals(mLastReport) || second) {
			print(state + (second ? "; frames " + frames() + ", quads " + ShadowAndroidBatchPainter.getQuadCount() : ""));
			mLastReport = state;
		}
		Application app = RuntimeEnvironment.getApplication();
		for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
			print("activity started: " + i);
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
