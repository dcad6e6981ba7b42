package com.norrolio.runtime;

import LorlaTro.events.TimerEventHandler.TaskDesc;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Growable array used as a vector or stack; it keeps one forward and one reverse iterator and
 * reuses them.
 */
public class TaskDescVector implements GenericIterable<TaskDesc>, IPoolable
{
    public static final int DEFAULT_CAPACITY = 32;
    /**
     * Growth percentage: 150 means each step grows the capacity by half.
     */
    public static final int DEFAULT_LOAD_FACTOR = 150;

    protected Itr myIterator;
    protected RevItr myReverseIterator;
    protected boolean myIsIterating = false;

    protected int myLoadFactor;
    private boolean mRecycled;
    TaskDesc[] myArray;
    int mySize;

    public TaskDescVector()
    {
        this(DEFAULT_CAPACITY);
    }

    public TaskDescVector(int initialCapacity)
    {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    public TaskDescVector(int initialCapacity, int loadFactor)
    {
        myLoadFactor = loadFactor;
        myArray = new TaskDesc[initialCapacity];
        mySize = 0;
    }

    /**
     * Constructor for unit tests only. Leaves the vector uninitialized
     * (no backing array is allocated).
     */
    protected TaskDescVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity)
    {
    }
    
    public TaskDescVector(TaskDescVector other)
    {
        // Takes the same capacity and load factor and copies only the first mySize slots.
        this(other.myArray.length, other.myLoadFactor);

        mySize = other.mySize;
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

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
     * Find element index in list
     * 
     * @param element
     *            - element to search for
     * @return the index of the element in the vector or -1 if not found
     * 
     */
    public int indexOf(TaskDesc element)
    {
        int index = -1;
        final int localSize = mySize;
        final TaskDesc[] localArray = myArray;

        for (int i = 0; i < localSize; ++i)
        {
            // Null-aware equality lets a null element be found by indexOf.
            if (element == null ? localArray[i] == null : (localArray[i] != null && localArray[i].equals(element)))
            {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * See if an element exists in the vector
     * 
     * @param element
     *            the element to test for.
     * @return true if element exists, false otherwise
     */
    public boolean contains(TaskDesc element)
    {
        return indexOf(element) >= 0;
    }

    /**
     * See if the vector is empty
     * 
     * @return true if the vector is empty, false otherwise.
     */
    public boolean isEmpty()
    {
        return mySize == 0;
    }

    /**
     * Get the vector size (number of elements)
     * 
     * @return The size of the vector.
     */
    public int getSize()
    {
        return mySize;
    }

    /**
     * Add an element to the top of the stack.
     * 
     * @param newElement
     *            the element to add to the stack.
     * 
     * @return the position into which the element was inserted, i.e. the
     *         'top of the stack'.
     * 
     * 
     */
    public int push(TaskDesc newElement)
    {
        assert !myIsIterating : "concurrent modification";

        ensureCapacity(mySize + 1);

        myArray[mySize] = newElement;
        return mySize++;
    }

    /**
     * Remove the element on the top of the stack.
     * 
     * @return the element removed from the stack.
     * 
     *         Assertions: throws an assertion if the stack is empty.
     */
    public TaskDesc pop()
    {
        assert !isEmpty() : "empty vector";
        assert !myIsIterating : "concurrent modification";

        // set returns the old top and nulls the slot so the popped object is not retained.
        final TaskDesc result = set(mySize - 1, null);
        mySize--;
        return result;
    }

    /**
     * Get the element at the head of the vector (bottom of the stack).
     * 
     * @return The first element in the vector (i.e. the element on the
     *         'bottom of the stack').
     */
    public TaskDesc front()
    {
        assert !isEmpty() : "empty vector";

        return myArray[0];
    }

    /**
     * Get the element at the tail of the vector (top of the stack).
     * 
     * @return The last element in the vector (i.e. the element on the
     *         'top of the stack').
     */
    public TaskDesc back()
    {
        assert !isEmpty() : "empty vector";
        return myArray[mySize - 1];
    }

    /**
     * Get the element at a given index.
     * 
     * @param index - the position of the element to get.
     * 
     * @return the element at the given index.
     * 
     *         Assertions: throws an assertion if the index is out of bounds.
     */
    public TaskDesc get(int index)
    {
        assert index < mySize : "index out of bounds";

        return myArray[index];
    }

    /**
     * Set the element at a given index.
     * 
     * @param index - the position of the element to set.
     * @param element - the element to set.
     * 
     * @return the element that was previously in the specified position.
     * 
     *         Assertions: throws an assertion if the index is out of bounds.
     */
    public TaskDesc set(int index, TaskDesc element)
    {
        assert index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        final TaskDesc prev = myArray[index];
        myArray[index] = element;
        return prev;
    }

    /**
     * Insert an element prior to the given index.
     * 
     * @param index
     *            - the position prior to which the element should be inserted.
     * @param element
     *            - the element to insert.
     * 
     */
    public void insert(int index, TaskDesc element)
    {
        assert !myIsIterating : "concurrent modification";

        // An index past mySize extends the size to index + 1, leaving the slots between as null.
        int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1);
        TaskDesc[] localArray = myArray;

        // Shifts from the end backwards so no element is overwritten before it is moved.
        for (int i = mySize; i > index; --i)
        {
            localArray[i] = localArray[i - 1];
        }
        localArray[index] = element;
        mySize = newSize + 1;
    }

    /**
     * Replaces an element with another (identical to set if the element exists
     * in the vector).
     * 
     * @param existing
     *            - the existing element to replace.
     * @param replacement
     *            - the new element.
     * 
     * @return the replaced element if any (null otherwise).
     * 
     */
    public TaskDesc replace(
        TaskDesc existing,
        TaskDesc replacement)
    {
        final int index = indexOf(existing);
        return index < 0 ? null : set(index, replacement);
    }

    /**
     * Remove an element from the vector.
     * 
     * @param element
     *            the element to remove.
     * 
     * @return the removed element if any, null otherwise.
     * 
     */
    public TaskDesc remove(TaskDesc element)
    {
        TaskDesc desc = null;
        // A null element is never searched for, so null entries cannot be removed this way.
        if (element != null)
        {
            final int index = indexOf(element);
            if (index >= 0)
            {
                desc = removeAt(index);
            }
        }
        return desc;
    }

    /**
     * Remove the element at the specified <code>index</code>.
     * 
     * @param index
     *            the position of the element to remove.
     * 
     * @return the removed element.
     * 
     *         AssertionError:
     *         An assertion is thrown if the index is out of range.
     *         An assertion is thrown if the vector is currently being iterated.
     */
    public TaskDesc removeAt(int index)
    {
        assert index >= 0 && index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        TaskDesc[] localArray = myArray;
        TaskDesc removedElement = localArray[index];

        for (int i = index + 1; i < mySize; ++i)
        {
            localArray[i - 1] = localArray[i];
        }

        --mySize;

        TaskDesc NULL_VALUE = null;
        // Clears the slot vacated by the shift so it holds no stale reference.
        localArray[mySize] = NULL_VALUE;
        return removedElement;
    }

    public void clear()
    {
        clear(null);
    }

    /**
     * Perform a clear operation on the vector, using a suitable deleter
     * for each element. If the deleter is null or supplied as omitted,
     * performs a simple clear, resetting all elements in the vector to 
     * <code>null</code>.
     * 
     * @param deleter
     *            the deleter to use on each element (may be <code>null</code>).
     * 
     */
    public void clear(
        Deleter<TaskDesc> deleter)
    {
        assert !myIsIterating : "concurrent modification";

        int localSize = mySize;
        TaskDesc[] localArray = myArray;
        TaskDesc NULL_VALUE = null;

        for (int i = 0; i < localSize; i++)
        {
            if (deleter != null)
            {
                // The deleter gets every slot, including null ones; TaskDescPool ignores null.
                deleter.delete(localArray[i]);
            }
            localArray[i] = NULL_VALUE;
        }

        mySize = 0;
    }

    @Override
    public final GenericIterator<TaskDesc> iterator()
    {
        // Only one iteration at a time, since the single iterator instance is shared.
        assert !myIsIterating : "already iterating";
        if (myIterator == null)
        {
            myIterator = new Itr();
        }
        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    @Override
    public final GenericIterator<TaskDesc> reverseIterator()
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

    public final void doneIterating(GenericIterator<TaskDesc> iterator)
    {
        // Iterators not created by this vector leave the iterating flag as it is.
        if (iterator == myIterator || iterator == myReverseIterator)
        {
            myIsIterating = false;
        }
    }

    private final class RevItr implements GenericIterator<TaskDesc>
    {
        private int index;

        public void reset()
        {
            index = mySize - 1;
        }

        @Override
        public boolean hasNext()
        {
            boolean hasMore;

            if (index >= 0)
            {
                hasMore = true;
            }
            else
            {
                // Running to the end releases the iteration state; stopping early requires a
                // manual doneIterating call.
                TaskDescVector.this.doneIterating(this);
                hasMore = false;
            }

            return hasMore;
        }

        @Override
        public TaskDesc next()
        {
            // No bounds check; call only after hasNext returned true.
            return myArray[index--];
        }

        @Override
        public void remove()
        {
            assert false : "not implemented";
        }
    }

    private final class Itr implements GenericIterator<TaskDesc>
    {
        private int index;

        public void reset()
        {
            index = 0;
        }

        @Override
        public boolean hasNext()
        {
            boolean hasMore;

            if (index < mySize)
            {
                hasMore = true;
            }
            else
            {
                TaskDescVector.this.doneIterating(this);
                hasMore = false;
            }

            return hasMore;
        }

        @Override
        public TaskDesc next()
        {
            return myArray[index++];
        }

        @Override
        public void remove()
        {
            assert false : "not implemented";
        }
    }

    /*
     * Ensures the array can hold up to specified number of elements
     * by allocating a larger array.
     */
    private final void ensureCapacity(int requiredElements)
    {
        if (requiredElements > myArray.length)
        {
            int newSize = myArray.length;
            while (newSize < requiredElements)
            {
                // Integer math: with factor 150, capacity 32 grows 32 to 48 to 72. With small
                // sizes such as 1, 150% rounds back to 1, so the loop jumps straight to
                // requiredElements and does not loop forever.
                int calcSize = (myLoadFactor * newSize) / 100;
                if (calcSize == newSize)
                {
                    newSize = requiredElements;
                }
                else
                {
                    newSize = calcSize;
                }
            }

            TaskDesc[] tempArray = new TaskDesc[newSize];
            // Copies the full old length, which includes any null slots past mySize.
            System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
            MemorySupport.release(myArray);
            myArray = tempArray;
        }
    }

	@Override
	public void resetToNew()
	{
		// Makes a recycled vector empty while keeping its capacity and iterators.
		clear();
	}
}
