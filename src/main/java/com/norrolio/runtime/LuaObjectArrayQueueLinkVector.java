package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Growable array of references with reusable forward and reverse iterators and pool reset support.
 * Slots from mySize up to the array length are kept null by pop, removeAt and clear.
 */
public class LuaObjectArrayQueueLinkVector implements GenericIterable<LuaObjectArrayQueueLink>, IPoolable
{
    public static final int DEFAULT_CAPACITY = 32;
    public static final int DEFAULT_LOAD_FACTOR = 150;

    /* stores whether this object has been recycled (i.e. should not be used) */
    private boolean mRecycled;

    /* - - - - - MEMBER VARIABLES - - - - - */

    /* the actual array that we store elements into */
    LuaObjectArrayQueueLink[] myArray;

    /* keeps track of the number of elements that exist in the array right now */
    int mySize;

    /* reusable iterator */
    protected Itr myIterator;

    /* reusable reverse iterator */
    protected RevItr myReverseIterator;

    /* a flag that indicates whether we're currently iterating through the vector */
    protected boolean myIsIterating = false;

    /* the load factor (in the [100, ...] range) - i.e. the percent by which this object
     * will grow when it runs out of space */
    protected int myLoadFactor;

    /* - - - - - CONSTRUCTORS AND DESTRUCTOR - - - - - */

    /* constructor */
    public LuaObjectArrayQueueLinkVector()
    {
        // Default capacity 32 with growth factor 150, so the first regrowth gives 32 * 150 / 100 =
        // 48 slots.
        this(DEFAULT_CAPACITY);
    }

