/*
 * Combines the data, error, state and finish listener types into one type, declaring start, data
 * receipt, state changes with or without a status code, failure by category and code, finish and
 * cancel.
 */
package com.lorradex.callback;

import com.lorradex.listener.DataListener;
import com.lorradex.listener.ErrorListener;
import com.lorradex.listener.FinishListener;
import com.lorradex.listener.StateListener;

import org.json.JSONObject;

/**
 * 回调接口
 */
public interface CallbackListener extends DataListener, ErrorListener, StateListener, FinishListener {

    void onDataReceived(JSONObject data);

    void onStateChanged(boolean state);

    void onStateChangedWithCode(boolean state, int statusCode);

    void onFailure(int category, int errorCode, String errorMessage);

    void onStart();

    void onFinished(boolean success);

    void onCancel();
}
