/*
 * A growable array of IUpdatable references, usable as a list and as a stack, whose backing array
 * grows by a percentage load factor and which can be recycled through IPoolable. Methods that
 * modify it assert that no iteration is active; those checks only run when assertions are enabled.
 * Lazily created forward and reverse iterators are reused on each request. iterator() or
 * reverseIterator() sets myIsIterating, and it is cleared by hasNext() returning false or by
 * passing one of those iterators to doneIterating().
 */
package com.norrolio.runtime;

import LorlaTro.tools.IUpdatable;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class IUpdatableVector implements GenericIterable<IUpdatable>,  IPoolable
{
	public static final int DEFAULT_CAPACITY = 32;
	public static final int DEFAULT_LOAD_FACTOR = 150;

	protected Itr myIterator;
	protected RevItr myReverseIterator;
	protected boolean myIsIterating = false;
	/**
	 * Percentage growth factor for ensureCapacity; the default 150 grows capacity by half each
	 * step.
	 */
	protected int myLoadFactor;
	IUpdatable[] myArray;
	int mySize;

	public IUpdatableVector()
	{
		this(DEFAULT_CAPACITY);
	}

	/**
	 * Allocates nothing, so myArray stays null and myLoadFactor stays 0.
	 */
	protected IUpdatableVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity)
	{
		// Used for unit tests.  Don't allocate the constructor's objects.
	}

	public IUpdatableVector(int initialCapacity)
	{
		this(initialCapacity, DEFAULT_LOAD_FACTOR);
	}

	public IUpdatableVector(int initialCapacity, int loadFactor)
	{
		myLoadFactor = loadFactor;
		myArray = new IUpdatable[initialCapacity];
		mySize = 0;
	}

	/**
	 * Matches the source's capacity and load factor and copies its first mySize references, not
	 * the elements themselves.
	 */
	public IUpdatableVector(final IUpdatableVector other)
	{
		this(other.myArray.length, other.myLoadFactor);
		this.mySize = other.mySize;
		System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
	}

	/**
	 * Releases the array and both pooled iterators through MemorySupport and nulls them; the
	 * vector cannot be used after this.
	 */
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
	 * Compares with equals(); a null argument matches the first null slot, and -1 means no match.
	 */
	public int indexOf(IUpdatable element)
	{
		int i;
		int localSize = mySize;
		IUpdatable[] localArray = myArray;
		for (i = 0; i < localSize; i++)
		{
			if (element == null ? localArray[i] == null : (localArray[i] != null && localArray[i].equals(element)))
			{
				return i;
			}
		}
		return -1;
	}

	public boolean contains(IUpdatable element)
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
	 * The post-increment makes the return value the index of the new element.
	 */
	public int push(IUpdatable newElement)
	{
		assert !myIsIterating : "concurrent modification";

		ensureCapacity(mySize + 1);
		myArray[mySize] = newElement;

		return mySize++;
	}

	public IUpdatable pop()
	{
		assert !isEmpty() : "empty vector";
		assert !myIsIterating : "concurrent modification";

		// set() nulls the top slot before the size shrinks, so no stale reference remains.
		final IUpdatable result = set(mySize - 1, null);
		mySize--;

		return result;
	}

	public IUpdatable front()
	{
		assert !isEmpty() : "empty vector";
		return myArray[0];
	}

	public IUpdatable back()
	{
		assert !isEmpty() : "empty vector";
		return myArray[mySize - 1];
	}

	public IUpdatable get(final int index)
	{
		assert index < mySize : "index out of bounds";
		return myArray[index];
	}

	public IUpdatable set(final int index, final IUpdatable element)
	{
		assert index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";

		IUpdatable prev = myArray[index];
		myArray[index] = element;
		return prev;
	}

	/**
	 * Inserting beyond the end extends the size to index + 1, leaving null slots in between. For
	 * example, size 3 and index 6 gives size 7 with slots 3 to 5 null. No shifting happens in that
	 * case.
	 */
	public void insert(final int index, final IUpdatable element)
	{
		assert !myIsIterating : "concurrent modification";

		int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);

		final IUpdatable[] localArray = myArray;
		for (int i = mySize; i > index; i--)
		{
			localArray[i] = localArray[i - 1];
		}
		localArray[index] = element;
		mySize = newSize + 1;
	}

	public IUpdatable replace(final IUpdatable existing, final IUpdatable replacement)
	{
		final int index = indexOf(existing);
		return (index < 0 ? null : set(index, replacement));
	}

	/**
	 * Null returns null at once, although indexOf would have matched a null slot.
	 */
	public IUpdatable remove(final IUpdatable element)
	{
		IUpdatable entry = null;

		if (element != null)
		{
			final int index = indexOf(element);
			if (index >= 0)
			{
				entry = removeAt(index);
			}
		}
		return entry;
	}

	public IUpdatable removeAt(int index)
	{
		assert index >= 0 && index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";

		IUpdatable removedElement;
		final IUpdatable[] localArray = myArray;

		removedElement = localArray[index];

		// Moves each later element down one place; the cost grows with the distance to the end.
		for (int i = index + 1; i < mySize; i++)
		{
			localArray[i - 1] = localArray[i];
		}
		mySize--;
		// Nulling the freed slot keeps slots past the size null, which insert relies on for gaps.
		localArray[mySize] = null;
		
		return removedElement;
	}

	public void clear()
	{
		clear(null);
	}

	/**
	 * Calls the deleter on each slot, null or not, before clearing it; the backing array keeps its
	 * length.
	 */
	public void clear(final Deleter<IUpdatable> deleter)
	{		
		assert !myIsIterating : "concurrent modification";

		int localSize = mySize;
		final IUpdatable[] localArray = myArray;

		for (int i = 0; i < localSize; i++)
		{
			if (deleter != null)
			{
				deleter.delete(localArray[i]);
			}
			localArray[i] = null;
		}
		mySize = 0;
	}

	@Override
	public final GenericIterator<IUpdatable> iterator()
	{
		assert !myIsIterating : "already iterating";

		// Use iterator pool. We will hand out the same iterator time and again.
		if (myIterator == null)
		{
			myIterator = new Itr();
		}

		myIterator.reset();
		myIsIterating = true;

		return myIterator;
	}


	@Override
	public final GenericIterator<IUpdatable> reverseIterator()
	{
		assert !myIsIterating : "already iterating";

		// Use iterator pool. We will hand out the same iterator time and again.
		if (myReverseIterator == null)
		{
			myReverseIterator = new RevItr();
		}

		myReverseIterator.reset();
		myIsIterating = true;

		return myReverseIterator;
	}


	public final void doneIterating(final GenericIterator<IUpdatable> iterator)
	{
		// Iterators not owned by this vector leave the flag set.
		if (iterator == myIterator || iterator == myReverseIterator)
		{
			myIsIterating = false;
		}
	}


	/**
	 * Example: length 32 and 33 required gives 32 * 150 / 100 = 48; growth repeats until the
	 * requirement fits.
	 */
	private final void ensureCapacity(final int requiredElements)
	{
		if (requiredElements > myArray.length)
		{
			int newSize = myArray.length;
			while(newSize < requiredElements)
			{
				int calcSize = (myLoadFactor * newSize) / 100;
				// Length 0, or a load factor of 100 or less, stalls the same way and also jumps to
				// requiredElements.
				if(calcSize == newSize)
				{
					// when newSize == 1 the calculation of newSize * LOAD FACTOR is the same so we would end in an infinite loop
					newSize = requiredElements;
				}
				else
				{
					newSize = calcSize;
				}
			}

			IUpdatable tempArray[] = new IUpdatable[newSize];
			// Copies the whole old array, including null slots past the size.
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
			MemorySupport.release(myArray);
			myArray = tempArray;
		}
	}


	private final class RevItr implements GenericIterator<IUpdatable>
	{
		private int index;

		public void reset()
		{
			// Begins at the last element; on an empty vector this is -1 and iteration ends
			// immediately.
			index = mySize - 1;
		}

		public boolean hasNext()
		{
			boolean hasMore;

			if (index >= 0)
			{
				hasMore = true;
			}
			else
			{
				doneIterating(this);
				hasMore = false;
			}
			return hasMore;
		}

		public IUpdatable next()
		{
			// Reads and then steps back, with no bounds check of its own; hasNext() must guard it.
			return myArray[index--];
		}

		public void remove()
		{
			assert false : "not implemented";
		}
	}


	private final class Itr implements GenericIterator<IUpdatable>
	{
		private int index;

		public void reset()
		{
			index = 0;
		}

		public boolean hasNext()
		{
			boolean hasMore;

			if (index < mySize)
			{
				hasMore = true;
			}
			else
			{
				doneIterating(this);
				hasMore = false;
			}

			return hasMore;
		}

		public IUpdatable next()
		{
			// Reads and then steps forward, with no bounds check of its own; hasNext() must guard
			// it.
			return myArray[index++];
		}

		public void remove()
		{
			assert false : "not implemented";
		}
	}

	private boolean mRecycled;

	/**
	 * Recycling hook: clears the contents while keeping the allocated capacity.
	 */
	@Override
	public void resetToNew()
	{
		clear();
	}
}
