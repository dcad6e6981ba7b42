/*
 * Walks a SpriteListWithZList link by link, forward through next pointers or backward through prev
 * pointers, as set by forward. set points current and next at the start link, and next() advances
 * them. hasNext tells the listener once the walk ends, so the listener can take the iterator back.
 * remove unlinks the current link.
 */
package com.norrolio.runtime;

import LorlaTro.tools.zorder.SpriteListWithZ;

import com.norrolio.support.IPoolable;

 public class SpriteListWithZLinkIterator implements GenericIterator<SpriteListWithZ>, IPoolable {

	public SpriteListWithZList list;
	public SpriteListWithZListBase listener;
	public SpriteListWithZLink current;
	public SpriteListWithZLink next;
	public boolean forward;


	public SpriteListWithZLinkIterator set( SpriteListWithZList list, SpriteListWithZList listener, SpriteListWithZLink start, boolean forward ) {
        this.list = list;
		this.listener = listener;
        this.forward = forward;
		current = start;
		next = current;
		return this;
    }

    @Override
    public boolean hasNext() {
		if ( next == null ) {
			if ( listener != null )
				listener.doneIterating( this );
			return false;
		}
		return true;
	}

    @Override
    public SpriteListWithZ next() {
		current = next;
		next = ( forward ? current.next : current.prev );
		return current.object;
	}

    @Override
    public void remove() {
		// Reads the neighbour before unlinking, because unlink puts the link on the free list and
		// overwrites its next pointer.
		next = ( forward ? current.next : current.prev );
		list.unlink( current );
		current = next;
	}

    public void resetToNew() {
        current = null;
		next = null;
        list = null;
		listener = null;
    }
}
