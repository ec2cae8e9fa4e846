/*
 * Exposes five hybrid parts, plus setConfig and release.
 */
package app.hybrid;

public interface WebJsCallback {
    HybridFeature getFeature();

    KeyboardShower getKeyboardShower();

    BackPressHandler getListener();

    HybridSubmitter getSubmitter();

    StateViewCallback getViewCallback();

    void release();

    void setConfig(web.Callback2 callback2);
}
