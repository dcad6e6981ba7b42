package com.norrolio.runtime;

import LorlaTro.events.ApproachEventHandler.AddRemoveEntry;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Growable array of AddRemoveEntry with reusable forward and reverse iterators.
 */
public class AddRemoveEntryVector implements GenericIterable<AddRemoveEntry>, IPoolable
{
    public static final int DEFAULT_CAPACITY = 32;
    /**
     * Percentage growth factor: 150 grows capacity 32 to 48.
     */
    public static final int DEFAULT_LOAD_FACTOR = 150;

    // See: IPoolable
    private boolean mRecycled;

    /**
     * Internal array for the vector contents.
     */
    AddRemoveEntry[] myArray;
    /**
     * Size for the current vector.
     */
    int mySize;
    /**
     * Useful to avoid removals and additions while iterating the vector.
     */
    protected boolean myIsIterating = false;
    /**
     * Factor used to grow the vector size when require more capacity.
     */
    protected int myLoadFactor;

    protected Itr myIterator;
    protected RevItr myReverseIterator;

    /**
     * Creates a vector with the default capacity.
     */
    public AddRemoveEntryVector()
    {
        this(DEFAULT_CAPACITY);
    }
    /**
     * Leaves the array null, so any use other than from tests will fail.
     */
    protected AddRemoveEntryVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity )
    {


    }
    public AddRemoveEntryVector( int initialCapacity )
    {

        this( initialCapacity, DEFAULT_LOAD_FACTOR );


    }
    public AddRemoveEntryVector(int initialCapacity, int loadFactor)
    {
        myLoadFactor = loadFactor;
        myArray = new AddRemoveEntry[initialCapacity];
        mySize = 0;
    }

    public AddRemoveEntryVector( AddRemoveEntryVector other )
    {
        this(other.myArray.length, other.myLoadFactor);
        mySize = other.mySize;
        // Only the first mySize slots are copied; the copy keeps the source capacity.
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
     * @returns the index of element in the vector, -1 if not present.
     */
    public int indexOf(AddRemoveEntry element)
    {
        int localSize = mySize;
        AddRemoveEntry[] localArray = myArray;
        for (int i = 0; i < localSize; i++)
        {
            // Matches null by identity and other elements by equals.
            if (element == null ? localArray[i] == null : (localArray[i] != null && localArray[i].equals((AddRemoveEntry) element)))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * @returns true if the element is present in the vector, false otherwise.
     */
    public boolean contains(AddRemoveEntry element)
    {
        return indexOf(element) >= 0;
    }

    /**
     * @returns true if the vector is empty, false otherwise.
     */
    public boolean isEmpty()
    {
        return mySize == 0;
    }

    /**
     * @returns the current vector size (number of elements).
     */
    public int getSize()
    {
        return mySize;
    }

    public int push(AddRemoveEntry newElement)
    {
        assert !myIsIterating : "concurrent modification";
        // make room for a new element
        ensureCapacity(mySize + 1);
        myArray[mySize] = newElement;

        // Returns the index the element was stored at, before the size is incremented.
        return mySize++;
    }

    /**
     * @returns the top element of the vector, removing it, and modifying the
     *          vector indexes correspondently.
     */
    public AddRemoveEntry pop()
    {
        assert !isEmpty() : "empty vector";
        assert !myIsIterating : "concurrent modification";
        // The slot is nulled so the popped element is not kept reachable by the array.
        AddRemoveEntry result = set(mySize - 1, null );
        mySize--;

        return result;
    }

    public AddRemoveEntry front()
    {
        assert !isEmpty() : "empty vector";
        return myArray[0];
    }

    public AddRemoveEntry back()
    {
        assert !isEmpty() : "empty vector";
        return myArray[mySize - 1];
    }

    /**
     * @returns the element located at index.
     */
    public AddRemoveEntry get(int index)
    {
        assert index < mySize : "index out of bounds";
        return myArray[index];
    }

    /**
     * Changes the vector element located at index.
     */
    public AddRemoveEntry set(int index, AddRemoveEntry element)
    {
        assert index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";
        AddRemoveEntry prev = myArray[index];
        myArray[index] = element;
        return prev;
    }

    public void insert(int index, AddRemoveEntry element)
    {
        assert !myIsIterating : "concurrent modification";
        // An index beyond the size extends the vector; the gap slots keep whatever the array held,
        // normally null.
        final int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1);
        final AddRemoveEntry[] localArray = myArray;
        for (int i = mySize; i > index; i--)
        {
            localArray[i] = localArray[i - 1];
        }
        localArray[index] = element;
        mySize = newSize + 1; //1 extra for the inserted element
    }

    public AddRemoveEntry replace(AddRemoveEntry existing, AddRemoveEntry replacement)
    {
        int index = indexOf( existing );
        return (index < 0) ? null : set( index, replacement );
    }

    /**
     * Removes the element from the vector, and performs all the necessary
     * magic to alter the vector indexes.
     * 
     * @returns null if the element is not contained in the vector, or the
     *          removed element itself in the other case.
     */
    public AddRemoveEntry remove(AddRemoveEntry element)
    {
        AddRemoveEntry entry = null;
        if( element != null)
        {
            int index = indexOf(element);
            if (index >= 0)
            {
                entry = removeAt(index );
            }
        }
        return entry;

    }

    /**
     * Remove the element at index.
     */
    public  AddRemoveEntry removeAt(int index)
    {
        // Shifts the tail left one place; cost grows with the number of elements after index.
        assert (index >= 0 && index < mySize) : "index out of bounds";
        assert !myIsIterating : "concurrent modification";
        AddRemoveEntry[] localArray = myArray;
        AddRemoveEntry removedElement = localArray[index];
        for (int i = index + 1; i < mySize; i++)
        {
            localArray[i - 1] = localArray[i];
        }
        mySize--;
        // The vacated last slot is cleared so it holds no stale reference.
        localArray[mySize] = null;
        return removedElement;

    }

    public void clear()
    {
        clear(null);
    }

    public void clear(Deleter<AddRemoveEntry> deleter)
    {
        assert !myIsIterating : "concurrent modification";
        int localSize = mySize;
        AddRemoveEntry[] localArray = myArray;
        for (int i = 0; i < localSize; i++)
        {
            if( deleter != null )
            {
                deleter.delete(localArray[i]);
            }
            localArray[i] = null;
        }
        mySize = 0;
    }

    /**
     * Returns the shared iterator; the assertion forbids starting a second traversal.
     */
    public final GenericIterator<AddRemoveEntry> iterator()
    {
        assert !myIsIterating : "already iterating";
        if (myIterator == null)
        {
            myIterator = new Itr();
        }
        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    public final GenericIterator<AddRemoveEntry> reverseIterator()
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
     * Only this vector's own iterators clear the iterating flag; any other object is ignored.
     */
    public final void doneIterating(GenericIterator<AddRemoveEntry> iterator)
    {
        if (iterator == myIterator || iterator == myReverseIterator)
        {
            myIsIterating = false;
        }
    }

    private final void ensureCapacity(int requiredElements)
    {
        if (requiredElements > myArray.length)
        {
            int newSize = myArray.length;
            // Repeats growth until large enough: from 32 at 150, 40 required gives 48.
            while (newSize < requiredElements)
            {
                // do some calculation and see if the vector size stays the same
                // due to rounding
                int calcSize = (myLoadFactor * newSize) / 100;
                // Small arrays may not grow under integer division, for example 1*150/100 is 1, so
                // the exact requirement is used.
                if (calcSize == newSize)
                {
                    // fall back to the requested element size
                    newSize = requiredElements;
                }
                else
                {
                    newSize = calcSize;
                }
            }

            AddRemoveEntry[] tempArray = new AddRemoveEntry[newSize];
            // Copies the whole old array, which is full whenever this branch runs.
            System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
            MemorySupport.release(myArray);
            myArray = tempArray;
        }
    }


    @Override
    public void resetToNew() {
        clear();
    }

    private final class RevItr implements GenericIterator<AddRemoveEntry>
    {
        private int index;

        public void reset()
        {
            index = mySize - 1;
        }

        public boolean hasNext()
        {
            boolean hasMore;

            if (index >= 0)
            {
                hasMore = true;
            }
            else
            {
                // Running out of elements ends the traversal, so iteration must run to completion
                // to clear the flag.
                doneIterating(this);
                hasMore = false;
            }

            return hasMore;
        }

        public AddRemoveEntry next()
        {
            // No bounds check; calling next after hasNext returned false reads index -1.
            return myArray[index--];
        }

        public void remove()
        {
            assert false : "not implemented";
        }
    }

    private final class Itr implements GenericIterator<AddRemoveEntry>
    {
        private int index;

        public void reset()
        {
            index = 0;
        }

        public boolean hasNext()
        {
            boolean hasMore;

            if (index < mySize)
            {
                hasMore = true;
            }
            else
            {
                doneIterating(this);
                hasMore = false;
            }

            return hasMore;
        }

        public AddRemoveEntry next()
        {
            return myArray[index++];
        }

        public void remove()
        {
            assert false : "not implemented";
        }
    }
}
