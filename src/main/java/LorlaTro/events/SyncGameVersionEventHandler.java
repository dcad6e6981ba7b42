/*
 * syncGameVersionCompleted sets a flag, and the next update calls GameManager.getInstance() and
 * clears that flag; nothing else depends on it.
 */
package LorlaTro.events;

import LorlaTro.tools.IUpdatable;

public class SyncGameVersionEventHandler implements IUpdatable
{

    private boolean mEventRequested;

    @Override
    public void update(long timeElapsed)
    {
        GameManager.getInstance();
        
        if (mEventRequested)
        {
            mEventRequested = false;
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

    public void syncGameVersionCompleted()
    {
        mEventRequested = true;
    }

}
