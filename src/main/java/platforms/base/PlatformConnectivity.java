/*
 * Contract for reading the device's current connection state from the platform.
 */
package platforms.base;

import com.norrolio.connectivity.DeviceConnectionState;

public interface PlatformConnectivity {
	public DeviceConnectionState getConnectionState();
}
