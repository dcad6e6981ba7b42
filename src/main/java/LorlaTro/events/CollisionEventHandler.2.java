package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.Variables;

import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.CollisionOccurrenceStrategy;
import com.norrolio.runtime.CollisionOccurringTracker;
import com.norrolio.support.CollisionPairMemoryStrategy;
import com.norrolio.support.HitboxPairMemoryStrategy;

/**
 * Runs the per-frame collision rules between sprite group 63 and groups 24, 133, 54 and 78. Every
 * pair is checked through one tracker, so an event fires only on the state the tracker reports,
 * not on every frame of overlap.
 */
public final class CollisionEventHandler implements IUpdatable, CollisionOccurrenceStrategy, HitboxPairMemoryStrategy, CollisionPairMemoryStrategy
{
    /**
     * These statics are shared by every handler method and are overwritten by each loop. Their
     * values must not be relied on after a call returns.
     */
    private static SpriteCollection variable2351;
    private static BasicSpriteLinkIterator variable2360;
    private static BasicSprite variable2361;
    /**
     * Holds Variables.groupElementIndex while a loop borrows that global, so the caller's value
     * can be put back afterwards.
     */
    private static BasicSprite variable2456;

    /**
     * Passes this handler twice, as the occurrence strategy and as the pair-memory strategy, so
     * the tracker keeps its per-pair history through this object. Only one tracker exists per
     * handler, so a second handler instance would not share its history.
     */
    private final CollisionOccurringTracker myTracker = new CollisionOccurringTracker(this, this);

    /**
     * Group 63 against group 24, using both bounding boxes. The work runs only when the tracker
     * reports state 1 and the second sprite's NumProp[2] equals global_intCloud[3].
     */
    public void handleCollision_63_24_boundingbox_boundingbox()
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;

        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[63].linkIterator();
        while (firstIterator.hasNext())
        {
            BasicSprite firstCandidate = firstIterator.next();
            // The false argument is passed to every outer and inner visibility check in these pair
            // loops. The inner group loops use the one-argument overload instead.
            if (!GameManager.isVisibleToLogic(firstCandidate, false))
            {
                continue;
            }
            // The pair is published through the Variables globals because the custom event
            // handlers called below read them. A nested handler that rewrites these globals would
            // change which sprites the rest of this iteration touches.
            Variables.firstSprite = firstCandidate;

            BasicSpriteLinkIterator secondIterator = GameManager.groupsArray[24].linkIterator();
            while (secondIterator.hasNext())
            {
                BasicSprite secondCandidate = secondIterator.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false))
                {
                    continue;
                }
                Variables.secondSprite = secondCandidate;

