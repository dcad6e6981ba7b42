package com.norrolio.runtime;

import LorlaTro.events.ConditionsEventHandler.ConditionEventKey;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * A dynamically growing vector of ConditionEventKey.
 */
public class ConditionEventKeyVector implements GenericIterable<ConditionEventKey>, IPoolable {

    // CONSTANTS

    public static final int DEFAULT_CAPACITY = 32;
    // default load factor of 150%
    public static final int DEFAULT_LOAD_FACTOR = 150;

    // MEMBERS

    protected Itr myIterator;

    private boolean mRecycled;

    protected RevItr myReverseIterator;

    /**
     * True iff this vector is being iterated
     */
    protected boolean myIsIterating = false;

    /**
     * The array's load factor
     */
    protected int myLoadFactor;

    /**
     * Pointer to the data array.
     */
    ConditionEventKey[] myArray;

    /**
     * Current array size (not its capacity, though).
     */
    int mySize;

    // CONSTRUCTORS

    /**
     * Constructs a vector with the default capacity
     */
    public ConditionEventKeyVector() {
        this(DEFAULT_CAPACITY);
    }

    protected ConditionEventKeyVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
        // This constructor is used for testing purposes
    }

    /**
     * Construct a vector with the specified capacity
     */
    public ConditionEventKeyVector(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }


    /**
     * Construct a vector with the specified capacity and load factor
     */
    public ConditionEventKeyVector(int initialCapacity, int loadFactor) {
        myLoadFactor = loadFactor;
        myArray = new ConditionEventKey[initialCapacity];
        mySize = 0;
    }

    /**
     * Copy constructor (a shallow copy is constructed)
     */
    public ConditionEventKeyVector(ConditionEventKeyVector other) {
        this(other.myArray.length, other.myLoadFactor);
        mySize = other.mySize;
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

    // DESTRUCTOR

    private void destructor() {
        MemorySupport.release(myArray);
        myArray = null;
        MemorySupport.release(myIterator);
        myIterator = null;
        MemorySupport.release(myReverseIterator);
        myReverseIterator = null;
    }

    /**
     * Returns the index of the specified element in this vector (null values are allowed), or -1, if the element is
     * not in this vector.
     */
    public int indexOf(ConditionEventKey element) {
        int localSize = mySize;
        ConditionEventKey[] localArray = myArray;
        for (int i = 0; i < localSize; i++) {
            // Null is matched by identity with null; other elements use equals.
            if ((element == null ? localArray[i] == null : localArray[i] != null && localArray[i].equals(element))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns true if and only if element is in this vector.
     */
    public boolean contains(ConditionEventKey element) {
        return indexOf(element) >= 0;
    }

    /**
     * Returns true if and only if this vector is empty.
     */
    public boolean isEmpty() {
        return mySize == 0;
    }

    /**
     * Returns the size of this vector.
     */
    public int getSize() {
        return mySize;
    }

    /**
     * Adds newElement to the end of this vector, and increases size by 1.
     *
     * @return index of newly added element
     */
    public int push(ConditionEventKey newElement) {
        assert !myIsIterating : "concurrent modification";
        ensureCapacity(mySize + 1); // re-allocate iff necessary
        myArray[mySize] = newElement;
        return mySize++;
    }

    /**
     * Removes and returns the last element; size is decreased by 1.
     */
    public ConditionEventKey pop() {
        assert !isEmpty() : "empty vector";
        assert !myIsIterating : "concurrent modification";
        // Going through set clears the slot, so the vector keeps no reference to the popped
        // element.
        ConditionEventKey result = set(mySize - 1, (ConditionEventKey) null);
        mySize--;
        return result;
    }

    /**
     * Returns the first element. (assumes a non-empty list.)
     */
    public ConditionEventKey front() {
        assert !isEmpty() : "empty vector";
        return myArray[0];
    }

    /**
     * Returns the last element. (assumes a non-empty list.)
     */
    public ConditionEventKey back() {
        assert !isEmpty() : "empty vector";
        return myArray[mySize - 1];
    }

    /**
     * Returns the element at index
     */
    public ConditionEventKey get(int index) {
        assert index < mySize : "index out of bounds";
        return myArray[index];
    }

    /**
     * Sets the element at index to element, and returns the previous value.
     */
    public ConditionEventKey set(int index, ConditionEventKey element) {
        assert index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";
        ConditionEventKey prev = myArray[index];
        myArray[index] = element;
        return prev;
    }

    /**
     * Inserts element at index, shifting subsequent elements backwards in the array. Note that this is a fairly
     * inefficient method
     */
    public void insert(int index, ConditionEventKey element) {
        assert !myIsIterating : "concurrent modification";
        // An index past the end grows the size to index + 1, leaving the slots between as null.
        int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1);
        ConditionEventKey[] localArray = myArray;
        for (int i = mySize; i > index; i--) {
            localArray[i] = localArray[i - 1];
        }
        localArray[index] = element;
        mySize = newSize + 1;
    } // ConditionEventKeyVector.insert

    /**
     * Replaces the first occurrence of existing with replacement. Returns null if existing isn't in this vector,
     * otherwise the existing element
     */
    public ConditionEventKey replace(ConditionEventKey existing, ConditionEventKey replacement) {
        int index = indexOf(existing);
        return index < 0 ? null : set(index, replacement);
    }

    public ConditionEventKey remove(ConditionEventKey element) {
        ConditionEventKey key = null;
        // Null is never removed here, even though indexOf can find null elements.
        if (element != null) {
            int index = indexOf(element);
            if (index >= 0) {
                key = removeAt(index);
            }
        }
        return key;
    }

    /**
     * Removes and returns an element at index
     */
    public ConditionEventKey removeAt(int index) {
        assert (index >= 0 && index < mySize) : "index out of bounds";
        assert !myIsIterating : "concurrent modification";
        ConditionEventKey[] localArray = myArray;
        ConditionEventKey removedElement = localArray[index];
        for (int i = index + 1; i < mySize; i++) {
            localArray[i - 1] = localArray[i];
        }
        mySize--;
        localArray[mySize] = null;
        return removedElement;
    }

    /**
     * Clears the vector.
     */

    public void clear() {
        clear(null);
    }

    public void clear(Deleter<ConditionEventKey> deleter) {
        assert !myIsIterating : "concurrent modification";
        int localSize = mySize;
        ConditionEventKey[] localArray = myArray;
        for (int i = 0; i < localSize; i++) {
            if (deleter != null) {
                deleter.delete(localArray[i]);
            }
            localArray[i] = null;
        }
        mySize = 0;
    }

    public final GenericIterator<ConditionEventKey> iterator() {
        assert !myIsIterating : "already iterating";
        if (myIterator == null) {
            myIterator = new Itr();
        }
        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    public final GenericIterator<ConditionEventKey> reverseIterator() {
        assert !myIsIterating : "already iterating";
        if (myReverseIterator == null) {
            myReverseIterator = new RevItr();
        }
        myReverseIterator.reset();
        myIsIterating = true;
        return myReverseIterator;
    }

    public final void doneIterating(GenericIterator<ConditionEventKey> iterator) {
        if (iterator == myIterator || iterator == myReverseIterator) {
            myIsIterating = false;
        }
    }

    private final void ensureCapacity(int requiredElements) {
        if (requiredElements > myArray.length) {
            int newSize = myArray.length;
            while (newSize < requiredElements) {
                // The factor is a percentage: with 150 a capacity of 32 grows to 48, then 72.
                int calcSize = (myLoadFactor * newSize) / 100;
                // If the factor makes no progress, for example from a capacity of 0 or 1, it jumps
                // straight to the required size.
                newSize = (calcSize == newSize) ? requiredElements : calcSize;
            }
            ConditionEventKey[] tempArray = new ConditionEventKey[newSize];
            System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
            MemorySupport.release(myArray);
            myArray = tempArray;
        }
    }

    public void resetToNew() {
        // Called when the vector is recycled; elements are dropped without a deleter.
        clear();
    }

    private final class RevItr implements GenericIterator<ConditionEventKey> {
        private int index;


        public void reset() {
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

        public ConditionEventKey next() {
            // next does not check bounds; call hasNext first.
            return myArray[index--];
        }

        public void remove() {
            assert false : "not implemented";
        }

    }


    private final class Itr implements GenericIterator<ConditionEventKey> {
        private int index;


        public void reset() {
            index = 0;
        }

        public boolean hasNext() {
            boolean result;
            if (index < mySize) {
                result = true;
            } else {
                doneIterating(this);
                result = false;
            }
            return result;
        }

        public ConditionEventKey next() {
            return myArray[index++];
        }

        public void remove() {
            assert false : "not implemented";
        }
    }

}
