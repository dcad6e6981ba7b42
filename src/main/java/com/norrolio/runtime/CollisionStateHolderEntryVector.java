package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Growable array of CollisionStateHolderEntry with two reusable iterators; one iteration at a
 * time, and mutators assert no iteration is running.
 */
public class CollisionStateHolderEntryVector implements GenericIterable<CollisionStateHolderEntry>, IPoolable
{
    public static final int DEFAULT_CAPACITY = 32;
    /**
     * Growth percentage: each grow multiplies capacity by 150/100, so 32 becomes 48, then 72.
     */
    public static final int DEFAULT_LOAD_FACTOR = 150;

    private boolean mRecycled;

    protected Itr myIterator;
    protected RevItr myReverseIterator;
    protected boolean myIsIterating = false;
    protected int myLoadFactor;
    /**
     * Only slots below mySize hold elements; slots from mySize up are kept null by pop, removeAt
     * and clear.
     */
    CollisionStateHolderEntry[] myArray;
    int mySize;

    /**
     * Create a default CollisionStateHolderEntryVector.
     */
    public CollisionStateHolderEntryVector()
    {
        this( DEFAULT_CAPACITY );
    }

    /**
     * Create an uninitialized empty vector. ONLY FOR USE BY UT !!!!!!
     * @param isTestOnlyAndShouldOnlyBeUsedByUnitTests
     */
    @SuppressWarnings("unused")
    protected CollisionStateHolderEntryVector( boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity )
    {

    }

    /**
     * Construct an empty vector with initial capacity.
     * 
     * @param initialCapacity the initial array capacity
     */
    public CollisionStateHolderEntryVector( int initialCapacity )
    {
        this( initialCapacity, DEFAULT_LOAD_FACTOR );
    }

    /**
     * Construct an empty vector with initial capacity and load factor.
     * 
     * @param initialCapacity
     *            the initial array capacity
     * @param loadFactor
     *            the percent to increase capacity by if out-of-room.
     */
    public CollisionStateHolderEntryVector( int initialCapacity, int loadFactor )
    {
        myLoadFactor = loadFactor;
        myArray = new CollisionStateHolderEntry[initialCapacity];
        mySize = 0;
    }

    /** Copy constructor */
    public CollisionStateHolderEntryVector( CollisionStateHolderEntryVector other )
    {
        // The copy gets the same capacity and load factor, but only the first mySize references
        // are copied, so both vectors share the same entries.
        this( other.myArray.length, other.myLoadFactor );
        mySize = other.mySize;
        System.arraycopy( other.myArray, 0, myArray, 0, other.mySize );
    }

    private void destructor()
    {
        // Releases the backing array and both cached iterators; the vector cannot be used
        // afterwards because myArray is null.
        MemorySupport.release( myArray );
        myArray = null;
        MemorySupport.release( myIterator );
        myIterator = null;
        MemorySupport.release( myReverseIterator );
        myReverseIterator = null;
    }

    /**
     * Find the index of the element in the vector.
     */
    public int indexOf( CollisionStateHolderEntry element )
    {
        int localSize = mySize;
        CollisionStateHolderEntry[] localArray = myArray;
        for ( int i = 0; i < localSize; i++ )
            if ( element == null ? localArray[i] == null : (localArray[i] != null && localArray[i].equals( element )) )
                return i;
        return -1;
    }

    /**
     * Tests if the vector contains the given element
     * 
     * @param element
     *            the element to be tested for containment
     * @return <code>true</code> if <code>element</code> is in this vector.
     */
    public boolean contains( CollisionStateHolderEntry element )
    {
        return ( indexOf( element ) >= 0 );
    }

    /**
     * Check if the vector is empty or not.
     * 
     * @return true if size is 0
     */
    public boolean isEmpty()
    {
        return ( mySize == 0 );
    }

    /**
     * Returns the number of elements in this vector.
     * 
     * @return the number of elements in this vector
     */
    public int getSize()
    {
        return mySize;
    }

    /**
     * Stuff an element onto the end of the vector.
     * 
     * @param newElement
     *            the element to be added
     * @return the index where it was added
     */
    public int push( CollisionStateHolderEntry newElement )
    {
        assert ( !myIsIterating ) : "concurrent modification";
        ensureCapacity( mySize + 1 );
        myArray[mySize] = newElement;
        // Post-increment returns the old size, which is the index just written.
        return ( mySize++ );
    }

