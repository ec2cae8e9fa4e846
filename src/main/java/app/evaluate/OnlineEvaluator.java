/*
 * Runs a cloud speech-evaluation session through an UploadTask thread and turns its JSON replies
 * into listener callbacks. init binds the task to the session, attachListener wires a Callback2
 * into the task and starts the thread, and start sends the connect message; after that, onData
 * pushes audio buffers to the task's handler and stop sends the end message. Replies come back
 * through parseResult, which decodes them by session protocol and detail setting, hands them to
 * the listener, updates the shared status field and reports stats. Errors from the task go through
 * handleError, which sets status 4 and notifies the listener.
 */
package app.evaluate;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dradenor.voice.v1.evaluate.model_net.ConverterUtils;
import com.dradenor.voice.v1.evaluate.model_net.EvaluateResult;
import com.dradenor.voice.v1.evaluate.model_net.Hypotheses;

import app.prefs.NetworkUtils;
import json.JsonCodec;
import evaluation.EvaluationSession;
import config.GlobalConfig;
import logger.ErrorReporter;
import engine.Evaluator;
import evaluator.Listener;
import report.Analytics;
import report.ModelLog;
import report.VoiceEngineUtils;
import report.VoiceSessionTracker;
import report.VoiceStats;
import voice.upload.UploadResultData;
import voice.upload.UploadTask;

import org.json.JSONObject;

public class OnlineEvaluator implements Evaluator {

    public final VoiceSessionTracker logger = new VoiceSessionTracker("Zyb_Cloud");
    public final com.google.gson.Gson parser = JsonCodec.getInstance();
    /**
     * Values set in this class: 1 after init or attachListener, 2 once started or on a successful
     * non-final result, 3 after a final success or any protocol-nonzero reply, and 4 after an
     * error. It is volatile so readers of getStatus on other threads see writes made from the
     * upload callbacks.
     */
    public volatile int status;

    /**
     * 正在运行？
     */
    public volatile boolean running;

    public EvaluationSession session;

    public UploadTask uploadThread;

    public Listener listener;

    @Override
    public int getType(Property t) {
        return 0;
    }

    @Override
    public void init(GlobalConfig config, EvaluationSession session) {
        this.session = session;
        // attachListener and start dereference this task, so init has to run before them.
        uploadThread = new UploadTask(this.session);
        status = 1;
        logger.session = session;
        // This is a static default, so the most recent init decides which session it points at.
        ModelLog.defaultLog = this.session;
    }

    @Override
    public int getStatus(Property t, Object... objects) {
        if (t == Property.EVALUATOR_STATUS) {
            if (objects.length > 0) {
                Object sink = objects[0];
            }
            return status;
        }
        return 0;
    }

    @Override
    public void attachListener(Listener l) {
        if (session == null) return;
        if (parser == null) return;
        // A Java thread can be started only once, so a task that has quit is replaced by a fresh
        // one before it is wired and started.
        if (uploadThread.isQuit) {
            uploadThread = new UploadTask(session);
        }
        status = 1;
        listener = l;
        uploadThread.callback = new Callback2(this, l);
        if (!uploadThread.isAlive()) {
            uploadThread.start();
        }
    }

    @Override
    public void start() {
        // While running is true, repeated start calls do nothing; stop, cancel and destroy clear
        // the flag.
        if (running || uploadThread == null) return;
        if (this.session != null) {
            if (TextUtils.isEmpty(session.engineUuid)) {
                session.engineUuid = VoiceStats.generateUuid();
            }
            session.startTime = System.currentTimeMillis();
            session.pausedMillis = 0;
            session.errorInfoMap.clear();
            String msg = Analytics.formatText("%s,UploadTask.isQuit = %s", "ZybOnlineEvaluator", uploadThread.isQuit);
            Analytics.logEvent("voice_evaluate_start", session, msg, System.currentTimeMillis());
            running = true;
            status = 2;
            //线程已经退出，重新拉起
            if (uploadThread.isQuit) {
                // Re-attaching with the stored listener rebuilds the quit task and installs its
                // callback before the connect message is sent.
                attachListener(listener);
                uploadThread.sendConnectMsg();
                return;
            }
            // markStart only runs when the attempt counter is 0; parseResult resets the counter to
            // 0 after a final success.
            if (session.counter.current == 0) {
                logger.markStart();
            }
            uploadThread.sendConnectMsg();
        }
    }

    @Override
    public void stop() {
        if (session == null || uploadThread == null) return;
        Analytics.logEvent("voice_evaluate_stop", session, "ZybOnlineEvaluator", System.currentTimeMillis());
        running = false;
        uploadThread.sendEndMsg();
    }

    @Override
    public void cancel() {
        if (uploadThread == null) return;
        running = false;
        logger.markCancel();
        Analytics.logEvent("voice_evaluate_cancel", session, "ZybOnlineEvaluator", System.currentTimeMillis());
        uploadThread.cancelUpload();
    }

    @Override
    public void destroy() {
        if (uploadThread == null) return;
        running = false;
        logger.markDestroy();
        Analytics.logEvent("voice_evaluate_destroy", session, "ZybOnlineEvaluator", System.currentTimeMillis());
        uploadThread.destroyVoice();
    }

