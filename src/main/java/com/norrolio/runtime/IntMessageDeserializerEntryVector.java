package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Growable array of entries with reusable iterators.
 */
public class IntMessageDeserializerEntryVector implements GenericIterable<IntMessageDeserializerEntry>, IPoolable {

    /**
     * Capacity used when no size is given; push grows past it, so 32 is only a starting
     * allocation.
     */
    public static final int DEFAULT_CAPACITY = 32;
    /**
     * Growth factor in percent: each step multiplies capacity by 150/100, so 32 grows to 48, then
     * 72.
     */
    public static final int DEFAULT_LOAD_FACTOR = 150; // 150%
    /**
     * array container for all the contents
     */
    IntMessageDeserializerEntry[] myArray;
    /**
     * number of elements in the array
     */
    int mySize;

    /**
     * region iterators
     */
    protected boolean myIsIterating = false;
    /**
     * A single iterator of each direction is created lazily and reused, so a second iterator()
     * call resets the first.
     */
    protected Itr myIterator;
    protected RevItr myReverseIterator;
    /** Percentage*/
    protected int myLoadFactor;
    /**
     * Never read or written in the code shown here.
     */
    private boolean mRecycled;

    /**
     * Constructs an empty vector.
     */
    public IntMessageDeserializerEntryVector() {
        // Delegates to the capacity constructor, which also applies DEFAULT_LOAD_FACTOR.
        this(DEFAULT_CAPACITY);
    }

