/*
 * Tracks the device key state once per update and keeps a per-key repeat mask. update adds up
 * elapsed time, copies the upcoming user key mask into Defines.KeyMask and moves the current key
 * bits into the last-state slot. It then feeds the held keys not blocked by that mask into
 * setTimeKeyMask. When the current screen asks for keys to be suppressed, the held keys are backed
 * up once and restored into the last state when suppression ends. Only one instance may be
 * constructed, and it is reached through Instance.
 */
package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.Defines;
import LorlaTro.tools.IUpdatable;

public final class KeyPressEventHandler implements IUpdatable {
    public static KeyPressEventHandler Instance;

    private static final int KEYPRESS_INTERVAL_CONST = 100; //in ms

    private int myCurrentKeyState;
    private int myLastKeyState;
    private int myKeyStateBackup;
    private int myTimeKeyMask; 
    private boolean myIsAlreadyPaused = false;
    private boolean myKeyPressedDuringTextMessage = false;
    
    
    /**
     * For each key bit, holds the total time at which its repeat interval started, or -1 while
     * that key is not held.
     */
    private long[] myTimeElapsed;
    private long myTotalTimeElapsed = 0;

    private boolean myIsSupressed = true;
    
    private GameManager myManager;
    private BasicCanvas myCanvas;

    public KeyPressEventHandler(BasicCanvas canvas, GameManager manager) {
        myManager = manager;
        myCanvas = canvas;
        myTimeElapsed = new long[32];
        for (int i = 0; i < 32; ++i) {
            myTimeElapsed[i] = -1;
        }

        // The check comes after the array is filled, so a second construction still throws and
        // leaves Instance pointing at the first one.
        if (Instance != null) {
            throw new RuntimeException("Only one instance is allowed");
        }
        Instance = this;
    }
    
    public static KeyPressEventHandler getInstance() {
        return Instance; 
    }

    public void update(long timeElapsed) {
        myTotalTimeElapsed += timeElapsed;
        // Copied before applyUserMask below, so this update masks keys with the latest upcoming
        // mask.
        Defines.KeyMask = Defines.UpcomingKeyMask;

        updateKeyState();
        // Keys blocked by the user mask count as released here, so their timers reset to -1.
        setTimeKeyMask(applyUserMask(myCurrentKeyState));
        
        if (myCanvas.getBasicScreen() != null && myCanvas.getBasicScreen().isSuppressKeys()) {
            myIsSupressed = true;
            // The backup happens only on the first suppressed update, so later suppressed updates
            // do not overwrite it.
            if (!myIsAlreadyPaused) {
                myIsAlreadyPaused = true;
                backupKeys();
            }
        } else {
            if (myIsAlreadyPaused) {
                myIsAlreadyPaused = false;
                revertKeys();    
            }    
            if (!Defines.KeysEnabled) {
                myIsSupressed = true;
            } else {
                myIsSupressed = false;
            }
        }
    }
    
    public boolean isFrozen() {
        return false;
    }
    
    public void setFrozen(boolean frozen) {
    }

    //////////////////////////////////////////////////////////
    //  Private methods  -------------------------------------

    private static final boolean compareKeys(int state, int search) {
        return ((state & search) == search);
    }
    
    private int applyTimeMask(int bits) {
        return (~myTimeKeyMask & bits);        
    }

    private static final int applyUserMask(int bits) {
        return (~Defines.KeyMask & bits);
    }

    private int getPressedKeys() {
        return (myCurrentKeyState & (~myLastKeyState));
    } 

    private int getReleasedKeys() {    
        return (myLastKeyState & (~myCurrentKeyState));
    }
    
    private long getTimeElapsedForKey(int key) {
        for (int i = 0; i < 32; ++i) {
            int res;   
            res = key >> i;
            if (res == 1) {
                return myTimeElapsed[i];
            } 
        }
        //TODO: maybe reconsider this approach 
        throw new RuntimeException("key is in the wrong format (key is "+ key+")");
    }
	
    private void updateKeyState() {
        myLastKeyState = myCurrentKeyState;
        myCurrentKeyState = myCanvas.getCustomKeyStates();
    }

    private void supressKeys() {
        myLastKeyState = 0;
        myCurrentKeyState = 0;
        // -1 sets every bit of the time mask.
        myTimeKeyMask = -1;
    }
    
    private void backupKeys() {
        // Saves every key held on either of the last two updates; revertKeys puts this back into
        // the last state when suppression ends.
        myKeyStateBackup = myCurrentKeyState | myLastKeyState;
    }
    
    private void revertKeys() {
        myLastKeyState = myKeyStateBackup;
    }
    
    /**
     * For each held bit, the first update records the start time and leaves the mask bit as it is.
     * After that, the bit is set until 100 ms have passed; then it is cleared for that update and
     * the start moves on by 100. For example, with the key held at 0, 60, 120 and 150, the start
     * is 0, the bit is set at 60, cleared at 120 with the start moved to 100, and set again at
     * 150.
     */
    private void setTimeKeyMask(int pressedKeys) {
        for (int j = 0; j < 32; ++j) {
            int mask;
            mask = pressedKeys >> j;
            if (mask % 2 == 1) {
                if (myTimeElapsed[j] != -1) {
                    if (myTotalTimeElapsed - myTimeElapsed[j] >= KEYPRESS_INTERVAL_CONST) {
                        myTimeKeyMask = myTimeKeyMask & (~(1 << j));
                        myTimeElapsed[j] += KEYPRESS_INTERVAL_CONST;
                    } else 
                    { 
                        myTimeKeyMask = myTimeKeyMask | (1 << j);
                    }
                } else {
                    myTimeElapsed[j] = myTotalTimeElapsed;
                }
            } else {
                myTimeElapsed[j] = -1;
            }
        }
    }

    /**
     * Clears pending presses on the canvas, then zeroes both key states.
     */
    public final void clearState() {
        BasicCanvas.Canvas.clearKeyPresses();
        
        supressKeys();
    }
}
