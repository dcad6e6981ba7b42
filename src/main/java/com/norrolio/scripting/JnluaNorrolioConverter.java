/*
 * Used by JNLua to convert Lua values passed to Java. A table asked for as one of four supported
 * types is copied element by element; everything else, including non-table values, goes to the
 * default converter. The singleton holds no state, so one instance serves every LuaState. Each
 * helper leaves the Lua stack as it found it.
 */
package com.norrolio.scripting;

import com.naef.jnlua.Converter;
import com.naef.jnlua.DefaultConverter;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.norrolio.runtime.StringDoubleMap;
import com.norrolio.support.MemorySupport;

import java.util.ArrayList;

/**
 * Converts the Lua tables that bindings take as parameters: arrays (read from index 1 up to the
 * first nil) into String[], Integer[] and int[], and string-keyed tables of numbers into
 * StringDoubleMap. Any other conversion is left to JNLua's default converter.
 */
public class JnluaNorrolioConverter implements Converter
{
	private static final JnluaNorrolioConverter INSTANCE = new JnluaNorrolioConverter();

	public static JnluaNorrolioConverter getInstance()
	{
		return INSTANCE;
	}

	private JnluaNorrolioConverter()
	{
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T convertLuaValue(LuaState luaState, int index, Class<T> formalType)
	{
		// A table requested as any other type, say Object, still reaches the default converter at
		// the end.
		if (luaState.type(index) == LuaType.TABLE)
		{
			// Pushes below move the top, so a relative index is fixed first.
			final int table = index < 0 ? luaState.getTop() + index + 1 : index;
			if (formalType == String[].class)
			{
				ArrayList<String> values = readArray(luaState, table, false);
				return (T)values.toArray(new String[values.size()]);
			}
			if (formalType == Integer[].class)
			{
				ArrayList<Integer> values = readArray(luaState, table, true);
				return (T)values.toArray(new Integer[values.size()]);
			}
			if (formalType == int[].class)
			{
				ArrayList<Integer> values = readArray(luaState, table, true);
				int[] result = new int[values.size()];
				for (int i = 0; i < result.length; i++)
				{
					result[i] = values.get(i);
				}
				return (T)result;
			}
			if (formalType == StringDoubleMap.class)
			{
				return (T)readStringDoubleMap(luaState, table);
			}
		}
		return DefaultConverter.getInstance().convertLuaValue(luaState, index, formalType);
	}

	@SuppressWarnings("unchecked")
	private static <E> ArrayList<E> readArray(LuaState luaState, int table, boolean integers)
	{
		ArrayList<E> values = new ArrayList<E>();
		// Reading stops at the first nil, so {1, 2, nil, 4} yields [1, 2] and an empty table
		// yields an empty array.
		for (int i = 1; ; i++)
		{
			luaState.pushInteger(i);
			// rawGet bypasses metatables, so an __index on the table is not consulted.
			luaState.rawGet(table);
			if (luaState.isNil(-1))
			{
				luaState.pop(1);
				return values;
			}
			if (integers)
			{
				if (luaState.type(-1) != LuaType.NUMBER)
				{
					// The element is popped before throwing so the stack stays balanced for the
					// caller.
					luaState.pop(1);
					throw new ClassCastException("element " + i + " is not a number");
				}
				values.add((E)Integer.valueOf(luaState.toInteger(-1)));
			}
			else
			{
				values.add((E)luaState.toString(-1));
			}
			luaState.pop(1);
		}
	}

	/** Entries whose key is not a string or whose value is not a number are skipped. */
	private static StringDoubleMap readStringDoubleMap(LuaState luaState, int table)
	{
		StringDoubleMap map = new StringDoubleMap(MemorySupport.StringMemory);
		luaState.pushNil();
		// next pops the key and pushes the next key and value; it returns false with nothing
		// pushed once the table is exhausted, which balances the initial pushNil.
		while (luaState.next(table))
		{
			// The value is on top, the key below it; only the value is popped, the key stays for
			// next().
			if (luaState.type(-2) == LuaType.STRING && luaState.type(-1) == LuaType.NUMBER)
			{
				map.put(luaState.toString(-2), luaState.toNumber(-1));
			}
			luaState.pop(1);
		}
		return map;
	}
}
