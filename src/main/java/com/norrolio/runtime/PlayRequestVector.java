/*
 * Stores PlayRequest references in an array that grows on demand, with mySize marking the live
 * prefix and the slots beyond it held at null. Mutators (push, insert, set, pop, removeAt, clear)
 * assert that myIsIterating is off. That flag is raised when iterator or reverseIterator hands out
 * one of the two lazily built, reused cursor objects, and it is lowered by doneIterating.
 * ensureCapacity enlarges the array by myLoadFactor percent per step. resetToNew, required by
 * IPoolable, clears the contents for reuse.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

import platforms.base.ResourceManager.PlayRequest;

public class PlayRequestVector implements GenericIterable< PlayRequest >, IPoolable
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
    PlayRequest[]			myArray;

    /**
     * Vector size.
     */
    int							mySize;

    /**
     * Initializing constructor.
     */
    public PlayRequestVector()
    {
        this(DEFAULT_CAPACITY);
    }

    /**
     * Initializing constructor (only for unit testing).
     */
    protected PlayRequestVector( boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity )
    {
    }

    /**
     * Initializing constructor.
     */
    public PlayRequestVector( int initialCapacity )
    {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    /**
     * Initializing constructor.
     */
    public PlayRequestVector( int initialCapacity, int loadFactor )
    {
        // myLoadFactor is read as a percentage per growth step, so 150 turns a full 32-slot array
        // into 48. A zero initial capacity is allowed; the first push then sizes the array to
        // exactly what is needed.
        myLoadFactor = loadFactor;
        myArray = new PlayRequest[initialCapacity];
        mySize = 0;
    }

    /**
     * Copy constructor.
     */
    public PlayRequestVector( PlayRequestVector other )
    {
        // Matches the source's capacity and load factor but copies only its mySize live entries.
        // The new vector has no iterators yet and is not iterating.
        this(other.myArray.length, other.myLoadFactor);
        mySize = other.mySize;
        java.lang.System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

    /**
     * Releases the array and both cached iterators through MemorySupport and nulls the fields.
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
     * Walks the live prefix and returns the first matching index, or -1. Null is matched against
     * null slots; a non-null argument is compared through the stored element's equals.
     */
    public int indexOf( PlayRequest element )
    {
        int localSize = mySize;
        PlayRequest[] localArray = myArray;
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

    public boolean contains( PlayRequest element )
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
    public int push( PlayRequest newElement )
    {
        assert !myIsIterating : "concurrent modification";
        // Makes room for index mySize before writing to it. The value returned is that index, i.e.
        // the size before it grows by one.
        ensureCapacity(mySize + 1);
        myArray[mySize] = newElement;
        return mySize++;
    }

    /**
     * Pops an element from the vector.
     */
    public PlayRequest pop()
    {
        assert !this.isEmpty() : "empty vector";
        assert !myIsIterating : "concurrent modification";

        PlayRequest NULL_VALUE = null;
        // Uses set so the old last slot is nulled and its element returned before the size
        // shrinks.
        PlayRequest result = this.set(mySize - 1, NULL_VALUE);
        mySize--;
        return result;
    }

    /**
     * Gets a reference to the first element in the vector.
     */
    public PlayRequest front()
    {
        assert !this.isEmpty() : "empty vector";
        return myArray[0];
    }

    /**
     * Gets a reference to the last element in the vector.
     */
    public PlayRequest back()
    {
        assert !this.isEmpty() : "empty vector";
        return myArray[mySize - 1];
    }

    /**
     * Gets an element from the vector.
     */
    public PlayRequest get( int index )
    {
        assert index < mySize : "index out of bounds";
        return myArray[index];
    }

    /**
     * Sets an element in the vector.
     */
    public PlayRequest set( int index, PlayRequest element )
    {
        assert index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        PlayRequest prev = myArray[index];
        myArray[index] = element;
        return prev;
    }

    /**
     * Moves every element at or after index one place right, then writes the new element at index.
     * Example: size 2, index 0 moves slot 1 to 2 and slot 0 to 1, then writes slot 0, giving size
     * 3.
     */
    public void insert( int index, PlayRequest element )
    {
        assert !myIsIterating : "concurrent modification";

        // An index beyond the size is accepted. With size 2 and index 4, nothing shifts, slot 4 is
        // written, the size becomes 5, and slots 2 and 3 are null.
        int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1);
        final PlayRequest[] localArray = myArray;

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
    public PlayRequest replace( PlayRequest existing, PlayRequest replacement )
    {
        int index = indexOf(existing);

        // A null result is ambiguous: either existing was not found or the slot it occupied held
        // null. Found elements are swapped through set, which carries the iteration assert.
        return (index < 0)
                ? null
                : set(index, replacement);
    }

    /**
     * Removes an element from the vector.
     */
    public PlayRequest remove( PlayRequest element )
    {
        PlayRequest request = null;

        // Passing null removes nothing and returns null without scanning.
        if (element != null) 
        {
            int index = indexOf(element);

            if (index >= 0) 
            {
                request = removeAt(index);
            }
        }

        return request;
    }

    /**
     * Removes an element from the vector at a specific index.
     */
    public PlayRequest removeAt( int index )
    {
        assert index >= 0 && index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        final PlayRequest[] localArray = myArray;
        final PlayRequest removedElement = localArray[index];

        // Closes the gap by moving each later element down one slot. With size 3, removing index 0
        // copies slots 1 and 2 to 0 and 1.
        for (int i = index + 1; i < mySize; i++) 
        {
            localArray[i - 1] = localArray[i];
        }

        mySize--;	
        PlayRequest NULL_VALUE = null;
        // Clears the duplicate left in the last slot so slots past the size stay empty.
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
     * Calls the deleter, if present, on each live element and then nulls the slot. The capacity is
     * left unchanged.
     */
    public void clear( Deleter< PlayRequest > deleter )
    {
        assert !myIsIterating : "concurrent modification";

        int localSize = mySize;
        PlayRequest[] localArray = myArray;
        PlayRequest NULL_VALUE = null;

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
    public final GenericIterator< PlayRequest > iterator()
    {
        // The forward and reverse iterators share one flag, so only one iteration can be active.
        // Asking again before doneIterating trips the assert.
        assert !myIsIterating : "already iterating";

        if (myIterator == null) 
        {
            myIterator = new Itr();
        }

        // The same Itr is handed out each time, and reset moves it back to index 0.
        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    /**
     * Returns a reverse iterator.
     */
    public final GenericIterator< PlayRequest > reverseIterator()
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
     * Lowers the flag only for this vector's own iterators. Both iterators do this themselves once
     * hasNext reports the end, so code that leaves a loop early has to call it.
     */
    public final void doneIterating( GenericIterator< PlayRequest > iterator )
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
        // Scales the length by the load factor until it reaches the requirement. At 150, length 32
        // needing 33 becomes 48, and length 2 needing 5 steps through 3 and 4 to 6. If a step
        // cannot enlarge the size (length 0 or 1 at 150), the size is set to the requirement
        // directly, which ends the loop.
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

            PlayRequest[] tempArray = new PlayRequest[newSize];
            // Copies the full old length; entries past the size are null, so this keeps the
            // invariant.
            java.lang.System.arraycopy(myArray, 0, tempArray, 0, myArray.length);

            MemorySupport.release(myArray);
            myArray = tempArray;
        }
    }

    /**
     * Pool reset: clears without a deleter and keeps the current capacity.
     */
    public void resetToNew()
    {
        clear();
    }

    private final class RevItr implements GenericIterator< PlayRequest >
    {
        private int index;

        public void reset()
        {
            // Begins at the last live element; an empty vector yields -1, and iteration ends
            // immediately.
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
                // The end of the walk lowers the vector's iteration flag.
                doneIterating(this);
                return false;
            }
        }

        public PlayRequest next()
        {
            // Reads without a bounds check; hasNext has to be consulted first.
            return myArray[index--];
        }

        public void remove()
        {
            assert false : "not implemented";
        }

    }

    private final class Itr implements GenericIterator< PlayRequest >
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

        public PlayRequest next()
        {
            return myArray[index++];
        }

        public void remove()
        {
            assert false : "not implemented";
        }

    }

}
