package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.MutableString;

public class MutableStringVector implements GenericIterable<MutableString>, IPoolable {

	public static final int DEFAULT_CAPACITY = 32;
	public static final int DEFAULT_LOAD_FACTOR = 150;

	private boolean mRecycled;
	protected boolean myIsIterating = false;
	protected int myLoadFactor;
	protected Itr myIterator;
	protected RevItr myReverseIterator;
	MutableString myArray[];
	int mySize;

	/**
	 * Creates a vector with a default capacity.
	 */
	public MutableStringVector() {
		this(DEFAULT_CAPACITY);
	}

	/** Note: Test only. **/
	protected MutableStringVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
	}


	/**
	 * Creates a vector with specified capacity.
	 * @param initialCapacity the initial capacity of the vector's underlying array
	 */
	public MutableStringVector(int initialCapacity) {
		this(initialCapacity, DEFAULT_LOAD_FACTOR);
	}

	/**
	 * Creates a vector with specified capacity and load factor.
	 * @param initialCapacity the initial capacity of the vector's underlying array
	 * @param loadFactor the factor as value percentage. Example: value 100 means the capacity
	 * will only be increased by 1 each time. Value 150 means capacity will be increased by 1.5.
	 */
	public MutableStringVector(int initialCapacity, int loadFactor) {
		myLoadFactor = loadFactor;
		myArray = new MutableString[initialCapacity];
		mySize = 0;
	}

	/**
	 * Creates a vector from another vector.
	 * @param other the vector to create from
	 */
	public MutableStringVector(MutableStringVector other) {
		// Capacity and load factor are copied; the strings themselves are shared between both
		// vectors.
		this(other.myArray.length, other.myLoadFactor);
		mySize = other.mySize;
		System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
	}

	/**
	 * Destructor. Completely destroys the vector, releasing the internal array and
	 * iterators. Use with care.
	 */
	private void destructor() {
		MemorySupport.release(myArray);
		myArray = null;

		MemorySupport.release(myIterator);
		myIterator = null;

		MemorySupport.release(myReverseIterator);
		myReverseIterator = null;
	}

	/**
	 * Returns index of the element in this vector.
	 * @param element the element to find
	 * @return index of the element in vector or -1 if not found
	 */
	public int indexOf(MutableString element) {
		/* localize internal values */
		int localSize = mySize;
		MutableString[] localArray = myArray;
		for (int i = 0; i < localSize; i++) {
			// Null searches match null slots; non-null ones use equals(), returning the first
			// equal string's index even if it is a different object.
			if (element == null ? localArray[i] == null : (localArray[i] != null && localArray[i].equals(element)))
				return i;
		}
		return -1;
	}

	/**
	 * Returns whether element is included in the vector.
	 * @param element the element to find
	 * @return true - is found, false - not found
	 */
	public boolean contains(MutableString element) {
		return indexOf(element) >= 0;
	}

	/**
	 * Returns whether vector is empty
	 * @return true - is empty, false - not empty
	 */
	public boolean isEmpty() {
		return mySize == 0;
	}

	/**
	 * Returns the current size of the vector (number of elements)
	 * @return vector size
	 */
	public int getSize() {
		return mySize;
	}

	/**
	 * Appends an element to the end of the vector.
	 * @param newElement the element to append to the end of the vector
	 * @return the index of the newly inserted element
	 */
	public int push(MutableString newElement) {
		assert !myIsIterating : "concurrent modification";
		ensureCapacity(mySize + 1);
		myArray[mySize] = newElement;
		return mySize ++;
	}

	/**
	 * Removes element from the end of the vector.
	 * @return the value of the element removed
	 */
	public MutableString pop() {
		assert !isEmpty() : "empty vector";
		assert !myIsIterating : "concurrent modification";
		final MutableString NULL_VALUE = null;
		// set() asserts the index is below mySize, which is why the size shrinks only after the
		// slot is cleared.
		MutableString result = set(mySize - 1, NULL_VALUE);
		mySize--;
		return result;
	}

	/**
	 * Returns the front element of the vector.
	 * @return the first element
	 */
	public MutableString front() {
		assert !isEmpty() : "empty vector";
		return myArray[0];
	}

	/**
	 * Returns the back element of the vector.
	 * @return the back element
	 */
	public MutableString back() {
		assert !isEmpty() : "empty vector";
		return myArray[mySize - 1];
	}

	/**
	 * Gets the element at index.
	 * @param index the index of the element to get
	 * @return the element
	 */
	public MutableString get(int index) {
		// Only the upper bound is asserted; negative indices fail at the array access.
		assert index < mySize : "index out of bounds";
		return myArray[index];
	}

	/**
	 * Sets specified index of the vector with specified element.
	 * Does not change the size.
	 * @param index the index to set
	 * @param element the element to set at that index
	 * @return the element previously set at that index
	 */
	public MutableString set(int index, MutableString element) {
		assert index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";
		MutableString prev = myArray[index];
		myArray[index] = element;
		return prev;
	}

	/**
	 * Inserts element at specified index of the vector. Elements are pushed up. This operation is very expensive compared to push.
	 * @param index the index at which to insert
	 * @param element the element that will be inserted
	 */
	public void insert(int index, MutableString element) {
		assert !myIsIterating : "concurrent modification";
		// Inserting past the end grows the vector to index + 1 with null gaps; otherwise elements
		// from index upward shift right by one.
		int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);
		/* localize internal values */
		MutableString[] localArray = myArray;
		// Moving from the top down keeps each element from being overwritten before it is copied.
		for (int i = mySize; i > index; i--) {
			localArray[i] = localArray[i - 1];
		}
		localArray[index] = element;
		mySize = newSize + 1;
	}

	/**
	 * Replaces existing element with a new value.
	 * @param existing existing element to be replaced
	 * @param replacement value to be used as a replacement
	 * @return existing value, null if not found
	 */
	public MutableString replace(MutableString existing, MutableString replacement) {
		int index = indexOf(existing);
		return (index < 0) ? null : set(index, replacement);
	}

	/**
	 * Removes element from an unknown index in the vector.
	 * @param element the element to remove
	 * @return the element removed from the vector, NULL if not found
	 */
	public MutableString remove(MutableString element) {
		MutableString string = null;
		// A null argument is never looked up, so null entries cannot be removed this way.
		if (element != null) {
			int index = indexOf(element);
			if (index >= 0)
				string = removeAt(index);
		}
		return string;
	}

	/**
	 * Removes element from specified index in the vector.
	 * @param index the index of the element to remove
	 * @return the value that was removed from the vector
	 */
	public MutableString removeAt(int index) {
		assert index >= 0 && index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";
		/* localize internal values */
		MutableString[] localArray = myArray;
		MutableString removedElement = localArray[index];
		// Elements shift left to preserve order, and the vacated end slot is nulled to drop the
		// stale reference.
		for (int i = index + 1; i < mySize; i++) {
			localArray[i - 1] = localArray[i];
		}
		mySize--;
		final MutableString NULL_VALUE = null;
		localArray[mySize] = NULL_VALUE;
		return removedElement;
	}

	/**
	 * Removes all elements from the vector.
	 * Allocated internal buffer is not reallocated (use destructor for that).
	 */
	public void clear() {
		clear(null);
	}

	/**
	 * Removes all elements from the Vector, optionally using deleter to
	 * delete removed elements.
	 * Allocated internal buffer is not reallocated (use destructor for that).
	 * @param deleter - optional deleter to be used to delete elements.
	 */
	public void clear(Deleter<MutableString> deleter) {
		assert !myIsIterating : "concurrent modification";
		/* localize internal values */
		int localSize = mySize;
		MutableString[] localArray = myArray;
		final MutableString NULL_VALUE = null;
		// Each element, including nulls, goes to the deleter before its slot is cleared, and the
		// size is zeroed after the loop.
		for (int i = 0; i < localSize; i++) {
			if (deleter != null) {
				deleter.delete(localArray[i]);
			}
			localArray[i] = NULL_VALUE;
		}
		mySize = 0;
	}

	@Override
	public final GenericIterator<MutableString> iterator() {
		assert !myIsIterating : "already iterating";
		// Each direction's iterator is created once and reused, so nested or parallel passes over
		// one vector are not supported.
		if (myIterator == null) myIterator = new Itr();
		myIterator.reset();
		myIsIterating = true;
		return myIterator;
	}

	@Override
	public final GenericIterator<MutableString> reverseIterator() {
		assert !myIsIterating : "already iterating";
		if (myReverseIterator == null) myReverseIterator = new RevItr();
		myReverseIterator.reset();
		myIsIterating = true;
		return myReverseIterator;
	}

	/**
	 * Called by iterators when they are done iterating or used in a foreach loop
	 */
	public final void doneIterating(GenericIterator<MutableString> iterator) {
		// Iterators belonging to other vectors do not clear this vector's flag.
		if (iterator == myIterator || iterator == myReverseIterator) {
			myIsIterating = false;
		}
	}

	/**
	 * Increases capacity if necessary, so that it can hold the target requested number of elements
	 * @param requiredElements number of elements the capacity must be changed to
	 */
	private final void ensureCapacity(int requiredElements) {
		if (requiredElements > myArray.length) {
			/* find the next size */
			int newSize = myArray.length;
			while (newSize < requiredElements) {
				// Integer percentage growth: factor 150 takes 32 to 48 then 72. When the result
				// stops changing, as with factor 100 or length 1, the required size is used
				// directly.
				int calcSize = myLoadFactor * newSize / 100;
				// This branch keeps a zero-length array or a non-growing factor from looping
				// forever.
				if (calcSize == newSize)
					/* oh well, go for max. Best we can do for now */
					newSize = requiredElements;
				else
					newSize = calcSize;
			}

			MutableString[] tempArray = new MutableString[newSize];
			// The full old length is copied, so anything beyond mySize is carried over as well.
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
			/* NOTE: release buffer even though no elements are destroyed. */
			MemorySupport.release(myArray);
			myArray = tempArray;
		}
	}

	private final class RevItr implements GenericIterator<MutableString> {
		private int index;

		public RevItr() {
			index = 0;
		}

		public void reset() {
			//reset the iterator
			index = mySize - 1;
		}

		public boolean hasNext() {
			boolean hasMore;
			if (index >= 0) {
				hasMore = true;
			} else {
				hasMore = false;
				// Completion is signalled only when hasNext() returns false; stopping a loop early
				// does not call it.
				doneIterating(this);
			}
			return hasMore;
		}

		public MutableString next() {
			return myArray[index--];
		}

		public void remove() {
			// not implemented
			assert (false) : "not implemented";
		}

	}

	private final class Itr implements GenericIterator<MutableString> {
		private int index;

		public Itr() {
			index = 0;
		}

		public void reset() {
			//reset the iterator
			index = 0;
		}

		public boolean hasNext() {
			boolean hasMore;
			if (index >= mySize) {
				hasMore = false;
				// The forward iterator likewise reports completion only on reaching the end.
				doneIterating(this);
			} else {
				hasMore = true;
			}
			return hasMore;
		}

		public MutableString next() {
			return myArray[index++];
		}

		public void remove() {
			// not implemented
			assert (false) : "not implemented";
		}

	}

	@Override
	public void resetToNew() {
		// Pool reuse empties the vector but keeps its array capacity and iterators.
		clear();
	}

}
