/*
 * Keeps track of every live sprite in a running game and drives it through each frame. Each sprite
 * is held in several linked lists at once: the update list, the animation list, a z-ordered draw
 * collection and one list per target group. Each sprite stores the nodes of these lists in
 * GameManagerLinks so it can be unlinked later. update() dispatches pause events, applies any
 * pending freeze or thaw, clears just-born flags, then updates and animates sprites; renderScene
 * draws the background, normal sprites and overlays in that order. Removal is deferred through two
 * queues: flushDestroyedEventQueue runs destroy-time group actions while queued sprites are marked
 * dying, and flushRemovalQueue releases sprites through remove. A tracked relative sprite moves
 * the viewport, and every other sprite is then re-synced to the new world position.
 */
package LorlaTro.events;

import LorlaTro.AbstractCanvas;
import LorlaTro.BasicCanvas;
import LorlaTro.LevelInitData;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.PhysicalSprite;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.TiledBackground;
import LorlaTro.tools.Variables;
import LorlaTro.tools.zorder.FixedPointZCollection;

import com.norrolio.networking.game.NetworkSpritesManager;
import com.norrolio.platform.Platform;
import com.norrolio.render.Graphics;
import com.norrolio.runtime.BasicSpriteIntCowList;
import com.norrolio.runtime.BasicSpriteIntMap;
import com.norrolio.runtime.BasicSpriteLink;
import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.BasicSpriteList;
import com.norrolio.runtime.BasicSpriteVector;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.IntBasicSpriteMap;
import com.norrolio.support.BasicSpriteMemoryStrategy;
import com.norrolio.support.Deleters;
import com.norrolio.support.MemorySupport;

