/*
 * Turns raw touch input into game reactions, one finger at a time. pushTouchEvent can be called
 * from any thread: it routes each event by finger index to one of eight TouchEventManager
 * instances, which queue it in a small ring buffer under their own lock and merge repeated STARTED
 * and MOVED events. On each game update every manager pops at most one event, converts it to
 * clamped logical screen and world coordinates, and decides whether a STARTED, MOVED or ENDED must
 * be processed. It then hit-tests sprites front to back in handleLocalEvents, runs per-group
 * reactions for the touched or dragged sprite in dispatchLocalEvent, and finally runs group-wide
 * reactions in dispatchGlobalEvent. clearState must run before touches are handled, because it
 * builds the cursor sprite that pixel collision tests use; prepareToFlushOnUnfreeze and
 * flushOnFreeze save and restore per-finger state so that an open touch can be closed with a
 * synthetic ENDED.
 */
package LorlaTro.events;

import LorlaTro.AbstractCanvas;
import LorlaTro.BasicCanvas;
import LorlaTro.LevelInitData;
import LorlaTro.SubFunctions_2;
import LorlaTro.SubFunctions_3;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.Configuration;
import LorlaTro.tools.Defines;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.PhysicalSprite;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.SuperMath;
import LorlaTro.tools.Variables;
import LorlaTro.tools.collision.Circle;
import LorlaTro.tools.zorder.FixedPointZCollection;

import com.norrolio.render.MovableSprite;
import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.support.MemorySupport;

import platforms.base.ResourceManager;

/**
 * Implements IUpdatable so it can be driven each frame, but holds no event logic of its own: every
 * lifecycle call is forwarded to the eight per-finger managers in index order.
 */
public class TouchEventHandler implements IUpdatable 
{
	/**
	 * Keys under which the touch position and finger number are published in
	 * Variables.localIndicators during a dispatch; the map is cleared when each dispatch ends, so
	 * these values exist only while the callbacks run.
	 */
	public static final String TOUCH_X_LOCAL_INDICATOR = "TouchX";
	public static final String TOUCH_Y_LOCAL_INDICATOR = "TouchY";
	public static final String OBJECT_TOUCH_X_LOCAL_INDICATOR = "ObjectTouchX";
	public static final String OBJECT_TOUCH_Y_LOCAL_INDICATOR = "ObjectTouchY";
	public static final String FINGER_ID_LOCAL_INDICATOR = "FingerId";
	/**
	 * Each row describes one candidate tester sprite; initPointerChecker reads its columns with
	 * the TOUCH_TESTER_* indexes below.
	 */
	private static final int[][] mTouchTesterDescriptors = Variables.__arraydataInt2D[84];
	/**
	 * Column indexes into a descriptor row: the sprite and animation ids for the tester sprite,
	 * and its logical width and height, which initPointerChecker both scores and uses as the
	 * tester size.
	 */
	private static final int TOUCH_TESTER_SPRITE_ID = 1;
	private static final int TOUCH_TESTER_ANIMATION_ID = 2;
	private static final int TOUCH_TESTER_LOGICAL_WIDTH = 3;
	private static final int TOUCH_TESTER_LOGICAL_HEIGHT = 4;
	private static final int TOUCH_TESTER_TARGET_SCREEN_WIDTH = 5;
	private static final int TOUCH_TESTER_TARGET_SCREEN_HEIGHT = 6;
	private static final int TOUCH_TESTER_DPI = 0;
	/**
	 * Bits that checkCollision uses to record which test ran and which one hit for the current
	 * sprite; COLLISION_PIXEL is also the bit read from the accuracy half of a sprite's touch
	 * flags.
	 */
	private static final int COLLISION_BOX = 1;
	private static final int COLLISION_CIRCLE = 1 << 1;
	private static final int COLLISION_PIXEL = 1 << 2;
	/**
	 * Target physical touch radius; initPointerChecker compares each descriptor's physical size
	 * against twice this value, that is against 690.
	 */
	private static final int TOUCH_TESTER_RADIUS = 345;
	/**
	 * Event types are distinct bits so they can be OR-ed into masks such as flagsToTest and
	 * SPRITE_TOUCH_FLAGS; pushTouchEvent also relies on their numeric order, STARTED < MOVED <
	 * ENDED, in its <= comparisons.
	 */
	public static final int TOUCH_EVENT_STARTED = 1;
	public static final int TOUCH_EVENT_MOVED = 1 << 1;
	public static final int TOUCH_EVENT_ENDED = 1 << 2;
	public static final int TOUCH_EVENT_DRAGGED = 1 << 3;
	public static final int TOUCH_EVENT_DROPPED = 1 << 4;
	/**
	 * Covers the low 16 bits, the same range that handleLocalEvents keeps as event bits after
	 * splitting off the accuracy flags.
	 */
	public static final int ALL_TOUCH_EVENTS = 0xFFFF;
	/**
	 * Touch flags per touchable group, indexed by a sprite's first group minus 6; the low 16 bits
	 * are the TOUCH_EVENT_* bits the group reacts to, and the bits above them are collision
	 * accuracy flags.
	 */
	private static int[] SPRITE_TOUCH_FLAGS = Variables.__arraydataInt[25];
	/**
	 * Set by the constructor, so getInstance returns the most recently constructed handler, or
	 * null before one exists.
	 */
	private static TouchEventHandler myInstance;
	
	/**
	 * Reused circle for box tests; its radius is fixed in initPointerChecker and its centre is
	 * moved to the touch point on each test, so a touch allocates nothing.
	 */
	private Circle myCursorCircle = new Circle(0,0,0);
	/**
	 * Half the chosen tester size in logical units, subtracted from the world touch point so that
	 * the cursor sprite is centred on the finger.
	 */
	private int myHalfTouchWidth;
	private int myHalfTouchHeight;

	/**
	 * Handler-level copies; TouchEventManager declares fields with the same names that shadow
	 * these, and every access inside the manager, including isSpriteDragged's read of
	 * mySpriteToDropUid, goes to the manager's copies.
	 */
	PhysicalSprite myPhysicalSpriteToTest;
	BasicSprite mySpriteToDrop;
	int mySpriteToDropUid;
	
	//wrapper for simple touch event coordinates
	static class TouchEvent
	{
		/**
		 * Type holds one TOUCH_EVENT_* value; X and Y stay in the raw coordinates passed to
		 * pushTouchEvent and are converted to logical units only when updateTouchState pops the
		 * event.
		 */
		public int Type;
		public int X;
		public int Y;
		
		/**
		 * Overwrites all three fields in place; buffer slots are reused through this call rather
		 * than reallocated.
		 */
		public void set(int x, int y, int type)
		{
			X = x;
			Y = y;
			Type = type;
		}
	}

	/**
	 * With two events per sequence and two sequences, the queue holds at most four events;
	 * TouchEventManager sizes its ring buffer at MAX_TOUCH_EVENTS + 1 = 5 slots, and
	 * pushTouchEvent counts free slots against this limit.
	 */
	private final int MAX_TOUCH_EVENTS_PER_SEQUENCE = 2;
	private final int MAX_TOUCH_EVENTS = MAX_TOUCH_EVENTS_PER_SEQUENCE * 2; 
	
	/**
	 * One manager per finger index 0..7; pushTouchEvent silently drops events for any higher
	 * index.
	 */
	private TouchEventManager[] mTouchEventManagers; 
	private GameManager myManager;
	private BasicCanvas myCanvas;
	
	/**
	 * Creates all eight managers at once and registers itself for getInstance; the cursor sprite
	 * is not built here, so clearState must be called before any touch reaches a pixel collision
	 * test.
	 */
	public TouchEventHandler(BasicCanvas canvas, GameManager manager)
	{
		mTouchEventManagers = new TouchEventManager[8];
		myManager = manager;
		myCanvas = canvas;
		myInstance = this;
		
		for(int i = 0; i < mTouchEventManagers.length; i++)
		{
			mTouchEventManagers[i] = new TouchEventManager(i);
		}
	}
	
	/**
	 * Chooses the tester descriptor whose physical size best matches 2 * TOUCH_TESTER_RADIUS and
	 * rebuilds the cursor sprite and circle from it. Physical size is unPrecise(logical), scaled
	 * by the internal-to-logical ratio and divided by AbstractCanvas.DPI, which must be non-zero
	 * because the division is integer. Example: rows with physical width/height 600/800 and
	 * 700/900 score min(90,110)=90 and min(10,210)=10, so the second row wins; on equal scores the
	 * earlier row stays, because the test is strict <.
	 */
	private void initPointerChecker()
	{
		// Row 0 is the default, so the table needs at least one row; starting currentScore at
		// Integer.MAX_VALUE lets the first scored row replace it.
		int[] touchDesc = mTouchTesterDescriptors[0];
		int currentScore = Integer.MAX_VALUE;
		int dpi = AbstractCanvas.DPI;
		
		for(int i = 0; i < mTouchTesterDescriptors.length; i++)
		{
			final int spritePhysWidth = Defines.unPrecise(mTouchTesterDescriptors[i][TOUCH_TESTER_LOGICAL_WIDTH]) * (int)Defines.InternalToLogicalWidthRatio / dpi;
			final int spritePhysHeight = Defines.unPrecise(mTouchTesterDescriptors[i][TOUCH_TESTER_LOGICAL_HEIGHT]) * (int)Defines.InternalToLogicalHeightRatio / dpi;
			// Only the closer of the two axes counts, so a descriptor that matches in width alone
			// can win even with a very different height.
			final int score = Math.min(SuperMath.abs(TOUCH_TESTER_RADIUS * 2 - spritePhysWidth), SuperMath.abs(TOUCH_TESTER_RADIUS * 2 - spritePhysHeight));
			if(score < currentScore)
			{
				//pick the descriptor closest to the target physical touch size
				touchDesc = mTouchTesterDescriptors[i];
				currentScore = score;
			}
		}
		
		//create a sprite to be used to check for pixel collisions
		if(myCursorSprite != null)
		{ 
			// A tester left from an earlier clearState goes back to its pools, the movable sprite
			// first and then its physical wrapper, before new ones are taken, so repeated resets
			// reuse pooled objects.
			if(myCursorSprite.myMovableSprite != null)
			{
				MemorySupport.Game.MovableSprites.recycle(myCursorSprite.myMovableSprite);
			}
			
			MemorySupport.Game.PhysicalSprites.recycle(myCursorSprite);
			myCursorSprite = null;
		}
			
		// The new tester starts at position 0,0 with the descriptor's logical size; checkCollision
		// moves it to the touch point before every pixel test.
		MovableSprite movableSprite = MemorySupport.Game.MovableSprites.get();
		movableSprite.initMovableSprite(touchDesc[TOUCH_TESTER_SPRITE_ID], touchDesc[TOUCH_TESTER_ANIMATION_ID], null);
		myCursorSprite = MemorySupport.Game.PhysicalSprites.get();
		myCursorSprite.initPhysicalSprite(movableSprite, touchDesc[TOUCH_TESTER_LOGICAL_WIDTH], touchDesc[TOUCH_TESTER_LOGICAL_HEIGHT], 0, 0, null, false); 
		// The circle radius is the larger half-dimension: a 100 x 60 tester gives halves of 50 and
		// 30 and a radius of 50, which covers its wider axis.
		myHalfTouchWidth = touchDesc[TOUCH_TESTER_LOGICAL_WIDTH]/2;
		myHalfTouchHeight = touchDesc[TOUCH_TESTER_LOGICAL_HEIGHT]/2;
		myCursorCircle.Radius = Math.max(myHalfTouchWidth, myHalfTouchHeight);
	}
	
