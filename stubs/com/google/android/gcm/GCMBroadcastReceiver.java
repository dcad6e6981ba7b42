/* Stand-in for the old GCM client helper (com.google.android.gcm, gcm.jar), not served on Maven Central.
 * Passes GCM broadcasts on to the app's GCM intent service. */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		Intent service = new Intent(intent);
		service.setClassName(context.getPackageName(), getGCMIntentServiceClassName(context));
		// The service is started without a wake lock here, while the library holds one until the
		// intent is handled.
		context.startService(service);
		setResult(android.app.Activity.RESULT_OK, null, null);
	}

	protected String getGCMIntentServiceClassName(Context context) {
		return context.getPackageName() + ".GCMIntentService";
	}
}