public final class GameManager 
implements IUpdatable, GameLogicFilter
{
	/**
	 * Bit flags combined in each groupsFlags entry and tested with a bitwise AND, so one group can
	 * carry several at once.
	 */
	public static final int CONST_FLAG_CONTAINS_PROPERTIES = 0x00000001;
	public static final int CONST_FLAG_TARGET = 0x00000002;
	public static final int CONST_FLAG_HAS_CREATE = 0x00000004;
	public static final int CONST_FLAG_HAS_DESTROY = 0x00000008;
	public static final int CONST_FLAG_HAS_COLLISION = 0x00000010;
	public static final int CONST_FLAG_HAS_CONDITION = 0x00000020;
	public static final int CONST_FLAG_HAS_POSITION = 0x00000040;
	public static final int CONST_FLAG_HAS_DISTANCE = 0x00000080;
	
	/**
	 * Values for FreezeState; handleFreezeTransition acts on FREEZING or THAWING and then resets
	 * the state to FREEZE_NONE.
	 */
	public static final int FREEZE_NONE = 1;
	public static final int FREEZE_FREEZING = 2;
	public static final int FREEZE_THAWING = 4;
	
	/**
	 * Slots in each sprite's GameManagerLinks array; each slot holds the node returned by pushBack
	 * on the matching list, so the sprite can be unlinked from that list later.
	 */
	public static final int SPRITE_UPDATE_LINK_INDEX = 0;
	public static final int SPRITE_ZORDER_LINK_INDEX = 1;
	public static final int SPRITE_OVERLAY_ZORDER_LINK_INDEX = 2;
	public static final int SPRITE_ANIMATION_LINK_INDEX = 3;
	public static final int SPRITE_NUM_LINKS = 5;
	
	
	/**
	 * Called by remove when a sprite is disposed whose current animation id is at or above the
	 * on-the-fly threshold.
	 */
	public interface OnTheFlyAnimationDisposedListener {
	     void onOnTheFlyAnimationDisposed(int animationId);
	}
 
	/**
	 * Canvas total time recorded at the outermost freeze; a thaw writes it back, so the time spent
	 * frozen is dropped from the total.
	 */
	private int mFrozenTime;
	
	private GameManager.OnTheFlyAnimationDisposedListener mOnTheFlyAnimationDisposedListener;
	
	/**
	 * Created on the first getInstance call and shared afterwards.
	 */
	private static GameManager _instance = null;
	/**
	 * Lets every sprite and every group run; it stays in use until setLogicFilter installs another
	 * filter, and restoreDefaultLogicFilter reinstates it.
	 */
	private static final GameLogicFilter defaultLogicFilter = new GameLogicFilter() {
		@Override
		public boolean canRunLogic(BasicSprite sprite) {
			return true;
		}
		
		@Override
		public boolean canRunLogic(int groupId) {
			return true;
		}
	};
	
	/**
	 * One list per group id, all filled in the constructor; append adds a sprite only to the lists
	 * of its groups flagged CONST_FLAG_TARGET.
	 */
	public static BasicSpriteIntCowList groupsArray[] = new BasicSpriteIntCowList[288];
	private static final Deleters.DeleteDeleter<BasicSprite> SPRITE_DELETER = new Deleters.DeleteDeleter<BasicSprite>();
	/**
	 * Flag word per group id, indexed the same way as groupsArray.
	 */
	public static final int groupsFlags[] = Variables.__arraydataInt[26];
	private GameLogicFilter mLogicFilter = defaultLogicFilter;
	
	/**
	 * Incremented each time the viewport X or Y actually changes, so a stored copy that differs
	 * shows the viewport has moved since then.
	 */
	public static int WorldStateNumber = 0;
	
	/**
	 * Tracking window relative to the viewport origin; the viewport moves only when the relative
	 * sprite leaves this box.
	 */
	public static int TrackedInstancePositionX = 0;
	public static int TrackedInstancePositionY = 0;
	public static int TrackedInstancePositionWidth = 0;
	public static int TrackedInstancePositionHeight = 0;
	
	/**
	 * Sprite the viewport follows; null leaves the viewport where it was last set. TrackInfinite
	 * false clamps the viewport to the room size.
	 */
	public static BasicSprite myRelativeSprite = null;
	public static boolean TrackInfinite = true;

	/**
	 * Relative-sprite position seen at the last updateWorldPosition that did work; used to skip
	 * recomputation when it has not moved.
	 */
	private int myLastUpdatedRelativeSpriteX;
	private int myLastUpdatedRelativeSpriteY;
	
	/**
	 * Requested freeze transition, applied and reset at the next update; DispatchPauseEvent is a
	 * one-shot request that update clears.
	 */
	public int FreezeState = FREEZE_NONE;
	public boolean DispatchPauseEvent = false;
	/**
	 * Counts freezes since the last thaw; a single thaw resets it to zero, and only the first
	 * freeze in a run records mFrozenTime.
	 */
	private int mNestedFreezeCount = 0;
	/**
	 * True until the first excludeFromFreeze call of a freeze round; it makes the freeze set fill
	 * with all sprites exactly once before exclusions are taken out.
	 */
	private boolean mFirstTimeExcludeInThisIteration = true;
	/**
	 * Used as a set of sprites (the value is always 0); the memory strategy neither copies nor
	 * releases, so the map never owns its sprites.
	 */
	private BasicSpriteIntMap mInstancesToFreeze = new BasicSpriteIntMap(new BasicSpriteMemoryStrategy() {
		public void release(BasicSprite obj) {
			
		}
		
		public BasicSprite duplicate(BasicSprite source) {
			return source;
		}
	});
	
	/**
	 * True only while flushDestroyedEventQueue runs, so isVisibleToLogic still accepts dying
	 * sprites during destroy actions.
	 */
	public boolean myFlushingDestroyedEventQueue = false;
	/**
	 * Draw collections sorted by z; a sprite is kept in one of them according to
	 * myPhysicalSprite.myIsOverlay, and overlays are drawn after normal sprites.
	 */
	public FixedPointZCollection mySprites = new FixedPointZCollection(1);
	public FixedPointZCollection myOverlaySprites = new FixedPointZCollection(2);
	
	/**
	 * Sprites whose animation must advance each frame: more than one frame or a run-once sequence.
	 */
	private BasicSpriteList myAnimVector = new BasicSpriteList(100);
	/**
	 * Cache from uid to sprite, filled lazily by findSprite and emptied for a sprite in remove and
	 * fully in removeAll.
	 */
	private IntBasicSpriteMap mySpritesUidsToBasicSprite = new IntBasicSpriteMap(MemorySupport.IntMemory);
	/**
	 * Every attached sprite in append order; update, freeze and camera sync all walk this list.
	 */
	public BasicSpriteList myUpdateVector = new BasicSpriteList(100);
	/**
	 * Pending removals: plain removal and removal with destroy actions; per-sprite flags keep a
	 * sprite from being queued twice.
	 */
	private BasicSpriteVector mySpritesToRemoveQueue = new BasicSpriteVector(128);
	private BasicSpriteVector mySpritesToRemoveWithEvent = new BasicSpriteVector(128);
	
	private int myWorldVelocityX = 0;
	private int myWorldVelocityY = 0;
	private TiledBackground myBackground = null;
	/**
	 * Passed to the approach handlers run during destroy processing.
	 */
	private GameManager myManager = this;
	
	public static GameManager getInstance() {
		if (null == _instance) {
			_instance = new GameManager();
		}
		
		return _instance;
	}

	/**
	 * Group lists must exist before removeAll runs; at construction removeAll finds nothing to
	 * remove and only clears the empty lists.
	 */
	private GameManager() {
		for (int i = 0; i < groupsArray.length; ++i) {
			groupsArray[i] = new BasicSpriteIntCowList(10, i);
		}
		
		// removes all sprites form the manager
		removeAll();
	}
	
	/**
	 * A null filter is ignored and the current filter stays in place.
	 */
	public void setLogicFilter(GameLogicFilter filter) {
		if (filter != null) {
			mLogicFilter = filter;
		}
	}
	
	public void restoreDefaultLogicFilter() {
		mLogicFilter = defaultLogicFilter;
	}
	
	/**
	 * Clips drawing to the internal canvas size before drawing the whole scene.
	 */
	public void renderScene(Graphics g, int backColor)
	{		
		// set clipping
		g.setClip(0, 0, AbstractCanvas.InternalWidth, AbstractCanvas.InternalHeight);
		
		renderSceneFully(g, backColor);
	}
	
	/**
	 * The back colour fill runs only when there is no background or the background has empty
	 * tiles, since otherwise the tile layer paints over the full area anyway.
	 */
	public void renderSceneFully(Graphics g, int backColor)
	{
		if ((myBackground == null) || myBackground.hasEmptyTiles()) {
			// set clear color
			g.setColor(backColor);		
			// clear
			g.fillRect(0, 0, AbstractCanvas.InternalWidth, AbstractCanvas.InternalHeight);
		}

		// draw background layer
		if (myBackground != null) {
			myBackground.getTiledLayer().paint(g);
		}
		
		// iterate over the sprite list
		renderSpriteQueue(g, mySprites);
		
		// iterate over the overlays
		renderSpriteQueue(g, myOverlaySprites);

		// flush any not drawn (large sprites) 
		g.flushPendingGraphics();
	}
	
	/**
	 * Back-to-front order draws nearer sprites last, on top; every entry must have a
	 * myPhysicalSprite.
	 */
	private static final void renderSpriteQueue(Graphics g, FixedPointZCollection spriteQueue)
	{
		GenericIterator<BasicSprite> iter = spriteQueue.backToFrontIterator();
		while (iter.hasNext())
		{
			BasicSprite sp = iter.next();
			PhysicalSprite ps = sp.myPhysicalSprite;
			ps.paint(g);
		}
	}
	
	/**
	 * The current myIsOverlay flag tells which collection holds the sprite, so it is updated only
	 * after the move; change() re-sorts a sprite that stays in the same collection, while remove
	 * and add move it between the two.
	 */
	public void replaceSpriteInSortedList(BasicSprite sprite, boolean newIsOverlay)
	{
		// remove sprite from list
		if (sprite.myPhysicalSprite.myIsOverlay)
		{
			if (newIsOverlay) {
				myOverlaySprites.change(sprite);
			}
			else {
				myOverlaySprites.remove(sprite);
				mySprites.add(sprite);
			}
		}
		else
		{
			if (newIsOverlay) {
				mySprites.remove(sprite);
				myOverlaySprites.add(sprite);
			}
			else {
				mySprites.change(sprite);
			}
		}
		
		// set new overlay flag
		sprite.myPhysicalSprite.myIsOverlay = newIsOverlay;
	}
	
	private final void addSpriteToSortedList(FixedPointZCollection list, BasicSprite sprite)
	{
		list.add(sprite);
	}
	
	/**
	 * Acts only if the current animation can be interrupted. It compares whether the sprite needed
	 * per-frame animation before and after the switch; for example, going from a 4-frame loop to a
	 * 1-frame loop unlinks it from myAnimVector, and going from 1 frame to a run-once sequence
	 * links it. Requires a physical and a movable sprite.
	 */
	public void setAnimation(BasicSprite sprite, int sequence, boolean runOnce, boolean interruptable)
	{
		if (sprite.myPhysicalSprite.myMovableSprite.IsInterruptible())
		{
			boolean animatableBefore = (sprite.myPhysicalSprite.myMovableSprite.getAnimationLength() > 1) ||
					                   (sprite.myPhysicalSprite.myMovableSprite.isRunningOnce() == true);
			
			boolean animatableAfter = false;
			if (runOnce)
			{
				sprite.myPhysicalSprite.myMovableSprite.setAnimationRunOnce(sequence, interruptable);
				animatableAfter = true;
			}
			else
			{
				sprite.myPhysicalSprite.myMovableSprite.setAnimation(sequence);
				
				if (sprite.myPhysicalSprite.myMovableSprite.getAnimationLength() > 1) {
					animatableAfter = true;
				}
			}
			
			if (animatableBefore && !animatableAfter)
			{
				// The link can already be null when animateAll dropped the sprite after its
				// animation finished.
				BasicSpriteLink link = sprite.GameManagerLinks[SPRITE_ANIMATION_LINK_INDEX];
				sprite.GameManagerLinks[SPRITE_ANIMATION_LINK_INDEX] = null;
				if (link != null) {
					myAnimVector.unlink(link);
				}
			}
			else if (!animatableBefore && animatableAfter)
			{
				sprite.GameManagerLinks[SPRITE_ANIMATION_LINK_INDEX] = myAnimVector.pushBack(sprite);
			}
		}
	}
	
	/**
	 * Treats just-born sprites as visible.
	 */
	public static boolean isVisibleToLogic(BasicSprite sp) {
		return isVisibleToLogic(sp, true);
	}
	
	/**
	 * A sprite counts only when it is non-null and attached, not dying unless the destroyed-event
	 * queue is being flushed, not just born unless ignoreJustBorn is true, and not frozen.
	 */
	public static boolean isVisibleToLogic(BasicSprite sp, boolean ignoreJustBorn) {
		
		return (sp != null) 
			    && sp.IsAttached 
			    && ((!sp.IsDying) || GameManager.getInstance().myFlushingDestroyedEventQueue)
			    && (ignoreJustBorn || (!sp.isJustBorn))
			    && (!sp.isFrozen()); // We should not return sprites that are ignored when freezed.
	}
	
	/**
	 * Links the sprite into the update list first, marks it attached, then adds it to the draw and
	 * animation lists if it has a physical sprite. It then registers its groups, and finally sets
	 * isJustBorn so logic that excludes newborns skips it until the next update clears the flag.
	 * The uid map is not filled here; findSprite does that on demand. Returns the same sprite.
	 */
	public BasicSprite append(BasicSprite sprite)
	{
		sprite.GameManagerLinks[SPRITE_UPDATE_LINK_INDEX] = myUpdateVector.pushBack(sprite);
		
		sprite.IsAttached = true;
		
		if (sprite.myPhysicalSprite != null)
		{
			addSpriteToSortedList(mySprites, sprite);		
			
			// if this have animation add it to animation list
			if (sprite.myPhysicalSprite.myMovableSprite != null)
			{
				if (sprite.myPhysicalSprite.myMovableSprite.getAnimationLength() > 1) {
					sprite.GameManagerLinks[SPRITE_ANIMATION_LINK_INDEX] = myAnimVector.pushBack(sprite);
				}		
			}
		}
		
		boolean positionRegistered = false;
		// Groups are visited from last to first; property setup runs for every flagged group, but
		// position registration runs only once even if several groups carry
		// CONST_FLAG_HAS_POSITION.
		for (int i = sprite.myGroups.length - 1; i >= 0; --i)
		{
			short group = sprite.myGroups[i];
			
			if ((groupsFlags[group] & CONST_FLAG_TARGET) != 0)
				groupsArray[group].pushBack(sprite);
			if ((groupsFlags[group] & CONST_FLAG_CONTAINS_PROPERTIES) != 0)
				LevelInitData.initializeSpriteVariables(group, sprite);
			// Register the sprite for position events once
			if (!positionRegistered && ((groupsFlags[group] & CONST_FLAG_HAS_POSITION) != 0)) {
				PositionEventHandler.Instance.onNewSprite(sprite);
				positionRegistered = true;
			}
		}
				
		sprite.isJustBorn = true;
		
		return sprite;
	}
	
	/**
	 * Freezing applies to mInstancesToFreeze. If no exclusion was made this round, that set is
	 * first filled with all sprites; otherwise it already holds all sprites minus the excluded
	 * ones. For example, with A, B and C and excludeFromFreeze(B), only A and C freeze. Thawing
	 * walks the whole update list instead. Both paths clear the set and reset the round flag.
	 */
	public void freezeAll(boolean freeze)
	{
		// update background layer
		if (myBackground != null) {
			myBackground.setFrozen(freeze);
		}
		
		// update the list of sprites to update
		GenericIterator<BasicSprite> iter;
		if (freeze) {
			if (mFirstTimeExcludeInThisIteration) {
				populateInstancesToFreezeWithAllInstances();
			}
			iter = mInstancesToFreeze.keys();
		} else {
			iter = myUpdateVector.iterator();
		}
		while (iter.hasNext()) {
			BasicSprite sp = iter.next();
			if (sp != null)
				sp.setFrozen(freeze);
		}
		mInstancesToFreeze.clear();
		mFirstTimeExcludeInThisIteration = true;
	}
	
	/**
	 * Each remove call unlinks the front sprite from myUpdateVector, so the loop ends once every
	 * sprite has been released.
	 */
	public void removeAll() {
		
		if (myBackground != null) {
			myBackground.dispose();
			MemorySupport.release(myBackground);
			myBackground = null;
		}
				
		mySpritesUidsToBasicSprite.clear();
		
		while (myUpdateVector.getSize() > 0) {
			remove(myUpdateVector.front());
		}
		
		myAnimVector.clear();
		mySpritesToRemoveQueue.clear();
	}
	
	/**
	 * The isOnRemovalList flag makes repeated requests for the same sprite a no-op.
	 */
	public void addToRemoveQueue(BasicSprite sprite) {
		if (!sprite.isOnRemovalList) {
			sprite.isOnRemovalList = true;
			mySpritesToRemoveQueue.push(sprite);
		}
	}
	
	/**
	 * The isOnRemovalEventList flag keeps a sprite from being queued twice.
	 */
	public void addToDestroyedEventQueue(BasicSprite sprite) {
		if (!sprite.isOnRemovalEventList) {
			sprite.isOnRemovalEventList = true;
			mySpritesToRemoveWithEvent.push(sprite);
		}
	}		
	
	/**
	 * Releases every queued sprite through remove, then empties the queue.
	 */
	public void flushRemovalQueue () {
		GenericIterator<BasicSprite> iter = mySpritesToRemoveQueue.iterator();
		while (iter.hasNext()) {
			BasicSprite sp = iter.next();
			remove(sp);
		}
		mySpritesToRemoveQueue.clear();
	}
	
	/**
	 * Runs destroy-time logic for each queued sprite without removing it. Every queued sprite is
	 * first marked dying, so actions for one already see the others as dying. For each sprite, one
	 * pass over its groups runs approach and collision checks and a second pass runs destroy
	 * actions. Variables.firstSprite is set to the sprite as the current instance and is restored
	 * afterwards.
	 */
	public void flushDestroyedEventQueue () {
		myFlushingDestroyedEventQueue = true;
		// Start by setting all 'IsDying' values to true
		GenericIterator<BasicSprite> iter = mySpritesToRemoveWithEvent.iterator();
		while (iter.hasNext()) {
			BasicSprite sp = iter.next();
			sp.IsDying = true;
		}
		
		BasicSprite tempFirstSpriteVariable = Variables.firstSprite;
		
		iter = mySpritesToRemoveWithEvent.iterator();
		while (iter.hasNext()) {
			BasicSprite sp = iter.next();
			sp.IsDying = true;
			int j;
			for (j = sp.myGroups.length - 1; j >= 0; --j) {
				Variables.firstSprite = sp;
				final int xi = sp.myGroups[j];
				switch(xi) {
					// Each approach check runs only when both groups involved have members.
					case 138:
						if ((groupsArray[138].getSize() > 0) && (groupsArray[79].getSize() > 0)) ApproachEventHandler.getInstance().handleApproach_79_138(myManager);
						if ((groupsArray[138].getSize() > 0) && (groupsArray[55].getSize() > 0)) ApproachEventHandler.getInstance().handleApproach_55_138(myManager);
						break;
					case 63:
						CollisionEventHandler.getInstance().handleCollision_92_63_boundingbox_boundingbox();
						break;
					case 186:
						CollisionEventHandler.getInstance().handleCollision_191_186_boundingbox_boundingbox();
						break;
				}
			}
			for (j = sp.myGroups.length - 1; j >= 0; --j) {
				Variables.firstSprite = sp;
				final int xi = sp.myGroups[j];
				// Only groups flagged CONST_FLAG_HAS_DESTROY reach the action switch.
				if ((GameManager.groupsFlags[xi] & CONST_FLAG_HAS_DESTROY) != 0) {
					switch(xi) {
					// Common pattern: save Variables.groupElementIndex, walk the collection stored
					// in one InstProp slot of the dying sprite, destroy each member that
					// isVisibleToLogic accepts, then restore groupElementIndex so the outer code
					// sees its old value.
					case 238:{
						final BasicSprite sprev = Variables.groupElementIndex;
						final SpriteCollection groupTotal1 = Variables.firstSprite.InstProp[1];

						final BasicSpriteLinkIterator i = groupTotal1.getSpriteIterator();
						while (i.hasNext())
						{
							Variables.groupElementIndex = i.next();
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								Actions.destroySpriteDrawing(this, Variables.groupElementIndex, true);
							}
						}

						Variables.groupElementIndex = sprev;

						break;
					}
					case 25:{
						final BasicSprite sprev = Variables.groupElementIndex;
						final SpriteCollection groupTotal1 = Variables.firstSprite.InstProp[4];

						final BasicSpriteLinkIterator i = groupTotal1.getSpriteIterator();
						while (i.hasNext())
						{
							Variables.groupElementIndex = i.next();
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								Actions.destroySpriteDrawing(this, Variables.groupElementIndex, true);
							}
						}

						Variables.groupElementIndex = sprev;

						break;
					}
					case 27:{
						final BasicSprite sprev = Variables.groupElementIndex;
						final SpriteCollection groupTotal1 = Variables.firstSprite.InstProp[1];

						final BasicSpriteLinkIterator i = groupTotal1.getSpriteIterator();
						while (i.hasNext())
						{
							Variables.groupElementIndex = i.next();
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								Actions.destroySpriteDrawing(this, Variables.groupElementIndex, true);
							}
						}

						Variables.groupElementIndex = sprev;

						break;
					}
					case 32:{
						final BasicSprite sprev = Variables.groupElementIndex;
						final SpriteCollection groupTotal1 = Variables.firstSprite.InstProp[1];

						final BasicSpriteLinkIterator i = groupTotal1.getSpriteIterator();
						while (i.hasNext())
						{
							Variables.groupElementIndex = i.next();
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								Actions.destroySpriteDrawing(this, Variables.groupElementIndex, true);
							}
						}

						Variables.groupElementIndex = sprev;

						break;
					}
					case 273:{
						final BasicSprite sprev = Variables.groupElementIndex;
						final SpriteCollection groupTotal1 = Variables.firstSprite.InstProp[2];

						final BasicSpriteLinkIterator i = groupTotal1.getSpriteIterator();
						while (i.hasNext())
						{
							Variables.groupElementIndex = i.next();
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								Actions.destroySpriteDrawing(this, Variables.groupElementIndex, true);
							}
						}

						Variables.groupElementIndex = sprev;

						break;
					}
					case 257:{
						final BasicSprite sprev = Variables.groupElementIndex;
						final SpriteCollection groupTotal1 = Variables.firstSprite.InstProp[4];

						final BasicSpriteLinkIterator i = groupTotal1.getSpriteIterator();
						while (i.hasNext())
						{
							Variables.groupElementIndex = i.next();
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								Actions.destroySpriteDrawing(this, Variables.groupElementIndex, true);
							}
						}

						Variables.groupElementIndex = sprev;

						break;
					}
					case 126:{
						final BasicSprite sprev = Variables.groupElementIndex;
						final SpriteCollection groupTotal1 = Variables.firstSprite.InstProp[1];

						final BasicSpriteLinkIterator i = groupTotal1.getSpriteIterator();
						while (i.hasNext())
						{
							Variables.groupElementIndex = i.next();
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								Actions.destroySpriteDrawing(this, Variables.groupElementIndex, true);
							}
						}

						Variables.groupElementIndex = sprev;

						break;
					}
					// Raises two stored values to the current ones when those are greater, so each
					// keeps a running maximum: stored 50 and current 70 gives 70, and current 30
					// leaves 50.
					case 172:
						if((long)(Variables.global_intVolatile[14]) > (long)(Variables.global_intCloud[0])) {
							Variables.global_intCloud[0] = Variables.global_intVolatile[14];
						}
						if((long)(Variables.global_intVolatile[24]) > (long)(Variables.global_intCloud[2])) {
							Variables.global_intCloud[2] = Variables.global_intVolatile[24];
						}
						break;
					case 148:{
						final BasicSprite sprev = Variables.groupElementIndex;
						final SpriteCollection groupTotal1 = Variables.firstSprite.InstProp[1];

						final BasicSpriteLinkIterator i = groupTotal1.getSpriteIterator();
						while (i.hasNext())
						{
							Variables.groupElementIndex = i.next();
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								Actions.destroySpriteDrawing(this, Variables.groupElementIndex, true);
							}
						}

						Variables.groupElementIndex = sprev;

						break;
					}
					case 82:{
						final BasicSprite sprev = Variables.groupElementIndex;
						final SpriteCollection groupTotal1 = Variables.firstSprite.InstProp[2];

						final BasicSpriteLinkIterator i = groupTotal1.getSpriteIterator();
						while (i.hasNext())
						{
							Variables.groupElementIndex = i.next();
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								Actions.destroySpriteDrawing(this, Variables.groupElementIndex, true);
							}
						}

						Variables.groupElementIndex = sprev;

						// Bottom edge (Y plus height) of the first sprite in InstProp[4], with 0
						// when the collection is empty. Y = -40 with height 30 gives -10, so its
						// members are destroyed; with height 50 it gives 10 and they are kept. An
						// empty collection gives 0 and passes, but has nothing to destroy.
						if ( ((long)(Variables.firstSprite.InstProp[4].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionY(Variables.firstSprite.InstProp[4].retrieveFirstSprite()))+(Variables.firstSprite.InstProp[4].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteHeight(Variables.firstSprite.InstProp[4].retrieveFirstSprite()))) <= 0) {
							final BasicSprite sprev1 = Variables.groupElementIndex;
							final SpriteCollection groupTotal = Variables.firstSprite.InstProp[4];

							final BasicSpriteLinkIterator i1 = groupTotal.getSpriteIterator();
							while (i1.hasNext())
							{
								Variables.groupElementIndex = i1.next();
								if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
									Actions.destroySpriteDrawing(this, Variables.groupElementIndex, true);
								}
							}

							Variables.groupElementIndex = sprev1;

						}

						break;
					}
					case 79:{
						// Any of three tests destroys the InstProp[3] collection: its first
						// sprite's bottom edge is at or above 0, its top is below the canvas
						// height, or NumProp[66] equals global_intCloud[3]. The InstProp[6]
						// collection is destroyed in every case.
						if ( (((long)(Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionY(Variables.firstSprite.InstProp[3].retrieveFirstSprite()))+(Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteHeight(Variables.firstSprite.InstProp[3].retrieveFirstSprite()))) <= 0) || ( (Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionY(Variables.firstSprite.InstProp[3].retrieveFirstSprite())) > Indicators.getCanvasHeight(BasicCanvas.Canvas)) || (Variables.firstSprite.NumProp[66]==Variables.global_intCloud[3]) ){
							final BasicSprite sprev1 = Variables.groupElementIndex;
							final SpriteCollection groupTotal = Variables.firstSprite.InstProp[3];

							final BasicSpriteLinkIterator i1 = groupTotal.getSpriteIterator();
							while (i1.hasNext())
							{
								Variables.groupElementIndex = i1.next();
								if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
									Actions.destroySpriteDrawing(this, Variables.groupElementIndex, true);
								}
							}

							Variables.groupElementIndex = sprev1;

						}

						final BasicSprite sprev = Variables.groupElementIndex;
						final SpriteCollection groupTotal1 = Variables.firstSprite.InstProp[6];

						final BasicSpriteLinkIterator i = groupTotal1.getSpriteIterator();
						while (i.hasNext())
						{
							Variables.groupElementIndex = i.next();
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								Actions.destroySpriteDrawing(this, Variables.groupElementIndex, true);
							}
						}

						Variables.groupElementIndex = sprev;

						break;
					}
					case 56:{
						final BasicSprite sprev = Variables.groupElementIndex;
						final SpriteCollection groupTotal1 = Variables.firstSprite.InstProp[1];

						final BasicSpriteLinkIterator i = groupTotal1.getSpriteIterator();
						while (i.hasNext())
						{
							Variables.groupElementIndex = i.next();
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								Actions.destroySpriteDrawing(this, Variables.groupElementIndex, true);
							}
						}

						Variables.groupElementIndex = sprev;

						break;
					}
					case 53:{
						final BasicSprite sprev = Variables.groupElementIndex;
						final SpriteCollection groupTotal1 = Variables.firstSprite.InstProp[3];

						final BasicSpriteLinkIterator i = groupTotal1.getSpriteIterator();
						while (i.hasNext())
						{
							Variables.groupElementIndex = i.next();
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								Actions.destroySpriteDrawing(this, Variables.groupElementIndex, true);
							}
						}

						Variables.groupElementIndex = sprev;

						// Destroys the InstProp[1] collection when its first sprite's bottom edge
						// is at or above 0 or NumProp[66] equals global_intCloud[3].
						if ( (((long)(Variables.firstSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionY(Variables.firstSprite.InstProp[1].retrieveFirstSprite()))+(Variables.firstSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteHeight(Variables.firstSprite.InstProp[1].retrieveFirstSprite()))) <= 0) || (Variables.firstSprite.NumProp[66]==Variables.global_intCloud[3]) ) {
							final BasicSprite sprev1 = Variables.groupElementIndex;
							final SpriteCollection groupTotal = Variables.firstSprite.InstProp[1];

							final BasicSpriteLinkIterator i1 = groupTotal.getSpriteIterator();
							while (i1.hasNext())
							{
								Variables.groupElementIndex = i1.next();
								if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
									Actions.destroySpriteDrawing(this, Variables.groupElementIndex, true);
								}
							}

							Variables.groupElementIndex = sprev1;

						}

						break;
					}
					case 77:{
						final BasicSprite sprev = Variables.groupElementIndex;
						final SpriteCollection groupTotal1 = Variables.firstSprite.InstProp[1];

						final BasicSpriteLinkIterator i = groupTotal1.getSpriteIterator();
						while (i.hasNext())
						{
							Variables.groupElementIndex = i.next();
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								Actions.destroySpriteDrawing(this, Variables.groupElementIndex, true);
							}
						}

						Variables.groupElementIndex = sprev;

						break;
					}
					case 137:{
						final BasicSprite sprev = Variables.groupElementIndex;
						final SpriteCollection groupTotal1 = Variables.firstSprite.InstProp[2];

						final BasicSpriteLinkIterator i = groupTotal1.getSpriteIterator();
						while (i.hasNext())
						{
							Variables.groupElementIndex = i.next();
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								// Unlike the other cases, this one makes the collection's members
								// visible instead of destroying them.
								Actions.setVisibility(Variables.groupElementIndex, true);
							}
						}

						Variables.groupElementIndex = sprev;

						break;
					}
					case 163:{
						final BasicSprite sprev = Variables.groupElementIndex;
						final SpriteCollection groupTotal1 = Variables.firstSprite.InstProp[2];

						final BasicSpriteLinkIterator i = groupTotal1.getSpriteIterator();
						while (i.hasNext())
						{
							Variables.groupElementIndex = i.next();
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								Actions.destroySpriteDrawing(this, Variables.groupElementIndex, true);
							}
						}

						Variables.groupElementIndex = sprev;

						break;
					}
					case 9:{
						final BasicSprite sprev = Variables.groupElementIndex;
						final SpriteCollection groupTotal1 = Variables.firstSprite.InstProp[1];

						final BasicSpriteLinkIterator i = groupTotal1.getSpriteIterator();
						while (i.hasNext())
						{
							Variables.groupElementIndex = i.next();
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								Actions.destroySpriteDrawing(this, Variables.groupElementIndex, true);
							}
						}

						Variables.groupElementIndex = sprev;

						break;
					}
					case 22:
						{
							final BasicSprite sprev = Variables.groupElementIndex;
							// Destroys the members of two collections, InstProp[53] and then
							// InstProp[55].
							final SpriteCollection groupTotal1 = Variables.firstSprite.InstProp[53];

							final BasicSpriteLinkIterator i = groupTotal1.getSpriteIterator();
							while (i.hasNext())
							{
								Variables.groupElementIndex = i.next();
								if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
									Actions.destroySpriteDrawing(this, Variables.groupElementIndex, true);
								}
							}

							Variables.groupElementIndex = sprev;
							final BasicSprite sprev1 = Variables.groupElementIndex;
							final SpriteCollection groupTotal3 = Variables.firstSprite.InstProp[55];

							final BasicSpriteLinkIterator i1 = groupTotal3.getSpriteIterator();
							while (i1.hasNext())
							{
								Variables.groupElementIndex = i1.next();
								if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
									Actions.destroySpriteDrawing(this, Variables.groupElementIndex, true);
								}
							}

							Variables.groupElementIndex = sprev1;
							break;
						}
					default:
						break;
					}
				}
			}
		}
		
		Variables.firstSprite = tempFirstSpriteVariable;
		
		mySpritesToRemoveWithEvent.clear();
		
		myFlushingDestroyedEventQueue = false;
	}
	
	/**
	 * Drops pending entries without running any destroy actions.
	 */
	public void clearDestoryedEventQueue () {
		mySpritesToRemoveWithEvent.clear();
	}
	
	public void setOnTheFlyAnimationDisposedListener(OnTheFlyAnimationDisposedListener listener) {
		mOnTheFlyAnimationDisposedListener = listener;
	}
	
	/**
	 * Fully releases a sprite; it must not be used afterwards, and null throws
	 * IllegalArgumentException. The listener runs before dispose so the animation id can still be
	 * read. Parts are recycled before the sprite leaves the draw collections and the update list.
	 * Group, handler, collection, network and freeze-set cleanup follow, and the sprite object
	 * itself is recycled last.
	 */
	public void remove(BasicSprite sprite)
	{
		if (sprite == null) {
			throw new IllegalArgumentException("element does not exist in sprite vector");
		}
		
		mySpritesUidsToBasicSprite.remove(sprite.myUID);
		
		// remove if this have animation
		BasicSpriteLink link = sprite.GameManagerLinks[SPRITE_ANIMATION_LINK_INDEX];
		sprite.GameManagerLinks[SPRITE_ANIMATION_LINK_INDEX] = null;
		
		// exclude sprite from animation list
		if (sprite.myPhysicalSprite != null && sprite.myPhysicalSprite.myMovableSprite != null) {
			if (link != null) myAnimVector.unlink(link);
		}
		
		if (sprite.myPhysicalSprite != null) {
			
			// Will fire an event if disposing an on the fly animation.
			if (sprite.myPhysicalSprite.myMovableSprite != null && mOnTheFlyAnimationDisposedListener != null) {
				// The on-the-fly listener is consulted only when a movable sprite exists and a
				// listener has been set.
				int animationId = sprite.myPhysicalSprite.myMovableSprite.getCurrentAnimation();
				// 31659 is the first on the fly animation id.
				if (animationId >= 31659) {
					mOnTheFlyAnimationDisposedListener.onOnTheFlyAnimationDisposed(animationId);
				}
			}
			sprite.myPhysicalSprite.dispose();
		}
		
		if (sprite.myPhysicalSprite != null) {
			if (sprite.myPhysicalSprite.myMovableSprite != null) {
				MemorySupport.Game.MovableSprites.recycle(sprite.myPhysicalSprite.myMovableSprite);
			}
			MemorySupport.Game.PhysicalSprites.recycle(sprite.myPhysicalSprite);
		}
		
		if(sprite.myCanvasManager != null) {
			MemorySupport.Game.CanvasManagers.recycle(sprite.myCanvasManager);
		}
		
		// Removed from both collections, whatever its overlay flag says.
		mySprites.remove(sprite);
		myOverlaySprites.remove(sprite);
		
		// remove sprite if is relative sprite
		if (myRelativeSprite == sprite) {
			setRelativeSprite(null, false);
		}
		
		// remove the sprite from update vector
		link = sprite.GameManagerLinks[SPRITE_UPDATE_LINK_INDEX];
		sprite.GameManagerLinks[SPRITE_UPDATE_LINK_INDEX] = null;
		myUpdateVector.unlink(link);
		sprite.IsAttached = false;
		
		TimerEventHandler.getInstance().removeSpriteTasks(sprite);
		
		// A target group with no stored link throws a RuntimeException naming the sprite's first
		// group. The collision handler is told once, while the approach handler's removeSprite is
		// called on each group iteration.
		short groups[] = sprite.myGroups;
		if (groups != null)
		{
			boolean collisionRegistered = false;
			for (int i = groups.length - 1; i >= 0; --i)
			{
				final short group = groups[i];
			
				if ((groupsFlags[group] & GameManager.CONST_FLAG_TARGET) != 0)
				{
					link = sprite.getGroupLink(group);
					
					if (link == null) {
						throw new RuntimeException("Diamond inheritance detected in group: " + sprite.myGroups[0]);
					}
					
					groupsArray[group].unlink(link);
				}
				
				if ((groupsFlags[group] & GameManager.CONST_FLAG_CONTAINS_PROPERTIES) != 0) {
					LevelInitData.disposeOfSpriteVariables(group, sprite);
				}
				
				ApproachEventHandler.getInstance().removeSprite(sprite);
				
				if (!collisionRegistered && (groupsFlags[group] & GameManager.CONST_FLAG_HAS_COLLISION) != 0) {
					CollisionEventHandler.getInstance().removeSprite(sprite);
					collisionRegistered = true;
				}
				
				if ((groupsFlags[group] & GameManager.CONST_FLAG_HAS_CONDITION) != 0) {
					ConditionsEventHandler.getInstance().onSpriteDestroy(sprite);
				}
				
			}
		}
		
		sprite.removeFromSpriteCollections();
		NetworkSpritesManager.getInstance().onRemove(sprite);
		
		//Remove it from instances to freeze.
		mInstancesToFreeze.remove(sprite);
		
		// delete from memory
		MemorySupport.Game.BasicSprites.recycle(sprite);
	}
	
	/**
	 * Frozen or filtered sprites skip this frame but stay in the list. When animate returns false,
	 * the sprite is removed through the iterator and its link slot cleared, so later setAnimation
	 * or remove calls do not unlink it again.
	 */
	public void animateAll(long timeElapsed)
	{
		// iterate over the list of sprites to animate
		GenericIterator<BasicSprite> iter = myAnimVector.iterator();
		while (iter.hasNext())
		{
			BasicSprite sp = iter.next();
			if (!sp.isFrozen() && canRunLogic(sp))
			{					
		    	// if animation is finished exclude the sprite from animation list
				if (!sp.myPhysicalSprite.myMovableSprite.animate(timeElapsed))
				{
					sp.GameManagerLinks[SPRITE_ANIMATION_LINK_INDEX] = null;
					iter.remove();
				}
			}
		}
	}
	
	/**
	 * Moves the viewport just enough to put the sprite back inside the tracking window. With
	 * viewport X 1000, TrackedInstancePositionX 200 and width 400, the window spans 1200 to 1600.
	 * Sprite left 1100 gives 1100 - 200 = 900; sprite right 1700 gives 1700 - 200 - 400 = 1100; a
	 * sprite inside keeps 1000. When not infinite, the result is then kept between 0 and the room
	 * width minus the constant.
	 */
	public static int getUpdatedScreenPositionX ( ) {
		int newWorldPositionX;
				
		if( myRelativeSprite == null ) {
			newWorldPositionX = AbstractCanvas.WorldspaceViewport.Location.X;
		}
		else {
			
			final BasicCanvas canvas = BasicCanvas.Canvas;
			
			final PhysicalSprite ps = myRelativeSprite.myPhysicalSprite;
			final int spriteLeft = ps.getLogicalX();
			final int spriteRight = ps.getLogicalX() + ps.getLogicalWidth();

			final int trackLeft = AbstractCanvas.WorldspaceViewport.Location.X + TrackedInstancePositionX;
			final int trackRight = AbstractCanvas.WorldspaceViewport.Location.X + TrackedInstancePositionX + TrackedInstancePositionWidth;

			newWorldPositionX = AbstractCanvas.WorldspaceViewport.Location.X;


			if ( spriteLeft < trackLeft ) {
				newWorldPositionX = spriteLeft - TrackedInstancePositionX;
			}
			else
			if (spriteRight > trackRight) {
				newWorldPositionX = spriteRight - TrackedInstancePositionX - TrackedInstancePositionWidth ;
			}

			// keep the viewport inside the room (logical viewport width)
			if (!TrackInfinite && canvas.myCurrentRoomLogicalWidth >= 1382400 ) {

				if (newWorldPositionX + 1382400 > canvas.myCurrentRoomLogicalWidth )
					newWorldPositionX = canvas.myCurrentRoomLogicalWidth - 1382400;
				if (newWorldPositionX < 0) newWorldPositionX = 0;
			}
		}

		return newWorldPositionX;
	}
	
	/**
	 * Same window and clamp logic as the X version, applied to the top and bottom edges and the
	 * room height.
	 */
	public static int getUpdatedScreenPositionY()
	{
		int newWorldPositionY;
					
		if( myRelativeSprite == null ) {
			newWorldPositionY = AbstractCanvas.WorldspaceViewport.Location.Y;
		}
		else {
			
			final BasicCanvas canvas = BasicCanvas.Canvas;
			
			final PhysicalSprite ps = myRelativeSprite.myPhysicalSprite;
			final int spriteTop = ps.getLogicalY();
			final int spriteBottom = ps.getLogicalY() + ps.getLogicalHeight();

			final int trackTop = AbstractCanvas.WorldspaceViewport.Location.Y + TrackedInstancePositionY;
			final int trackBottom = AbstractCanvas.WorldspaceViewport.Location.Y + TrackedInstancePositionY + TrackedInstancePositionHeight;

			newWorldPositionY = AbstractCanvas.WorldspaceViewport.Location.Y;


			if ( spriteTop < trackTop ) {
				newWorldPositionY = spriteTop - TrackedInstancePositionY;
			}
			else
			if (spriteBottom > trackBottom) {
				newWorldPositionY = spriteBottom - TrackedInstancePositionY - TrackedInstancePositionHeight ;
			}

			// keep the viewport inside the room (logical viewport height)
			if (!TrackInfinite && canvas.myCurrentRoomLogicalHeight >= 2304000 ) {

				if (newWorldPositionY + 2304000 > canvas.myCurrentRoomLogicalHeight )
					newWorldPositionY = canvas.myCurrentRoomLogicalHeight - 2304000;
				if (newWorldPositionY < 0) newWorldPositionY = 0;
			}
		}

		return newWorldPositionY;
	}
	
	/**
	 * Recomputes only when the relative sprite moved since the last call, and moves the viewport
	 * only if the result differs. syncObjectsWithWorld skips the relative sprite, so it gets its
	 * own movePrecise(0, 0) here. Without a relative sprite, the world velocity is zeroed instead.
	 */
	public void updateWorldPosition()
	{
		// calculate the world position
		if (myRelativeSprite != null)
		{			
			// Only move if the tracked entity moved.
			// This way, the events that get launched from setWorldPosition are not
			// launched every update frame.
			if ( myLastUpdatedRelativeSpriteX != myRelativeSprite.myPhysicalSprite.getLogicalX()
			  || myLastUpdatedRelativeSpriteY != myRelativeSprite.myPhysicalSprite.getLogicalY() ) {		
				myLastUpdatedRelativeSpriteX = myRelativeSprite.myPhysicalSprite.getLogicalX();
				myLastUpdatedRelativeSpriteY = myRelativeSprite.myPhysicalSprite.getLogicalY();
				int newWorldPositionX = getUpdatedScreenPositionX();
				int newWorldPositionY = getUpdatedScreenPositionY();					
				if( AbstractCanvas.WorldspaceViewport.Location.X != newWorldPositionX || AbstractCanvas.WorldspaceViewport.Location.Y != newWorldPositionY ) {
					setWorldPosition( newWorldPositionX, newWorldPositionY );
				}
				myRelativeSprite.myPhysicalSprite.movePrecise(0, 0);
			}
		}
		else
		{
			setWorldVelocityX(0);
			setWorldVelocityY(0);
		}
	}
	
	/**
	 * Sprites that are frozen or rejected by the logic filter are skipped for this frame.
	 */
	public void updateAll(long timeElapsed)
	{
		// update background layer
		if (myBackground != null && !myBackground.isFrozen()) {
			myBackground.update(timeElapsed);
		}
		
		for (BasicSpriteLink current = myUpdateVector.frontLink(); current != null; current = current.next ) {
			BasicSprite sp = current.object;
			if (sp != null && !sp.isFrozen() && canRunLogic(sp)) {
				sp.update(timeElapsed);
			}
		}
	}
	
	/**
	 * The background always re-syncs; other sprites re-sync only while a relative sprite exists,
	 * and the relative sprite itself is excluded.
	 */
	private void syncObjectsWithWorld()
	{
		if (myBackground != null) {
			myBackground.movePrecise(0, 0);
		}

		for (BasicSpriteLink current = myUpdateVector.frontLink(); current != null; current = current.next ) {
			BasicSprite sp = current.object;
					
			if (sp != null && sp != myRelativeSprite && null != myRelativeSprite && sp.myPhysicalSprite != null) {
				final PhysicalSprite ps = sp.myPhysicalSprite;
				ps.movePrecise(0, 0);
			} 
		}
	}
	
	/**
	 * Both axes are set without an intermediate resync, then synced once. setWorldPositionX
	 * returns false on every path, so the Y update always runs, and WorldStateNumber can rise by
	 * two.
	 */
	public void setWorldPosition( int x, int y ) {
		
	    if( !setWorldPositionX( x, false ) ) {
	    	setWorldPositionY( y, false );
	    }
	    
		syncObjectsWithWorld();
	}
	
	/**
	 * Public single-axis setters re-sync sprites immediately when the value changes.
	 */
	public void setWorldPositionX(int x)
	{
		setWorldPositionX(x, true);
	}
	
	public void setWorldPositionY(int y)
	{
		setWorldPositionY(y, true);
	}
	
	private boolean setWorldPositionX(final int x, boolean resync)
	{
		if( AbstractCanvas.WorldspaceViewport.Location.X != x ) {
			AbstractCanvas.WorldspaceViewport.Location.X = x;

			++WorldStateNumber;
			if (resync)
			{				
				
				syncObjectsWithWorld();
			}
		}

		return false;
	}
	
	private boolean setWorldPositionY(final int y, boolean resync)
	{
		if( AbstractCanvas.WorldspaceViewport.Location.Y != y ) {
			AbstractCanvas.WorldspaceViewport.Location.Y = y;

			++WorldStateNumber;
			if (resync)
			{				
				
				syncObjectsWithWorld();
			}
		}

		return false;
	}
	
	/**
	 * Must be called before the freeze this round applies. The first call fills the set with every
	 * sprite in the update list, then each call takes its sprite out. Sprites appended after that
	 * first fill are not in the set and do not freeze.
	 */
	public final void excludeFromFreeze(BasicSprite sprite) {
		if (mFirstTimeExcludeInThisIteration) {
			populateInstancesToFreezeWithAllInstances();
			mFirstTimeExcludeInThisIteration = false;
		}
		mInstancesToFreeze.remove(sprite);
	}

	/**
	 * Order per frame: a pause event, which is cancelled while the platform shows an overlay, then
	 * the freeze transition, the just-born reset, the sprite updates and the animations. Pause
	 * handlers run for group 2 members that are visible and not just born, with
	 * Variables.firstSprite set to each one in turn.
	 */
	public void update(long timeElapsed)
	{
		if(Platform.getFactory().getOverlayManager().isDisplayingOverlay()) {
			DispatchPauseEvent = false;
		}
		if (DispatchPauseEvent) {
			DispatchPauseEvent = false;
			
			final BasicSprite tempFirstSpriteVariable = Variables.firstSprite;
			
			// iterate over the pause list
			final BasicSpriteLinkIterator linkIterator = groupsArray[2].linkIterator();
			while (linkIterator.hasNext())
			{
				BasicSprite sprite = linkIterator.next();
				
				if (isVisibleToLogic(sprite, false)) {
					Variables.firstSprite = sprite;
					CustomEventHandler._on_pause__2(Variables.firstSprite);
				}
			}
			
			Variables.firstSprite = tempFirstSpriteVariable;
		}
		
		handleFreezeTransition();
						
		// iterate over the list of sprites ready to be updated
		for (BasicSpriteLink current = myUpdateVector.frontLink(); current!= null; current = current.next ) {
			BasicSprite sp = current.object;
			// Clearing just-born flags before updateAll makes sprites appended during the previous
			// frame visible to newborn-sensitive logic from this frame on.
			if (sp.isJustBorn) {
				sp.isJustBorn = false;
			}
		}
	
		updateAll(timeElapsed);
		animateAll(timeElapsed);
	}
	
	/**
	 * The manager itself never reports frozen and ignores setFrozen; freezing is applied per
	 * sprite through freezeAll.
	 */
	@Override
	public boolean isFrozen() {
		return false;
	}
	
	@Override
	public void setFrozen(boolean frozen) {
		// Intentionally empty 		
	}
	
	/**
	 * True from a freeze until the next thaw.
	 */
	public boolean isCurrentlyFrozen() {
		return mNestedFreezeCount > 0;
	}
	
	/**
	 * A freeze freezes the sprites; only the first freeze in a run records the time and prepares
	 * touch flushing, and every freeze bumps the nested count, flushes touches and pauses timers.
	 * A thaw unfreezes every sprite, resumes timers and writes the recorded time back: a freeze at
	 * 5000 thawed when the total reads 8000 sets it back to 5000.
	 */
	private void handleFreezeTransition() {
		// handle freezing and unfreezing
		if( FreezeState == FREEZE_FREEZING ) {
			freezeAll(true);
			if( mNestedFreezeCount == 0 ) {
				mFrozenTime = BasicCanvas.Canvas.myTotalTimeElapsed;
				TouchEventHandler.getInstance().prepareToFlushOnUnfreeze();
			}
			++mNestedFreezeCount;
			TouchEventHandler.getInstance().flushOnFreeze();
			TimerEventHandler.getInstance().pauseTimers();
			FreezeState = FREEZE_NONE;
		}
		else if( FreezeState == FREEZE_THAWING ) {
			freezeAll(false);
			TimerEventHandler.getInstance().resumeTimers();
			BasicCanvas.Canvas.myTotalTimeElapsed = mFrozenTime;
			mNestedFreezeCount = 0;
			FreezeState = FREEZE_NONE;
		}
	}
	
	/**
	 * After this, a thaw with no new freeze sets the canvas total time to 0.
	 */
	public void clearFrozenTime() {
		mFrozenTime = 0;
	}
	
	/**
	 * Forces a thaw now instead of waiting for the next update.
	 */
	public void clearFreezeState() {
		if(getInstance().FreezeState != FREEZE_THAWING)
		{
			getInstance().FreezeState = FREEZE_THAWING;
		}
		handleFreezeTransition();
	}
	
	/**
	 * The previous background is disposed before being replaced; the new one is kept until
	 * removeAll or the next setBackground disposes it.
	 */
	public void setBackground(TiledBackground tiledBackground) {
		if (myBackground != null) {
			myBackground.dispose();
		}
		MemorySupport.release(myBackground);
		myBackground = tiledBackground;
	}
	
	public TiledBackground getBackground() {
		return myBackground;
	}
	
	/**
	 * Only stored; updateWorldPosition zeroes both velocities while no sprite is tracked.
	 */
	public void setWorldVelocityX(int velocity)
	{
		myWorldVelocityX = velocity;
	}
	
	public void setWorldVelocityY(int velocity)
	{
		myWorldVelocityY = velocity;
	}
	
	public int getWorldVelocityX()
	{
		return myWorldVelocityX;
	}
	
	public int getWorldVelocityY()
	{
		return myWorldVelocityY;
	}

	/**
	 * A null sprite stops tracking; trackInfinite false turns on clamping to the room size.
	 */
	public void setRelativeSprite(BasicSprite sprite, boolean trackInfinite)
	{
		myRelativeSprite = sprite;
		TrackInfinite = trackInfinite;
		myLastUpdatedRelativeSpriteX = Integer.MAX_VALUE; // forces comparition fail once.
		myLastUpdatedRelativeSpriteY = Integer.MAX_VALUE; // forces comparition fail once.
	}
	
	/**
	 * Adds every sprite in the update list with value 0; putting a sprite again keeps a single
	 * entry.
	 */
	private void populateInstancesToFreezeWithAllInstances() {		
		for (BasicSpriteLink current = myUpdateVector.frontLink(); current != null; current = current.next) {
			mInstancesToFreeze.put(current.object, 0);
		}
	}
	
	/**
	 * Looks in the uid map first, then scans the update list and caches any match; returns null
	 * when no attached sprite has that uid. remove drops the cache entry, so removed sprites are
	 * not returned from the map.
	 */
	public BasicSprite findSprite(int spriteId)
	{
		//Gets the sprite from the map.
		BasicSprite foundSprite = mySpritesUidsToBasicSprite.get(spriteId);
		
		//If not found, iterate over the list.
		if (foundSprite == null) {

			BasicSpriteLinkIterator iter = myUpdateVector.linkIterator();
			while (iter.hasNext()) {
				BasicSprite sprite = iter.next();
				//If found, save it in the map for faster access and break the loop.
				if (sprite.myUID == spriteId) {					
					mySpritesUidsToBasicSprite.put(spriteId, sprite);
					foundSprite = sprite;
					break;
				}
			}
		}
		
		return foundSprite;
	}

	/**
	 * Delegates to the current filter; updateAll and animateAll use it to skip sprites.
	 */
	@Override
	public boolean canRunLogic(BasicSprite sprite) {
		return mLogicFilter.canRunLogic(sprite);
	}

	@Override
	public boolean canRunLogic(int groupId) {
		return mLogicFilter.canRunLogic(groupId);
	}
}