    /**
     * Constructor used only for testing. DON'T USE IT
     * @param capacity
     */
    protected IntMessageDeserializerEntryVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
    }

    /**
     * Constructs an empty vector with initial capacity allocated
     * @param initialCapacity initial capacity for the container
     */
    public IntMessageDeserializerEntryVector(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    /**
     * Constructor with custom load factor value
     * @param initialCapacity
     */
    public IntMessageDeserializerEntryVector(int initialCapacity, int loadFactor) {
        // A load factor of 100 or less would stop growth by multiplication; ensureCapacity then
        // jumps straight to the required size.
        myLoadFactor = loadFactor;
        // create the array
        myArray = new IntMessageDeserializerEntry[initialCapacity];
        // size is 0 at the beginning
        mySize = 0;
    }

    /**
     * Copy constructor
     * @param other the other vector to copy from
     */
    public IntMessageDeserializerEntryVector(IntMessageDeserializerEntryVector other) {
        // create a new vector of the same size
        this(other.myArray.length, other.myLoadFactor);
        // copy the other entries
        mySize = other.mySize;
        // Only the first mySize slots are copied, so the copy holds the same entry references, not
        // copies of the entries.
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

    // Destructor
    // -----------------------------------------------------------------------------------------------------------
    private void destructor() {
        // release the array
        MemorySupport.release(myArray);
        // drop the array
        myArray = null;
        // release the iterator
        MemorySupport.release(myIterator);
        myIterator = null;
        MemorySupport.release(myReverseIterator);
        myReverseIterator = null;
    }

    // Queries
    // -----------------------------------------------------------------------------------------------------------
    /**
     * find the index of an element
     * @param element
     * @return
     */
    public int indexOf(IntMessageDeserializerEntry element) {
        // Scan runs only up to mySize, so stale slots beyond the size are never matched.
        int i;
        int localSize = mySize;
        IntMessageDeserializerEntry[] localArray = myArray;
        // find the element in the array
        for (i = 0; i < localSize; ++i) {
            // handle null elements
            if (element == null ? localArray[i] == null : (localArray[i] != null && localArray[i].equals(element))) {
                return i;
            }
        }
        // -1 signals not found, which contains and replace rely on through their "< 0" and ">= 0"
        // tests.
        i = -1;
        return i;
    }

    /**
     * Checks if the list contains an element
     * @param element
     * @return <b>true</b> if the element is present, <b>false</b> otherwise
     */
    public boolean contains(IntMessageDeserializerEntry element) {
        return (indexOf(element) >= 0);
    }

    /**
     * Check if the vector is empty
     * @return true if the vector is empty
     */
    public boolean isEmpty() {
        return (mySize == 0);
    }

    /**
     * Get the size of the vector
     * @return
     */
    public int getSize() {
        return mySize;
    }

    // Modifiers
    // -----------------------------------------------------------------------------------------------------------

    /**
     * Add an element to the end of the vector
     * @param newElement the element to add
     */
    public int push(IntMessageDeserializerEntry newElement) {
        // check for concurrent modifications
        assert !myIsIterating : "concurrent modification";
        // check the vector's size
        ensureCapacity(mySize + 1);
        // set the entry
        myArray[mySize] = newElement;
        // increase the size and return position of the item
        return mySize++;
    }

    /**
     * remove the last element
     * @return
     */
    public IntMessageDeserializerEntry pop() {
        assert !isEmpty() : "empty vector";
        // check for concurrent modifications
        assert !myIsIterating : "concurrent modification";
        // get the entry
        IntMessageDeserializerEntry NULL_VALUE = null;
        // Clears the slot through set so the popped entry is no longer referenced by the array.
        IntMessageDeserializerEntry result = set(mySize - 1, NULL_VALUE);
        // drop the size
        --mySize;
        return result;
    }

    /**
     * Get the element at the beginning of the vector
     * @return
     */
    public IntMessageDeserializerEntry front() {
        // With assertions disabled, an empty vector returns whatever sits in slot 0, normally
        // null.
        assert !(isEmpty()) : "empty vector";
        // get the single entry
        return myArray[0];
    }

    /**
     * Get the element at the end of the vector
     * @return
     */
    public IntMessageDeserializerEntry back() {
        // With assertions disabled, an empty vector indexes -1 and throws
        // ArrayIndexOutOfBoundsException.
        assert !(isEmpty()) : "empty vector";
        // get the single entry
        return myArray[mySize - 1];
    }

    /**
     * get an element by its index
     * @param index
     * @return the item
     */
    public IntMessageDeserializerEntry get(int index) {
        // check for index boundaries
        assert (index < (mySize)) : "index out of bounds";
        // return the element
        return myArray[index];
    }

    /**
     * set an element by its index
     * @param index the index of the element
     * @param element the new element
     * @return the previous element
     */
    public IntMessageDeserializerEntry set(int index, IntMessageDeserializerEntry element) {
        // check for index boundaries
        assert (index < mySize) : "index out of bounds";
        // check for concurrent modifications
        assert !myIsIterating : "concurrent modification";
        // get the previous element and set the new one at the right position
        IntMessageDeserializerEntry prev = myArray[index];
        // The previous occupant is returned so callers such as pop and replace can hand it back.
        myArray[index] = element;
        return prev;
    }

    /**
     * insert an element at a given index (this will shift the following elements)
     * @param index the insertion index
     * @param element the element to insert
     */
    public void insert(int index, IntMessageDeserializerEntry element) {
        // check for concurrent modifications
        assert !myIsIterating : "concurrent modification";
        // get the new size
        int newSize = Math.max(mySize, index);
        // resize
        ensureCapacity(newSize + 1);
        // Read after ensureCapacity, because that call may replace myArray with a larger array.
        IntMessageDeserializerEntry[] localArray = myArray;
        // shift elements
        for (int i = mySize; i > index; --i) {
            // Shifting runs from the end backwards so no element is overwritten before it is
            // moved.
            localArray[i] = localArray[i - 1];
        }
        // insert the element
        localArray[index] = element;
        // set the new size
        mySize = newSize + 1;
    }

    /**
     * replace an element if it exists (and returns null if not)
     * @param existing
     * @param replacement
     * @return the old element
     */
    public IntMessageDeserializerEntry replace(IntMessageDeserializerEntry existing, IntMessageDeserializerEntry replacement) {
        // get the index
        int index = indexOf(existing);
        // if element not found set does nothing and returns null, otherwise we replace it!
        return (index < 0) ? null : set(index, replacement);
    }

    /**
     * remove an element from the vector
     * @param element
     * @return the removed element
     */
    public IntMessageDeserializerEntry remove(IntMessageDeserializerEntry element) {
        IntMessageDeserializerEntry entry = null;
        // A null argument never removes anything, unlike indexOf, which can find a null slot.
        if (element != null) {
            // find the item
            int index = indexOf(element);
            // if the item is found
            if (index >= 0) {
                entry = removeAt(index);
            }
        }
        return entry;
    }

    /**
     * remove an element using its index
     * @param index the index to remove
     * @return the removed element
     */
    public IntMessageDeserializerEntry removeAt(int index) {
        // check for index boundaries
        assert ((index >= 0) && (index < mySize)) : "index out of bounds";
        // check for concurrent modifications
        assert !myIsIterating : "concurrent modification";
        IntMessageDeserializerEntry[] localArray = myArray;
        // get the element that will be released
        IntMessageDeserializerEntry removedElement = localArray[index];
        // shift all the elements
        for (int i = index + 1; i < mySize; ++i) {
            // Moves the tail one slot left; the vacated last slot is nulled below.
            localArray[i - 1] = localArray[i];
        }
        // drop the size of the vector
        --mySize;
        // release the last element(will be null)
        IntMessageDeserializerEntry NULL_VALUE = null;
        // Clears the duplicated last reference so the vector keeps no hold on the moved element.
        localArray[mySize] = NULL_VALUE;

        return removedElement;
    }

    /**
     * clears the vector
     */
    public void clear() {
        clear(null);
    }

    /**
     * Clear the vector
     * @param deleter optional deleter called for each entry
     */
    public void clear(Deleter<IntMessageDeserializerEntry> deleter) {
        // check for concurrent modifications
        assert !myIsIterating : "concurrent modification";
        // The deleter receives every slot up to mySize, including null entries.
        int localSize = mySize;
        IntMessageDeserializerEntry[] localArray = myArray;
        IntMessageDeserializerEntry NULL_VALUE = null;
        for (int i = 0; i < localSize; ++i) {
            if (deleter != null) {
                deleter.delete(localArray[i]);
            }
            localArray[i] = NULL_VALUE;
        }
        mySize = 0;
    }

    // Region iterators
    // -----------------------------------------------------------------------------------------------------------
    /**
     * Implementation of iterator. Warning: the iterator instance is shared, so only one can be used at a time.
     */
    private final class Itr implements GenericIterator<IntMessageDeserializerEntry> {

        /**
         * Position of the next element; valid while below mySize.
         */
        private int index;

        public void reset() {
            index = 0;
        }

        @Override
        public boolean hasNext() {
            boolean hasMore;
            if ((index) < mySize) {
                hasMore = true;
            } else {
                // Reaching the end clears the vector's iteration flag, so later modifications pass
                // their asserts.
                doneIterating(this);
                hasMore = false;
            }
            return hasMore;
        }

        @Override
        public IntMessageDeserializerEntry next() {
            return myArray[index++];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

    private final class RevItr implements GenericIterator<IntMessageDeserializerEntry> {

        private int index;

        public void reset() {
            // Starts at the last element; on an empty vector index is -1 and hasNext is false at
            // once.
            index = mySize - 1;
        }

        @Override
        public boolean hasNext() {
            boolean hasMore;
            if (index >= 0) {
                hasMore = true;
            } else {
                // Exhausting the reverse walk also ends iteration for the whole vector.
                doneIterating(this);
                hasMore = false;
            }
            return hasMore;
        }

        @Override
        public IntMessageDeserializerEntry next() {
            return myArray[index--];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

    @Override
    public final GenericIterator<IntMessageDeserializerEntry> iterator() {
        // The shared iterator instance is reset here, so nested iteration over one vector is not
        // possible.
        assert !myIsIterating : "already iterating";
        if (myIterator == null) {
            myIterator = new Itr();
        }
        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    @Override
    public final GenericIterator<IntMessageDeserializerEntry> reverseIterator() {
        assert !myIsIterating : "already iterating";
        if (myReverseIterator == null) {
            myReverseIterator = new RevItr();
        }
        myReverseIterator.reset();
        myIsIterating = true;
        return myReverseIterator;
    }

    public final void doneIterating(GenericIterator<IntMessageDeserializerEntry> iterator) {
        // Only the vector's own iterators may clear the flag; any other iterator is ignored.
        if (iterator == myIterator || iterator == myReverseIterator) {
            myIsIterating = false;
        }
    }

    /**
     * make room for the required number of elements in the array
     * @param requiredElements
     */
    private final void ensureCapacity(int requiredElements) {
        // Growth happens only when needed; the array never shrinks.
        if (requiredElements > myArray.length) {
            int newSize = myArray.length;
            while (newSize < requiredElements) {
                // Integer percentage growth: a length of 1 at 150% gives 150/100 = 1, so no
                // progress is made.
                int calcSize = myLoadFactor * newSize / 100;
                // When the multiplication does not enlarge the array (small length or factor of
                // 100 or less), the target size is used directly to avoid an endless loop.
                if (calcSize == newSize) {
                    newSize = requiredElements;
                    break;
                } else {
                    newSize = calcSize;
                }
            }
            // create a new bigger array
            IntMessageDeserializerEntry[] tempArray = new IntMessageDeserializerEntry[newSize];
            // copy the contents
            System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
            // release the old array
            MemorySupport.release(myArray);
            // Old slots beyond the new data are already null, so copying the whole old array is
            // enough.
            myArray = tempArray;
        }
    }

    @Override
    public void resetToNew() {
        // Pool reuse empties the vector but keeps the allocated array and iterators.
        clear();
    }
}
