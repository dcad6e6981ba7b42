/*
 * Connects the flow's client to the server with the lowest latency, and probes every configured
 * server only when no server is cached yet or a search is forced. executeFlow requires the client
 * to start DISCONNECTED. It fills the static cache through findOptimalServer, connects, and waits
 * for CONNECTING to end; only CONNECTED counts as success. findOptimalServer opens one extra
 * manager per configured server, reads each one's latency, then disconnects those managers and
 * removes them.
 */
package com.norrolio.networking.flows;

import com.norrolio.networking.ConnectionState;
import com.norrolio.networking.FlowFinishedListener;
import com.norrolio.networking.GameNetworkClient;
import com.norrolio.networking.NetworkManager;
import com.norrolio.networking.game.DeveloperEventListener;
import com.norrolio.networking.game.Networking;
import com.norrolio.platform.Platform;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.NetworkManagerVector;
import com.norrolio.runtime.StringVector;
import com.norrolio.support.MemorySupport;

public class ConnectToOptimalServerFlow  extends NetworkFlow
{
	/**
	 * Shared by every instance of this flow, so a later run reuses the server an earlier run
	 * found. It is set back to null after a failed connect so that the next run searches again.
	 */
	static String knownOptimalServer = null;
	private boolean mForceServerSearch;
	
	public ConnectToOptimalServerFlow(boolean forceServerSearch, GameNetworkClient client, FlowFinishedListener listener, DeveloperEventListener devEventListener)
	{
		super("ConnectToOptimalServer", client, listener, devEventListener, 131080);
		mForceServerSearch = forceServerSearch;
	}

	@Override
	protected boolean executeFlow()
	{
		Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/ConnectToOptimalServer");
		
		if (mClient.getConnectionState() == ConnectionState.DISCONNECTED) {
			if(mForceServerSearch || knownOptimalServer == null) {
				knownOptimalServer = findOptimalServer();
				if(knownOptimalServer == null) {
					Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/ConnectToOptimalServer/Failure/NoServerFound");					
					// An empty server list, or one where no server reached CONNECTED, leaves the
					// cache null and fails the flow.
					return false;
				}
			}
			else {
				Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/ConnectToOptimalServer/FoundServer/ServerName:" + knownOptimalServer);
			}
		}
		else {
			Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/ConnectToOptimalServer/Failure/InitialState/NotDisconnected");
			return false;
		}

		Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/ConnectToOptimalServer/Connecting/ServerName:" + knownOptimalServer);

		// connect to the known optimal server.
		mClient.connect(knownOptimalServer);

		// wait for connect.
		try {
			waitForTransientStateToEnd(ConnectionState.CONNECTING, 5000L);	
		}
		catch (TimeoutException e) {
			Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/ConnectToOptimalServer/Failure/StuckOnCONNECTING");
			// Disconnects the stuck client and clears the cache so that the next run probes again.
			mClient.disconnect();
			knownOptimalServer = null;
			return false;
		}
		
		if (mClient.getConnectionState() == ConnectionState.CONNECTED) {
			Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/ConnectToOptimalServer/Success/ServerName:" + knownOptimalServer + "/Latency:" + Networking.getNetworkManager().getLatency());
	
			return true;
		}
		else {
			Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/ConnectToOptimalServer/Failure/CantConnect");
			knownOptimalServer = null;
			return false;
		}
	}
	
	private String findOptimalServer()
	{
		StringVector servers = Networking.getConfiguration().getAvailableServers();
		
		// The strict less-than below keeps the earliest server when latencies are equal; for
		// example, latencies 80, 40, 40 pick index 1.
		int bestLatency = Integer.MAX_VALUE;
		String bestServer = null;
		NetworkManagerVector clients = new NetworkManagerVector();		
		
		GenericIterator<String> iter = servers.iterator();
		// Initiate connection to all servers.
		while (iter.hasNext()) {
			String currentServer = iter.next();
			
			NetworkManager currentClient = Networking.getAdditionalManager();
			currentClient.connect(currentServer);
			// clients is filled in the same order as servers, so index i in the loops below refers
			// to the same server in both vectors.
			clients.push(currentClient);
		}
				
		// Wait for all connections to be established and read their latency:		
		int i;
		for (i = 0; i < clients.getSize(); i++) {
			NetworkManager client = clients.get(i);
			try {
				if (client.getConnectionState() != ConnectionState.CONNECTED) {
					// All connects were started above, so these waits overlap. A timeout is
					// ignored, and a client that is not CONNECTED is simply not compared.
					waitForTransientStateToEnd(client, ConnectionState.CONNECTING, 5000L);
				}
			} catch (TimeoutException e) { }	

			if (client.getConnectionState() == ConnectionState.CONNECTED) {
				int currentLatency = client.getLatency();
				if (currentLatency < bestLatency) {
					bestLatency = currentLatency;
					bestServer = servers.get(i);
				}				
				client.disconnect();
			}
		}
		// Disconnect from all servers, and release the clients.
		for (i = 0; i < clients.getSize(); i++) {
			NetworkManager client = clients.get(i);
			try {
				// Only clients disconnected above, or still connecting, are waited on before their
				// manager is removed.
				if (client.getConnectionState() != ConnectionState.DISCONNECTED) {
					waitForTransientStateToEnd(client, ConnectionState.DISCONNECTING, 5000L);
				}
				Networking.removeManager(client);
			} catch (TimeoutException e) { }
		}
		MemorySupport.release(clients);
		return bestServer;
	}
}
