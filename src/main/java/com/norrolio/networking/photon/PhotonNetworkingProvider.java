package com.norrolio.networking.photon;

import com.norrolio.networking.ConnectionState;
import com.norrolio.networking.FriendInfo;
import com.norrolio.networking.GameNetworkConfiguration;
import com.norrolio.networking.GameNetworkProvider;
import com.norrolio.networking.NetworkListener;
import com.norrolio.networking.RoomCreationParameters;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.StringIntMap;
import com.norrolio.runtime.StringIntMapEntry;

/**
 * Java side of the native Photon client. Every call is forwarded with mHandle, and the native
 * layer calls back through the PhotonListener methods.
 */
public class PhotonNetworkingProvider implements GameNetworkProvider, PhotonListener {
	public static final String PHOTON_NATIVE_LIB = "demoLoadBalancing";
	/**
	 * 0 means init has not run yet. initialize() only calls init while the handle still has this
	 * value.
	 */
	private static final int INVALID_HANDLE_ID = 0;
    /**
     * Every outgoing message is raised with this one Photon event code. The caller's eventCode
     * goes in another native argument.
     */
    private static final byte GAME_MESSAGE_ID = 21;
    /** It has a pointer to native data stored. */
	private long mHandle = INVALID_HANDLE_ID;
    @SuppressWarnings("unused")
	private Object myNetworkLogic;
	private NetworkListener mListener;
	private PhotonConfiguration mPhotonConfiguration;

	/**************** PhotonConnection Java to jni helpers below ****************/

	private native void setPlayerId(long nicePointer, String Id);

	/** Initializes common stuff in photon code and returns the native handle. */
	private native long init(PhotonListener listener,
	                         String appId,
	                         String appVersion,
	                         String playerId,
	                         String authenticationParams,
	                         int disconnectTimeout);

	private native void setDisconnectTimeout(long handle, int disconnectTimeout);

	
	public native long getRoomSessionId(long handle);

	/** Creates a game with the provided properties.
	 * @param nicePointer The same one that is set up when connected.
	 * @param gameMatchmakingPropertyNames Names of the name/value style properties.
	 * @param gameMatchmakingPropertyValues Values of the name/value style properties.
	 * @param maxPlayers Maximum number of players in the room.
	 * @param roomName Room's name.
	 */
	private native void createGame(long nicePointer,
	                               String roomName,
	                               int maxPlayers,
	                               boolean isRoomVisible,
	                               String[] gameMatchmakingPropertyNames,
	                               int [] gameMatchmakingPropertyValues);

	private native void setIsRoomVisible(long nicePointer, boolean isVisible);

	private native void setIsRoomOpen(long nicePointer, boolean isOpen);

	/**
	 * Finds and joins random game based provided properties.
	 * @param nicePointer The same one that is set up when connected.
	 * @param matchmakingPropertyNames Name/value style properties that define the game search criteria.
	 * @param matchmakingPropertyValues Name/value style properties that define the game search criteria.
	 * @param maxPlayers How many players we want in such game.
	 */
	private native void joinRandomGame(long nicePointer,
	                                   String[] matchmakingPropertyNames,
	                                   int[] matchmakingPropertyValues,
	                                   int maxPlayers);

	/** Joins specific game requested via its name.
	 * @param nicePointer The same one that is set up when connected.
	 * @param gameName The name of the game.
	 */
	private native void joinGame(long nicePointer, String gameName);
	
	/** Leaves the game.
     * @param nicePointer
     */
	private native void leaveGame(long nicePointer);
     
    /** This should be called every loop, gets the latest updates from the server and triggers
     * callbacks.
     * @param nicePointer
     */
	private native void run(long nicePointer);
    
    /** Disconnects from the server.
     * @param nicePointer
     */
	private native void disconnectInternal(long nicePointer);

    /** Clean inside the native layer to avoid memory leaks and the like
     * @param nicePointer
     */
    private native void nativeCleanup(long nicePointer);

    /** Sends event data to other players. */
	private native void raiseEvent(long nicePointer, byte eventCode, boolean reliable, byte[] eventData, int dataVol, int plFilter);
 
    /**
     * Connects to the server/fabric
     */
	private native void connectInternal(long handle, String serverAddressWithPort);

