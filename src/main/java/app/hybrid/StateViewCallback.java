/*
 * Hybrid part switching among content, loading, error and no-network views.
 */
package app.hybrid;

public interface StateViewCallback extends HybridLifecycle {
    void showContent();

    void showLoadError();

    void showLoading();

    void showNoNetwork();
}
