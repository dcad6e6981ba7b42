/*
 * On every broadcast this receiver gets, asks the SDK notifications manager to schedule its
 * pending notification alarms.
 */
package platforms.Android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import norrolio.common.DalrodexSdk;

public class ConnectivityChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        DalrodexSdk.getNotificationsManager().schedulePendingNotificationAlarms();
    }
}
