package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.SubFunctions_2;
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
import com.norrolio.support.MemorySupport;

import platforms.base.ResourceManager;

/**
 * Runs the per-frame collision checks between pairs of sprite groups. It is also the occurrence
 * and pair-memory strategy for its own tracker, so the tracker calls back into this object.
 */
public final class CollisionEventHandler
    implements IUpdatable,
    CollisionOccurrenceStrategy,
    HitboxPairMemoryStrategy,
    CollisionPairMemoryStrategy
{
    /**
     * Checks every logic-visible sprite in group 137 against every logic-visible sprite in group
     * 86. The work is O(n*m) per call. The current pair is published through Variables.firstSprite
     * and Variables.secondSprite, because the custom event handlers read those shared statics.
     */
    public void handleCollision_137_86_boundingbox_boundingbox()
    {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator firstGroupIterator = GameManager.groupsArray[137].linkIterator();
        while (firstGroupIterator.hasNext())
        {
            BasicSprite firstCandidate = firstGroupIterator.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false))
            {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator secondGroupIterator = GameManager.groupsArray[86].linkIterator();
                while (secondGroupIterator.hasNext())
                {
                    BasicSprite secondCandidate = secondGroupIterator.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false))
                    {
                        Variables.secondSprite = secondCandidate;
                        // A sprite is never paired with itself. While destroyed events are being
                        // flushed, a pair whose sprites are both dying is skipped entirely.
                        if (Variables.secondSprite != Variables.firstSprite && !(myManager.myFlushingDestroyedEventQueue
                            && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying))
                        {
                            // A scratch pair is used only as the lookup key for the tracker's
                            // occurrence state. Both sprites are passed with the same 0 and -3
                            // arguments.
                            CollisionPair tempPair = this.getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                            int state = this.myTracker.getOccuringState(tempPair);
                            // During a destroyed-event flush, any nonzero state is rewritten. A
                            // pair with no dying sprite, or one already in state 4, drops to 0. A
                            // pair with one dying sprite becomes 4. Either way it can no longer
                            // reach the state 1 branch below.
                            if (myManager.myFlushingDestroyedEventQueue && state != 0)
                            {
                                if (!(Variables.firstSprite.IsDying || Variables.secondSprite.IsDying)
                                    || state == 4)
                                {
                                    state = 0;
                                }
                                else
                                {
                                    state = 4;
                                }
                            }
                            // The reaction runs only in state 1. Every other tracker state leaves
                            // the pair untouched this frame.
                            if (state == 1)
                            {
                                {
                                    // The shared groupElementIndex is saved here and restored
                                    // after the loop. The per-element calls overwrite it, and code
                                    // after this handler may still expect the earlier value.
                                    variable2361 = Variables.groupElementIndex;
                                    // The iterator over InstProp[2] is kept in a static field
                                    // rather than a local, so this block is not reentrant.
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
                                    // Compares horizontal centres. (2880 * width) / 5760 is width
                                    // / 2, so a sprite at x = 100 with width 40 has centre 120. A
                                    // missing first sprite in either collection counts as x = 0
                                    // and width 0. The long multiply keeps 2880 * width from
                                    // overflowing int.
                                    if ((Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null
                                        ? 0
                                        : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + (2880L * (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null
                                        ? 0
                                        : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760 > (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null
                                        ? 0
                                        : Indicators.getSpritePositionX(Variables.secondSprite.InstProp[1].retrieveFirstSprite())) + (2880L * (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null
                                        ? 0
                                        : Indicators.getSpriteWidth(Variables.secondSprite.InstProp[1].retrieveFirstSprite()))) / 5760 && Variables.firstSprite.NumProp[0] == 2880L)
                                    {
                                        // NumProp[0] only toggles between 0 and 2880. This branch
                                        // fires only while it is 2880, and the branch below only
                                        // while it is 0, so at most one of them applies per
                                        // collision.
                                        Variables.firstSprite.NumProp[0] = 0;
                                        // The negative X scale is applied before the move. The
                                        // move then reads the AABB width after rescaling, and
                                        // abs() keeps the shift positive whatever sign the scale
                                        // left on the size.
                                        Actions.setScale(Variables.firstSprite, -288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
                                        Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
                                    }
                                    // This is the mirror test of the one above. When both centres
                                    // are equal, neither branch runs and NumProp[0] keeps its
                                    // value.
                                    if ((Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null
                                        ? 0
                                        : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + (2880L * (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null
                                        ? 0
                                        : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760 < (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null
                                        ? 0
                                        : Indicators.getSpritePositionX(Variables.secondSprite.InstProp[1].retrieveFirstSprite())) + (2880L * (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null
                                        ? 0
                                        : Indicators.getSpriteWidth(Variables.secondSprite.InstProp[1].retrieveFirstSprite()))) / 5760 && Variables.firstSprite.NumProp[0] == 0L)
                                    {
                                        Variables.firstSprite.NumProp[0] = 2880;
                                        Actions.setScale(Variables.firstSprite, -288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
                                        Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
                                    }
                                    // The kill and the score update run last, after all facing
                                    // changes. They run for every state-1 collision, whether or
                                    // not a facing branch fired.
                                    CustomEventHandler._kill_self__86(Variables.secondSprite);
                                    CustomEventHandler._updateScoreForEnemyKill__137(Variables.firstSprite);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Checks group 158 against group 156. On a new contact, it advances a shared counter and
     * writes one pair of strings into the second sprite's canvas manager. The text slot indexes
     * and string indexes are chosen by NumProp[1] and NumProp[0] of the first sprite.
     */
    public void handleCollision_158_156_boundingbox_boundingbox()
    {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator firstGroupIterator = GameManager.groupsArray[158].linkIterator();
        while (firstGroupIterator.hasNext())
        {
            BasicSprite firstCandidate = firstGroupIterator.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false))
            {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator secondGroupIterator = GameManager.groupsArray[156].linkIterator();
                while (secondGroupIterator.hasNext())
                {
                    BasicSprite secondCandidate = secondGroupIterator.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false))
                    {
                        Variables.secondSprite = secondCandidate;
                        if (Variables.secondSprite != Variables.firstSprite && !(myManager.myFlushingDestroyedEventQueue
                            && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying))
                        {
                            CollisionPair tempPair = this.getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                            int state = this.myTracker.getOccuringState(tempPair);
                            if (myManager.myFlushingDestroyedEventQueue && state != 0)
                            {
                                if (!(Variables.firstSprite.IsDying || Variables.secondSprite.IsDying)
                                    || state == 4)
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
                                {
									// Every logic-visible member of group 158 gets 2880 added to
									// NumProp[0], and that includes firstSprite itself. The checks
									// below therefore see the incremented value: starting from 0,
									// the first hit reads 2880, the second 5760 and the third
									// 8640.
									BasicSpriteLinkIterator sameGroupIterator = GameManager.groupsArray[158].linkIterator();
									while (sameGroupIterator.hasNext()) {
    									BasicSprite sameGroupCandidate = sameGroupIterator.next();
    									// This uses the one-argument visibility check, unlike the
    									// two-argument calls used for candidate selection above.
    									if (GameManager.isVisibleToLogic(sameGroupCandidate)) {
        									Variables.groupElementIndex = sameGroupCandidate;
        									Variables.groupElementIndex.NumProp[0] = Variables.groupElementIndex.NumProp[0] + 2880;
    									}
									}
                                    // Velocity is cleared only after the counters advance. It does
                                    // not depend on which text branch is taken.
                                    Actions.setVelocity(Variables.firstSprite, 0, 0);
                                    // NumProp[1] selects which pair of strings is shown. The
                                    // values matched are 2880, 5760, 8640, 14400, 17280, 23040 and
                                    // 72000. Any other value falls through to the final else.
                                    if (Variables.firstSprite.NumProp[1] == 2880L)
                                    {
                                        // NumProp[0], after the increment above, selects the slot
                                        // pair. 2880 writes slots 3 and 4, 5760 writes slots 1 and
                                        // 0, and 8640 writes slots 5 and 2. Any other count writes
                                        // no text.
                                        if (Variables.firstSprite.NumProp[0] == 2880L)
                                        {
                                            // Each setText receives a fresh builder from
                                            // MemorySupport.Strings holding a copy of the resource
                                            // string. The final false argument is the same for
                                            // every call in this method.
                                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[60]), false);
                                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[61]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 5760L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[61]), false);
                                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[60]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 8640L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[61]), false);
                                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[60]), false);
                                        }
                                    }
                                    else if (Variables.firstSprite.NumProp[1] == 5760L)
                                    {
                                        if (Variables.firstSprite.NumProp[0] == 2880L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[62]), false);
                                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[63]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 5760L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[63]), false);
                                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[62]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 8640L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[63]), false);
                                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[62]), false);
                                        }
                                    }
                                    else if (Variables.firstSprite.NumProp[1] == 8640L)
                                    {
                                        if (Variables.firstSprite.NumProp[0] == 2880L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[46]), false);
                                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[47]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 5760L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[47]), false);
                                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[46]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 8640L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[47]), false);
                                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[46]), false);
                                        }
                                    }
                                    else if (Variables.firstSprite.NumProp[1] == 72000L)
                                    {
                                        if (Variables.firstSprite.NumProp[0] == 2880L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[64]), false);
                                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[65]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 5760L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[65]), false);
                                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[64]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 8640L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[65]), false);
                                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[64]), false);
                                        }
                                    }
                                    else if (Variables.firstSprite.NumProp[1] == 14400L)
                                    {
                                        if (Variables.firstSprite.NumProp[0] == 2880L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[66]), false);
                                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[67]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 5760L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[67]), false);
                                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[66]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 8640L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[67]), false);
                                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[66]), false);
                                        }
                                    }
                                    else if (Variables.firstSprite.NumProp[1] == 17280L)
                                    {
                                        if (Variables.firstSprite.NumProp[0] == 2880L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[68]), false);
                                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[69]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 5760L)
                                        {
                                            // For 17280 and 23040, the two writes in a branch come
                                            // in a different order than in the other branches. The
                                            // slot-to-string mapping is still the lower string
                                            // index in slots 3, 0 and 2, and the higher one in
                                            // slots 4, 1 and 5.
                                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[68]), false);
                                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[69]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 8640L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[68]), false);
                                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[69]), false);
                                        }
                                    }
                                    else if (Variables.firstSprite.NumProp[1] == 23040L)
                                    {
                                        if (Variables.firstSprite.NumProp[0] == 2880L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[70]), false);
                                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[71]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 5760L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[70]), false);
                                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[71]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 8640L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[71]), false);
                                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[70]), false);
                                        }
                                    }
                                    else
                                    {
                                        // This is reached only when NumProp[1] matches none of the
                                        // listed values. In that case no text is set, but the
                                        // counters have already been incremented and the velocity
                                        // cleared.
                                        SubFunctions_2.__partialMethod97();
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
     * These are scratch fields for the collision 137/86 handler. Because they are static, they are
     * shared by every instance and by any nested call into that handler.
     */
    private static SpriteCollection variable2351;
    private static BasicSpriteLinkIterator variable2360;
    private static BasicSprite variable2361;
    /**
     * The tracker is built with this object as both of its strategies. It holds the per-pair
     * occurrence state that getOccuringState reads above.
     */
    private final CollisionOccurringTracker myTracker = new CollisionOccurringTracker(this, this);
}
