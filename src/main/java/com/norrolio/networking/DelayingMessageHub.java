/*
 * MessageHub that simulates network conditions. handle queues each message with a release time of
 * now plus the delay, five extra units and optional random jitter. forwardDelayedMessages must be
 * called repeatedly; each call passes due messages from the queue front to the base hub. Before a
 * message is forwarded, a percentage of non-exempt messages is dropped: dropped reliable messages
 * are rescheduled with a fresh release time, and unreliable ones are lost. EngineEventMessages are
 * exempt, so they are never dropped and go out as soon as they reach the front.
 */
package com.norrolio.networking;

import com.norrolio.runtime.DelayedMessageQueue;

import java.util.Random;

public class DelayingMessageHub extends MessageHub {

    /**
     * Queue entry that pairs a message with the clock time at which it may be forwarded.
     */
    public class DelayedMessage {
        private int mReleaseTime;
        private AbstractMessage mMessage;

        public DelayedMessage(AbstractMessage message) {
            // Example: at time 1000 with delay 100 and jitter 20, the release time is 1105 plus a
            // draw from 0 to 19.
            mReleaseTime = mClock.getTime() + mDelay + 5;
            // nextInt rejects a zero bound, so jitter is drawn only when it is positive.
            if (mJitter > 0) {
                mReleaseTime += mRandom.nextInt(mJitter);
            }
            mMessage = message;
        }

        /**
         * Computes a new release time from the current clock, so a resent message waits through
         * the full delay and jitter again.
         */
        public DelayedMessage delayAgain() {
            return new DelayedMessage(mMessage);
        }

        public AbstractMessage getMessage() {
            return mMessage;
        }

        public boolean isDue() {
            return mClock.getTime() >= mReleaseTime;
        }

        public boolean isReliable() {
            boolean reliable = true; // messages that are not sendable are always reliable
            if (mMessage instanceof SendableMessage) {
                SendableMessage sendableMessage = (SendableMessage) mMessage;
                reliable = sendableMessage.isReliable();
            }
            return reliable;
        }
        
        public boolean isExempted() {
            return mMessage instanceof EngineEventMessage;
        }
    }

    private Clock mClock;
    private Random mRandom;
    private int mDelay = 0;
    private int mJitter = 0;
    private int mPacketLoss = 0;
    private DelayedMessageQueue mDelayedMessages = new DelayedMessageQueue(10);

    public DelayingMessageHub(Clock clock) {
        mClock = clock;
        mRandom = new Random();
    }

    public DelayingMessageHub() {
        this(new RealClock());
    }

    @Override
    public void handle(AbstractMessage message) {
        mDelayedMessages.pushBack(new DelayedMessage(message));
    }

    public void forwardDelayedMessages() {
        // Only the front entry is checked, so a due message behind a not-yet-due one waits and
        // queue order is kept.
        while (isAMessageDue()) {
            DelayedMessage dueMessage = mDelayedMessages.popFront();
            boolean packetDropped = shouldDropPacket(dueMessage);
            if (packetDropped) {
                dropPacket(dueMessage);
            } else {
                super.handle(dueMessage.getMessage());
            }
        }
    }

    private void dropPacket(DelayedMessage theMessage) {
        if (theMessage.isReliable()) { //resend reliable messages
            // The retry goes back to the front ahead of later messages. Its new release time is at
            // least five units ahead, so the forwarding loop stops here.
            mDelayedMessages.pushFront(theMessage.delayAgain());
        }
    }

    public void setDelay(int delayInMs) {
        mDelay = (delayInMs < 0) ? 0 : delayInMs;
    }

    public void setJitter(int jitterInMs) {
        mJitter = (jitterInMs < 0) ? 0 : jitterInMs;
    }

    public void setPacketLoss(int packetLoss) {
        if (packetLoss < 0) {
            packetLoss = 0;
        } else if (packetLoss > 90) {
            packetLoss = 90;
        }
        mPacketLoss = packetLoss;
    }

    public boolean isAMessageDue() {
        return mDelayedMessages.getSize() != 0
                && (mDelayedMessages.front().isDue() || mDelayedMessages.front().isExempted());
    }

    private boolean shouldDropPacket(DelayedMessage theMessage) {
        // nextInt(100) yields 0 to 99, so a packet loss of 30 drops a message when the draw is
        // below 30, which is 30 percent of the time.
        return !theMessage.isExempted() && mRandom.nextInt(100) < mPacketLoss;
    }
}
