package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Standard vector.
 * 
 *@final
 */
 
public class CollisionPairEntryVector implements GenericIterable<CollisionPairEntry>, IPoolable { 

    /**
     * Vector initial capacity.
     * 
     * @final
     */
    public final static int DEFAULT_CAPACITY = 32;

    /**
     * Default load factor (150%).
     * 
     * @final
     */
    public final static int DEFAULT_LOAD_FACTOR = 150;

    /**
     * Vector storage.
     * 
     *@final
     */
    CollisionPairEntry[] myArray;

    /**
     * Array load factor.
     * 
     *@final
     */
    protected int myLoadFactor;

    /**
     * Current number of contained elements.
     * 
     *@final
     */
    int mySize;

    /**
     * If true, we're currently iterating the vector.
     */
    protected boolean myIsIterating = false;

    /**
     * Persistent reference of an iterator for this vector. Saves memory if one
     * only wants to go through the vector processing but doesn't actually save
     * it.
     */
    protected Itr myIterator;

    /**
     * Persistent reference of an iterator for this vector. Saves memory if one
     * only wants to go through the vector processing but doesn't actually save
     * it.
     */
    protected RevItr myReverseIterator;

    /**
     * Constructs a new empty vector with the default initial capacity.
     * 
     */
    public CollisionPairEntryVector() {
        // Defaults are capacity 32 and load factor 150, so each growth step multiplies capacity by
        // 1.5.
        this(DEFAULT_CAPACITY);
    }

    /**
     * Constructs a vector without allocating any storage. For unit tests only.
     * 
     * @param isTestOnlyAndShouldOnlyBeUsedByUnitTests Unused marker flag.
     * @param capacity Unused.
     *@final
     */
    protected CollisionPairEntryVector(final boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, final int capacity) {
        // Leaves myArray null and myLoadFactor 0, so any call that touches storage on this
        // instance fails.
        super();
    }

