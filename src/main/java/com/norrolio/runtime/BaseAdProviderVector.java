/*
 * Stores BaseAdProvider references in a growable array with separate capacity and logical size.
 * Additions go through ensureCapacity, which enlarges the array by myLoadFactor percent per step;
 * removals shift later elements left and null the freed slot. Forward and reverse walks share one
 * flag, myIsIterating, set when iterator or reverseIterator returns its cached iterator and
 * cleared through doneIterating. The methods that change contents assert that no walk is open, so
 * the check only runs when assertions are enabled.
 */
package com.norrolio.runtime;

import com.norrolio.ads.BaseAdProvider;
import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class BaseAdProviderVector implements GenericIterable<BaseAdProvider>, IPoolable {
	
	/**
	 * Slot count used by the no-argument constructor; the array is allocated at once, so an empty
	 * vector already holds 32 slots.
	 */
	public static final int DEFAULT_CAPACITY = 32;
	
	public static final int DEFAULT_LOAD_FACTOR = 150;
	
	/**
	 * Slots from mySize up to the array length hold null, which lets insert leave gaps and lets
	 * ensureCapacity copy the whole old array.
	 */
	BaseAdProvider[] myArray;
	
	int mySize;
	
	protected int myLoadFactor;
		
	protected Itr myIterator;
	
	protected RevItr myReverseIterator;
	
	protected boolean myIsIterating = false;
	private boolean mRecycled;
	
	public BaseAdProviderVector() {
		this(DEFAULT_CAPACITY);
	}
	
	protected BaseAdProviderVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
	}

	public BaseAdProviderVector(int initialCapacity) {
		this (initialCapacity, DEFAULT_LOAD_FACTOR);
	}
	
	public BaseAdProviderVector(int initialCapacity, int loadFactor) {
		myLoadFactor = loadFactor;
		myArray = new BaseAdProvider[initialCapacity];
		mySize = 0;
	}
	
	public BaseAdProviderVector(BaseAdProviderVector other) {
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
	 * equals is invoked on the stored provider rather than on the argument; passing null finds the
	 * first null slot instead.
	 */
	public int indexOf(BaseAdProvider element) {
		int localSize = mySize;
		BaseAdProvider[] localArray = myArray;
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
	
	public boolean contains(BaseAdProvider element) {
		return indexOf(element) >= 0;
	}
	
	public boolean isEmpty() {
		return mySize == 0;
	}
	
	public int getSize() {
		return mySize;
	}
	
	/**
	 * Returns the position of the new element, which is the size before the call.
	 */
	public int push(BaseAdProvider newElement) {	   
		assert (!myIsIterating) : "concurrent modification"; 
		ensureCapacity(mySize + 1);	   
		myArray[mySize] = newElement;
		return mySize++;
	}

	public BaseAdProvider pop() {
		assert (!isEmpty()) : "empty vector";
		assert (!myIsIterating) : "concurrent modification";
		final BaseAdProvider NULL_VALUE = null;
		final BaseAdProvider result = set(mySize - 1, NULL_VALUE);
		--mySize;
		return result;
	}

	public BaseAdProvider front()
	{
		assert (!isEmpty()) : "empty vector";
		return myArray[0];
    }
		
	public BaseAdProvider back()
	{
		assert (!isEmpty()) : "empty vector";
		return myArray[mySize - 1];
    }
	
	public BaseAdProvider get(int index)
	{
		assert (index < mySize) : "index out of bounds";
		return myArray[index];
	}

	public BaseAdProvider set(int index, BaseAdProvider element) {
		assert (index < mySize) : "index out of bounds";
		assert (!myIsIterating) : "concurrent modification"; 	
		BaseAdProvider prev = myArray[index];
		myArray[index] = element;
		return prev;
	}

	
	/**
	 * For size 4 and index 1, newSize is 4, capacity is ensured for 5, slots 3 down to 1 move one
	 * place right, slot 1 takes the element and the size becomes 5.
	 */
	public void insert(int index, BaseAdProvider element) {		
		assert (!myIsIterating) : "concurrent modification"; 
		final int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);
		
		final BaseAdProvider[] localArray = myArray;
		for (int i = mySize; i > index; i--) {
			localArray[i] = localArray[i-1];
		}
		localArray[index] = element;
		mySize = newSize + 1;
	}

	public BaseAdProvider replace(BaseAdProvider existing, BaseAdProvider replacement)
	{
		int index = indexOf(existing);
		return (index < 0) ? null : set(index, replacement);
    }

	/**
	 * A null argument is not searched for here, unlike in indexOf, and simply yields null.
	 */
	public BaseAdProvider remove(BaseAdProvider element) {
		BaseAdProvider provider = null;		
		if (element != null) {
			int index = indexOf(element);
			if (index >= 0) {			
				provider = removeAt(index);
			}
		}
		return provider;
	}
	
	/**
	 * Elements after index move one place left, so the cost grows with the number of elements
	 * behind the removed one.
	 */
	public BaseAdProvider removeAt(int index) {
		assert (index >= 0 && index < mySize) : "index out of bounds";
		assert (!myIsIterating) : "concurrent modification"; 
		
		final BaseAdProvider[] localArray = myArray;
		final BaseAdProvider removedElement = localArray[index];
	
		for(int i  = index+1; i < mySize; ++i) {
			localArray[i-1] = localArray[i];
		}
		--mySize;
		final BaseAdProvider NULL_VALUE = null;
		localArray[mySize] = NULL_VALUE;
		return removedElement;
	}
	
	public void clear() {
		clear(null);
	}
	
	public void clear(Deleter<BaseAdProvider> deleter) {
		assert (!myIsIterating) : "concurrent modification"; 
		final int localSize = mySize;
		final BaseAdProvider[] localArray = myArray;
		final BaseAdProvider NULL_VALUE = null; 
		for(int i = 0; i < localSize; ++i) {
			if (deleter != null) {
				deleter.delete(localArray[i]);
			}
			localArray[i] = NULL_VALUE;
		}
		mySize = 0;
	}

	/**
	 * Returns the same cached iterator each time after resetting it, so only one walk per vector
	 * can be open; a second request before the first finishes fails the assertion.
	 */
	@Override
	public final GenericIterator<BaseAdProvider> iterator() {
		assert (!myIsIterating) : "already iterating";		
		if (myIterator == null) {
			myIterator = new Itr();
		}
		myIterator.reset();
		myIsIterating = true;
		return myIterator;
	}
	
	@Override
	public final GenericIterator<BaseAdProvider> reverseIterator()
	{
		assert (!myIsIterating) : "already iterating";		
		if (myReverseIterator == null) {
			myReverseIterator = new RevItr();
		}
		myReverseIterator.reset();
		myIsIterating = true;
		return myReverseIterator;
	}

	final public void doneIterating(GenericIterator<BaseAdProvider> iterator)
	{
		if (iterator == myIterator || iterator == myReverseIterator) {
			myIsIterating = false;
		}
	}
	
	/**
	 * Growth repeats until the request fits: capacity 32 with 100 required goes 48, 72, 108. The
	 * full old length is copied, null tail included, and the old array is passed to
	 * MemorySupport.release before being replaced.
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

			BaseAdProvider[] tempArray = new BaseAdProvider[newSize];
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
			MemorySupport.release(myArray);
			myArray = tempArray;
		}
	}
	
	private final class Itr implements GenericIterator<BaseAdProvider> {
		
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
		public BaseAdProvider next() {
			return myArray[index++];			
		}

		@Override
		public void remove() {
			assert (false) : "not implemented";		
		}
	}
	
	private final class RevItr implements GenericIterator<BaseAdProvider> {
		
		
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
		public BaseAdProvider next() {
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
