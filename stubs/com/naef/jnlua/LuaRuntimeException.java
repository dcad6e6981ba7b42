/*
 * Stand-in for JNLua's com.naef.jnlua.LuaRuntimeException, over LuaJ (org.luaj:luaj-jse):
 * a Lua error raised while running Lua code or while checking a function argument.
 */
package com.naef.jnlua;

public class LuaRuntimeException extends LuaException
{
	public LuaRuntimeException(String msg)
	{
		super(msg);
	}

	public LuaRuntimeException(String msg, Throwable cause)
	{
		super(msg, cause);
	}
}
