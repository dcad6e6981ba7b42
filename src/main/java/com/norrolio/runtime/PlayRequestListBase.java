package com.norrolio.runtime;

import platforms.base.ResourceManager.PlayRequest;

/**
 * Provides at least read-only access to a list of PlayRequest objects, some of which are also
 * modifiable. The (possibly non-public) specific subclass defines which operations are visible.
 */
public interface PlayRequestListBase extends GenericIterable<PlayRequest>
{
    /**
     * Inform the list that the iterator is done iterating.
     * 
     * @param it The link iterator that was used.
     */
    public void doneIterating(PlayRequestLinkIterator it);

    /**
     * @return Return the current size of this list. 
     */
    public int getSize();
    
    /**
     * Get the link iterator for this list. The iterator is not guaranteed to be valid after a list
     * mutating call has been made.
     * 
     * @return a link iterator for the list.
     */
    public PlayRequestLinkIterator linkIterator();

    /**
     * Add a new object to the back of the list.
     *  
     * @param object the object to add.
     * 
     * @return a link to the newly added item.
     */
    public PlayRequestLink pushBack(PlayRequest object);

    /**
     * Get the link iterator for this list that iterates in reverse order. The iterator is not guaranteed to be valid after a list
     * mutating call has been made.
     * 
     * @return a link reverse iterator for the list.
     */
    public PlayRequestLinkIterator reverseLinkIterator();
    
    /**
     * Unlink the link from the list.
     * 
     * @param link the link to unlink.
     */
    public void unlink(PlayRequestLink link);
}