    /**
     * Constructs a vector with the specified initial capacity.
     * 
     * @param initialCapacity The initial capacity of the vector.
     *@final
     */
    public CollisionPairEntryVector(final int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    /**
     * Constructs a vector with the specified initial capacity and load factor.
     * 
     * @param initialCapacity The initial capacity of the vector.
     * @param loadFactor The load factor (as a percentage).
     *@final
     */
    public CollisionPairEntryVector(final int initialCapacity, final int loadFactor) {
        super();

        this.myLoadFactor = loadFactor;
        // A zero capacity is accepted; ensureCapacity then grows it straight to the required size.
        this.myArray = new CollisionPairEntry[initialCapacity];
        this.mySize = 0;
    }

    /**
     * Copy constructor. Creates a new vector containing all the elements of the
     * specified vector, with the same capacity and load factor.
     * 
     * @param other The vector to copy.
     * @final
     */
    public CollisionPairEntryVector(final CollisionPairEntryVector other) {
        // The copy keeps the source capacity, so the arraycopy of mySize elements always fits.
        this(other.myArray.length, other.myLoadFactor);

        this.mySize = other.mySize;

        // Only references are copied, so both vectors share the same entry objects.
        System.arraycopy(other.myArray, 0, this.myArray, 0, other.mySize);
    }

    /**
     * Basic constructor/destructor helper.
     * 
     */
    private void destructor() {
        // The iterators are released too, so the vector can't be iterated after this.
        MemorySupport.release(this.myArray);
        this.myArray = null;
        MemorySupport.release(this.myIterator);
        this.myIterator = null;
        MemorySupport.release(this.myReverseIterator);
        this.myReverseIterator = null;
    }

    // ///////////////////////////////////////////////////////////////////
    // PUBLIC
    // ///////////////////////////////////////////////////////////////////

    /**
     * Gets the index of a certain entity
     * 
     * @return The index of the entry in this vector, or -1 if not present.
     * @param element The entry.
     * @final
     */
    public int indexOf(final CollisionPairEntry element) {
        final int localSize = this.mySize;
        final CollisionPairEntry[] localArray = this.myArray;

        for (int i = 0; i < localSize; i++) {
            // Matching uses equals, with null matching only a null slot.
            if (element == null ? localArray[i] == null : localArray[i] != null && localArray[i].equals(element)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Checks for the presence of a certain entry.
     * 
     * @return True if found, false otherwise.
     * @param element The element to check.
     * @final
     */
    public boolean contains(final CollisionPairEntry element) {
        return this.indexOf(element) >= 0;
    }

    /**
     * Checks if the vector is empty.
     * 
     * @return True if empty, false otherwise.
     * @final
     */
    public boolean isEmpty() {
        return this.mySize == 0;
    }

    /**
     * Retrieve the current size of this vector.
     * 
     * @return The size of this vector .
     * @final
     */
    public int getSize() {
        return this.mySize;
    }

    /**
     * Add an element to the back of the vector
     * 
     * @param newElement The element to add to the back of the vector.
     * @final
     */
    public int push(final CollisionPairEntry newElement) {
        // These asserts guard structural changes while one of the shared iterators is active.
        assert this.myIsIterating != true : "concurrent modification";

        this.ensureCapacity(this.mySize + 1);
        this.myArray[this.mySize] = newElement;
        // Returns the index the element was stored at, which is the old size.
        return this.mySize++;
    }

    /**
     * Removes and returns the last element of the vector
     * 
     * @return The last element.
     * @final
     */
    public CollisionPairEntry pop() {
        assert this.isEmpty() != true : "empty vector";
        assert this.myIsIterating != true : "concurrent modification";

        final CollisionPairEntry NULL_VALUE = null;
        // The last slot is nulled through set before mySize shrinks; set's bound check still needs
        // the old size.
        final CollisionPairEntry result = this.set(this.mySize - 1, NULL_VALUE);
        this.mySize--;
        return result;
    }

    /**
     * Retrieves the first element of the vector without removing it.
     * 
     * @return The first element.
     * @final
     */
    public CollisionPairEntry front() {
        assert this.isEmpty() != true : "empty vector";
        return this.myArray[0];
    }

    /**
     * Retrieves the last element of the vector without removing it.
     * 
     * @return The last element.
     * @final
     */
    public CollisionPairEntry back() {
        assert this.isEmpty() != true : "empty vector";
        return this.myArray[this.mySize - 1];
    }

    /**
     * Gets the element at the specified position.
     * 
     * @return The element at position index.
     * @param index The position of the element to retrieve.
     * @final
     */
    public CollisionPairEntry get(final int index) {
        // Only the upper bound is asserted; a negative index fails on the array access.
        assert index < this.mySize : "index out of bounds";
        return this.myArray[index];
    }

    /**
     * Sets the element at the specified position.
     * 
     * @return the old element
     * @param index The position of the element to set.
     * @param element The new value to set in the specified position.
     * @final
     */
    public CollisionPairEntry set(final int index, final CollisionPairEntry element) {
        assert index < this.mySize : "index out of bounds";
        assert this.myIsIterating != true : "concurrent modification";

        final CollisionPairEntry prev = this.myArray[index];
        this.myArray[index] = element;
        return prev;
    }

    /**
     * Inserts an element into the vector at the specified position. Any existing
     * elements in the vector with equal or higher indices are incremented. If the
     * index is greater than the current size, the vector will be resized so that
     * the specified position is valid for use.
     * 
     * @param index The position to add the entry at.
     * @param element The element to add.
     * @final
     */
    public void insert(final int index, final CollisionPairEntry element) {
        assert this.myIsIterating != true : "concurrent modification";

        // An index past the end grows the vector; slots between the old size and index stay null.
        // For size 3 and index 5, the new size is 6.
        final int newSize = Math.max(this.mySize, index);

        this.ensureCapacity(newSize + 1);

        final CollisionPairEntry[] localArray = this.myArray;

        // Shifts elements from index upward one step right, working from the back so none are
        // overwritten; with no shift this does nothing.
        for (int i = this.mySize; i > index; i--) {
            localArray[i] = localArray[i - 1];
        }
        localArray[index] = element;

        this.mySize = newSize + 1;
    }

    /**
     * Replaces the first occurrence of an element with another element.
     * 
     * @return the old element, or null if it is not present
     * @param existing The element to replace.
     * @param replacement The element to put in its place.
     * @final
     */
    public CollisionPairEntry replace(final CollisionPairEntry existing, final CollisionPairEntry replacement) {
        final int index = this.indexOf(existing);
        // A missing element returns null, so a null result can't be told apart from a replaced
        // null.
        return index < 0 ? null : this.set(index, replacement);
    }

    /**
     * Removes a particular element from the vector.
     * 
     * @return The removed element or null if not present.
     * @param element The element to remove.
     * @final
     */
    public CollisionPairEntry remove(final CollisionPairEntry element) {
        CollisionPairEntry entry = null;
        // A null argument removes nothing, although indexOf could find a null slot.
        if (element != null) {
            final int index = this.indexOf(element);

            if (index >= 0) {
                entry = this.removeAt(index);
            }
        }
        return entry;
    }

    /**
     * Removes an element from the vector at the specified position.
     * 
     * @param index The index of the element to remove.
     * @return the removed element
     * @final
     */
    public CollisionPairEntry removeAt(final int index) {
        assert index >= 0 && index < this.mySize : "index out of bounds";
        assert this.myIsIterating != true : "concurrent modification";

        final CollisionPairEntry[] localArray = this.myArray;

        final CollisionPairEntry removedElement = localArray[index];

        for (int i = index + 1; i < this.mySize; i++) {
            localArray[i - 1] = localArray[i];
        }

        this.mySize--;

        final CollisionPairEntry NULL_VALUE = null;

        // The freed tail slot is cleared so it holds no stale reference.
        localArray[this.mySize] = NULL_VALUE;

        return removedElement;
    }

    /**
     * Removes all elements from vector.
     * 
     */
    public void clear() {
        this.clear(null);
    }

    /**
     * Removes all elements from vector.
     * 
     * @param deleter An optional entity deleting object to cleanup before we drop
     *            the contents of the vector.
     * @final
     */
    public void clear(final Deleter<CollisionPairEntry> deleter) {
        assert this.myIsIterating != true : "concurrent modification";

        final int localSize = this.mySize;
        final CollisionPairEntry[] localArray = this.myArray;
        final CollisionPairEntry NULL_VALUE = null;
        // The deleter gets every slot, including null ones, before the slot is cleared.
        for (int i = 0; i < localSize; i++) {
            if (deleter != null) {
                deleter.delete(localArray[i]);
            }

            localArray[i] = NULL_VALUE;
        }

        this.mySize = 0;
    }

    /**
     * Returns an iterator object to go through the vector. We support a single
     * iterator per vector, if more than one is needed create a temp vector.
     * 
     * @return The reset iterator for this vector.
     */
    @Override
    public final GenericIterator<CollisionPairEntry> iterator() {
        // Only one forward iterator exists per vector; calling this again resets the same object.
        assert this.myIsIterating != true : "already iterating";

        if (this.myIterator == null) {
            this.myIterator = new Itr();
        }

        this.myIterator.reset();
        myIsIterating = true;

        return this.myIterator;
    }

    /**
     * Returns a reverse iterator object to go through the vector. We support a
     * single reverse iterator per vector, if more than one is needed create a temp
     * vector.
     * 
     * @return The reset reverse iterator for this vector.
     */
    @Override
    public final GenericIterator<CollisionPairEntry> reverseIterator() {
        assert this.myIsIterating != true : "already iterating";

        if (this.myReverseIterator == null) {
            this.myReverseIterator = new RevItr();
        }

        this.myReverseIterator.reset();
        myIsIterating = true;

        return this.myReverseIterator;
    }

    /**
     * Callback to signal that this iterator has stopped being used.
     * 
     * @param iterator
     * @final
     */
    public final void doneIterating(final GenericIterator<CollisionPairEntry> iterator) {
        // The flag is cleared only for this vector's own iterators; other iterators are ignored.
        if (iterator == this.myIterator || iterator == this.myReverseIterator) {
            this.myIsIterating = false;
        }
    }

    // ///////////////////////////////////////////////////////////////////
    // PRIVATE
    // ///////////////////////////////////////////////////////////////////

    /**
     * Ensures that the vector's internal data capacity is capable of storing the
     * specified number of elements.
     * 
     * 
     * @param requiredElements The number of elements to store in the vector.
     */
    private final void ensureCapacity(final int requiredElements) {
        // Growth multiplies by the load factor, e.g. 32 at 150 gives 48, then 72. If rounding
        // leaves the size unchanged, as with 1 at 150, it jumps straight to the required size.
        if (requiredElements > this.myArray.length) {
            int newSize = this.myArray.length;
            int calcSize;

            while (newSize < requiredElements) {
                // A load factor of 100 or less makes calcSize at most newSize, which ends in a
                // jump to the exact size requested. A value of 0 or below can push newSize to zero
                // or less, and the loop may then never end.
                calcSize = this.myLoadFactor * newSize / 100;
                if (calcSize == newSize) {
                    newSize = requiredElements;
                } else {
                    newSize = calcSize;
                }
            }

            final CollisionPairEntry[] tempArray = new CollisionPairEntry[newSize];
            // The whole old array is copied, not just mySize elements; the extra slots are null
            // anyway.
            System.arraycopy(this.myArray, 0, tempArray, 0, this.myArray.length);

            MemorySupport.release(this.myArray);
            this.myArray = tempArray;
        }
    }

    // ///////////////////////////////////////////////////////////////////
    // IPoolable Interface
    // ///////////////////////////////////////////////////////////////////

    /**
     * Resets the vector for reuse.
     * 
     */
    @Override
    public void resetToNew() {
        // Reuse empties the contents but keeps the current capacity.
        this.clear();
    }

    // ///////////////////////////////////////////////////////////////////
    // OPERATORS
    // ///////////////////////////////////////////////////////////////////

    /**
     * Iterates through the elements of a vector.
     * 
     */
    private final class Itr implements GenericIterator<CollisionPairEntry> {
        /**
         * Current position.
         */
        private int index;

        /**
         * Reset the cursor to the starting position of the vector.
         * 
         */
        public void reset() {
            this.index = 0;
        }

        /**
         * Checks if the vector has more elements.
         * 
         * @return True if there are more elements, false if the vector has no more
         *         elements.
         */
        @Override
        public boolean hasNext() {
            // Reaching the end clears the vector's iterating flag through doneIterating, so
            // stopping before the end leaves that flag as it was.
            if (this.index < CollisionPairEntryVector.this.mySize) {
                return true;
            } else {
                CollisionPairEntryVector.this.doneIterating(this);
                return false;
            }
        }

        /**
         * Iterates to the next element in the vector, if one is present.
         * 
         * @return The next element in the vector.
         */
        @Override
        public CollisionPairEntry next() {
            // next does not check bounds; call hasNext first.
            return CollisionPairEntryVector.this.myArray[this.index++];
        }

        /**
         * Removes current element. (Unsupported operation)
         * 
         */
        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

    /**
     * Iterates through the elements of a vector.
     * 
     */
    private final class RevItr implements GenericIterator<CollisionPairEntry> {
        /**
         * Current position.
         */
        private int index;

        /**
         * Resets the cursor at the end of the vector.
         * 
         */
        public void reset() {
            // An empty vector starts at -1, so hasNext returns false at once.
            this.index = CollisionPairEntryVector.this.mySize - 1;
        }

        /**
         * Checks if the vector has more elements.
         * 
         * @return True if there are more elements, else false.
         */
        @Override
        public boolean hasNext() {
            if (this.index >= 0) {
                return true;
            } else {
                CollisionPairEntryVector.this.doneIterating(this);
                return false;
            }
        }

        /**
         * Iterates to the next element in the vector if present.
         * 
         * @return The next element in the vector.
         */
        @Override
        public CollisionPairEntry next() {
            return CollisionPairEntryVector.this.myArray[this.index--];
        }

        /**
         * Removes the current element . Unsupported operation.
         * 
         */
        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }
}
