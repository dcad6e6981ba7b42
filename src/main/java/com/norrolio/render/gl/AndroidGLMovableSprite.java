/*
 * Adds pixel-exact collision tests between sprites made of several sub-sprites.
 * pixelLevelCollidesWith tests every pair of sub-sprites from the two sprites and returns on the
 * first hit. Collision maps are built per sub-sprite and frame from the image's pixels on first
 * use, then cached in AndroidResourceManager.
 */
package com.norrolio.render.gl;

import LorlaTro.tools.CollisionMap;

import android.graphics.Bitmap;

import com.norrolio.platform.Platform;

import java.io.IOException;

import platforms.Android.AndroidResourceManager;
import platforms.Android.tools.AndroidTexture;
import platforms.base.ResourceManager;

public class AndroidGLMovableSprite extends GLMovableSprite {
	public AndroidGLMovableSprite() {
		super();
	}
	
	@Override
	public boolean pixelLevelCollidesWith(GLMovableSprite sprite)
	{
		// The other sprite must also be of this class, or the cast throws.
		AndroidGLMovableSprite aSprite = (AndroidGLMovableSprite)sprite;
		
		for (int i = 0; i < this.myCurrentSubSpriteDescriptors.length; i++)
		{
			CollisionMap myCM = getCollisionMap(i);
			
			// A sub-sprite's screen position is its parent's oriented box location plus the
			// sub-sprite's relative offset.
			int myX = this.myFather.myPhysicalSprite.getScreenOBB().LocationX + this.myRelativeX[i];
			int myY = this.myFather.myPhysicalSprite.getScreenOBB().LocationY + this.myRelativeY[i];
			
			for (int j = 0; j < aSprite.myCurrentSubSpriteDescriptors.length; j++)
			{
				int xx = aSprite.myFather.myPhysicalSprite.getScreenOBB().LocationX + aSprite.myRelativeX[j];
				int yy = aSprite.myFather.myPhysicalSprite.getScreenOBB().LocationY + aSprite.myRelativeY[j];
				
				CollisionMap cm = aSprite.getCollisionMap(j);
				
				boolean thisCollides;
				
				// The map further left always performs the test, so the x offset is never
				// negative. For example, myX 50 and xx 30 call cm.collidesWith(myCM, 20, ...). The
				// y offset can still be negative.
				if (myX > xx)
				{
					thisCollides = cm.collidesWith(myCM, myX - xx, myY - yy);
				}
				else
				{
					thisCollides = myCM.collidesWith(cm, xx - myX, yy - myY);
				}
				
				if (thisCollides)
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	private CollisionMap getCollisionMap(int subSprite)
	{
		GLSubSpriteDesc desc = myCurrentSubSpriteDescriptors[subSprite];
        
		int frame;
		// Animated descriptors take the frame for the current animation step; single-entry
		// sequences always use their only frame.
		if(desc.FrameSequence.length > 1)
		{
			frame = desc.FrameSequence[getFrame()];
		}
		else
		{	
			frame = desc.FrameSequence[0];
		}
		
		CollisionMap ret = AndroidResourceManager.getSpritesCollisionMap(desc, frame);
		
		if (ret == null)
		{
			AndroidTexture image = (AndroidTexture) Platform.getFactory().getResourceManager().getImage(desc.ImageId, ResourceManager.IMAGES_SUBFOLDER, false);
            int[] filter = new int[desc.FrameWidth * desc.FrameHeight];

            // UV values are fractions of 16384. For example, a 512-pixel-wide image with u 8192
            // gives tileX 256.
            int tileX = image.getWidth() * desc.FramesUVMapping[frame][0] / 16384;
            int tileY = image.getHeight() * desc.FramesUVMapping[frame][1] / 16384;
            int width = desc.FrameWidth;
            int height = desc.FrameHeight;

            try
            {
            	Bitmap bmp = image.getBitmap();
            	// Copies the frame's pixels into filter, using the frame width as the row stride.
            	bmp.getPixels(filter, 0, width, tileX, tileY, width, height);
            	bmp.recycle();
            }
            catch (IOException e)
            {
            	throw new RuntimeException();
            }
			
			// The image is only needed to build the map, so it is released right after its pixels
			// are read.
			Platform.getFactory().getResourceManager().releaseImage(desc.ImageId);
			
			ret = new CollisionMap(filter, desc.FrameWidth, desc.FrameHeight);
            
            // Caches the map under this descriptor and frame, so later tests skip reading pixels.
            AndroidResourceManager.putSpritesCollisionMap(desc, frame, ret);
		}
		
		return ret;
	}	
}
