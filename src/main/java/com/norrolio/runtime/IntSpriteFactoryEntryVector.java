package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Growable array of IntSpriteFactoryEntry references with reusable iterators.
 */   
public class IntSpriteFactoryEntryVector implements GenericIterable<IntSpriteFactoryEntry>, IPoolable {
    
	/** Starting size */
	public static final int DEFAULT_CAPACITY = 32;

	/** Growth factor as a percentage */
	public static final int DEFAULT_LOAD_FACTOR = 150;


    /**
     * Set by iterator() and reverseIterator(); only doneIterating clears it.
     */
    protected boolean myIsIterating = false;  
    protected int myLoadFactor;
    protected Itr myIterator;
    protected RevItr myReverseIterator;

    /**
     * Slots at mySize and above are kept null by pop, removeAt and clear.
     */
    IntSpriteFactoryEntry[] myArray;
    int mySize;
    private boolean mRecycled;
      
    /**
     * Default constructor.
     *
     */    
    public IntSpriteFactoryEntryVector() {
        this(DEFAULT_CAPACITY);
    }
        
    /**
     * Provide an initial capacity
     *
     * @param capacity     The number of elements for the initial capacity
     *
     */
    public IntSpriteFactoryEntryVector(int capacity) {
        this(capacity, DEFAULT_LOAD_FACTOR);
    }

	
    /**
     * Creates a vector without a backing array; only for unit tests.
     *
     */
    protected IntSpriteFactoryEntryVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
    }

    /**
     * Constructor for adjusting growth
     *
     * @param initialCapacity     The number of elements for the initial capacity
     * @param loadFactor          The growth factor as a percentage (100 == 100%)
     *
     */
    public IntSpriteFactoryEntryVector(int initialCapacity, int loadFactor) {
        myLoadFactor = loadFactor;
        myArray = new IntSpriteFactoryEntry[initialCapacity];
        mySize = 0;
    }

            
    public IntSpriteFactoryEntryVector(IntSpriteFactoryEntryVector other) {
        // The copy gets the same capacity as the original, not just its size, and shares the
        // element references.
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
     * @return   index of the first occurrence or -1 if not found.
     * 
     */    
    public int indexOf(IntSpriteFactoryEntry element) {
		int localSize = mySize;
		IntSpriteFactoryEntry[] localArray = myArray;
		
        for (int i = 0; i < localSize; i++) {
        	// Null elements match only a null argument; otherwise equals decides, called on the
        	// stored element.
        	if (element == null ? localArray[i] == null : (localArray[i] != null && localArray[i].equals(element))) {
            	return i;
			}
        }
        return -1;
    }


    /**
     * @return   true if this element exists in the vector.
     * 
     */    
    public boolean contains(IntSpriteFactoryEntry element) {
        return indexOf(element) >= 0;
    }


    /**
     * @return   true if the vector is empty.
     * 
     */    
    public boolean isEmpty() {
        return mySize == 0;
    }
        
        
    /**
     * @return   the number of elements in the vector.
     * 
     */ 
    public int getSize() {
        return mySize;
    }


	/**
     * @param  newElement      Element to be pushed into the vector.
     * @return                 the index of the added element
     *
     * This method add the given value to the end of the vector.
     *                   
     */
    public int push(IntSpriteFactoryEntry newElement) {
        // This assert only fires if myIsIterating has been set, and only when assertions are
        // enabled.
        assert !myIsIterating : "concurrent modification";
		ensureCapacity(mySize + 1);
		myArray[mySize] = newElement;
        return mySize++;
    }


    /**
     * @return element popped from the vector.
     *
     * Returns last element in the vector. Used in conjunction with the 
     * push() method, this method implements the standard 'stack'
     * interface.
     *
     */
    public IntSpriteFactoryEntry pop() {
        assert !isEmpty() : "empty vector";
        assert !myIsIterating : "concurrent modification";
        
        // Nulling the slot through set drops the vector's reference to the popped element.
        IntSpriteFactoryEntry result = set(mySize-1, null);
        mySize--;
        
        return result;
    }


     /**
     * @return Element at the front (index 0) of vector.
     *
     * This method returns element at the front (index 0) of the vector.
     * 
     */
    public IntSpriteFactoryEntry front() {
        assert !isEmpty() : "empty vector";
    
        return myArray[0];
    }


    /**
     * @return Element at the end of vector.
     * 
     */
    public IntSpriteFactoryEntry back() {
        assert !isEmpty() : "empty vector";

        return myArray[mySize-1];
    }
        

    /**
     * @param  index of the element to fetch.
     *
     * This method returns element at given position in the vector.
     */
    public IntSpriteFactoryEntry get(int index) {
        // Only the upper bound is asserted; a negative index fails on the array access instead.
        assert index < mySize : "index out of bounds";
    
        return myArray[index];
    }


    /**
     * @param index     Index of the element to update.
     * @param element   Value to store in the given index.
     *
     * @return previous value at given index.
     *
     * This method sets the value at the given position in the vector.
     */
    public IntSpriteFactoryEntry set(int index, IntSpriteFactoryEntry element) {
        assert index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";
        
        IntSpriteFactoryEntry prev = myArray[index];
        myArray[index] = element;
        return prev;
    }
        
        
    /**
     * @param index    index at which the specified element is to be inserted
     * @param element  element to be inserted.
     *
     * Inserts an element at the given position in the vector.
     */
    public void insert(int index, IntSpriteFactoryEntry element) {
        assert !myIsIterating : "concurrent modification";
        // An index past the current size is allowed; the vector grows to reach it.
        int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1);
        IntSpriteFactoryEntry[] localArray = myArray;
        // The shift runs from the end down so that no element is overwritten before it moves.
        for (int i = mySize; i > index; i--) {
        	localArray[i] = localArray[i - 1];
        }
        localArray[index] = element;
        mySize = newSize + 1;
    }


    /**
     * @param existing      First element
     * @param replacement   Replacing element
     * 
     * @return              Replaced element.
     *
     * Replaces the first existing element with the second one in the vector.
     */    
    public IntSpriteFactoryEntry replace(IntSpriteFactoryEntry existing, IntSpriteFactoryEntry replacement) {
        int index = indexOf(existing);
        // A null result is ambiguous: either the element was not found, or the replaced slot held
        // null.
        return index < 0 ? null : set(index, replacement);
    }
        
        
    /**
     * @param element         the element to be removed
     * 
     * @return                the element which was removed
     *
     * Removes an element from the vector, if found.
     */    
    public IntSpriteFactoryEntry remove(IntSpriteFactoryEntry element) {
        IntSpriteFactoryEntry entry = null;
        // A null argument is never looked up, so stored nulls cannot be removed this way; use
        // removeAt.
        if (element != null) {
        	int index = indexOf(element);
        	if (index >= 0) {
           		entry = removeAt(index);
        	}
        }
        return entry;
    }
        
        
    /**
     * @param index       index of the element to be removed
     * 
     * @return            the element which was removed
     *
     * Removes an element at the given position.
     */
    public IntSpriteFactoryEntry removeAt(int index) {
        assert index >= 0 && index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        IntSpriteFactoryEntry[] localArray = myArray;
        IntSpriteFactoryEntry removedElement = localArray[index];
        for (int i = index + 1; i < mySize; i++) {
        	localArray[i - 1] = localArray[i];
        }
        mySize--;
        // Clears the vacated last slot so the array keeps no stale reference.
        localArray[mySize] = null;
        return removedElement;
    }
   
   
    /**
     * Removes all the elements.
     */
    public void clear() {
    	clear(null);
    }    


    /**
     * Removes all elements, passing each one to the deleter first
     * if a deleter is given.
     * 
     * @param deleter
     */
    public void clear(Deleter<IntSpriteFactoryEntry> deleter) {
        assert !myIsIterating : "concurrent modification";
		int localSize = mySize;
		IntSpriteFactoryEntry[] localArray = myArray;
		// The deleter runs before the slot is nulled, so it still sees every element, including
		// null ones.
		IntSpriteFactoryEntry NULL_VALUE = null;
        for (int i = 0; i < localSize; i++) {
            if (deleter != null) {
                deleter.delete(localArray[i]);
            }
			localArray[i] = NULL_VALUE;
        }
        mySize = 0;
    }
        

   /**
    * Returns the shared iterator over the elements of this vector,
    * rewound to the first element.
    */
    public final GenericIterator<IntSpriteFactoryEntry> iterator() {
    	// The vector has only one forward iterator; calling iterator() again rewinds the same
    	// object, so nested loops over one vector interfere.
    	assert !myIsIterating : "already iterating";
        if (myIterator == null) {
            myIterator = new Itr();
        }
        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    
    
    /**
     * Returns the shared reverse iterator over the elements of this vector,
     * rewound to the last element.
     */
    public final GenericIterator<IntSpriteFactoryEntry> reverseIterator() {
		assert !myIsIterating : "already iterating";
		if (myReverseIterator == null) {
		    myReverseIterator = new RevItr();
		}
		myReverseIterator.reset();
		myIsIterating = true;
		return myReverseIterator;
    }


    /**
     * Indicate that one of this vector's iterators is no longer in use.
     * 
     * @param iterator
     */
    public final void doneIterating(GenericIterator<IntSpriteFactoryEntry> iterator) {
    	// Only this vector's own iterators clear the flag; any other iterator is ignored.
    	if (iterator == myIterator || iterator == myReverseIterator) {
    		myIsIterating = false;
    	}
    }

        
    /* Ensures an array this big.
     */
	private final void ensureCapacity(int requiredElements) {
			
		if (requiredElements > myArray.length) {
			// Create a new array and copy the array
			int newSize = myArray.length;
            while (newSize < requiredElements) {
                // Grows by myLoadFactor percent per step. For example, 32 becomes 48, then 72 at
                // 150%.
                int calcSize = (myLoadFactor * newSize) / 100;
                //if the size would not change, grow straight to the required size
                if (calcSize == newSize)
                {
                	newSize = requiredElements;
                }
                else
                {
                	newSize = calcSize;
                }
                
            }

			IntSpriteFactoryEntry[] tempArray = new IntSpriteFactoryEntry[newSize];
			// Copying the whole old length is enough, because everything at mySize and above is
			// null.
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);

			MemorySupport.release(myArray);
			myArray = tempArray;
		}
    }


	/**
     * Clear the vector in order for it to be reused.
     */
    @Override
    public void resetToNew() {
        clear();
    }



    private final class RevItr implements GenericIterator<IntSpriteFactoryEntry> {

        private int index;

        public void reset() {
            // Starts at the last element; an empty vector gives -1, so hasNext is false at once.
            index = mySize-1;
        }
    
        public boolean hasNext() {
        	boolean result;
            if (index >= 0) {
            	result = true;
            } else {
            	// Exhausting the iterator is what releases the iterating state; a loop that stops
            	// early leaves myIsIterating as it was.
            	doneIterating(this);
            	result = false;
            }
           
           return result;
        }

        public IntSpriteFactoryEntry next() {
            return myArray[index--];
        }

        public void remove() {
            assert false : "not implemented";
        }
    }




    private final class Itr implements GenericIterator<IntSpriteFactoryEntry> {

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

        public IntSpriteFactoryEntry next() {
            return myArray[index++];
        }

        public void remove() {
            assert false : "not implemented";
        }
    }


}
