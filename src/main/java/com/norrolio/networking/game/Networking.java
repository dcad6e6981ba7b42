/*
 * Holds the process-wide networking state as static fields: configuration, provider, message
 * factory, NetworkManager, the NetworkUpdatable, the update thread, the clock and a seeded random.
 * Getters lazily build the manager, factory and updatable through createFieldsIfNecessary.
 * initializeIfNecessary also needs a configuration, and it starts the update thread that drives
 * the manager. reset stops the thread and drops the manager, while the configuration and updatable
 * are kept. Nested pools hand out sprite state objects under a lock.
 */
package com.norrolio.networking.game;

import LorlaTro.events.GameManager;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.SuperMath;

import com.norrolio.networking.Clock;
import com.norrolio.networking.ConnectionState;
import com.norrolio.networking.CurrentTimeIndicatorClock;
import com.norrolio.networking.GameNetworkConfiguration;
import com.norrolio.networking.MessageFactory;
import com.norrolio.networking.NetworkClock;
import com.norrolio.networking.NetworkManager;
import com.norrolio.networking.NetworkRandom;
import com.norrolio.networking.NetworkUpdateThread;
import com.norrolio.networking.SendableMessage;
import com.norrolio.networking.flows.NetworkFlow;
import com.norrolio.networking.photon.PhotonNetworkingProvider;
import com.norrolio.platform.Platform;
import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.BasicSpriteList;
import com.norrolio.runtime.SpriteStateMessagePool;
import com.norrolio.runtime.SpriteStatePool;
import com.norrolio.support.MemorySupport;

import java.util.Random;

public class Networking {
	/**
	 * Size of each player's id block in allocateId.
	 */
	private static final int MAX_ALLOCATIONS = 50000;
	private static GameNetworkConfiguration mConfiguration;
	private static PhotonNetworkingProvider mNetworkingProvider;
	private static MessageFactory mMessageFactory;
	private static NetworkManager mNetworkManager;
	private static NetworkUpdatable mNetworkUpdatable;
	private static NetworkUpdateThread mNetworkUpdateThread;
	private static int currentNetworkId = 0;
	private static Clock mNetworkClock;
	private static NetworkRandom mNetworkRandom;
	private static NetworkFlow mActiveFlow;
	
	private static final int START_GAME_DELAY = 3000;
	
	/**
	 * Only the first configuration is stored; later calls return without effect. With no
	 * configuration yet, it throws if a manager exists whose state is not DISCONNECTED.
	 */
	public static void setConfiguration(
			GameNetworkConfiguration configuration) {
		if (mConfiguration == null) {
			if (mNetworkManager == null || mNetworkManager.getConnectionState() == ConnectionState.DISCONNECTED) {
				GameNetworkConfiguration oldConfig = mConfiguration;
				mConfiguration = configuration;
				if (oldConfig!=null) {
					MemorySupport.release(oldConfig);
				}
			} else {
				throw new IllegalStateException("Already connected");
			}
		}
	}
	
	public static GameNetworkConfiguration getConfiguration()
	{
		return mConfiguration;
	}
	
	/**
	 * Throws until setConfiguration has stored a configuration. Calling it again only re-applies
	 * that configuration to the current provider.
	 */
	public static void initializeIfNecessary() {
		if (mConfiguration == null) {
			throw new IllegalStateException("Configuration wasn't set");
		}
		
		createFieldsIfNecessary();
		mNetworkingProvider.setConfiguration(mConfiguration);
		startNetworkThreadIfNecessary();
	}
	
	public static MessageFactory getMessageFactory()
	{
		createFieldsIfNecessary();
		return mMessageFactory;
	}
	
	public static NetworkManager getNetworkManager() {
		createFieldsIfNecessary();
		return mNetworkManager;
	}
	
	public static NetworkUpdatable getNetworkUpdatable() {
		createFieldsIfNecessary();
		return mNetworkUpdatable;
	}
	
	/**
	 * Do not call frequently! If you must call it frequently then consider caching the instance and getting the network time
	 * from it directly. The network time is not very precise so use it for stuff as similar time display 
	 * between different systems
	 */
	public static int getUnprecisedNetworkTime()
	{
		createFieldsIfNecessary();
		return mNetworkClock.getTime();
	}
	
