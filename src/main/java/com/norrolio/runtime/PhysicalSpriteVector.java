package com.norrolio.runtime;

import LorlaTro.tools.PhysicalSprite;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Growable array of PhysicalSprite with one reusable forward iterator and one reusable reverse
 * iterator.
 */
public class PhysicalSpriteVector implements GenericIterable<PhysicalSprite>, IPoolable
{
	private boolean mRecycled;
	/**
	 * Protected constructor for unit tests
	 */
	protected PhysicalSpriteVector( boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity )
	{
	}
	
	/**
	* Default capacity of a vector when no initial capacity is specified. Note that
	* the capacity will be raised as required.
	*/
	public static final int DEFAULT_CAPACITY = 32;
	/**
	* Default capacity of the load factor. That's to say the regrowth factor. This is
	* in percentage.
	*/
	public static final int DEFAULT_LOAD_FACTOR = 150;

	protected Itr myIterator;
	protected RevItr myReverseIterator;
	/**
	 * Nothing in this class sets this to true, so the concurrent-modification asserts only fire if
	 * other code does.
	 */
	protected boolean myIsIterating = false;
	protected int myLoadFactor;
	PhysicalSprite[] myArray;
	int mySize;

	/**
	 * Forward iterator reused for every call to iterator(); only one forward pass can be open at a
	 * time.
	 */
	private final class Itr implements GenericIterator<PhysicalSprite>
	{

		private int index;

		public Itr()
		{
		}
		
		public void reset()
		{
			index = 0;
		}

		@Override
		public boolean hasNext()
		{
			boolean more;
			if (index < mySize)
				more = true;
			else
			{
				// Running past the end reports back to the vector, which clears myIsIterating.
				doneIterating(this);
				more = false;
			}
			return more;
		}
		
		@Override
		public PhysicalSprite next()
		{
			// No bounds check; call only after hasNext returned true.
			return myArray[index++];
		}
		
		@Override
		public void remove()
		{
			assert false : "not implemented";
		}

	}

	private final class RevItr implements GenericIterator<PhysicalSprite>
	{

		private int index;

		public RevItr()
		{
		}
		
		public void reset()
		{
			// Starts at the last element; for an empty vector this is -1, so hasNext is false at
			// once.
			index = mySize - 1;
		}

		@Override
		public boolean hasNext()
		{
			boolean more;
			if (index >= 0)
				more = true;
			else
			{
				doneIterating(this);
				more = false;
			}
			return more;
		}
		
		@Override
		public PhysicalSprite next()
		{
			return myArray[index--];
		}
		
		@Override
		public void remove()
		{
			assert false : "not implemented";
		}

	}

	/**
	* Default contractor.
	*/
	public PhysicalSpriteVector()
	{
	    this(DEFAULT_CAPACITY);
	}
	
	/**
	* Ctor for specifying initial capacity of the Vector.
	* @param initialCapacity Initial capacity of the vector.
	*/
	public PhysicalSpriteVector(int initialCapacity)
	{
	    this(initialCapacity, DEFAULT_LOAD_FACTOR);
	}
	
	/**
	* Ctor for specifying initial capacity of the Vector, and the load factor that 
	* will be used.
	* @param initialCapacity Initial capacity of the vector.
	* @param loadFactor Load factor for the Vector
	*/
	public PhysicalSpriteVector(int initialCapacity, int loadFactor)
	{
		myLoadFactor = loadFactor;
	    myArray = new PhysicalSprite[initialCapacity];
	    mySize = 0;
	}

	/**
	* Ctor for copying the vector.
	* @param other Vector to copy.
	*/
	public PhysicalSpriteVector(PhysicalSpriteVector other)
	{
		// Same capacity and load factor as the source; only the first mySize slots are copied and
		// the rest stay null.
		this(other.myArray.length, other.myLoadFactor);
		mySize = other.mySize;
		System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
	}

	@SuppressWarnings("unused")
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
	* Method that retrieves the the index of a given obj in the Vector.
	* This is linear search.
	* The method is non-destructive.
	* @param element Elements to search for.
	* @return The index at with a given element was found.
	*/
	public int indexOf(PhysicalSprite element)
	{
		int localSize = mySize;
		PhysicalSprite[] localArray = myArray;
		for (int i = 0; i < localSize; i++)
	    	{
			// Matches by equals, or by null when the argument is null, so the first equal element
			// wins.
			if (element == null ? localArray[i] == null : localArray[i] != null && localArray[i].equals(element))
				return i;
		    }
	    return -1;
	}
	
