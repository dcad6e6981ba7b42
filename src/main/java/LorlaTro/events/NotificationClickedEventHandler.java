/*
 * A placeholder handler: update does nothing, it is never frozen, and the nested Notification
 * class has no members.
 */
package LorlaTro.events;

import LorlaTro.tools.IUpdatable;

public class NotificationClickedEventHandler implements IUpdatable{

    @Override
    public void update(long timeElapsed) {
    }
    @Override
    public boolean isFrozen() {
        return false;
    }
    
    @Override
    public void setFrozen(boolean isFrozen) {
    }
    
    public static class Notification {
    }

}
