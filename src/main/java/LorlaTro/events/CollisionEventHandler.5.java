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

public final class CollisionEventHandler implements IUpdatable, CollisionOccurrenceStrategy, HitboxPairMemoryStrategy, CollisionPairMemoryStrategy {

    // state saved while iterating a sprite's instance property collection
    private static SpriteCollection variable2351;
    private static BasicSpriteLinkIterator variable2360;
    private static BasicSprite variable2361;
    /**
     * One tracker serves every pair in every handler; this object is passed twice because it
     * supplies both the occurrence strategy and the pair memory strategy.
     */
    private final CollisionOccurringTracker myTracker = new CollisionOccurringTracker(this, this); // collision state tracker

    // Handler for collision between object 100 and object 100
    public void handleCollision_100_100_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;

        // traverse first group
        final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[100].linkIterator();
        while (groupIterator.hasNext()) {

            final BasicSprite firstCandidate = groupIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false)) continue;
            Variables.firstSprite = firstCandidate;

            // traverse second group    
            final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator2 = GameManager.groupsArray[100].linkIterator();
            while (groupIterator2.hasNext()) {

                // get next element from the iterator
                final BasicSprite secondCandidate = groupIterator2.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false)) continue;
                Variables.secondSprite = secondCandidate;

                // Both loops walk the same group, so without this check a sprite would be paired
                // with itself; each unordered pair is still visited twice, once in each order.
                if (Variables.secondSprite==Variables.firstSprite) continue;

                // During a destroyed-event flush a pair whose sprites are both dying is skipped
                // outright, before any tracker lookup.
                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying) continue;

                // The pair is built with the same fixed arguments in every handler here, so the
                // tracker keys state on the two sprites only.
                final CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                // get collision state of these two        
                int myState = myTracker.getOccuringState(tempPair);
                // While the destroyed-event queue is flushing, a pair that already had a state is
                // reported as 4 only when one sprite is dying and the state was not already 4;
                // every other case collapses to 0 so no enter or ongoing handlers fire during the
                // flush.
                if (myManager.myFlushingDestroyedEventQueue && myState != 0) if ((!(Variables.firstSprite.IsDying || Variables.secondSprite.IsDying)) || myState == 4) myState = 0; else myState = 4;

                if (myState == 1) {


                    // handle collision in custom event handler
                    if((long) Indicators.getSpritePositionY(Variables.firstSprite)
                    +Indicators.getSpriteHeight(Variables.firstSprite)<=0L) {
                        CustomEventHandler._change_to_random_animation__100(Variables.firstSprite);
                        CustomEventHandler._change_to_random_position__100(Variables.firstSprite);
                    }


                }

                // State 2 repeats the state 1 action, so a sprite still overlapping when it leaves
                // the top edge is also respawned.
                if (myState == 2) {


                    // handle collision in custom event handler
                    if((long) Indicators.getSpritePositionY(Variables.firstSprite)
                    +Indicators.getSpriteHeight(Variables.firstSprite)<=0L) {
                        CustomEventHandler._change_to_random_animation__100(Variables.firstSprite);
                        CustomEventHandler._change_to_random_position__100(Variables.firstSprite);
                    }
                }

            }

        }

    }


    public void handleCollision_100_94_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;

        // traverse first group
        final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[100].linkIterator();
        while (groupIterator.hasNext()) {

            final BasicSprite firstCandidate = groupIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false)) continue;
            Variables.firstSprite = firstCandidate;

            // traverse second group    
            final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator2 = GameManager.groupsArray[94].linkIterator();
            while (groupIterator2.hasNext()) {

                // get next element from the iterator
                final BasicSprite secondCandidate = groupIterator2.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false)) continue;
                Variables.secondSprite = secondCandidate;

                if (Variables.secondSprite==Variables.firstSprite) continue;

                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying) continue;

                final CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                // get collision state of these two        
                int myState = myTracker.getOccuringState(tempPair);
                if (myManager.myFlushingDestroyedEventQueue && myState != 0) if ((!(Variables.firstSprite.IsDying || Variables.secondSprite.IsDying)) || myState == 4) myState = 0; else myState = 4;

                if (myState == 1) {


                    // handle collision in custom event handler
                    CustomEventHandler._change_to_random_animation__100(Variables.firstSprite);
                    CustomEventHandler._change_to_random_position__100(Variables.firstSprite);

                }

            }

        }

    }


    public void handleCollision_102_102_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;

        // traverse first group
        final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[102].linkIterator();
        while (groupIterator.hasNext()) {

            final BasicSprite firstCandidate = groupIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false)) continue;
            Variables.firstSprite = firstCandidate;

            // traverse second group    
            final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator2 = GameManager.groupsArray[102].linkIterator();
            while (groupIterator2.hasNext()) {

                // get next element from the iterator
                final BasicSprite secondCandidate = groupIterator2.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false)) continue;
                Variables.secondSprite = secondCandidate;

                if (Variables.secondSprite==Variables.firstSprite) continue;

                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying) continue;

                final CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                // get collision state of these two        
                int myState = myTracker.getOccuringState(tempPair);
                if (myManager.myFlushingDestroyedEventQueue && myState != 0) if ((!(Variables.firstSprite.IsDying || Variables.secondSprite.IsDying)) || myState == 4) myState = 0; else myState = 4;

                if (myState == 1) {

                    CustomEventHandler.customEventArgs.put("x", Indicators.getSpritePositionX(Variables.firstSprite));
                    // The vertical target is the current y, moved up by twice the canvas height
                    // (5760/2880 = 2), plus a random offset between -288000 and 288000 and a
                    // random slot value.
                    CustomEventHandler.customEventArgs.put("y", (int)(Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L/2880L + Indicators.getRandomSlotRounded(0)));
                    CustomEventHandler.customEventArgs.put("mirror", (int)(long) Variables.firstSprite.NumProp[2]);

                    // The random terms are drawn again here, so the y passed to the handler can
                    // differ from the y stored in the event arguments.
                    CustomEventHandler._change_to_random_animation__102(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite), (int)(Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L/2880L + Indicators.getRandomSlotRounded(0)), (int)(long) Variables.firstSprite.NumProp[2]);
                }

            }

        }

    }


    public void handleCollision_109_63_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;

        // traverse first group
        final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[109].linkIterator();
        while (groupIterator.hasNext()) {

            final BasicSprite firstCandidate = groupIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false)) continue;
            Variables.firstSprite = firstCandidate;

            // traverse second group    
            final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator2 = GameManager.groupsArray[63].linkIterator();
            while (groupIterator2.hasNext()) {

                // get next element from the iterator
                final BasicSprite secondCandidate = groupIterator2.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false)) continue;
                Variables.secondSprite = secondCandidate;

                if (Variables.secondSprite==Variables.firstSprite) continue;

                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying) continue;

                final CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                // get collision state of these two        
                int myState = myTracker.getOccuringState(tempPair);
                if (myManager.myFlushingDestroyedEventQueue && myState != 0) if ((!(Variables.firstSprite.IsDying || Variables.secondSprite.IsDying)) || myState == 4) myState = 0; else myState = 4;

                if (myState == 1) {


                    // handle collision in custom event handler
                    if((Variables.secondSprite.InstProp[3].retrieveFirstSprite()==null?0L:Variables.secondSprite.InstProp[3].retrieveFirstSprite().NumProp[11])==0L) {
                        // traverse group 119
                        final com.norrolio.runtime.BasicSpriteLinkIterator spriteIterator2 = GameManager.groupsArray[119].linkIterator();
                        while (spriteIterator2.hasNext()) {
                            final BasicSprite element = spriteIterator2.next();
                            if (GameManager.isVisibleToLogic(element)) {
                                Variables.groupElementIndex = element;
                                // The argument map is filled before each call so the handler sees
                                // the values it is also passed directly.
                                CustomEventHandler.customEventArgs.put("end_game_after_combo", 0L);

                                CustomEventHandler._end_combo__119(Variables.groupElementIndex, 0L);
                            }
                        }
                        CustomEventHandler._change_to_bounce_animation__109(Variables.firstSprite);
                        // The property is set after the bounce animation call, so that call runs
                        // with its previous value.
                        Variables.firstSprite.NumProp[2] = Variables.global_intCloud[3];
                    }
                }

            }

        }

    }


    public void handleCollision_110_63_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;

        // traverse first group
        final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[110].linkIterator();
        while (groupIterator.hasNext()) {

            final BasicSprite firstCandidate = groupIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false)) continue;
            Variables.firstSprite = firstCandidate;

            // traverse second group    
            final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator2 = GameManager.groupsArray[63].linkIterator();
            while (groupIterator2.hasNext()) {

                // get next element from the iterator
                final BasicSprite secondCandidate = groupIterator2.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false)) continue;
                Variables.secondSprite = secondCandidate;

                if (Variables.secondSprite==Variables.firstSprite) continue;

                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying) continue;

                final CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                // get collision state of these two        
                int myState = myTracker.getOccuringState(tempPair);
                if (myManager.myFlushingDestroyedEventQueue && myState != 0) if ((!(Variables.firstSprite.IsDying || Variables.secondSprite.IsDying)) || myState == 4) myState = 0; else myState = 4;

                if (myState == 1) {


                    // handle collision in custom event handler
                    if((Variables.secondSprite.InstProp[3].retrieveFirstSprite()==null?0L:Variables.secondSprite.InstProp[3].retrieveFirstSprite().NumProp[2])==Variables.global_intCloud[4]) {
                        CustomEventHandler._bounce_from_trampoline__63(Variables.secondSprite);

                        if((Variables.firstSprite.InstProp[1].retrieveFirstSprite()==null?0L:Variables.firstSprite.InstProp[1].retrieveFirstSprite().NumProp[2])==Variables.global_intCloud[4]) {
                            // The current group element index is saved before the loop reuses it
                            // and is restored afterwards, so the caller's value survives the
                            // traversal.
                            variable2361 = Variables.groupElementIndex;variable2351 = Variables.firstSprite.InstProp[1];
                            variable2360 = variable2351.getSpriteIterator();
                            while (variable2360.hasNext()) {
                                Variables.groupElementIndex = variable2360.next();
                                if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                    CustomEventHandler._change_to_bounce_animation__109(Variables.groupElementIndex);

                                }
                            }
                            // Restoring here keeps the saved index in place even when the
                            // collection yields no visible sprites.
                            Variables.groupElementIndex = variable2361;
                        }

                        // This second traversal runs whether or not the animation loop above ran,
                        // so the property is assigned even when the first test failed.
                        variable2361 = Variables.groupElementIndex;variable2351 = Variables.firstSprite.InstProp[1];
                        variable2360 = variable2351.getSpriteIterator();
                        while (variable2360.hasNext()) {
                            Variables.groupElementIndex = variable2360.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                Variables.groupElementIndex.NumProp[2] = Variables.global_intCloud[4];
                            }
                        }
                        Variables.groupElementIndex = variable2361;

                    }
                }

            }

        }

    }


    public void handleCollision_117_96_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;

        // traverse first group
        final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[117].linkIterator();
        while (groupIterator.hasNext()) {

            final BasicSprite firstCandidate = groupIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false)) continue;
            Variables.firstSprite = firstCandidate;

            // traverse second group    
            final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator2 = GameManager.groupsArray[96].linkIterator();
            while (groupIterator2.hasNext()) {

                // get next element from the iterator
                final BasicSprite secondCandidate = groupIterator2.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false)) continue;
                Variables.secondSprite = secondCandidate;

                if (Variables.secondSprite==Variables.firstSprite) continue;

                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying) continue;

                final CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                // get collision state of these two        
                int myState = myTracker.getOccuringState(tempPair);
                if (myManager.myFlushingDestroyedEventQueue && myState != 0) if ((!(Variables.firstSprite.IsDying || Variables.secondSprite.IsDying)) || myState == 4) myState = 0; else myState = 4;

                if (myState == 1) {

                    // Only sprites that have fully left through the top edge are destroyed; the
                    // long cast keeps the sum from overflowing.
                    if((long) Indicators.getSpritePositionY(Variables.firstSprite)+
                    Indicators.getSpriteHeight(Variables.firstSprite)<=0L){
                        // handle collision in custom event handler
                        Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
                    }
                }

            }

        }

    }


    public void handleCollision_117_90_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;

        // traverse first group
        final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[117].linkIterator();
        while (groupIterator.hasNext()) {

            final BasicSprite firstCandidate = groupIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false)) continue;
            Variables.firstSprite = firstCandidate;

            // traverse second group    
            final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator2 = GameManager.groupsArray[90].linkIterator();
            while (groupIterator2.hasNext()) {

                // get next element from the iterator
                final BasicSprite secondCandidate = groupIterator2.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false)) continue;
                Variables.secondSprite = secondCandidate;

                if (Variables.secondSprite==Variables.firstSprite) continue;

                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying) continue;

                final CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                // get collision state of these two        
                int myState = myTracker.getOccuringState(tempPair);
                if (myManager.myFlushingDestroyedEventQueue && myState != 0) if ((!(Variables.firstSprite.IsDying || Variables.secondSprite.IsDying)) || myState == 4) myState = 0; else myState = 4;

                if (myState == 1) {

                    CustomEventHandler.customEventArgs.put("x", Indicators.getSpritePositionX(Variables.firstSprite));
                    CustomEventHandler.customEventArgs.put("y", (int)(Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L/2880L + Indicators.getRandomSlotRounded(0)));
                    // Unlike group 102, the mirror value comes from property 1 of the first
                    // sprite.
                    CustomEventHandler.customEventArgs.put("mirror", (int)(long) Variables.firstSprite.NumProp[1]);

                    CustomEventHandler._change_to_random_animation__117(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite), (int)(Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L/2880L + Indicators.getRandomSlotRounded(0)), (int)(long) Variables.firstSprite.NumProp[1]);
                }

            }

        }

    }


    public void handleCollision_137_54_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;

        // traverse first group
        final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[137].linkIterator();
        while (groupIterator.hasNext()) {

            final BasicSprite firstCandidate = groupIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false)) continue;
            Variables.firstSprite = firstCandidate;

            // traverse second group    
            final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator2 = GameManager.groupsArray[54].linkIterator();
            while (groupIterator2.hasNext()) {

                // get next element from the iterator
                final BasicSprite secondCandidate = groupIterator2.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false)) continue;
                Variables.secondSprite = secondCandidate;

                if (Variables.secondSprite==Variables.firstSprite) continue;

                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying) continue;

                final CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                // get collision state of these two        
                int myState = myTracker.getOccuringState(tempPair);
                if (myManager.myFlushingDestroyedEventQueue && myState != 0) if ((!(Variables.firstSprite.IsDying || Variables.secondSprite.IsDying)) || myState == 4) myState = 0; else myState = 4;

                if (myState == 1) {

                    // traverse the first sprite's instance property collection
                    variable2361 = Variables.groupElementIndex;variable2351 = Variables.firstSprite.InstProp[2];
                    variable2360 = variable2351.getSpriteIterator();
                    while (variable2360.hasNext()) {
                        Variables.groupElementIndex = variable2360.next();
                        if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                            CustomEventHandler._change_to_kick_animation__138(Variables.groupElementIndex);
                        }

                    }
                    Variables.groupElementIndex = variable2361;
                    // Both sides use each sprite's horizontal midpoint: x plus width times
                    // 2880/5760, so a sprite at x 100 with width 40 gives 120. A missing sprite
                    // counts as 0 for both position and width.
                    if((Variables.firstSprite.InstProp[2].retrieveFirstSprite()==null?0:
                    Indicators.getSpritePositionX(Variables.firstSprite.InstProp[
                    2].retrieveFirstSprite()))+2880L*
                            (Variables.firstSprite.InstProp[2].retrieveFirstSprite()==null?0:
                            Indicators.getSpriteWidth(Variables.firstSprite.InstProp[
                            2].retrieveFirstSprite()))/5760L>(Variables.secondSprite.InstProp[1].
                    retrieveFirstSprite()==null?0:Indicators.getSpritePositionX(Variables.secondSprite.
                    InstProp[1].retrieveFirstSprite()))+2880L*(Variables.secondSprite.InstProp[
                    1].retrieveFirstSprite()==null?0:Indicators.getSpriteWidth(Variables.secondSprite.
                    InstProp[1].retrieveFirstSprite()))/5760L&&Variables.firstSprite.NumProp[0]==2880L) {
                        // Because the two tests require opposite starting values of this property,
                        // at most one of them can change it in a single visit.
                        Variables.firstSprite.NumProp[0] = 0;
                    }

                    // This test reads the property after the assignment above, so a value just set
                    // to 0 can be set straight back to 2880 only if the midpoints compare the
                    // other way, which cannot happen in the same visit.
                    if((Variables.firstSprite.InstProp[2].retrieveFirstSprite()==null?0:
                    Indicators.getSpritePositionX(Variables.firstSprite.InstProp[
                    2].retrieveFirstSprite()))+2880L*(Variables.firstSprite.InstProp[
                    2].retrieveFirstSprite()==null?0:Indicators.getSpriteWidth(Variables.firstSprite.
                    InstProp[2].retrieveFirstSprite()))/5760L<(Variables.secondSprite.
                    InstProp[1].retrieveFirstSprite()==null?0:Indicators.getSpritePositionX(Variables.secondSprite.
                    InstProp[1].retrieveFirstSprite()))+2880L*(Variables.secondSprite.
                    InstProp[1].retrieveFirstSprite()==null?0:Indicators.getSpriteWidth(Variables.secondSprite.
                    InstProp[1].retrieveFirstSprite()))/5760L&&Variables.firstSprite.NumProp[0]==0L) {
                        Variables.firstSprite.NumProp[0] = 2880;
                    }

                    // The kill and score updates run after the direction checks, so those checks
                    // still read the linked sprites before any state the kill may change.
                    CustomEventHandler._killCrab__54(Variables.secondSprite);
                    CustomEventHandler._updateScoreForEnemyKill__137(Variables.firstSprite);
                }

            }

        }

    }

}
