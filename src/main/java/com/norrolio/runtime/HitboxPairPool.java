/*
 * Pool of HitboxPair objects. get pops a pooled pair or constructs and resets a new one. recycle
 * resets a non-null pair and pushes it while the array has room, and otherwise releases it. delete
 * routes through recycle so the pool can serve as a Deleter.
 */
package com.norrolio.runtime;

import LorlaTro.events.CollisionEventHandler.HitboxPair;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class HitboxPairPool implements Deleter<HitboxPair> {
    
	private static final int DEFAULT_MAX_POOL_SIZE = 100;

	private HitboxPair[] cache;
	private int lastElementIndex = -1;
	
    public HitboxPairPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

	public HitboxPairPool(int maxPoolSize) {
        this(maxPoolSize / 4, maxPoolSize);
    }
    
	public HitboxPairPool(int initialPoolSize, int maxPoolSize) {
        // One slot beyond maxPoolSize; with the default 100 the constructor pre-fills 25 pairs and
        // the stack holds up to 101.
        cache = new HitboxPair[maxPoolSize + 1];
        for (int i = 0; i < initialPoolSize; i++){
        	cache[++lastElementIndex] = newObject();
        }
    }

    private void destructor() {
    	while (lastElementIndex >= 0) {
        	MemorySupport.release(cache[lastElementIndex--]);
    	}
		MemorySupport.release(cache);
		cache = null;
    }

    public HitboxPair get() {
        HitboxPair temp = null;
        if (lastElementIndex >= 0) {
            temp = cache[lastElementIndex--];
        } else {
            temp = newObject();
        }
        return temp; 
    }

    public void recycle(HitboxPair object) {
        if (object != null) {
            if (lastElementIndex < cache.length - 1) {
                object.resetToNew();
                cache[++lastElementIndex] = object;
            } else {
            	MemorySupport.release(object);
            }
        }
    }

    public final int getMaxPoolSize() {
        return cache.length;
    }

    public final int getCurrentPoolSize() {
        // lastElementIndex is -1 when the stack is empty, so the count is one more than the top
        // index.
        return lastElementIndex + 1;
    }

    private HitboxPair newObject() {
        HitboxPair temp = new HitboxPair();
        temp.resetToNew();
        return temp;
    }
    
//--- Implementation of 'Deleter' -------------------------------------------------------------------------
    @Override
    public void delete(HitboxPair obj) {
    	recycle(obj);
    }

}
