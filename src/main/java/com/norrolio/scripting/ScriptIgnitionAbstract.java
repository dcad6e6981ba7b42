/*
 * Drives a Lua interpreter through two phases: the set…Bindings methods attach optional binding
 * groups, and then init() opens the standard libraries and has each non-null group register
 * itself. After that, execute() and executeScript() can run code. The mInitialized flag divides
 * the phases. The setters throw once it is set, and the execute methods throw until it is. Pause
 * and resume go to the platform bindings. gc() resets the game engine bindings before a full
 * collection.
 */
package com.norrolio.scripting;

public abstract class ScriptIgnitionAbstract
{
	public static final String TAG = "Script";
	
	protected GlobalBindingsAbstract mGlobals;
	protected PlatformBindingsAbstract mPlatformBindings;
	private AnalyticsBindingsAbstract mAnalyticsBindings;
	protected GameEngineBindingsAbstract mGameEngineBindings;
	private NetworkingBindingsAbstract mNetworkingBindings;
	/**
	 * Set only at the end of init() and never cleared, so close() does not reopen the setter
	 * phase.
	 */
	private boolean mInitialized = false;
	private LuaAbstract mLua;
	
	
	public ScriptIgnitionAbstract(LuaAbstract lua)
	{		
		mLua = lua;
	}
	
    /**
     * Needs a non-null platform binding from setPlatformBindings(). Unlike init(), this forwards
     * without a null check.
     */
    public void onPause()
    {
        mPlatformBindings.onPause();
    }

    public void onResume()
    {
        mPlatformBindings.onResume();
    }
	
	public void setAnalyticsBindings(AnalyticsBindingsAbstract bindings)
	{
		if (mInitialized)
			throw new IllegalStateException("Cannot setAnalyticsBindings() after init()");
		mAnalyticsBindings = bindings;
	}
	
	public void setGameEngingBindings(GameEngineBindingsAbstract gameEngingBindings)
	{
		if (mInitialized)
			throw new IllegalStateException("Cannot setGameEngingBindings() after init()");
		mGameEngineBindings = gameEngingBindings;
	}
	
	public void setGlobalBindings(GlobalBindingsAbstract gameGlobals)
	{
		if (mInitialized)
			throw new IllegalStateException("Cannot setGlobalBindings() after init()");
		mGlobals = gameGlobals;
	}

	public void setNetworkingBindings(NetworkingBindingsAbstract networkingBindings)
	{
		if (mInitialized)
			throw new IllegalStateException("Cannot setNetworkingBindings() after init()");
		mNetworkingBindings = networkingBindings;
	}

	public void setPlatformBindings(PlatformBindingsAbstract platformBindings)
	{
		if (mInitialized)
			throw new IllegalStateException("Cannot setPlatformBindings() after init()");
		mPlatformBindings = platformBindings;
	}
	
	/**
	 * Order matters: libraries open first, then game engine, globals, platform, analytics and networking. A
	 * later binding that writes a global of the same name replaces the earlier one. Bindings left
	 * null are skipped.
	 */
	public void init()
	{
		mLua.openLibs();
		if (mGameEngineBindings != null) 
		{
			mGameEngineBindings.registerComponents();
		}
		if (mGlobals != null) 
		{
			mGlobals.registerComponents();
		}
		if (mPlatformBindings != null) 
		{
			mPlatformBindings.registerComponents();
		}
		if (mAnalyticsBindings != null)
		{
			mAnalyticsBindings.registerComponents();
		}
		if (mNetworkingBindings != null)
		{
			mNetworkingBindings.registerComponents();
		}
		mInitialized = true;
		
	}
	
	/**
	 * Creates an empty global table under a fresh name from generateUuid() and returns that name,
	 * so scripts can reach it. If a global of that name already exists, it is kept and the same
	 * name is returned. Both branches pop the getGlobal result, and setGlobal pops the new table,
	 * so the Lua stack ends at its starting depth.
	 */
	public String getNewTable()
	{
		String temp = generateUuid();
		mLua.getGlobal(temp);
		if (mLua.isNil(-1))
		{
			mLua.pop(1);
			mLua.newTable();
			mLua.setGlobal(temp);
		}
		else
		{
			mLua.pop(1);
		}
		return temp;
	}
	
	public void execute(String toCall, String chunkName)
	{
		if (!mInitialized)
			throw new IllegalStateException("You must call init() first!");
		
		mLua.load(toCall, chunkName);
		mLua.call(0, 0);
	}
	
	public void close()
	{
		mLua.close();
	}
	
	
	/**
	 * Shared instance state, reset at the start of each executeScriptAction() call; its contents
	 * only matter within that call.
	 */
	StringBuilder mPathBuilder = new StringBuilder();
	
	/**
	 * Builds scripts/actions_gen/<name> plus ScriptConsts.LUA_EXTENSION and runs it with the base
	 * name as chunk name. For example, open_door becomes scripts/actions_gen/open_door followed by
	 * that extension.
	 */
	public void executeScriptAction(String scriptBaseFileName)
	{
		mPathBuilder.setLength(0);
			
		mPathBuilder.append("scripts");
		mPathBuilder.append("/");
		mPathBuilder.append("actions_gen");
		mPathBuilder.append("/");
		mPathBuilder.append(scriptBaseFileName); 
		mPathBuilder.append(ScriptConsts.LUA_EXTENSION);
		
		executeScript(mPathBuilder.toString(), scriptBaseFileName);
	}
	
	public void executeScript(String fullPath, String chunkName)
	{
	    if (!mInitialized)
	            throw new IllegalStateException("You must call init() first!");
	            
	    // The "=" prefix makes Lua show the chunk name verbatim in error messages. A failed load
	    // raises a RuntimeException naming the chunk.
	    if (!mLua.loadFromFile(fullPath, "=" + chunkName, true))
	    	throw new RuntimeException("Error loading script file: "+chunkName);
	    
	    
	    mLua.call(0, 0);
	}
	
	public void executePendingDeferredCallbacks()
	{
		if (mNetworkingBindings != null)
		{
			mNetworkingBindings.executePendingDeferredCallbacks();
		}
	}

	protected abstract String generateUuid();

	public void gc()
	{
		mGameEngineBindings.reset();
		// 2 = full collection cycle (LUA_GCCOLLECT)
		mLua.gc(2, 0);
	}
	


}
