/*
 * Joins the room named by an invitation, after first moving the client to the server the
 * invitation points at. switchServerIfNeeded reports no outcome, so executeFlow checks for
 * CONNECTED itself before calling joinRoom and waiting out JOINING; only JOINED counts as success.
 */
package com.norrolio.networking.flows;

import com.norrolio.networking.ConnectionState;
import com.norrolio.networking.FlowFinishedListener;
import com.norrolio.networking.GameNetworkClient;
import com.norrolio.networking.game.DeveloperEventListener;
import com.norrolio.networking.photon.PhotonConfiguration;
import com.norrolio.platform.Platform;
import com.norrolio.runtime.StringVector;

public class JoinGameFromInvitationFlow extends NetworkFlow
{
	private InvitationId mInvitationId;
	
	public JoinGameFromInvitationFlow(GameNetworkClient client, InvitationId invitationId, FlowFinishedListener listener, DeveloperEventListener devEventListener)
	{
		super("JoinGameFromInvitation", client, listener, devEventListener, 131081);
		assert(invitationId != null);
		
		mInvitationId = invitationId;
	}
	
	@Override
	protected boolean executeFlow()
	{
		Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/JoinGameFromInvitation/RoomName:" + mInvitationId.getRoomName());
		
		switchServerIfNeeded();
		
		if (mClient.getConnectionState() != ConnectionState.CONNECTED) {
			Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/JoinGameFromInvitation/Failure/NotConnected");
			return false;
		}

		// Join the group.
		mClient.joinRoom(mInvitationId.getRoomName());

		// wait for joining.
		try {
			waitForTransientStateToEnd(ConnectionState.JOINING, 5000L);	
		}
		catch (TimeoutException e) {
			Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/JoinGameFromInvitation/Failure/StuckOnJOINING");
			return false;
		}

		// Verify connection state.
		if (mClient.getConnectionState() == ConnectionState.JOINED) {
			Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/JoinGameFromInvitation/Success/Joined room");
			return true;
		}
		else {
			Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/JoinGameFromInvitation/Failure/RoomNotJoined");
			return false;
		}
	}
	
	private void switchServerIfNeeded()
	{
		StringVector servers = PhotonConfiguration.PHOTON_AVAILABLE_SERVERS;
		// An index at or past the end of the server list leaves the client where it is, and
		// executeFlow then proceeds only if the client is already connected.
		if (mInvitationId.getTargetServer() < servers.getSize()) {
			String targetServer = servers.get(mInvitationId.getTargetServer());
			// A client with no recorded server is treated as being on a different server.
			if (mClient.getServer() != null && mClient.getServer().equals(targetServer)) {
				// already on the right server, we just need to make sure we are connected to it. 
				waitForConnect();
			}
			else {
				// we want to join a room from another server, disconnect in case we are connecting.
				ConnectionState currentConnectionState = mClient.getConnectionState();
				if (currentConnectionState != ConnectionState.DISCONNECTED) { 
					// A client already DISCONNECTING is not told to disconnect again; the code
					// only waits for that state to end.
					if (currentConnectionState != ConnectionState.DISCONNECTING) {
						mClient.disconnect();
					}
					
					// wait for disconnect.
					try {
						waitForTransientStateToEnd(ConnectionState.DISCONNECTING, 5000L);	
					}
					catch (TimeoutException e) {
						// disconnecting took too long, abort.
						return;
					}
				}
				
				// connect to the right server.
				mClient.connect(targetServer);
				waitForConnect();
			}
		}
	}
	
	/**
	 * The timeout is swallowed, and the caller's own state check decides success. When the client
	 * is already CONNECTED, the wait is skipped, which avoids up to 2 seconds spent waiting for
	 * CONNECTING to appear.
	 */
	void waitForConnect()
	{
		try {
			if(mClient.getConnectionState() != ConnectionState.CONNECTED){
				waitForTransientStateToEnd(ConnectionState.CONNECTING, 5000L);
			}
		}
		catch (TimeoutException e) {
			// connecting took too long, abort.
		}
	}
}
