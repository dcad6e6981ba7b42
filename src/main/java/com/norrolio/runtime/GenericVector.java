package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.ReifySupport;

class GenericVector<T> implements GenericIterable<T>, IPoolable {

	public static final int DEFAULT_CAPACITY = 32;
	/**
	 * Percentage growth per resize: 150 grows the capacity by half, for example 32 becomes 48.
	 */
	public static final int DEFAULT_LOAD_FACTOR = 150;

	/**
	 * This flag is checked by the concurrent-modification assertions and cleared by doneIterating.
	 */
	protected boolean myIsIterating = false;

	protected int myLoadFactor;
	protected GenericVector<T>.Itr myIterator;
	protected GenericVector<T>.RevItr myReverseIterator;

	/**
	 * The array buffer into which the elements of the vector are stored. The
	 * capacity of the vector is the length of this array buffer.
	 */
	/* package protected */T[] myArray;

	/**
	 * The size of the vector (the number of elements it contains).
	 */
	/* package protected */int mySize;

	/*
	 * To make this class Unit testable.
	 */
	protected GenericVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
	}

	/**
	 * Constructs an empty list with the default initial capacity
	 * 
	 */
	public GenericVector() {
		this(DEFAULT_CAPACITY);
	}

	/**
	 * Constructs an empty list with the specified initial capacity
	 * 
	 * @param initialCapacity
	 *            the initial capacity of the list
	 */
	public GenericVector(int initialCapacity) {
		this(initialCapacity, DEFAULT_LOAD_FACTOR);
	}

	/**
	 * Constructs an empty list with the specified initial capacity and load
	 * factor
	 * 
	 * @param initialCapacity
	 *            the initial capacity of the list
	 * @param loadFactor
	 *            the incremental resize percentage.
	 */
	public GenericVector(int initialCapacity, int loadFactor) {

		myLoadFactor = loadFactor;
		myArray = ReifySupport.newArray(initialCapacity);
		mySize = 0;
	}

	/**
	 * Copy constructor .
	 * 
	 * @param other
	 */
	public GenericVector(GenericVector<T> other) {
		// Capacity and load factor are copied, but only the first mySize slots are filled.
		this(other.myArray.length, other.myLoadFactor);
		mySize = other.mySize;
		System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
	}

	/**
	 * Destructor
	 * 
	 */
	private void destructor() {
		MemorySupport.release(myArray);
		myArray = null;
		MemorySupport.release(myIterator);
		myIterator = null;
		MemorySupport.release(myReverseIterator);
		myReverseIterator = null;
	}

	public int indexOf(T element) {
		int index = -1;
		int localSize = mySize;
		T[] localArray = myArray;
		for (int i = 0; i < localSize; i++)
			if (ReifySupport.isNull(element) ? ReifySupport.isNull(localArray[i]) : !ReifySupport.isNull(localArray[i])
					&& ReifySupport.equals(localArray[i], element)) {
				index = i;
				break;
			}
		return index;
	}

	public boolean contains(T element) {
		return indexOf(element) >= 0;
	}

	public boolean isEmpty() {
		return (mySize == 0);
	}

	public int getSize() {
		return mySize;
	}

	public int push(T newElement) {
		assert !myIsIterating : "concurrent modification";
		ensureCapacity(mySize + 1);
		myArray[mySize] = newElement;
		// Returns the index where the element was stored.
		return mySize++;
	}

	public T pop() {
		assert !isEmpty() : "empty vector";
		assert !myIsIterating : "concurrent modification";
		T NULL_VALUE = ReifySupport.nullLiteral();
		// The vacated slot is nulled so the vector no longer holds the reference.
		T result = set(mySize - 1, NULL_VALUE);
		mySize--;
		return result;
	}

	public T front() {
		assert !isEmpty() : "empty vector";
		return myArray[0];
	}

	public T back() {
		assert !isEmpty() : "empty vector";
		return myArray[mySize - 1];
	}

	public T get(int index) {
		// Only the upper bound is asserted; a negative index fails at the array access.
		assert index < mySize : "index out of bounds";
		return myArray[index];
	}

	public T set(int index, T element) {
		assert index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";
		T prev = myArray[index];
		myArray[index] = element;
		return prev;
	}

	public void insert(int index, T element) {
		assert !myIsIterating : "concurrent modification";
		// An index past the end extends the size to index+1, leaving the gap slots as they were.
		int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);
		T[] localArray = myArray;
		for (int i = mySize; i > index; i--)
			localArray[i] = localArray[i - 1];
		localArray[index] = element;
		mySize = newSize + 1;
	}

	public T replace(T existing, T replacement) {
		int index = indexOf(existing);
		// If the element is missing, nothing changes and null is returned.
		return (index < 0 ? ReifySupport.<T> nullLiteral() : set(index, replacement));
	}

	public T remove(T element) {
		// A null element is never removed; otherwise the first equal
		// element is removed and returned, or null if none is found.
		
		T removed;
		if (ReifySupport.isNull(element)) {
			removed = ReifySupport.<T> nullLiteral();
		} else {
			int index = indexOf(element);
			removed = (index < 0 ? ReifySupport.<T> nullLiteral() : removeAt(index));
		}
		
		return removed;
	}

	public T removeAt(int index) {
		assert (index >= 0) && (index < mySize) : "index out of bounds";
		assert !myIsIterating : "concurrent modification";
		T[] localArray = myArray;

		// Grab the element that was removed, before we do any destructive operations (for
		// memory ref management)
		T removedElement = localArray[index];

		for (int i = index + 1; i < mySize; i++)
			localArray[i - 1] = localArray[i];
		
		mySize--;
		
		// Set the element at the deleted index to null.
		T NULL_VALUE = ReifySupport.<T> nullLiteral();
		// Nulls the now-unused last slot after the shift, so no stale reference remains.
		localArray[mySize] = NULL_VALUE;
		
		return removedElement;
	}

	public void clear() {
		clear(null);
	}

	public void clear(Deleter<T> deleter) {
		assert !myIsIterating : "concurrent modification";
		int localSize = mySize;
		T[] localArray = myArray;
		T NULL_VALUE = ReifySupport.<T> nullLiteral();
		for (int i = 0; i < localSize; i++) {
			if (deleter != null) {
				// The deleter is called for each element before its slot is nulled; a null deleter
				// only clears.
				deleter.delete(localArray[i]);
			}
			localArray[i] = NULL_VALUE;
		}
		mySize = 0;
	}

	public final GenericIterator<T> iterator() {
		// Both iterators are shared per vector, so only one pass can run at a time.
		assert !myIsIterating : "already iterating";
		if (myIterator == null) {
			myIterator = new Itr();
		}
		myIterator.reset();
		myIsIterating = true;
		return myIterator;
	}

	public final GenericIterator<T> reverseIterator() {
		assert !myIsIterating : "already iterating";
		if (myReverseIterator == null) {
			myReverseIterator = new RevItr();
		}
		myReverseIterator.reset();
		myIsIterating = true;
		return myReverseIterator;
	}
	
	public final void doneIterating(GenericIterator<T> iterator) {
		// Only this vector's own iterators clear the flag.
		if (iterator == myIterator || iterator == myReverseIterator) {
			myIsIterating = false;
		}
	}

	private final void ensureCapacity(int requiredElements) {
		if (requiredElements > myArray.length) {

			int newSize = myArray.length;
			while (newSize < requiredElements) {
				// With a small array or a load factor near 100, the integer result can equal the
				// old size. For example, 1*150/100 is 1, so the size jumps straight to
				// requiredElements.
				int calcSize = newSize * myLoadFactor / 100;
				// This avoids looping forever when the growth calculation makes no progress.
				if (calcSize == newSize) {
					// Then we expanded the size, but the size
					// didn't grow by a value great enough to hold our
					// item. Set to elements.
					newSize = requiredElements;
				} else {
					newSize = calcSize;
				}
			}
			
			// Create temp array.
			T[] temp = ReifySupport.newArray(newSize);
			
			// Copy to the bigger array.
			System.arraycopy(myArray, 0, temp, 0, myArray.length);
			
			// Release the old array.
			MemorySupport.release(myArray);
			
			// Assign new array
			myArray = temp;
		}
	}

	private final class Itr implements GenericIterator<T> {

		private int index = 0;

		public void reset() {
			index = 0;
		}

		public boolean hasNext() {
			// Reaching the end marks iteration finished. Stopping early needs an explicit
			// doneIterating call.
			if (index < mySize) {
				return true;
			} else {
				doneIterating(this);
				return false;
			}
		}

		public T next() {
			return myArray[index++];
		}

		public void remove() {
			assert false : "not implemented";
		}
	}

	private final class RevItr implements GenericIterator<T> {

		private int index = 0;

		public void reset() {
			// The reverse iterator starts at the last element; an empty vector gives -1, so
			// hasNext is false at once.
			index = mySize - 1;
		}

		public boolean hasNext() {
			if (index >= 0) {
				return true;
			} else {
				doneIterating(this);
				return false;
			}
		}

		public T next() {
			return myArray[index--];
		}

		public void remove() {
			assert false : "not implemented";
		}
	}

	/* (non-Javadoc)
	 * @see com.norrolio.support.IPoolable#resetToNew()
	 */
	@Override
	public void resetToNew() {
		clear();
	}
}
