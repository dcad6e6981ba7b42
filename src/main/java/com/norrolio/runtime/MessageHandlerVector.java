package com.norrolio.runtime;

import com.norrolio.networking.MessageHandler;
import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Growable array of MessageHandler references with reusable forward and reverse iterators and pool
 * reset. Slots at mySize and above are kept null.
 */
public class MessageHandlerVector implements GenericIterable<MessageHandler>, IPoolable
{
    public static final int DEFAULT_CAPACITY = 32;
    public static final int DEFAULT_LOAD_FACTOR = 150;

    /* stores whether this object has been recycled (i.e. should not be used) */
    private boolean mRecycled;

    /* - - - - - MEMBER VARIABLES - - - - - */

    /* the actual array that we store elements into */
    MessageHandler[] myArray;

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
    public MessageHandlerVector()
    {
        // Initial capacity 32. With load factor 150 the first growth yields 48 slots.
        this(DEFAULT_CAPACITY);
    }

    /* constructor, only used for testing purposes */
    protected MessageHandlerVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity)
    {
    }

    /* constructor */
    public MessageHandlerVector(int initialCapacity)
    {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    /* constructor */
    public MessageHandlerVector(int initialCapacity, int loadFactor)
    {
        myLoadFactor = loadFactor;

        /* initialize the array with the given initial capacity */
        myArray = new MessageHandler[initialCapacity];

        /* the vector is empty */
        mySize = 0;

    }

    /* copy constructor */
    public MessageHandlerVector(MessageHandlerVector other)
    {
        // Copies the other vector's capacity and load factor plus its first mySize slots. The
        // handlers themselves are shared by reference.
        this(other.myArray.length, other.myLoadFactor);

        mySize = other.mySize;
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

    /* destructor */
    private void destructor()
    {
        // Releases the array and both cached iterators, leaving the vector unusable.
        MemorySupport.release(myArray);
        myArray = null;

        MemorySupport.release(myIterator);
        myIterator = null;

        MemorySupport.release(myReverseIterator);
        myReverseIterator = null;
    }

    /* - - - - - MODIFIERS - - - - - */

    /* finds an element in the vector (using the equals method of elements) */
    public int indexOf(MessageHandler element)
    {
        int index = -1;

        int localSize = mySize;
        MessageHandler[] localArray = myArray;

        // A null argument matches the first null slot. Otherwise equals is used, and the first
        // match wins among duplicates.
        for(int i = 0; i < localSize; i++)
            if (element == null ? localArray[i] == null : localArray[i] != null && localArray[i].equals(element))
            {
                index = i;
                break;
            }

        return index;
    }

    /* checks if the vector contains an element */
    public boolean contains(MessageHandler element)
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
    public int push(MessageHandler newElement)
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
    public MessageHandler pop()
    {
        assert !isEmpty() : "empty vector";
        assert !myIsIterating : "concurrent modification";

        /* store the result to be returned */
        final MessageHandler NULL_VALUE = null;
        // Using set nulls the vacated slot, so the popped handler is no longer held by the array.
        MessageHandler result = set(mySize - 1, NULL_VALUE);

        /* reduce the vector size */
        mySize--;

        return result;
    }

    /* gets the element at the front of the vector (semantically, back) */
    public MessageHandler front()
    {
        assert !isEmpty() : "empty vector";

        return myArray[0];
    }

    /* gets the element at the back the vector (semantically, front) */
    public MessageHandler back()
    {
        assert !isEmpty() : "empty vector";

        return myArray[mySize - 1];
    }

    /* gets an element from the vector at a given index */
    public MessageHandler get(int index)
    {
        // Only the upper bound is asserted. A negative index fails at the array access.
        assert index < mySize : "index out of bounds";

        return myArray[index];
    }

    /* sets an element in the vector at a given index - returns the previous value */
    public MessageHandler set(int index, MessageHandler element)
    {
        assert index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        MessageHandler prev = myArray[index];
        myArray[index] = element;

        return prev;
    }

    /* inserts an element in the vector at an index, shifting others upward */
    public void insert(int index, MessageHandler element)
    {
        assert !myIsIterating : "concurrent modification";

        // An index past the size leaves a run of null slots. For example, inserting at 3 into an
        // empty vector gives size 4 with slots 0 to 2 null.
        int newSize = Math.max(mySize, index);

        /* make sure there's enough space for the object */
        ensureCapacity(newSize + 1);

        MessageHandler[] localArray = myArray;
        // Copies downward from the top so each slot is read before it is overwritten.
        for(int i = mySize; i > index; i--)
            localArray[i] = localArray[i-1];

        localArray[index] = element;

        mySize = newSize + 1;
    }

    /* replaces another element in the collection with another */
    public MessageHandler replace(MessageHandler existing, MessageHandler replacement)
    {
        MessageHandler replaced = null;

        // Replaces only the first match. Null is returned for both a miss and a replaced null
        // slot.
        int index = indexOf(existing);
        if (index >= 0)
        {
            replaced = set(index, replacement);
        }

        return replaced;
    }

    /* removes an element from the vector (using the equal method of elements) */
    public MessageHandler remove(MessageHandler element)
    {
        MessageHandler removed = null;

        // A null argument is ignored, even if a null slot exists.
        if (element != null)
        {
            int index = indexOf(element);
            if (index >= 0)
                removed = removeAt(index);
        }

        return removed;
    }

    /* removes the element at a specific index */
    public MessageHandler removeAt(int index)
    {
        assert index >= 0 && index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        MessageHandler[] localArray = myArray;

        /* store the result value */
        MessageHandler removedElement = localArray[index];

        // Moves every later element down by one slot, so the cost is linear.
        for(int i = index + 1; i < mySize; i++)
            localArray[i-1] = localArray[i];

        /* decrease the vector size */
        mySize--;

        /* clear the entry */
        final MessageHandler NULL_VALUE = null;
        // Clears the now-duplicate last slot so it holds no stale reference.
        localArray[mySize] = NULL_VALUE;

        return removedElement;
    }

    /* clears the entire array */
    public void clear()
    {
        clear(null);
    }

    /* clears the entire array by calling delete method on all elements */
    public void clear(Deleter<MessageHandler> deleter)
    {
        assert !myIsIterating : "concurrent modification";

        int localSize = mySize;
        MessageHandler[] localArray = myArray;
        final MessageHandler NULL_VALUE = null;

        for(int i = 0; i < localSize; i++)
        {
            // Null slots are also passed to the deleter.
            if (deleter != null)
                deleter.delete(localArray[i]);
            localArray[i] = NULL_VALUE;
        }

        mySize = 0;
    }

    /**
     * Iterator for MessageHandler
     */
    private final class Itr implements GenericIterator<MessageHandler>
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
                // Running off the end clears the iterating flag. An early exit must call
                // doneIterating explicitly.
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
        public MessageHandler next()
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
     * Reverse iterator for MessageHandler
     */
    private final class RevItr implements GenericIterator<MessageHandler>
    {
        private int index;

        public void reset()
        {
            // Fixes the start at the size when reset is called. Elements added later are skipped.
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
        public MessageHandler next()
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
    public final GenericIterator<MessageHandler> iterator()
    {
        /* cannot iterate while being iterated */
        assert !myIsIterating : "already iterating";

        /* create a new iterator if there is none, and reset its state */
        if (myIterator == null)
        {
            myIterator = new Itr();
        }
        // The same instance is reused on every call, so only one forward loop can be active at a
        // time.
        myIterator.reset();
        myIsIterating = true;

        return myIterator;
    }

    /* returns a reusable iterator - please make sure you call doneIterating() on the iterator
     *  once you finished looping */
    @Override
    public final GenericIterator<MessageHandler> reverseIterator()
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
    public final void doneIterating(GenericIterator<MessageHandler> iterator)
    {
        // Only this vector's own iterators clear the flag.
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

            // Grows by the load factor percent with integer division, for example 32 -> 48 -> 72.
            // If the product equals the current size (capacity 0, or factor 100), the required
            // size is used instead.
            while (newSize < requiredElements)
            {
                /* obtain the new size using the growth percent */
                int calcSize = newSize * myLoadFactor / 100;

                /* increase by at least one */
                newSize = (calcSize == newSize ? requiredElements : calcSize);
            }

            /* create a temporary array */
            MessageHandler[] tempArray = new MessageHandler[newSize];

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
