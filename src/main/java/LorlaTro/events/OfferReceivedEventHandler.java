/*
 * A placeholder handler whose update does nothing and which is never frozen; it defines a key name
 * for the offer coin amount and an empty Offer type.
 */
package LorlaTro.events;

import LorlaTro.tools.IUpdatable;

public class OfferReceivedEventHandler implements IUpdatable{

    public static final String OFFER_COINS_AMOUNT_LOCAL_INDICATOR = "OfferCoinsAmount";
    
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
    
    public static class Offer {
    }

}
