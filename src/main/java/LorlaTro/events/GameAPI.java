/*
 * Collects the state of locally owned network sprites for sending, either as full snapshots or as
 * differences. When there are no local sprites, getLocalNetworkObjectStates returns a shared empty
 * vector. Otherwise, captureStates refills one static vector and returns it, so the result stays
 * valid only until the next call. Each sprite's network wrapper keeps its last captured state,
 * which the next capture diffs against.
 */
package LorlaTro.events;

import LorlaTro.tools.BasicSprite;

import com.norrolio.networking.game.NetworkSpritesManager;
import com.norrolio.networking.game.SpriteState;
import com.norrolio.runtime.BasicSpriteList;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.SpriteStateVector;

public class GameAPI {
    /**
     * A full snapshot is sent once more than this many milliseconds have passed since the previous
     * full one.
     */
    private static final int FULL_STATE_SYNC_TIMESTAMP = 1000; // in milliseconds
    private static SpriteStateVector NO_STATES = new SpriteStateVector();
    
    /**
     * Starts at 0, so the first capture is always full, because currTime - 0 exceeds 1000.
     */
    private static long sLastFullSync = 0;

    private static SpriteStateVector sCapturedStatesList = new SpriteStateVector();
    
    public static BasicSpriteList getLocalNetworkSprites() {
        return NetworkSpritesManager.getInstance().myLocalNetworkObjectsVector;
    }
    
    public static BasicSpriteList getShadowSprites() {
        return NetworkSpritesManager.getInstance().myShadowNetworkObjectsVector;
    }
    
    public static SpriteStateVector getLocalNetworkObjectStates() {
        SpriteStateVector states;
        
        BasicSpriteList list = getLocalNetworkSprites();
        if (list.getSize() == 0) {
            states = NO_STATES;
        } else {
            states = captureStates(list);
        }
        
        return states;
    }
    
    private static SpriteStateVector captureStates(BasicSpriteList spriteList) {
        GenericIterator<BasicSprite> iterator = spriteList.iterator();
        
        long currTime = System.currentTimeMillis();
        boolean sendFullState = false;
        if (currTime - sLastFullSync > FULL_STATE_SYNC_TIMESTAMP) {
            sLastFullSync = currTime;
            sendFullState = true;
        }
        
        // The vector is reused across calls, so clearing it here drops the states returned by the
        // previous call.
        sCapturedStatesList.clear();
        
        while (iterator.hasNext()) {
            BasicSprite spriteToCapture = iterator.next();

            //TODO: Consider using a buffer instead of creating new objects
            SpriteState state = SpriteState.fromSprite(spriteToCapture);

            SpriteState sendState;
            if (sendFullState) {
                // A clone is sent so that the pushed object is never the same one kept as the
                // sprite's last state.
                sendState = state.clone();
            } else {
                sendState = state.diff(spriteToCapture.myNetworkSprite.getLastState());
                if (state == sendState) {
                    // No difference, so we must not reuse the latest state that is saved in the vector
                    state = sendState.clone();
                }
            }
            
            // Dispose old state
            spriteToCapture.myNetworkSprite.setLastState(state);
            
            // The vector gets what is sent, either a full clone or a diff, while the sprite keeps
            // the full state as the baseline for the next diff.
            sCapturedStatesList.push(sendState);
        }
        
        return sCapturedStatesList;
    }
}
