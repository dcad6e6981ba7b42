/*
 * Operations a SpriteListWithZLinkIterator relies on: unlink for remove, doneIterating to hand
 * itself back when a walk ends, plus the size, link iterators and pushBack.
 */
package com.norrolio.runtime;

import LorlaTro.tools.zorder.SpriteListWithZ;

 public interface SpriteListWithZListBase extends GenericIterable<SpriteListWithZ> {
	
	public int getSize();
	
	public SpriteListWithZLinkIterator linkIterator();
	public SpriteListWithZLinkIterator reverseLinkIterator();
	
	public SpriteListWithZLink pushBack( SpriteListWithZ object );
	
	public void unlink( SpriteListWithZLink link );
	
	public void doneIterating( SpriteListWithZLinkIterator iter );
	
}