	/**
	 * Unlike the getters, this does not create fields, so the manager must already exist. The same
	 * manager is passed for both constructor arguments.
	 */
	public static void setNetworkTimeOfGameStart(int startingTime) {
		mNetworkClock = new NetworkClock(mNetworkManager, mNetworkManager, startingTime);
	}
	
	public static void stopUsingNetworkTime() {
		mNetworkClock = new CurrentTimeIndicatorClock();
	}
	
	/**
	 * Maps the random value into the inclusive range [min, max]. For min 1 and max 6, the span is
	 * 6, so the remainder 0..5 plus 1 gives 1..6.
	 */
	public static int getNextNetworkRandom(int min, int max) {
		createFieldsIfNecessary();
		return SuperMath.abs(mNetworkRandom.nextInt()) % 
				(max + 1 - min) + min;
	}
	
	/**
	 * Replacing the generator restarts its sequence, so peers given the same seed draw the same
	 * values.
	 */
	public static void setNetworkRandomSeed(int seed) {
		mNetworkRandom = new NetworkRandom(seed);
	}
	
	/**
	 * Outside the JOINED state only an analytics page view is reported. When joined, the start
	 * time is the network time plus 3000. Two separate message objects are built: one is sent to
	 * the room and one goes through the local hub, so this player handles the start exactly as
	 * peers do. The room is then made neither visible nor open.
	 */
	public static void startGame() {
		createFieldsIfNecessary();
		
		if (mNetworkManager.getConnectionState() != ConnectionState.JOINED)
		{
			Platform.getFactory().getAnalytics().reportGameAnalyticsPageView(
					"Networking/StartGame/Failure/InitialState/" + mNetworkManager.getConnectionState());
		} else
		{
			Platform.getFactory().getAnalytics().reportGameAnalyticsPageView(
					"Networking/StartGame/PlayerCount:" + 
					Networking.getNetworkManager().getCurrentlyJoinedRoomState().getAllPlayerNumbers().length);
			int absoluteStartingTime = mNetworkManager.getNetworkTime() + START_GAME_DELAY;
			SendableMessage sendStartGameMessage = new StartGameMessage(absoluteStartingTime, absoluteStartingTime);
			SendableMessage handleStartGameMessage = new StartGameMessage(absoluteStartingTime, absoluteStartingTime);
			mNetworkManager.send(sendStartGameMessage);
			mNetworkUpdatable.handleMessageLocally(handleStartGameMessage);
			
			mNetworkManager.setIsRoomVisible(false);
			mNetworkManager.setIsRoomOpen(false);
		}
	}

	/**
	 * Only shadow sprites, which are owned by other players, are scanned. The return value tells
	 * whether any sprite of that owner was destroyed.
	 */
	public static boolean destroyPlayerObjects(int playerId) {
		boolean found = false;
		BasicSpriteList shadows = NetworkSpritesManager.getInstance().myShadowNetworkObjectsVector;
		GameManager manager = GameManager.getInstance();
		BasicSpriteLinkIterator iter = shadows.linkIterator();
		while(iter.hasNext()) {
			BasicSprite sprite = iter.next();
			if (sprite.myNetworkSprite.getOwnerId() == playerId) {
				Actions.destroySpriteDrawing(manager, sprite, true);
				found = true;
			}
		}
		return found;
	}

	/**
	 * Builds a manager with its own provider and message factory but the shared configuration. It
	 * joins the existing update thread, so initializeIfNecessary must have started that thread
	 * first.
	 */
	public static NetworkManager getAdditionalManager() {
		createFieldsIfNecessary();
		PhotonNetworkingProvider networkingProvider = new PhotonNetworkingProvider();
		networkingProvider.setConfiguration(mConfiguration);
		MessageFactory messageFactory = new MessageFactory();
		NetworkManager networkManager = new NetworkManager(networkingProvider, messageFactory);
		mNetworkUpdateThread.addWorker(networkManager);
		
		return networkManager;
	}
	
	/**
	 * The parameter hides the static field of the same name, so only the manager passed in is
	 * removed and released.
	 */
	public static void removeManager(NetworkManager mNetworkManager) {
		mNetworkUpdateThread.removeWorker(mNetworkManager);
		MemorySupport.release(mNetworkManager);
	}

