/*
 * Checks sprites against the edges of the viewport and of the current room on every update, and
 * runs a reaction for each group: destroying sprites, moving them, stopping or reversing their
 * motion, or raising custom events. getCurrentState turns a sprite's bounding box into sixteen bit
 * flags. getStatesToExecute keeps the previous and current flags in the sprite's
 * PositionEventHandlerContext and returns only the bits that turned on since the last update, so
 * each reaction fires once per crossing. onNewSprite must have set up that context before a sprite
 * is checked, and the loops hand the current sprite to actions through the static fields of
 * Variables.
 */
package LorlaTro.events;

import LorlaTro.AbstractCanvas;
import LorlaTro.BasicCanvas;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.PhysicalSprite;
import LorlaTro.tools.Variables;
import LorlaTro.tools.collision.AlignedBox;

import com.norrolio.runtime.BasicSpriteLinkIterator;

public final class PositionEventHandler implements IUpdatable{

    /**
     * Created when the class loads, so the constructor reads GameManager.getInstance() and
     * BasicCanvas.Canvas at that moment and keeps what they return then.
     */
    public static PositionEventHandler Instance = new PositionEventHandler();
    
    /**
     * Counts update calls. The first update raises it to 1, so a context's UpdateMark of -1 never
     * matches it, and a sprite checked in several groups during one update has its state computed
     * only once.
     */
    private int mUpdateMark = 0;

	private GameManager myManager;
	//valid states
	private final int LeavingFromBottom = 1 << 15;
	/**
	 * The flags form four nibbles: bits 15-12 mean the box is partly past a viewport edge, bits
	 * 11-8 wholly past it, bits 7-4 partly outside the room and bits 3-0 wholly outside it.
	 * getCurrentState sets a Left bit only together with the Leaving bit of the same side.
	 */
	private final int LeavingFromLeft   = 1 << 14;
	private final int LeavingFromRight  = 1 << 13;
	private final int LeavingFromTop    = 1 << 12;

	private final int LeftFromBottom = 1 << 11;
	private final int LeftFromLeft   = 1 << 10;
	private final int LeftFromRight  = 1 << 9;
	private final int LeftFromTop    = 1 << 8;
	
	private final int LeavingRoomFromBottom = 1 << 7;
	private final int LeavingRoomFromLeft   = 1 << 6;
	private final int LeavingRoomFromRight  = 1 << 5;
	private final int LeavingRoomFromTop    = 1 << 4;
	
	private final int LeftRoomFromBottom = 1 << 3;
	private final int LeftRoomFromLeft   = 1 << 2;
	private final int LeftRoomFromRight  = 1 << 1;
	private final int LeftRoomFromTop    = 1 << 0;
	
	private PositionEventHandler()
	{
		myManager = GameManager.getInstance();
		myCanvas = BasicCanvas.Canvas;
	}

    private BasicCanvas myCanvas;
    
