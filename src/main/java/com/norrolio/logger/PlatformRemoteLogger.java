package com.norrolio.logger;

import java.io.IOException;

/**
 * Base for a file-backed remote logger: entries go to an active log, which is renamed to a
 * shippable log and uploaded. Subclasses supply all file, network and scheduling work through the
 * platform hooks.
 */
public abstract class PlatformRemoteLogger {
    public static final int SHIPPABLE_LOG_TYPE = 1;
    public static final int ACTIVE_LOG_TYPE = 0;

    /**
     * Each entry is written as its JSON string followed by this delimiter, so the log holds one
     * entry per line.
     */
    private static final String LOG_MESSAGE_DELIMITER = "\r\n"; // deliminate entries by new line

    public static final int LOG_LEVEL_VERBOSE = 0;
    public static final int LOG_LEVEL_DEBUG = 1;
    public static final int LOG_LEVEL_INFO = 2;
    public static final int LOG_LEVEL_WARN = 3;
    public static final int LOG_LEVEL_ERROR = 4;
    public static final int LOG_LEVEL_ASSERT = 5;

    public static final String APP_VERSION_KEY = "AV";
    public static final String APP_PACKAGE_KEY = "PK";

    public static final String PHONE_MODEL_KEY = "PM";
    public static final String CAMPAIGN_ID_KEY = "CI";
    public static final String GAME_SESSION_ID = "GMSID";
    public static final String LEVEL_SESSION_ID = "LVSID";

    public static final String NET_SESSION_ID = "NETSID";
    public static final String IMSI_KEY = "IM";
    public static final String ANDROID_ID_KEY = "AI";
    public static final String ANDROID_VERSION_KEY = "OV";
    public static final String LANGUAGE_KEY = "LA";

    public static final String ADVERTISER_ID = "AD";
    public static final String NET_TIME         = "NETTIME";

    public static final String COMPILER_VERSION_KEY = "CV";
    public static final String LOG_LEVEL_KEY = "LL";
    public static final String MESSAGE_KEY = "MS";
    public static final String TIME_STAMP_KEY = "TS";
    public static final String GAME_AUX_VARS = "GMAUX";
    public static final String DALRODEX_AUX_VARS = "PSAUX";

    public static final String CLIENT_TOKEN = "CT";
    /**
     * Once the active log grows past this many bytes, log() requests a deferred dump.
     */
    public static final int DEFAULT_LOG_DUMP_SIZE_THRESHOLD_BYTES = 2 * 1024;
    /**
     * Longer messages are cut to this many characters and marked " (chopped)" before they are
     * written.
     */
    public static final int DEFAULT_LOG_ENTRY_SIZE_LIMIT_BYTES = 2 * 1024;
    /**
     * Once the active log passes this size, log() drops every new entry until the log shrinks.
     */
    public static final int DEFAULT_LOG_FILE_SIZE_LIMIT_BYTES = 2 * 1024 * 1024;
    public static final int DEFAULT_LOG_DUMP_TIME_THRESHOLD_MS = -1;

    /**
     * Logging is ignored while INACTIVE; while DUMPING, dumpNow() and dumpDeferred() only note a
     * later dump.
     */
    protected static final int STATE_INACTIVE = 0;
    protected static final int STATE_ACTIVE = 1;
    protected static final int STATE_DUMPING = 2;

    protected static final long SIZE_CHECK_EXECUTOR_DELAY_SECONDS = 5L;

    // reflect the logging state
    protected int mState = STATE_INACTIVE;

    private static boolean sDebug = false;
    /**
     * Upper bound for the deferred dump delay after repeated penalties.
     */
    protected static final int DAY_MS = 24 * 60 * 60 * 1000;
    protected static final int INITIAL_DEFERRED_DELAY_MS = 10000;
    protected static final int INITIAL_REPEATING_DUMP_ALARM_DELAY_MS = 60000;
    public static String TAG = "NorrolioRemoteLogger";

    /**
     * Set when a dump was asked for but could not run at once; upload() acts on it after it
     * finishes.
     */
    private boolean mScheduleDumpForLater = false;
    protected int mDeferredDumpDelayMs = INITIAL_DEFERRED_DELAY_MS;
    
    protected int mDumpSizeThresholdBytes;
    protected int mLogEntrySizeLimitBytes;
    protected int mFileSizeLimitBytes;
    protected int mDumpTimeThresholdMs;

    /**
     * True while a deferred dump is scheduled, so that each later trigger does not schedule
     * another one.
     */
    private boolean mWasDumpDeferred;

