/*
 * Makes the player with the smallest player number in the currently joined room the host, so every
 * client that sees the same room state reaches the same answer.
 */
package com.norrolio.networking;

public class MinimalPlayerNumberHostDesignator implements HostDesignator {
    private GameRoomClient mRoomClient;

    public MinimalPlayerNumberHostDesignator(GameRoomClient roomClient) {
        mRoomClient = roomClient;
    }

    @Override
    public boolean amITheHost() {
        RoomState roomState = mRoomClient.getCurrentlyJoinedRoomState();
        // With no joined room or an empty player list, this client is not the host.
        if (roomState == null || roomState.getAllPlayerNumbers().length == 0) {
            return false;
        }

        int mTheOneWhoRules = roomState.getMyPlayerNumber();
        // Example: with numbers {3, 1, 2}, my number 1 gives true and my number 2 gives false.
        int leastPlayerNr = min(roomState.getAllPlayerNumbers());
        return mTheOneWhoRules == leastPlayerNr;
        
    }

    private int min(int[] arr) {
        // Only reached with a non-empty array, because amITheHost checks for that first.
        assert arr.length > 0;

        int minimum = arr[0];
        for (int i = 1; i < arr.length; ++i) {
            if (arr[i] < minimum) {
                minimum = arr[i];
            }
        }

        return minimum;
    }
}