    /**
     * Remove the last element from the vector.
     * 
     * @return the last element
     */
    public CollisionStateHolderEntry pop()
    {
        assert ( !isEmpty() ) : "empty vector";
        assert ( !myIsIterating ) : "concurrent modification";
        CollisionStateHolderEntry NULL_VALUE = null;
        // Going through set nulls the vacated slot before the size drops, so the array keeps no
        // stale reference.
        CollisionStateHolderEntry result = set( mySize - 1, NULL_VALUE );
        mySize--;
        return result;
    }

    /**
     * Get the first element in the vector. The vector must be non-empty.
     * 
     * @return the first element.
     */
    public CollisionStateHolderEntry front()
    {
        assert ( !isEmpty() ) : "empty vector";
        return myArray[0];
    }

    /**
     * Get the last element in the vector. The vector must be non-empty.
     * 
     * @return the last element.
     */
    public CollisionStateHolderEntry back()
    {
        assert ( !isEmpty() ) : "empty vector";
        return myArray[mySize - 1];
    }

    /**
     * Get the element at the given index. The index must be less than the size of this vector.
     * 
     * @param index
     *            the index of the element to return.
     * @return the element at the index
     */
    public CollisionStateHolderEntry get( int index )
    {
        // Only the upper bound is asserted; a negative index fails with the array's own bounds
        // exception.
        assert ( index < mySize ) : "index out of bounds";
        return myArray[index];
    }

    /**
     * Set an element in the vector. The index must be less than the size of this vector.
     * 
     * @param index
     *            the index to place the new element.
     * @param element
     *            the new element
     * @return the old element.
     */
    public CollisionStateHolderEntry set( int index, CollisionStateHolderEntry element )
    {
        assert ( index < mySize ) : "index out of bounds";
        assert ( !myIsIterating ) : "concurrent modification";
        CollisionStateHolderEntry prev = myArray[index];
        myArray[index] = element;
        return prev;
    }

    /**
     * Insert an element at the given index. Shifts all following elements up one.
     * 
     * @param index
     *            the index to place the new element.
     * @param element
     *            the new element
     */
    public void insert( int index, CollisionStateHolderEntry element )
    {
        assert ( !myIsIterating ) : "concurrent modification";
        // An index past the end grows the size to index+1, leaving null slots between the old end
        // and the new element; e.g. size 3, insert at 5 gives size 6 with slots 3 and 4 null.
        final int newSize = Math.max( mySize, index );
        ensureCapacity( newSize + 1 );
        final CollisionStateHolderEntry[] localArray = myArray;
        // Shifting runs from the top down so each element moves before its slot is overwritten.
        for ( int i = mySize; i > index; i-- )
            localArray[i] = localArray[i - 1];
        localArray[index] = element;
        mySize = newSize + 1;
    }

    /**
     * Replace the first occurrence of an element with another element.
     * 
     * @param existing
     *            the element to replace
     * @param replacement
     *            the new element
     * @return the replaced element, or null if it was not found
     */
    public CollisionStateHolderEntry replace( CollisionStateHolderEntry existing, CollisionStateHolderEntry replacement )
    {
        int index = indexOf( existing );
        // A null result is ambiguous: it means either not found or that the replaced slot held
        // null.
        return ( index < 0 ? null : set( index, replacement ) );
    }

    /**
     * Remove a specific element from the vector. Shifts all elements after it down one.
     * 
     * @param element
     *            the element to remove
     */
    public CollisionStateHolderEntry remove( CollisionStateHolderEntry element )
    {
        CollisionStateHolderEntry entry = null;
        // Null is never removed here, even if the vector holds null slots; use removeAt for that.
        if ( element != null )
        {
            int index = indexOf( element );
            if ( index >= 0 )
                entry = removeAt( index );
        }
        return entry;
    }

    /**
     * Remove the element at a specific index. Shifts all elements after it down one. The index must be less than the size of this vector.
     * 
     * @param index
     *            The index to remove.
     */
    public CollisionStateHolderEntry removeAt( int index )
    {
        assert ( index >= 0 && index < mySize ) : "index out of bounds";
        assert ( !myIsIterating ) : "concurrent modification";
        final CollisionStateHolderEntry[] localArray = myArray;
        final CollisionStateHolderEntry removedElement = localArray[index];
        // Closes the gap by moving later elements down one, keeping order; this costs O(size -
        // index).
        for ( int i = index + 1; i < mySize; i++ )
            localArray[i - 1] = localArray[i];
        mySize--;
        CollisionStateHolderEntry NULL_VALUE = null;
        // Clears the now-unused last slot so the array does not keep the removed entry alive.
        localArray[mySize] = NULL_VALUE;
        return removedElement;
    }

