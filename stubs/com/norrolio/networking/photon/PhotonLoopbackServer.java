/* Stand-in for the Photon cloud game server (part of the loopback Photon stand-in): runs in this
 * process and serves the clients that ShadowPhotonNetworkingProvider creates. */
package com.norrolio.networking.photon;

import com.norrolio.networking.FriendInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Photon cloud that the native Photon LoadBalancing client (library
 * "demoLoadBalancing") talks to. It runs in this process: every client that
 * ShadowPhotonNetworkingProvider creates is registered here under its handle. It connects clients,
 * creates and joins rooms, numbers the players in them, keeps one server clock, and delivers what a
 * player raises to the other players of its room. Answers go back through the client's
 * PhotonListener when that client calls run(), as the real client library does; each operation
 * takes one simulated round trip.
 *
 * Every room gets a second player played by the stand-in (PhotonLoopbackPeer): it joins one round
 * trip after the room is made and sends back, under its own player number, what it receives.
 */
public final class PhotonLoopbackServer {
	/** Simulated round trip time of every operation, in milliseconds. */
	public static final int ROUND_TRIP_MS = 60;
	public static final String PEER_PLAYER_ID_PREFIX = "loopback_peer_";

	private static final PhotonLoopbackServer sInstance = new PhotonLoopbackServer();

	private final Object mLock = new Object();
	private final long mEpoch = System.currentTimeMillis() - 1000;
	private final Map<Long, Client> mClients = new LinkedHashMap<Long, Client>();
	private final Map<String, Room> mRooms = new LinkedHashMap<String, Room>();
	private final List<Task> mTasks = new ArrayList<Task>();
	private long mNextHandle = 1;
	private long mNextTaskOrder = 0;

	public static PhotonLoopbackServer get() {
		return sInstance;
	}

	/** One member of a room: a client of this process or the stand-in's peer. */
	interface Member {
		int getPlayerNumber();
		String getPlayerId();
		/** An event raised by another member of the room. */
		void onRoomEvent(int senderNumber, byte eventCode, int msgId, byte[] data);
		void onPlayerJoined(int playerNumber, String playerId);
		void onPlayerLeft(int playerNumber);
	}

	final class Client implements Member {
		final long handle;
		final PhotonListener listener;
		String playerId;
		/**
		 * This is stored only. The real Photon client drops the connection when the server stays
		 * silent this long, but nothing here ever times a client out.
		 */
		int disconnectTimeout;
		int state = PhotonListener.PhotonClientState.STATE_INITIALIZED;
		Room room;
		int playerNumber = -1;
		/** Callbacks due for the listener, handed over on the client's next run(). */
		final List<Runnable> outbox = new ArrayList<Runnable>();

		Client(long handle, PhotonListener listener, String playerId, int disconnectTimeout) {
			this.handle = handle;
			this.listener = listener;
			this.playerId = playerId;
			this.disconnectTimeout = disconnectTimeout;
		}

		@Override
		public int getPlayerNumber() {
			return playerNumber;
		}

		@Override
		public String getPlayerId() {
			return playerId;
		}

		void setState(final int newState) {
			state = newState;
			outbox.add(new Runnable() {
				public void run() {
					listener.stateUpdate(newState);
				}
			});
		}

		@Override
		public void onRoomEvent(int senderNumber, final byte eventCode, final int msgId, final byte[] data) {
			outbox.add(new Runnable() {
				public void run() {
					listener.eventUpdate(eventCode, msgId, data);
				}
			});
		}

		@Override
		public void onPlayerJoined(final int number, final String id) {
			outbox.add(new Runnable() {
				public void run() {
					listener.joinRoomEventAction(number, new PhotonPlayer(id));
				}
			});
		}

		@Override
		public void onPlayerLeft(final int number) {
			outbox.add(new Runnable() {
				public void run() {
					listener.leaveRoomEventAction(number);
				}
			});
		}

		boolean isConnected() {
			return state == PhotonListener.PhotonClientState.STATE_CONNECTED
					|| state == PhotonListener.PhotonClientState.STATE_JOINING
					|| state == PhotonListener.PhotonClientState.STATE_JOINED
					|| state == PhotonListener.PhotonClientState.STATE_LEAVING
					|| state == PhotonListener.PhotonClientState.STATE_LEFT;
		}
	}

	static final class Room {
		final String name;
		final int maxPlayers;
		boolean visible;
		boolean open = true;
		final Map<String, Integer> properties;
		final TreeMap<Integer, Member> members = new TreeMap<Integer, Member>();
		int nextPlayerNumber = 1;

		Room(String name, int maxPlayers, boolean visible, Map<String, Integer> properties) {
			this.name = name;
			this.maxPlayers = maxPlayers;
			this.visible = visible;
			this.properties = properties;
		}

