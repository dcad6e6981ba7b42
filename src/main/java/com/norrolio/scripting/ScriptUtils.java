/*
 * Builds the list of script-callable functions for an element by reflecting over its public
 * methods, inherited ones included, and keeping those annotated with ScriptFunction.
 */
package com.norrolio.scripting;

import com.norrolio.runtime.ScriptFunctionPointerVector;
import com.norrolio.support.annotation.ScriptFunction;

import java.lang.reflect.Method;

public class ScriptUtils 
{
	public ScriptFunctionPointerVector getScriptFunctionsList(TableScriptElement tableScriptElement)
	{
		ScriptFunctionPointerVector funcsVector = new ScriptFunctionPointerVector();
		final Method[] methods = tableScriptElement.getClass().getMethods();
		for (Method method : methods)
		{
			if (method.isAnnotationPresent(ScriptFunction.class))
			{
				final ScriptFunction annotation = method.getAnnotation(ScriptFunction.class);
				String name = annotation.name();
				// An empty annotation name falls back to the Java method name. getMethods()
				// returns methods in no fixed order, so the vector's order is not stable.
				if (name.equals(""))
					name = method.getName();
				funcsVector.push(new AndroidScriptFunctionPointer(name, method));
			}
		}
		return funcsVector;
	}
}
