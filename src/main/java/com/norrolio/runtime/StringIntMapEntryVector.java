/*
 * A growable array of StringIntMapEntry references that supports stack, indexed and search
 * operations, and grows by a percentage load factor when it fills. One forward and one reverse
 * iterator are created lazily and reused on every call. Getting either iterator sets
 * myIsIterating. The flag clears when hasNext returns false or when doneIterating is called, and
 * the mutators assert that it is clear. Before changing the vector or starting another pass,
 * callers must finish the pass or call doneIterating.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Growable array of entries. The myIsIterating guards are checked only through assertions.
 */
public class StringIntMapEntryVector implements GenericIterable<StringIntMapEntry>, IPoolable {

	public static final int DEFAULT_CAPACITY = 32;

	/**
	 * Growth is in percent, so 150 grows the capacity by half at each step, for example 32 to 48
	 * to 72.
	 */
	public static final int DEFAULT_LOAD_FACTOR = 150;

	StringIntMapEntry[] myArray;

	protected Itr	myIterator;
	protected RevItr	myReverseIterator;

	int mySize;

	protected boolean myIsIterating = false;
	protected int myLoadFactor;

	/**
	 * This constructor leaves every field at its default: myArray is null and myLoadFactor is 0.
	 */
	protected StringIntMapEntryVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, final int capacity) { }

	public StringIntMapEntryVector() {
		this(DEFAULT_CAPACITY);
	}

	public StringIntMapEntryVector(int initialCapacity) {
		this(initialCapacity, DEFAULT_LOAD_FACTOR);
	}

	/**
	 * The arguments are not checked. A capacity of 0 still works, because ensureCapacity falls
	 * back to the exact required size.
	 */
	public StringIntMapEntryVector(int initialCapacity, int loadFactor) {

		myLoadFactor = loadFactor;
		myArray = new StringIntMapEntry[initialCapacity];
		mySize = 0;

	}

	/**
	 * Only the references are copied, so both vectors share the same entry objects. The copy gets
	 * its own iterators and starts with the flag clear.
	 */
	public StringIntMapEntryVector(final StringIntMapEntryVector other) {
		this(other.myArray.length, other.myLoadFactor);
		this.mySize = other.mySize;
		System.arraycopy(other.myArray, 0, this.myArray, 0, other.mySize);
	}

	@SuppressWarnings("unused")
	private void destructor() {
		MemorySupport.release(myArray);
		myArray = null;

		MemorySupport.release(myIterator);
		myIterator = null;

		MemorySupport.release(myReverseIterator);
		myReverseIterator = null;
	}

	/**
	 * StringIntMapEntry does not override equals, so this search compares identity. A null
	 * argument finds the first null slot.
	 */
	public int indexOf(StringIntMapEntry  element) {

		int localSize = mySize;
		StringIntMapEntry [] localArray = myArray;

		if (element == null) {
			for (int i = 0; i < localSize; i++) {
				if (localArray[i] == null) {
					return i;
				}
			}
		} else {
			for (int i = 0; i < localSize; i++) {
				if (localArray[i] != null && localArray[i].equals(element)) {
					return i;
				}
			}
		}
		return -1;

	}

	public boolean contains(StringIntMapEntry  element) {
		return indexOf(element) >= 0;
	}

	public boolean isEmpty() {
		return mySize == 0;
	}

	public int getSize() {
		return mySize;
	}

	public int push(StringIntMapEntry  newElement) {

		   assert(!myIsIterating) : "concurrent modification";

		ensureCapacity(mySize + 1);
		myArray[mySize] = newElement;

		// Returns the index the new element landed at, which is the size before the increment.
		return mySize++;

	}

	public StringIntMapEntry  pop() {

		   assert(!isEmpty()) : "empty vector";
		   assert(!myIsIterating) : "concurrent modification";

		StringIntMapEntry  NULL_VALUE = null;

		// Going through set also nulls the vacated slot, so the vector stops referencing the
		// popped entry.
		final StringIntMapEntry  result = set(mySize - 1,  NULL_VALUE);
		mySize--;
		return result;

	}

	public StringIntMapEntry  front() {

		   assert(!isEmpty()) : "empty vector";

		return myArray[0];

	}

	public StringIntMapEntry  back() {

		   assert(!isEmpty()) : "empty vector";

		return myArray[mySize - 1];

	}

	public StringIntMapEntry  get(int index) {

		   // Only the upper bound is asserted; a negative index fails at the array access.
		   assert(index < mySize) : "index out of bounds";

		return myArray[index];

	}

	public StringIntMapEntry  set(int index, StringIntMapEntry  element) {

		   assert(index < mySize) : "index out of bounds";
		   assert(!myIsIterating) : "concurrent modification";

		final StringIntMapEntry  prev = myArray[index];
		myArray[index] = element;

		return prev;

	}

	public void insert(int index, StringIntMapEntry  element) {

		   assert(!myIsIterating) : "concurrent modification";

		// An index past the end is allowed. For example, inserting at 5 into a size-2 vector
		// leaves slots 2 to 4 unwritten and makes the size 6.
		final int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);

		StringIntMapEntry [] localArray = myArray;
		for (int i = mySize; i > index; i--) {
			localArray[i] = localArray[i - 1];
		}
		localArray[index] = element;

		mySize = newSize + 1;

	}

	public StringIntMapEntry  replace(StringIntMapEntry  existing, StringIntMapEntry  replacement) {
		final int index = indexOf(existing);
		// A null result means either that existing was not found or that the replaced slot held
		// null.
		return (index < 0) ? null : set(index, replacement);
	}

	public StringIntMapEntry  remove(final StringIntMapEntry  element) {

		StringIntMapEntry  entry = null;
		// A null argument returns null without searching, even though indexOf could find a null
		// slot.
		if (element!= null) {
			final int index = indexOf(element);
			if (index >= 0) {
				entry = removeAt(index);
			}
		}

		return entry;
	}

	public StringIntMapEntry  removeAt(final int index) {

		   assert(((index >= 0) && (index < mySize))) : "index out of bounds";
		   assert(!myIsIterating) : "concurrent modification";

		StringIntMapEntry [] localArray = myArray;
		final StringIntMapEntry  removedElement = localArray[index];

		// shift left
		for (int i = index + 1; i < mySize; i++) {
			localArray[i-1] = localArray[i];
		}

		mySize--;

		StringIntMapEntry  NULL_VALUE = null;
		localArray[mySize] = NULL_VALUE;

		return removedElement;
	}

	public void clear() {
		clear(null);
	}

	/**
	 * The deleter is also called for null slots, and the array keeps its capacity.
	 */
	public void clear(Deleter<StringIntMapEntry> deleter) {

		   assert(!myIsIterating) : "concurrent modification";

		int localSize = mySize;
		StringIntMapEntry [] localArray = myArray;
		StringIntMapEntry  NULL_VALUE = null;
		for (int i = 0; i < localSize; i++) {
			if (deleter != null) {
				deleter.delete(localArray[i]);
			}
			localArray[i] =  NULL_VALUE;
		}
		mySize = 0;

	}

	@Override
	public final GenericIterator<StringIntMapEntry> iterator() {

		   assert(!myIsIterating) : "already iterating";

		// The same iterator object is returned on every call, so only one forward pass can run at
		// a time.
		if (myIterator == null) {
			myIterator = new Itr();
		}

		myIterator.reset();
		myIsIterating = true;
		return myIterator;

	}

	@Override
	public final GenericIterator<StringIntMapEntry> reverseIterator() {

		   assert(!myIsIterating) : "already iterating";

		if (myReverseIterator == null) {
			myReverseIterator = new RevItr();
		}

		myReverseIterator.reset();
		myIsIterating = true;
		return myReverseIterator;

	}

	/**
	 * Ending a pass early requires this call. Iterators that do not belong to this vector leave
	 * the flag unchanged.
	 */
	public final void doneIterating(GenericIterator<StringIntMapEntry> iterator) {
		if (iterator == myIterator || iterator == myReverseIterator) {
			myIsIterating = false;
		}
	}

	// Grows the array by the load factor (in percent) until it holds the required elements;
	// falls back to the exact required size when the factor no longer increases the size.
	private final void ensureCapacity(int requiredElements) {

		if (requiredElements > myArray.length) {

			int newSize = myArray.length;
			while (newSize < requiredElements) {
				// With factor 150, a length of 1 gives 1 again, so the size jumps straight to
				// requiredElements; a length of 4 gives 6, then 9.
				int calcSize = (myLoadFactor * newSize) / 100;
				if (calcSize == newSize) {
					newSize = requiredElements;
				} else {
					newSize = calcSize;
				}
			}

			StringIntMapEntry [] tempArray = new StringIntMapEntry [newSize];
			// The whole old array is copied, not just mySize elements, so slots that insert left
			// unwritten keep their contents.
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
			MemorySupport.release(myArray);
			myArray = tempArray;

		}

	}

	/**
	 * This empties the vector but keeps its capacity for the next user of the pool.
	 */
	@Override
	public void resetToNew() {
		clear();
	}

	/**
	 * Implements reverse vector iterator functionality.
	 */
	private final class RevItr implements GenericIterator<StringIntMapEntry > {

	    private int index;

		public void reset() {
			index = mySize - 1;
	    }

		public boolean hasNext() {
			boolean next = index >= 0;
			if (!next) doneIterating(this);
			return next;
	    }

		public StringIntMapEntry  next() {
	        // There is no bounds check here, so hasNext must be called first; it is also what
	        // clears the flag.
	        return myArray[index--];
	    }

	    public void remove() {
	        assert(false) : "not implemented";
	    }

	}

	/**
	 * Implements forward vector iterator functionality.
	 */
	private final class Itr implements GenericIterator<StringIntMapEntry > {

	    private int index;

		public void reset() {
			index = 0;
	    }

		public boolean hasNext() {
			boolean next = index < mySize;
			// A loop that runs to the end releases the vector through this call.
			if (!next) doneIterating(this);
			return next;
	    }

		public StringIntMapEntry  next() {
	        // There is no bounds check; reading past mySize returns a stale slot or throws.
	        return myArray[index++];
	    }

	    public void remove() {
	        assert(false) : "not implemented";
	    }

	}

}
