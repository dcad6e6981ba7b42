package com.norrolio.networking;

/**
 * Access to the joined room's state and options.
 */
public interface GameRoomClient {
    /**
     * Room state queries.
     */
    RoomState getCurrentlyJoinedRoomState();

    /**
     * Room state options.
     */
    void setIsRoomOpen(boolean b);

    void setIsRoomVisible(boolean b);
}
