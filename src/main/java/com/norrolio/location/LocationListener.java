/*
 * Callback that receives a Location once one is available.
 */
package com.norrolio.location;

public interface LocationListener {
	public void onLocationAvailable(Location location);
}
