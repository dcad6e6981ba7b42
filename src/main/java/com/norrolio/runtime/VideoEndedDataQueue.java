package com.norrolio.runtime;

import LorlaTro.events.VideoEndedEventHandler;

import com.norrolio.support.MemorySupport;

/**
 * Doubly linked list of {@link VideoEndedEventHandler.VideoEndedData} values
 * backed by a growable storage of reusable links.
 */
public class VideoEndedDataQueue extends RefCount implements VideoEndedDataQueueBase
{
    /**
     * One iterator is kept ready so a single iteration at a time needs no pool access; nested or
     * overlapping iterations take theirs from the pool.
     */
    private VideoEndedDataQueueLinkIterator quickIterator = new VideoEndedDataQueueLinkIterator();
    private boolean quickIteratorInUse = false;

    private VideoEndedDataQueueLinkIteratorPool iterators;

    public VideoEndedDataQueueLink head = null;
    public VideoEndedDataQueueLink tail = null;

    private int size = 0;

    private VideoEndedDataQueueLink[] storage;
    /**
     * Head of the free list, chained through next; null when every link in storage is in use.
     */
    public VideoEndedDataQueueLink nextFree; 

    /**
     * Capacity must be at least 1: with 0, storage[0] fails here, and doubling in getNewLink would
     * keep capacity at 0.
     */
    public VideoEndedDataQueue( int capacity )
    {
        // Pool starts with one cached iterator and holds at most ten recycled ones.
        iterators = new VideoEndedDataQueueLinkIteratorPool(1, 10);
        storage = new VideoEndedDataQueueLink[capacity];
        initFreeLinks( 0, capacity );
        nextFree = storage[0];
    }

    /**
     * Copy contents of another list.
     * @param toCopy
     */
    public VideoEndedDataQueue( VideoEndedDataQueue toCopy )
    {
        // Only the values are copied, in order, into fresh links; the copy has the same capacity
        // as the source.
        this( toCopy.getCapacity() );
        VideoEndedDataQueueLink current = toCopy.head;
        while ( current != null )
        {
            pushBack( current.object );
            current = current.next;
        }
    }

    /*
     * Clears the list and releases the iterators.
     */
    private void destructor()
    {
        // Clearing first puts every link back on the free list before the iterators are released.
        clear();
        MemorySupport.release( iterators );
        iterators = null;
        MemorySupport.release( quickIterator );
        quickIterator = null;
    }

    /**
     * Adds to the end of the list and returns newly added link.
     * @param object value to add
     * @return newly added link
     */
    public VideoEndedDataQueueLink pushBack( VideoEndedEventHandler.VideoEndedData object )
    {
        VideoEndedDataQueueLink link = getNewLink(object);
        if ( head == null )
        {
            head = link;
            tail = link;
        }
        else
        {
            tail.next = link;
            link.prev = tail;
            tail = link;
        }
        size++;
        return link;
    }

    /**
     * Removes last entry from the list. 
     * @return entry's value
     */
    public VideoEndedEventHandler.VideoEndedData popBack()
    {
        VideoEndedEventHandler.VideoEndedData result = null;
        if ( tail != null )
        {
            result = tail.object;
            // unlink clears the link's object, so the value is read before this call.
            unlink(tail);
        }
        return result;
    }

    /**
     * Inserts value at the beginning of list.
     * @param object value to add
     * @return newly added link
     */
    public VideoEndedDataQueueLink pushFront( VideoEndedEventHandler.VideoEndedData object )
    {
        VideoEndedDataQueueLink link = getNewLink(object);
        if ( head == null )
        {
            head = link;
            tail = link;
        }
        else
        {
            head.prev = link;
            link.next = head;
            head = link;
        }
        size++;
        return link;
    }

    /**
     * Removes first entry from the list. 
     * @return entry's value
     */
    public VideoEndedEventHandler.VideoEndedData popFront()
    {
        VideoEndedEventHandler.VideoEndedData result = null;
        if ( head != null )
        {
            result = head.object;
            unlink(head);
        }
        return result;
    }

