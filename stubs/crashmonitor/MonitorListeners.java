/*
 * Stands in for the listener list of the Bugly/RMonitor monitor's start options (shrunk into the
 * crashmonitor package in the app's copy): the listeners the monitor tells about its start.
 */
package crashmonitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import callback.MonitorCallback;

public final class MonitorListeners {
    public final List<MonitorCallback> listeners = new CopyOnWriteArrayList<>();

    public void addListener(MonitorCallback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
