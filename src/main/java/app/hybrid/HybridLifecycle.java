/*
 * Hybrid part setup: setConfig supplies the config, and init builds on it.
 */
package app.hybrid;

public interface HybridLifecycle {
    void init();

    void setConfig(web.Callback2 callback2);
}
