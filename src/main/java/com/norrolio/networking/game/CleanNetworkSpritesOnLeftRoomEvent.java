/*
 * Empties the network sprite manager whenever an engine event message reports that the local
 * player left the room, so sprites from that room do not stay around.
 */
package com.norrolio.networking.game;

import com.norrolio.networking.AbstractMessage;
import com.norrolio.networking.EngineEventMessage;
import com.norrolio.networking.MessageHandler;

public class CleanNetworkSpritesOnLeftRoomEvent implements MessageHandler
{
	@Override
	public void handle(AbstractMessage message)
	{
		// Id 9 is cast straight to EngineEventMessage, so any other message type sent with that id
		// would throw ClassCastException here.
		if (message.getId() == 9)
		{
			EngineEventMessage engineEventMessage = (EngineEventMessage)message;
			if (engineEventMessage.getEngineEvent() == EngineEvent.LEFT_ROOM)
				NetworkSpritesManager.getInstance().removeAll();
		}
	}
}