	public static TouchEventHandler getInstance()
	{
		return myInstance;
	}
	
	/**
	 * Null until the first clearState; the pixel path of checkCollision dereferences it without a
	 * null check.
	 */
	private PhysicalSprite myCursorSprite; 
	
	public final String getProfilingStatistics()
	{
		return null;
	}
	
	/**
	 * Rebuilds the tester before resetting the managers, so after this call every manager starts
	 * with an empty queue, no drag target and a usable cursor sprite.
	 */
	public void clearState()
	{
		initPointerChecker();
		for(int i = 0; i < mTouchEventManagers.length; i++)
		{
			mTouchEventManagers[i].clearState();
		}
	}
	
	/**
	 * Saves each manager's last handled event, last written event and start flag so that
	 * flushOnFreeze can restore them; it must run before flushOnFreeze, or the restored values are
	 * null and false.
	 */
	public final void prepareToFlushOnUnfreeze()
	{
		for(int i = 0; i < mTouchEventManagers.length; i++)
		{
			mTouchEventManagers[i].prepareToFlushOnUnfreeze();
		}
	}
	
	/**
	 * Restores every manager's saved state and sets its flush flag; on its next update each
	 * manager then tries to queue an ENDED at the last handled position instead of processing new
	 * input.
	 */
	public final void flushOnFreeze()
	{
		for(int i = 0; i < mTouchEventManagers.length; i++)
		{
			mTouchEventManagers[i].flushOnFreeze();
		}
	}

	/**
	 * Managers update in finger order 0..7 and each pops at most one queued event, so two fingers
	 * that touch in the same frame are both handled in that frame, in index order.
	 */
	@Override
	public final void update(long timeElapsed)
	{
		for(int i = 0; i < mTouchEventManagers.length; i++)
		{
			mTouchEventManagers[i].update(timeElapsed);
		}
	}
	
	@Override
	public boolean isFrozen()
	{
		return false;//always process touch events.
	}

	@Override
	public void setFrozen(boolean frozen)
	{
		//ignored
	}
	
	/**
	 * Maps a sprite's first group to its touch flags: group 6 maps to index 0, and any group below
	 * 6 or past the end of the table yields 0, which handleLocalEvents treats as not touchable.
	 */
	private static final int getTouchFlags(BasicSprite bs)
	{
		final int index = bs.myGroups[0] - 6/*touchable_group*/;
		return index < SPRITE_TOUCH_FLAGS.length && index >= 0 ? SPRITE_TOUCH_FLAGS[index] : 0;
	}
	
	//!This method is async safe. It can be called from any thread
	public void pushTouchEvent(int x, int y, int touchType, int fingerIndex)
	{
		if(fingerIndex < mTouchEventManagers.length)
		{
			mTouchEventManagers[fingerIndex].pushTouchEvent(x, y, touchType);
		}
	}

