package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Vector collection for SendableMessageQueueLink objects, supporting LIFO and FIFO operations.
 */
public class SendableMessageQueueLinkVector implements GenericIterable<SendableMessageQueueLink>, IPoolable {
    /**
     * Default vector capacity.
     */
    public static final int DEFAULT_CAPACITY = 32;

    /**
     * Default load factor percentage that will be used when resizing the vector. Value of 150 means that the vector
     * size will grow 50% every time automatic resize is needed.
     */
    public static final int DEFAULT_LOAD_FACTOR = 150;

    /**
     * Used to store elements in this vector.
     */
    SendableMessageQueueLink[] myArray;

    /**
     * Vector size.
     */
    int mySize;

    /**
     * Internal cached instance for Iterator type
     */
    protected Itr myIterator;

    /**
     * Internal cached instance for reverse Iterator type
     */
    protected RevItr myReverseIterator;
    /**
     * Flag to indicate whether we are currently iterating.
     */
    protected boolean myIsIterating = false;

    /**
     * Load factor used to resize this vector; 150 stands for 50% increment. 200 would be double its size, and 125
     * would stand for 25% increment.
     */
    protected int myLoadFactor;
    private boolean mRecycled;

    /**
     * Constructs the vector with {@link #DEFAULT_CAPACITY}
     */
    public SendableMessageQueueLinkVector() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * Only for unit tests. DO NOT USE THIS CONSTRUCTOR FOR REGULAR OPERATION
     */
    protected SendableMessageQueueLinkVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
    }

    /**
     * Constructs the vector to hold the specified number of elements.
     *
     * @param initialCapacity - the amount of elements for which to allocate space on construction.
     */
    public SendableMessageQueueLinkVector(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    /**
     * Constructs the vector to hold the specified number of elements.
     *
     * @param initialCapacity - the amount of elements for which to allocate space on construction.
     * @param loadFactor - load factor to be used when vector size needs to increase.
     */
    public SendableMessageQueueLinkVector(int initialCapacity, int loadFactor) {
        myLoadFactor = loadFactor;
        myArray = new SendableMessageQueueLink[initialCapacity];
        mySize = 0;
    }

    /**
     * Copy constructor.
     */
    public SendableMessageQueueLinkVector(SendableMessageQueueLinkVector other) {

        // Matches the other vector's capacity so the copy fits.
        this(other.myArray.length, other.myLoadFactor);

        mySize = other.mySize;
        // shallow copy of the element references
        System.arraycopy(other.myArray, 0, this.myArray, 0, other.mySize);
    }

    /**
     * Releases the array and the iterators. The vector is unusable afterwards.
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
     * Gets the index of the element. It uses equals method to do equality comparison.
     *
     * @param element - the element to find.
     * @return the index of the element or -1 if not found.
     */
    public int indexOf(SendableMessageQueueLink element) {
        int localSize = mySize;
        SendableMessageQueueLink[] localArray = myArray;

        for (int i = 0; i < localSize; i++) {
            SendableMessageQueueLink currentElement = localArray[i];
            // Nulls match only nulls, and a null slot is never dereferenced.
            if (element == null ? currentElement == null : (currentElement != null && currentElement.equals(element))) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Checks whether the element is in vector. It uses equals method to do equality comparison.
     */
    public boolean contains(SendableMessageQueueLink element) {
        return indexOf(element) >= 0;
    }

    /**
     * Checks if vector is empty.
     */
    public boolean isEmpty() {
        return mySize == 0;
    }

    /**
     * Returns the number of elements in the vector.
     */
    public int getSize() {
        return mySize;
    }

    /**
     * Adds element to the end.
     */
    public int push(SendableMessageQueueLink newElement) {
        assert !myIsIterating : "concurrent modification";
        ensureCapacity(mySize + 1);
        myArray[mySize] = newElement;

        // Returns the index the new element was stored at.
        return mySize++;
    }

    /**
     * Removes element from the end and returns it.
     */
    public SendableMessageQueueLink pop() {
        assert !isEmpty() : "empty vector";
        assert !myIsIterating : "concurrent modification";

        SendableMessageQueueLink NULL_VALUE = null;
        // Clears the last slot while it is still inside the size, because set asserts index <
        // mySize.
        SendableMessageQueueLink result = set(mySize - 1, NULL_VALUE);
        --mySize;
        return result;
    }

    /**
     * Returns the first element.
     */
    public SendableMessageQueueLink front() {
        assert !isEmpty() : "empty vector";
        return myArray[0];
    }

    /**
     * Returns the last element.
     */
    public SendableMessageQueueLink back() {
        assert !isEmpty() : "empty vector";
        return myArray[mySize - 1];
    }

    /**
     * Returns element at the specified index.
     *
     * @param index - the value must be 0 <= index < vector size
     */
    public SendableMessageQueueLink get(int index) {
        // Only the upper bound is asserted. A negative index fails on the array access itself.
        assert index < mySize : "index out of bounds";
        return myArray[index];
    }

    /**
     * Set the element at the specified index.
     *
     * @param index - the value must be 0 <= index < vector size
     * @param element - the value to set
     * @return existing element at the index. Might be null if a slot was not reserved for the index.
     */
    public SendableMessageQueueLink set(int index, SendableMessageQueueLink element) {
        assert index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        SendableMessageQueueLink prev = myArray[index];
        myArray[index] = element;
        return prev;
    }

    /**
     * Inserts the new element at the specified position. Shifts the rest of the elements to the right.
     *
     * @param index the index at which to put the specified element. The value can be equal to or less than vector size
     * @param element the object to be added
     */
    public void insert(int index, SendableMessageQueueLink element) {
        assert !myIsIterating : "concurrent modification";

        // An index past the size leaves null gaps. For example, size 2 with insert at 5 nulls
        // slots 2 to 4 and gives size 6.
        int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1);

        SendableMessageQueueLink[] localArray = myArray;
        // Shifts from the end backwards so no element is overwritten before it moves.
        for (int i = mySize; i > index; --i) {
            localArray[i] = localArray[i - 1];
        }

        localArray[index] = element;
        mySize = newSize + 1;
    }

    /**
     * Replaces element by another.
     *
     * @return existing element at the index. Might be null if a slot was not reserved for the index. null if existing
     * is not present
     */
    public SendableMessageQueueLink replace(SendableMessageQueueLink existing, SendableMessageQueueLink replacement) {
        int index = indexOf(existing);
        // A null result means either that nothing matched or that the matching slot held null.
        return index < 0 ? null : set(index, replacement);
    }

    /**
     * Removes the element. Shifts the rest of the elements to the left.
     *
     * @param element - the element to remove. Null elements are ignored.
     * @return the removed element or null.
     */
    public SendableMessageQueueLink remove(SendableMessageQueueLink element) {
        SendableMessageQueueLink link = null;
        // Null is never searched for, so a null slot can only be removed with removeAt.
        if (element != null) {
            int index = indexOf(element);
            if (index >= 0) {
                link = removeAt(index);
            }
        }

        return link;
    }

    /**
     * Removes the element at the specified index. Shifts the rest of the elements to the left.
     *
     * @param index - the value must be 0 <= index < vector size
     * @return the removed element.
     */
    public SendableMessageQueueLink removeAt(int index) {
        assert index >= 0 && index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        SendableMessageQueueLink[] localArray = myArray;
        SendableMessageQueueLink removedElement = localArray[index];

        // Moves each later element one step left. The freed tail slot is nulled below so it holds
        // no stale reference.
        for (int i = index + 1; i < mySize; i++) {
            localArray[i - 1] = localArray[i];
        }

        --mySize;

        SendableMessageQueueLink NULL_VALUE = null;
        localArray[mySize] = NULL_VALUE;
        return removedElement;
    }

    /** Removes all the elements (size becomes 0). */
    public void clear() {
        clear(null);
    }

    /** Deletes all the elements and then removes them (size becomes 0). */
    public void clear(Deleter<SendableMessageQueueLink> deleter) {
        assert !myIsIterating : "concurrent modification";
        int localSize = mySize;
        SendableMessageQueueLink[] localArray = myArray;
        SendableMessageQueueLink NULL_VALUE = null;

        // The deleter, for example a link pool, receives each slot up to the old size before it is
        // cleared.
        for (int i = 0; i < localSize; ++i) {
            if (deleter != null) {
                deleter.delete(localArray[i]);
            }
            localArray[i] = NULL_VALUE;
        }
        mySize = 0;
    }

    @SuppressWarnings("boxing")
    @Override
    public final GenericIterator<SendableMessageQueueLink> iterator() {
        assert !myIsIterating : "already iterating";

        // A single cached iterator is reset and reused on every call.
        if (myIterator == null) {
            myIterator = this.new Itr();
        }
        myIterator.reset();
        myIsIterating = true;

        return myIterator;
    }

    @SuppressWarnings("boxing")
    @Override
    public final GenericIterator<SendableMessageQueueLink> reverseIterator() {
        assert !myIsIterating : "already iterating";

        if (myReverseIterator == null) {
            myReverseIterator = this.new RevItr();
        }
        myReverseIterator.reset();
        myIsIterating = true;

        return myReverseIterator;
    }

    /**
     * Sets the iteration flag to false if the given iterator belongs to this vector.
     *
     * @param iterator - the iterator that finished iterating.
     */
    public final void doneIterating(GenericIterator<SendableMessageQueueLink> iterator) {
        // Only this vector's own iterators clear the flag.
        if (iterator == myIterator || iterator == myReverseIterator) {
            myIsIterating = false;
        }
    }

    private final void ensureCapacity(int requiredElements) {
        if (requiredElements > myArray.length) {
            int newSize = myArray.length;
            while (newSize < requiredElements) {
                // Grows by the load factor in percent. With capacity 32 and load factor 150, the
                // steps are 32, 48, 72. When integer division leaves the size unchanged, as with
                // capacity 0 or 1, the size jumps straight to the required count.
                int calcSize = (myLoadFactor * newSize) / 100;
                newSize = (calcSize == newSize ? requiredElements : calcSize);
            }
            SendableMessageQueueLink[] tempArray = new SendableMessageQueueLink[newSize];
            // Copies the whole old array. The old array is then released and must not be used.
            System.arraycopy(this.myArray, 0, tempArray, 0, this.myArray.length);
            MemorySupport.release(this.myArray);
            this.myArray = tempArray;
        }
    }

    @Override
    public void resetToNew() {
        // Pool reuse only empties the vector and keeps its capacity.
        clear();
    }

    private final class RevItr implements GenericIterator<SendableMessageQueueLink> {
        private int index;

        public void reset() {
            this.index = mySize - 1;
        }

        @Override
        public boolean hasNext() {
            if (this.index >= 0) {
                return true;
            }
            // Finishing iteration clears the flag. Stopping early requires an explicit
            // doneIterating call.
            doneIterating(this);
            return false;
        }

        @Override
        public SendableMessageQueueLink next() {
            return myArray[this.index--];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

    private final class Itr implements GenericIterator<SendableMessageQueueLink> {
        private int index;

        public void reset() {
            this.index = 0;
        }

        @Override
        public boolean hasNext() {
            if (this.index < mySize) {
                return true;
            }
            doneIterating(this);
            return false;
        }

        @Override
        public SendableMessageQueueLink next() {
            return myArray[this.index++];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

}
