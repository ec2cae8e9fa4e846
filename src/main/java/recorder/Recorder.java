/*
 * Contract for a recorder that reports to a RecognizerListener and can be started, stopped,
 * cancelled and paused.
 */
package recorder;

import app.evaluate.RecognizerListener;

/**
 * Recorder interface.
 */
public interface Recorder {

    void setListener(RecognizerListener l);

    boolean isRecording();

    void setDealType(int type);

    void start() throws Exception;

    void stop();

    void cancel();

    void pause();
}
