/*
 * Keeps SpriteLinksMapEntry references in a growable array whose slots from 0 to mySize-1 are the
 * live elements, and grows it by myLoadFactor percent when a push or insert needs room. Lookups
 * compare with equals, and removals shift later elements down. One forward and one reverse
 * iterator are created lazily and reused. Taking either one sets myIsIterating, which the mutating
 * methods assert against, and doneIterating clears it; an iterator's hasNext calls doneIterating
 * when the pass runs out.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Growable vector of SpriteLinksMapEntry elements with reusable iterators.
 */

public class SpriteLinksMapEntryVector implements GenericIterable<SpriteLinksMapEntry>, IPoolable {

	public final static int DEFAULT_CAPACITY = 32;

	/**
	 * Growth percentage used by ensureCapacity: 150 makes a full 32-slot array grow to 48.
	 */
	public final static int DEFAULT_LOAD_FACTOR = 150;

	protected int myLoadFactor;


	protected Itr myIterator;

	protected RevItr myReverseIterator;

	/**
	 * Set by the iterator factories and cleared by doneIterating; the concurrent-modification
	 * asserts check it.
	 */
	protected boolean myIsIterating = false;


	/**
	 * Slots at mySize and above are kept null by pop, removeAt and clear.
	 */
	SpriteLinksMapEntry[] myArray;

	int mySize;

	private boolean mRecycled;

	/** Creates a new instance of SpriteLinksMapEntryVector
	*/

	public SpriteLinksMapEntryVector() {
		this(DEFAULT_CAPACITY);
	}


	protected SpriteLinksMapEntryVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
	}

	public SpriteLinksMapEntryVector(int initialCapacity) {
		this(initialCapacity, DEFAULT_LOAD_FACTOR);
	}


	public SpriteLinksMapEntryVector(int initialCapacity, int loadFactor) {
		myLoadFactor = loadFactor;
		myArray = new SpriteLinksMapEntry[initialCapacity];
		mySize = 0;
	}

	/**
	 * Takes the other vector's capacity and load factor and copies its first mySize references, so
	 * both vectors share the same element objects.
	 */
	public SpriteLinksMapEntryVector(SpriteLinksMapEntryVector other) {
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
	 * A null argument matches the first null slot; otherwise the first element equal to the
	 * argument wins, so with duplicates the lowest index is returned, and -1 means no match.
	 */
	public int indexOf(SpriteLinksMapEntry element) {
		int localSize = mySize;
		SpriteLinksMapEntry[] localArray = myArray;

		for (int i = 0; i < localSize; i++)
			if (element == null ? localArray[i] == null : localArray[i] != null && localArray[i].equals(element))
				return i;

		return -1;
	}


	public boolean contains(SpriteLinksMapEntry element) {
		return indexOf(element) >= 0;
	}


	public boolean isEmpty() {
		return mySize == 0;
	}


	public int getSize() {
		return mySize;
	}


	/**
	 * Returns the index the element landed at, which is the size before the push.
	 */
	public int push(SpriteLinksMapEntry newElement) {
		assert !myIsIterating : "concurrent modification";        // for debug of threading

		ensureCapacity(mySize + 1);
		myArray[mySize] = (SpriteLinksMapEntry) newElement;
		return mySize++;
	}


	public SpriteLinksMapEntry pop() {
		assert !isEmpty() : "empty vector";
		assert !myIsIterating : "concurrent modification";        // for debug of threading

		// The slot is nulled through set before the size drops, because set asserts that the index
		// is below mySize.
		SpriteLinksMapEntry result = set(mySize - 1, null);
		mySize--;
		return result;
	}


	public SpriteLinksMapEntry front() {
		assert !isEmpty() : "empty vector";
		return myArray[0];
	}


	public SpriteLinksMapEntry back() {
		assert !isEmpty() : "empty vector";
		return myArray[mySize - 1];
	}


	public SpriteLinksMapEntry get(int index) {
		assert (index < mySize) : "index out of bounds";        // for debug of index out of bounds
		return myArray[index];
	}


	public SpriteLinksMapEntry set(int index, SpriteLinksMapEntry element) {
		assert (index < mySize) : "index out of bounds";        // for debug of index out of bounds
		assert !myIsIterating : "concurrent modification";        // for debug of threading

		SpriteLinksMapEntry prev = myArray[index];
		myArray[index] = (SpriteLinksMapEntry) element;
		return prev;
	}


	public void insert(int index, SpriteLinksMapEntry element) {
		assert !myIsIterating : "concurrent modification";        // for debug of threading

		// An index past the end makes the new size index+1; the shift loop then does nothing, and
		// the slots between the old end and index keep whatever the array held.
		int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);

		// shift elements up
		SpriteLinksMapEntry[] localArray = myArray;
		for (int i = mySize; i > index; --i)
			localArray[i] = localArray[i - 1];

		// insert element
		localArray[index] = (SpriteLinksMapEntry) element;
		mySize = newSize + 1;
	}


	public SpriteLinksMapEntry replace(SpriteLinksMapEntry existing, SpriteLinksMapEntry replacement) {
		int index = indexOf(existing);
		return index < 0 ? null : set(index, replacement);
	}


	/**
	 * A null argument is never searched for here, so remove(null) returns null even when the
	 * vector holds a null.
	 */
	public SpriteLinksMapEntry remove(SpriteLinksMapEntry element) {
		SpriteLinksMapEntry entry = null;
		if (element != null) {
			int index = indexOf(element);
			if (index >= 0)
				entry = removeAt(index);
		}
		return entry;
	}

	public SpriteLinksMapEntry removeAt(int index) {
		assert (index >= 0 && index < mySize) : "index out of bounds";        // for debug of index out of bounds
		assert !myIsIterating : "concurrent modification";        // for debug of threading

		SpriteLinksMapEntry[] localArray = myArray;
		SpriteLinksMapEntry removedElement = localArray[index];

		for (int i = index + 1; i < mySize; i++)    // collapse
			localArray[i - 1] = localArray[i];
		--mySize;

		// Nulls the slot freed by the shift so the array holds no second reference to the last
		// element.
		localArray[mySize] = null;    // eliminate duplicate mention ;-)

		return removedElement;
	}


	public void clear() {
		clear(null);
	}


	/**
	 * When a deleter is given, it sees every slot below mySize, nulls included, before that slot
	 * is cleared; the capacity is kept.
	 */
	public void clear(Deleter<SpriteLinksMapEntry> deleter) {
		assert !myIsIterating : "concurrent modification";        // for debug of threading

		int localSize = mySize;
		SpriteLinksMapEntry[] localArray = myArray;
		for (int i = 0; i < localSize; i++) {
			if (deleter != null)
				deleter.delete(localArray[i]);
			localArray[i] = null;
		}
		mySize = 0;
	}


	// get an iterator
	public final GenericIterator<SpriteLinksMapEntry> iterator() {
		// Only one iterator of either direction may be active at a time, because both share
		// myIsIterating.
		assert myIsIterating == false : "already iterating";

		if (myIterator == null)
			myIterator = new Itr();

		myIterator.reset();
		myIsIterating = true;

		return myIterator;
	}


	// get a reverse iterator
	public final GenericIterator<SpriteLinksMapEntry> reverseIterator() {
		assert myIsIterating == false : "already iterating";

		if (myReverseIterator == null)
			myReverseIterator = new RevItr();

		myReverseIterator.reset();
		myIsIterating = true;

		return myReverseIterator;
	}


	/**
	 * Only this vector's own iterators clear the flag. A caller that leaves a loop before hasNext
	 * returns false must call this, or later mutations trip the asserts.
	 */
	public final void doneIterating(GenericIterator<SpriteLinksMapEntry> iterator) {
		if (iterator == myIterator || iterator == myReverseIterator)
			myIsIterating = false;
	}


	private final void ensureCapacity(int requiredElements) {
		if (requiredElements > myArray.length) {
			int newSize = myArray.length;

			while (newSize < requiredElements) {
				// Integer percentage growth: length 32 at 150 gives 48. When the product does not
				// change the size, as for length 1 or 0, the size jumps straight to
				// requiredElements.
				int calcSize = (myLoadFactor * newSize / 100);
				if (calcSize == newSize)
					newSize = requiredElements;
				else
					newSize = calcSize;
			}

			SpriteLinksMapEntry[] tempArray = new SpriteLinksMapEntry[newSize];

			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
			MemorySupport.release(myArray);

			myArray = tempArray;
		}
	}


	// == recycler interface
	public void resetToNew() {
		clear();
	}
	// - recycler interface


	private final class Itr implements GenericIterator<SpriteLinksMapEntry> {

		public void reset() {
			index = 0;
		}


		/**
		 * Returning false also ends the pass on the vector through doneIterating.
		 */
		public boolean hasNext() {
			boolean result;
			if (index < mySize)
				result = true;
			else {
				doneIterating(this);
				result = false;
			}
			return result;
		}


		public SpriteLinksMapEntry next() {
			return myArray[index++];
		}


		public void remove() {
			assert false : "not implemented";
		}

		private int index;
	}


	private final class RevItr implements GenericIterator<SpriteLinksMapEntry> {

		public void reset() {
			// Starts from the size at reset time, so an empty vector gives -1 and hasNext is false
			// at once.
			index = mySize - 1;
		}


		public boolean hasNext() {
			boolean result;
			if (index >= 0)
				result = true;
			else {
				doneIterating(this);
				result = false;
			}
			return result;
		}


		public SpriteLinksMapEntry next() {
			return myArray[index--];
		}


		public void remove() {
			assert false : "not implemented";
		}

		private int index;
	}


}
