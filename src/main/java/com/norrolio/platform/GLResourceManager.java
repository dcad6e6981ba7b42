/*
 * Caches GL textures by image id in a table of descriptors, each holding a texture, a reference
 * count and a last-use time. getImage and the preloadImage overloads share one loader: it reads
 * "/subFolder/id.png" through the subclass's loadFromLocation, binds the texture, registers it
 * with the render texture manager and stores it; a repeat request only refreshes the time and may
 * raise the count. releaseImage lowers the count, and releaseUnusedImages disposes entries at zero
 * or below while purging or while memory is tight. Fonts and animations are preloaded through the
 * same loader without taking a reference.
 */
package com.norrolio.platform;

import com.norrolio.render.Image;
import com.norrolio.render.gl.GLAnimationDescriptor;
import com.norrolio.render.gl.GLRender;
import com.norrolio.render.gl.GLTexture;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.IntImageDescriptorMap;
import com.norrolio.runtime.IntIterator;
import com.norrolio.support.Deleter;
import com.norrolio.support.Deleters;
import com.norrolio.support.MemorySupport;

import java.io.IOException;

import platforms.base.ResourceManager;

public abstract class GLResourceManager extends ResourceManager {

	/**
	 * Passed to clear in purgeAllImages so the table's descriptors are released together with
	 * their entries.
	 */
	private static final Deleter<ImageDescriptor> sImageDescDeleter = new Deleters.DeleteDeleter<ImageDescriptor>();

	/**
	 * Keys are image ids widened from short, so they can be negative; releaseUnusedImages treats
	 * negative keys differently.
	 */
	protected IntImageDescriptorMap myImagesTable = new IntImageDescriptorMap(MemorySupport.IntMemory);
	
	/**
	 * Returns the texture of the image, loading it first if needed, and increases its reference count.
	 */
	@Override
	public Image getImage(short imageId, String subFolder, boolean scaleUV) {
		ImageDescriptor imageDesc = myImagesTable.get(imageId);

		// On a miss the image is loaded with oomPolicy 0 and this caller's reference is counted
		// inside preloadImage; on a hit it is counted in the else branch, so each call adds
		// exactly one reference.
		if (imageDesc == null || imageDesc.Texture == null) {
			try {
				preloadImage(imageId, subFolder, 0, true);
			} catch (IOException e) {
				throw new RuntimeException("getImage failed!", e);
			}
			// The lookup is repeated because preloadImage returns nothing; a descriptor still
			// lacking a texture here is reported as an invalid id.
			imageDesc = myImagesTable.get(imageId);
			if (imageDesc == null || imageDesc.Texture == null) {
				throw new IllegalArgumentException("ERROR: ResourceManager " + Strings[450] + " " + imageId);
			}
		} else {
			imageDesc.ReferenceCount ++;
		}
		
		imageDesc.LastUsageTime = System.currentTimeMillis();
		
		return imageDesc.Texture;
	} // --- end of getImage method

	@Override
	public void preloadImage(short imagesId[], int oomPolicy, boolean isIncreaseRefCount) throws IOException {
		// Each id uses the default images subfolder; an IOException becomes unchecked and ends the
		// loop, so earlier ids stay loaded.
		for (short imageId : imagesId) {
			try {
				preloadImage(imageId, oomPolicy, isIncreaseRefCount);
			} catch (IOException e) {
				throw new RuntimeException("preloadImage failed!", e);
			}
		}
	} // --- end of preloadImage method

	@Override
	public void preloadImage(short imageId, int oomPolicy, boolean isIncreaseRefCount) throws IOException {
		preloadImage(imageId, IMAGES_SUBFOLDER, oomPolicy, isIncreaseRefCount);
	} // --- end of preloadImage method

	private void preloadImage(short imageId, String subFolder, int oomPolicy, boolean isIncreaseRefCount) throws IOException {
		ImageDescriptor imageDesc = myImagesTable.get(imageId);

		if (imageDesc == null) {
			// For example, subFolder "fonts" and id 12 give "/fonts/12.png".
			String location = "/" + subFolder + "/" + imageId + ".png";
			GLTexture image = loadFromLocation(location);
			// bind receives true only for oomPolicy 0; every other policy value passes false.
			image.bind(oomPolicy == 0);
			GLRender.getFactory().getTextureManager().registerTexture(image);
			// A descriptor stored with count 0 is released by the next releaseUnusedImages pass,
			// or after one second if its key is negative.
			if (isIncreaseRefCount) {
				myImagesTable.put(imageId, new ImageDescriptor(image, 1));
			} else {
				myImagesTable.put(imageId, new ImageDescriptor(image, 0));
			}
		} else {
			imageDesc.LastUsageTime = System.currentTimeMillis();
			if (isIncreaseRefCount) {
				imageDesc.ReferenceCount ++;
			}
		}
	} // --- end of preloadImage method

