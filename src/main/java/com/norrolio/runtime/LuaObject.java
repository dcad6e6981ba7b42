/*
 * Wraps a value so it can be pushed onto a Lua stack later; fromInt pushes one integer, while
 * fromMap creates a new table and stores each string key and value of the map in it.
 */
package com.norrolio.runtime;

import com.norrolio.scripting.LuaAbstract;

public abstract class LuaObject {
	
	public abstract void pushToStack(final LuaAbstract lua);
	
	/** Returns a LuaObject that encapsulates an int value */
	public static LuaObject fromInt(final int value) {
		return new LuaObject() {
			@Override
			public void pushToStack(LuaAbstract lua) {
				lua.pushInteger(value);
			}
		};
	}

	/** Returns a LuaObject that encapsulates a map */
	public static LuaObject fromMap(final StringStringMap map) {
		return new LuaObject() {
			@Override
			public void pushToStack(LuaAbstract lua) {
				lua.newTable();
				GenericIterator<StringStringEntry> iterator = map.entries();
				while (iterator.hasNext()) {
					StringStringEntry entry = iterator.next();
					lua.pushString(entry.key);
					lua.pushString(entry.value);
					// The table lies beneath the key and value just pushed, so it sits at stack
					// index -3.
					lua.setTable(-3);
				}
			}
		};
	}
}
