/*
 * Adapts the jnlua LuaState to the engine's LuaAbstract, forwarding most stack calls one to one.
 * It also loads scripts from Android assets, which requires setContext first, and maps numeric
 * garbage-collector codes to jnlua actions. Through RegisterFunction it exposes Java methods to
 * Lua: each Lua argument is read according to the Java parameter type, the method is called by
 * reflection on its owner, and the call returns how many values that method pushed.
 */
package com.norrolio.scripting;

import android.content.Context;
import android.content.res.AssetManager;

import com.norrolio.runtime.StringDoubleMap;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AndroidLua extends LuaAbstract
{
	private final LuaState mLuaState;
	private Context mContext;
	
	public AndroidLua()
	{
		mLuaState = new LuaState();
		// The custom converter is set once here and governs the toJavaObject table conversions in
		// RegisterFunction.
		mLuaState.setConverter(JnluaNorrolioConverter.getInstance());
	}
	
	public void setContext(Context context)
	{
		mContext = context.getApplicationContext();
	}
	
	@Override
	public void openLibs()
	{
		mLuaState.openLibs();
	}

	@Override
	public void getGlobal(String name)
	{
		mLuaState.getGlobal(name);
	}

	@Override
	public boolean isNil(int index)
	{
		return mLuaState.isNil(index);
	}

	@Override
	public void pop(int count)
	{
		mLuaState.pop(count);
	}

	@Override
	public void newTable()
	{
		mLuaState.newTable();
	}

	@Override
	public void setGlobal(String name)
	{
		mLuaState.setGlobal(name);
	}

	@Override
	public void load(String toCall, String chunkName)
	{
		mLuaState.load(toCall, chunkName);
	}
	
	public void load(InputStream is, String chunkName) throws IOException
	{
	   mLuaState.load(is, chunkName);
	}

	@Override
	public void call(int nargs, int nresults)
	{
		mLuaState.call(nargs, nresults);
	}

	@Override
	public void close()
	{
		mLuaState.close();
	}

	/**
	 * Load a lua script file from the assets
	 * @param scriptRelativePath relative path to the assets folder, eg: Data/fonts.lua
	 * @param chunkName chunk name to append to error messages on the script
	 * @param throwOnFailure indicate if we want to throw an exception if the script can't be loaded, like file not exist
	 * @return true if the file was loaded, false otherwise
	 */
	@Override
	public boolean loadFromFile(String scriptRelativePath, String chunkName, boolean throwOnFailure)
	{
		// Fails fast, because the AssetManager is taken from the context.
		if (mContext == null)
		{
			throw new IllegalStateException("You must call setContext() prior to using this method");
		}
		InputStream is = null;
		try
		{
			AssetManager assetManager = mContext.getAssets();
			is = assetManager.open(scriptRelativePath);
			// Only compiles the chunk and leaves it on the stack. Running it is left to a later
			// call.
			this.load(is, chunkName);
			return true;
		}
		catch (FileNotFoundException e)
		{
			// With throwOnFailure false, a missing asset and a read error both fall through to
			// return false after the stream is closed.
			if (throwOnFailure)
			{
				throw new RuntimeException("Tried to execute nonexisting script - " + scriptRelativePath, e);
			}
		}
		catch (IOException e)
		{
			if (throwOnFailure)
			{
				throw new RuntimeException("Error loading script", e);
			}
		}
		finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
				}
			}
		}
		return false;
	}

	@Override
	public void gc(int what, int data)
	{
		// Codes 0 to 7 select the action in the order of the cases below. Any other code keeps the
		// COLLECT default, so gc(9, 0) runs a full collection.
		LuaState.GcAction gcAction = LuaState.GcAction.COLLECT;
		switch (what)
		{
			case 0:
				gcAction = LuaState.GcAction.STOP;
				break;
			case 1:
				gcAction = LuaState.GcAction.RESTART;
				break;
			case 2:
				gcAction = LuaState.GcAction.COLLECT;
				break;
			case 3:
				gcAction = LuaState.GcAction.COUNT;
				break;
			case 4:
				gcAction = LuaState.GcAction.COUNTB;
				break;
			case 5:
				gcAction = LuaState.GcAction.STEP;
				break;
			case 6:
				gcAction = LuaState.GcAction.SETPAUSE;
				break;
			case 7:
				gcAction = LuaState.GcAction.SETSTEPMUL;
				break;
		}
		mLuaState.gc(gcAction, data);
	}

	@Override
	public int getTop()
	{
		return mLuaState.getTop();
	}

	@Override
	public void pushString(String string)
	{
		mLuaState.pushString(string);
	}

	@Override
	public void getTable(int index)
	{
		mLuaState.getTable(index);
	}

	@Override
	public void setTable(int index)
	{
		mLuaState.setTable(index);
	}

	@Override
	public void setTop(int index)
	{
		mLuaState.setTop(index);
	}
	
	/**
	 * Bridges one Java method into Lua. getName is the name Lua sees, and each invoke runs the
	 * method on the owning script element.
	 */
	public class RegisterFunction implements NamedJavaFunction
	{
		private TableScriptElement mOwnerObject;
		private Method mFunctionToCall;
		private String mFunctionName;

		public RegisterFunction(TableScriptElement ownerObject, String registerName, Method functionToCall)
		{
			mOwnerObject = ownerObject;
			mFunctionName = registerName;
			mFunctionToCall = functionToCall;
		}

		@Override
		public String getName()
		{
			return mFunctionName;
		}

		@Override
		public int invoke(LuaState luaState)
		{
			int returnValuesCount = 0;
			try
			{
				Class<?>[] paramTypes = this.mFunctionToCall.getParameterTypes();
				int paramCount = paramTypes.length;
				// Lua argument i+1 fills Java parameter i because the Lua stack is 1-based. A
				// method with no parameters, such as startLevel, gets null, which reflection
				// accepts.
				Object[] params = paramCount == 0 ? null : new Object[paramCount];

				for (int i = 0; i < paramCount; i++)
				{
					// The check calls raise a Lua error when an argument is missing or has the
					// wrong type. Table parameters are type-checked first and then converted
					// whole.
					if (paramTypes[i].equals(boolean.class))
					{
						params[i] = luaState.checkBoolean(i + 1);
					}
					else if (paramTypes[i].equals(int.class))
					{
						params[i] = luaState.checkInteger(i + 1);
					}
					else if (paramTypes[i].equals(String.class))
					{
						params[i] = luaState.checkString(i + 1);
					}
					else if (paramTypes[i].equals(byte[].class))
					{
						params[i] = luaState.checkByteArray(i + 1);
					}
					else if (paramTypes[i].equals(String[].class))
					{
						luaState.checkType(i + 1, LuaType.TABLE);
						params[i] = luaState.toJavaObject(i + 1, String[].class);
					}
					else if (paramTypes[i].equals(Integer[].class))
					{
						luaState.checkType(i + 1, LuaType.TABLE);
						params[i] = luaState.toJavaObject(i + 1, Integer[].class);
					}
					else if (paramTypes[i].equals(int[].class))
					{
						luaState.checkType(i + 1, LuaType.TABLE);
						params[i] = luaState.toJavaObject(i + 1, int[].class);
					}
					else if (paramTypes[i].equals(StringDoubleMap.class))
					{
						luaState.checkType(i + 1, LuaType.TABLE);
						params[i] = luaState.toJavaObject(i + 1, StringDoubleMap.class);
					}
					else if (paramTypes[i].equals(double.class))
					{
						luaState.checkType(i + 1, LuaType.NUMBER);
						params[i] = luaState.toNumber(i + 1);
					}

				}

				// The arguments are popped before the call, so the target starts on a cleared
				// stack and its pushes are the only values left. The int it returns, such as 1
				// from getAuxVar, tells Lua how many of them are results.
				mLuaState.pop(paramCount);
				// Every registered method must return an int, because the result is unboxed from
				// Integer.
				returnValuesCount = (Integer)mFunctionToCall.invoke(mOwnerObject, params);

			}
			catch (IllegalArgumentException | IllegalAccessException e)
			{

			}
			catch (InvocationTargetException e)
			{
				String msg = "Error when invoking java method from lua - Invocation target error. Function: " + this.mFunctionName;
				// find a luaruntime error in the cause-chain
				Throwable cause = e;
				// Walks the whole cause chain, so a LuaRuntimeError wrapped at any depth is
				// rethrown inside a RuntimeException. Otherwise the count stays 0.
				while (cause != null)
				{
					if (cause instanceof LuaRuntimeError)
					{
						throw new RuntimeException(msg, cause);
					}
					cause = cause.getCause();
				}
				// if there no lua runtime error in the cause-chain, don't throw a runtime exception
			}

			return returnValuesCount;

		}
	}

	@Override
	public void registerScriptFunction(TableScriptElement ownerScriptElement, ScriptFunctionPointerAbstract func)
	{
		AndroidScriptFunctionPointer androidFunc = (AndroidScriptFunctionPointer)func;
		// Only pushes the function onto the stack. func must be an AndroidScriptFunctionPointer so
		// its name and Method can be read.
		mLuaState.pushJavaFunction(new RegisterFunction(ownerScriptElement, androidFunc.mName, androidFunc.mMethod));
	}

	@Override
	public void setField(int index, String key)
	{
		mLuaState.setField(index, key);
	}

	@Override
	public void pushInteger(int value)
	{
		mLuaState.pushInteger(value);
	}


	@Override
	public void pushNil()
	{
		mLuaState.pushNil();
	}

	@Override
	public void pushNumber(double number)
	{
		mLuaState.pushNumber(number);
	}

	@Override
	public void pushBoolean(boolean value)
	{
		mLuaState.pushBoolean(value);

	}

	@Override
	public void getField(int index, String key)
	{
		mLuaState.getField(index, key);

	}

	@Override
	public String toString(int index)
	{
		return mLuaState.toString(index);
	}

	@Override
	public void remove(int index)
	{
		mLuaState.remove(index);
	}

	@Override
	public int type(int index)
	{
		// Returns the enum position, so callers comparing against numbers depend on the order of
		// the LuaType constants.
		return mLuaState.type(index).ordinal();
	}

	@Override
	public int toInteger(int index)
	{
		return mLuaState.toInteger(index);
	}

	@Override
	public boolean toBoolean(int index)
	{
		return mLuaState.toBoolean(index);
	}

	@Override
	public void rawGet(int index)
	{
		mLuaState.rawGet(index);
	}

}
