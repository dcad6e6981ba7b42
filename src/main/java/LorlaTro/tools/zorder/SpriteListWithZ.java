package LorlaTro.tools.zorder;

import com.norrolio.runtime.BasicSpriteList;
import com.norrolio.runtime.SpriteListWithZLink;

public class SpriteListWithZ extends BasicSpriteList
{
	/**
	 * Position of this bucket in the collection's ordered list; null once removed.
	 */
	public SpriteListWithZLink link;
	public int zOrder;
	
	/**
	 * Constructor
	 * 
	 * @param inBlockSize
	 * @param zOrder the Z shared by all sprites in this list
	 */
	public SpriteListWithZ(int inBlockSize, int zOrder) {
		super(inBlockSize);
		this.zOrder = zOrder;
	}
}
