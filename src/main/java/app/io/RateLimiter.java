package app.io;

public class RateLimiter {

    // the interval stops growing once it reaches this value
    static long MAX_INTERVAL = 5 * (1L << 16);

    static long GROWTH_FACTOR = 4;

    private static long NOT_SET = -1;

    private long interval = 20;
    private long lastTime = NOT_SET;

    // when the current interval expires a new interval is calculated
    // this is based on the previous interval and a growth factor.
    private long nextAllowed = currentTime() + nextInterval();

    // returns the current interval and grows it by the growth factor
    // while it is below the maximum.
    private long nextInterval() {
        long localInterval = interval;
        // Windows run 20, 80, 320 ... 81920, then 327680 ms. They stay at 327680 because that
        // value is not below the maximum.
        if (interval < MAX_INTERVAL)
            interval *= GROWTH_FACTOR;
        return localInterval;
    }

    private long currentTime() {
        if (lastTime != NOT_SET) {
            return lastTime;
        } else {
            return System.currentTimeMillis();
        }
    }

    // returns true while the current interval has not expired yet
    public boolean tryAcquire() {
        // Once a window has expired, this returns false one time and opens the next, longer window
        // from this call.
        long curTime = currentTime();
        if (curTime > nextAllowed) {
            nextAllowed = curTime + nextInterval();
            return false;
        } else {
            return true;
        }
    }
}
