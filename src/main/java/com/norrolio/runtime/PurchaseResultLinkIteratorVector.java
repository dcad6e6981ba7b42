package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * The <code>PurchaseResultLinkIteratorVector</code> is an array list of
 * <code>PurchaseResultLinkIterator</code> elements.
 * <p>
 * This class is fully type-safe and does <u>not</u> require a cast away from Object.
 * </p>
 * <p>
 * <b>Note:</b> Not Thread safe.
 * </p>
 * 
 * 
 * @see PurchaseResultLinkIteratorVector#DEFAULT_CAPACITY
 * @see PurchaseResultLinkIteratorVector#DEFAULT_LOAD_FACTOR
 */
public class PurchaseResultLinkIteratorVector implements GenericIterable<PurchaseResultLinkIterator>, IPoolable {
    /**
     * the default capacity of the <code>PurchaseResultLinkIteratorVector</code>.
     */
    public static final int DEFAULT_CAPACITY = 32;

    /**
     * the default load factor of the <code>PurchaseResultLinkIteratorVector</code>.
     */
    public static final int DEFAULT_LOAD_FACTOR = 150;

    /**
     * the array of objects owned by this vector.
     */
    PurchaseResultLinkIterator[] myArray;

    /**
     * the total number of objects currently in the vector.
     */
    int mySize;

    /**
     * flag for if this vector is being iterated upon.
     */
    protected boolean myIsIterating = false;

    /**
     * the percentage to multiply the old array capacity by when resizing.
     */
    protected int myLoadFactor;

    /**
     * the iterator to iterate elements in forward order.
     */
    protected Itr myIterator;

    /**
     * the iterator to iterate elements in reverse order.
     */
    protected RevItr myReverseIterator;
    private boolean mRecycled;

    /**
     * Construct a vector with <code>DEFAULT_CAPACITY</code> and automatic load factor being
     * <code>DEFAULT_LOAD_FACTOR</code>.
     */
    public PurchaseResultLinkIteratorVector() {
        this(DEFAULT_CAPACITY);
    }

    // Leaves the vector without a backing array; only meant for unit tests.
    protected PurchaseResultLinkIteratorVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {}

