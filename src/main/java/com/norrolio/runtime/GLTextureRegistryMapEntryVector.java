package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * A sequential container from objects of type GLTextureRegistryMapEntry. This vector can
 * grow as needed and is recyclable.
 */
public class GLTextureRegistryMapEntryVector implements GenericIterable<GLTextureRegistryMapEntry>, IPoolable
{

	/** Default capacity of the vector. */
	public final static int DEFAULT_CAPACITY = 32;
	/** Default value of reallocation factor %. */
	public final static int DEFAULT_LOAD_FACTOR = 150;

	/** Flag indicating the vector is being iterated. */
	protected boolean myIsIterating = false;

	/** Default instance of iterator. */
	protected Itr myIterator;

	/** Default instance of reverse iterator. */
	protected RevItr myReverseIterator;

	/** Reallocation factor % to use with the vector. */
	protected int myLoadFactor;

	/** Array of elements of type GLTextureRegistryMapEntry. */
	GLTextureRegistryMapEntry[] myArray;

	/**
	 * Slots from mySize up are kept null so removed entries are not held.
	 */
	int mySize;

	/** Flag indicating the vector is recycled. */
	private boolean mRecycled;

	



	/**
	 * Constructs a new GLTextureRegistryMapEntryVector with DEFAULT_CAPACITY and
	 * DEFAULT_LOAD_FACTOR.
	 */
	public GLTextureRegistryMapEntryVector() 
	{
		this(DEFAULT_CAPACITY);
	}
	
	/**
	 * Protected constructor to mark test warpper access
	 * 
	 * @param protectedOnlyClass
	 * @param capacity
	 */
	protected GLTextureRegistryMapEntryVector(final boolean protectedOnlyClass,
			final int capacity) 
	{
	}
	
	/**
	 * Constructs a new GLTextureRegistryMapEntryVector with the specified initial capacity and
	 * DEFAULT_LOAD_FACTOR.
	 *
	 * @param capacity
	 *            the initial capacity for the vector
	 */
	public GLTextureRegistryMapEntryVector(final int capacity) 
	{
		this(capacity, DEFAULT_LOAD_FACTOR);
	}

	/**
	 * Constructs a new GLTextureRegistryMapEntryVector with the specified initial capacity and
	 * loadfactor.
	 *
	 * @param capacity
	 *            the initial capacity for the vector
	 * @param loadfactor
	 *            the initial reallocation factor % to use
	 */
	public GLTextureRegistryMapEntryVector(final int capacity, final int loadfactor) 
	{
		myLoadFactor = loadfactor;
		myArray = new GLTextureRegistryMapEntry[capacity];
		mySize = 0;
	}

	/**
	 * Copy constructor.
	 * 
	 * @param other
	 *            a GLTextureRegistryMapEntryVector to copy
	 */
	public GLTextureRegistryMapEntryVector(final GLTextureRegistryMapEntryVector other) 
	{
		this(other.myArray.length, other.myLoadFactor);
		mySize = other.mySize;
		// Copies references only; both vectors then share the same entry objects.
		System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
	}

	private void destructor() 
	{
		MemorySupport.release(myArray);
		myArray = null;

		MemorySupport.release(myIterator);
		myIterator = null;

		MemorySupport.release(myReverseIterator);
		myReverseIterator = null;
	}

