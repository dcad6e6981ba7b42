package LorlaTro.tools.zorder;

import LorlaTro.tools.BasicSprite;

import com.norrolio.runtime.BasicSpriteLink;
import com.norrolio.runtime.BasicSpriteList;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.IntRunnableLinkMap;
import com.norrolio.runtime.IntSpriteListWithZMap;
import com.norrolio.runtime.RunnableLink;
import com.norrolio.runtime.RunnableList;
import com.norrolio.runtime.SpriteListWithZLink;
import com.norrolio.runtime.SpriteListWithZList;
import com.norrolio.support.Deleters;
import com.norrolio.support.MemorySupport;

/**
 * A collection of BasicSprites.
 * Sprites can be iterated in Z order.
 * You can remove or add sprites during iteration.
 * After the iteration is done, the external scope is responsible
 * to call doneIterating on this object (not on the iterator!).
 *
 */
public class FixedPointZCollection
{
	/**
	 * Holds all the visible sprites grouped by Z, keyed by the logical Z.
	 */
	private IntSpriteListWithZMap myBuckets;
	
	/**
	 * List of buckets in Z order.
	 */
	private SpriteListWithZList myBucketsOrder;
	
	/**
	 * Iterator for getIterator, reset every call to getIterator.
	 */
	private MultiBucketIterator myIterator;
	
	/**
	 * Set false by doneIterating; iterator getters assert it is false.
	 */
	private boolean myIsIterating;
	
	/**
	 * Master context number, identifies this Z collection among others.
	 * Managed by GameManagerUnit.
	 */
	private int myContext;
	
	/**
	 * A map of pending commands to run on the Z collection. Mapped by UID.
	 */
	private IntRunnableLinkMap myPendingCommands;
	
	/**
	 * The pending commands, placed in order they should be fired. 
	 */
	private RunnableList myCommandsExecutionOrder;
	
	
	/**
	 * @param context The context number
	 */
	public FixedPointZCollection(int context)
	{
		myContext = context;
		myBuckets = new IntSpriteListWithZMap(MemorySupport.IntMemory);
		myBucketsOrder = new SpriteListWithZList(20);
		myIterator = new MultiBucketIterator();
		myPendingCommands = new IntRunnableLinkMap(MemorySupport.IntMemory);
		myCommandsExecutionOrder = new RunnableList(50);
	}

	
	/**
	 * Buckets are cleared with a deleter so each bucket list is released before the map itself.
	 */
	private void destroy() {
		MemorySupport.release(myCommandsExecutionOrder);
		myCommandsExecutionOrder = null;
		
		MemorySupport.release(myPendingCommands);
		myPendingCommands = null;
		
		MemorySupport.release(myBucketsOrder);
		myBucketsOrder = null;
		
		MemorySupport.release(myIterator);
		myIterator = null;
		
		Deleters.DeleteDeleter<SpriteListWithZ> deleter = new Deleters.DeleteDeleter<SpriteListWithZ>();
		myBuckets.clear(deleter);
		MemorySupport.release(deleter);		
		MemorySupport.release(myBuckets);
		myBuckets = null;
	}
	
	
	/**
	 * Adds a sprite to the collection. The insertion is deferred until the next iteration.
	 * @param sp
	 */
	public void add(BasicSprite sp) {
		// A null sprite is ignored.
		if (sp != null) {
			// A sprite already linked in this context is rejected; a pending add is caught below
			// instead, since it has no link yet.
			if (getSpriteLink(sp) != null) {
				throw new RuntimeException("sprite already in collection");
			}
			
			// Only one pending command per sprite UID is kept; a second add before iteration
			// throws.
			RunnableLink prevCommand = myPendingCommands.put(sp.myUID, myCommandsExecutionOrder.pushBack(new AddSpriteCommand(sp)));
			// A pending remove stays queued ahead of this add, so it still unlinks the old entry.
			if (prevCommand != null && !(prevCommand.object instanceof RemoveSpriteCommand)) {
				throw new RuntimeException("should never happen");
			}
		}
	}
	
	
	/**
	 * @param sp
	 */
	public void remove(BasicSprite sp) {
		// The remove link is captured now, while the sprite is still linked, before the link slot
		// is cleared below.
		RunnableLink prevCommand = myPendingCommands.put(sp.myUID, myCommandsExecutionOrder.pushBack(new RemoveSpriteCommand(sp)));
		
		// cleanup 'pending command' line, if any
		if (prevCommand != null) {
			MemorySupport.release(prevCommand.object); // 'run' command
			myCommandsExecutionOrder.unlink(prevCommand);
		}
		
		// remove from collection right now
		removeSpriteLink(sp);
	}
	
	
	/**
	 * Call after a sprite has had its z logical changed.
	 * @param sp
	 */
	public void change(BasicSprite sp) {
		// Captures the current link and new logical Z now; the move happens when pending commands
		// are applied.
		RunnableLink prevCommand = myPendingCommands.put(sp.myUID, myCommandsExecutionOrder.pushBack(new ChangeSpriteCommand(sp)));
		
		// a removed sprite keeps its pending removal; the change is dropped
		if (prevCommand != null && prevCommand.object instanceof RemoveSpriteCommand) {
			RunnableLink changeCommand = myPendingCommands.put(sp.myUID, prevCommand);
			MemorySupport.release(changeCommand.object); // 'run' command
			myCommandsExecutionOrder.unlink(changeCommand);
			return;
		}
		
		// cleanup 'pending command' line, if any
		if (prevCommand != null) {
			MemorySupport.release(prevCommand.object); // 'run' command
			myCommandsExecutionOrder.unlink(prevCommand);
		}
	}

	
	/**
	 * Returns an iterator that returns items Back to Front.
	 * Should start with the lowest Z, ending with the highest Z.
	 * @return The iterator.
	 */
	public GenericIterator<BasicSprite> backToFrontIterator() {
		assert !myIsIterating;
		// Pending adds, removes and changes are applied before iteration so the order reflects all
		// requests.
		applyPendingCommands();
		myIterator.set(this, myBucketsOrder, false);
		return myIterator;
	}
	
