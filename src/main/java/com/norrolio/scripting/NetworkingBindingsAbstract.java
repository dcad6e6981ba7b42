/*
 * Exposes networking controls to Lua as functions in the table at NETWORKING_ENGINE_PATH, where
 * each function returns how many values it pushed onto the Lua stack. Incoming developer events
 * are queued on a LuaCallback, and the script callback runs only when
 * executePendingDeferredCallbacks is called. Network flows run one at a time: startFlow starts a
 * flow right away or queues it, and onFinishedFlow starts the next queued flow. The flow fields
 * are guarded by the object's monitor.
 */
package com.norrolio.scripting;

import LorlaTro.NetworkObjectFactory;
import LorlaTro.events.GameManager;
import LorlaTro.tools.BasicSprite;

import com.norrolio.networking.FlowFinishedListener;
import com.norrolio.networking.FriendFinderListener;
import com.norrolio.networking.RoomState;
import com.norrolio.networking.flows.ConnectToOptimalServerFlow;
import com.norrolio.networking.flows.NetworkFlow;
import com.norrolio.networking.flows.StartRandomGameFlow;
import com.norrolio.networking.game.ConstantDelayStateUpdater;
import com.norrolio.networking.game.CustomEventMessage;
import com.norrolio.networking.game.DeveloperEventListener;
import com.norrolio.networking.game.Networking;
import com.norrolio.networking.game.StateUpdater;
import com.norrolio.runtime.LuaObject;
import com.norrolio.runtime.NetworkFlowVector;
import com.norrolio.runtime.StringIntMap;
import com.norrolio.runtime.StringStringMap;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.annotation.ScriptFunction;

