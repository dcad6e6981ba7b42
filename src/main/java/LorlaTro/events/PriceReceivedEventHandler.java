/*
 * Keeps price results in two lists. addToQueue pushes into the delayed list under a lock; each
 * update releases everything in the dispatch list and then swaps the two lists. A result added
 * between updates therefore survives one update and is released at the next. The drain works on
 * the list that addToQueue is not pushing into.
 */
package LorlaTro.events;

import LorlaTro.tools.IUpdatable;

import com.norrolio.runtime.PriceResultList;
import com.norrolio.support.MemorySupport;

public class PriceReceivedEventHandler implements IUpdatable
{
    private PriceResultList mDelayedQueue = new PriceResultList(1);
    private PriceResultList mToDispatch = new PriceResultList(1);
    private final Object mQueueLock = new Object();
   
    public PriceReceivedEventHandler()
    {
        super();
    }

    @Override
    public void update(long timeElapsed)
    {

        // The size is read once, so the loop pops exactly the entries present now.
        int toDispatchSize = mToDispatch.getSize();
        
        for (int i = 0; i < toDispatchSize; i++)
        {
            PriceResult object = mToDispatch.popBack();
            MemorySupport.release(object);
        }

        // swap queues
        synchronized (mQueueLock)
        {
            PriceResultList temp = mDelayedQueue;
            mDelayedQueue = mToDispatch;
            mToDispatch = temp;
        }
    }
    
    public void addToQueue(PriceResult result)
    {
        synchronized (mQueueLock)
        {
            mDelayedQueue.pushFront(result);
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

    public int getDelayQueueSize()
    {
        return mDelayedQueue.getSize();
    }
    
    public int getDispatchQueueSize()
    {
        return mToDispatch.getSize();
    }
    
    public static class PriceResult
    {
        private float mPrice = -1f;
        private String mGameProductId;
        
        public PriceResult(float price, String gameProductId)
        {
            // Prices above 745654.0f, and NaN because it fails the comparison, leave mPrice at -1.
            // For example, 4.99f is kept and 800000f gives -1.
            if (price <= 745654.0f)
            {
                mPrice = price;
            }
            
            mGameProductId = MemorySupport.copyStringOrNull(gameProductId);
            MemorySupport.markInConstPool(mGameProductId);
        }
        
        private void destructor()
        {
            if (mGameProductId != null)
            {
                MemorySupport.release(mGameProductId);
                mGameProductId = null;
            }
        }
        
        public final float getPrice()
        {
            return mPrice;
        }
        
        public final String getProductId()
        {
            return mGameProductId;
        }
    }

}
