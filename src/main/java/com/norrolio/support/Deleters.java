package com.norrolio.support;

/**
 * Ready-made deleters that containers use to dispose of their elements.
 */
public class Deleters{
    
    // deletes individual gameobjects
    public static class DeleteDeleter<T> implements Deleter<T>{
        public void delete(T deleting){
            MemorySupport.release(deleting);
        }
    };
    
    // deletes arrays of gameobjects
    public static class ArrayDeleteDeleter<T> implements Deleter<T[]>{
        public void delete(T[] deleting){
            MemorySupport.releaseArray(deleting);
        }
    };
    
    // does not delete anything, relying on the gameobject pool to delete
    // everything
    public static class PoolDeleter<T> implements Deleter<T>{
        /**
         * Deliberately empty, so pooled objects stay owned by their pool.
         */
        public void delete(T param){
            return;
        }
    };
    
    // private constructor
    private Deleters(){}
    
}