	/**
	* Checks whether a given element is present in the Vector.
	* @param element The obj to test.
	* @return True if the element is in the list, false otherwise.
	*/
	public boolean contains(PhysicalSprite element)
	{
		return indexOf(element) >= 0;
	}

	/**
	* Method that checks whether the vector is empty or has any elements.
	* This is a fast operation.
	* The operation is non-destructive.
	* @return true if the vector is empty.
	*/
	public boolean isEmpty()
	{
		return mySize == 0;
	}


	/**
	* Retrieves the number of elements contained in the vector.
	* This is a fast operation.
	* The operation is non-destructive.
	* @return Size of the vector.
	*/
	public int getSize()
		{
		return mySize;
	}

	/**
	* Adds a new elements to the end of the vector.
	* This is a potentially linear operation due to potential memory realocation.
	* The operation is destructive, and thus not thread-safe.
	* @param newElement Elements to add to the back of the vector.
	* @return The index at with new element was placed.
	*/
	public int push(PhysicalSprite newElement)
	{
		assert !myIsIterating : "concurrent modification";
		ensureCapacity(mySize + 1);
		myArray[mySize] = newElement;
		// Returns the index before incrementing, i.e. the slot just written.
		return mySize++;
	}

	/**
	* Removes an element from the back of the vector. The removed element is returned by reference.
	* The operation is constant, as opposed to contiguous index-based traversal of the vector.
	* This operation is undefined for empty vector.
	* @return element removed from the back of the vector.
	*/
	public PhysicalSprite pop()
	{
		assert !isEmpty() : "empty vector";
		assert !myIsIterating : "concurrent modification";
		PhysicalSprite NULL_VALUE = null;
		// Clears the slot through set so the vector drops its reference to the popped element.
		PhysicalSprite result = set(mySize - 1, NULL_VALUE);
		mySize--;
		return result;
	}
	
	/**
	* Returns the first element in the vector.
	* This operation is undefined for empty vector.
	* This is a fast operation.
	* @return The first element in the vector.
	*/
	public PhysicalSprite front()
	{
		assert !isEmpty() : "empty vector";
		return myArray[0];
	}
	
	/**
	* Returns the last element in the vector.
	* This operation is undefined for empty vector.
	* This is a fast operation.
	* @return The last element in the vector.
	*/
	public PhysicalSprite back()
	{
		assert !isEmpty() : "empty vector";
		return myArray[mySize - 1];
	}
	
	/**
	* Retrieves an element from the given index.
	* @param index element's index which by default ranges 0..Size-1
	* @return elements found at specified index.
	*/
	public PhysicalSprite get(int index)
	{
		// Only the upper bound is asserted; a negative index fails at the array access.
		assert index < mySize : "index out of bounds";
		return myArray[index];
	}

	/**
	* Sets the value at the given index.
	* @param index element's index which by default ranges 0..Size-1
	* @param element Element to set.
	* @return The previous value.
	*/
	public PhysicalSprite set(int index, PhysicalSprite element)
	{
		assert index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";
		PhysicalSprite prev = myArray[index];
		myArray[index] = element;
		return prev;
	}
	
