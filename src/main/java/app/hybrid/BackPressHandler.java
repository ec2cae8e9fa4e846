/*
 * Hybrid part that reacts to a back press.
 */
package app.hybrid;

public interface BackPressHandler extends HybridLifecycle {
    void onBackPressed();
}
