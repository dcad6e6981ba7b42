/*
 * Stores AbstractMessageQueueLink references in an array that grows by myLoadFactor percent, with
 * mySize marking how many leading slots are in use. Each mutating method asserts that
 * myIsIterating is false. iterator and reverseIterator each reuse a single cursor and set that
 * flag, and the cursor clears it via doneIterating when hasNext runs out. clear can pass each
 * element to a Deleter such as AbstractMessageQueueLinkPool, whose delete recycles it. resetToNew
 * clears the vector so the vector itself can be pooled.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class AbstractMessageQueueLinkVector implements GenericIterable<AbstractMessageQueueLink>, IPoolable {
	public static final int DEFAULT_CAPACITY = 32;
	public static final int DEFAULT_LOAD_FACTOR = 150;

	protected Itr myIterator;
	protected RevItr myReverseIterator;
	/**
	 * One flag for both cursors: a second iterator or reverseIterator call asserts until the
	 * current pass ends.
	 */
	protected boolean myIsIterating = false;

	protected int myLoadFactor;
	private boolean mRecycled;

	AbstractMessageQueueLink myArray[];
	int mySize;

	public AbstractMessageQueueLinkVector() {
		this(DEFAULT_CAPACITY);
	}


	protected AbstractMessageQueueLinkVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
		// this constructor is to initialize things exceptionally for unit tests,
		// when objects are initialized directly via setters or by using fields directly.
	}


	public AbstractMessageQueueLinkVector(int initialCapacity) {
		this(initialCapacity, DEFAULT_LOAD_FACTOR);
	}

	public AbstractMessageQueueLinkVector(int initialCapacity, int loadFactor) {
		myLoadFactor = loadFactor;
		myArray = new AbstractMessageQueueLink[initialCapacity];
		mySize = 0;
	}

	/**
	 * Copies only references, not the objects they point to, for the first other.mySize slots into
	 * an array of other's capacity.
	 */
	public AbstractMessageQueueLinkVector(AbstractMessageQueueLinkVector other) {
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

	public int indexOf(AbstractMessageQueueLink element) {
		int localSize = mySize, i;
		AbstractMessageQueueLink[] localArray = myArray;
		for (i = 0; i < localSize; i++) {
			// A null argument finds the first null slot; otherwise a null slot is skipped and
			// equals is called on the stored element.
			if (element == null ? localArray[i] == null : localArray[i] != null && localArray[i].equals(element)) return i;
		}
		return -1;
	}

	public boolean contains(AbstractMessageQueueLink element) {
		return indexOf(element) >= 0;
	}

	public boolean isEmpty() {
		return mySize == 0;
	}

	public int getSize() {
		return mySize;
	}

	public int push( AbstractMessageQueueLink newElement ) {
		assert !myIsIterating : "concurrent modification";
		ensureCapacity(mySize + 1);
		myArray[mySize] = newElement;
		// Post-increment returns the slot just filled, e.g. 0 for the first push.
		return mySize++;
	}

	public AbstractMessageQueueLink pop() {
		assert !isEmpty() : "empty vector";
		assert !myIsIterating : "concurrent modification";
		AbstractMessageQueueLink NULL_VALUE = null;
		// Reuses set to null out the last slot, which also checks no pass is open.
		AbstractMessageQueueLink result = set(mySize - 1, NULL_VALUE);
		mySize--;
		return result;
	}

	public AbstractMessageQueueLink front() {
		assert !isEmpty() : "empty vector";
		return myArray[0];
	}

	public AbstractMessageQueueLink back() {
		assert !isEmpty() : "empty vector";
		return myArray[mySize - 1];
	}

	public AbstractMessageQueueLink get( int index ) {
		assert index < mySize : "index out of bounds";
		return myArray[index];
	}

	public AbstractMessageQueueLink set(int index, AbstractMessageQueueLink element) {
		assert index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";
		AbstractMessageQueueLink prev = myArray[index];
		myArray[index] = element;
		return prev;
	}

	/**
	 * Passing an index past the size grows the size to index + 1 and leaves the skipped slots
	 * null; e.g. size 1, insert at 3 gives size 4.
	 */
	public void insert(int index, AbstractMessageQueueLink element) {
		assert !myIsIterating : "concurrent modification";
		int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);
		AbstractMessageQueueLink[] localArray = myArray;
		// Moves elements up starting from the end so none is overwritten before being copied.
		for (int i = mySize; i > index; i--) {
			localArray[i] = localArray[i-1];
		}
		localArray[index] = element;
		mySize = newSize + 1;
	}

	public AbstractMessageQueueLink replace(AbstractMessageQueueLink existing, AbstractMessageQueueLink replacement) {
		int index = indexOf(existing);
		// Null means either that existing was not found or that the replaced slot was null.
		return index < 0 ? null : set(index, replacement);
	}

	public AbstractMessageQueueLink remove(AbstractMessageQueueLink element) {
		AbstractMessageQueueLink link = null;
		// remove(null) returns null without searching, so null slots can only be removed through
		// removeAt.
		if (element != null) {
			int index = indexOf(element);
			if (index >= 0) link = removeAt(index);
		}
		return link;
	}

	public AbstractMessageQueueLink removeAt(int index) {
		assert index >= 0 && index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";
		AbstractMessageQueueLink[] localArray = myArray;
		AbstractMessageQueueLink removedElement = localArray[index];
		for (int i = index+1; i < mySize; i++) {
			localArray[i-1] = localArray[i];
		}
		mySize--;
		AbstractMessageQueueLink NULL_VALUE = null;
		// The vacated last slot is nulled so no stale reference survives past mySize.
		localArray[mySize] = NULL_VALUE;
		return removedElement;
	}

	public void clear() {
		clear(null);
	}

	public void clear(Deleter<AbstractMessageQueueLink> deleter) {
		assert !myIsIterating : "concurrent modification";
		int localSize = mySize;
		AbstractMessageQueueLink[] localArray = myArray;
		AbstractMessageQueueLink NULL_VALUE = null;
		for (int i = 0; i < localSize; i++) {
			// Each element, null or not, goes to deleter before its slot is nulled; e.g. an
			// AbstractMessageQueueLinkPool recycles it.
			if (deleter != null) deleter.delete(localArray[i]);
			localArray[i] = NULL_VALUE;
		}
		mySize = 0;
	}

	@Override
	public final GenericIterator<AbstractMessageQueueLink> iterator() {
		assert !myIsIterating : "already iterating";

		if (myIterator == null) {
			myIterator = new Itr();
		}
		myIterator.reset();
		myIsIterating = true;
		return myIterator;
	}

	@Override
	public final GenericIterator<AbstractMessageQueueLink> reverseIterator() {
		assert !myIsIterating : "already iterating";

		if (myReverseIterator == null) {
			myReverseIterator = new RevItr();
		}
		myReverseIterator.reset();
		myIsIterating = true;
		return myReverseIterator;
	}

	/**
	 * Only this vector's own cursors clear the flag; a caller that stops early must call this
	 * itself.
	 */
	public final void doneIterating(GenericIterator<AbstractMessageQueueLink> iterator) {
		if (iterator == myIterator || iterator == myReverseIterator)
			myIsIterating = false;
	}

	/**
	 * Growth loop: at 150 a capacity of 32 becomes 48, then 72. If integer division leaves the
	 * value unchanged, as with capacity 0 or 1, it takes requiredElements directly.
	 */
	private final void ensureCapacity(int requiredElements) {
		if (requiredElements > myArray.length) {
			// calculate new capacity
			int newSize = myArray.length;
			int calcSize;
			while(newSize < requiredElements) {
				calcSize = (myLoadFactor * newSize) / 100;
				if (calcSize == newSize) newSize = requiredElements;
				else newSize = calcSize;
			}

			AbstractMessageQueueLink[] tempArray = new AbstractMessageQueueLink[newSize];
			// The old array is fully copied and then released to MemorySupport.
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
			MemorySupport.release(myArray);
			myArray = tempArray;
		}
	}

	private final class Itr implements GenericIterator<AbstractMessageQueueLink> {
		private int index;

		public void reset() {
			index = 0;
		}

		@Override
		public boolean hasNext() {
			if(index < mySize) {
				return true;
			}
			// Running past the end clears myIsIterating, so a full loop needs no manual
			// doneIterating.
			doneIterating(this);
			return false;
		}

		@Override
		public AbstractMessageQueueLink next() {
			return myArray[index++];
		}

		@Override
		public void remove() {
			assert false : "not implemented";
		}
	}

	private final class RevItr implements GenericIterator<AbstractMessageQueueLink> {
		private int index;

		public void reset() {
			// For an empty vector this sets -1, ending the pass at the first hasNext.
			index = mySize - 1;
		}

		@Override
		public boolean hasNext() {
			if(index >= 0) {
				return true;
			}
			doneIterating(this);
			return false;
		}

		@Override
		public AbstractMessageQueueLink next() {
			return myArray[index--];
		}

		@Override
		public void remove() {
			assert false : "not implemented";
		}
	}


	@Override
	public void resetToNew() {
		// Clears with no deleter, so the links are dropped, not recycled.
		clear();
	}

}
