/*
 * Stores TaskDescLinkIterator references in insertion order in a resizable array, with live
 * entries at indexes below mySize. Mutators move elements within the array and call ensureCapacity
 * before any write that would run past its end; each growth step multiplies capacity by
 * myLoadFactor percent. One forward and one reverse cursor are created on demand and reused. While
 * either is out, myIsIterating is true and the mutators' assertions forbid changes until the
 * cursor runs out or doneIterating is called. clear can route each element to a Deleter such as
 * TaskDescLinkIteratorPool.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class TaskDescLinkIteratorVector implements GenericIterable<TaskDescLinkIterator>, IPoolable
{
    public static final int DEFAULT_CAPACITY = 32;
    /**
     * Percentage applied on each growth step; 150 means capacity grows by half, for example from
     * 32 to 48.
     */
    public static final int DEFAULT_LOAD_FACTOR = 150;

    protected Itr myIterator;
    protected RevItr myReverseIterator;
    /**
     * True from the moment a cursor is handed out until it reports no more elements or is passed
     * to doneIterating. While it is true, the mutators' assertions reject changes.
     */
    protected boolean myIsIterating = false;

    protected int myLoadFactor;

    /**
     * Indexes at or beyond mySize are set to null by pop, removeAt and clear, so iterators that
     * have been taken out are not still referenced here.
     */
    TaskDescLinkIterator[] myArray;
    int mySize;

    private boolean mRecycled;

    public TaskDescLinkIteratorVector()
    {
        this(DEFAULT_CAPACITY);
    }

    protected TaskDescLinkIteratorVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity)
    {
        // leaves the backing array unallocated
    }

    public TaskDescLinkIteratorVector(int initialCapacity)
    {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    public TaskDescLinkIteratorVector(int initialCapacity, int loadFactor)
    {
        myLoadFactor = loadFactor;
        myArray = new TaskDescLinkIterator[initialCapacity];
        mySize = 0;
    }

    public TaskDescLinkIteratorVector(TaskDescLinkIteratorVector other)
    {
        // Builds a copy with the same capacity and load factor that holds the same iterator
        // references for indexes below other.mySize; the iterator objects themselves are not
        // duplicated.
        this(other.myArray.length, other.myLoadFactor);

        mySize = other.mySize;
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

    /**
     * Releases the backing array and any cursors created so far through MemorySupport and nulls
     * the fields, after which the vector cannot store anything.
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
     * Returns the position of the first match, or -1. TaskDescLinkIterator as shown inherits
     * equals from Object, so a match means the very same instance. A null argument finds the first
     * null slot.
     */
    public int indexOf(TaskDescLinkIterator element)
    {
        final int localSize = mySize;
        final TaskDescLinkIterator[] localArray = myArray;

        // search
        for (int i = 0; i < localSize; i++)
        {
            if ((element == null) ?
                (localArray[i] == null) :
                (localArray[i] == null) ? false : localArray[i].equals(element))
            {
                return i;
            }
        }

        return -1;
    }

    public boolean contains(TaskDescLinkIterator element)
    {
        return indexOf(element) >= 0;
    }

    public boolean isEmpty()
    {
        return mySize == 0;
    }

    public int getSize()
    {
        return mySize;
    }

    /**
     * Grows the array first when it is full, then writes at mySize and returns that index before
     * incrementing it.
     */
    public int push(TaskDescLinkIterator newElement)
    {
        assert (!myIsIterating) : "concurrent modification";

        ensureCapacity(mySize + 1);

        myArray[mySize] = newElement;
        return mySize++;
    }

    public TaskDescLinkIterator pop()
    {
        assert (!isEmpty()) : "empty vector";
        assert (!myIsIterating) : "concurrent modification";

        final TaskDescLinkIterator NULL_VALUE = null;

        // Reads and nulls the last slot through set, which also applies the bounds and iteration
        // asserts, then shrinks the count.
        TaskDescLinkIterator result = set(mySize - 1, NULL_VALUE);
        mySize--;

        return result;
    }

    public TaskDescLinkIterator front()
    {
        assert (!isEmpty()) : "empty vector";
        return myArray[0];
    }

    public TaskDescLinkIterator back()
    {
        assert (!isEmpty()) : "empty vector";
        return myArray[mySize - 1];
    }

    public TaskDescLinkIterator get(int index)
    {
        assert (index < mySize) : "index out of bounds";
        return myArray[index];
    }

    public TaskDescLinkIterator set(int index, TaskDescLinkIterator element)
    {
        assert (index < mySize) : "index out of bounds";
        assert (!myIsIterating) : "concurrent modification";

        TaskDescLinkIterator prev = myArray[index];
        myArray[index] = element;
        return prev;
    }

    public void insert(int index, TaskDescLinkIterator element)
    {
        assert (!myIsIterating) : "concurrent modification";

        // An index past the end grows the size to index+1 rather than to mySize+1; for example,
        // mySize 2 with index 4 gives size 5 and moves nothing.
        final int newSize = Math.max(mySize, index);

        ensureCapacity(newSize + 1);

        final TaskDescLinkIterator[] localArray = myArray;

        // Walks from the end downward so each element is copied before its old slot is
        // overwritten; walking upward would repeat one element across the range.
        for (int i = mySize; i > index; i--)
        {
            localArray[i] = localArray[i - 1];
        }

        localArray[index] = element;

        mySize = newSize + 1;
    }

    public TaskDescLinkIterator replace(TaskDescLinkIterator existing, TaskDescLinkIterator replacement)
    {
        int index = indexOf(existing);
        return (index < 0) ? null : set(index, replacement);
    }

    /**
     * A null argument returns null without searching. Otherwise the first identical iterator is
     * removed and returned, or null if it is absent.
     */
    public TaskDescLinkIterator remove(TaskDescLinkIterator element)
    {
        TaskDescLinkIterator iterator = null;
        if (element != null)
        {
            final int index = indexOf(element);
            if (index >= 0)
            {
                iterator = removeAt(index);
            }
        }

        return iterator;
    }

    public TaskDescLinkIterator removeAt(int index)
    {
        assert (index >= 0 && index < mySize) : "index out of bounds";
        assert (!myIsIterating) : "concurrent modification";

        final TaskDescLinkIterator[] localArray = myArray;
        final TaskDescLinkIterator removedElement = localArray[index];

        // Moves every element after index one slot left, then nulls the duplicate left in the old
        // last slot after the count drops.
        for (int i = index + 1; i < mySize; i++)
        {
            localArray[i - 1] = localArray[i];
        }

        mySize--;

        final TaskDescLinkIterator NULL_VALUE = null;
        localArray[mySize] = NULL_VALUE;

        return removedElement;
    }

    public void clear()
    {
        clear(null);
    }

    /**
     * Passing a TaskDescLinkIteratorPool recycles each stored iterator into that pool, where it is
     * reset; null entries are passed too, and the pool ignores them. Without a deleter, slots are
     * only nulled.
     */
    public void clear(Deleter<TaskDescLinkIterator> deleter)
    {
        assert (!myIsIterating) : "concurrent modification";

        final int localSize = mySize;
        final TaskDescLinkIterator[] localArray = myArray;

        final TaskDescLinkIterator NULL_VALUE = null;

        for (int i = 0; i < localSize; i++)
        {
            if (deleter != null)
            {
                deleter.delete(localArray[i]);
            }

            localArray[i] = NULL_VALUE;
        }

        mySize = 0;
    }

    @Override
    public final GenericIterator<TaskDescLinkIterator> iterator()
    {
        // A second call while a cursor is active trips this assert, because only one forward and
        // one reverse cursor object exist per vector.
        assert (!myIsIterating) : "already iterating";

        if (myIterator == null)
        {
            myIterator = new Itr();
        }

        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    @Override
    public final GenericIterator<TaskDescLinkIterator> reverseIterator()
    {
        assert (!myIsIterating) : "already iterating";

        if (myReverseIterator == null)
        {
            myReverseIterator = new RevItr();
        }

        myReverseIterator.reset();
        myIsIterating = true;
        return myReverseIterator;
    }

    public final void doneIterating(GenericIterator<TaskDescLinkIterator> iterator)
    {
        // Compares by identity, so only this vector's own cursors end the iteration state.
        if ((iterator == myIterator) || (iterator == myReverseIterator))
        {
            myIsIterating = false;
        }
    }

    private final void ensureCapacity(int requiredElements)
    {
        if (requiredElements > myArray.length)
        {
            int newSize = myArray.length;
            do
            {
                // Integer percentage growth: at factor 150 a length of 1 stays 1, so the equality
                // branch jumps straight to requiredElements; a length of 32 needing 33 becomes 48
                // in one pass.
                final int calcSize = newSize * myLoadFactor / 100;
                if (calcSize == newSize)
                {
                    newSize = requiredElements;
                }
                else
                {
                    newSize = calcSize;
                }

            }
            while (newSize < requiredElements);

            final TaskDescLinkIterator[] tempArray = new TaskDescLinkIterator[newSize];

            // Copies every slot of the old array, not just the live ones, so the new tail beyond
            // the old length starts as null.
            System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
            MemorySupport.release(myArray);

            myArray = tempArray;
        }
    }

    private final class RevItr implements GenericIterator<TaskDescLinkIterator>
    {
        private int index;

        public void reset()
        {
            // Starts at the last live entry, so an empty vector gives -1 and the first hasNext
            // call already finishes the iteration.
            index = mySize - 1;
        }

        @Override
        public boolean hasNext()
        {
            final boolean result;
            if (index >= 0)
            {
                result = true;
            }
            else
            {
                // Exhaustion clears the vector's iterating flag itself, so a loop that runs to the
                // end needs no doneIterating call.
                doneIterating(this);
                result = false;
            }

            return result;
        }

        @Override
        public TaskDescLinkIterator next()
        {
            return myArray[index--];
        }

        @Override
        public void remove()
        {
            assert false : "not implemented";
        }
    }

    private final class Itr implements GenericIterator<TaskDescLinkIterator>
    {
        private int index;

        public void reset()
        {
            index = 0;
        }

        @Override
        public boolean hasNext()
        {
            final boolean result;
            if (index < mySize)
            {
                result = true;
            }
            else
            {
                doneIterating(this);
                result = false;
            }

            return result;
        }

        @Override
        public TaskDescLinkIterator next()
        {
            // Expects hasNext to have returned true; the element is read before the index
            // advances.
            return myArray[index++];
        }

        @Override
        public void remove()
        {
            assert false : "not implemented";
        }
    }

    /**
     * Returns the vector to an empty state for reuse; no deleter is applied, and the array keeps
     * its grown capacity.
     */
    @Override
    public void resetToNew()
    {
        clear();
    }
}
