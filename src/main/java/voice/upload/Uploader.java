/*
 * Declares the operations an audio uploader offers: setup, connect, write audio, finish, cancel,
 * destroy and state queries.
 */
package voice.upload;

import evaluation.EvaluationSession;

public interface Uploader {
    void setCallback(UploadCallback callback);

    void setRequest(EvaluationSession request);

    boolean isReady();

    boolean isRealtime();

    boolean isConnected();

    void connect();

    void writeAudio(byte[] data);

    void end();

    void cancel();

    void destroy();
}
