/*
 * Receives evaluation responses, a second result form as a string, errors and a final JSON object;
 * onError may throw JSONException.
 */
package speech;

import app.evaluate.EvaluateResponse;

import org.json.JSONException;
import org.json.JSONObject;

public interface SpeechCallback {
    void onResult(EvaluateResponse response);
    void onError(String tag, String msg) throws JSONException;
    void onResultV2(String answerBuilder);
    void onEnd(JSONObject obj);
}
