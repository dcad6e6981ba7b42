/*
 * Central memory helpers for this platform: shared copy and release strategies for chars, ints and
 * strings, static object pools, and routines that walk arrays and maps, handing each element to
 * release. Every release entry point shown returns without doing anything. The walkers therefore
 * only traverse, and the visible effect of the map helpers is nulling entry values. Strategy and
 * pool fields are static finals created at class load, so every caller shares the same instances.
 * String duplication and the deep copies allocate new String objects, while copyConst,
 * copyStringOrNull and markInConstPool return their argument unchanged.
 */
package com.norrolio.support;

import com.norrolio.runtime.BasicSpritePool;
import com.norrolio.runtime.CanvasManagerPool;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.IntStringEntry;
import com.norrolio.runtime.IntStringMap;
import com.norrolio.runtime.MovableSpritePool;
import com.norrolio.runtime.MutableStringPool;
import com.norrolio.runtime.PhysicalSpritePool;
import com.norrolio.runtime.StringIntMap;
import com.norrolio.runtime.StringStringEntry;
import com.norrolio.runtime.StringStringMap;
import com.norrolio.runtime.StringVector;

public class MemorySupport
{
    /**
     * The char and int strategies copy by returning the value itself and release nothing.
     */
    public static final CharMemoryStrategy CharMemory = new NullCharMemoryStrategy();
    public static final IntMemoryStrategy IntMemory = new NullIntMemoryStrategy();
    /**
     * StringMemory is also handed to the maps built by the deep-copy methods below.
     */
    public static final StringMemoryStrategy StringMemory = new NullStringMemoryStrategy();        

    public static final MutableStringPool Strings = new MutableStringPool(1000); 
    
    /**
     * Game's static pools are built when Game itself is first used, not when MemorySupport loads.
     */
    public static final class Game{
        public static final PhysicalSpritePool PhysicalSprites = new PhysicalSpritePool(1000, 1000);
        public static final MovableSpritePool MovableSprites = new MovableSpritePool(1000, 1000);
        public static final BasicSpritePool BasicSprites = new BasicSpritePool(1000, 1000);        
        public static final CanvasManagerPool CanvasManagers = new CanvasManagerPool(1000, 1000);
    }


    private static class NullCharMemoryStrategy implements CharMemoryStrategy
    {
        public char duplicate(char source)
        {
            return source;
        }
        
        public void release(char param){}
    }

    private static class NullIntMemoryStrategy implements IntMemoryStrategy
    {
        public int duplicate(int source)
        {
            return source;
        }
        
        public void release(int param){}
    }

    private static class NullStringMemoryStrategy implements StringMemoryStrategy
    {
        public String duplicate(String source)
        {
            // Returns a distinct String with the same characters; a null source throws from the
            // String constructor.
            return new String(source);
        }

        public void release(String param)
        {
            MemorySupport.releaseStringIfNotInConstPool(param);
        }
    }
    
    // no-op on this platform
    public static void releaseStringIfNotInConstPool(String value){
       return;
    }

    /**
     * Returns the same reference, so copyConst hands back whatever copyStringOrNull produced.
     */
    public static String markInConstPool(String value){
        return value;
    }

    /**
     * Returns the same reference, null included, without copying.
     */
    public static String copyStringOrNull(String value){
        return value;
    }        

    // no-op on this platform
    public static void release(Object value){
        return;
    }
                         
    // releases each row of an int[][] array and then the array itself
    public static void release2DIntArray(int[][] toRelease) 	{
    	// A null array is skipped. Each row goes to release(Object) before the outer array does.
    	if(toRelease != null) {
    		int len = toRelease.length;        		        		
    		for (int i=0;i<len;++i){
    			release(toRelease[i]);
    		}
    		release(toRelease);
    	}
    }    
        