	/** Requests information about the given friends. */
	private native void findFriends(long nicePointer, String[] friendsIds);

	private native int getRoundTripTime(long nicePointer);
	private native int getRoundTripTimeVariance(long nicePointer);
	private native int getPlayersInRoom(long nicePointer);

	private native int getMyPlayerNumber(long nicePointer);
	private native int[] getAllPlayerNumbers(long nicePointer);

	private native int getServerTimeNative(long nicePointer);

	private native void fetchServerTimestamp();

	/**
	 * Copies all keys and values of the given map into the arrays.
	 * The lengths of the arrays must be equal to the map size.
	 */
	private void copyKeysAndValuesToArrays(StringIntMap map, String[] keys, int[] values) {
		// Callers size both arrays from map.size(). The entries are written in the map's iteration
		// order, so the key at index i pairs with the value at index i.
		assert keys.length == map.size();
        assert values.length == map.size();
        GenericIterator<StringIntMapEntry> entries = map.entries();
        int currentIndex = 0;
        while (entries.hasNext()) {
        	StringIntMapEntry currentEntry = entries.next();
        	keys[currentIndex] = currentEntry.key;
        	values[currentIndex] = currentEntry.value;
        	currentIndex++;
        }
    }

	/**************** GameNetworkProvider implementation below ****************/

	public void setConfiguration(GameNetworkConfiguration configuration) {
		// Only PhotonConfiguration is accepted, because initialize() needs its app id, version,
		// auth parameters and timeout.
		if (!(configuration instanceof PhotonConfiguration)) {
		    throw new IllegalArgumentException("PhotonNetworkProvider expects PhotonConfiguration");
		}
		mPhotonConfiguration = (PhotonConfiguration) configuration;
	}

	@Override
	public void initialize() {
		// Calling this again is harmless once a handle exists. setConfiguration must come first,
		// or the configuration is null here.
		if (mHandle == INVALID_HANDLE_ID) {
            mHandle = init(this, mPhotonConfiguration.getAppId(), mPhotonConfiguration.getVersion(), mPhotonConfiguration.getPlayerId(), mPhotonConfiguration.getAuthParameters(), mPhotonConfiguration.getDisconnectTimeout());
		}
	}

    @Override
    public void dispose() {
       // The handle is reset afterwards, so initialize() will create a new one.
       nativeCleanup(mHandle);
       mHandle = INVALID_HANDLE_ID;
    }

	@Override
	public void setListener(NetworkListener listener) {
		// Rejects null up front, because the callbacks below call mListener without checking it.
		if (listener == null)
			throw new IllegalArgumentException("listener cannot be null!");
		mListener = listener;
	}

	@Override
	public void connect(String endpointUri) {
		connectInternal(mHandle, endpointUri);
	}

	@Override
	public void disconnect() {
		disconnectInternal(mHandle);
	}

	@Override
	public void createRoom(RoomCreationParameters creationParameters) {
		int numberOfProperties = creationParameters.getProperties().size();
		String[] propertiesKeys = new String[numberOfProperties];
		int[] propertiesValues = new int[numberOfProperties];
		copyKeysAndValuesToArrays(
				creationParameters.getProperties(),
				propertiesKeys,
				propertiesValues);
		createGame(mHandle,
				creationParameters.getName(),
				creationParameters.getMaximumPlayers(),
				creationParameters.isVisible(),
				propertiesKeys,
				propertiesValues);
	}

	@Override
	public void joinRoom(String roomName) {
		joinGame(mHandle, roomName);
	}

	@Override
	public void joinRandomRoom(StringIntMap roomProperties, int maxPlayers) {
		String[] propertiesKeys = new String[roomProperties.size()];
		int[] propertiesValues = new int[roomProperties.size()];
		copyKeysAndValuesToArrays(roomProperties, propertiesKeys, propertiesValues);
		joinRandomGame(mHandle, propertiesKeys, propertiesValues, maxPlayers);
	}

	@Override
	public void leaveRoom() {
		leaveGame(mHandle);
	}

	@Override
	public void update() {
		run(mHandle);
	}

