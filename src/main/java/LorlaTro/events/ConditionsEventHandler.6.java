package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.Variables;

import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.ConditionOccurrenceStrategy;
import com.norrolio.support.ConditionEventKeyMemoryStrategy;

/**
 * Runs the "started" actions of condition events. Each handler receives the sprite that triggered
 * the event as _firstSprite.
 */
public final class ConditionsEventHandler implements IUpdatable, ConditionEventKeyMemoryStrategy, ConditionOccurrenceStrategy {

    //This is the reference to the game manager
    private GameManager myManager = GameManager.getInstance();

            /**
             * Saves the X velocity into NumProp[0] as its negation, then stops horizontal motion
             * and queues timed task 11 for this sprite after 2000.
             */
            private void handle_104_started (BasicSprite _firstSprite) 
            {
            // Every handler follows the same pattern: it saves the shared Variables.firstSprite,
            // points it at the event's sprite, and restores the saved value before returning. Code
            // that reads Variables.firstSprite during a handler therefore sees the event's sprite,
            // and the caller's value survives nested events.
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            // The negation must happen before setVelocityX zeroes the speed, or NumProp[0] would
            // only ever hold 0. Example: an X velocity of 300 stores -300. The long result is cast
            // to int.
            Variables.firstSprite.NumProp[0] = (int)(0L - Indicators.getSpriteVelocityX(Variables.firstSprite));
            Actions.addTimedTask(11,Variables.firstSprite,2000,false);
            Actions.setVelocityX(Variables.firstSprite, 0);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Same steps as handle_104_started: store the negated X velocity, queue timed task
                 * 11 for 2000, then stop horizontal motion.
                 */
                private void handle_103_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            // Reorder with care: the velocity must be read here, before the setVelocityX call
            // below zeroes it.
            Variables.firstSprite.NumProp[0] = (int)(0L - Indicators.getSpriteVelocityX(Variables.firstSprite));
            Actions.addTimedTask(11,Variables.firstSprite,2000,false);
            Actions.setVelocityX(Variables.firstSprite, 0);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Moves the sprite to Y 0, destroys the logic-visible members of several groups,
                 * copies global_intCloud[4] into global_intVolatile[28], and stops every
                 * logic-visible member of group 89.
                 */
                private void handle_102_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            Actions.setPositionY(Variables.firstSprite, 0);
            // Only members that pass isVisibleToLogic are touched. Variables.groupElementIndex is
            // left pointing at the last element processed and is not restored in this handler.
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[74].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[106].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[70].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[92].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[107].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[71].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            // The copy happens after all the destroy loops and before group 89 is stopped.
            Variables.global_intVolatile[28] = Variables.global_intCloud[4];
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[89].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.setVelocity(Variables.groupElementIndex, 0, 0);
                }
            }
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Builds custom-event arguments for _change_to_random_animation__90. x is the
                 * sprite's X position and mirror comes from NumProp[2].
                 */
                private void handle_101_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            // customEventArgs is shared, static state. The entries are written immediately before
            // the call that follows them.
            CustomEventHandler.customEventArgs.put("x",Indicators.getSpritePositionX(Variables.firstSprite));
            // y = a random offset in [-288000, 288000] + the sprite's Y position - twice the
            // canvas height + random slot 0, cast to int. The factor 5760/2880 equals 2, so a
            // canvas height of 480 subtracts 960.
            CustomEventHandler.customEventArgs.put("y",(int)(Indicators.genRandomPrecision(0,-288000L,288000L)+ Indicators.getSpritePositionY(Variables.firstSprite)- (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L)+Indicators.getRandomSlotRounded(0)));
            CustomEventHandler.customEventArgs.put("mirror",(int)Variables.firstSprite.NumProp[2]);
            // The y argument is recomputed here, so genRandomPrecision and getRandomSlotRounded
            // are called again.
            CustomEventHandler._change_to_random_animation__90(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite),(int)(Indicators.genRandomPrecision(0,-288000L,288000L)+ Indicators.getSpritePositionY(Variables.firstSprite)- (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L)+Indicators.getRandomSlotRounded(0)), (int)Variables.firstSprite.NumProp[2]);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Delegates to two custom events for group 93, in order: random animation first,
                 * then random position.
                 */
                private void handle_100_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            CustomEventHandler._change_to_random_animation__93(Variables.firstSprite);
            CustomEventHandler._change_to_random_position__93(Variables.firstSprite);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Moves the sprite to Y 0, destroys the logic-visible members of groups 74, 73, 71
                 * and 92, then stops the sprite and resets NumProp[0] from global_intCloud[3].
                 */
                private void handle_99_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            Actions.setPositionY(Variables.firstSprite, 0);
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[74].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[73].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[71].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[92].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            // Set after the destroy loops, as in handle_102_started.
            Variables.global_intVolatile[28] = Variables.global_intCloud[4];
            Actions.setVelocity(Variables.firstSprite, 0, 0);
            Variables.firstSprite.NumProp[0] = Variables.global_intCloud[3];
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Unlike handle_99_started, this copies global_intCloud[4] into
                 * global_intVolatile[28] before destroying groups 89, 91, 90 and 93.
                 */
                private void handle_98_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            Actions.setPositionY(Variables.firstSprite, 0);
            Variables.global_intVolatile[28] = Variables.global_intCloud[4];
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[89].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[91].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[90].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[93].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            Actions.setVelocity(Variables.firstSprite, 0, 0);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Destroys the logic-visible members of group 96, then stops the sprite, moves it
                 * to Y 0 and resets NumProp[0] from global_intCloud[3].
                 */
                private void handle_97_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            Variables.global_intVolatile[28] = Variables.global_intCloud[4];
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[96].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            Actions.setVelocity(Variables.firstSprite, 0, 0);
            Actions.setPositionY(Variables.firstSprite, 0);
            Variables.firstSprite.NumProp[0] = Variables.global_intCloud[3];
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Same argument build as handle_101_started, but the target is
                 * _change_to_random_animation__99.
                 */
                private void handle_96_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            CustomEventHandler.customEventArgs.put("x",Indicators.getSpritePositionX(Variables.firstSprite));
            CustomEventHandler.customEventArgs.put("y",(int)(Indicators.genRandomPrecision(0,-288000L,288000L)+ Indicators.getSpritePositionY(Variables.firstSprite)- (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L)+Indicators.getRandomSlotRounded(0)));
            CustomEventHandler.customEventArgs.put("mirror",(int)Variables.firstSprite.NumProp[2]);
            CustomEventHandler._change_to_random_animation__99(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite),(int)(Indicators.genRandomPrecision(0,-288000L,288000L)+ Indicators.getSpritePositionY(Variables.firstSprite)- (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L)+Indicators.getRandomSlotRounded(0)), (int)Variables.firstSprite.NumProp[2]);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Random animation first, then random position, both for group 100.
                 */
                private void handle_95_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            CustomEventHandler._change_to_random_animation__100(Variables.firstSprite);
            CustomEventHandler._change_to_random_position__100(Variables.firstSprite);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Same argument build as handle_101_started, but the target is
                 * _change_to_random_animation__102.
                 */
                private void handle_94_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            CustomEventHandler.customEventArgs.put("x",Indicators.getSpritePositionX(Variables.firstSprite));
            CustomEventHandler.customEventArgs.put("y",(int)(Indicators.genRandomPrecision(0,-288000L,288000L)+ Indicators.getSpritePositionY(Variables.firstSprite)- (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L)+Indicators.getRandomSlotRounded(0)));
            CustomEventHandler.customEventArgs.put("mirror",(int)Variables.firstSprite.NumProp[2]);
            CustomEventHandler._change_to_random_animation__102(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite),(int)(Indicators.genRandomPrecision(0,-288000L,288000L)+ Indicators.getSpritePositionY(Variables.firstSprite)- (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L)+Indicators.getRandomSlotRounded(0)), (int)Variables.firstSprite.NumProp[2]);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Same y formula as the other builders, but mirror is read from NumProp[1] instead
                 * of NumProp[2].
                 */
                private void handle_93_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            CustomEventHandler.customEventArgs.put("x",Indicators.getSpritePositionX(Variables.firstSprite));
            CustomEventHandler.customEventArgs.put("y",(int)(Indicators.genRandomPrecision(0,-288000L,288000L)+ Indicators.getSpritePositionY(Variables.firstSprite)- (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L)+Indicators.getRandomSlotRounded(0)));
            CustomEventHandler.customEventArgs.put("mirror",(int)Variables.firstSprite.NumProp[1]);
            CustomEventHandler._change_to_random_animation__117(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite),(int)(Indicators.genRandomPrecision(0,-288000L,288000L)+ Indicators.getSpritePositionY(Variables.firstSprite)- (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L)+Indicators.getRandomSlotRounded(0)), (int)Variables.firstSprite.NumProp[1]);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Handlers 92, 90 and 88 are identical: each makes the sprite visible through the
                 * group 32 custom event.
                 */
                private void handle_92_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            CustomEventHandler._change_to_visible__32(Variables.firstSprite);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Handlers 91, 89 and 87 are identical: each hides the sprite through group 32
                 * with block_forever set to 0.
                 */
                private void handle_91_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            // The args map entry and the direct argument carry the same value, 0L.
            CustomEventHandler.customEventArgs.put("block_forever",0L);
            CustomEventHandler._change_to_invisible__32(Variables.firstSprite, 0L);
            Variables.firstSprite = old_firstSprite;
            }
                private void handle_90_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            CustomEventHandler._change_to_visible__32(Variables.firstSprite);
            Variables.firstSprite = old_firstSprite;
            }
                private void handle_89_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            CustomEventHandler.customEventArgs.put("block_forever",0L);
            CustomEventHandler._change_to_invisible__32(Variables.firstSprite, 0L);
            Variables.firstSprite = old_firstSprite;
            }
                private void handle_88_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            CustomEventHandler._change_to_visible__32(Variables.firstSprite);
            Variables.firstSprite = old_firstSprite;
            }
                private void handle_87_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            CustomEventHandler.customEventArgs.put("block_forever",0L);
            CustomEventHandler._change_to_invisible__32(Variables.firstSprite, 0L);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Starts animation sequence 68 to run once and sets the vertical acceleration to
                 * 4320000.
                 */
                private void handle_86_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            Actions.setAnimationSequenceRunOnce(myManager,Variables.firstSprite,68,true);
            Actions.setAccelerationY(Variables.firstSprite, 4320000);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Chooses between the rocket consumable and the boots item from
                 * global_intCloud[24], [25] and [27]. The tests run top to bottom and the first
                 * match wins; if none matches, the boots item is activated.
                 */
                private void handle_85_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            // The non-short-circuit & evaluates every operand. These operands are plain array
            // reads, so the result is the same as with &&.
            if((Variables.global_intCloud[25] == (0)) & (Variables.global_intCloud[24] > (0)) & (Variables.global_intCloud[27] > (0)))
            {
            CustomEventHandler._activate_rocket_consumable__138(Variables.firstSprite);
            }
            else
            {
            if((Variables.global_intCloud[25] > (0)) & (Variables.global_intCloud[27] <= (0)))
            {
            CustomEventHandler._activate_boots_item__138(Variables.firstSprite);
            }
            else
            {
            // This is reached only when the earlier tests failed, so a case such as cloud[25] == 0
            // with cloud[27] > 0 and cloud[24] <= 0 falls through to here.
            if((Variables.global_intCloud[25] < (5760)) & (Variables.global_intCloud[24] >= (5760)) & (Variables.global_intCloud[27] > (0)))
            {
            CustomEventHandler._activate_rocket_consumable__138(Variables.firstSprite);
            }
            else
            {
            if((Variables.global_intCloud[25] >= (5760)) & (Variables.global_intCloud[24] < (8640)))
            {
            CustomEventHandler._activate_boots_item__138(Variables.firstSprite);
            }
            else
            {
            // The thresholds rise in steps: 5760, 8640, 11520.
            if((Variables.global_intCloud[25] < (8640)) & (Variables.global_intCloud[24] >= (11520)) & (Variables.global_intCloud[27] > (0)))
            {
            CustomEventHandler._activate_rocket_consumable__138(Variables.firstSprite);
            }
            else
            {
            CustomEventHandler._activate_boots_item__138(Variables.firstSprite);
            }
            }
            }
            }
            }
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Clears NumProp[1], then reverts world movement with nextYPos 0 for each
                 * logic-visible sprite held in InstProp[7].
                 */
                private void handle_84_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            Variables.firstSprite.NumProp[1] = 0;
            // Variables.groupElementIndex is saved because the loop assigns it directly. The
            // restore below hands the caller's value back once the iteration ends.
            BasicSprite old_groupElementIndex201 = Variables.groupElementIndex;
            for (BasicSpriteLinkIterator groupElementIndexIterator = Variables.firstSprite.InstProp[7].getSpriteIterator();
                 groupElementIndexIterator.hasNext();)
            {
                Variables.groupElementIndex = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
                {
                    CustomEventHandler.customEventArgs.put("nextYPos",0L);
                    CustomEventHandler._revertWorldMovement__59(Variables.groupElementIndex, 0L);
                }
            }
            Variables.groupElementIndex = old_groupElementIndex201;
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Runs the falling-death event for logic-visible members of group 201, then hides
                 * the logic-visible members of group 32, with block_forever taken from
                 * global_intCloud[3].
                 */
                private void handle_83_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[201].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    CustomEventHandler._death_from_falling__201(Variables.groupElementIndex);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[32].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    // The args map entry and the direct argument both read global_intCloud[3] at
                    // the same moment, so they match.
                    CustomEventHandler.customEventArgs.put("block_forever",Variables.global_intCloud[3]);
                    CustomEventHandler._change_to_invisible__32(Variables.groupElementIndex, Variables.global_intCloud[3]);
                }
            }
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Sends end-of-game analytics for the sprites in InstProp[5], copies two cloud
                 * values into volatile slots, and then ends the combo for group 119.
                 */
                private void handle_82_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            // Saved and restored around the InstProp[5] loop, which writes groupElementIndex
            // directly. The later group 119 loop overwrites it again without a restore.
            BasicSprite old_groupElementIndex64 = Variables.groupElementIndex;
            for (BasicSpriteLinkIterator groupElementIndexIterator = Variables.firstSprite.InstProp[5].getSpriteIterator();
                 groupElementIndexIterator.hasNext();)
            {
                Variables.groupElementIndex = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
                {
                    CustomEventHandler._send_end_of_game_analytics__108(Variables.groupElementIndex);
                }
            }
            Variables.groupElementIndex = old_groupElementIndex64;
            // These copies happen after the analytics are sent and before the combo ends. Keep
            // this order if the end-combo event reads these slots.
            Variables.global_intVolatile[77] = Variables.global_intCloud[3];
            Variables.global_intVolatile[28] = Variables.global_intCloud[4];
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[119].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    CustomEventHandler.customEventArgs.put("end_game_after_combo",Variables.global_intCloud[3]);
                    CustomEventHandler._end_combo__119(Variables.groupElementIndex, Variables.global_intCloud[3]);
                }
            }
            Variables.firstSprite = old_firstSprite;
            }
                }
