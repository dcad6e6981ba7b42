/*
 * Shared names for Lua module lookup, bound globals and script paths.
 */
package com.norrolio.scripting;

public class ScriptConsts
{
	public static final String SOCIAL_BINDINGS_MODULE_NAME = "engine.social";
	/**
	 * Together with the engine, analytics and platform names, this is checked by
	 * GlobalBindingsAbstract.loadModule to map a required name to an internal global table instead
	 * of a script file.
	 */
	public static final String NETWORK_BINDINGS_MODULE_NAME = "engine.networkingInternal";
	public static final String ENGINE_BINDINGS_MODULE_NAME = "engine.manager";
	public static final String ANALYTICS_BINDINGS_MODULE_NAME = "engine.analytics";
	public static final String ENGINE_TYPES_MODULE_NAME = "engine.types";
	public static final String PLATFORM_BINDINGS_MODULE_NAME = "platform";

	public static final String ENGINE_MODULE_NAME ="game";
	
	public static final String ENGINE_BASE_NAME = "engine";
	
	public static final String INSTANCE_PROPERTY_TYPE_IDS = "type_ids";
	public static final String INSTANCE_PROPERTY_INSTANCES = "instances";
	/**
	 * loadModule builds the script path from this, so require("a.b") looks for scripts/a/b.lua.
	 */
	public static final Object LUA_EXTENSION = ".lua";
	public static final String LOCAL_ENGINE_NAME = ENGINE_MODULE_NAME;
	/**
	 * Derived from the engine module name, giving "game.sprite".
	 */
	public static final String LOCAL_ENGINE_SPRITE_MEMBER = LOCAL_ENGINE_NAME + ".sprite";
	public static final String LOCAL_ENGINE_SOCIAL_HELPER_MEMBER = LOCAL_ENGINE_NAME + ".socialHelper";
	public static final String LOCAL_SOCIAL_HELPER_NAME = "social";
	public static final String LOCAL_SPRITE_NAME = "sprite";
	public static final String SCRIPTS_HOME = "SCRIPTS_HOME";
	public static final String SCRIPTS_PATH = "scripts";
	public static final String CREATOR_STRING = "father";
	public static final String SELF_STRING = "self";
	public static final String OTHER_STRING = "other";
	public static final String GROUP_STRING = "Group";
    public static String sCurrentDir;
    public static final String GENERATED_SCRIPT_ACTIONS_DIR_NAME = "actions_gen";
}