	/**
	 * Clear unused images in map, least recently used first.
	 * @param aIsPurge - indicates that this is an end-level clearing: unused images are released regardless of memory state
	 */
	@Override
	public void releaseUnusedImages(boolean aIsPurge, int limitForUnusedImageDeletion) {
		int deletedCounter = 0;
		
		// Integer math raises the limit by 5 percent, rounding down: 1000 becomes 1050, while 7
		// stays 7.
		limitForUnusedImageDeletion = limitForUnusedImageDeletion*21/20;
		
		// Each pass removes at most one image; outside purge mode passes continue while allocated
		// pixels reach the soft limit and free native heap stays below the raised limit.
		while (aIsPurge || (myAllocatedPixels >= myPixelSoftLimit && getNativeHeapFreeSize() < limitForUnusedImageDeletion)) {
			int candidateKey = -1;
			ImageDescriptor candidateValue = null;

			IntIterator it = myImagesTable.keys();
			while (it.hasNext()) {
				int currentKey = it.next();
				ImageDescriptor currentValue = myImagesTable.get(currentKey);
				// negative keys are kept for at least one second after their last use
				if (currentValue.ReferenceCount <= 0 && !(currentKey < 0 && (System.currentTimeMillis() - currentValue.LastUsageTime) < 1000)) {
					deletedCounter++;
					if (candidateValue == null) {
						candidateKey = currentKey;
						candidateValue = currentValue;
					} else if (currentValue.LastUsageTime < candidateValue.LastUsageTime) {
						candidateKey = currentKey;
						candidateValue = currentValue;
					}
					
					// In purge mode the scan stops at the first candidate, so images go in
					// iteration order rather than oldest first.
					if (aIsPurge && candidateValue != null) break;
				}
			}

			// With no candidate left the method returns; in purge mode this is the only way out of
			// the loop.
			if (candidateValue == null) {
				return;
			}
			
			// The entry leaves the table before its texture is disposed, so no lookup can return a
			// disposed texture.
			myImagesTable.remove(candidateKey);
			candidateValue.Texture.dispose();
			MemorySupport.release(candidateValue.Texture);
			candidateValue.Texture = null;
			MemorySupport.release(candidateValue);
		}
	} // --- end of releaseUnusedImages method

	@Override
	public void releaseImage(short id) {
		ImageDescriptor imgDescriptor = myImagesTable.get(id);
		if (imgDescriptor != null) {
			// An unknown id is ignored; the count may drop below zero if releases outnumber
			// acquisitions.
			imgDescriptor.ReferenceCount--;
		}
	}

	/**
	 * Clears all the images from buffers in game memory.
	 */
	@Override
	public void purgeAllImages() {
		ImageDescriptor imgDesc;
		// Disposes every texture regardless of reference count, then empties the table through the
		// descriptor deleter.
		GenericIterator<ImageDescriptor> e = myImagesTable.values();
		while (e.hasNext()) {
			imgDesc = e.next();
			imgDesc.Texture.dispose();
			MemorySupport.release(imgDesc.Texture);
			imgDesc.Texture = null;
		}
		myImagesTable.clear(sImageDescDeleter);
	} // --- end of purgeAllImages method

	@Override
	public void preloadFont(short fontId) {
		try {
			// Font images come from the "fonts" subfolder with oomPolicy 1, so bind gets false,
			// and no reference is taken.
			preloadImage(GLRender.getFactory().getGLDescriptors().getLogicalFontDescriptor(fontId).ImageId, "fonts", 1, false);
		}
		catch (IOException e) {
			throw new RuntimeException("preloadFont failed!", e);
		} catch (Throwable th) {
			MemorySupport.release(th);
		}
	} // --- end of preloadFont method

	@Override
	public void preloadFonts(short[] fontsId) {
		for (short fId : fontsId) {
			preloadFont(fId);
		}
	} // --- end of preloadFonts method

	@Override
	protected void preloadAnimation(int animationId) {
		// An unknown animation id throws; otherwise each normal sub-sprite image is preloaded like
		// a font image, and only an IOException stops the loop.
		GLAnimationDescriptor animDesc = GLRender.getFactory().getGLDescriptors().getGLAnimationDescriptor(animationId);
		if (animDesc == null) {
			throw new RuntimeException(animationId + " is not a valid concrete animation identifier!");
		}
	
		if (animDesc.getNormalSubSprites() != null) {
			for (int j = 0; j < animDesc.getNormalSubSprites().length; j++) {
				try {
					preloadImage(animDesc.getNormalSubSprites()[j].ImageId, 1, false);
				} catch (IOException e) {
					throw new RuntimeException("preloadAnimation failed!", e);
				} catch (Throwable th) {
					MemorySupport.release(th);
				}
			}
		}
	} // --- end of preloadAnimation method

	protected abstract GLTexture loadFromLocation(String location) throws IOException;

	@Override
	protected abstract long getNativeHeapFreeSize();

}
