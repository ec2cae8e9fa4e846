package com.dradenor.parent.activity.voice.control;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One recognition event as the recognizers report it: the recognized texts (best first), the raw
 * reply, where the audio was kept, the first word's start and length (s) on a final result, and an
 * error with its code, sub code and text. parseJson reads an event of the Baidu recognizer
 * (results_recognition, result_type, origin_result, error, sub_error, desc).
 */
public class RecogResult {
    public static final Companion Companion = new Companion();

    private static final int ERROR_NONE = 0;

    private String origalResult;
    private String[] resultsRecognition;
    private String resultType;
    private String audioUrl = "";
    private String desc;
    private int error = ERROR_NONE;
    private int subError = ERROR_NONE;
    private double firstStart;
    private double firstLength;

    public static final class Companion {
        private Companion() {
        }

        /** A missing or unreadable event gives an empty result without error. */
        public RecogResult parseJson(String json) {
            RecogResult result = new RecogResult();
            result.setOrigalResult(json);
            if (json == null) {
                return result;
            }
            try {
                JSONObject obj = new JSONObject(json);
                result.error = obj.optInt("error", ERROR_NONE);
                result.subError = obj.optInt("sub_error", ERROR_NONE);
                result.desc = obj.optString("desc", null);
                result.resultType = obj.optString("result_type", null);
                JSONArray texts = obj.optJSONArray("results_recognition");
                if (texts != null) {
                    String[] results = new String[texts.length()];
                    for (int i = 0; i < results.length; i++) {
                        results[i] = texts.optString(i);
                    }
                    result.resultsRecognition = results;
                }
                if (obj.has("origin_result")) {
                    result.origalResult = obj.optString("origin_result");
                }
            } catch (Exception e) {
                // not an event of the recognizer: an empty result
            }
            return result;
        }
    }

    public boolean hasError() {
        return error != ERROR_NONE;
    }

    public boolean isFinalResult() {
        return "final_result".equals(resultType);
    }

    public boolean isPartialResult() {
        return "partial_result".equals(resultType);
    }

    public boolean isNluResult() {
        return "nlu_result".equals(resultType);
    }

    public String getOrigalResult() {
        return origalResult;
    }

    public void setOrigalResult(String origalResult) {
        this.origalResult = origalResult;
    }

    public String[] getResultsRecognition() {
        return resultsRecognition;
    }

    public void setResultsRecognition(String[] resultsRecognition) {
        this.resultsRecognition = resultsRecognition;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getDesc() {
        return desc;
    }

    public int getError() {
        return error;
    }

    public int getSubError() {
        return subError;
    }

    public double getFirstStart() {
        return firstStart;
    }

    public void setFirstStart(double firstStart) {
        this.firstStart = firstStart;
    }

    public double getFirstLength() {
        return firstLength;
    }

    public void setFirstLength(double firstLength) {
        this.firstLength = firstLength;
    }
}
