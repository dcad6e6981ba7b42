/*
 * Base for objects installed into the Lua state under a dotted table path. registerComponents
 * first makes sure that a table exists for each prefix of the path and then lets the subclass
 * register its own members. A null or empty path installs straight into the globals.
 */
package com.norrolio.scripting;

import LorlaTro.tools.StringUtils;

import com.norrolio.support.MemorySupport;

public abstract class ScriptElement
{
	
	public ScriptElement( LuaAbstract luaState )
	{
		this( luaState, "" );
	}

	/**
	 * The path is dotted, for example "a.b"; an empty path means globals.
	 */
	protected ScriptElement( LuaAbstract luaState, String installPath )
	{
		mPath = installPath;
		mLua = luaState;
	}

	public abstract void appendScript( StringBuilder outputScript );
	
	
	
	//register any lua function description
	public void registerComponents()
	{
		String fullPath = getPath();
		
		//create the nested tables of the path
		appendPath( fullPath );		
		
		//append components recursively
		registerComponents_Internal( mLua );
	}

	protected abstract void registerComponents_Internal( LuaAbstract luaState );
	
	
	//append path to element in lua file (e.g. x.y.z table )
	protected void appendPath( String fullPath )
	{
		// An empty path creates no table, which is how the global bindings register into the
		// global table itself.
		if ( fullPath == null || fullPath.equals( ""))	return;
		
		String[] paths = StringUtils.split( fullPath, '.' );

		StringBuilder concatenatedPath = new StringBuilder();
		
		int indentionlevel = 0;
		for(int i = 0; i < paths.length; ++i)
		{
			String subpath = paths[i];
			
			if ( indentionlevel > 0 )
			{
				concatenatedPath.append( "." );
			}
			concatenatedPath.append( subpath );
			
			String incrementalPath = concatenatedPath.toString();
			
			// Prefixes are created parent first, because createNestedTable only walks tables that
			// already exist; "a.b.c" creates a, then a.b, then a.b.c.
			createNestedTable( incrementalPath );
			
			indentionlevel++;
		}
		
		MemorySupport.release( paths );
		MemorySupport.release( concatenatedPath );
	}
	

    
    private void createNestedTable( String fullyQualifiedPath )
    {
    	String path[] = StringUtils.split( fullyQualifiedPath, '.' );
    	
    	// Saved so that the reset of the stack top at the end discards every value pushed on
    	// either branch.
    	int previuosLuaStackDepth = mLua.getTop();
    	if ( path.length == 1 )
    	{
			mLua.getGlobal( fullyQualifiedPath );
    		boolean isTableNotExist = mLua.isNil( -1 );
    		if ( isTableNotExist )
    		{
    			mLua.newTable();
    			mLua.setGlobal( fullyQualifiedPath );
    		}
    	}
    	else
    	{
			// For "a.b.c", this pushes a, then a.b, and then looks up c inside a.b, leaving the
			// parent table just below the result.
			mLua.getGlobal( path[0] );
    		//go until last index of several table names - e.g. a.b
    		for(int i = 1; i < path.length - 1; i++)
    		{
    			mLua.pushString( path[i] );
    			mLua.getTable( -2 );
    		}
    		mLua.pushString( path[ path.length - 1 ] );
        	mLua.getTable( -2 );
        	
        	boolean isTableNotExist = mLua.isNil( -1 );
    		if ( isTableNotExist )
    		{
    			// The nil result is popped so that the parent table sits at -3 once the key and
    			// the new table are pushed.
    			mLua.pop(1);
    			mLua.pushString( path[path.length - 1] );
    			mLua.newTable(); // in order to create a table we push on the stack table name
    			mLua.setTable( -3 ); 
    		}
    	}

    	mLua.setTop( previuosLuaStackDepth );
    	
    	MemorySupport.release( path );
    }
	
	public String getPath()
	{
		return mPath;
	}

	public LuaAbstract getLua()
	{
		return mLua;
	}
	
	private String mPath;
	protected LuaAbstract mLua;
}
