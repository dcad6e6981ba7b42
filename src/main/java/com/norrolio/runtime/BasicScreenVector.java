/*
 * Holds BasicScreen references in an array-backed list that grows by a load-factor percentage and
 * keeps unused slots null. Additions reserve room through ensureCapacity; removals and clear shift
 * or blank slots so nothing is retained past mySize. Iteration reuses one lazily created forward
 * iterator and one reverse iterator, guarded by a shared myIsIterating flag that content-changing
 * methods assert is clear. resetToNew satisfies IPoolable by clearing the vector while keeping its
 * capacity.
 */
package com.norrolio.runtime;

import LorlaTro.menus.BasicScreen;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class BasicScreenVector implements GenericIterable<BasicScreen>, IPoolable {
	
	public static final int DEFAULT_CAPACITY = 32;
	
	/**
	 * Percentage growth per resize step: 150 turns a capacity of 32 into 48.
	 */
	public static final int DEFAULT_LOAD_FACTOR = 150;
	
	BasicScreen[] myArray;
	
	int mySize;
	
	protected int myLoadFactor;
		
	protected Itr myIterator;
	
	protected RevItr myReverseIterator;
	
	protected boolean myIsIterating = false;
	private boolean mRecycled;
	
	public BasicScreenVector() {
		this(DEFAULT_CAPACITY);
	}
	
	protected BasicScreenVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
	}

	public BasicScreenVector(int initialCapacity) {
		this (initialCapacity, DEFAULT_LOAD_FACTOR);
	}
	
	public BasicScreenVector(int initialCapacity, int loadFactor) {
		myLoadFactor = loadFactor;
		myArray = new BasicScreen[initialCapacity];
		mySize = 0;
	}
	
	/**
	 * The new vector gets its own array of the source's capacity, but the screens in it are the
	 * same objects as in the source.
	 */
	public BasicScreenVector(BasicScreenVector other) {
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
	
	public int indexOf(BasicScreen element) {
		int localSize = mySize;
		BasicScreen[] localArray = myArray;
		for(int i = 0; i < localSize; ++i) {
			if (element == null) {
				if (localArray[i] == null) {
					return i;				
				}
			}
			else {
				if (localArray[i] != null && localArray[i].equals(element)) {
					return i;
				}
			}
		}
		return -1;
	}
	
	public boolean contains(BasicScreen element) {
		return indexOf(element) >= 0;
	}
	
	public boolean isEmpty() {
		return mySize == 0;
	}
	
	public int getSize() {
		return mySize;
	}
	
	public int push(BasicScreen newElement) {	   
		assert (!myIsIterating) : "concurrent modification"; 
		ensureCapacity(mySize + 1);	   
		myArray[mySize] = newElement;
		return mySize++;
	}

	public BasicScreen pop() {
		assert (!isEmpty()) : "empty vector";
		assert (!myIsIterating) : "concurrent modification";
		final BasicScreen NULL_VALUE = null;
		final BasicScreen result = set(mySize - 1, NULL_VALUE);
		--mySize;
		return result;
	}

	public BasicScreen front()
	{
		assert (!isEmpty()) : "empty vector";
		return myArray[0];
    }
		
	public BasicScreen back()
	{
		assert (!isEmpty()) : "empty vector";
		return myArray[mySize - 1];
    }
	
	public BasicScreen get(int index)
	{
		assert (index < mySize) : "index out of bounds";
		return myArray[index];
	}

	public BasicScreen set(int index, BasicScreen element) {
		assert (index < mySize) : "index out of bounds";
		assert (!myIsIterating) : "concurrent modification"; 	
		BasicScreen prev = myArray[index];
		myArray[index] = element;
		return prev;
	}

	
	public void insert(int index, BasicScreen element) {		
		assert (!myIsIterating) : "concurrent modification"; 
		final int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);
		
		final BasicScreen[] localArray = myArray;
		for (int i = mySize; i > index; i--) {
			localArray[i] = localArray[i-1];
		}
		localArray[index] = element;
		mySize = newSize + 1;
	}

	public BasicScreen replace(BasicScreen existing, BasicScreen replacement)
	{
		int index = indexOf(existing);
		return (index < 0) ? null : set(index, replacement);
    }

	/**
	 * Returns null without searching when element is null, and also when no equal screen is found.
	 */
	public BasicScreen remove(BasicScreen element) {
		BasicScreen screen = null;		
		if (element != null) {
			int index = indexOf(element);
			if (index >= 0) {			
				screen = removeAt(index);
			}
		}
		return screen;
	}
	
	public BasicScreen removeAt(int index) {
		assert (index >= 0 && index < mySize) : "index out of bounds";
		assert (!myIsIterating) : "concurrent modification"; 
		
		final BasicScreen[] localArray = myArray;
		final BasicScreen removedElement = localArray[index];
	
		for(int i  = index+1; i < mySize; ++i) {
			localArray[i-1] = localArray[i];
		}
		--mySize;
		final BasicScreen NULL_VALUE = null;
		localArray[mySize] = NULL_VALUE;
		return removedElement;
	}
	
	public void clear() {
		clear(null);
	}
	
	/**
	 * Passing a deleter lets the caller dispose of each screen, null slots included, as it is
	 * cleared; the array's capacity is kept.
	 */
	public void clear(Deleter<BasicScreen> deleter) {
		assert (!myIsIterating) : "concurrent modification"; 
		final int localSize = mySize;
		final BasicScreen[] localArray = myArray;
		final BasicScreen NULL_VALUE = null; 
		for(int i = 0; i < localSize; ++i) {
			if (deleter != null) {
				deleter.delete(localArray[i]);
			}
			localArray[i] = NULL_VALUE;
		}
		mySize = 0;
	}

	@Override
	public final GenericIterator<BasicScreen> iterator() {
		assert (!myIsIterating) : "already iterating";		
		if (myIterator == null) {
			myIterator = new Itr();
		}
		myIterator.reset();
		myIsIterating = true;
		return myIterator;
	}
	
	@Override
	public final GenericIterator<BasicScreen> reverseIterator()
	{
		assert (!myIsIterating) : "already iterating";		
		if (myReverseIterator == null) {
			myReverseIterator = new RevItr();
		}
		myReverseIterator.reset();
		myIsIterating = true;
		return myReverseIterator;
	}

	/**
	 * Clears the flag only for this vector's own two iterators; stopping a walk early without this
	 * call leaves further iteration requests failing their assertion.
	 */
	final public void doneIterating(GenericIterator<BasicScreen> iterator)
	{
		if (iterator == myIterator || iterator == myReverseIterator) {
			myIsIterating = false;
		}
	}
	
	/**
	 * Uses integer arithmetic, so a step that cannot add a whole slot, as with capacity 0 or 1,
	 * falls back to requiredElements to make progress.
	 */
	final private void ensureCapacity(int requiredElements) {		
		if (requiredElements > myArray.length)
		{
			int newSize = myArray.length;
			while (newSize < requiredElements)
			{
				final int calcSize = myLoadFactor*newSize / 100;
				//If the actual size grows by less than 1, then just use the requiredElements
				if (calcSize == newSize) {
					newSize = requiredElements;
				}
				else {
					newSize = calcSize;
				}
			}

			BasicScreen[] tempArray = new BasicScreen[newSize];
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
			MemorySupport.release(myArray);
			myArray = tempArray;
		}
	}
	
	private final class Itr implements GenericIterator<BasicScreen> {
		
		private int index;

		public void reset() {
			index = 0;
		}

		@Override
		public boolean hasNext() {	    			
			boolean hasMore;
			if (index < mySize) {
				hasMore = true;
			}
			else {
				doneIterating(this);
				hasMore = false;
			}
			return hasMore;		
		}

		@Override
		public BasicScreen next() {
			return myArray[index++];			
		}

		@Override
		public void remove() {
			assert (false) : "not implemented";		
		}
	}
	
	private final class RevItr implements GenericIterator<BasicScreen> {
		
		
		private int index;
	
		/**
		 * Starts at the last element; for an empty vector this is -1, so the first hasNext already
		 * reports false and clears the flag.
		 */
		public void reset() {
			index = mySize-1;
		}

		@Override
		public boolean hasNext() {	    			
			boolean hasMore;
			if (index >= 0) {
				hasMore = true;
			}
			else {
				doneIterating(this);
				hasMore = false;
			}
			return hasMore;		
		}

		@Override
		public BasicScreen next() {
			// Walks downward with no bounds check, relying on hasNext having been called first.
			return myArray[index--];			
		}

		@Override
		public void remove() {
			assert (false) : "not implemented";		
		}
	}

	/**
	 * Empties the vector without a deleter and keeps the current array, so a vector reused from a
	 * pool needs no regrowth.
	 */
	@Override
	public void resetToNew() {
		clear();
	}
}
