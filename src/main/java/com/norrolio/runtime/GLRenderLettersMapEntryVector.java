/*
 * Growable array list of GLRenderLettersMapEntry references, and itself poolable. Elements occupy
 * myArray[0..mySize), and the array grows by myLoadFactor percent whenever more room is needed.
 * Forward and reverse walks reuse one iterator object each. A flag set when iteration starts, and
 * cleared when hasNext reports the end or by doneIterating, is checked by assertions in mutating
 * methods to stop changes mid-walk. Bounds and state checks are assertions, so they run only when
 * assertions are enabled.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class GLRenderLettersMapEntryVector implements GenericIterable<GLRenderLettersMapEntry>, IPoolable {
	public static final int DEFAULT_CAPACITY = 32;

	/**
	 * Growth percentage: 150 multiplies the capacity by 1.5 per step.
	 */
	public static final int DEFAULT_LOAD_FACTOR = 150;

	/**
	 * True from iterator() or reverseIterator() until that walk ends.
	 */
	protected boolean myIsIterating;

	protected int myLoadFactor;

	protected Itr myIterator;

	protected RevItr myReverseIterator;

	GLRenderLettersMapEntry[] myArray;

	int mySize;

	// instance initializer
	{
		{
			myIsIterating = false;
		}
	}

	public GLRenderLettersMapEntryVector() {
		this(DEFAULT_CAPACITY);
		{
		}
	}

	/**
	 * Sets nothing beyond field defaults: myArray stays null and the load factor 0.
	 */
	protected GLRenderLettersMapEntryVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
	}

	public GLRenderLettersMapEntryVector(int initialCapacity) {
		this(initialCapacity, DEFAULT_LOAD_FACTOR);
	}

	public GLRenderLettersMapEntryVector(int initialCapacity, int loadFactor) {
		super();
		myLoadFactor = loadFactor;
		myArray = new GLRenderLettersMapEntry[initialCapacity];
		mySize = 0;
	}

	public GLRenderLettersMapEntryVector(GLRenderLettersMapEntryVector other) {
		this(other.myArray.length, other.myLoadFactor);
		{
			mySize = other.mySize;
			// Copies element references only, so both vectors share the same entry objects.
			System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
		}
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

	public int indexOf(final GLRenderLettersMapEntry element) {
		final int localSize = mySize;
		final GLRenderLettersMapEntry[] localArray = myArray;
		for (int i = 0; i < localSize; i++) {
			// A null argument matches null slots; otherwise elements are matched with equals.
			if (element == null ? localArray[i] == null : localArray[i] != null && localArray[i].equals(element)) {
				return (i);
			}
		}
		return (-1);
	}

	public boolean contains(final GLRenderLettersMapEntry element) {
		return (this.indexOf(element) >= 0);
	}

	public boolean isEmpty() {
		return (mySize == 0);
	}

	public int getSize() {
		return (mySize);
	}

	public int push(final GLRenderLettersMapEntry newElement) {
		assert !myIsIterating : "concurrent modification";
		// Grows first so slot mySize exists; returns the index the element took.
		ensureCapacity(mySize + 1);
		myArray[mySize] = newElement;
		return (mySize++);
	}

	public GLRenderLettersMapEntry pop() {
		assert !this.isEmpty() : "empty vector";
		assert !myIsIterating : "concurrent modification";
		final GLRenderLettersMapEntry NULL_VALUE = null;
		// Nulling the last slot through set drops the reference before the size shrinks.
		final GLRenderLettersMapEntry result = set(mySize - 1, NULL_VALUE);
		mySize--;
		return (result);
	}

	public GLRenderLettersMapEntry front() {
		assert !this.isEmpty() : "empty vector";
		return (myArray[0]);
	}

	public GLRenderLettersMapEntry back() {
		assert !this.isEmpty() : "empty vector";
		return (myArray[(mySize - 1)]);
	}

	public GLRenderLettersMapEntry get(int index) {
		assert index < mySize : "index out of bounds";
		return (myArray[index]);
	}

	public GLRenderLettersMapEntry set(int index, GLRenderLettersMapEntry element) {
		assert index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";
		final GLRenderLettersMapEntry prev = myArray[index];
		myArray[index] = element;
		return (prev);
	}

	public void insert(int index, GLRenderLettersMapEntry element) {
		assert !myIsIterating : "concurrent modification";
		// An index past the end extends the list with null slots: size 2, insert at 5 gives size 6
		// with slots 2 to 4 null, and the shift loop does not run.
		final int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);
		final GLRenderLettersMapEntry[] localArray = myArray;
		for (int i = mySize; i > index; i--) {
			localArray[i] = localArray[i - 1];
		}
		localArray[index] = element;
		mySize = newSize + 1;
	}

	public GLRenderLettersMapEntry replace(GLRenderLettersMapEntry existing, GLRenderLettersMapEntry replacement) {
		int index = this.indexOf(existing);
		return ((index < 0) ? null : this.set(index, replacement));
	}

	public GLRenderLettersMapEntry remove(final GLRenderLettersMapEntry element) {
		GLRenderLettersMapEntry entry = null;
		// A null argument returns null without searching, even though indexOf can find null slots.
		if (element != null) {
			final int index = indexOf(element);
			if (index >= 0) {
				entry = removeAt(index);
			}
		}
		return (entry);
	}

	public GLRenderLettersMapEntry removeAt(int index) {
		assert index >= 0 && index < mySize : "index out of bounds";
		assert !myIsIterating : "concurrent modification";
		final GLRenderLettersMapEntry[] localArray = myArray;
		final GLRenderLettersMapEntry removedElement = localArray[index];
		// Shifts the tail left by one, then nulls the vacated last slot.
		for (int i = index + 1; i < mySize; i++) {
			localArray[i - 1] = localArray[i];
		}
		mySize--;
		final GLRenderLettersMapEntry NULL_VALUE = null;
		localArray[mySize] = NULL_VALUE;
		return (removedElement);
	}

	public void clear() {
		this.clear(null);
	}

	public void clear(Deleter<GLRenderLettersMapEntry> deleter) {
		assert !myIsIterating : "concurrent modification";
		final int localSize = mySize;
		final GLRenderLettersMapEntry[] localArray = myArray;
		final GLRenderLettersMapEntry NULL_VALUE = null;
		for (int i = 0; i < localSize; i++) {
			if (deleter != null) {
				// The deleter sees every slot below the size, including null ones.
				deleter.delete(localArray[i]);
			}
			localArray[i] = NULL_VALUE;
		}
		mySize = 0;
	}

	public final GenericIterator<GLRenderLettersMapEntry> iterator() {
		// One flag guards both directions, so only one walk, forward or reverse, can run at a
		// time.
		assert !myIsIterating : "already iterating";
		if (myIterator == null) {
			myIterator = new Itr();
		}
		myIterator.reset();
		myIsIterating = true;
		return (myIterator);
	}

	public final GenericIterator<GLRenderLettersMapEntry> reverseIterator() {
		assert !myIsIterating : "already iterating";
		if (myReverseIterator == null) {
			myReverseIterator = new RevItr();
		}
		myReverseIterator.reset();
		myIsIterating = true;
		return (myReverseIterator);
	}

	public final void doneIterating(GenericIterator<GLRenderLettersMapEntry> iterator) {
		// Only this vector's own iterators clear the flag; any other iterator is ignored.
		if ((iterator == myIterator) || (iterator == myReverseIterator)) {
			myIsIterating = false;
		}
	}

	private final class RevItr implements GenericIterator<GLRenderLettersMapEntry> {
		private int index;

		public void reset() {
			index = mySize - 1;
		}

		public boolean hasNext() {
			boolean result;
			if (index >= 0) {
				result = true;
			} else {
				// Reaching the end clears the flag; a walk abandoned early keeps mutations
				// asserting until doneIterating is called.
				GLRenderLettersMapEntryVector.this.doneIterating(this);
				result = false;
			}
			return (result);
		}

		public GLRenderLettersMapEntry next() {
			// next has no bounds check and relies on hasNext being called first.
			return (myArray[(index--)]);
		}

		public void remove() {
			assert false : "not implemented";
		}
	}

	private final class Itr implements GenericIterator<GLRenderLettersMapEntry> {
		private int index;

		public void reset() {
			index = 0;
		}

		public boolean hasNext() {
			boolean result;
			if (index < mySize) {
				result = true;
			} else {
				GLRenderLettersMapEntryVector.this.doneIterating(this);
				result = false;
			}
			return (result);
		}

		public GLRenderLettersMapEntry next() {
			return (myArray[(index++)]);
		}

		public void remove() {
			assert false : "not implemented";
		}
	}

	private final void ensureCapacity(int requiredElements) {
		if (requiredElements > myArray.length) {
			int newSize = myArray.length;
			while (newSize < requiredElements) {
				// Example: length 32 needing 33 gives 48. When the percentage no longer changes
				// the size, as for length 0 or 1 at 150, the size jumps straight to the required
				// count.
				final int calcSize = (newSize * myLoadFactor) / 100;
				if (calcSize == newSize) {
					newSize = requiredElements;
				} else {
					newSize = calcSize;
				}
			}
			GLRenderLettersMapEntry[] tempArray = new GLRenderLettersMapEntry[newSize];
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
			MemorySupport.release(myArray);
			myArray = tempArray;
		}
	}

	public void resetToNew() {
		// Pool reset empties the list without a deleter and keeps its capacity.
		this.clear();
	}
}
