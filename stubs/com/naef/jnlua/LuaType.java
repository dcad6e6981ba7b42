/*
 * Stand-in for JNLua's com.naef.jnlua.LuaType (JNLua is native and not served on Maven Central).
 * Part of a small layer over LuaJ (org.luaj:luaj-jse); the order matches Lua's type codes 0 to 8.
 */
package com.naef.jnlua;

public enum LuaType
{
	NIL, BOOLEAN, LIGHTUSERDATA, NUMBER, STRING, TABLE, FUNCTION, USERDATA, THREAD;
}
