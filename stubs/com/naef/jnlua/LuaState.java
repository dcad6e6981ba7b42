/*
 * Stand-in for JNLua's com.naef.jnlua.LuaState (JNLua is native and not served on Maven Central).
 * A small stack-based layer over LuaJ (org.luaj:luaj-jse 3.0.1, pure Java Lua 5.1), which does the
 * real work: compiling and running chunks, tables, globals and the standard libraries. Only the
 * members the engine calls are here.
 *
 * The stack works as in the Lua C API: index 1 is the bottom of the current frame, -1 the top. A
 * Java function pushed with pushJavaFunction runs in a frame of its own that holds its arguments
 * at 1..n; the values it returns are the top n of that frame. An index that holds no value reads
 * as nil.
 */
package com.naef.jnlua;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LoadState;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.compiler.LuaC;
import org.luaj.vm2.lib.CoroutineLib;
import org.luaj.vm2.lib.PackageLib;
import org.luaj.vm2.lib.StringLib;
import org.luaj.vm2.lib.TableLib;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JseBaseLib;
import org.luaj.vm2.lib.jse.JseIoLib;
import org.luaj.vm2.lib.jse.JseMathLib;
import org.luaj.vm2.lib.jse.JseOsLib;

public class LuaState
{
	public static final int MULTRET = -1;

	public enum GcAction
	{
		STOP, RESTART, COLLECT, COUNT, COUNTB, STEP, SETPAUSE, SETSTEPMUL
	}

	private Globals mGlobals;
	private final ArrayList<LuaValue> mStack = new ArrayList<LuaValue>();
	/** Absolute position of stack index 1 of the current frame. */
	private int mBase = 0;
	private Converter mConverter = DefaultConverter.getInstance();

	public LuaState()
	{
		mGlobals = new Globals();
		LoadState.install(mGlobals);
		LuaC.install(mGlobals);
	}

	public void setConverter(Converter converter)
	{
		if (converter == null)
			throw new NullPointerException();
		mConverter = converter;
	}

	/**
	 * Unlike JNLua, whose openLibs opens all of Lua's standard libraries, this loads no debug
	 * library, so debug is nil in scripts run here.
	 */
	public void openLibs()
	{
		checkOpen();
		mGlobals.load(new JseBaseLib());
		mGlobals.load(new PackageLib());
		mGlobals.load(new TableLib());
		mGlobals.load(new StringLib());
		mGlobals.load(new CoroutineLib());
		mGlobals.load(new JseMathLib());
		mGlobals.load(new JseIoLib());
		mGlobals.load(new JseOsLib());
	}

	public void close()
	{
		mStack.clear();
		mBase = 0;
		mGlobals = null;
	}

	// -- globals ---------------------------------------------------------------------------------

	public void getGlobal(String name)
	{
		checkOpen();
		push(mGlobals.get(name));
	}

	public void setGlobal(String name)
	{
		checkOpen();
		mGlobals.set(name, popValue());
	}

	// -- loading and calling ---------------------------------------------------------------------

	public void load(String chunk, String chunkName)
	{
		checkOpen();
		try
		{
			push(mGlobals.load(chunk, chunkName));
		}
		catch (LuaError e)
		{
			throw new LuaSyntaxException(e.getMessage(), e);
		}
	}

