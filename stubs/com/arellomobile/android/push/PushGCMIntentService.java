/* Stand-in for the PushWoosh push SDK (com.arellomobile.android.push, GCM based), not served on Maven Central.
 * Plain stand-in: no GCM/PushWoosh service is reachable here. */
package com.arellomobile.android.push;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * Unlike the SDK's service, this is abstract and handles no messages.
 */
public abstract class PushGCMIntentService extends GCMBaseIntentService {
}
