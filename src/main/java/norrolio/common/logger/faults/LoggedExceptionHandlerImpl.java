/*
 * Handles an uncaught exception by logging it, flushing the remote logger and notifying the SDK
 * lifecycle listener, then either killing the process or handing off to the default handler. A
 * timestamp stored in a FilePref across runs detects crash loops. If the previous crash was
 * recorded under three seconds earlier, the exception is reported again as CRASHLOOP and passed to
 * DalrodexSdk's default handler instead of killing the process.
 */
package norrolio.common.logger.faults;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import norrolio.common.DalrodexSdk;
import norrolio.common.logger.AndroidRemoteLogger;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.FilePref;
import norrolio.common.utils.Inject;
import norrolio.common.utils.L;
import norrolio.common.utils.Ln;

public class LoggedExceptionHandlerImpl implements LoggedExceptionHandler {

    private static final String PREF_NAME = LoggedExceptionHandlerImpl.class.getName();
    private static final long DELAY_BETWEEN_CRASHES_MS = 3000;
    private static final String LAST_CRASH_TIME_MS_PREF = "lastCrashTime";
    private final Ln.Print mPrint;
    private AndroidRemoteLogger mRemoteLogger = AndroidRemoteLogger.getInstance();
    private Context mContext;
    /**
     * Set on the first exception and never cleared, so later exceptions reaching this instance
     * skip the CRASH report, the flush and the listener call.
     */
    private boolean mCrashing;
    private Runnable mFinalAction;

    @Inject
    public LoggedExceptionHandlerImpl(Context context, Ln.Print print) {
        mPrint = print;
        mContext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        FilePref pref = null;
        boolean fatal = false;

        // A failure to open the preference file is swallowed so that reporting still goes ahead.
        try {
            pref = new FilePref(mContext, PREF_NAME);
        } catch (Exception e) {
        }

        try {
            if (!mCrashing) {
                mCrashing = true;

                // We will try to send any pending files and any we have in memory so far.
                printAssert(ex, "CRASH");
                flush();
                //Let the library know that we have crashed
                DalrodexSdk.LifecycleListener listener = DalrodexSdk.getLifecycleListener();
                if (listener != null)
                    listener.onCrash();
            }

        } catch (Throwable e) {
            try {
                Ln.e(e, "Unexpected error in MyExceptionHandler!");
            } catch (Throwable _e) {
            }
        } finally {
            try {
                // The finalization action runs even when reporting threw, because it sits in the
                // finally block, and it runs before the crash-loop check.
                if (mFinalAction != null)
                    mFinalAction.run();

                try {
                    long lastTimeCrashed = pref.getLong(LAST_CRASH_TIME_MS_PREF, 0);
                    // Example: a crash stored at 10,000 ms and a new one at 12,000 ms differ by
                    // 2,000, which is under 3,000, so this is a loop. With no stored value the
                    // default 0 makes the gap huge, and no loop is seen.
                    if (System.currentTimeMillis() - lastTimeCrashed < DELAY_BETWEEN_CRASHES_MS) {
                        // Two shortly interleaved crashes: app is in crash loop
                        printAssert(ex, "CRASHLOOP");
                        flush(); // Again the Remote Logging

                        // Delegate to other built-in or application-install error handlers
                        DalrodexSdk.getDefaultExceptionHandler().uncaughtException(thread, ex);
                        fatal = true;
                    }
                } catch (Exception e) {
                    L.e(e, "Unexpected error in uncuaght exception handler");
                }
                // The current time is recorded on each call so the next crash can be compared
                // against it.
                pref.edit().putLong(LAST_CRASH_TIME_MS_PREF, System.currentTimeMillis()).commit();

            } finally {
                if (!fatal) { // Kill the process unless the default handler took over
                    int pid = android.os.Process.myPid();
                    android.os.Process.killProcess(pid);
                }
            }
        }
    }

    /**
     * Flush remote logger, unconditionally
     */
    private void flush() {
        //Force immediate flushing of log data onto remote server
        mRemoteLogger.resetDumpDeferredDelay();
        mRemoteLogger.enableDeferredDump();
        mRemoteLogger.platformForceFlush();
        mRemoteLogger.dumpDeferred();
    }

    /**
     * Printing info about crash on the Assert level
     */
    private void printAssert(Throwable exception, String tag) {
        Log.e(tag, "UNHANDLED EXCEPTION", exception);
        Writer buffer = new StringWriter();
        PrintWriter pw = new PrintWriter(buffer);
        exception.printStackTrace(pw);
        String exceptionStackTrace = buffer.toString();
        pw.close();
        // The assert-level line reads "CRASH - UNCAUGHT EXCEPTION message = ..., stacktrace = ..."
        // for tag CRASH, with the full trace rendered through the StringWriter above.
        mPrint.println(Log.ASSERT, AndroidUtils.usFormat("%s - UNCAUGHT EXCEPTION message = %s, stacktrace = %s", tag,
                exception.getMessage(), exceptionStackTrace));
    }

    @Override
    public void setFinalizationAction(Runnable action) {
        // A later call replaces the earlier action; only one is kept.
        mFinalAction = action;
    }
}