                // A sprite that belongs to both groups would otherwise collide with itself.
                if (Variables.secondSprite == Variables.firstSprite)
                {
                    continue;
                }
                // While destroyed-sprite events are being flushed, a pair where both sprites are
                // dying is skipped entirely. This skip happens before the tracker is asked, so no
                // tracker state is read for that pair.
                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)
                {
                    continue;
                }

                // The 0 and -3 arguments are passed for both sprites, and the same values are used
                // in every handler here. Changing them on one side only would look up a different
                // pair record.
                CollisionEventHandler.CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                int state = myTracker.getOccuringState(tempPair);
                // During the flush, any nonzero state is turned into 0 or 4. If neither sprite is
                // dying, or the state is already 4, it becomes 0 and nothing fires. Otherwise it
                // becomes 4. As a result, state 1 can never be acted on while the queue is
                // flushing.
                if (myManager.myFlushingDestroyedEventQueue && state != 0)
                {
                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || state == 4)
                    {
                        state = 0;
                    }
                    else
                    {
                        state = 4;
                    }
                }
                // The second sprite's NumProp[2] is compared against a global here, while the
                // later check compares it against the literal 2880.
                if (state == 1 && Variables.secondSprite.NumProp[2] == Variables.global_intCloud[3])
                {
                    // This adds 2880 on every triggering collision, so repeated hits build the
                    // value up with no upper limit in this code.
                    Variables.firstSprite.NumProp[0] = Variables.firstSprite.NumProp[0] + 2880;
                    Actions.setAccelerationX(Variables.firstSprite, 0);
                    // Whenever the first sprite of InstProp[3] is read, the read is guarded. If
                    // the collection is empty, every such read yields 0, so on an empty collection
                    // this branch is taken.
                    if ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[1] : 0) == 0)
                    {
                        // The global element index is saved here and restored after the loop,
                        // because the loop body reassigns it for each member.
                        variable2456 = Variables.groupElementIndex;
                        variable2351 = Variables.firstSprite.InstProp[3];
                        variable2360 = variable2351.getSpriteIterator();
                        while (variable2360.hasNext())
                        {
                            Variables.groupElementIndex = variable2360.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
                            {
                                Variables.groupElementIndex.NumProp[1] = 2880;
                            }
                        }
                        Variables.groupElementIndex = variable2456;
                    }
                    // If the collection is empty, the read yields 0, which is not below 0, so this
                    // block is skipped.
                    if ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[38] : 0) < 0)
                    {
                        variable2456 = Variables.groupElementIndex;
                        variable2351 = Variables.firstSprite.InstProp[3];
                        variable2360 = variable2351.getSpriteIterator();
                        while (variable2360.hasNext())
                        {
                            Variables.groupElementIndex = variable2360.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
                            {
                                Actions.setAccelerationY(Variables.groupElementIndex, (0 + Variables.global_intVolatile[2]));
                            }
                        }
                        Variables.groupElementIndex = variable2456;
                        // This runs after the acceleration loop has restored groupElementIndex,
                        // then borrows the global again without restoring it. After this loop,
                        // groupElementIndex is left as the last visible member of group 23.
                        BasicSpriteLinkIterator iterator23 = GameManager.groupsArray[23].linkIterator();
                        while (iterator23.hasNext())
                        {
                            BasicSprite candidate23 = iterator23.next();
                            if (!GameManager.isVisibleToLogic(candidate23))
                            {
                                continue;
                            }
                            Variables.groupElementIndex = candidate23;
                            CustomEventHandler._stopRelationalMovement__23(Variables.groupElementIndex);
                        }
                    }
                    // Four conditions must all hold. With an empty InstProp[3], both the
                    // NumProp[2] read and the NumProp[11] read yield 0, and the NumProp[12] read
                    // yields 0, which is not 5760. So in that case only the second sprite's
                    // NumProp[2] decides the outcome.
                    if ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[2] : 0) == 0 && Variables.secondSprite.NumProp[2] == 2880L && (Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[11] : 0) == 0 && (Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12] : 0) != 5760L)
                    {
                        BasicSpriteLinkIterator iterator22 = GameManager.groupsArray[22].linkIterator();
                        while (iterator22.hasNext())
                        {
                            BasicSprite candidate22 = iterator22.next();
                            if (!GameManager.isVisibleToLogic(candidate22))
                            {
                                continue;
                            }
                            Variables.groupElementIndex = candidate22;
                            CustomEventHandler._update_my_height_if_indicator__22(Variables.groupElementIndex);
                        }
                        // If the second sprite is above the height threshold in
                        // global_intVolatile[54], the combo streak grows. Otherwise the combo ends
                        // with end_game_after_combo set to 0.
                        if (Indicators.getSpritePositionY(Variables.secondSprite) < Variables.global_intVolatile[54])
                        {
                            BasicSpriteLinkIterator iterator119a = GameManager.groupsArray[119].linkIterator();
                            while (iterator119a.hasNext())
                            {
                                BasicSprite candidate119a = iterator119a.next();
                                if (!GameManager.isVisibleToLogic(candidate119a))
                                {
                                    continue;
                                }
                                Variables.groupElementIndex = candidate119a;
                                CustomEventHandler._increase_combo_streak__119(Variables.groupElementIndex);
                            }
                        }
                        else
                        {
                            BasicSpriteLinkIterator iterator119b = GameManager.groupsArray[119].linkIterator();
                            while (iterator119b.hasNext())
                            {
                                BasicSprite candidate119b = iterator119b.next();
                                if (!GameManager.isVisibleToLogic(candidate119b))
                                {
                                    continue;
                                }
                                Variables.groupElementIndex = candidate119b;
                                // The named argument is put into customEventArgs as well as being
                                // passed positionally, so the handler can find it either way. The
                                // two values must stay equal.
                                CustomEventHandler.customEventArgs.put("end_game_after_combo", 0L);
                                CustomEventHandler._end_combo__119(Variables.groupElementIndex, 0L);
                            }
                        }
                        variable2456 = Variables.groupElementIndex;
                        variable2351 = Variables.firstSprite.InstProp[3];
                        variable2360 = variable2351.getSpriteIterator();
                        while (variable2360.hasNext())
                        {
                            Variables.groupElementIndex = variable2360.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
                            {
                                // Both of these arguments are 0, so the bounce has no horizontal
                                // speed and no double jump.
                                CustomEventHandler.customEventArgs.put("x_axis_speed", 0L);
                                CustomEventHandler.customEventArgs.put("do_double_jump", 0L);
                                CustomEventHandler._bounceUpOnCollision__138(Variables.groupElementIndex, 0L, 0L);
                            }
                        }
                        Variables.groupElementIndex = variable2456;
                        // This runs once per triggering pair, outside the member loop, on the
                        // second sprite itself.
                        CustomEventHandler._changeAnimationToHeroCollision__24(Variables.secondSprite);
                    }
                }
            }
        }
    }

    /**
     * Group 63 against group 133. On state 1, the combo streak always grows first. The rest of the
     * logic runs only if the member's NumProp[2] equals global_intCloud[4] and its NumProp[12] is
     * not 5760.
     */
    public void handleCollision_63_133_boundingbox_boundingbox()
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;

        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[63].linkIterator();
        while (firstIterator.hasNext())
        {
            BasicSprite firstCandidate = firstIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false))
            {
                continue;
            }
            Variables.firstSprite = firstCandidate;

            BasicSpriteLinkIterator secondIterator = GameManager.groupsArray[133].linkIterator();
            while (secondIterator.hasNext())
            {
                BasicSprite secondCandidate = secondIterator.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false))
                {
                    continue;
                }
                Variables.secondSprite = secondCandidate;

                if (Variables.secondSprite == Variables.firstSprite)
                {
                    continue;
                }
                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)
                {
                    continue;
                }

                CollisionEventHandler.CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                int state = myTracker.getOccuringState(tempPair);
                if (myManager.myFlushingDestroyedEventQueue && state != 0)
                {
                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || state == 4)
                    {
                        state = 0;
                    }
                    else
                    {
                        state = 4;
                    }
                }
                if (state == 1)
                {
                    BasicSpriteLinkIterator iterator119 = GameManager.groupsArray[119].linkIterator();
                    while (iterator119.hasNext())
                    {
                        BasicSprite candidate119 = iterator119.next();
                        if (!GameManager.isVisibleToLogic(candidate119))
                        {
                            continue;
                        }
                        Variables.groupElementIndex = candidate119;
                        CustomEventHandler._increase_combo_streak__119(Variables.groupElementIndex);
                    }
                    if ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[2] : 0) == Variables.global_intCloud[4] && (Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12] : 0) != 5760L)
                    {
                        BasicSpriteLinkIterator iterator201 = GameManager.groupsArray[201].linkIterator();
                        while (iterator201.hasNext())
                        {
                            BasicSprite candidate201 = iterator201.next();
                            if (!GameManager.isVisibleToLogic(candidate201))
                            {
                                continue;
                            }
                            Variables.groupElementIndex = candidate201;
                            CustomEventHandler._jelly_wall_trampoline__201(Variables.groupElementIndex);
                        }
                        // An x position of exactly 0 selects the first branch. That branch bounces
                        // with speed +global_intVolatile[1] and places the members 57600 inside
                        // the right edge of the second sprite. Any other x mirrors this: a
                        // negative speed, placement to the left, and a -2880 lock direction.
                        if (Indicators.getSpritePositionX(Variables.secondSprite) == 0)
                        {
                            // Here the saved index uses variable2361, and the next save uses
                            // variable2456. The second save happens after the first has been
                            // restored, so the two never overlap.
                            variable2361 = Variables.groupElementIndex;
                            variable2351 = Variables.firstSprite.InstProp[3];
                            variable2360 = variable2351.getSpriteIterator();
                            while (variable2360.hasNext())
                            {
                                Variables.groupElementIndex = variable2360.next();
                                if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
                                {
                                    CustomEventHandler.customEventArgs.put("x_axis_speed", Variables.global_intVolatile[1]);
                                    CustomEventHandler.customEventArgs.put("do_double_jump", 0L);
                                    CustomEventHandler._bounceUpOnCollision__138(Variables.groupElementIndex, Variables.global_intVolatile[1], 0L);
                                }
                            }
                            Variables.groupElementIndex = variable2361;
                            variable2456 = Variables.groupElementIndex;
                            variable2351 = Variables.firstSprite.InstProp[3];
                            variable2360 = variable2351.getSpriteIterator();
                            while (variable2360.hasNext())
                            {
                                Variables.groupElementIndex = variable2360.next();
                                if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
                                {
                                    // Take x=100000 and width=200000 as an example. The member's x
                                    // becomes 300000 - 57600 = 242400. The sum is computed in long
                                    // and then cast to int.
                                    Actions.setPositionX(Variables.groupElementIndex, (int) ((Indicators.getSpritePositionX(Variables.secondSprite) + Indicators.getSpriteWidth(Variables.secondSprite)) - 57600L));
                                }
                            }
                            Variables.groupElementIndex = variable2456;
                            BasicSpriteLinkIterator iterator36a = GameManager.groupsArray[36].linkIterator();
                            while (iterator36a.hasNext())
                            {
                                BasicSprite candidate36a = iterator36a.next();
                                if (!GameManager.isVisibleToLogic(candidate36a))
                                {
                                    continue;
                                }
                                Variables.groupElementIndex = candidate36a;
                                CustomEventHandler.customEventArgs.put("lock_time", Variables.global_intVolatile[51]);
                                CustomEventHandler.customEventArgs.put("direction", 2880L);
                                CustomEventHandler._lock_accelerometer_for_x_seconds__36(Variables.groupElementIndex, Variables.global_intVolatile[51], 2880L);
                            }
                        }
                        else
                        {
                            variable2361 = Variables.groupElementIndex;
                            variable2351 = Variables.firstSprite.InstProp[3];
                            variable2360 = variable2351.getSpriteIterator();
                            while (variable2360.hasNext())
                            {
                                Variables.groupElementIndex = variable2360.next();
                                if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
                                {
                                    CustomEventHandler.customEventArgs.put("x_axis_speed", (int) (0L - Variables.global_intVolatile[1]));
                                    CustomEventHandler.customEventArgs.put("do_double_jump", 0L);
                                    CustomEventHandler._bounceUpOnCollision__138(Variables.groupElementIndex, (int) (0L - Variables.global_intVolatile[1]), 0L);
                                }
                            }
                            Variables.groupElementIndex = variable2361;
                            variable2456 = Variables.groupElementIndex;
                            variable2351 = Variables.firstSprite.InstProp[3];
                            variable2360 = variable2351.getSpriteIterator();
                            while (variable2360.hasNext())
                            {
                                Variables.groupElementIndex = variable2360.next();
                                if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
                                {
                                    // This subtracts the width of the first InstProp[3] member,
                                    // which counts as 0 if the collection is empty, then adds
                                    // 57600. For example, with x=500000 and width=100000, the
                                    // result is 457600.
                                    Actions.setPositionX(Variables.groupElementIndex, (int) (((long) Indicators.getSpritePositionX(Variables.secondSprite) - (Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Indicators.getSpriteWidth(Variables.firstSprite.InstProp[3].retrieveFirstSprite()) : 0)) + 57600L));
                                }
                            }
                            Variables.groupElementIndex = variable2456;
                            BasicSpriteLinkIterator iterator36b = GameManager.groupsArray[36].linkIterator();
                            while (iterator36b.hasNext())
                            {
                                BasicSprite candidate36b = iterator36b.next();
                                if (!GameManager.isVisibleToLogic(candidate36b))
                                {
                                    continue;
                                }
                                Variables.groupElementIndex = candidate36b;
                                CustomEventHandler.customEventArgs.put("lock_time", Variables.global_intVolatile[51]);
                                CustomEventHandler.customEventArgs.put("direction", -2880L);
                                CustomEventHandler._lock_accelerometer_for_x_seconds__36(Variables.groupElementIndex, Variables.global_intVolatile[51], -2880L);
                            }
                        }
                        // The first sprite's y is compared against canvas height × 2880/8640,
                        // which is one third of the height. For example, with a height of 864000,
                        // the threshold is 288000. The multiplication happens before the division,
                        // so the result stays in long.
                        if (Indicators.getSpritePositionY(Variables.firstSprite) <= (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 8640L))
                        {
                            CustomEventHandler._change_to_bounce_down__133(Variables.secondSprite);
                        }
                        else
                        {
                            // The second threshold is twice the first, which is two thirds of the
                            // height. For example, with a height of 864000, the threshold is
                            // 576000. Anything above it uses bounce_up.
                            if (Indicators.getSpritePositionY(Variables.firstSprite) <= (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 8640L * 5760L / 2880L))
                            {
                                CustomEventHandler._change_to_bounce_mid__133(Variables.secondSprite);
                            }
                            else
                            {
                                CustomEventHandler._change_to_bounce_up__133(Variables.secondSprite);
                            }
                        }
                        BasicSpriteLinkIterator iterator22 = GameManager.groupsArray[22].linkIterator();
                        while (iterator22.hasNext())
                        {
                            BasicSprite candidate22 = iterator22.next();
                            if (!GameManager.isVisibleToLogic(candidate22))
                            {
                                continue;
                            }
                            Variables.groupElementIndex = candidate22;
                            // The expression always evaluates to 0, so NumProp[61] is cleared on
                            // every visible member of group 22.
                            Variables.groupElementIndex.NumProp[61] = (int) (0 != 0 ? 1 : 0);
                        }
                        BasicSpriteLinkIterator iterator59 = GameManager.groupsArray[59].linkIterator();
                        while (iterator59.hasNext())
                        {
                            BasicSprite candidate59 = iterator59.next();
                            if (!GameManager.isVisibleToLogic(candidate59))
                            {
                                continue;
                            }
                            Variables.groupElementIndex = candidate59;
                            // The next y is the first sprite's bottom edge, which is y plus its
                            // height, computed in long and cast to int. For example, y=100000 plus
                            // height=50000 gives 150000.
                            CustomEventHandler.customEventArgs.put("nextYPos", (int) ((long) Indicators.getSpritePositionY(Variables.firstSprite) + Indicators.getSpriteHeight(Variables.firstSprite)));
                            CustomEventHandler._updatePosition__59(Variables.groupElementIndex, (int) ((long) Indicators.getSpritePositionY(Variables.firstSprite) + Indicators.getSpriteHeight(Variables.firstSprite)));
                        }
                    }
                }
            }
        }
    }

    /**
     * Group 63 against group 54. On state 1, the hero dies if its first InstProp[3] member's
     * NumProp[12] is negative or equals 8640. With an empty collection, the read yields 0 and no
     * kill happens.
     */
    public void handleCollision_63_54_boundingbox_boundingbox()
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;

        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[63].linkIterator();
        while (firstIterator.hasNext())
        {
            BasicSprite firstCandidate = firstIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false))
            {
                continue;
            }
            Variables.firstSprite = firstCandidate;

            BasicSpriteLinkIterator secondIterator = GameManager.groupsArray[54].linkIterator();
            while (secondIterator.hasNext())
            {
                BasicSprite secondCandidate = secondIterator.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false))
                {
                    continue;
                }
                Variables.secondSprite = secondCandidate;

                if (Variables.secondSprite == Variables.firstSprite)
                {
                    continue;
                }
                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)
                {
                    continue;
                }

                CollisionEventHandler.CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                int state = myTracker.getOccuringState(tempPair);
                if (myManager.myFlushingDestroyedEventQueue && state != 0)
                {
                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || state == 4)
                    {
                        state = 0;
                    }
                    else
                    {
                        state = 4;
                    }
                }
                if (state == 1 && ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12] : 0) < 0 || (Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12] : 0) == 8640L))
                {
                    CustomEventHandler._kill_hero__63(Variables.firstSprite);
                }
            }
        }
    }

    /**
     * This has the same rule as the group 54 handler, but applies it to group 78. The two
     * conditions must be kept in step if either one changes.
     */
    public void handleCollision_63_78_boundingbox_boundingbox()
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;

        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[63].linkIterator();
        while (firstIterator.hasNext())
        {
            BasicSprite firstCandidate = firstIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false))
            {
                continue;
            }
            Variables.firstSprite = firstCandidate;

            BasicSpriteLinkIterator secondIterator = GameManager.groupsArray[78].linkIterator();
            while (secondIterator.hasNext())
            {
                BasicSprite secondCandidate = secondIterator.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false))
                {
                    continue;
                }
                Variables.secondSprite = secondCandidate;

                if (Variables.secondSprite == Variables.firstSprite)
                {
                    continue;
                }
                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)
                {
                    continue;
                }

                CollisionEventHandler.CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                int state = myTracker.getOccuringState(tempPair);
                if (myManager.myFlushingDestroyedEventQueue && state != 0)
                {
                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || state == 4)
                    {
                        state = 0;
                    }
                    else
                    {
                        state = 4;
                    }
                }
                if (state == 1 && ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12] : 0) < 0 || (Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12] : 0) == 8640L))
                {
                    CustomEventHandler._kill_hero__63(Variables.firstSprite);
                }
            }
        }
    }

}