    /**
     * Removes all entries from the vector. Set size to 0.
     */
    public void clear()
    {
        clear( null );
    }

    /**
     * Removes all entries from the vector. Set size to 0.
     */
    public void clear( Deleter<CollisionStateHolderEntry> deleter )
    {
        assert ( !myIsIterating ) : "concurrent modification";
        int localSize = mySize;
        CollisionStateHolderEntry[] localArray = myArray;
        CollisionStateHolderEntry NULL_VALUE = null;
        for ( int i = 0; i < localSize; i++ )
        {
            // With a deleter, such as CollisionStateHolderEntryPool, each live element, null slots
            // included, is handed to it before the slot is cleared; without one the elements are
            // only dropped.
            if ( deleter != null )
                deleter.delete( localArray[i] );
            localArray[i] = NULL_VALUE;
        }
        mySize = 0;
    }

    /**
     * Get an iterator for the vector.
     */
    public final GenericIterator<CollisionStateHolderEntry> iterator()
    {
        // The same iterator object is returned on every call, so nested or overlapping loops over
        // one vector share its position.
        assert ( !myIsIterating ) : "already iterating";
        if ( myIterator == null )
            myIterator = new Itr();
        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    /**
     * Get an reverse iterator for the vector.
     */
    public final GenericIterator<CollisionStateHolderEntry> reverseIterator()
    {
        assert ( !myIsIterating ) : "already iterating";
        if ( myReverseIterator == null )
            myReverseIterator = new RevItr();
        myReverseIterator.reset();
        myIsIterating = true;
        return myReverseIterator;
    }

    /** Call this when done iterating. This resets the iteration flag. */
    public final void doneIterating( GenericIterator<CollisionStateHolderEntry> iterator )
    {
        // Only this vector's own iterators clear the flag; any other iterator is ignored.
        if ( iterator == myIterator || iterator == myReverseIterator )
            myIsIterating = false;
    }

    private final void ensureCapacity( int requiredElements )
    {
        if ( requiredElements > myArray.length )
        {
            int newSize = myArray.length;
            while ( newSize < requiredElements )
            {
                // When integer division leaves capacity unchanged (load factor 100 or below, or
                // capacity 0 or 1) the loop jumps straight to requiredElements so it cannot spin
                // forever; e.g. capacity 1 at 150% gives 1, so it becomes the required size.
                int calcSize = myLoadFactor * newSize / 100;
                newSize = ( (calcSize == newSize) ? requiredElements : calcSize );
            }
            CollisionStateHolderEntry[] tempArray = new CollisionStateHolderEntry[newSize];
            // The whole old array is copied, not just mySize, so slots stay as they were.
            System.arraycopy( myArray, 0, tempArray, 0, myArray.length );
            MemorySupport.release( myArray );
            myArray = tempArray;
        }
    }
    

    /** Clears the vector so it can be reused. */
    @Override
    public void resetToNew()
    {
        // Pool reuse empties the vector but keeps its grown capacity and iterators; elements are
        // not recycled here.
        clear();
    }
    
    private final class Itr implements GenericIterator<CollisionStateHolderEntry>
    {
        private int index;

        /** Reset iterator for a new loop. */
        public void reset()
        {
            index = 0;
        }
        
        /** Returns true until done iterating. Clears iteration flag if done. */
        public boolean hasNext()
        {
            if ( index < mySize )
                return true;
            // Running off the end is what clears the iterating flag; a loop that breaks early must
            // call doneIterating itself.
            doneIterating( this );
            return false;
        }

        /** Get the next node. */
        public CollisionStateHolderEntry next()
        {
            return myArray[index++];
        }

        /** Not implemented. */
        public void remove()
        {
            assert false : "not implemented";
        }
    }

    private final class RevItr implements GenericIterator<CollisionStateHolderEntry>
    {
        private int index;

        /** Reset iterator for a new loop. */
        public void reset()
        {
            // Starts at the last element; on an empty vector this is -1 and hasNext is false at
            // once.
            index = mySize - 1;
        }
        
        /** Returns true until done iterating. Clears iteration flag if done. */
        public boolean hasNext()
        {
            if ( index >= 0 )
                return true;
            doneIterating( this );
            return false;
        }

        /** Get the next node. */
        public CollisionStateHolderEntry next()
        {
            return myArray[index--];
        }

        /** Not implemented. */
        public void remove()
        {
            assert false : "not implemented";
        }
    }
}