    /**
     * Removes one entry from the list.
     * @param link entry to be removed, must not be null
     */
    public void unlink( VideoEndedDataQueueLink link )
    {
        // The link must be in use in this list; unlinking a free link or one from another queue
        // corrupts head, tail and size, and the asserts only catch this when assertions are
        // enabled.
        assert getSize() > 0 : "list is empty";
        assert link.owner == this : "not my link";
        
        if ( link.prev == null )
        {
            head = link.next;
        }
        else
        {
            link.prev.next = link.next;
        }
        
        if ( link.next == null )
        {
            tail = link.prev;
        }
        else
        {
            link.next.prev = link.prev;
        }
        size--;

        // The freed link is pushed onto the free list through next, so its next no longer points
        // into the list; an iterator must read next before calling this.
        link.next = nextFree;
        // Drop the value reference so a free link does not keep it reachable.
        link.object = null;
        nextFree = link;
    }    

    /**
     * Size of this list.
     * @return
     */
    public  int getSize()
    {
        return size;
    }

    /**
     * Get capacit of internal storage.
     * @return
     */
    public int getCapacity()
    {
        return storage.length;
    }

    /**
     * Returns first entry in list or {@code null} if list is empty. 
     */
    public VideoEndedEventHandler.VideoEndedData front()
    {
        return head!= null ? head.object : null;
    }
    
    /**
     * Returns link to fist entry in list or {@code null} if list is empty.
     */
    public VideoEndedDataQueueLink frontLink()
    {
        return head;
    }

    /**
     * Returns last entry in list or {@code null} if list is empty. 
     */
    public VideoEndedEventHandler.VideoEndedData back()
    {
        return tail != null ? tail.object : null;
    }
    
    /**
     * Returns link to last entry in list or {@code null} if list is empty.
     */
    public VideoEndedDataQueueLink backLink()
    {
        return tail;
    }
    
    /**
     * Inserts value after given link.
     * @param link existing link
     * @param value entry's value
     * @return new link 
     */
    public VideoEndedDataQueueLink insertAfter( VideoEndedDataQueueLink link,
                                                VideoEndedEventHandler.VideoEndedData value )
    {
        assert link.owner == this : "not my link";
        
        VideoEndedDataQueueLink newLink = getNewLink( value );
        newLink.prev = link;
        newLink.next = link.next;
        link.next = newLink;
        // Only when link was not the tail is there a successor whose prev must point back.
        if ( newLink.next != null )
        {
            newLink.next.prev = newLink;
        }
        if ( link == tail )
        {
            tail = newLink;
        }
        size++;
        return newLink;
    }    
    
    /**
     * Insert new link after current iterator position, iterator is not moved.
     * @param iter
     * @param value
     * @return
     */
    public VideoEndedDataQueueLink insertAfter( VideoEndedDataQueueLinkIterator iter,
                                                VideoEndedEventHandler.VideoEndedData value )
    {
        assert iter.list == this : "not my iterator";
        assert iter.current != null : "invalid iterator";
        return insertAfter( iter.current, value);
    }  

    /**
     * Inserts value before given link.
     * @param link existing link
     * @param value entry's value
     * @return new link 
     */
    public VideoEndedDataQueueLink insertBefore( VideoEndedDataQueueLink link,
                                                 VideoEndedEventHandler.VideoEndedData value )
    {
        assert link.owner == this : "not my link";
        
        VideoEndedDataQueueLink newLink = getNewLink( value );
        newLink.next = link;
        newLink.prev = link.prev;
        link.prev = newLink;
        // Only when link was not the head is there a predecessor whose next must point forward.
        if ( newLink.prev != null )
        {
            newLink.prev.next = newLink;
        }
        if ( link == head )
        {
            head = newLink;
        }
        size++;
        return newLink;
    }    
    
