/*
 * Keeps AnimationEndedEvent references in an array whose capacity grows by a percentage and never
 * shrinks. push and insert reserve room through ensureCapacity, while removeAt, pop and clear null
 * the slots they vacate, so the array holds no references past mySize. One forward and one reverse
 * iterator are created on first use and reused, and handing either out sets myIsIterating, which
 * the methods that change contents assert is false. A walk ends when hasNext returns false or when
 * the caller passes the iterator to doneIterating; resetToNew empties the vector for reuse from a
 * pool.
 */
package com.norrolio.runtime;

import LorlaTro.events.AnimationEndedEventHandler.AnimationEndedEvent;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class AnimationEndedEventVector implements GenericIterable<AnimationEndedEvent>, IPoolable {
	
	public static final int DEFAULT_CAPACITY = 32;
	
	/**
	 * Growth percentage used by ensureCapacity: 150 means each step multiplies the capacity by
	 * 1.5, so 32 slots become 48, then 72.
	 */
	public static final int DEFAULT_LOAD_FACTOR = 150;
	
	AnimationEndedEvent[] myArray;
	
	int mySize;
	
	protected int myLoadFactor;
		
	protected Itr myIterator;
	
	protected RevItr myReverseIterator;
	
	protected boolean myIsIterating = false;
	private boolean mRecycled;
	
	public AnimationEndedEventVector() {
		this(DEFAULT_CAPACITY);
	}
	
	protected AnimationEndedEventVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
	}

	public AnimationEndedEventVector(int initialCapacity) {
		this (initialCapacity, DEFAULT_LOAD_FACTOR);
	}
	
	public AnimationEndedEventVector(int initialCapacity, int loadFactor) {
		myLoadFactor = loadFactor;
		myArray = new AnimationEndedEvent[initialCapacity];
		mySize = 0;
	}
	
	/**
	 * Copies the element references rather than the elements, and keeps the source's capacity and
	 * load factor; the copy starts with no walk in progress, whatever the source's state.
	 */
	public AnimationEndedEventVector(AnimationEndedEventVector other) {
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
	 * A null argument matches the first null slot; otherwise equals is called on the stored
	 * element, never on the argument, and null slots are skipped, so -1 means no match within the
	 * first mySize slots.
	 */
	public int indexOf(AnimationEndedEvent element) {
		int localSize = mySize;
		AnimationEndedEvent[] localArray = myArray;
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
	
	public boolean contains(AnimationEndedEvent element) {
		return indexOf(element) >= 0;
	}
	
	public boolean isEmpty() {
		return mySize == 0;
	}
	
	public int getSize() {
		return mySize;
	}
	
	public int push(AnimationEndedEvent newElement) {	   
		assert (!myIsIterating) : "concurrent modification"; 
		ensureCapacity(mySize + 1);	   
		myArray[mySize] = newElement;
		return mySize++;
	}

	public AnimationEndedEvent pop() {
		assert (!isEmpty()) : "empty vector";
		assert (!myIsIterating) : "concurrent modification";
		// Going through set blanks the vacated slot, so the array keeps no reference past the new
		// size.
		final AnimationEndedEvent NULL_VALUE = null;
		final AnimationEndedEvent result = set(mySize - 1, NULL_VALUE);
		--mySize;
		return result;
	}

	public AnimationEndedEvent front()
	{
		assert (!isEmpty()) : "empty vector";
		return myArray[0];
    }
		
	public AnimationEndedEvent back()
	{
		assert (!isEmpty()) : "empty vector";
		return myArray[mySize - 1];
    }
	
	public AnimationEndedEvent get(int index)
	{
		assert (index < mySize) : "index out of bounds";
		return myArray[index];
	}

	public AnimationEndedEvent set(int index, AnimationEndedEvent element) {
		assert (index < mySize) : "index out of bounds";
		assert (!myIsIterating) : "concurrent modification"; 	
		AnimationEndedEvent prev = myArray[index];
		myArray[index] = element;
		return prev;
	}

	
	/**
	 * An index past the end is accepted: with size 3 and index 5, newSize is 5, the shift loop
	 * does nothing, slot 5 is filled and the size becomes 6, leaving slots 3 and 4 null. With an
	 * index inside the list, elements from index upward first move one place right.
	 */
	public void insert(int index, AnimationEndedEvent element) {		
		assert (!myIsIterating) : "concurrent modification"; 
		final int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);
		
		final AnimationEndedEvent[] localArray = myArray;
		for (int i = mySize; i > index; i--) {
			localArray[i] = localArray[i-1];
		}
		localArray[index] = element;
		mySize = newSize + 1;
	}

	/**
	 * A null result is returned both when existing is not found and when the matching slot already
	 * held null.
	 */
	public AnimationEndedEvent replace(AnimationEndedEvent existing, AnimationEndedEvent replacement)
	{
		int index = indexOf(existing);
		return (index < 0) ? null : set(index, replacement);
    }

	public AnimationEndedEvent remove(AnimationEndedEvent element) {
		AnimationEndedEvent event = null;		
		if (element != null) {
			int index = indexOf(element);
			if (index >= 0) {			
				event = removeAt(index);
			}
		}
		return event;
	}
	
	public AnimationEndedEvent removeAt(int index) {
		assert (index >= 0 && index < mySize) : "index out of bounds";
		assert (!myIsIterating) : "concurrent modification"; 
		
		final AnimationEndedEvent[] localArray = myArray;
		final AnimationEndedEvent removedElement = localArray[index];
	
		for(int i  = index+1; i < mySize; ++i) {
			localArray[i-1] = localArray[i];
		}
		--mySize;
		final AnimationEndedEvent NULL_VALUE = null;
		localArray[mySize] = NULL_VALUE;
		return removedElement;
	}
	
	public void clear() {
		clear(null);
	}
	
	/**
	 * The deleter, when given, receives each slot below the size, null ones included, before that
	 * slot is cleared; capacity stays as it was.
	 */
	public void clear(Deleter<AnimationEndedEvent> deleter) {
		assert (!myIsIterating) : "concurrent modification"; 
		final int localSize = mySize;
		final AnimationEndedEvent[] localArray = myArray;
		final AnimationEndedEvent NULL_VALUE = null; 
		for(int i = 0; i < localSize; ++i) {
			if (deleter != null) {
				deleter.delete(localArray[i]);
			}
			localArray[i] = NULL_VALUE;
		}
		mySize = 0;
	}

	@Override
	public final GenericIterator<AnimationEndedEvent> iterator() {
		assert (!myIsIterating) : "already iterating";		
		if (myIterator == null) {
			myIterator = new Itr();
		}
		myIterator.reset();
		myIsIterating = true;
		return myIterator;
	}
	
	@Override
	public final GenericIterator<AnimationEndedEvent> reverseIterator()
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
	 * Iterators that do not belong to this vector leave the flag untouched. A caller that stops
	 * before hasNext reports false must call this, or the next iterator or reverseIterator call
	 * fails its assertion.
	 */
	final public void doneIterating(GenericIterator<AnimationEndedEvent> iterator)
	{
		if (iterator == myIterator || iterator == myReverseIterator) {
			myIsIterating = false;
		}
	}
	
	/**
	 * Example: capacity 32 and 33 required gives 150*32/100 = 48. With capacity 0 or 1 the product
	 * rounds back to the same value, so the loop jumps straight to requiredElements instead of
	 * never growing.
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

			AnimationEndedEvent[] tempArray = new AnimationEndedEvent[newSize];
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
			MemorySupport.release(myArray);
			myArray = tempArray;
		}
	}
	
	private final class Itr implements GenericIterator<AnimationEndedEvent> {
		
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
		public AnimationEndedEvent next() {
			return myArray[index++];			
		}

		@Override
		public void remove() {
			assert (false) : "not implemented";		
		}
	}
	
	private final class RevItr implements GenericIterator<AnimationEndedEvent> {
		
		
		private int index;
	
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
		public AnimationEndedEvent next() {
			return myArray[index--];			
		}

		@Override
		public void remove() {
			assert (false) : "not implemented";		
		}
	}

	@Override
	public void resetToNew() {
		clear();
	}
}
