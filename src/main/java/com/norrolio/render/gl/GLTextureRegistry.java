/*
 * Holds textures by UID, so registering the same texture again replaces its entry.
 * invalidateTextures invalidates every texture with the given deallocate flag, then empties the
 * shape caches and calls the font manager's invalidateAll.
 */
package com.norrolio.render.gl;

import com.norrolio.runtime.GLTextureRegistryMap;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.support.MemorySupport;

/**
 * Keeps a list of all the registered textures.
 */
public class GLTextureRegistry
{
    private GLTextureRegistryMap mTextures;
    public GLTextureRegistry()
    {
        mTextures = new GLTextureRegistryMap(MemorySupport.IntMemory);
    }
    
    public void registerTexture(GLTexture texture)
    {
        mTextures.put(texture.getUID(),texture);
    }
    
    public void unregisterTexture(GLTexture texture)
    {
        mTextures.remove(texture.getUID());
    }
    
    
    public void invalidateTextures(boolean deallocate)    
    {
        GenericIterator<GLTexture> iter = mTextures.values();
        while(iter.hasNext())
        {
            iter.next().invalidate(deallocate);
        }                        
        //invalidate shapes 
        GLShape.invalidateAll();
        // The drawable string cache must be invalidated as well.
        GLRender.getFactory().getGLFontManager().invalidateAll();
    }
}
