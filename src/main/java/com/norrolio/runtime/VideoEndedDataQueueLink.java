/*
 * Holds one value, its previous and next neighbours and the list that owns it; while a link is
 * free, the owning list reuses next to chain its free links.
 */
package com.norrolio.runtime;

import LorlaTro.events.VideoEndedEventHandler;

import com.norrolio.support.IPoolable;

/**
 * One link within a VideoEndedDataQueue.
 */
public class VideoEndedDataQueueLink implements IPoolable
{
    public VideoEndedDataQueue owner;
    public VideoEndedDataQueueLink next;
    public VideoEndedDataQueueLink prev;

    public VideoEndedEventHandler.VideoEndedData object;

    public VideoEndedDataQueueLink()
    {
    }

    public void resetToNew()
    {
        owner = null;
        next = null;
        prev = null;
        object = null;
    }
}
