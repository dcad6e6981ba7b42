/*
 * Growable array list of collision hitbox pairs that reuses its storage and iterators. Elements
 * live in myArray[0..mySize), and each mutator asserts that no iteration is in progress.
 * iterator() and reverseIterator() set that flag, and hasNext clears it once it returns false, so
 * a loop must run to its end or call doneIterating before the vector changes. ensureCapacity
 * scales the array by the load-factor percentage, and resetToNew empties the vector for pool reuse
 * while keeping its capacity.
 */
package com.norrolio.runtime;

import LorlaTro.events.CollisionEventHandler;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class HitboxPairVector implements GenericIterable<CollisionEventHandler.HitboxPair>,IPoolable {
	public static final int DEFAULT_CAPACITY = 32;
	/**
	 * Growth factor as a percentage: 150 makes each resize step take the array length times 1.5,
	 * e.g. 32 to 48.
	 */
	public static final int DEFAULT_LOAD_FACTOR = 150;
	
	/**
	 * Mutators check this flag only through assert, so the check runs only when assertions are
	 * enabled.
	 */
	protected boolean myIsIterating = false;	
	protected Itr myIterator;
	protected RevItr myReverseIterator;
	protected int myLoadFactor;
	CollisionEventHandler.HitboxPair[] myArray;
	int mySize;
	private boolean mRecycled;
	public HitboxPairVector() {
		this(DEFAULT_CAPACITY);
	}
	/**
	 * This constructor is dummy and only allows the object to be constructed without being initialized. 
	 * @param isTestOnlyAndShouldOnlyBeUsedByUnitTests
	 */
	protected HitboxPairVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests,int capacity) {
	}

	public HitboxPairVector(int initialCapacity) {
		this(initialCapacity,DEFAULT_LOAD_FACTOR);
	}
	/**
	 * loadFactor is a percentage used by ensureCapacity; a capacity of 0 is accepted, since growth
	 * then jumps straight to the required size.
	 */
	@SuppressWarnings("unchecked")
	public HitboxPairVector(int initialCapacity,int loadFactor) { 
		myLoadFactor = loadFactor;
		myArray = new CollisionEventHandler.HitboxPair[initialCapacity];
		mySize = 0;
	}
	@SuppressWarnings("unchecked")
	public HitboxPairVector(HitboxPairVector other) {
		// Copies only the first mySize references, so both vectors share the same HitboxPair
		// objects while their arrays stay separate.
		this(other.myArray.length,other.myLoadFactor);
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
	public int indexOf(CollisionEventHandler.HitboxPair element) {
		int i = -1;
		int localSize = mySize;
		CollisionEventHandler.HitboxPair[] localArray = myArray;
		// A null element matches a null slot; otherwise equals is called on the stored element,
		// not on the argument.
		for ( i = 0; i < localSize; i++)
			if ((element == null) ? (localArray[i] == null) : (localArray[i]!= null && localArray[i].equals(element)))
				return i;
		return -1;
	}

	public boolean contains(CollisionEventHandler.HitboxPair element) {
		return indexOf(element) >= 0;
	}

	public boolean isEmpty() {
		return mySize == 0;
	}
	public int getSize() {
		return mySize;
	}
	public int push(CollisionEventHandler.HitboxPair newElement) {
		assert(!myIsIterating) : "concurrent modification";
		ensureCapacity(mySize+1);
		myArray[mySize] = newElement;
		// Returns the index the element was stored at, then increments the size.
		return mySize++;
	}
	public CollisionEventHandler.HitboxPair pop() {
		assert(!isEmpty()) : "empty vector";
		assert(!myIsIterating) : "concurrent modification";
		final CollisionEventHandler.HitboxPair NULL_VALUE = null;
		// set runs before the size drops because it asserts index < mySize; it nulls the vacated
		// slot and hands back the old value.
		CollisionEventHandler.HitboxPair result = set(mySize-1,NULL_VALUE);
		mySize--;
		return result;
	}
	public CollisionEventHandler.HitboxPair front() {
		assert(!isEmpty()) : "empty vector";
		return myArray[0];
	}
	public CollisionEventHandler.HitboxPair back() {
		assert(!isEmpty()) : "empty vector";
		return myArray[mySize-1];
	}
	public CollisionEventHandler.HitboxPair get(int index) {
		assert(index < mySize) : "index out of bounds";
		return myArray[index];
	}
	public CollisionEventHandler.HitboxPair set(int index,CollisionEventHandler.HitboxPair element) {
		assert(index < mySize) : "index out of bounds";
		assert(!myIsIterating) : "concurrent modification";
		CollisionEventHandler.HitboxPair prev = myArray[index];
		myArray[index] = element;
		return prev;
	}
	public void insert(int index,CollisionEventHandler.HitboxPair element) {
		assert(!myIsIterating) : "concurrent modification";
		// An index past the end grows the vector to index+1: for size 3, insert(5, x) leaves slots
		// 3 and 4 as they were and sets the size to 6.
		int newSize = Math.max(mySize, index);
		ensureCapacity(newSize+1);
		CollisionEventHandler.HitboxPair[] localArray = myArray;
		// Shifts from the end downward so no element is overwritten before it moves.
		for ( int i = mySize; i > index; i--) 
			localArray[i] = localArray[i-1];
		localArray[index] = element;
		mySize = newSize+1;
	}
	public CollisionEventHandler.HitboxPair replace(CollisionEventHandler.HitboxPair existing,CollisionEventHandler.HitboxPair replacement) {
		int index = indexOf(existing);
		// Returns null both when existing is absent and when the replaced slot held null.
		return index < 0 ? null : set(index, replacement);
	}
	public CollisionEventHandler.HitboxPair remove(CollisionEventHandler.HitboxPair element) {
		CollisionEventHandler.HitboxPair pair = null;
		
		// A null argument is never searched for, unlike in indexOf, so null slots can't be removed
		// through this method.
		if (element != null) {
			int index = indexOf(element);
			if (index >= 0)
				pair = removeAt(index);
		}
		return pair;
	}
	public CollisionEventHandler.HitboxPair removeAt(int index) {
		assert(index >= 0 && index < mySize) : "index out of bounds";
		assert(!myIsIterating) : "concurrent modification";
		CollisionEventHandler.HitboxPair[] localArray = myArray;
		CollisionEventHandler.HitboxPair removedElement = localArray[index];
		for ( int i = index+1; i < mySize; i++) 
			localArray[i-1] = localArray[i];
		mySize--;
		final CollisionEventHandler.HitboxPair NULL_VALUE = null;
		// Nulls the old last slot so the array keeps no stale reference past the size.
		localArray[mySize] = NULL_VALUE;
		return removedElement;
	}
	public void clear() {
		clear(null);
	}
	public void clear(Deleter<CollisionEventHandler.HitboxPair> deleter) {
		assert(!myIsIterating) : "concurrent modification";
		int localSize = mySize;
		CollisionEventHandler.HitboxPair[] localArray = myArray;
		final CollisionEventHandler.HitboxPair NULL_VALUE = null;
		for( int i = 0; i< localSize; i++) {
			CollisionEventHandler.HitboxPair element = localArray[i];
			if (deleter != null)
				deleter.delete(element);
			localArray[i] = NULL_VALUE;
		}
		mySize = 0;
	}

	public final GenericIterator<CollisionEventHandler.HitboxPair> iterator() {
		assert(!myIsIterating) : "already iterating";
		if (myIterator == null)
			myIterator = new Itr();
		// The same iterator object is reused on each call, so each vector has at most one forward
		// and one reverse traversal object.
		myIterator.reset();
		myIsIterating = true;
		return myIterator;
	}

	public final GenericIterator<CollisionEventHandler.HitboxPair> reverseIterator() {
		assert(!myIsIterating) : "already iterating";
		if (myReverseIterator == null)
			myReverseIterator = new RevItr();
		myReverseIterator.reset();
		myIsIterating = true;
		return myReverseIterator;
	}

	/**
	 * Any other iterator is ignored and leaves the flag set.
	 */
	public final void doneIterating(GenericIterator<CollisionEventHandler.HitboxPair> iterator) {
		if ((iterator == myIterator) ||( iterator == myReverseIterator))
			myIsIterating = false;
	}

	private final class Itr implements GenericIterator<CollisionEventHandler.HitboxPair> {
		private int index;
		public void reset() {index = 0;}
		public boolean hasNext() {
			boolean result = index < mySize;
			if (!result)
				doneIterating(this);
			return result;
		}
		public CollisionEventHandler.HitboxPair next() {return myArray[index++];}
		public void remove() {assert (false) : "not implemented"; }
	}
	private final class RevItr implements GenericIterator<CollisionEventHandler.HitboxPair> {
		private int index;
		/**
		 * Captures the size at reset; traversal runs from the last element down to index 0.
		 */
		public void reset() {index = mySize-1;}
		public boolean hasNext() {
			boolean result = index >= 0;
			if (!result)
				doneIterating(this);
			return result;
		}
		public CollisionEventHandler.HitboxPair next() {return myArray[index--];}
		public void remove() {assert (false) : "not implemented"; }
	}
	private final void ensureCapacity(int requiredElements) {
		if (requiredElements > myArray.length) {
			int newSize = myArray.length;
			while (newSize < requiredElements) {
				// Integer math can leave small sizes unchanged: length 1 gives 150*1/100 = 1 and
				// length 0 gives 0, so the loop then jumps to requiredElements.
				int calcSize = myLoadFactor*newSize/100;
				if (calcSize == newSize) //don't get stuck
					newSize = requiredElements;
				else
					newSize = calcSize;
			}
			CollisionEventHandler.HitboxPair[] tempArray = new CollisionEventHandler.HitboxPair[newSize];
			
			// Copies the whole old array, not just mySize elements.
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
			MemorySupport.release(myArray);
			myArray = tempArray;
		}
	}
	/**
	 * Pool hook: empties the vector without a deleter and keeps the allocated array for reuse.
	 */
	public void resetToNew() {
		this.clear();
		return;	
	}

}
