/*
 * Answers network questions from the system connectivity and telephony services, which are fetched
 * once in the constructor. isConnected defers to a shared helper instead.
 */
package norrolio.gameconsole.services.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Inject;
import norrolio.gameconsole.services.IConnectivityMonitor;

public class ConnectivityMonitor implements IConnectivityMonitor {
	private final Context mContext;
	private final TelephonyManager mTeleManager;
	private final ConnectivityManager mConnectiviryMgr;

	@Inject
	public ConnectivityMonitor(Context context) {
		mContext = context;
		mConnectiviryMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		mTeleManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Override
	public boolean isConnected(){
		return AndroidUtils.isConnected(mContext);
	}

	@Override
	public boolean isRoaming() {
		// Roaming only counts while WiFi is not connected, so a roaming phone on WiFi reports
		// false.
		boolean isRoaming = mTeleManager.isNetworkRoaming();
		// getNetworkInfo returns null for network types the device lacks, hence the null check
		// before isConnected.
		boolean wifi = mConnectiviryMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && mConnectiviryMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();

		return isRoaming && !wifi;
	}

	@Override
	public boolean isMobileInternetConnected() {
		boolean internet = false;
		// Same null guard, for devices without mobile data.
		if (mConnectiviryMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && mConnectiviryMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected())
			internet = true;

		return internet;
	}
	
	@Override
	public boolean isWiFiConnected() {
		return mConnectiviryMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && mConnectiviryMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
	}
}
