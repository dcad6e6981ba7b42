/*
 * Entry in a singly linked hash chain mapping a CollisionPair key to an int value, reusable
 * through IPoolable.
 */
package com.norrolio.runtime;

import LorlaTro.events.CollisionEventHandler.CollisionPair;

import com.norrolio.support.IPoolable;

public class CollisionPairEntry implements IPoolable
    {
    public int hash;
    public CollisionPair key;
    public int value;
    public CollisionPairEntry next;
    
    protected CollisionPairEntry clone() 
        { 
        CollisionPairEntry entry = new CollisionPairEntry(); 
        entry.hash = hash;
        entry.key = key;
        entry.value = value;
        // Recursively copies the rest of the chain, but every copy shares the same key object.
        entry.next = next != null ? next.clone() : null;
        return entry;
        }
    
    public void resetToNew()
        {
        key = null;
        // Clears the key and chain link and puts a fixed marker into value, not zero. hash is left
        // unchanged.
        value = -858993460;
        next = null;
        }
    }
