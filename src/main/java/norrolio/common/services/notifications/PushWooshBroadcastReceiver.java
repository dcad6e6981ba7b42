/*
 * Routes incoming push messages to PushWooshIntentService by returning its class name in place of
 * the base receiver's default service.
 */
package norrolio.common.services.notifications;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class PushWooshBroadcastReceiver extends GCMBroadcastReceiver
{
	private static final String CLASS_NAME = "norrolio.common.services.notifications.PushWooshIntentService";
	@Override
	protected String getGCMIntentServiceClassName(Context context)
	{
		return CLASS_NAME;
	}

}