	@Override
	public void send(int messageId, byte[] data, int dataLength, boolean reliable, int priority) {
	    // The caller's messageId is passed in the plFilter position, and priority is not
	    // used. Receivers see it as the data argument of eventUpdate.
	    raiseEvent(mHandle, GAME_MESSAGE_ID, reliable, data, dataLength, messageId);
	}

	@Override
	public void findFriends(String[] friendNames) {
		findFriends(mHandle, friendNames);
	}

	
	/* Photon Listener Methods */
	@Override
	public void stateUpdate(int newState) {
        // Converts native state numbers to ConnectionState. Values not listed here are ignored.
        switch (newState) {
        case PhotonClientState.STATE_CONNECTING:
            mListener.stateChanged(ConnectionState.CONNECTING);
            break;
        case PhotonClientState.STATE_CONNECTED:
            mListener.stateChanged(ConnectionState.CONNECTED);
            break;
        case PhotonClientState.STATE_DISCONNECTING:
            mListener.stateChanged(ConnectionState.DISCONNECTING);
            break;
        case PhotonClientState.STATE_DISCONNECTED:
            mListener.stateChanged(ConnectionState.DISCONNECTED);
            break;
        case PhotonClientState.STATE_JOINING:
            mListener.stateChanged(ConnectionState.JOINING);
            break;
        case PhotonClientState.STATE_JOINED:
            mListener.stateChanged(ConnectionState.JOINED);
            break;
        case PhotonClientState.STATE_LEAVING:
            mListener.stateChanged(ConnectionState.LEAVING);
            break;
        case PhotonClientState.STATE_LEFT:
            // After leaving a room the client is still connected to the server, so LEFT is
            // reported as CONNECTED.
            mListener.stateChanged(ConnectionState.CONNECTED);
            break;
        case PhotonClientState.STATE_INITIALIZED:
            // A freshly initialized client has no connection, so it is reported as DISCONNECTED.
            mListener.stateChanged(ConnectionState.DISCONNECTED);
            break;
           		
        }
    }

	/**
	 * Debug text from the native layer is dropped.
	 */
	public void debugReturn(String debugString) {
	    
	}

	@Override
	public void errorReturn(int errorCode) {
	    mListener.onError(errorCode);
        
    }

	@Override
	public void warningReturn(int warningCode) {
		mListener.onWarning(warningCode);
	}

	@Override
	public void onFriendListReturned(FriendInfo[] results) {
		
	}
	
	@Override
	public void joinRoomEventAction(int playerNumber, PhotonPlayer player) {
		// player must not be null, because only its id is passed on.
		mListener.onPlayerJoinedRoom(playerNumber, player.getId());
	}
	
	@Override
	public void leaveRoomEventAction(int playerNumber) {
		mListener.onPlayerLeftRoom(playerNumber);
	}

	@Override
	public void eventUpdate(int eventCode, int data, byte[] dataVol) {
        // Forwards the second argument, which is the code passed to raiseEvent on the sending
        // side, along with the payload. The first argument is dropped.
        mListener.onEvent(data, dataVol);
	}

	@Override
	public int getLatency() {
	    return getRoundTripTime(mHandle);
	}

	@Override
	public int getJitter() {
	    return getRoundTripTimeVariance(mHandle);
	}
	

	@Override
	public int getPlayersInRoom() {
	    return getPlayersInRoom(mHandle);
	}

	@Override
	public int getNetworkTime() {
		return getServerTimeNative(mHandle);
	}

	@Override
	public void setIsRoomVisible(boolean isVisible) {
		setIsRoomVisible(mHandle, isVisible);
	}

	@Override
	public void setIsRoomOpen(boolean isOpen) {
		setIsRoomOpen(mHandle, isOpen);
	}

	@Override
	public void updateNetworkTime() {
		// Unlike the other calls, this takes no handle.
		fetchServerTimestamp();
	}
	
	@Override
	public int getMyPlayerNumber() {
		return getMyPlayerNumber(mHandle);
	}

	@Override
	public int[] getAllPlayerNumbers() {
		return getAllPlayerNumbers(mHandle);
	}

	@Override
	public void setPlayerId(String playerId) {
		setPlayerId(mHandle, playerId);
	}

	@Override
	public long getRoomSessionId() {
		return getRoomSessionId(mHandle);
	}

}
