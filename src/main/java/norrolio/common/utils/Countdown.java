/*
 * Tracks a deadline set at construction from a millisecond duration, and reports the time left,
 * clamped at zero, and whether the deadline has passed.
 */
package norrolio.common.utils;

public class Countdown {
    private long expirationTime;

    public Countdown(long time) {
        expirationTime = System.currentTimeMillis() + time;
    }

    public long remaining() {
        return Math.max(0, expirationTime - System.currentTimeMillis());
    }

    public boolean expired() {
        return remaining() <= 0;
    }
}
