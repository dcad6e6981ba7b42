/*
 * Read-only queries for the current network state: overall connectivity, Wi-Fi, mobile data and
 * roaming.
 */
package norrolio.gameconsole.services;

public interface IConnectivityMonitor {
	boolean isConnected();
	boolean isWiFiConnected();
	boolean isMobileInternetConnected();
	boolean isRoaming();
}
