package callback;

import app.evaluate.EvaluateResponse;

/** What a speech evaluation reports to the screen that started it. */
public interface EngineCallback {

    void onReady();

    void onResult(EvaluateResponse result);

    /** The result as the raw text it was read from. */
    void onResultV2(String result);

    void onError(int error, String errorMsg);

    void onReconnect();

    void onEnd();
}
