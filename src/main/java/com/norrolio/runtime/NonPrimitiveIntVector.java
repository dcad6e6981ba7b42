/*
 * Stores ints in a growable array, appending, inserting and removing by shifting elements. The
 * array grows by the load factor taken as a percentage. Only the first mySize slots are live, and
 * vacated slots are overwritten with a fixed filler value, which pop, replace and remove also
 * return. One reusable forward iterator and one reusable reverse iterator share the myIsIterating
 * flag, so only one traversal may run at a time, and every mutator asserts the flag is off. The
 * flag clears when an iterator's hasNext returns false, or when doneIterating is called with that
 * iterator.
 */
package com.norrolio.runtime;

import com.norrolio.support.IPoolable;
import com.norrolio.support.IntDeleter;
import com.norrolio.support.MemorySupport;

public class NonPrimitiveIntVector implements IntIterable, IPoolable
{
	public static final int DEFAULT_CAPACITY = 32;
	/**
	 * Growth percentage: each growth step multiplies the length by this value over 100, so 150
	 * turns 32 slots into 48.
	 */
	public static final int DEFAULT_LOAD_FACTOR = 150;

	/** Is somebody iterating the vector? Needed to avoid concurrent modification. */
	protected boolean myIsIterating = false;

	protected Itr myIterator;
	protected RevItr myReverseIterator;
	
	protected int myLoadFactor;
	/**
	 * Backing store; only indices below mySize hold elements, and the rest is spare capacity.
	 */
	int [] myArray;
	int mySize;
	private boolean mRecycled; 

	public NonPrimitiveIntVector() {
		this(DEFAULT_CAPACITY);
	}

	/**
	 * Test-only constructor; leaves the vector uninitialized.
	 */
    protected NonPrimitiveIntVector(final boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, final int capacity) {
    }

    public NonPrimitiveIntVector(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
	}
	
	public NonPrimitiveIntVector(int initialCapacity, int loadFactor) {
	    myLoadFactor = loadFactor;
		myArray = new int[initialCapacity];
		mySize = 0;
	}

	public NonPrimitiveIntVector(final NonPrimitiveIntVector other) {
		// Keeps the source's capacity and load factor but copies only its live elements.
		this(other.myArray.length, other.myLoadFactor);
		this.mySize = other.mySize;

		System.arraycopy(other.myArray, 0, this.myArray, 0, other.mySize);
	}

	private void destructor() {
		MemorySupport.release(myArray);
		myArray = null;

		MemorySupport.release(myIterator);
		myIterator = null;

		MemorySupport.release(myReverseIterator);
		myReverseIterator = null;
	}

	public int indexOf(int element) {
	    int localSize = mySize;
	    int [] localArray = myArray;
	    
		for (int i = 0; i < localSize; i++)
			if (localArray[i] == element)
				return i;
		return -1;
	}
	
	public boolean contains(int element) {
		return (indexOf(element) >= 0);
	}

	public boolean isEmpty() {
		return mySize == 0;
	}

	public int getSize() {
		return mySize;
	}

	/**
	 * Returns the index the element was stored at, which equals the size before the push.
	 */
	public int push(int newElement) {
		assert !myIsIterating : "concurrent modification";
		
		ensureCapacity(mySize + 1);
		myArray[mySize] = newElement;
		return mySize++;
	}
    
	public int pop() {
		assert !isEmpty()     : "empty vector";
		assert !myIsIterating : "concurrent modification";
		
		// Reads the last element through set, which also blanks its slot, before shrinking the
		// size.
		int result  = set(mySize - 1, -858993460);
		--mySize;
		
		return result;
	}
	
	public int front() {
		assert !isEmpty() : "empty vector";
		return this.myArray[0];
	}

	public int back() {
		assert !isEmpty() : "empty vector";
		return this.myArray[mySize - 1];
	}
	
	public int get(int index) {
		assert index < mySize : "index out of bounds";
		return this.myArray[index];
	}
    
	public int set(int index, int element) {
		assert index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";
		
		int prev = this.myArray[index];
		this.myArray[index] = element;
		return prev;
	}

	public void insert(int index, int element) {
		assert !myIsIterating : "concurrent modification";
		
		// Shifts later elements right to make room; e.g. with size 3 and index 1, newSize is 3,
		// slots 2 and 1 move to 3 and 2, and the size ends at 4.
		int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);
		int [] localArray = this.myArray;
		for (int i = mySize; i > index; --i)
			localArray[i] = localArray[i-1];
		localArray[index] = element;
		
