package norrolio.common.logger;

import android.util.Log;

import java.util.Hashtable;

import norrolio.common.DalrodexSdk;
import norrolio.common.utils.Ln;

/**
 * Ln printer that sends output to logcat in debug builds and stores every non-verbose message in
 * the remote log.
 */
public class PersistentPrint extends Ln.Print {
    //
    // Tracks which threads are currently inside println(). A message logged on a thread that
    // is already logging (e.g. while storing a message) is printed but not stored again.
    //
    Hashtable<Long, Boolean> mThreadLocks = new Hashtable<Long, Boolean>();
    private final Object mSyncObject = new Object();
    private final AndroidRemoteLogger mRemoteLogger = AndroidRemoteLogger.getInstance();

    public PersistentPrint() {
    }

    @Override
    public int println(int priority, String message) {
        long tid = Thread.currentThread().getId();
        Boolean permitted = true;
        Boolean isLogging;
        int ret = 0;

        synchronized (mSyncObject) {
            // put() returns the previous value, so non-null means this thread is already inside
            // println() and this call is re-entrant.
            isLogging = mThreadLocks.put(tid, permitted);
        }

        if (isLogging == null) {
            isLogging = false;
        }

        try {
            message = processMessage(message);
            //
            // Write to virtual console (if in debug)
            //
            if (DalrodexSdk.isDebug()) {
                ret = Log.println(priority, getScope(5), message);
            }

            //
            // Don't log to our internal storage if this thread is already logging.
            //
            if (!isLogging) {
                // VERBOSE messages are never stored remotely.
                if (priority > Log.VERBOSE) {
                    storeLogMessage(priority, getScope(0), message);
                }

                // When the message is stored, this value replaces logcat's return value.
                ret = message.length() * 2;
            }
        } finally {
            synchronized (mSyncObject) {
                // Removed only by the outermost call, so the guard holds for all of its work.
                if (!isLogging) {
                    mThreadLocks.remove(tid);
                }
            }

        }

        return ret;
    }

    private void storeLogMessage(int priority, String tag, String msg) {
        mRemoteLogger.log(AndroidRemoteLogger.fromAndroidLogLevel(priority), tag, msg, false);
    }
}