		boolean hasSpace() {
			return maxPlayers <= 0 || members.size() < maxPlayers;
		}
	}

	private static final class Task implements Comparable<Task> {
		final long due;
		final long order;
		final Runnable action;

		Task(long due, long order, Runnable action) {
			this.due = due;
			this.order = order;
			this.action = action;
		}

		@Override
		public int compareTo(Task other) {
			if (due != other.due) {
				return due < other.due ? -1 : 1;
			}
			return order < other.order ? -1 : (order == other.order ? 0 : 1);
		}
	}

	private void later(long delayMs, Runnable action) {
		Task task = new Task(System.currentTimeMillis() + delayMs, mNextTaskOrder++, action);
		int i = mTasks.size();
		while (i > 0 && mTasks.get(i - 1).compareTo(task) > 0) {
			i--;
		}
		mTasks.add(i, task);
	}

	private Client client(long handle) {
		Client client = mClients.get(handle);
		if (client == null) {
			throw new IllegalStateException("no Photon client with handle " + handle);
		}
		return client;
	}

	// ---- client operations (called by the shadow with the client's handle) ----

	long newClient(PhotonListener listener, String playerId, int disconnectTimeout) {
		synchronized (mLock) {
			long handle = mNextHandle++;
			mClients.put(handle, new Client(handle, listener, playerId, disconnectTimeout));
			return handle;
		}
	}

	void setPlayerId(long handle, String playerId) {
		synchronized (mLock) {
			client(handle).playerId = playerId;
		}
	}

	void setDisconnectTimeout(long handle, int disconnectTimeout) {
		synchronized (mLock) {
			client(handle).disconnectTimeout = disconnectTimeout;
		}
	}

	/**
	 * The serverAddress is ignored, because every client reaches this in-process server. The real
	 * client connects to the address it is given.
	 */
	void connect(long handle, String serverAddress) {
		synchronized (mLock) {
			final Client client = client(handle);
			if (client.state != PhotonListener.PhotonClientState.STATE_INITIALIZED
					&& client.state != PhotonListener.PhotonClientState.STATE_DISCONNECTED) {
				client.listener.debugReturn("connect ignored: not disconnected");
				return;
			}
			client.setState(PhotonListener.PhotonClientState.STATE_CONNECTING);
			later(ROUND_TRIP_MS, new Runnable() {
				public void run() {
					if (client.state == PhotonListener.PhotonClientState.STATE_CONNECTING) {
						client.setState(PhotonListener.PhotonClientState.STATE_CONNECTED);
					}
				}
			});
		}
	}

	void disconnect(long handle) {
		synchronized (mLock) {
			final Client client = client(handle);
			if (client.state == PhotonListener.PhotonClientState.STATE_INITIALIZED
					|| client.state == PhotonListener.PhotonClientState.STATE_DISCONNECTED
					|| client.state == PhotonListener.PhotonClientState.STATE_DISCONNECTING) {
				return;
			}
			removeFromRoom(client);
			client.setState(PhotonListener.PhotonClientState.STATE_DISCONNECTING);
			later(ROUND_TRIP_MS, new Runnable() {
				public void run() {
					if (client.state == PhotonListener.PhotonClientState.STATE_DISCONNECTING) {
						client.setState(PhotonListener.PhotonClientState.STATE_DISCONNECTED);
					}
				}
			});
		}
	}

	void dispose(long handle) {
		synchronized (mLock) {
			Client client = mClients.remove(handle);
			if (client != null) {
				removeFromRoom(client);
			}
		}
	}

	void createRoom(long handle, final String roomName, final int maxPlayers, final boolean visible,
			String[] propertyNames, int[] propertyValues) {
		synchronized (mLock) {
			final Client client = client(handle);
			if (!canJoin(client)) {
				return;
			}
			final Map<String, Integer> properties = toMap(propertyNames, propertyValues);
			client.setState(PhotonListener.PhotonClientState.STATE_JOINING);
			later(ROUND_TRIP_MS, new Runnable() {
				public void run() {
					if (client.state != PhotonListener.PhotonClientState.STATE_JOINING) {
						return;
					}
					if (roomName == null || mRooms.containsKey(roomName)) {
						// The name is taken: the client stays connected, out of any room.
						client.setState(PhotonListener.PhotonClientState.STATE_CONNECTED);
						return;
					}
					final Room room = new Room(roomName, maxPlayers, visible, properties);
					mRooms.put(roomName, room);
					addToRoom(room, client);
					later(ROUND_TRIP_MS, new Runnable() {
						public void run() {
							if (mRooms.get(room.name) == room && room.hasSpace()) {
								// addToRoom gives the peer the room's next number, the one it is made with.
								addToRoom(room, new PhotonLoopbackPeer(PhotonLoopbackServer.this, room,
										room.nextPlayerNumber, PEER_PLAYER_ID_PREFIX + room.name));
							}
						}
					});
				}
			});
		}
	}

