/*
 * Wraps one shared GoogleAnalyticsTracker behind static methods that turn event strings into page
 * view paths. init only stores the app, tracker id, dispatch interval and debug flag. The tracker
 * itself is created and its session started on first use, so init must run before any report or
 * setter. Each page view is formatted, stripped of leading slashes, sent to the tracker and echoed
 * to the remote logger; test mode keeps only the debug log.
 */
package norrolio.common.analytics;

import android.app.Application;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.concurrent.locks.ReentrantLock;

import norrolio.common.DalrodexSdk;
import norrolio.common.logger.AndroidRemoteLogger;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.L;

/**
 * Global Google Analytics based on GoogleAnalyticsTracker library.
 *
 */
public class GoogleAnalytics {
    private static final ReentrantLock sLazyInitLock = new ReentrantLock();

    /**
     * Set to true in test mode to skip GA initialization and page view dispatching.
     */
    public static boolean sTestMode = false;

    private static GoogleAnalyticsTracker sTracker;
    private static Application sApp;
    private static String TRACK_ID;
    private static int DISPATCH_INTERVAL; //intervals in seconds between GA upload
    private static boolean mDebug;
    private static String sReferrer;

    public static void init(Application app, String trackerId, int dispatchIntervalInSec, boolean debug) {
        sApp = app;
        TRACK_ID = trackerId;
        DISPATCH_INTERVAL = dispatchIntervalInSec;
        mDebug = debug;
    }

    //lazy initialization of the tracker on first use
    private static void lazyInit() {
        if (sTracker == null) {
            sLazyInitLock.lock();
            try {
                // Checked again under the lock so concurrent first callers create and start the
                // tracker only once; dry run is left off so hits are dispatched.
                if (sTracker == null) {
                    sTracker = GoogleAnalyticsTracker.getInstance();
                    sTracker.startNewSession(TRACK_ID, DISPATCH_INTERVAL, sApp);

                    sTracker.setDebug(mDebug);
                    boolean dryRun = false;
                    sTracker.setDryRun(dryRun);
                }
            }
            finally {
                sLazyInitLock.unlock();
            }
        }
    }

    public static boolean setReferrer(String referrer) {
        lazyInit();

        boolean ret = false;
        // sReferrer is only updated when the tracker exists, and the return value is whatever the
        // tracker reports.
        if (sTracker != null) {
            sReferrer = referrer;
            ret = sTracker.setReferrer(referrer);
        }

        return ret;
    }

    public static String getReferrer() { return sReferrer; }

    public static void reportGameAnalyticsPageView(String when) {
        // Leading slashes are removed so the prefix below supplies the only one, e.g. "//Buy"
        // becomes "/game_<short>/Buy"; nothing is reported until init has set the application.
        while (when.indexOf('/') == 0) {
            when = when.substring(1);
        }

        if (sApp != null) {
            String shortenedPackageName = AndroidUtils.getShortenedPackageName(sApp.getPackageName());
            reportAnalyticsPageView("/game_%s/%s", shortenedPackageName, when);
        }
    }

    /**
     * Report to Google Analytics with "PS2" prefix
     */
    public static void reportDalrodexAnalyticsPageView(String when) {
        // As in the game variant, the path becomes "/<short>/PS2/<event>" and nothing is sent
        // before init.
        while (when.indexOf('/') == 0) {
            when = when.substring(1);
        }

        if (sApp != null) {
            String shortenedPackageName = AndroidUtils.getShortenedPackageName(sApp.getPackageName());

            // Standalone installs report under "dalrodex" instead of the game's shortened package
            // name.
            if (DalrodexSdk.isStandalone(sApp)) {
                shortenedPackageName = "dalrodex";
            }

            reportAnalyticsPageView("/%s/PS2/%s", shortenedPackageName, when);
        }
    }

    /**
     * Formats the pattern with args via usFormat, then strips leading slashes, so "/game_%s/%s"
     * with "x" and "Buy" reaches the tracker as "game_x/Buy"; a null pattern or one that is empty
     * after stripping reports nothing.
     */
    public static void reportAnalyticsPageView(String when, Object... args) {
        if (!sTestMode) {
            lazyInit();
        }

        if (when != null) {
            String text = AndroidUtils.usFormat(when, args);
            while (text.indexOf('/') == 0) {
                text = text.substring(1);
            }

            if (text.length() != 0) {
                if (L.isEnabled()) {
                    L.d("track:/" + text);
                }

                // In test mode the tracker is never created, so only the debug log line is
                // produced.
                if (!sTestMode) {
                    sTracker.trackPageView(text);
                    //every pageview also goes to the remote logger
                    reportToRemoteLogger(text);
                }
            }
        }
    }

    /**
     * Receives already stripped text, prefixes "track:/" and appends any args as further
     * slash-separated segments; the only caller passes none, and dumpDeferred follows each entry.
     */
    private static void reportToRemoteLogger(String when, Object... args) {
        lazyInit();

        StringBuilder sb = new StringBuilder();
        if (when == null || when.length() == 0) {
            if (L.isEnabled()) {
                L.e("Got an empty or null event!");
            }
        } else {
            String text;
            if (when.startsWith("/")) {
                text = when.substring(1);
            } else {
                text = when;
            }

            sb.setLength(0);
            sb.append("track:/").append(text);
            for (int i = 0; i < args.length; ++i) {
                sb.append("/").append(args[i]);
            }

            AndroidRemoteLogger.getInstance().log(2, null, sb.toString(), true);
            AndroidRemoteLogger.getInstance().dumpDeferred();
        }
    }

    public static boolean setCustomVar(int index, String name, String value) {
        lazyInit();

        // Returns false when no tracker could be obtained, otherwise the tracker's own result.
        return sTracker != null ? sTracker.setCustomVar(index, name, value) : false;
    }
}
