package com.norrolio.networking.photon;

import com.norrolio.networking.FriendInfo;

public interface PhotonListener {
    /** Constants required so Photon can send us state updates. */
    final class PhotonClientState {
        public static final int STATE_INITIALIZED = 0;
        public static final int STATE_CONNECTING = 1;
        public static final int STATE_CONNECTED = 2;
        public static final int STATE_JOINING = 3;
        public static final int STATE_JOINED = 4;
        public static final int STATE_LEAVING = 5;
        public static final int STATE_LEFT = 6;
        public static final int STATE_DISCONNECTING = 7;
        public static final int STATE_DISCONNECTED = 8;

        private PhotonClientState() {}
    }

    /** Callbacks for client status updates. */
    void stateUpdate(int newState);
    /**
     * Called from the native layer with diagnostic text. Implementations may ignore it.
     */
    void debugReturn(String debugString);
    void errorReturn(int errorCode);
    void warningReturn(int warningCode);

    /** Callback for network events happening inside the current room. */
    void eventUpdate(int internalId, int msgId, byte[] eventData);

    void onFriendListReturned(FriendInfo[] results);

    /**
     * The first argument is named players here but playerNumber in the implementation, which
     * forwards it as the player number.
     */
    void joinRoomEventAction(int players, PhotonPlayer player);
    void leaveRoomEventAction(int players);
}
