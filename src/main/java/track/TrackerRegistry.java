package track;

/** The page tracker that answer sheets tell when they open; null while no one tracks them. */
public final class TrackerRegistry {
    public static PageTracker current;

    private TrackerRegistry() {
    }
}
