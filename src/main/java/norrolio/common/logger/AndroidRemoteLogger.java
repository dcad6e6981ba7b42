/*
 * Android side of the remote logger: a process-wide singleton that appends JSON log lines to a
 * buffered file in app storage, later renames that file to a shippable file, and hands shipping to
 * LoggingService and the supplied ISyncLogUploader. activate() must run first. It checks its
 * arguments, stores the thresholds in inherited fields, caches device details and opens the active
 * log. Unless the time threshold is -1, it also arms a repeating alarm. The alarms fire
 * OnLogAlarmReceiver, which calls back into the singleton to dump. Each message gets the cached
 * device fields plus the session IDs set through the setters at the end.
 */
package norrolio.common.logger;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.norrolio.logger.NetworkTimeReporter;
import com.norrolio.logger.PlatformRemoteLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import norrolio.common.DalrodexSdk;
import norrolio.common.services.account.IAccountService;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.FileUtils;
import norrolio.common.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidRemoteLogger extends PlatformRemoteLogger {
    public static final String LOG_FILE_NAME = "log.txt";

    private static final String SHIPPABLE_LOG_FILENAME = "shippableLog.txt";
    private static final String DALRODEX_INTENT_CATEGORY = "dalrodex";
    private static final int DEFAULT_BUFFER_SIZE = 2048;

    /**
     * Created eagerly when the class loads, so getInstance() never returns null; LoggingService
     * and OnLogAlarmReceiver reach the logger only through it.
     */
    private static AndroidRemoteLogger sInstance = new AndroidRemoteLogger();

    public static AndroidRemoteLogger getInstance() {
        return sInstance;
    }

    private ISyncLogUploader mSyncUploader;
    private Application mContext;

    private String mCampaignId;
    private String mCompilerVersion;

    private File mActiveLogFile;
    private File mShippableLogFile;

    /**
     * Set by activate(); platformSendShippableLog passes it to LoggingService as an intent extra.
     */
    public static String mLogFileName;
    private static String mShippableLogFileName;

    private BufferedWriter mWriter;

    private String mAppVersion;
    private String mPackageName;
    private String mPhoneModel;
    private String mAndroidVersion;
    private String mImsi;
    private String mAndroidId;
    private String mLanguage;
    private String mAdvertiserId = DEFAULT_ADVERTISER_ID;
    /**
     * A single background thread for the advertiser ID lookup. The flag below is set before the
     * task is queued and is never cleared, so at most one lookup is queued per instance.
     */
    private Executor mAdvertiserIdsRetrievalExecutor = Executors.newSingleThreadExecutor();
    private volatile boolean mAdvertiserIdsRetrievalExecutorRunning = false;

    private String mGameAuxVars;
    private String mGameSessionId;
    private String mNetSessionId;
    private String mLevelSessionId;
    private String mClientToken;

    private static final String DEFAULT_ADVERTISER_ID = "N/A";

    // Maps an Android log priority to the remote logger's level (0 = verbose ... 5 = assert).
    public static int fromAndroidLogLevel(int logLevel) {
        // Example: Log.ERROR gives 4, while Log.ASSERT and any unlisted priority fall to the
        // default and give 5.
        switch (logLevel) {
            case Log.VERBOSE:
                return 0;
            case Log.DEBUG:
                return 1;
            case Log.INFO:
                return 2;
            case Log.WARN:
                return 3;
            case Log.ERROR:
                return 4;
            default:
                return 5;
        }
    }

    // Maps the remote logger's level (0 = verbose ... 5 = assert) to an Android log priority.
    public static int toAndroidLogLevel(int logLevel) {
        // Any value outside 0..4, including 5, maps to Log.ASSERT, so the two mapping methods
        // round-trip from VERBOSE through ASSERT.
        switch (logLevel) {
            default:
                return Log.ASSERT;
            case 0:
                return Log.VERBOSE;
            case 1:
                return Log.DEBUG;
            case 2:
                return Log.INFO;
            case 3:
                return Log.WARN;
            case 4:
                return Log.ERROR;
        }
    }

    /**
     * Once activation has succeeded, later calls return at once and change nothing. The null
     * checks run before any field is written, so a call that throws leaves the logger inactive and
     * it can be called again.
     */
    public synchronized void activate(
            Application context,
            String campaignId,
            String compilerVersion,
            int dumpSizeThresholdBytes,
            int dumpTimeThresholdMs,
            int fileSizeLimitBytes,
            int logEntrySizeLimitBytes,
            String remoteLoggerPackageNameOverride,
            ISyncLogUploader uploader
    ) {
        if (mState != 0) {
            return;
        }

        if (context == null) {
            throw new IllegalArgumentException("context must not be null!");
        }

        if (campaignId == null) {
            throw new IllegalArgumentException("campaignId must not be null!");
        }

        if (uploader == null) {
            throw new IllegalArgumentException("uploader must not be null!");
        }

        mLogFileName = LOG_FILE_NAME;
        mShippableLogFileName = SHIPPABLE_LOG_FILENAME;

        mContext = context;
        mCampaignId = campaignId;
        mCompilerVersion = compilerVersion;

        // These go into inherited fields read by the shared dump logic. A time threshold of -1
        // skips the repeating alarm below, and the debug line shows it in seconds (300000 ms
        // prints as 300).
        mDumpSizeThresholdBytes = dumpSizeThresholdBytes;
        mDumpTimeThresholdMs = dumpTimeThresholdMs;
        mFileSizeLimitBytes = fileSizeLimitBytes;
        mLogEntrySizeLimitBytes = logEntrySizeLimitBytes;

        mSyncUploader = uploader;
        mPackageNameOverride = remoteLoggerPackageNameOverride;

        mState = 1;  // must set to active before out internal calls below

        //
        // Add package name to the tag.
        //
        TAG = TAG + "_" + mContext.getPackageName();

        if (dumpTimeThresholdMs != -1) {
            scheduleRepeatingDump();
        }

        //
        // Cache device details that won't be changing - such as IMSI / Android ID.
        //
        mImsi = AndroidUtils.getSubscriberId(context);
        // A missing IMSI or Android ID is stored as an empty string, so every message still
        // carries the IM and AI keys.
        if ( mImsi == null) {
            L.e("IMSI is null!");
            mImsi = "";
        }

        mAndroidId = AndroidUtils.getAndroidId(mContext);
        if ( mAndroidId == null) {
            L.e("ANROID_ID is null!");
            mAndroidId = "";
        }

        // Language code may be empty on some devices.
        mLanguage = AndroidUtils.getLanguageCode();
        if (mLanguage.equals("")) {
            L.e("LANGUAGE CODE is empty!");
            mLanguage = "Unknown";
        }

        // Log a message indicating log is active.
        L.d("Log is active! campaignId = %s, dumpSizeThreshold: (%d bytes) dumpTimeThrsehold (%d seconds) fileSizeLimit (%d bytes) logEntryLimit (%d bytes)",
                campaignId, dumpSizeThresholdBytes, dumpTimeThresholdMs/1000, fileSizeLimitBytes, logEntrySizeLimitBytes);

        // Reuse existing log file or create if previous one deleted or non-existent.
        createActiveLogFileIfMissing();
        // Only the path is resolved here; the file itself appears later, when the active log is
        // renamed onto it.
        mShippableLogFile = FileUtils.getFile(mContext, mShippableLogFileName, false);

        // If the package lookup throws, mAppVersion and mPackageName stay null.
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            if (pi != null) {
                mAppVersion = pi.versionName;
                // A standalone install reports the fixed "dalrodex" category instead of its own
                // package name.
                if (DalrodexSdk.isStandalone(mContext)) {
                    mPackageName = DALRODEX_INTENT_CATEGORY;
                } else {
                    mPackageName = pi.packageName;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            L.e("Error getting package info!", e.getMessage());
        }

        mPhoneModel = Build.MODEL;
        mAndroidVersion = Build.VERSION.RELEASE;
    }

    @Override
    public void platformForceFlush() {
        // Does nothing if no writer was opened; a flush error is logged and not rethrown.
        if (mWriter != null) {
            try {
                mWriter.flush();
            } catch (IOException e) {
                L.e(e, "Unable to flush writer"); //logging error with throwable
            }
        }
    }

    @Override
    protected void createActiveLogFileIfMissing() {
        // Any open writer is closed first, so only one writer holds the file. The file is opened
        // in append mode, so a log left by a previous run keeps its content. If creating or
        // opening the file throws, mWriter stays null and platformActiveLogAvailable() reports
        // false. mActiveLogFile is still set to the resolved path, or to null if FileUtils
        // returned none.
        File file = FileUtils.getFile(mContext, mLogFileName, false);
        if (mWriter != null) {
            try {
                mWriter.close();
            } catch (IOException e) {
                L.e("Unable to close writer. %s", e.getMessage());
            }

            mWriter = null;
        }

        if (file != null) {
            try {
                if (!file.exists()) {
                    L.d("Creating new log file %s", mLogFileName);
                    file.createNewFile();
                }

                mWriter = new BufferedWriter(new FileWriter(file, true), DEFAULT_BUFFER_SIZE);
            } catch (IOException e) {
                L.e("Failure to create log file! %s", e.getMessage());
            }
        }

        mActiveLogFile = file;
    }

    @Override
    protected void platformDeleteShippableLog() {
        // The result of delete() is not checked.
        mShippableLogFile.delete();
    }

    @Override
    protected boolean platformChangeActiveLogToShippable() {
        // File.renameTo returns false instead of throwing when the move fails, and that result
        // goes straight to the caller.
        return mActiveLogFile.renameTo(mShippableLogFile);
    }

    @Override
    protected boolean platformBackupAndDeleteShippableLog() {
        // Prefixing the current epoch milliseconds keeps each backup name distinct: a clock of
        // 1234 ms gives 1234_shippableLog.txt. mShippableLogFile keeps its original path, which is
        // free again after the rename.
        String newShippableLogFileName = System.currentTimeMillis() + "_" + mShippableLogFileName;
        return mShippableLogFile.renameTo(FileUtils.getFile(mContext, newShippableLogFileName, false));
    }

    // logType: 0 = active log, 1 = shippable log
    @Override
    protected boolean platformLogFileExists(int logType) {
        // Checks only that the File field was resolved, not that the file exists on disk. Any
        // logType other than 0 or 1 returns false.
        boolean exists = false;
        if (logType == 0){
            exists = mActiveLogFile != null;
        }
        else if (logType == 1){
            exists = mShippableLogFile != null;
        }
        return exists;
    }

    // logType: 0 = active log, 1 = shippable log
    @Override
    protected boolean platformLogFileHasData(int logType) {
        // File.length() returns 0 for a missing file, so a deleted log reads as having no data.
        // Any other logType returns false.
        boolean hasData = false;
        if (logType == 0){
            hasData = mActiveLogFile.length() > 0L;
        }
        else if (logType == 1){
            hasData = mShippableLogFile.length() > 0L;
        }
        return hasData;
    }

    @Override
    protected boolean platformActiveLogAvailable() {
        // Callers are expected to check this before platformWriteToActiveLog, which uses mWriter
        // directly.
        return mWriter != null && mActiveLogFile != null;
    }

    @Override
    protected void platformWriteToActiveLog(String data) throws IOException {
        // Writes pass through a 2048-character buffer and reach the file only when the buffer
        // fills or platformForceFlush runs.
        mWriter.write(data);
    }

    @Override
    protected long platformActiveLogGetLength() {
        // Measures the file on disk, so characters still held in the writer's buffer are not
        // counted until they are flushed.
        return mActiveLogFile.length();
    }

    @Override
    protected void platformDumpDeferred() {
        // A one-shot wakeup alarm after mDeferredDumpDelayMs of elapsed real time, a clock that
        // keeps running while the device sleeps. FLAG_CANCEL_CURRENT cancels any earlier deferred
        // PendingIntent, so a new call replaces the pending alarm.
        PendingIntent pi = getDeferredDumpPendingIntent();
        AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + mDeferredDumpDelayMs, pi);
    }

    @Override
    protected void platformScheduleRepeatingDump() {
        PendingIntent pi = getRepeatingScheduledDumpPendingIntent();
        // FLAG_UPDATE_CURRENT reuses the same PendingIntent, so AlarmManager replaces an earlier
        // repeating alarm instead of adding another. With a 300000 ms threshold, dumps fire at 60
        // s, 360 s, 660 s and so on.
        AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // The first repeating dump fires 60 seconds from now.
        mgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 60000, mDumpTimeThresholdMs, pi);
    }

    @Override
    protected boolean platformSendShippableLog() {
        // Success means only that startService returned a component, that is, LoggingService was
        // found and started. The upload itself runs later on the service's worker thread.
        Intent intent = new Intent(LoggingService.LOGGER_SERVICE_ACTION);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(LoggingService.LOG_FILE_NAME_BUNDLED_EXTRA_KEY, mLogFileName);

        boolean ok = mContext.startService(intent) != null;
        return ok;
    }

    @Override
    protected boolean platformUploadShippableLog() {
        // Runs on the calling thread and returns whatever the uploader reports.
        return mSyncUploader.upload(mShippableLogFile);
    }

    @Override
    protected boolean platformHasConnection() {
        return AndroidUtils.isConnected(mContext);
    }

    @Override
    protected String platformBuildLogMessageJson(
            int logLevel,
            String msg
    ) {
        // The keys are two-letter codes, and PSAUX, GMAUX and CT appear only when their values are
        // set. A JSONException stops the filling, and the partly filled object is still returned.
        JSONObject messageJson = new JSONObject();

        try {
            messageJson.put("MS", msg);
            messageJson.put("LL", logLevelToString(logLevel));
            messageJson.put("TS", System.currentTimeMillis());

            messageJson.put("IM", mImsi);
            messageJson.put("CI", mCampaignId);

            messageJson.put("PM", mPhoneModel);
            messageJson.put("AV", mAppVersion);

            // A non-empty override takes the place of the shortened package name in PK.
            if (mPackageNameOverride != null && mPackageNameOverride.length() > 0) {
                messageJson.put("PK", mPackageNameOverride);
            }
            else {
                messageJson.put("PK", AndroidUtils.getShortenedPackageName(mPackageName));
            }

            messageJson.put("OV", mAndroidVersion);
            messageJson.put("AI", mAndroidId);
            messageJson.put("CV", mCompilerVersion);
            messageJson.put("LA", mLanguage);

            // Messages carry N/A until the background task below, which loads the getter class by
            // reflection, stores a result; later messages then carry that ID. If the class or
            // method is missing, the exception is logged when logging is enabled and N/A stays.
            messageJson.put("AD", mAdvertiserId);
            if (!mAdvertiserIdsRetrievalExecutorRunning && DEFAULT_ADVERTISER_ID.equals(mAdvertiserId)) {
                mAdvertiserIdsRetrievalExecutorRunning = true;
                mAdvertiserIdsRetrievalExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Class<?> clazz = Class.forName("com.norrolio.sdk.googleplus.AdvertiserIdGetter");
                            Method method = clazz.getMethod("getAdvertiserId", Context.class);
                            mAdvertiserId = (String) method.invoke(this, mContext);
                        } catch (Exception e) {
                            if (L.isEnabled()) {
                                L.e(e, "Error getting AdvertiserId");
                            }
                        }
                    }
                });
            }

            // The session IDs go in a nested object, which is attached only if at least one key
            // was added.
            JSONObject psaux = new JSONObject();
            if (mLevelSessionId != null) {
                psaux.put("LVSID", mLevelSessionId);
            }

            if (mNetSessionId != null) {
                psaux.put("NETSID", mNetSessionId);
            }

            if (mGameSessionId != null) {
                psaux.put("GMSID", mGameSessionId);
            }

            // The field is read once into a local, so the null check and the call use the same
            // reporter.
            final NetworkTimeReporter reporter = mNetworkTimeReporter;

            if (reporter != null) {
                psaux.put("NETTIME", "" + reporter.getNetworkTime());
            }

            if (psaux.keys().hasNext()) {
                messageJson.put("PSAUX", psaux);
            }

            if (mGameAuxVars != null) {
                messageJson.put("GMAUX", mGameAuxVars);
            }

            // The client user ID is fetched lazily and cached once it is non-null. Until then,
            // each message repeats the lookup.
            if (mClientToken == null) {
                IAccountService.ClientUserId clientUserId = DalrodexSdk.getAccountService().getClientUserId();
                if (clientUserId != null) {
                    mClientToken = clientUserId.getUserId();
                }
            }

            if (mClientToken != null) {
                messageJson.put("CT", mClientToken);
            }
        } catch (JSONException e) {
            L.e(e, "buildLogMessageJson() Json exception!");
        }

        // org.json escapes forward slashes as \/, and this replace turns them back into plain
        // slashes in the output.
        return messageJson.toString().replace("\\/", "/");
    }

    @Override
    protected void platformSystemLogDebug(String msg) {
        L.d(msg);
    }

    @Override
    protected void platformSystemLogError(String msg) {
        L.e(msg);
    }

    @Override
    protected void platformSystemLog(int level, String tag, String msg) {
        // Converts the level back through toAndroidLogLevel: for example, 3 prints at Log.WARN.
        Log.println(toAndroidLogLevel(level), tag, msg);
    }

    @Override
    protected void platformReleaseStringIfNotInConstPool(String msg) {
        //
        // No need to do anything for android java heap version.
        //
    }

    private PendingIntent getDeferredDumpPendingIntent() {
        Intent i = new Intent(OnLogAlarmReceiver.ACTION_ALARM_START_FROM_DEFERRED_DUMP);
        i.setPackage(mContext.getPackageName());
        // The repeating intent also uses request code 0, but the two actions differ, so the
        // PendingIntents stay distinct.
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pi;
    }

    private PendingIntent getRepeatingScheduledDumpPendingIntent() {
        Intent i = new Intent(OnLogAlarmReceiver.ACTION_ALARM_START_FROM_REPEATING_DUMP);
        i.setPackage(mContext.getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pi;
    }

    private String logLevelToString(int level) {
        String logLevel;
        // Level 5 and any out-of-range value both render as ASSERT, which matches the default in
        // fromAndroidLogLevel.
        switch (level) {
            case 4:
                logLevel = "ERROR";
                break;
            case 3:
                logLevel = "WARN";
                break;
            case 2:
                logLevel = "INFO";
                break;
            case 1:
                logLevel = "DEBUG";
                break;
            case 0:
                logLevel = "VERBOSE";
                break;
            case 5:
            default:
                logLevel = "ASSERT";
                break;
        } // switch()

        return logLevel;
    }

    /**
     * These setters store values that every later platformBuildLogMessageJson call reads; passing
     * null leaves the key out.
     */
    @Override
    public void setGameAuxVars(String varsJsonInStringified) {
        mGameAuxVars = varsJsonInStringified;
    }

    @Override
    public void setGameSessionId(String sessionId) {
        mGameSessionId = sessionId;
    }

    @Override
    public void setNetSessionId(String sessionId) {
        mNetSessionId = sessionId;
    }

    @Override
    public void internalSetLevelSessionId(String sessionId) {
        mLevelSessionId = sessionId;
    }
}
