/*
 * Growable array of StateHolder references, used as a stack through push and pop and as a list
 * through get, set, insert and removeAt. Elements occupy indices below mySize, and the backing
 * array grows by myLoadFactor percent when full. The vector reuses one forward and one reverse
 * iterator. While either is active, myIsIterating is set, and the asserts in every mutator reject
 * changes until the iterator reaches its end or doneIterating is called. clear can hand each
 * element to a Deleter such as StateHolderPool, and resetToNew clears without one so the vector
 * itself can be pooled.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class StateHolderVector implements GenericIterable<StateHolder>, IPoolable
{
	public static final int DEFAULT_CAPACITY = 32;
	/**
	 * Percentage applied on each growth step; 150 grows the capacity by half, rounded down.
	 */
	public static final int DEFAULT_LOAD_FACTOR = 150;

	private boolean mRecycled;
	protected Itr myIterator;
	protected RevItr myReverseIterator;
	/**
	 * Read only by asserts, so with assertions disabled nothing blocks changes during iteration.
	 */
	protected boolean myIsIterating = false;
	protected int myLoadFactor;

	StateHolder [] myArray;
	int mySize;

	public StateHolderVector()
	{
		this(DEFAULT_CAPACITY);
	}

	protected StateHolderVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int in_Capacity)
	{
	}

	public StateHolderVector(int in_StartCapacity)
	{
		this (in_StartCapacity, DEFAULT_LOAD_FACTOR);
	}

	public StateHolderVector(int in_StartSize, int in_LoadFactor)
	{
		myLoadFactor = in_LoadFactor;
		myArray = new StateHolder [in_StartSize];
		mySize = 0;
	}
	
	public StateHolderVector (StateHolderVector in_Vector)
	{
		// The new vector gets the same capacity and load factor, and shares the element references
		// rather than copies of the holders.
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

	public int indexOf(StateHolder in_element)
	{
		int localSize = mySize;
		StateHolder[] localArray = myArray;
		for (int i = 0; i  < localSize; i++)
		{
			// A null argument finds the first null slot, while other values are compared by the
			// stored element's equals. The first hit is returned, or -1 when there is none.
			if (in_element == null ? localArray[i] == null : (localArray[i] != null && localArray[i].equals(in_element)))
			{
				return i;
			}
		}
		return -1;
	}

	public boolean contains(StateHolder in_Object)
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

	public int push(StateHolder in_NewElement)
	{
		assert !myIsIterating : "concurrent modification";
		ensureCapacity(mySize + 1);
		
		myArray[mySize] = in_NewElement;
		// The return value is the new element's index, which is the size before the increment.
		return mySize++;	
	}

	public StateHolder pop()
	{
		assert !isEmpty() : "empty vector";
		assert !myIsIterating : "concurrent modification";
		
		// Delegating to set clears the top slot before the size drops, so the popped holder is no
		// longer referenced from the array.
		final StateHolder result = set(mySize - 1, null);
		--mySize;
		return result;
	}

	public StateHolder front()
	{
		assert !isEmpty() : "empty vector";
		return myArray[0];
	}

	public StateHolder back()
	{
		assert !isEmpty() : "empty vector";
		return myArray[mySize - 1];
	}

	public StateHolder get(int in_Index)
	{
		// Only the upper bound is asserted; a negative index fails in the array access instead.
		assert in_Index < mySize : "index out of bounds";
		return  myArray[in_Index];
	}

	public StateHolder set(int in_Index, StateHolder in_newElement)
	{
		assert in_Index < mySize : "index out of bounds";  
		assert !myIsIterating : "concurrent modification";

		final StateHolder prev = myArray[in_Index];
		myArray[in_Index] = in_newElement;
		return prev;
	}
	
	public void insert(int index, StateHolder element)
	{
		assert !myIsIterating : "concurrent modification";

		// Allows index beyond the end: inserting at 4 into a vector of size 2 puts the element in
		// slot 4 and sets mySize to 5, leaving slots 2 and 3 as they were. Within range, elements
		// at index and above move right one place, copied from the end backwards.
		int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);

		StateHolder[] localArray = myArray;

		for (int ii = mySize; ii > index; --ii)
		{
			localArray[ii] = localArray[ii-1];
		}

		localArray[index] = element;
		mySize = newSize + 1;
	}

	public StateHolder replace(StateHolder in_OldElement, StateHolder in_NewElement)
	{
		StateHolder result = null;
		final int index = indexOf(in_OldElement);
		if (index >= 0)
		{
			result = set(index, in_NewElement);
		}
		return result;
	}

	public StateHolder remove(StateHolder in_Object)
	{
		StateHolder element = null;
		// A null argument returns null without searching, even though indexOf could find a null
		// element.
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

	public StateHolder removeAt(int in_Index)
	{
		StateHolder removedElement = null;

		assert (in_Index >= 0) && (in_Index < mySize) : "index out of bounds";
		assert !myIsIterating : "concurrent modification";

		StateHolder[] localArray = myArray;
		removedElement = localArray[in_Index];
		for (int i = in_Index + 1; i < mySize; ++i)
		{
			localArray[i - 1] = localArray[i];
		}
		--mySize;
		// Clears the duplicate that the shift left in the old last slot.
		localArray[mySize] = null;

		return removedElement;
	}

	public void clear()
	{
		clear(null);
	}

	public void clear(Deleter<StateHolder> in_Deleter)
	{
		assert !myIsIterating : "concurrent modification";

		final int localSize = mySize;
		final StateHolder[] localArray = myArray;
		// When a deleter is given, such as StateHolderPool, each live holder is passed to it
		// before its slot is nulled.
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
	final public GenericIterator<StateHolder> iterator()
	{
		assert !myIsIterating : "already iterating";

		// The single reused iterator is why only one pass may run at a time.
		if (myIterator == null)
		{
			myIterator = new Itr();
		}
		myIterator.reset();
		myIsIterating = true;
		return myIterator;
	}

	@Override 
	final public GenericIterator<StateHolder> reverseIterator()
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

	final private class Itr implements GenericIterator<StateHolder>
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
			// Running off the end clears myIsIterating. Stopping early needs an explicit
			// doneIterating call, or the next mutation or iterator request trips the asserts.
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
		public StateHolder next()
		{
			// Unchecked read that relies on a preceding hasNext returning true.
			return myArray[index++];
		}

		@Override 
		public void remove()
		{
			assert false : "not implemented";
		}
	}

	final private class RevItr implements GenericIterator<StateHolder>
	{
		private int index;

		public void reset()
		{
			// Captures the size at reset; an empty vector yields -1, and the first hasNext ends
			// the pass.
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
		public StateHolder next()
		{
			return myArray[index--];
		}

		@Override 
		public void remove()
		{
			assert false : "not implemented";
		}
	}

	final public void doneIterating(GenericIterator<StateHolder> in_Iterator)
	{
		// Only this vector's own iterators clear the flag.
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
				// Example: length 32 at factor 150 grows to 48, then 72. If the product equals the
				// current length, as for length 0 or 1, the requested size is taken directly so
				// the loop cannot stall.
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

			StateHolder[] tempArray = new StateHolder [newSize];
			// All old slots are copied, so indices stay valid after growth.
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
		// Uses clear() with no deleter, so pooled contents are dropped rather than recycled.
		clear();
	}

}
