/*
 * Stand-in for JNLua's com.naef.jnlua.LuaSyntaxException, over LuaJ (org.luaj:luaj-jse):
 * a chunk that does not compile.
 */
package com.naef.jnlua;

public class LuaSyntaxException extends LuaException
{
	public LuaSyntaxException(String msg, Throwable cause)
	{
		super(msg, cause);
	}
}
