/*
 * Base for a function handle passed to registerScriptFunction, carrying its name.
 */
package com.norrolio.scripting;

public abstract class ScriptFunctionPointerAbstract 
{
	public ScriptFunctionPointerAbstract( String name )
	{
		mName = name;
	}
	
	public String mName;
}
