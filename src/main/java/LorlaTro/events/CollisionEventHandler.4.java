package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.LevelInitData;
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

import platforms.base.ResourceManager;

/**
 * Each handler below walks two sprite groups from GameManager.groupsArray, asks the shared tracker
 * for that pair's collision state, and runs its rule's actions. The handlers pass sprites to each
 * other only through the static Variables fields, so every handler saves and restores any of those
 * fields it overwrites.
 */
public final class CollisionEventHandler implements IUpdatable, CollisionOccurrenceStrategy, HitboxPairMemoryStrategy, CollisionPairMemoryStrategy {
    private static SpriteCollection variable2351;
    private static BasicSpriteLinkIterator variable2360;

    private static BasicSprite variable2361;
    private static BasicSprite variable2454;
    private static BasicSprite variable2455;
    private static BasicSprite variable2456;
    
    /**
     * A single tracker serves every handler in this class, with this object as both the hitbox and
     * the pair memory strategy. Its state per pair persists between calls, so the same pair can
     * give different states in later frames.
     */
    private final CollisionOccurringTracker myTracker = new CollisionOccurringTracker(this, this);

    public void handleCollision_28_63_boundingbox_boundingbox() {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        
        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[28].linkIterator();

        BasicSprite firstCandidate;
        BasicSprite secondCandidate;
        BasicSpriteLinkIterator secondIterator;
        CollisionPair tempPair;

        while(firstIterator.hasNext()){
            if(GameManager.isVisibleToLogic(firstCandidate=firstIterator.next(), false)){
                Variables.firstSprite = firstCandidate;
                secondIterator = GameManager.groupsArray[63].linkIterator();

                while(secondIterator.hasNext()){
                    if(GameManager.isVisibleToLogic(secondCandidate=secondIterator.next(), false)){
                        Variables.secondSprite = secondCandidate;

                        // Skipping a sprite paired with itself matters in the same-group handlers
                        // (90_90, 93_93), where both loops walk one list. While destroyed events
                        // are being flushed, a pair in which both sprites are dying is skipped
                        // outright.
                        if(Variables.secondSprite == Variables.firstSprite || (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)){
                            continue;
                        }
                        
                        // Both sprites use the same hitbox arguments (0, -3) and the final true,
                        // so each handler's states come from the same kind of pair lookup.
                        tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                        // Only states 1 and 4 trigger actions in these handlers. State 0 means
                        // nothing fires for this pair.
                        int state = myTracker.getOccuringState(tempPair);

                        // During the destroyed-event flush, any nonzero state is forced to 4 if
                        // either sprite is dying, unless neither is. A pair with no dying sprite
                        // is forced to 0, so state-1 actions never run during a flush.
                        if(myManager.myFlushingDestroyedEventQueue && (state != 0)){
                            if((!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying) || (state == 4)){
                                state = 0;
                            } else {
                                state = 4;
                            }
                        }

                        // When InstProp[3] holds no sprite, the compared value falls back to 0L,
                        // so the rule still fires if global_intCloud[4] is 0.
                        if(state == 1 && (Variables.secondSprite.InstProp[3].retrieveFirstSprite() == null ? 0L : Variables.secondSprite.InstProp[3].retrieveFirstSprite().NumProp[2]) == Variables.global_intCloud[4]){
                            // The loop below overwrites groupElementIndex, and _coin_collected__27
                            // may read it too. The outer value is kept here and restored after the
                            // loop so that callers still see their own element.
                            variable2361 = Variables.groupElementIndex;

                            variable2351 = Variables.firstSprite.InstProp[1];
                            variable2360 = variable2351.getSpriteIterator();

                            while(variable2360.hasNext()){
                                Variables.groupElementIndex = variable2360.next();

                                // Sprites hidden from logic in InstProp[1] are skipped. An empty
                                // collection means no calls, and groupElementIndex ends up
                                // restored unchanged.
                                if(GameManager.isVisibleToLogic(Variables.groupElementIndex)){
                                    CustomEventHandler._coin_collected__27(Variables.groupElementIndex);
                                }
                            }

                            Variables.groupElementIndex = variable2361;
                        }
                    }
                }  
            }
        }
    }

