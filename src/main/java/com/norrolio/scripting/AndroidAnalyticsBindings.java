/*
 * Android version of the analytics script bindings. It gets its function list from the ScriptUtils
 * held by the platform's AndroidScriptIgnition, passing this object so the list is built for it.
 */
package com.norrolio.scripting;

import com.norrolio.platform.Platform;
import com.norrolio.runtime.ScriptFunctionPointerVector;

public class AndroidAnalyticsBindings extends AnalyticsBindingsAbstract
{

	public AndroidAnalyticsBindings(AndroidLua lua)
	{
		super(lua);
	}

	@Override
	protected ScriptFunctionPointerVector getScriptFunctionsList()
	{
		AndroidScriptIgnition scriptIgnition = (AndroidScriptIgnition)Platform.getFactory().getScriptIgnition();
		return scriptIgnition.getScriptUtils().getScriptFunctionsList(this);
	}

}