    /**
     * Construct a vector with <code>initialCapacity</code> and automatic load factor being
     * <code>DEFAULT_LOAD_FACTOR</code>.
     * 
     * @param initialCapacity initial capacity of the vector.
     */
    public PurchaseResultLinkIteratorVector(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    /**
     * Construct a vector with <code>initialCapacity</code> and automatic load factor being
     * <code>loadFactor</code>.
     * 
     * @param initialCapacity initial capacity of the vector.
     * @param loadFactor load factor of the vector.
     */
    public PurchaseResultLinkIteratorVector(int initialCapacity, int loadFactor) {
        this.myLoadFactor = loadFactor;
        myArray = new PurchaseResultLinkIterator[initialCapacity];
        mySize = 0;
    }

    /**
     * Copy constructor.
     * 
     * @param other the other vector.
     */
    public PurchaseResultLinkIteratorVector(PurchaseResultLinkIteratorVector other) {
        // The copy keeps the source's capacity, not just its size.
        this(other.myArray.length, other.myLoadFactor);
        this.mySize = other.mySize;
        // Only references are copied; both vectors then share the same iterator objects.
        System.arraycopy(other.myArray, 0, this.myArray, 0, other.mySize);
    }

    // not exposed
    private void destructor() {
        MemorySupport.release(myArray);
        myArray = null;
        MemorySupport.release(this.myIterator);
        this.myIterator = null;
        MemorySupport.release(this.myReverseIterator);
        this.myReverseIterator = null;
    }

    /**
     * Get an index of the <code>element</code> in this vector. Generally a slow lookup...it is an
     * <code>O(N)</code> operation.
     * 
     * @param element the element (or an equal element) in the vector to look for.
     * @return the index of the element in this vector. -1 if not found
     */
    public int indexOf(PurchaseResultLinkIterator element) {
        int localSize = mySize;
        PurchaseResultLinkIterator[] localArray = myArray;
        int i = 0;
        for (i = 0; i < localSize; ++i) {
            // Matching uses equals, and a null argument matches the first null slot.
            if ((element == null) ? localArray[i] == null : (localArray[i] != null && localArray[i].equals(element))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Check if this vector contains the argument object.
     * 
     * @param element the element to look for.
     * @return <code>true</code> if the object exist in the the vector, or <code>false</code> otherwise.
     */
    public boolean contains(PurchaseResultLinkIterator element) {
        return indexOf(element) >= 0;
    }

    /**
     * Check if this vector is empty.
     * 
     * @return <code>true</code> if this vector is empty, <code>false</code> otherwise.
     */
    public boolean isEmpty() {
        return mySize == 0;
    }

    /**
     * Get the size of the vector.
     * 
     * @return size of the vector.
     */
    public int getSize() {
        return mySize;
    }

    /**
     * Append an element to the vector.
     * 
     * @param newElement element to append.
     * @return the index of the appended element.
     */
    public int push(PurchaseResultLinkIterator newElement) {
        assert myIsIterating == false : "concurrent modification";
        ensureCapacity(mySize + 1);
        myArray[mySize] = newElement;
        return mySize++;
    }

    /**
     * Remove element from the end of the vector.
     */
    public PurchaseResultLinkIterator pop() {
        assert isEmpty() == false : "empty vector";
        assert myIsIterating == false : "concurrent modification";
        final PurchaseResultLinkIterator NULL_VALUE = null;
        // set clears the slot while it is still inside the size, so the assert in set accepts it.
        PurchaseResultLinkIterator result = set(mySize - 1, NULL_VALUE);
        mySize--;
        return result;
    }

    /**
     * Get the first element of the vector.
     */
    public PurchaseResultLinkIterator front() {
        assert isEmpty() == false : "empty vector";
        return myArray[0];
    }

    /**
     * Get the last element of the vector.
     */
    public PurchaseResultLinkIterator back() {
        assert isEmpty() == false : "empty vector";
        return myArray[mySize - 1];
    }

    /**
     * Get an element by index.
     * 
     * @param index the index;
     * @return the element.
     */
    public PurchaseResultLinkIterator get(int index) {
        assert index < mySize : "index out of bounds";
        return myArray[index];
    }

    /**
     * Set an existing element, at <code>index</code>, to <code>element</code>. The previous element
     * is returned.
     * 
     * @param index the index of the element to change.
     * @param element the element to change to.
     * @return the previous element.
     */
    public PurchaseResultLinkIterator set(int index, PurchaseResultLinkIterator element) {
        assert index < mySize : "index out of bounds";
        assert myIsIterating == false : "concurrent modification";
        PurchaseResultLinkIterator prev = myArray[index];
        myArray[index] = element;
        return prev;
    }

    /**
     * Insert an element at the specified location. If the specified location exceeds the current
     * size, the vector grows so that the element becomes the last one.
     * 
     * @param index the index for the new element.
     * @param element the element to add to the vector.
     */
    public void insert(int index, PurchaseResultLinkIterator element) {
        assert myIsIterating == false : "concurrent modification";
        // An index past the end leaves the slots between holding whatever they held before, e.g.
        // size 2 and index 5 gives size 6 with slots 2 to 4 unset.
        int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1);

        PurchaseResultLinkIterator[] localArray = myArray;

        // Shifting from the back keeps each element from being overwritten before it moves.
        for (int i = mySize; i > index; --i) {
            localArray[i] = localArray[i - 1];
        }
        localArray[index] = element;
        mySize = newSize + 1;
    }

    /**
     * Replace an object with another object. Only the first instance of the object will be replaced.
     * 
     * @param existing the found instance of the object to be replaced.
     * @param replacement the object to add in <code>existing</code>'s place.
     * @return null if <code>existing</code> was not found, otherwise the existing
     *         <code>PurchaseResultLinkIterator</code> instance.
     */
    public PurchaseResultLinkIterator replace(PurchaseResultLinkIterator existing, PurchaseResultLinkIterator replacement) {
        int index = indexOf(existing);
        return (index < 0) ? null : set(index, replacement);
    }

    /**
     * Remove an object from the vector.
     * 
     * @param element the obejct in the the vector to remove.
     * @return the removed element.
     */
    public PurchaseResultLinkIterator remove(PurchaseResultLinkIterator element) {
        // Null is refused here, unlike indexOf, so a null element is never removed this way.
        if (element == null) {
            return null;
        }
        int index = indexOf(element);

        return (index < 0) ? null : removeAt(index);
    }

    /**
     * Remove an object from the vector.
     * 
     * @param index the index of the element to remove.
     * @return the removed element.
     */
    public PurchaseResultLinkIterator removeAt(int index) {
        PurchaseResultLinkIterator removedElement;
        assert index >= 0 && index < mySize : "index out of bounds";
        assert myIsIterating == false : "concurrent modification";
        PurchaseResultLinkIterator[] localArray = myArray;
        removedElement = localArray[index];
        for (int i = index + 1; i < mySize; ++i) {
            localArray[i - 1] = localArray[i];
        }
        --mySize;
        final PurchaseResultLinkIterator NULL_VALUE = null;
        // The freed last slot is cleared so the array does not keep the moved element reachable.
        localArray[mySize] = NULL_VALUE;

        return removedElement;
    }

    /**
     * Clear this vector by setting the size to 0.
     */
    public void clear() {
        clear(null);
    }

    /**
     * Clear this vector by setting the size to 0. <code>deleter</code> is used delete every element
     * in the vector.
     * 
     * @param deleter a deleter to apply to every element.
     */
    public void clear(Deleter<PurchaseResultLinkIterator> deleter) {
        assert myIsIterating == false : "concurrent modification";
        int localSize = mySize;
        PurchaseResultLinkIterator[] localArray = myArray;
        final PurchaseResultLinkIterator NULL_VALUE = null;
        for (int i = 0; i < localSize; ++i) {
            // With a deleter, each element is handed over, e.g. to a pool that recycles it.
            if (deleter != null) {
                deleter.delete(localArray[i]);
            }
            localArray[i] = NULL_VALUE;
        }
        mySize = 0;
    }

    /**
     * Get the <code>Itr</code> iterator for iterating forward over elements.
     * 
     * @return the iterator.
     */
    @Override
    public final GenericIterator<PurchaseResultLinkIterator> iterator() {
        // Only one forward iterator exists per vector; it is reused and reset on each call.
        assert myIsIterating == false : "already iterating";
        if (myIterator == null) {
            myIterator = new Itr();
        }
        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    /**
     * Get the <code>RevItr</code> iterator for iterating backwards over elements.
     * 
     * @return the iterator.
     */
    @Override
    public final GenericIterator<PurchaseResultLinkIterator> reverseIterator() {
        assert myIsIterating == false : "already iterating";
        if (myReverseIterator == null) {
            myReverseIterator = new RevItr();
        }
        myReverseIterator.reset();
        myIsIterating = true;
        return myReverseIterator;
    }

    /**
     * reset the iteration flag and thus allow the iteration to occur. Must be called by iterators
     * once they are done.
     */
    public final void doneIterating(GenericIterator<PurchaseResultLinkIterator> iterator) {
        // Only this vector's own iterators can clear the flag.
        if (iterator == this.myIterator || iterator == this.myReverseIterator) {
            myIsIterating = false;
        }
    }

    // make sure we have the needed memory
    private final void ensureCapacity(int requiredElements) {
        if (requiredElements > myArray.length) {
            int newSize = myArray.length;

            // we do this so that if the new size is still too small, we try again.
            while (newSize < requiredElements) {
                // Grows by the load factor in percent, e.g. 150 turns 32 into 48, then 72, until
                // the need is met.
                int calcSize = (myLoadFactor * newSize / 100);
                // this could only happen if the load factor is 100% or less.
                if (calcSize == newSize) {
                    newSize = requiredElements;
                    break;
                }
                newSize = calcSize;
            }

            PurchaseResultLinkIterator[] tempArray = new PurchaseResultLinkIterator[newSize];
            System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
            MemorySupport.release(myArray);
            myArray = tempArray;
        }
    }

    /**
     * Implement <code>IPoolable</code> interface. Simply calls <code>clear</code>.
     */
    @Override
    public void resetToNew() {
        clear();
    }

    // Iterator for iterating in order from 0 to size.
    private final class Itr implements GenericIterator<PurchaseResultLinkIterator> {
        private int index;

        public void reset() {
            index = 0;
        }

        @Override
        public boolean hasNext() {
            if (index < mySize) {
                return true;
            } else {
                doneIterating(this);
                return false;
            }
        }

        @Override
        public PurchaseResultLinkIterator next() {
            // No bound check here; callers must call hasNext() first.
            return myArray[index++];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

    // Iterator for iterating in reverse order from size-1 down to 0.
    private final class RevItr implements GenericIterator<PurchaseResultLinkIterator> {
        private int index;

        public void reset() {
            // An empty vector starts at -1, so the first hasNext() ends the iteration.
            index = mySize - 1;
        }

        @Override
        public boolean hasNext() {
            if (index >= 0) {
                return true;
            } else {
                doneIterating(this);
                return false;
            }
        }

        @Override
        public PurchaseResultLinkIterator next() {
            return myArray[index--];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }
}