	/**
	 * Searches the vector for a specific element starting from the front.
	 * 
	 * @param element
	 *            the GLTextureRegistryMapEntry to search for
	 * @return the index (starting from zero) at which the element is located, or -1 if element is not
	 *         reference for any element in the vector
	 */
	public int indexOf(final GLTextureRegistryMapEntry element) 
	{
		final int localSize = mySize;
		final GLTextureRegistryMapEntry[] localArray = myArray;
		for (int i=0; i<localSize; ++i) 
		{
			// Uses equals, so the match is the first equal entry, not only the same instance.
			if (element == null ? localArray[i] == null : localArray[i] != null && localArray[i].equals(element)) 
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Tells whether or not the vector contains the specified element starting from the front.
	 * 
	 * @param element
	 *            the GLTextureRegistryMapEntry to compare for
	 * @return <code>true</code> if the element is in the vector, otherwise <code>false</code>
	 */
	public boolean contains(final GLTextureRegistryMapEntry element) 
	{
		return this.indexOf(element) >= 0;
	}

	/**
	 * Checks if the vector is empty.
	 * 
	 * @return <code>true</code> if no elements are stored in the vector, otherwise
	 *         <code>false</code>
	 */
	public boolean isEmpty() 
	{
		return mySize==0;
	}

	public int getSize()
	{
		return mySize;
	}
	
	/**
	 * Adds an element of type GLTextureRegistryMapEntry at the end of the vector. This is equivalent to
	 * insertion at the index {@link #getSize}.
	 * 
	 * @param newElement
	 *            the GLTextureRegistryMapEntry to be inserted
	 */
	public int push(final GLTextureRegistryMapEntry newElement) 
	{
		assert !myIsIterating : "concurrent modification";
		ensureCapacity(mySize+1);
		myArray[mySize] = newElement;
		// Returns the index the element was placed at, the size before the push.
		return mySize++;
	}

	/**
	 * Removes and returns the last added element of type GLTextureRegistryMapEntry.
	 * 
	 * @return the removed GLTextureRegistryMapEntry element
	 */
	public GLTextureRegistryMapEntry pop() 
	{
		assert !isEmpty() : "empty vector";
		assert !myIsIterating : "concurrent modification";
		GLTextureRegistryMapEntry NULL_VALUE = null;
		// set nulls the slot first so the popped entry is not kept by the array.
		GLTextureRegistryMapEntry result = set(mySize - 1, NULL_VALUE);
		--mySize;
		return result;
	}

	/**
	 * Retrieves the first element in the vector. 
	 * <p>
	 * Note: the element is not removed from the vector as this method would involve re-positioning of
	 * elements in the array.
	 * 
	 * @return the first element in the vector
	 */
	public GLTextureRegistryMapEntry front() 
	{
		assert !isEmpty() : "empty vector";
		return myArray[0];
	}

	/**
	 * Retrieves the last pushed element in the vector.
	 * <p>
	 * Note: the element is not removed from the vector as this method would involve re-positioning of
	 * elements in the array.
	 * 
	 * @return the last element in the vector
	 */
	public GLTextureRegistryMapEntry back() 
	{
		assert !isEmpty() : "empty vector";
		return myArray[mySize - 1];
	}

	/**
	 * Retrieves the element at the specified location in the vector. Asserts <code>index</code> to
	 * be <I>lower</I> than the size of the vector.
	 * 
	 * @param index
	 *            index of the element to be retrieved.
	 * @return the GLTextureRegistryMapEntry element in the specified <code>index</code>
	 */
	public GLTextureRegistryMapEntry get(final int index)
	{
		assert index < mySize : "index out of bounds";
		return myArray[index];
	}

	/**
	 * Sets the element at the specified location in the vector. Asserts <code>index</code> to be
	 * <I>lower</I> than the size of the vector.
	 * <p>
	 * <B>Note:</B> the previous element at the specified <code>index</code> is returned.
	 * 
	 * @param index
	 *            the index at which to place the specified element
	 * @param element
	 *            the element to place in the vector, whose type is GLTextureRegistryMapEntry
	 */
	public GLTextureRegistryMapEntry set(final int index, final GLTextureRegistryMapEntry element) 
	{
		assert index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";
		final GLTextureRegistryMapEntry prev = myArray[index];
		myArray[index] = element;
		return prev;
	}

	/**
	 * Places the element in the vector at the specified <code>index</code>: in case the index is
	 * greater than the current size of the vector, the latter is automatically expanded. All elements
	 * in previous positions starting from <code>index</code> are shifted one to the right.
	 * 
	 * @param index
	 *            index in which the element is inserted
	 * @param element
	 *            the element to insert
	 */
	public void insert(final int index, final GLTextureRegistryMapEntry element) 
	{
		assert !myIsIterating : "concurrent modification";
		// Inserting past the end leaves the gap as nulls; index 5 in a 2-element vector gives size
		// 6.
		final int newSize = Math.max(mySize, index);
		ensureCapacity(newSize+1);

		final GLTextureRegistryMapEntry[] localArray = myArray;
		// Shifts from the back so nothing is overwritten before it is moved.
		for (int i=mySize; i>index; --i) 
		{
			localArray[i] = localArray[i-1];
		}
		localArray[index] = element;
		
		mySize = newSize + 1;
	}

	/**
	 * Replaces found existing element with the new one. Uses {@link #indexOf(GLTextureRegistryMapEntry)} to locate it.
	 * 
	 * @param existingElement
	 * @param newElement
	 * @return previous element on specified position, null if no element has been replaced
	 */
	public GLTextureRegistryMapEntry replace(final GLTextureRegistryMapEntry existingElement, final GLTextureRegistryMapEntry newElement) 
	{
		int index = this.indexOf(existingElement);
		return index< 0 ? null : this.set(index, newElement);
	}

	
	/**
	 * Removes the first occurrence (if any) of the specified element in the vector.
	 * 
	 * @param element
	 *            the element to remove
	 * @return found element
	 */
	public GLTextureRegistryMapEntry remove(final GLTextureRegistryMapEntry element) 
	{
		GLTextureRegistryMapEntry entry = null;
		// A null argument removes nothing, even though indexOf can find null slots.
		if( element != null )
		{
			final int index = this.indexOf(element);
			if (index >= 0) 
			{
				entry = this.removeAt(index);
			}
		}
		return entry;
	}

	/**
	 * Removes the element at the specified <code>index</code> in the vector.
	 * <p>
	 * <B>Note:</B> the element previously occupying that index is returned and NOT recycled.
	 * 
	 * @param index
	 *            index of the element to be removed
	 * @return the removed element
	 */
	public GLTextureRegistryMapEntry removeAt(final int index) 
	{
		assert index>=0 && index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";
		final GLTextureRegistryMapEntry[] localArray = myArray;
		final GLTextureRegistryMapEntry removedElement = localArray[index];
		for (int i=index+1; i<mySize; ++i) 
		{
			localArray[i-1] = localArray[i];
		}
		--mySize;
		GLTextureRegistryMapEntry NULL_VALUE = null;
		
		// Nulls the vacated last slot after the shift.
		localArray[mySize] = NULL_VALUE;
		return removedElement;
	}
	
	/**
	 * Removes all elements that this vector holds.
	 */
	public void clear() 
	{
		this.clear(null);
	}
	
	/**
	 * Removes all elements that this vector holds.
	 */
	public void clear(final Deleter<GLTextureRegistryMapEntry> deleteWhenRemoving) 
	{
		assert !myIsIterating : "concurrent modification";
		final int localSize = mySize;
		final GLTextureRegistryMapEntry[] localArray = myArray;
		GLTextureRegistryMapEntry NULL_VALUE = null;
		for (int i=0; i<localSize; ++i) 
		{
			if( deleteWhenRemoving != null )
			{
				// The deleter also receives null slots, left for example by an insert past the
				// end.
				deleteWhenRemoving.delete( localArray[i] );
			}
			localArray[i] = NULL_VALUE;
		}
		mySize = 0;
	}

	/**
	 * Retrieves a read-only and cheaply created iterator over the vector: only one iterator can be
	 * consumed at the moment, check {@link #doneIterating} to let the iterator being recycled!
	 * 
	 * @return the default instance of iterator
	 */
	public final GenericIterator<GLTextureRegistryMapEntry> iterator()
	{
		assert !myIsIterating : "already iterating";
		if (myIterator == null) 
		{
			myIterator = new Itr();
		}
		myIterator.reset();
		myIsIterating = true;
		return myIterator;
	}

	/**
	 * Retrieves a read-only and cheaply created reverse iterator over the vector: only one iterator can be
	 * consumed at the moment, check {@link #doneIterating} to let the iterator being recycled!
	 * 
	 * @return the default instance of reverse iterator
	 */
	public final GenericIterator<GLTextureRegistryMapEntry> reverseIterator() 
	{
		assert !myIsIterating : "already iterating";

		if (myReverseIterator == null) 
		{
			myReverseIterator = new RevItr();
		}
		myReverseIterator.reset();
		myIsIterating = true;
		return myReverseIterator;
	}

	/**
	 * Clears the iterating flag when one of the default iterators is done.
	 */
	public final void doneIterating(final GenericIterator<GLTextureRegistryMapEntry> iterator) 
	{
		if (iterator == myIterator || iterator == myReverseIterator) 
		{
			myIsIterating = false;
		}
	}

	/**
	 * Increases the vector capacity: the new capacity will be given by :
	 * <code>myArray.length * myLoadFactor / 100</code> In case the rounded number is the same as the
	 * old one, then the given <code>minimumRequired</code> number of elements is used.
	 */
	private final void ensureCapacity(final int minimumRequired)
	{
		if (minimumRequired > myArray.length) 
		{
			int newSize = 0, calcSize = myArray.length;
			// Repeats the growth factor until the required size fits, so one call may grow several
			// times.
			while (newSize < minimumRequired) 
			{
				// With factor 150, length 32 grows to 48. If growth stalls, say length 1 gives 1 *
				// 150 / 100 = 1, the required minimum is used.
				if ((calcSize = calcSize * myLoadFactor / 100) == newSize) 
				{
					calcSize = minimumRequired;
				}
				newSize = calcSize;
			}
			final GLTextureRegistryMapEntry[] tempArray = new GLTextureRegistryMapEntry[newSize];
			// Copies the whole old array, including null slots past mySize.
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
			MemorySupport.release(myArray);
			myArray = tempArray;
		}
	}

	/**
	 * Iterator
	 */
	private final class Itr implements GenericIterator<GLTextureRegistryMapEntry> 
	{
		private int index;

		public void reset() 
		{
			index = 0;
		}

		public boolean hasNext()
		{
			boolean result = true;
			if (index < mySize)
			{
				return result;
			}
			else 
			{
				// Reaching the end clears the vector's iterating flag; stopping early leaves it to
				// the caller to call doneIterating.
				doneIterating(this);
				result = false;
				return result;
			}
		}

		public GLTextureRegistryMapEntry next()
		{
			// No bounds check; call only after hasNext returns true.
			return myArray[index++];
		}

		/**
		 * NOT_IMPLEMENTED!!!
		 */
		public void remove()
		{
			assert false : "not implemented";
		}

	}

	/**
	 * Reverse Iterator
	 */
	private final class RevItr implements GenericIterator<GLTextureRegistryMapEntry> 
	{
		private int index;

		public void reset()
		{
			// An empty vector starts at -1, so hasNext is false at once.
			index = mySize - 1;
		}

		public boolean hasNext() 
		{
			boolean result = true;
			if (index >= 0) 
			{
				return result;
			}
			else 
			{
				doneIterating(this);
				result = false;
				return result;
			}
		}

		public GLTextureRegistryMapEntry next() 
		{
			return myArray[index--];
		}

		/**
		 * NOT_IMPLEMENTED!!!
		 */
		public void remove() 
		{
			assert false : "not implemented";
		}

	}

	public void resetToNew()
	{
		// A recycled vector drops its references without deleting the entries.
		clear();
	}
}
