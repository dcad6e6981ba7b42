/* Stand-in for the PushWoosh push SDK (com.arellomobile.android.push, GCM based), not served on Maven Central.
 * Plain stand-in: no GCM/PushWoosh service is reachable here. */
package com.arellomobile.android.push;

import android.content.Context;

import com.arellomobile.android.push.exception.PushWooshException;

import java.util.Map;

public class PushManager {
	private final String mAppId;
	private final String mSenderId;

	public PushManager(Context context, String appId, String senderId) {
		mAppId = appId;
		mSenderId = senderId;
	}

	/** Registration needs GCM, which this host does not have (as on a device without Google services). */
	public void onStartup(Context context) {
		// Always throws here, while the SDK starts registering the device with GCM and then with
		// PushWoosh.
		throw new UnsupportedOperationException("GCM is not available on this device");
	}

	/** The device never registered with PushWoosh here, so there is no server to take the tags. */
	public static void sendTagsFromBG(Context context, Map<String, Object> tags) throws PushWooshException {
		throw new PushWooshException("Device is not registered with PushWoosh");
	}
}
