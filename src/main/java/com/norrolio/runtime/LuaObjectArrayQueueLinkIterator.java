package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

/**
* A class to iterate a LuaObjectArrayQueue.
*/
public class LuaObjectArrayQueueLinkIterator implements GenericIterator<LuaObject[]>, IPoolable
{
   /**
    * The list that we are iterating over.
    */
   public LuaObjectArrayQueue list;

   /**
    * The current link we are reading, and the next link while removing
    */
   public LuaObjectArrayQueueLink current;

   /**
    * Forward or back iteration
    */
   public boolean forward;


   /**
    * Set iterator to list
	* <p>
	* 
    * @param list
    * List to iterate over
    *
    * @param listener
    * List to notify when done iterating
    * 
    * @param start
    * Link to start from
    * 
    * @param forward
    * Forward or back iteration
    */
   public LuaObjectArrayQueueLinkIterator set(LuaObjectArrayQueue list, LuaObjectArrayQueue listener, LuaObjectArrayQueueLink start, boolean forward)
   {
	   // Must be called before use; a pooled iterator comes back with all references cleared.
	   this.list = list;
	   this.listener = listener;
	   this.forward = forward;
	   this.current = start;
      // next holds the link that next() will return; current is only set by next().
      this.next = current;

	   return this;
   }

   /**
    * The list to notify when done iterating
    */
	public LuaObjectArrayQueueBase listener;

	public LuaObjectArrayQueueLink next;

  /**
   * See: {@link GenericIterator#hasNext}
  */
   @Override
   public boolean hasNext() {
      boolean result = true;

	   if (next == null)
	   {
		  if (listener != null)
		  {
			  // Reaching the end hands the iterator back to its listener, so it must not be used
			  // after hasNext() returns false.
			  listener.doneIterating(this);
		  }

		  result = false;
	   }

      return result;
   }

   /**
    * See: {@link GenericIterator#next}
   */
   @Override
	public LuaObject[] next() {
	   current = next;
      next = forward ? current.next : current.prev;

      return current.object;
   }

   /**
    * See: {@link GenericIterator#remove}
   */
   @Override
	public void remove() {
      // The successor is saved before unlink, because unlink rewrites the removed link's next to
      // the free chain.
      next = forward ? current.next : current.prev;
	  list.unlink(current);
	  current = next;
   }

   /**
    * See: {@link com.norrolio.support.IPoolable#resetToNew()}
    */
   @Override
	public void resetToNew() {
      current = null;
      next = null;
      list = null;
      listener = null;
   }
}
