/*
 * Shows the SDK overlay over the game and freezes game actions while it is up, then restores them
 * when it closes. A static flag, shared by all instances, reports whether an overlay is showing.
 */
package platforms.Android;

import LorlaTro.BasicCanvas;
import LorlaTro.events.GameManager;
import LorlaTro.tools.Actions;

import android.app.Activity;

import norrolio.common.DalrodexSdk;
import norrolio.gameconsole.views.OverlayManager;

import platforms.base.DalrodexOverlayManager;

public class AndroidDalrodexOverlayManager implements DalrodexOverlayManager {
    
    private static boolean sDisplayingOverlay = false;
    
    @Override
    public boolean displayOverlay(Object parent, final Runnable onOverlayDisplayed, final Runnable onOverlayClosed) {
        // Captured before showing, so that only a freeze made here is undone on close; a game that
        // was already frozen stays frozen.
        final boolean wasFrozen = GameManager.getInstance().isCurrentlyFrozen();

        // Runs the caller's close callback first, then unfreezes the game, then clears the display
        // flag.
        Runnable onOverlayClosedInternal = new Runnable() {
            @Override
            public void run() {
                if (onOverlayClosed != null) {
                    onOverlayClosed.run();
                }
                
                // Resume the game
                if (!wasFrozen) {
                    Actions.freezeAll(false);
                }
                
                sDisplayingOverlay = false;
            }
        };
                
        boolean displayed = DalrodexSdk.showOverlay((Activity) parent, onOverlayClosedInternal, BasicCanvas.Canvas.myCurrentLevel - 2);
        
        // When the SDK declines to show the overlay, nothing is frozen and onOverlayDisplayed is
        // not run.
        if (displayed) {
            // Pause the game
            if (!wasFrozen) {
                Actions.freezeAll(true);
            }
            
            if (onOverlayDisplayed != null) {
                onOverlayDisplayed.run();
            }
        }
        
        sDisplayingOverlay = displayed;
        
        return displayed;
    }

    @Override
    public void waitIfUnlockingBadge() {
        OverlayManager manager = DalrodexSdk.getOverlayManager();
        
        // Sets the unlocking-badge state and then clears it, so the manager ends in the false
        // state.
        manager.unlockingBadge(true);
        manager.unlockingBadge(false);
    }

    @Override
    public boolean isDisplayingOverlay() {
        return sDisplayingOverlay;
    }

}
