package com.norrolio.runtime;

import com.norrolio.render.MovableSprite;
import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class MovableSpriteVector implements GenericIterable<MovableSprite>, IPoolable {

	public static final int DEFAULT_CAPACITY = 32;
	public static final int DEFAULT_LOAD_FACTOR = 150;

	private boolean mRecycled;
	protected boolean myIsIterating = false;
	protected int myLoadFactor;
	protected Itr myIterator;
	protected RevItr myReverseIterator;
	MovableSprite myArray[];
	int mySize;

	/**
	 * Creates a vector with a default capacity.
	 */
	public MovableSpriteVector() {
		this(DEFAULT_CAPACITY);
	}

	/** Note: Test only. **/
	protected MovableSpriteVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
	}


	/**
	 * Creates a vector with specified capacity.
	 * @param initialCapacity the initial capacity of the vector's underlying array
	 */
	public MovableSpriteVector(int initialCapacity) {
		this(initialCapacity, DEFAULT_LOAD_FACTOR);
	}

	/**
	 * Creates a vector with specified capacity and load factor.
	 * @param initialCapacity the initial capacity of the vector's underlying array
	 * @param loadFactor the factor as value percentage. Example: value 100 means the capacity
	 * will only be increased by 1 each time. Value 150 means capacity will be increased by 1.5.
	 */
	public MovableSpriteVector(int initialCapacity, int loadFactor) {
		myLoadFactor = loadFactor;
		myArray = new MovableSprite[initialCapacity];
		mySize = 0;
	}

	/**
	 * Creates a vector from another vector.
	 * @param other the vector to create from
	 */
	public MovableSpriteVector(MovableSpriteVector other) {
		// The copy gets the same capacity and load factor; elements are shared, not cloned.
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
	public int indexOf(MovableSprite element) {
		/* localize internal values */
		int localSize = mySize;
		MovableSprite[] localArray = myArray;
		for (int i = 0; i < localSize; i++) {
			// A null element matches null slots; otherwise equals() decides, so two distinct but
			// equal objects give the first one's index.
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
	public boolean contains(MovableSprite element) {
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
	public int push(MovableSprite newElement) {
		assert !myIsIterating : "concurrent modification";
		ensureCapacity(mySize + 1);
		myArray[mySize] = newElement;
		return mySize ++;
	}

	/**
	 * Removes element from the end of the vector.
	 * @return the value of the element removed
	 */
	public MovableSprite pop() {
		assert !isEmpty() : "empty vector";
		assert !myIsIterating : "concurrent modification";
		final MovableSprite NULL_VALUE = null;
		// set() asserts index < mySize, so the size is decremented only after the slot is cleared.
		MovableSprite result = set(mySize - 1, NULL_VALUE);
		mySize--;
		return result;
	}

	/**
	 * Returns the front element of the vector.
	 * @return the first element
	 */
	public MovableSprite front() {
		assert !isEmpty() : "empty vector";
		return myArray[0];
	}

	/**
	 * Returns the back element of the vector.
	 * @return the back element
	 */
	public MovableSprite back() {
		assert !isEmpty() : "empty vector";
		return myArray[mySize - 1];
	}

	/**
	 * Gets the element at index.
	 * @param index the index of the element to get
	 * @return the element
	 */
	public MovableSprite get(int index) {
		// Only the upper bound is asserted; a negative index fails on the array access instead.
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
	public MovableSprite set(int index, MovableSprite element) {
		assert index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";
		MovableSprite prev = myArray[index];
		myArray[index] = element;
		return prev;
	}

	/**
	 * Inserts element at specified index of the vector. Elements are pushed up. This operation is very expensive compared to push.
	 * @param index the index at which to insert
	 * @param element the element that will be inserted
	 */
	public void insert(int index, MovableSprite element) {
		assert !myIsIterating : "concurrent modification";
		// An index past the end enlarges the vector to index + 1, leaving the slots between null;
		// inside the range, elements from index up shift right by one.
		int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);
		/* localize internal values */
		MovableSprite[] localArray = myArray;
		// Copying runs from the top down so each element moves before its source slot is
		// overwritten.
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
	public MovableSprite replace(MovableSprite existing, MovableSprite replacement) {
		int index = indexOf(existing);
		return (index < 0) ? null : set(index, replacement);
	}

	/**
	 * Removes element from an unknown index in the vector.
	 * @param element the element to remove
	 * @return the element removed from the vector, NULL if not found
	 */
	public MovableSprite remove(MovableSprite element) {
		MovableSprite sprite = null;
		// Unlike indexOf, a null argument is never searched for and always yields null.
		if (element != null) {
			int index = indexOf(element);
			if (index >= 0)
				sprite = removeAt(index);
		}
		return sprite;
	}

	/**
	 * Removes element from specified index in the vector.
	 * @param index the index of the element to remove
	 * @return the value that was removed from the vector
	 */
	public MovableSprite removeAt(int index) {
		assert index >= 0 && index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";
		/* localize internal values */
		MovableSprite[] localArray = myArray;
		MovableSprite removedElement = localArray[index];
		// Later elements shift left to keep the order; the freed last slot is nulled so the array
		// holds no stale reference.
		for (int i = index + 1; i < mySize; i++) {
			localArray[i - 1] = localArray[i];
		}
		mySize--;
		final MovableSprite NULL_VALUE = null;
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
	public void clear(Deleter<MovableSprite> deleter) {
		assert !myIsIterating : "concurrent modification";
		/* localize internal values */
		int localSize = mySize;
		MovableSprite[] localArray = myArray;
		final MovableSprite NULL_VALUE = null;
		// The deleter sees each element, null included, before its slot is cleared; size becomes
		// zero only after every element is handled.
		for (int i = 0; i < localSize; i++) {
			if (deleter != null) {
				deleter.delete(localArray[i]);
			}
			localArray[i] = NULL_VALUE;
		}
		mySize = 0;
	}

	@Override
	public final GenericIterator<MovableSprite> iterator() {
		assert !myIsIterating : "already iterating";
		// One iterator per direction is created lazily and reused, so only one pass at a time is
		// supported.
		if (myIterator == null) myIterator = new Itr();
		myIterator.reset();
		myIsIterating = true;
		return myIterator;
	}

	@Override
	public final GenericIterator<MovableSprite> reverseIterator() {
		assert !myIsIterating : "already iterating";
		if (myReverseIterator == null) myReverseIterator = new RevItr();
		myReverseIterator.reset();
		myIsIterating = true;
		return myReverseIterator;
	}

	/**
	 * Called by iterators when they are done iterating or used in a foreach loop
	 */
	public final void doneIterating(GenericIterator<MovableSprite> iterator) {
		// Only this vector's own iterators clear the flag; any other iterator is ignored.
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
				// Growth is integer percentage math: with factor 150, 32 becomes 48, then 72. A
				// factor of 100 or less, or a small length such as 1, stops growing, so the loop
				// then jumps straight to the required size.
				int calcSize = myLoadFactor * newSize / 100;
				// Without this branch a zero-length array or a non-growing factor would loop
				// forever.
				if (calcSize == newSize)
					/* oh well, go for max. Best we can do for now */
					newSize = requiredElements;
				else
					newSize = calcSize;
			}

			MovableSprite[] tempArray = new MovableSprite[newSize];
			// The whole old array is copied, not only mySize entries, so slots past the size carry
			// over unchanged.
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
			/* NOTE: release buffer even though no elements are destroyed. */
			MemorySupport.release(myArray);
			myArray = tempArray;
		}
	}

	private final class RevItr implements GenericIterator<MovableSprite> {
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
				// A reverse pass signals completion only when hasNext() returns false, so breaking
				// out of a loop early skips this call.
				doneIterating(this);
			}
			return hasMore;
		}

		public MovableSprite next() {
			return myArray[index--];
		}

		public void remove() {
			// not implemented
			assert (false) : "not implemented";
		}

	}

	private final class Itr implements GenericIterator<MovableSprite> {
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
				// As with the reverse iterator, the flag is cleared only once hasNext() reports
				// the end.
				doneIterating(this);
			} else {
				hasMore = true;
			}
			return hasMore;
		}

		public MovableSprite next() {
			return myArray[index++];
		}

		public void remove() {
			// not implemented
			assert (false) : "not implemented";
		}

	}

	@Override
	public void resetToNew() {
		// Reuse from a pool clears contents but keeps the grown array and the iterators.
		clear();
	}

}
