/*
 * A growable array of HitboxStateEntry references, used as a list and as a stack, that grows its
 * backing array by a percentage load factor and supports reuse through IPoolable. Mutating calls
 * assert that no iteration is in progress; the asserts only run with assertions enabled. A single
 * forward and a single reverse iterator are created lazily and handed out again on every request.
 * iterator() or reverseIterator() sets myIsIterating, and it is cleared when hasNext() returns
 * false or doneIterating() is passed one of those two iterators.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class HitboxStateEntryVector implements GenericIterable<HitboxStateEntry>,  IPoolable
{
	public static final int DEFAULT_CAPACITY = 32;
	public static final int DEFAULT_LOAD_FACTOR = 150;

	protected Itr myIterator;
	protected RevItr myReverseIterator;
	protected boolean myIsIterating = false;
	/**
	 * Growth percentage used by ensureCapacity: 150 multiplies capacity by 1.5 on each step.
	 */
	protected int myLoadFactor;
	HitboxStateEntry[] myArray;
	int mySize;

	public HitboxStateEntryVector()
	{
		this(DEFAULT_CAPACITY);
	}

	/**
	 * Leaves myArray null and myLoadFactor 0, so most methods would fail on this instance.
	 */
	protected HitboxStateEntryVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity)
	{
		// Used for unit tests.  Don't allocate the constructor's objects.
	}

	public HitboxStateEntryVector(int initialCapacity)
	{
		this(initialCapacity, DEFAULT_LOAD_FACTOR);
	}

	public HitboxStateEntryVector(int initialCapacity, int loadFactor)
	{
		myLoadFactor = loadFactor;
		myArray = new HitboxStateEntry[initialCapacity];
		mySize = 0;
	}

	/**
	 * Shallow copy with the same capacity and load factor; only the first mySize references are
	 * copied, so slots past the size start null.
	 */
	public HitboxStateEntryVector(final HitboxStateEntryVector other)
	{
		this(other.myArray.length, other.myLoadFactor);
		this.mySize = other.mySize;
		System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
	}

	/**
	 * Hands the array and both iterators back to MemorySupport and drops the references; any later
	 * use fails on the null array.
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
	 * Linear scan with equals(); a null argument finds the first null slot. Returns -1 when
	 * nothing matches.
	 */
	public int indexOf(HitboxStateEntry element)
	{
		int i;
		int localSize = mySize;
		HitboxStateEntry[] localArray = myArray;
		for (i = 0; i < localSize; i++)
		{
			if (element == null ? localArray[i] == null : (localArray[i] != null && localArray[i].equals(element)))
			{
				return i;
			}
		}
		return -1;
	}

	public boolean contains(HitboxStateEntry element)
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
	 * Returns the index the element landed at, since the post-increment yields the old size.
	 */
	public int push(HitboxStateEntry newElement)
	{
		assert !myIsIterating : "concurrent modification";

		ensureCapacity(mySize + 1);
		myArray[mySize] = newElement;

		return mySize++;
	}

	public HitboxStateEntry pop()
	{
		assert !isEmpty() : "empty vector";
		assert !myIsIterating : "concurrent modification";

		// Going through set() nulls the slot so the vector no longer holds the popped reference.
		final HitboxStateEntry result = set(mySize - 1, null);
		mySize--;

		return result;
	}

	public HitboxStateEntry front()
	{
		assert !isEmpty() : "empty vector";
		return myArray[0];
	}

	public HitboxStateEntry back()
	{
		assert !isEmpty() : "empty vector";
		return myArray[mySize - 1];
	}

	public HitboxStateEntry get(final int index)
	{
		assert index < mySize : "index out of bounds";
		return myArray[index];
	}

	public HitboxStateEntry set(final int index, final HitboxStateEntry element)
	{
		assert index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";

		HitboxStateEntry prev = myArray[index];
		myArray[index] = element;
		return prev;
	}

	/**
	 * An index past the end grows the size to index + 1. For example, size 2 and insert at 5 gives
	 * size 6 with slots 2 to 4 null, because pop, removeAt and clear null the slots past the size.
	 * In that case the shift loop does not run.
	 */
	public void insert(final int index, final HitboxStateEntry element)
	{
		assert !myIsIterating : "concurrent modification";

		int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);

		final HitboxStateEntry[] localArray = myArray;
		for (int i = mySize; i > index; i--)
		{
			localArray[i] = localArray[i - 1];
		}
		localArray[index] = element;
		mySize = newSize + 1;
	}

	public HitboxStateEntry replace(final HitboxStateEntry existing, final HitboxStateEntry replacement)
	{
		final int index = indexOf(existing);
		return (index < 0 ? null : set(index, replacement));
	}

	/**
	 * A null argument returns null without searching, unlike indexOf, which would match a null
	 * slot.
	 */
	public HitboxStateEntry remove(final HitboxStateEntry element)
	{
		HitboxStateEntry entry = null;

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

	public HitboxStateEntry removeAt(int index)
	{
		assert index >= 0 && index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";

		HitboxStateEntry removedElement;
		final HitboxStateEntry[] localArray = myArray;

		removedElement = localArray[index];

		// Shifts later elements down one place, so removal costs O(size - index).
		for (int i = index + 1; i < mySize; i++)
		{
			localArray[i - 1] = localArray[i];
		}
		mySize--;
		// Clears the vacated last slot so insert's gap filling reads null and the reference is
		// released.
		localArray[mySize] = null;
		
		return removedElement;
	}

	public void clear()
	{
		clear(null);
	}

	/**
	 * The deleter, when given, is called on every slot in order, including null ones, before that
	 * slot is cleared. The capacity is kept.
	 */
	public void clear(final Deleter<HitboxStateEntry> deleter)
	{		
		assert !myIsIterating : "concurrent modification";

		int localSize = mySize;
		final HitboxStateEntry[] localArray = myArray;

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
	public final GenericIterator<HitboxStateEntry> iterator()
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
	public final GenericIterator<HitboxStateEntry> reverseIterator()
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


	public final void doneIterating(final GenericIterator<HitboxStateEntry> iterator)
	{
		// Only the vector's own pooled iterators clear the flag; any other iterator is ignored.
		if (iterator == myIterator || iterator == myReverseIterator)
		{
			myIsIterating = false;
		}
	}


	/**
	 * Example: length 32 and 33 elements required: 32 * 150 / 100 = 48. The loop repeats until the
	 * new size covers the requirement.
	 */
	private final void ensureCapacity(final int requiredElements)
	{
		if (requiredElements > myArray.length)
		{
			int newSize = myArray.length;
			while(newSize < requiredElements)
			{
				int calcSize = (myLoadFactor * newSize) / 100;
				// The same stall happens for length 0, or a load factor of 100 or less, so the
				// size jumps straight to requiredElements.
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

			HitboxStateEntry tempArray[] = new HitboxStateEntry[newSize];
			// Copies the full old length rather than mySize so null slots carry over unchanged.
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
			MemorySupport.release(myArray);
			myArray = tempArray;
		}
	}


	private final class RevItr implements GenericIterator<HitboxStateEntry>
	{
		private int index;

		public void reset()
		{
			// Starts at the last element; an empty vector gives -1, so the first hasNext() ends
			// iteration.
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

		public HitboxStateEntry next()
		{
			// Reads and then moves toward index 0; it relies on hasNext() having been checked
			// first.
			return myArray[index--];
		}

		public void remove()
		{
			assert false : "not implemented";
		}
	}


	private final class Itr implements GenericIterator<HitboxStateEntry>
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

		public HitboxStateEntry next()
		{
			// Reads and then advances; it relies on hasNext() having been checked first.
			return myArray[index++];
		}

		public void remove()
		{
			assert false : "not implemented";
		}
	}

	private boolean mRecycled;

	/**
	 * Pool reset: empties the vector but keeps its grown capacity.
	 */
	@Override
	public void resetToNew()
	{
		clear();
	}
}
