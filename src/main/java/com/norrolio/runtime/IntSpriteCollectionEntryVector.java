package com.norrolio.runtime;

/**
 * A growable array of IntSpriteCollectionEntry references with reusable
 * forward and reverse iterators.
 */

    
public class IntSpriteCollectionEntryVector 
    implements GenericIterable<IntSpriteCollectionEntry>, com.norrolio.support.IPoolable
{
    /**
     * Keeps the elements of this vector.
     */
    IntSpriteCollectionEntry[] myArray;

    /**
     * The logical "used space" or unreserved space in the array.
     */
    int mySize;

    /**
     * Iterator
     */
    protected Itr myIterator;
    
    /**
     * Reverse iterator
     */
    protected RevItr myReverseIterator;
    
    protected boolean myIsIterating = false;

    protected int  myLoadFactor;
    /**
     * Default capacity.
     * 
     */
    public static final int DEFAULT_CAPACITY = 32;

    /**
     * Default growth factor, in percent, applied when the array is enlarged.
     */
    public static final int DEFAULT_LOAD_FACTOR = 150;
    
    /**
     * Protected constructor for unit test which should not be used anywhere else.
     */
    protected IntSpriteCollectionEntryVector (boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests,
                            int capacity)
    {
    }
    
    /**
     * Constructor.
     */
    public IntSpriteCollectionEntryVector()
    {
        this(DEFAULT_CAPACITY);
    }
    
    /**
     * Constructor.
     */
    public IntSpriteCollectionEntryVector(int initialCapacity)
    {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }
    
    /**
     *  Constructor. Specify the capacity of the vector at the startup. 
     *  Specify the load factor of the vector, in percent, used when
     *  the vector grows.
     */
    public IntSpriteCollectionEntryVector(int initialCapacity, int loadFactor)
    {
        myLoadFactor = loadFactor;
        myArray = new IntSpriteCollectionEntry[initialCapacity];
        mySize  = 0;
    }
    
    /**
     * Copy constructor
     */
    public IntSpriteCollectionEntryVector(IntSpriteCollectionEntryVector other)
    {
        this(other.myArray.length, other.myLoadFactor);
        mySize = other.mySize;
        // Only the first mySize slots are copied; the elements are shared with the source, not
        // cloned.
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

    @SuppressWarnings("unused")
    private void destructor()
    {
        com.norrolio.support.MemorySupport.release(myArray);
        myArray = null;
        com.norrolio.support.MemorySupport.release(myIterator);
        myIterator = null;
        com.norrolio.support.MemorySupport.release(myReverseIterator);
        myReverseIterator = null;
    }

    /**
     * Locates the first position of the element passed. Comparison is 
     * done with <code>equals</code>.
     * @return the position of the find or <code>-1</code> if not found.
     */
    public int indexOf(IntSpriteCollectionEntry element)
    {
        int i;
        int localSize = mySize;

        final IntSpriteCollectionEntry[] localArray = myArray;

        for (i=0; i < localSize; ++i) 
        {
            // A null argument matches a null slot; otherwise equals is called only on non-null
            // slots.
            if ( element == null ? localArray[i] == null : localArray[i] != null && localArray[i].equals(element))
                return(i);
        }

        return (-1);
    }

    /**
     * Locates if the element passed is already in the vector. Comparison is 
     * done with <code>equals</code>.
     * @return <code>true</code> if the element passed is in the vector, <code>false</code>
     * otherwise.
     */
    public boolean contains(IntSpriteCollectionEntry element)
    {
        return( indexOf(element) >= 0 );
    }
    
    /**
     * @return <code>true</code> if the vector contains no elements,
     * <code>false</code> otherwise.
     */
    public boolean isEmpty()
    {
        return (mySize == 0);
    }

    /**
     * @return the number of elements in the vector.
     */
    public int getSize()
    {
        return (mySize);
    }
        
    /**
     * Appends the element passed to the end of the vector.
     * @param newElement the element to append.
     * @return the index of the added element.
     */        
    public int push(IntSpriteCollectionEntry newElement)
    {
        assert(myIsIterating == false) : "concurrent modification";
        ensureCapacity(mySize+1);
        myArray[mySize]=newElement;
        return (mySize++);
    }
    
    /**
     * Pops and returns the last element of the vector.
     */
    public IntSpriteCollectionEntry pop()
    {
        assert(isEmpty() == false) : "empty vector";
        assert(myIsIterating == false) : "concurrent modification";
        IntSpriteCollectionEntry nullValue = null;
        // The vacated slot is cleared so the array does not keep a reference to the popped
        // element.
        IntSpriteCollectionEntry result = set(mySize-1, nullValue);
        mySize--;
        return result;
    }
    
    /**
     * @return the first element of the vector, i.e. the one at index 0
     */
    public IntSpriteCollectionEntry front()
    {
        assert(isEmpty() == false) : "empty vector";
        return (myArray[0]);
    }

    /**
     * @return the last element of the vector, i.e. the one at
     * index size-1.
     */
    public IntSpriteCollectionEntry back()
    {
        assert(isEmpty() == false) : "empty vector";
        return (myArray[mySize-1]);
    }

    /**
     * @return the element found at the given <code>index</code>.
     */
    public IntSpriteCollectionEntry get(int index)
    {
        assert(index < mySize) : "index out of bounds";
        return (myArray[index]);
    }

    /**
     * Sets the <code>element</code> as the element in position
     * <code>index</code> in the vector.
     * Requires: <code>index < size()</code>.
     * @param index the position of the element.
     * @param element the new element.
     * @return the previously set element at <code>index</code> or
     * <code>null</code> if no such element existed.
     */
    public IntSpriteCollectionEntry set(int index, IntSpriteCollectionEntry element)
    {
        assert(index < mySize) : "index out of bounds";
        assert(myIsIterating == false) : "concurrent modification";
        
        IntSpriteCollectionEntry prev = myArray[index];
        myArray[index] = element;
        return (prev);
    }
    
    /**
     * Insert the passed <code>element</code> at the position <code>index</code> 
     * shifting all elements with position "<code>index</code> or after" one position further.
     * @param index the new position for the element.
     * @param element the element to insert.
     */
    public void insert(int index, IntSpriteCollectionEntry element)
    {
        assert(myIsIterating == false) : "concurrent modification";

        // An index past the end grows the size to index+1 and leaves the gap slots null, for
        // example size 2 with index 5 gives size 6.
        int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1);
        IntSpriteCollectionEntry[] localArray = myArray;

        // Elements are shifted from the end backwards so none is overwritten before it moves.
        for ( int i = mySize; i > index; --i ) 
        {
            localArray[i] = localArray[i-1];
        }
        localArray[index] = element;
        mySize = newSize + 1;
    }

    /**
     * Replace <code>existing</code> element by <code>replacement</code>
     * @param existing element to replace
     * @param replacement
     * @return old element or <code>null</code> if such not found
     */
    public IntSpriteCollectionEntry replace(IntSpriteCollectionEntry existing, IntSpriteCollectionEntry replacement)
    {
        int index = indexOf(existing);
        return (index < 0)? null: set(index, replacement);
    }

    /**
     * Removes the first occurrence of <code>element</code> from this vector.
     * Elements after this one are shifted.
     * @param element the element to be removed.
     * @return <code>element</code> or null if this object was not found.
     */
    public IntSpriteCollectionEntry remove(IntSpriteCollectionEntry element)
    {
        IntSpriteCollectionEntry entry = null;
        if (element != null)
        {
            int index = indexOf(element);
            if (index >= 0)
                entry = removeAt(index);
        }
        return (entry);
    }
    
    /**
     * Removes the element at an exact given position <code>index</code>.
     * Elements after the removed one are shifted.
     * Requires: <code>0 <= index < size()</code>.
     * @param index the index of the element to be removed.
     * @return the removed element
     */
    public IntSpriteCollectionEntry removeAt(int index)
    {
        assert(index >= 0 && index < mySize) : "index out of bounds";
        assert(myIsIterating == false) : "concurrent modification";
        
        final IntSpriteCollectionEntry[] localArray = myArray;
        
        IntSpriteCollectionEntry removedElement = localArray[index];

        for (int i = index+1; i < mySize; ++i )
        {
                localArray[i-1] = localArray[i];
        }

        mySize--;
        IntSpriteCollectionEntry nullValue = null;
        // The last slot is cleared after the shift so the array holds no stale reference.
        localArray[mySize] = nullValue;
        return( removedElement );
    }

    /**
     * Removes all elements from the vector.
     */
    public void clear()
    {
        clear(null);
    }

    /**
     * <p>
     * Removes all elements from the vector.
     * </p>
     * @param deleter delete callback for elements, may be <code>null</code>
     */
    public void clear(com.norrolio.support.Deleter<IntSpriteCollectionEntry> deleter)
    {
        assert(myIsIterating == false) : "concurrent modification";

        int localSize = mySize;
        final IntSpriteCollectionEntry[] localArray = myArray;

        IntSpriteCollectionEntry nullValue = null;
        for (int i = 0; i < localSize; i++) 
        {
            if (deleter != null)
            {
                // The deleter is called for every slot, including null ones.
                deleter.delete(localArray[i]);
            }
            localArray[i] = nullValue;
        }
        mySize = 0;
    }
    
    /**
     * Returns an iterator visiting each element of the vector once.
     */
    public final GenericIterator<IntSpriteCollectionEntry> iterator()
    {
        assert(myIsIterating == false) : "already iterating";
        if (myIterator == null)
        {
            myIterator = new Itr();
        }
        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }
    
    /**
     * Returns an iterator visiting each element of the vector once, but it
     * visits the elements of the vector in reverse order.
     */
    public final GenericIterator<IntSpriteCollectionEntry> reverseIterator()
    {
        assert(myIsIterating == false) : "already iterating";
        if (myReverseIterator == null)
        {
            myReverseIterator = new RevItr();
        }
        myReverseIterator.reset();
        myIsIterating = true;
        return myReverseIterator;
    }
    
    /**
     * Call on an iterator when done with iterating to allow modifying the vector again
     * (if the iterator was acquired from this vector).
     */
    public final void doneIterating(GenericIterator<IntSpriteCollectionEntry> iterator)
    {
        if ((iterator == myIterator) || (iterator == myReverseIterator))
        {
            myIsIterating = false;
        }
    }
    
    /**
     * Ensures that the vector can hold at least requiredElements elements
     * without resizing.
     * 
     * @param requiredElements: The requested capacity of the vector.
     */
    private final void ensureCapacity(int requiredElements)
    {
        if (requiredElements > myArray.length)
        {
        	int newSize = myArray.length;
        	while (newSize < requiredElements)
            {
        	    // The growth factor is applied repeatedly, for example 32 at 150 percent grows to
        	    // 48 and then to 72.
        	    int calcSize = (myLoadFactor*newSize)/100;
        	    // If the factor cannot enlarge the size, as with a length of 0 or 1 or a factor of
        	    // at most 100, the size jumps straight to requiredElements so the loop always
        	    // ends.
        	    if (calcSize == newSize) {
        	        newSize = requiredElements;
        	    } else {
        	        newSize = calcSize;
        	    }
            }
			IntSpriteCollectionEntry tempArray[] = new IntSpriteCollectionEntry[newSize];
			// The whole old array is copied, including slots past mySize, which are always null.
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
			com.norrolio.support.MemorySupport.release(myArray);
			myArray = tempArray;
        }
    }
    

    
    private final class RevItr implements GenericIterator<IntSpriteCollectionEntry>
    {
        private int index;
        
        public void reset()
        {
            index = mySize-1;
        }
        
        @Override
        public boolean hasNext()
        {
            boolean result;
            if (index >= 0)
            {
                result = true;
            }
            else
            {
                // Running off the end clears the iterating flag, so an iteration stopped early
                // must call doneIterating itself.
                doneIterating(this);
                result = false;
            }
            return(result);
        }
        
        @Override
        public IntSpriteCollectionEntry next()
        {
            // next() does not check the bounds, so callers must test hasNext() first.
            return( myArray[index--] );
        }
        
        @Override
        public void remove()
        {
            assert(false): "not implemented";
        }        
    }
    
    private final class Itr implements GenericIterator<IntSpriteCollectionEntry>
    {
        private int index;
        
        public void reset()
        {
            index = 0;
        }
        
        @Override
        public boolean hasNext()
        {
            boolean result;
            if (index < mySize)
            {
                result = true;
            }
            else
            {
                doneIterating(this);
                result = false;
            }
            return(result);
        }
        
        @Override
        public IntSpriteCollectionEntry next()
        {
            // next() does not check the bounds, so callers must test hasNext() first.
            return( myArray[index++] );
        }
        
        @Override
        public void remove()
        {
            assert(false) : "not implemented";
        }        
    }

    private boolean mRecycled;

    @Override
    public void resetToNew()
    {
        // Resetting for the pool empties the vector but keeps the grown array and its capacity.
        this.clear();
    }
    
}
