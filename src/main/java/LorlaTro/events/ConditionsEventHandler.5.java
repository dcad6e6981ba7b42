package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.LevelInitData;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.SuperMath;
import LorlaTro.tools.Variables;

import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.ConditionOccurrenceStrategy;
import com.norrolio.support.ConditionEventKeyMemoryStrategy;

import platforms.base.ResourceManager;

public final class ConditionsEventHandler
    implements IUpdatable, ConditionEventKeyMemoryStrategy, ConditionOccurrenceStrategy
{
    /**
     * Shared across every handler, so all sprite actions here go through the one GameManager
     * instance taken when this handler is built.
     */
    private GameManager myManager = GameManager.getInstance();

    /**
     * Handles a sprite whose NumProp[67] is 5760 or 8640; any other value only saves and restores
     * Variables.firstSprite and changes nothing else.
     */
    private void handle_120_started(BasicSprite pfirstSprite)
    {
        // Variables.firstSprite is global state read by helpers, so each handler saves it first
        // and restores it before returning, letting nested handlers run without clobbering the
        // caller's sprite.
        BasicSprite firstSprite2=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        if (Variables.firstSprite.NumProp[67] == 5760)
        {
            BasicSprite newSprite10=LevelInitData.Instance.createAnimatableSprite(82, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[82], true);
            // Nested save of firstSprite and fatherSprite: while the new sprite is set up it
            // becomes firstSprite and the triggering sprite becomes its father, and both must be
            // put back before the triggering sprite is touched again.
            BasicSprite firstSprite15=Variables.firstSprite;
            BasicSprite fatherSprite4=Variables.fatherSprite;
            Variables.fatherSprite = Variables.firstSprite;
            Variables.firstSprite = newSprite10;
            // Runs after the new sprite becomes firstSprite and before it is positioned, so
            // per-sprite setup sees the new sprite as current and the position set below is
            // applied after it.
            LevelInitData.onNewSprite(newSprite10);
            // centre the new sprite on its father sprite
            Actions.setPosition(Variables.firstSprite, (int)(Indicators.getSpritePositionX(Variables.fatherSprite) + 2880L * Indicators.getSpriteWidth(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int)(Indicators.getSpritePositionY(Variables.fatherSprite) + 2880L * Indicators.getSpriteHeight(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
            // Called while the new sprite is still firstSprite, so the cloud update acts on the
            // child and not on the triggering sprite.
            CustomEventHandler._updateCloudPosition__82(Variables.firstSprite);
            Variables.firstSprite=firstSprite15;
            Variables.fatherSprite=fatherSprite4;
            // Runs after the restore, so it writes to the triggering sprite, not the new one.
            // Moving it above the restore would mark the child instead.
            Variables.firstSprite.NumProp[66] = Variables.global_intCloud[3];
            // Destroys the triggering sprite's drawing only after the child has been placed from
            // its size and position.
            Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
        }
        // Checked after the first branch, against the restored triggering sprite. Both tests read
        // the same NumProp[67], so at most one branch runs.
        if (Variables.firstSprite.NumProp[67] == 8640)
        {
            BasicSprite newSprite11=LevelInitData.Instance.createAnimatableSprite(85, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[85], true);
            BasicSprite firstSprite16=Variables.firstSprite;
            BasicSprite fatherSprite5=Variables.fatherSprite;
            Variables.fatherSprite = Variables.firstSprite;
            Variables.firstSprite = newSprite11;
            LevelInitData.onNewSprite(newSprite11);
            // Centring as above: 2880/5760 is one half. Example: father at x=100 with width 40,
            // child width 10, gives 100 + 20 - 5 = 115. Products are taken in long before the
            // divide to avoid int overflow.
            Actions.setPosition(Variables.firstSprite, (int)(Indicators.getSpritePositionX(Variables.fatherSprite) + 2880L * Indicators.getSpriteWidth(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int)(Indicators.getSpritePositionY(Variables.fatherSprite) + 2880L * Indicators.getSpriteHeight(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
            Variables.firstSprite=firstSprite16;
            Variables.fatherSprite=fatherSprite5;
            Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
        }
        // Restores the caller's firstSprite saved on entry.
        Variables.firstSprite=firstSprite2;
    }

    /**
     * Same spawn, centre and destroy pattern for NumProp[67] values 0 and 2880.
     */
    private void handle_119_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite17=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        if (Variables.firstSprite.NumProp[67] == 0)
        {
            BasicSprite newSprite12=LevelInitData.Instance.createAnimatableSprite(79, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[79], true);
            BasicSprite firstSprite14=Variables.firstSprite;
            BasicSprite fatherSprite6=Variables.fatherSprite;
            Variables.fatherSprite = Variables.firstSprite;
            Variables.firstSprite = newSprite12;
            LevelInitData.onNewSprite(newSprite12);
            Actions.setPosition(Variables.firstSprite, (int)(Indicators.getSpritePositionX(Variables.fatherSprite) + 2880L * Indicators.getSpriteWidth(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int)(Indicators.getSpritePositionY(Variables.fatherSprite) + 2880L * Indicators.getSpriteHeight(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
            Variables.firstSprite=firstSprite14;
            Variables.fatherSprite=fatherSprite6;
            // Runs after the restore, so it targets the triggering sprite; only the value-0 branch
            // records this, not the 2880 branch.
            Variables.firstSprite.NumProp[66] = Variables.global_intCloud[3];
            Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
        }
        if (Variables.firstSprite.NumProp[67] == 2880)
        {
            BasicSprite newSprite13=LevelInitData.Instance.createAnimatableSprite(77, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[77], true);
            BasicSprite firstSprite15=Variables.firstSprite;
            BasicSprite fatherSprite7=Variables.fatherSprite;
            Variables.fatherSprite = Variables.firstSprite;
            Variables.firstSprite = newSprite13;
            LevelInitData.onNewSprite(newSprite13);
            Actions.setPosition(Variables.firstSprite, (int)(Indicators.getSpritePositionX(Variables.fatherSprite) + 2880L * Indicators.getSpriteWidth(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int)(Indicators.getSpritePositionY(Variables.fatherSprite) + 2880L * Indicators.getSpriteHeight(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
            Variables.firstSprite=firstSprite15;
            Variables.fatherSprite=fatherSprite7;
            Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
        }
        Variables.firstSprite=firstSprite17;
    }

    /**
     * Stores the negated horizontal velocity in NumProp[4], then stops the sprite. Example:
     * velocity 300 stores -300. Timed task 6 fires after 2000 and can read it back. The sprite
     * must be stopped only after the value is saved, or 0 would be stored.
     */
    private void handle_118_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite18=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        Variables.firstSprite.NumProp[4] = (int)(0L - Indicators.getSpriteVelocityX(Variables.firstSprite));
        Actions.addTimedTask(6, Variables.firstSprite, 2000, false);
        Actions.setVelocityX(Variables.firstSprite, 0);
        Variables.firstSprite = firstSprite18;
    }

    /**
     * Same as the handler above: negated X velocity saved in NumProp[4], timed task 6 after 2000,
     * then X velocity set to 0.
     */
    private void handle_117_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite19=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        Variables.firstSprite.NumProp[4] = (int)(0L - Indicators.getSpriteVelocityX(Variables.firstSprite));
        Actions.addTimedTask(6, Variables.firstSprite, 2000, false);
        Actions.setVelocityX(Variables.firstSprite, 0);
        Variables.firstSprite = firstSprite19;
    }

    /**
     * Reverses horizontal motion and clamps the sprite inside the canvas. Example: canvas width
     * 480, sprite at x=470 with width 20, gives 490 > 480, so x becomes 460.
     */
    private void handle_116_occurring(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite20=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        Actions.setVelocityX(Variables.firstSprite, (int)(0L - Indicators.getSpriteVelocityX(Variables.firstSprite)) + 0);
        // Acceleration is negated too, so the reversed motion keeps its direction instead of being
        // pushed back.
        Actions.setAccelerationX(Variables.firstSprite, (int)(0L - Indicators.getSpriteAccelerationX(Variables.firstSprite)) + 0);
        // The left edge takes precedence; a sprite wider than the canvas is only pinned at 0.
        if (Indicators.getSpritePositionX(Variables.firstSprite) < 0L)
        {
            Actions.setPositionX(Variables.firstSprite, 0);
        }else
        if ((long)Indicators.getSpritePositionX(Variables.firstSprite) + Indicators.getSpriteWidth(Variables.firstSprite) > Indicators.getCanvasWidth(BasicCanvas.Canvas))
        {
            Actions.setPositionX(Variables.firstSprite, (int)((long)Indicators.getCanvasWidth(BasicCanvas.Canvas) - Indicators.getSpriteWidth(Variables.firstSprite)));
        }
        // Chooses the animation from NumProp[58]; a value other than 0, 2880 or 5760 leaves the
        // current sequence.
        if (Variables.firstSprite.NumProp[58] == 0)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
        }else
        if (Variables.firstSprite.NumProp[58] == 2880)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 40);
        }else
        if (Variables.firstSprite.NumProp[58] == 5760)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 41);
        }
        // Timed task 8 is scheduled after every reversal, even when no animation branch matched.
        Actions.addTimedTask(8, Variables.firstSprite, 1000, false);
        Variables.firstSprite = firstSprite20;
    }

    /**
     * Identical body to the occurring handler above, run once when the condition starts.
     */
    private void handle_116_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite21=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        Actions.setVelocityX(Variables.firstSprite, (int)(0L - Indicators.getSpriteVelocityX(Variables.firstSprite)) + 0);
        Actions.setAccelerationX(Variables.firstSprite, (int)(0L - Indicators.getSpriteAccelerationX(Variables.firstSprite)) + 0);
        if (Indicators.getSpritePositionX(Variables.firstSprite) < 0L)
        {
            Actions.setPositionX(Variables.firstSprite, 0);
        }else
        if ((long)Indicators.getSpritePositionX(Variables.firstSprite) + Indicators.getSpriteWidth(Variables.firstSprite) > Indicators.getCanvasWidth(BasicCanvas.Canvas))
        {
            Actions.setPositionX(Variables.firstSprite, (int)((long)Indicators.getCanvasWidth(BasicCanvas.Canvas) - Indicators.getSpriteWidth(Variables.firstSprite)));
        }
        if (Variables.firstSprite.NumProp[58] == 0)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
        }else
        if (Variables.firstSprite.NumProp[58] == 2880)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 40);
        }else
        if (Variables.firstSprite.NumProp[58] == 5760)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 41);
        }
        Actions.addTimedTask(8, Variables.firstSprite, 1000, false);
        Variables.firstSprite = firstSprite21;
    }

    /**
     * Zeroes velocity and acceleration, stops relational movement for every logic-visible member
     * of group 23, then clears global_intVolatile[15]. getVectorX/Y are given zero length and
     * angle here.
     */
    private void handle_115_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite22=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        Actions.setVelocity(Variables.firstSprite, (int)SuperMath.getVectorX(0L, 0L), -(int)SuperMath.getVectorY(0L, 0L));
        Actions.setAcceleration(Variables.firstSprite, (int)SuperMath.getVectorX(0L, 0L), -(int)SuperMath.getVectorY(0L, 0L));
        BasicSpriteLinkIterator group23Iterator=GameManager.groupsArray[23].linkIterator();
        while (group23Iterator.hasNext())
        {
            BasicSprite groupElement=group23Iterator.next();
            // Members hidden from logic are skipped, so only active ones are stopped.
            if (GameManager.isVisibleToLogic(groupElement))
            {
                Variables.groupElementIndex=groupElement;
                CustomEventHandler._stopRelationalMovement__23(Variables.groupElementIndex);
            }
        }
        Variables.global_intVolatile[15] = 0;
        Variables.firstSprite = firstSprite22;
    }

    /**
     * Same as the handler above, but it also clears NumProp[0] first.
     */
    private void handle_114_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite23=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        Variables.firstSprite.NumProp[0] = 0;
        Actions.setVelocity(Variables.firstSprite, (int)SuperMath.getVectorX(0L, 0L), -(int)SuperMath.getVectorY(0L, 0L));
        Actions.setAcceleration(Variables.firstSprite, (int)SuperMath.getVectorX(0L, 0L), -(int)SuperMath.getVectorY(0L, 0L));
        BasicSpriteLinkIterator group23Iterator=GameManager.groupsArray[23].linkIterator();
        while (group23Iterator.hasNext())
        {
            BasicSprite groupElement=group23Iterator.next();
            if (GameManager.isVisibleToLogic(groupElement))
            {
                Variables.groupElementIndex=groupElement;
                CustomEventHandler._stopRelationalMovement__23(Variables.groupElementIndex);
            }
        }
        Variables.global_intVolatile[15] = 0;
        Variables.firstSprite = firstSprite23;
    }

    private void handle_113_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite24=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        Variables.firstSprite.NumProp[0] = 0;
        Variables.firstSprite = firstSprite24;
    }

    /**
     * Acts only when NumProp[1] is 0. NumProp[0] is then set before the branch, so it is already
     * updated when either call runs.
     */
    private void handle_112_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite25=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        if (Variables.firstSprite.NumProp[1] == 0)
        {
            Variables.firstSprite.NumProp[0] = Variables.global_intCloud[3];
            // The int property is widened to long to compare with the cloud value; when they
            // match, the next scene part is called directly, and otherwise each visible member of
            // group 21 gets the call.
            if ((long)Variables.firstSprite.NumProp[2] == Variables.global_intCloud[3])
            {
                CustomEventHandler._call_next_scene_part__30(Variables.firstSprite);
            }else
            {
                BasicSpriteLinkIterator group21Iterator=GameManager.groupsArray[21].linkIterator();
                while (group21Iterator.hasNext())
                {
                    BasicSprite groupElement=group21Iterator.next();
                    if (GameManager.isVisibleToLogic(groupElement))
                    {
                        Variables.groupElementIndex=groupElement;
                        // customEventArgs is filled before each call, so the callee can read the
                        // same values by name. The values are written again for every group
                        // member.
                        CustomEventHandler.customEventArgs.put("is_mid", (int)(long)Variables.firstSprite.NumProp[2]);
                        CustomEventHandler.customEventArgs.put("scene_number", (int)(long)Variables.firstSprite.NumProp[4]);
                        CustomEventHandler.customEventArgs.put("next_part_to_call", (int)(long)Variables.firstSprite.NumProp[3]);
                        CustomEventHandler._callNextScene_by_game_progress__21(Variables.groupElementIndex, (int)(long)Variables.firstSprite.NumProp[2], (int)(long)Variables.firstSprite.NumProp[4], (int)(long)Variables.firstSprite.NumProp[3]);
                    }
                }
            }
        }
        Variables.firstSprite = firstSprite25;
    }

    private void handle_111_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite26=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
        Variables.firstSprite = firstSprite26;
    }

    /**
     * Spawns sprite 71 next to the triggering sprite: behind it when that sprite moves right
     * (positive X velocity), otherwise just past its right edge. Example: father x=100, width 50,
     * gives x=150 when moving left.
     */
    private void handle_110_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite27=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        BasicSprite newSprite14=LevelInitData.Instance.createAnimatableSprite(71, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[71], true);
        BasicSprite firstSprite18=Variables.firstSprite;
        BasicSprite fatherSprite8=Variables.fatherSprite;
        Variables.fatherSprite = Variables.firstSprite;
        Variables.firstSprite = newSprite14;
        LevelInitData.onNewSprite(newSprite14);
        if (Indicators.getSpriteVelocityX(Variables.fatherSprite) > 0L)
        {
            Actions.setPosition(Variables.firstSprite, (int)((long)Indicators.getSpritePositionX(Variables.fatherSprite) - Indicators.getSpriteWidth(Variables.firstSprite)), Indicators.getSpritePositionY(Variables.fatherSprite));
        }else
        {
            Actions.setPosition(Variables.firstSprite, (int)((long)Indicators.getSpritePositionX(Variables.fatherSprite) + Indicators.getSpriteWidth(Variables.fatherSprite)), Indicators.getSpritePositionY(Variables.fatherSprite));
        }
        // The child inherits the father's X velocity so the two move together.
        Actions.setVelocityX(Variables.firstSprite, Indicators.getSpriteVelocityX(Variables.fatherSprite) + 0);
        // When the father's NumProp[3] matches the cloud value, the child is mirrored horizontally
        // and then shifted by its own box width. The move comes after the scale because it reads
        // the scaled box size.
        if ((long)Variables.fatherSprite.NumProp[3] == Variables.global_intCloud[4])
        {
            Actions.setScale(Variables.firstSprite, -288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
            Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
            Variables.firstSprite.NumProp[3] = Variables.global_intCloud[3];
        }
        // The father's NumProp[1] is passed as the animation ID, both by name and as an argument.
        CustomEventHandler.customEventArgs.put("specific_animation_ID", (int)(long)Variables.fatherSprite.NumProp[1]);
        CustomEventHandler._change_to_random_animation__71(Variables.firstSprite, (int)(long)Variables.fatherSprite.NumProp[1]);
        // Both restores are needed: the inner one undoes the father/child swap and the outer one
        // returns the caller's sprite.
        Variables.firstSprite=firstSprite18;
        Variables.fatherSprite=fatherSprite8;
        Variables.firstSprite = firstSprite27;
    }

    private void handle_109_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite28=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        // If NumProp[0] matches the cloud value, the sprite is only stopped; otherwise its drawing
        // is destroyed.
        if ((long)Variables.firstSprite.NumProp[0] == Variables.global_intCloud[3])
        {
            Actions.setVelocityX(Variables.firstSprite, 0);
        }else
        {
            Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
        }
        Variables.firstSprite = firstSprite28;
    }

    private void handle_108_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite29=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        // Same test as the handler above; a matching sprite is repositioned with
        // keep_same_animation 0 instead of being stopped.
        if ((long)Variables.firstSprite.NumProp[0] == Variables.global_intCloud[3])
        {
            CustomEventHandler.customEventArgs.put("keep_same_animation", 0L);
            CustomEventHandler._rePosition__71(Variables.firstSprite, 0L);
        }else
        {
            Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
        }
        Variables.firstSprite = firstSprite29;
    }

    private void handle_107_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite30=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        CustomEventHandler.customEventArgs.put("x", Indicators.getSpritePositionX(Variables.firstSprite));
        // The random term and getRandomSlotRounded are drawn again for the call below, so the "y"
        // stored in customEventArgs can differ from the y passed as an argument. canvas height *
        // 5760 / 2880 is twice the canvas height.
        CustomEventHandler.customEventArgs.put("y", (int)(Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L + Indicators.getRandomSlotRounded(0)));
        CustomEventHandler.customEventArgs.put("mirror", (int)(long)Variables.firstSprite.NumProp[2]);
        CustomEventHandler._change_to_random_animation__72(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite), (int)(Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L + Indicators.getRandomSlotRounded(0)), (int)(long)Variables.firstSprite.NumProp[2]);
        Variables.firstSprite = firstSprite30;
    }

    private void handle_106_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite31=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        CustomEventHandler.customEventArgs.put("x", Indicators.getSpritePositionX(Variables.firstSprite));
        // Same as the handler above: the random y is built twice, so the named arg and the passed
        // value can differ.
        CustomEventHandler.customEventArgs.put("y", (int)(Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L + Indicators.getRandomSlotRounded(0)));
        CustomEventHandler.customEventArgs.put("mirror", (int)(long)Variables.firstSprite.NumProp[2]);
        CustomEventHandler._change_to_random_animation__73(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite), (int)(Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L + Indicators.getRandomSlotRounded(0)), (int)(long)Variables.firstSprite.NumProp[2]);
        Variables.firstSprite = firstSprite31;
    }

    /**
     * Moves the sprite to y=0, copies the cloud value into global_intVolatile[28], stops group 74,
     * and destroys the drawings of logic-visible members of groups 69 and 75.
     */
    private void handle_105_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite32=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        Actions.setPositionY(Variables.firstSprite, 0);
        Variables.global_intVolatile[28] = Variables.global_intCloud[4];
        BasicSpriteLinkIterator group74Iterator=GameManager.groupsArray[74].linkIterator();
        while (group74Iterator.hasNext())
        {
            BasicSprite groupElement=group74Iterator.next();
            if (GameManager.isVisibleToLogic(groupElement))
            {
                Variables.groupElementIndex=groupElement;
                Actions.setVelocity(Variables.groupElementIndex, 0, 0);
            }
        }
        BasicSpriteLinkIterator group69Iterator=GameManager.groupsArray[69].linkIterator();
        while (group69Iterator.hasNext())
        {
            BasicSprite groupElement=group69Iterator.next();
            if (GameManager.isVisibleToLogic(groupElement))
            {
                Variables.groupElementIndex=groupElement;
                Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
            }
        }
        BasicSpriteLinkIterator group75Iterator=GameManager.groupsArray[75].linkIterator();
        while (group75Iterator.hasNext())
        {
            BasicSprite groupElement=group75Iterator.next();
            if (GameManager.isVisibleToLogic(groupElement))
            {
                Variables.groupElementIndex=groupElement;
                Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
            }
        }
        Variables.firstSprite = firstSprite32;
    }
}
