package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Resizable{@link IntEntry} array.
 * 
 * Used for storing large collections of IntEntry, The data content is passed by
 * reference.
 */
public class IntEntryVector implements GenericIterable<IntEntry>, IPoolable {
    /**
     * Default Vector capacity.
     */
    public static final int DEFAULT_CAPACITY = 32;

    /**
     * Default Vector load factor (150 increases the array by 50% when reaching
     * the capacity).
     */
    public static final int DEFAULT_LOAD_FACTOR = 150;

    /**
     * Vector iterator.
     */
    protected Itr myIterator;

    /**
     * Inverse iterator.
     */
    protected RevItr myReverseIterator;

    /**
     * Flag set while iterating.
     */
    protected boolean myIsIterating = false;

    /**
     * The loadFactor in % (150 = 50% increase).
     */
    protected int myLoadFactor;

    /**
     * Reusable array.
     */
    IntEntry myArray[];

    /**
     * Size of data in the array.
     */
    int mySize;

    private boolean mRecycled;

    /**
     * Creates a Vector with a capacity of 32.
     */
    public IntEntryVector() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * Leaves myArray null and myLoadFactor 0, so most methods fail on an instance built this way.
     */
    protected IntEntryVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
    }

    /**
     * Constructs a Vector with a starting capacity and using a default load
     * factor of 150.
     * 
     * @param initialCapacity
     *            The initial allocated array size.
     */
    public IntEntryVector(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    /**
     * Constructs a Vector with a starting capacity and a load factor.
     * 
     * @param initialCapacity
     *            The initial allocated array size.
     * @param loadFactor
     *            The load factor for new allocations.
     * @see #ensureCapacity
     */
    public IntEntryVector(int initialCapacity, int loadFactor) {
        myLoadFactor = loadFactor;
        myArray = new IntEntry[initialCapacity];
        mySize = 0;
    }

    /**
     * Constructs a Vector with same the size and same all the elements as the
     * original.
     * 
     * @param other
     *            The other vector to copy.
     */
    public IntEntryVector(IntEntryVector other) {
        // Allocate array with the same size as the other
        this(other.myArray.length, other.myLoadFactor);

        // Copy the data from the old store to the new store
        mySize = other.mySize;
        // Copies references only; both vectors then share the same entry objects.
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

    /**
     * Destructs the object.
     */
    private void destructor() {
        MemorySupport.release(myArray);
        myArray = null;

        MemorySupport.release(myIterator);
        myIterator = null;

        MemorySupport.release(myReverseIterator);
        myReverseIterator = null;
    }

    /**
     * Gets index of the given element. Comparison is by equals().
     * 
     * @param element
     *            The element to find index of.
     * 
     * @returns -1 if the element is not found.
     */
    public int indexOf(IntEntry element) {
        final int localSize = mySize;
        final IntEntry[] localArray = myArray;
        for (int i = 0; i < localSize; i++) {
            // Null elements match a null argument; otherwise uses equals, which for IntEntry is
            // reference identity.
            if (element == null ? localArray[i] == null : localArray[i] != null && localArray[i].equals(element)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Tests whether the vector contains the element.
     * 
     * @param element
     *            The vector element to find.
     * 
     * @returns true if the element is in the vector.
     */
    public boolean contains(IntEntry element) {
        return indexOf(element) >= 0;
    }

    /**
     * Tests whether the vector is empty.
     * 
     * @returns true if the vector is empty.
     */
    public boolean isEmpty() {
        return mySize == 0;
    }

    /**
     * Gets the current size of the vector.
     * 
     * @returns The vector's size.
     */
    public int getSize() {
        return mySize;
    }

    /**
     * Adds a reference to the vector's end.
     * 
     * @param newElement
     *            The new element to append at the end.
     * 
     * @return previous size.
     */
    public int push(IntEntry newElement) {
        assert !myIsIterating : "concurrent modification";

        ensureCapacity(mySize + 1);
        myArray[mySize] = newElement;
        // Returns the index the element was stored at.
        return mySize++;
    }

    /**
     * Pops an element from the end and returns its value. The element in the
     * array is nulled.
     * 
     * @return last element or NULL_VALUE.
     */
    public IntEntry pop() {
        assert !isEmpty() : "empty vector";
        assert !myIsIterating : "concurrent modification";

        IntEntry NULL_VALUE = null;

        // set() checks the index against mySize, so size is decremented only after the slot is
        // nulled.
        IntEntry result = set(mySize - 1, NULL_VALUE);
        mySize--;
        return result;
    }

    /**
     * Gets and returns first element of the array.
     * 
     * @return the element at index 0.
     */
    public IntEntry front() {
        assert !isEmpty() : "empty vector";

        return myArray[0];
    }

    /**
     * Gets and returns last element of the array.
     * 
     * @return the element at index mySize-1.
     */
    public IntEntry back() {
        assert !isEmpty() : "empty vector";

        return myArray[mySize - 1];
    }

    /**
     * Gets the element at a given index.
     * 
     * @param index
     *            The index of the element to return.
     * 
     * @return the element at the index.
     */
    public IntEntry get(int index) {
        assert index < mySize : "index out of bounds";
        return myArray[index];
    }

    /**
     * Sets element at specified index. Old value is returned.
     * 
     * @param index
     *            The index of the element to set.
     * @param element
     *            The new element to set.
     * 
     * @return the previous element at the given index.
     */
    public IntEntry set(int index, IntEntry element) {
        assert index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        IntEntry prev = myArray[index];
        myArray[index] = element;
        return prev;
    }

    /**
     * Inserts an element at a given index. The original content is displaced by
     * one position in direction to the end of the array.
     * 
     * @param index
     *            The index of the new element.
     * @param element
     *            The new element to set.
     */
    public void insert(int index, IntEntry element) {
        assert !myIsIterating : "concurrent modification";

        // Inserting past the end grows the size to index + 1 and leaves the gap slots as they
        // were, null for a new array.
        final int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1);

        final IntEntry[] localArray = myArray;
        // Move all elements after the index by one position
        for (int i = mySize; i > index; i--) {
            localArray[i] = localArray[i - 1];
        }
        localArray[index] = element;

        mySize = newSize + 1;
    }

    /**
     * Replaces an old element with a new one.
     * 
     * @param existing
     *            The old element to replace.
     * @param replacement
     *            The replacement element.
     * 
     * @returns previous element or NULL_VALUE.
     */
    public IntEntry replace(IntEntry existing, IntEntry replacement) {
        int index = indexOf(existing);
        return index < 0 ? null : set(index, replacement);
    }

    /**
     * Removes the element and recalculates size.
     * 
     * @param element
     *            The element to remove.
     * 
     * @returns removed element or NULL_VALUE.
     */
    public IntEntry remove(IntEntry element) {
        IntEntry entry = null;
        // A null argument is never searched for and returns null, unlike indexOf.
        if (element != null) {
            int index = indexOf(element);
            if (index >= 0) {
                entry = removeAt(index);
            }
        }
        return entry;
    }

    /**
     * Removes element and recalculates size.
     * 
     * @param index
     *            The index of the element to remove.
     * 
     * @return the removed element.
     */
    public IntEntry removeAt(int index) {

        assert (index >= 0) && (index < mySize) : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        final IntEntry[] localArray = myArray;
        IntEntry removedElement = localArray[index];

        for (int i = index + 1; i < mySize; i++) {
            localArray[i - 1] = localArray[i];
        }
        mySize--;

        // Clear the vacated last slot
        IntEntry NULL_VALUE = null;
        // Nulling the vacated slot drops the reference so the stale duplicate is not kept alive.
        localArray[mySize] = NULL_VALUE;
        return removedElement;
    }

    /**
     * Sets vector size to 0 and nulls any referenced Memory entries.
     */
    public void clear() {
        clear(null);
    }

    /**
     * Sets vector size to 0 and nulls any referenced Memory entries, passing
     * each element to the deleter if one is given. All elements will be equal
     * to NULL_VALUE when done.
     */
    public void clear(Deleter<IntEntry> deleter) {
        assert !myIsIterating : "concurrent modification";

        final int localSize = mySize;
        final IntEntry[] localArray = myArray;

        IntEntry NULL_VALUE = null;
        for (int i = 0; i < localSize; i++) {
            if (deleter != null) {
                // The deleter also receives null elements.
                deleter.delete(localArray[i]);
            }

            localArray[i] = NULL_VALUE;
        }
        mySize = 0;
    }

    /**
     * Gets this vector iterator.
     */
    @Override
    public final GenericIterator<IntEntry> iterator() {
        assert !myIsIterating : "already iterating";

        // Iterators are created lazily and then reused; a second call resets the same object,
        // restarting any traversal in progress.
        if (myIterator == null) {
            myIterator = new Itr();
        }
        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    /**
     * Gets reverse iterator
     */
    @Override
    public final GenericIterator<IntEntry> reverseIterator() {
        assert !myIsIterating : "already iterating";

        if (myReverseIterator == null) {
            myReverseIterator = new RevItr();
        }
        myReverseIterator.reset();
        myIsIterating = true;
        return myReverseIterator;
    }

    /**
     * Callback from iterator. Clears iterating state.
     */
    public final void doneIterating(GenericIterator<IntEntry> iterator) {
        if (iterator == myIterator || iterator == myReverseIterator) {
            myIsIterating = false;
        }
    }

    /**
     * Makes sure the array can hold the given number of elements. May increase
     * the array size by load factor if it needs to.
     * 
     * @param requiredElements
     *            The required capacity.
     */
    private final void ensureCapacity(int requiredElements) {
        if (requiredElements > myArray.length) {
            // Need to grow the array by the growth factor.

            int newSize = myArray.length;

            while (newSize < requiredElements) {
                // With the default 150, capacity grows 32 to 48 to 72. If the product does not
                // grow, e.g. capacity 0 or 1, or a factor of 100 or less, it jumps straight to the
                // required size.
                int calcSize = (myLoadFactor * newSize) / 100;

                if (calcSize == newSize) {
                    newSize = requiredElements;
                } else {
                    newSize = calcSize;
                }
            }

            // Reallocate backing array.
            IntEntry[] tempArray = new IntEntry[newSize];

            // Copies the whole old array, not just mySize elements, so slots beyond the size carry
            // over.
            System.arraycopy(myArray, 0, tempArray, 0, myArray.length);

            MemorySupport.release(myArray);
            myArray = tempArray;
        }
    }

    @Override
    public void resetToNew() {
        // Makes a pooled vector empty but keeps its capacity and load factor.
        clear();
    }

    // ///////////////////////////////////////////////////////
    // Internal classes.
    // ///////////////////////////////////////////////////////

    /**
     * Vector iterator.
     */
    private final class Itr implements GenericIterator<IntEntry> {
        /**
         * Current index.
         */
        private int index;

        public void reset() {
            index = 0;
        }

        @Override
        public final boolean hasNext() {
            // Reads mySize on each call, so pushes during iteration extend the walk.
            boolean inRange = index < IntEntryVector.this.mySize;
            if (!inRange) {
                // No more elements. Notify owner we're done iterating.
                IntEntryVector.this.doneIterating(this);
            }
            return inRange;
        }

        @Override
        public final IntEntry next() {
            // Does not check bounds; call hasNext() first.
            return IntEntryVector.this.myArray[index++];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

    /**
     * Reverse iterator
     */
    private final class RevItr implements GenericIterator<IntEntry> {
        /**
         * Current index.
         */
        private int index;

        public void reset() {
            // The start index is fixed at reset; elements pushed afterwards are not visited.
            index = IntEntryVector.this.mySize - 1;
        }

        @Override
        public final boolean hasNext() {
            boolean inRange = index >= 0;
            if (!inRange) {
                IntEntryVector.this.doneIterating(this);
            }
            return inRange;
        }

        @Override
        public final IntEntry next() {
            // Walks from the last element down to index 0.
            return IntEntryVector.this.myArray[index--];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }
}
