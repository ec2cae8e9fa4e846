/*
 * Declares one no-argument callback, onDismiss, for implementers to react to.
 */
package web;

public interface LifecycleHook {
    void onDismiss();
}