	/**
	 * Returns an iterator that returns items Front to Back.
	 * Should start with the highest Z and end with lowest Z.
	 * @return The iterator.
	 */
	public GenericIterator<BasicSprite> frontToBackIterator() {
		assert !myIsIterating;
		applyPendingCommands();
		myIterator.set(this, myBucketsOrder, true);
		return myIterator;
	}	
	
	/**
	 * Called by the iterator when it's done. This allows us to open iterator again.
	 */
	public void doneIterating() {
		myIsIterating = false;
	}
	
	/**
	 * @param sp
	 * @return link to list the sp occupies
	 */
	BasicSpriteLink getSpriteLink(BasicSprite sp) {
		// Each sprite holds one link slot per context, so one sprite can sit in several
		// collections.
		return sp.GameManagerLinks[myContext];
	}
	
	
	private void setSpriteLink(BasicSprite sp, BasicSpriteLink link) {
		sp.GameManagerLinks[myContext] = link;
	}
	
	
	private void removeSpriteLink(BasicSprite sp) {
		sp.GameManagerLinks[myContext] = null;
	}
	
	
	private void addBucket(SpriteListWithZ spList) {
		// Buckets stay sorted by ascending zOrder; a new bucket goes before the first higher one.
		for (SpriteListWithZLink lk = myBucketsOrder.frontLink(); lk != null; lk = lk.next) {
			if (lk.object.zOrder > spList.zOrder) {
				spList.link = myBucketsOrder.insertBefore(lk, spList);
				return;
			}
		}

		// is it empty or has the highest Z so far?
		spList.link = myBucketsOrder.pushBack(spList);
	}
	
	
	private void removeBucket(SpriteListWithZ spList) {
		spList.link.owner.unlink(spList.link);
		spList.link = null;
	}
	
	
	/**
	 * Adding an element
	 * @param sp
	 */
	void addInternal(BasicSprite sp, int zOrder) {
		SpriteListWithZ spList = myBuckets.get(zOrder);
		if (spList == null) {
			spList = new SpriteListWithZ(10, zOrder);
			myBuckets.put(zOrder, spList);
			
			addBucket(spList);
		}
		
		// The sprite stores its own link so removal is constant time.
		setSpriteLink(sp, spList.pushBack(sp));
	}
	
	
	/**
	 * Removing an element
	 * @param spLink
	 */
	void removeInternal(BasicSpriteLink spLink) {
		if (spLink != null) {
			BasicSpriteList linkOwner = spLink.owner;
			linkOwner.unlink(spLink);
			
			// An emptied bucket is removed from both the map and the order list, so no empty
			// bucket lingers.
			if (linkOwner.getSize() == 0) {
				SpriteListWithZ list = (SpriteListWithZ)linkOwner;
				myBuckets.remove(list.zOrder);
				
				removeBucket(list);
				MemorySupport.release(list);
			}
		}
	}
	
	
	private void applyPendingCommands() {
		for (RunnableLink cmdLk = myCommandsExecutionOrder.frontLink(); cmdLk != null; cmdLk = cmdLk.next) {
			// Commands run in the order they were queued, then each is released.
			cmdLk.object.run();
			MemorySupport.release(cmdLk.object);
		}
		myCommandsExecutionOrder.clear();
		myPendingCommands.clear();
	}
	
	
	private final class AddSpriteCommand implements Runnable {
		public BasicSprite sprite;
		public int zOrder;
		
		public AddSpriteCommand(BasicSprite sp) {
			sprite = sp;
			// The logical Z is read when the command is created, not when it runs.
			zOrder = sp.myPhysicalSprite.getLogicalZ();
		}
		
		@Override
		public void run() {
			addInternal(sprite, zOrder);
		}
	}
	
	
	private final class RemoveSpriteCommand implements Runnable {
		public BasicSpriteLink link;
		
		public RemoveSpriteCommand(BasicSprite sp) {
			link = getSpriteLink(sp);
		}
		
		@Override
		public void run() {
			removeInternal(link);
		}
	}
	
	
	private final class ChangeSpriteCommand implements Runnable {
		public BasicSprite sprite;
		public BasicSpriteLink link;
		public int zOrder;
		
		public ChangeSpriteCommand(BasicSprite sp) {
			sprite = sp;
			link = getSpriteLink(sp);
			zOrder = sp.myPhysicalSprite.getLogicalZ();
		}
		
		@Override
		public void run() {
			removeInternal(link);
			addInternal(sprite, zOrder);
		}
	}
}
