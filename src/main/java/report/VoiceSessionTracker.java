/*
 * Reports a voice session's lifecycle as success-ratio stat events, at most once per state, using
 * a bit set kept per tracker. The mark methods set their bit and report; cancel, success and fail
 * share one mask, so only the first of the three is ever sent, while start, destroy and the
 * success callback each report once independently. Every report goes through reportSusRatio, which
 * needs a session to be assigned and fills in the session UUID if missing.
 */
package report;

import android.text.TextUtils;

import evaluation.EvaluationSession;

/**
 * Voice SDK转换率上报
 */
public final class VoiceSessionTracker {
    public final String serviceType;
    public EvaluationSession session;
    /**
     * Bit set of states already reported; it is never cleared, so a tracker reports each state at
     * most once for its lifetime.
     */
    public int stateFlags = 0;

    // bit0 start | bit1 cancel | bit2 success | bit3 fail | bit4 destroy | bit5 sucCallback
    // cancel、success、fail 三者只上报其一
    private static final int STATE_START = 0b00001;
    private static final int STATE_CANCEL = 0b00010;
    private static final int STATE_SUCCESS = 0b00100;
    private static final int STATE_FAIL = 0b01000;
    private static final int STATE_DESTROY = 0b10000;

    private static final int STATE_DESTROY_CALLBACK = 0b100000;

    public void markStart() {
        if ((stateFlags & STATE_START) == 0) {
            stateFlags |= STATE_START;
            recordStatus("start");
        }
    }

    public void markSuccess() {
        // Mask 0b1110 covers cancel, success and fail, so after any one of them has fired the
        // others are ignored.
        if ((stateFlags & 0b00001110) == 0) {
            stateFlags |= STATE_SUCCESS;
            recordStatus("success");
        }
    }

    public void markFail(int errCode, final String errMsg) {
        if ((stateFlags & 0b00001110) == 0) {
            stateFlags |= STATE_FAIL;
            reportSusRatio(errCode, "fail", errMsg);
        }
    }

    public void markCancel() {
        if ((stateFlags & 0b00001110) == 0) {
            stateFlags |= STATE_CANCEL;
            recordStatus("cancel");
        }
    }

    public void markDestroy() {
        // Destroy has its own bit, so it is reported even after cancel, success or fail.
        if ((stateFlags & STATE_DESTROY) == 0) {
            stateFlags |= STATE_DESTROY;
            recordStatus("destroy");
        }
    }

    public void markSucCallback() {
        if ((stateFlags & STATE_DESTROY_CALLBACK) == 0) {
            stateFlags |= STATE_DESTROY_CALLBACK;
            recordStatus("sucCallback");
        }
    }

    /**
     * Status-only report with error code 0 and an empty message.
     */
    public void recordStatus(String status) {
        reportSusRatio(0, status, "");
    }

    public void reportSusRatio(int errCode, String status, String errMsg) {
        // With no session nothing is sent, and the calling mark method has already set its flag,
        // so that state will not be reported later.
        if (session == null) {
            return;
        }
        // Generates the session UUID lazily and stores it on the shared session, so later events
        // for the same session reuse it.
        if (TextUtils.isEmpty(session.sessionUuid)) {
            session.sessionUuid = VoiceStats.generateUuid();
        }

        // engineType 1 is reported as recognition; any other value as evaluation.
        String eventName = session.engineType == 1
                ? "VoiceRecognizeSusRatio" : "VoiceEvaluateSusRatio";
        VoiceStats.sendStat(eventName,
                "status", status,
                "errCode", String.valueOf(errCode),
                "errMsg", errMsg,
                "scoreType", String.valueOf(session.scoreType),
                "engine_uuid", session.engineUuid,
                "session_uuid", session.sessionUuid,
                "serviceType", serviceType,
                "voiceErrorInfoMap", Analytics.buildErrorInfo(session),
                "moduleFrom", session.moduleFrom);
    }

    public VoiceSessionTracker(String serviceType) {
        this.serviceType = serviceType;
    }
}
