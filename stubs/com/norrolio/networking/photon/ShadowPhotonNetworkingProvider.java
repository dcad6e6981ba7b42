/* Stand-in for the native Photon LoadBalancing client (library "demoLoadBalancing") behind
 * PhotonNetworkingProvider's native methods: a Robolectric shadow answered by PhotonLoopbackServer. */
package com.norrolio.networking.photon;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native Photon LoadBalancing client (library "demoLoadBalancing") behind
 * PhotonNetworkingProvider's native methods. It is a Robolectric shadow (registered in
 * src/test/resources/robolectric.properties): each native method is answered by the in-process
 * PhotonLoopbackServer, with the handle that init() returned. The provider's own Java code runs
 * unchanged.
 */
@Implements(value = PhotonNetworkingProvider.class, isInAndroidSdk = false)
public class ShadowPhotonNetworkingProvider {

	private static PhotonLoopbackServer server() {
		return PhotonLoopbackServer.get();
	}

	/**
	 * The appId, appVersion and authenticationParams arguments are not passed to the loopback
	 * server. The Photon client sends them to its server to pick the application and version and
	 * to authenticate the player.
	 */
	@Implementation
	protected long init(PhotonListener listener, String appId, String appVersion, String playerId,
			String authenticationParams, int disconnectTimeout) {
		return server().newClient(listener, playerId, disconnectTimeout);
	}

	@Implementation
	protected void setPlayerId(long nicePointer, String id) {
		server().setPlayerId(nicePointer, id);
	}

	@Implementation
	protected void setDisconnectTimeout(long handle, int disconnectTimeout) {
		server().setDisconnectTimeout(handle, disconnectTimeout);
	}

	@Implementation
	public long getRoomSessionId(long handle) {
		return server().getRoomSessionId(handle);
	}

	@Implementation
	protected void createGame(long nicePointer, String roomName, int maxPlayers, boolean isRoomVisible,
			String[] gameMatchmakingPropertyNames, int[] gameMatchmakingPropertyValues) {
		server().createRoom(nicePointer, roomName, maxPlayers, isRoomVisible,
				gameMatchmakingPropertyNames, gameMatchmakingPropertyValues);
	}

	@Implementation
	protected void setIsRoomVisible(long nicePointer, boolean isVisible) {
		server().setRoomVisible(nicePointer, isVisible);
	}

	@Implementation
	protected void setIsRoomOpen(long nicePointer, boolean isOpen) {
		server().setRoomOpen(nicePointer, isOpen);
	}

	@Implementation
	protected void joinRandomGame(long nicePointer, String[] matchmakingPropertyNames,
			int[] matchmakingPropertyValues, int maxPlayers) {
		server().joinRandomRoom(nicePointer, matchmakingPropertyNames, matchmakingPropertyValues, maxPlayers);
	}

	@Implementation
	protected void joinGame(long nicePointer, String gameName) {
		server().joinRoom(nicePointer, gameName);
	}

	@Implementation
	protected void leaveGame(long nicePointer) {
		server().leaveRoom(nicePointer);
	}

	@Implementation
	protected void run(long nicePointer) {
		server().service(nicePointer);
	}

	@Implementation
	protected void disconnectInternal(long nicePointer) {
		server().disconnect(nicePointer);
	}

	@Implementation
	protected void nativeCleanup(long nicePointer) {
		server().dispose(nicePointer);
	}

	/**
	 * The reliable flag is not passed on, so it changes nothing here. In Photon, an unreliable
	 * event may be lost and is not resent, while a reliable one is resent until it is
	 * acknowledged.
	 */
	@Implementation
	protected void raiseEvent(long nicePointer, byte eventCode, boolean reliable, byte[] eventData, int dataVol,
			int plFilter) {
		server().raiseEvent(nicePointer, eventCode, eventData, dataVol, plFilter);
	}

	@Implementation
	protected void connectInternal(long handle, String serverAddressWithPort) {
		server().connect(handle, serverAddressWithPort);
	}

	@Implementation
	protected void findFriends(long nicePointer, String[] friendsIds) {
		server().findFriends(nicePointer, friendsIds);
	}

	@Implementation
	protected int getRoundTripTime(long nicePointer) {
		return server().getRoundTripTime(nicePointer);
	}

	@Implementation
	protected int getRoundTripTimeVariance(long nicePointer) {
		// Every round trip of the loopback takes the same time.
		return 0;
	}

	@Implementation
	protected int getPlayersInRoom(long nicePointer) {
		return server().getPlayersInRoom(nicePointer);
	}

	@Implementation
	protected int getMyPlayerNumber(long nicePointer) {
		return server().getMyPlayerNumber(nicePointer);
	}

	@Implementation
	protected int[] getAllPlayerNumbers(long nicePointer) {
		return server().getAllPlayerNumbers(nicePointer);
	}

	@Implementation
	protected int getServerTimeNative(long nicePointer) {
		return server().getServerTime(nicePointer);
	}

	@Implementation
	protected void fetchServerTimestamp() {
		// The loopback server's clock is read directly, so there is nothing to fetch.
	}
}
