/*
 * Sends statistics events through an NlogStatListener obtained once from ServiceLocator, covering
 * engine exceptions, model and config downloads, score source and per-session timing. Each report
 * builds alternating key/value strings and passes them to sendStat, which drops them silently when
 * no listener is registered. Helpers supply the audio duration read with MediaPlayer, dash-free
 * UUIDs and the service type label.
 */
package report;

import com.meituan.robust.ChangeQuickRedirect;

import android.media.MediaPlayer;

import app.nlog.NlogStatListener;

import evaluation.EvaluationSession;

import logger.ErrorReporter;

import locator.ServiceLocator;

import java.io.File;
import java.util.UUID;

/**
 * 打点统计
 */
public final class VoiceStats {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Resolved once at class initialisation; if it is null, every report in this class is a no-op.
     */
    public static final NlogStatListener logger = ServiceLocator.getService(NlogStatListener.class);

    public static void reportGopException(final EvaluationSession session,
                                          final String errMsg,
                                          final String stack) {
        if (session == null) {
            return;
        }

        sendStat("JC_N45_5_1",
                "asr_gop_exception", errMsg,
                "asr_gop_stack_trace", stack,
                "voiceErrorInfoMap", Analytics.buildErrorInfo(session),
                "moduleFrom", session.moduleFrom,
                "asr_gop_engine_uuid", session.engineUuid,
                "asr_gop_session_uuid", session.sessionUuid);
    }

    public static void reportGopEngineMsg(final EvaluationSession session, String msg) {
        if (session == null) {
            return;
        }

        sendStat("JC_N45_0_1",
                "asr_gop_engine_msg", msg,
                "asr_request_info", session.requestInfo,
                "asr_gop_engine_uuid", session.engineUuid,
                "asr_gop_session_uuid", session.sessionUuid);
    }

    public static void reportIniDownload(boolean success) {
        // Success is encoded as "1" and failure as "0".
        sendStat("ER3_010",
                "asr_gop_ini_download_result", success ? "1" : "0");
    }

    public static void reportModDownload(boolean success) {
        sendStat("ER3_009",
                "asr_gop_mod_download_result", success ? "1" : "0");
    }

    public static void reportGopScoreSource(final EvaluationSession session, final boolean isLocal) {
        if (session == null) {
            return;
        }

        sendStat("ER3_008",
                "asr_gop_score_source", isLocal ? "1" : "0",
                "asr_gop_engine_uuid", session.engineUuid,
                "asr_gop_session_uuid", session.sessionUuid);
    }

    public static void reportLocalGopException(final EvaluationSession session,
                                               final String stack) {
        if (session == null) {
            return;
        }

        sendStat("ER3_006",
                "asr_local_gop_exception", stack,
                "asr_gop_engine_uuid", session.engineUuid,
                "asr_gop_session_uuid", session.sessionUuid);
    }

    public static void reportConfigDownload(int errCode, String status, String errMsg) {
        sendStat("VoiceConfigDownload",
                "status", status,
                "errCode", String.valueOf(errCode),
                "netWorkStatus", VoiceEngineUtils.getNetworkType(),
                "errMsg", errMsg);
    }

    public static void reportModelDownload(int errCode, String status, String errMsg) {
        sendStat("VoiceEvaluateModelDownload",
                "status", status,
                "errCode", String.valueOf(errCode),
                "netWorkStatus", VoiceEngineUtils.getNetworkType(),
                "errMsg", errMsg);
    }

    /**
     * recordTime = 录音时长
     * evaluateTime = endTime - startTime
     * eosToIsFinalTime = 从eos到最终结果的时间
     * serviceType = 使用的服务
     * engineType = Recognize 或 Evaluate
     */
    public static void reportTotalTime(EvaluationSession session) {
        if (session == null) {
            return;
        }
        long recordTime = 0;
        if (session.audioInfo != null && session.audioInfo.recordFile != null) {
            recordTime = getAudioDuration(session.audioInfo.recordFile);
        }
        long evaluateTime = 0;
        long eosToIsFinalTime = 0;
        // Both timestamps must be positive or the durations stay 0; e.g. start 1000, eos 3500, end
        // 4000 give evaluateTime 3000 and eosToIsFinalTime 500.
        if (session.startTime > 0 && session.endTime > 0) {
            evaluateTime = session.endTime - session.startTime;
            if (session.eosTime > 0) {
                eosToIsFinalTime = session.endTime - session.eosTime;
            }
        }
        boolean isRecognize = session.engineType == 1;
        String engType = isRecognize ? "Recognize" : "Evaluate";
        sendStat("VoiceEvalOrRecTotalTime",
                "recordTime", String.valueOf(recordTime),
                "evaluateTime", String.valueOf(evaluateTime),
                "eosToIsFinalTime", String.valueOf(eosToIsFinalTime),
                "serviceType", getServiceType(session),
                "engineType", engType,
                "engine_uuid", session.engineUuid,
                "session_uuid", session.sessionUuid
        );
    }

    /**
     * Duration in milliseconds from MediaPlayer; a missing or empty file, or any playback error,
     * yields 0.
     */
    public static long getAudioDuration(File file) {
        long duration = 0;
        if (file == null || !file.exists() || file.length() <= 0) {
            return duration;
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(file.getAbsolutePath());
            // prepare() is synchronous, so this call blocks until the file has been parsed.
            mp.prepare();
            duration = mp.getDuration();
        } catch (Exception e) {
            ErrorReporter.report(e);
        } finally {
            // Released in finally so the native player is freed on both the success and the error
            // path.
            mp.release();
        }
        return duration;
    }

    public static String generateUuid() {
        String s = UUID.randomUUID().toString();
        // Removing the dashes leaves the 32 hex characters of a random UUID.
        if (s.contains("-")) {
            s = s.replaceAll("-", "");
        }
        return s;
    }

    public static void sendStat(String eventName, String... extra) {
        if (logger != null) {
            // extra must alternate keys and values; 100 is passed as a fixed argument on every
            // event.
            logger.onNlogStatEvent(eventName, 100, extra);
        }
    }

    /**
     * Any non-null session is labelled "Voice_Cloud"; only null gives an empty string.
     */
    public static String getServiceType(EvaluationSession session) {
        if (session == null) {
            return "";
        } else {
            return "Voice_Cloud";
        }
    }
}
