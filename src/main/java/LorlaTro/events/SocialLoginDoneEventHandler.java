/*
 * Implements the update interface with no behaviour: update and setFrozen do nothing, isFrozen is
 * always false, and SocialLoginDoneResult carries no data.
 */
package LorlaTro.events;

import LorlaTro.tools.IUpdatable;

public class SocialLoginDoneEventHandler implements IUpdatable
{

    public static class SocialLoginDoneResult
    {
        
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
