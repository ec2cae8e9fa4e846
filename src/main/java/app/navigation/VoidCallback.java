/*
 * Callback interface with a single no-argument onDone notification.
 */
package app.navigation;

public interface VoidCallback{
    void onDone();
}
