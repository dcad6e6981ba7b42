package com.norrolio.networking;

/**
 * {@link Clock} interface implementation that uses the system clock and returns milliseconds since
 * instantiation of the class.
 * 
 */
public class RealClock implements Clock {
    /**
     * Wall-clock start time; getTime() goes backwards if the system clock is set back.
     */
    long mStartingTime;

    public RealClock() {
        mStartingTime = System.currentTimeMillis();
    }

    @Override
    public int getTime() {
        // Elapsed ms is cast to int and wraps after about 24.8 days of running.
        return (int) (System.currentTimeMillis() - mStartingTime);
    }
}