    /* constructor, only used for testing purposes */
    protected LuaObjectArrayQueueLinkVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity)
    {
    }

    /* constructor */
    public LuaObjectArrayQueueLinkVector(int initialCapacity)
    {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    /* constructor */
    public LuaObjectArrayQueueLinkVector(int initialCapacity, int loadFactor)
    {
        myLoadFactor = loadFactor;

        /* initialize the array with the given initial capacity */
        myArray = new LuaObjectArrayQueueLink[initialCapacity];

        /* the vector is empty */
        mySize = 0;

    }

    /* copy constructor */
    public LuaObjectArrayQueueLinkVector(LuaObjectArrayQueueLinkVector other)
    {
        // Takes the other vector's capacity and load factor, then copies only its first mySize
        // slots. The elements are shared by reference, not duplicated.
        this(other.myArray.length, other.myLoadFactor);

        mySize = other.mySize;
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

    /* destructor */
    private void destructor()
    {
        // Releases the backing array and both cached iterators. The vector cannot be used again
        // after this.
        MemorySupport.release(myArray);
        myArray = null;

        MemorySupport.release(myIterator);
        myIterator = null;

        MemorySupport.release(myReverseIterator);
        myReverseIterator = null;
    }

    /* - - - - - MODIFIERS - - - - - */

    /* finds an element in the vector (using the equals method of elements) */
    public int indexOf(LuaObjectArrayQueueLink element)
    {
        int index = -1;

        int localSize = mySize;
        LuaObjectArrayQueueLink[] localArray = myArray;

        // A null argument matches the first null slot. Otherwise the first element whose equals
        // accepts the argument is found, so with duplicates the lowest index wins.
        for(int i = 0; i < localSize; i++)
            if (element == null ? localArray[i] == null : localArray[i] != null && localArray[i].equals(element))
            {
                index = i;
                break;
            }

        return index;
    }

    /* checks if the vector contains an element */
    public boolean contains(LuaObjectArrayQueueLink element)
    {
        return indexOf(element) >= 0;
    }

    /* checks if the vector is empty */
    public boolean isEmpty()
    {
        return (mySize == 0);
    }

    /* checks the size of the vector */
    public int getSize()
    {
        return mySize;
    }

    /* adds an element to the end of the vector (semantically, front) */
    public int push(LuaObjectArrayQueueLink newElement)
    {
        assert !myIsIterating : "concurrent modification";

        /* make sure there's enough space for the object */
        ensureCapacity(mySize + 1);

        /* assign it the next value */
        myArray[mySize] = newElement;

        /* increase the array size */
        return mySize++;
    }

    /* removes the element at the end of the vector */
    public LuaObjectArrayQueueLink pop()
    {
        assert !isEmpty() : "empty vector";
        assert !myIsIterating : "concurrent modification";

        /* store the result to be returned */
        final LuaObjectArrayQueueLink NULL_VALUE = null;
        // Going through set clears the vacated slot, so the popped element is no longer referenced
        // by the array.
        LuaObjectArrayQueueLink result = set(mySize - 1, NULL_VALUE);

        /* reduce the vector size */
        mySize--;

        return result;
    }

    /* gets the element at the front of the vector (semantically, back) */
    public LuaObjectArrayQueueLink front()
    {
        assert !isEmpty() : "empty vector";

        return myArray[0];
    }

    /* gets the element at the back the vector (semantically, front) */
    public LuaObjectArrayQueueLink back()
    {
        assert !isEmpty() : "empty vector";

        return myArray[mySize - 1];
    }

    /* gets an element from the vector at a given index */
    public LuaObjectArrayQueueLink get(int index)
    {
        // Only the upper bound is asserted. A negative index fails at the array access instead.
        assert index < mySize : "index out of bounds";

        return myArray[index];
    }

    /* sets an element in the vector at a given index - returns the previous value */
    public LuaObjectArrayQueueLink set(int index, LuaObjectArrayQueueLink element)
    {
        assert index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        LuaObjectArrayQueueLink prev = myArray[index];
        myArray[index] = element;

        return prev;
    }

    /* inserts an element in the vector at an index, shifting others upward */
    public void insert(int index, LuaObjectArrayQueueLink element)
    {
        assert !myIsIterating : "concurrent modification";

        // An index past the current size leaves slots from the old size up to index - 1 as null.
        // For example, inserting at 5 into a 2-element vector gives size 6 with slots 2 to 4 null.
        int newSize = Math.max(mySize, index);

        /* make sure there's enough space for the object */
        ensureCapacity(newSize + 1);

        LuaObjectArrayQueueLink[] localArray = myArray;
        // Shifts from the top down so each element is moved before its old slot is overwritten.
        for(int i = mySize; i > index; i--)
            localArray[i] = localArray[i-1];

        localArray[index] = element;

        mySize = newSize + 1;
    }

    /* replaces another element in the collection with another */
    public LuaObjectArrayQueueLink replace(LuaObjectArrayQueueLink existing, LuaObjectArrayQueueLink replacement)
    {
        LuaObjectArrayQueueLink replaced = null;

        // Only the first match is replaced. Returns null both when nothing matched and when the
        // replaced slot held null.
        int index = indexOf(existing);
        if (index >= 0)
        {
            replaced = set(index, replacement);
        }

        return replaced;
    }

    /* removes an element from the vector (using the equal method of elements) */
    public LuaObjectArrayQueueLink remove(LuaObjectArrayQueueLink element)
    {
        LuaObjectArrayQueueLink removed = null;

        // A null argument is never removed, even if a null slot exists. Use removeAt for that.
        if (element != null)
        {
            int index = indexOf(element);
            if (index >= 0)
                removed = removeAt(index);
        }

        return removed;
    }

    /* removes the element at a specific index */
    public LuaObjectArrayQueueLink removeAt(int index)
    {
        assert index >= 0 && index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        LuaObjectArrayQueueLink[] localArray = myArray;

        /* store the result value */
        LuaObjectArrayQueueLink removedElement = localArray[index];

        // Closes the gap by moving the tail down one slot. Cost grows with the number of elements
        // after the index.
        for(int i = index + 1; i < mySize; i++)
            localArray[i-1] = localArray[i];

        /* decrease the vector size */
        mySize--;

        /* clear the entry */
        final LuaObjectArrayQueueLink NULL_VALUE = null;
        // Nulls the old last slot so the array does not keep a stale reference to the shifted
        // element.
        localArray[mySize] = NULL_VALUE;

        return removedElement;
    }

    /* clears the entire array */
    public void clear()
    {
        clear(null);
    }

    /* clears the entire array by calling delete method on all elements */
    public void clear(Deleter<LuaObjectArrayQueueLink> deleter)
    {
        assert !myIsIterating : "concurrent modification";

        int localSize = mySize;
        LuaObjectArrayQueueLink[] localArray = myArray;
        final LuaObjectArrayQueueLink NULL_VALUE = null;

        for(int i = 0; i < localSize; i++)
        {
            // The deleter also receives null slots, so it must accept null.
            if (deleter != null)
                deleter.delete(localArray[i]);
            localArray[i] = NULL_VALUE;
        }

        mySize = 0;
    }

    /**
     * Iterator for LuaObjectArrayQueueLink
     */
    private final class Itr implements GenericIterator<LuaObjectArrayQueueLink>
    {
        private int index;

        public void reset()
        {
            index = 0;
        }

        /**
         * Checks whether there is another element in the collection.
         */
        @Override
        public boolean hasNext()
        {
            boolean hasMore = false;

            /* if we still have more elements to go through */
            if (index < mySize)
            {
                hasMore = true;
            }
            /* we've reached the end, stop iterating */
            else
            {
                // Reaching the end clears the iterating flag. Stopping a loop early requires an
                // explicit doneIterating call.
                doneIterating(this);
            }

            return hasMore;
        }

        /**
         * Returns the next element in the iteration. Calling this method repeatedly
         * until the <code>hasNext()</code> method returns false will return each element
         * in the underlying collection exactly once.
         */
        @Override
        public LuaObjectArrayQueueLink next()
        {
            // No bounds check. Call only after hasNext returned true.
            return myArray[index++];
        }

        /**
         * Removes the current element from the iteration. Unsupported.
         */
        @Override
        public void remove()
        {
            assert false : "not implemented";
        }
    }

    /**
     * Reverse iterator for LuaObjectArrayQueueLink
     */
    private final class RevItr implements GenericIterator<LuaObjectArrayQueueLink>
    {
        private int index;

        public void reset()
        {
            // Captures the size at reset time. Elements pushed afterwards are not visited.
            index = mySize - 1;
        }

        /**
         * Checks whether there is another element in the collection.
         */
        @Override
        public boolean hasNext()
        {
            boolean hasMore = false;

            /* if we still have more elements to go through */
            if (index >= 0)
            {
                hasMore = true;
            }
            /* we've reached the end, stop iterating */
            else
            {
                doneIterating(this);
            }

            return hasMore;
        }

        /**
         * Returns the next element in the iteration. Calling this method repeatedly
         * until the <code>hasNext()</code> method returns false will return each element
         * in the underlying collection exactly once.
         */
        @Override
        public LuaObjectArrayQueueLink next()
        {
            return myArray[index--];
        }

        /**
         * Removes the current element from the iteration. Unsupported.
         */
        @Override
        public void remove()
        {
            assert false : "not implemented";
        }
    }

    /* returns a reusable iterator - please make sure you call doneIterating() on the iterator
     *  once you finished looping */
    @Override
    public final GenericIterator<LuaObjectArrayQueueLink> iterator()
    {
        /* cannot iterate while being iterated */
        assert !myIsIterating : "already iterating";

        /* create a new iterator if there is none, and reset its state */
        if (myIterator == null)
        {
            myIterator = new Itr();
        }
        // The same iterator instance is returned on every call, so two loops over one vector
        // cannot run at once.
        myIterator.reset();
        myIsIterating = true;

        return myIterator;
    }

    /* returns a reusable iterator - please make sure you call doneIterating() on the iterator
     *  once you finished looping */
    @Override
    public final GenericIterator<LuaObjectArrayQueueLink> reverseIterator()
    {
        /* cannot iterate while being iterated */
        assert !myIsIterating : "already iterating";

        /* create a new reverse iterator if there is none, and reset its state */
        if (myReverseIterator == null)
        {
            myReverseIterator = new RevItr();
        }
        myReverseIterator.reset();
        myIsIterating = true;

        return myReverseIterator;
    }

    /* call this to indicate you've stopped itrating through the vector */
    public final void doneIterating(GenericIterator<LuaObjectArrayQueueLink> iterator)
    {
        // Iterators that belong to another vector are ignored.
        if (iterator == myIterator || iterator == myReverseIterator)
        {
            myIsIterating = false;
        }
    }

    /* helper method to make sure there are enough elements */
    private final void ensureCapacity(int requiredElements)
    {
        /* if there are not enough elements */
        if (requiredElements > myArray.length)
        {
            /* re-grow */
            int newSize = myArray.length;

            // Each pass multiplies by the load factor percent with integer division, for example
            // 48 * 150 / 100 = 72. When the result does not grow (capacity 0, or load factor 100),
            // it jumps straight to the required size.
            while (newSize < requiredElements)
            {
                /* obtain the new size using the growth percent */
                int calcSize = newSize * myLoadFactor / 100;

                /* increase by at least one */
                newSize = (calcSize == newSize ? requiredElements : calcSize);
            }

            /* create a temporary array */
            LuaObjectArrayQueueLink[] tempArray = new LuaObjectArrayQueueLink[newSize];

            /* copy the individual elements */
            System.arraycopy(myArray, 0, tempArray, 0, myArray.length);

            MemorySupport.release(myArray);

            /* assign the new array to the object */
            myArray = tempArray;
        }
    }

    /* ============= IPoolable methods ============= */
    /* reset the state of this object to a newly constructed (but not deleted) state */
    @Override
    public void resetToNew()
    {
        /* okay, restore its values, but don't deallocate mem that is allocated (if any) */
        clear();
    }

}
