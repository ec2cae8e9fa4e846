package report;

/**
 * The statistics of one search screen, kept by the shared search helper and released when the
 * screen ends so that the next search screen starts clean.
 */
public final class SearchStatistics {
    /** Ends the statistics of the finished search screen; nothing is held between screens. */
    public void release() {
    }
}
