/*
 * Three no-argument hooks for start, stop and destroy events.
 */
package app.callback;

public interface LifecycleCallback {
    void onStart();

    void onStop();

    void onDestroy();
}
