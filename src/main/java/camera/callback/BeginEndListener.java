/*
 * Callback pair signaling an operation's beginning and end, with no data.
 */
package camera.callback;

public interface BeginEndListener {
    void onBegin();

    void onEnd();
}
