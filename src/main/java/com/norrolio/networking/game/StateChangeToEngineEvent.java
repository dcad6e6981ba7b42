/*
 * Keeps the last connection state it saw and, for each state-change message, compares the old
 * state with the new one to choose the engine events to raise. The events go back through the
 * updatable as locally handled EngineEventMessages. One transition can raise two events: JOINED
 * straight to DISCONNECTED queues LEFT_ROOM and then DISCONNECTED.
 */
package com.norrolio.networking.game;

import com.norrolio.networking.AbstractMessage;
import com.norrolio.networking.ConnectionState;
import com.norrolio.networking.ConnectionStateChangedMessage;
import com.norrolio.networking.EngineEventMessage;
import com.norrolio.networking.MessageHandler;
import com.norrolio.networking.NetworkManager;

/**
 * Turns connection state transitions into engine events and hands them back to the updatable, so
 * that the engine event handlers (developer events, sprite cleanup, network time) see them.
 * Failed connects and joins are reported by the flows that started them, so only the transitions
 * that reach a state are turned into events here. The state is read from the messages, not from
 * the manager, so each transition is seen in the order it happened.
 */
public class StateChangeToEngineEvent implements MessageHandler
{
	private ConnectionState mLastState;
	private NetworkUpdatable mNetworkUpdatable;

	public StateChangeToEngineEvent(ConnectionState initialState, NetworkManager networkManager, NetworkUpdatable networkUpdatable)
	{
		mLastState = initialState;
		mNetworkUpdatable = networkUpdatable;
	}

	@Override
	public void handle(AbstractMessage message)
	{
		if (message instanceof ConnectionStateChangedMessage)
		{
			ConnectionState newState = ((ConnectionStateChangedMessage)message).getConenctionState();
			ConnectionState oldState = mLastState;
			// mLastState is replaced on every message, including transitions that raise no event,
			// such as JOINED to LEAVING.
			mLastState = newState;
			
			// LEAVING still counts as in the room, so JOINED, then LEAVING, then CONNECTED raises
			// LEFT_ROOM on the last step.
			boolean wasInRoom = oldState == ConnectionState.JOINED || oldState == ConnectionState.LEAVING;
			if (newState == ConnectionState.JOINED)
			{
				queueEngineEvent(EngineEvent.JOINED_ROOM);
			}
			else if (newState == ConnectionState.CONNECTED)
			{
				// Reaching CONNECTED from JOINED or LEAVING means the room was left, and from
				// CONNECTING or DISCONNECTED it means a fresh connection. From any other old
				// state, CONNECTED repeated for instance, nothing is raised.
				if (wasInRoom)
				{
					queueEngineEvent(EngineEvent.LEFT_ROOM);
				}
				else if (oldState == ConnectionState.CONNECTING || oldState == ConnectionState.DISCONNECTED)
				{
					queueEngineEvent(EngineEvent.CONNECTED);
				}
			}
			else if (newState == ConnectionState.DISCONNECTED)
			{
				// The two checks below are independent, so leaving a room by losing the connection
				// raises LEFT_ROOM first and then DISCONNECTED.
				if (wasInRoom)
				{
					queueEngineEvent(EngineEvent.LEFT_ROOM);
				}
				// A connect that never got through is not a disconnection.
				if (oldState != ConnectionState.CONNECTING && oldState != ConnectionState.DISCONNECTED)
				{
					queueEngineEvent(EngineEvent.DISCONNECTED);
				}
			}
		}
	}

	/**
	 * Routing the event through handleMessageLocally, rather than to a listener, lets every engine
	 * event handler registered on the updatable see it.
	 */
	private void queueEngineEvent(int engineEvent)
	{
		mNetworkUpdatable.handleMessageLocally(new EngineEventMessage(engineEvent, EngineEvent.EMPTY_ARGS));
	}
}
