/*
 * Implements IRecogManager over the EvaluateManager voice evaluation service. start builds an
 * EvaluateConfig for a WebSocket session carrying the user's uid and device cuid, then opens an
 * EvaluateRequest; stop, cancel and release act on that request. The callback made in the
 * constructor turns service events into IRecogListener calls, parsing streamed JSON with Gson into
 * a RecogResult for partial and final transcripts. mEvaluateRequest is the state shared by the
 * commands and the error callback, which stops it after reporting.
 */
package com.dradenor.parent.activity.voice.control;

import android.content.Context;

import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.net.core.a.GsonProvider;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dradenor.evaluate.AbsVoiceRecogCallback;
import com.dradenor.evaluate.EvaluateConfig;
import com.dradenor.evaluate.EvaluateManager;
import com.dradenor.evaluate.EvaluateRequest;
import com.dradenor.evaluate.IVoiceRecogCallback;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.user.LoginUtils;

public final class ZYBRecogManager implements IRecogManager {
    private final Context mContext;
    private final IRecogListener mRecogListener;
    /**
     * Holds the request from the latest start. It is never cleared, so stop, cancel and release
     * act on the last request opened, even after it has ended.
     */
    private EvaluateRequest mEvaluateRequest;
    private String ZYB_RECOG_BASE_URL = "wss://speech.example/audioNum/ws/speech";
    private final CommonLog log = CommonLog.getLog("ZYBRecogManager");

    /**
     * A fresh config is built on each start, so uid and cuid are read at start time.
     */
    private final EvaluateConfig socketConfig() {
        EvaluateConfig socketConfig = new EvaluateConfig("math-android", 1, "audioNum");
        socketConfig.setEvaluateUrl(ZYB_RECOG_BASE_URL);
        socketConfig.setUseWebSocket(true);
        socketConfig.setBosBucket("zyb-speech");
        socketConfig.setOperationType(1);
        Long uid = LoginUtils.getInstance().getUid();
        socketConfig.setUid(uid.longValue());
        socketConfig.setCuid(BaseApplication.getCuid());
        return socketConfig;
    }

    /**
     * Created once in the constructor and passed to every EvaluateRequest, so every session
     * reports to the same listener.
     */
    private final AbsVoiceRecogCallback mIVoiceRecogCallback;

    public final AbsVoiceRecogCallback getMIVoiceRecogCallback() {
        return mIVoiceRecogCallback;
    }

    @Override
    public void start(int vadTimeout) {
        // A request that is still running is stopped before a new one opens.
        if (mEvaluateRequest != null) {
            EvaluateRequest evaluateRequest = mEvaluateRequest;
            if (evaluateRequest != null) {
                evaluateRequest.stopEvaluate();
            }
        }
        EvaluateConfig evaluateConfig = socketConfig();
        // If opening throws, the listener gets error 101 as both code and sub-code, with an empty
        // RecogResult. release then stops mEvaluateRequest, which still holds the previous request
        // because the assignment never happened.
        try {
            mEvaluateRequest = EvaluateManager.getInstance().startVoiceEvaluate(false, evaluateConfig, (IVoiceRecogCallback) mIVoiceRecogCallback);
        } catch (Throwable e) {
            mRecogListener.onAsrFinishError(101, 101, "EvaluateRequest failed", "EvaluateRequest failed", new RecogResult());
            release();
        }
    }

    /**
     * stop and release both call stopEvaluate; only cancel calls the request's cancel. The onStop
     * and onCancel callbacks both report onAsrEnd.
     */
    @Override
    public void stop() {
        if (mEvaluateRequest != null) {
            EvaluateRequest evaluateRequest = mEvaluateRequest;
            if (evaluateRequest != null) {
                evaluateRequest.stopEvaluate();
            }
        }
    }

    @Override
    public void cancel() {
        if (mEvaluateRequest != null) {
            EvaluateRequest evaluateRequest = mEvaluateRequest;
            if (evaluateRequest != null) {
                evaluateRequest.cancel();
            }
        }
    }

    @Override
    public void release() {
        if (mEvaluateRequest != null) {
            EvaluateRequest evaluateRequest = mEvaluateRequest;
            if (evaluateRequest != null) {
                evaluateRequest.stopEvaluate();
            }
        }
    }

