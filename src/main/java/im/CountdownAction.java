package im;

/**
 * Opens a WeChat mini program for a web page and reports the launch to the callback.
 */
public interface CountdownAction {
    void openWxApplet(EventReporter parameters, CircleCountdownTask callback);
}
