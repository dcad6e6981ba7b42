package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Growable array of iterators with a single reusable forward and reverse iterator.
 */
public class LuaObjectArrayQueueLinkIteratorVector implements GenericIterable<LuaObjectArrayQueueLinkIterator>,
      IPoolable
{
   /**
    * Growth percentage: 150 grows capacity by half each step.
    */
   public static final int DEFAULT_LOAD_FACTOR = 150;
   public static final int DEFAULT_CAPACITY = 32;

   private boolean mRecycled;

   protected boolean myIsIterating = false;

   protected Itr myIterator;
   protected RevItr myReverseIterator;

   protected int myLoadFactor;

   /**
    * Backing array of the vector.
    */
   LuaObjectArrayQueueLinkIterator[] myArray;

   /**
    * Vector size.
    */
   int mySize;

   /**
    * Public constructor.
    */
   public LuaObjectArrayQueueLinkIteratorVector()
   {
      this(DEFAULT_CAPACITY);
   }

   /**
    * Public constructor.
    *
    * @param initialCapacity
    * initialCapacity
    */
   public LuaObjectArrayQueueLinkIteratorVector(final int initialCapacity)
   {
      this(initialCapacity, DEFAULT_LOAD_FACTOR);
   }

   /**
    * Public constructor.
    *
    * @param initialCapacity
    * initialCapacity
    *
    * @param loadFactor
    * loadFactor
    */
   public LuaObjectArrayQueueLinkIteratorVector(final int initialCapacity, final int loadFactor)
   {
      myLoadFactor = loadFactor;
      myArray = new LuaObjectArrayQueueLinkIterator[initialCapacity];
      mySize = 0;
   }

	/**
	 * Copy Constructor. Constructs a vector containing the elements of the
	 * specified vector, in the same order.
	 *
     * @param other
	 * The vector whose elements are to be placed into this vector.
	 *
	 * @throw NullPointerException if the specified vector is null.
	 */
	public LuaObjectArrayQueueLinkIteratorVector(final LuaObjectArrayQueueLinkIteratorVector other)
	{
		this(other.myArray.length, other.myLoadFactor);
		mySize = other.mySize;
		// Only the first mySize slots are copied; the rest stay null.
		System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
	}

	/**
	 * protected constructor for unit tests.
	 *
	 * @param isTestOnlyAndShouldOnlyBeUsedByUnitTests
	 * @param capacity
	 */
	protected LuaObjectArrayQueueLinkIteratorVector(final boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests,
			                           final int capacity)
	{
		// Leaves the backing array unallocated
	}

	private void destructor()
	{
		MemorySupport.release(myArray);
		myArray = null;
		MemorySupport.release(myIterator);
		myIterator = null;
		MemorySupport.release(myReverseIterator);
		myReverseIterator = null;
	}

   /**
    * Finds the first index of the given element.
    *
    * @param element
    * element to be searched for
    *
    * @return index of element in the vector, or -1 if not found
    */
   public int indexOf(final LuaObjectArrayQueueLinkIterator element)
   {
      final int localSize = mySize;
      final LuaObjectArrayQueueLinkIterator[] localArray = myArray;

      int result = -1;

      for (int i = 0; i < localSize; ++i)
      {
    	  // Compares with equals, or matches a null slot when element is null.
    	  if (element == null ? localArray[i] == null : localArray[i] != null && localArray[i].equals(element))
         {
            result = i;
            break;
         }
      }

      return result;
   }

   /**
    * @param element
    * element to be found
    *
    * @return true if the vector contains the give element
    */
   public boolean contains(final LuaObjectArrayQueueLinkIterator element)
   {
      return indexOf(element) >= 0;
   }

   /**
    * @return true if empty
    */
   public boolean isEmpty()
   {
      return mySize == 0;
   }

   /**
    * @return size of the vector
    */
   public int getSize()
   {
      return mySize;
   }

   /**
    * Appends an element to the end of the vector.
    *
    * @param newElement
    * newElement
    *
    * @return the element's index within the vector
    */
   public int push(final LuaObjectArrayQueueLinkIterator newElement)
   {
      assert !myIsIterating : "concurrent modification";

      ensureCapacity(mySize + 1);
      myArray[mySize] = newElement;
      // Returns the index that was filled, then grows the size.
      return mySize++;
   }

   /**
    * Removes the last element.
    *
    * @return element at the end of the vector
    */
   public LuaObjectArrayQueueLinkIterator pop()
   {
      assert !isEmpty() : "empty vector";
      assert !myIsIterating : "concurrent modification";
      final LuaObjectArrayQueueLinkIterator NULL_VALUE = null;
      final LuaObjectArrayQueueLinkIterator result = set(mySize - 1, NULL_VALUE);
      --mySize;
      return result;
   }

   /**
    * @return element at first index of vector
    */
   public LuaObjectArrayQueueLinkIterator front()
   {
      assert !isEmpty() : "empty vector";
      return myArray[0];
   }

   /**
    * @return element at last index of vector
    */
   public LuaObjectArrayQueueLinkIterator back()
   {
      assert !isEmpty() : "empty vector";
      return myArray[mySize - 1];
   }

   /**
    * @param index
    * Get the element at the given index
    *
    * @return element at index
    */
   public LuaObjectArrayQueueLinkIterator get(final int index)
   {
      assert index < mySize : "index out of bounds";
      return myArray[index];
   }

   /**
    * @param index
    * Set the element at the given index
    *
    * @param element
    * element
    *
    * @return the previous value of the element
    */
   public LuaObjectArrayQueueLinkIterator set(final int index, final LuaObjectArrayQueueLinkIterator element)
   {
      assert index < mySize : "index out of bounds";
      assert !myIsIterating : "concurrent modification";

      final LuaObjectArrayQueueLinkIterator prev = myArray[index];
      myArray[index] = element;
      return prev;
   }

   /**
    * Index values greater than size are permitted (unlike remove())
    *
    * @param index
    * Add the element at the given index
    *
    * @param element
    * Element to add
    */
   public void insert(final int index, final LuaObjectArrayQueueLinkIterator element)
   {
      assert !myIsIterating : "concurrent modification";

      // An index past the end extends the size to index + 1, leaving the gap as null slots.
      final int newSize = Math.max(mySize, index);

      ensureCapacity(newSize + 1);

      final LuaObjectArrayQueueLinkIterator[] localArray = myArray;

      // Shift from the end backwards so no element is overwritten before it is moved.
      for (int i = mySize; i > index; --i)
      {
         localArray[i] = localArray[i - 1];
      }

      localArray[index] = element;
      // Example: size 2, insert at 5 gives size 6 with slots 2 to 4 null.
      mySize = newSize + 1;
   }

   /**
    * Replaces existing with replacement if the existing is in the vector
    *
    * @param existing
    * The element currently in the vector that we want to replace
    *
    * @param replacement
    * The replacement element
    *
    * @return The existing element, or null if the existing element is not in the list
    */
   public LuaObjectArrayQueueLinkIterator replace(final LuaObjectArrayQueueLinkIterator existing,
         final LuaObjectArrayQueueLinkIterator replacement)
   {
      final int index = indexOf(existing);
      return index < 0 ? null : set(index, replacement);
   }

   /**
    * Remove the first occurrence of the element from the vector if it exists
    *
    * @param element
    * Element to remove
    *
    * @return element if it was found, null otherwise
    */
   public LuaObjectArrayQueueLinkIterator remove(final LuaObjectArrayQueueLinkIterator element)
   {
	   LuaObjectArrayQueueLinkIterator iterator = null;

      // A null element is never removed here, though indexOf can find null slots.
      if (element != null)
      {
         final int index = indexOf(element);
         if (index >= 0)
         {
        	 iterator = removeAt(index);
         }
      }

      return iterator;
   }

   /**
    * @param index
    * Remove the element at the given index
    *
    * @return detached element at index
    */
   public LuaObjectArrayQueueLinkIterator removeAt(final int index)
   {
      assert index >= 0 && index < mySize : "index out of bounds";
      assert !myIsIterating : "concurrent modification";

      final LuaObjectArrayQueueLinkIterator[] localArray = myArray;
      final LuaObjectArrayQueueLinkIterator removedElement = localArray[index];
      for (int i = index + 1; i < mySize; ++i)
      {
         localArray[i - 1] = localArray[i];
      }

      --mySize;
      final LuaObjectArrayQueueLinkIterator NULL_VALUE = null;
      // The vacated last slot is cleared so the array does not keep a reference to the removed
      // element.
      localArray[mySize] = NULL_VALUE;

      return removedElement;
   }

   /**
    * Remove every element, then set size to 0.
    */
   public void clear()
   {
      clear(null);
   }

   /**
    * Remove every element and, if a deleter is provided, delete every
    * object, then set size to 0.
    *
    * @param deleter
    * Deleter
    */
   public void clear(final Deleter<LuaObjectArrayQueueLinkIterator> deleter)
   {
      assert !myIsIterating : "concurrent modification";

      final int localSize = mySize;
      final LuaObjectArrayQueueLinkIterator[] localArray = myArray;

      final LuaObjectArrayQueueLinkIterator NULL_VALUE = null;

      for (int i = 0; i < localSize; ++i)
      {
         if (deleter != null)
         {
            // The deleter sees null slots too, since it is called for every index below the size.
            deleter.delete(localArray[i]);
         }
         localArray[i] = NULL_VALUE;
      }

      mySize = 0;
   }

   @Override
   final public GenericIterator<LuaObjectArrayQueueLinkIterator> iterator()
   {
      assert !myIsIterating : "already iterating";

      if (myIterator == null)
      {
         myIterator = new Itr();
      }

      // The single iterator is reused, so a second iterator() call restarts any iteration in
      // progress.
      myIterator.reset();
      myIsIterating = true;
      return myIterator;
   }

   @Override
   public final GenericIterator<LuaObjectArrayQueueLinkIterator> reverseIterator()
   {
      assert !myIsIterating : "already iterating";

      if (myReverseIterator == null)
      {
         myReverseIterator = new RevItr();
      }

      myReverseIterator.reset();
      myIsIterating = true;

      return myReverseIterator;
   }

   public final void doneIterating(final GenericIterator<LuaObjectArrayQueueLinkIterator> iterator)
   {
	   /**
		* to be able to iterate through this with even more iterators, we
		* should create a pool for them...
		*/
      if (iterator == myIterator || iterator == myReverseIterator)
      {
         myIsIterating = false;
      }
   }

   /**
    * @param requiredElements
    * the required size of the vec
    *
    * ensure that the vector has at least the required number of elements
    */
   private final void ensureCapacity(final int requiredElements)
   {
      if (requiredElements > myArray.length)
      {
         int newSize = myArray.length;

         while (newSize < requiredElements)
         {
            // Integer math can stall on small arrays: capacity 1 at 150 gives 1, so the required
            // size is used instead. Capacity 0 also stalls and jumps to the requirement.
            int calcSize = myLoadFactor * newSize / 100;
            if (calcSize == newSize)
            {
               // Growing by the load factor made no progress,
               // so set the new size to the required element size.
               newSize = requiredElements;
            }
            else
            {
               newSize = calcSize;
            }
         }

         final LuaObjectArrayQueueLinkIterator[] tempArray = new LuaObjectArrayQueueLinkIterator[newSize];
         // Copies the whole old array, including null slots past the size.
         System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
         MemorySupport.release(myArray);
         myArray = tempArray;
      }
   }

   /**
    * See {@link com.norrolio.support.IPoolable#resetToNew()}
    */
	@Override
   public void resetToNew()
   {
      clear();
   }

   private final class RevItr implements GenericIterator<LuaObjectArrayQueueLinkIterator>
   {
      private int index;

      public void reset()
      {
         // Starts at the last element; an empty vector starts at -1 and ends at once.
         index = mySize - 1;
      }

      @Override
      public boolean hasNext()
      {
         boolean result = true;

         if (index >= 0)
         {
         }
         else
         {
            result = false;
            // Hitting the end reports completion to the owning vector.
            doneIterating(this);
         }

         return result;
      }

      @Override
      public LuaObjectArrayQueueLinkIterator next()
      {
         return myArray[index--];
      }

      @Override
      public void remove()
      {
         assert false : "not implemented";
      }
   }

   private final class Itr implements GenericIterator<LuaObjectArrayQueueLinkIterator>
   {
      private int index;

      public void reset()
      {
         index = 0;
      }

      @Override
      public boolean hasNext()
      {
         boolean result = true;

         if (index < mySize)
         {
         }
         else
         {
            result = false;
            doneIterating(this);
         }

         return result;
      }

      @Override
      public LuaObjectArrayQueueLinkIterator next()
      {
         return myArray[index++];
      }

      /**
       * not implemented
       */
      @Override
      public void remove()
      {
         assert false : "not implemented";
      }
   }
}
