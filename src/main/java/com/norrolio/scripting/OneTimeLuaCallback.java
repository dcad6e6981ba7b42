/*
 * Keeps only the most recent queued invocation, and after delivering it resets the registered name
 * so that later invocations are dropped until a callback is registered again.
 */
package com.norrolio.scripting;

import com.norrolio.runtime.LuaObject;

public class OneTimeLuaCallback extends LuaCallback
{
	public OneTimeLuaCallback( LuaAbstract lua )
	{
		super ( lua );
	}
	
	@Override
	public void invokeOnNextOpportunity( LuaObject... args )
	{
		synchronized ( mLock )
		{
			cancelQueuedCallbacks();
			super.invokeOnNextOpportunity( args ); //add to queue
		}
	}
	
	@Override
	public void invokeCallbacksNow()
	{
		synchronized ( mLock )
		{
			if ( isThereAnyQueuedInvocation() )
			{
				super.invokeCallbacksNow(); //handles the queue and execution
				// Runs under the same lock, so no invocation can be queued between the delivery
				// and the reset.
				reset(); // Done forever
			}
		}
	}
	
	protected void cancelQueuedCallbacks()
	{
		mCallQueue.clear();
	}

	protected boolean isThereAnyQueuedInvocation()
	{
		return mCallQueue.getSize() > 0;
	}
}
