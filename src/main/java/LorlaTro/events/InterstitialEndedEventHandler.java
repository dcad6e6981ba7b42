/*
 * Holds interstitial-ended events in a queue and walks through it on each update. enqueueEvent
 * appends events to the tail. update pops each event that was present when it started; a handled
 * event is released through MemorySupport, and any other is pushed back to the tail, which keeps
 * the queue in order. InterstitialEndedEvent carries an interstitial type and an end state as int
 * codes.
 */
package LorlaTro.events;

import LorlaTro.tools.IUpdatable;

import com.norrolio.runtime.InterstitialEndedEventQueue;
import com.norrolio.support.MemorySupport;

public class InterstitialEndedEventHandler implements IUpdatable{

    private InterstitialEndedEventQueue mInterstitialEventsQueue;
    
    public InterstitialEndedEventHandler() {
        mInterstitialEventsQueue  = new InterstitialEndedEventQueue(1);
    }

    public void enqueueEvent(InterstitialEndedEvent event) {
        mInterstitialEventsQueue.pushBack(event);
    }

    @Override
    public void update(long timeElapsed) {

        GameManager.getInstance();

        // The size is read once, so events pushed back during the loop are not visited again in
        // the same update.
        final int eventsQueueSize = mInterstitialEventsQueue.getSize();

        for (int i = 0; i < eventsQueueSize; ++i) {
            boolean handledEvent = false;
            final InterstitialEndedEvent result = mInterstitialEventsQueue.popFront();
            
            if (!handledEvent) {
                mInterstitialEventsQueue.pushBack(result);
            } else {
                MemorySupport.release(result);
            }
        }

    }

    @Override
    public boolean isFrozen() {
        return false;
    }
    
    @Override
    public void setFrozen(boolean frozen) {
    }

    
    /**
     * Holds an interstitial type (NON_OVERLAY or OVERLAY) and an end state (STATE_FAILURE,
     * STATE_SKIPPED or STATE_CLICKED); the constructor does not check these values, and no setters
     * exist.
     */
    public static class InterstitialEndedEvent {
        public static final int NON_OVERLAY = 1;
        public static final int OVERLAY = 2;
        
        public static final int STATE_FAILURE = 0;
        public static final int STATE_SKIPPED = 1;
        public static final int STATE_CLICKED = 2;
        
        private int mInterstitialType;
        private int mState;
        
        public InterstitialEndedEvent(int interstitialType, int state) {
            mInterstitialType = interstitialType;
            mState = state;
        }
        
        public int getType() {
            return mInterstitialType;
        }
        
        public int getState() {
            return mState;
        }
    }
    
}
