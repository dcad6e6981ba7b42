/*
 * Base for GL textures that load on first bind. load generates a texture name, binds it, sets
 * filtering and the texture environment, then runs the subclass's TextureLoader in two phases,
 * bitmap then GPU stream. Loaded pixels are added to ResourceManager.myAllocatedPixels and
 * subtracted again by invalidate, which can also delete the GL name. A static mLastTexture lets
 * bind skip redundant glBindTexture calls, and after dispose any further load throws.
 */
package com.norrolio.render.gl;

import com.norrolio.platform.Platform;
import com.norrolio.render.Image;
import com.norrolio.support.MemorySupport;

import platforms.base.ResourceManager;

public abstract class GLTexture implements Image
{
    protected static final int INVALID_TEXTURE_ID=-1;
    /**
     * The largest accepted width or height in pixels, checked by areTextureDimensionsValid.
     */
    protected static final int MAX_TEXTURE_SIZE = 1024;
    
    /**
     * A single-slot array shared by all textures for glGenTextures and glDeleteTextures.
     */
    protected static int[] mTextureNameWorkspace = new int[1];        
    protected int mName = INVALID_TEXTURE_ID;
    protected int Width;    
    protected int Height;
    protected String mIdentifier;
    protected boolean mStreamedToGPU;
    protected boolean myDisposed;
    protected int myUID;
    protected static GLTexture mLastTexture;
    
    private static int sUIDCounter = 0;
    
    protected GLTexture(String identifier)
    {
        mIdentifier= MemorySupport.markInConstPool(identifier);
        mStreamedToGPU = false;
        myDisposed = false;
        // UIDs come from a static counter, so each texture gets a distinct value, which serves as
        // its hash code and registry key.
        myUID = sUIDCounter ++;
    }
    
    private void destroy()
    {
        MemorySupport.release(mIdentifier);
        mIdentifier = null;
    }
    public static boolean areTextureDimensionsValid(int width,int height)
    {
      // Both sides must be at most 1024, e.g. 1024 x 512 passes and 1025 x 1 fails; zero or
      // negative sizes are not rejected here.
      return ((MAX_TEXTURE_SIZE >= width) && (MAX_TEXTURE_SIZE >= height));  
    }
    
    /**
     * Generates and binds the OpenGL texture name, sets the texture parameters
     * and loads the texture data.
     */
    private void load(boolean withTryMemoryAction)
    {
        if (myDisposed)
        {
            throw new RuntimeException("load() was called on a disposed texture! ("+mIdentifier+")");
        }
        AbstractGL gl = GLRender.getFactory().getGLGraphics().getGL();                         
        if (mName == INVALID_TEXTURE_ID)
        {
           gl.glGenTextures(1, mTextureNameWorkspace, 0);    
           GLCheck.check("Texture.load","glGenTextures",true);
           mName = mTextureNameWorkspace[0];
        }    
        // Recording this texture before binding means bind sees it as current and skips a second
        // bind after load returns.
        mLastTexture = this;
        // 3553 = GL_TEXTURE_2D
        gl.glBindTexture(3553, mName);
        int rc = gl.glGetError();
        if (rc != 0)
        {
            // Deletes the just-generated name so that a later bind starts over with a fresh one.
            invalidate(true);
            throw new RuntimeException("cannot bind texture [rc: " + rc +"]");
        }        

        // linear min/mag filtering, repeat wrapping
        gl.glTexParameterf(3553, 10241, 9729);  
        gl.glTexParameterf(3553, 10240, 9729);      
        gl.glTexParameterf(3553, 10242, 10497);    
        gl.glTexParameterf(3553, 10243, 10497);
        GLCheck.check("Texture.load","glTexParameterf",false);
        // texture environment mode: replace
        gl.glTexEnvf(8960, 8704, 7681);
        GLCheck.check("Texture.load","glTexEnvf",false);
  
        loadTexture(withTryMemoryAction);
        // Only reached when loadTexture succeeded; on failure it has already invalidated and
        // thrown, so the pixel total stays balanced with invalidate.
        ResourceManager.myAllocatedPixels += (Width * Height);
        mStreamedToGPU=true;
    }
    public void bind(boolean withTryMemoryAction)
    {
        // Loads when no name is held or the data was never streamed; load binds as it goes and
        // sets mLastTexture, so the check below then skips.
        if ((mName == INVALID_TEXTURE_ID) || (!mStreamedToGPU))
        {
            load(withTryMemoryAction);
        }
        if ((mLastTexture != this) && (mName != INVALID_TEXTURE_ID) && (mStreamedToGPU))
        {
            GLRender.getFactory().getGLGraphics().getGL().glBindTexture(3553, mName);
            mLastTexture = this;
        }
    }

