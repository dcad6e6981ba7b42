package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Vector collection for SendableMessageQueueLinkIterator objects, supporting LIFO and FIFO operations.
 */
public class SendableMessageQueueLinkIteratorVector implements GenericIterable<SendableMessageQueueLinkIterator>,
        IPoolable {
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
    SendableMessageQueueLinkIterator[] myArray;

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
    public SendableMessageQueueLinkIteratorVector() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * Only for unit tests. DO NOT USE THIS CONSTRUCTOR FOR REGULAR OPERATION
     */
    protected SendableMessageQueueLinkIteratorVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
    }

    /**
     * Constructs the vector to hold the specified number of elements.
     * 
     * @param initialCapacity - the amount of elements for which to allocate space on construction.
     */
    public SendableMessageQueueLinkIteratorVector(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    /**
     * Constructs the vector to hold the specified number of elements.
     * 
     * @param initialCapacity - the amount of elements for which to allocate space on construction.
     * @param loadFactor - load factor to be used when vector size needs to increase.
     */
    public SendableMessageQueueLinkIteratorVector(int initialCapacity, int loadFactor) {
        myLoadFactor = loadFactor;
        myArray = new SendableMessageQueueLinkIterator[initialCapacity];
        mySize = 0;
    }

    /**
     * Copy constructor.
     */
    public SendableMessageQueueLinkIteratorVector(SendableMessageQueueLinkIteratorVector other) {

        // Keeps the other vector's capacity, so the copy below always fits.
        this(other.myArray.length, other.myLoadFactor);

        mySize = other.mySize;
        // shallow copy of the element references
        System.arraycopy(other.myArray, 0, this.myArray, 0, other.mySize);
    }

    /**
     * Releases the backing array and both cached iterators, then nulls the fields so the vector
     * must not be used afterwards.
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
    public int indexOf(SendableMessageQueueLinkIterator element) {
        int localSize = mySize;
        SendableMessageQueueLinkIterator[] localArray = myArray;

        for (int i = 0; i < localSize; i++) {
            SendableMessageQueueLinkIterator currentElement = localArray[i];
            // Nulls match only nulls. Non-null slots are compared with the slot's equals, so a
            // null slot is never dereferenced.
            if (element == null ? currentElement == null : (currentElement != null && currentElement.equals(element))) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Checks whether the element is in vector. It uses equals method to do equality comparison.
     */
    public boolean contains(SendableMessageQueueLinkIterator element) {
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
    public int push(SendableMessageQueueLinkIterator newElement) {
        assert !myIsIterating : "concurrent modification";
        ensureCapacity(mySize + 1);
        myArray[mySize] = newElement;

        // Returns the index the element was stored at, which is the size before the increment.
        return mySize++;
    }

    /**
     * Removes element from the end and returns it.
     */
    public SendableMessageQueueLinkIterator pop() {
        assert !isEmpty() : "empty vector";
        assert !myIsIterating : "concurrent modification";

        SendableMessageQueueLinkIterator NULL_VALUE = null;
        // Clears the last slot before the size shrinks, because set only accepts indexes below
        // mySize. The vector then holds no reference to the popped element.
        SendableMessageQueueLinkIterator result = set(mySize - 1, NULL_VALUE);
        --mySize;
        return result;
    }

    /**
     * Returns the first element.
     */
    public SendableMessageQueueLinkIterator front() {
        assert !isEmpty() : "empty vector";
        return myArray[0];
    }

    /**
     * Returns the last element.
     */
    public SendableMessageQueueLinkIterator back() {
        assert !isEmpty() : "empty vector";
        return myArray[mySize - 1];
    }

    /**
     * Returns element at the specified index.
     * 
     * @param index - the value must be 0 <= index < vector size
     */
    public SendableMessageQueueLinkIterator get(int index) {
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
    public SendableMessageQueueLinkIterator set(int index, SendableMessageQueueLinkIterator element) {
        assert index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        SendableMessageQueueLinkIterator prev = myArray[index];
        myArray[index] = element;
        return prev;
    }

    /**
     * Inserts the new element at the specified position. Shifts the rest of the elements to the right.
     * 
     * @param index the index at which to put the specified element. The value can be equal to or less than vector size
     * @param element the object to be added
     */
    public void insert(int index, SendableMessageQueueLinkIterator element) {
        assert !myIsIterating : "concurrent modification";

        // An index past the current size is allowed. The slots between the old size and the index
        // stay null. For example, size 2 with insert at 5 leaves slots 2 to 4 null and sets the
        // size to 6.
        int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1);

        SendableMessageQueueLinkIterator[] localArray = myArray;
        // Shifts from the end backwards so each element moves before its slot is overwritten. The
        // loop does nothing when the index is at or past the size.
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
    public SendableMessageQueueLinkIterator replace(SendableMessageQueueLinkIterator existing,
            SendableMessageQueueLinkIterator replacement) {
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
    public SendableMessageQueueLinkIterator remove(SendableMessageQueueLinkIterator element) {
        SendableMessageQueueLinkIterator iterator = null;
        // Null is never searched for here, so a null slot can only be removed with removeAt.
        if (element != null) {
            int index = indexOf(element);
            if (index >= 0) {
                iterator = removeAt(index);
            }
        }

        return iterator;
    }

    /**
     * Removes the element at the specified index. Shifts the rest of the elements to the left.
     * 
     * @param index - the value must be 0 <= index < vector size
     * @return the removed element.
     */
    public SendableMessageQueueLinkIterator removeAt(int index) {
        assert index >= 0 && index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        SendableMessageQueueLinkIterator[] localArray = myArray;
        SendableMessageQueueLinkIterator removedElement = localArray[index];

        // Moves each later element one step left, starting next to the gap. Removing the last
        // index skips the loop.
        for (int i = index + 1; i < mySize; i++) {
            localArray[i - 1] = localArray[i];
        }

        --mySize;

        // Nulls the vacated tail slot so the array keeps no stale reference to the element that
        // moved left.
        SendableMessageQueueLinkIterator NULL_VALUE = null;
        localArray[mySize] = NULL_VALUE;
        return removedElement;
    }

    /** Removes all the elements (size becomes 0). */
    public void clear() {
        clear(null);
    }

    /** Deletes all the elements and then removes them (size becomes 0). */
    public void clear(Deleter<SendableMessageQueueLinkIterator> deleter) {
        assert !myIsIterating : "concurrent modification";
        int localSize = mySize;
        SendableMessageQueueLinkIterator[] localArray = myArray;
        SendableMessageQueueLinkIterator NULL_VALUE = null;

        // The deleter, when given, sees every slot up to the old size, null slots included, before
        // each slot is cleared.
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
    public final GenericIterator<SendableMessageQueueLinkIterator> iterator() {
        assert !myIsIterating : "already iterating";

        // One iterator per vector is created lazily and then reused. Every call resets and returns
        // that same object, so two forward iterations cannot run side by side.
        if (myIterator == null) {
            myIterator = this.new Itr();
        }
        myIterator.reset();
        myIsIterating = true;

        return myIterator;
    }

    @SuppressWarnings("boxing")
    @Override
    public final GenericIterator<SendableMessageQueueLinkIterator> reverseIterator() {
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
    public final void doneIterating(GenericIterator<SendableMessageQueueLinkIterator> iterator) {
        // Only this vector's own cached iterators clear the flag. Any other iterator passed in is
        // ignored.
        if (iterator == myIterator || iterator == myReverseIterator) {
            myIsIterating = false;
        }
    }

    private final void ensureCapacity(int requiredElements) {
        if (requiredElements > myArray.length) {
            int newSize = myArray.length;
            while (newSize < requiredElements) {
                // Grows by the load factor in percent. With capacity 32 and load factor 150, the
                // steps are 32, 48, 72 and so on until the required count fits.
                int calcSize = (myLoadFactor * newSize) / 100;
                // Integer division can leave the size unchanged, as with 150 * 1 / 100 = 1 or any
                // factor times 0. In that case the size jumps straight to the required count so
                // the loop always ends.
                newSize = (calcSize == newSize ? requiredElements : calcSize);
            }
            SendableMessageQueueLinkIterator[] tempArray = new SendableMessageQueueLinkIterator[newSize];
            // Copies the whole old array, not just mySize entries, so every slot past the size
            // keeps its value too.
            System.arraycopy(this.myArray, 0, tempArray, 0, this.myArray.length);
            // The old array is handed to MemorySupport once its references are copied. Nothing may
            // use it after this line.
            MemorySupport.release(this.myArray);
            this.myArray = tempArray;
        }
    }

    @Override
    public void resetToNew() {
        // Reuse from a pool only empties the vector. The capacity and load factor stay the same.
        clear();
    }

    private final class RevItr implements GenericIterator<SendableMessageQueueLinkIterator> {
        private int index;

        public void reset() {
            // Starts at the last element. An empty vector gives -1, so hasNext is false at once.
            this.index = mySize - 1;
        }

        @Override
        public boolean hasNext() {
            if (this.index >= 0) {
                return true;
            }
            // Running off the end tells the vector iteration is over. Stopping early skips this,
            // so the caller must call doneIterating itself.
            doneIterating(this);
            return false;
        }

        @Override
        public SendableMessageQueueLinkIterator next() {
            return myArray[this.index--];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

    private final class Itr implements GenericIterator<SendableMessageQueueLinkIterator> {
        private int index;

        public void reset() {
            this.index = 0;
        }

        @Override
        public boolean hasNext() {
            if (this.index < mySize) {
                return true;
            }
            // Iteration ends when the index reaches the live size read at this moment, not the
            // size when reset was called.
            doneIterating(this);
            return false;
        }

        @Override
        public SendableMessageQueueLinkIterator next() {
            return myArray[this.index++];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

}
