package com.norrolio.networking;

import com.norrolio.runtime.StringIntMap;

/**
 * Transport beneath the client; it also reports latency, jitter and network time.
 */
public interface GameNetworkProvider extends NetworkDiagnostics {
    void connect(String server);

    void disconnect();

    void dispose();

    void createRoom(RoomCreationParameters roomCreationParameters);

    void joinRoom(String roomName);

    void joinRandomRoom(StringIntMap roomProperties, int maxPlayers);

    void leaveRoom();

    void findFriends(String[] friendIds);

    void initialize();

    void setIsRoomOpen(boolean isOpen);

    void setIsRoomVisible(boolean isVisible);

    /**
     * Sends a message to another player.
     *
     * @param messageId the id of the message type
     * @param buffer the buffer that contains the message
     * @param size the number of bytes of the buffer to send
     * @param reliable whether the message should be sent reliably
     * @param priority the priority of the message
     */
    void send(int messageId, byte buffer[], int size, boolean reliable, int priority);

    /**
     * Network events, errors and state changes go to this single listener.
     */
    void setListener(NetworkListener networkListener);

    void setPlayerId(String playerId);

    void update();

    int getPlayersInRoom();

    long getRoomSessionId();

    int[] getAllPlayerNumbers();

    int getMyPlayerNumber();

}
