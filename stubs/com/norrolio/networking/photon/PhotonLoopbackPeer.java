/* Stand-in for the other player of a Photon room (part of the loopback Photon stand-in, see
 * PhotonLoopbackServer). */
package com.norrolio.networking.photon;

import com.norrolio.networking.MessageIds;
import com.norrolio.networking.game.Networking;
import com.norrolio.networking.game.SpriteState;
import com.norrolio.networking.game.SpriteStateSerializer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the other player of a Photon room (part of the loopback Photon server stand-in, see
 * PhotonLoopbackServer). It joins each room that a client creates and sends every event it
 * receives back to the room under its own player number, as a second copy of the game would: the
 * network objects the sender announces and moves come back as the peer's own objects (their
 * network ids moved into the peer's id range, the peer as owner), everything else comes back as
 * it was sent.
 */
final class PhotonLoopbackPeer implements PhotonLoopbackServer.Member {
	/**
	 * Network ids are handed out per player number in ranges of this size
	 * (Networking.allocateId), so an id tells which player owns the object.
	 */
	static final int NETWORK_ID_RANGE = 50000;

	private final PhotonLoopbackServer mServer;
	private final PhotonLoopbackServer.Room mRoom;
	private final int mPlayerNumber;
	private final String mPlayerId;

	PhotonLoopbackPeer(PhotonLoopbackServer server, PhotonLoopbackServer.Room room, int playerNumber, String playerId) {
		mServer = server;
		mRoom = room;
		mPlayerNumber = playerNumber;
		mPlayerId = playerId;
	}

	@Override
	public int getPlayerNumber() {
		return mPlayerNumber;
	}

	@Override
	public String getPlayerId() {
		return mPlayerId;
	}

	@Override
	public void onRoomEvent(int senderNumber, byte eventCode, int msgId, byte[] data) {
		byte[] reply;
		try {
			reply = answer(senderNumber, msgId, data);
		} catch (RuntimeException e) {
			// What the peer cannot read it does not answer.
			return;
		}
		mServer.sendToRoom(mRoom, mPlayerNumber, eventCode, msgId, reply);
	}

	@Override
	public void onPlayerJoined(int playerNumber, String playerId) {
	}

	@Override
	public void onPlayerLeft(int playerNumber) {
	}

	private byte[] answer(int senderNumber, int msgId, byte[] data) {
		switch (msgId) {
		case MessageIds.CREATE_ANIMATABLE:
		case MessageIds.CREATE_CANVAS_ITEMS:
		case MessageIds.CREATE_CONTROLLER: {
			// object type, network id, owner id, ...
			ByteBuffer buffer = ByteBuffer.wrap(data.clone());
			buffer.putInt(4, toOwnId(buffer.getInt(4), senderNumber));
			buffer.putInt(8, mPlayerNumber);
			return buffer.array();
		}
		case MessageIds.DESTROY_SPRITE: {
			ByteBuffer buffer = ByteBuffer.wrap(data.clone());
			buffer.putInt(0, toOwnId(buffer.getInt(0), senderNumber));
			return buffer.array();
		}
		case MessageIds.SPRITE_STATE:
			return answerStates(senderNumber, data);
		default:
			return data.clone();
		}
	}

	/** State count, timestamp, then the states; each state's network id is moved. */
	private byte[] answerStates(int senderNumber, byte[] data) {
		ByteBuffer in = ByteBuffer.wrap(data);
		int count = in.getInt();
		int timestamp = in.getInt();
		if (count < 0 || count > in.remaining()) {
			throw new IllegalArgumentException("invalid number of states: " + count);
		}
		List<SpriteState> states = new ArrayList<SpriteState>();
		try {
			int words = 2;
			for (int i = 0; i < count; i++) {
				SpriteState state = SpriteStateSerializer.deserialize(in);
				states.add(state);
				state.fromNetworkId(toOwnId(state.getNetworkId(), senderNumber));
				words += SpriteStateSerializer.calculateSize(state);
			}
			ByteBuffer out = ByteBuffer.allocate(words * 4);
			out.putInt(count);
			out.putInt(timestamp);
			for (SpriteState state : states) {
				SpriteStateSerializer.serialize(state, out);
			}
			return out.array();
		} finally {
			for (SpriteState state : states) {
				Networking.Pools.spriteStatePool.recycle(state);
			}
		}
	}

	/**
	 * A real second copy would take ids from its own range, but this peer shifts the sender's.
	 * From sender 1 to peer 2, id 50007 (50007 / 50000 = 1) becomes 100007. An id outside the
	 * sender's range comes back unchanged.
	 */
	private int toOwnId(int networkId, int senderNumber) {
		if (networkId / NETWORK_ID_RANGE == senderNumber) {
			return networkId + (mPlayerNumber - senderNumber) * NETWORK_ID_RANGE;
		}
		return networkId;
	}
}
