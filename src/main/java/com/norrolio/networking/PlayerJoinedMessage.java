/*
 * Incoming message with id 11 that NetworkManager queues when the provider reports a player
 * joining, carrying that player's number and id.
 */
package com.norrolio.networking;

import com.norrolio.support.MemorySupport;

/**
 * {@link AbstractMessage} derived type for getting notified that another player has joined the room
 * we're playing in.
 * 
 */
public class PlayerJoinedMessage extends AbstractMessage {
    
    private String mPlayerId;
    private int mPlayerNumber;
    
    public PlayerJoinedMessage(int playerNumber, String playerId) {
        super(11);
        mPlayerNumber = playerNumber;
        mPlayerId = MemorySupport.markInConstPool(playerId);
    }
    
    public int getPlayerNumber() {
        return mPlayerNumber;
    }
    
    public String getPlayerId() {
        return mPlayerId;
    }
    
    @Override
    public String toString() {
        return "PlayerJoinedMessage(playerNumber=" + Integer.toString(mPlayerNumber) + ", playerId="
                + mPlayerId + ")";
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PlayerJoinedMessage) {
            PlayerJoinedMessage otherMessage = (PlayerJoinedMessage) obj;
            // Equal only when both number and id match; equals and hashCode dereference mPlayerId,
            // so they need a non-null id.
            return (mPlayerNumber == otherMessage.mPlayerNumber)
                    && mPlayerId.equals(otherMessage.mPlayerId);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        return mPlayerId.hashCode() + mPlayerNumber;
    }

}
