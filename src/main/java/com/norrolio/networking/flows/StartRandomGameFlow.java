package com.norrolio.networking.flows;

import com.norrolio.networking.ConnectionState;
import com.norrolio.networking.FlowFinishedListener;
import com.norrolio.networking.GameNetworkClient;
import com.norrolio.networking.RoomState;
import com.norrolio.networking.game.DeveloperEventListener;
import com.norrolio.networking.game.Networking;
import com.norrolio.platform.Platform;
import com.norrolio.runtime.StringIntMap;
import com.norrolio.support.MemorySupport;

public class StartRandomGameFlow extends NetworkFlow
{
	private int mMaxPlayers;
	private StringIntMap mGameProperties;

	public StartRandomGameFlow(GameNetworkClient client, int maxPlayers, StringIntMap gameProperties, FlowFinishedListener listener, DeveloperEventListener devEventListener)
	{
		// The failure event is the same one JoinGameFromInvitationFlow uses.
		super("StartRandomGame", client, listener, devEventListener, 131081);
		mMaxPlayers = maxPlayers;
		mGameProperties = gameProperties; 
	}

	@Override
	protected boolean executeFlow()
	{
		// The properties are logged from a deep copy, not from the caller's map directly.
		Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/StartRandomGame/MaxPlayers:" + mMaxPlayers + "/CustomProperties:" + MemorySupport.deepCopyStringIntMap(mGameProperties).toString());	


		// Waiting on DISCONNECTED too allows for a connect that has not yet moved the state to
		// CONNECTING.
		if (mClient.getConnectionState() == ConnectionState.DISCONNECTED || mClient.getConnectionState() == ConnectionState.CONNECTING) { 
			// We may be still connecting, since we are on a separate thread, we might have connection state inconsistency with the main thread.
			try {
				waitForTransientStateToEnd(ConnectionState.CONNECTING, 5000L);
			}
			catch (TimeoutException e) {
				Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/StartRandomGame/Failure/InitialState/StuckOnCONNECTING");
				return false;
			}
		}
		// Any state other than CONNECTED here drops through to the final return false.
		if (mClient.getConnectionState() == ConnectionState.CONNECTED) { 
			// Join a random room.
			mClient.joinRandomRoom(mGameProperties, mMaxPlayers);
			
			// wait for joining.
			try {
				waitForTransientStateToEnd(ConnectionState.JOINING, 5000L);
			}
			catch (TimeoutException e) {
				Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/StartRandomGame/Failure/StuckOnJOINING");
				return false;
			}

			// Report to log.
			if (mClient.getConnectionState() == ConnectionState.JOINED) {
				boolean isHost = Networking.getNetworkUpdatable().amITheHost();
				RoomState roomState = Networking.getNetworkManager().getCurrentlyJoinedRoomState();
				// A null room state falls through to return false, even though the client reported
				// JOINED.
				if (roomState != null) { // if connect happened we expect to have a valid room.
					int myNumber = roomState.getMyPlayerNumber();
					int playerCount = roomState.getAllPlayerNumbers().length;
					Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/StartRandomGame/Success/JoinedRoom/IsHost:" + isHost + "/PlayerNumber:" + myNumber + "/PlayerCount:" + playerCount);	
					return true;
				}
			}
			else if (mClient.getConnectionState() != ConnectionState.CONNECTED) {
				Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/StartRandomGame/Failure/UnexpectedState/Expected:CONNECTED");	
				return false;
			}
			else {
				// Staying CONNECTED after the join means no matching room was found, so one is
				// created instead.
				Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/StartRandomGame/Failure/NoRoomFound");
				
				// Could not join a random room, attempt to create one that is open.
				InvitationId invitation;
				try {
					// Attempt to create room, track the known room id.
					invitation = createRandomNamedRoom(mMaxPlayers, true, mGameProperties);
				}
				catch (Exception e) {
					// Unable to create a room.
					Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/StartRandomGame/Failure/CreateRoomFailed");
					return false;
				}
				
				// createRandomNamedRoom returns after reaching JOINED, but the room state may not
				// be set yet; without it the flow returns false.
				RoomState createdRoomState = Networking.getNetworkManager().getCurrentlyJoinedRoomState();
				if (createdRoomState == null) {
					return false;
				}
				Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/StartRandomGame/Success/RoomCreated/RoomName:" + invitation.getRoomName() + "/MaxPlayers:" + mMaxPlayers + "/PlayerNumber:" + createdRoomState.getMyPlayerNumber() + "/IsHost:" + Networking.getNetworkUpdatable().amITheHost());
				
				return true;
			}
		}

		return false;
	}
}