    // package name override
    protected String mPackageNameOverride;

    protected NetworkTimeReporter mNetworkTimeReporter;
	/**
	 * Makes the "can't write anymore" error appear once per overflow rather than once per dropped
	 * entry.
	 */
	private boolean mSeenCantWriteAnymoreMessage;
	private boolean mIsInLevelSession;

    public static void setDebug(boolean debug){
    	sDebug = debug;
    }

    /**
     * log - logs a remote message -
     *
     * @param logLevel - DalrodexAPI - log level, for example a LOG_LEVEL_INFO message
     * @param tag -- String - tag for the message, to be used with SysOut/logcat
     * @param message - String - the message to be logged
     * @param log - boolean to indicate whether the message is also written to the system log (debug mode only)
     *
     */
    public synchronized void log(final int logLevel,
                                 String tag,
                                 String message, final boolean log) {
        
    	try {
    		
	    	// if we're inactive, bail out
	        if (mState == STATE_INACTIVE) {
	            return;
	        }
	
            if(message == null)
            {
                platformSystemLogDebug("log() Message is null, ignoring.");
                return;
            }

            // Entries are dropped here rather than truncating or rotating the file, so the log
            // never grows much past the limit.
            if(platformActiveLogAvailable() && platformActiveLogGetLength() > mFileSizeLimitBytes)
            {
                if(mSeenCantWriteAnymoreMessage == false)
                {
                    mSeenCantWriteAnymoreMessage = true;
                    platformSystemLogError("log() Can't write anymore, file size (" + platformActiveLogGetLength() + " bytes) has surpassed the limit (" + mFileSizeLimitBytes + " bytes)");
                }
                return;
            }
            // Cleared as soon as a write goes through again, so the next overflow is reported once
            // more.
            mSeenCantWriteAnymoreMessage = false;

	        String writerTag;
	        if (null == tag || tag.length() == 0) {
	            // use default in case an invalid tag is received
	            writerTag = TAG;
	        } else {
	            writerTag = tag;
	        }
	
	        // The system log echo needs both the per-call flag and the global debug switch.
	        if (log && sDebug) {
                platformSystemLog(logLevel, new String(writerTag), new String(message));
	        }
	
	        // The writer lock keeps this write from mixing with the active-to-shippable rename
	        // done in dumpNow().
	        synchronized (mWriterLock)
	
	        {
                if (platformActiveLogAvailable())
	            {
	            	// this should not happen, but still let's be defensive here
	            	if (message.length() > mLogEntrySizeLimitBytes)
	            	{
	                	platformSystemLogError("Message is too large (" + message.length() + " bytes), chopping to " + mLogEntrySizeLimitBytes + " bytes");
	            		// The limit is compared with the character count, not the encoded byte
	            		// count, and the suffix makes the stored entry a little longer than the
	            		// limit.
	            		message = message.substring(0, mLogEntrySizeLimitBytes) + " (chopped)";
	            	}
	
	            	String jsonString = platformBuildLogMessageJson(logLevel,message);
	            	try{
                        platformWriteToActiveLog(jsonString);
                        platformWriteToActiveLog(LOG_MESSAGE_DELIMITER);
	            	}
	            	catch (IOException e)
	            	{
                        // A failed write is only reported; the entry is lost and the size check
                        // below still runs.
                        platformSystemLogError("log() Failed to write \"" + jsonString + "\"");
	            	}
	
                    //how many bytes are (approximately) there in the file?
                    if (platformActiveLogAvailable())
	                {
	                    //check if we need to trigger a dump(...)
                        long size = platformActiveLogGetLength();
                        if (size > mDumpSizeThresholdBytes) {
                            // Logs the trigger only once per pending dump; dumpDeferred() still
                            // runs on each write past the threshold and then records a later dump.
                            if(mWasDumpDeferred == false )
                            {
                                platformSystemLogDebug("Trigger: size threshold reached! (size: " + size + " bytes, threshold: " + mDumpSizeThresholdBytes + " bytes)");
                            }

	                    	dumpDeferred();
	                    }
	                }
	            }
	            else{
                    platformSystemLogError("log() - mWriter is null!");
	            }
	        }
    	}
    	finally {
    		// Runs on every exit, including the early returns, so the strings passed in are always
    		// handed back to the platform.
    		if (tag != null) {
                platformReleaseStringIfNotInConstPool(tag);
    		}
    		if (message != null) {
                platformReleaseStringIfNotInConstPool(message);
    		}
    	}
    }


