/*
 * Growable array of SpriteState references with stack-style push and pop, indexed access, and
 * reusable forward and reverse iterators. The live elements fill the front of myArray up to
 * mySize. When more room is needed, ensureCapacity grows the array by myLoadFactor percent. The
 * myIsIterating flag is set when either iterator is handed out and cleared by doneIterating, which
 * the iterators call once hasNext returns false; mutators and new iterator requests assert that
 * the flag is clear. resetToNew empties the vector so a pool can reuse it.
 */
package com.norrolio.runtime;

import com.norrolio.networking.game.SpriteState;
import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class SpriteStateVector implements GenericIterable<SpriteState>, IPoolable
{
	public static final int DEFAULT_CAPACITY = 32;
	/**
	 * Growth percentage: 150 multiplies the capacity by 1.5 on each growth step, using integer
	 * division.
	 */
	public static final int DEFAULT_LOAD_FACTOR = 150;

	private boolean mRecycled;
	protected Itr myIterator;
	protected RevItr myReverseIterator;
	/**
	 * Set by iterator() or reverseIterator() and cleared by doneIterating. Only assert statements
	 * read it, so it guards nothing when assertions are disabled.
	 */
	protected boolean myIsIterating = false;
	protected int myLoadFactor;

	SpriteState [] myArray;
	int mySize;

	public SpriteStateVector()
	{
		this(DEFAULT_CAPACITY);
	}

	protected SpriteStateVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int in_Capacity)
	{
	}

	public SpriteStateVector(int in_StartCapacity)
	{
		this (in_StartCapacity, DEFAULT_LOAD_FACTOR);
	}

	public SpriteStateVector(int in_StartSize, int in_LoadFactor)
	{
		myLoadFactor = in_LoadFactor;
		myArray = new SpriteState [in_StartSize];
		mySize = 0;
	}
	
	public SpriteStateVector (SpriteStateVector in_Vector)
	{
		// Copies the element references, not the elements, into an array of the same length with
		// the same load factor.
		this (in_Vector.myArray.length, in_Vector.myLoadFactor);
		mySize = in_Vector.mySize;
		System.arraycopy(in_Vector.myArray, 0, myArray, 0, in_Vector.mySize);
	}

	private void destructor ()
	{
		MemorySupport.release(myArray);
		myArray = null;

		MemorySupport.release(myIterator);
		myIterator = null;
		
		MemorySupport.release(myReverseIterator);
		myReverseIterator = null;
	}

	public int indexOf(SpriteState in_element)
	{
		int localSize = mySize;
		SpriteState[] localArray = myArray;
		for (int i = 0; i  < localSize; i++)
		{
			// Null is matched by identity and other values by equals on the stored element. The
			// first match is returned, so with duplicates the lowest index wins.
			if (in_element == null ? localArray[i] == null : (localArray[i] != null && localArray[i].equals(in_element)))
			{
				return i;
			}
		}
		return -1;
	}

	public boolean contains(SpriteState in_Object)
	{
		return indexOf(in_Object) >= 0;
	}

	public boolean isEmpty()
	{
		return mySize == 0;
	}

	public int getSize()
	{
		return mySize;
	}

	public int push(SpriteState in_NewElement)
	{
		assert !myIsIterating : "concurrent modification";
		ensureCapacity(mySize + 1);
		
		myArray[mySize] = in_NewElement;
		// Returns the index the element was stored at, then advances the size.
		return mySize++;	
	}

	public SpriteState pop()
	{
		assert !isEmpty() : "empty vector";
		assert !myIsIterating : "concurrent modification";
		
		// Going through set nulls the vacated slot, so the vector stops holding the popped
		// reference; set's asserts apply too.
		final SpriteState result = set(mySize - 1, null);
		--mySize;
		return result;
	}

	public SpriteState front()
	{
		assert !isEmpty() : "empty vector";
		return myArray[0];
	}

	public SpriteState back()
	{
		assert !isEmpty() : "empty vector";
		return myArray[mySize - 1];
	}

	public SpriteState get(int in_Index)
	{
		// Only the upper bound is asserted; a negative index fails in the array access instead.
		assert in_Index < mySize : "index out of bounds";
		return  myArray[in_Index];
	}

	public SpriteState set(int in_Index, SpriteState in_newElement)
	{
		assert in_Index < mySize : "index out of bounds";  
		assert !myIsIterating : "concurrent modification";

		final SpriteState prev = myArray[in_Index];
		myArray[in_Index] = in_newElement;
		return prev;
	}
	
	public void insert(int index, SpriteState element)
	{
		assert !myIsIterating : "concurrent modification";

		// The index may lie past the end. With mySize 3 and index 5, the element lands in slot 5
		// and mySize becomes 6, while slots 3 and 4 keep whatever they held. Otherwise the shift
		// runs from the end toward index, so no element is overwritten before it moves.
		int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);

		SpriteState[] localArray = myArray;

		for (int ii = mySize; ii > index; --ii)
		{
			localArray[ii] = localArray[ii-1];
		}

		localArray[index] = element;
		mySize = newSize + 1;
	}

	public SpriteState replace(SpriteState in_OldElement, SpriteState in_NewElement)
	{
		SpriteState result = null;
		final int index = indexOf(in_OldElement);
		if (index >= 0)
		{
			result = set(index, in_NewElement);
		}
		return result;
	}

	public SpriteState remove(SpriteState in_Object)
	{
		SpriteState element = null;
		// Unlike indexOf, a null argument is not searched for and simply yields null.
		if (in_Object != null)
		{
			final int index = indexOf(in_Object);
			if (index >= 0)
			{
				element = removeAt(index);
			}
		}
		return element;
	}

	public SpriteState removeAt(int in_Index)
	{
		SpriteState removedElement = null;

		assert (in_Index >= 0) && (in_Index < mySize) : "index out of bounds";
		assert !myIsIterating : "concurrent modification";

		SpriteState[] localArray = myArray;
		removedElement = localArray[in_Index];
		for (int i = in_Index + 1; i < mySize; ++i)
		{
			localArray[i - 1] = localArray[i];
		}
		--mySize;
		// Nulls the last slot, which the left shift left unused.
		localArray[mySize] = null;

		return removedElement;
	}

	public void clear()
	{
		clear(null);
	}

	public void clear(Deleter<SpriteState> in_Deleter)
	{
		assert !myIsIterating : "concurrent modification";

		final int localSize = mySize;
		final SpriteState[] localArray = myArray;
		// Each live element goes to the deleter, if one is given, before its slot is nulled;
		// clear() passes null, so the elements are just dropped.
		for (int i = 0; i < localSize; ++i)
		{
			if (in_Deleter != null)
			{
				in_Deleter.delete(localArray[i]);
			}
			localArray[i] = null;
		}
		mySize = 0;
	}

	@Override 
	final public GenericIterator<SpriteState> iterator()
	{
		assert !myIsIterating : "already iterating";

		// Each iterator object is created once and then reused, so only one pass over the vector
		// can be active at a time.
		if (myIterator == null)
		{
			myIterator = new Itr();
		}
		myIterator.reset();
		myIsIterating = true;
		return myIterator;
	}

	@Override 
	final public GenericIterator<SpriteState> reverseIterator()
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

	final private class Itr implements GenericIterator<SpriteState>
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
			// Reaching the end is what clears myIsIterating. A caller that leaves a loop early
			// must call doneIterating itself, or later mutations and iterator requests trip the
			// asserts.
			if (index < mySize)
			{
				result = true;
			}
			else
			{
				doneIterating(this);
				result = false;
			}
			return result;
		}

		@Override 
		public SpriteState next()
		{
			// No bounds check, so callers must call hasNext first.
			return myArray[index++];
		}

		@Override 
		public void remove()
		{
			assert false : "not implemented";
		}
	}

	final private class RevItr implements GenericIterator<SpriteState>
	{
		private int index;

		public void reset()
		{
			// Starts at the last live slot. On an empty vector this is -1, so hasNext returns
			// false at once.
			index = mySize - 1;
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
				doneIterating(this);
				result = false;
			}
			return result;
		}

		@Override 
		public SpriteState next()
		{
			return myArray[index--];
		}

		@Override 
		public void remove()
		{
			assert false : "not implemented";
		}
	}

	final public void doneIterating(GenericIterator<SpriteState> in_Iterator)
	{
		// An iterator that does not belong to this vector leaves the flag unchanged.
		if ((in_Iterator == myIterator) || (in_Iterator == myReverseIterator))
		{
			myIsIterating = false;
		}
	}

	final private void ensureCapacity(int in_RequestedSize)
	{
		if (in_RequestedSize > myArray.length)
		{
			int newSize = myArray.length;
			while (newSize < in_RequestedSize)
			{
				// With load factor 150 and length 32, a request for 33 gives 32*150/100 = 48. When
				// the product does not grow the length, as with length 0 or 1 at factor 150, the
				// requested size is used directly so the loop ends.
				int calcSize = newSize * myLoadFactor / 100;

				if (calcSize == newSize)
				{
					newSize = in_RequestedSize;
				}
				else
				{
					newSize = calcSize;
				}
			}

			SpriteState[] tempArray = new SpriteState [newSize];
			// Copies every old slot, so live elements keep their indices.
			System.arraycopy(myArray, 0, tempArray, 0, myArray .length);

			MemorySupport.release (myArray);
			myArray = tempArray;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.norrolio.support.IPoolable#resetToNew()
	 */
	@Override
	public void resetToNew()
	{
		// Goes through clear(), so the iteration assert applies here too and no deleter is called.
		clear();
	}

}
