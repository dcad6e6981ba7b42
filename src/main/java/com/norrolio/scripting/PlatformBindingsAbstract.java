/*
 * Exposes platform services to Lua in the table at PLATFORM_BINDING_PATH, leaving each service
 * itself to the subclass methods.
 */
package com.norrolio.scripting;

import com.norrolio.support.annotation.ScriptFunction;

public abstract class PlatformBindingsAbstract extends TableScriptElement
{
	public PlatformBindingsAbstract( LuaAbstract luaState )
	{
		super( luaState, PLATFORM_BINDING_PATH );
	}
	
	@ScriptFunction( name = "getStringFromUser" )
	public int getStringFromUser( String windowTitle, String windowMessage )
	{
		// The binding reports one result, so the platform method is expected to push exactly one
		// value onto the Lua stack.
		platformGetStringFromUser( windowTitle, windowMessage );
		return 1;
	}
	
	@ScriptFunction( name = "getSandboxStoragePath")
	public int getSandboxStoragePath()
	{
		platformGetSandboxStoragePath();
		return 1;
	}
	
	public abstract void onPause();
	public abstract void onResume();
	protected abstract void platformGetStringFromUser( String windowTitle, String windowMessage );
	protected abstract void platformGetSandboxStoragePath();
	
	public static final String PLATFORM_BINDING_PATH = "____internal_platform_binding_____";
	/**
	 * Matches a single character outside the allowed set, such as a tab or the character @.
	 */
	protected static final String REGEX_FILTER = "[^A-Za-z0-9:,.\\-_\\*\"/()? ]"; // any character not in the list of allowed symbols
}
