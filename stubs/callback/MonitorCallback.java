/*
 * Stands in for the listener interface of the Bugly/RMonitor crash and performance monitor (the
 * app's shrunk copy names it callback.MonitorCallback): the app's listener of the monitor's start.
 */
package callback;

public interface MonitorCallback {
}
