/*
 * Lets any thread ask for a named global Lua function to be called, queues each argument list
 * under a lock, and makes the calls only when invokeCallbacksNow runs on the caller's thread.
 */
package com.norrolio.scripting;

import com.norrolio.runtime.LuaObject;
import com.norrolio.runtime.LuaObjectArrayQueue;

public class LuaCallback
{
	public LuaCallback( LuaAbstract lua )
	{
		mLua = lua;
	}
	
	public void registerCallback( String globalFunctionName )
	{
		synchronized ( mLock )
		{
			// The name is read again at drain time, so registering a new name also redirects calls
			// that are already queued.
			mGlobalCallbackName = new String( globalFunctionName );
		}
	}
	
	public String getRegisteredCallback()
	{
		synchronized( mLock )
		{
			return mGlobalCallbackName;
		}
	}
	
	public void invokeOnNextOpportunity( LuaObject... args )
	{
		synchronized ( mLock )
		{
			// With no registered name the arguments are dropped rather than kept for later.
			if ( mGlobalCallbackName != null )
			{
				mCallQueue.pushBack( args );
			}
		}
	}
	
	public void invokeCallbacksNow()
	{
		String globalFunctionNameCopy;
		LuaObjectArrayQueue callQueueCopy;
		
		// swap the queue under the lock, then invoke the queued calls outside of it
		synchronized ( mLock )
		{
			if ( mGlobalCallbackName != null && mCallQueue.getSize() > 0)
			{
				globalFunctionNameCopy = mGlobalCallbackName;
				callQueueCopy = mCallQueue;
				// Calls queued while the drained ones run go into this fresh queue and wait for
				// the next drain.
				mCallQueue = new LuaObjectArrayQueue( INITIAL_QUEUE_CAPACITY );
			}
			else
			{
				return;
			}
		}
		
		while( callQueueCopy.getSize() > 0)
		{
			LuaObject[] args = callQueueCopy.popFront();
			invokeCallback( globalFunctionNameCopy, args );
		}		
	}

	public void reset()
	{
		synchronized ( mLock )
		{
			mGlobalCallbackName = null;
			mCallQueue.clear();
		}
	}

	private void invokeCallback( String globalFunctionName, LuaObject... args )
	{
		mLua.getGlobal( globalFunctionName );
		
		for ( int i = 0; i < args.length; i++ )
		{
			args[i].pushToStack( mLua );
		}
		
		// Zero results are requested, so any values the Lua function returns are discarded.
		mLua.call( args.length, 0 );
	}
	
	/**
	 * Protected so that OneTimeLuaCallback can hold the same lock while it works on the queue.
	 */
	protected final Object mLock = new Object();
	
	protected String mGlobalCallbackName;
	protected LuaObjectArrayQueue mCallQueue = new LuaObjectArrayQueue(INITIAL_QUEUE_CAPACITY);
	
	private LuaAbstract mLua;
	
	
	private static final int INITIAL_QUEUE_CAPACITY = 5;
}
