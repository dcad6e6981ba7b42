/*
 * Keeps AbstractMessageQueueLinkIterator references in a growable array, where mySize counts the
 * used slots at the front and the slots past it stay null. push, insert, set, removeAt and clear
 * change the contents, and each asserts that no pass is running. iterator and reverseIterator each
 * reuse one cursor object and set myIsIterating. A cursor clears that flag through doneIterating
 * once hasNext finds no more elements. Growth goes through ensureCapacity, and resetToNew empties
 * the vector so a pool can reuse it.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class AbstractMessageQueueLinkIteratorVector implements GenericIterable<AbstractMessageQueueLinkIterator>, IPoolable {
	public static final int DEFAULT_CAPACITY = 32;
	/**
	 * Percentage that ensureCapacity multiplies the capacity by: at 150, 32 slots become 48, then
	 * 72.
	 */
	public static final int DEFAULT_LOAD_FACTOR = 150;

	protected Itr myIterator;
	protected RevItr myReverseIterator;
	/**
	 * Both cursors share this flag, so only one forward or reverse pass can be open at a time.
	 */
	protected boolean myIsIterating = false;

	protected int myLoadFactor;
	private boolean mRecycled;

	AbstractMessageQueueLinkIterator myArray[];
	/**
	 * Number of used slots at the front of myArray; myArray.length is the capacity.
	 */
	int mySize;

	public AbstractMessageQueueLinkIteratorVector() {
		this(DEFAULT_CAPACITY);
	}


	protected AbstractMessageQueueLinkIteratorVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
		// this constructor is to initialize things exceptionally for unit tests,
		// when objects are initialized directly via setters or by using fields directly.
	}


	public AbstractMessageQueueLinkIteratorVector(int initialCapacity) {
		this(initialCapacity, DEFAULT_LOAD_FACTOR);
	}

	public AbstractMessageQueueLinkIteratorVector(int initialCapacity, int loadFactor) {
		myLoadFactor = loadFactor;
		myArray = new AbstractMessageQueueLinkIterator[initialCapacity];
		mySize = 0;
	}

	/**
	 * Shallow copy: it keeps the same capacity and load factor and copies the first mySize
	 * references, not the objects they point to.
	 */
	public AbstractMessageQueueLinkIteratorVector(AbstractMessageQueueLinkIteratorVector other) {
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

	public int indexOf(AbstractMessageQueueLinkIterator element) {
		int localSize = mySize, i;
		AbstractMessageQueueLinkIterator[] localArray = myArray;
		for (i = 0; i < localSize; i++) {
			// A null argument matches the first null slot; otherwise equals is called on the
			// stored element, so null slots never match.
			if (element == null ? localArray[i] == null : localArray[i] != null && localArray[i].equals(element)) return i;
		}
		return -1;
	}

	public boolean contains(AbstractMessageQueueLinkIterator element) {
		return indexOf(element) >= 0;
	}

	public boolean isEmpty() {
		return mySize == 0;
	}

	public int getSize() {
		return mySize;
	}

	/**
	 * Returns the index the element was stored at, which is the size before the push.
	 */
	public int push( AbstractMessageQueueLinkIterator newElement ) {
		assert !myIsIterating : "concurrent modification";
		ensureCapacity(mySize + 1);
		myArray[mySize] = newElement;
		return mySize++;
	}

	public AbstractMessageQueueLinkIterator pop() {
		assert !isEmpty() : "empty vector";
		assert !myIsIterating : "concurrent modification";
		AbstractMessageQueueLinkIterator NULL_VALUE = null;
		// set nulls the last slot so the array holds no reference to the popped element; set also
		// repeats the iteration assertion.
		AbstractMessageQueueLinkIterator result = set(mySize - 1, NULL_VALUE);
		mySize--;
		return result;
	}

	public AbstractMessageQueueLinkIterator front() {
		assert !isEmpty() : "empty vector";
		return myArray[0];
	}

	public AbstractMessageQueueLinkIterator back() {
		assert !isEmpty() : "empty vector";
		return myArray[mySize - 1];
	}

	public AbstractMessageQueueLinkIterator get( int index ) {
		assert index < mySize : "index out of bounds";
		return myArray[index];
	}

	public AbstractMessageQueueLinkIterator set(int index, AbstractMessageQueueLinkIterator element) {
		assert index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";
		AbstractMessageQueueLinkIterator prev = myArray[index];
		myArray[index] = element;
		return prev;
	}

	/**
	 * An index beyond the size stretches the size to index + 1 and leaves the gap null; e.g. size
	 * 2, insert at 4 gives size 5 with slots 2 and 3 null.
	 */
	public void insert(int index, AbstractMessageQueueLinkIterator element) {
		assert !myIsIterating : "concurrent modification";
		int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);
		AbstractMessageQueueLinkIterator[] localArray = myArray;
		// Shifts from the end down to index so each element moves up one slot before anything
		// overwrites it.
		for (int i = mySize; i > index; i--) {
			localArray[i] = localArray[i-1];
		}
		localArray[index] = element;
		mySize = newSize + 1;
	}

	public AbstractMessageQueueLinkIterator replace(AbstractMessageQueueLinkIterator existing, AbstractMessageQueueLinkIterator replacement) {
		int index = indexOf(existing);
		// Returns null both when existing is absent and when the replaced slot held null.
		return index < 0 ? null : set(index, replacement);
	}

	public AbstractMessageQueueLinkIterator remove(AbstractMessageQueueLinkIterator element) {
		AbstractMessageQueueLinkIterator iterator = null;
		// A null element is never searched for, so remove(null) returns null and leaves null slots
		// in place.
		if (element != null) {
			int index = indexOf(element);
			if (index >= 0) iterator = removeAt(index);
		}
		return iterator;
	}

	public AbstractMessageQueueLinkIterator removeAt(int index) {
		assert index >= 0 && index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";
		AbstractMessageQueueLinkIterator[] localArray = myArray;
		AbstractMessageQueueLinkIterator removedElement = localArray[index];
		for (int i = index+1; i < mySize; i++) {
			localArray[i-1] = localArray[i];
		}
		mySize--;
		AbstractMessageQueueLinkIterator NULL_VALUE = null;
		// Nulling the freed last slot keeps every slot past mySize null.
		localArray[mySize] = NULL_VALUE;
		return removedElement;
	}

	public void clear() {
		clear(null);
	}

	/**
	 * Hands every stored element, nulls included, to deleter before nulling its slot; a pool's
	 * delete recycles it. With a null deleter the elements are only dropped. Capacity is kept.
	 */
	public void clear(Deleter<AbstractMessageQueueLinkIterator> deleter) {
		assert !myIsIterating : "concurrent modification";
		int localSize = mySize;
		AbstractMessageQueueLinkIterator[] localArray = myArray;
		AbstractMessageQueueLinkIterator NULL_VALUE = null;
		for (int i = 0; i < localSize; i++) {
			if (deleter != null) deleter.delete(localArray[i]);
			localArray[i] = NULL_VALUE;
		}
		mySize = 0;
	}

	@Override
	public final GenericIterator<AbstractMessageQueueLinkIterator> iterator() {
		assert !myIsIterating : "already iterating";

		if (myIterator == null) {
			myIterator = new Itr();
		}
		// Rewinds the reused cursor so each new pass starts at index 0.
		myIterator.reset();
		myIsIterating = true;
		return myIterator;
	}

	@Override
	public final GenericIterator<AbstractMessageQueueLinkIterator> reverseIterator() {
		assert !myIsIterating : "already iterating";

		if (myReverseIterator == null) {
			myReverseIterator = new RevItr();
		}
		myReverseIterator.reset();
		myIsIterating = true;
		return myReverseIterator;
	}

	/**
	 * A caller that stops before hasNext returns false must call this, or the next mutation or
	 * iterator call trips its assertion; an iterator that is not one of the vector's own is
	 * ignored.
	 */
	public final void doneIterating(GenericIterator<AbstractMessageQueueLinkIterator> iterator) {
		if (iterator == myIterator || iterator == myReverseIterator)
			myIsIterating = false;
	}

	/**
	 * Multiplies the capacity by myLoadFactor / 100 until it reaches requiredElements. When
	 * integer division leaves it unchanged, it jumps straight to requiredElements: at 150, a
	 * capacity of 1 gives 150 * 1 / 100 = 1, so it becomes requiredElements. A capacity of 32 that
	 * needs 33 becomes 48.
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

			AbstractMessageQueueLinkIterator[] tempArray = new AbstractMessageQueueLinkIterator[newSize];
			// Copies the whole old array, including its null tail, then gives the old array to
			// MemorySupport.release.
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
			MemorySupport.release(myArray);
			myArray = tempArray;
		}
	}

	private final class Itr implements GenericIterator<AbstractMessageQueueLinkIterator> {
		private int index;

		public void reset() {
			index = 0;
		}

		@Override
		public boolean hasNext() {
			if(index < mySize) {
				return true;
			}
			// Reaching the end clears the flag here, so a loop that runs until hasNext is false
			// needs no explicit doneIterating call.
			doneIterating(this);
			return false;
		}

		@Override
		public AbstractMessageQueueLinkIterator next() {
			return myArray[index++];
		}

		@Override
		public void remove() {
			assert false : "not implemented";
		}
	}

	private final class RevItr implements GenericIterator<AbstractMessageQueueLinkIterator> {
		private int index;

		public void reset() {
			// Starts at the last used slot; for an empty vector this is -1, so hasNext is false at
			// once.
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
		public AbstractMessageQueueLinkIterator next() {
			return myArray[index--];
		}

		@Override
		public void remove() {
			assert false : "not implemented";
		}
	}


	@Override
	public void resetToNew() {
		// Pool reset clears without a deleter, so held elements are just dropped while the
		// capacity is kept.
		clear();
	}

}
