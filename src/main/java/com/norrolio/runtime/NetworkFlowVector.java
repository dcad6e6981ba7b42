/*
 * Stores NetworkFlow references in a growable array, in insertion order, with stack operations
 * (push, pop, front, back) and list operations (insert, remove, replace, search). Capacity grows
 * through ensureCapacity by a percentage load factor. One forward and one reverse iterator object
 * are created lazily, reused, and share the myIsIterating flag. That flag makes the mutating
 * methods assert until an iteration ends. resetToNew lets a pool empty the vector for reuse.
 */
package com.norrolio.runtime;

import com.norrolio.networking.flows.NetworkFlow;
import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class NetworkFlowVector implements GenericIterable<NetworkFlow>, IPoolable {
	public static final int DEFAULT_CAPACITY = 32;
	/**
	 * Percentage applied per growth step: 150 multiplies capacity by 1.5 using integer division.
	 */
	public static final int DEFAULT_LOAD_FACTOR = 150;

	/**
	 * Each iterator object is reset and handed out again on every call, so only one traversal can
	 * run at a time.
	 */
	protected Itr myIterator;
	protected RevItr myReverseIterator;
	protected boolean myIsIterating = false;

	protected int myLoadFactor;
	NetworkFlow[] myArray;
	/**
	 * Count of live slots; pop, removeAt and clear null every slot at or past this index so no
	 * stale references stay.
	 */
	int mySize;

	private boolean mRecycled;

	protected NetworkFlowVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
	}

	public NetworkFlowVector() {
		this(DEFAULT_CAPACITY);
	}

	public NetworkFlowVector(int initialCapacity) {
		this(initialCapacity, DEFAULT_LOAD_FACTOR);
	}

	public NetworkFlowVector(int initialCapacity, int loadFactor) {
		myLoadFactor = loadFactor;
		myArray = new NetworkFlow[initialCapacity];
		mySize = 0;
	}

	/**
	 * The copy gets the same capacity and load factor, but only the first mySize references are
	 * copied; the flows themselves are shared, not cloned.
	 */
	public NetworkFlowVector(NetworkFlowVector other) {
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
	 * Linear scan of live slots that returns the first match, or -1. A null argument matches a
	 * null slot; otherwise equals is called on the stored element.
	 */
	public int indexOf(NetworkFlow element) {
		int localSize = mySize;
		NetworkFlow[] localArray = myArray;
		for (int i = 0; i < localSize; i++) {
			if ((element == null) ? (localArray[i] == null)
					: ((localArray[i] != null) && localArray[i].equals(element))) {
				return i;
			}
		}

		return -1;
	}

	public boolean contains(NetworkFlow element) {
		return indexOf(element) >= 0;
	}

	public boolean isEmpty() {
		return mySize == 0;
	}

	public int getSize() {
		return mySize;
	}

	/**
	 * Returns the slot the element went into, which is the size before the push; null may be
	 * pushed.
	 */
	public int push(NetworkFlow newElement) {
		assert !myIsIterating : "concurrent modification";
		ensureCapacity(mySize + 1);
		myArray[mySize] = newElement;
		return mySize++;
	}

	public NetworkFlow pop() {
		assert !isEmpty() : "empty vector";
		assert !myIsIterating : "concurrent modification";

		NetworkFlow NULL_VALUE = null;
		// Goes through set so the iteration assertion also applies; the slot is nulled before the
		// size shrinks.
		NetworkFlow result = set(mySize - 1, NULL_VALUE);
		mySize--;
		return result;
	}

	public NetworkFlow front() {
		assert !isEmpty() : "empty vector";
		return myArray[0];
	}

	public NetworkFlow back() {
		assert !isEmpty() : "empty vector";
		return myArray[mySize - 1];
	}

	public NetworkFlow get(int index) {
		assert index < mySize : "index out of bounds";
		return myArray[index];
	}

	public NetworkFlow set(int index, NetworkFlow element) {
		assert index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";

		NetworkFlow prev = myArray[index];
		myArray[index] = element;
		return prev;
	}

	/**
	 * An index equal to the size appends. A larger index skips the shift and leaves the gap null:
	 * size 2, insert at 5 gives size 6 with slots 2 to 4 null.
	 */
	public void insert(int index, NetworkFlow element) {
		assert !myIsIterating : "concurrent modification";

		int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);

		NetworkFlow[] localArray = myArray;
		// Shifts from the end downward so each element is moved before its slot is overwritten.
		for (int i = mySize; i > index; i--) {
			localArray[i] = localArray[i - 1];
		}
		localArray[index] = element;
		mySize = newSize + 1;
	}

	public NetworkFlow replace(NetworkFlow existing, NetworkFlow replacement) {
		int index = indexOf(existing);
		return index < 0 ? null : set(index, replacement);
	}

	public NetworkFlow remove(NetworkFlow element) {
		NetworkFlow flow = null;

		// A null argument returns null without searching, so null entries can only be taken out
		// with removeAt.
		if (element != null) {
			int index = indexOf(element);
			if (index >= 0) {
				flow = removeAt(index);
			}
		}

		return flow;
	}

	public NetworkFlow removeAt(int index) {
		assert index >= 0 && index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";

		NetworkFlow[] localArray = myArray;
		NetworkFlow removedElement = localArray[index];
		// Shifts later elements left to close the gap; the vacated last slot is then nulled.
		for (int i = index + 1; i < mySize; i++) {
			localArray[i - 1] = localArray[i];
		}
		mySize--;

		NetworkFlow NULL_VALUE = null;
		localArray[mySize] = NULL_VALUE;

		return removedElement;
	}

	public void clear() {
		clear(null);
	}

	/**
	 * The deleter, if given, sees every live element in order, nulls included, before its slot is
	 * cleared; capacity is kept.
	 */
	public void clear(Deleter<NetworkFlow> deleter) {
		assert !myIsIterating : "concurrent modification";

		int localSize = mySize;
		NetworkFlow[] localArray = myArray;
		NetworkFlow NULL_VALUE = null;

		for (int i = 0; i < localSize; i++) {
			if (deleter != null) {
				deleter.delete(localArray[i]);
			}
			localArray[i] = NULL_VALUE;
		}
		mySize = 0;
	}

	@Override
	public final GenericIterator<NetworkFlow> iterator() {
		assert !myIsIterating : "already iterating";
		if (myIterator == null) {
			myIterator = new Itr();
		}
		myIterator.reset();
		myIsIterating = true;
		return myIterator;
	}

	@Override
	public final GenericIterator<NetworkFlow> reverseIterator() {
		assert !myIsIterating : "already iterating";
		if (myReverseIterator == null) {
			myReverseIterator = new RevItr();
		}
		myReverseIterator.reset();
		myIsIterating = true;
		return myReverseIterator;
	}

	public final void doneIterating(GenericIterator<NetworkFlow> iterator) {
		if (iterator == myIterator || iterator == myReverseIterator) {
			myIsIterating = false;
		}
	}

	private final void ensureCapacity(int requiredElements) {
		// Example with factor 150: capacity 32 needing 33 grows to 48. Capacity 1 computes 1, so
		// growth stalls and jumps straight to the required count; capacity 0 does the same.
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
			NetworkFlow[] tempArray = new NetworkFlow[newSize];
			// All old slots are copied, then the old array is passed to MemorySupport.release.
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
			MemorySupport.release(myArray);
			myArray = tempArray;
		}
	}

	private final class Itr implements GenericIterator<NetworkFlow> {
		private int index;

		public void reset() {
			index = 0;
		}

		@Override
		public boolean hasNext() {
			if (index < mySize) {
				return true;
			}
			// Running off the end clears the iteration flag, so a full loop needs no doneIterating
			// call.
			doneIterating(this);
			return false;
		}

		public NetworkFlow next() {
			return myArray[index++];
		}

		@Override
		public void remove() {
			assert false : "not implemented";
		}
	}

	private final class RevItr implements GenericIterator<NetworkFlow> {
		private int index;

		public void reset() {
			// The start position is read from the size at reset; an empty vector gives -1, so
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

		public NetworkFlow next() {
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
