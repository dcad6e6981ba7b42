package com.norrolio.runtime;

/**
* Callbacks invoked on objects stored in a BasicSpriteIntCowList.
*
*/
public interface BasicSpriteIntCowListener {

	/**
	 * Called with the new link when an object is added to the list.
	 */
	void onAdd(BasicSpriteLink link, int userContext);
	
	void onRemove(int userContext);
	
	/**
	 * Called for each object when a shared list is copied, with its link in the new list.
	 */
	void onCopy(BasicSpriteLink link, int userContext);

}
