/*
 * Callbacks for the connected, failed and disconnected states of location services.
 */
package com.norrolio.location;

public interface LocationServicesListener {
	
	public void onLocationConnected();
	public void onLocationConnectionFailed();
	public void onLocationDisconnected();
}
