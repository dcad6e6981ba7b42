/*
 * Bounded LIFO cache of SpriteStateVector instances. get hands back the most recently recycled
 * vector, or builds a new one when the cache is empty. recycle empties a vector through resetToNew
 * before stacking it. lastElementIndex marks the top of the stack and is -1 when empty.
 * Implementing Deleter lets the pool stand in wherever a deleter is expected, so discarded vectors
 * come back here.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class SpriteStateVectorPool implements Deleter<SpriteStateVector>
{
    private final static int DEFAULT_MAX_POOL_SIZE = 100;
    private SpriteStateVector[] cache;
    private int lastElementIndex = -1;

    public SpriteStateVectorPool()
    {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    public SpriteStateVectorPool(int in_MaxPoolSize)
    {
        // Preloads a quarter of the maximum: the default of 100 preloads 25 vectors into a
        // 101-slot array.
        this(in_MaxPoolSize / 4, in_MaxPoolSize);
    }

    public SpriteStateVectorPool(int in_InitialPoolSize, int in_MaxPoolSize)
    {
        cache = new SpriteStateVector[in_MaxPoolSize + 1];
        
        for (int i = 0; i < in_InitialPoolSize; ++i)
        {
            cache[++lastElementIndex] = newObject();
        }
    }
    
    private void destructor()
    {
        for (; lastElementIndex >= 0; )
        {
            MemorySupport.release(cache[lastElementIndex--]);
        }
        MemorySupport.release(cache);
        cache = null;
    }
    
    public SpriteStateVector get()
    {
        SpriteStateVector temp;
        if (lastElementIndex >= 0)
        {
            temp = cache[lastElementIndex--];
        }
        else
        {
            temp = newObject();
        }
        return temp;
    }

    public void recycle(SpriteStateVector in_Object)
    {
        if (in_Object != null)
        {
            // The array has one slot more than the requested maximum, so up to in_MaxPoolSize + 1
            // vectors are kept. Nothing checks whether an object is already cached, so recycling
            // the same vector twice stores it twice.
            if (lastElementIndex < cache.length - 1)
            {
                in_Object.resetToNew();
                cache[++lastElementIndex] = in_Object;
            }
            else
            {
                // cache is at max size, drop object
                MemorySupport.release(in_Object);
            }
        }
    }

    public final int getMaxPoolSize()
    {
        // Returns the array length, which is the requested maximum plus one.
        return cache.length;
    }

    public final int getCurrentPoolSize()
    {
        return lastElementIndex + 1;
    }

    private SpriteStateVector newObject()
    {
        final SpriteStateVector temp = new SpriteStateVector();
        temp.resetToNew();
        return temp;
    }

    @Override
    public void delete(SpriteStateVector object)
    {
        this.recycle(object);
    }
}
