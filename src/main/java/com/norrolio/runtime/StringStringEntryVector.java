package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Class StringStringEntryVector implements dynamic array functions with automatic resizing. The
 * load factor can be adjusted to tailor the resource consumption patterns.
 */
public class StringStringEntryVector implements GenericIterable<StringStringEntry>, IPoolable {
    public static final int DEFAULT_CAPACITY = 32;

    public static final int DEFAULT_LOAD_FACTOR = 150; // rate in percent

    protected boolean myIsIterating = false;

    protected StringStringEntryVector.Itr myIterator;

    protected StringStringEntryVector.RevItr myReverseIterator;

    StringStringEntry[] myArray;

    int mySize;

    protected int myLoadFactor;

    private boolean mRecycled;

    /**
     * Constructs an empty vector with a capacity of DEFAULT_CAPACITY. The load factor is also set to
     * DEFAULT_LOAD_FACTOR and will trigger expansion when an append operation exceeds the
     * array capacity.
     * 
     * @see #DEFAULT_CAPACITY
     * @see #DEFAULT_LOAD_FACTOR
     */
    public StringStringEntryVector() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * This constructor allocates no array, so every other method fails on such an instance until
     * myArray is set.
     */
    protected StringStringEntryVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
    }

    /**
     * Constructs an empty vector with a defined capacity. The load factor is set to
     * DEFAULT_LOAD_FACTOR and will trigger expansion when an append operation exceeds the
     * array capacity.
     * 
     * @param initialCapacity the initial capacity of the array
     * @see #DEFAULT_LOAD_FACTOR
     */
    public StringStringEntryVector(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    /**
     * Constructs an empty vector with a defined capacity and load factor.
     * 
     * @param initialCapacity the initial capacity of the array
     * @param loadFactor the load factor for array growth in percent. 100 means growing only to the
     * required size and >100 means growing by that rate after exceeding the array capacity.
     */
    public StringStringEntryVector(int initialCapacity, int loadFactor) {
        myLoadFactor = loadFactor;
        myArray = new StringStringEntry[initialCapacity];
        mySize = 0;
    }

    /**
     * Constructs a vector by copying the elements from another vector, with the same capacity and
     * load factor.
     * 
     * @param other the vector to copy
     */
    public StringStringEntryVector(StringStringEntryVector other) {
        // The copy is shallow: both vectors then refer to the same entry objects.
        this(other.myArray.length, other.myLoadFactor);
        mySize = other.mySize;
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

    private void destructor() {

        MemorySupport.release(myArray);
        myArray = null;

        MemorySupport.release(myIterator);
        myIterator = null;

        MemorySupport.release(myReverseIterator);
        myReverseIterator = null;
    }

    /**
     * Finds the first position holding an element equal to the given one.
     * 
     * @return the index of the element in the vector or -1 in case the element is not found
     */
    public int indexOf(StringStringEntry element) {
        int localSize = mySize;
        StringStringEntry[] localArray = myArray;
        for (int i = 0; i < localSize; i++) {
            // Elements are matched with equals; a null argument matches the first null slot.
            if (element == null ? localArray[i] == null : localArray[i] != null && localArray[i].equals(element)) {
                return i;
            }
        }
        return -1;
    }

    public boolean contains(StringStringEntry element) {
        return indexOf(element) >= 0;
    }

    public boolean isEmpty() {
        return mySize == 0;
    }

    public int getSize() {
        return mySize;
    }

    /**
     * Appends an element to the end of the vector.
     */
    public int push(StringStringEntry newElement) {
        // The iterating flag is only checked by assertions, so with assertions off the guard does
        // nothing.
        assert !myIsIterating : "concurrent modification";

        ensureCapacity(mySize + 1);

        myArray[mySize] = newElement;

        return mySize++;
    }

    /**
     * Removes the last element in the list.
     */
    public StringStringEntry pop() {
        assert !isEmpty() : "empty vector";
        assert !myIsIterating : "concurrent modification";

        StringStringEntry nullValue = null;
        // The slot is nulled before the size drops, which releases the vector's reference to the
        // popped element.
        StringStringEntry result = set(mySize - 1, nullValue);
        mySize--;
        return result;
    }

    /**
     * @return the element in the head of the vector, i.e. element at position 0.
     */
    public StringStringEntry front() {
        assert !isEmpty() : "empty vector";
        return myArray[0];
    }

    /**
     * @return the element in the tail of the vector, i.e. element at position mySize-1.
     */
    public StringStringEntry back() {
        assert !isEmpty() : "empty vector";
        return myArray[mySize - 1];
    }

    public StringStringEntry get(int index) {
        assert index < mySize : "index out of bounds";
        return myArray[index];
    }

    /**
     * Sets a new element at the position of the reference element.
     * 
     * @param index the position of the reference element.
     * @param element the element to be set.
     * @return the old element that was in the array.
     */
    public StringStringEntry set(int index, StringStringEntry element) {
        assert index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        StringStringEntry prev = myArray[index];
        myArray[index] = element;
        return prev;
    }

    public void insert(int index, StringStringEntry element) {
        assert !myIsIterating : "concurrent modification";

        // An index past the end grows the size to index+1; the slots between the old end and the
        // index stay null.
        int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1);

        StringStringEntry[] localArray = myArray;
        // Elements are shifted from the end toward the index to open a slot, so an insert costs a
        // copy of every element after it.
        for (int i = mySize; i > index; i--) {
            localArray[i] = localArray[i - 1];
        }
        localArray[index] = element;
        mySize = newSize + 1;
    }

    public StringStringEntry replace(StringStringEntry existing, StringStringEntry replacement) {
        int index = indexOf(existing);
        return (index < 0 ? null : set(index, replacement));
    }

    public StringStringEntry remove(StringStringEntry element) {
        StringStringEntry entry = null;
        // A null argument removes nothing, even if a null is stored in the vector.
        if (element != null) {
            int index = indexOf(element);
            if (index >= 0) {
                entry = removeAt(index);
            }
        }
        return entry;
    }

    /**
     * Removes an element from the vector at a given position.
     * 
     * @param index the index of the element to be removed.
     * @return the removed element.
     */
    public StringStringEntry removeAt(int index) {
        assert index >= 0 && index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        StringStringEntry[] localArray = myArray;
        StringStringEntry removedElement = localArray[index];
        for (int i = index + 1; i < mySize; i++) {
            localArray[i - 1] = localArray[i];
        }
        mySize--;
        StringStringEntry nullValue = null;
        // The vacated last slot is cleared so the array does not keep a stale reference.
        localArray[mySize] = nullValue;
        return removedElement;
    }

    /**
     * Removes all elements from the vector.
     */
    public void clear() {
        clear(null);
    }

    /**
     * Removes all elements from the vector.
     */
    public void clear(Deleter<StringStringEntry> deleter) {
        assert !myIsIterating : "concurrent modification";

        int localSize = mySize;
        StringStringEntry[] localArray = myArray;
        StringStringEntry nullValue = null;
        for (int i = 0; i < localSize; i++) {
            if (deleter != null) {
                deleter.delete(localArray[i]);
            }
            localArray[i] = nullValue;
        }
        mySize = 0;
    }

    /**
     * Implementation of the GenericIterable interface.
     */
    public final GenericIterator<StringStringEntry> iterator() {
        // Only one forward iterator exists per vector; calling iterator() again resets the same
        // object.
        assert !myIsIterating : "already iterating";

        if (myIterator == null) {
            myIterator = new StringStringEntryVector.Itr();
        }
        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    public final GenericIterator<StringStringEntry> reverseIterator() {
        assert !myIsIterating : "already iterating";

        if (myReverseIterator == null) {
            myReverseIterator = new StringStringEntryVector.RevItr();
        }
        myReverseIterator.reset();
        myIsIterating = true;
        return myReverseIterator;
    }

    /**
     * This MUST be called when iterating without being done through a for loop.
     * 
     * @param iterator the iterator that it has ended nwith.
     */
    public final void doneIterating(GenericIterator<StringStringEntry> iterator) {
        if (iterator == myIterator || iterator == myReverseIterator) {
            myIsIterating = false;
        }
    }

    private final void ensureCapacity(int requiredElements) {
        if (requiredElements > myArray.length) {
            int newSize = myArray.length;
            // apply load factor
            while (newSize < requiredElements) {
                // With the default of 150, a capacity of 32 grows to 48 and then 72. Small
                // capacities stall, because 150*1/100 is still 1; the size then jumps straight to
                // the required count. A capacity of 0 or a load factor of 100 or less always takes
                // that jump.
                int calcSize = myLoadFactor * newSize / 100;

                // the load factor no longer changes the size, so jump to the required size
                if (calcSize == newSize) {
                    newSize = requiredElements;
                } else {
                    newSize = calcSize;
                }
            }

            StringStringEntry[] tempArray = new StringStringEntry[newSize];
            // The full old length is copied, including the null slots past mySize.
            System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
            MemorySupport.release(myArray);
            myArray = tempArray;
        }
    }
    
    public void resetToNew() {
        clear();
    }
    
    private final class Itr implements GenericIterator<StringStringEntry> {
        private int index;

        public void reset() {
            index = 0;
        }

        public boolean hasNext() {
            boolean result;
            if (index < mySize) {
                result = true;
            } else {
                // Reaching the end clears the iterating flag automatically; a loop that stops
                // early must call doneIterating itself.
                doneIterating(this);
                result = false;
            }
            return result;
        }

        public StringStringEntry next() {
            return myArray[index++];
        }

        public void remove() {
            assert false : "not implemented";
        }
    }

    private final class RevItr implements GenericIterator<StringStringEntry> {
        private int index;

        public void reset() {
            // On an empty vector this starts at -1, so hasNext is false straight away.
            index = mySize - 1;
        }

        public boolean hasNext() {
            boolean result;
            if (index >= 0) {
                result = true;
            } else {
                doneIterating(this);
                result = false;
            }
            return result;
        }

        public StringStringEntry next() {
            return myArray[index--];
        }

        public void remove() {
            assert false : "not implemented";
        }
    }

}
