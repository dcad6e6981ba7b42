/*
 * Runs Lua chunks through the same AndroidScriptIgnition the game starts and covers three paths. A
 * value is passed from Lua into a Java binding and read back. Errors raised inside a binding, or
 * before one on a bad argument, surface in Java as LuaRuntimeException. require keeps dotted
 * module names apart. Every test calls startIgnition first, which hands the application context to
 * both the platform factory and the ignition before init.
 */
package com.norrolio.scripting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import LorlaTro.events.CustomEventHandler;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.Variables;

import com.naef.jnlua.LuaRuntimeException;
import com.norrolio.platform.Platform;
import com.norrolio.platform.PlatformFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Lua through the real AndroidLua, started as LorlaTro_2.startEngine does: chunks call the engine
 * bindings, and values cross both ways.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLuaBindingsTest
{
	/**
	 * The context is set on the factory and then on the ignition, and only then is init called.
	 */
	private AndroidScriptIgnition startIgnition()
	{
		Context app = RuntimeEnvironment.getApplication();
		PlatformFactory factory = (PlatformFactory)Platform.getFactory();
		factory.setContext(app);
		AndroidScriptIgnition ignition = factory.getScriptIgnition();
		ignition.setContext(app);
		ignition.init();
		return ignition;
	}

	@Test
	public void luaCallsEngineBindingAndReadsTheValueBack()
	{
		AndroidScriptIgnition ignition = startIgnition();
		Variables.firstSprite = new BasicSprite();

		// callCustomEvent takes a Lua array (int[]) and a string-to-number table (StringDoubleMap);
		// getLocalIndicator hands the argument back to Lua.
		ignition.execute(
				"local engine = require('engine.manager')\n" +
				"engine.callCustomEvent({}, 1, {boost = 2.5})\n" +
				"local boost = engine.getLocalIndicator(0, 'boost')\n" +
				"if boost ~= 2 then error('boost read back as ' .. tostring(boost), 0) end\n" +
				"local analytics = require('engine.analytics')\n" +
				"analytics.setAuxVar('level', 'w' .. boost)\n" +
				"if analytics.getAuxVar('level') ~= 'w2' then error('aux var not read back', 0) end\n",
				"test");

		// On the Java side the argument is kept in fixed point, 2.5 * 2880 = 7200.
		assertEquals(2.5 * 2880, CustomEventHandler.customEventArgs.get("boost"), 0);
		assertEquals("w2", com.norrolio.analytics.AuxVariables.getInstance().get("level"));
	}

	@Test
	public void errorsInBindingsAndBadArgumentsReachJavaAsLuaErrors()
	{
		AndroidScriptIgnition ignition = startIgnition();

		// The global error binding raises LuaRuntimeError inside the Java method.
		try
		{
			// fail is reached only if execute returns normally.
			ignition.execute("error('stop here', true)", "raise");
			fail();
		}
		catch (LuaRuntimeException e)
		{
			// The binding's own error type may sit anywhere in the cause chain of the exception
			// that execute throws, hence the walk in causedBy.
			assertTrue(causedBy(e, LuaRuntimeError.class));
		}

		// A table where a number is expected is refused before the Java method runs.
		try
		{
			ignition.execute("require('engine.manager').getInstances({})", "badarg");
			fail();
		}
		catch (LuaRuntimeException e)
		{
			// The message is passed to assertTrue so that a failing run shows what Lua actually
			// reported.
			assertTrue(e.getMessage(), e.getMessage().contains("bad argument #1"));
		}
	}

	@Test
	public void aModuleThreeLevelsDeepIsKeptUnderItsOwnName()
	{
		AndroidScriptIgnition ignition = startIgnition();

		// Without a script file, require hands back the global of the module's name.
		ignition.execute(
				"rawset(_G, 'ui.main', {name = 'main'})\n" +
				"rawset(_G, 'ui.menus.main', {name = 'menus'})\n" +
				"local main = require('ui.main')\n" +
				"if require('ui.menus.main').name ~= 'menus' then error('ui.menus.main not loaded', true) end\n" +
				"local again = require('ui.main')\n" +
				"if again ~= main then error('ui.main came back as ' .. tostring(again.name), true) end\n",
				"nested");
	}

	/**
	 * Walks the cause chain from e itself down to the root. It returns true at the first link that
	 * is an instance of type, and false when the chain ends without one.
	 */
	private static boolean causedBy(Throwable e, Class<?> type)
	{
		for (Throwable c = e; c != null; c = c.getCause())
		{
			if (type.isInstance(c))
				return true;
		}
		return false;
	}
}