	/**
	 * The thread is stopped and joined before the manager is released, so no worker step runs
	 * against a released manager. An interrupted join still goes on to release.
	 */
	public static void reset()
	{
		if (mNetworkUpdateThread != null)
		{
			mNetworkUpdateThread.requestStop();
			try {
				mNetworkUpdateThread.join();
			} catch (InterruptedException e) {
			}
			if (mNetworkManager != null) {
				removeManager(mNetworkManager);
			}
			mNetworkUpdateThread = null;
		}

		// With the manager null, the next getter rebuilds the provider, factory and manager and
		// calls reset on the kept NetworkUpdatable.
		mNetworkManager = null;
	}
	
	/**
	 * Keyed on the manager alone. The NetworkUpdatable is created once and reused, and each
	 * rebuild resets the clock to a CurrentTimeIndicatorClock and reseeds the random from the
	 * current time.
	 */
	private static void createFieldsIfNecessary()
	{
		if (mNetworkManager == null)
		{
			mNetworkingProvider = new PhotonNetworkingProvider();
			mMessageFactory = new MessageFactory();
			mNetworkManager = new NetworkManager(mNetworkingProvider, mMessageFactory);
			if (mNetworkUpdatable == null) {
				mNetworkUpdatable = new NetworkUpdatable();
			}
			mNetworkUpdatable.reset(mNetworkManager, mMessageFactory);
			
			mNetworkClock = new CurrentTimeIndicatorClock();
			setNetworkRandomSeed((int)System.currentTimeMillis());
		}
	}
	
	private static void startNetworkThreadIfNecessary() {
		if (mNetworkUpdateThread == null)
		{
			mNetworkUpdateThread = new NetworkUpdateThread(1.0f / 30.0f);
			mNetworkUpdateThread.addWorker(mNetworkManager);
			mNetworkUpdateThread.start();
		}
	}

	/**
	 * The player number picks the block and the counter picks the slot, wrapping every 50000 ids.
	 * For example, player 2 with counter 7 gets 2 × 50000 + 7 = 100007.
	 */
	public static int allocateId() {
		return MAX_ALLOCATIONS * mNetworkManager.getCurrentlyJoinedRoomState().getMyPlayerNumber() + 
				((currentNetworkId++) % MAX_ALLOCATIONS);
	}

	/**
	 * Utility method. Generates a random string of the format "anonymous_*" to be used temporarily as a user id
	 */
	public static String generateUserId() {
		return "anonymous_" + new Random().nextLong();
	}

	/**
	 * The active flow is the one that is currently shown on the screen.
	 */
	public static void setActiveFlow(NetworkFlow activeFlow) {
		mActiveFlow = activeFlow;
	}

	/**
	 * @return The current active flow (if any)
	 */
	public static NetworkFlow getActiveFlow() {
		return mActiveFlow;
	}

	public final static class Pools {
		public final static SynchronizedSpriteStateMessagePool spriteStateMessagePool = new SynchronizedSpriteStateMessagePool();
		public final static SynchronizedSpriteStatePool spriteStatePool = new SynchronizedSpriteStatePool();
		
		public final static class SynchronizedSpriteStateMessagePool {
			private long mLastReport;
			private final int CAPACITY = 150;
			private final SpriteStateMessagePool mPool = new SpriteStateMessagePool(CAPACITY, CAPACITY);
			private final Object mLock = new Object();
			/**
			 * Starts at CAPACITY and is decremented by get and incremented by recycle under the
			 * same lock. A null recycle is skipped and not counted.
			 */
			private int mNumItems = CAPACITY;
			
			public SpriteStateMessage get() {
				synchronized(mLock) {
					mNumItems--;
					return mPool.get();
				}
			}
			
			public void recycle(SpriteStateMessage item) {
				if (item != null) {
					synchronized(mLock) {
						mNumItems++;
						mPool.recycle(item);
					}
				}
			}
			
		}
		
		public final static class SynchronizedSpriteStatePool {
			private long mLastReport;
			private final int CAPACITY = 150;
			private final SpriteStatePool mPool = new SpriteStatePool(CAPACITY, CAPACITY);
			private final Object mLock = new Object();
			private int mNumItems = CAPACITY;
			
			public SpriteState get() {
				synchronized(mLock) {
					mNumItems--;
					return mPool.get();
				}
			}
			
			public void recycle(SpriteState item) {
				if (item != null) {
					synchronized(mLock) {
						mNumItems++;
						mPool.recycle(item);
					}
				}
			}
			
		}
	}
}
