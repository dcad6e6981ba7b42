/*
 * Stand-in for JNLua's com.naef.jnlua.DefaultConverter, over LuaJ (org.luaj:luaj-jse):
 * the plain conversions of Lua nil, booleans, numbers and strings to Java objects.
 */
package com.naef.jnlua;

public class DefaultConverter implements Converter
{
	private static final DefaultConverter INSTANCE = new DefaultConverter();

	public static DefaultConverter getInstance()
	{
		return INSTANCE;
	}

	@Override
	public <T> T convertLuaValue(LuaState luaState, int index, Class<T> formalType)
	{
		Object result;
		switch (luaState.type(index))
		{
			case NIL:
				if (formalType.isPrimitive())
					throw new ClassCastException("nil cannot be converted to " + formalType.getName());
				return null;
			case BOOLEAN:
				result = Boolean.valueOf(luaState.toBoolean(index));
				break;
			case NUMBER:
			{
				double d = luaState.toNumber(index);
				if (formalType == Integer.class || formalType == int.class)
					result = Integer.valueOf((int) d);
				else if (formalType == Long.class || formalType == long.class)
					result = Long.valueOf((long) d);
				else if (formalType == Float.class || formalType == float.class)
					result = Float.valueOf((float) d);
				else if (formalType == String.class)
					result = luaState.toString(index);
				else
					result = Double.valueOf(d);
				break;
			}
			case STRING:
				result = luaState.toString(index);
				break;
			// Other Lua types, including wrapped Java objects, throw here, whereas JNLua's
			// converter returns the wrapped object.
			default:
				throw new ClassCastException(luaState.type(index) + " cannot be converted to " + formalType.getName());
		}
		if (formalType.isPrimitive())
		{
			@SuppressWarnings("unchecked")
			T boxed = (T) result;
			return boxed;
		}
		return formalType.cast(result);
	}
}
