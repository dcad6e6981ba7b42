/*
 * On any package broadcast, logs the action and data, then restarts the notifications manager if
 * the SDK has one and notifications are enabled; a null manager means nothing happens.
 */
package norrolio.common.services.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import norrolio.common.DalrodexSdk;
import norrolio.common.utils.L;

/**
 * Use this receiver to be notified when packages are
 * Installed / Updated / Removed
 * 
 */
public class PackageStateChangeReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (L.isEnabled())
		{
			String action = intent.getAction();
			L.d(action + ": " + intent.getDataString());
		}

		GameNotificationsManager manager = DalrodexSdk.getNotificationsManager();
		if (manager != null && manager.getNotificationsEnabled())
		{
			manager.start();
		}
	}
}
