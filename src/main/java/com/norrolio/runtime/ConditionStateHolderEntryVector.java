package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Growable array of entries that reuses one forward and one reverse iterator. Only one iteration
 * may run at a time, and the contents must not change during it; asserts check this.
 */
public class ConditionStateHolderEntryVector implements GenericIterable< ConditionStateHolderEntry >, IPoolable
{
	public static final int										DEFAULT_CAPACITY    = 32;
	/**
	 * Growth percentage, so capacity is multiplied by 1.5 at each step.
	 */
	public static final int										DEFAULT_LOAD_FACTOR = 150; // 150%

	ConditionStateHolderEntry		    						myArray[];
	int															mySize;
	protected boolean myIsIterating       = false;
	protected int myLoadFactor      = 0;
	private boolean      mRecycled    = false;                       
	
	protected Itr                                 myIterator;
	protected RevItr                              myReverseIterator;		

    /**
     * Default constructor.
     */
    public  ConditionStateHolderEntryVector()
    {
    	this(DEFAULT_CAPACITY);
    }

	/**
	 * Leaves myArray null, so any operation that touches the array will fail until it is set.
	 */
	protected ConditionStateHolderEntryVector( boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity )
	{
	}

	/**
     * Sized constructor.
     */
    public  ConditionStateHolderEntryVector(int initialCapacity)
    {
    	this( initialCapacity, DEFAULT_LOAD_FACTOR );
    }

	/**
     * Sized / load factor constructor.
     */
    public  ConditionStateHolderEntryVector(int initialCapacity, int loadFactor)
    {
    	myLoadFactor = loadFactor;
        myArray      = new ConditionStateHolderEntry[ initialCapacity ];
        mySize       = 0;
    }

