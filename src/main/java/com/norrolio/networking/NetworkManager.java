/*
 * Facade over a GameNetworkProvider in which most requests are not executed at once: room,
 * connection and friend requests are wrapped as Runnables on mCommandQueue, and outgoing messages
 * wait in mOutgoingData. Each update() sends the queued messages, runs the commands, ticks the
 * provider, then refreshes the network time snapshot and the latency. Provider callbacks arrive
 * through the NetworkListener methods, which turn events, errors, player changes and
 * connection-state changes into AbstractMessage objects on mIncomingData for receive() to drain.
 * Room state, network time and latency each have their own lock object, and both message queues
 * are locked on themselves.
 */
package com.norrolio.networking;

import com.norrolio.logger.RemoteLogger;
import com.norrolio.networking.game.Networking;
import com.norrolio.networking.game.SpriteStateMessage;
import com.norrolio.runtime.AbstractMessageQueue;
import com.norrolio.runtime.SendableMessageQueue;
import com.norrolio.runtime.StringIntMap;

/**
 * Central controller class of the network communications APIs. Works as a facade
 * for clients.
 * 
 */
public class NetworkManager implements GameNetworkClient, GameRoomClient, MessageSocket,
        FriendFinder, NetworkDiagnostics, NetworkWorker, NetworkListener {

    /**
     * Starting capacity for both the outgoing and the incoming message queue.
     */
    private static final int INITIAL_QUEUE_SIZE = 50;
    private static final String TAG = "Networking";
    /**
     * Upper bound on how long update() keeps polling, in 1 ms sleeps, for the provider to report a
     * non-zero network time after joining.
     */
    private static final long WAIT_FOR_NETWORK_TIME_TIMEOUT_MS = 5000;
    
    /**
     * Shared zero-length results for receive() and getPendingOutgoing() when a queue is empty, so
     * an idle frame allocates no array.
     */
    private static final AbstractMessage[] EMPTY_MESSAGE_ARRAY = new AbstractMessage[0];
    private static final SendableMessage[] EMPTY_SENDABLE_ARRAY = new SendableMessage[0];
  
    private GameNetworkProvider mNetworkProvider;    
    private MessageFactory mMessageFactory;
    private SendableMessageQueue mOutgoingData;
    private AbstractMessageQueue mIncomingData;
    private CommandQueue mCommandQueue;
    private ConnectionState mConnectionState;
    private FriendFinderListener mFriendFinderListener;
    private Object mFriendFinderListenerLock = new Object();
    private RoomState mRoomState;
    private final Object mRoomStateLock = new Object();
    private int mNetworkTime; // a snapshot of the timer that this library starts
    private final Object mNetworkTimeLock = new Object();
    /**
     * Set while JOINED once the first snapshot is taken; while true, getNetworkTime() adds local
     * elapsed time to mNetworkTime instead of returning it as is.
     */
    private boolean mNetworkTimeSynced = false;
    /**
     * Local System.currentTimeMillis() value taken right after the snapshot in mNetworkTime, the
     * base for that extrapolation.
     */
    private long mSyncedStartLocalTime;
    /**
     * Provider latency copied on every update() so getLatency() does not call into the provider.
     */
    private int mLatency;
    private final Object mLatencyLock = new Object();
    private String mServer = null; // to keep track of the last server we're connected to
    
  
    /**
     * Creates a new network manager
     * @param networkProvider network provider to be used.
     * @param messageFactory message factory that will be used for creating
     * {@link AbstractMessage} derived types of messages from them being
     * received.
     */
    public NetworkManager(GameNetworkProvider networkProvider, MessageFactory messageFactory) {
        if (networkProvider == null) {
            throw new IllegalArgumentException("networkProvider cannot be null!");
        }
        if (messageFactory == null) {
            throw new IllegalArgumentException("messageFactory cannot be null!");
        }
        
        mNetworkProvider = networkProvider;
        mMessageFactory = messageFactory;
        // Registers this manager as the provider's listener, so callbacks such as onEvent and
        // stateChanged land in the methods below.
        mNetworkProvider.setListener(this);
        mOutgoingData = new SendableMessageQueue(INITIAL_QUEUE_SIZE);
        mIncomingData = new AbstractMessageQueue(INITIAL_QUEUE_SIZE);
        mCommandQueue = new CommandQueue();
        
        // Queued before any other command can be pushed, so the provider's initialize() is the
        // first thing run by the first update().
        pushInitializationToCommandQueue();
         
        mConnectionState = ConnectionState.DISCONNECTED;
    }
    
    @Override
    public void createRoom(final RoomCreationParameters creationParameters) {
        // Like the other request methods, this only queues the call; the provider sees it on the
        // next update(), after any commands queued earlier.
        mCommandQueue.push(new Runnable() {
            public void run() {
                mNetworkProvider.createRoom(creationParameters);
            }});
    }
    
    @Override
    public void joinRoom(final String roomName) {
        // Checked here, on the caller's thread, because the queued Runnable runs later inside
        // update().
        if (roomName == null) {
            throw new IllegalArgumentException("roomName cannot be null!");
        }

        mCommandQueue.push(new Runnable() {
            public void run() {
                mNetworkProvider.joinRoom(roomName);
            }});
    }

    @Override
    public void joinRandomRoom(final StringIntMap roomProperties, final int maxPlayers) {

        mCommandQueue.push(new Runnable() {
            public void run() {
                mNetworkProvider.joinRandomRoom(roomProperties, maxPlayers);
            }});
    }

    @Override
    public void leaveRoom() {
        mCommandQueue.push(new Runnable() {
            public void run() {
                mNetworkProvider.leaveRoom();
            }});
    }
    
    @Override
    public ConnectionState getConnectionState() {
        // this is a single operation, assumed thread safe
        return mConnectionState;
    }
    
    @Override
    public void setPlayerId(final String playerId) {
        mCommandQueue.push(new Runnable() {
            public void run() {
                mNetworkProvider.setPlayerId(playerId);
            }});
    }
    
    @Override
    public void setIsRoomVisible(final boolean isVisible) {
        mCommandQueue.push(new Runnable() {
            public void run() {
                mNetworkProvider.setIsRoomVisible(isVisible);
            }});
    }
    
    @Override
    public void setIsRoomOpen(final boolean isOpen) {
        mCommandQueue.push(new Runnable() {
            public void run() {
                mNetworkProvider.setIsRoomOpen(isOpen);
            }});
    }
    
    @Override
    public RoomState getCurrentlyJoinedRoomState() {
        synchronized (mRoomStateLock) {
            return mRoomState;
        }
    }

    @Override
    public void send(SendableMessage msg) {
        // Messages are silently dropped unless the state is JOINED; a null message is ignored.
        if (msg != null  && mConnectionState == ConnectionState.JOINED) {
            synchronized (mOutgoingData) {
                mOutgoingData.pushBack(msg);
            }
        }
    }
    
    @Override
    public AbstractMessage[] receive() {
        
        AbstractMessage[] receivedMessages;
        // Drains every message queued so far in FIFO order; messages pushed by callbacks after the
        // lock is released wait for the next call.
        synchronized (mIncomingData) {
            final int size = mIncomingData.getSize();
            if (size == 0) {
                receivedMessages = EMPTY_MESSAGE_ARRAY;
            } else {
                receivedMessages = new AbstractMessage[size];
                for (int i = 0; i < size; i++) {
                    receivedMessages[i] = mIncomingData.popFront();
                    assert receivedMessages[i] != null;
                }            
            }
        }
        return receivedMessages;
    }

    @Override
    public void findFriends(final String[] friendIds, FriendFinderListener listener) {
        // The listener is stored before the search is queued, so it is in place before the
        // provider can report any result.
        synchronized (mFriendFinderListenerLock) {
            mFriendFinderListener = listener;
        }
        mCommandQueue.push(new Runnable() {
            public void run() {
                mNetworkProvider.findFriends(friendIds);
            }});
    }
    
    @Override
    public int getLatency() {
        synchronized (mLatencyLock) {
            return mLatency;
        }
    }    
    
    @Override
    public int getJitter() {
        assert false;
        return 0;
    }
    
    // listener interface
    
    @Override
    public void onError(int errorCode) {
        // Provider errors reach the game as ErrorMessage entries in the same incoming queue as
        // events.
        AbstractMessage errorMessage = new ErrorMessage(errorCode);
        synchronized (mIncomingData) {
            mIncomingData.pushBack(errorMessage);
        }
    }
    
    @Override
    public void onWarning(int warningCode) {
    }

    @Override
    public void onEvent(int msgId, byte[] eventData) {
        AbstractMessage message;
        try {
            // The factory turns the raw event bytes into a typed message; an unsupported id or a
            // corrupted payload makes this method return without queueing anything.
            message = mMessageFactory.createMessage(msgId, eventData);
        } catch (MessageFactory.UnsupportedMessageException e) {
            // TODO: log it
            return;
        } catch (MessageDeserializer.CorruptedMessageException e) {
            // TODO: log it
            return;
        }

        assert message != null;
        synchronized (mIncomingData) {
            mIncomingData.pushBack(message);
        }
    }
    
    @Override
    public void onPlayerJoinedRoom(int playerNumber, String playerId) {
        AbstractMessage playerJoinedMessage = new PlayerJoinedMessage(playerNumber, playerId);
        // The room snapshot is rebuilt before the message is queued, so a reader that drains this
        // message already sees the new player list in getCurrentlyJoinedRoomState().
        updateRoomState();
        synchronized (mIncomingData) {
            mIncomingData.pushBack(playerJoinedMessage);
        }
    }
    
    @Override
    public void onPlayerLeftRoom(int playerNumber) {
        AbstractMessage playerLeftMessage = new PlayerLeftMessage(playerNumber);
        updateRoomState();
        synchronized (mIncomingData) {
            mIncomingData.pushBack(playerLeftMessage);
        }
    }

    @Override
    public void stateChanged(ConnectionState newState) {
        // Repeated reports of the current state are ignored, so each change yields exactly one
        // ConnectionStateChangedMessage.
        if (mConnectionState != newState) {
            AbstractMessage connectionStateChangedMessage = new
                    ConnectionStateChangedMessage(newState);
            updateRoomState(newState); // the session id update below reads the new room state
            updateNetworkSessionId(newState);
            // The field changes before the message is queued; send() starts or stops accepting
            // messages from this point.
            mConnectionState = newState;
            synchronized (mIncomingData) {
                mIncomingData.pushBack(connectionStateChangedMessage);
            }
        }
    }
    
    @Override
    public void connect(final String server) {
        // Recorded at once so getServer() reflects the request even before the queued connect
        // runs.
        mServer = server;
        mCommandQueue.push(new Runnable() {
            public void run() {
                mNetworkProvider.connect(server);
            }});
    }
    
    @Override
    public void disconnect() {
        // Cleared at once, while the logger reset and the provider disconnect below happen on the
        // next update().
        mServer = null;
        mCommandQueue.push(new Runnable() {
            public void run() {
                RemoteLogger.getFactory().getRemoteLogger().setNetSessionId(null);
                RemoteLogger.getFactory().getRemoteLogger().setNetworkTimeReporter(null);
                mNetworkProvider.disconnect();
            }});
    }
    
    @Override
    public String getServer() {
        return mServer;
    }
    
    // game loop interface
    
    @Override
    public void update() {
        // send pending messages & run all commands
        final SendableMessage[] outgoingMessages = getPendingOutgoing();
        if (outgoingMessages != null) {
            // Outgoing messages reach the provider before the queued commands run, so a message
            // sent in the same frame as a leaveRoom request goes out ahead of the leave.
            sendMessages(outgoingMessages);
        }
        mCommandQueue.runAll();
        // Ticked after the commands, so anything queued this frame has already been issued to the
        // provider.
        mNetworkProvider.update();
        synchronized (mNetworkTimeLock) {
            if (mConnectionState == ConnectionState.JOINED) {
                // The first update() after entering JOINED takes the provider time as the base;
                // later updates keep that base and let getNetworkTime() extrapolate.
                if (!mNetworkTimeSynced) {
                    mNetworkTime = mNetworkProvider.getNetworkTime();
                    if (mNetworkTime == 0) {
                        // A zero reading counts as not yet available; the wait blocks this thread,
                        // and any getNetworkTime() caller waiting on the lock, for up to
                        // WAIT_FOR_NETWORK_TIME_TIMEOUT_MS.
                        waitUntilNetworkTimeIsNonZero();
                    }
                    // Local time is taken after the wait, so the time spent waiting is not added
                    // to the extrapolated value.
                    mSyncedStartLocalTime = System.currentTimeMillis();
                }
                mNetworkTimeSynced = true;
            } else {
                // disconnected, make sure we sync the network time on the
                // next reconnect ...
                mNetworkTimeSynced = false;
                // ... and also make sure to report a snapshot time reading.
                mNetworkTime = mNetworkProvider.getNetworkTime();
            }
        }
        synchronized (mLatencyLock) {
            // Latency is refreshed on every update, whatever the connection state.
            mLatency = mNetworkProvider.getLatency();
        }
    }

    /**
     * Polls the provider, updating it and sleeping 1 ms between reads, until it reports a non-zero
     * network time; once WAIT_FOR_NETWORK_TIME_TIMEOUT_MS has passed it leaves the room and
     * returns with mNetworkTime still 0. It runs with mNetworkTimeLock held.
     */
    private void waitUntilNetworkTimeIsNonZero() {
        long waitUntilNetworkTimeIsNonZeroStartTime = System.currentTimeMillis();
        while (mNetworkTime == 0) {
            mNetworkProvider.update();
            mNetworkTime = mNetworkProvider.getNetworkTime();
            if (System.currentTimeMillis() -
                    waitUntilNetworkTimeIsNonZeroStartTime < WAIT_FOR_NETWORK_TIME_TIMEOUT_MS) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                }
            } else {
                // timed out, give up on the room
                mNetworkProvider.leaveRoom();
                break;
            }
        }
    }
    
    @Override
    public void finish() {
        // disconnect & process event callbacks during this frame
        mNetworkProvider.disconnect();
        mNetworkProvider.update();
        mNetworkProvider.dispose();
    }

    @Override
    public int getNetworkTime() {
        int returnedNetworkTime;
        synchronized (mNetworkTimeLock) {
            // When not synced (outside JOINED, or before the first JOINED update) the last raw
            // snapshot is returned.
            if (!mNetworkTimeSynced) {
                returnedNetworkTime = mNetworkTime;
            } else {
                // Example: a snapshot of 10000 taken at local time 1,000,000 ms and read at
                // 1,000,250 ms gives 10250; the sum is cast to int.
                returnedNetworkTime = (int)(mNetworkTime + (System.currentTimeMillis() -
                        mSyncedStartLocalTime));
            }
            return returnedNetworkTime;
        }
    }
    
    @Override
    public void updateNetworkTime() {
        mNetworkProvider.updateNetworkTime();
    }
    
    private SendableMessage[] getPendingOutgoing() {
        SendableMessage[] messages;
        // Takes everything queued by send() so far; the lock is released before serialization and
        // sending, so send() callers are not held up by them.
        synchronized (mOutgoingData) {
            final int size = mOutgoingData.getSize();

            if (size == 0) {
                messages = EMPTY_SENDABLE_ARRAY;
            } else {
                messages = new SendableMessage[size];
                for (int i = 0; i < size; i++) {
                    messages[i] = mOutgoingData.popFront();
                    assert messages[i] != null;
                }
            }
        }
        
        return messages;
    }
    
    // TODO: separate oubound buffers from this class since it is needed only by GameNetworkProvider
    // maybe pass "pending outgoing" array directly to the GameNetworkProvider?
    private void sendMessages(final SendableMessage[] outgoingMessages) {
        for (int j = 0; j < outgoingMessages.length; j++) {
            byte[] serialized = outgoingMessages[j].serialize();
            // A message that serializes to zero bytes is skipped and never reaches the provider.
            if (serialized.length == 0) {
                // TODO: log it
                continue;
            }
            // The length passed to the provider is getMessageSize(), not serialized.length.
            int dataLength = outgoingMessages[j].getMessageSize();
            mNetworkProvider.send(outgoingMessages[j].getId(), serialized, dataLength,
                    outgoingMessages[j].isReliable(), outgoingMessages[j].getPriority());
        }
        // sprite state messages are pooled, hand them back once sent
        for (SendableMessage msg: outgoingMessages) {
            // Runs only after the whole batch is sent; every queued message with id 6 must be a
            // SpriteStateMessage, or the cast throws ClassCastException.
            if (msg.getId() == 6) {
                Networking.Pools.spriteStateMessagePool.recycle((SpriteStateMessage) msg);
            }
        }
    }
    
    private void updateNetworkSessionId(ConnectionState newState) {
        if (newState == ConnectionState.JOINED) {
            // Relies on mRoomState already reflecting the JOINED state, which stateChanged
            // ensures; if it is null the session id is left unchanged.
            if (mRoomState != null) {
                RemoteLogger.getFactory().getRemoteLogger().
                        setNetSessionId("" + mRoomState.getSessionId());
            }
        } else if (newState == ConnectionState.LEAVING || newState == ConnectionState.DISCONNECTED) {
            // Both leaving and full disconnection clear the logger's session id and network time
            // reporter.
            RemoteLogger.getFactory().getRemoteLogger().setNetSessionId(null);
            RemoteLogger.getFactory().getRemoteLogger().setNetworkTimeReporter(null);
        }
    }
    
    private void updateRoomState() {
        updateRoomState(mConnectionState);
    }
    
    private void updateRoomState(ConnectionState newConnectionState) {
        synchronized (mRoomStateLock) {
            // LEAVING still keeps a room snapshot; every other state clears it to null.
            if (newConnectionState == ConnectionState.JOINED ||
                    newConnectionState == ConnectionState.LEAVING) {
                mRoomState = createRoomState();
            } else {
                mRoomState = null;
            }            
        }
    }
    
    private RoomState createRoomState() {
        // Each call asks the provider for fresh player numbers and session id rather than reusing
        // the previous snapshot.
        int myPlayerNumber = mNetworkProvider.getMyPlayerNumber();
        int[] allPlayerNumbers = mNetworkProvider.getAllPlayerNumbers();
        long roomSessionId = mNetworkProvider.getRoomSessionId();
        
        return new RoomState(myPlayerNumber, allPlayerNumbers, roomSessionId);
    }
    
    private void pushInitializationToCommandQueue() {
        mCommandQueue.push(new Runnable() {
            public void run() {
                mNetworkProvider.initialize();
            }});
    }

}
