package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Growable array of LineBreaksCacheEntry with a single reusable forward iterator and a single
 * reusable reverse iterator, so iterating does not allocate.
 */
public class LineBreaksCacheEntryVector implements GenericIterable<LineBreaksCacheEntry>, IPoolable {

    public static final int DEFAULT_CAPACITY = 32;
	/**
	 * Growth percentage used by ensureCapacity: 150 grows the array by half each step, for example
	 * 32 to 48.
	 */
	public static final int DEFAULT_LOAD_FACTOR = 150;
    
	/**
	 * Slots at mySize and beyond are kept null; insert relies on this to fill gaps with nulls.
	 */
	LineBreaksCacheEntry[] myArray;
    int mySize;
    
    protected int myLoadFactor;
    
    protected Itr myIterator;
    protected RevItr myReverseIterator;
    protected boolean myIsIterating = false;
    
    public LineBreaksCacheEntryVector() {
    	this(DEFAULT_CAPACITY);
    }
    
    /** Protected constructor for unit tests; leaves the vector uninitialized */
    protected LineBreaksCacheEntryVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
    }
    
    /** @param initial capacity */
    public LineBreaksCacheEntryVector(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }
    
    /**
     * @param initial capacity
     * @param load factor
     */
    public LineBreaksCacheEntryVector(int initialCapacity, int loadFactor) {
        myLoadFactor	= loadFactor;
        myArray 		= new LineBreaksCacheEntry[initialCapacity];
        mySize 			= 0;
    }

    /** Copy constructor */
    public LineBreaksCacheEntryVector(LineBreaksCacheEntryVector other) {
        // Takes the same capacity and load factor as the source. Element references are shared,
        // not cloned.
        this(other.myArray.length, other.myLoadFactor);
        mySize = other.mySize;
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }
    
    /** Destructor */
    private void destructor() {
    	MemorySupport.release(myArray); 			myArray = null;
    	MemorySupport.release(myIterator); 			myIterator = null;
    	MemorySupport.release(myReverseIterator); 	myReverseIterator = null;
    }

    /** Returns the index of the first element equal to the specified element */
    public int indexOf(LineBreaksCacheEntry element) {
        final int localSize = mySize;
        final LineBreaksCacheEntry[] localArray = myArray;
        for (int i=0; i < localSize; i++) {
            // A null argument matches the first null slot; otherwise equals is used, so an equal
            // but distinct entry also matches.
            if (element == null ? (localArray[i] == null) : (localArray[i] != null && localArray[i].equals(element))) {
                return i;
            }
        }
        return -1;
    }
    
    /** @return true if indexOf(element) >= 0 , false otherwise */
    public boolean contains(LineBreaksCacheEntry element) { return indexOf(element) >= 0; }    
    
    /** @return true if this vector is empty */
    public boolean isEmpty() { return mySize == 0; }
    
    /** @return The number of elements in this vector. */
    public int getSize() { return mySize; }    

    /** @return The index of the new element after pushing it onto the end of this vector */
    public int push(LineBreaksCacheEntry newElement) {
        assert !myIsIterating : "concurrent modification";
        ensureCapacity(mySize + 1);
        myArray[mySize] = newElement;
        return mySize++;
    }
    
    /** Removes the last element and return it. 
      * The vector must not be empty! */
    public LineBreaksCacheEntry pop() {
        assert !isEmpty() 		: "empty vector";
        assert !myIsIterating 	: "concurrent modification";
        // Goes through set so the vacated slot is cleared to null before the size shrinks.
        LineBreaksCacheEntry result = set(mySize-1, null);
        mySize--;
        return result;
    }
    
    /** @return The first element. The vector must not be empty! */
    public LineBreaksCacheEntry front() {
        assert !isEmpty() : "empty vector";
        return myArray[0];
    }

    /** @return The last element. The vector must not be empty! */
    public LineBreaksCacheEntry back() {
        assert !isEmpty() : "empty vector";
        return myArray[mySize-1];
    }

    /** @return Element at given index. Note that no range checking is performed! */
    public LineBreaksCacheEntry get(int index) {
        assert index < mySize : "index out of bounds";
        return myArray[index];
    }
    
    /** sets the value of the element at 'index' to 'element'.
      * @return The old value of the element at 'index'.
      * Note that no range checking is performed! */
    public LineBreaksCacheEntry set(int index, LineBreaksCacheEntry element) {
        assert index < mySize 			: "index out of bounds";
        assert !myIsIterating 			: "concurrent modification";
        LineBreaksCacheEntry prev 	= myArray[index];
        myArray[index] 					= element;
        return prev;
    }
    
    /**
     * Inserts element at 'index'. 
     * Will also insert nulls into the list up to this element, as necessary. 
     */
    public void insert(int index, LineBreaksCacheEntry element) {
    	assert !myIsIterating : "concurrent modification";
    	
    	// An index past the end grows the size to index + 1. For example, size 2 with insert at 5
    	// gives size 6, and slots 2 to 4 stay null.
    	int newSize = Math.max(mySize, index);
    	ensureCapacity(newSize + 1);
    	final LineBreaksCacheEntry[] localArray = myArray;
    	// Shifts from the top down so each element is copied before its slot is overwritten. When
    	// index is at or past mySize, this loop does nothing.
    	for (int i = mySize; i > index; i--) {
    		localArray[i] = localArray[i-1];
    	}
    	localArray[index] = element;
    	mySize = newSize + 1;
    }
    
    /** Replaces 'existing' with 'replacement' 
      * @return The element that was replaced or null if the 'existing' element was not found in this Vector.
      */
    public LineBreaksCacheEntry replace(LineBreaksCacheEntry existing, LineBreaksCacheEntry replacement) {
        int index = indexOf(existing);
        return index < 0 ? null : set(index, replacement);
    }

    /** Removes an element
     *  @return The removed element or null if no element was found for removal.
     */
    public LineBreaksCacheEntry remove(LineBreaksCacheEntry element) {
        LineBreaksCacheEntry result = null;
        // A null argument never searches and always returns null, even if the vector holds null
        // slots.
        if (element != null) {
            int index = indexOf(element);
            if (index >= 0) {
                result = removeAt(index);
            }
        }
        return result;
    }    

    /**
     * 	Removes the element at the specified index. 
     * @return The element removed from the collection.
     */
    public LineBreaksCacheEntry removeAt(int index) {
        assert index >= 0 && index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";
        final LineBreaksCacheEntry[] localArray 	= myArray;
        final LineBreaksCacheEntry removedElement 	= localArray[index];
        for (int i = index + 1; i < mySize; i++) {
            localArray[i-1] = localArray[i];
        }
        // Clears the now-unused last slot to keep the tail null.
        localArray[--mySize] = null;
        return removedElement;
    }

    /** 
     * Clears this structure. 
     * <em>No deleters are called</em>.
     */
    public void clear() { clear(null); }
    
    /** 
     * Clear method with a specified <em>deleter</em>.
     * The deleter will be called at most once for every object contained in this vector.
     */
    public void clear(final Deleter<LineBreaksCacheEntry> deleter) {
        assert !myIsIterating : "concurrent modification";
        final int localSize 				= mySize;
        final LineBreaksCacheEntry[] localArray = myArray;
        for (int i=0; i < localSize; i++) {
        	// The deleter runs once per occupied slot, including null slots, in index order.
        	if (deleter != null) {
        		deleter.delete(localArray[i]);
        	}
            localArray[i] = null;
        }
        mySize = 0;
    }

    /** @return An iterator over this vector. */
    public final GenericIterator<LineBreaksCacheEntry> iterator() {
        // Each call resets and returns the same iterator instance, so two nested forward
        // iterations share one position.
        assert !myIsIterating : "already iterating";
        if (myIterator == null) 
        	myIterator = new Itr();
        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }
    
    /** @return A reverse iterator over this vector. */
    public final GenericIterator<LineBreaksCacheEntry> reverseIterator() {
        assert !myIsIterating : "already iterating";
        if (myReverseIterator == null)
            myReverseIterator = new RevItr();
        myReverseIterator.reset();
        myIsIterating = true;
        return myReverseIterator;
    }
    
    /**
     * Only this vector's own iterators clear the iterating flag; any other iterator is ignored.
     */
    public final void doneIterating(GenericIterator<LineBreaksCacheEntry> iterator) {
        if (iterator == myIterator || iterator == myReverseIterator) {
            myIsIterating = false;
        }
    }
    
    private final void ensureCapacity(int requiredElements) {
        if (requiredElements > myArray.length) {
            int newSize = myArray.length;
            while(newSize < requiredElements) {
                // Integer percentage growth. For small arrays it can stall, as with 1 * 150 / 100
                // = 1 or a capacity of 0, so the size then jumps straight to requiredElements.
                int calcSize = myLoadFactor * newSize / 100;
                if (calcSize == newSize) {
                    newSize = requiredElements;
                }
                else {
                    newSize = calcSize;
                }
            }
            LineBreaksCacheEntry[] tempArray = new LineBreaksCacheEntry[newSize];
            // Copies the whole old array, so the null tail carries over and the new slots start
            // null.
            System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
            MemorySupport.release(myArray);
            myArray = tempArray;
        }
    }
    
    /**
     * Pool reset: drops all elements without calling any deleter.
     */
    public void resetToNew() {
        clear();
    }
    
    private final class RevItr implements GenericIterator<LineBreaksCacheEntry> {
        private int index;

        public void reset() {
            index = mySize - 1;
        }

        public boolean hasNext() {
            if (index >= 0) {
                return true;
            } else {
                // Reaching the end notifies the vector, which clears its iterating flag.
                doneIterating(this);
                return false;
            }
        }

        public LineBreaksCacheEntry next() {
            // next does no bounds check; call it only after hasNext returns true.
            return myArray[index--];
        }

        public void remove() {
            assert false: "not implemented";
        }
    }    

    private final class Itr implements GenericIterator<LineBreaksCacheEntry> {
        private int index;

        public void reset() {
            index = 0;
        }

        public boolean hasNext() {
            if (index < mySize) {
                return true;
            } else {
                // Reaching the end notifies the vector, which clears its iterating flag.
                doneIterating(this);
                return false;
            }
        }

        public LineBreaksCacheEntry next() {
            return myArray[index++];
        }

        public void remove() {
            assert false : "not implemented";
        }
    }    
}
