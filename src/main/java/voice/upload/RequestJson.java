package voice.upload;

import com.baidu.homework.base.AppInitHelper;
import com.dradenor.evaluate.upload.UploadUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.RequestConfig;
import evaluation.EvaluationSession;
import logger.ErrorReporter;

/**
 * The parameters a speech request sends along with its audio (as the "param" header of an HTTP
 * upload, or in the URL or first message of a socket), built from the session.
 */
public final class RequestJson {

    private RequestJson() {
    }

    /** Keys of every request: business tag, audio format, user and device. */
    public static JSONObject buildBasicJson(EvaluationSession session) {
        JSONObject json = new JSONObject();
        try {
            json.put("fr", session.from);
            json.put("fm", session.audioInfo != null && session.audioInfo.audioType != null
                    ? session.audioInfo.audioType.name().toLowerCase() : "pcm");
            RequestConfig requestConfig = session.requestConfig;
            if (requestConfig != null) {
                json.put("uid", requestConfig.uid);
                json.put("cuid", requestConfig.cuid);
            }
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
        return json;
    }

    /**
     * An evaluation's keys: the basic ones, the access key made from the reference text, app
     * version, system, storage folder, score type and the reference text.
     */
    public static JSONObject buildParamsJson(EvaluationSession session) {
        JSONObject json = buildBasicJson(session);
        String refText = session.refText != null ? session.refText : "";
        try {
            json.put("ak", UploadUtil.getAccessKey(refText));
            json.put("vc", String.valueOf(AppInitHelper.getVersionCode()));
            json.put("os", "android");
            if (session.requestConfig != null) {
                json.put("bd", session.requestConfig.bosDir);
            }
            json.put("st", String.valueOf(session.scoreType));
            json.put("rt", refText);
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
        return json;
    }

    /** A v2 evaluation: as buildParamsJson, with every reference text in an array. */
    public static JSONObject buildRtParamsJson(EvaluationSession session) {
        JSONObject json = buildParamsJson(session);
        String[] refTexts = session.refTexts;
        if (refTexts != null && refTexts.length > 0) {
            try {
                JSONArray array = new JSONArray();
                for (String text : refTexts) {
                    array.put(text);
                }
                json.put("rt", array);
                json.put("ak", UploadUtil.getAccessKey(array.toString()));
            } catch (JSONException e) {
                ErrorReporter.report(e);
            }
        }
        return json;
    }

    /** The basic keys with the switches the request config sets (age detection, real score). */
    public static JSONObject buildFlagsJson(EvaluationSession session) {
        JSONObject json = buildBasicJson(session);
        RequestConfig requestConfig = session.requestConfig;
        if (requestConfig != null) {
            try {
                json.put("ageDetect", requestConfig.ageDetect ? 1 : 0);
                json.put("realScore", requestConfig.realScore);
            } catch (JSONException e) {
                ErrorReporter.report(e);
            }
        }
        return json;
    }
}
