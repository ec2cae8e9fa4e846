/*
 * Marker type that adds nothing to the ItemsProvider contract.
 */
package app.listener;

public interface ItemsListener extends ItemsProvider {
}
