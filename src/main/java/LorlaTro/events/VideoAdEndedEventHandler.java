/*
 * Queues VideoAdEndedEvent objects, each holding a video type and an end state, and walks the
 * queue on every update. Each event the update pops is pushed back at the end, so the queue keeps
 * its contents and order from one update to the next.
 */
package LorlaTro.events;

import LorlaTro.tools.IUpdatable;

import com.norrolio.runtime.VideoAdEndedEventQueue;
import com.norrolio.support.MemorySupport;

public class VideoAdEndedEventHandler implements IUpdatable
{

    public static class VideoAdEndedEvent
    {
        //////////////////////////////////////////
        //  Static
        //////////////////////////////////////////
        public final static int INCENTIVISED = 0;
        public final static int NON_INCENTIVISED = 1;

        public final static int STATE_COMPLETED = 0;
        public final static int STATE_SKIPPED = 1;
        public final static int STATE_FAILED = 2;

        
        //////////////////////////////////////////
        //  Members
        //////////////////////////////////////////
        private int mvideoType;
        private int mState;
        
        /**
         * Stores both values as given; nothing checks them against the constants above.
         */
        public VideoAdEndedEvent(int videoType, int state)
        {
            this.mvideoType = videoType;
            this.mState = state;
        }
        
        public int getType()
        {
            return mvideoType;
        }
        
        public int getState()
        {
            return mState;
        }
        
    }
    
    private VideoAdEndedEventQueue mVideoAdEventsQueue;
    
    public VideoAdEndedEventHandler()
    {
        super();
        mVideoAdEventsQueue = new VideoAdEndedEventQueue(1);
    }
    
    public void enqueueEvent(VideoAdEndedEvent event)
    {
        mVideoAdEventsQueue.pushBack(event);
    }

    @Override
    public void update(long timeElapsed)
    {

        GameManager.getInstance();
        
        // The size is taken before the loop, so events pushed back during the loop are not visited
        // again. With 3 queued, exactly 3 pops and 3 pushes run and the original order is
        // restored.
        int size = mVideoAdEventsQueue.getSize();
        
        for (int i = 0; i < size; i++)
        {
            boolean handledEvent = false;

            VideoAdEndedEvent result = mVideoAdEventsQueue.popFront();
            
            if (!handledEvent)
            {
                // Event was not handled. Put the request back in the queue.
                mVideoAdEventsQueue.pushBack(result);
            }
            else
            {
                MemorySupport.release(result);
            }
        }
    }

    @Override
    public boolean isFrozen()
    {
        return false;
    }

    @Override
    public void setFrozen(boolean frozen)
    {
        
    }

}
