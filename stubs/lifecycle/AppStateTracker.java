/*
 * Stands in for the app-state tracker of the Bugly/RMonitor looper monitor (shrunk into lifecycle in
 * the app's copy): the names of the app's states and the index of the last one.
 */
package lifecycle;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class AppStateTracker {
    /** The states by index: 0 in the foreground, 1 in the background. */
    public static final List<String> appStates = Collections.unmodifiableList(Arrays.asList("foreground", "background"));

    /** The index in {@link #appStates} of the last state seen; -1 before any. */
    public static volatile int lastAppState = -1;

    private AppStateTracker() {
    }
}
