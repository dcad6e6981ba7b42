package com.norrolio.networking.flows;

import LorlaTro.tools.SuperMath;

import com.norrolio.networking.ConnectionState;
import com.norrolio.networking.FlowFinishedListener;
import com.norrolio.networking.GameNetworkClient;
import com.norrolio.networking.RoomCreationParameters;
import com.norrolio.networking.game.DeveloperEventListener;
import com.norrolio.networking.game.EngineEvent;
import com.norrolio.networking.game.Networking;
import com.norrolio.platform.Platform;
import com.norrolio.runtime.StringIntMap;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Each flow runs on its own thread; run() marks it as the active flow while executeFlow runs.
 */
public abstract class NetworkFlow extends Thread
{
	//
	// Constants and enums
	//
	private static final String TAG = "NetworkingNetworkFlow";
	public static final String ROOM_SESSION_ID_HIPART = "rsih";
	public static final String ROOM_SESSION_ID_LOWPART = "rsil";
	private static final int ROOM_CREATION_TIMEOUT = 10000;
	private static final int MAX_ROOM_CREATION_ATTEMPTS = 5;
	
	protected static class TimeoutException extends Exception
	{
		private static final long serialVersionUID = -7458260938342507305L;
	}

	//
	// Data members
	//
	protected String mFlowName;
	protected GameNetworkClient mClient;
	private FlowFinishedListener mListener = null;
	private int mFailureEvent;
	private DeveloperEventListener mDevEventListener;

	public String getFlowName() {
		return mFlowName;
	}

	/**
	 * Constructor
	 * @param flowName - The flow name.
	 * @param client - The client that is managed by this flow.
	 * @param listener - To notify the network manager once the flow ended.
	 * @param devEventListener - Receives the failure event.
	 * @param failureEvent - The developer event to throw in case of failure.
	 */
	public NetworkFlow(String flowName, GameNetworkClient client, FlowFinishedListener listener, DeveloperEventListener devEventListener, int failureEvent)
	{
		mFlowName = flowName;
		mClient = client;
		mListener = listener;
		mDevEventListener = devEventListener;
		mFailureEvent = failureEvent;
	}

	protected void waitForState(ConnectionState expectedState, long timeoutMillis) throws  TimeoutException {
		waitForState(mClient, expectedState, timeoutMillis);
	}
	
	protected void waitForState(GameNetworkClient client, ConnectionState expectedState, long timeoutMillis) throws  TimeoutException
	{
		long timeoutAbsoluteMillis = System.currentTimeMillis() + timeoutMillis;
		// Polls every 50 ms. An interrupt only skips that sleep and never ends the wait, so the
		// timeout check still runs.
		while (client.getConnectionState() != expectedState) {
			try { 
				Thread.sleep(50);
				if (System.currentTimeMillis() > timeoutAbsoluteMillis) {
					throw new TimeoutException();
				}
			} catch (InterruptedException e){}
		}
	}
	
	protected void waitForTransientStateToEnd(ConnectionState transientState, long timeoutMillis) throws  TimeoutException {
		waitForTransientStateToEnd(mClient, transientState, timeoutMillis);
	}
	
	/**
	 * Waits in two phases: up to 2 s for the transient state to begin, then up to timeoutMillis
	 * for it to end.
	 */
	protected void waitForTransientStateToEnd(GameNetworkClient client, ConnectionState transientState, long timeoutMillis) throws TimeoutException {
		assert(transientState == ConnectionState.CONNECTING ||
				transientState == ConnectionState.JOINING ||
				transientState == ConnectionState.LEAVING ||
				transientState == ConnectionState.DISCONNECTING);
		
		// We expect the specific trasient state to be entered up to 2 seconds from now.
		// Otherwise we don't care, we'll wait for a different state (not transient of course).
		try {
			waitForState(client, transientState, 2000L);
		}
		catch (TimeoutException e) {
			// If the state is never entered, it is treated as already finished and no timeout is
			// raised.
			return;
		}
		
		long timeout = System.currentTimeMillis()+timeoutMillis; 
		while (client.getConnectionState() == transientState) {
			try{
				Thread.sleep(50);
				if (System.currentTimeMillis() > timeout) {
					throw new TimeoutException();
				}
			} catch (InterruptedException e){}
		}
	}
	
