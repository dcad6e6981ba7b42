/*
 * Wraps an Android power wake lock so that acquire and release log to LogCat. When the static
 * monitoring switch is on, it also accumulates how long each named lock, and all locks together,
 * were held. Acquire records a start time; release reads it back, adds the elapsed span to totals
 * persisted in a FilePref, then releases the lock. Every public method is synchronized on the
 * instance. Each one becomes a no-op, with isHeld returning false, if no PowerManager was
 * available at construction.
 */
package norrolio.common;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.FilePref;

/**
 * Class that adds basic debugging functionality like keeping track of total time held
 * and a print a line in LogCat when WakeLocks are acquired
 *
 */
public class MonitoredWakeLock {
	private static final String TAG = "MonitoredPartialWakeLock";
	private static final String PREF_TOTAL_TIME_ALL_HELD = "totalTimeAllHeld";
	
	private String mName;
	private long mTimeAcquiredMs = 0;
	private FilePref mSharedPrefs;
	private Context mContext;
	private PowerManager.WakeLock mWakeLock;
	public static boolean enableMonitoring = false;
	
	public MonitoredWakeLock(
			Context context, 
			String name, 
			int levelAndFlags) {
		mName = name;
		mContext = context;
		PowerManager pm = ((PowerManager) context.getSystemService(Context.POWER_SERVICE));
		if (pm != null) {
			mWakeLock = pm.newWakeLock(levelAndFlags, mName);
		}
	}
	
	public MonitoredWakeLock(
			Context context, 
			String name) {
		this(context, name, PowerManager.PARTIAL_WAKE_LOCK);
	}
	
	/**
	 * Acquire wakelock and if debugging is enabled log the time to android log
	 */
	public synchronized void acquire() {
		if (mWakeLock != null) {
			// A second acquire is logged as an error but still goes through, so with reference
			// counting on it must be matched by a second release.
			if (mWakeLock.isHeld()) 
				Log.e(TAG, AndroidUtils.usFormat("WakeLock %s acquired AGAIN", mName));
            mWakeLock.acquire();
            if (enableMonitoring) {
                outputAcquireStats();
            }
		}
	}
	
	private void outputAcquireStats() {
		mTimeAcquiredMs = System.currentTimeMillis();
		Log.d(TAG, AndroidUtils.usFormat("WakeLock %s acquired", mName));
	}
	
	/**
	 * Release wakelock and if debugging is enabled log the time held
	 */
	public synchronized void release() {
		if (mWakeLock != null 
				&& mWakeLock.isHeld()) {
            // Stats are taken before the release so the elapsed time covers the whole hold.
            if (enableMonitoring) {
                outputReleaseStats();
            }
            mWakeLock.release();
		}
	}
	
	private void outputReleaseStats() {
		if (mSharedPrefs == null) {
			mSharedPrefs = new FilePref(mContext, TAG);
		}
		long totalTimeHeldMs = mSharedPrefs.getLong(mName, 0);
		long totalTimeAllWakeLocksHeldMs = mSharedPrefs.getLong(PREF_TOTAL_TIME_ALL_HELD, 0);
		FilePref.Editor editor = mSharedPrefs.edit();
		// Example: a previous per-lock total of 10000 ms and a 2500 ms hold store 12500 ms, logged
		// as 2 s held and 12 s total, since the seconds are integer divisions.
		long deltaHeldMs = System.currentTimeMillis() - mTimeAcquiredMs;
		totalTimeHeldMs += deltaHeldMs;
		editor.putLong(mName, totalTimeHeldMs);
		synchronized(MonitoredWakeLock.class) {
			totalTimeAllWakeLocksHeldMs += deltaHeldMs;
			editor.putLong(PREF_TOTAL_TIME_ALL_HELD, totalTimeAllWakeLocksHeldMs);
		}
		Log.d(TAG, AndroidUtils.usFormat("WakeLock %s held for: %d sec (Total time held: %d sec, All time held: %d sec)", 
				mName,
				deltaHeldMs/1000, 
				totalTimeHeldMs/1000, 
				totalTimeAllWakeLocksHeldMs/1000));
		editor.commit();
	}
	
	public synchronized void setReferenceCounted(boolean counted) {
		if (mWakeLock != null) {
			mWakeLock.setReferenceCounted(counted);
		}
	}
	
	public synchronized boolean isHeld() {
		return mWakeLock != null ? mWakeLock
									.isHeld() : false;
	}
}
