package com.norrolio.runtime;

import LorlaTro.tools.BasicSprite;

/**
* This is a wrapper around a BasicSpriteLinkIterator which tracks the BasicSpriteIntCowList
* that created it. When an element is removed through this iterator and the owning list has to
* be copied first, the wrapped iterator is moved onto the new copy.
*/
public class BasicSpriteIntCowIteratorWrapper extends BasicSpriteLinkIterator {

	public BasicSpriteIntCowList cowList;
	public BasicSpriteLinkIterator linkIterator;

	public BasicSpriteIntCowIteratorWrapper set(BasicSpriteIntCowList cowList_,
			BasicSpriteLinkIterator linkIterator_) {
		cowList = cowList_;
		linkIterator = linkIterator_;
		// The owning list is also the listener, so reaching the end hands this wrapper back to it
		// through doneIterating.
		listener = cowList;
		return this;
	};

	////////////////////////////////////////////////////////////////////////////////////
	//	Iterator interface
	////////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean hasNext() {
		boolean result;
		if( (null == linkIterator.next)) {
			if( null != listener ) {
				listener.doneIterating(this);
			}
			result = false;
		}
		else {
			result = true;
		}
		return result;
	}

	@Override
	public BasicSprite next() {
		return linkIterator.next();
	}

	@Override
	public void remove() {
		BasicSpriteLink newLink = cowList.cowIfNeeded(linkIterator.current);

		// A different link means the list was copied; the old iterator is released on the old list
		// and a fresh one continues on the copy from the same link and direction.
		if(newLink != linkIterator.current) {
			boolean forward = linkIterator.forward;
			linkIterator.list.doneIterating(linkIterator);	
			linkIterator = cowList.cowList.linkIterator();
			linkIterator.forward = forward;
			linkIterator.current = newLink;
		}
		// onRemove fires before the unlink, while the link still holds its object.
		if( newLink.object != null ) {
			newLink.object.onRemove(cowList.Context);
		}
		linkIterator.remove();
	}

}
