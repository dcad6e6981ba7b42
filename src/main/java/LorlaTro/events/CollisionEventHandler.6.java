package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.SuperMath;
import LorlaTro.tools.Variables;

import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.CollisionOccurrenceStrategy;
import com.norrolio.runtime.CollisionOccurringTracker;
import com.norrolio.support.CollisionPairMemoryStrategy;
import com.norrolio.support.HitboxPairMemoryStrategy;

/**
 * This class runs boundingbox collision checks between sprite group 137 and several other groups.
 * Each handler pairs every logic-visible sprite in group 137 with every logic-visible sprite in
 * the other group. It acts only on the frame where a pair starts touching: it plays the kick
 * animation on linked sprites, may flip a facing flag, kills the target and updates the score.
 */
public final class CollisionEventHandler implements IUpdatable, CollisionOccurrenceStrategy, HitboxPairMemoryStrategy, CollisionPairMemoryStrategy
{
	/**
	 * These static fields are scratch storage shared by every handler. None of the handlers is
	 * reentrant: a nested call during the kick loop would overwrite the saved groupElementIndex.
	 */
	private static SpriteCollection variable2351;
	private static BasicSpriteLinkIterator variable2360;
	private static BasicSprite variable2361;
	/**
	 * The handler passes itself in twice, once as the occurrence strategy and once as the memory
	 * strategy. Pair state therefore persists across frames for as long as this instance exists.
	 */
	private final CollisionOccurringTracker myTracker = new CollisionOccurringTracker(this, this);
	
