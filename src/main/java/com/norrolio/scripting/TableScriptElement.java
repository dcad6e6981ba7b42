/*
 * Exposes a set of annotated Java methods to Lua, either as plain globals or as fields of the
 * global table named by the element's path.
 */
package com.norrolio.scripting;

import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.ScriptFunctionPointerVector;

public abstract class TableScriptElement extends ScriptElement
{
	private ScriptFunctionPointerVector mScriptFunctions = new ScriptFunctionPointerVector();
	
	public TableScriptElement(LuaAbstract lua, String path)
	{
		super(lua,path);
		// Runs during the super constructor chain, before subclass field initializers, so
		// getScriptFunctionsList() implementations must not rely on subclass fields.
		mScriptFunctions = getScriptFunctionsList();
	}
	
	@Override
	public void appendScript(StringBuilder appender)
	{
	}

	@Override
	protected void registerComponents_Internal(LuaAbstract lua)
	{
		final boolean hasPath = getPath()!= null && (getPath().equals("") == false);

		final GenericIterator<ScriptFunctionPointerAbstract> iter = mScriptFunctions.iterator();
		while(iter.hasNext())
		{
			ScriptFunctionPointerAbstract func = iter.next();
			
			// Pushes the global table at getPath() and then the function. setField(-2) stores the
			// function in that table and pops it, and pop(1) removes the table. The global must
			// already be a table.
			if (hasPath)
			{
				mLua.getGlobal(getPath());
				mLua.registerScriptFunction(this, func);
				mLua.setField(-2, func.mName);
				mLua.pop(1);
			}
			else
			{
				mLua.registerScriptFunction(this, func);
				mLua.setGlobal(func.mName);
			}
		}
	}
	
	protected abstract ScriptFunctionPointerVector getScriptFunctionsList();
}
