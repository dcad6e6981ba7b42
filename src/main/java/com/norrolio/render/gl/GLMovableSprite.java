/*
 * A GL sprite whose current animation is a set of sub-sprites, each drawn as one textured quad
 * through the shared batch painter. Initialization and every animation change run
 * rebuildAnimation, which looks up the animation descriptor, releases the previous sub-sprites'
 * images and fetches one texture and one offset pair per sub-sprite into parallel arrays. paint
 * then reads those arrays, so initMovableSprite must run first. Each image fetched is later
 * released by the next rebuild, by resetToNew or by dispose.
 */
package com.norrolio.render.gl;

import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.collision.OrientedBox;

import com.norrolio.platform.Platform;
import com.norrolio.render.Graphics;
import com.norrolio.render.MovableSprite;
import com.norrolio.support.MemorySupport;

import platforms.base.ResourceManager;

public abstract class GLMovableSprite extends MovableSprite
{

    /**
     * Fetched once at class load, so the Render factory must already be a GLRenderServices by
     * then.
     */
    private static BatchPainter batch = GLRender.getFactory().getBatchPainter();

    public static final int TRANS_NONE = 0;
    public static final int TRANS_ROT90 = 5;
    public static final int TRANS_ROT180 = 3;
    public static final int TRANS_ROT270 = 6;
    public static final int TRANS_MIRROR = 2;
    public static final int TRANS_MIRROR_ROT90 = 7;
    public static final int TRANS_MIRROR_ROT180 = 1;
    public static final int TRANS_MIRROR_ROT270 = 4;

    protected GLSubSpriteDesc[] myCurrentSubSpriteDescriptors;

    /**
     * Per-sub-sprite draw offsets copied from RelX/RelY; paint passes them as the quad position.
     */
    protected int[] myRelativeX;
    protected int[] myRelativeY;

    /**
     * Index-parallel with myCurrentSubSpriteDescriptors; may be longer, and paint ignores the
     * extra slots.
     */
    protected GLTexture[] mTextures;
    protected GLAnimationDescriptor myGLCurrentAnimationDescriptor;

    private void destroy() {
    	MemorySupport.release(mTextures);
    	mTextures = null;
    	MemorySupport.release(myRelativeY);
    	myRelativeY = null;
    	MemorySupport.release(myRelativeX);
    	myRelativeX = null;
    }

    @Override
    public void initMovableSprite(int spriteTypeId, int initialAnimId, BasicSprite father) {
    	super.initMovableSprite(spriteTypeId, initialAnimId, father);

        rebuildAnimation(initialAnimId);
    }

    private void rebuildAnimation(int animationId) {
        // The sprite type is the descriptor id, combined with animationId into one map key.
        GLAnimationDescriptor newAnimDescriptor = GLRender.getFactory().getGLDescriptors().getGLAnimationDescriptor(mySpriteDescriptor.getId(), animationId);
        if (myCurrentSubSpriteDescriptors != null) {
            GLSubSpriteDesc[] descs = myCurrentSubSpriteDescriptors;
            int size = descs.length;
            for (int i = 0; i < size; i++)
            {
            	// Releases the images fetched by the previous rebuild before the new ones are
            	// fetched below.
            	Platform.getFactory().getResourceManager().releaseImage(descs[i].ImageId);
            }
        }

        myGLCurrentAnimationDescriptor =  newAnimDescriptor;
        myCurrentSubSpriteDescriptors = myGLCurrentAnimationDescriptor.getNormalSubSprites();

        // Arrays are reallocated only when too short, so switching to an animation with fewer
        // sub-sprites reuses them.
        if (mTextures == null || mTextures.length < myCurrentSubSpriteDescriptors.length) {
        	MemorySupport.release(mTextures);
        	mTextures = new GLTexture[myCurrentSubSpriteDescriptors.length];
        }

        // Both offset arrays are always reallocated together, so checking X alone is enough.
        if (myRelativeX == null || myRelativeX.length < myCurrentSubSpriteDescriptors.length) {
        	MemorySupport.release(myRelativeX);
        	myRelativeX = new int[myCurrentSubSpriteDescriptors.length];
        	MemorySupport.release(myRelativeY);
        	myRelativeY = new int[myCurrentSubSpriteDescriptors.length];
        }

        for (int i = 0; i < myCurrentSubSpriteDescriptors.length; i++) {
        	GLTexture tex = (GLTexture) Platform.getFactory().getResourceManager().getImage(myCurrentSubSpriteDescriptors[i].ImageId, ResourceManager.IMAGES_SUBFOLDER, true);
        	mTextures[i] = tex;
            myRelativeX[i] =  myCurrentSubSpriteDescriptors[i].RelX;
            myRelativeY[i] =  myCurrentSubSpriteDescriptors[i].RelY;
        }
    }