    // releases each element of an array and then the array itself
    public static <T> void releaseArray(T[] toRelease)
    {
       // A null array is skipped; null elements are still passed to release. Elements are released
       // before the array itself.
       if (toRelease != null){
           int len = toRelease.length;
           for (int i = 0; i < len; i++)
           {
               release(toRelease[i]);
           }
           release(toRelease);
       }
    }

    // releases the non-const values of the map and clears them
    public static void releaseStringsIfNotInConstPool(StringStringMap toRelease){
        // The map must be non-null. Every entry's value ends up null while its key stays; null
        // values are not passed on.
        GenericIterator<StringStringEntry> iter = toRelease.entries();
        while(iter.hasNext()){
              StringStringEntry item = iter.next();
              if(item.value != null) {
                  releaseStringIfNotInConstPool(item.value);
              }
              item.value = null;
        }                             
    }
    
    // releases the non-const values of the map and clears them
    public static void releaseStringsIfNotInConstPool(IntStringMap toRelease){
        // Same walk as the StringStringMap overload: the map must be non-null, and keys are kept.
        GenericIterator<IntStringEntry> iter = toRelease.entries();
        while(iter.hasNext()){
              IntStringEntry item = iter.next();
              if(item.value != null) {
                  releaseStringIfNotInConstPool(item.value);
              }
              item.value = null;
        }                             
    }
    
    // releases the values of the map and clears them
    public static void releaseStrings(IntStringMap toRelease){
        // Values go to release(Object) instead of the const-pool check; each value is then nulled.
        GenericIterator<IntStringEntry> iter = toRelease.entries();
        while(iter.hasNext()){
              IntStringEntry item = iter.next();
              if(item.value != null) {
            	  MemorySupport.release(item.value);
              }
              item.value = null;
        }                             
    }
    
    public static void releaseStrings(StringStringMap toRelease){
        // Same as the IntStringMap overload, over string keys.
        GenericIterator<StringStringEntry> iter = toRelease.entries();
        while(iter.hasNext()){
              StringStringEntry item = iter.next();
              if(item.value != null) {
            	  MemorySupport.release(item.value);
              }
              item.value = null;
        }                             
    }    
    
    public static StringIntMap deepCopyStringIntMap(StringIntMap toCopy){
    	// Each key is copied with new String and each int value by assignment, into a fresh map
    	// built with StringMemory.
    	StringIntMap deepCopiedStringIntMap = new StringIntMap(MemorySupport.StringMemory);
    	GenericIterator<String> iter  = toCopy.keys();
    	while (iter.hasNext()){
    		String currentKey = iter.next();
    		int currentValue  = toCopy.get(currentKey); 
    		deepCopiedStringIntMap.put(new String(currentKey), currentValue);	
    	}
    	
    	return deepCopiedStringIntMap;
    	
    }

    public static StringStringMap deepCopyStringStringMap(StringStringMap toCopy){
    	// Both key and value are copied with new String, so a null value in the source throws.
    	StringStringMap deepCopiedStringIntMap = new StringStringMap(MemorySupport.StringMemory);
    	GenericIterator<String> iter  = toCopy.keys();
    	while (iter.hasNext()){
    		String currentKey = iter.next();
    		String currentValue  = toCopy.get(currentKey); 
    		deepCopiedStringIntMap.put(new String(currentKey), new String(currentValue));	
    	}
    	
    	return deepCopiedStringIntMap;
    	
    }
    
    // releases every string held by the vector
    public static void releaseStrings(StringVector mPhotonAvailableServers){
        // Every element, null included, is handed to release(Object); the vector itself is neither
        // released nor cleared.
        GenericIterator<String> iter = mPhotonAvailableServers.iterator();
        while(iter.hasNext()){
              String item = iter.next();
              MemorySupport.release(item);
        }                             
    }

    public static String copyConst(String value){
        // Copies first, then marks, so the marked reference is the copy; here both steps return
        // the input, giving back value itself.
        return markInConstPool(copyStringOrNull(value));
    }

    // private constructor
    private MemorySupport(){}
}
