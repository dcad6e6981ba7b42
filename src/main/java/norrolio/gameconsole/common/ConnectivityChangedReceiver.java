/*
 * On every broadcast it receives, schedules the SDK's periodic sync and logs a debug line; the
 * intent's content is ignored, so only its registration decides what triggers it.
 */
package norrolio.gameconsole.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import norrolio.common.DalrodexSdk;
import norrolio.common.utils.Ln;

public class ConnectivityChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DalrodexSdk.schedulePeriodicSync(context);

        if (Ln.isDebugEnabled()) {
            Ln.d("Dalrodex wake up!");
        }
    }
}
