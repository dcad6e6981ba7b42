/*
 * Holds BasicSprite objects in a reference-counted BasicSpriteList and copies that list before a
 * change while iterators still hold it. Each new iterator raises the list's refCount and is handed
 * out inside a wrapper, and doneIterating lowers the count and releases the list when it reaches
 * zero. pushBack, unlink and clear call cowIfNeeded first, and stored objects are told of changes
 * through onAdd, onRemove and onCopy, each given Context.
 */
package com.norrolio.runtime;

import LorlaTro.tools.BasicSprite;

import com.norrolio.support.MemorySupport;

/**
* This is a list of BasicSprite objects.
*
*/
public class BasicSpriteIntCowList implements BasicSpriteListBase  {
	
	/**
	 * This preallocated wrapper is handed out whenever it is free, so the first open iterator
	 * never draws from the pool; quickIteratorInUse records whether it is taken.
	 */
	private BasicSpriteIntCowIteratorWrapper quickIterator = new BasicSpriteIntCowIteratorWrapper();
	private boolean quickIteratorInUse = false;
	private BasicSpriteIntCowIteratorWrapperPool iterators = new BasicSpriteIntCowIteratorWrapperPool(1,10);
	public BasicSpriteList cowList;
	public int Context;
	
	// Constructor
	//

	public BasicSpriteIntCowList(int capacity) {
		cowList = new BasicSpriteList(capacity);
		// The list starts with one reference, the one held by this object.
		cowList.refCount=1;
	}
	
	public BasicSpriteIntCowList(int capacity, int context) {
		Context = context;
		cowList = new BasicSpriteList(capacity);
		cowList.refCount=1;
	}
	
	// Destructor
	//

	private void destructor() {
		MemorySupport.release(cowList);
		cowList = null;
	}

	//
	// Get data
	//
	
	public int getSize() {
          return cowList.getSize();
        }

	//
	// Add / remove links
	//

	public BasicSpriteLink pushBack(BasicSprite object) {
		// Passing null only forces the copy, since an append has no existing link to follow.
		this.cowIfNeeded(null);
		
		BasicSpriteLink link = cowList.pushBack(object);
        if( null != link.object ) {
		    (link.object).onAdd(link, Context);
        }
		return link;  
	}

	public void unlink(BasicSpriteLink link ) {
                                                                 
                // onRemove goes to link.object, which is the same sprite newLink carries after a
                // copy, but the unlink uses newLink because the old link stays in the list the
                // iterators still walk.
                BasicSpriteLink newLink = cowIfNeeded(link);  
		                                                        
                if( link.object != null ) {  
                  (link.object).onRemove(Context);
                }                                            

                cowList.unlink(newLink);
        }

	public void doneIterating(  BasicSpriteLinkIterator iter ){
		// The argument must be a wrapper made by onNewIterator; any other iterator type makes this
		// cast throw ClassCastException.
		BasicSpriteIntCowIteratorWrapper cowIter = (BasicSpriteIntCowIteratorWrapper )iter;
		
		BasicSpriteLinkIterator listIter = cowIter.linkIterator;
		if( cowIter != quickIterator ) {
			iterators.recycle(cowIter);
		}
		else {
			quickIteratorInUse = false;
		}
		
		BasicSpriteList list = listIter.list;
		list.doneIterating(listIter);

		// This drops the iterator's reference to the list it walked, which may be an older copy.
		// For example, a list that was copied while one iterator was open has a count of 1 here,
		// falls to 0 and is released.
		list.refCount--;
		if(0 == list.refCount) {
			MemorySupport.release(list);
		}	
	}
	
	//
	// Get iterators
	//
	
	public GenericIterator<BasicSprite> iterator() {
       
		return this.linkIterator();
	}

	public BasicSpriteLinkIterator linkIterator() {
		return this.onNewIterator(cowList.linkIterator());
	}
	
	public GenericIterator<BasicSprite> reverseIterator() {
       
		return this.reverseLinkIterator();
	}
	
	public BasicSpriteLinkIterator reverseLinkIterator() {
		return this.onNewIterator(cowList.reverseLinkIterator());
	}


  //
  // Distructive operations
  //

        public void clear() {
          // The copy is made first so that open iterators keep the old contents, then onRemove
          // runs for each object before the list is emptied.
          this.cowIfNeeded(null);

		   BasicSpriteLink link = cowList.head;                                                                                                     

		   for(; link != null; link = link.next ) {                                               
		        if( link.object != null ) { 
		          (link.object).onRemove(Context);
		        }  
		   }
		cowList.clear();
	}


	private BasicSpriteLinkIterator onNewIterator( BasicSpriteLinkIterator iter ) {
		cowList.refCount++;
		iter.list = cowList;
		iter.listener = this;

                BasicSpriteIntCowIteratorWrapper wrapper;
                if(!quickIteratorInUse) {
                        quickIteratorInUse = true;
                        wrapper = quickIterator.set(this, iter); 
                }
                else {
                       wrapper = iterators.get().set(this, iter);
                }

                return wrapper;
	}

        // Copies the shared list if other iterators still reference it; returns the link matching 'tracked' in the list now in use.
        public BasicSpriteLink cowIfNeeded( BasicSpriteLink tracked) {
                 BasicSpriteLink result = tracked;

		// Example: list [A,B,C] with one open iterator has refCount 2. Unlinking B lowers the old
		// list to 1, which the iterator still holds. It then builds [A',B',C'] with refCount 1,
		// calls onCopy on each sprite and returns B'. If tracked is null, the result after a copy
		// is null.
		if( cowList.refCount != 1 ) {
                        cowList.refCount--;
                        
                        BasicSpriteList newList = new BasicSpriteList(cowList.getCapacity());
                        newList.refCount=1;

                        BasicSpriteLink newLink;
                        BasicSpriteLink curLink = cowList.frontLink();
                        result = null;

                        for( ; null != curLink; curLink = curLink.next ) {
                          BasicSprite object = curLink.object;
                          newLink = newList.pushBack(object);
                          if( null != object ) {
                            (object).onCopy(newLink, Context);
                          }

                          if( tracked == curLink ) {
                            result = newLink;
                          }
                        }
 
                        cowList = newList;

                }

                return result;
        }


}
