/*
 * A growable array list of BasicSprite references with a stack-style push and pop, index access,
 * insertion and search. mySize counts the live elements at the front of myArray, and
 * ensureCapacity grows the array by the load-factor percentage when a push or insert needs room.
 * One reusable forward or reverse iterator is handed out at a time, and the myIsIterating flag
 * stays set until the iterator runs off its end or doneIterating is called. While the flag is set,
 * mutators trip their assertions, which run only when assertions are enabled. resetToNew empties
 * the vector so it can be reused through IPoolable.
 */
package com.norrolio.runtime;

import LorlaTro.tools.BasicSprite;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class BasicSpriteVector implements GenericIterable<BasicSprite>, IPoolable
    {
    
    public static final int DEFAULT_CAPACITY = 32;
    /**
     * A percentage of the current length: 150 grows an array of 32 to 48.
     */
    public static final int DEFAULT_LOAD_FACTOR = 150;
    
    /**
     * Slots from mySize upward are set back to null by pop, removeAt and clear, so no stale
     * references remain past the end.
     */
    BasicSprite[] myArray;
    protected boolean myIsIterating = false;
    /**
     * Created lazily on first use and then reset and reused, so a second forward iteration returns
     * the same object.
     */
    protected Itr myIterator;
    protected RevItr myReverseIterator;
    protected int myLoadFactor;
    int mySize;
    
    private boolean mRecycled;
    
    public BasicSpriteVector()
        {
        this(DEFAULT_CAPACITY);
        }
    
    /**
     * Leaves every field at its default, so myArray stays null and the capacity argument is
     * ignored.
     */
    protected BasicSpriteVector( boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity)
        {
        }
    
    public BasicSpriteVector(int initialCapacity)
        {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
        }
    
    public BasicSpriteVector(int initialCapacity, int loadFactor)
        {
        myLoadFactor = loadFactor;
        myArray = new BasicSprite[initialCapacity];
        mySize = 0;
        }

    public BasicSpriteVector(BasicSpriteVector other)
        {
        // Takes the source's array length rather than its size, so the copy starts with the same
        // spare room. arraycopy copies the references, so both vectors share the same element
        // objects.
        this(other.myArray.length, other.myLoadFactor);
        mySize = other.mySize;
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
        }
    
    @SuppressWarnings("unused")
    private void destructor()
        {
        MemorySupport.release(myArray);
        myArray = null;
        
        MemorySupport.release(myIterator);
        myIterator = null;
        
        MemorySupport.release(myReverseIterator);
        myReverseIterator = null;
        }

    public int indexOf(BasicSprite element)
        {
        final int localSize = mySize;
        final BasicSprite[] localArray = myArray;     
        for (int i = 0; i < localSize; i++)
            { 
            // A null argument matches a null slot. Otherwise equals is called only on non-null
            // slots, so stored nulls are skipped safely.
            if (((element == null) ? (localArray[i] == null) 
                    : ((localArray[i] != null) && localArray[i].equals(element))))
                return i;
            }
        return -1;
        }
    
    public boolean contains(BasicSprite element)
        {
        return indexOf(element) >= 0;
        }
    
    public boolean isEmpty()
        {
        return mySize == 0;
        }
    
    public int getSize()
        {
        return mySize;
        }

    /**
     * Returns the index the element landed at, which is the old size: pushing onto an empty vector
     * returns 0.
     */
    public int push(final BasicSprite newElement)
        {
        assert !this.myIsIterating : "concurrent modification";

        ensureCapacity(this.mySize + 1);
        this.myArray[this.mySize] = newElement;
        return this.mySize++;
        }
    
    public BasicSprite pop()
        {
        assert !this.isEmpty() : "empty vector";
        assert !this.myIsIterating : "concurrent modification";

        // use set() instead of writing this.myArray[mySize - 1] directly so the overridable call is used
        @SuppressWarnings("cast")
        final BasicSprite NULL_VALUE = (BasicSprite)null;
        final BasicSprite result = this.set(this.mySize - 1, NULL_VALUE);
        this.mySize--;
        return result;
        }

    public BasicSprite front()
        {
        assert !this.isEmpty() : "empty vector";
        return this.myArray[0];
        }
    
    public BasicSprite back()
        {
        assert !this.isEmpty() : "empty vector";
        return this.myArray[this.mySize - 1];
        }
    
    public BasicSprite get(int index)
        {
        // Only the upper bound is asserted, so a negative index is caught just by the array's own
        // bounds check.
        assert (index < this.mySize) : "index out of bounds";
        return this.myArray[index];
        }
    
    public BasicSprite set(int index, BasicSprite element)
        {
        assert (index < this.mySize) : "index out of bounds";
        assert !this.myIsIterating : "concurrent modification";
        
        final BasicSprite prev = this.myArray[index];
        // also handles the case where prev = null (nothing is stored in the array[index])
        this.myArray[index] = element;
        return prev;
        }
    
    public void insert(int index, BasicSprite element)
        {
        assert !this.myIsIterating : "concurrent modification";
        // Inserting past the end extends the size: with size 3, insert(5, x) puts x at 5 and makes
        // the size 6, leaving slots 3 and 4 as they are in the array. With size 3, insert(1, x)
        // shifts slots 2 and 1 up to 3 and 2 and makes the size 4.
        int newSize = Math.max(this.mySize, index);
        ensureCapacity(newSize + 1);

        final BasicSprite[] localArray = this.myArray;
        
        for (int i = this.mySize; i > index; i--)
            localArray[i] = localArray[i-1];
        
        localArray[ index] = element;
        this.mySize = newSize +1;
        }

    public BasicSprite replace(BasicSprite existing, BasicSprite replacement)
        {
        int index = indexOf(existing);
        // A null result means either no match or a match whose stored value was null.
        return (index < 0) ? null : set(index, replacement);
        }
    
    public BasicSprite remove(BasicSprite element)
        {
        BasicSprite sprite = null;
        // A null argument returns null without a search, even though indexOf could find a stored
        // null.
        if (element != null)
            {
            int index = indexOf(element);
            if (index >= 0)
                sprite = removeAt(index);
            }
        return (sprite);
        }
    
    public BasicSprite removeAt(int index)
        {
        assert ((index >= 0) && (index < this.mySize)) : "index out of bounds";
        assert !this.myIsIterating : "concurrent modification";

        final BasicSprite[] localArray = this.myArray;
        
        final BasicSprite removedElement = localArray[index];

        // also handles the case where localArray[index] = null (nothing is stored in the array[index])
        for (int i = index + 1; i < this.mySize; i++) // shift remaining elements
            {
            localArray[i-1] = localArray[i];
            }
        
        this.mySize--;
        @SuppressWarnings("cast")
        final BasicSprite NULL_VALUE = (BasicSprite)null;
        localArray[this.mySize] = NULL_VALUE;     

        return removedElement;
        }
    
    public void clear()
        {
        this.clear(null);
        }

    public void clear(final Deleter<BasicSprite> deleter)
        {
        assert !this.myIsIterating : "concurrent modification";
        
        final int localSize = this.mySize;
        final BasicSprite[] localArray = this.myArray;
        @SuppressWarnings("cast")
        final BasicSprite NULL_VALUE = (BasicSprite)null;
        
        // Every slot below the size is handed to the deleter, nulls included, before it is
        // cleared. BasicSpritePool.delete ignores nulls.
        for (int i = 0; i < localSize; i++)
            {
            if (deleter != null)
                deleter.delete(localArray[i]);
            localArray[i] = NULL_VALUE;
            }
        this.mySize = 0;
        }
    
    public final GenericIterator<BasicSprite> iterator()
        {
        // Only one iterator may be active at once, and it must be finished by running hasNext to
        // false or by calling doneIterating. Breaking out of a loop early leaves the flag set.
        assert !this.myIsIterating : "already iterating";
        if (this.myIterator == null)
            this.myIterator = new Itr();
        this.myIterator.reset();
        myIsIterating = true;
        return this.myIterator;
        }
    
    public final GenericIterator<BasicSprite> reverseIterator()
        {
        assert !this.myIsIterating : "already iterating";
        if (this.myReverseIterator == null)
            this.myReverseIterator = new RevItr();
        this.myReverseIterator.reset();
        myIsIterating = true;
        return this.myReverseIterator;
        }
    
    public final void doneIterating(GenericIterator<BasicSprite> iterator)
        {
        // An iterator that belongs to another vector does not clear this vector's flag.
        if ((iterator == this.myIterator) || (iterator == this.myReverseIterator))
            this.myIsIterating = false;
        }

    private final void ensureCapacity(final int requiredElements)
        {
        // Grows by the load factor until the request fits. If integer math stops changing the
        // size, it jumps straight to the request: length 0 gives 0 each round, so a push makes it
        // 1, and length 1 times 150 / 100 stays 1, so it jumps to 2. Example: length 32 and a need
        // of 33 gives 48.
        if (requiredElements > this.myArray.length)
            {
            int newSize = this.myArray.length;
            while (newSize < requiredElements)
                {
                int calcSize = (this.myLoadFactor * newSize / 100);
                newSize = (calcSize != newSize) ? calcSize : requiredElements;
                }
            
            final BasicSprite[] tempArray = new BasicSprite[newSize];
            // Only the old length is copied; the new slots start as null.
            System.arraycopy(this.myArray, 0, tempArray, 0, this.myArray.length);
            MemorySupport.release(this.myArray);
            this.myArray = tempArray;
            }
        }
    
    private final class Itr implements GenericIterator<BasicSprite>
        {
        private int index;
        
        public void reset()
            {
            this.index = 0;
            }
        
        public boolean hasNext()
            {
            // Reaching the end is what clears the vector's iterating flag, so a loop must call
            // hasNext until it returns false.
            boolean more = (this.index < BasicSpriteVector.this.mySize);
            if (!more)
                BasicSpriteVector.this.doneIterating(this);
            return more;
            }
       
        public BasicSprite next()
            {
            // No bounds check here; call it only after hasNext returned true.
            return BasicSpriteVector.this.myArray[this.index++];
            }
        
        public void remove()
            {
            assert (false) : "not implemented";
            }
        }
    
    private final class RevItr implements GenericIterator<BasicSprite>
        {
        private int index;
        
        public void reset()
            {
            // Starts at the last live element; an empty vector gives -1, so hasNext is false at
            // once.
            this.index = BasicSpriteVector.this.mySize - 1;
            }

        public boolean hasNext()
            {
            boolean more = (this.index >= 0);
            if (!more)
                BasicSpriteVector.this.doneIterating(this);
            return more;
            }

        public BasicSprite next()
            {
            return BasicSpriteVector.this.myArray[this.index--];
            }

        public void remove()
            {
            assert (false) : "not implemented";
            }
        }

    /**
     * Calls clear without a deleter, so the elements are dropped but not handed to any pool.
     */
    public void resetToNew()
        {
        clear();
        }
    }
