/*
 * Callbacks from the network layer for raw events with byte parameters, errors, warnings,
 * connection state changes, and players joining or leaving a room.
 */
package com.norrolio.networking;

public interface NetworkListener {
    void onEvent(int eventCode, byte[] params);

    void onError(int errorCode);

    void onWarning(int warningCode);

    void stateChanged(ConnectionState state);

    void onPlayerLeftRoom(int playerNumber);

    void onPlayerJoinedRoom(int playerNumber, String playerId);
}