	public void load(InputStream inputStream, String chunkName) throws IOException
	{
		checkOpen();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = inputStream.read(buffer)) != -1)
			bytes.write(buffer, 0, read);
		try
		{
			push(mGlobals.load(new ByteArrayInputStream(bytes.toByteArray()), chunkName, "bt", mGlobals));
		}
		catch (LuaError e)
		{
			throw new LuaSyntaxException(e.getMessage(), e);
		}
	}

	/**
	 * Pops the function and its nargs arguments and pushes nresults results (all of them for
	 * MULTRET). A Lua error comes out as LuaRuntimeException.
	 */
	public void call(int nargs, int nresults)
	{
		checkOpen();
		int functionPos = mStack.size() - nargs - 1;
		if (nargs < 0 || functionPos < mBase)
			throw new IllegalArgumentException("illegal argument count " + nargs);
		LuaValue function = mStack.get(functionPos);
		LuaValue[] args = new LuaValue[nargs];
		for (int i = 0; i < nargs; i++)
			args[i] = mStack.get(functionPos + 1 + i);
		truncate(functionPos);
		Varargs results;
		try
		{
			results = function.invoke(LuaValue.varargsOf(args));
		}
		catch (LuaError e)
		{
			throw new LuaRuntimeException(e.getMessage(), e);
		}
		int count = nresults == MULTRET ? results.narg() : nresults;
		for (int i = 1; i <= count; i++)
			push(results.arg(i));
	}

	/**
	 * Unlike JNLua, which drives Lua's own collector, this works on the JVM heap and ignores data.
	 * COLLECT only asks the JVM to collect. COUNT gives the used heap in KB and COUNTB the
	 * leftover bytes: 5,000,000 bytes in use gives 4882 and 832.
	 */
	public int gc(GcAction what, int data)
	{
		checkOpen();
		Runtime runtime = Runtime.getRuntime();
		long used = runtime.totalMemory() - runtime.freeMemory();
		switch (what)
		{
			case COLLECT:
				System.gc();
				return 0;
			case COUNT:
				return (int) (used / 1024);
			case COUNTB:
				return (int) (used % 1024);
			default:
				// The JVM's collector runs by itself: stop, restart, step, pause and step
				// multiplier have nothing to set.
				return 0;
		}
	}

	// -- stack -----------------------------------------------------------------------------------

	public int getTop()
	{
		return mStack.size() - mBase;
	}

	public void setTop(int index)
	{
		int newTop = index >= 0 ? mBase + index : mStack.size() + index + 1;
		if (newTop < mBase)
			throw new IllegalArgumentException("illegal index " + index);
		while (mStack.size() < newTop)
			mStack.add(LuaValue.NIL);
		truncate(newTop);
	}

	public void pop(int count)
	{
		if (count < 0 || count > getTop())
			throw new IllegalArgumentException("illegal count " + count);
		truncate(mStack.size() - count);
	}

	public void remove(int index)
	{
		mStack.remove(position(index));
	}

	public void pushNil()
	{
		push(LuaValue.NIL);
	}

	public void pushBoolean(boolean b)
	{
		push(LuaValue.valueOf(b));
	}

	public void pushInteger(int n)
	{
		push(LuaValue.valueOf(n));
	}

	public void pushNumber(double n)
	{
		push(LuaValue.valueOf(n));
	}

	public void pushString(String s)
	{
		push(s == null ? LuaValue.NIL : LuaValue.valueOf(s));
	}

	public void pushJavaFunction(JavaFunction function)
	{
		push(new JavaFunctionAdapter(function));
	}

	public void newTable()
	{
		push(new LuaTable());
	}

	// -- tables ----------------------------------------------------------------------------------

	/** Pops a key and pushes t[key], t being the value at index. */
	public void getTable(int index)
	{
		LuaValue table = value(index);
		LuaValue key = popValue();
		push(get(table, key));
	}

	/** Pops a value and a key below it and sets t[key] = value, t being the value at index. */
	public void setTable(int index)
	{
		LuaValue table = value(index);
		LuaValue v = popValue();
		LuaValue key = popValue();
		set(table, key, v);
	}

	public void getField(int index, String key)
	{
		push(get(value(index), LuaValue.valueOf(key)));
	}

	public void setField(int index, String key)
	{
		LuaValue table = value(index);
		set(table, LuaValue.valueOf(key), popValue());
	}

	/** As getTable, without metamethods. */
	public void rawGet(int index)
	{
		LuaValue table = value(index);
		LuaValue key = popValue();
		push(wrap(() -> table.checktable().rawget(key)));
	}

	/**
	 * Pops a key and pushes the next key and value of the table at index; pushes nothing and
	 * returns false after the last one.
	 */
	public boolean next(int index)
	{
		LuaValue table = value(index);
		LuaValue key = popValue();
		Varargs next = wrap(() -> table.checktable().next(key));
		if (next.arg1().isnil())
			return false;
		push(next.arg1());
		push(next.arg(2));
		return true;
	}

	// -- reading values --------------------------------------------------------------------------

	public LuaType type(int index)
	{
		int type = value(index).type();
		return type >= 0 && type < LuaType.values().length ? LuaType.values()[type] : LuaType.NIL;
	}

	public boolean isNil(int index)
	{
		return value(index).isnil();
	}

	public boolean toBoolean(int index)
	{
		return value(index).toboolean();
	}

	/** The number at index, a numeric string converted; 0 otherwise. */
	public double toNumber(int index)
	{
		LuaValue number = value(index).tonumber();
		return number.isnil() ? 0 : number.todouble();
	}

	/** As toNumber, truncated to an int. */
	public int toInteger(int index)
	{
		return (int) toNumber(index);
	}

	/** The string at index, a number converted; null otherwise. */
	public String toString(int index)
	{
		LuaValue v = value(index);
		return v.isstring() ? v.tojstring() : null;
	}

	public <T> T toJavaObject(int index, Class<T> type)
	{
		return mConverter.convertLuaValue(this, index, type);
	}

	// -- checking function arguments -------------------------------------------------------------

	public void checkType(int index, LuaType type)
	{
		if (type(index) != type)
			throw argError(index, type.name().toLowerCase() + " expected, got " + typeName(index));
	}

	public boolean checkBoolean(int index)
	{
		checkType(index, LuaType.BOOLEAN);
		return toBoolean(index);
	}

	public int checkInteger(int index)
	{
		if (value(index).tonumber().isnil())
			throw argError(index, "number expected, got " + typeName(index));
		return toInteger(index);
	}

	public String checkString(int index)
	{
		String s = toString(index);
		if (s == null)
			throw argError(index, "string expected, got " + typeName(index));
		return s;
	}

	public byte[] checkByteArray(int index)
	{
		LuaValue v = value(index);
		if (!v.isstring())
			throw argError(index, "string expected, got " + typeName(index));
		LuaString s = v.strvalue();
		byte[] bytes = new byte[s.rawlen()];
		s.copyInto(0, bytes, 0, bytes.length);
		return bytes;
	}

	// -- internals -------------------------------------------------------------------------------

	private interface LuaCall<T>
	{
		T run();
	}

	/** Runs a LuaJ operation that may raise a Lua error (a metamethod, a wrong type). */
	private static <T> T wrap(LuaCall<T> call)
	{
		try
		{
			return call.run();
		}
		catch (LuaError e)
		{
			throw new LuaRuntimeException(e.getMessage(), e);
		}
	}

	private static LuaValue get(LuaValue table, LuaValue key)
	{
		return wrap(() -> table.get(key));
	}

	private static void set(LuaValue table, LuaValue key, LuaValue v)
	{
		wrap(() -> {
			table.set(key, v);
			return null;
		});
	}

	private String typeName(int index)
	{
		return find(index) < 0 ? "no value" : value(index).typename();
	}

	private LuaRuntimeException argError(int index, String message)
	{
		return new LuaRuntimeException("bad argument #" + index + " (" + message + ")");
	}

	private void checkOpen()
	{
		if (mGlobals == null)
			throw new IllegalStateException("Lua state is closed");
	}

	private void push(LuaValue v)
	{
		mStack.add(v);
	}

	private LuaValue popValue()
	{
		if (getTop() < 1)
			throw new IllegalStateException("stack underflow");
		return mStack.remove(mStack.size() - 1);
	}

	private void truncate(int size)
	{
		for (int i = mStack.size() - 1; i >= size; i--)
			mStack.remove(i);
	}

	private LuaValue value(int index)
	{
		int pos = find(index);
		return pos < 0 ? LuaValue.NIL : mStack.get(pos);
	}

	private int position(int index)
	{
		int pos = find(index);
		if (pos < 0)
			throw new IllegalArgumentException("illegal index " + index);
		return pos;
	}

	/** Absolute position of index in the current frame, or -1 if it holds no value. */
	private int find(int index)
	{
		int pos = index > 0 ? mBase + index - 1 : mStack.size() + index;
		return index != 0 && pos >= mBase && pos < mStack.size() ? pos : -1;
	}

	/**
	 * A Java function as a Lua function: gives it a frame holding its arguments, and returns the
	 * values it leaves on top. A Java exception becomes a Lua error that keeps it as its cause.
	 */
	private class JavaFunctionAdapter extends VarArgFunction
	{
		private final JavaFunction mFunction;

		JavaFunctionAdapter(JavaFunction function)
		{
			mFunction = function;
		}

		@Override
		public Varargs invoke(Varargs args)
		{
			int callerBase = mBase;
			int frameBase = mStack.size();
			for (int i = 1; i <= args.narg(); i++)
				mStack.add(args.arg(i));
			mBase = frameBase;
			try
			{
				int count = mFunction.invoke(LuaState.this);
				int top = mStack.size();
				if (count < 0 || count > top - frameBase)
					throw new LuaError("illegal return count " + count);
				LuaValue[] results = new LuaValue[count];
				for (int i = 0; i < count; i++)
					results[i] = mStack.get(top - count + i);
				return LuaValue.varargsOf(results);
			}
			catch (LuaError e)
			{
				throw e;
			}
			catch (RuntimeException e)
			{
				throw new JavaFunctionError(e);
			}
			finally
			{
				truncate(frameBase);
				mBase = callerBase;
			}
		}

		@Override
		public String tojstring()
		{
			return "function: " + (mFunction instanceof NamedJavaFunction ? ((NamedJavaFunction) mFunction).getName() : mFunction.toString());
		}
	}

	/** A Lua error raised by a Java exception, carrying its message and keeping it as cause. */
	private static class JavaFunctionError extends LuaError
	{
		JavaFunctionError(RuntimeException e)
		{
			super(e.getMessage() != null ? e.getMessage() : e.toString());
			cause = e;
		}
	}
}
