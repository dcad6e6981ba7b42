/*
 * Stand-in for JNLua's com.naef.jnlua.JavaFunction, over LuaJ (org.luaj:luaj-jse).
 * A Java function callable from Lua: it finds its arguments at stack indices 1..n, pushes its
 * results and returns how many it pushed.
 */
package com.naef.jnlua;

public interface JavaFunction
{
	int invoke(LuaState luaState);
}
