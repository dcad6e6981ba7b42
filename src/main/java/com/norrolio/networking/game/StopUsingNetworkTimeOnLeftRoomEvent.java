/*
 * Reacts only to the LEFT_ROOM engine event, which switches the shared Networking clock off
 * network time; every other message is ignored.
 */
package com.norrolio.networking.game;

import com.norrolio.networking.AbstractMessage;
import com.norrolio.networking.EngineEventMessage;
import com.norrolio.networking.MessageHandler;

/**
 * Once the room is left the shared game start no longer applies, so the network clock goes back
 * to the local time indicator.
 */
public class StopUsingNetworkTimeOnLeftRoomEvent implements MessageHandler
{
	@Override
	public void handle(AbstractMessage message)
	{
		// The cast below assumes every message with this id is an EngineEventMessage; engine
		// events other than LEFT_ROOM pass through untouched.
		if (message.getId() == 9)
		{
			EngineEventMessage engineEventMessage = (EngineEventMessage)message;
			if (engineEventMessage.getEngineEvent() == EngineEvent.LEFT_ROOM)
				Networking.stopUsingNetworkTime();
		}
	}
}
