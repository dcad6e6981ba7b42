/*
 * Stand-in for JNLua's com.naef.jnlua.LuaException, over LuaJ (org.luaj:luaj-jse):
 * the base of the errors the Lua layer throws.
 */
package com.naef.jnlua;

public class LuaException extends RuntimeException
{
	public LuaException(String msg)
	{
		super(msg);
	}

	public LuaException(String msg, Throwable cause)
	{
		super(msg, cause);
	}
}
