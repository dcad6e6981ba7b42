/*
 * Caches shapes by int key, wrapping each in a PurgeableGLShape held in a GLShapeCacheMap, and
 * lets a purge strategy decide when and which entries to evict. Adds, removals and clears are
 * reported to the strategy so it can keep its own totals. When its threshold is reached, purge
 * collects the entries the strategy allows to be evicted and sorts them oldest LastAccessTime
 * first with a local quicksort. It then removes them one by one until the strategy is satisfied.
 */
package com.norrolio.runtime;

import com.norrolio.render.gl.GLShape;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

import java.util.Comparator;

/**
 * @exclude from ApiDocs
 */
public class GLShapeCache {
    private GLShapeCacheMap myHashMap;
    private GLShapePurgeStrategy myPurgeStrategy;
    /**
     * Orders wrappers by ascending LastAccessTime using the sign of the long difference instead of
     * casting it to int, which for a difference of 4294967296 would give 0.
     */
    private final Comparator<PurgeableGLShape> myPredicate = new Comparator<PurgeableGLShape>() {
        @Override
        public int compare(PurgeableGLShape lhs, PurgeableGLShape rhs) {
            long diff =  lhs.LastAccessTime - rhs.LastAccessTime;
            int result;
            if(diff == 0)
                result = 0;
            else if (diff < 0)
                result = -1;
            else
                result = 1;
            return result;
        }
    };

    public GLShapeCache(GLShapePurgeStrategy purgeStrategy, IntMemoryStrategy keysMemory) {
        assert purgeStrategy != null;
        myHashMap = new GLShapeCacheMap(keysMemory);
        myPurgeStrategy = purgeStrategy;
    }

    protected GLShapeCache(boolean thisConstructorIsOnlyForUnitTestingPurposesUseAndDie) {}

    private void destructor() {
        clear();
        MemorySupport.release(myHashMap);
        myHashMap = null;
        MemorySupport.release(myPredicate);
    }

    /**
     * Misses return null; a hit calls touch on the wrapper before handing back the shape it holds.
     */
    public GLShape get(int key) {
        PurgeableGLShape v = myHashMap.get(key);
        GLShape shape;
        if(v != null) {
            v.touch();
            shape = v.Item;
        } else {
            shape = null;
        }
        return shape;
    }

    public GLShape put(int key,GLShape value) {
        PurgeableGLShape result = myHashMap.put(key, new PurgeableGLShape(value));
        myPurgeStrategy.onAdd(key, value);
        if(myPurgeStrategy.thersholdReached())
            purge();

        GLShape shape;
        // The map returns the wrapper previously stored under this key, if any; its shape is read
        // before the wrapper is released so that the old shape can still be returned.
        if (result != null) {
            shape = result.Item;
            MemorySupport.release(result);
        } else {
            shape = null;
        }

        return shape;
    }

    public void purge() {
        if(myHashMap.size() != 0) {
            if(myPurgeStrategy.thersholdReached()) {
                GLShapeCacheEntryVector sorted = new GLShapeCacheEntryVector();
                GenericIterator<GLShapeCacheEntry> iter = myHashMap.entries();
                while (iter.hasNext()) {
                    GLShapeCacheEntry e = iter.next();
                    if(myPurgeStrategy.canPurge(e.key,e.value.Item))
                        sorted.push(e);
                }

                sort(sorted, myPredicate);

                int size = sorted.getSize();
                // Stops as soon as the strategy no longer reports the threshold, so only as many
                // of the oldest candidates are evicted as needed.
                for (int i = 0; myPurgeStrategy.thersholdReached() && i < size; i++) {
                    GLShapeCacheEntry item = sorted.get(i);

                    // The strategy is notified before removal because removing recycles the entry
                    // into the pool, which clears its key and value.
                    myPurgeStrategy.onRemove(item.key,item.value.Item);

                    MemorySupport.release(myHashMap.remove(item.key));
                }
                MemorySupport.release(sorted);
            }
        }
    }

    public void clear() {
        myPurgeStrategy.onClear();
        GenericIterator<GLShapeCacheEntry> iter = myHashMap.entries();
        // Each wrapper is released here because the map's clear below is called without a deleter
        // and only recycles entries and keys.
        while (iter.hasNext()) {
            GLShapeCacheEntry e = iter.next();
            myPurgeStrategy.onRemove(e.key,e.value.Item); 
            MemorySupport.release(e.value);
        }
            
        myHashMap.clear();
    }

    protected void sort(GLShapeCacheEntryVector vec,Comparator<PurgeableGLShape> predicate) {
        sort(vec,0,vec.getSize() - 1,predicate);
    }

    private void sort(GLShapeCacheEntryVector vec,int startIndex,int endIndex,Comparator<PurgeableGLShape> predicate) {
        if(endIndex > startIndex) {
            // Hoare-style partition around the middle element, e.g. indices 0 to 5 pick index 2;
            // an empty vector arrives with endIndex -1 and a single element with 0, and both
            // return at once.
            GLShapeCacheEntry pivot = vec.get(((endIndex-startIndex)/2)+startIndex);

            int i = startIndex, j = endIndex;
            while(i <= j) {

                while(predicate.compare(vec.get(i).value,pivot.value) < 0) {
                    i++;
                }
                while(predicate.compare(vec.get(j).value,pivot.value) > 0) {
                    j--;
                }

                if(i <= j) {
                    swap(vec,i++,j--);
                }
            }
            if(startIndex < j) {
                sort(vec,startIndex,j,predicate);
            }
            if(i < endIndex) {
                sort(vec,i,endIndex,predicate);
            }
        }    
    }

    private void swap(GLShapeCacheEntryVector vec,int loc1,int loc2) {
        GLShapeCacheEntry tmp = vec.get(loc1);
        vec.set(loc1,vec.get(loc2));
        vec.set(loc2,tmp);
    }
}
