/*
 * Snapshot of the joined room that NetworkManager builds from provider readings: the local
 * player's number, all player numbers and the session id.
 */
package com.norrolio.networking;

/**
 * A room state, including info about the players.
 * 
 */
public class RoomState {
    private int mMyPlayerNumber;
    private int[] mAllPlayerNumbers;
    private long mSessionId;
    
    public RoomState(int myPlayerNumber, int[] allPlayerNumbers, long sessionId) {
        super();
        mMyPlayerNumber = myPlayerNumber;
        // The array is stored and later returned by reference, not copied.
        mAllPlayerNumbers = allPlayerNumbers;
        mSessionId = sessionId;
    }
    
    public int getMyPlayerNumber() {
        return mMyPlayerNumber;
    }

    public int[] getAllPlayerNumbers() {
        return mAllPlayerNumbers;
    }

    public long getSessionId() {
        return mSessionId;
    }

}
