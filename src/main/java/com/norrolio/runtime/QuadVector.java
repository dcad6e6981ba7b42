/*
 * A growable array of Quad references with stack-style push and pop, positional insert and
 * removal, and linear search by equals. ensureCapacity grows the array by the load factor as a
 * percentage. One reusable forward iterator and one reverse iterator share the myIsIterating flag.
 * Asserts use that flag to block changes during iteration, and it is cleared when hasNext returns
 * false or doneIterating receives one of them. resetToNew empties the vector for pooling but keeps
 * the array's size.
 */
package com.norrolio.runtime;

import com.norrolio.render.gl.Quad;
import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class QuadVector implements GenericIterable<Quad>, IPoolable  
{
    public static final int DEFAULT_CAPACITY = 32;
    /**
     * A percentage: 150 makes each growth step half again the current length.
     */
    public static final int DEFAULT_LOAD_FACTOR = 150;
    
    /**
     * Shared by both iterators, so only one iteration can be open at a time.
     */
    protected boolean myIsIterating = false;
    
    protected Itr myIterator;
    protected RevItr myReverseIterator;
    /**
     * Live elements occupy [0, mySize); pop, removeAt and clear null out the slots they vacate.
     */
    Quad[] myArray;
    int mySize;
    private boolean mRecycled;
    protected int myLoadFactor;

    /**
        Creates an empty Vector with a capacity of DEFAULT_CAPACITY
    */
    public QuadVector()
    {
        this(DEFAULT_CAPACITY);
    }
    
    protected QuadVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity){};

    /**
        Creates an empty Vector with the given initial capacity and
        DEFAULT_LOAD_FACTOR.
    */
    public QuadVector(final int initialCapacity)
    {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }
    
    public QuadVector(final int initialCapacity, int loadFactor)
    {
    	myLoadFactor = loadFactor;
    	myArray = new Quad[initialCapacity];
    	mySize = 0;
    }
    
    /**
     * Copy constructor.
     * @param other source vector for copy.
     */
    public QuadVector(final QuadVector other)
    {
    	// Same capacity and load factor; element references are copied, not the quads.
    	this(other.myArray.length, other.myLoadFactor);    	
    	mySize = other.mySize;
    	System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }
    
    @SuppressWarnings("unused")
	private void destructor() {
		MemorySupport.release(myArray);
		myArray = null;
		
		MemorySupport.release(myIterator);
		myIterator = null;
		
		MemorySupport.release(myReverseIterator);
		myReverseIterator = null;
	}

    public int indexOf(final Quad element)
    {
        final int localSize = mySize;
        
        int i;

        final Quad [] localArray = myArray;
        
        for (i=0; i<localSize; ++i)
        {
            // Null-aware match: null finds the first null slot, otherwise equals decides; -1 when
            // absent.
            if (element == null ? localArray[i] == null : (localArray[i] != null && localArray[i].equals(element)))
            {
                return i;
            }
        }

		i = -1;
        return i;
    }

    public boolean contains(final Quad element)
    {
        return indexOf(element) >= 0;
    }

    public boolean isEmpty()
    {
        return mySize == 0;
    }

    public int getSize()
    {
        return mySize;
    }

    /**
     * Returns the slot used. Example: size 3 stores at index 3, returns 3 and leaves size 4.
     */
    public int push(final Quad newElement)
    {
        assert (!myIsIterating) : "concurrent modification";

        ensureCapacity(mySize + 1);

        myArray[mySize] = newElement;

        return mySize++;
    }
    
    public Quad pop()
    {
        assert (!isEmpty()) : "empty vector";
        assert (!myIsIterating) : "concurrent modification";

        final Quad NULL_VALUE = null;
        // Going through set nulls the slot so the array stops holding the removed quad; set's
        // asserts apply as well.
        final Quad result = set(mySize - 1, NULL_VALUE);

        mySize--;

        return result;
    }

    public Quad front()
    {
        assert (!isEmpty()) : "empty vector";

        return myArray[0];
    }

    public Quad back()
    {
        assert (!isEmpty()) : "empty vector";

        return myArray[mySize - 1];
    }

    public Quad get(final int index)
    {
        // Only the upper bound is asserted; a negative index fails at the array access with
        // ArrayIndexOutOfBoundsException.
        assert (index < mySize) : "index out of bounds";

        return myArray[index];
    }

    public Quad set(final int index, final Quad element)
    {
        assert (index < mySize) : "index out of bounds";
        assert (!myIsIterating) : "concurrent modification";

        final Quad prev = myArray[index];
        myArray[index] = element;

        return prev;
    }

    public void insert(final int index, final Quad element)
    {
        assert (!myIsIterating) : "concurrent modification";

        // An index past the end is allowed. Example: size 2, insert at 5 puts the element at index
        // 5 and makes size 6, and slots 2 to 4 keep whatever they held, null if never used or
        // cleared.
        final int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1);

        final Quad [] localArray = myArray;

        for (int i=mySize; i>index; --i)
        {
            localArray[i] = localArray[i - 1];
        }

        localArray[index] = element;
        mySize = newSize + 1;
    }
    
    public Quad replace(final Quad existing, final Quad replacement)
    {
    	final int index = indexOf(existing);
        // Replaces only the first equal element and returns the old one, or null when none
        // matches.
        return index < 0 ? null : set(index, replacement);
    }

    public Quad remove(final Quad element)
    {
    	Quad quad=null;
    	// A null argument is never searched for, so it always returns null.
    	if (element != null)
        {
            final int index = indexOf(element);
            quad=index < 0 ? null : removeAt(index);
        }
    	return quad;
    }

    public Quad removeAt(final int index)
    {
        assert (index >= 0 && index < mySize) : "index out of bounds";
        assert (!myIsIterating) : "concurrent modification";

        final Quad [] localArray = myArray;
        final Quad removedElement = localArray[index];
        
        // Shifts the tail left one place. Example: [a,b,c] with removeAt(0) becomes [b,c] with the
        // old last slot nulled.
        for (int i = index+1; i<mySize; ++i)
        {
            localArray[i - 1] = localArray[i];
        }
        
        mySize--;
        final Quad NULL_VALUE = null;
        localArray[mySize] = NULL_VALUE;

        return removedElement;
    }
    
    public void clear()
    {
    	clear(null);
    }
    
    /**
        Removes all of the elements from this collection, passing each one
        to the given Deleter if it is not null.
    */
    public void clear(Deleter<Quad> deleter)
    {
        assert (!myIsIterating) : "concurrent modification";

        final int localSize = mySize;
        final Quad [] localArray = myArray;
        
        final Quad NULL_VALUE = null;
        for (int i=0; i<localSize; ++i)
        {
            if (deleter != null)
            {
                // Each slot is passed, null ones included, before it is cleared.
                deleter.delete(localArray[i]);
            }
            
            localArray[i] = NULL_VALUE;
        }

        mySize = 0;
    }
    
    public final GenericIterator<Quad> iterator()
    {
        assert (!myIsIterating) : "already iterating";
        
        // Created once and reused, so a caller must not keep an iterator across calls.
        if (myIterator == null)
        {
        	myIterator = new Itr();
        }
        
        myIterator.reset();
        myIsIterating = true;

        return myIterator;
    }
    
    public final GenericIterator<Quad> reverseIterator()
    {
        assert (!myIsIterating) : "already iterating";
        
        if (myReverseIterator == null)
        {
        	myReverseIterator = new RevItr();
        }
        
        myReverseIterator.reset();
        myIsIterating = true;

        return myReverseIterator;
    }
    
    public final void doneIterating(final GenericIterator<Quad> iterator) {
    	
        // Any other iterator is ignored; calling this after hasNext already returned false has no
        // further effect.
        if (iterator == myIterator || iterator == myReverseIterator) {
            myIsIterating = false;
        }
    }
    
    /**
     * Example: length 32, 33 needed, factor 150 gives 48. When the percentage does not change the
     * length, as for length 1 (150/100 is 1) or 0, growth jumps straight to the required count,
     * which keeps the loop from spinning.
     */
    private final void ensureCapacity(final int requiredElements)
    {
        if (requiredElements > myArray.length) {

            int newSize = myArray.length;

            while(newSize < requiredElements)
            {
                final int calcSize = (myLoadFactor * newSize) / 100;

                if (calcSize == newSize)
                {
                    newSize = requiredElements;
                }
                else
                {
                    newSize = calcSize;
                }
            }

            final Quad [] tempArray = new Quad[newSize];
            
            // Copies the whole old array, nulls beyond mySize included.
            System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
            
            MemorySupport.release(myArray);
            
            myArray = tempArray;
        }
    }

	public void resetToNew() {
		clear();
	}

	private final class Itr implements GenericIterator<Quad> {
	    private int index;

	    public void reset()
	    {
	        index = 0;
	    }

	    public boolean hasNext() {
	    	
	        final boolean result;
	    	
	        if (index < mySize) {
	            result = true;
	        }
	        else {
	            // Ending the walk releases the iteration flag; a loop left early must call
	            // doneIterating itself.
	            doneIterating(this);
	            result = false;
	        }
	        
	        return result;
	    }
	    
		public Quad next() {
			// No bounds check; call only after hasNext returned true.
			return myArray[index++];
		}

		public void remove() {
			assert(false) : "not implemented";
		}
	}
	private final class RevItr implements GenericIterator<Quad> {
	    private int index;

	    public void reset()
	    {
	        // An empty vector gives -1, so hasNext fails at once and releases the flag.
	        index = mySize-1;
	    }

	    public boolean hasNext() {
	    	
	        final boolean result;
	    	
	        if (index >= 0) {
	            result = true;
	        }
	        else {
	            doneIterating(this);
	            result = false;
	        }
	        
	        return result;
	    }
	    
		public Quad next() {
			return myArray[index--];
		}

		public void remove() {
			assert(false) : "not implemented";
		}
	}
}
