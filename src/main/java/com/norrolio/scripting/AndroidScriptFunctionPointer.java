/*
 * Pairs a script-visible name with the reflected Method that AndroidLua wraps in a
 * RegisterFunction.
 */
package com.norrolio.scripting;

import java.lang.reflect.Method;

public class AndroidScriptFunctionPointer extends ScriptFunctionPointerAbstract
{
	public final Method mMethod;
	
	public AndroidScriptFunctionPointer(String name, Method method)
	{
		super(name);
		mMethod = method; 
	}
	
	

}
