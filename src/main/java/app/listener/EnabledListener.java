/*
 * Items provider that also reports through isEnabled whether it is active.
 */
package app.listener;

public interface EnabledListener extends ItemsProvider {
    boolean isEnabled();
}
