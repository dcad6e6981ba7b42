package com.norrolio.runtime;

import com.norrolio.sdk.social.SocialDbAbstract.SocialUserData;
import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Growable array of SocialUserData with reusable forward and reverse iterators. Mutators assert
 * that no iteration is in progress.
 */
public class SocialUserDataVector
	implements GenericIterable<SocialUserData>, IPoolable
{
	//-------------------------------------------------------------------------
	/// @name Construction / destruction
	//@{
	public SocialUserDataVector() {
		this( DEFAULT_CAPACITY );
	}

	/**
	 * Constructor that allocates nothing; myArray stays null, so most methods would fail on an
	 * instance built this way.
	 */
	protected SocialUserDataVector( boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int initialCapacity ) {}

	public SocialUserDataVector( int initialCapacity ) {
		this( initialCapacity, DEFAULT_LOAD_FACTOR );
	}
	
	/**
	 * loadFactor is a percentage growth factor; 150 grows the array by half each time it fills.
	 */
	public SocialUserDataVector( int initialCapacity, int loadFactor )
	{
		myLoadFactor = loadFactor;
		myArray = new SocialUserData[initialCapacity];
		mySize = 0;
	}
	
	/**
	 * Creates a copy of an existing vector. This is realized as a constructor. It should be used in order to adhere to the least-surprise rule.
	 * @param other The vector to be copied
	 */
	public SocialUserDataVector( SocialUserDataVector other )
	{
		this( other.myArray.length, other.myLoadFactor );
		mySize = other.mySize;
		// Only the first mySize slots are copied; the rest of the new array stays null.
		System.arraycopy( other.myArray, 0, myArray, 0, other.mySize );
	}

	private void destructor() {
		MemorySupport.release( myArray );
		myArray = null;
		MemorySupport.release( myIterator );
		myIterator = null;
		MemorySupport.release( myReverseIterator );
		myReverseIterator = null;
	}

	//@}
	//-------------------------------------------------------------------------
	/// @name Public Interface
	//@{
	/**
	 * Return the index of the element, or -1.
	 * @param element the element to search for
	 */
	public int indexOf( SocialUserData element )
	{
		final int localSize = mySize;
		final SocialUserData[] localArray = myArray;
		
		int i=0;
		for ( ; i<localSize; ++i ) {
			// Null elements are matched by identity, others with equals, so a null search finds
			// the first null slot.
			if ( element == null
				? localArray[i] == null
				: (localArray[i] != null && localArray[i].equals(element)) )
			{
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Return true if the container has the element.
	 * @param element the element to search for
	 */
	public boolean contains( SocialUserData element )
	{
		return indexOf( element ) >= 0;
	}

	/**
	 * Return true if the container is empty.
	 */
	public boolean isEmpty()
	{
		return mySize == 0;
	}

	/**
	 * Return the number of stored elements.
	 */
	public int getSize()
	{
		return mySize;
	}

	/**
	 * Pushes an element @a newElement onto the array, growing if needed.
	 * @return Index at which the element was pushed.
	 */
	public int push( SocialUserData newElement )
	{
		assert !myIsIterating : "concurrent modification";
		ensureCapacity( mySize + 1 );
		myArray[mySize] = newElement;
		return mySize++;
	}

	/**
	 * Return the last element.
	 * This element is removed from the array.
	 * The caller takes over ownership of it.
	 */
	public SocialUserData pop() {
		assert !isEmpty() : "empty vector";
		assert !myIsIterating : "concurrent modification";
		final SocialUserData NULL_VALUE = null;
		final SocialUserData result = this.set( mySize-1, NULL_VALUE );
		--mySize;
		return result;
	}

	/**
	 * Return the first element (no removal).
	 */
	public SocialUserData front() {
		assert !isEmpty() : "empty vector";
		return myArray[0];
	}

	/**
	 * Return the last element (no removal).
	 */
	public SocialUserData back() {
		assert !isEmpty() : "empty vector";
		return myArray[mySize-1];
	}

	/**
	 * Returns the element at the specified @a index position in this container.
	 * @param index index of element to return (must be in range).
	 */
	public SocialUserData get( int index ) {
		assert index<mySize : "index out of bounds";
		return myArray[index];
	}

	/**
	 * Replaces the element at the specified @a index position in this container with the specified @a element.
	 * @param index index of the element to replace (must be in range).
	 * @param element element to be stored at @a index position
	 * @return the previous element at @a index position
	 */
	public SocialUserData set( int index, SocialUserData element )
	{
		assert index<mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";
		final SocialUserData prev = myArray[index];
		myArray[index] = element;
		return prev;
	}

	/**
	 * Inserts the specified @a element at the specified @a index position in this container.
	 * @param index index at which the specified element is to be inserted.
	 * @param element element to be inserted
	 */
	public void insert( int index, SocialUserData element )
	{
		assert !myIsIterating : "concurrent modification";
		// An index past the end is allowed. For example, with size 2, insert(5, x) gives size 6
		// and leaves slots 2 to 4 as null.
		final int newSize = Math.max( mySize, index );
		ensureCapacity( newSize + 1 );
		final SocialUserData[] localArray = myArray;
		for ( int i=mySize; i>index; --i ) {
			localArray[i] = localArray[i-1];
		}
		localArray[index] = element;
		mySize = newSize + 1;
	}

	/**
	 * Replaces the @a existing element with the specified @a replacement element.
	 * The previous element is returned to the caller, who takes over ownership.
	 * @return the previous element or null if none found
	 */
	public SocialUserData replace( SocialUserData existing, SocialUserData replacement ) {
		final int index = indexOf( existing );
		SocialUserData result = (index<0) ? null : set( index, replacement );
		return result;
	}

	/**
	 * Removes the @a element from the list if it was present.
	 * The removed element is returned to the caller, who takes over ownership.
	 * @return the removed element or null if not found
	 */
	public SocialUserData remove( SocialUserData element )
	{
		SocialUserData data = null;
		// Null is never searched for here, unlike indexOf, so null slots cannot be removed by
		// value.
		if ( element != null ) {
			final int index = indexOf( element );
			if ( index>=0 ) {
				data = removeAt( index );
			}
		}
		return data;
	}

	/**
	 * Removes the element at the specified @a index position.
	 * The removed element is returned to the caller, who takes over ownership.
	 * @param index
	 * @return the previous element
	 */
	public SocialUserData removeAt( int index )
	{
		assert (index >= 0) && (index < mySize) : "index out of bounds";
		assert !myIsIterating : "concurrent modification";
		final SocialUserData[] localArray = myArray;
		final SocialUserData removedElement = localArray[index];
		for ( int i=index+1; i<mySize; ++i ) {
			localArray[i-1] = localArray[i];
		}
		--mySize;
		// Clearing the vacated slot keeps the array from holding a reference to the moved element.
		final SocialUserData NULL_VALUE = null;
		localArray[mySize] = NULL_VALUE;
		return removedElement;
	}

	/**
	 * Clears the vector of all pushed elements and resets the size to zero.
	 * Precondition: The vector cannot be currently iterating.
	 */
	public void clear() {
		clear( null );
	}
	
	/**
	 * Clears the vector of all pushed elements, deleting each via
	 * @a deleter, and resets the size to zero.
	 * Precondition: The vector cannot be currently iterating.
	 */
	public void clear( Deleter<SocialUserData> deleter )
	{
		assert !myIsIterating : "concurrent modification";
		final int localSize = mySize;
		final SocialUserData[] localArray = myArray;
		final SocialUserData NULL_VALUE = null;
		for ( int i=0; i<localSize; ++i ) {
			if ( deleter != null ) {
				deleter.delete( localArray[i] );
			}
			localArray[i] = NULL_VALUE;
		}
		mySize = 0;
	}

	public final GenericIterator<SocialUserData> iterator() {
		assert !myIsIterating : "already iterating";
		if ( myIterator == null ) {
			myIterator = new Itr();
		}
		myIterator.reset();
		myIsIterating = true;
		return myIterator;
	}

	public final GenericIterator<SocialUserData> reverseIterator()
	{
		assert !myIsIterating : "already iterating";
		if ( myReverseIterator == null ) {
			myReverseIterator = new RevItr();
		}
		myReverseIterator.reset();
		myIsIterating = true;
		return myReverseIterator;
	}

	public final void doneIterating( GenericIterator<SocialUserData> iterator )
	{
		// Only this vector's own iterators reset the flag; any other iterator is ignored.
		if ( iterator == myIterator || iterator == myReverseIterator ) {
			myIsIterating = false;
		}
	}
	//@}
	//-------------------------------------------------------------------------
	/// @name Internal State
	//@{
	final private void ensureCapacity( int requiredElements ) {
		if ( requiredElements > myArray.length ) {
			int newSize = myArray.length;
			while ( newSize < requiredElements ) {
				// Integer growth can stall for small sizes. For example, 1 * 150 / 100 = 1, so
				// newSize then jumps straight to the required count. A capacity of 0 takes this
				// path too.
				final int calcSize = (myLoadFactor*newSize)/100;
				if ( calcSize == newSize ) {
					newSize = requiredElements;
				} else {
					newSize = calcSize;
				}
			}
			final SocialUserData[] tempArray = new SocialUserData[newSize];
			System.arraycopy( myArray, 0, tempArray, 0, myArray.length );
			MemorySupport.release( myArray );
			myArray = tempArray;
		}
	}

	public void resetToNew() {
		clear();
	}
	
	//@}
	//-------------------------------------------------------------------------
	/// @name Constants
	//@{
	final public static int DEFAULT_LOAD_FACTOR = 150;
	final public static int DEFAULT_CAPACITY = 32;
	//@}
	//-------------------------------------------------------------------------
	/// @name Internal Types
	//@{
	final private class RevItr implements GenericIterator<SocialUserData> {
		private int index;
		public void reset() { index = mySize - 1; }
		public boolean hasNext() {
			boolean result = true;
			if ( index >= 0 ) {
				;
			} else {
				// Running off the end reports completion automatically, so callers that drain the
				// iterator need not call doneIterating.
				doneIterating( this );
				result = false;
			}
			return result;
		}

		public SocialUserData next() {
			return myArray[index--];
		}

		public void remove() {
			assert false : "not implemented";
		}
	}

	final private class Itr implements GenericIterator<SocialUserData> {
		private int index;
		public void reset() { index = 0; }
		public boolean hasNext() {
			boolean result = true;
			if ( index < mySize ) {
				;
			} else {
				doneIterating( this );
				result = false;
			}
			return result;
		}

		public SocialUserData next() {
			return myArray[index++];
		}

		public void remove() {
			assert false : "not implemented";
		}
	}

	//@}
	//-------------------------------------------------------------------------
	/// @name Internal Stored Data
	//@{
	protected boolean myIsIterating = false;
	protected int myLoadFactor;
	
	SocialUserData[] myArray;
	int mySize;

	/// @internal 
	protected Itr myIterator;
	/// @internal 
	protected RevItr myReverseIterator;
	//@}
	private boolean mRecycled;}
