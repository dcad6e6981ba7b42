/*
 * Client-side network control: connecting to and disconnecting from a server, creating, joining or
 * leaving rooms, and querying the connection state and server. joinRandomRoom matches on integer
 * room properties and a player limit.
 */
package com.norrolio.networking;

import com.norrolio.runtime.StringIntMap;

public interface GameNetworkClient {
    void connect(String server);

    ConnectionState getConnectionState();

    void disconnect();

    void createRoom(RoomCreationParameters roomCreationParameters);

    void joinRoom(String roomName);

    void joinRandomRoom(StringIntMap roomProperties, int maxPlayers);

    void leaveRoom();

    String getServer();

    void setPlayerId(String playerId);
}
