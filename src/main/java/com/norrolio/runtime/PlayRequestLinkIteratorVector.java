/*
 * Keeps PlayRequestLinkIterator references in a growable array whose used prefix is tracked by
 * mySize, and every slot past that size is kept null. Writes go through push, insert, set, pop,
 * removeAt and clear. Growth goes through ensureCapacity, which scales the length by myLoadFactor
 * percent. One forward and one reverse iterator object are created lazily and reused. Handing
 * either one out sets myIsIterating, and the mutators assert against that flag until doneIterating
 * clears it. Through IPoolable, resetToNew empties the vector so it can be reused.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class PlayRequestLinkIteratorVector implements GenericIterable< PlayRequestLinkIterator >, IPoolable
{
    /**
     * Vector default capacity.
     */
    public static final int	DEFAULT_CAPACITY	= 32;

    /**
     * Vector default load factor.
     */
    public static final int	DEFAULT_LOAD_FACTOR	= 150;

    private boolean				mRecycled;

    /**
     * Vector iterator.
     */
    protected Itr				myIterator;

    /**
     * Vector reverse iterator.
     */
    protected RevItr			myReverseIterator;

    /**
     * Is currently iterating.
     */
    protected boolean			myIsIterating 			= false;

    /**
     * Load factor.
     */
    protected int				myLoadFactor;

    /**
     * Data store.
     */
    PlayRequestLinkIterator[]			myArray;

    /**
     * Vector size.
     */
    int							mySize;

    /**
     * Initializing constructor.
     */
    public PlayRequestLinkIteratorVector()
    {
        this(DEFAULT_CAPACITY);
    }

    /**
     * Initializing constructor (only for unit testing).
     */
    protected PlayRequestLinkIteratorVector( boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity )
    {
    }

    /**
     * Initializing constructor.
     */
    public PlayRequestLinkIteratorVector( int initialCapacity )
    {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    /**
     * Initializing constructor.
     */
    public PlayRequestLinkIteratorVector( int initialCapacity, int loadFactor )
    {
        // The load factor is a percentage applied at each growth step, so the default 150 takes a
        // full 32-slot array to 48. initialCapacity may be zero; the first push then grows the
        // array straight to the required count.
        myLoadFactor = loadFactor;
        myArray = new PlayRequestLinkIterator[initialCapacity];
        mySize = 0;
    }

    /**
     * Copy constructor.
     */
    public PlayRequestLinkIteratorVector( PlayRequestLinkIteratorVector other )
    {
        // Gives the copy the same capacity and load factor, then copies only the live prefix. The
        // copy's slots past the size stay null, and it starts with no cached iterators.
        this(other.myArray.length, other.myLoadFactor);
        mySize = other.mySize;
        java.lang.System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

    /**
     * Hands the backing array and both cached iterators to MemorySupport.release and drops the
     * references to them.
     */
    private void destructor()
    {

        MemorySupport.release(myArray);
        myArray = null;
        MemorySupport.release(myIterator);
        myIterator = null;
        MemorySupport.release(myReverseIterator);
        myReverseIterator = null;
    }

    /**
     * Linear scan of the live prefix that returns the first match. A null argument matches a null
     * slot; anything else is compared with the stored element's equals. Returns -1 when nothing
     * matches or the vector is empty.
     */
    public int indexOf( PlayRequestLinkIterator element )
    {
        int localSize = mySize;
        PlayRequestLinkIterator[] localArray = myArray;
        int i = 0;

        for(; i < localSize; i++) 
        {
            if (element == null) 
            {
                if (localArray[i] == null) 
                {
                    return i;
                }
            }
            else if (localArray[i] != null && localArray[i].equals(element))
            {
                return i;
            }
        }

        return -1;
    }

    public boolean contains( PlayRequestLinkIterator element )
    {
        return this.indexOf(element) >= 0;
    }

    /**
     * Returns whether the vector is empty.
     */
    public boolean isEmpty()
    {
        return mySize == 0;
    }

    /**
     * Returns the current vector size.
     */
    public int getSize()
    {
        return mySize;
    }

    /**
     * Pushes a new element in the vector, at the back of the vector.
     */
    public int push( PlayRequestLinkIterator newElement )
    {
        // Growing before the write guarantees that index mySize exists. The return value is the
        // index the element landed at, which is the size before the increment.
        assert !myIsIterating : "concurrent modification";
        ensureCapacity(mySize + 1);
        myArray[mySize] = newElement;
        return mySize++;
    }

    /**
     * Pops an element from the vector.
     */
    public PlayRequestLinkIterator pop()
    {
        assert !this.isEmpty() : "empty vector";
        assert !myIsIterating : "concurrent modification";

        PlayRequestLinkIterator NULL_VALUE = null;
        // Going through set nulls the vacated slot, so nothing stays referenced past the size, and
        // returns the element that was there.
        PlayRequestLinkIterator result = this.set(mySize - 1, NULL_VALUE);
        mySize--;
        return result;
    }

    /**
     * Gets a reference to the first element in the vector.
     */
    public PlayRequestLinkIterator front()
    {
        assert !this.isEmpty() : "empty vector";
        return myArray[0];
    }

    /**
     * Gets a reference to the last element in the vector.
     */
    public PlayRequestLinkIterator back()
    {
        assert !this.isEmpty() : "empty vector";
        return myArray[mySize - 1];
    }

    /**
     * Gets an element from the vector.
     */
    public PlayRequestLinkIterator get( int index )
    {
        assert index < mySize : "index out of bounds";
        return myArray[index];
    }

    /**
     * Sets an element in the vector.
     */
    public PlayRequestLinkIterator set( int index, PlayRequestLinkIterator element )
    {
        assert index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        PlayRequestLinkIterator prev = myArray[index];
        myArray[index] = element;
        return prev;
    }

    /**
     * Shifts the elements from index onward one slot right and stores the element at index.
     * Example: with size 3 and index 1, slot 2 moves to 3 and slot 1 moves to 2, slot 1 is
     * written, and the size becomes 4.
     */
    public void insert( int index, PlayRequestLinkIterator element )
    {
        assert !myIsIterating : "concurrent modification";

        // Taking the larger of size and index lets an insert past the end extend the vector. With
        // size 3 and index 5, nothing moves, slot 5 is written, the size becomes 6, and slots 3
        // and 4 hold null.
        int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1);
        final PlayRequestLinkIterator[] localArray = myArray;

        for (int i = mySize; i > index; i--) 
        {
            localArray[i] = localArray[i - 1];
        }

        localArray[index] = element;
        mySize = newSize + 1;
    }

    /**
     * Replaces an element in the vector.
     */
    public PlayRequestLinkIterator replace( PlayRequestLinkIterator existing, PlayRequestLinkIterator replacement )
    {
        int index = indexOf(existing);

        // Returns null both when existing is absent and when the replaced slot held null. A hit
        // goes through set, so it also asserts that no iteration is running.
        return (index < 0)
                ? null
                : set(index, replacement);
    }

    /**
     * Removes an element from the vector.
     */
    public PlayRequestLinkIterator remove( PlayRequestLinkIterator element )
    {
        PlayRequestLinkIterator iterator = null;

        // A null element is never searched for, so null slots can only be removed by index.
        if (element != null) 
        {
            int index = indexOf(element);

            if (index >= 0) 
            {
                iterator = removeAt(index);
            }
        }

        return iterator;
    }

    /**
     * Removes an element from the vector at a specific index.
     */
    public PlayRequestLinkIterator removeAt( int index )
    {
        assert index >= 0 && index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        final PlayRequestLinkIterator[] localArray = myArray;
        final PlayRequestLinkIterator removedElement = localArray[index];

        // Shifts the tail one slot left over the removed element. For example, removing index 1
        // from size 4 copies slots 2 and 3 down to 1 and 2.
        for (int i = index + 1; i < mySize; i++) 
        {
            localArray[i - 1] = localArray[i];
        }

        mySize--;	
        PlayRequestLinkIterator NULL_VALUE = null;
        // Nulls the slot that fell off the end, so slots past the size stay empty.
        localArray[mySize] = NULL_VALUE;

        return removedElement;
    }

    /**
     * Clears the vector.
     */
    public void clear()
    {
        clear(null);
    }

    /**
     * Passes each live element to the deleter, when one is given, before nulling its slot. The
     * array keeps its grown capacity.
     */
    public void clear( Deleter< PlayRequestLinkIterator > deleter )
    {
        assert !myIsIterating : "concurrent modification";

        int localSize = mySize;
        PlayRequestLinkIterator[] localArray = myArray;
        PlayRequestLinkIterator NULL_VALUE = null;

        for (int i = 0; i < localSize; i++)
        {
            if (deleter != null) 
            {
                deleter.delete(localArray[ i ] );
            }

            localArray[ i ] = NULL_VALUE;
        }

        mySize = 0;
    }

    /**
     * Returns an iterator.
     */
    public final GenericIterator< PlayRequestLinkIterator > iterator()
    {
        // Only one iteration may run at a time, and the forward and reverse iterators share this
        // flag. A second request before doneIterating trips the assert.
        assert !myIsIterating : "already iterating";

        if (myIterator == null) 
        {
            myIterator = new Itr();
        }

        // Reusing the single Itr means each call rewinds it to the start.
        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    /**
     * Returns a reverse iterator.
     */
    public final GenericIterator< PlayRequestLinkIterator > reverseIterator()
    {
        assert !myIsIterating : "already iterating";

        if (myReverseIterator == null) 
        {
            myReverseIterator = new RevItr();
        }

        myReverseIterator.reset();
        myIsIterating = true;
        return myReverseIterator;
    }

    /**
     * Only the vector's own two iterators clear the flag; any other iterator passed in is ignored.
     * The iterators call this themselves when hasNext returns false, so a loop that stops early
     * must call it explicitly.
     */
    public final void doneIterating( GenericIterator< PlayRequestLinkIterator > iterator )
    {
        if (iterator == myIterator || iterator == myReverseIterator) 
        {
            myIsIterating = false;
        }
    }

    /**
     * Reserves a certain amount of storage for the vector.
     */
    private final void ensureCapacity( int requiredElements )
    {
        // Grows by the load factor until the requirement fits. From 32 needing 33 at 150, the next
        // size is 48; from 2 needing 5, it goes 3, 4, 6. When a step leaves the size unchanged, as
        // 150 * 1 / 100 = 1 or any step from 0, the size jumps straight to the requirement so the
        // loop ends.
        if (requiredElements > myArray.length) 
        {
            int newSize = myArray.length;

            while( newSize < requiredElements )
            {
                int calcSize = myLoadFactor * newSize / 100;

                if (calcSize == newSize) 
                {
                    newSize = requiredElements;
                } 
                else 
                {
                    newSize = calcSize;
                }
            }

            PlayRequestLinkIterator[] tempArray = new PlayRequestLinkIterator[newSize];
            // Copies the whole old array, not just the live prefix; the slots past the size are
            // null anyway.
            java.lang.System.arraycopy(myArray, 0, tempArray, 0, myArray.length);

            MemorySupport.release(myArray);
            myArray = tempArray;
        }
    }

    /**
     * Pool reset: empties the vector without a deleter and keeps the grown array.
     */
    public void resetToNew()
    {
        clear();
    }

    private final class RevItr implements GenericIterator< PlayRequestLinkIterator >
    {
        private int index;

        public void reset()
        {
            // Starts at the last live slot. For an empty vector the index is -1, so the first
            // hasNext ends the iteration.
            index = mySize - 1;
        }

        public boolean hasNext()
        {
            if (index >= 0) 
            {
                return true;
            } 
            else 
            {
                // Reaching the end releases the vector's iteration flag.
                doneIterating(this);
                return false;
            }
        }

        public PlayRequestLinkIterator next()
        {
            // No bounds check here, so callers rely on hasNext first.
            return myArray[index--];
        }

        public void remove()
        {
            assert false : "not implemented";
        }

    }

    private final class Itr implements GenericIterator< PlayRequestLinkIterator >
    {
        private int	index;

        public void reset()
        {
            index = 0;
        }

        public boolean hasNext()
        {
            if (index < mySize) 
            {
                return true;
            } 
            else 
            {
                doneIterating(this);
                return false;
            }
        }

        public PlayRequestLinkIterator next()
        {
            return myArray[index++];
        }

        public void remove()
        {
            assert false : "not implemented";
        }

    }

}