		mySize = newSize + 1;
	}
    
	/**
	 * Changes only the first match and returns the old value, or the filler when the element is
	 * absent.
	 */
	public int replace(int existing, int replacement) {
		int index = indexOf(existing);
		return ((index < 0) ? -858993460 : set(index, replacement));
	}

	public int remove(int element) {
		int index = indexOf(element);
		return ((index < 0) ? -858993460 : removeAt(index));
	}

	public int removeAt(int index) {
		assert (index >= 0 && index < mySize) : "index out of bounds";
		assert !myIsIterating : "concurrent modification";
		
		int [] localArray = myArray;
		int removedElement = localArray[index];
		for (int i = index +1; i < mySize; ++i) {
			localArray[i-1] = localArray[i];
		}
		
		// Clear the old array element.
		mySize--;
		localArray[mySize] = -858993460;
		
		return removedElement;
	}

	public void clear() {
	    clear(null);
	}
	
	/**
	 * Clear the array and call the optional deleter.
	 */
	public void clear(IntDeleter deleter) {
		assert !myIsIterating : "concurrent modification";
		
		int localSize = mySize;
        int [] localArray = myArray;
		
		// The deleter, if given, sees each live element from first to last before its slot is
		// blanked.
		for (int i = 0; i < localSize; i++) {
		    if (deleter != null) {
		        deleter.delete(localArray[i]);
		    }
			
			localArray[i] = -858993460;
		}
		mySize = 0;
	}

    /**
     * Reuses one Itr per vector, and resetting it restarts the walk at index 0.
     */
    @Override
    public final IntIterator iterator() {
        assert !myIsIterating : "already iterating";
        if (myIterator == null) {
            myIterator = new Itr();
        }
        myIterator.reset();
        myIsIterating = true;
		return myIterator;
	}
	
	@Override
	public final IntIterator reverseIterator() {
		assert !myIsIterating : "already iterating";
		
		if (myReverseIterator == null) myReverseIterator = new RevItr();
		
		myReverseIterator.reset();
		myIsIterating = true;
		return myReverseIterator;
	}
	
	/**
	 * Clears the flag only for this vector's own iterators; call it when a traversal stops before
	 * hasNext returns false, or the flag stays set and the mutators' asserts fail.
	 */
	final public void doneIterating(IntIterator iterator) {
        if (iterator == myIterator || iterator == myReverseIterator) {
            myIsIterating = false;
        }
	}

	/**
	 * Grows by the load factor until the requirement fits, e.g. 32 slots needing 33 become 48; for
	 * a length of 0 or 1 the product does not change, so the loop jumps straight to the required
	 * count.
	 */
	private final void ensureCapacity(int requiredElements) {
		if (requiredElements > this.myArray.length) {
			int newSize = this.myArray.length; 
			while (newSize < requiredElements) {
				int calcSize = (newSize * myLoadFactor) / 100;
				// Avoid an infinite loop when the load factor no longer grows the size.
				newSize = (calcSize == newSize) ? requiredElements : calcSize;
			}
			
			int [] tempArray = new int[newSize];
			// Copies the whole old array, spare slots included, then hands the old one to
			// MemorySupport.
			System.arraycopy(this.myArray, 0, tempArray, 0, this.myArray.length);
			MemorySupport.release(this.myArray);
			this.myArray = tempArray;
		}
	}

    /**
     * Forward cursor; next does no bounds check, so each call must follow a true hasNext.
     */
    private final class Itr implements IntIterator {
        private int index;

        public void reset() {
            index = 0;
        }

        @Override
		public boolean hasNext() {
			boolean result = false;
			if(index < mySize) {
				result = true;
			} else {
				// Reaching the end releases the vector's iteration flag automatically.
				doneIterating(this);
			}

			return result;
		}

		@Override
		public int next() {
			return myArray[index++];
		}

		@Override
		public void remove() {
			assert false : "not implemented";
		}
	}

	private final class RevItr implements IntIterator {
		private int index;

		public void reset() {
			// Starts at the last live element; an empty vector gives -1, so hasNext is false at
			// once.
			index = mySize-1;
		}

        @Override
		public boolean hasNext() {
			boolean result = false;
			if(index >= 0) {
				result = true;
			} else {
				doneIterating(this);
			}

			return result;
		}

		@Override
		public int next() {
			return myArray[index--];
		}

		@Override
		public void remove() {
			assert false : "not implemented";
		}
	}
	
	/**
	 * Pool reset: empties the vector through clear but keeps the allocated array and the load
	 * factor.
	 */
	@Override
	public void resetToNew() {
	    clear();
	}
}
