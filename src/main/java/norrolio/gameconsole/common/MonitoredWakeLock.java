package norrolio.gameconsole.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.util.Log;

import norrolio.common.utils.AndroidUtils;

/**
 * Monitored wakelock - wrap a WakeLock, used for debug and fixing excessive wakelock
 * Logs the amount of time held in logcat, including total amount of time for a certain wakelock and total time for all held wakelocks.
 *
 */
public class MonitoredWakeLock {
    /**
     * Also names the SharedPreferences file where held times are stored.
     */
    private static final String TAG = "MonitoredPartialWakeLock";

    /**
     * Set to "true" in this class or from external code to enable output of time held in log.
     */
    public static boolean enableMonitoring = false;

    private static final String PREF_TOTAL_TIME_ALL_HELD = "totalTimeAllHeld";

    // Reference to WakeLock wrapped under the hood
    private PowerManager.WakeLock mWakeLock;

    // Time of acquisition of the WakeLock
    private long mTimeAcquiredMs = 0;

    // Name of the WakeLock (Must be unique, used as key for permanent storage of held time in SharedPrefs
    private String mName;

    private Context mContext;

    // SharedPreferences used for keeping total time held.
    private SharedPreferences mSharedPrefs = null;

    public MonitoredWakeLock(Context context, String name) {
        this(context, name, PowerManager.PARTIAL_WAKE_LOCK);
    }

    /**
     * If the system returns no PowerManager, mWakeLock stays null and every method quietly does
     * nothing.
     */
    public MonitoredWakeLock(Context context, String name, int levelAndFlags) {

        mName = name;
        mContext = context;

        PowerManager pm = (PowerManager) context.getSystemService(
                Context.POWER_SERVICE);

        if (pm != null) {
            mWakeLock = pm.newWakeLock(levelAndFlags, mName);
        }
    }

    public synchronized void acquire() {
        if (mWakeLock != null) {
            // A second acquire is logged but still passed on; with reference counting on, it then
            // needs a matching release.
            if (mWakeLock.isHeld()) {
                Log.e(TAG, AndroidUtils.usFormat("WakeLock %s acquired AGAIN", mName));
            }

            mWakeLock.acquire();

            // The acquire time is only recorded with monitoring on; enabling monitoring while the
            // lock is held makes the next release measure from 0.
            if (enableMonitoring) {
                outputAcquireStats();
            }
        }
    }

    private void outputAcquireStats() {
        // Get the time when acquired
        mTimeAcquiredMs = System.currentTimeMillis();

        Log.d(TAG, AndroidUtils.usFormat(
                "WakeLock %s acquired", mName));
    }

    public synchronized void release() {
        // We make sure that release is only called once WakeLock is held
        if (mWakeLock != null && mWakeLock.isHeld()) {

            // Stats are written before release, while the held time is still current.
            if (enableMonitoring) {
                outputReleaseStats();
            }

            mWakeLock.release();
        }
    }

    /**
     * Adds this hold to the per-name total and to the total for all wake locks, e.g. 30 s on top
     * of 90 s stored gives 120 s for this name.
     */
    private void outputReleaseStats() {
        if (mSharedPrefs == null) {
            // SharedPreferences initialized once and kept for lifetime of object
            mSharedPrefs = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        }

        // Fetch current time held for this WakeLock from prefs
        long totalTimeHeldMs = mSharedPrefs.getLong(mName, 0);

        long totalTimeAllWakeLocksHeldMs = mSharedPrefs.getLong(PREF_TOTAL_TIME_ALL_HELD, 0);

        // Start editing prefs
        SharedPreferences.Editor editor = mSharedPrefs.edit();

        // Calculate time since acquired
        long deltaHeldMs = System.currentTimeMillis() - mTimeAcquiredMs;

        // Add time held in this session to total time for this WakeLock
        totalTimeHeldMs += deltaHeldMs;

        editor.putLong(mName, totalTimeHeldMs);

        // The total for all wake locks is read before this lock is taken, so two instances
        // releasing at once can each write their own sum and one hold is lost.
        synchronized (MonitoredWakeLock.class) {

            // Add time held in this session to total time for all WakeLocks
            // as this is static we need to synchronize() all monitored WakeLock instances
            totalTimeAllWakeLocksHeldMs += deltaHeldMs;

            editor.putLong(PREF_TOTAL_TIME_ALL_HELD, totalTimeAllWakeLocksHeldMs);
        }

        Log.d(TAG, AndroidUtils.usFormat(
                "WakeLock %s held for: %d sec (Total time held: %d sec, All time held: %d sec)",
                mName,
                deltaHeldMs / 1000,
                totalTimeHeldMs / 1000,
                totalTimeAllWakeLocksHeldMs / 1000));

        editor.commit();
    }

    public synchronized void setReferenceCounted(boolean value) {
        if (mWakeLock != null) {
            mWakeLock.setReferenceCounted(value);
        }
    }

    public synchronized boolean isHeld() {
        if (mWakeLock != null) {
            return mWakeLock.isHeld();
        } else {
            return false;
        }
    }
}