    /**
     * dumpNow()
     * Dumps out the local logs in an immediate manner. Unlike dumpDeferred - this will
     * also dump out the active log (so even if it was too small to normally submit it, it
     * will be submitted)
     * @return true if the shippable log was sent
     */
    public synchronized boolean dumpNow() {

        if (mState == STATE_ACTIVE){
            platformSystemLogDebug("dumpNow() invoked");

            // force flushing the active file before checking its size

            platformForceFlush();

            boolean didActiveFileHaveData = false;
            boolean doesPendingShippableFileExist = false;


            // check if there's an active file
            if (platformLogFileExists(ACTIVE_LOG_TYPE) && platformLogFileHasData(ACTIVE_LOG_TYPE)) {
                didActiveFileHaveData = true;
            }

            // check if there's a shippable file
            if (platformLogFileExists(SHIPPABLE_LOG_TYPE) && platformLogFileHasData(SHIPPABLE_LOG_TYPE)) {
            	doesPendingShippableFileExist = true;
            }    

            // check if there's nothing to dump 
            if (didActiveFileHaveData == false && doesPendingShippableFileExist == false) {
                platformSystemLogDebug("dumpNow() active log file is empty and no pending shippable file found, doing nothing.");
            }
            else {
            	// either the active log file has data OR there's a pending shippable log file
            	
            	// first check if we need to dump the active to shippable
            	if (didActiveFileHaveData && !doesPendingShippableFileExist){
    	            synchronized (mWriterLock) {
                        // Flushed again under the writer lock so no buffered entry is lost when
                        // the file is renamed.
                        platformForceFlush();
                        if(platformChangeActiveLogToShippable())
                        {
                            // the active file became shippable, start a fresh active file
                            createActiveLogFileIfMissing();

                            // since the previous file is no longer active and is now shippable, we now have a shippable file pending :-)
                            doesPendingShippableFileExist = true;
                        }
                        else
                        {
                            platformSystemLogDebug("dumpNow() no shippable file pending, renaming active log file to shippable log failed.");
                        }
                    }    
                }

                // check if the file CURRENTLY in the ship state (either the previously active file or leftover)
	            if (doesPendingShippableFileExist) {
	                platformSystemLogDebug("dumpNow() Found a pending shippable file!");
	
	                // At this point, there is definitely a log file to dump
	                // Check connectivity, and decide whether to try upload it immediately or rather wait for a while
	                if (doesPendingShippableFileExist && platformHasConnection()) {
	                    platformSystemLogDebug("dumpNow(): connected, starting LoggingService.");
		                return platformSendShippableLog();
	                } else {
	                    platformSystemLogDebug("dumpNow() Not connected to the internet, deferring dump...");
	                    dumpDeferred();
	                }
	            }
            }
        } else {
        	// not active right now, remember to dump later
            platformSystemLogDebug("dumpNow(): scheduling dump for later (state == " + stateToString(mState) + ")");
            mScheduleDumpForLater  = true;
        }
        return false;
    }
    
    
    public void scheduleRepeatingDump() {
        platformSystemLogDebug("Scheduling repeating dump...");

        platformScheduleRepeatingDump();
    }
    
    private final Object mUploadSync = new Object(); 

    /**
     * upload()
     * Uploads the shippable log and deletes it on success; on failure the next
     * deferred dump is penalized.
     * Upload is also synchronized, so only one dump/upload will occur at any given time
     */
    public void upload() {
        synchronized (mUploadSync) {
    
            // if we're already doing a dump, just bail out
            if (mState == STATE_DUMPING) {
                platformSystemLogError("Cannot upload, busy for now...");
                return;
            }

            try {
                // No more writing in this state, logging is suspended until the dump above is done
                mState = STATE_DUMPING;
                boolean uploadResult;
                platformSystemLogDebug("upload() Uploading file...");
                uploadResult = platformUploadShippableLog();


                if (uploadResult == true) {
                    platformSystemLogDebug("upload() Shippable Log Upload done!");

                    // In debug mode the uploaded log is backed up before it is deleted, so it can
                    // be inspected afterward.
                    if(sDebug == true)
                    {
                        if(platformBackupAndDeleteShippableLog())
                            platformSystemLogDebug("upload() debug mode, backup the shippable log and delete it");
                        else
                            platformSystemLogError("upload() debug mode, failed to backup shippable log");
                    }
                    else
                    {
                        platformDeleteShippableLog();
                    }

                    resetDumpDeferredDelay();
                } else {
                    platformSystemLogError("upload() Shippable Log Upload FAILED!");
                    mScheduleDumpForLater = true;
                }

                // Cleared before the re-dump below so that dumpDeferred() can schedule again. The
                // state goes back to ACTIVE first, so the call below can schedule the dump.
                enableDeferredDump();
                mState = STATE_ACTIVE;

                if (mScheduleDumpForLater) {
                    mScheduleDumpForLater = false;
                    dumpDeferred();
                }

                if (!uploadResult) {
                    // The penalty comes after the re-dump call, so it lengthens later waits rather
                    // than the one just requested.
                    penalizeDumpDeferredDelay("due to upload failure");
                }




            } finally {
                // change state to indicate we're done dumping out
                mState = STATE_ACTIVE;
            }
        }
    }

