package com.norrolio.networking.game;

import LorlaTro.events.GameAPI;

import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.SpriteStateVector;

/**
 * Local object state sending mechanism. Designed
 * to fetch and send states of local objects
 * to the other end through the networking layer.
 * 
 * Also see {@link StateSendPolicy} context.
 * 
 */
public class SpriteStateSender
{
    /**
     * Decides on each sendStates call whether states go out.
     */
    private StateSendPolicy mSendPolicy;

    public SpriteStateSender(StateSendPolicy sendPolicy)
    {
        if (sendPolicy == null) {
            throw new IllegalArgumentException("sendingPolicy cannot be null!");
        }
        mSendPolicy = sendPolicy;
    }

    public void sendStates()
    {
        // enter state only if policy decides to
        if (mSendPolicy.canSendState()) {
            send();
        }
    }

    protected void send()
    {
        // fetch new states and send those remotely
        SpriteStateVector states = GameAPI.getLocalNetworkObjectStates();
        // Nothing is sent when no local object has a state.
        if (states.getSize() > 0) {
            // Send the states
            SpriteStateMessage stateMessage = Networking.Pools.spriteStateMessagePool.get();
            // The message clones the states, so the originals can be recycled right after sending.
            stateMessage.setStates(states);
            Networking.getNetworkManager().send(stateMessage);

            // Return states to the pool
            GenericIterator<SpriteState> iter = states.iterator();
            while (iter.hasNext()) {
            	Networking.Pools.spriteStatePool.recycle(iter.next());
            }
        }
    }

    /**
     * Default sending policy - sends states only if constructed with shouldSend.
     */
    public static class DefaultSendPolicy implements StateSendPolicy
    {
        private boolean mShouldSend;

        public DefaultSendPolicy(boolean shouldSend)
        {
            mShouldSend = shouldSend;
        }

        @Override
        public boolean canSendState()
        {
            return mShouldSend;
        }
    }

    public static class TimeIntervalStateSendPolicy implements StateSendPolicy
    {
        /**
         * Starts at construction time, so the first send waits one full interval.
         */
        private long mLastUpdate = System.currentTimeMillis();
        private int mInterval;

        /**
         * Policy for sending states based on a minimum interval of time.
         * 
         * @param minInterval - minimum time interval between two
         * 				consecutive state sends
         */
        public TimeIntervalStateSendPolicy(int minInterval)
        {
            // Zero is accepted and means a send on every call, despite the message text.
            if (minInterval < 0) {
                throw new IllegalArgumentException("minInterval must be greater than 0!");
            }
            mInterval = minInterval;
        }

        @Override
        public boolean canSendState()
        {
            long curr = System.currentTimeMillis();
            boolean result = false;
            // The timestamp is updated only when sending is allowed, so the interval is measured
            // between actual sends.
            if (curr - mLastUpdate >= mInterval) {
                mLastUpdate = curr;
                result = true;
            }
            return result;
        }
    }
}
