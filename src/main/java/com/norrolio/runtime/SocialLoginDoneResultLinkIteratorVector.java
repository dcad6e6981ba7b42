/*
 * Stores SocialLoginDoneResultLinkIterator references in a growable array. The first mySize slots
 * are in use and every slot after them is kept null. Growth goes through ensureCapacity, which
 * multiplies the length by the load factor until the request fits and copies the old contents
 * over. Both reusable iterators share the myIsIterating flag, which iterator() or
 * reverseIterator() raise and a false hasNext lowers through doneIterating. Mutators assert the
 * flag is down, so a pass abandoned early must call doneIterating. Calling clear with a
 * SocialLoginDoneResultLinkIteratorPool as the deleter recycles every stored iterator into that
 * pool.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * A class implementing a Vector. This class simulates the STL vector where the
 * underlying memory management is taken care of and amortized times for
 * operations are guaranteed.
 */
public class SocialLoginDoneResultLinkIteratorVector implements GenericIterable<SocialLoginDoneResultLinkIterator> , IPoolable {
    /**
     * Array length the no-argument constructor starts with.
     */
    public static final int DEFAULT_CAPACITY = 32;

    /**
     * Growth in percent. One step turns 32 slots into 48, and 48 into 72.
     */
    public static final int DEFAULT_LOAD_FACTOR = 150;

    /**
     * current state of recycling
     */
    private boolean mRecycled;
    /**
     * the backing array of elements
     */
    SocialLoginDoneResultLinkIterator[] myArray;

    /**
     * number of elements in use
     */
    int mySize;
    /**
     * a load factor (in percent) for resizing
     */
    protected int myLoadFactor;
    /**
     * a flag indicating that the vector is being iterated
     */
    protected boolean myIsIterating = false;
    /**
     * a reusable iterator that goes from front to back
     */
    protected Itr myIterator;
    /**
     * a reusable iterator that goes from back to front
     */
    protected RevItr myReverseIterator;

    /**
     * Starts with 32 slots and the default growth of 150 percent.
     */
    public SocialLoginDoneResultLinkIteratorVector() {
        this(SocialLoginDoneResultLinkIteratorVector.DEFAULT_CAPACITY);
    }

    /**
     * Test-only constructor; leaves the vector uninitialized.
     *
     * @param isTestOnlyAndShouldOnlyBeUsedByUnitTests
     * @param capacity
     */
    protected SocialLoginDoneResultLinkIteratorVector(final boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, final int capacity) {
    }

    /**
     * Constructor
     *
     * @param initialCapacity
     */
    public SocialLoginDoneResultLinkIteratorVector(final int initialCapacity) {
        // Supplies the default load factor of 150.
        this(initialCapacity, SocialLoginDoneResultLinkIteratorVector.DEFAULT_LOAD_FACTOR);
    }

    /**
     * Constructor
     *
     * @param initialCapacity
     * @param loadFactor controls the resizing of this container as it grows.
     */
    public SocialLoginDoneResultLinkIteratorVector(final int initialCapacity, final int loadFactor) {
        // Kept as an integer percent. Any value at or below 100 makes ensureCapacity settle on
        // exactly the size it was asked for.
        myLoadFactor = loadFactor;
        // A length of 0 is accepted. The first push then jumps straight to one slot, because
        // scaling 0 never grows.
        myArray = new SocialLoginDoneResultLinkIterator[initialCapacity];
        mySize = 0;
    }