	/**
	* Inserts an element at the given index.
	* This is potentially an linear operation. 
	* The operation is destructive and not thread-safe.
	* @param element Element to insert.
	* @param index Element's insertion index which by default ranges 0..Size-1
	*/
	public void insert(int index, PhysicalSprite element)
	{
		assert !myIsIterating : "concurrent modification";
		// An index past the end extends the size, leaving null in the gap; e.g. size 2, index 5
		// gives size 6 with slots 2 to 4 null.
		int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);
		PhysicalSprite[] localArray = myArray;
		// Shifts from the top down so no element is overwritten before it has been moved.
		for(int i = mySize; i > index; i--)
		{
			localArray[i] = localArray[i-1];
		}
		localArray[index] = element;
		mySize = newSize + 1;
	}
	
	/**
	* Replaces a given element with another one. 
	* @param existing Element to replace.
	* @param replacement Replacement for the existing element.
	* @return The previous value.
	*/
	public PhysicalSprite replace(PhysicalSprite existing, PhysicalSprite replacement)
	{
		int index = indexOf(existing);
		return index < 0 ? null : set(index, replacement);
	}

	/**
	* Removes a given element from the vector. Note that for vector of references to pooled objects
	* this is the only method you should use.
	* New size of the vector is go down by 1.
	* This method is linear, because it uses indexOf.
	* @param element Elements to search for.
	* @return The removed element, or null if it was not found.
	*/
	public PhysicalSprite remove(PhysicalSprite element)
	{
		PhysicalSprite sprite = null;
		// A null argument is never searched for, so null entries can only be removed with
		// removeAt.
		if (element != null)
		{
			int index = indexOf(element);
			if (index >= 0)
				sprite = removeAt(index);
		}
		return sprite;
	}

	public PhysicalSprite removeAt(int index)
	{
		assert index >= 0 && index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";
		PhysicalSprite[] localArray = myArray;
		PhysicalSprite removedElement = localArray[index];
		for (int i = index + 1; i < mySize; i++)
			localArray[i-1] = localArray[i];
		mySize--;
	    PhysicalSprite NULL_VALUE = null;
		// The vacated last slot is nulled so the vector drops its reference.
		localArray[ mySize ] = NULL_VALUE;
		return removedElement;
	}

	/**
	* Removes all elements from the Vector.
	* The operation is destructive, and indirectly might be thread-unsafe.
	*/
	public void clear()
	{
		clear(null);
	}
	
	/**
	* Removes all elements from the Vector, passing each one to the given deleter if any.
	* The operation is destructive, and indirectly might be thread-unsafe.
	*/
	public void clear(Deleter<PhysicalSprite> deleter)
	{
		assert !myIsIterating : "concurrent modification";
		int localSize = mySize;
		PhysicalSprite[] localArray = myArray;
	    PhysicalSprite NULL_VALUE = null;
		for (int i = 0; i < localSize; i++)
	    	{
		    // Each element is handed to the deleter before its slot is cleared, e.g. a pool that
		    // recycles sprites.
		    if (deleter != null)
				{
		    deleter.delete(localArray[i]);
			    }
		    localArray[i] = NULL_VALUE;
		    }
		// Capacity is kept; only the count is reset.
		mySize = 0;
	}
	
	@Override
	public final GenericIterator<PhysicalSprite> iterator()
	{
		// One shared iterator per direction: starting a new pass resets the same object and ends
		// any open one.
		assert !myIsIterating : "already iterating";
		if (myIterator == null)
			myIterator = new Itr();
		myIterator.reset();
		myIsIterating = true;
		return myIterator;
	}
	
	@Override
	public final GenericIterator<PhysicalSprite> reverseIterator()
	{
		assert !myIsIterating : "already iterating";
		if (myReverseIterator == null)
			myReverseIterator = new RevItr();
		myReverseIterator.reset();
		myIsIterating = true;
		return myReverseIterator;
	}
	
	public final void doneIterating(GenericIterator<PhysicalSprite> iterator)
	{
		// Only this vector's own iterators clear the flag.
		if (iterator == myIterator || iterator == myReverseIterator)
			myIsIterating = false;
	}

	/**
	* This method garuantees that this vector will have the requested capacity.
	*/
	private final void ensureCapacity(int requiredElements)
	{
		// We only need to realocate if there's not enough space.
		// If there is enough space but the vector is >50% short, we still don't
		// do anything. This means we might waste 50% of the vector's capacity,
		// but on the other hand, we aren't reallocating all the time.
		if (requiredElements > myArray.length)
		{		
			int newSize = myArray.length;
			while( newSize < requiredElements )
				{
				// Grows by the load factor in percent: 150 turns 32 into 48, then 72.
				int calcSize = ( myLoadFactor * newSize ) / 100;
				// When the factor no longer grows the size, e.g. 150% of 1 is 1 or 150% of 0 is 0,
				// it jumps straight to the required size so the loop ends.
				if (calcSize == newSize)
					{
					newSize = requiredElements;
				}
				else
					{
					newSize = calcSize;
				}
				}
		PhysicalSprite[] tempArray = new PhysicalSprite[newSize];
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
			MemorySupport.release( myArray );
	        myArray = tempArray;
		}
	}

    @Override
	public void resetToNew()
    {
	    // A pooled vector returns empty but keeps its array and capacity.
	    clear();        
	    }
	}
