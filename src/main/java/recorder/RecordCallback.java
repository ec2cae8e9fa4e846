package recorder;

import app.evaluate.EvaluateResponse;

import org.json.JSONException;

/**
 * What a voice recording action hears of its recording and engine: the recording starting, each
 * piece of audio, the volume, the stop and errors, the engine being ready and reconnecting, and
 * the evaluation's error, result (or its request id) and end.
 */
public interface RecordCallback {
    void onStart(boolean success);

    void onAudioData(int len, byte[] buffer);

    void onRecordVolume(int volume);

    void onRecordStop();

    void onRecordError(int errorCode, String errorMessage);

    void onReady() throws JSONException;

    void onReconnect();

    void onError(int errorCode, String errorMessage) throws JSONException;

    void onResult(EvaluateResponse result);

    void onResultV2(String reqID);

    void onEnd();
}
