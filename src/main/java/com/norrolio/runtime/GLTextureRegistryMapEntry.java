/*
 * Chain node of the registry map holding an int key, its hash, a texture and the next link,
 * reusable through a pool.
 */
package com.norrolio.runtime;

import com.norrolio.render.gl.GLTexture;
import com.norrolio.support.IPoolable;

public class GLTextureRegistryMapEntry implements IPoolable 
{
	public int hash;
	public int key;
	public GLTexture value;
	public GLTextureRegistryMapEntry next;
	
	@Override 
	protected GLTextureRegistryMapEntry clone()
	{
		GLTextureRegistryMapEntry entry = new GLTextureRegistryMapEntry();
		entry.hash = hash;
		entry.key = key;
		entry.value = value;
		// Clones the rest of the chain recursively, so the copy owns its own followers.
		entry.next = (next != null ? next.clone() : null);
		return entry;
	}
	
	@Override
	public void resetToNew() 
	{
		key = -858993460;
		value = null;
		next = null;
	}

}
