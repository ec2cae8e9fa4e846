/*
 * Marker hybrid part that adds nothing beyond init and setConfig.
 */
package app.hybrid;

public interface HybridFeature extends HybridLifecycle {
}
