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
 * Runs the per-pair collision rules between sprite groups. Each handler pairs every logic-visible
 * sprite of one group with every logic-visible sprite of another, asks the tracker what state the
 * pair is in, and acts only on state 1. The class passes itself to the tracker as both memory
 * strategies.
 */
public final class CollisionEventHandler implements IUpdatable, CollisionOccurrenceStrategy, HitboxPairMemoryStrategy, CollisionPairMemoryStrategy {
    /**
     * Shared scratch fields for the nested group walks in handleCollision_26_63. Because they are
     * static, a handler that re-enters through a custom event call can overwrite them mid-loop.
     */
    private static SpriteCollection variable2351;
    private static BasicSpriteLinkIterator variable2360;
    private static BasicSprite variable2361;
    private static BasicSprite variable2456;
    /**
     * One tracker per handler instance. It remembers pair state from call to call, so a collision
     * that is already in progress is not reported as a new one.
     */
    private final CollisionOccurringTracker myTracker = new CollisionOccurringTracker(this, this);

    /**
     * Every live sprite of group 63 is tested against every live sprite of group 57, which costs
     * O(n*m) pair checks per call.
     */
    public void handleCollision_63_57_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator iterFirst_ = GameManager.groupsArray[63].linkIterator();
        while (iterFirst_.hasNext()) {
            BasicSprite firstCandidate = iterFirst_.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false)) {
                // The sprite is published through Variables.firstSprite and secondSprite instead
                // of being passed as an argument. Custom event handlers called below may read
                // these globals.
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator iterSecond_ = GameManager.groupsArray[57].linkIterator();
                while (iterSecond_.hasNext()) {
                    BasicSprite secondCandidate = iterSecond_.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false)) {
                        Variables.secondSprite = secondCandidate;
                        // Pairing a sprite with itself is skipped. This only matters when both
                        // groups share members, as in the 72/72 and 73/73 handlers.
                        if (Variables.secondSprite != Variables.firstSprite) {
                            // While destroyed events are being flushed, a pair in which both
                            // sprites are dying is skipped entirely. A pair with at least one
                            // living sprite still goes through.
                            if (!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying) {
                                // The 0 and -3 values are passed the same way for both sprites in
                                // every handler here. The final true is also passed everywhere.
                                CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                                int collisionState = this.myTracker.getOccuringState(tempPair);
                                // During a flush, any non-zero state is forced to 0 or 4. It
                                // becomes 0 (nothing) when neither sprite is dying or when the
                                // tracker already said 4. It becomes 4 when exactly one sprite is
                                // dying. Either way state 1 cannot fire during a flush, so no new
                                // collision actions start while dying sprites are being cleared.
                                if (myManager.myFlushingDestroyedEventQueue && collisionState != 0) {
                                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || collisionState == 4) {
                                        collisionState = 0;
                                    } else {
                                        collisionState = 4;
                                    }
                                }
                                // Only state 1 triggers the rule. Other states, such as an ongoing
                                // overlap, do nothing in these handlers.
                                if (collisionState == 1) {
                                    // If InstProp[3] holds no sprite, the value is read as 0. A
                                    // value of 0 fails both tests, so the hero is not killed. The
                                    // hero dies only when NumProp[12] of that linked sprite is
                                    // negative or exactly 8640.
                                    if ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12]) < 0L
                                            || (Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12]) == 8640L) {
                                        CustomEventHandler._kill_hero__63(Variables.firstSprite);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same rule as the 63/57 handler, with group 80 as the partner.
     */
    public void handleCollision_63_80_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator iterFirst_ = GameManager.groupsArray[63].linkIterator();
        while (iterFirst_.hasNext()) {
            BasicSprite firstCandidate = iterFirst_.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false)) {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator iterSecond_ = GameManager.groupsArray[80].linkIterator();
                while (iterSecond_.hasNext()) {
                    BasicSprite secondCandidate = iterSecond_.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false)) {
                        Variables.secondSprite = secondCandidate;
                        if (Variables.secondSprite != Variables.firstSprite) {
                            if (!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying) {
                                CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                                int collisionState = this.myTracker.getOccuringState(tempPair);
                                if (myManager.myFlushingDestroyedEventQueue && collisionState != 0) {
                                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || collisionState == 4) {
                                        collisionState = 0;
                                    } else {
                                        collisionState = 4;
                                    }
                                }
                                if (collisionState == 1) {
                                    if ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12]) < 0L
                                            || (Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12]) == 8640L) {
                                        CustomEventHandler._kill_hero__63(Variables.firstSprite);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same rule as the 63/57 handler, with group 84 as the partner.
     */
    public void handleCollision_63_84_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator iterFirst_ = GameManager.groupsArray[63].linkIterator();
        while (iterFirst_.hasNext()) {
            BasicSprite firstCandidate = iterFirst_.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false)) {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator iterSecond_ = GameManager.groupsArray[84].linkIterator();
                while (iterSecond_.hasNext()) {
                    BasicSprite secondCandidate = iterSecond_.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false)) {
                        Variables.secondSprite = secondCandidate;
                        if (Variables.secondSprite != Variables.firstSprite) {
                            if (!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying) {
                                CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                                int collisionState = this.myTracker.getOccuringState(tempPair);
                                if (myManager.myFlushingDestroyedEventQueue && collisionState != 0) {
                                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || collisionState == 4) {
                                        collisionState = 0;
                                    } else {
                                        collisionState = 4;
                                    }
                                }
                                if (collisionState == 1) {
                                    if ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12]) < 0L
                                            || (Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12]) == 8640L) {
                                        CustomEventHandler._kill_hero__63(Variables.firstSprite);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same rule as the 63/57 handler, with group 86 as the partner.
     */
    public void handleCollision_63_86_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator iterFirst_ = GameManager.groupsArray[63].linkIterator();
        while (iterFirst_.hasNext()) {
            BasicSprite firstCandidate = iterFirst_.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false)) {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator iterSecond_ = GameManager.groupsArray[86].linkIterator();
                while (iterSecond_.hasNext()) {
                    BasicSprite secondCandidate = iterSecond_.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false)) {
                        Variables.secondSprite = secondCandidate;
                        if (Variables.secondSprite != Variables.firstSprite) {
                            if (!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying) {
                                CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                                int collisionState = this.myTracker.getOccuringState(tempPair);
                                if (myManager.myFlushingDestroyedEventQueue && collisionState != 0) {
                                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || collisionState == 4) {
                                        collisionState = 0;
                                    } else {
                                        collisionState = 4;
                                    }
                                }
                                if (collisionState == 1) {
                                    if ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12]) < 0L
                                            || (Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12]) == 8640L) {
                                        CustomEventHandler._kill_hero__63(Variables.firstSprite);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Group 26 is first and group 63 is second, so the first sprite's InstProp[1] and the second
     * sprite's InstProp[3] are read.
     */
    public void handleCollision_26_63_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator iterFirst_ = GameManager.groupsArray[26].linkIterator();
        while (iterFirst_.hasNext()) {
            BasicSprite firstCandidate = iterFirst_.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false)) {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator iterSecond_ = GameManager.groupsArray[63].linkIterator();
                while (iterSecond_.hasNext()) {
                    BasicSprite secondCandidate = iterSecond_.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false)) {
                        Variables.secondSprite = secondCandidate;
                        if (Variables.secondSprite != Variables.firstSprite) {
                            if (!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying) {
                                CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                                int collisionState = this.myTracker.getOccuringState(tempPair);
                                if (myManager.myFlushingDestroyedEventQueue && collisionState != 0) {
                                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || collisionState == 4) {
                                        collisionState = 0;
                                    } else {
                                        collisionState = 4;
                                    }
                                }
                                if (collisionState == 1) {
                                    // Both conditions must hold. A missing linked sprite counts as
                                    // 0, so an empty InstProp[1] passes the first test. An empty
                                    // InstProp[3] passes the second only when global_intCloud[4]
                                    // is 0.
                                    if ((Variables.firstSprite.InstProp[1].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[1].retrieveFirstSprite().NumProp[5]) == 0L
                                            && (Variables.secondSprite.InstProp[3].retrieveFirstSprite() == null ? 0L : Variables.secondSprite.InstProp[3].retrieveFirstSprite().NumProp[2]) == Variables.global_intCloud[4]) {
                                        // groupElementIndex is a global cursor that outer code may
                                        // be using. It is saved before the walk and put back
                                        // afterwards, so the caller's current element is not lost.
                                        variable2361 = Variables.groupElementIndex;
                                        variable2351 = Variables.firstSprite.InstProp[1];
                                        variable2360 = variable2351.getSpriteIterator();
                                        while (variable2360.hasNext()) {
                                            Variables.groupElementIndex = variable2360.next();
                                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                                // _openShell__25 runs with groupElementIndex set to
                                                // each visible member of InstProp[1].
                                                CustomEventHandler._openShell__25(Variables.groupElementIndex);
                                            }
                                        }
                                        Variables.groupElementIndex = variable2361;
                                        // Adds global 41 times global 35, divided by 2880, to
                                        // global 14. The product is done in long so it does not
                                        // overflow. Example: with 5760 and 8640, 5760*8640/2880 =
                                        // 17280 is added. Integer division truncates toward zero.
                                        Variables.global_intVolatile[14] = (int) ((long) Variables.global_intVolatile[41] * (long) Variables.global_intVolatile[35] / (long) 2880) + Variables.global_intVolatile[14];
                                        // Both counters grow by 2880 on every qualifying
                                        // collision. A step of 2880 matches the scale of the
                                        // divisor above.
                                        Variables.global_intVolatile[57] = Variables.global_intVolatile[57] + 2880;
                                        Variables.global_intCloud[20] = Variables.global_intCloud[20] + 2880;
                                        // Runs only when the linked sprite's NumProp[2] is already
                                        // 5760 and global 15 is negative. It then sets NumProp[2]
                                        // to 5760 on every visible member of InstProp[1], so all
                                        // members match the first one.
                                        if ((Variables.firstSprite.InstProp[1].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[1].retrieveFirstSprite().NumProp[2]) == 5760 && Variables.global_intVolatile[15] < 0) {
                                            // This uses a separate save slot from variable2361
                                            // because the earlier walk has already restored the
                                            // cursor. The cursor is restored again afterwards.
                                            variable2456 = Variables.groupElementIndex;
                                            variable2351 = Variables.firstSprite.InstProp[1];
                                            variable2360 = variable2351.getSpriteIterator();
                                            while (variable2360.hasNext()) {
                                                Variables.groupElementIndex = variable2360.next();
                                                if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                                    Variables.groupElementIndex.NumProp[2] = 5760;
                                                }
                                            }
                                            Variables.groupElementIndex = variable2456;
                                        }
                                        // Each visible member of group 138 becomes
                                        // groupElementIndex and is updated with the bonus type.
                                        // The cursor is not restored after this loop, so it is
                                        // left on the last visible member of group 138.
                                        BasicSpriteLinkIterator iterTemp_ = GameManager.groupsArray[138].linkIterator();
                                        while (iterTemp_.hasNext()) {
                                            BasicSprite bonusCandidate = iterTemp_.next();
                                            if (GameManager.isVisibleToLogic(bonusCandidate)) {
                                                Variables.groupElementIndex = bonusCandidate;
                                                // The bonus type goes both into customEventArgs and
                                                // into the direct argument, so handlers that read
                                                // either source see the same value. It is re-read
                                                // for each member, so the update above to 5760 is
                                                // already reflected.
                                                CustomEventHandler.customEventArgs.put("bonus_type", (int) (Variables.firstSprite.InstProp[1].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[1].retrieveFirstSprite().NumProp[2]));
                                                CustomEventHandler._updateBonus__138(Variables.groupElementIndex, (int) (Variables.firstSprite.InstProp[1].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[1].retrieveFirstSprite().NumProp[2]));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A sprite of group 71 that starts touching a sprite of group 89 has its drawing destroyed.
     * Only the first sprite is removed.
     */
    public void handleCollision_71_89_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator iterFirst_ = GameManager.groupsArray[71].linkIterator();
        while (iterFirst_.hasNext()) {
            BasicSprite firstCandidate = iterFirst_.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false)) {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator iterSecond_ = GameManager.groupsArray[89].linkIterator();
                while (iterSecond_.hasNext()) {
                    BasicSprite secondCandidate = iterSecond_.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false)) {
                        Variables.secondSprite = secondCandidate;
                        if (Variables.secondSprite != Variables.firstSprite) {
                            if (!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying) {
                                CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                                int collisionState = this.myTracker.getOccuringState(tempPair);
                                if (myManager.myFlushingDestroyedEventQueue && collisionState != 0) {
                                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || collisionState == 4) {
                                        collisionState = 0;
                                    } else {
                                        collisionState = 4;
                                    }
                                }
                                if (collisionState == 1) {
                                    Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sprites of group 72 are tested against the same group. Both orderings of a touching pair are
     * visited, so each sprite of the pair gets its own state-1 callback.
     */
    public void handleCollision_72_72_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator iterFirst_ = GameManager.groupsArray[72].linkIterator();
        while (iterFirst_.hasNext()) {
            BasicSprite firstCandidate = iterFirst_.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false)) {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator iterSecond_ = GameManager.groupsArray[72].linkIterator();
                while (iterSecond_.hasNext()) {
                    BasicSprite secondCandidate = iterSecond_.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false)) {
                        Variables.secondSprite = secondCandidate;
                        if (Variables.secondSprite != Variables.firstSprite) {
                            if (!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying) {
                                CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                                int collisionState = this.myTracker.getOccuringState(tempPair);
                                if (myManager.myFlushingDestroyedEventQueue && collisionState != 0) {
                                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || collisionState == 4) {
                                        collisionState = 0;
                                    } else {
                                        collisionState = 4;
                                    }
                                }
                                if (collisionState == 1) {
                                    CustomEventHandler.customEventArgs.put("x", Indicators.getSpritePositionX(Variables.firstSprite));
                                    // The y value is the sprite's y, plus a random offset between
                                    // -288000 and 288000, minus twice the canvas height
                                    // (height*5760/2880), plus getRandomSlotRounded(0). Example:
                                    // with height 480, 960 is subtracted before the random parts
                                    // are added.
                                    CustomEventHandler.customEventArgs.put("y", (int) (Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - (long) Indicators.getCanvasHeight(BasicCanvas.Canvas) * (long) 5760 / (long) 2880 + Indicators.getRandomSlotRounded(0)));
                                    CustomEventHandler.customEventArgs.put("mirror", (int) (long) Variables.firstSprite.NumProp[2]);
                                    // The position is recomputed here instead of reusing the "y"
                                    // argument. This calls the random generators again, so the
                                    // direct argument can differ from the y stored in
                                    // customEventArgs.
                                    CustomEventHandler._change_to_random_animation__72(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite), (int) (Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - (long) Indicators.getCanvasHeight(BasicCanvas.Canvas) * (long) 5760 / (long) 2880 + Indicators.getRandomSlotRounded(0)), (int) (long) Variables.firstSprite.NumProp[2]);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same rule as the 71/89 handler, applied to group 73.
     */
    public void handleCollision_73_89_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator iterFirst_ = GameManager.groupsArray[73].linkIterator();
        while (iterFirst_.hasNext()) {
            BasicSprite firstCandidate = iterFirst_.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false)) {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator iterSecond_ = GameManager.groupsArray[89].linkIterator();
                while (iterSecond_.hasNext()) {
                    BasicSprite secondCandidate = iterSecond_.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false)) {
                        Variables.secondSprite = secondCandidate;
                        if (Variables.secondSprite != Variables.firstSprite) {
                            if (!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying) {
                                CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                                int collisionState = this.myTracker.getOccuringState(tempPair);
                                if (myManager.myFlushingDestroyedEventQueue && collisionState != 0) {
                                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || collisionState == 4) {
                                        collisionState = 0;
                                    } else {
                                        collisionState = 4;
                                    }
                                }
                                if (collisionState == 1) {
                                    Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same rule as the 72/72 handler, applied to group 73 and calling the group-73 animation
     * change.
     */
    public void handleCollision_73_73_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator iterFirst_ = GameManager.groupsArray[73].linkIterator();
        while (iterFirst_.hasNext()) {
            BasicSprite firstCandidate = iterFirst_.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false)) {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator iterSecond_ = GameManager.groupsArray[73].linkIterator();
                while (iterSecond_.hasNext()) {
                    BasicSprite secondCandidate = iterSecond_.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false)) {
                        Variables.secondSprite = secondCandidate;
                        if (Variables.secondSprite != Variables.firstSprite) {
                            if (!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying) {
                                CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                                int collisionState = this.myTracker.getOccuringState(tempPair);
                                if (myManager.myFlushingDestroyedEventQueue && collisionState != 0) {
                                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || collisionState == 4) {
                                        collisionState = 0;
                                    } else {
                                        collisionState = 4;
                                    }
                                }
                                if (collisionState == 1) {
                                    CustomEventHandler.customEventArgs.put("x", Indicators.getSpritePositionX(Variables.firstSprite));
                                    CustomEventHandler.customEventArgs.put("y", (int) (Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - (long) Indicators.getCanvasHeight(BasicCanvas.Canvas) * (long) 5760 / (long) 2880 + Indicators.getRandomSlotRounded(0)));
                                    CustomEventHandler.customEventArgs.put("mirror", (int) (long) Variables.firstSprite.NumProp[2]);
                                    // As in the 72/72 handler, y is randomized a second time, so
                                    // it can differ from the "y" argument stored above.
                                    CustomEventHandler._change_to_random_animation__73(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite), (int) (Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - (long) Indicators.getCanvasHeight(BasicCanvas.Canvas) * (long) 5760 / (long) 2880 + Indicators.getRandomSlotRounded(0)), (int) (long) Variables.firstSprite.NumProp[2]);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
