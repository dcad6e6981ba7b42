package com.norrolio.runtime;

import com.norrolio.render.gl.GLSentenceDescriptor;
import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * An optimized version of java.util.Vector
 */
public class GLSentenceDescriptorVector implements GenericIterable<GLSentenceDescriptor>, IPoolable {
    /** default initial capacity */
    public static final int DEFAULT_CAPACITY = 32;
    
    /** The load factor x 100 */
    public static final int DEFAULT_LOAD_FACTOR = 150;

    /** The storage array */
    GLSentenceDescriptor[] myArray;
    
    /** The load factor x 100 */
    protected int myLoadFactor;
    
    /** The size of the vector */
    int mySize;

    /** The iterators are reused */
    protected Itr myIterator;
    protected RevItr myReverseIterator;
	private boolean mRecycled;
    protected boolean myIsIterating = false;
    
	public GLSentenceDescriptorVector() {
		this(DEFAULT_CAPACITY);
	}
	
	/**
	 * should only be used by unit tests
	 * @param isTestOnlyAndShouldOnlyBeUsedByUnitTests
	 * @param capacity
	 */
	protected GLSentenceDescriptorVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
		// do nothing
	}

    /**
     * Create an empty vector
     */
	public GLSentenceDescriptorVector(int initialCapacity) {
		this(initialCapacity, DEFAULT_LOAD_FACTOR);
	}

    /**
     * Create an empty vector
     */
	public GLSentenceDescriptorVector(int initialCapacity, int loadFactor) {
		myLoadFactor = loadFactor;
		myArray = new GLSentenceDescriptor[initialCapacity];
		mySize = 0;
	}
	
    /**
     * Create a copy of another vector
     * @param other vector to copy
     */
	public GLSentenceDescriptorVector(GLSentenceDescriptorVector other) {
		this(other.myArray.length, other.myLoadFactor);
		mySize = other.mySize;
		System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
	}

    // ***********************************************************************
	// Manipulation/querying
    // ***********************************************************************
	
    private void destructor() {
    	MemorySupport.release(myArray);
    	myArray = null;
        MemorySupport.release(myIterator);
        myIterator = null;
        MemorySupport.release(myReverseIterator);
        myReverseIterator = null;
    }

	/**
	 * Returns the index of the object in the array 
	 * @return index if the element was found, -1 otherwise
	 */
	public int indexOf(GLSentenceDescriptor element) {
		GLSentenceDescriptor[] localArray = myArray; // Optimize array read
		int localSize = mySize;
		for (int i = 0; i < localSize; i++) {
			// Matches by equals, or by identity with a null element. The first match from the
			// front wins.
			if (element == null ? localArray[i] == null : ((localArray[i] != null) && (localArray[i].equals(element))))
				return i;
		}
		return -1;
	}

	/**
	 * Returns wether the object is in the array or not 
	 * @return true if the element was found, false otherwise
	 */
	public boolean contains(GLSentenceDescriptor element) {
		return indexOf(element) >= 0;
	}

	public boolean isEmpty() {
		return mySize == 0;
	}

	public int getSize() {
		return mySize;
	}

	/**
	 * add an element to the vector
	 */
	public int push(GLSentenceDescriptor newElement) {
		// The flag is cleared only when an iterator's hasNext() returns false, so a loop that
		// breaks early leaves it set.
		assert ! myIsIterating : "concurrent modification";
		ensureCapacity(mySize + 1);
		myArray[mySize] = newElement;
		return mySize++;
	}
	
	public GLSentenceDescriptor pop() {
		assert ! isEmpty() : "empty vector";
		
		assert ! myIsIterating : "concurrent modification";
		GLSentenceDescriptor nullValue = null;
		// Nulls the slot through set, so pop hits the same iteration assert as set.
		GLSentenceDescriptor result = set(mySize - 1, nullValue);
		mySize --;
		return result;
	}

	public GLSentenceDescriptor front() {
		assert ! isEmpty() : "empty vector";
		
		return myArray[0];
	}

	public GLSentenceDescriptor back() {
		assert ! isEmpty() : "empty vector";
		
		return myArray[mySize - 1];
	}
	
	public GLSentenceDescriptor get(int index) {
		assert index < mySize : "index out of bounds";
		
		return myArray[index];
	}
	
	public GLSentenceDescriptor set(int index, GLSentenceDescriptor element) {
		// Only the upper bound is asserted. A negative index fails with the array's own exception.
		assert index < mySize : "index out of bounds";
		assert ! myIsIterating : "concurrent modification";
		
		GLSentenceDescriptor prev = myArray[index];
		myArray[index] = element;
		return prev;
	}
	
	/**
	 * Insert a value at a specific index. The vector will always expand if the
	 * index is larger than the size of the vector. 
	 */
	public void insert(int index, GLSentenceDescriptor element) {
		assert ! myIsIterating : "concurrent modification";
		
		// Inc the size to fit the new element
		int newSize = Math.max(mySize, index);
		ensureCapacity(newSize + 1);
		
		// We make a local copy of myArray for optimization
		GLSentenceDescriptor[] localArray = myArray;
		for (int i = mySize; i > index; i--) {
			localArray[i] = localArray[i - 1];
		}
		
		// Finally insert the new element
		localArray[index] = element;
		
		mySize = newSize + 1;
	}

	public GLSentenceDescriptor replace(GLSentenceDescriptor existing, GLSentenceDescriptor replacement) {
		int index = indexOf(existing);
		return index < 0 ? null : set(index, replacement);
	}

	/** remove a specific object from the array */
	public GLSentenceDescriptor remove(GLSentenceDescriptor element) {
		GLSentenceDescriptor descriptor = null;
		// A null element is never removed, even though indexOf can find one.
		if (element != null) {
			int index = indexOf(element);
			if (index >= 0)
				descriptor = removeAt(index);
		}
		return descriptor;
	}

    public GLSentenceDescriptor removeAt(int index) {
		assert (index >= 0) && (index < mySize) : "index out of bounds";
		assert ! myIsIterating : "concurrent modification";
		
		GLSentenceDescriptor[] localArray = myArray;
		GLSentenceDescriptor removedElement = localArray[index];
		
		//TODO: faster to use System.arraycopy(myArray?, index+1, myArray?,index, mySize - index - 1))?
		for (int i = index+1; i < mySize; i++) {
			localArray[i - 1] = localArray[i];
		}
		
		mySize--;
		GLSentenceDescriptor nullValue = null;
		// The freed tail slot is nulled so the array keeps no reference to the removed element.
		localArray[mySize] = nullValue;
		
		return removedElement;
    }
	
	/** 
	 * Clear the vector 
	 */	
	public void clear() {
		clear(null);
	}
	
	/**
	 * Clear the vector, using a {@link Deleter}to delete the members 
	 */
	public void clear(Deleter<GLSentenceDescriptor> deleter) {
		assert ! myIsIterating : "concurrent modification";
		
		int localSize = mySize;
		GLSentenceDescriptor[] localArray = myArray;

		// Clear elements for GC optimization
		GLSentenceDescriptor nullValue = null;
		for (int i = 0; i < localSize; i++) {
			// The deleter gets each slot in order, including null slots.
			if (deleter != null)
				deleter.delete(localArray[i]);
			localArray[i] = nullValue;
		}
		mySize = 0;
	}
	
    // ***********************************************************************
	// Iteration
    // ***********************************************************************
	
	/**
	 * We reuse the same range over and over again to reduce pressure on the GC.
	 * 
	 * @return an Iterator over the Vector
	 */
	final public GenericIterator<GLSentenceDescriptor> iterator() {
		assert ! myIsIterating : "already iterating";
		
		if (myIterator == null)
			myIterator = new Itr();
		myIterator.reset();
		myIsIterating = true;
		return myIterator;
	}
	
	final public GenericIterator<GLSentenceDescriptor> reverseIterator() {
		assert ! myIsIterating : "already iterating";
		
		if (myReverseIterator == null)
			myReverseIterator = new RevItr();
		myReverseIterator.reset();
		myIsIterating = true;
		return myReverseIterator;
	}
	
	/**
	 * Called by this vector's iterators when they reach the end
	 */
	public final void doneIterating(GenericIterator<GLSentenceDescriptor> rangeIterator) {
		// Only this vector's own iterators can clear the flag. Any other iterator passed in is
		// ignored.
		if (rangeIterator == myIterator || rangeIterator == myReverseIterator)
			myIsIterating = false;
	}

	/**
	 * The iterators are created once and then reused to avoid heap garbage.
	 * The available iteration algorithm are as follows:
	 * 
	 * To iterate over the elements in a Vector of Sentences:
	 * 
	 * Vector<Sentence> localVector = .... 
	 * for (GenericIterator<Sentence> iteratedSentence = localVector.iterator(); iteratedSentence.hasNext();) {
	 * 		Sentence localSentence = iteratedSentence.next();
	 * 		...do something with the currently iterated sentence...
	 * }
	 */
	private final class Itr implements GenericIterator<GLSentenceDescriptor> {
		private int index;
		
		public void reset() {
			index = 0;
		}
		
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

		public GLSentenceDescriptor next() {
			// No bounds check is made. The caller must call hasNext() first, or next() may read a
			// stale slot or go past the array.
			return myArray[index++];
		}

		public void remove() {
			assert false : "not implemented";
		}
		
	}
	
	private final class RevItr implements GenericIterator<GLSentenceDescriptor> {
		private int index;
		
		public void reset() {
			// Starts at the current last element. Elements pushed after reset are not visited.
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

		public GLSentenceDescriptor next() {
			return myArray[index--];
		}

		public void remove() {
			assert false : "not implemented";
		}
	}

    // ***********************************************************************
	// Storage
    // ***********************************************************************

	
	/**
	 * enforce the require size of the data storage, expanding if necessary
	 */
	final private void ensureCapacity(int requiredElements) {
		// Growth happens only when needed. The array never shrinks, even on clear.
		if (requiredElements > myArray.length) {
			
			// Take the current array size and calculate the new needed size
			int newSize = myArray.length;
			while (newSize < requiredElements) {
				// The array grows by the load factor each step. With 150, capacity goes 32, 48,
				// 72. If rounding leaves the size unchanged, for example 1 * 150 / 100 = 1, it
				// jumps straight to the required size so the loop always ends.
				int calcSize = (myLoadFactor * newSize) / 100;
				if (calcSize == newSize)
					newSize = requiredElements;
				else
					newSize = calcSize;
			}
			
			// Replace existing array
			GLSentenceDescriptor[] tempArray = new GLSentenceDescriptor[newSize];
			// Copies the whole old array. The slots past mySize are already null.
			System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
			MemorySupport.release(myArray);
			myArray = tempArray;
		}
	}

	/**
	 * Called when the object goes back to a pool. Elements are dropped without a deleter, and the
	 * capacity is kept.
	 */
	public void resetToNew() {
		clear();
	}

}
