/*
 * update and setFrozen do nothing, and isFrozen always returns false; VideoEndedData only carries
 * a video id set by its constructor.
 */
package LorlaTro.events;

import LorlaTro.tools.IUpdatable;

/**
 * Helper class to report video ended events from the platform
 */
public class VideoEndedEventHandler implements IUpdatable
{

    public static class VideoEndedData
    {
        public VideoEndedData(int videoId)
        {
            this.VideoId = videoId;
        }
        
        public int VideoId;
    }
    
    @Override
    public void update(long timeElapsed) 
    {
        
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