	//action execution method
	@Override
	public void update(long timeElapsed) 
	{
        // Raised before any sprite is checked, so each sprite's first getStatesToExecute call in
        // this update recomputes its state.
        mUpdateMark++;
		Variables.groupElements = GameManager.groupsArray[49];
		com.norrolio.runtime.BasicSpriteLinkIterator intLoop = Variables.groupElements.linkIterator();
		while (intLoop.hasNext())
		{
			BasicSprite currentObject = intLoop.next();
			if (currentObject == null)
				continue;

			Variables.firstSprite = currentObject;
			if(Variables.firstSprite != null) 
			{
                // Holds only newly set bits. When a box's bottom first goes above y 0 it gains
                // LeftRoomFromTop and is destroyed; if it stayed, the bit would no longer be new
                // next update and nothing would repeat.
                int statesToExecute = getStatesToExecute(Variables.firstSprite);
				if ((statesToExecute & LeftRoomFromTop) != 0)
				{
					Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
					// Puts the iterated sprite back into the shared Variables.firstSprite, so the
					// next flag test in this iteration acts on it whatever the action left there.
					Variables.firstSprite = currentObject;
				}
				if ((statesToExecute & LeftRoomFromBottom) != 0)
				{
					Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
					Variables.firstSprite = currentObject;
				}
			}
		}

		Variables.groupElements = GameManager.groupsArray[51];
		intLoop = Variables.groupElements.linkIterator();
		while (intLoop.hasNext())
		{
			BasicSprite currentObject = intLoop.next();
			if (currentObject == null)
				continue;

			Variables.firstSprite = currentObject;
			if(Variables.firstSprite != null) 
			{
                int statesToExecute = getStatesToExecute(Variables.firstSprite);
				if ((statesToExecute & LeftFromRight) != 0)
				{
					// Sets the custom argument "first_time" to 0 before each call, here for a
					// group 51 sprite that is now wholly past the right edge of the viewport.
					CustomEventHandler.customEventArgs.put("first_time", 0L);
					CustomEventHandler._re_position__51(Variables.firstSprite, 0L);
					Variables.firstSprite = currentObject;
				}
				if ((statesToExecute & LeftFromLeft) != 0)
				{
					CustomEventHandler.customEventArgs.put("first_time", 0L);
					CustomEventHandler._re_position__51(Variables.firstSprite, 0L);
					Variables.firstSprite = currentObject;
				}
			}
		}

		Variables.groupElements = GameManager.groupsArray[55];
		intLoop = Variables.groupElements.linkIterator();
		while (intLoop.hasNext())
		{
			BasicSprite currentObject = intLoop.next();
			if (currentObject == null)
				continue;

			Variables.firstSprite = currentObject;
			if(Variables.firstSprite != null) 
			{
                int statesToExecute = getStatesToExecute(Variables.firstSprite);
				// When the box first reaches the right viewport edge, horizontal velocity and
				// acceleration drop to 0 and timed task 8 is added with 1000. The animation then
				// follows NumProp[58]: 0 gives 3, 2880 gives 40, 5760 gives 41, and any other
				// value keeps the 3 set just before.
				if ((statesToExecute & LeavingFromRight) != 0)
				{
					Actions.setVelocityX(Variables.firstSprite, 0);
					Actions.setAccelerationX(Variables.firstSprite, 0);
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
					Actions.addTimedTask(8, Variables.firstSprite, 1000, false);
					if ((Variables.firstSprite.NumProp[58] == 0L))
					{
						Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
					}
					else
						if ((Variables.firstSprite.NumProp[58] == 2880L))
					{
						Actions.setAnimationSequence(myManager, Variables.firstSprite, 40);
					}
					else
						if ((Variables.firstSprite.NumProp[58] == 5760L))
					{
						Actions.setAnimationSequence(myManager, Variables.firstSprite, 41);
					}
					
					Variables.firstSprite = currentObject;
				}
				if ((statesToExecute & LeavingFromLeft) != 0)
				{
					Actions.setVelocityX(Variables.firstSprite, 0);
					Actions.setAccelerationX(Variables.firstSprite, 0);
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
					Actions.addTimedTask(8, Variables.firstSprite, 1000, false);
					if ((Variables.firstSprite.NumProp[58] == 0L))
					{
						Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
					}
					else
						if ((Variables.firstSprite.NumProp[58] == 2880L))
					{
						Actions.setAnimationSequence(myManager, Variables.firstSprite, 40);
					}
					else
						if ((Variables.firstSprite.NumProp[58] == 5760L))
					{
						Actions.setAnimationSequence(myManager, Variables.firstSprite, 41);
					}
					Variables.firstSprite = currentObject;
				}
			}
		}

		Variables.groupElements = GameManager.groupsArray[92];
		intLoop = Variables.groupElements.linkIterator();
		while (intLoop.hasNext())
		{
			BasicSprite currentObject = intLoop.next();
			if (currentObject == null)
				continue;

			Variables.firstSprite = currentObject;
			if(Variables.firstSprite != null) 
			{
                int statesToExecute = getStatesToExecute(Variables.firstSprite);
				// Once the sprite is wholly below the viewport, every sprite accepted by
				// GameManager.isVisibleToLogic in groups 72, 73, 70, 106 and 107 is destroyed, in
				// that order, and then the group 92 sprite itself.
				if ((statesToExecute & LeftFromBottom) != 0)
				{
					for (final BasicSpriteLinkIterator it127 = GameManager.groupsArray[72].linkIterator(); it127.hasNext(); )
					{
						final BasicSprite tmpobj127 = it127.next();
						if(GameManager.isVisibleToLogic(tmpobj127))
						{
							Variables.groupElementIndex = tmpobj127;
							Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
						}
					}
					for (final BasicSpriteLinkIterator it127_1 = GameManager.groupsArray[73].linkIterator(); it127_1.hasNext(); )
					{
						final BasicSprite tmpobj127_1 = it127_1.next();
						if(GameManager.isVisibleToLogic(tmpobj127_1))
						{
							Variables.groupElementIndex = tmpobj127_1;
							Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
						}
					}
					for (final BasicSpriteLinkIterator it127_2 = GameManager.groupsArray[70].linkIterator(); it127_2.hasNext(); )
					{
						final BasicSprite tmpobj127_2 = it127_2.next();
						if(GameManager.isVisibleToLogic(tmpobj127_2))
						{
							Variables.groupElementIndex = tmpobj127_2;
							Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
						}
					}
					for (final BasicSpriteLinkIterator it127_3 = GameManager.groupsArray[106].linkIterator(); it127_3.hasNext(); )
					{
						final BasicSprite tmpobj127_3 = it127_3.next();
						if(GameManager.isVisibleToLogic(tmpobj127_3))
						{
							Variables.groupElementIndex = tmpobj127_3;
							Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
						}
					}
					for (final BasicSpriteLinkIterator it127_4 = GameManager.groupsArray[107].linkIterator(); it127_4.hasNext(); )
					{
						final BasicSprite tmpobj127_4 = it127_4.next();
						if(GameManager.isVisibleToLogic(tmpobj127_4))
						{
							Variables.groupElementIndex = tmpobj127_4;
							Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
						}
					}
					Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
					Variables.firstSprite = currentObject;
				}
			}
		}

		Variables.groupElements = GameManager.groupsArray[138];
		intLoop = Variables.groupElements.linkIterator();
		while (intLoop.hasNext())
		{
			BasicSprite currentObject = intLoop.next();
			if (currentObject == null)
				continue;

			Variables.firstSprite = currentObject;
			if(Variables.firstSprite != null) 
			{
                int statesToExecute = getStatesToExecute(Variables.firstSprite);
				// Wraps the sprite horizontally. A sprite wholly past the left edge is placed at X
				// equal to the canvas width, and one wholly past the right edge is placed at minus
				// its own width; a 32-wide sprite goes to X -32.
				if ((statesToExecute & LeftFromLeft) != 0)
				{
					Actions.setPositionX(Variables.firstSprite, Indicators.getCanvasWidth(BasicCanvas.Canvas));
					// If any of global_intCloud[15], [16] or [17] equals 25920, every
					// logic-visible sprite of group 155 gets _hero_jumped_out_of_screen__155. The
					// right-edge branch below repeats this test.
					if (((Variables.global_intCloud[15]) == 25920L) || ((Variables.global_intCloud[16]) == 25920L) || ((Variables.global_intCloud[17]) == 25920L))
					{
						for (final BasicSpriteLinkIterator it = GameManager.groupsArray[155].linkIterator(); it.hasNext();)
						{
							final BasicSprite tmpobj155 = it.next();
							if(GameManager.isVisibleToLogic(tmpobj155))
							{
								Variables.groupElementIndex = tmpobj155;
								CustomEventHandler._hero_jumped_out_of_screen__155(Variables.groupElementIndex);
							}
						}
					}
					Variables.firstSprite = currentObject;
				}
				if ((statesToExecute & LeftFromRight) != 0)
				{
					Actions.setPositionX(Variables.firstSprite, (int) (0L - Indicators.getSpriteWidth(Variables.firstSprite)));
					if (((Variables.global_intCloud[15]) == 25920L) || ((Variables.global_intCloud[16]) == 25920L) || ((Variables.global_intCloud[17]) == 25920L))
					{
						for (final BasicSpriteLinkIterator it = GameManager.groupsArray[155].linkIterator(); it.hasNext();)
						{
							final BasicSprite tmpobj155 = it.next();
							if(GameManager.isVisibleToLogic(tmpobj155))
							{
								Variables.groupElementIndex = tmpobj155;
								CustomEventHandler._hero_jumped_out_of_screen__155(Variables.groupElementIndex);
							}
						}
					}
					Variables.firstSprite = currentObject;
				}
			}
		}

		Variables.groupElements = GameManager.groupsArray[140];
		intLoop = Variables.groupElements.linkIterator();
		while (intLoop.hasNext())
		{
			BasicSprite currentObject = intLoop.next();
			if (currentObject == null)
				continue;

			Variables.firstSprite = currentObject;
			if(Variables.firstSprite != null) 
			{
                int statesToExecute = getStatesToExecute(Variables.firstSprite);
				if ((statesToExecute & LeavingFromBottom) != 0)
				{
					// Evaluates as 0 - v*2880/2880, so a vertical velocity of 7 becomes -7.
					// Because the flag is edge-triggered, the flip happens once each time the box
					// reaches the bottom edge, not on every update while it stays there.
					Actions.setVelocityY(Variables.firstSprite, (int) (0L - Indicators.getSpriteVelocityY(Variables.firstSprite) * 2880L / 2880L) + 0);
					Variables.firstSprite = currentObject;
				}
			}

		}

	}

