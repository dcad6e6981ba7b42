/*
 * Unchecked exception that the global error binding throws with the script's message.
 */
package com.norrolio.scripting;

public class LuaRuntimeError extends RuntimeException
{
	public LuaRuntimeError( String msg )
	{
		super( msg );
	}
}
