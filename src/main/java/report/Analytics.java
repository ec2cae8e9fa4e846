/*
 * Turns a voice evaluation session into debug log records. logEvent asks buildLogMap for the
 * label, message and formatted time and, when a session exists, its IDs, service type, origin and
 * error details from buildErrorInfo, then writes the map as JSON to the debug logger. Every public
 * method first offers the call to the patch redirect and returns its result when the redirect
 * handles it. Failures while building or serialising are passed to ErrorReporter rather than
 * thrown, and formatText likewise falls back to an empty string.
 */
package report;

import logger.ErrorReporter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.log.Logger2;
import app.log.LoggerFactory;
import evaluation.EvaluationSession;

import org.json.JSONObject;

public final class Analytics {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Logger2 LOG = LoggerFactory.createLogger("VoiceEvaluateLog");

    public static String buildErrorInfo(EvaluationSession evaluationSession) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{evaluationSession}, null, changeQuickRedirect, true, 34967, new Class[]{EvaluationSession.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (evaluationSession != null) {
            try {
                // The session's own map is modified in place, so the two entries added below stay
                // in it and are overwritten on each later call.
                HashMap hashMap = evaluationSession.errorInfoMap;
                if (hashMap != null) {
                    hashMap.put("netWorkStatus", VoiceEngineUtils.getNetworkType());
                    // For example, 2048 sent bytes is stored as the string "2048".
                    hashMap.put("sendDataSize", "" + evaluationSession.sentBytes);
                    return new JSONObject(hashMap).toString();
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        // Reached for a null session, a null error map or a caught failure, so these cases give an
        // empty string instead of null.
        return "";
    }

    public static Map<String, Object> buildLogMap(String str, EvaluationSession evaluationSession, String str2, long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, evaluationSession, str2, new Long(j)}, null, changeQuickRedirect, true, 34966, new Class[]{String.class, EvaluationSession.class, String.class, Long.TYPE}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        HashMap map = new HashMap();
        map.put("label", str);
        map.put("device", "android");
        map.put("msg", str2);
        // Format the timestamp as a readable date and time
        PatchProxyResult timeProxy = PatchProxy.proxy(new Object[]{new Long(j)}, null, changeQuickRedirect, true, 34968, new Class[]{Long.TYPE}, String.class);
        String timestamp;
        if (timeProxy.isSupported) {
            timestamp = (String) timeProxy.result;
        } else {
            // Formats the epoch milliseconds j in the device's default time zone and locale.
            timestamp = new SimpleDateFormat("yyyy年MM月dd日 hh:mm:ss").format(new Date(j));
        }
        map.put("timestamp", timestamp);
        if (evaluationSession != null) {
            map.put("engineUUID", evaluationSession.engineUuid);
            map.put("sessionUUID", evaluationSession.sessionUuid);
            map.put("serviceType", VoiceStats.getServiceType(evaluationSession));
            map.put("voiceErrorInfoMap", buildErrorInfo(evaluationSession));
            map.put("moduleFrom", evaluationSession.moduleFrom);
            // Engine type 1 is labelled Recognize; every other value, including 0, falls to
            // Evaluate.
            if (evaluationSession.engineType == 1) {
                map.put("engineType", "Recognize");
            } else {
                map.put("engineType", "Evaluate");
            }
        }
        return map;
    }

    public static String formatText(String str, Object... objArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, objArr}, null, changeQuickRedirect, true, 34969, new Class[]{String.class, Object[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // A pattern that does not match its arguments, such as %d given a string, throws here
            // and yields an empty string.
            return String.format(str, objArr);
        } catch (Exception e) {
            ErrorReporter.report(e);
            return "";
        }
    }

    public static void logEvent(String str, EvaluationSession evaluationSession, String str2, long j) {
        if (PatchProxy.proxy(new Object[]{str, evaluationSession, str2, new Long(j)}, null, changeQuickRedirect, true, 34965, new Class[]{String.class, EvaluationSession.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Map<String, Object> buildLogMap = buildLogMap(str, evaluationSession, str2, j);
            // Any exception from building or serialising the map is caught and reported below, not
            // thrown to the caller.
            JSONObject jSONObject = new JSONObject(buildLogMap);
            LOG.logDebug(jSONObject.toString());
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