	void joinRoom(long handle, final String roomName) {
		synchronized (mLock) {
			final Client client = client(handle);
			if (!canJoin(client)) {
				return;
			}
			client.setState(PhotonListener.PhotonClientState.STATE_JOINING);
			later(ROUND_TRIP_MS, new Runnable() {
				public void run() {
					if (client.state != PhotonListener.PhotonClientState.STATE_JOINING) {
						return;
					}
					Room room = mRooms.get(roomName);
					if (room != null && room.open && room.hasSpace()) {
						addToRoom(room, client);
					} else {
						client.setState(PhotonListener.PhotonClientState.STATE_CONNECTED);
					}
				}
			});
		}
	}

	void joinRandomRoom(long handle, String[] propertyNames, int[] propertyValues, final int maxPlayers) {
		synchronized (mLock) {
			final Client client = client(handle);
			if (!canJoin(client)) {
				return;
			}
			final Map<String, Integer> wanted = toMap(propertyNames, propertyValues);
			client.setState(PhotonListener.PhotonClientState.STATE_JOINING);
			later(ROUND_TRIP_MS, new Runnable() {
				public void run() {
					if (client.state != PhotonListener.PhotonClientState.STATE_JOINING) {
						return;
					}
					for (Room room : mRooms.values()) {
						if (room.visible && room.open && room.hasSpace()
								&& (maxPlayers <= 0 || room.maxPlayers == maxPlayers)
								&& room.properties.entrySet().containsAll(wanted.entrySet())) {
							addToRoom(room, client);
							return;
						}
					}
					// No match: the client stays connected, out of any room.
					client.setState(PhotonListener.PhotonClientState.STATE_CONNECTED);
				}
			});
		}
	}

	void leaveRoom(long handle) {
		synchronized (mLock) {
			final Client client = client(handle);
			if (client.room == null) {
				return;
			}
			removeFromRoom(client);
			client.setState(PhotonListener.PhotonClientState.STATE_LEAVING);
			later(ROUND_TRIP_MS, new Runnable() {
				public void run() {
					if (client.state == PhotonListener.PhotonClientState.STATE_LEAVING) {
						client.setState(PhotonListener.PhotonClientState.STATE_LEFT);
					}
				}
			});
		}
	}

	void setRoomVisible(long handle, boolean visible) {
		synchronized (mLock) {
			Client client = client(handle);
			if (client.room != null) {
				client.room.visible = visible;
			}
		}
	}

	void setRoomOpen(long handle, boolean open) {
		synchronized (mLock) {
			Client client = client(handle);
			if (client.room != null) {
				client.room.open = open;
			}
		}
	}

	/**
	 * Delivers a copy of the first dataLength bytes to every other member of the sender's room,
	 * half a round trip later.
	 */
	void raiseEvent(long handle, byte eventCode, byte[] data, int dataLength, int msgId) {
		synchronized (mLock) {
			Client client = client(handle);
			if (client.room == null || client.state != PhotonListener.PhotonClientState.STATE_JOINED) {
				client.listener.debugReturn("raiseEvent ignored: not in a room");
				return;
			}
			byte[] copy = new byte[dataLength];
			System.arraycopy(data, 0, copy, 0, dataLength);
			sendToRoom(client.room, client.playerNumber, eventCode, msgId, copy);
		}
	}

	/** Called with the lock held (by the sender's raiseEvent, or by the peer). */
	void sendToRoom(final Room room, final int senderNumber, final byte eventCode, final int msgId, final byte[] data) {
		for (final Member member : room.members.values()) {
			if (member.getPlayerNumber() != senderNumber) {
				later(ROUND_TRIP_MS / 2, new Runnable() {
					public void run() {
						if (room.members.get(member.getPlayerNumber()) == member) {
							member.onRoomEvent(senderNumber, eventCode, msgId, data);
						}
					}
				});
			}
		}
	}

	void findFriends(long handle, String[] friendIds) {
		synchronized (mLock) {
			final Client client = client(handle);
			final FriendInfo[] results = new FriendInfo[friendIds.length];
			for (int i = 0; i < friendIds.length; i++) {
				// Only clients registered in this process can be found. The cloud's lookup covers
				// every connected user of the application, so anyone else reads as offline here.
				Client friend = findClientByPlayerId(friendIds[i]);
				boolean online = friend != null && friend.isConnected();
				String room = online && friend.room != null ? friend.room.name : "";
				results[i] = new FriendInfo(friendIds[i], online, room);
			}
			later(ROUND_TRIP_MS, new Runnable() {
				public void run() {
					client.outbox.add(new Runnable() {
						public void run() {
							client.listener.onFriendListReturned(results);
						}
					});
				}
			});
		}
	}