    public VideoEndedDataQueueLink insertBefore( VideoEndedDataQueueLinkIterator iter,
                                                 VideoEndedEventHandler.VideoEndedData value )
    {
        assert iter.list == this : "not my iterator";
        assert iter.current != null : "invalid iterator";
        return insertBefore( iter.current, value);
    }

    /**
     * Removes all entries from list.
     */
    public void clear()
    {
        // Each unlink pops the head onto the free list, so the loop ends after size steps; storage
        // and capacity stay unchanged.
        while ( getSize() > 0 )
        {
            unlink( head );
        }
    }

    /**
     * Every iterator from linkIterator or reverseLinkIterator must come back here exactly once,
     * which hasNext does when it reaches the end; an iterator abandoned early keeps the quick
     * iterator marked in use or is never recycled.
     */
    public void doneIterating( VideoEndedDataQueueLinkIterator iterator )
    {
        if ( iterator != quickIterator )
        {
            iterators.recycle( iterator );
        }
        else
        {
            quickIteratorInUse = false;
        }
    }

    @Override
    public GenericIterator<VideoEndedEventHandler.VideoEndedData> iterator()
    {
        return linkIterator();
    }

    public VideoEndedDataQueueLinkIterator linkIterator()
    {
        // The first active iterator is the quick one; any further overlapping iteration takes a
        // pooled one.
        VideoEndedDataQueueLinkIterator tmp;
        if ( quickIteratorInUse == false )
        {
            quickIteratorInUse = true;
            tmp = quickIterator.set( this, this, head, true );
        }
        else
        {
            tmp = iterators.get().set( this, this, head, true );
        }
        return tmp;
    }

    @Override
    public GenericIterator<VideoEndedEventHandler.VideoEndedData> reverseIterator()
    {
        return reverseLinkIterator();
    }

    public VideoEndedDataQueueLinkIterator reverseLinkIterator()
    {
        VideoEndedDataQueueLinkIterator tmp;
        if ( quickIteratorInUse == false )
        {
            quickIteratorInUse = true;
            tmp = quickIterator.set( this, this, tail, false );
        }
        else
        {
            tmp = iterators.get().set( this, this, tail, false );
        }
        return tmp;
    }

    /**
     * Creates length new links at storage[startIndex..startIndex+length-1] and chains each to the
     * next; the last link's next stays null, ending the free list.
     */
    private void initFreeLinks( int startIndex, int length)
    {
        for ( int i = 0; i < length; ++i )
        {
            VideoEndedDataQueueLink link = new VideoEndedDataQueueLink();
            link.owner = this;
            if ( i > 0 )
            {
                storage[i -1 + startIndex].next = link;
            }
            storage[startIndex + i] = link;
        }
    }

    private VideoEndedDataQueueLink getNewLink( VideoEndedEventHandler.VideoEndedData object )
    {
        // Free list is empty only when every link is in use, so capacity doubles, e.g. 4 to 8, and
        // the new links start at storage[oldCapacity].
        if ( nextFree == null )
        {
            int oldCapacity = getCapacity();
            enlargeCapacity( oldCapacity * 2 );
            nextFree = storage[oldCapacity];
        }
        VideoEndedDataQueueLink link = nextFree;
        nextFree = nextFree.next;
        // Reused links still hold free-list pointers, so both pointers are reset before the link
        // is handed out.
        link.prev = null;
        link.next = null;
        link.object = object;
        return link;
    }

    /**
     * Enlarge (never shrink) the list's capacity.
     * @param newCapacity new number of links in storage
     */
    private void enlargeCapacity( int newCapacity )
    {
        // Existing links keep their objects and positions; only the array is replaced, so links
        // already handed out stay valid.
        VideoEndedDataQueueLink[] oldStorage = storage;
        storage = new VideoEndedDataQueueLink[newCapacity];
        System.arraycopy( oldStorage, 0, storage, 0, oldStorage.length );
        initFreeLinks(oldStorage.length, newCapacity - oldStorage.length );
        MemorySupport.release( oldStorage );
    }
}
