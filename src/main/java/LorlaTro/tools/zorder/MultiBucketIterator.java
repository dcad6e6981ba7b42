package LorlaTro.tools.zorder;

import LorlaTro.tools.BasicSprite;

import com.norrolio.runtime.BasicSpriteLink;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.SpriteListWithZLink;
import com.norrolio.runtime.SpriteListWithZList;

/**
 * You can remove or add sprites during iteration.
 * 
 */
class MultiBucketIterator implements GenericIterator<BasicSprite>
{
	private BasicSpriteLink bucketLink; // null when no more elements in any bucket
	private SpriteListWithZLink bucketsLink; // null when no more buckets
	
	private boolean reverse; // if true, go front to back. If false, go back to front.
	
	// Used to signal this iterator is done, when hasNext returns false.
	private FixedPointZCollection listener;
	
	
	/**
	 * Method used to set the buckets and properties for one use of this 
	 * iterator.
	 * @param buckets the sprite buckets
	 * @param reverse if true, go front to back, otherwise go back to front.
	 */
	public void set(FixedPointZCollection listener, SpriteListWithZList buckets, boolean reverse) {
		this.listener = listener;
		this.reverse = reverse;
		bucketLink = null;
		// Front to back starts at the highest Z, the tail of the sorted bucket list.
		bucketsLink = (!reverse) ? buckets.head : buckets.tail;
	}
	
	 
	@Override
	public boolean hasNext() {
		boolean hasElement = true;
		
		// bucket loaded and no elements left in the loaded bucket?
		if (bucketLink == null) {
			// Loops past empty buckets until an element is found or buckets run out.
			while (bucketLink == null) {
				// time for a new bucket?
				// loop so we don't stop if we encounter empty buckets
				if (bucketsLink != null) {
					SpriteListWithZ curBucket = bucketsLink.object;
					if (!reverse) {
						bucketLink = curBucket.head;
						bucketsLink = bucketsLink.next;
					}
					else {
						bucketLink = curBucket.tail;
						bucketsLink = bucketsLink.prev;
					}
				}
				else {
					// running out of buckets means we run out of elements
					hasElement = false;
					
					// done iterating
					if (listener != null) {
						// Reaching the end tells the collection iteration finished, allowing the
						// next iterator.
						listener.doneIterating();
					}
					break;
				}
			}
		}
		
		return hasElement;
	}
	

	@Override
	public BasicSprite next() {
		// Valid only after hasNext returned true; otherwise bucketLink may be null.
		BasicSprite sp = bucketLink.object;
		
		// Advancing before returning means the returned sprite may be removed without breaking the
		// walk.
		bucketLink = (!reverse) ? bucketLink.next : bucketLink.prev;
		
		return sp;
	}
	

	@Override
	public void remove() {
		// Not implemented, since the iterator would be left on the removed element.
		// Store it as a BasicSpriteLink and delete it afterwards, if needed.
		throw new RuntimeException("not implemented");
	}

}