	/**
	 * Runs the server work that is due, then hands this client's callbacks to its listener on the
	 * calling thread, outside the server lock.
	 */
	void service(long handle) {
		List<Runnable> callbacks;
		synchronized (mLock) {
			// Server work moves forward only when some client calls service(). Until then,
			// connects, joins and event deliveries that are due wait, unlike the cloud, which runs
			// on its own.
			runDueTasks();
			Client client = mClients.get(handle);
			if (client == null || client.outbox.isEmpty()) {
				return;
			}
			callbacks = new ArrayList<Runnable>(client.outbox);
			client.outbox.clear();
		}
		for (Runnable callback : callbacks) {
			callback.run();
		}
	}

	// ---- queries ----

	int getServerTime(long handle) {
		synchronized (mLock) {
			return client(handle).isConnected() ? (int) (System.currentTimeMillis() - mEpoch) : 0;
		}
	}

	/**
	 * This is a fixed value. The real client measures the round trip time from its traffic.
	 */
	int getRoundTripTime(long handle) {
		synchronized (mLock) {
			return client(handle).isConnected() ? ROUND_TRIP_MS : 0;
		}
	}

	int getPlayersInRoom(long handle) {
		synchronized (mLock) {
			Room room = client(handle).room;
			return room == null ? 0 : room.members.size();
		}
	}

	int getMyPlayerNumber(long handle) {
		synchronized (mLock) {
			return client(handle).playerNumber;
		}
	}

	int[] getAllPlayerNumbers(long handle) {
		synchronized (mLock) {
			Room room = client(handle).room;
			if (room == null) {
				return new int[0];
			}
			int[] numbers = new int[room.members.size()];
			int i = 0;
			for (Integer number : room.members.keySet()) {
				numbers[i++] = number;
			}
			return numbers;
		}
	}

	/**
	 * The session id that the room's creator put in the room properties as two 31-bit halves
	 * ("rsih", "rsil"), or 0 when it has none.
	 */
	long getRoomSessionId(long handle) {
		synchronized (mLock) {
			Room room = client(handle).room;
			if (room == null) {
				return 0;
			}
			Integer hi = room.properties.get("rsih");
			Integer lo = room.properties.get("rsil");
			if (hi == null || lo == null) {
				return 0;
			}
			return ((long) hi << 32) | (lo & 0xffffffffL);
		}
	}

	// ---- room membership (lock held) ----

	private boolean canJoin(Client client) {
		if (client.state != PhotonListener.PhotonClientState.STATE_CONNECTED
				&& client.state != PhotonListener.PhotonClientState.STATE_LEFT) {
			client.listener.debugReturn("operation ignored: not connected or already in a room");
			return false;
		}
		return true;
	}

	private void addToRoom(Room room, Member member) {
		int number = room.nextPlayerNumber++;
		if (member instanceof Client) {
			Client client = (Client) member;
			client.room = room;
			client.playerNumber = number;
			client.setState(PhotonListener.PhotonClientState.STATE_JOINED);
		}
		room.members.put(number, member);
		// Every member, the new one included, hears of the join.
		for (Member other : room.members.values()) {
			other.onPlayerJoined(number, member.getPlayerId());
		}
	}

	private void removeFromRoom(Client client) {
		Room room = client.room;
		if (room == null) {
			return;
		}
		room.members.remove(client.playerNumber);
		for (Member other : room.members.values()) {
			other.onPlayerLeft(client.playerNumber);
		}
		client.room = null;
		client.playerNumber = -1;
		boolean anyClientLeft = false;
		for (Member other : room.members.values()) {
			anyClientLeft |= other instanceof Client;
		}
		if (!anyClientLeft) {
			mRooms.remove(room.name);
			room.members.clear();
		}
	}

	private Client findClientByPlayerId(String playerId) {
		for (Client client : mClients.values()) {
			if (playerId != null && playerId.equals(client.playerId)) {
				return client;
			}
		}
		return null;
	}

	private void runDueTasks() {
		long now = System.currentTimeMillis();
		while (!mTasks.isEmpty() && mTasks.get(0).due <= now) {
			mTasks.remove(0).action.run();
		}
	}

	private static Map<String, Integer> toMap(String[] names, int[] values) {
		Map<String, Integer> map = new LinkedHashMap<String, Integer>();
		if (names != null) {
			for (int i = 0; i < names.length; i++) {
				map.put(names[i], values[i]);
			}
		}
		return map;
	}
}
