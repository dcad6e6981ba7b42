/*
 * Wires the game's network message handling and per-frame sync. reset registers the message
 * deserializers, builds a MessageHub with the game handlers, and creates the state sender, the
 * delayed state updater and the position smoother. One SpriteStateBuffer instance goes both to the
 * state message handler and to the updater. Each update dispatches queued socket messages through
 * the hub, advances the updater and smoother, sends local states, and then ticks the start-game
 * handler. Until reset has run, the fields are null: messages are dropped and amITheHost returns
 * false.
 */
package com.norrolio.networking.game;

import LorlaTro.tools.IUpdatable;

import com.norrolio.networking.AbstractMessage;
import com.norrolio.networking.ConnectionState;
import com.norrolio.networking.HostDesignator;
import com.norrolio.networking.MessageFactory;
import com.norrolio.networking.MessageHub;
import com.norrolio.networking.MessageSocket;
import com.norrolio.networking.MinimalPlayerNumberHostDesignator;
import com.norrolio.networking.NetworkManager;
import com.norrolio.runtime.StringStringMap;

public class NetworkUpdatable implements IUpdatable {
	/**
	 * Passed to ConstantDelayStateUpdater when reset runs, so a change takes effect only on the
	 * next reset.
	 */
	public static int MULTIPLAYER_VIEW_DELAY = 500;
	
	private SpriteStateSender mStateSender;
	private StateUpdater mStateUpdater;
	private SpriteStateSmoother mSmoother;
	
	private MessageHub mMessageHub;
	private HostDesignator mHostDesignator;
	private DeveloperEventListener mDeveloperEventListener;
	private MessageSocket mMessageSocket;
	private StartGameMessageHandler mStartGameMessageHandler;
	private StateChangeToEngineEvent mStateChangedToEngineEvent;
	
	public NetworkUpdatable() {
	}
	
	/**
	 * Must run before update, which calls the updater, smoother, sender and start-game handler
	 * created here. Calling it again replaces the hub and every handler, including the buffer they
	 * share.
	 */
	public void reset(NetworkManager networkManager, MessageFactory messageFactory) {
		mMessageSocket = networkManager;
		messageFactory.registerDeserializer(new CustomEventMessage.Deserializer());
		messageFactory.registerDeserializer(new StartGameMessage.Deserializer());
		messageFactory.registerDeserializer(new SpriteStateMessage.StateMessageDeserializer());
		messageFactory.registerDeserializer(new CreateAnimatableMessage.Deserializer());
		messageFactory.registerDeserializer(new CreateCanvasItemsMessage.Deserializer());
		messageFactory.registerDeserializer(new CreateControllerMessage.Deserializer());
		messageFactory.registerDeserializer(new DestroySpriteCommand.Deserializer());
		
		mMessageHub = new MessageHub();
		
		// Register message handlers to the message hub
		DeveloperEventListener relayDeveloperEventListener = new DeveloperEventListener() {
			
			@Override
			public void queueDeveloperEvent(int eventId, StringStringMap args) {
				if (mDeveloperEventListener != null) {
					mDeveloperEventListener.queueDeveloperEvent(eventId, args);
				}
			}
		};
		mStateChangedToEngineEvent = new StateChangeToEngineEvent(ConnectionState.DISCONNECTED, networkManager, this);
		mMessageHub.registerHandler(new CustomEventMessageToDeveloperEvent(relayDeveloperEventListener));
		mMessageHub.registerHandler(new MessageAnalyticsReporter());
		mMessageHub.registerHandler(mStateChangedToEngineEvent);
		mMessageHub.registerHandler(new EngineEventToDeveloperEvent(
				relayDeveloperEventListener
				));
		mMessageHub.registerHandler(new CleanNetworkSpritesOnLeftRoomEvent());
		mMessageHub.registerHandler(new StopUsingNetworkTimeOnLeftRoomEvent());
		mMessageHub.registerHandler(new RoomMemebershipChangeToDeveloperEvent(relayDeveloperEventListener, networkManager));
		mMessageHub.registerHandler(new NetworkObjectCreateMessageHandler());
		mMessageHub.registerHandler(new NetworkCommandHandler());
		
		// The handler and the updater get the same buffer instance, which is how received states
		// reach the updater.
		SpriteStateBuffer statesContainer = new SpriteStateBuffer();
		mMessageHub.registerHandler(new StateMessageHandler(statesContainer));
		
		// Initialize other fields
		mHostDesignator = new MinimalPlayerNumberHostDesignator(networkManager);
		// The send policy is built with an interval of 100.
		mStateSender = new SpriteStateSender(new SpriteStateSender.TimeIntervalStateSendPolicy(100));
		mStartGameMessageHandler = new StartGameMessageHandler(networkManager, 
				relayDeveloperEventListener);
		mMessageHub.registerHandler(mStartGameMessageHandler);
		
		mStateUpdater = new ConstantDelayStateUpdater(
				new SpriteStatePredictionApplier(), 
				statesContainer, 
				MULTIPLAYER_VIEW_DELAY);
		mSmoother = new SpriteStateSmoother(
				 new SpritePositionDiffer(), 
				 new PositionInterpolator()
				 );
	}
	
	public StateUpdater getStateUpdater()
	{
		return mStateUpdater;
	}

	/**
	 * Incoming messages are handled first, so anything the handlers store is available to the
	 * updater and smoother in the same call.
	 */
	@Override
	public void update(long timeElapsed) {
		handleIncomingMessages();
		
		mStateUpdater.update(timeElapsed);
		mSmoother.update(timeElapsed);
		mStateSender.sendStates();
		mStartGameMessageHandler.update();
	}

	public void handleMessageLocally(AbstractMessage message)
	{
		// Before reset the hub is null, so the message is ignored.
		if (mMessageHub != null) {
			mMessageHub.handle(message);
		}
	}
	
	@Override
	public boolean isFrozen() {
		return false;
	}

	@Override
	public void setFrozen(boolean val) {
	}
	
	public void setDeveloperEventListener(DeveloperEventListener developerEventListener) {
		this.mDeveloperEventListener = developerEventListener;
	}

	public boolean amITheHost() {
		return mHostDesignator == null ? false : mHostDesignator.amITheHost();
	}
	
	private void handleIncomingMessages()
	{
		// The socket is the NetworkManager given to reset; before that, nothing is received.
		if (mMessageSocket != null)
		{
			AbstractMessage[] incomingMessages = mMessageSocket.receive();
			for (AbstractMessage message : incomingMessages) {
				handleMessageLocally(message);
			}
		}
	}
}