public abstract class NetworkingBindingsAbstract extends TableScriptElement
	implements DeveloperEventListener, FriendFinderListener, FlowFinishedListener
{
	public NetworkingBindingsAbstract( LuaAbstract lua )
	{
		super( lua, NETWORKING_ENGINE_PATH );
		mEventReceivedCallback = new LuaCallback( lua );
		// The listener is set before any script can register a callback, so events that arrive
		// before registerEventCallback are dropped by LuaCallback.
		Networking.getNetworkUpdatable().setDeveloperEventListener( this );
		
	}
	/**
	 * A return of 0 means nothing was pushed, so the Lua caller gets no results.
	 */
	@ScriptFunction
	public int registerNetworkObject( int spriteTypeId, int unitTypeId ) 
	{
		NetworkObjectFactory.Instance.registerNetworkObject( spriteTypeId, unitTypeId );
		return 0;
	}
	
	@ScriptFunction
	public int connect( boolean forceMatchmakerSearch )
	{
		// The network manager is fetched only after initialization, and this object is passed as
		// both friend-finder and flow-finished listener, which is how onFinishedFlow learns that
		// the flow has ended.
		Networking.initializeIfNecessary();
		startFlow( new ConnectToOptimalServerFlow( forceMatchmakerSearch, Networking.getNetworkManager(), this, this ) );
		return 0;
	}
	
	@ScriptFunction
	public int disconnect()
	{
		Networking.getNetworkManager().disconnect();
		return 0;
	}
	
	@ScriptFunction
	public int leaveRoom()
	{
		Networking.getNetworkManager().leaveRoom();
		return 0;
	}
	
	@ScriptFunction
	public int loadOnlineFriends( String globalCallbackName )
	{
		return 0;
	}
	
	@ScriptFunction
	public int playerIdToFriendId( String playerId )
	{
		if ( playerId != null )
		{
			int friendId = -1;
			if ( friendId != -1 )
			{
				mLua.pushInteger( friendId );
			}
			else
			{
				mLua.pushNil();
			}
		}
		else
		{
			mLua.pushNil();
		}
		
		return 1;
	}
	
	@ScriptFunction
	public int friendIdToPlayerId( int friendId )
	{
		String playerId = null;
		if ( 0 != 0 )
		{
			mLua.pushString( playerId );
		}
		else
		{
			mLua.pushNil();
		}
		
		return 1;
	}
	
	@ScriptFunction
	public int setNetworkViewDelay( int millisecondsDelay )
	{
		StateUpdater stateUpdater = Networking.getNetworkUpdatable().getStateUpdater();
		// Other kinds of state updater ignore the delay without any error.
		if ( stateUpdater instanceof ConstantDelayStateUpdater )
		{
			ConstantDelayStateUpdater updater = (ConstantDelayStateUpdater)stateUpdater;
			updater.setDelay( millisecondsDelay );
		}
		return 0;
	}
	
	@ScriptFunction
	public int startGameWithFriends( int gameId, String onlineGameName, int[] friendIds, int totalPlayers, String[] extraDataK, int[] extraDataV )
	{
		return 0;
	}
	
	@ScriptFunction
	public int joinRoomFromInvitation( int sessionHi, int sessionLo, int requestId )
	{
		return 0;
	}
	
	@ScriptFunction
	public int startRandomGame( int gameId, String[] extraDataK, int[] extraDataV )
	{
		// Keys and values are paired by index, so extraDataK {"mode"} with extraDataV {2} becomes
		// the map mode → 2.
		startFlow( new StartRandomGameFlow( Networking.getNetworkManager(), gameId, convertToStringIntMap( extraDataK, extraDataV ), this, this ) );
		return 0;
	}
	
	@ScriptFunction
	public int setIsRoomVisible( boolean value )
	{
		Networking.getNetworkManager().setIsRoomVisible( value );
		return 0;
	}
	
	@ScriptFunction
	public int setIsRoomOpen( boolean value )
	{
		Networking.getNetworkManager().setIsRoomOpen( value );
		return 0;
	}
	
	@ScriptFunction
	public int sendEventInternal( int devEvetId, String[] keys, String[] values )
	{
		// Lengths are checked explicitly here, so keys {"a","b"} with values {"1"} throws before
		// any message is built or sent.
		if ( keys.length != values.length )
		{
			throw new IllegalArgumentException( "key and value arrays must have same length" );
		}
		
		Networking.getNetworkManager().send( new CustomEventMessage( devEvetId, convertToStringStringMap( keys, values ) ) );
		return 0;
	}
	
	@ScriptFunction
	public int registerEventCallback( String callbackName )
	{
		// A later call replaces the earlier name, and events already queued will go to the new
		// function.
		mEventReceivedCallback.registerCallback( callbackName );
		return 0;
	}
	
	@ScriptFunction
	public int getEventCallback()
	{
		String result = mEventReceivedCallback.getRegisteredCallback();
		// Exactly one value is returned either way: the name, or nil when nothing is registered.
		if ( result != null )
		{
			mLua.pushString( result );
		}
		else
		{
			mLua.pushNil();
		}
		
		return 1;
	}
	
	@ScriptFunction
	public int amITheHost()
	{
		mLua.pushBoolean( Networking.getNetworkUpdatable().amITheHost() );
		return 1;
	}
	
	@ScriptFunction
	public int getNumberOfPlayersInRoom()
	{
		RoomState roomState = Networking.getNetworkManager().getCurrentlyJoinedRoomState();
		if ( roomState != null )
		{
			// The player count is the length of the room's player-number array, and 0 is pushed
			// when no room is joined.
			mLua.pushInteger( roomState.getAllPlayerNumbers().length );
		}
		else
		{
			mLua.pushInteger( 0 );
		}
		
		return 1;
	}
	
	@ScriptFunction
	public int startGame()
	{
		Networking.startGame();
		return 0;
	}
	
	@ScriptFunction
	public int enableStateSync( int spriteId, int fieldId )
	{
		BasicSprite sprite = GameManager.getInstance().findSprite( spriteId);

		// An unknown sprite id, or a sprite with no network part, makes this a no-op.
		if ( sprite != null && sprite.myNetworkSprite != null )
		{
			sprite.myNetworkSprite.enable( fieldId );
		}
		return 0;
	}
	
	@ScriptFunction
	public int disableStateSync( int spriteId, int fieldId )
	{
		BasicSprite sprite = GameManager.getInstance().findSprite( spriteId );
		if ( sprite != null && sprite.myNetworkSprite != null )
		{
			sprite.myNetworkSprite.disable( fieldId );
		}
		return 0;
	}
	
	@ScriptFunction
	public int isLocal( int spriteId )
	{
		BasicSprite sprite = GameManager.getInstance().findSprite( spriteId );
		if ( sprite != null )
		{
			mLua.pushBoolean( isLocalInternal( sprite ) );
		}
		else
		{
			// An unknown sprite id reports false, so isLocal and isShadow both return false for
			// it.
			mLua.pushBoolean( false );
		}
		
		return 1;
	}
	
	@ScriptFunction
	public int destroyPlayerObjects( int playerId )
	{	
		boolean result = Networking.destroyPlayerObjects( playerId );
		mLua.pushBoolean( result );
		return 1;
	}

	
	@ScriptFunction
	public int isShadow( int spriteId )
	{
		BasicSprite sprite = GameManager.getInstance().findSprite( spriteId );
		if ( sprite != null )
		{
			// For a found sprite this is the inverse of isLocal, so a sprite with no network part
			// is never a shadow.
			boolean result = !isLocalInternal( sprite );
			mLua.pushBoolean( result );
		}
		else
		{
			mLua.pushBoolean( false );
		}
		
		return 1;
	}
	
	@ScriptFunction
	public int getConnectionState()
	{
		// The script receives the numeric state id, not the state object.
		mLua.pushInteger( Networking.getNetworkManager().getConnectionState().getStateId() );
		return 1;
	}
	
	@ScriptFunction
	public int setConnectionState()
	{
		return 0;
	}	
	
	private boolean isLocalInternal( BasicSprite sprite )
	{
		// A sprite with no network part counts as locally owned.
		return sprite.myNetworkSprite == null || sprite.myNetworkSprite.isLocallyOwned();
	}
	
	/**
	 * Queued developer events reach Lua only here, on the thread that calls this method.
	 */
	public void executePendingDeferredCallbacks()
	{
		mEventReceivedCallback.invokeCallbacksNow();
	}
	
	
	public void reset()
	{
		// Clears both the registered callback name and any events still queued.
		mEventReceivedCallback.reset();
	}
	
	@Override
	public void queueDeveloperEvent( int eventId, StringStringMap map )
	{
		// The callback gets two arguments, the event id and then the event's key/value map.
		mEventReceivedCallback.invokeOnNextOpportunity( LuaObject.fromInt( eventId ), LuaObject.fromMap( map ) );
	}
	
	/**
	 * Synchronized with onFinishedFlow so that the check of mActiveFlow and the assignment to it
	 * cannot interleave; for example, connect followed by startRandomGame starts the connect flow
	 * and queues the random-game flow until the first one finishes.
	 */
	private synchronized void startFlow( NetworkFlow flow )
	{
		if ( isThereAnActiveFlow() )
		{
			mPendingFlow.push( flow );
		}
		else
		{
			mActiveFlow = flow;
			mActiveFlow.start();
		}
	}
	
	@Override
	public synchronized void onFinishedFlow()
	{
		if ( mPendingFlow.getSize() > 0 )
		{
			// Removing index 0 starts queued flows in the order they were queued.
			mActiveFlow = mPendingFlow.removeAt( 0 );
			mActiveFlow.start();
		}
		else
		{
			// Clearing this lets the next startFlow start its flow immediately.
			mActiveFlow = null;
		}
	}

	private boolean isThereAnActiveFlow()
	{
		return mActiveFlow != null;
	}
	
	private static StringIntMap convertToStringIntMap( String[] keys, int[] values )
	{
		StringIntMap map = new StringIntMap( MemorySupport.StringMemory );
		// The assert runs only when assertions are enabled; otherwise a shorter values array ends
		// in an index exception and a longer one has its extra entries ignored.
		assert values.length == keys.length;
			
		for ( int i = 0; i < keys.length; i++ )
		{
			map.put( new String( keys[i] ), values[i] );
		}
		
		return map;
	}

	private static StringStringMap convertToStringStringMap( String[] keys, String[] values )
	{
		assert keys.length == values.length;
		StringStringMap map = new StringStringMap( MemorySupport.StringMemory );
		for ( int i = 0; i < keys.length; i++ )
		{
			map.put( new String( keys[i] ), new String( values[i] ) );
		}
		
		return map;
	}

	
	/**
	 * GlobalBindingsAbstract.loadModule also looks this global up when a script requires the
	 * networking module name.
	 */
	public static final String NETWORKING_ENGINE_PATH = "____internal_networking_engine_____";
	
	private NetworkFlow mActiveFlow;
	/**
	 * FIFO queue of flows waiting for the active flow to finish.
	 */
	private NetworkFlowVector mPendingFlow =  new NetworkFlowVector();
	
	private LuaCallback mEventReceivedCallback;
}
