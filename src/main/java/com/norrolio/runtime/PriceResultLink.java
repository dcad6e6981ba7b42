/*
 * One node of a doubly linked PriceResultList, holding a price result, its neighbours and its
 * owning list. resetToNew clears all four references so a pooled node can be reused.
 */
package com.norrolio.runtime;

import LorlaTro.events.PriceReceivedEventHandler;

import com.norrolio.support.IPoolable;

public class PriceResultLink implements IPoolable
{
    public PriceResultLink next;
    public PriceReceivedEventHandler.PriceResult				object;
    public PriceResultList				owner;
    public PriceResultLink prev;

    @Override
    public void resetToNew()
    {
        owner = null;
        next = null;
        prev = null;
        object = null;
    }
}
