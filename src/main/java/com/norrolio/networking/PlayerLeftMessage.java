/*
 * Incoming message with id 12 that NetworkManager queues when the provider reports a player
 * leaving; only the player number is carried.
 */
package com.norrolio.networking;

/**
 * {@link AbstractMessage} derived type for getting notified that a player has left the room
 * we're part of.
 * 
 */
public class PlayerLeftMessage extends AbstractMessage {
    
    private int mPlayerNumber;
    
    public PlayerLeftMessage(int playerNumber) {
        super(12);
        mPlayerNumber = playerNumber;
    }
    
    public int getPlayerNumber() {
        return mPlayerNumber;
    }
    
    @Override
    public String toString() {
        return "PlayerLeftMessage(playerNumber=" + Integer.toString(mPlayerNumber) + ")";
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PlayerLeftMessage) {
            PlayerLeftMessage otherMessage = (PlayerLeftMessage) obj;
            // Equality and hashCode use the player number alone, so two leave messages for the
            // same player compare equal.
            return mPlayerNumber == otherMessage.mPlayerNumber;
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        return mPlayerNumber;
    }

}
