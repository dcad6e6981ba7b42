/*
 * Runs each start command under an optional partial wake lock. The first command sets up the
 * bootstrap, device check-in, a Handler and the SdkController. Every non-null intent may dispatch
 * AUTO_START, then goes either to the action carried by AlarmScheduler's extra or to
 * controller.handleIntent. stop() posts message 0 so that stopSelf runs on the handler's thread.
 * RuntimeExceptions and Errors in a command go to reportError, and the wake lock is released in
 * every case.
 */
package com.dalrito.sdk;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;

import com.dalrito.sdk.actions.DeviceInfoTask;
import com.dalrito.sdk.util.Logger;

public class SdkService extends Service implements Handler.Callback, Stoppable {
	private PowerManager.WakeLock wakeLock = null;
	private SdkController controller = null;
	private Handler handler = null;
	/**
	 * Set once the WAKE_LOCK permission is found missing, so the permission check is not repeated
	 * on later commands.
	 */
	private boolean noWakeLockPermission = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			if (wakeLock == null && noWakeLockPermission == false) {
				// checkPermission returns PERMISSION_GRANTED (0) when granted; any other value
				// counts as not granted.
				noWakeLockPermission = getPackageManager().checkPermission("android.permission.WAKE_LOCK", getPackageName()) != 0;

				if (noWakeLockPermission == false) {
					// Level 1 is PARTIAL_WAKE_LOCK. Reference counting pairs each acquire with the
					// release in the finally block.
					wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(1, SdkService.class.getSimpleName());
					wakeLock.setReferenceCounted(true);
				}
			}

			if (wakeLock != null) {
				wakeLock.acquire();
			}

			if (controller == null) {
				SdkBootstrap.init(this);
				DeviceInfoTask.checkIn(this);
				handler = new Handler(this);

				// The retry flag is taken only from the intent that creates the controller.
				boolean isRetry = SdkBootReceiver.isRetry(intent);
				controller = new SdkController(this, this, isRetry);
				controller.start();
			}

			// A sticky restart delivers a null intent, in which case only the setup above runs.
			if (intent != null) {
				// An auto-start intent still continues below, so it can also dispatch a trigger or
				// reach handleIntent.
				if (SdkBootReceiver.isAutoStart(intent)) {
					controller.dispatch(SdkAction.AUTO_START, intent.getExtras());
				}

				SdkAction trigger = AlarmScheduler.getTriggerFromIntent(intent);

				if (trigger != null) {
					controller.dispatch(trigger, intent.getExtras());
				} else {
					controller.handleIntent(intent);
				}
			}
		} catch (RuntimeException e) {
			reportError(intent, e);
		} catch (Error e) {
			reportError(intent, e);
		} finally {
			releaseWakeLock();
		}

		return START_STICKY;
	}

	public static boolean isServiceProcess(Context context) {
		boolean result = false;
		int currentPid = android.os.Process.myPid();
		PackageManager pMan = context.getPackageManager();

		// Only the entry for this process's pid is examined; if none matches the result stays
		// false.
		for (ActivityManager.RunningAppProcessInfo appProcessInfo : ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses()) {
			if (appProcessInfo.pid == currentPid) {
				if (appProcessInfo.processName != null) {
					ServiceInfo sInfo = null;

					try {
						sInfo = pMan.getServiceInfo(new ComponentName(context, SdkService.class), 0);
					} catch (PackageManager.NameNotFoundException e) {
					}

					// Compares against the process name declared for SdkService. If that lookup
					// fails or gives no name, the ":adienceservice" suffix is used instead.
					if (sInfo != null && sInfo.processName != null) {
						if (appProcessInfo.processName.equals(sInfo.processName)) {
							result = true;
						}
					} else if (appProcessInfo.processName.endsWith(":adienceservice")) {
						result = true;
					}
				}
				break;
			}
		}

		return result;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only what 0 stops the service; any other code is logged and still reported as handled.
		switch (msg.what) {
			case 0:
				stopSelf();
				break;
			default:
				Logger.log(52, 53, msg.what);
		}

		return true;
	}

	@Override
	public void stop() {
		// Before the first start command the handler is null, so stop does nothing.
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	private void releaseWakeLock() {
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

	/**
	 * Each step has its own try block, so a failure while releasing the controller or loading the
	 * key does not prevent the crash report. The key is loaded only when an intent was present.
	 */
	private void reportError(Intent intent, Throwable x) {
		try {
			if (controller != null) {
				controller.release();
			}
		} catch (Throwable ignored) {
			;
		}

		String key = null;

		try {
			if (intent != null) {
				key = SdkPrefs.loadApiKey(this);
			}
		} catch (Throwable ignored) {
			;
		}

		try {
			CrashReporter.report(this, this, x, key);
		} catch (Throwable ignored) {
			;
		}

	}
}