    @Override
    public void onData(int code, int len, byte[] data) {
        // Buffers with code 0 are dropped; others go to the handler as message 1 with the byte
        // array as payload.
        if (uploadThread == null || code == 0) return;
        Handler handler = uploadThread.handler;
        if (handler != null && !uploadThread.isQuit) {
            Message message = handler.obtainMessage(1);
            message.obj = data;
            handler.sendMessage(message);
        }
    }

    /**
     * 中间结果回调
     */
    public void parseResult(UploadResultData msg, Listener l) {
        try {
            EvaluateResponse s = new EvaluateResponse();
            s.origin = msg.rawMsg;
            s.resultSource = "Zyb_Cloud";
            // This default of true stays in place for the hypotheses path and for protocol-nonzero
            // replies, unless detailed plus partial mode reads the reply's own flag.
            boolean isFinal = true;
            if (session.protocol == 0) {
                if (session.config.detailed) {
                    EvaluateResult res = parser.fromJson(msg.rawMsg, EvaluateResult.class);
                    isFinal = res.getResult().isFinalX();
                    // A non-final reply is forwarded only when partial results are enabled or its
                    // status is nonzero. For example, final=false, partial=false and status=0 is
                    // not dispatched, but logResult still reports it as non-final.
                    if (isFinal || session.partial || res.getStatus() != 0) {
                        ConverterUtils.covert(parser, res, s);
                        dispatchResult(l, s);
                        updateState(s, isFinal);
                    }
                } else {
                    Hypotheses res = parser.fromJson(msg.rawMsg, Hypotheses.class);
                    s.status = res.getStatus();
                    s.result.isFinal = true;
                    ConverterUtils.addHypotheses(s, res);
                    dispatchResult(l, s);
                    updateState(s, true);
                }
            } else {
                JSONObject object = new JSONObject(msg.rawMsg);
                s.status = object.optInt("status", 0);
                // In this path only status and the is_final integer are read, and status becomes 3
                // whether or not the reply succeeded.
                s.mode = object.optInt("is_final", 0);
                dispatchResult(l, s);
                status = 3;
                if (session.config.detailed && session.partial) {
                    JSONObject ret = object.optJSONObject("result");
                    if (ret != null) {
                        isFinal = ret.optBoolean("final");
                    }
                }
            }
            //save asrcontent
            logResult(msg, isFinal, s);

            // Session timing, success marking and the counter and elapsed resets happen only for a
            // successful final reply.
            if (isFinal && VoiceEngineUtils.isSuccessCode(s.status)) {
                session.endTime = System.currentTimeMillis();
                Analytics.logEvent("voice_evaluate_result", session, "ZybOnlineEvaluator", System.currentTimeMillis());
                logger.markSuccess();
                VoiceStats.reportTotalTime(session);
                session.counter.current = 0;
                session.elapsed = 0;
            }

        } catch (Exception e) {
            ErrorReporter.report(e);
            // Any decoding or callback exception is reported to the listener as error 17. Because
            // 17 is not a fatal code, it skips the reconnect check.
            handleError(17, "ZybOnlineEvaluator," + e.getMessage(), l);
        }
    }

    public void dispatchResult(Listener l, EvaluateResponse msg) {
        // In detailed mode, failed statuses are still passed to the listener, but they are not
        // logged as failures here.
        if (!VoiceEngineUtils.isSuccessCode(msg.status) && !session.config.detailed) {
            logger.markFail(msg.status, "" + msg.origin);
        }
        l.onEvaluatorResult(this, msg, msg.origin);
    }

    public void updateState(EvaluateResponse msg, boolean isFinal) {
        // A success status gives 3 when final and 2 otherwise; any other status gives 4.
        if (VoiceEngineUtils.isSuccessCode(msg.status)) {
            if (isFinal) {
                status = 3;
                return;
            }
            status = 2;
            return;
        }
        status = 4;
    }

    public int mapErrorCode(int errorCode) {
        return errorCode;
    }

    /**
     * 错误回调
     */
    public void handleError(int errorCode, String message, Listener l) {
        // Fatal codes consult doReconnect, which returns false in every case, so every error ends
        // with status 4, a fail log and a listener call.
        if (isFatalCode(errorCode) && doReconnect()) {
            return;
        }
        status = 4;
        logger.markFail(mapErrorCode(errorCode), message);
        l.onEvaluatorError(this, errorCode, message);
    }

    private boolean doReconnect() {
        if (session == null || uploadThread == null) return false;
        // the condition is evaluated, but no reconnect is attempted
        boolean doIt = NetworkUtils.isDataNetworkAllowed() && running && session.counter.current < session.counter.max;
        return false;
    }

    /**
     * These nine codes are the only ones treated as fatal.
     */
    public static boolean isFatalCode(int errorCode) {
        return errorCode == 100 || errorCode == 101
                || errorCode == 105 || errorCode == 106
                || errorCode == 107 || errorCode == 108
                || errorCode == 12 ||
                errorCode == 13 ||
                errorCode == 16;
    }

    /**
     * stat
     */
    public void logResult(UploadResultData msg, boolean isFinal, EvaluateResponse res) {
        // Non-final replies are reported whatever their status, while final ones are reported only
        // on success. For example, a final reply with a failing status produces no report.
        if (session == null || msg == null) return;
        if (isFinal) {
            if (VoiceEngineUtils.isSuccessCode(res.status)) {
                VoiceStats.reportGopEngineMsg(session, msg.rawMsg);
            }
        } else {
            VoiceStats.reportGopEngineMsg(session, msg.rawMsg);
        }
    }
}
