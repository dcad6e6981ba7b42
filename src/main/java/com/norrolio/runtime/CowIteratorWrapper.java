package com.norrolio.runtime;

/**
 * Iterates a GenericCopyOnWrite list by delegating steps to an inner LinkIterator, with the list
 * set as listener so hasNext notifies it once the inner iterator has no next link. remove first
 * lets the list copy the current link if needed; when a different link comes back, the inner
 * iterator is handed back to its list and replaced by one over the list's cowList, placed on that
 * link with the same direction. The element then gets onRemove with the list's Context before the
 * link is removed.
 */
class CowIteratorWrapper<E extends CopyOnWriteListener<E, C>, C>
    extends LinkIterator<E>
    {
        public LinkIterator<E> linkIterator;
        public GenericCopyOnWrite<E, C> cowList;
        
        
        public CowIteratorWrapper<E, C> set(GenericCopyOnWrite<E, C> cowList, LinkIterator<E> linkIterator)
        {
            this.cowList = cowList;
            this.linkIterator = linkIterator;
            this.listener = cowList;
            return this;
        }
        
        @Override
        public boolean hasNext()
        {
            boolean hasMore;
            if (linkIterator.next == null) {
                if (listener != null) {
                    listener.doneIterating(this);
                }
                hasMore = false;
            }
            else {
                hasMore = true;
            }
            return hasMore;
        }
        
        @Override
        public E next()
        {    
            return linkIterator.next();
        }
        
        @Override
        public void remove()
        {
            GenericLink<E> newLink = cowList.cowIfNeeded(linkIterator.current);
            if (newLink != linkIterator.current) {
                boolean forward = linkIterator.forward;
                linkIterator.list.doneIterating(linkIterator);
                linkIterator = cowList.cowList.linkIterator();
                linkIterator.forward = forward;
                linkIterator.current = newLink;
            }
            
            if (newLink.object != null) {
                newLink.object.onRemove(cowList.Context);
            }
            
            linkIterator.remove();
        }
    }
