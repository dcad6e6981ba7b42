package com.norrolio.scripting;

import LorlaTro.tools.StringUtils;

import com.norrolio.support.annotation.ScriptFunction;

/**
 * Table element installed at the empty path, so its script functions are registered as plain
 * globals.
 */
public abstract class GlobalBindingsAbstract extends TableScriptElement
{
	public GlobalBindingsAbstract( LuaAbstract luaState )
	{
		super( luaState, "" ); // global bindings
	}
	
	/**
	 * Raises a Lua error only when isUsingParams is true; otherwise the call is a no-op that
	 * returns no values.
	 */
	@ScriptFunction( name = "error" )
	public int errorImpl( String msg, boolean isUsingParams )
	{
		boolean useRegularLuaError = false;
		if ( isUsingParams || useRegularLuaError )
		{
			throw new LuaRuntimeError( msg );
		}
		return 0;
	}

	@ScriptFunction( name = "print" )
	public int print( String msg )
	{
		return 0;
	}
	
	/**
	 * Looks the name up in _G without metamethods, then leaves exactly one value on the stack: the
	 * global if present, else nil. Returns whether it was present.
	 */
	private boolean rawGetGlobal(String name)
	{
		mLua.getGlobal( "_G" );
		mLua.pushString( name );
		mLua.rawGet( -2 );
		
		boolean result = !mLua.isNil(-1);
		
		// Drops both _G and the raw lookup result, so the stack is back to its entry depth before
		// the one pushed value.
		mLua.pop(2);
		
		if ( result )
			mLua.getGlobal( name );
		else
			mLua.pushNil();
		
		return result;
	}
	
	/**
	 * Leaves exactly one value on the stack, the module table, and loads the script only when no
	 * cached copy exists under the prefixed name.
	 */
	@ScriptFunction( name = "require" )
	public int require( String scriptName )
	{
		// Required modules are kept under a prefixed global name so they don't clash with plain globals
		String scriptNameWithPrefix = REQUIRE_PREFIX + scriptName;
		String[] qualifiedNames = StringUtils.split( scriptNameWithPrefix, '.' );
		
		// Despite the name, true means the cached root is missing; the walk below sets it true as
		// soon as a level is nil.
		boolean packageExests = !rawGetGlobal( qualifiedNames[0] );
		
		int qualifiedIndex = 1;
		
		while ( !packageExests && qualifiedIndex < qualifiedNames.length )
		{
			// Each step pushes one more table, so after the loop the stack holds one value per
			// visited level.
			mLua.getField( -1, qualifiedNames[qualifiedIndex] );
			packageExests = mLua.isNil( -1 );
			qualifiedIndex++;
		}
		if ( packageExests )
		{
			//We didn't finish go over the whole qualified name
			mLua.pop( qualifiedIndex );
			
			if ( scriptNameWithPrefix.indexOf( '.' ) < 0 )
			{
				// It is an original module, like "widgets" and we load it globally
				loadModule( scriptName );
				// Stores the loaded result under the prefixed name, then reads it back so the
				// stack keeps one copy.
				mLua.setGlobal( scriptNameWithPrefix );
				mLua.getGlobal( scriptNameWithPrefix );
			}
			else
			{
				String basePackage = scriptNameWithPrefix.substring( 0, scriptNameWithPrefix.lastIndexOf( '.' ) );
				
				//add other packages to registered files (e.g. obstacle from source and obstacle.dashing )
				appendPath( basePackage );
				String submod = scriptNameWithPrefix.substring( scriptNameWithPrefix.lastIndexOf( '.' ) + 1 );
				
				//give us the table in the register global (e.g. Obstacle)
				pushNestedTableIntoStack( basePackage );
				
				mLua.pushString( submod );
				
				loadModule( scriptName );
				
				// Stack here is parent table, key, module result; this assigns parent[submod] =
				// result and pops key and value.
				mLua.setTable( -3 );
				
				//find th submodule dashing sub of table obstacle table
				mLua.getField( -1, submod );
				// Removes the parent table, leaving just the submodule.
				mLua.remove( -2 );	
			}
		}
		else
		{
			// Cache hit: keeps the top value and removes the intermediate tables beneath it, one
			// per level above the last.
			for ( int i = 0; i < qualifiedNames.length - 1; ++i )
			{
				mLua.remove( -2 );	
			}		
		}
		
		return 1;
	}
		
	// push the global table of the path and walk down its nested tables, leaving one table on the stack
	private void pushNestedTableIntoStack(String fullyQualifiedPath)
	{
		String path[] = StringUtils.split( fullyQualifiedPath, '.' );
		
		mLua.getGlobal( path[0] );
	
		//go until last index of several table names - e.g. a.b
		for(int i = 1; i < path.length; i++)
		{
			mLua.pushString( path[i] );
			mLua.getTable( -2 );
			mLua.remove( -2 );
		}
	}
	
	/**
	 * Always pushes exactly one value: the chunk's first return, a bound internal table, or
	 * whatever global matches the name (nil if absent).
	 */
	private void loadModule(String scriptName)
	{
		String module = scriptName.replace( '.', '/');
		
		if (mLua.loadFromFile( "scripts/" + module + ScriptConsts.LUA_EXTENSION, "=" + scriptName, false ))
		{
			// Runs the chunk with no arguments, keeping one return value.
			mLua.call( 0, 1 );
		}
		
		//Hard coded luadoc backdoor for using internal engine bindings.
		else if ( ScriptConsts.ENGINE_BINDINGS_MODULE_NAME.equals( scriptName ) )
		{
			rawGetGlobal( "____internal_game_engine_____" );
		}
		
		//Hard coded luadoc backdoor for using analytics internal bindings.
		else if ( ScriptConsts.ANALYTICS_BINDINGS_MODULE_NAME.equals( scriptName ) )
		{
			rawGetGlobal( "____internal_analytics_____" );
		}
		
		//Hard coded luadoc backdoor for using internal networking bindings.
		else if ( ScriptConsts.NETWORK_BINDINGS_MODULE_NAME.equals( scriptName ) )
		{
			rawGetGlobal( NetworkingBindingsAbstract.NETWORKING_ENGINE_PATH );
		}
		
		else if ( ScriptConsts.PLATFORM_BINDINGS_MODULE_NAME.equals( scriptName ) )
		{
			rawGetGlobal( PlatformBindingsAbstract.PLATFORM_BINDING_PATH );
		}
		
		else
		{
			rawGetGlobal(scriptName);
		}
	}
	
	public static final String REQUIRE_PREFIX = "____global_";
	private static final String TAG = "ScriptGlobalBindings";
	private static final String TAG_PRINT = "TraceScript";
}
