/*
 * Keeps NetworkWorker references in a resizable array, appending with push and removing with pop,
 * removeAt or remove. insert shifts later elements up and can place an element past the end.
 * ensureCapacity grows the array by a percentage until the needed slot count fits. Traversal uses
 * one reused forward or reverse iterator at a time. The myIsIterating flag is set on hand-out and
 * cleared at the end of the loop or by doneIterating, and mutators assert it is clear. resetToNew
 * empties the vector for an object pool.
 */
package com.norrolio.runtime;

import com.norrolio.networking.NetworkWorker;
import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class NetworkWorkerVector implements GenericIterable<NetworkWorker>, IPoolable {
	public static final int DEFAULT_CAPACITY = 32;
	/**
	 * Percent growth per step; 150 turns 32 into 48.
	 */
	public static final int DEFAULT_LOAD_FACTOR = 150;

	/**
	 * Lazily created and reused; a second traversal cannot start until the first ends, because
	 * iterator and reverseIterator assert the flag is clear.
	 */
	protected Itr myIterator;
	protected RevItr myReverseIterator;
	protected boolean myIsIterating = false;

	protected int myLoadFactor;
	NetworkWorker[] myArray;
	/**
	 * Number of valid entries; the slots beyond it are always nulled by the removing methods.
	 */
	int mySize;

	private boolean mRecycled;

	protected NetworkWorkerVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
	}

	public NetworkWorkerVector() {
		this(DEFAULT_CAPACITY);
	}

	public NetworkWorkerVector(int initialCapacity) {
		this(initialCapacity, DEFAULT_LOAD_FACTOR);
	}

	public NetworkWorkerVector(int initialCapacity, int loadFactor) {
		myLoadFactor = loadFactor;
		myArray = new NetworkWorker[initialCapacity];
		mySize = 0;
	}

	/**
	 * Same capacity and load factor as the source; only the live references are copied, so both
	 * vectors point to the same workers.
	 */
	public NetworkWorkerVector(NetworkWorkerVector other) {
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

	/**
	 * Sequential search through live slots only. Null is matched by identity with a null slot,
	 * other values by equals on the stored worker; returns -1 if nothing matches.
	 */
	public int indexOf(NetworkWorker element) {
		int localSize = mySize;
		NetworkWorker[] localArray = myArray;
		for (int i = 0; i < localSize; i++) {
			if ((element == null) ? (localArray[i] == null)
					: ((localArray[i] != null) && localArray[i].equals(element))) {
				return i;
			}
		}

		return -1;
	}

	public boolean contains(NetworkWorker element) {
		return indexOf(element) >= 0;
	}

	public boolean isEmpty() {
		return mySize == 0;
	}

	public int getSize() {
		return mySize;
	}

	/**
	 * The returned index is the worker's position, equal to the size before the call.
	 */
	public int push(NetworkWorker newElement) {
		assert !myIsIterating : "concurrent modification";
		ensureCapacity(mySize + 1);
		myArray[mySize] = newElement;
		return mySize++;
	}

	public NetworkWorker pop() {
		assert !isEmpty() : "empty vector";
		assert !myIsIterating : "concurrent modification";

		NetworkWorker NULL_VALUE = null;
		// Nulls the back slot through set, which also enforces the iteration check, then shrinks
		// the size.
		NetworkWorker result = set(mySize - 1, NULL_VALUE);
		mySize--;
		return result;
	}

	public NetworkWorker front() {
		assert !isEmpty() : "empty vector";
		return myArray[0];
	}

	public NetworkWorker back() {
		assert !isEmpty() : "empty vector";
		return myArray[mySize - 1];
	}

	public NetworkWorker get(int index) {
		assert index < mySize : "index out of bounds";
		return myArray[index];
	}

	public NetworkWorker set(int index, NetworkWorker element) {
		assert index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";

		NetworkWorker prev = myArray[index];
		myArray[index] = element;
		return prev;
	}

	public void insert(int index, NetworkWorker element) {
		assert !myIsIterating : "concurrent modification";

		// The size after insert is max(size, index) plus 1. With size 3, inserting at 1 moves
		// slots 1 and 2 up to 2 and 3. Inserting at 6 leaves slots 3 to 5 null and sets the size
		// to 7.
		int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);

		NetworkWorker[] localArray = myArray;
		for (int i = mySize; i > index; i--) {
			localArray[i] = localArray[i - 1];
		}
		localArray[index] = element;
		mySize = newSize + 1;
	}

	/**
	 * Finds the first equal worker and swaps in the replacement; returns the displaced worker, or
	 * null if none matched.
	 */
	public NetworkWorker replace(NetworkWorker existing, NetworkWorker replacement) {
		int index = indexOf(existing);
		return index < 0 ? null : set(index, replacement);
	}

	public NetworkWorker remove(NetworkWorker element) {
		NetworkWorker worker = null;

		// A null worker is not looked up, so remove(null) returns null and leaves null entries in
		// place.
		if (element != null) {
			int index = indexOf(element);
			if (index >= 0) {
				worker = removeAt(index);
			}
		}

		return worker;
	}

	public NetworkWorker removeAt(int index) {
		assert index >= 0 && index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";

		NetworkWorker[] localArray = myArray;
		NetworkWorker removedElement = localArray[index];
		// Moves each later element one slot left, then nulls the freed last slot so the array
		// holds no extra reference.
		for (int i = index + 1; i < mySize; i++) {
			localArray[i - 1] = localArray[i];
		}
		mySize--;

		NetworkWorker NULL_VALUE = null;
		localArray[mySize] = NULL_VALUE;

		return removedElement;
	}

	public void clear() {
		clear(null);
	}

	/**
	 * Passes each live worker, null included, to the deleter if one is given, then nulls its slot;
	 * size becomes 0 and capacity is unchanged.
	 */
	public void clear(Deleter<NetworkWorker> deleter) {
		assert !myIsIterating : "concurrent modification";

		int localSize = mySize;
		NetworkWorker[] localArray = myArray;
		NetworkWorker NULL_VALUE = null;

		for (int i = 0; i < localSize; i++) {
			if (deleter != null) {
				deleter.delete(localArray[i]);
			}
			localArray[i] = NULL_VALUE;
		}
		mySize = 0;
	}

	@Override
	public final GenericIterator<NetworkWorker> iterator() {
		assert !myIsIterating : "already iterating";
		if (myIterator == null) {
			myIterator = new Itr();
		}
		myIterator.reset();
		myIsIterating = true;
		return myIterator;
	}

	@Override
	public final GenericIterator<NetworkWorker> reverseIterator() {
		assert !myIsIterating : "already iterating";
		if (myReverseIterator == null) {
			myReverseIterator = new RevItr();
		}
		myReverseIterator.reset();
		myIsIterating = true;
		return myReverseIterator;
	}

	public final void doneIterating(GenericIterator<NetworkWorker> iterator) {
		if (iterator == myIterator || iterator == myReverseIterator) {
			myIsIterating = false;
		}
	}

	private final void ensureCapacity(int requiredElements) {
		// Example: capacity 32 with factor 150 needing 50 goes 48 then 72. Capacity 1 computes 1
		// and capacity 0 computes 0, so each stalls and jumps straight to the required count.
		if (requiredElements > myArray.length) {
			int newSize = myArray.length;
			// grow by the load factor (percent); jump to the required size when growth stalls
			while (newSize < requiredElements) {
				int calcSize = (myLoadFactor * newSize) / 100;
				if (calcSize == newSize) {
					newSize = requiredElements;
				} else {
					newSize = calcSize;
				}
			}
			NetworkWorker[] tempArray = new NetworkWorker[newSize];
			// Every old slot is copied before the old array goes to MemorySupport.release.
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
			MemorySupport.release(myArray);
			myArray = tempArray;
		}
	}

	private final class Itr implements GenericIterator<NetworkWorker> {
		private int index;

		public void reset() {
			index = 0;
		}

		@Override
		public boolean hasNext() {
			if (index < mySize) {
				return true;
			}
			// When no elements remain, the iterator clears the vector's iteration flag itself.
			doneIterating(this);
			return false;
		}

		public NetworkWorker next() {
			return myArray[index++];
		}

		@Override
		public void remove() {
			assert false : "not implemented";
		}
	}

	private final class RevItr implements GenericIterator<NetworkWorker> {
		private int index;

		public void reset() {
			// The start position is the last live slot when reset runs; an empty vector starts at
			// -1.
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

		public NetworkWorker next() {
			return myArray[index--];
		}

		@Override
		public void remove() {

			assert false : "not implemented";
		}
	}

	@Override
	public void resetToNew() {
		clear();
	}
}