    public void handleCollision_79_138_boundingbox_boundingbox() {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        
        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[79].linkIterator();

        BasicSprite firstCandidate;
        BasicSprite secondCandidate;
        BasicSpriteLinkIterator secondIterator;
        CollisionPair tempPair;

        while(firstIterator.hasNext()){
            if(GameManager.isVisibleToLogic(firstCandidate=firstIterator.next(), false)){
                Variables.firstSprite = firstCandidate;
                secondIterator = GameManager.groupsArray[138].linkIterator();

                while(secondIterator.hasNext()){
                    if(GameManager.isVisibleToLogic(secondCandidate=secondIterator.next(), false)){
                        Variables.secondSprite = secondCandidate;

                        if(Variables.secondSprite == Variables.firstSprite || (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)){
                            continue;
                        }
                        
                        tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                        int state = myTracker.getOccuringState(tempPair);

                        if(myManager.myFlushingDestroyedEventQueue && (state != 0)){
                            if((!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying) || (state == 4)){
                                state = 0;
                            } else {
                                state = 4;
                            }
                        }

                        if(state == 1){
                            Actions.setAnimationSequenceRunOnce(myManager, Variables.firstSprite, 64, true);
                        }
                    }
                }  
            }
        }
    }

    public void handleCollision_90_90_boundingbox_boundingbox() {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        
        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[90].linkIterator();

        BasicSprite firstCandidate;
        BasicSprite secondCandidate;
        BasicSpriteLinkIterator secondIterator;
        CollisionPair tempPair;

        while(firstIterator.hasNext()){
            if(GameManager.isVisibleToLogic(firstCandidate=firstIterator.next(), false)){
                Variables.firstSprite = firstCandidate;
                secondIterator = GameManager.groupsArray[90].linkIterator();

                while(secondIterator.hasNext()){
                    if(GameManager.isVisibleToLogic(secondCandidate=secondIterator.next(), false)){
                        Variables.secondSprite = secondCandidate;

                        if(Variables.secondSprite == Variables.firstSprite || (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)){
                            continue;
                        }
                        
                        tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                        int state = myTracker.getOccuringState(tempPair);

                        if(myManager.myFlushingDestroyedEventQueue && (state != 0)){
                            if((!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying) || (state == 4)){
                                state = 0;
                            } else {
                                state = 4;
                            }
                        }

                        if(state == 1){
                            CustomEventHandler.customEventArgs.put("x", Indicators.getSpritePositionX(Variables.firstSprite));
                            // Values are in fixed point, where 5760/2880 doubles the canvas
                            // height. For example, a height of 100 gives 200, so y is the sprite's
                            // Y minus twice the canvas height, plus a random offset in ±288000 and
                            // a random slot value.
                            CustomEventHandler.customEventArgs.put("y", (int) (Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas)*5760L/2880L + Indicators.getRandomSlotRounded(0)));
                            // NumProp[2] is narrowed from long to int before it is stored and
                            // passed on.
                            CustomEventHandler.customEventArgs.put("mirror", (int) (long) Variables.firstSprite.NumProp[2]);
                            // The random terms are drawn again here, apart from those used for the
                            // "y" entry in customEventArgs above.
                            CustomEventHandler._change_to_random_animation__90(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite), (int) (Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas)*5760L/2880L + Indicators.getRandomSlotRounded(0)), (int) (long) Variables.firstSprite.NumProp[2]);
                        }
                    }
                }  
            }
        }
    }

    public void handleCollision_92_63_boundingbox_boundingbox() {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        
        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[92].linkIterator();

        BasicSprite firstCandidate;
        BasicSprite secondCandidate;
        BasicSpriteLinkIterator secondIterator;
        BasicSprite candidate;
        BasicSpriteLinkIterator candidateIterator;
        CollisionPair tempPair;

        while(firstIterator.hasNext()){
            if(GameManager.isVisibleToLogic(firstCandidate=firstIterator.next(), false)){
                Variables.firstSprite = firstCandidate;
                secondIterator = GameManager.groupsArray[63].linkIterator();

                while(secondIterator.hasNext()){
                    if(GameManager.isVisibleToLogic(secondCandidate=secondIterator.next(), false)){
                        Variables.secondSprite = secondCandidate;

                        if(Variables.secondSprite == Variables.firstSprite || (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)){
                            continue;
                        }
                        
                        tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                        int state = myTracker.getOccuringState(tempPair);

                        if(myManager.myFlushingDestroyedEventQueue && (state != 0)){
                            if((!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying) || (state == 4)){
                                state = 0;
                            } else {
                                state = 4;
                            }
                        }

                        if(state == 4){
                            // The new sprite is created at the screen position and then moved by
                            // the setPosition call below. Integer.MAX_VALUE is passed unchanged as
                            // the creation argument.
                            variable2361 = LevelInitData.Instance.createAnimatableSprite(105, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[105], true);

                            // firstSprite, fatherSprite and groupElementIndex are saved here
                            // because the new-sprite hooks and setPosition run with the new sprite
                            // as firstSprite and the collider as fatherSprite. All three are
                            // restored right after, so the outer loops keep their sprites.
                            variable2454 = Variables.firstSprite;
                            variable2455 = Variables.fatherSprite;
                            variable2456 = Variables.groupElementIndex;

                            Variables.fatherSprite = Variables.firstSprite;
                            Variables.firstSprite = variable2361;
                            Variables.groupElementIndex = variable2361;

                            // onNewSprite is called only after the globals are swapped, so that
                            // any logic it triggers sees the new sprite as current and the
                            // collider as its father.
                            LevelInitData.onNewSprite(variable2361);
                            // X centres the new sprite on the second sprite, since 2880/5760
                            // halves each width. For example, widths of 100 and 40 give X =
                            // secondX + 50 − 20. Y puts the new sprite's bottom edge at the
                            // father's Y plus 66240.
                            Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.secondSprite) + 2880L*Indicators.getSpriteWidth(Variables.secondSprite)/5760L - 2880L*Indicators.getSpriteWidth(Variables.firstSprite)/5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 66240L - Indicators.getSpriteHeight(Variables.firstSprite)));

                            Variables.firstSprite = variable2454;
                            Variables.fatherSprite = variable2455;
                            Variables.groupElementIndex = variable2456;

                            // After each spawn, every logic-visible sprite in group 138 gets
                            // NumProp[3] set to global_intCloud[4]. groupElementIndex is left
                            // pointing at the last one and is not restored.
                            candidateIterator = GameManager.groupsArray[138].linkIterator();

                            while(candidateIterator.hasNext()){
                                if(GameManager.isVisibleToLogic(candidate=candidateIterator.next())){
                                    Variables.groupElementIndex = candidate;
                                    Variables.groupElementIndex.NumProp[3] = Variables.global_intCloud[4];
                                }
                            }
                        }
                    }
                }  
            }
        }
    }

    public void handleCollision_93_93_boundingbox_boundingbox() {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        
        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[93].linkIterator();

        BasicSprite firstCandidate;
        BasicSprite secondCandidate;
        BasicSpriteLinkIterator secondIterator;
        CollisionPair tempPair;

        while(firstIterator.hasNext()){
            if(GameManager.isVisibleToLogic(firstCandidate=firstIterator.next(), false)){
                Variables.firstSprite = firstCandidate;
                secondIterator = GameManager.groupsArray[93].linkIterator();

                while(secondIterator.hasNext()){
                    if(GameManager.isVisibleToLogic(secondCandidate=secondIterator.next(), false)){
                        Variables.secondSprite = secondCandidate;

                        if(Variables.secondSprite == Variables.firstSprite || (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)){
                            continue;
                        }
                        
                        tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                        int state = myTracker.getOccuringState(tempPair);

                        if(myManager.myFlushingDestroyedEventQueue && (state != 0)){
                            if((!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying) || (state == 4)){
                                state = 0;
                            } else {
                                state = 4;
                            }
                        }

                        // Within group 93, only a sprite whose Y is negative is re-randomised.
                        // Since the pair is checked in both orders, either sprite of a colliding
                        // pair may qualify on its own.
                        if(state == 1 && (Indicators.getSpritePositionY(Variables.firstSprite) < 0L)){
                            CustomEventHandler._change_to_random_animation__93(Variables.firstSprite);
                            CustomEventHandler._change_to_random_position__93(Variables.firstSprite);
                        }
                    }
                }  
            }
        }
    }

    public void handleCollision_93_96_boundingbox_boundingbox() {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        
        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[93].linkIterator();

        BasicSprite firstCandidate;
        BasicSprite secondCandidate;
        BasicSpriteLinkIterator secondIterator;
        CollisionPair tempPair;

        while(firstIterator.hasNext()){
            if(GameManager.isVisibleToLogic(firstCandidate=firstIterator.next(), false)){
                Variables.firstSprite = firstCandidate;
                secondIterator = GameManager.groupsArray[96].linkIterator();

                while(secondIterator.hasNext()){
                    if(GameManager.isVisibleToLogic(secondCandidate=secondIterator.next(), false)){
                        Variables.secondSprite = secondCandidate;

                        if(Variables.secondSprite == Variables.firstSprite || (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)){
                            continue;
                        }
                        
                        tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                        int state = myTracker.getOccuringState(tempPair);

                        if(myManager.myFlushingDestroyedEventQueue && (state != 0)){
                            if((!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying) || (state == 4)){
                                state = 0;
                            } else {
                                state = 4;
                            }
                        }

                        // The sprite is destroyed only once its bottom edge (Y plus height) is at
                        // or above zero. The long cast keeps the sum from int overflow.
                        if(state == 1 && ((long) Indicators.getSpritePositionY(Variables.firstSprite) + Indicators.getSpriteHeight(Variables.firstSprite) <= 0L)){
                            Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
                        }
                    }
                }  
            }
        }
    }

    public void handleCollision_93_74_boundingbox_boundingbox() {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        
        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[93].linkIterator();

        BasicSprite firstCandidate;
        BasicSprite secondCandidate;
        BasicSpriteLinkIterator secondIterator;
        CollisionPair tempPair;

        while(firstIterator.hasNext()){
            if(GameManager.isVisibleToLogic(firstCandidate=firstIterator.next(), false)){
                Variables.firstSprite = firstCandidate;
                secondIterator = GameManager.groupsArray[74].linkIterator();

                while(secondIterator.hasNext()){
                    if(GameManager.isVisibleToLogic(secondCandidate=secondIterator.next(), false)){
                        Variables.secondSprite = secondCandidate;

                        if(Variables.secondSprite == Variables.firstSprite || (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)){
                            continue;
                        }
                        
                        tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                        int state = myTracker.getOccuringState(tempPair);

                        if(myManager.myFlushingDestroyedEventQueue && (state != 0)){
                            if((!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying) || (state == 4)){
                                state = 0;
                            } else {
                                state = 4;
                            }
                        }

                        if(state == 1){
                            // Unlike the 93_93 rule, this one re-randomises animation and position
                            // on every state-1 contact with group 74, with no position condition.
                            CustomEventHandler._change_to_random_animation__93(Variables.firstSprite);
                            CustomEventHandler._change_to_random_position__93(Variables.firstSprite);
                        }
                    }
                }  
            }
        }
    }

    public void handleCollision_99_90_boundingbox_boundingbox() {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        
        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[99].linkIterator();

        BasicSprite firstCandidate;
        BasicSprite secondCandidate;
        BasicSpriteLinkIterator secondIterator;
        CollisionPair tempPair;

        while(firstIterator.hasNext()){
            if(GameManager.isVisibleToLogic(firstCandidate=firstIterator.next(), false)){
                Variables.firstSprite = firstCandidate;
                secondIterator = GameManager.groupsArray[90].linkIterator();

                while(secondIterator.hasNext()){
                    if(GameManager.isVisibleToLogic(secondCandidate=secondIterator.next(), false)){
                        Variables.secondSprite = secondCandidate;

                        if(Variables.secondSprite == Variables.firstSprite || (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)){
                            continue;
                        }
                        
                        tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                        int state = myTracker.getOccuringState(tempPair);

                        if(myManager.myFlushingDestroyedEventQueue && (state != 0)){
                            if((!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying) || (state == 4)){
                                state = 0;
                            } else {
                                state = 4;
                            }
                        }

                        if(state == 1){
                            CustomEventHandler.customEventArgs.put("x", Indicators.getSpritePositionX(Variables.firstSprite));
                            // This is the same y formula as in the 90_90 handler, but group 99
                            // sprites colliding with group 90 pass it to
                            // _change_to_random_animation__99.
                            CustomEventHandler.customEventArgs.put("y", (int) (Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas)*5760L/2880L + Indicators.getRandomSlotRounded(0)));
                            CustomEventHandler.customEventArgs.put("mirror", (int) (long) Variables.firstSprite.NumProp[2]);
                            CustomEventHandler._change_to_random_animation__99(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite), (int) (Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas)*5760L/2880L + Indicators.getRandomSlotRounded(0)), (int) (long) Variables.firstSprite.NumProp[2]);
                        }
                    }
                }  
            }
        }
    }

    public void handleCollision_99_94_boundingbox_boundingbox() {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        
        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[99].linkIterator();

        BasicSprite firstCandidate;
        BasicSprite secondCandidate;
        BasicSpriteLinkIterator secondIterator;
        CollisionPair tempPair;

        while(firstIterator.hasNext()){
            if(GameManager.isVisibleToLogic(firstCandidate=firstIterator.next(), false)){
                Variables.firstSprite = firstCandidate;
                secondIterator = GameManager.groupsArray[94].linkIterator();

                while(secondIterator.hasNext()){
                    if(GameManager.isVisibleToLogic(secondCandidate=secondIterator.next(), false)){
                        Variables.secondSprite = secondCandidate;

                        if(Variables.secondSprite == Variables.firstSprite || (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)){
                            continue;
                        }
                        
                        tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                        int state = myTracker.getOccuringState(tempPair);

                        if(myManager.myFlushingDestroyedEventQueue && (state != 0)){
                            if((!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying) || (state == 4)){
                                state = 0;
                            } else {
                                state = 4;
                            }
                        }

                        if(state == 1){
                            CustomEventHandler.customEventArgs.put("x", Indicators.getSpritePositionX(Variables.firstSprite));
                            // This is the same as the 99_90 rule, triggered instead by contact
                            // with group 94.
                            CustomEventHandler.customEventArgs.put("y", (int) (Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas)*5760L/2880L + Indicators.getRandomSlotRounded(0)));
                            CustomEventHandler.customEventArgs.put("mirror", (int) (long) Variables.firstSprite.NumProp[2]);
                            CustomEventHandler._change_to_random_animation__99(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite), (int) (Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas)*5760L/2880L + Indicators.getRandomSlotRounded(0)), (int) (long) Variables.firstSprite.NumProp[2]);
                        }
                    }
                }  
            }
        }
    }

}