    /**
     * Copy constructor.
     *
     * @param other
     */
    public SocialLoginDoneResultLinkIteratorVector(final SocialLoginDoneResultLinkIteratorVector other) {
        // The copy gets the source's full array length and load factor, not only room for its
        // elements.
        this(other.myArray.length, other.myLoadFactor);
        mySize = other.mySize;
        // Only the used slots are copied, and System.arraycopy copies references, so the two
        // vectors point at the same iterators.
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

    /**
     * Destructor for clean up.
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
     * Returns the index of an element, else -1
     *
     * @param element
     * @return the index of element if found, else -1
     */
    public int indexOf(final SocialLoginDoneResultLinkIterator element) {
        // The search goes front to back and stops at the first hit, so duplicates report their
        // lowest index; -1 means no match.
        int index = -1;
        final int localSize = mySize;
        final SocialLoginDoneResultLinkIterator[] localArray = myArray;
        for (int i = 0; i < localSize; i++) {
            // A null argument finds the first null slot. Otherwise the stored element's equals
            // decides, with null slots skipped before equals is called.
            if (element == null ? localArray[i] == null : ((localArray[i] != null) && localArray[i].equals(element))) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * tests to see if an element is present in this vector
     *
     * @param element
     * @return true if the vector contains element, false otherwise
     */
    public boolean contains(final SocialLoginDoneResultLinkIterator element) {
        return indexOf(element) >= 0;
    }

    /**
     * Returns true if the vector is empty.
     *
     * @return
     */
    public boolean isEmpty() {
        return mySize == 0;
    }

    /**
     * gets the size of this vector
     *
     * @return
     */
    public int getSize() {
        return mySize;
    }

    /**
     * Adds new element to the back of the vector and reallocates if needed.
     *
     * @param newElement
     * @return int the index of the new element
     */
    public int push(final SocialLoginDoneResultLinkIterator newElement) {
        // The concurrent-modification check exists only as an assertion.
        assert !myIsIterating : "concurrent modification";
        // Makes room first. With 32 of 32 slots used, this grows the array to 48 before the write.
        ensureCapacity(mySize + 1);
        myArray[mySize] = newElement;
        // Yields the index that was just filled, then increments the size, so the first push
        // returns 0.
        return mySize++;
    }

    /**
     * Removes the back element and decreases the size
     *
     * @return the back node
     */
    public SocialLoginDoneResultLinkIterator pop() {
        assert !isEmpty() : "empty vector";
        assert !myIsIterating : "concurrent modification";
        final SocialLoginDoneResultLinkIterator nullValue = null;
        // Goes through set while the size still covers the last index, which set asserts. The null
        // written there keeps the array from holding the popped iterator.
        final SocialLoginDoneResultLinkIterator result = set(mySize - 1, nullValue);
        mySize--;
        return result;
    }

    /**
     * Accesses the front element of the vector.
     *
     * @return the front node
     */
    public SocialLoginDoneResultLinkIterator front() {
        assert !isEmpty() : "empty vector";
        return myArray[0];
    }

    /**
     * Accesses the back element of the vector.
     *
     * @return the back node
     */
    public SocialLoginDoneResultLinkIterator back() {
        assert !isEmpty() : "empty vector";
        return myArray[mySize - 1];
    }

    /**
     * Gets the element at an index.
     *
     * @param index
     * @return the node at index
     */
    public SocialLoginDoneResultLinkIterator get(final int index) {
        // Only the upper bound is asserted. A negative index throws ArrayIndexOutOfBoundsException
        // from the array access.
        assert index < mySize : "index out of bounds";
        return myArray[index];
    }

    /**
     * Sets an element in the vector at the specified index.
     *
     * @param index
     * @param element
     * @return the previous element at index
     */
    public SocialLoginDoneResultLinkIterator set(final int index, SocialLoginDoneResultLinkIterator element) {
        assert index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";
        // The previous value is returned, which is how pop and replace get their results.
        final SocialLoginDoneResultLinkIterator prev = myArray[index];
        myArray[index] = element;
        return prev;
    }

    /**
     * inserts a new element at an index and makes space if needed
     *
     * @param index
     * @param element
     */
    public void insert(final int index, final SocialLoginDoneResultLinkIterator element) {
        assert !myIsIterating : "concurrent modification";
        // An index beyond the end grows the vector up to it. From size 2, inserting at 4 sets slot
        // 4, leaves slots 2 and 3 null, and makes the size 5.
        final int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1);
        final SocialLoginDoneResultLinkIterator[] localArray = myArray;
        // Copies from the back toward index so each element is moved before its slot is
        // overwritten. Nothing moves when index is at or past the end.
        for (int i = mySize; i > index; i--) {
            localArray[i] = localArray[i - 1];
        }
        localArray[index] = element;
        mySize = newSize + 1;
    }

    /**
     * replaces an element in the vector with another element
     *
     * @param existing the element to remove if exists
     * @param replacement the element to add in the index of existing
     * @return the old element
     */
    public SocialLoginDoneResultLinkIterator replace(final SocialLoginDoneResultLinkIterator existing,
            final SocialLoginDoneResultLinkIterator replacement) {
        final int index = indexOf(existing);
        // Returns null when existing is absent, the same result as replacing a stored null.
        return index < 0 ? null : set(index, replacement);
    }

    /**
     * Removes an element from the vector.
     *
     * @param element the element to be removed.
     * @return the element being removed from the vector.
     */
    public SocialLoginDoneResultLinkIterator remove(final SocialLoginDoneResultLinkIterator element) {
        SocialLoginDoneResultLinkIterator removed = null;
        // A null argument skips the search entirely and returns null.
        if (element != null) {
            final int index = indexOf(element);
            if (index >= 0) {
                removed = removeAt(index);
            }
        }
        return removed;
    }

    /**
     * Removes an element from the vector at the specified index.
     *
     * @param index the position of the element to be removed.
     * @return the element being removed from the vector.
     */
    public SocialLoginDoneResultLinkIterator removeAt(final int index) {
        assert (index >= 0) && (index < mySize) : "index out of bounds";
        assert !myIsIterating : "concurrent modification";
        final SocialLoginDoneResultLinkIterator[] localArray = myArray;
        final SocialLoginDoneResultLinkIterator removedElement = localArray[index];
        // Slides each later element one place toward the front. Removing index 0 from [a, b, c]
        // leaves [b, c].
        for (int i = index + 1; i < mySize; i++) {
            localArray[i - 1] = localArray[i];
        }
        mySize--;
        final SocialLoginDoneResultLinkIterator result = null;
        // The slot freed at the end is set to null so it no longer refers to the moved iterator.
        localArray[mySize] = result;
        return removedElement;
    }

    /**
     * Clears the vector of all its elements.
     */
    public void clear() {
        // Calls the deleter form with null, so elements are dropped but not handed anywhere.
        clear(null);
    }

    /**
     * Clears the vector of all its elements and uses deleter to do it
     *
     * @param deleter
     */
    public void clear(final Deleter<SocialLoginDoneResultLinkIterator> deleter) {
        assert !myIsIterating : "concurrent modification";
        final int localSize = mySize;
        final SocialLoginDoneResultLinkIterator[] localArray = myArray;
        final SocialLoginDoneResultLinkIterator nullValue = null;
        for (int i = 0; i < localSize; i++) {
            // Every slot, null ones included, goes to the deleter before it is cleared. A pool
            // passed here recycles each iterator.
            if (deleter != null) {
                deleter.delete(localArray[i]);
            }
            localArray[i] = nullValue;
        }
        // The array length is unchanged; only the count is reset.
        mySize = 0;
    }

    /**
     * Returns an iterator over the elements in this vector.
     */
    @Override
    public final GenericIterator<SocialLoginDoneResultLinkIterator> iterator() {
        // Fails under assertions if any pass, forward or reverse, has not yet reached
        // doneIterating.
        assert !myIsIterating : "already iterating";
        // Created lazily and then reused, so every call returns the same iterator object.
        if (myIterator == null) {
            myIterator = new Itr();
        }
        // Puts the shared iterator back at index 0 before the new pass begins.
        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    /**
     * Returns reverse iterator over the elements in this vector
     */
    @Override
    public final GenericIterator<SocialLoginDoneResultLinkIterator> reverseIterator() {
        assert !myIsIterating : "already iterating";
        if (myReverseIterator == null) {
            myReverseIterator = new RevItr();
        }
        // Starts at the last used index, so an empty vector begins at -1 and the pass ends on the
        // first hasNext.
        myReverseIterator.reset();
        myIsIterating = true;
        return myReverseIterator;
    }

    /**
     * an iterator must let the container know when it is not using it to able
     * to support concurrent access.
     */
    public final void doneIterating(final GenericIterator<SocialLoginDoneResultLinkIterator> iterator) {
        // Iterators that do not belong to this vector leave the flag untouched.
        if ((iterator == myIterator) || (iterator == myReverseIterator)) {
            myIsIterating = false;
        }
    }

    /**
     * a simple forward iterator that uses next to skip from one element to the
     * next
     *
     */
    private final class Itr implements GenericIterator<SocialLoginDoneResultLinkIterator> {
        /**
         * Next slot to read. reset sets it back to 0.
         */
        private int index;

        public void reset() {
            index = 0;
        }

        /* (non-Javadoc)
         * @see com.norrolio.runtime.GenericIterator#hasNext()
         */
        @Override
        public boolean hasNext() {
            boolean result = true;
            // Reads the current mySize each call. Reaching the end lowers the vector's iterating
            // flag, so a pass should run until this returns false.
            if (index < mySize) {
                result = true;
            } else {
                doneIterating(this);
                result = false;
            }
            return result;
        }

        /* (non-Javadoc)
         * @see com.norrolio.runtime.GenericIterator#next()
         */
        @Override
        public SocialLoginDoneResultLinkIterator next() {
            // Reads the slot and advances without checking bounds, relying on a preceding true
            // hasNext.
            return myArray[index++];
        }

        /* (non-Javadoc)
         * @see com.norrolio.runtime.GenericIterator#remove()
         */
        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

    /**
     * a simple reverse order iterator
     *
     */
    private final class RevItr implements GenericIterator<SocialLoginDoneResultLinkIterator> {
        private int index;

        public void reset() {
            // Begins at the last used slot and counts down from there.
            index = mySize - 1;
        }

        /* (non-Javadoc)
         * @see com.norrolio.runtime.GenericIterator#hasNext()
         */
        @Override
        public boolean hasNext() {
            boolean result = true;
            // A negative index means every element back to the front has been returned.
            if (index >= 0) {
                result = true;
            } else {
                doneIterating(this);
                result = false;
            }
            return result;
        }

        /* (non-Javadoc)
         * @see com.norrolio.runtime.GenericIterator#next()
         */
        @Override
        public SocialLoginDoneResultLinkIterator next() {
            // Returns the slot, then steps one place toward the front.
            return myArray[index--];
        }

        /* (non-Javadoc)
         * @see com.norrolio.runtime.GenericIterator#remove()
         */
        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

    /**
     * private helper to resize the node array if needed
     *
     * @param requiredElements
     */
    private final void ensureCapacity(final int requiredElements) {
        // Returns at once when the array is already long enough.
        if (requiredElements > myArray.length) {
            int newSize = myArray.length;
            while (newSize < requiredElements) {
                // Integer percent arithmetic, so 48 slots at 150 gives 72.
                final int calcSize = (myLoadFactor * newSize) / 100;
                // If scaling leaves the length unchanged, as for 0 or 1 slot at 150 percent, the
                // exact requirement is used so the loop ends.
                newSize = calcSize == newSize ? requiredElements : calcSize;
            }
            final SocialLoginDoneResultLinkIterator[] tempArray = new SocialLoginDoneResultLinkIterator[newSize];
            // The entire old array is copied before it is passed to MemorySupport.release.
            System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
            MemorySupport.release(myArray);
            myArray = tempArray;
        }
    }

    /*
     * @see com.norrolio.support.IPoolable#resetToNew()
     */
    @Override
    public void resetToNew() {
        // Clears without a deleter, keeping capacity and load factor for reuse. The stored
        // iterators are only dropped, not recycled.
        clear();
    }
}
