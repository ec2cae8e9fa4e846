package util;

/** Int helpers, and the lock that OAID lookups wait on. */
public final class IntUtils {
    /** Notified when an OAID answer has arrived. */
    public static final Object lock = new Object();

    private IntUtils() {
    }

    public static int compare(int x, int y) {
        return Integer.compare(x, y);
    }
}