    /**
     * Releases the OpenGL handle.
     */
    public void invalidate(boolean deallocate)
    {   
        if (mName != INVALID_TEXTURE_ID)
        {
            final AbstractGL gl = GLRender.getFactory().getGLGraphics().getGL();
            // With deallocate false, only the local handle and pixel count are reset and the GL
            // texture object is not deleted.
            if (deallocate)
            {
                mTextureNameWorkspace[0] = mName;
                // we have to empty the batch painters deferred drawing buffers 
                GLRender.getFactory().getBatchPainter().batchFlush();
                
                // Pending work is submitted before glDeleteTextures while the name still exists.
                gl.glFlush();
                gl.glDeleteTextures(1, mTextureNameWorkspace, 0);
            }
            
            mName = INVALID_TEXTURE_ID;
            if (mStreamedToGPU)
            {
                ResourceManager.myAllocatedPixels -= (Width * Height);
                mStreamedToGPU=false;
            }
            if (mLastTexture == this)
            {
                mLastTexture = null;
            }
        }
    }
       
    @Override
    public int getHeight()
    {
        return Height;
    }    
    @Override
    public int getWidth()
    {
        return Width;
    }
    
    public int getUID()
    {
        return myUID;
    }
    
    /**
     * Unregisters before invalidating; once myDisposed is set, any load attempt throws instead of
     * recreating the texture.
     */
    public void dispose()
    {
        GLRender.getFactory().getTextureManager().unregisterTexture(this);
        invalidate(true);
        myDisposed=true;
    }
    
    @Override
    public int hashCode()
    {
        return myUID;
    }
    
    /**
     * Loads a texture. It has two phases. The first phase loads the texture as a bitmap.
     * The second phase streams the texture to the GPU.
     */
    protected void loadTexture(boolean withTryMemoryAction)
    {
        TextureLoader textureLoader = getTextureLoader();
        try
        {
            // Each phase goes through ResourceManager.tryMemoryAction with a label and Width *
            // Height as its size.
            if (withTryMemoryAction)
            {
                // start with loading the bitmap
                Platform.getFactory().getResourceManager().tryMemoryAction("Load texture bitmap", 
                                                                      Width*Height, 
                                                                      textureLoader.getBitmapLoader(), 
                                                                      false);
                
                // then stream the texture to the GPU
                Platform.getFactory().getResourceManager().tryMemoryAction("Stream texture to GPU", 
                        Width*Height, 
                        textureLoader.getTextureStreamer(), 
                        false);
            }
            else
            {
                // A refusal from canLoadImage aborts the load; this bare exception is caught below
                // and wrapped like any other failure.
                if (!Platform.getFactory().getResourceManager().canLoadImage(this))
                {
                    throw new RuntimeException();
                }
                textureLoader.getBitmapLoader().run();
                textureLoader.getTextureStreamer().run();
            }
        }
        catch (Throwable th)
        {
            // A failure in either phase deletes the texture name and is rethrown wrapped, and the
            // finally block disposes the loader on success and failure alike.
            invalidate(true);
            throw new RuntimeException("loadTexture failed", th);
        }
        finally
        {
            textureLoader.dispose();
        }
        
    }

    /**
     * Used by {@link #loadTexture(boolean)}.
     * 
     * @return The Texture Loader for this resource.
     */
    protected abstract TextureLoader getTextureLoader();
    
    /**
     * Supplies the two load phases, bitmap loader first and texture streamer second; the loader is
     * disposed after both phases or after a failure.
     */
    public interface TextureLoader
    {
        public Runnable getBitmapLoader();
        public Runnable getTextureStreamer();
        public void dispose();
    }
}
