/*
 * Keeps a growable array of entry references plus a separate size, with stack-style push and pop,
 * positional get, set, insert and remove, and search by equals. Growth multiplies capacity by the
 * load factor percentage until the request fits. The forward and reverse iterators are single
 * reused instances. Handing one out sets a flag that mutating methods assert against, and the flag
 * clears when that iterator's hasNext returns false or doneIterating is given it.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class IntCollisionMapArrEntryVector implements GenericIterable<IntCollisionMapArrEntry>, IPoolable {

	public static final int DEFAULT_CAPACITY = 32;

	/** How much (percentage) to expand the array, default 1.5x. */
	public static final int DEFAULT_LOAD_FACTOR = 150;

	private boolean mRecycled;
	protected Itr myIterator;
	protected RevItr myReverseIterator;
	protected boolean myIsIterating = false;
	protected int myLoadFactor;

	IntCollisionMapArrEntry[] myArray;

	int mySize;

	protected IntCollisionMapArrEntryVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
        // Purposefully do nothing - this is a test-only constructor.
    }

	public IntCollisionMapArrEntryVector() {
		this(DEFAULT_CAPACITY);
	}

	public IntCollisionMapArrEntryVector(int initialCapacity) {
		this(initialCapacity, DEFAULT_LOAD_FACTOR);
	}

	public IntCollisionMapArrEntryVector(int initialCapacity, int loadFactor) {
	    myLoadFactor = loadFactor;
	    myArray = new IntCollisionMapArrEntry[initialCapacity];
	    mySize = 0;
	}

	/**
	 * Shallow copy: the new array has the same capacity and holds the same entry references, not
	 * clones.
	 */
	public IntCollisionMapArrEntryVector(IntCollisionMapArrEntryVector other) {
		this(other.myArray.length, other.myLoadFactor);
		mySize = other.mySize;
		System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
	}

	private void destructor() {
		MemorySupport.release(myArray);
		myArray = null;
		MemorySupport.release(myIterator);
		myIterator = null;
		MemorySupport.release(myReverseIterator);
		myReverseIterator = null;
	}

	public int indexOf(IntCollisionMapArrEntry element) {
		int localSize = mySize;
		IntCollisionMapArrEntry[] localArray = myArray;
		for (int i = 0; i < localSize; i++) {
			// A null argument matches only null slots; otherwise equals is called on non-null
			// stored entries.
			if (element ==  null ? localArray[i] == null : localArray[i] != null && localArray[i].equals(element)) {
				return i;
			}

		}

		return -1;
	}

	public boolean contains(IntCollisionMapArrEntry element) {
		return indexOf(element) >= 0;
	}

	public boolean isEmpty() {
		return mySize == 0;
	}

	public int getSize() {
		return mySize;
	}

	/**
	 * Returns the index the element was stored at, i.e. the size before the push.
	 */
	public int push(IntCollisionMapArrEntry newElement) {
		assert(!myIsIterating) : "concurrent modification";

		ensureCapacity(mySize + 1);
		myArray[mySize] = newElement;

		return mySize++;
	}

	public IntCollisionMapArrEntry pop() {
		assert(!isEmpty()) : "empty vector";
		assert(!myIsIterating) : "concurrent modification";

		IntCollisionMapArrEntry NULL_VALUE = null;
		// Goes through set so the vacated slot is nulled and the removed entry returned.
		IntCollisionMapArrEntry result = set(mySize - 1, NULL_VALUE);
		--mySize;
		return result;
	}

	public IntCollisionMapArrEntry front() {
		assert (!isEmpty()) : "empty vector";

		return (myArray[0]);
	}

	public IntCollisionMapArrEntry back() {
		assert (!isEmpty()): "empty vector";

		return (myArray[mySize - 1]);
	}

	public IntCollisionMapArrEntry get(int index) {
	  assert index < mySize: "index out of bounds";

	  return myArray[index];
	}

	public IntCollisionMapArrEntry set(int index, IntCollisionMapArrEntry element) {
		assert (index < mySize) : "index out of bounds";
		assert (!myIsIterating) : "concurrent modification";

		IntCollisionMapArrEntry prev = myArray[index];
		myArray[index] = element;
		return (prev);
	}

	public void insert(int index, IntCollisionMapArrEntry element) {
		assert (!myIsIterating) : "concurrent modification";

		// An index past the end extends the size. For example, size 3 and index 5 give size 6,
		// with slots 3 and 4 left null because slots beyond the size are kept null.
		final int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);

		IntCollisionMapArrEntry[] localArray = myArray;
		for (int i = mySize; i > index; --i) {
			localArray[i] = localArray[i - 1];
		}

		localArray[index] = element;
		mySize = newSize + 1;
	}

	public IntCollisionMapArrEntry replace(IntCollisionMapArrEntry existing, IntCollisionMapArrEntry replacement) {
		final int index = indexOf(existing);
		// Returns null both when existing is absent and when the slot it replaced held null.
		return (index < 0) ? (null) : (set(index, replacement));
	}

	public IntCollisionMapArrEntry remove(IntCollisionMapArrEntry element) {
		IntCollisionMapArrEntry entry = null;
		// A null element is never searched for, so null slots cannot be removed this way.
		if (element != null) {
			int index = indexOf(element);
			if (index >= 0) {
				entry = removeAt(index);
			}

		}

		return entry;
	}
	
	public IntCollisionMapArrEntry removeAt(int index) {
		assert (index >= 0 && index < mySize) : "index out of bounds";
		assert (!myIsIterating) : "concurrent modification";

		IntCollisionMapArrEntry[] localArray = myArray;

		IntCollisionMapArrEntry removedElement = localArray[index];
		// Shifts later elements left by one, then nulls the freed last slot so it stays null for
		// insert and growth.
		for (int i = index + 1; i < mySize; i++) {
			localArray[i - 1] = localArray[i];
		}

		--mySize;
		IntCollisionMapArrEntry NULL_VALUE = null;
		localArray[mySize] = NULL_VALUE;
		return removedElement;
	}

	public void clear() {
		clear(null);
	}

	/**
	 * Each live slot is passed to the deleter, when given, before it is nulled. Capacity is kept.
	 */
	public void clear(Deleter<IntCollisionMapArrEntry> deleter) {
		assert (!myIsIterating) : "concurrent modification";

		int localSize = mySize;
		IntCollisionMapArrEntry[] localArray = myArray;
		IntCollisionMapArrEntry NULL_VALUE = null;
		for (int i = 0; i < localSize; i++) {
			if (deleter != null) {
				deleter.delete(localArray[i]);
			}

			localArray[i] = NULL_VALUE;
		}
		
		mySize = 0;
	}

	/**
	 * Only one iteration may be active at a time. Stopping early without doneIterating leaves the
	 * flag set.
	 */
	public final GenericIterator<IntCollisionMapArrEntry> iterator() {
		assert (!myIsIterating) : "already iterating";

		if (myIterator == null) {
			myIterator = new Itr();
		}

		myIterator.reset();
		myIsIterating = true;
		return (myIterator);
	}

	public final GenericIterator<IntCollisionMapArrEntry> reverseIterator() {
		assert (!myIsIterating) : "already iterating";

		if (myReverseIterator == null) {
			myReverseIterator = new RevItr();
		}

		myReverseIterator.reset();
		myIsIterating = true;
		return (myReverseIterator);
	}

	public final void doneIterating(GenericIterator<IntCollisionMapArrEntry> iterator) {
		// Other iterators are ignored, so only this vector's own instances can clear the flag.
		if ((iterator == myIterator) || (iterator == myReverseIterator)) {
			myIsIterating = false;
		}
	}

	/**
	 * Grows by the load factor repeatedly. For example, capacity 32 at 150 needs 40: 32 goes to
	 * 48. When the factor no longer grows the value, as with capacity 1 (150 / 100 = 1) or 0, it
	 * jumps straight to the required count.
	 */
	private final void ensureCapacity(final int requiredElements) {
		if (requiredElements > myArray.length) {
			int newSize = myArray.length;
			while (newSize < requiredElements) {
				final int calcSize = (myLoadFactor * newSize) / 100;
				if (calcSize == newSize) {
					newSize = requiredElements;
				} else {
					newSize = calcSize;
				}

			}

			IntCollisionMapArrEntry[] tempArray = new IntCollisionMapArrEntry[newSize];
			// Copies the whole old array, including its null tail.
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);

			MemorySupport.release(myArray);
			myArray = tempArray;
		}
	}

	private final class Itr implements GenericIterator<IntCollisionMapArrEntry> {

		private int index;

		public void reset() {
			index = 0;
	  	}

	  	@Override
		public boolean hasNext() {
			boolean inRange;
			// Reaching the end has the side effect of ending the iteration state.
			if (index < mySize) {
				inRange = true;
			} else {
				doneIterating(this);
				inRange = false;
			}
			return inRange;
		}

	  	@Override
		public IntCollisionMapArrEntry next() {
			// Does no bounds check, so callers must check hasNext first.
			return myArray[index++];
		}

	  	@Override
		public void remove() {
	 		assert (false) : "not implemented";
		}

	}

	private final class RevItr implements GenericIterator<IntCollisionMapArrEntry> {

		private int index;

		public void reset() {
			// Starts at the last element; an empty vector gives -1, so hasNext is immediately
			// false.
			index = mySize - 1;
	  	}

	  	@Override
		public boolean hasNext() {
			boolean inRange;
			if (index >= 0) {
				inRange = true;
			} else {
				doneIterating(this);
				inRange = false;
			}
			return inRange;
		}

	  	@Override
		public IntCollisionMapArrEntry next() {
			return myArray[index--];
		}

	  	@Override
		public void remove() {
	 		assert (false) : "not implemented";
		}

	}

	/**
	 * Clearing without a deleter drops the references, ready for pool reuse.
	 */
	@Override
	public void resetToNew() {
		clear();
	}
}
