/*
 * Android script startup that keeps the AndroidLua typed and shares one lazily created ScriptUtils
 * for listing binding functions. setContext passes the context to the Lua state and the game
 * engine bindings, so it must precede asset and file loading.
 */
package com.norrolio.scripting;

import android.content.Context;

import java.util.UUID;

public class AndroidScriptIgnition extends ScriptIgnitionAbstract
{
	private ScriptUtils mScriptUtils;
	private final AndroidLua mLua;

	public AndroidScriptIgnition(AndroidLua lua)
	{
		super(lua);
		mLua = lua;
	}

	public void setContext(Context context)
	{
		mLua.setContext(context);
		((AndroidGameEngineBindings)mGameEngineBindings).setContext(context);
	}

	@Override
	protected String generateUuid()
	{
		return UUID.randomUUID().toString();
	}
	
	public ScriptUtils getScriptUtils()
	{
		if (mScriptUtils == null)
		{
			mScriptUtils = new ScriptUtils();
		}
		return mScriptUtils;
	}



}
