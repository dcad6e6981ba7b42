package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Vector of IntStateHolderEntry objects.
 */
public class IntStateHolderEntryVector implements GenericIterable<IntStateHolderEntry>, IPoolable {

    /**
     * Default capacity value of the vector.
     */
    public static final int DEFAULT_CAPACITY = 32;

    /**
     * Default load factor.
     */
    public static final int DEFAULT_LOAD_FACTOR = 150;

    /**
     * True while an iteration is in progress.
     */
    protected boolean myIsIterating = false;

    /**
     * Load factor of the vector.
     */
    protected int myLoadFactor;

    /**
     * The array of elements.
     */
    IntStateHolderEntry[] myArray;

    /**
     * Size of the vector. Not the capacity!
     */
    int mySize;

    /**
     * The reusable forward iterator.
     */
    protected Itr myIterator;

    /**
     * The reusable reverse iterator.
     */
    protected RevItr myReverseIterator;
    /**
     * Not read by any code in this class.
     */
    private boolean mRecycled;

    /**
     * Constructs the IntStateHolderEntryVector.
     */
    public IntStateHolderEntryVector() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * In-test constructor. Should not be used in production code.
     */
    protected IntStateHolderEntryVector(final boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, final int capacity) {
    }

    /**
     * Constructs the IntStateHolderEntryVector.
     *
     * @param initialCapacity size of the vector
     */
    public IntStateHolderEntryVector(final int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    /**
     * Constructs the IntStateHolderEntryVector.
     *
     * @param initialCapacity size of the vector
     * @param loadFactor      if the vector needs to be expanded it takes this number
     *                        to into account when resizing it
     */
    public IntStateHolderEntryVector(final int initialCapacity, final int loadFactor) {
        this.myLoadFactor = loadFactor;
        myArray = new IntStateHolderEntry[initialCapacity];
        mySize = 0;
    }

    public IntStateHolderEntryVector(IntStateHolderEntryVector other) {
        this(other.myArray.length, other.myLoadFactor);
        this.mySize = other.mySize;
        // Only the first mySize slots are copied, and the elements are shared, not cloned; the
        // capacity matches the source.
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

    // releases the storage and the iterators
    private void destructor() {
        MemorySupport.release(myArray);
        myArray = null;
        MemorySupport.release(myIterator);
        myIterator = null;
        MemorySupport.release(myReverseIterator);
        myReverseIterator = null;
    }

    // ////////////////////////////////////////////////////
    // //////////// Operations ///////////////////////////

    /**
     * @param element looked for element
     * @return index of element or -1 if not found
     */
    public int indexOf(final IntStateHolderEntry element) {
        int index = -1;
        final int localSize = mySize;
        final IntStateHolderEntry[] localArray = myArray;

        for (int i = 0; i < localSize; i++) {
            // A null element matches null slots; otherwise equals is called only on non-null
            // slots.
            if (element == null ?
                    localArray[i] == null : localArray[i] != null && localArray[i].equals(element)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * @param element looked for element
     * @return true if vector contains element
     */
    public boolean contains(final IntStateHolderEntry element) {
        return indexOf(element) >= 0;
    }

    /**
     * @return true if vector is empty
     */
    public boolean isEmpty() {
        return mySize == 0;
    }

    /**
     * @return number of elements in the vector
     */
    public int getSize() {
        return mySize;
    }

    /**
     * Adds an element to the end of the vector.
     *
     * @param newElement new element
     * @return index of new element.
     */
    public int push(final IntStateHolderEntry newElement) {
        assert !myIsIterating : "concurrent modification";
        // Grows the array before writing, so myArray[mySize] is always in range.
        ensureCapacity(mySize + 1);

        myArray[mySize] = newElement;
        // Returns the old size as the new element's index, then increments it.
        return mySize++;
    }

    /**
     * Removes and returns last element
     *
     * @return last element.
     */
    public IntStateHolderEntry pop() {
        assert !isEmpty() : "empty vector";
        assert !myIsIterating : "concurrent modification";

        final IntStateHolderEntry NULL_VALUE = null;
        // Clearing the slot through set drops the vector's reference to the popped element; set
        // also asserts the index and that no iteration is running.
        IntStateHolderEntry result = set(mySize - 1, NULL_VALUE);
        mySize--;
        return result;
    }

    /**
     * @return first element
     */
    public IntStateHolderEntry front() {
        assert !isEmpty() : "empty vector";
        return myArray[0];
    }

    /**
     * @return last element
     */
    public IntStateHolderEntry back() {
        assert !isEmpty() : "empty vector";
        return myArray[mySize - 1];
    }

    /**
     * @param index index of element
     * @return element at index
     */
    public IntStateHolderEntry get(final int index) {
        // Only the upper bound is asserted; a negative index falls through to the array access.
        assert index < mySize : "index out of bounds";
        return myArray[index];
    }

    /**
     * Sets the index component of this vector to be the specified element.
     *
     * @param index   the index where to set the element
     * @param element the element to set
     * @return the old element at the specified index
     */
    public IntStateHolderEntry set(final int index, final IntStateHolderEntry element) {
        assert index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        final IntStateHolderEntry prev = myArray[index];
        myArray[index] = element;
        return prev;
    }

    /**
     * Inserts an element at a specified location
     *
     * @param index   the index where to insert the element
     * @param element what to insert
     */
    public void insert(final int index, final IntStateHolderEntry element) {
        assert !myIsIterating : "concurrent modification";

        // An index past the end grows the size to index + 1, leaving the gap slots as null:
        // inserting at 5 into a vector of size 2 gives size 6.
        final int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1);
        final IntStateHolderEntry[] localArray = myArray;

        // Offset elements
        int i = mySize;
        // Shifts from the back so no element is overwritten before it is moved; nothing moves when
        // index >= mySize.
        while (i > index) {
            localArray[i] = localArray[i - 1];
            --i;
        }
        localArray[index] = element;
        mySize = newSize + 1;
    }

    /**
     * Replaces a specific element in the vector with a new one
     *
     * @param existing    existing element in the vector
     * @param replacement new element that will be put in the vector
     * @return existing element
     */
    public IntStateHolderEntry replace(final IntStateHolderEntry existing, final IntStateHolderEntry replacement) {
        final IntStateHolderEntry entry;
        final int index = indexOf(existing);
        if (index < 0) {
            entry = null;
        } else {
            entry = set(index, replacement);
        }

        return entry;
    }

    /**
     * Removes a specified element
     *
     * @param element element to remove
     * @return the removed element if found
     */
    public IntStateHolderEntry remove(final IntStateHolderEntry element) {
        IntStateHolderEntry entry = null;
        // A null argument removes nothing, although indexOf itself can find null slots.
        if (element != null) {
            final int index = indexOf(element);
            if (index >= 0) {
                entry = removeAt(index);
            }
        }
        return entry;
    }

    /**
     * Removes the element at a specified index.
     *
     * @param index the index
     * @return the removed element
     */
    public IntStateHolderEntry removeAt(final int index) {
        assert index >= 0 && index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        final IntStateHolderEntry[] localArray = myArray;
        final IntStateHolderEntry removedElement = localArray[index];

        for (int i = index + 1; i < mySize; i++) {
            localArray[i - 1] = localArray[i];
        }
        --mySize;

        final IntStateHolderEntry NULL_VALUE = null;
        // Nulls the vacated last slot so it holds no stale reference to a moved element.
        localArray[mySize] = NULL_VALUE;

        return removedElement;
    }

    /**
     * Clears vector's contents.
     */
    public void clear() {
        clear(null);
    }

    /**
     * Clears the vector, invoking delete on each element.
     *
     * @param deleter delete functoid
     */
    public void clear(Deleter<IntStateHolderEntry> deleter) {
        assert !myIsIterating : "concurrent modification";

        final int localSize = mySize;
        final IntStateHolderEntry[] localArray = myArray;

        final IntStateHolderEntry NULL_VALUE = null;
        for (int i = 0; i < localSize; i++) {
            if (deleter != null) {
                // The deleter gets every slot, including null ones, before the slot is cleared.
                deleter.delete(localArray[i]);
            }

            localArray[i] = NULL_VALUE;
        }

        mySize = 0;
    }

    // ////////////////////////////////////////////////////
    // /////////////// Iteration /////////////////////////

    /**
     * Returns forward iterator.
     *
     * @return an iterator for iterating the vector.
     */
    @Override
    public final GenericIterator<IntStateHolderEntry> iterator() {
        // Both iterators are created once and reused, so only one iteration may be active at a
        // time.
        assert !myIsIterating : "already iterating";
        if (myIterator == null) {
            myIterator = new Itr();
        }

        // reset rewinds the iterator; only doneIterating clears myIsIterating.
        myIterator.reset();
        myIsIterating = true;

        return myIterator;
    }

    /**
     * Returns reverse iterator.
     *
     * @return an iterator for iterating the vector.
     */
    @Override
    public final GenericIterator<IntStateHolderEntry> reverseIterator() {
        assert !myIsIterating : "already iterating";
        if (myReverseIterator == null) {
            myReverseIterator = new RevItr();
        }

        myReverseIterator.reset();
        myIsIterating = true;

        return myReverseIterator;
    }

    /**
     * Ends iteration. Does nothing if not called with the captured iterator.
     *
     * @param iterator iterator to end iteration for. If iterator was not
     *                 captured in first place, does nothing.
     */
    public final void doneIterating(final GenericIterator<IntStateHolderEntry> iterator) {
        // Any other iterator is ignored, as the javadoc states.
        if (iterator == myIterator || iterator == myReverseIterator) {
            myIsIterating = false;
        }
    }

    /**
     * Normalizes the capacity of the container.
     *
     * @param requiredElements desired capacity
     */
    private final void ensureCapacity(final int requiredElements) {
        if (requiredElements > myArray.length) {
            int newSize = myArray.length;
            while (newSize < requiredElements) {
                // Each step grows the length by myLoadFactor percent: at 150, 32 becomes 48, then
                // 72. When the percentage no longer changes the size (0 or 1 at 150, or a load
                // factor of 100 or less) it jumps straight to requiredElements, so the loop cannot
                // spin forever.
                final int calcSize = myLoadFactor * newSize / 100;
                newSize = (calcSize == newSize) ? requiredElements : calcSize;
            }

            final IntStateHolderEntry[] tempArray = new IntStateHolderEntry[newSize];
            // Copies the whole old array rather than just mySize slots; slots past mySize are null
            // anyway.
            System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
            MemorySupport.release(myArray);
            myArray = tempArray;
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // Loopback iterator
    // /////////////////////////////////////////////////////////////////////////
    private final class Itr implements GenericIterator<IntStateHolderEntry> {

        /**
         * Current index.
         */
        private int index;

        /**
         * Resets to a new state.
         */
        public void reset() {
            index = 0;
        }

        /**
         * Checks if the current element is the last element in the vector
         *
         * @return - <b>true</b> - there are more elements that did not
         * participate in the iteration<br/>
         * - <b>false</b> - the iterating of the vector is completed
         */
        @Override
        public boolean hasNext() {
            boolean hasMore;
            if (index < mySize) {
                hasMore = true;
            } else {
                // Reaching the end ends the iteration, so a caller that runs hasNext until it
                // returns false needs no explicit doneIterating call.
                doneIterating(this);
                hasMore = false;
            }

            return hasMore;
        }

        /**
         * Retrieves the next element from the vector
         *
         * @return the next element from the vector
         */
        @Override
        public IntStateHolderEntry next() {
            // No bounds check; call only after hasNext returns true.
            return myArray[index++];
        }

        /**
         * Not implemented.
         */
        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // Loopback reverse iterator
    // /////////////////////////////////////////////////////////////////////////
    private final class RevItr implements GenericIterator<IntStateHolderEntry> {

        /**
         * Current index.
         */
        private int index;

        /**
         * Resets to a new state.
         */
        public void reset() {
            // Starts at the last element; an empty vector gives -1, so hasNext is false at once.
            index = mySize - 1;
        }

        /**
         * Checks if the current element is the last element in the vector
         *
         * @return - <b>true</b> - there are more elements that did not
         * participate in the iteration<br/>
         * - <b>false</b> - the iterating of the vector is completed
         */
        @Override
        public boolean hasNext() {
            boolean hasMore;
            if (index >= 0) {
                hasMore = true;
            } else {
                doneIterating(this);
                hasMore = false;
            }

            return hasMore;
        }

        /**
         * Retrieves the next element in reverse order.
         *
         * @return reference of the object
         */
        @Override
        public IntStateHolderEntry next() {
            return myArray[index--];
        }

        /**
         * Not implemented.
         */
        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

    @Override
    public void resetToNew() {
        // Pooling a vector empties it without a deleter, so its elements are not sent anywhere.
        clear();
    }
}
