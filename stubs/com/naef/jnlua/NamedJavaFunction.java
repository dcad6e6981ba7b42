/*
 * Stand-in for JNLua's com.naef.jnlua.NamedJavaFunction, over LuaJ (org.luaj:luaj-jse).
 */
package com.naef.jnlua;

public interface NamedJavaFunction extends JavaFunction
{
	String getName();
}
