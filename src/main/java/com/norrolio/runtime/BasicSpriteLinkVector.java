/*
 * Stores BasicSpriteLink references in an array that grows by a load-factor percentage, with
 * mySize marking how much of myArray is in use. Insertions grow the array through ensureCapacity
 * and shift elements right, removals shift them left and null the freed slot, and pop, set and
 * removeAt return the displaced element. Iteration hands out one cached forward or reverse
 * iterator at a time, guarded by myIsIterating, which hasNext clears on reaching the end and
 * doneIterating clears on early exit. resetToNew empties the vector for pooled reuse without
 * shrinking it.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class BasicSpriteLinkVector 
implements GenericIterable<BasicSpriteLink>, IPoolable {

    public final static int DEFAULT_CAPACITY = 32;

    /**
     * Percent applied per growth step; 150 turns a length of 32 into 48.
     */
    public final static int DEFAULT_LOAD_FACTOR = 150;

    private boolean mRecycled;

    /**
     * Elements live at indices 0 to mySize-1; the array length is the capacity.
     */
    BasicSpriteLink[] myArray;

    /**
     * True between handing out an iterator and its end or doneIterating; push, pop, set, insert,
     * removeAt and clear assert it is false.
     */
    protected boolean myIsIterating = false;
    /**
     * Count of stored elements and the slot push fills next.
     */
    int mySize;
    protected int myLoadFactor;

    // single shared instances, reset on each iterator() / reverseIterator() call
    protected Itr myIterator;
    protected RevItr myReverseIterator;

    public BasicSpriteLinkVector() {
        this(DEFAULT_CAPACITY);
    }

    protected BasicSpriteLinkVector(
            boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) 
    {
    }

    /**
     * Scans the used prefix in order and returns the first matching index or -1; null finds a null
     * slot, otherwise the stored element's equals decides.
     */
    public int indexOf(BasicSpriteLink element) {
        final int localSize = mySize;
        final BasicSpriteLink[] localArray = myArray;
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

    public boolean contains(BasicSpriteLink element) {
        return this.indexOf(element) >= 0;
    }

    //CONSTRUCTOR
    public BasicSpriteLinkVector(int initialCapacity, int loadFactor) {
        myLoadFactor = loadFactor;
		myArray = new BasicSpriteLink[initialCapacity];
		mySize = 0;
    }

    public BasicSpriteLinkVector(
            BasicSpriteLinkVector other) 
    {
        // Copies capacity, load factor and the first mySize references; the arrays are separate,
        // the links are shared.
        this(other.myArray.length, other.myLoadFactor);
        mySize = other.mySize;
        System.arraycopy(other.myArray, 0, this.myArray, 0, other.mySize);
    }

    public BasicSpriteLinkVector(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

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
     * Returns the index of the appended element, which is the size before the push.
     */
    public int push(BasicSpriteLink newElement) {
        assert(!myIsIterating) : "concurrent modification";
    	ensureCapacity(mySize + 1);
    	myArray[mySize] = newElement;
    	return mySize++;
    }

    public BasicSpriteLink pop() {
        assert (!isEmpty()) : "empty vector";
        assert (!myIsIterating) : "concurrent modification";
        BasicSpriteLink NULL_VALUE = null; 
        // Nulling the last slot via set drops the array's reference to the popped link before the
        // size shrinks.
        BasicSpriteLink result = set(mySize-1, NULL_VALUE);
    	mySize--;
    	return result;
    }

    public BasicSpriteLink front() {
        assert (!isEmpty()) : "empty vector";
    	return myArray[0];
    }

    public BasicSpriteLink back() {
        assert (!isEmpty()) : "empty vector";
    	return myArray[mySize-1];
    }

    public BasicSpriteLink get(int index) {
    	// Checks only index < mySize; negative indices go to the array and throw
    	// ArrayIndexOutOfBoundsException.
    	assert (index < mySize) : "index out of bounds";
    	return myArray[index];
    }

    public BasicSpriteLink set(int index, BasicSpriteLink element) {
        assert (index < mySize) : "index out of bounds";
        assert (!myIsIterating) : "concurrent modification";
        final BasicSpriteLink prev = myArray[index];
    	myArray[index] = element;
    	return prev;
    }

    public void insert(int index, BasicSpriteLink element) {
        assert (!myIsIterating) : "concurrent modification";
        // When index is beyond the size the vector stretches to it: size 3 and index 4 give
        // newSize 4, no shifting, the element at slot 4, size 5, slot 3 untouched.
        final int newSize = Math.max(mySize, index);
    	ensureCapacity(newSize + 1);
        final BasicSpriteLink[] localArray = myArray;
        // Copies right to left so no element is overwritten before it has moved.
        for (int i = mySize; i > index; i--) {
        	localArray[i] = localArray[i-1];
        }
    	localArray[index] = element;
    	mySize = newSize + 1;
    }

    public BasicSpriteLink replace(BasicSpriteLink existing, BasicSpriteLink replacement) {
        final int index = indexOf(existing);
        // Null means existing was not found or the slot it matched held null.
        return index < 0 ? null : set(index, replacement);
    }

    public BasicSpriteLink remove(BasicSpriteLink element) {
    	BasicSpriteLink link = null;
    	// Null is never searched for here, so a null slot cannot be removed by value; use removeAt
    	// instead.
    	if (element != null) {
            final int index = indexOf(element);
    		if (index >= 0) {
    			link = removeAt(index);
    		}
    	}
    	return link;
    }

    public BasicSpriteLink removeAt(int index) {
        assert (index >= 0 && index < mySize) : "index out of bounds";
        assert (!myIsIterating) : "concurrent modification";
        final BasicSpriteLink[] localArray = myArray;
        final BasicSpriteLink removedElement = localArray[index];
        // Left shift of the tail closes the hole; the last slot is then cleared so no stale
        // reference stays in it.
        for (int i = index + 1; i < mySize; i++) {
        	localArray[i-1] = localArray[i];
        }
    	mySize--;
        BasicSpriteLink NULL_VALUE = null; 
    	localArray[mySize] = NULL_VALUE;
    	return removedElement;
    }

    public void clear() {
    	clear(null);
    }

    /**
     * Passes each stored element to the deleter, if any, then nulls its slot; capacity is
     * unchanged.
     */
    public void clear(Deleter<BasicSpriteLink> deleter) {
        assert (!myIsIterating) : "concurrent modification";
        final int localSize = mySize;
        final BasicSpriteLink[] localArray = myArray;
        BasicSpriteLink NULL_VALUE = null; 
        for (int i = 0; i < localSize; i++) {
        	if (deleter != null) {
                deleter.delete(localArray[i]);
        	}
            localArray[i] = NULL_VALUE;
        }
    	mySize = 0;
    }

    /**
     * One forward iterator per vector is reused and rewound; iteration that ends early must call
     * doneIterating before the vector is changed or iterated again.
     */
    public final GenericIterator<BasicSpriteLink> iterator() {
        assert !myIsIterating : "already iterating";
        if (myIterator == null) {
            myIterator = new Itr();
        }
        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    /**
     * Reverse counterpart of iterator(), sharing the same guard flag.
     */
    public final GenericIterator<BasicSpriteLink> reverseIterator() {
        assert(!myIsIterating) : "already iterating";
        if (myReverseIterator == null) {
            myReverseIterator = new RevItr();
        }
        myReverseIterator.reset();
        myIsIterating = true;
        return myReverseIterator;
    }

    public final void doneIterating(GenericIterator<BasicSpriteLink> iterator) {
        // Only this vector's own cached iterators reset the guard.
        if (iterator == myIterator || iterator == myReverseIterator) {
            myIsIterating = false;
        }
    }

    private final class Itr 
    implements GenericIterator<BasicSpriteLink> {

        private int index;

        public void reset() {
        	index = 0;
        }

        public boolean hasNext() {
            boolean result;
        	if (index < mySize) {
                result = true;
        	} else {
                // The false result both ends the loop and clears myIsIterating.
                doneIterating(this);
                result = false;
            }
            return result;
        }

        public BasicSpriteLink next() {
            // Reads without a bounds check, so hasNext must be checked first.
            return myArray[index++];
        }

        public void remove() {
        	assert(false) : "not implemented";
        }
    }

    private final class RevItr 
    implements GenericIterator<BasicSpriteLink> {

        private int index;

        public void reset() {
        	// Positions at mySize - 1, which is -1 when empty and ends iteration immediately.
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

        public BasicSpriteLink next() {
            return myArray[index--];
        }

        public void remove() {
        	assert (false) : "not implemented";
        }
    }

    /**
     * No-op while requiredElements fits; otherwise the length is scaled by myLoadFactor/100 until
     * large enough, e.g. 48 needing 49 becomes 72. If a step leaves the size unchanged, as for
     * lengths 0 and 1, requiredElements is used directly so the loop finishes.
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
            final BasicSpriteLink[] tempArray = new BasicSpriteLink[newSize];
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