	protected InvitationId createRandomNamedRoom(int maxPlayers, boolean isVisible, StringIntMap gameProperties) throws Exception 
	{	
		// Randomly generate a room session id (that will be used to correlate player's to it).
		Random random = new SecureRandom();
		// abs keeps the value non-negative; each half is then masked to 31 bits so both map
		// entries are non-negative ints.
		long sessionId = SuperMath.abs(random.nextLong());
		// The session id is written into the caller's map, so it changes gameProperties itself.
		gameProperties.put(ROOM_SESSION_ID_HIPART, (int)((sessionId >> 32) & (long)Integer.MAX_VALUE));
		gameProperties.put(ROOM_SESSION_ID_LOWPART, (int)(sessionId & (long)Integer.MAX_VALUE));
		
		// Attempt to create a room up to MAX_ROOM_CREATION_ATTEMPTS times; a random room name may conflict with an existing one.
		for (int i=0; i<MAX_ROOM_CREATION_ATTEMPTS; i++) {
			
			// Verify connection state is as expected.
			assert(mClient.getConnectionState() == ConnectionState.CONNECTED);
			
			// Create a random room name, package the parameters and attempt to create a room with it. 
			InvitationId invitationId = new InvitationId(random);		
			// Every attempt uses a new random name; only the session id stays the same across
			// attempts.
			RoomCreationParameters roomParameters = new RoomCreationParameters(invitationId.getRoomName(), maxPlayers, isVisible, gameProperties);
	
			Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/" + mFlowName + "/CreateRoom/RoomName:" + invitationId.getRoomName());	
			mClient.createRoom(roomParameters);
	
			// Wait for the result or a timeout.
			try {
				// This timeout is 10 s, longer than the 5 s used for joining elsewhere.
				waitForTransientStateToEnd(ConnectionState.JOINING, ROOM_CREATION_TIMEOUT);
			}
			catch (TimeoutException e) {
				throw (new Exception("Failed to create room (stuck on joining)."));
			}
			
			// Report to log and return.
			if (mClient.getConnectionState() == ConnectionState.JOINED) {
				Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/" + mFlowName + "/JoinedRoom/RoomName:" + invitationId.getRoomName() + "/PlayerId:" + Networking.getConfiguration().getPlayerId());
				return invitationId;
			}
			else if (mClient.getConnectionState() != ConnectionState.CONNECTED) {
				throw new Exception("Failed to create room (entered unexpected state).");
			}
			else {
				// Failed to create room (possibly due to conflicting room id), will try again.
			}
		}
	
		// Reached only after MAX_ROOM_CREATION_ATTEMPTS rejections while staying CONNECTED.
		throw new Exception("Failed to create room!!");
	}
	
	/**
	 * Implement this to popuate the flow
	 * Note that you may be outside the main thread here, so leave deep-copied results into fields/report through game analytics
	 * @return Success of the flow
	 */
	protected abstract boolean executeFlow();

	/**
	 * Thread's entry point. Calls abstract executeFlow and notifies the network manager on the end.
	 */
	@Override
	public final void run()
	{
		Networking.setActiveFlow(this);
		boolean wasSuccessful;
		try {
			wasSuccessful = executeFlow();
		} catch (RuntimeException e) {
			wasSuccessful = false;
		}
		// Cleared before listeners are notified, so no flow is active when the failure event is
		// queued.
		Networking.setActiveFlow(null);

		// The failure event is queued, not sent right away, so it is delivered after this thread
		// moves on.
		if (!wasSuccessful) {
			// If failure - throw the designated event
			mDevEventListener.queueDeveloperEvent(mFailureEvent, EngineEvent.EMPTY_ARGS);
		}

		if (mListener != null) 
		{
			mListener.onFinishedFlow();
		}
	}
	
}
