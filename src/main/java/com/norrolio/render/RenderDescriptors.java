/*
 * Holds and reloads the descriptor tables the renderer reads. Sprite descriptors are built here
 * from a shared short table, while animations, backgrounds, fonts and room tiles are loaded and
 * served by subclasses. onChangeAssetSet runs the whole reload in a fixed order. A temporary
 * AssetSet created by the subclass is passed to each loader and released at the end.
 */
package com.norrolio.render;

import LorlaTro.menus.BasicMenu;
import LorlaTro.tools.Variables;

import com.norrolio.platform.Platform;
import com.norrolio.runtime.IntSpriteDescriptorMap;
import com.norrolio.support.MemorySupport;

public abstract class RenderDescriptors
{
	private IntSpriteDescriptorMap mySpriteDescriptors;

	/**
	 * Opaque carrier that the subclass creates to share state between load steps; the protected
	 * constructor limits creation to subclasses and this package.
	 */
	public static class AssetSet {
		protected AssetSet() {
		}
	};

	public void onChangeAssetSet() {
		// Sprite descriptors load first and need no asset set.
		loadLogicalSpriteDescriptors();
		AssetSet assetSet = initAssetSet();
		loadAnimationDescriptors(assetSet);
		loadBackgroundDescriptors(assetSet);
		loadFontDescriptors(assetSet);
		// Fonts are rebuilt only after font descriptors load, because each Font reads its
		// descriptor in its constructor.
		Render.getFactory().getFontManager().init();
		// Copies the in-game menu background room number from the platform resource manager.
		BasicMenu.InGameMenuBgRoomNumber = Platform.getFactory().getResourceManager().getIngameMenuBgRoomNumber();
		MemorySupport.release(assetSet);
	}

	protected abstract AssetSet initAssetSet();
	protected abstract void loadAnimationDescriptors(AssetSet assetSet);
	protected abstract void loadBackgroundDescriptors(AssetSet assetSet);
	protected abstract void loadFontDescriptors(AssetSet assetSet);

	public abstract FontDescriptor getLogicalFontDescriptor(int fontId);
	public abstract BackgroundDescriptor getRoomBackground(int roomNumber) ;
	public abstract AnimationDescriptor getAnimationDescriptor(int spriteTypeId, int animationId);

	public abstract int[][] getRoomTiles(int roomNumber);

	/**
	 * Looks up by sprite type id in the map built by loadLogicalSpriteDescriptors.
	 */
	public SpriteDescriptor getSpriteDescriptor(int spriteTypeId) {
		return mySpriteDescriptors.get(spriteTypeId);
	}

	private void loadLogicalSpriteDescriptors() {
		// Each row is id, logical width, logical height; e.g. row {5, 16, 8} becomes the
		// descriptor for id 5.
		short[][] descParams = Variables.__arraydataShort2D[2];

		// With an empty table, the existing map is left unchanged.
		if (descParams.length > 0)
		{
			mySpriteDescriptors = new IntSpriteDescriptorMap(descParams.length, MemorySupport.IntMemory);
			for (int i = 0; i < descParams.length; i++)
			{
				mySpriteDescriptors.put(descParams[i][0], new SpriteDescriptor(descParams[i][0], descParams[i][1], descParams[i][2]));
			}
		}
	}

	
}
