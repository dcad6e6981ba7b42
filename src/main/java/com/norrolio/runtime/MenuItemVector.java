package com.norrolio.runtime;

import LorlaTro.menus.MenuItem;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Growable array of MenuItem references with reusable forward and reverse iterators and pool
 * reset. Slots from mySize up to the array length are kept null.
 */
public class MenuItemVector implements GenericIterable<MenuItem>, IPoolable
{
    public static final int DEFAULT_CAPACITY = 32;
    public static final int DEFAULT_LOAD_FACTOR = 150;

    /* stores whether this object has been recycled (i.e. should not be used) */
    private boolean mRecycled;

    /* - - - - - MEMBER VARIABLES - - - - - */

    /* the actual array that we store elements into */
    MenuItem[] myArray;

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
    public MenuItemVector()
    {
        // Starts with 32 slots. At factor 150 the first regrowth gives 48.
        this(DEFAULT_CAPACITY);
    }

    /* constructor, only used for testing purposes */
    protected MenuItemVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity)
    {
    }

    /* constructor */
    public MenuItemVector(int initialCapacity)
    {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    /* constructor */
    public MenuItemVector(int initialCapacity, int loadFactor)
    {
        myLoadFactor = loadFactor;

        /* initialize the array with the given initial capacity */
        myArray = new MenuItem[initialCapacity];

        /* the vector is empty */
        mySize = 0;

    }

    /* copy constructor */
    public MenuItemVector(MenuItemVector other)
    {
        // Same capacity and load factor as the other vector. Only its live mySize slots are
        // copied, and the elements are shared by reference.
        this(other.myArray.length, other.myLoadFactor);

        mySize = other.mySize;
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

    /* destructor */
    private void destructor()
    {
        // Releases the array and both cached iterators. The vector must not be used afterwards.
        MemorySupport.release(myArray);
        myArray = null;

        MemorySupport.release(myIterator);
        myIterator = null;

        MemorySupport.release(myReverseIterator);
        myReverseIterator = null;
    }

    /* - - - - - MODIFIERS - - - - - */

    /* finds an element in the vector (using the equals method of elements) */
    public int indexOf(MenuItem element)
    {
        int index = -1;

        int localSize = mySize;
        MenuItem[] localArray = myArray;

        // A null argument finds the first null slot. Otherwise the first element equal to the
        // argument is found, so the lowest index wins among duplicates.
        for(int i = 0; i < localSize; i++)
            if (element == null ? localArray[i] == null : localArray[i] != null && localArray[i].equals(element))
            {
                index = i;
                break;
            }

        return index;
    }

    /* checks if the vector contains an element */
    public boolean contains(MenuItem element)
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
    public int push(MenuItem newElement)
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
    public MenuItem pop()
    {
        assert !isEmpty() : "empty vector";
        assert !myIsIterating : "concurrent modification";

        /* store the result to be returned */
        final MenuItem NULL_VALUE = null;
        // Goes through set so the vacated slot is cleared and its reference dropped.
        MenuItem result = set(mySize - 1, NULL_VALUE);

        /* reduce the vector size */
        mySize--;

        return result;
    }

    /* gets the element at the front of the vector (semantically, back) */
    public MenuItem front()
    {
        assert !isEmpty() : "empty vector";

        return myArray[0];
    }

    /* gets the element at the back the vector (semantically, front) */
    public MenuItem back()
    {
        assert !isEmpty() : "empty vector";

        return myArray[mySize - 1];
    }

    /* gets an element from the vector at a given index */
    public MenuItem get(int index)
    {
        // Only the upper bound is asserted. Negative indexes fail at the array access.
        assert index < mySize : "index out of bounds";

        return myArray[index];
    }

    /* sets an element in the vector at a given index - returns the previous value */
    public MenuItem set(int index, MenuItem element)
    {
        assert index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        MenuItem prev = myArray[index];
        myArray[index] = element;

        return prev;
    }

    /* inserts an element in the vector at an index, shifting others upward */
    public void insert(int index, MenuItem element)
    {
        assert !myIsIterating : "concurrent modification";

        // Inserting beyond the size leaves the skipped slots null. For example, inserting at 4
        // into a 1-element vector gives size 5 with slots 1 to 3 null.
        int newSize = Math.max(mySize, index);

        /* make sure there's enough space for the object */
        ensureCapacity(newSize + 1);

        MenuItem[] localArray = myArray;
        // Moves from the top down so no element is overwritten before it has been shifted.
        for(int i = mySize; i > index; i--)
            localArray[i] = localArray[i-1];

        localArray[index] = element;

        mySize = newSize + 1;
    }

    /* replaces another element in the collection with another */
    public MenuItem replace(MenuItem existing, MenuItem replacement)
    {
        MenuItem replaced = null;

        // Affects only the first match. A null return does not tell a miss from a replaced null.
        int index = indexOf(existing);
        if (index >= 0)
        {
            replaced = set(index, replacement);
        }

        return replaced;
    }

    /* removes an element from the vector (using the equal method of elements) */
    public MenuItem remove(MenuItem element)
    {
        MenuItem removed = null;

        // Null is never removed here, even when a null slot exists.
        if (element != null)
        {
            int index = indexOf(element);
            if (index >= 0)
                removed = removeAt(index);
        }

        return removed;
    }

    /* removes the element at a specific index */
    public MenuItem removeAt(int index)
    {
        assert index >= 0 && index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        MenuItem[] localArray = myArray;

        /* store the result value */
        MenuItem removedElement = localArray[index];

        // Shifts the tail left by one slot. Cost is linear in the number of later elements.
        for(int i = index + 1; i < mySize; i++)
            localArray[i-1] = localArray[i];

        /* decrease the vector size */
        mySize--;

        /* clear the entry */
        final MenuItem NULL_VALUE = null;
        // Drops the duplicate reference left at the old last position.
        localArray[mySize] = NULL_VALUE;

        return removedElement;
    }

    /* clears the entire array */
    public void clear()
    {
        clear(null);
    }

    /* clears the entire array by calling delete method on all elements */
    public void clear(Deleter<MenuItem> deleter)
    {
        assert !myIsIterating : "concurrent modification";

        int localSize = mySize;
        MenuItem[] localArray = myArray;
        final MenuItem NULL_VALUE = null;

        for(int i = 0; i < localSize; i++)
        {
            // The deleter is also called with null for null slots.
            if (deleter != null)
                deleter.delete(localArray[i]);
            localArray[i] = NULL_VALUE;
        }

        mySize = 0;
    }

    /**
     * Iterator for MenuItem
     */
    private final class Itr implements GenericIterator<MenuItem>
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
                // Reaching the end clears the iterating flag. A loop that breaks early must call
                // doneIterating itself.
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
        public MenuItem next()
        {
            // Unchecked. Call only after hasNext returned true.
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
     * Reverse iterator for MenuItem
     */
    private final class RevItr implements GenericIterator<MenuItem>
    {
        private int index;

        public void reset()
        {
            // Uses the size at reset time. Later pushes are not visited.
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
        public MenuItem next()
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
    public final GenericIterator<MenuItem> iterator()
    {
        /* cannot iterate while being iterated */
        assert !myIsIterating : "already iterating";

        /* create a new iterator if there is none, and reset its state */
        if (myIterator == null)
        {
            myIterator = new Itr();
        }
        // One shared instance per vector, so nested loops over the same vector are not possible.
        myIterator.reset();
        myIsIterating = true;

        return myIterator;
    }

    /* returns a reusable iterator - please make sure you call doneIterating() on the iterator
     *  once you finished looping */
    @Override
    public final GenericIterator<MenuItem> reverseIterator()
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
    public final void doneIterating(GenericIterator<MenuItem> iterator)
    {
        // Iterators from other vectors are ignored.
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

            // Grows by the load factor percent using integer division, 48 * 150 / 100 = 72. When
            // the product does not grow (capacity 0, or factor 100), it uses the required size
            // directly.
            while (newSize < requiredElements)
            {
                /* obtain the new size using the growth percent */
                int calcSize = newSize * myLoadFactor / 100;

                /* increase by at least one */
                newSize = (calcSize == newSize ? requiredElements : calcSize);
            }

            /* create a temporary array */
            MenuItem[] tempArray = new MenuItem[newSize];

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