	/**
	 * Compares UIDs rather than references, so a sprite counts as dragged by any finger whose
	 * manager last recorded its UID; handleLocalEvents uses this to stop a second finger from
	 * capturing the same sprite.
	 */
	private boolean isSpriteDragged(BasicSprite bs)
	{
		for(int i = 0; i < mTouchEventManagers.length; i++)
		{
			if(mTouchEventManagers[i].mySpriteToDropUid == bs.myUID)
			{
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Per-finger state machine: pushTouchEvent, from any thread, writes into a ring buffer and
	 * update, on the game thread, reads from it, with mSyncObject guarding the fields both sides
	 * touch. Each finger keeps its own drag target, collision cache and repeat timers.
	 */
	class TouchEventManager
	{
		private final Object mSyncObject = new Object();
		private int mFingerId;	

		/**
		 * Set by flushOnFreeze and consumed by the next update; the three backups hold what
		 * prepareToFlushOnUnfreeze saved.
		 */
		private boolean mStartFlushing = false;
		private TouchEvent mBackupLastHandledEvent = null;
		private TouchEvent mBackupPreviousTouchEvent = null;
		private boolean mBackupProcessedStart = false;

		/**
		 * Collision cache for the sprite under test: myCheckedFlags marks which tests ran and
		 * myCheckedCollisionResults which of them hit; setSpriteForCollisionTest zeroes both.
		 */
		private int myCheckedFlags = 0;
		private int myCheckedCollisionResults = 0;
		/**
		 * True from the frame a STARTED is dispatched until its ENDED; MOVED and ENDED are
		 * dispatched only while it is set, so a sequence whose start was never dispatched produces
		 * no later events.
		 */
		private boolean mProcessedStart = false;
		private boolean mTextBubbleProcessedStart = false;
		/**
		 * Both indexes start at -1 so that the first pre-increment lands on slot 0; read and write
		 * then advance modulo the buffer length.
		 */
		private int mCurrentTouchEventWriteIndex = -1;
		private int mCurrentTouchEventReadIndex = -1;
		//number of current pending events in mTouchEventBuffer
		private int mPendingTouchEvents = 0;
		//number of sequences pending each sequence starts with TOUCH_EVENT_STARTED and ends with TOUCH_EVENT_ENDED
		private int mPendingSequences = 0; 
		/**
		 * Time of the latest push from System.currentTimeMillis, updated on every push, including
		 * pushes that are then discarded.
		 */
		private long mLastTouchTime = 0;
		/**
		 * Most recently popped event. It is a reference into mTouchEventBuffer, not a copy, and
		 * update reads its Type every frame, not only when a new event arrives.
		 */
		private TouchEvent mLastHandledEvent;
		/**
		 * Most recently written buffer slot, which pushTouchEvent inspects to decide whether to
		 * merge or drop an incoming event.
		 */
		private TouchEvent mPreviousTouchEvent;

		//TouchEvent emulation
		private int myLastTouchX;  //logical screen X (last processed)
		private int myLastTouchY;  //logical screen Y (last processed)
		private TouchEvent[] mTouchEventBuffer;//ring buffer of pending touch events
		/**
		 * Start coordinates of the latest sequence, updated whenever a STARTED is written or
		 * merged.
		 */
		private TouchEvent mCurrentSequenceStartEvent;
		/**
		 * Two repeat timers, each with a saved position. Timer 0, with positions 0 and 1, resets
		 * once it reaches 20 on a MOVED frame and throttles the DRAGGED slider in group 143. Timer
		 * 1, with positions 2 and 3, resets at 16 and gates the global MOVED call.
		 */
		private long[] mEventTime;
		private int[] mEventPosition;
		private int myTouchX; //logical screen X (current one)
		private int myTouchY; //logical screen Y (current one)
		/**
		 * World coordinates are the screen touch plus the viewport location, recomputed every
		 * frame.
		 */
		private int myWorldTouchX;
		private int myWorldTouchY;
		/**
		 * Set while the screen suppresses keys or after a flush has run; while it is set,
		 * pushTouchEvent discards everything, and update clears it only once the queue has
		 * drained.
		 */
		private boolean mPauseFlushMode;

		/**
		 * Drag target and the UID it had when captured; comparing the two later detects a sprite
		 * that was recycled and reused under a new UID.
		 */
		PhysicalSprite myPhysicalSpriteToTest;
		BasicSprite mySpriteToDrop;
		int mySpriteToDropUid;
		
		/**
		 * Preallocates all five buffer slots and the start event, so pushing and popping never
		 * allocate; mEventPosition holds two entries for each timer in mEventTime.
		 */
		public TouchEventManager(int fingerId)
		{	
			mTouchEventBuffer = new TouchEvent[MAX_TOUCH_EVENTS + 1];
			mCurrentSequenceStartEvent = new TouchEvent();
			mEventTime = new long[2];
			mEventPosition = new int[4];
			mFingerId = fingerId;
			for(int i = 0; i < mTouchEventBuffer.length; i++)
			{
				mTouchEventBuffer[i] = new TouchEvent();
			}
		}
		
		/**
		 * Drops all queued events and sequence state and forgets the drag target and collision
		 * cache; mPauseFlushMode, mStartFlushing and the backups keep their values.
		 */
		public void clearState()
		{
			synchronized(mSyncObject)
			{
				mProcessedStart = false;
				mLastHandledEvent = null;
				mPreviousTouchEvent = null;
				mCurrentTouchEventWriteIndex = -1;
				mCurrentTouchEventReadIndex = -1;
				mPendingSequences = mPendingTouchEvents = 0;
				mPreviousTouchEvent = null;
				// setDraggedObject(null) clears the target reference but keeps the stored UID.
				setDraggedObject(null);
				setSpriteForCollisionTest(null);
			}
		}
		
		/**
		 * Copies references into the ring buffer, not event contents.
		 */
		public final void prepareToFlushOnUnfreeze()
		{
			synchronized(mSyncObject)
			{
				mBackupLastHandledEvent = mLastHandledEvent;
				mBackupPreviousTouchEvent = mPreviousTouchEvent;
				mBackupProcessedStart = mProcessedStart;
			}
		}
		
		/**
		 * Restores the saved state and arms mStartFlushing; the backup event references are
		 * cleared after use, while mBackupProcessedStart keeps its value.
		 */
		public final void flushOnFreeze()
		{
			synchronized(mSyncObject)
			{
				mStartFlushing = true;
				mLastHandledEvent = mBackupLastHandledEvent;
				mPreviousTouchEvent = mBackupPreviousTouchEvent;
				mProcessedStart = mBackupProcessedStart;
				mBackupLastHandledEvent = null;
				mBackupPreviousTouchEvent = null;
			}
		}

		/**
		 * Runs in three steps. A locked phase applies suppression or a flush, pops at most one
		 * event and picks the event type to dispatch. An unlocked phase runs handleLocalEvents and
		 * then dispatchGlobalEvent. A final locked phase resets the repeat timers and records the
		 * last position. Because no lock is held during dispatch, pushTouchEvent on another thread
		 * does not wait for game logic.
		 */
		public final void update(long timeElapsed)
		{
			int touchEventToProcess = 0;
			
			synchronized(mSyncObject)
			{
				// By operator precedence, the branch runs when a screen exists and suppresses
				// keys, or whenever a flush is armed, even with no screen.
				if(myCanvas.getBasicScreen() != null && myCanvas.getBasicScreen().isSuppressKeys() || mStartFlushing)
				{
					// The synthetic ENDED is queued on the frame pause mode begins or on an
					// explicit flush. It passes through pushTouchEvent's normal filtering, and
					// because Java monitors are reentrant, the call is allowed while this thread
					// holds mSyncObject.
					if(!mPauseFlushMode || mStartFlushing)
					{
						if(mLastHandledEvent != null)
						{
							pushTouchEvent(mLastHandledEvent.X, mLastHandledEvent.Y, TOUCH_EVENT_ENDED);
						}
					}
					
					// Returning before popping leaves queued events in place until suppression
					// ends, and mPauseFlushMode keeps further pushes out in the meantime.
					mStartFlushing = false;
					mPauseFlushMode = true;
					return;
				}
				else if(mPauseFlushMode && mPendingTouchEvents == 0)
				{
					// Pause mode ends only when the queue is empty. If events were left, this
					// frame pops one of them while new pushes are still refused, and the mode
					// clears on the first frame that finds the queue empty.
					mPauseFlushMode = false;
				}
				
				//update touch state
				updateTouchState();

				// Null until an event has been popped, and again after clearState or after
				// restoring a null saved event; otherwise the last event keeps driving the logic
				// below on frames with no new input.
				if(mLastHandledEvent == null)
				{
					//no event to handle
					return;
				}

				// A STARTED is dispatched once: later frames still see the same STARTED, but
				// mProcessedStart blocks repeats, and the repeat timers restart from the touch
				// point.
				if(mLastHandledEvent.Type == TOUCH_EVENT_STARTED)
				{
					if(!mProcessedStart)
					{
						touchEventToProcess = TOUCH_EVENT_STARTED;
						mProcessedStart = true;						
						resetRepeatingEvents();
					}
				}
				else if(mLastHandledEvent.Type == TOUCH_EVENT_MOVED)
				{
					// Timers advance on every frame whose last event is MOVED, even without new
					// input, and MOVED is dispatched again on each such frame, so a finger held
					// still after moving keeps producing MOVED.
					updateRepeatingEvents(timeElapsed);
		
					if(mProcessedStart)
					{
						touchEventToProcess = TOUCH_EVENT_MOVED;	
					}
				}
		
				// Checked apart from the chain above: the ENDED is dispatched only if its STARTED
				// was, and mProcessedStart is cleared either way, so the same ENDED seen on later
				// frames dispatches nothing.
				if(mLastHandledEvent.Type == TOUCH_EVENT_ENDED)
				{
					if(mProcessedStart)
					{
						touchEventToProcess = TOUCH_EVENT_ENDED;		
					}
					mProcessedStart = false;
				}
			
				if(touchEventToProcess == 0)
				{
					return;
				}
				
			}

			// Local dispatch runs first, so the drop, the sprite-specific reactions and any press
			// flags they set or clear are already in place when the group-wide reactions run.
			handleLocalEvents(touchEventToProcess);
			dispatchGlobalEvent(touchEventToProcess);

			synchronized(mSyncObject)
			{
				// Timers reset only after dispatch, so the handlers saw the full elapsed value.
				// The modulo keeps the overshoot: timer 0 at 47 becomes 7 and reaches 20 again
				// after 13 more units. The saved position becomes the reference for the next
				// movement check.
				if(touchEventToProcess == TOUCH_EVENT_MOVED)
				{
					//check if its even time to reset timers
					if(mEventTime[0] >= 20)
					{
						//avoid huge peaks of event fires
						mEventTime[0] = mEventTime[0] % 20;
						mEventPosition[0] = myTouchX;
						mEventPosition[1] = myTouchY;
					}

					if(mEventTime[1] >= 16)
					{
						//avoid huge peaks of event fires
						mEventTime[1] = mEventTime[1] % 16;
						mEventPosition[2] = myTouchX;
						mEventPosition[3] = myTouchY;
					}
				}

				// Records the logical position that was just dispatched.
				myLastTouchX = myTouchX;
				myLastTouchY = myTouchY;
			}
		}
		
		/**
		 * Zeroes every timer and sets both saved positions to the current touch, so movement
		 * checks right after a start compare against the start point.
		 */
		private void resetRepeatingEvents()
		{
			for(int i = 0; i < mEventTime.length; i++)
			{
				mEventTime[i] = 0;
				mEventPosition[i * 2] = myTouchX;
				mEventPosition[i * 2 + 1] = myTouchY;
			}
		}
		
		private void updateRepeatingEvents(long timeElapsed)
		{
			for(int i = 0; i < mEventTime.length; i++)
			{
				mEventTime[i] += timeElapsed;
			}
		}
				
		/**
		 * Pops at most one event; if there is one, its raw coordinates are converted to logical
		 * units and clamped to 0..1382400 horizontally and 0..2304000 vertically. World
		 * coordinates are refreshed on every call, so scrolling the viewport moves the world touch
		 * point under a finger that stays still.
		 */
		private void updateTouchState()
		{
			//check for new event
			TouchEvent event = popPendingEvent();
			if(event != null)
			{
				myTouchX = Math.min(1382400, Math.max(Defines.internalToLogicalX(event.X), 0));
				myTouchY = Math.min(2304000, Math.max(Defines.internalToLogicalY(event.Y), 0));
				mLastHandledEvent = event;
			}

			//set other internal indicators
			myWorldTouchX = myTouchX + AbstractCanvas.WorldspaceViewport.Location.X;
			myWorldTouchY = myTouchY + AbstractCanvas.WorldspaceViewport.Location.Y;
		}

		/**
		 * Runs for every dispatched event, whether or not a sprite was hit. Each block walks a
		 * fixed group, makes each member that GameManager.isVisibleToLogic accepts the current
		 * Variables.firstSprite and applies that group's reaction. Blocks with no reaction just
		 * leave firstSprite on the last accepted member. The indicators published here are cleared
		 * at the end.
		 */
		private void dispatchGlobalEvent(int touchEvent)
		{
			final int screenTouchX = myTouchX;
			final int screenTouchY = myTouchY;
			final int worldTouchX = myWorldTouchX;
			final int worldTouchY = myWorldTouchY;
			// One-based finger number times 2880: finger 0 gives 2880 and finger 1 gives 5760, so
			// each fingerId == 2880 check below limits a reaction to finger 0.
			final int fingerId = (mFingerId + 1) * 2880;

			// TouchX and TouchY are the logical coordinates passed through Defines.unPrecise,
			// while FingerId is the plain one-based number, not the scaled fingerId local.
			Variables.localIndicators.put(TOUCH_X_LOCAL_INDICATOR, Defines.unPrecise(myTouchX));
			Variables.localIndicators.put(TOUCH_Y_LOCAL_INDICATOR, Defines.unPrecise(myTouchY));
			Variables.localIndicators.put(FINGER_ID_LOCAL_INDICATOR, (mFingerId + 1));
			if (touchEvent == TOUCH_EVENT_STARTED)
			{
				for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[36].linkIterator(); groupIterator.hasNext();)
				{
					BasicSprite groupSprite = groupIterator.next();
					if (GameManager.isVisibleToLogic(groupSprite, false))
					{
						Variables.firstSprite = groupSprite;
					}
				}
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				// Release half of a press flag. Local case 44 sets NumProp[0] to
				// global_intCloud[3] on the touched sprite; here every accepted member still
				// holding that value is reset and given animation 3, even if the finger was lifted
				// somewhere else.
				for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[44].linkIterator(); groupIterator.hasNext();)
				{
					BasicSprite groupSprite = groupIterator.next();
					if (GameManager.isVisibleToLogic(groupSprite, false))
					{
						Variables.firstSprite = groupSprite;
						if ((fingerId == 2880))
						{
							if ((Variables.firstSprite.NumProp[0] == Variables.global_intCloud[3]))
							{
								Variables.firstSprite.NumProp[0] = Variables.global_intCloud[4];
								Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
							}
						}
					}
				}
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				// Same pattern on NumProp[3] for group 126, animating the members of the sprite's
				// InstProp[1] collection; Variables.groupElementIndex is saved and restored around
				// the inner loop because the loop variable is that shared field itself.
				for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[126].linkIterator(); groupIterator.hasNext();)
				{
					BasicSprite groupSprite = groupIterator.next();
					if (GameManager.isVisibleToLogic(groupSprite, false))
					{
						Variables.firstSprite = groupSprite;
						if ((fingerId == 2880))
						{
							if ((Variables.firstSprite.NumProp[3] == Variables.global_intCloud[3]))
							{
								Variables.firstSprite.NumProp[3] = Variables.global_intCloud[4];
								BasicSprite savedGroupElement = Variables.groupElementIndex;
								SpriteCollection collection = Variables.firstSprite.InstProp[1];
								for (BasicSpriteLinkIterator spriteIterator = collection.getSpriteIterator(); spriteIterator.hasNext();)
								{
									Variables.groupElementIndex = spriteIterator.next();
									if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
									{
										Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 3);
									}
								}
								Variables.groupElementIndex = savedGroupElement;
							}
						}
					}
				}
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				// Mirrors local case 127, which sets NumProp[0] to global_intCloud[3] on press.
				for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[127].linkIterator(); groupIterator.hasNext();)
				{
					BasicSprite groupSprite = groupIterator.next();
					if (GameManager.isVisibleToLogic(groupSprite, false))
					{
						Variables.firstSprite = groupSprite;
						if ((fingerId == 2880))
						{
							if ((Variables.firstSprite.NumProp[0] == Variables.global_intCloud[3]))
							{
								Variables.firstSprite.NumProp[0] = Variables.global_intCloud[4];
								Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
							}
						}
					}
				}
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				// Runs after local case 140, whose ENDED branch also needs NumProp[0] == 2880, so
				// the reset to 0 here comes only after the touched sprite's own release logic; it
				// also releases any other member still marked.
				for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[140].linkIterator(); groupIterator.hasNext();)
				{
					BasicSprite groupSprite = groupIterator.next();
					if (GameManager.isVisibleToLogic(groupSprite, false))
					{
						Variables.firstSprite = groupSprite;
						if ((fingerId == 2880))
						{
							if ((Variables.firstSprite.NumProp[0] == 2880))
							{
								Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
								BasicSprite savedGroupElement = Variables.groupElementIndex;
								SpriteCollection collection = Variables.firstSprite.InstProp[5];
								for (BasicSpriteLinkIterator spriteIterator = collection.getSpriteIterator(); spriteIterator.hasNext();)
								{
									Variables.groupElementIndex = spriteIterator.next();
									if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
									{
										Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 21);
									}
								}
								Variables.groupElementIndex = savedGroupElement;
								Variables.firstSprite.NumProp[0] = 0;
							}
						}
					}
				}
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				// Picks the release animation by NumProp[3], 85 when it equals 2880 and 3
				// otherwise, for any member whose NumProp[0] was set to 2880 by local case 143;
				// NumProp[0] is not reset here.
				for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[143].linkIterator(); groupIterator.hasNext();)
				{
					BasicSprite groupSprite = groupIterator.next();
					if (GameManager.isVisibleToLogic(groupSprite, false))
					{
						Variables.firstSprite = groupSprite;
						if ((fingerId == 2880))
						{
							if ((Variables.firstSprite.NumProp[0] == 2880))
							{
								if ((Variables.firstSprite.NumProp[3] == 2880))
								{
									Actions.setAnimationSequence(myManager, Variables.firstSprite, 85);
								}
								else
								{
									Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
								}
							}
						}
					}
				}
			}
			if (touchEvent == TOUCH_EVENT_STARTED)
			{
				// Blocks that only iterate, here and for groups 171, 173, 175, 219 and 259, do
				// nothing except leave Variables.firstSprite on the group's last accepted member.
				for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[144].linkIterator(); groupIterator.hasNext();)
				{
					BasicSprite groupSprite = groupIterator.next();
					if (GameManager.isVisibleToLogic(groupSprite, false))
					{
						Variables.firstSprite = groupSprite;
					}
				}
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[144].linkIterator(); groupIterator.hasNext();)
				{
					BasicSprite groupSprite = groupIterator.next();
					if (GameManager.isVisibleToLogic(groupSprite, false))
					{
						Variables.firstSprite = groupSprite;
					}
				}
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				// Local case 146 runs first, resetting the touched sprite and calling its execute
				// handler; this block then resets any other member still holding 2880, without
				// calling that handler.
				for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[146].linkIterator(); groupIterator.hasNext();)
				{
					BasicSprite groupSprite = groupIterator.next();
					if (GameManager.isVisibleToLogic(groupSprite, false))
					{
						Variables.firstSprite = groupSprite;
						if ((fingerId == 2880))
						{
							if ((Variables.firstSprite.NumProp[2] == 2880))
							{
								Variables.firstSprite.NumProp[2] = 0;
								Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
							}
						}
					}
				}
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				// Animation 3 is set for every accepted member on a finger-0 release, whatever the
				// result of the NumProp[48] test.
				for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[147].linkIterator(); groupIterator.hasNext();)
				{
					BasicSprite groupSprite = groupIterator.next();
					if (GameManager.isVisibleToLogic(groupSprite, false))
					{
						Variables.firstSprite = groupSprite;
						if ((fingerId == 2880))
						{
							if ((Variables.firstSprite.NumProp[48] == 2880))
							{
								Variables.firstSprite.NumProp[48] = 2880;
							}
							Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
						}
					}
				}
			}
			if (touchEvent == TOUCH_EVENT_STARTED)
			{
				for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[171].linkIterator(); groupIterator.hasNext();)
				{
					BasicSprite groupSprite = groupIterator.next();
					if (GameManager.isVisibleToLogic(groupSprite, false))
					{
						Variables.firstSprite = groupSprite;
					}
				}
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[171].linkIterator(); groupIterator.hasNext();)
				{
					BasicSprite groupSprite = groupIterator.next();
					if (GameManager.isVisibleToLogic(groupSprite, false))
					{
						Variables.firstSprite = groupSprite;
					}
				}
			}
			if (touchEvent == TOUCH_EVENT_STARTED)
			{
				for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[173].linkIterator(); groupIterator.hasNext();)
				{
					BasicSprite groupSprite = groupIterator.next();
					if (GameManager.isVisibleToLogic(groupSprite, false))
					{
						Variables.firstSprite = groupSprite;
					}
				}
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[173].linkIterator(); groupIterator.hasNext();)
				{
					BasicSprite groupSprite = groupIterator.next();
					if (GameManager.isVisibleToLogic(groupSprite, false))
					{
						Variables.firstSprite = groupSprite;
					}
				}
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[175].linkIterator(); groupIterator.hasNext();)
				{
					BasicSprite groupSprite = groupIterator.next();
					if (GameManager.isVisibleToLogic(groupSprite, false))
					{
						Variables.firstSprite = groupSprite;
					}
				}
			}
			if (touchEvent == TOUCH_EVENT_STARTED)
			{
				for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[175].linkIterator(); groupIterator.hasNext();)
				{
					BasicSprite groupSprite = groupIterator.next();
					if (GameManager.isVisibleToLogic(groupSprite, false))
					{
						Variables.firstSprite = groupSprite;
					}
				}
			}
			// From here on, the delegated ENDED handlers receive the clamped screen point, the
			// world point and the scaled fingerId.
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				SubFunctions_2.__partialMethod105(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				SubFunctions_2.__partialMethod108(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				SubFunctions_2.__partialMethod111(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				SubFunctions_2.__partialMethod119(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				SubFunctions_2.__partialMethod122(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
			}
			if (touchEvent == TOUCH_EVENT_STARTED)
			{
				for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[219].linkIterator(); groupIterator.hasNext();)
				{
					BasicSprite groupSprite = groupIterator.next();
					if (GameManager.isVisibleToLogic(groupSprite, false))
					{
						Variables.firstSprite = groupSprite;
					}
				}
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[219].linkIterator(); groupIterator.hasNext();)
				{
					BasicSprite groupSprite = groupIterator.next();
					if (GameManager.isVisibleToLogic(groupSprite, false))
					{
						Variables.firstSprite = groupSprite;
					}
				}
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				SubFunctions_2.__partialMethod126(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
			}
			// Fires on each MOVED frame whose position differs from the one saved at the last
			// reset of timer 1; a finger that comes to rest exactly on the saved point produces no
			// call.
			if (touchEvent == TOUCH_EVENT_MOVED)
			{
				if ((mEventPosition[2] != screenTouchX) || (mEventPosition[3] != screenTouchY))
				{
					SubFunctions_3.__partialMethod128(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
				}
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				SubFunctions_3.__partialMethod141(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
			}
			if (touchEvent == TOUCH_EVENT_STARTED)
			{
				SubFunctions_3.__partialMethod143(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
			}
			if (touchEvent == TOUCH_EVENT_STARTED)
			{
				SubFunctions_3.__partialMethod144(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				SubFunctions_3.__partialMethod145(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
			}
			if (touchEvent == TOUCH_EVENT_STARTED)
			{
				SubFunctions_3.__partialMethod146(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
			}
			if (touchEvent == TOUCH_EVENT_STARTED)
			{
				SubFunctions_3.__partialMethod147(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				SubFunctions_3.__partialMethod149(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
			}
			if (touchEvent == TOUCH_EVENT_ENDED)
			{
				for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[259].linkIterator(); groupIterator.hasNext();)
				{
					BasicSprite groupSprite = groupIterator.next();
					if (GameManager.isVisibleToLogic(groupSprite, false))
					{
						Variables.firstSprite = groupSprite;
					}
				}
			}
			// Indicators exist only for the duration of the dispatch; handlers invoked later
			// cannot read them.
			Variables.localIndicators.clear();		
		}

		/**
		 * Runs the group reactions of the touched or dragged sprite. Frozen sprites get nothing,
		 * not even indicators. Groups are visited from the end of myGroups to the start, so a
		 * sprite in several groups runs its last group's reaction first. Object coordinates are
		 * the world touch minus the sprite position, divided by 2880: world X 288000 with the
		 * sprite at 259200 gives 28800 / 2880 = 10.
		 */
		private void dispatchLocalEvent(BasicSprite bs, int touchEvent)
		{
			if (!bs.isFrozen())
			{
				final int screenTouchX = myTouchX;
				final int screenTouchY = myTouchY;
				final int worldTouchX = myWorldTouchX;
				final int worldTouchY = myWorldTouchY;
				final int fingerId = (mFingerId + 1) * 2880;

				Variables.localIndicators.put(TOUCH_X_LOCAL_INDICATOR, Defines.unPrecise(myTouchX));
				Variables.localIndicators.put(TOUCH_Y_LOCAL_INDICATOR, Defines.unPrecise(myTouchY));
				Variables.localIndicators.put(FINGER_ID_LOCAL_INDICATOR, (mFingerId + 1));

				boolean isAllowSpriteTouch = true;
				if (isAllowSpriteTouch)
				{
					// The cases below read and write the sprite through this shared field; case
					// 140 replaces it for a while and then restores it, so later groups in the
					// loop still see the touched sprite.
					Variables.firstSprite = bs;
					
					for (int i = bs.myGroups.length - 1; i >= 0; i--)
					{
						final short group = bs.myGroups[i];
						switch (group)
						{
						case 6:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								SubFunctions_3.__partialMethod152(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 32:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
									// Requires the sprite's NumProp[6] and global_intVolatile 49
									// and 77 all to equal global_intCloud[4]; each accepted group
									// 138 member then receives the sprite's NumProp[2], which is
									// also stored under bonus_type in customEventArgs.
									if (((((((Variables.firstSprite.NumProp[6] == Variables.global_intCloud[4])) && (Variables.global_intVolatile[49] == Variables.global_intCloud[4]))) && (Variables.global_intVolatile[77] == Variables.global_intCloud[4]))))
									{
										for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[138].linkIterator(); groupIterator.hasNext();)
										{
											BasicSprite groupSprite = groupIterator.next();
											if (GameManager.isVisibleToLogic(groupSprite))
											{
												Variables.groupElementIndex = groupSprite;
												CustomEventHandler.customEventArgs.put("bonus_type", (int) (Variables.firstSprite.NumProp[2]));
												CustomEventHandler._update_bonus_from_buttons__138(Variables.groupElementIndex, (int) (Variables.firstSprite.NumProp[2]));
											}
										}
									}
								}
							}
							break;
						case 44:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
									// Press half of the group 44 flag; the matching reset on
									// release happens in dispatchGlobalEvent.
									if ((Variables.firstSprite.NumProp[0] == Variables.global_intCloud[4]))
									{
										Variables.firstSprite.NumProp[0] = Variables.global_intCloud[3];
										Actions.setAnimationSequence(myManager, Variables.firstSprite, 21);
									}
								}
							}
							break;
						case 49:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
									// Plays animation 16 once on press, with no condition beyond
									// finger 0.
									Actions.setAnimationSequenceRunOnce(myManager, Variables.firstSprite, 16, false);
								}
							}
							break;
						case 88:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
									// The Z change applies on every finger-0 press, but a
									// transition runs only when global_intVolatile[28] equals
									// global_intCloud[4]. global_intVolatile[26] then selects one
									// of five transitions for every accepted group 39 member, and
									// any other value selects none.
									Actions.setPositionZ(myManager, Variables.firstSprite, 2315520, false);
									if ((Variables.global_intVolatile[28] == Variables.global_intCloud[4]))
									{
										if ((Variables.global_intVolatile[26] == 2880))
										{
											for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[39].linkIterator(); groupIterator.hasNext();)
											{
												BasicSprite groupSprite = groupIterator.next();
												if (GameManager.isVisibleToLogic(groupSprite))
												{
													Variables.groupElementIndex = groupSprite;
													CustomEventHandler._deep_sea_to_reef_transition__39(Variables.groupElementIndex);
												}
											}
										}
										else if ((Variables.global_intVolatile[26] == 5760))
										{
											for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[39].linkIterator(); groupIterator.hasNext();)
											{
												BasicSprite groupSprite = groupIterator.next();
												if (GameManager.isVisibleToLogic(groupSprite))
												{
													Variables.groupElementIndex = groupSprite;
													CustomEventHandler._reef_to_air_transition__39(Variables.groupElementIndex);
												}
											}
										}
										else if ((Variables.global_intVolatile[26] == 8640))
										{
											for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[39].linkIterator(); groupIterator.hasNext();)
											{
												BasicSprite groupSprite = groupIterator.next();
												if (GameManager.isVisibleToLogic(groupSprite))
												{
													Variables.groupElementIndex = groupSprite;
													CustomEventHandler._air_to_sky_transition__39(Variables.groupElementIndex);
												}
											}
										}
										else if ((Variables.global_intVolatile[26] == 11520))
										{
											for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[39].linkIterator(); groupIterator.hasNext();)
											{
												BasicSprite groupSprite = groupIterator.next();
												if (GameManager.isVisibleToLogic(groupSprite))
												{
													Variables.groupElementIndex = groupSprite;
													CustomEventHandler._sky_to_space_transition__39(Variables.groupElementIndex);
												}
											}
										}
										else if ((Variables.global_intVolatile[26] == 14400))
										{
											for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[39].linkIterator(); groupIterator.hasNext();)
											{
												BasicSprite groupSprite = groupIterator.next();
												if (GameManager.isVisibleToLogic(groupSprite))
												{
													Variables.groupElementIndex = groupSprite;
													CustomEventHandler._space_to_Deep_space__39(Variables.groupElementIndex);
												}
											}
										}
									}
								}
							}
							break;
						case 121:
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
									// Acts on release only if the press flag was set: the sprite
									// resets, canvas-only sprite 210 is created at the screen
									// position with the maximum Z and registered through
									// onNewSprite, and then every accepted group 201 member is
									// notified.
									if ((Variables.firstSprite.NumProp[0] == Variables.global_intCloud[3]))
									{
										Variables.firstSprite.NumProp[0] = Variables.global_intCloud[4];
										Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
										BasicSprite canvasSprite = LevelInitData.Instance.createCanvasOnlySprite(210, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
										LevelInitData.onNewSprite(canvasSprite);
										for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[201].linkIterator(); groupIterator.hasNext();)
										{
											BasicSprite groupSprite = groupIterator.next();
											if (GameManager.isVisibleToLogic(groupSprite))
											{
												Variables.groupElementIndex = groupSprite;
												CustomEventHandler._button_pressed__201(Variables.groupElementIndex);
											}
										}
									}
								}
							}
							break;
						case 122:
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
									if ((Variables.firstSprite.NumProp[0] == Variables.global_intCloud[3]))
									{
										Variables.firstSprite.NumProp[0] = Variables.global_intCloud[4];
										// Same as case 121, except that the group 201 notification
										// runs before the animation and before sprite 144 is
										// created.
										for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[201].linkIterator(); groupIterator.hasNext();)
										{
											BasicSprite groupSprite = groupIterator.next();
											if (GameManager.isVisibleToLogic(groupSprite))
											{
												Variables.groupElementIndex = groupSprite;
												CustomEventHandler._button_pressed__201(Variables.groupElementIndex);
											}
										}
										Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
										BasicSprite canvasSprite = LevelInitData.Instance.createCanvasOnlySprite(144, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
										LevelInitData.onNewSprite(canvasSprite);
									}
								}
							}
							break;
						case 126:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
									// Press marks NumProp[3] and gives the InstProp[1] children
									// animation 21; the release branch below runs
									// _execute_button_logic only if this mark is still set, and
									// dispatchGlobalEvent clears marks left on other members.
									if ((Variables.firstSprite.NumProp[3] == Variables.global_intCloud[4]))
									{
										Variables.firstSprite.NumProp[3] = Variables.global_intCloud[3];
										BasicSprite savedGroupElement = Variables.groupElementIndex;
										SpriteCollection collection = Variables.firstSprite.InstProp[1];
										for (BasicSpriteLinkIterator spriteIterator = collection.getSpriteIterator(); spriteIterator.hasNext();)
										{
											Variables.groupElementIndex = spriteIterator.next();
											if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
											{
												Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 21);
											}
										}
										Variables.groupElementIndex = savedGroupElement;
									}
								}
							}
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
									if ((Variables.firstSprite.NumProp[3] == Variables.global_intCloud[3]))
									{
										Variables.firstSprite.NumProp[3] = Variables.global_intCloud[4];
										BasicSprite savedGroupElement = Variables.groupElementIndex;
										SpriteCollection collection = Variables.firstSprite.InstProp[1];
										for (BasicSpriteLinkIterator spriteIterator = collection.getSpriteIterator(); spriteIterator.hasNext();)
										{
											Variables.groupElementIndex = spriteIterator.next();
											if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
											{
												Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 3);
											}
										}
										Variables.groupElementIndex = savedGroupElement;
										CustomEventHandler._execute_button_logic__126(Variables.firstSprite);
									}
								}
							}
							break;
						case 127:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
									// Press requires five conditions: the sprite's NumProp[0] and
									// global_intVolatile 49, 62 and 77 equal global_intCloud[4],
									// and global_intVolatile[50] equals 2880. Release repeats
									// them, with NumProp[0] now expected to be global_intCloud[3].
									if (((((((Variables.firstSprite.NumProp[0] == Variables.global_intCloud[4])) && (Variables.global_intVolatile[49] == Variables.global_intCloud[4]))) && (Variables.global_intVolatile[62] == Variables.global_intCloud[4]))) && (((Variables.global_intVolatile[50] == 2880)) && (Variables.global_intVolatile[77] == Variables.global_intCloud[4])))
									{
										Variables.firstSprite.NumProp[0] = Variables.global_intCloud[3];
										Actions.setAnimationSequence(myManager, Variables.firstSprite, 21);
									}
								}
							}
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
									if (((((((Variables.firstSprite.NumProp[0] == Variables.global_intCloud[3])) && (Variables.global_intVolatile[49] == Variables.global_intCloud[4]))) && (Variables.global_intVolatile[62] == Variables.global_intCloud[4]))) && (((Variables.global_intVolatile[50] == 2880)) && (Variables.global_intVolatile[77] == Variables.global_intCloud[4])))
									{
										Variables.firstSprite.NumProp[0] = Variables.global_intCloud[4];
										BasicSprite canvasSprite = LevelInitData.Instance.createCanvasOnlySprite(112, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
										LevelInitData.onNewSprite(canvasSprite);
										Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
									}
								}
							}
							break;
						case 140:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
									// After the InstProp[5] children are animated, the press is
									// recorded by setting NumProp[0] to 2880, which both the
									// release branch below and dispatchGlobalEvent test.
									if ((Variables.firstSprite.NumProp[0] == Variables.global_intCloud[4]))
									{
										BasicSprite savedGroupElement = Variables.groupElementIndex;
										SpriteCollection collection = Variables.firstSprite.InstProp[5];
										for (BasicSpriteLinkIterator spriteIterator = collection.getSpriteIterator(); spriteIterator.hasNext();)
										{
											Variables.groupElementIndex = spriteIterator.next();
											if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
											{
												Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 3);
											}
										}
										Variables.groupElementIndex = savedGroupElement;
										Variables.firstSprite.NumProp[0] = 2880;
									}
								}
							}
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
									if ((Variables.firstSprite.NumProp[0] == 2880))
									{
										BasicSprite savedGroupElement = Variables.groupElementIndex;
										SpriteCollection collection = Variables.firstSprite.InstProp[5];
										for (BasicSpriteLinkIterator spriteIterator = collection.getSpriteIterator(); spriteIterator.hasNext();)
										{
											Variables.groupElementIndex = spriteIterator.next();
											if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
											{
												Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 21);
											}
										}
										Variables.groupElementIndex = savedGroupElement;
										// Release hides the pressed sprite and creates sprite 132
										// in its place. While onNewSprite and _init__132 run,
										// fatherSprite is the pressed sprite and firstSprite the
										// new one. The pressed sprite is added to the new one's
										// InstProp[1], and _init__132 gets the pressed sprite's
										// position minus fixed offsets of 146880 and 106560, also
										// stored as x and y. Both shared fields are restored
										// afterwards.
										Actions.setVisibility(Variables.firstSprite, false);
										BasicSprite newSprite = LevelInitData.Instance.createAnimatableSprite(132, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[132], true);
										BasicSprite savedFirstSprite = Variables.firstSprite;
										BasicSprite savedFatherSprite = Variables.fatherSprite;
										Variables.fatherSprite = Variables.firstSprite;
										Variables.firstSprite = newSprite;
										LevelInitData.onNewSprite(newSprite);
										SpriteCollection newCollection = Variables.firstSprite.InstProp[1];
										newCollection.addSprite(Variables.fatherSprite);
										CustomEventHandler.customEventArgs.put("x", (int) (Indicators.getSpritePositionX(Variables.fatherSprite) - 146880L));
										CustomEventHandler.customEventArgs.put("y", (int) (Indicators.getSpritePositionY(Variables.fatherSprite) - 106560L));
										CustomEventHandler._init__132(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) - 146880L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) - 106560L));
										Variables.firstSprite = savedFirstSprite;
										Variables.fatherSprite = savedFatherSprite;
									}
								}
							}
							break;
						case 143:
							// Release sets animation 85 or 3 according to NumProp[3];
							// dispatchGlobalEvent then makes the same choice again for every
							// marked member.
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
									if ((Variables.firstSprite.NumProp[3] == 2880))
									{
										Actions.setAnimationSequence(myManager, Variables.firstSprite, 85);
									}
									else
									{
										Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
									}
								}
							}
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
									// Marks the press for dispatchGlobalEvent and picks press
									// animation 86 when NumProp[3] is 2880, otherwise 21.
									Variables.firstSprite.NumProp[0] = 2880;
									if ((Variables.firstSprite.NumProp[3] == 2880))
									{
										Actions.setAnimationSequence(myManager, Variables.firstSprite, 86);
									}
									else
									{
										Actions.setAnimationSequence(myManager, Variables.firstSprite, 21);
									}
								}
							}
							// DRAGGED reaches only the sprite captured as drag target at press
							// time, and it acts only when timer 0 has reached 20 and the touch has
							// moved since that timer's last reset.
							if (touchEvent == TOUCH_EVENT_DRAGGED)
							{
								if (((mEventTime[0] >= 20)))
								{
									if (((((((mEventPosition[0] != screenTouchX)) || (mEventPosition[1] != screenTouchY))) && (fingerId == 2880))))
									{
										final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
										final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
										Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
										Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
										// Keeps the sprite's X on the track, which is the first
										// sprite of InstProp[2]: from track X up to track X +
										// track width - own width. A missing track counts as X 0
										// and width 0. Touches left of the track snap to its
										// start, and touches past its far end snap to the last
										// position that fits.
										if ((worldTouchX >= (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) && (worldTouchX <= (long) (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) - Indicators.getSpriteWidth(Variables.firstSprite)))
										{
											Actions.setPositionX(Variables.firstSprite, worldTouchX);
										}
										else if ((worldTouchX < (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))))
										{
											Actions.setPositionX(Variables.firstSprite, (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())));
										}
										else if ((worldTouchX > (long) (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))))
										{
											Actions.setPositionX(Variables.firstSprite, (int) ((long) (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) - Indicators.getSpriteWidth(Variables.firstSprite)));
										}
										// The value is the offset along the track, halved: 2880 *
										// offset / 5760. An offset of 576000 gives 288000, which
										// is stored in global_intCloud[9] or [10] and passed to
										// the volume setter as 288000 / 2880 = 100. The product is
										// computed as a long because 2880 times an offset above
										// about 745000 overflows int. NumProp[3] == 2880 selects
										// music, anything else sounds.
										if ((Variables.firstSprite.NumProp[3] == 2880))
										{
											Configuration.setMusicVolume((int) (2880L * ((long) Indicators.getSpritePositionX(Variables.firstSprite) - (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760L) / 2880);
											Variables.global_intCloud[9] = (int) (2880L * ((long) Indicators.getSpritePositionX(Variables.firstSprite) - (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760L);
											Actions.setAnimationSequence(myManager, Variables.firstSprite, 86);
										}
										else
										{
											Configuration.setSoundsVolume((int) (2880L * ((long) Indicators.getSpritePositionX(Variables.firstSprite) - (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760L) / 2880);
											Variables.global_intCloud[10] = (int) (2880L * ((long) Indicators.getSpritePositionX(Variables.firstSprite) - (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760L);
											Actions.setAnimationSequence(myManager, Variables.firstSprite, 21);
										}
									}
								}
							}
							break;
						// Cases 144, 171, 173, 175 and 209 only publish the object-relative
						// coordinates for finger 0 and change no state.
						case 144:
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
								}
							}
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
								}
							}
							break;
						case 146:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
									// Press moves NumProp[2] from 0 to 2880; only a release that
									// finds 2880 resets it and runs _execute__146, so a release
									// without an earlier press on this sprite does nothing.
									if ((Variables.firstSprite.NumProp[2] == 0))
									{
										Variables.firstSprite.NumProp[2] = 2880;
										Actions.setAnimationSequence(myManager, Variables.firstSprite, 21);
									}
								}
							}
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
									if ((Variables.firstSprite.NumProp[2] == 2880))
									{
										Variables.firstSprite.NumProp[2] = 0;
										Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
										CustomEventHandler._execute__146(Variables.firstSprite);
									}
								}
							}
							break;
						case 147:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
									// Press is accepted only when NumProp[49] is 2880, and it then
									// sets NumProp[48] to 2880.
									if ((Variables.firstSprite.NumProp[49] == 2880))
									{
										Actions.setAnimationSequence(myManager, Variables.firstSprite, 21);
										Variables.firstSprite.NumProp[48] = 2880;
									}
								}
							}
							break;
						case 149:
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
									// Only when the touched sprite's NumProp[48] is 2880, release
									// calls _click_Yes_No__197 with 0 on every accepted group 197
									// member, also storing 0 as isYes in customEventArgs.
									if ((Variables.firstSprite.NumProp[48] == 2880))
									{
										for (BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[197].linkIterator(); groupIterator.hasNext();)
										{
											BasicSprite groupSprite = groupIterator.next();
											if (GameManager.isVisibleToLogic(groupSprite))
											{
												Variables.groupElementIndex = groupSprite;
												CustomEventHandler.customEventArgs.put("isYes", 0L);
												CustomEventHandler._click_Yes_No__197(Variables.groupElementIndex, 0L);
											}
										}
									}
								}
							}
							break;
						case 171:
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
								}
							}
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
								}
							}
							break;
						case 173:
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
								}
							}
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
								}
							}
							break;
						case 175:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
								}
							}
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
								}
							}
							break;
						case 176:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								// From here on most groups delegate to SubFunctions_2 or
								// SubFunctions_3, chosen by event type, passing the same screen
								// point, world point and scaled fingerId.
								SubFunctions_2.__partialMethod102(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 177:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								SubFunctions_2.__partialMethod103(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 178:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								SubFunctions_2.__partialMethod104(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 179:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
									// Press requires the sprite's NumProp 0, 1 and 2 and
									// global_intVolatile[75] all to equal global_intCloud[4];
									// NumProp[2] then moves to global_intCloud[3].
									if ((((((((Variables.firstSprite.NumProp[2] == Variables.global_intCloud[4])) && (Variables.global_intVolatile[75] == Variables.global_intCloud[4]))) && (Variables.firstSprite.NumProp[0] == Variables.global_intCloud[4]))) && (Variables.firstSprite.NumProp[1] == Variables.global_intCloud[4])))
									{
										Actions.setAnimationSequence(myManager, Variables.firstSprite, 21);
										Variables.firstSprite.NumProp[2] = Variables.global_intCloud[3];
									}
								}
							}
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_2.__partialMethod106(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 180:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								SubFunctions_2.__partialMethod107(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_2.__partialMethod109(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 182:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								SubFunctions_2.__partialMethod110(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_2.__partialMethod112(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 195:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								SubFunctions_2.__partialMethod113(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 196:
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_2.__partialMethod114(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 199:
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_2.__partialMethod115(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 200:
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_2.__partialMethod116(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 206:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								SubFunctions_2.__partialMethod117(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_2.__partialMethod118(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 209:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								if ((fingerId == 2880))
								{
									final int objectTouchX = worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
									final int objectTouchY = worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
									Variables.localIndicators.put(OBJECT_TOUCH_X_LOCAL_INDICATOR, objectTouchX / 2880);
									Variables.localIndicators.put(OBJECT_TOUCH_Y_LOCAL_INDICATOR, objectTouchY / 2880);
								}
							}
							break;
						case 211:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								SubFunctions_2.__partialMethod120(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_2.__partialMethod121(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 219:
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_2.__partialMethod123(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								SubFunctions_2.__partialMethod124(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 224:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								SubFunctions_2.__partialMethod125(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_2.__partialMethod127(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 226:
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_3.__partialMethod131(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 227:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								SubFunctions_3.__partialMethod129(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_3.__partialMethod130(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 228:
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_3.__partialMethod132(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 231:
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_3.__partialMethod133(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 233:
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_3.__partialMethod134(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 234:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								SubFunctions_3.__partialMethod135(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_3.__partialMethod136(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 237:
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_3.__partialMethod137(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 240:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								SubFunctions_3.__partialMethod138(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_3.__partialMethod139(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 243:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								SubFunctions_3.__partialMethod140(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_3.__partialMethod142(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 255:
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_3.__partialMethod148(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 258:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								SubFunctions_3.__partialMethod150(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							if (touchEvent == TOUCH_EVENT_ENDED)
							{
								SubFunctions_3.__partialMethod151(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						case 272:
							if (touchEvent == TOUCH_EVENT_STARTED)
							{
								SubFunctions_3.__partialMethod153(screenTouchX, screenTouchY, worldTouchX, worldTouchY, fingerId);
							}
							break;
						default:
							break;
						}
					}
				}
				Variables.localIndicators.clear();
			}
		}

		/**
		 * Selects which event bits to hit-test. STARTED looks for STARTED and DRAGGED interest;
		 * MOVED only forwards a DRAGGED to the current drag target; ENDED first sends DROPPED to
		 * that target and then looks for ENDED interest. The sprite walk goes front to back and
		 * stops at the first touchable sprite the touch collides with, even when that sprite has
		 * no interest in the event, so the top-most touchable sprite takes the touch.
		 */
		private void handleLocalEvents(final int touchEvent)
		{
			final FixedPointZCollection sprites = myManager.mySprites; 
			int flagsToTest = 0;

			if(touchEvent == TOUCH_EVENT_STARTED)
			{
				//try to get a started event touch
				flagsToTest = TOUCH_EVENT_DRAGGED | TOUCH_EVENT_STARTED;
			}
			else if(touchEvent == TOUCH_EVENT_MOVED)
			{
				if(mySpriteToDrop != null)
				{
					// A UID mismatch or a dying sprite means the pooled object now serves another
					// sprite or is being removed, so no DRAGGED is sent.
					if(mySpriteToDropUid == mySpriteToDrop.myUID && !mySpriteToDrop.IsDying)
					{
						dispatchLocalEvent(mySpriteToDrop, TOUCH_EVENT_DRAGGED);
					}
					else
					{
						mySpriteToDrop = null;//the sprite might have been recycled
					}
				}
			}
			else if(touchEvent == TOUCH_EVENT_ENDED)
			{
				// The drop comes before the ENDED hit test, so the drag target gets DROPPED even
				// when the finger is lifted over a different sprite.
				dispatchDroppedEvent();
				//test down touch for ended sequence
				flagsToTest = TOUCH_EVENT_ENDED;
			}

			if(flagsToTest != 0)
			{
				//try to handle the event, or else test is touch is dragged
				GenericIterator<BasicSprite> iter = sprites.frontToBackIterator();
				while(iter.hasNext())
				{
					BasicSprite bs = iter.next();
					PhysicalSprite ps = bs.myPhysicalSprite;
					// Sprites with no physical sprite, or that are dying, hidden or off screen,
					// are skipped and cannot block the touch.
					if(ps != null && !bs.IsDying && ps.IsVisible && ps.isVisibleOnScreen())
					{
						int spriteTouchFlags = getTouchFlags(bs);
						// The high half holds accuracy flags and the low half event bits:
						// 0x00040009 gives accuracy 4 (COLLISION_PIXEL) and events 9 (STARTED |
						// DRAGGED).
						int accuracyFlags = spriteTouchFlags >> 16;
						spriteTouchFlags = spriteTouchFlags & 0xffff;
						//test if an object has any related touch event flags
						if(spriteTouchFlags != 0)
						{
							// A sprite with non-zero flags but no bit for this event still ends
							// the walk when the touch hits it, because isTouchHandled depends only
							// on the collision.
							final int spriteFlagToTest = spriteTouchFlags & flagsToTest; 
							//optimize collision check performance by doing a collision check before intersecting with sprite's interim interests(spriteFlagToTest)
							setSpriteForCollisionTest(ps);
							boolean isTouchHandled = false;
							if(touchEvent == TOUCH_EVENT_STARTED)
							{
								// A zero accuracy bit selects the box-versus-circle test, and a
								// set bit selects the pixel test.
								if(checkCollision(accuracyFlags & COLLISION_PIXEL))
								{
									if((spriteFlagToTest & TOUCH_EVENT_STARTED) != 0)
									{
										dispatchLocalEvent(bs, TOUCH_EVENT_STARTED);
										//try to find only one object to be into sequence state 
										flagsToTest &= ~TOUCH_EVENT_STARTED;
									}
									isTouchHandled = true;
								}
								//start dragging
								if(checkCollision(accuracyFlags & COLLISION_PIXEL) && !isSpriteDragged(bs))
								{
									// Capture happens at most once per press and only for sprites
									// whose flags include DRAGGED; the collision test is repeated
									// here, and a sprite already dragged by any finger is not
									// captured again.
									if((spriteFlagToTest & TOUCH_EVENT_DRAGGED) != 0)
									{
										flagsToTest &= ~TOUCH_EVENT_DRAGGED;
										setDraggedObject(bs);
									}
									isTouchHandled = true;
								}
							}
							else if(touchEvent == TOUCH_EVENT_MOVED)
							{
								//do Nothing. moves are dispatched as dragged events above
							}
							else if(touchEvent == TOUCH_EVENT_ENDED)
							{
								if(checkCollision(accuracyFlags & COLLISION_PIXEL))
								{
									if((spriteFlagToTest & TOUCH_EVENT_ENDED) != 0)
									{
										dispatchLocalEvent(bs, TOUCH_EVENT_ENDED);
										flagsToTest &= ~TOUCH_EVENT_ENDED;
									}							
									isTouchHandled = true;
								}
							}

							// Any collision ends the walk, so at most one sprite receives STARTED
							// or ENDED for each event.
							if(isTouchHandled)
							{ 
								sprites.doneIterating();//close sprites iteration
								break; //if we reach this line of code this means that there was a collision for this touch event.
							}
						}
					}
				}
			}

			//unset last tested sprite
			setSpriteForCollisionTest(null);
		}
		
		/**@param  testType. 
		 *         0 to test the touch circle against the sprite's logical box,
		 *         any other value to test pixel level collision with the touch sprite.
		 * */
		private boolean checkCollision(int testType)
		{
			boolean result = true;
			
			final boolean pixelLevel = testType != 0;
			
			if(!pixelLevel)
			{
				if((myCheckedFlags & COLLISION_BOX) != 0)
				{
					if((myCheckedCollisionResults & COLLISION_BOX) == 0)
					{
						result = false;
					}
				}
				else
				{
					// Static sprites are tested in screen coordinates, all others in world
					// coordinates, made by adding the viewport location.
					if(myPhysicalSpriteToTest.IsStatic)
					{
						myCursorCircle.Center.assign(myTouchX, myTouchY);
					}
					else
					{
						myCursorCircle.Center.assign(myTouchX + AbstractCanvas.WorldspaceViewport.Location.X, myTouchY + AbstractCanvas.WorldspaceViewport.Location.Y);
					}
					
					result = myPhysicalSpriteToTest.LogicalBox.collidesWith(myCursorCircle);
					
					myCheckedFlags |= COLLISION_BOX;
					if(result)
					{
						myCheckedCollisionResults |= COLLISION_BOX;
					}
				}
			}
			else
			{
				if((myCheckedFlags & COLLISION_PIXEL) != 0)
				{
					if((myCheckedCollisionResults & COLLISION_PIXEL) == 0)
					{
						result = false;
					}
				}
				else
				{
					myCheckedCollisionResults |= COLLISION_PIXEL;
					// Offsetting by the half size centres the tester on the world touch point: a
					// touch at 1000 with a half width of 50 puts its left edge at 950.
					myCursorSprite.setPositionPrecise(myWorldTouchX - myHalfTouchWidth, myWorldTouchY - myHalfTouchHeight);
					result = myPhysicalSpriteToTest.pixelLevelCollidesWith(myCursorSprite);
					if(result)
					{
						myCheckedCollisionResults |= COLLISION_PIXEL;
					}
				}
			}
			
			return result;
		}
		
		/**
		 * Sends DROPPED only to a target that still carries its captured UID and is not dying,
		 * then clears both the target and the UID (-1) so that isSpriteDragged stops matching it;
		 * otherwise the stale target stays recorded.
		 */
		private void dispatchDroppedEvent()
		{
			if(mySpriteToDrop != null && mySpriteToDrop.myUID == mySpriteToDropUid && !mySpriteToDrop.IsDying)
			{
				dispatchLocalEvent(mySpriteToDrop, TOUCH_EVENT_DROPPED);//dispatch dropped event
				mySpriteToDrop = null;
				mySpriteToDropUid = -1;
			}
		}
		
		/**
		 * Same mapping as the handler's static getTouchFlags.
		 */
		private int getTouchFlags(BasicSprite bs)
		{
			final int index = bs.myGroups[0] - 6/*touchable_group*/;
			return index < SPRITE_TOUCH_FLAGS.length && index >= 0 ? SPRITE_TOUCH_FLAGS[index] : 0;
		}
		
		/**
		 * Null clears only the reference; the previous UID stays until a new target or a drop
		 * replaces it.
		 */
		private void setDraggedObject(BasicSprite bs)
		{
			mySpriteToDrop = bs;
			if(bs != null)
			{
				mySpriteToDropUid = bs.myUID;
			}
		}

		/**
		 * Zeroing both bit sets makes the next checkCollision compute fresh results for the new
		 * sprite.
		 */
		private void setSpriteForCollisionTest(PhysicalSprite ps)
		{
			myPhysicalSpriteToTest = ps;
			myCheckedCollisionResults = myCheckedFlags = 0;
		}
		
		/**
		 * Filters an incoming event and merges it into the ring buffer under the lock. A STARTED
		 * opens a sequence when nothing was written before or the last write was an ENDED. After a
		 * STARTED, it only moves the pending start, or adds a MOVED if that start was already
		 * popped; after a MOVED it is ignored. MOVED and ENDED are ignored until something has
		 * been written.
		 */
		public void pushTouchEvent(int x, int y, int touchType)
		{
			synchronized(mSyncObject) 
			{
		    	final long currTime = System.currentTimeMillis();
		    	final long timeSinceLast = currTime - mLastTouchTime;
			    mLastTouchTime = currTime;
			    // Everything is dropped in pause mode, and also while more than one sequence is
			    // pending and the last written event is ENDED, that is, while a finished sequence
			    // is already waiting behind another one, until the reader pops past it.
			    if(!((mPendingSequences > 1 && mPreviousTouchEvent != null && mPreviousTouchEvent.Type == TOUCH_EVENT_ENDED) || mPauseFlushMode))
			    {
			    	if(touchType == TOUCH_EVENT_STARTED)
			    	{
			    		if(mPreviousTouchEvent == null)
			    		{
			    			internalPushNewEvent(x, y, touchType);
			    		}
			    		else if(mPreviousTouchEvent.Type == TOUCH_EVENT_ENDED)
			    		{
			    			//a previous events has been fully processed
			    			internalPushNewEvent(x, y, touchType);
			    		}
			    		//replace events
				    	else if(mPreviousTouchEvent.Type == TOUCH_EVENT_STARTED)
				    	{
				    		//simulate a move event in this case by replacing the old one
				    		internalPushMergableEvent(x, y, TOUCH_EVENT_MOVED, false);
					    }
			    	}
			    	else if(mPreviousTouchEvent != null)
			    	{
			    		//process move even only if it was down before
			    		if(touchType == TOUCH_EVENT_MOVED)
			    		{
			    			// MOVED after a STARTED or a MOVED; the numeric order of the type bits
			    			// makes <= MOVED cover both.
			    			if(mPreviousTouchEvent.Type <= TOUCH_EVENT_MOVED)
			    			{
			    				final int slotsRemaining = MAX_TOUCH_EVENTS - mPendingTouchEvents;
				    			// With exactly one manager, at least two free slots and a jump of
				    			// more than 240 dip (squared distance above 57600), the pending
				    			// event becomes an ENDED at its own position and a new STARTED is
				    			// queued at the new point, splitting one touch into two sequences.
				    			if(mTouchEventManagers.length == 1 && slotsRemaining >= 2 && getDistanceFromEventInDip(x, y, mPreviousTouchEvent) > 240 * 240)
				    			{
				    				//the touch jumped too far from the previous event, split it into a new sequence
				    				final int previousStartX = mPreviousTouchEvent.X;
						    		final int previousStartY = mPreviousTouchEvent.Y;
					    			//dispatch previous event as ended
						    		internalPushMergableEvent(previousStartX, previousStartY, TOUCH_EVENT_ENDED, true);
						    		//push a new started event
						    		internalPushNewEvent(x, y, TOUCH_EVENT_STARTED);
				    			}
				    			else if(mPreviousTouchEvent.Type == TOUCH_EVENT_MOVED)
				    			{
				    				//replace latest known write event, 
					    			internalPushMergableEvent(x, y, touchType, false);
				    			}
				    			else
				    			{
				    				// After a STARTED the move is appended, so the start position
				    				// is still dispatched before the move.
				    				internalPushNewEvent(x, y, TOUCH_EVENT_MOVED);
				    			}
			    			}
			    			else if(mPreviousTouchEvent.Type == TOUCH_EVENT_ENDED)
			    			{
			    				if(mPreviousTouchEvent.Type == TOUCH_EVENT_MOVED)
				    			{
				    				//replace latest known write event, 
					    			internalPushMergableEvent(x, y, touchType, false);
				    			}
				    			else
				    			{
				    				internalPushNewEvent(x, y, TOUCH_EVENT_MOVED);
				    			}
			    			}
			    		}
			    		else if(touchType == TOUCH_EVENT_ENDED)
			    		{
			    			// An ENDED is always appended and never merged, whatever came before,
			    			// so the final lift position reaches update.
			    			if(mPreviousTouchEvent.Type <= TOUCH_EVENT_ENDED)
			    			{
			    				internalPushNewEvent(x, y, TOUCH_EVENT_ENDED);	
			    			}
			    		}
			    	}
			    }
			}
		}
		
		/**
		 * Returns the squared distance in dip so that callers can compare against a squared
		 * threshold without a square root; both deltas come from raw coordinates converted by
		 * Defines.toDip.
		 */
		private int getDistanceFromEventInDip(int x, int y, TouchEvent event)
		{
			final int deltaX = Defines.toDip(SuperMath.abs(event.X - x));
			final int deltaY = Defines.toDip(SuperMath.abs(event.Y - y));
			return deltaX * deltaX + deltaY * deltaY;
		}
		
		/**
		 * Advances the write index modulo 5 and overwrites that slot; a STARTED also resets the
		 * sequence origin and adds one pending sequence.
		 */
		private void internalPushNewEvent(int x, int y, int touchType)
		{
			myLastTouchX = x;
			myLastTouchY = y;
			mCurrentTouchEventWriteIndex = (mCurrentTouchEventWriteIndex + 1) % mTouchEventBuffer.length; 
			mPreviousTouchEvent = mTouchEventBuffer[mCurrentTouchEventWriteIndex];
			mPreviousTouchEvent.set(x, y, touchType);
			if(touchType == TOUCH_EVENT_STARTED)
			{
				//initialize the first sequence origin
				mCurrentSequenceStartEvent.X = x;
				mCurrentSequenceStartEvent.Y = y;
			}
			mPendingTouchEvents++;
			if(touchType == TOUCH_EVENT_STARTED)
			{
				mPendingSequences++;
			}
		}
		
		/**
		 * When events are pending, the newest written slot has not been popped yet, so it can be
		 * rewritten in place; with nothing pending, that slot may be the event update is still
		 * reading, so a new event is queued instead. Only forceTypeOverride changes the type.
		 */
		private void internalPushMergableEvent(int x, int y, int touchType, boolean forceTypeOverride)
		{
			if(mPendingTouchEvents > 0)
			{
				mPreviousTouchEvent.X = x;
				mPreviousTouchEvent.Y = y;
				if(forceTypeOverride)
				{
					mPreviousTouchEvent.Type = touchType;
				}
				// If the rewritten event is still a STARTED, the sequence origin follows its new
				// coordinates.
				if(mPreviousTouchEvent.Type == TOUCH_EVENT_STARTED)
				{
					mCurrentSequenceStartEvent.X = mPreviousTouchEvent.X; 
					mCurrentSequenceStartEvent.Y = mPreviousTouchEvent.Y;
				}
			}
			else 
			{
				internalPushNewEvent(x, y, touchType); 
			}
		}
		
	    /**
	     * Returns the oldest queued event, or null when the queue is empty; popping an ENDED
	     * closes one pending sequence. Because the lock is reentrant, the call from update's
	     * locked section is allowed.
	     */
	    private TouchEvent popPendingEvent()
		{
			TouchEvent event;
	    	synchronized(mSyncObject)
	    	{
				if(mPendingTouchEvents == 0)
				{
					event = null;
				}
				else
				{
					// The read index moves like the write index: from -1 to 0 on the first pop,
					// and from 4 back to 0 when it wraps.
					mCurrentTouchEventReadIndex = (mCurrentTouchEventReadIndex + 1) % mTouchEventBuffer.length;
					TouchEvent readEvent = mTouchEventBuffer[mCurrentTouchEventReadIndex];
					mPendingTouchEvents--;
					if(readEvent.Type == TOUCH_EVENT_ENDED)
					{
						mPendingSequences--;
					}
					event = mTouchEventBuffer[mCurrentTouchEventReadIndex];
				}
	    	}
	    	return event;
		}
	}
}
