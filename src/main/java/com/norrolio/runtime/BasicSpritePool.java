/*
 * Keeps a bounded stack of reusable BasicSprite objects, so callers take one with get and hand it
 * back with recycle instead of building new ones. The cache array acts as a LIFO stack whose top
 * slot is lastElementIndex, and -1 means empty. get pops the top or makes a fresh reset object.
 * recycle resets an object and pushes it until the array is full, then passes extras to
 * MemorySupport.release. As a Deleter, the pool can take elements handed over by a collection's
 * clear.
 */
package com.norrolio.runtime;

import LorlaTro.tools.BasicSprite;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class BasicSpritePool implements Deleter<BasicSprite>
    {
    private BasicSprite[] cache;
    private int lastElementIndex = -1;
    
    private static final int DEFAULT_MAX_POOL_SIZE = 100;
    
    public BasicSpritePool()
        {
        this(DEFAULT_MAX_POOL_SIZE);
        }

    public BasicSpritePool(int maxPoolSize)
        {
        // Pre-fills a quarter of the maximum by integer division: 100 gives 25 ready objects, and
        // any maximum below 4 gives none.
        this(maxPoolSize / 4, maxPoolSize);
        }
    
    public BasicSpritePool(int initialPoolSize, int maxPoolSize)
        {
        // The array gets one slot beyond the maximum: a maximum of 100 gives length 101, so 101
        // objects fit and getMaxPoolSize reports 101.
        this.cache = new BasicSprite[maxPoolSize + 1];
        for (int i = 0; i < initialPoolSize; i++)
            cache[++lastElementIndex] = newObject();
        }

    @SuppressWarnings("unused")
    private void destructor() 
        {
        // Post-decrement releases the top object first and walks down to index 0, leaving
        // lastElementIndex at -1.
        while (lastElementIndex >= 0)
            MemorySupport.release(cache[lastElementIndex--]);
        MemorySupport.release(cache);
        cache = null;
        }
    
    public BasicSprite get()
        {
        BasicSprite temp;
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
    
    public void recycle(BasicSprite object)
        {
        if (object != null)
            {
            if (lastElementIndex < (cache.length - 1))
                {
                // Objects are reset on the way in, which is why get can return cached ones without
                // resetting them again.
                object.resetToNew();
                cache[++lastElementIndex] = object;
                }
            else
                MemorySupport.release(object);
            }
        }
    
    public final int getMaxPoolSize()
        {
        return cache.length;
        }
    
    public final int getCurrentPoolSize()
        {
        return lastElementIndex + 1;
        }
    
    private BasicSprite newObject()
        {
        BasicSprite temp;
        temp = new BasicSprite();
        // Fresh objects get the same reset as recycled ones, so get returns the same starting
        // state from either branch.
        temp.resetToNew();
        return temp;
        }

    public void delete(BasicSprite obj)
        {
        recycle(obj);
        }
    }