    @Override
    public void setAnimation(int animationId) {
        super.setAnimation(animationId);
        rebuildAnimation(animationId);
    }

    @Override
    public void dispose() {
    	GLRender.getFactory().getBatchPainter().batchFlush();

    	// Called after batchFlush, so quads already submitted are drawn before their images are
    	// released.
    	for (int i = 0; i < myCurrentSubSpriteDescriptors.length; i++) {
    		Platform.getFactory().getResourceManager().releaseImage(myCurrentSubSpriteDescriptors[i].ImageId);
        }

    	myCurrentAnimationDescriptor = null;
    	MemorySupport.release(myRelativeX);
    	myRelativeX = null;
    	MemorySupport.release(myRelativeY);
    	myRelativeY = null;
        myCurrentSubSpriteDescriptors = null;
        myCurrentSubSpriteDescriptors = null;
        MemorySupport.release(mTextures);
        mTextures = null;
    }

    /**
     * Draws current frame for current animation in current state.
     *
     * @param g Surface to draw on.
     */
    @Override
    public void paint(Graphics g) {
    	int relativeX[] = myRelativeX;
    	int relativeY[] = myRelativeY;
    	OrientedBox screenBox = myFather.myPhysicalSprite.getScreenOBB();

  		// Loops over the descriptor count, not the array lengths, because the arrays may be
  		// longer.
  		for (int i = 0; i < myCurrentSubSpriteDescriptors.length; i++) {
  			GLSubSpriteDesc desc = this.myCurrentSubSpriteDescriptors[i];
  			GLTexture texture = mTextures[i];
  			int frameIndex;

        	// Only multi-entry sequences follow myCurrentFrame; e.g. FrameSequence {4} always
        	// draws frame 4, whatever the current frame is.
        	if (desc.FrameSequence.length > 1) {
        		frameIndex = desc.FrameSequence[myCurrentFrame];
        	}
        	else
        	{
        		frameIndex = desc.FrameSequence[0];
        	}

  			short[] uv = desc.FramesUVMapping[frameIndex];

  			// Each sub-sprite begins the batch with its own texture, clipped by the father's
  			// screen box.
  			batch.batchBegin(texture, screenBox);
  	  		batch.submit(relativeX[i], relativeY[i], desc.FrameWidth, desc.FrameHeight, uv[0], uv[1], uv[2], uv[3], myFather.A8R8G8B8, 0);
  		}
    }

    @Override
    public void resetToNew() {
    	// Releases the current images and drops array references; initMovableSprite then rebuilds
    	// everything for the reused sprite.
    	super.resetToNew();

    	if (myCurrentSubSpriteDescriptors != null) {
    		for (int i = 0; i < myCurrentSubSpriteDescriptors.length; i++) {
    			Platform.getFactory().getResourceManager().releaseImage(myCurrentSubSpriteDescriptors[i].ImageId);
    		}
    	}
    	MemorySupport.release(mTextures);
    	mTextures = null;
    	myCurrentSubSpriteDescriptors = null;
    	MemorySupport.release(myRelativeY);
    	myRelativeY = null;
    	MemorySupport.release(myRelativeX);
    	myRelativeX = null;
    }

    @Override
    public boolean pixelLevelCollidesWith(MovableSprite sprite) {
    	GLMovableSprite glSprite = (GLMovableSprite)sprite;

    	// glSprite's static type is GLMovableSprite, so this calls the abstract overload rather
    	// than recursing; a non-GL sprite throws ClassCastException at the cast.
    	return pixelLevelCollidesWith(glSprite);
    }

    public abstract boolean pixelLevelCollidesWith(GLMovableSprite sprite);

}