    /**
     * The callback uses the constructor's listener parameter directly; the fields are stored after
     * it is built.
     */
    public ZYBRecogManager(Context mContext, IRecogListener mRecogListener) {
        mIVoiceRecogCallback = (AbsVoiceRecogCallback) new AbsVoiceRecogCallback() {
            @Override
            public void onResult(String result) {
                // Plain results go only to the base class; transcripts reach the listener through
                // onStreamResult.
                super.onResult(result);
            }

            @Override
            public void onStart() {
                super.onStart();
                mRecogListener.onAsrBegin();
                log.debug("evaluate start!");
            }

            @Override
            public void onCancel() {
                super.onCancel();
                mRecogListener.onAsrEnd();
                log.debug("evaluate cancel!");
            }

            @Override
            public void onStop() {
                super.onStop();
                mRecogListener.onAsrEnd();
                log.debug("evaluate stop!");
            }

            @Override
            public void onRecording(int volume) {
                super.onRecording(volume);
                // The raw volume is mapped to a percent by integer division by 20, e.g. 67 gives
                // 3; the raw value is passed as well.
                mRecogListener.onAsrVolume(volume / 20, volume);
            }

            @Override
            public void onStreamResult(String result) {
                super.onStreamResult(result);
                log.debug("evaluate streamResult = " + result);
                try {
                    // Expects {"result":{"hypotheses":[{"transcript":...}],"final":...}}. Only the
                    // first hypothesis is used, and it becomes a one-element results array. A
                    // parse error, a missing "final" or "transcript", or an empty array throws and
                    // is swallowed, so that message produces no callback.
                    JsonObject streamResult = GsonProvider.getGson().fromJson(result, JsonObject.class);
                    if (streamResult.has("result")) {
                        JsonObject objectResult = streamResult.getAsJsonObject("result");
                        if (objectResult.isJsonObject() && objectResult.getAsJsonObject().has("hypotheses")) {
                            JsonElement firstHypothesis = objectResult.getAsJsonObject().getAsJsonArray("hypotheses").get(0);
                            JsonObject hypothesesObj = firstHypothesis.getAsJsonObject();
                            JsonElement transcriptElement = hypothesesObj.get("transcript");
                            String transcript = transcriptElement.getAsString();
                            JsonElement finalElement = objectResult.get("final");
                            boolean isFinal = finalElement.getAsBoolean();
                            RecogResult recogResult = new RecogResult();
                            recogResult.setOrigalResult(result);
                            String[] results = {transcript};
                            recogResult.setResultsRecognition(results);
                            // audio_url sits beside result at the top level and is attached only
                            // when present.
                            if (streamResult.has("audio_url")) {
                                JsonElement audioUrlElement = streamResult.get("audio_url");
                                String audioUrl = audioUrlElement.getAsString();
                                recogResult.setAudioUrl(audioUrl);
                            }
                            // For final results, the first word-alignment entry's start and length
                            // are copied into the RecogResult as doubles, only when both keys
                            // exist; partial results skip this step.
                            if (isFinal) {
                                if (hypothesesObj.has("word-alignment")) {
                                    JsonElement firstAlignment = hypothesesObj.getAsJsonArray("word-alignment").get(0);
                                    JsonObject alignmentObj = firstAlignment.getAsJsonObject();
                                    if (alignmentObj.has("start") && alignmentObj.has("length")) {
                                        JsonElement startElement = alignmentObj.get("start");
                                        recogResult.setFirstStart(startElement.getAsDouble());
                                        JsonElement lengthElement = alignmentObj.get("length");
                                        recogResult.setFirstLength(lengthElement.getAsDouble());
                                    }
                                }
                                mRecogListener.onAsrFinalResult(results, recogResult);
                            } else {
                                mRecogListener.onAsrPartialResult(results, recogResult);
                            }
                        }
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onError(int errorCode, String desc) {
                super.onError(errorCode, desc);
                // The single service code fills both code and sub-code, and desc fills both
                // message and description. The active request is then stopped.
                mRecogListener.onAsrFinishError(errorCode, errorCode, desc, desc, new RecogResult());
                EvaluateRequest evaluateRequest = mEvaluateRequest;
                if (evaluateRequest != null) {
                    evaluateRequest.stopEvaluate();
                }
            }
        };
        this.mContext = mContext;
        this.mRecogListener = mRecogListener;
    }
}
