/*
 * One node of a request-data list, holding neighbours, the stored object and the list whose
 * storage owns it.
 */
package com.norrolio.runtime;

import LorlaTro.events.SocialRequestReceivedEventHandler;

import com.norrolio.support.IPoolable;

public class RequestDataQueueLink implements IPoolable
{
    public RequestDataQueueLink next;    
    public RequestDataQueueLink prev;
    public SocialRequestReceivedEventHandler.RequestData object;
    public RequestDataQueue owner;
    
    @Override
    public void resetToNew()
    {
        owner = null;
        next = null;    
        prev = null;
        object = null;           
    }
    
}
