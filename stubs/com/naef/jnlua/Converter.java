/*
 * Stand-in for JNLua's com.naef.jnlua.Converter, over LuaJ (org.luaj:luaj-jse).
 * Turns the Lua value at a stack index into a Java object of the type asked for; used by
 * LuaState.toJavaObject.
 */
package com.naef.jnlua;

public interface Converter
{
	<T> T convertLuaValue(LuaState luaState, int index, Class<T> formalType);
}
