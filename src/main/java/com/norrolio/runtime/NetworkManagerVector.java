/*
 * Holds NetworkManager references in a growable array with list and stack access. Insertion order
 * is preserved and lookups compare with equals. Growth multiplies capacity by myLoadFactor percent
 * until the request fits. Forward and reverse traversal share a single myIsIterating flag that
 * every mutating method asserts is clear. The flag is set when an iterator is handed out and
 * cleared when the iterator runs out or doneIterating receives it. resetToNew empties the vector
 * for pooled reuse.
 */
package com.norrolio.runtime;

import com.norrolio.networking.NetworkManager;
import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class NetworkManagerVector implements GenericIterable<NetworkManager>, IPoolable {
	public static final int DEFAULT_CAPACITY = 32;
	/**
	 * Growth percentage: each step computes size times 150 divided by 100.
	 */
	public static final int DEFAULT_LOAD_FACTOR = 150;

	protected Itr myIterator;
	protected RevItr myReverseIterator;
	/**
	 * True between handing out an iterator and the end of that traversal; push, pop, set, insert,
	 * removeAt and clear assert it is false.
	 */
	protected boolean myIsIterating = false;

	protected int myLoadFactor;
	NetworkManager[] myArray;
	/**
	 * Live element count; array slots from here to the end are kept null.
	 */
	int mySize;

	private boolean mRecycled;

	protected NetworkManagerVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
	}

	public NetworkManagerVector() {
		this(DEFAULT_CAPACITY);
	}

	public NetworkManagerVector(int initialCapacity) {
		this(initialCapacity, DEFAULT_LOAD_FACTOR);
	}

	public NetworkManagerVector(int initialCapacity, int loadFactor) {
		myLoadFactor = loadFactor;
		myArray = new NetworkManager[initialCapacity];
		mySize = 0;
	}

	/**
	 * Copies capacity, load factor and the live references; the managers are shared with the
	 * source vector.
	 */
	public NetworkManagerVector(NetworkManagerVector other) {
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
	 * Returns the first index whose element equals the argument, or -1. A null argument finds the
	 * first null slot instead of calling equals.
	 */
	public int indexOf(NetworkManager element) {
		int localSize = mySize;
		NetworkManager[] localArray = myArray;
		for (int i = 0; i < localSize; i++) {
			if ((element == null) ? (localArray[i] == null)
					: ((localArray[i] != null) && localArray[i].equals(element))) {
				return i;
			}
		}

		return -1;
	}

	public boolean contains(NetworkManager element) {
		return indexOf(element) >= 0;
	}

	public boolean isEmpty() {
		return mySize == 0;
	}

	public int getSize() {
		return mySize;
	}

	/**
	 * Makes room for one more, stores at the old size and returns that index.
	 */
	public int push(NetworkManager newElement) {
		assert !myIsIterating : "concurrent modification";
		ensureCapacity(mySize + 1);
		myArray[mySize] = newElement;
		return mySize++;
	}

	public NetworkManager pop() {
		assert !isEmpty() : "empty vector";
		assert !myIsIterating : "concurrent modification";

		NetworkManager NULL_VALUE = null;
		// set returns the old back element and nulls its slot, after which the size is
		// decremented.
		NetworkManager result = set(mySize - 1, NULL_VALUE);
		mySize--;
		return result;
	}

	public NetworkManager front() {
		assert !isEmpty() : "empty vector";
		return myArray[0];
	}

	public NetworkManager back() {
		assert !isEmpty() : "empty vector";
		return myArray[mySize - 1];
	}

	public NetworkManager get(int index) {
		assert index < mySize : "index out of bounds";
		return myArray[index];
	}

	public NetworkManager set(int index, NetworkManager element) {
		assert index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";

		NetworkManager prev = myArray[index];
		myArray[index] = element;
		return prev;
	}

	public void insert(int index, NetworkManager element) {
		assert !myIsIterating : "concurrent modification";

		// The resulting size is one past whichever is larger, the current size or the index.
		// Inserting at 4 into size 2 makes size 5 and leaves slots 2 and 3 null.
		int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);

		NetworkManager[] localArray = myArray;
		// Moving from the top down keeps each element from being overwritten before it is copied
		// up.
		for (int i = mySize; i > index; i--) {
			localArray[i] = localArray[i - 1];
		}
		localArray[index] = element;
		mySize = newSize + 1;
	}

	public NetworkManager replace(NetworkManager existing, NetworkManager replacement) {
		// Returns null if existing is absent; otherwise returns what set displaced.
		int index = indexOf(existing);
		return index < 0 ? null : set(index, replacement);
	}

	public NetworkManager remove(NetworkManager element) {
		NetworkManager manager = null;

		// A null argument is not searched for; null yields null.
		if (element != null) {
			int index = indexOf(element);
			if (index >= 0) {
				manager = removeAt(index);
			}
		}

		return manager;
	}

	public NetworkManager removeAt(int index) {
		assert index >= 0 && index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";

		NetworkManager[] localArray = myArray;
		NetworkManager removedElement = localArray[index];
		// Closes the gap by moving later elements left, then clears the duplicate left at the old
		// last slot.
		for (int i = index + 1; i < mySize; i++) {
			localArray[i - 1] = localArray[i];
		}
		mySize--;

		NetworkManager NULL_VALUE = null;
		localArray[mySize] = NULL_VALUE;

		return removedElement;
	}

	public void clear() {
		clear(null);
	}

	/**
	 * With a deleter, each live element, including null ones, is passed to delete before being
	 * nulled; size drops to 0 but the array stays.
	 */
	public void clear(Deleter<NetworkManager> deleter) {
		assert !myIsIterating : "concurrent modification";

		int localSize = mySize;
		NetworkManager[] localArray = myArray;
		NetworkManager NULL_VALUE = null;

		for (int i = 0; i < localSize; i++) {
			if (deleter != null) {
				deleter.delete(localArray[i]);
			}
			localArray[i] = NULL_VALUE;
		}
		mySize = 0;
	}

	@Override
	public final GenericIterator<NetworkManager> iterator() {
		assert !myIsIterating : "already iterating";
		if (myIterator == null) {
			myIterator = new Itr();
		}
		myIterator.reset();
		myIsIterating = true;
		return myIterator;
	}

	@Override
	public final GenericIterator<NetworkManager> reverseIterator() {
		assert !myIsIterating : "already iterating";
		if (myReverseIterator == null) {
			myReverseIterator = new RevItr();
		}
		myReverseIterator.reset();
		myIsIterating = true;
		return myReverseIterator;
	}

	/**
	 * Only this vector's own iterators clear the flag; any other object is ignored.
	 */
	public final void doneIterating(GenericIterator<NetworkManager> iterator) {
		if (iterator == myIterator || iterator == myReverseIterator) {
			myIsIterating = false;
		}
	}

	private final void ensureCapacity(int requiredElements) {
		// Example: capacity 32 with factor 150 needing 33 becomes 48, and needing 60 goes 48 then
		// 72. Capacity 1 or 0 makes no progress, so it jumps directly to the required count.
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
			NetworkManager[] tempArray = new NetworkManager[newSize];
			// The whole old array is copied before the old array goes to MemorySupport.release.
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
			MemorySupport.release(myArray);
			myArray = tempArray;
		}
	}

	private final class Itr implements GenericIterator<NetworkManager> {
		private int index;

		public void reset() {
			index = 0;
		}

		@Override
		public boolean hasNext() {
			if (index < mySize) {
				return true;
			}
			// Reaching the end clears the flag so the vector can be modified again.
			doneIterating(this);
			return false;
		}

		public NetworkManager next() {
			return myArray[index++];
		}

		@Override
		public void remove() {
			assert false : "not implemented";
		}
	}

	private final class RevItr implements GenericIterator<NetworkManager> {
		private int index;

		public void reset() {
			// Starts at the last live slot as of reset; empty gives -1.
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

		public NetworkManager next() {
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
