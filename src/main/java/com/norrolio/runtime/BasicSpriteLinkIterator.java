package com.norrolio.runtime;

import LorlaTro.tools.BasicSprite;

import com.norrolio.support.IPoolable;

/**
* This is an iterator used by BasicSprite lists.  Once all the elements have been
* iterated over, hasNext() will return false, it should then be returned
* to the owner.
* 
*/
public class BasicSpriteLinkIterator implements GenericIterator<BasicSprite>, IPoolable {

	public BasicSpriteLinkIterator set(
			BasicSpriteList list_,
			BasicSpriteList listener_,
			BasicSpriteLink head,
			boolean isForward) {
		list = list_;
		listener = listener_;
		forward = isForward;

		current = head;  
		next = head;
		return this;
	};

	// internal state
	public BasicSpriteLink current;
	public BasicSpriteLink next;
	
	public BasicSpriteList list;
	public BasicSpriteListBase listener;
	public boolean forward;


	@Override
	public boolean hasNext() {
		boolean result;
		if( (null == next)) {
			if( null != listener ) {
			  // Reaching the end gives this iterator back to its listener, so it must not be used
			  // after hasNext returns false.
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
		current = next;
		// Direction is fixed per iterator: forward follows next, backward follows prev.
		next = (forward) ? current.next : current.prev;
		return (current.object); 
	};

	@Override
	public void remove() {

		// Store off the next element in our iterator (so it's okay to remove
		// this element inline).
		//
		
		next = (forward) ? current.next : current.prev;

		// The neighbour is taken before the unlink, because unlinking may clear current's links.
		list.unlink(current);
		// current points at the upcoming element after a removal, and a second remove would unlink
		// that one.
		current = next;
	}

	public void resetToNew() {
		current =null;
		next = null;
		list = null;
		listener = null;
	}
};
