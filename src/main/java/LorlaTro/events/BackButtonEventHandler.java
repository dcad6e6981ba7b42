/*
 * Runs the reaction to a back-button press on the next update after requestBackButton is called.
 * While no request is pending, update does nothing. With a request pending, it walks a fixed
 * sequence of sprite groups from GameManager.groupsArray. For each sprite that
 * GameManager.isVisibleToLogic accepts, it stores that sprite in Variables.firstSprite and runs
 * the group's reaction: spawning a sprite, scheduling a timed task through Actions, calling a
 * CustomEventHandler routine or switching level. Groups are handled strictly in order and share
 * the Variables globals, and the pending flag is cleared only after the whole pass, so each
 * request yields one pass.
 */
package LorlaTro.events;

import LorlaTro.AbstractCanvas;
import LorlaTro.BasicCanvas;
import LorlaTro.LevelInitData;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.Defines;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.Variables;

import com.norrolio.runtime.BasicSpriteLinkIterator;

public class BackButtonEventHandler implements IUpdatable{

    /**
     * Set by requestBackButton and cleared at the end of update, so several requests made before
     * the next update collapse into a single pass.
     */
    private boolean mEventRequested = false;
    public void update(long timeElapsed) {
        
        GameManager.getInstance();

        // Returning here keeps update cheap on every frame without a pending press.
        if (!mEventRequested) return;

        // Dispatch the back button to every visible sprite of each listening group
        for (BasicSpriteLinkIterator iterator = GameManager.groupsArray[12].linkIterator(); iterator.hasNext();) {
        BasicSprite Object = iterator.next();
        if (GameManager.isVisibleToLogic(Object, false)) {
        
            // Reactions read the current sprite from this shared global rather than from the loop
            // variable, so it must be assigned before any of the checks below run.
            Variables.firstSprite = Object;
            
            // Spawning needs all three volatile checks to pass; the new sprite is placed at the
            // current screen position from Indicators and handed to LevelInitData.onNewSprite
            // right after it is created.
            if (Variables.global_intVolatile[50] == (long) 0) {
                
                if (Variables.global_intVolatile[62] == Variables.global_intCloud[4]) {
                    
                    if (Variables.global_intVolatile[86] == (long) 0) {
                        
                        {
                            final BasicSprite NewSprite = LevelInitData.Instance.createCanvasOnlySprite(210, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);LevelInitData.onNewSprite(NewSprite);
                        }
                    
                    }
                
                }
            
            }
        
        }
        }
        for (BasicSpriteLinkIterator iterator = GameManager.groupsArray[112].linkIterator(); iterator.hasNext();) {
        BasicSprite Object = iterator.next();
        if (GameManager.isVisibleToLogic(Object, false)) {
        
            Variables.firstSprite = Object;
            
            // This group runs after the group 12 loop has finished, so it tests the volatile
            // values as that loop left them.
            if (Variables.global_intVolatile[50] == (long) 2880) {
                
                if (Variables.global_intVolatile[62] == Variables.global_intCloud[4]) {
                    
                    Actions.addTimedTask(15, Variables.firstSprite, 1, false);
                    
                }
            
            }
        
        }
        }
        for (BasicSpriteLinkIterator iterator = GameManager.groupsArray[127].linkIterator(); iterator.hasNext();) {
        BasicSprite Object = iterator.next();
        if (GameManager.isVisibleToLogic(Object, false)) {
        
            Variables.firstSprite = Object;
            
            // Four conditions gate the spawn here; three of them compare volatile slots against
            // the same value, global_intCloud[4].
            if (Variables.global_intVolatile[49] == Variables.global_intCloud[4]) {
                
                if (Variables.global_intVolatile[62] == Variables.global_intCloud[4]) {
                    
                    if (Variables.global_intVolatile[50] == (long) 2880) {
                        
                        if (Variables.global_intVolatile[77] == Variables.global_intCloud[4]) {
                            
                            {
                                final BasicSprite NewSprite = LevelInitData.Instance.createCanvasOnlySprite(112, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);LevelInitData.onNewSprite(NewSprite);
                            }
                        
                        }
                    
                    }
                
                }
            
            }
        
        }
        }
        for (BasicSpriteLinkIterator iterator = GameManager.groupsArray[144].linkIterator(); iterator.hasNext();) {
        BasicSprite Object = iterator.next();
        if (GameManager.isVisibleToLogic(Object, false)) {
        
            Variables.firstSprite = Object;
            
            // From this group on, each group runs its reaction for every visible sprite with no
            // extra condition, except group 173, which also checks the sprite's own property.
            CustomEventHandler._closeMenu__144(Variables.firstSprite);
        
        }
        }
        for (BasicSpriteLinkIterator iterator = GameManager.groupsArray[156].linkIterator(); iterator.hasNext();) {
        BasicSprite Object = iterator.next();
        if (GameManager.isVisibleToLogic(Object, false)) {
        
            Variables.firstSprite = Object;
            
            CustomEventHandler._close_dialog__156(Variables.firstSprite);
        
        }
        }
        for (BasicSpriteLinkIterator iterator = GameManager.groupsArray[157].linkIterator(); iterator.hasNext();) {
        BasicSprite Object = iterator.next();
        if (GameManager.isVisibleToLogic(Object, false)) {
        
            Variables.firstSprite = Object;
            
            CustomEventHandler._close_dialog__157(Variables.firstSprite);
        
        }
        }
        for (BasicSpriteLinkIterator iterator = GameManager.groupsArray[171].linkIterator(); iterator.hasNext();) {
        BasicSprite Object = iterator.next();
        if (GameManager.isVisibleToLogic(Object, false)) {
        
            Variables.firstSprite = Object;
            
            Actions.addTimedTask(36, Variables.firstSprite, 10, true);
        
        }
        }
        for (BasicSpriteLinkIterator iterator = GameManager.groupsArray[173].linkIterator(); iterator.hasNext();) {
        BasicSprite Object = iterator.next();
        if (GameManager.isVisibleToLogic(Object, false)) {
        
            Variables.firstSprite = Object;
            
            // NumProp[0] is widened to long so it compares directly with the long cloud value.
            if ((long) Variables.firstSprite.NumProp[0] == Variables.global_intCloud[4]) {
                
                Actions.addTimedTask(37, Variables.firstSprite, 1, false);
                
            }
        
        }
        }
        for (BasicSpriteLinkIterator iterator = GameManager.groupsArray[182].linkIterator(); iterator.hasNext();) {
        BasicSprite Object = iterator.next();
        if (GameManager.isVisibleToLogic(Object, false)) {
        
            Variables.firstSprite = Object;
            
            CustomEventHandler._execute_logic__182(Variables.firstSprite);
        
        }
        }
        for (BasicSpriteLinkIterator iterator = GameManager.groupsArray[197].linkIterator(); iterator.hasNext();) {
        BasicSprite Object = iterator.next();
        if (GameManager.isVisibleToLogic(Object, false)) {
        
            Variables.firstSprite = Object;
            
            // The argument is stored under "isYes" in the shared customEventArgs map and also
            // passed directly, so the handler can read it either way; both places receive 0.
            CustomEventHandler.customEventArgs.put("isYes", (long) 0);CustomEventHandler._click_Yes_No__197(Variables.firstSprite, (long) 0);
        
        }
        }
        for (BasicSpriteLinkIterator iterator = GameManager.groupsArray[207].linkIterator(); iterator.hasNext();) {
        BasicSprite Object = iterator.next();
        if (GameManager.isVisibleToLogic(Object, false)) {
        
            Variables.firstSprite = Object;
            
            CustomEventHandler.customEventArgs.put("isYes", (long) 0);CustomEventHandler._click_Yes_No__207(Variables.firstSprite, (long) 0);
        
        }
        }
        for (BasicSpriteLinkIterator iterator = GameManager.groupsArray[210].linkIterator(); iterator.hasNext();) {
        BasicSprite Object = iterator.next();
        if (GameManager.isVisibleToLogic(Object, false)) {
        
            Variables.firstSprite = Object;
            
            Actions.addTimedTask(51, Variables.firstSprite, 10, false);
        
        }
        }
        for (BasicSpriteLinkIterator iterator = GameManager.groupsArray[212].linkIterator(); iterator.hasNext();) {
        BasicSprite Object = iterator.next();
        if (GameManager.isVisibleToLogic(Object, false)) {
        
            Variables.firstSprite = Object;
            
            CustomEventHandler._CloseAll__212(Variables.firstSprite);
        
        }
        }
        for (BasicSpriteLinkIterator iterator = GameManager.groupsArray[251].linkIterator(); iterator.hasNext();) {
        BasicSprite Object = iterator.next();
        if (GameManager.isVisibleToLogic(Object, false)) {
        
            Variables.firstSprite = Object;
            
            // Sets the lives counter first, then requests the next level with 8640 converted
            // through Defines.unPrecise and both boolean flags false.
            AbstractCanvas.myLives = 2880;BasicCanvas.Canvas.setNextLevel(Defines.unPrecise((long) 8640), false, false);
        
        }
        }
        for (BasicSpriteLinkIterator iterator = GameManager.groupsArray[259].linkIterator(); iterator.hasNext();) {
        BasicSprite Object = iterator.next();
        if (GameManager.isVisibleToLogic(Object, false)) {
        
            Variables.firstSprite = Object;
            
            CustomEventHandler._destroy_all__259(Variables.firstSprite);
        
        }
        }
        
        // Reset only after every group has run; if any reaction throws, this line is skipped and
        // the request stays pending for the next update.
        mEventRequested = false;
    }
    
    /**
     * Always false, and setFrozen ignores its argument, so this handler is never frozen.
     */
    public boolean isFrozen() {
        return false;
    }
    
    public void setFrozen(boolean frozen) {
    }
    
    /**
     * Only marks the press; the work happens on the next update call.
     */
    public void requestBackButton() {
        mEventRequested = true;
    }

}
