/*
 * Process-wide singleton created lazily with double-checked locking; the volatile instance field
 * makes the fully built object visible to other threads, and both flags start false.
 */
package app.network;

public final class ReportManager {
    public static volatile ReportManager instance;

    public volatile boolean enabled = false;
    public volatile boolean ready = false;

    public Object listener;

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }
}
