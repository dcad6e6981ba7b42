/*
 * Turns player-joined and player-left messages into developer events for the listener. Each event
 * carries the player number, and join events also carry the player id. Messages about this
 * client's own player number are dropped, and so are all messages while no room state is
 * available.
 */
package com.norrolio.networking.game;

import com.norrolio.networking.AbstractMessage;
import com.norrolio.networking.GameRoomClient;
import com.norrolio.networking.MessageHandler;
import com.norrolio.networking.PlayerJoinedMessage;
import com.norrolio.networking.PlayerLeftMessage;
import com.norrolio.networking.RoomState;
import com.norrolio.runtime.StringStringMap;
import com.norrolio.support.MemorySupport;

public class RoomMemebershipChangeToDeveloperEvent implements MessageHandler {
	private DeveloperEventListener mDeveloperEventListener;
	private GameRoomClient mRoomClient;
	
	public RoomMemebershipChangeToDeveloperEvent(
			DeveloperEventListener developerEventListener, GameRoomClient roomClient) {
		mDeveloperEventListener = developerEventListener;
		mRoomClient = roomClient;
	}
	
	@Override
	public void handle(AbstractMessage message) {
		if (message instanceof PlayerJoinedMessage)
		{
			PlayerJoinedMessage playerJoinedMessage = (PlayerJoinedMessage)message;
			int playerNumber = playerJoinedMessage.getPlayerNumber();
			
			// The args map is created only for messages that pass the filter.
			if (!shouldBeFiltered(playerNumber))
			{
				StringStringMap args = new StringStringMap(MemorySupport.StringMemory);
				args.put("playerNumber", Integer.toString(playerNumber));
				args.put("playerId", playerJoinedMessage.getPlayerId());
				
				// Player joined event
				mDeveloperEventListener.queueDeveloperEvent(
						131076, args);
			}
		} else if (message instanceof PlayerLeftMessage)
		{
			PlayerLeftMessage playerLeftMessage = (PlayerLeftMessage)message;
			int playerNumber = playerLeftMessage.getPlayerNumber();
			
			if (!shouldBeFiltered(playerNumber))
			{
				StringStringMap args = new StringStringMap(MemorySupport.StringMemory);
				args.put("playerNumber", Integer.toString(playerNumber));
				
				// Player left event
				mDeveloperEventListener.queueDeveloperEvent(
						131077, args);
			}
		}
	}
	
	/**
	 * True when there is no joined room state, or when the number is this client's own. For
	 * example, if my player number is 3, a join message for player 3 raises no event.
	 */
	public boolean shouldBeFiltered(int receivedPlayerNumber) {
		RoomState roomState = mRoomClient.getCurrentlyJoinedRoomState();
		return roomState == null ||
				receivedPlayerNumber == roomState.getMyPlayerNumber();
	}

}
