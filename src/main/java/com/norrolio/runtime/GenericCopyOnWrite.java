package com.norrolio.runtime;

import com.norrolio.support.MemorySupport;

/**
 * Internal. Copy-on-write container: the list is copied on modification while iterators still share it.
 */
class GenericCopyOnWrite<E extends CopyOnWriteListener<E,C>,C> implements GenericListBase<E> {
	
	/**
	 * The list currently written to; iterators may still hold an older list whose refCount keeps
	 * it alive.
	 */
	public GenericList<E> cowList;
	public C Context;	
	
	/**
	 * One preallocated wrapper serves the common case of a single live iterator; further ones come
	 * from the pool.
	 */
	private CowIteratorWrapper<E,C> quickIterator = new CowIteratorWrapper<E,C>();
	private boolean quickIteratorInUse = false;
	private GenericPool<CowIteratorWrapper<E,C>> iterators = new GenericPool<CowIteratorWrapper<E,C>>(1, 10);
		
	public GenericCopyOnWrite(final int size) {
		cowList = new GenericList<E>(size);
		// Starts at one for this container's own reference; each live iterator adds one.
		cowList.refCount = 1;
	}
	
	public GenericCopyOnWrite(final int size, C context) {
		Context = context;
		cowList = new GenericList<E>(size);
		cowList.refCount = 1;
	}
	
	private void destructor() {
		MemorySupport.release(cowList);
		cowList = null;
	}

	public int getSize() {
		return cowList.getSize();
	}
	
	public GenericLink<E> pushBack(E object) {
		// Writes must not disturb lists that iterators still walk, so a shared list is copied
		// first.
		cowIfNeeded(null);
		final GenericLink <E> link = cowList.pushBack(object);
		if (link.object != null) {
			link.object.onAdd(link, Context);
		}
		return link;		
	}
	
	public void unlink(GenericLink<E> link) {
		// The caller's link may belong to the old shared list, so the matching link in the copy is
		// unlinked instead.
		final GenericLink<E> newLink = cowIfNeeded(link);
		if (link.object != null) {
			link.object.onRemove(Context);
		}
		cowList.unlink(newLink);
	}
	
	public void doneIterating(LinkIterator<E> iter) {
		@SuppressWarnings("unchecked")
		final CowIteratorWrapper<E,C> cowIter = (CowIteratorWrapper<E,C>) iter;
		final LinkIterator<E> listIter = cowIter.linkIterator;
		if (cowIter != quickIterator) {
			iterators.recycle(cowIter);
		} else {
			quickIteratorInUse = false;
		}
		// The iterator's list may be an old copy rather than cowList; its count is dropped and it
		// is released once nobody holds it.
		final GenericList<E> list = listIter.list;
		list.doneIterating(listIter);
		list.refCount--;
		if (list.refCount == 0) {
			MemorySupport.release(list);
		}
	}

	public GenericIterator<E> iterator() {
		return linkIterator();
	}
	
	public LinkIterator<E> linkIterator() {
		return onNewIterator(cowList.linkIterator());
	}
	
	public GenericIterator<E> reverseIterator() {
		return reverseLinkIterator();
	}
	
	public LinkIterator<E> reverseLinkIterator() {
		return onNewIterator(cowList.reverseLinkIterator());
	}
	
	public void clear() {
		// Listeners are told of each removal, so the copy is taken first to keep iterators on the
		// old list intact.
		cowIfNeeded(null);
		for (GenericLink<E> link = cowList.head; link != null; link = link.next) {
			if (link.object != null) {
				link.object.onRemove(Context);
			}
		}
		cowList.clear();
	}
	
	private LinkIterator<E> onNewIterator(LinkIterator<E> iter) {
		// Each new iterator pins the current list, so any later write forces a copy.
		cowList.refCount++;
		iter.list = cowList;
		iter.listener = this;
		final CowIteratorWrapper<E,C> wrapper;
		if (!quickIteratorInUse) {
			quickIteratorInUse = true;
			wrapper = quickIterator.set(this, iter);
		} else {
			wrapper = iterators.get().set(this, iter);
		}
		return wrapper;
	}

	/**
	 * Helper method. Copies the list if it is shared (reference count other than one).
	 * 
	 * @param tracked optional link to re-anchor in case there is cloning (other links are unaffected)
	 * @return cloned 'tracked' link or just passed in tracked link if there are no changes
	 */
	public GenericLink<E> cowIfNeeded(GenericLink<E> tracked) {
		// A count above one means iterators share the list; this container gives up its reference
		// and builds a private copy.
		if (cowList.refCount != 1) {
			cowList.refCount--;
			final GenericList<E> newList = new GenericList<E>(cowList.getCapacity());
			newList.refCount = 1;
			GenericLink<E> newTracked = null;
			for (GenericLink<E> current = cowList.frontLink(); current != null; current = current.next) {
				final E object = current.object;
				final GenericLink<E> newLink = newList.pushBack(object);
				if (object != null) {
					// Each object learns of its new link in the copy.
					object.onCopy(newLink, Context);
				}
				// If tracked is not on the old list, newTracked stays null and null is returned.
				if (tracked == current) {
					newTracked = newLink;
				}
			}
			cowList = newList; // new list
			tracked = newTracked; // anchor on new list
		}
		// return the passed in link or the new one cloned from it
		return tracked;
	}


}
