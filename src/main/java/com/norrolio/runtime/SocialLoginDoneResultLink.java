/*
 * Holds one SocialLoginDoneResult as a node of a doubly linked SocialLoginDoneResultList. Its
 * owner, next and prev references are what the list and its iterator follow.
 */
package com.norrolio.runtime;

import LorlaTro.events.SocialLoginDoneEventHandler;

import com.norrolio.support.IPoolable;

/**
 * A class representing an element in SocialLoginDoneResultList.
 */
public class SocialLoginDoneResultLink implements IPoolable {
    
    /**
     * list the link is in.
     */
    public SocialLoginDoneResultList owner;
    
    /**
     * next link
     */
    public SocialLoginDoneResultLink next;
    
    /**
     * previous link
     */
    public SocialLoginDoneResultLink prev;
    
    /**
     * the stored result object
     */
    public SocialLoginDoneEventHandler.SocialLoginDoneResult object;
    
    /*
     * @see com.norrolio.support.IPoolable#resetToNew
     */
    @Override
    public void resetToNew() {
        // All four references are cleared, so a recycled link neither keeps the result alive nor
        // still looks attached to a list.
        owner = null;
        next = null;
        prev = null;
        object = null;
    }
}
