/*
 * Holds the one shared ElapsedClock used by the timing helpers.
 */
package util.timing;

public final class Clocks {
    public static final ElapsedClock clock = new ElapsedClock();
}