    @Override
    public boolean isFrozen()
    {
        return false;
    }

    @Override
    public void setFrozen(boolean frozen)
    {
    
    }
 
    /**
     * Reuses an existing context or creates one. The seeded CurrentState becomes PreviousState at
     * the first getStatesToExecute call, which still returns 0 because UpdateMark is -1. A sprite
     * spawned wholly left of the viewport therefore keeps LeftFromLeft set and fires nothing until
     * it comes back in and leaves again.
     */
    public void onNewSprite(BasicSprite newSprite)
    {
        if (newSprite.PositionContext == null)
        {
            newSprite.PositionContext = new PositionEventHandlerContext();
        }
        else
        {
            newSprite.PositionContext.reset();
        }
        newSprite.PositionContext.CurrentState = getCurrentState(newSprite);
    }
    
    /**
     * Needs PositionContext set by onNewSprite. isTracked is read before the refresh, so the first
     * call after a reset only records state. PreviousState moves forward once per update, so
     * repeated calls in one update return the same bits. Example: previous LeavingFromLeft (1<<14)
     * and current LeavingFromLeft|LeftFromLeft give LeftFromLeft (1<<10).
     */
    private int getStatesToExecute(BasicSprite sprite)
    {
        int isTracked = sprite.PositionContext.UpdateMark >= 0 ? 1 : 0;
        int noStates = 0;
        if (sprite.PositionContext.UpdateMark != mUpdateMark)
        {
            sprite.PositionContext.PreviousState = sprite.PositionContext.CurrentState;
            sprite.PositionContext.CurrentState = getCurrentState(sprite);
            sprite.PositionContext.UpdateMark = mUpdateMark;
        }
        return isTracked != 0 ? (sprite.PositionContext.CurrentState & ~(sprite.PositionContext.PreviousState)) : noStates;
    }
    
    
    /**
     * Compares the bounding AABB of the logical box with AbstractCanvas.WorldspaceViewport, and
     * with a room that spans from 0 to myCurrentRoomLogicalWidth and myCurrentRoomLogicalHeight.
     */
    private int getCurrentState(BasicSprite sprite)
    {
        int state = 0;
        PhysicalSprite ps = sprite.myPhysicalSprite;
        AlignedBox box = ps.LogicalBox.getBoundingAABB();
        int spriteLeft = box.Location.X;
        int spriteTop = box.Location.Y;
        int spriteRight = box.getRight();
        int spriteBottom = box.getBottom();
        // Orders the edges, so a box with Location.X 50 and right 20 is treated as spanning 20 to
        // 50.
        if (spriteRight < spriteLeft)
        {
            int temp = spriteLeft;
            spriteLeft = spriteRight;
            spriteRight = temp;
        }
        if (spriteBottom < spriteTop)
        {
            int temp = spriteTop;
            spriteTop = spriteBottom;
            spriteBottom = temp;
        }
        
        int screenLeft = AbstractCanvas.WorldspaceViewport.Location.X;
        int screenTop = AbstractCanvas.WorldspaceViewport.Location.Y;
        int screenRight = AbstractCanvas.WorldspaceViewport.getRight();
        int screenBottom = AbstractCanvas.WorldspaceViewport.getBottom();
        int roomWidth = BasicCanvas.Canvas.myCurrentRoomLogicalWidth;
        int roomHeight = BasicCanvas.Canvas.myCurrentRoomLogicalHeight;
        
        // Leaving screen
        if (spriteLeft < screenLeft) 
        {
            // With screenLeft 0, a box from -10 to 20 gets only LeavingFromLeft, while a box from
            // -40 to -5 also gets LeftFromLeft.
            state |= LeavingFromLeft;
            if (spriteRight < screenLeft)
            {
                state |= LeftFromLeft;
            }
        }
        if (spriteTop < screenTop) 
        {
            state |= LeavingFromTop;
            if (spriteBottom < screenTop)
            {
                state |= LeftFromTop;
            }
        }
        // Right and bottom use >=. With screenRight 480, a box whose right edge is exactly 480
        // already counts as leaving, and one whose left edge is 480 counts as gone.
        if (spriteRight >= screenRight)
        {
            state |= LeavingFromRight;
            if (spriteLeft >= screenRight)
            {
                state |= LeftFromRight;
            }
        }
        if (spriteBottom >= screenBottom)
        {
            state |= LeavingFromBottom;
            if (spriteTop >= screenBottom)
            {
                state |= LeftFromBottom;
            }
        }

        // Leaving room
        if (spriteLeft < 0) 
        {
            state |= LeavingRoomFromLeft;
            if (spriteRight < 0)
            {
                state |= LeftRoomFromLeft;
            }
        }
        if (spriteTop < 0) 
        {
            state |= LeavingRoomFromTop;
            if (spriteBottom < 0)
            {
                state |= LeftRoomFromTop;
            }
        }
        if (spriteRight >= roomWidth)
        {
            state |= LeavingRoomFromRight;
            if (spriteLeft >= roomWidth)
            {
                state |= LeftRoomFromRight;
            }
        }
        if (spriteBottom >= roomHeight)
        {
            state |= LeavingRoomFromBottom;
            if (spriteTop >= roomHeight)
            {
                state |= LeftRoomFromBottom;
            }
        }
        return state;
    }

    public static final class PositionEventHandlerContext
    {
        public int PreviousState = 0;
        public int CurrentState = 0;
        /**
         * -1 marks a context that has not been evaluated yet. getStatesToExecute reports nothing
         * while the mark is negative.
         */
        public int UpdateMark = -1;

        /**
         * Restores the initial values, so a reused sprite starts untracked like a new one.
         */
        public void reset()
        {
            PreviousState = 0;
            CurrentState = 0;
            UpdateMark = -1;
        }
    }
}