    /**
     * Copy constructor.
     */
    public  ConditionStateHolderEntryVector(ConditionStateHolderEntryVector other)
    {
        this(other.myArray.length, other.myLoadFactor);
        mySize = other.mySize;
        // Only references are copied, so both vectors share the same entry objects.
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

	private void destructor ()
	{
		MemorySupport.release (myArray);
		myArray = null;

		MemorySupport.release (myIterator);
		myIterator = null;
		
		MemorySupport.release (myReverseIterator);
		myReverseIterator = null;
	}
	
    // ==== Query operations ======================================================================

    /**
     * Returns the index of the specified element,
     * or -1 if the element is not in this ConditionStateHolderEntryVector.
     * @param element Value to be searched for.
     * @return index of the specified value, or -1 if the value is not found.
     * @see #contains
     */
    public  int   indexOf(ConditionStateHolderEntry element)
    {
        int         localSize  = mySize;
        ConditionStateHolderEntry [] localArray = myArray;

        for ( int i = 0; i < localSize; ++i )
        {
            // Comparison uses equals, so a null element is matched only against null slots.
            if ( element == null ?
                 localArray [ i ] == null :
                 (localArray[ i ] != null && localArray[ i ].equals( element ) ) )
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns true if this ConditionStateHolderEntryVector contains the specified value.
     * @param element Value to be searched for.
     * @return true if the specified value is found among the active elements
     *         of this ConditionStateHolderEntryVector.
     * @see #indexOf
     */
    public  boolean  contains(ConditionStateHolderEntry element)
    {
        return indexOf(element) >= 0;
    }

    /**
     * Returns true if this ConditionStateHolderEntryVector is empty.
     * @return boolean true if this ConditionStateHolderEntryVector is empty (mySize==0).
     */
    public  boolean  isEmpty()
    {
        return mySize == 0;
    }

    /**
     * Returns the number of elements in this ConditionStateHolderEntryVector.
     * @return Current number of active elements in this ConditionStateHolderEntryVector.
     */
    public  int      getSize()
    {
        return mySize;
    }

    // ==== Modification operations ===============================================================

    /**
     * Appends the specified element to the end of this ConditionStateHolderEntryVector.
     * @param newElement New value to be added to this ConditionStateHolderEntryVector.
     * @return index of the element that was added.
     */
    public  int    push(ConditionStateHolderEntry newElement)
    {
        assert ! myIsIterating : "concurrent modification";

        ensureCapacity( mySize + 1 );
        myArray[ mySize ] = newElement;
        return mySize++;
    }

    /**
     * Removes the element at the end of this ConditionStateHolderEntryVector.
     * Shrinks the Vector by one element.
     * @return Removed value from the end of this ConditionStateHolderEntryVector.
     * @throws ArrayIndexOutOfBoundsException if this ConditionStateHolderEntryVector is empty.
     */
    public  ConditionStateHolderEntry     pop()
    {
        ConditionStateHolderEntry     NULL_VALUE = null;
        assert !isEmpty() : "empty vector";
        assert ! myIsIterating : "concurrent modification";
        // Clears the slot before shrinking so the popped entry is not still referenced from the
        // array.
        ConditionStateHolderEntry result     = set( mySize-1, NULL_VALUE );
        --mySize;
        return result;
    }

    /**
     * Returns the first element of this ConditionStateHolderEntryVector
     * @return First element of this ConditionStateHolderEntryVector.
     */
    public  ConditionStateHolderEntry     front()
    {
        assert !isEmpty() : "empty vector";
        return myArray[ 0 ];
    }

    /**
     * Returns the last element of this ConditionStateHolderEntryVector
     * @return Last element of this ConditionStateHolderEntryVector.
     * @throws ArrayIndexOutOfBoundsException if this ConditionStateHolderEntryVector is empty.
     */
    public  ConditionStateHolderEntry     back()
    {
        assert !isEmpty() : "empty vector";
        return myArray[ mySize - 1 ];
    }

    /**
     * Returns the element at the specified position in this ConditionStateHolderEntryVector.
     * @param index Position of the element to be returned.
     * @return Value at the specified index.
     * @throws ArrayIndexOutOfBoundsException if the specified index is invalid.
     */
    public  ConditionStateHolderEntry get(int index)
    {
        assert index < mySize : "index out of bounds";
        return myArray[ index ];
    }

    /**
     * Updates the element at the specified position in this ConditionStateHolderEntryVector.
     * @param index Position of the element to be updated with <i>element</i>.
     * @param element Value to be stored at the specified index.
     * @return Previous value at the specified index.
     * @throws ArrayIndexOutOfBoundsException if the specified index is invalid.
     */
    public ConditionStateHolderEntry  set(int index, ConditionStateHolderEntry element)
    {
        assert index < mySize : "index out of bounds";
        assert ! myIsIterating : "concurrent modification";

        ConditionStateHolderEntry prev   = myArray[ index ];
        myArray[ index ] = element;
        return prev;
    }

    /**
     * Inserts the specified element at the specified position in this Vector.
     * Shifts the element currently at that position (if any) and any subsequent
     * elements one position to the right (adds one to their indices).
     * @param index Position where element is to be inserted.
     * @param element Value to be inserted.
     * @throws ArrayIndexOutOfBoundsException if the specified index is invalid.
     */
    public  void   insert(int index, ConditionStateHolderEntry element)
    {
        assert ! myIsIterating : "concurrent modification";

        // An index past the end grows the size to index + 1; the skipped slots keep whatever the
        // array already holds there.
        int     newSize = Math.max( mySize, index );
        ensureCapacity( newSize + 1 );
        ConditionStateHolderEntry [] localArray = myArray;
        for ( int i = mySize; i > index; --i )
        {
            localArray[ i ] = localArray[ i - 1 ];
        }
        localArray[ index ] = element;
        mySize = newSize + 1;
    }

    /**
     * Replaces the first occurrence of <i>existing</i> value in this ConditionStateHolderEntryVector with the specified
     * <i>replacement</i> value.
     * @param existing Value to be searched for in this ConditionStateHolderEntryVector.
     * @param replacement New value to be placed in this ConditionStateHolderEntryVector.
     * @return Old value that was replaced by <i>replacement</i>,
     *         or <i>NULL_VALUE</i> if old value was not found.
     */
    public  ConditionStateHolderEntry replace(ConditionStateHolderEntry existing, ConditionStateHolderEntry replacement)
    {
        int     index = indexOf( existing );
        return index < 0 ? null : set( index, replacement );
    }

    /**
     * Removes specified value from this ConditionStateHolderEntryVector.
     * Compacts the ConditionStateHolderEntryVector by one element (reduces size by one).
     * @param element Value to be removed.
     * @return Removed value, or <i>NULL_VALUE</i> if value was not found
     *         or if specified value is <tt>null</tt>.
     */
    public  ConditionStateHolderEntry     remove(ConditionStateHolderEntry element)
    {
        ConditionStateHolderEntry     entry = null;

        if ( element != null )
        {
            int     index = indexOf( element );

            if ( index >= 0 )
            {
                entry = removeAt( index );
            }
        }
        return entry;
    }

    /**
     * Removes element at specified position from this ConditionStateHolderEntryVector.
     * Compacts the ConditionStateHolderEntryVector by one element (reduces size by one).
     * @param index position of element that is being removed
     * @return Removed value.
     */
    public  ConditionStateHolderEntry     removeAt(int index)
    {
        assert index >= 0 && index < mySize : "index out of bounds";
        assert ! myIsIterating : "concurrent modification";

        ConditionStateHolderEntry [] localArray    = myArray;
        ConditionStateHolderEntry   removedElement = localArray[ index ];

        for ( int i = index + 1; i < mySize; ++i )
        {
            localArray[ i - 1 ] = localArray[ i ];
        }
        --mySize;

        ConditionStateHolderEntry   NULL_VALUE     = null;
        // Clears the vacated last slot so the removed entry is not still referenced from the
        // array.
        localArray[ mySize ] = NULL_VALUE;

        return removedElement;
    }

    
    /**
     * Removes all elements from this ConditionStateHolderEntryVector.
     */
    public void clear()
    {
    	clear(null);
    }
    
    /**
     * Removes all elements from this ConditionStateHolderEntryVector.
     */
    public void clear(Deleter<ConditionStateHolderEntry> deleter)
    {
        assert ! myIsIterating : "concurrent modification";

        int     localSize  = mySize;
        ConditionStateHolderEntry [] localArray = myArray;
        ConditionStateHolderEntry   NULL_VALUE = null;

        for ( int i = 0; i < localSize; ++i )
        {
        	// With a deleter, each slot is handed to it, null slots included, before being
        	// cleared.
        	if (deleter != null)
        	{
        		deleter.delete(localArray [ i ]);
        	}
            localArray[ i ] = NULL_VALUE;
        }
        mySize = 0;
    }
    
    
    // ==== Iterator operations ===================================================================

    /**
     * Returns an iterator over the elements in this ConditionStateHolderEntryVector in
     * forward sequential (index 0..size-1) order
     * @return an iterator over the elements in this ConditionStateHolderEntryVector.
     * @see reverseIterator
     */
    public final GenericIterator<ConditionStateHolderEntry> iterator()
    {
        assert ! myIsIterating : "already iterating";

        if ( myIterator == null )
        {
            myIterator = new Itr();
        }
        // The same iterator object is returned on every call, so starting a new iteration resets
        // any iteration still in progress.
        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    /**
     * Returns an iterator over the elements in this ConditionStateHolderEntryVector in
     * reverse sequential (index size-1..0) order
     * @return an iterator over the elements in this ConditionStateHolderEntryVector.
     * @see iterator
     */
    public final GenericIterator<ConditionStateHolderEntry> reverseIterator()
    {
        assert ! myIsIterating : "already iterating";

        if ( myReverseIterator == null )
        {
            myReverseIterator = new RevItr();
        }
        myReverseIterator.reset();
        myIsIterating = true;
        return myReverseIterator;
    }

    /**
     * Public for use by iterator. DON'T USE IT.
     * @param iterator the iterator completing a session
     */
    public final void doneIterating( GenericIterator<ConditionStateHolderEntry> iterator )
    {
        // Only this vector's own iterators can end an iteration session.
        if ( iterator == myIterator || iterator == myReverseIterator )
        {
            myIsIterating = false;
        }
    }

    /**
     * Ensures that this ConditionStateHolderEntryVector has at least the requested capacity.
     * Extends the ConditionStateHolderEntryVector as needed to have at least the requested
     * number of positions.
     * @param requiredElements minimum number of positions requested
     */
    private  final void ensureCapacity( int requiredElements)
    {
        if ( requiredElements > myArray.length )
        {
            int newSize = myArray.length;

            while ( newSize < requiredElements )
            {
                // Example: length 32 gives 48, then 72. A length of 0 or 1 multiplies back to the
                // same value, so it jumps straight to the required size instead of looping
                // forever.
                int calcSize = ( myLoadFactor * newSize ) / 100;
                newSize = ( calcSize == newSize ) ? requiredElements : calcSize;
            }
            ConditionStateHolderEntry [] tempArray    = new ConditionStateHolderEntry [ newSize ];

            // Copies the full old length, not just mySize, so trailing null slots are copied as
            // well.
            System.arraycopy( myArray, 0, tempArray, 0, myArray.length );
            MemorySupport.release(myArray);
            myArray = tempArray;
        }
    }

    // ======================================================================
    @Override
	public void resetToNew()
	{
    	clear();
	}

	// ======================================================================
    /**
     * Iterator over the elements of this ConditionStateHolderEntryVector
     * (in reverse: index size-1..0 order).
     */
    private final class RevItr implements GenericIterator<ConditionStateHolderEntry>
    {
        private int                 index;

        public  void reset()
        {
            index = mySize - 1;
        }
	    public  boolean hasNext()
	    {
	        // The iteration session ends when hasNext first returns false; stopping early leaves
	        // it open.
	        boolean     more = index >= 0;
	
	        if ( ! more )
	        {
	            doneIterating( this );
	        }
	        return more;
	    }
        public  ConditionStateHolderEntry      next()
        {
            // next does no bounds check; it must only be called after hasNext returns true.
            return myArray[ index-- ];
        }
		@Override
		public void remove() 
		{
			assert false : "not implemented";
		}
    }

    // ======================================================================
    /**
     * Iterator over the elements of this ConditionStateHolderEntryVector
     * (in forward: index 0..size-1 order).
     */
    private final class Itr implements GenericIterator<ConditionStateHolderEntry>
    {
        private int                 index;

        public  void reset()
        {
            index = 0;
        }
        public  boolean hasNext()
        {
            boolean     more = index < mySize;

            if ( ! more )
            {
                doneIterating( this );
            }
            return more;

        }
        public  ConditionStateHolderEntry      next()
        {
            return myArray[ index++ ];
        }
		@Override
		public void remove()
		{
			assert false : "not implemented";
		}
    }
}
