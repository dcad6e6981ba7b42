/*
 * Keeps BasicSpriteLinkIterator references in a growable array, where mySize counts the used
 * prefix of myArray and slots are nulled as elements leave so the array drops its references.
 * Adding methods call ensureCapacity, which grows the array by myLoadFactor percent, while
 * removing methods shift later elements down to keep the prefix contiguous. Forward and reverse
 * iteration reuse one lazily created Itr or RevItr, and myIsIterating blocks mutation and a second
 * iteration until hasNext reports the end or doneIterating is called. resetToNew lets a pool reuse
 * the vector empty but with its grown array.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class BasicSpriteLinkIteratorVector 
implements GenericIterable<BasicSpriteLinkIterator>, IPoolable {

    /**
     * Initial slot count used by the no-argument constructor.
     */
    public final static int DEFAULT_CAPACITY = 32;

    /**
     * Growth percentage: 150 multiplies the length by 1.5 on each grow step, rounded down by
     * integer division.
     */
    public final static int DEFAULT_LOAD_FACTOR = 150;

    private boolean mRecycled;

    /**
     * Backing storage; only indices below mySize hold elements, and its length is the current
     * capacity.
     */
    BasicSpriteLinkIterator[] myArray;

    /**
     * Set by iterator() or reverseIterator() and cleared by doneIterating; while true, the
     * mutating methods fail their assertions when assertions are enabled.
     */
    protected boolean myIsIterating = false;
    /**
     * Number of used slots, which is also the index the next push writes to.
     */
    int mySize;
    protected int myLoadFactor;

    // single shared instances, reset on each iterator() / reverseIterator() call
    protected Itr myIterator;
    protected RevItr myReverseIterator;

    public BasicSpriteLinkIteratorVector() {
        this(DEFAULT_CAPACITY);
    }

    protected BasicSpriteLinkIteratorVector(
            boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) 
    {
    }

    /**
     * Linear search from index 0 that returns the first match or -1; a null argument matches the
     * first null slot, otherwise equals is called on each non-null stored element.
     */
    public int indexOf(BasicSpriteLinkIterator element) {
        final int localSize = mySize;
        final BasicSpriteLinkIterator[] localArray = myArray;
        int i;
        for (i = 0; i < localSize; i++) {
        	if (element == null ?
                    localArray[i] == null : 
                    (localArray[i] != null && localArray[i].equals(element))) {
        		return i;
        	}
        }

        return -1;
    }

    public boolean contains(BasicSpriteLinkIterator element) {
        return this.indexOf(element) >= 0;
    }

    //CONSTRUCTOR
    public BasicSpriteLinkIteratorVector(int initialCapacity, int loadFactor) {
        myLoadFactor = loadFactor;
		myArray = new BasicSpriteLinkIterator[initialCapacity];
		mySize = 0;
    }

    public BasicSpriteLinkIteratorVector(
            BasicSpriteLinkIteratorVector other) 
    {
        // Takes the source's capacity and load factor, then copies only the used prefix, so both
        // vectors share element references but not arrays.
        this(other.myArray.length, other.myLoadFactor);
        mySize = other.mySize;
        System.arraycopy(other.myArray, 0, this.myArray, 0, other.mySize);
    }

    public BasicSpriteLinkIteratorVector(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    /**
     * Releases the array and both cached iterators through MemorySupport and nulls the fields,
     * leaving the vector without storage.
     */
    private void destructor() {
        MemorySupport.release(myArray);
        myArray = null;
        MemorySupport.release(myIterator);
        myIterator = null;
        MemorySupport.release(myReverseIterator);
        myReverseIterator = null;
    }

    public boolean isEmpty() {
    	return mySize == 0;
    }

    public int getSize() {
    	return mySize;
    }

    /**
     * Grows first if needed and returns the index the element was stored at, e.g. 0 for the first
     * push.
     */
    public int push(BasicSpriteLinkIterator newElement) {
        assert(!myIsIterating) : "concurrent modification";
    	ensureCapacity(mySize + 1);
    	myArray[mySize] = newElement;
    	return mySize++;
    }

    public BasicSpriteLinkIterator pop() {
        assert (!isEmpty()) : "empty vector";
        assert (!myIsIterating) : "concurrent modification";
        BasicSpriteLinkIterator NULL_VALUE = null; 
        // Going through set clears the vacated slot so the array no longer references the popped
        // element; set's assertions also apply.
        BasicSpriteLinkIterator result = set(mySize-1, NULL_VALUE);
    	mySize--;
    	return result;
    }

    public BasicSpriteLinkIterator front() {
        assert (!isEmpty()) : "empty vector";
    	return myArray[0];
    }

    public BasicSpriteLinkIterator back() {
        assert (!isEmpty()) : "empty vector";
    	return myArray[mySize-1];
    }

    public BasicSpriteLinkIterator get(int index) {
    	// Only the upper bound is asserted; a negative index reaches the array access and throws
    	// ArrayIndexOutOfBoundsException.
    	assert (index < mySize) : "index out of bounds";
    	return myArray[index];
    }

    public BasicSpriteLinkIterator set(int index, BasicSpriteLinkIterator element) {
        assert (index < mySize) : "index out of bounds";
        assert (!myIsIterating) : "concurrent modification";
        final BasicSpriteLinkIterator prev = myArray[index];
    	myArray[index] = element;
    	return prev;
    }

    public void insert(int index, BasicSpriteLinkIterator element) {
        assert (!myIsIterating) : "concurrent modification";
        // An index past the end extends the vector: with size 2 and index 5, newSize is 5, nothing
        // shifts, slot 5 gets the element and the size becomes 6, with slots 2 to 4 left as they
        // were.
        final int newSize = Math.max(mySize, index);
    	ensureCapacity(newSize + 1);
        final BasicSpriteLinkIterator[] localArray = myArray;
        // Shifts from the end downward so each element moves into the slot to its right before
        // that slot's own value is needed.
        for (int i = mySize; i > index; i--) {
        	localArray[i] = localArray[i-1];
        }
    	localArray[index] = element;
    	mySize = newSize + 1;
    }

    public BasicSpriteLinkIterator replace(BasicSpriteLinkIterator existing, BasicSpriteLinkIterator replacement) {
        final int index = indexOf(existing);
        // Returns the replaced element, or null when existing is absent; null is also returned
        // when the matched slot held null.
        return index < 0 ? null : set(index, replacement);
    }

    public BasicSpriteLinkIterator remove(BasicSpriteLinkIterator element) {
    	BasicSpriteLinkIterator iterator = null;
    	// A null argument removes nothing and returns null, even when a null slot exists, unlike
    	// indexOf.
    	if (element != null) {
            final int index = indexOf(element);
    		if (index >= 0) {
    			iterator = removeAt(index);
    		}
    	}
    	return iterator;
    }

    public BasicSpriteLinkIterator removeAt(int index) {
        assert (index >= 0 && index < mySize) : "index out of bounds";
        assert (!myIsIterating) : "concurrent modification";
        final BasicSpriteLinkIterator[] localArray = myArray;
        final BasicSpriteLinkIterator removedElement = localArray[index];
        // Moves each later element one slot left to close the gap; the now-unused last slot is
        // then nulled so it holds no stale reference.
        for (int i = index + 1; i < mySize; i++) {
        	localArray[i-1] = localArray[i];
        }
    	mySize--;
        BasicSpriteLinkIterator NULL_VALUE = null; 
    	localArray[mySize] = NULL_VALUE;
    	return removedElement;
    }

    public void clear() {
    	clear(null);
    }

    /**
     * A given deleter sees every stored element, nulls included, before its slot is cleared; the
     * array's capacity is kept.
     */
    public void clear(Deleter<BasicSpriteLinkIterator> deleter) {
        assert (!myIsIterating) : "concurrent modification";
        final int localSize = mySize;
        final BasicSpriteLinkIterator[] localArray = myArray;
        BasicSpriteLinkIterator NULL_VALUE = null; 
        for (int i = 0; i < localSize; i++) {
        	if (deleter != null) {
                deleter.delete(localArray[i]);
        	}
            localArray[i] = NULL_VALUE;
        }
    	mySize = 0;
    }

    /**
     * Returns the single shared forward iterator rewound to index 0; a caller that stops before
     * hasNext returns false must call doneIterating, or later mutations and iterations will
     * assert.
     */
    public final GenericIterator<BasicSpriteLinkIterator> iterator() {
        assert !myIsIterating : "already iterating";
        if (myIterator == null) {
            myIterator = new Itr();
        }
        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    /**
     * Walks from the last element toward index 0 and shares the myIsIterating flag with
     * iterator().
     */
    public final GenericIterator<BasicSpriteLinkIterator> reverseIterator() {
        assert(!myIsIterating) : "already iterating";
        if (myReverseIterator == null) {
            myReverseIterator = new RevItr();
        }
        myReverseIterator.reset();
        myIsIterating = true;
        return myReverseIterator;
    }

    public final void doneIterating(GenericIterator<BasicSpriteLinkIterator> iterator) {
        // Identity check: only this vector's cached iterators clear the flag.
        if (iterator == myIterator || iterator == myReverseIterator) {
            myIsIterating = false;
        }
    }

    private final class Itr 
    implements GenericIterator<BasicSpriteLinkIterator> {

        private int index;

        public void reset() {
        	index = 0;
        }

        public boolean hasNext() {
            boolean result;
        	if (index < mySize) {
                result = true;
        	} else {
                // Reaching the end releases the iteration guard, so a complete loop needs no
                // explicit doneIterating call.
                doneIterating(this);
                result = false;
            }
            return result;
        }

        public BasicSpriteLinkIterator next() {
            // No bounds check here; next must follow a hasNext that returned true.
            return myArray[index++];
        }

        public void remove() {
        	assert(false) : "not implemented";
        }
    }

    private final class RevItr 
    implements GenericIterator<BasicSpriteLinkIterator> {

        private int index;

        public void reset() {
        	// Starts at the last used index; on an empty vector this is -1, so hasNext returns
        	// false at once.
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

        public BasicSpriteLinkIterator next() {
            return myArray[index--];
        }

        public void remove() {
        	assert (false) : "not implemented";
        }
    }

    /**
     * Grows only when requiredElements exceeds the length, scaling by myLoadFactor percent until
     * it fits: length 32 needing 33 gives 150*32/100 = 48. When scaling makes no progress, as with
     * length 0 or 1 (150*1/100 = 1), it jumps straight to requiredElements so the loop ends.
     */
    private final void ensureCapacity(final int requiredElements) {
        if (requiredElements > myArray.length) {
            int newSize = myArray.length;
            while (newSize < requiredElements) {
                final int calcSize = myLoadFactor * newSize / 100;
                if (calcSize == newSize) {
                    newSize = requiredElements;
                } else {
                    newSize = calcSize;
                }
            }
            final BasicSpriteLinkIterator[] tempArray = new BasicSpriteLinkIterator[newSize];
            System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
            
            MemorySupport.release(myArray);
            
            myArray = tempArray;
        }
    }

    @Override
    public void resetToNew() {
        this.clear();
    }
}
