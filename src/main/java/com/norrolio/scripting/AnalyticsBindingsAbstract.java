package com.norrolio.scripting;

import LorlaTro.tools.StringUtils;

import com.norrolio.analytics.AuxVariables;
import com.norrolio.logger.RemoteLogger;
import com.norrolio.platform.Platform;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.annotation.ScriptFunction;

import platforms.base.PlatformAnalytics;

/**
 * Lua bindings for analytics and auxiliary variables, registered as a table under PATH; every
 * script function returns how many values it left on the Lua stack.
 */
public abstract class AnalyticsBindingsAbstract extends TableScriptElement
{
	/**
	 * Table name the bindings are registered under in Lua; scripts reach these functions through
	 * it.
	 */
	public static final String PATH = "____internal_analytics_____";
	private static final String TAG = "AnalyticsBindings";
	
	private PlatformAnalytics mAnalytics;
	private AuxVariables mAuxVariables;

	public AnalyticsBindingsAbstract(LuaAbstract lua) 
	{
		super(lua, PATH);
		mAnalytics = Platform.getFactory().getAnalytics();
		mAuxVariables = AuxVariables.getInstance();
	}
	
	/**
	 * Starts a level session with a newly generated random id, set on the remote logger.
	 * @return number of lua parameters pushed. (always 0)
	 */
	@ScriptFunction
	public int startLevel()
	{
		// A fresh id per call, so calling startLevel twice without endLevel replaces the running
		// session id.
		String sessionId = StringUtils.generateRandomIdentifier();
		RemoteLogger.getFactory().getRemoteLogger().setLevelSessionId(sessionId);
		
		return 0;
	}
	
	/**
	 * Ends the level session by clearing the session id on the remote logger.
	 * @return number of lua parameters pushed. (always 0)
	 */
	@ScriptFunction
	public int endLevel()
	{
		// A null id is what ends the session here; isInLevelSession reads the state from the same
		// remote logger.
		RemoteLogger.getFactory().getRemoteLogger().setLevelSessionId(null);
		return 0;
	}
	
	/**
	 * Gets an auxiliary variable.
	 * Pushes 1 string value onto the lua stack. (the value, or nil) 
	 * @return number of lua parameters pushed (always 1)
	 */
	@ScriptFunction
	public int getAuxVar(String varName)
	{
		String varValue = mAuxVariables.get(varName);
		// A missing variable becomes Lua nil rather than an empty string, so scripts can tell
		// unset apart from "".
		if (varValue != null)
		{
			mLua.pushString(varValue);	
		}
		else
		{
			mLua.pushNil();
		}
		// Exactly one value is pushed on both branches, matching this return count.
		return 1;
	}
	
	/**
	 * Set an auxiliary variable.
	 * Pushes 0 values to the lua stack
	 * @return number of lua parameters pushed. (always 0)
	 */
	@ScriptFunction
	public int setAuxVar(String varName, String varValue)
	{
		mAuxVariables.setAuxVar(varName, varValue);
		return 0;
	}

	/**
	 * Checks if the auxiliary variable is set or not
	 * Pushes 1 boolean value onto the lua stack. (true if auxiliary variable is set)
	 * @return number of lua parameters pushed. (always 1)
	 */
	@ScriptFunction
	public int isAuxVarSet(String varName)
	{
		// Reports only whether the key is present, independent of what getAuxVar would return for
		// it.
		boolean result = mAuxVariables.containsKey(varName);
		mLua.pushBoolean(result);
		
		return 1;
	}
	

	/**
	 * Removes the auxiliary variable set by setAuxVar
	 * Pushes 0 values to the lua stack
	 * @return number of lua parameters pushed. (always 0)
	 */
	@ScriptFunction
	public int removeAuxVar(String varName)
	{
		mAuxVariables.remove(varName);
		return 0;
	}
	
	
	/**
	 * Pushes true when we are in a level session.
	 * @return number of lua parameters pushed. (always 1)
	 */
	@ScriptFunction
	public int isInLevelSession()
	{
		boolean inLevelSession = RemoteLogger.getFactory().getRemoteLogger().isInLevelSession();
		mLua.pushBoolean(inLevelSession);
		return 1;
	}
	
	/**
	 * send an analytics page view event to Analytics platform framework.
	 * The page is reported under the /custom/ prefix, subpaths divided with /.
	 * Pushes 0 lua values
	 * @param page path representing the page view, subpaths should be separated with /
	 * @return number of lua parameters pushed (always 0)
	 */
	@ScriptFunction
	public int analyticsPageView(String page)
	{
		// The copy is handed back through MemorySupport.release once the report is made; keep the
		// release after the last use of pageCopy.
		String pageCopy = MemorySupport.copyConst(page);
		
		// For example, page "menu/shop" is reported as "/custom/menu/shop".
		mAnalytics.reportGameAnalyticsPageView("/custom/" + pageCopy);
		MemorySupport.release(pageCopy);
		return 0;
	}
	

}
