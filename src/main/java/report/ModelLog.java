/*
 * Sends error statistics for voice sessions through VoiceStats under the voice_extra_dot event, as
 * alternating key and value strings. reportError and reportErrorFor use the session passed in, or
 * else the shared static defaultLog. With neither, only an error code of -1 and the message are
 * sent; otherwise code 0 goes out with scoring, engine, session and error details.
 */
package report;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import evaluation.EvaluationSession;

public final class ModelLog {
    /**
     * Fallback session used by reportErrorFor when the caller passes null; shared by all callers.
     */
    public static EvaluationSession defaultLog;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportExtras(String... strArr) {
        if (PatchProxy.proxy(new Object[]{"voice_extra_dot", strArr}, null, changeQuickRedirect, true, 34963, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        VoiceStats.sendStat("voice_extra_dot", strArr);
    }

    public static void reportError(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 34958, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing null forces the defaultLog fallback, or the reduced -1 report when that is also
        // unset.
        reportErrorFor(null, str);
    }

    public static void reportErrorFor(EvaluationSession evaluationSession, String str) {
        EvaluationSession evaluationSession2;
        if (PatchProxy.proxy(new Object[]{evaluationSession, str}, null, changeQuickRedirect, true, 34959, new Class[]{EvaluationSession.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[]{evaluationSession, "statistic", new Integer(0), str, "extra_dot"}, null, changeQuickRedirect, true, 34960, new Class[]{EvaluationSession.class, String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (evaluationSession == null && defaultLog == null) {
            if (PatchProxy.proxy(new Object[]{"statistic", new Integer(-1), str, "extra_dot", "voice_extra_dot"}, null, changeQuickRedirect, true, 34962, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // For example, reportError("timeout") with no default session sends status=statistic,
            // errCode=-1, errMsg=timeout, serviceType=extra_dot.
            reportExtras("status", "statistic", "errCode", String.valueOf(-1), "errMsg", str, "serviceType", "extra_dot");
            return;
        }
        if (evaluationSession != null) {
            evaluationSession2 = evaluationSession;
        } else {
            evaluationSession2 = defaultLog;
        }
        // A missing session UUID is generated and written back to the session, so later reports on
        // it reuse the same value.
        if (TextUtils.isEmpty(evaluationSession2.sessionUuid)) {
            evaluationSession2.sessionUuid = VoiceStats.generateUuid();
        }
        if (PatchProxy.proxy(new Object[]{evaluationSession2, "statistic", new Integer(0), str, "extra_dot", "voice_extra_dot"}, null, changeQuickRedirect, true, 34961, new Class[]{EvaluationSession.class, String.class, Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls buildErrorInfo, which also adds the network type and sent size to the session's
        // error map as a side effect.
        reportExtras("status", "statistic", "errCode", String.valueOf(0), "errMsg", str, "scoreType", String.valueOf(evaluationSession2.scoreType), "engine_uuid", evaluationSession2.engineUuid, "session_uuid", evaluationSession2.sessionUuid, "serviceType", "extra_dot", "voiceErrorInfoMap", Analytics.buildErrorInfo(evaluationSession2), "moduleFrom", evaluationSession2.moduleFrom);
    }
}
