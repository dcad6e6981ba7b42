/*
 * Ships the remote log in the background. platformSendShippableLog starts this service, and
 * onStart takes a wake lock before IntentService queues the intent. onHandleIntent then calls
 * upload() on the logger singleton on the worker thread and releases the lock in a finally block,
 * even if the upload throws.
 */
package norrolio.common.logger;

import android.app.IntentService;
import android.content.Intent;

import norrolio.common.MonitoredWakeLock;
import norrolio.common.utils.L;

/**
 * LoggingService.java - uploads the remote log while holding a wake lock.
 */
public class LoggingService extends IntentService {
    public static final String LOGGER_SERVICE_ACTION = "com.norrolio.gameconsole.logger.START_LOGGER_SERVICE";
    public static final String LOG_FILE_NAME_BUNDLED_EXTRA_KEY = "shippable.log.filename";

    private MonitoredWakeLock mWakeLock = null;
    private static final String WORKER_THREAD_NAME = "LoggingServiceWorkerThread";
    public static final String WAKELOCK_NAME = "norrolio.common.logger.LoggingService.WakeLock";

    public LoggingService() {
        super(WORKER_THREAD_NAME);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (mWakeLock == null) {
            // The lock is not reference-counted, so repeated acquire calls don't stack and a
            // single release frees it.
            mWakeLock = new MonitoredWakeLock(this,WAKELOCK_NAME);
            mWakeLock.setReferenceCounted(false);
        }
        mWakeLock.acquire();

        super.onStart(intent, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {

            L.d("LoggingService - Starting.");
            AndroidRemoteLogger remoteLogger = AndroidRemoteLogger.getInstance();

            remoteLogger.upload();
        } finally {
            mWakeLock.release();
        }
    }
}