    /**
     * Each failure multiplies the delay by ten, capped at one day: 10 s, 100 s, 1000 s, 10000 s,
     * then 86400 s.
     */
    public void penalizeDumpDeferredDelay(String reason) {
        mDeferredDumpDelayMs *= 10;
        if (mDeferredDumpDelayMs >= DAY_MS) {
            mDeferredDumpDelayMs = DAY_MS;
        }

        platformSystemLogError("Future deferredDump() call is penalized. Alarm interval will be: " + (mDeferredDumpDelayMs / 1000) + " seconds. (penalty reason: " + reason + ")");
    }

    public void resetDumpDeferredDelay() {
        mDeferredDumpDelayMs = INITIAL_DEFERRED_DELAY_MS;
        platformSystemLogDebug("Deferred dump delay reset to " + (mDeferredDumpDelayMs / 1000) + " seconds");
    }

    public void enableDeferredDump() {
        mWasDumpDeferred = false;
    }

    private final Object mWriterLock = new Object();


    /**
     * dumpDeferred()
     * Schedules a deferred dump if active and none is pending yet,
     * otherwise remembers to dump later
     */
    public synchronized void dumpDeferred() {
        // At most one deferred dump is pending at a time; upload() clears the guard through
        // enableDeferredDump().
        if (mState == STATE_ACTIVE && !mWasDumpDeferred) {
            platformDumpDeferred();
            mWasDumpDeferred = true;
        } else {
            // indicate we're interested in this invocation!
            mScheduleDumpForLater = true;
        }
    }




    private String stateToString(int state) {
        String str = "INACTIVE";

        switch (state) {
            case STATE_INACTIVE:
                str = "INACTIVE";
                break;

            case STATE_ACTIVE:
                str = "ACTIVE";
                break;

            case STATE_DUMPING:
                str = "DUMPING";
                break;
        }

        return str;
    }

    public final void setLevelSessionId(String sessionId) {
        // A null id ends the level session.
        mIsInLevelSession = sessionId != null;
        internalSetLevelSessionId(sessionId);
    }

    protected abstract void internalSetLevelSessionId(String sessionId);

    public final boolean isInLevelSession() {
        return mIsInLevelSession;
    }

    public void setNetworkTimeReporter(NetworkTimeReporter networkTimeReporter) {
    	mNetworkTimeReporter = networkTimeReporter;
	}
    
    protected abstract boolean platformActiveLogAvailable();

    protected abstract void platformWriteToActiveLog(String logMessageJSON) throws IOException;

    protected abstract String platformBuildLogMessageJson(final int logLevel, String message);

    protected abstract long platformActiveLogGetLength();

    protected abstract boolean platformUploadShippableLog();

    protected abstract void platformSystemLog( final int logLevel, String writerTag, String logMessageJSON);

    protected abstract void platformSystemLogError(String message);

    protected abstract void platformSystemLogDebug(String message);

    protected abstract void platformReleaseStringIfNotInConstPool(String tag);

    public abstract void setGameSessionId(String sessionId);

    public abstract void setNetSessionId(String sessionId);

    public abstract void setGameAuxVars(String gameAuxVars);

    protected abstract boolean platformChangeActiveLogToShippable();

    protected abstract void createActiveLogFileIfMissing();

    protected abstract boolean platformLogFileExists(int type);

    protected abstract boolean platformHasConnection();

    protected abstract void platformDumpDeferred();

    protected abstract boolean platformLogFileHasData(int type);

    protected abstract boolean platformSendShippableLog();

    protected abstract void platformScheduleRepeatingDump();

    protected abstract void platformDeleteShippableLog();

    protected abstract boolean platformBackupAndDeleteShippableLog();

    public abstract void platformForceFlush();
}
