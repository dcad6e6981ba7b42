/*
 * Receives the broadcasts fired by the logger's repeating and deferred alarms and starts an
 * immediate dump on the singleton; any other action is ignored. Only a failed deferred dump
 * lengthens the deferred delay, and deferred dumping is re-enabled after each deferred alarm
 * whether or not its dump succeeded.
 */
package norrolio.common.logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import norrolio.common.utils.L;

public class OnLogAlarmReceiver extends BroadcastReceiver {
    public static final String ACTION_ALARM_START_FROM_DEFERRED_DUMP = "com.norrolio.gameconsole.alarm.START_LOG_SHIPPING_FROM_DEFERRED";
    public static final String ACTION_ALARM_START_FROM_REPEATING_DUMP = "com.norrolio.gameconsole.alarm.START_LOG_SHIPPING_FROM_REPEATING";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals(ACTION_ALARM_START_FROM_REPEATING_DUMP) || action.equals(ACTION_ALARM_START_FROM_DEFERRED_DUMP)) {
            AndroidRemoteLogger remoteLogger = AndroidRemoteLogger.getInstance();
            // The source label appears only in the debug log line.
            String source = action.equals(ACTION_ALARM_START_FROM_REPEATING_DUMP) ? "Repeating Dump" : "Deferred Dump";
            L.d("OnLogAlarmReceiver - Log alarm triggered - shipping logs, source: " + source);

            boolean success = remoteLogger.dumpNow();
            // A failed repeating dump is not penalized; it simply waits for its next interval.
            if (!success && action.equals(ACTION_ALARM_START_FROM_DEFERRED_DUMP)) {
                remoteLogger.penalizeDumpDeferredDelay("OnLogAlarmReceiver (invoked by deferredDump() alarm) - dumpNow()  failed.");
            }

            // Runs after both success and failure of the deferred dump.
            if (action.equals(ACTION_ALARM_START_FROM_DEFERRED_DUMP)) {
                remoteLogger.enableDeferredDump();
            }
        }
    }
}