	public final void handleCollision_137_57_boundingbox_boundingbox()
	{
		final BasicCanvas myCanvas = BasicCanvas.Canvas;
		final GameManager myManager = myCanvas.Manager;
		final com.norrolio.runtime.BasicSpriteLinkIterator initializedIterator4 = GameManager.groupsArray[137].linkIterator();
		BasicSprite firstGroupSprite, secondGroupSprite;
		CollisionPair tempPair;
		int state;
		iterate_group1_9:
		while (initializedIterator4.hasNext())
		{
			firstGroupSprite = initializedIterator4.next();
			// Sprites that logic cannot see are skipped in both groups, which means hidden or
			// inactive sprites never collide.
			if (!GameManager.isVisibleToLogic(firstGroupSprite, false))
			{
				continue iterate_group1_9;
			}
			// Variables.firstSprite and Variables.secondSprite are globals read by the
			// CustomEventHandler calls. They must be set before those calls, and they still hold
			// the last pair after this method returns.
			Variables.firstSprite = firstGroupSprite;
			final com.norrolio.runtime.BasicSpriteLinkIterator initializedIterator5 = GameManager.groupsArray[57].linkIterator();
			iterate_group2_4:
			while (initializedIterator5.hasNext())
			{
				secondGroupSprite = initializedIterator5.next();
				if (!GameManager.isVisibleToLogic(secondGroupSprite, false))
				{
					continue iterate_group2_4;
				}
				Variables.secondSprite = secondGroupSprite;
				// The two groups can contain the same sprite, so a sprite is never tested against
				// itself.
				if (!(Variables.secondSprite != Variables.firstSprite))
				{
					continue iterate_group2_4;
				}
				// If both sprites are already dying during the flush, the pair is skipped before
				// the tracker is queried, so its tracked state is left as it is.
				if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)
				{
					continue iterate_group2_4;
				}
				// Both sprites use the same pair parameters, so the tracker keys this collision on
				// the sprite pair alone. The state it returns tells whether this is the first
				// frame of contact; only state 1 is acted on below.
				tempPair = getTempPair(Variables.firstSprite, 0, -3,
											Variables.secondSprite, 0, -3, true);
				state = myTracker.getOccuringState(tempPair);
				// While destroyed sprites are being flushed, a pair that is still tracked is
				// forced to state 4 if either sprite is dying, and to 0 otherwise. Neither value
				// is 1, so during a flush no new hit is reported and the kill and score calls
				// never run.
				if (myManager.myFlushingDestroyedEventQueue && state != 0)
				{
					if ((Variables.firstSprite.IsDying || Variables.secondSprite.IsDying) && state != 4)
					{
						state = 4;
					}
					else
					{
						state = 0;
					}
				}
				if (state != 1)
				{
					continue iterate_group2_4;
				}
				// Variables.groupElementIndex is a shared global that the loop below overwrites.
				// It is saved here and restored after the loop so that whatever the caller had in
				// it survives the kick-animation calls.
				variable2361 = Variables.groupElementIndex;
				variable2351 = Variables.firstSprite.InstProp[2];
				variable2360 = variable2351.getSpriteIterator();
				while (variable2360.hasNext())
				{
					Variables.groupElementIndex = variable2360.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
					{
						CustomEventHandler._change_to_kick_animation__138(Variables.groupElementIndex);
					}
				}
				Variables.groupElementIndex = variable2361;
				// The anchor X of each sprite is its position plus half its width: 2880/5760 is
				// exactly one half, so a width of 40 adds 20. An empty InstProp collection counts
				// as position 0 and width 0, so a missing linked sprite compares as 0 rather than
				// throwing.
				if (((Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + ((2880L * (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760L)) > ((Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.secondSprite.InstProp[1].retrieveFirstSprite())) + ((2880L * (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.secondSprite.InstProp[1].retrieveFirstSprite()))) / 5760L))
					 && Variables.firstSprite.NumProp[0] == 2880L)
				{
					Variables.firstSprite.NumProp[0] = 0;
				}
				// This check reads NumProp[0] after the previous branch may have written it. If
				// the first branch set it to 0, this test sees 0 but also needs the strict
				// opposite comparison, so it cannot undo that flip. Equal anchors trigger neither
				// branch.
				if (((Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + ((2880L * (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760L)) < ((Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.secondSprite.InstProp[1].retrieveFirstSprite())) + ((2880L * (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.secondSprite.InstProp[1].retrieveFirstSprite()))) / 5760L))
					 && Variables.firstSprite.NumProp[0] == 0L)
				{
					Variables.firstSprite.NumProp[0] = 2880;
				}
				// The kill runs before the score update, and both run once per pair that enters
				// contact. A first-group sprite touching several targets in the same frame is
				// scored once for each of them.
				CustomEventHandler._killPirahna__57(Variables.secondSprite);
				CustomEventHandler._updateScoreForEnemyKill__137(Variables.firstSprite);
			}
		}
	}
	/**
	 * Same as the group 57 handler, except that a facing flip also mirrors the sprite horizontally
	 * and shifts it by its own width. The target is removed with _kill_self__78.
	 */
	public final void handleCollision_137_78_boundingbox_boundingbox()
	{
		final BasicCanvas myCanvas = BasicCanvas.Canvas;
		final GameManager myManager = myCanvas.Manager;
		final com.norrolio.runtime.BasicSpriteLinkIterator initializedIterator4 = GameManager.groupsArray[137].linkIterator();
		BasicSprite firstGroupSprite, secondGroupSprite;
		CollisionPair tempPair;
		int state;
		iterate_group1_9:
		while (initializedIterator4.hasNext())
		{
			firstGroupSprite = initializedIterator4.next();
			if (!GameManager.isVisibleToLogic(firstGroupSprite, false))
			{
				continue iterate_group1_9;
			}
			Variables.firstSprite = firstGroupSprite;
			final com.norrolio.runtime.BasicSpriteLinkIterator initializedIterator5 = GameManager.groupsArray[78].linkIterator();
			iterate_group2_4:
			while (initializedIterator5.hasNext())
			{
				secondGroupSprite = initializedIterator5.next();
				if (!GameManager.isVisibleToLogic(secondGroupSprite, false))
				{
					continue iterate_group2_4;
				}
				Variables.secondSprite = secondGroupSprite;
				if (!(Variables.secondSprite != Variables.firstSprite))
				{
					continue iterate_group2_4;
				}
				if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)
				{
					continue iterate_group2_4;
				}
				tempPair = getTempPair(Variables.firstSprite, 0, -3,
											Variables.secondSprite, 0, -3, true);
				state = myTracker.getOccuringState(tempPair);
				if (myManager.myFlushingDestroyedEventQueue && state != 0)
				{
					if ((Variables.firstSprite.IsDying || Variables.secondSprite.IsDying) && state != 4)
					{
						state = 4;
					}
					else
					{
						state = 0;
					}
				}
				if (state != 1)
				{
					continue iterate_group2_4;
				}
				variable2361 = Variables.groupElementIndex;
				variable2351 = Variables.firstSprite.InstProp[2];
				variable2360 = variable2351.getSpriteIterator();
				while (variable2360.hasNext())
				{
					Variables.groupElementIndex = variable2360.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
					{
						CustomEventHandler._change_to_kick_animation__138(Variables.groupElementIndex);
					}
				}
				Variables.groupElementIndex = variable2361;
				if (((Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + ((2880L * (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760L)) > ((Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.secondSprite.InstProp[1].retrieveFirstSprite())) + ((2880L * (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.secondSprite.InstProp[1].retrieveFirstSprite()))) / 5760L))
					 && Variables.firstSprite.NumProp[0] == 2880L)
				{
					Variables.firstSprite.NumProp[0] = 0;
					// Both flip branches apply the same scale and shift. The shift uses the
					// absolute AABB width, so the sprite always moves right by one box width,
					// whichever way NumProp[0] was just set. ScaleY is passed back times 100, so
					// the vertical scale is kept while the horizontal one changes.
					Actions.setScale(Variables.firstSprite, (-320 * (900)), (Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100));
					Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), (0));
				}
				if (((Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + ((2880L * (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760L)) < ((Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.secondSprite.InstProp[1].retrieveFirstSprite())) + ((2880L * (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.secondSprite.InstProp[1].retrieveFirstSprite()))) / 5760L))
					 && Variables.firstSprite.NumProp[0] == 0L)
				{
					Variables.firstSprite.NumProp[0] = 2880;
					Actions.setScale(Variables.firstSprite, (-320 * (900)), (Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100));
					Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), (0));
				}
				CustomEventHandler._kill_self__78(Variables.secondSprite);
				CustomEventHandler._updateScoreForEnemyKill__137(Variables.firstSprite);
			}
		}
	}
	/**
	 * Same as the group 78 handler, but for group 80. The target is removed with _kill_self__80.
	 */
	public final void handleCollision_137_80_boundingbox_boundingbox()
	{
		final BasicCanvas myCanvas = BasicCanvas.Canvas;
		final GameManager myManager = myCanvas.Manager;
		final com.norrolio.runtime.BasicSpriteLinkIterator initializedIterator4 = GameManager.groupsArray[137].linkIterator();
		BasicSprite firstGroupSprite, secondGroupSprite;
		CollisionPair tempPair;
		int state;
		iterate_group1_9:
		while (initializedIterator4.hasNext())
		{
			firstGroupSprite = initializedIterator4.next();
			if (!GameManager.isVisibleToLogic(firstGroupSprite, false))
			{
				continue iterate_group1_9;
			}
			Variables.firstSprite = firstGroupSprite;
			final com.norrolio.runtime.BasicSpriteLinkIterator initializedIterator5 = GameManager.groupsArray[80].linkIterator();
			iterate_group2_4:
			while (initializedIterator5.hasNext())
			{
				secondGroupSprite = initializedIterator5.next();
				if (!GameManager.isVisibleToLogic(secondGroupSprite, false))
				{
					continue iterate_group2_4;
				}
				Variables.secondSprite = secondGroupSprite;
				if (!(Variables.secondSprite != Variables.firstSprite))
				{
					continue iterate_group2_4;
				}
				if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)
				{
					continue iterate_group2_4;
				}
				tempPair = getTempPair(Variables.firstSprite, 0, -3,
											Variables.secondSprite, 0, -3, true);
				state = myTracker.getOccuringState(tempPair);
				if (myManager.myFlushingDestroyedEventQueue && state != 0)
				{
					if ((Variables.firstSprite.IsDying || Variables.secondSprite.IsDying) && state != 4)
					{
						state = 4;
					}
					else
					{
						state = 0;
					}
				}
				if (state != 1)
				{
					continue iterate_group2_4;
				}
				variable2361 = Variables.groupElementIndex;
				variable2351 = Variables.firstSprite.InstProp[2];
				variable2360 = variable2351.getSpriteIterator();
				while (variable2360.hasNext())
				{
					Variables.groupElementIndex = variable2360.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
					{
						CustomEventHandler._change_to_kick_animation__138(Variables.groupElementIndex);
					}
				}
				Variables.groupElementIndex = variable2361;
				if (((Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + ((2880L * (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760L)) > ((Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.secondSprite.InstProp[1].retrieveFirstSprite())) + ((2880L * (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.secondSprite.InstProp[1].retrieveFirstSprite()))) / 5760L))
					 && Variables.firstSprite.NumProp[0] == 2880L)
				{
					Variables.firstSprite.NumProp[0] = 0;
					Actions.setScale(Variables.firstSprite, (-320 * (900)), (Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100));
					Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), (0));
				}
				if (((Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + ((2880L * (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760L)) < ((Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.secondSprite.InstProp[1].retrieveFirstSprite())) + ((2880L * (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.secondSprite.InstProp[1].retrieveFirstSprite()))) / 5760L))
					 && Variables.firstSprite.NumProp[0] == 0L)
				{
					Variables.firstSprite.NumProp[0] = 2880;
					Actions.setScale(Variables.firstSprite, (-320 * (900)), (Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100));
					Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), (0));
				}
				CustomEventHandler._kill_self__80(Variables.secondSprite);
				CustomEventHandler._updateScoreForEnemyKill__137(Variables.firstSprite);
			}
		}
	}
	/**
	 * Same as the group 78 handler, but for group 84. The target is removed with _kill_self__84.
	 */
	public final void handleCollision_137_84_boundingbox_boundingbox()
	{
		final BasicCanvas myCanvas = BasicCanvas.Canvas;
		final GameManager myManager = myCanvas.Manager;
		final com.norrolio.runtime.BasicSpriteLinkIterator initializedIterator4 = GameManager.groupsArray[137].linkIterator();
		BasicSprite firstGroupSprite, secondGroupSprite;
		CollisionPair tempPair;
		int state;
		iterate_group1_9:
		while (initializedIterator4.hasNext())
		{
			firstGroupSprite = initializedIterator4.next();
			if (!GameManager.isVisibleToLogic(firstGroupSprite, false))
			{
				continue iterate_group1_9;
			}
			Variables.firstSprite = firstGroupSprite;
			final com.norrolio.runtime.BasicSpriteLinkIterator initializedIterator5 = GameManager.groupsArray[84].linkIterator();
			iterate_group2_4:
			while (initializedIterator5.hasNext())
			{
				secondGroupSprite = initializedIterator5.next();
				if (!GameManager.isVisibleToLogic(secondGroupSprite, false))
				{
					continue iterate_group2_4;
				}
				Variables.secondSprite = secondGroupSprite;
				if (!(Variables.secondSprite != Variables.firstSprite))
				{
					continue iterate_group2_4;
				}
				if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)
				{
					continue iterate_group2_4;
				}
				tempPair = getTempPair(Variables.firstSprite, 0, -3,
											Variables.secondSprite, 0, -3, true);
				state = myTracker.getOccuringState(tempPair);
				if (myManager.myFlushingDestroyedEventQueue && state != 0)
				{
					if ((Variables.firstSprite.IsDying || Variables.secondSprite.IsDying) && state != 4)
					{
						state = 4;
					}
					else
					{
						state = 0;
					}
				}
				if (state != 1)
				{
					continue iterate_group2_4;
				}
				variable2361 = Variables.groupElementIndex;
				variable2351 = Variables.firstSprite.InstProp[2];
				variable2360 = variable2351.getSpriteIterator();
				while (variable2360.hasNext())
				{
					Variables.groupElementIndex = variable2360.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
					{
						CustomEventHandler._change_to_kick_animation__138(Variables.groupElementIndex);
					}
				}
				Variables.groupElementIndex = variable2361;
				if (((Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + ((2880L * (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760L)) > ((Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.secondSprite.InstProp[1].retrieveFirstSprite())) + ((2880L * (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.secondSprite.InstProp[1].retrieveFirstSprite()))) / 5760L))
					 && Variables.firstSprite.NumProp[0] == 2880L)
				{
					Variables.firstSprite.NumProp[0] = 0;
					Actions.setScale(Variables.firstSprite, (-320 * (900)), (Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100));
					Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), (0));
				}
				if (((Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + ((2880L * (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760L)) < ((Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.secondSprite.InstProp[1].retrieveFirstSprite())) + ((2880L * (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.secondSprite.InstProp[1].retrieveFirstSprite()))) / 5760L))
					 && Variables.firstSprite.NumProp[0] == 0L)
				{
					Variables.firstSprite.NumProp[0] = 2880;
					Actions.setScale(Variables.firstSprite, (-320 * (900)), (Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100));
					Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), (0));
				}
				CustomEventHandler._kill_self__84(Variables.secondSprite);
				CustomEventHandler._updateScoreForEnemyKill__137(Variables.firstSprite);
			}
		}
	}
	
}
