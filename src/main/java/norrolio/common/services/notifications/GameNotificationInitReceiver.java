/*
 * On any broadcast delivered to it, logs and asks the injected GameNotificationsManager to start
 * its master decision tree; the intent's action and extras are not read.
 */
package norrolio.common.services.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import norrolio.common.utils.L;
import norrolio.common.utils.MoDi;

/**
 * This is the receiver that will initiate the Notifications Decision Tree
 */

public class GameNotificationInitReceiver extends BroadcastReceiver
{
	public static String ACTION = "com.norrolio.GameNotificationInitReceiver.ACTION";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		L.d("In receiver!");
		MoDi.getInjector(context).getInstance(GameNotificationsManager.class).startMasterDecisionTree();
	}
}
