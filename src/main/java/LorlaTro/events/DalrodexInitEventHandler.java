/*
 * Polls the Dalrodex platform service for its initialisation status on every update and turns the
 * final states into game events. While the status is no-init or ongoing, nothing happens. Success,
 * failure and timeout each call a routine that, for every logic-visible sprite in group 7, updates
 * the related groups and then calls _on_done__7 for that sprite. Nothing here records that an
 * outcome was already dispatched, so a status that stays final triggers the same dispatch on each
 * update. Failure and timeout run identical steps.
 */
package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Variables;

import com.norrolio.platform.Platform;
import com.norrolio.runtime.BasicSpriteLinkIterator;

/**
 * Polls Dalrodex initialisation every update and dispatches the outcome to groups 7, 9 and 266.
 */
public class DalrodexInitEventHandler implements IUpdatable {

    /**
     * These are the status codes returned by getDalrodexInitStatus; the switch in update depends
     * on these exact values.
     */
    public final static int INIT_PROGRESS_NO_INIT = 0;
    public final static int INIT_PROGRESS_ONGOING = 1;
    public final static int INIT_PROGRESS_SUCCESS = 2;
    public final static int INIT_PROGRESS_FAILED  = 3;
    public final static int INIT_PROGRESS_TIMEOUT = 4;

    private GameManager myManager;
    private BasicCanvas myCanvas;

    public DalrodexInitEventHandler(BasicCanvas canvas, GameManager manager) {
        myManager = manager;
        myCanvas = canvas;
    }

    @Override
    public void update(long timeElapsed) {
        // Queried through the platform factory on each call instead of being cached, so a change
        // in status is seen on the very next update.
        int status = Platform.getFactory().getDalrodex().getDalrodexInitStatus();
        switch (status) {
            case INIT_PROGRESS_NO_INIT:
                break;
            case INIT_PROGRESS_ONGOING:
                break;
            case INIT_PROGRESS_SUCCESS:
                dispatchSuccessEvent();
                break;
            case INIT_PROGRESS_FAILED:
                dispatchFailedEvent();
                break;
            case INIT_PROGRESS_TIMEOUT:
                dispatchTimeoutEvent();
                break;
            default:
                // Any code outside 0 to 4 aborts the update with an exception instead of being
                // ignored.
                throw new RuntimeException("Unknown dalrodex init status: " + status);
        }
    }

    private final void dispatchSuccessEvent() {
        sync_master_4645645_initSuccess();
    }

    private final void dispatchFailedEvent() {
        sync_master_4645645_initFailure();
    }

    private final void dispatchTimeoutEvent() {
        sync_master_4645645_initTimeout();
    }

    private void sync_master_4645645_initTimeout() {

        for (BasicSpriteLinkIterator iterator = GameManager.groupsArray[7].linkIterator(); iterator.hasNext();) {
        BasicSprite Object = iterator.next();
        if (GameManager.isVisibleToLogic(Object, false)) {
        
            Variables.firstSprite = Object;
            
            // The group 266 pass runs inside the group 7 loop, so with two visible group 7
            // sprites, every visible group 266 sprite receives _red__266 twice.
            for (BasicSpriteLinkIterator placeholderIterator = GameManager.groupsArray[266].linkIterator(); placeholderIterator.hasNext();) {
            BasicSprite gPlaceholderObject = placeholderIterator.next();
            if (GameManager.isVisibleToLogic(gPlaceholderObject)) {
            
                // Group reactions read their target from Variables.groupElementIndex, so it is set
                // before each call, while Variables.firstSprite still holds the outer group 7
                // sprite.
                Variables.groupElementIndex = gPlaceholderObject;
                CustomEventHandler._red__266(Variables.groupElementIndex);
            
            }
            }
            
            // Runs only after every group 266 sprite has been handled for this group 7 sprite.
            CustomEventHandler._on_done__7(Variables.firstSprite);
        
        }
        }
    }

    private void sync_master_4645645_initFailure() {

        for (BasicSpriteLinkIterator iterator = GameManager.groupsArray[7].linkIterator(); iterator.hasNext();) {
        BasicSprite Object = iterator.next();
        if (GameManager.isVisibleToLogic(Object, false)) {
        
            Variables.firstSprite = Object;
            
            for (BasicSpriteLinkIterator placeholderIterator = GameManager.groupsArray[266].linkIterator(); placeholderIterator.hasNext();) {
            BasicSprite gPlaceholderObject = placeholderIterator.next();
            if (GameManager.isVisibleToLogic(gPlaceholderObject)) {
            
                Variables.groupElementIndex = gPlaceholderObject;
                CustomEventHandler._red__266(Variables.groupElementIndex);
            
            }
            }
            
            CustomEventHandler._on_done__7(Variables.firstSprite);
        
        }
        }
    }

    private void sync_master_4645645_initSuccess() {

        for (BasicSpriteLinkIterator iterator = GameManager.groupsArray[7].linkIterator(); iterator.hasNext();) {
        BasicSprite Object = iterator.next();
        if (GameManager.isVisibleToLogic(Object, false)) {
        
            Variables.firstSprite = Object;
            
            // On success, the group 9 sprites are filled first, then the group 266 sprites get
            // _green__266, and only then does _on_done__7 run.
            for (BasicSpriteLinkIterator progressBarIterator = GameManager.groupsArray[9].linkIterator(); progressBarIterator.hasNext();) {
            BasicSprite gProgressBarObject = progressBarIterator.next();
            if (GameManager.isVisibleToLogic(gProgressBarObject)) {
            
                // The fill value is stored in customEventArgs under its key and also passed
                // directly to _set_fill__9.
                Variables.groupElementIndex = gProgressBarObject;
                // 100%
                CustomEventHandler.customEventArgs.put("percent3534hg35235", (long)288000);CustomEventHandler._set_fill__9(Variables.groupElementIndex, (long)288000);
            
            }
            }
            
            for (BasicSpriteLinkIterator placeholderIterator = GameManager.groupsArray[266].linkIterator(); placeholderIterator.hasNext();) {
            BasicSprite gPlaceholderObject = placeholderIterator.next();
            if (GameManager.isVisibleToLogic(gPlaceholderObject)) {
            
                Variables.groupElementIndex = gPlaceholderObject;
                CustomEventHandler._green__266(Variables.groupElementIndex);
            
            }
            }
            
            CustomEventHandler._on_done__7(Variables.firstSprite);
        
        }
        }
    }

    @Override
    public boolean isFrozen() {
        return false;
    }

    /**
     * Ignores its argument, and isFrozen returns false, so polling never pauses.
     */
    @Override
    public void setFrozen(boolean frozen) {
    }

    /**
     * Returns null; no statistics are collected here.
     */
    public String getProfilingStatistics() {
        return null;
    }
}
