/*
 * Reports the device's connection state by mapping the Android connection type to a numeric
 * DeviceConnectionState code.
 */
package platforms.Android.apis;

import android.content.Context;

import com.norrolio.connectivity.DeviceConnectionState;

import norrolio.common.utils.AndroidUtils;

import platforms.base.PlatformConnectivity;

public class AndroidConnectivity implements PlatformConnectivity
{
	private Context mContext;

	public AndroidConnectivity(Context context)
	{
		mContext = context;
	}

	@Override
	public DeviceConnectionState getConnectionState()
	{
		DeviceConnectionState deviceConnectionState = null;

		AndroidUtils.CONNECTION_TYPE connectionType = AndroidUtils.getConnectionType(mContext);
		// Offline maps to 0, Wifi to 1, Roaming to 2 and Mobile to 3. Any type not handled by this
		// switch leaves the returned state null.
		switch (connectionType)
		{
		case Mobile:
			deviceConnectionState = new DeviceConnectionState(3);
			break;
		case Offline:
			deviceConnectionState = new DeviceConnectionState(0);
			break;
		case Roaming:
			deviceConnectionState = new DeviceConnectionState(2);
			break;
		case Wifi:
			deviceConnectionState = new DeviceConnectionState(1);
			break;
		}

		return deviceConnectionState;
	}
}
