/*
 * Declares the contract for a Lua interpreter wrapper that the scripting classes drive through
 * stack operations, in the style of the Lua C API. Callers push values, read or write globals and
 * table fields, and then pop or reset the stack top. Where a call takes an index, callers here
 * pass negative indices counted from the top, so -1 is the top value.
 */
package com.norrolio.scripting;

public abstract class LuaAbstract
{
    // Basic Lua types
    public static final int TYPE_FUNCTION = 6;
    public static final int TYPE_NUMBER = 3;
    public static final int TYPE_STRING = 4;
    public static final int TYPE_TABLE = 5;
    public static final int TYPE_USERDATA = 7;
    public static final int TYPE_THREAD = 8;

    /**
     * These are the option codes of the standard lua_gc call, passed as the first argument of gc.
     */
    public static final int GC_CONST_LUA_GCSTOP = 0;
    public static final int GC_CONST_LUA_GCRESTART = 1;
    public static final int GC_CONST_LUA_GCCOLLECT = 2;
    public static final int GC_CONST_LUA_GCCOUNT = 3;
    public static final int GC_CONST_LUA_GCCOUNTB = 4;
    public static final int GC_CONST_LUA_GCSTEP = 5;
    public static final int GC_CONST_LUA_GCSETPAUSE = 6;
    public static final int GC_CONST_LUA_GCSETSTEPMUL = 7;
    
    
    public abstract void getGlobal(String message);
    public abstract void pushString(String string);
    public abstract void pushNumber(double number);
    public abstract void pushInteger(int i);
    public abstract void call(int argCount, int returnValueCount);
    public abstract String toString(int i);
    public abstract void pop(int count);
    /**
     * GlobalBindingsAbstract.loadModule calls call(0, 1) only when this returns true, so a true
     * result means the loaded chunk was left on the stack ready to run.
     */
    public abstract boolean loadFromFile(String name, String chunkName, boolean throwOnFailure);
    public abstract int getTop();
    public abstract void getField( int index, String key );
    public abstract boolean isNil( int index );
    public abstract void setField(int i, String string);
    public abstract void setTop(int i);
    public abstract void openLibs();
    public abstract void newTable();
    public abstract void pushNil();
    public abstract void setGlobal(String name);
    public abstract void getTable(int i);
    public abstract void setTable(int i);
    public abstract void remove(int i);
    public abstract void pushBoolean(boolean b);
    public abstract boolean toBoolean( int index );
    public abstract void gc( int luaGccollect, int i );
    public abstract void load(String script, String chunkName);
    public abstract int type (int index);
    public abstract void rawGet(int i);
    public abstract int toInteger(int i);
    public abstract void close();
    
    /**
     * This is the hook that binds a Java function handle into the Lua table owned by the given
     * element.
     */
    protected abstract void registerScriptFunction( TableScriptElement scriptElement, ScriptFunctionPointerAbstract pointer );

    private static final String TAG = "ScriptLua";

    //native interface for lua_type
    private static final int TYPE_NIL = 0;
    private static final int TYPE_BOOLEAN = 1;
    private static final int TYPE_LIGHTUSERDATA = 2;
}
