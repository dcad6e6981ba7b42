/*
 * Receives a Graph request's result, or null when no graph object came back.
 */
package com.norrolio.sdk.facebook;

import platforms.base.PlatformJSONObject;

public interface FacebookRequestCallback 
{
	public void onCompleted(PlatformJSONObject platformJSONObject);
}
