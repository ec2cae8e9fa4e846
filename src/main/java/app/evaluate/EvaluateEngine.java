package app.evaluate;

import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import recorder.CustomAudioRecorder;
import recorder.PcmToMp3Recorder;
import recorder.Recorder;
import audio.RecordSourceType;
import logger.ErrorReporter;
import evaluation.EvaluationSession;
import request.FilteredRequest;
import request.SimpleRequest;
import recording.AudioInfo;
import task.Task;
import task.TaskExecutor;
import callback.EngineCallback;
import engine.Evaluator;
import evaluator.Listener;
import callback.RecordListener;
import report.Analytics;
import report.ModelLog;
import report.VoiceEngineUtils;
import report.VoiceSessionTracker;
import report.VoiceStats;
import local.LocalEvaluator;
import speech.SpeechTask;

public final class EvaluateEngine implements Listener, RecordListener, SpeechTask {
    /**
     * Shared by every instance: when PatchProxy reports isSupported for the id given at a call
     * site, that method returns early, or returns the proxy's result, instead of running its body.
     * Each anonymous class below has its own such field and its own ids.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getEvaluator returns the first entry whose EVALUATOR_TYPE matches, so a second evaluator of
     * the same type is never picked by the error and result logic. tryReconnect gives the new
     * engine a list of its own.
     */
    public List<Evaluator> evaluators = new ArrayList();
    public EvaluationSession config;
    /**
     * Typed as Object and cast to EngineCallback at each use. setConfig sets it to the request's
     * target, destroy clears it, and start restores it from recordListener when it is null. Every
     * delivery checks it for null first, so a null listener drops results and errors without
     * notice.
     */
    public Object listener;
    /**
     * Cast to RecordListener when recorder events are forwarded; unlike listener, destroy leaves
     * it set.
     */
    public Object recordListener;
    /**
     * Volatile because start, stop and the entry check of onRecordStop read it directly, while the
     * onRecordStop runnable and tryReconnect assign it. When it is null the evaluators are started
     * with no recording at all.
     */
    public volatile Recorder recorder; //录音
    /**
     * The first onEvaluatorReady runnable sets it to true after starting the recorder and calling
     * onReady. End, the error-reporting paths, notifyError and the retry handoff in onRecordStop
     * set it back to false, so the next ready callback does that step again.
     */
    public volatile boolean ready; //前置准备
    /**
     * start sets it to "". A native result is stored only while it is empty (null or ""), so a
     * cloud success or an earlier native result blocks later native ones. workTask sets it to null
     * after delivery.
     */
    public String result; //结果
    /**
     * Set only by tryReconnect, when the old recorder is a PcmToMp3Recorder or a
     * CustomAudioRecorder; onRecordStop uses it once and sets it back to null.
     */
    public SessionBundle retry;  //重试

    /**
     * The bundle tryReconnect builds a replacement from. Without it tryReconnect still counts a
     * retry but returns false. Each engine it builds gets the same bundle, so a replacement can
     * reconnect again.
     */
    public RequestBundle reconnectEngine;
    /**
     * When it is not null, start, stop, cancel and destroy forward to this engine and skip their
     * own work. tryReconnect sets it on the bundle's session.
     */
    public EvaluateEngine delegate;
    /**
     * Together with errorMessage, keeps the code and text of an error that came while only the
     * online evaluator's status read 4, so that the later combined failure reports it. start
     * resets both.
     */
    public int errorCode = 0;
    public String errorMessage = "";
    /**
     * Session tracker with the fixed tag "Zyb_Mix". setConfig points its session at the request,
     * and the mark calls record start, success, callback, fail, cancel and destroy.
     */
    public final VoiceSessionTracker logger = new VoiceSessionTracker("Zyb_Mix");
    // Delivers the stored result to the listener through the local evaluator.
    public final Task workTask = new Task() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void work() {
            // Runs when TaskExecutor fires the post made by the native branch of
            // onEvaluatorResult. A finished cloud success, cancel or destroy removes that post if
            // it has not run yet.
            EvaluateEngine engine = EvaluateEngine.this;
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34814, new Class[0], Void.TYPE).isSupported) {
                try {
                    Evaluator localEvaluator = engine.getEvaluator(1);
                    // Delivers only when all three hold: a listener is set, result is not empty,
                    // and a type-1 evaluator is in the list. Otherwise nothing changes and result
                    // keeps its value.
                    if (engine.listener != null && !TextUtils.isEmpty(engine.result) && localEvaluator != null) {
                        ((EngineCallback) engine.listener).onResultV2(engine.result);
                        engine.logger.markSucCallback();
                        // Resetting the type-1 evaluator's status and then setting result to null
                        // lets a later native result be stored and posted again, because that
                        // branch requires an empty result.
                        localEvaluator.resetProperty(Evaluator.Property.EVALUATOR_STATUS);
                        engine.result = null;
                        // The flag is true here and false in the cloud branch of
                        // onEvaluatorResult, so the report tells results delivered by this task
                        // apart from cloud ones.
                        VoiceStats.reportGopScoreSource(engine.config, true);
                    }
                } catch (Throwable th) {
                    // An exception from the listener is reported and then turned into error 18
                    // through reportError with the local flag set, so logError files it as a local
                    // exception.
                    ErrorReporter.report(th);
                    EvaluateEngine.reportError(engine, true, "EvaluateEngine," + th.getMessage());
                }
            }
        }
    };

    /**
     * Abandons the session and does nothing without a config. With a delegate set, only the
     * delegate is cancelled. Otherwise the recorder and every evaluator are cancelled, and any
     * pending workTask post is removed so that it does not deliver a held native result.
     */
    @Override
    public final void cancel() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 34783, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (this.config != null) {
            Analytics.logEvent("voice_engine_cancel", this.config, "EvaluateEngine", System.currentTimeMillis());
            this.logger.markCancel();
            EvaluateEngine evaluateEngine = this.delegate;
            if (evaluateEngine != null) {
                evaluateEngine.cancel();
                return;
            }
            if (this.recorder != null) {
                this.recorder.cancel();
            }
            for (Evaluator cancel : this.evaluators) {
                cancel.cancel();
            }
            TaskExecutor.remove(this.workTask);
        }
    }

    /**
     * Tears the engine down. Unlike cancel it runs even without a config, which is then logged as
     * null. It stops the recorder rather than cancelling it, destroys the evaluators, and clears
     * listener so that queued main-thread runnables skip their EngineCallback calls. With a
     * delegate set, only the delegate is destroyed and this engine's own fields stay as they are.
     */
    @Override
    public final void destroy() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 34784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Analytics.logEvent("voice_engine_destroy", this.config, "EvaluateEngine", System.currentTimeMillis());
        this.logger.markDestroy();
        EvaluateEngine evaluateEngine = this.delegate;
        if (evaluateEngine != null) {
            evaluateEngine.destroy();
            return;
        }
        this.listener = null;
        if (this.recorder != null) {
            this.recorder.stop();
        }
        for (Evaluator destroy : this.evaluators) {
            destroy.destroy();
        }
        TaskExecutor.remove(this.workTask);
    }


    /**
     * Accepts only FilteredRequest and SimpleRequest, and any other type leaves the state
     * unchanged. The request's target serves as both the listener and the record listener.
     * ModelLog.defaultLog is static, so it is shared across engines.
     */
    public final void setConfig(EvaluationSession cloudRequest) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{"RequestConfig", cloudRequest}, this, changeQuickRedirect2, false, 34778, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null request matches neither branch, so it too leaves config and both listeners as
        // they were.
        if (cloudRequest instanceof FilteredRequest) {
            FilteredRequest filteredRequest = (FilteredRequest) cloudRequest;
            this.config = filteredRequest;
            this.logger.session = filteredRequest;
            ModelLog.defaultLog = filteredRequest;
            this.recordListener = filteredRequest.target;
            this.listener = filteredRequest.target;
        } else if (cloudRequest instanceof SimpleRequest) {
            SimpleRequest simpleRequest = (SimpleRequest) cloudRequest;
            this.config = simpleRequest;
            this.logger.session = simpleRequest;
            ModelLog.defaultLog = simpleRequest;
            this.recordListener = simpleRequest.target;
            this.listener = simpleRequest.target;
        }
    }

    /**
     * The session that the engine service builds this engine for, set as setConfig sets a request.
     * The service then clears the listener; start takes it back from the request's target.
     */
    public final void setSession(EvaluationSession session) {
        setConfig(session);
    }

    /**
     * Feeds each audio chunk to the evaluators on the calling thread, then posts the same chunk to
     * the record listener on the main thread. The value i works as a channel tag: chunks tagged 0
     * go only to LocalEvaluator instances, chunks tagged 1 go only to the other evaluators, and
     * any other tag reaches only the record listener. No config check is made here.
     */
    @Override
    public final void onRecordData(final int i, final byte[] bArr) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), bArr}, this, changeQuickRedirect2, false, 34786, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator it = this.evaluators.iterator();
        while (it.hasNext()) {
            Evaluator evaluator = (Evaluator) it.next();
            if (evaluator instanceof LocalEvaluator) {
                if (i == 0) {
                    ((LocalEvaluator) evaluator).onData(i, bArr.length, bArr);
                }
            } else if (i == 1) {
                evaluator.onData(i, bArr.length, bArr);
            }
        }
        VoiceEngineUtils.runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 34817, new Class[0], Void.TYPE).isSupported) {
                    return;
                } else if (EvaluateEngine.this.recordListener != null) {
                    ((RecordListener) EvaluateEngine.this.recordListener).onRecordData(i, bArr);
                }
            }
        });
    }

    /**
     * Any evaluator's end, whatever the evaluator or the code, clears ready on the main thread and
     * calls onEnd. With two evaluators, the listener therefore hears onEnd once for each evaluator
     * that ends.
     */
    @Override
    public final void onEvaluatorEnd(Evaluator evaluator, int i) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{evaluator, Integer.valueOf(i)}, this, changeQuickRedirect2, false, 34800, new Class[]{Evaluator.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (this.config != null) {
            Analytics.logEvent("voice_engine_end", this.config, "EvaluateEngine", System.currentTimeMillis());
            VoiceEngineUtils.runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 34815, new Class[0], Void.TYPE).isSupported) {
                        return;
                    } else {
                        EvaluateEngine.this.ready = false;
                        if (EvaluateEngine.this.listener != null) {
                            ((EngineCallback) EvaluateEngine.this.listener).onEnd();
                        }
                    }
                }
            });
        }
    }

    /**
     * Decides on the main thread whether an evaluator error ends the session. If either the type-1
     * or the type-0 evaluator is missing, any error ends it, after a reconnect attempt when the
     * online evaluator gives a fatal code. With both present, the session ends only once both
     * statuses read 4; until then only the failing evaluator is stopped and recording goes on.
     */
    @Override
    public final void onEvaluatorError(final Evaluator evaluator, final int i, final String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{evaluator, Integer.valueOf(i), str}, this, changeQuickRedirect2, false, 34793, new Class[]{Evaluator.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        } else if (this.config != null) {
            VoiceEngineUtils.runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 34822, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // These two codes reach no listener and no error log; stop() alone winds
                        // the session down, through the recorder or the evaluators.
                        if (i == 195 || i == 5) {
                            EvaluateEngine.this.stop();
                            return;
                        }
                        Evaluator localEvaluator = EvaluateEngine.this.getEvaluator(1);
                        Evaluator onlineEvaluator = EvaluateEngine.this.getEvaluator(0);
                        if (localEvaluator == null || onlineEvaluator == null) {
                            // Only an online evaluator with a fatal code tries to reconnect. If
                            // tryReconnect returns false (not recording, retries used up, or no
                            // bundle), retryCount is set back to 0 before the error is reported.
                            if (onlineEvaluator != null && OnlineEvaluator.isFatalCode(i)) {
                                if (EvaluateEngine.tryReconnect(EvaluateEngine.this)) {
                                    return;
                                }
                                EvaluateEngine.this.config.retryInfo.retryCount = 0;
                            }
                            EvaluateEngine.this.stop();
                            // The local flag is true whenever a type-1 evaluator exists, so
                            // logError files the failure as a local exception in that case and as
                            // a general one otherwise.
                            EvaluateEngine.logError(EvaluateEngine.this, localEvaluator != null, i, "onError() :" + str);
                            if (EvaluateEngine.this.listener != null) {
                                ((EngineCallback) EvaluateEngine.this.listener).onError(VoiceEngineUtils.adjustErrCode(EvaluateEngine.this.config, i), str);
                            }
                            // With ready false, the next onEvaluatorReady starts the recorder and
                            // calls onReady again.
                            EvaluateEngine.this.ready = false;
                            EvaluateEngine.this.config.startTime = 0;
                            return;
                        }
                        // Both statuses are read when this runnable runs on the main thread, not
                        // when the error was raised.
                        boolean localFailed = localEvaluator.getStatus(Evaluator.Property.EVALUATOR_STATUS) == 4;
                        boolean onlineFailed = onlineEvaluator.getStatus(Evaluator.Property.EVALUATOR_STATUS) == 4;
                        if (localFailed && onlineFailed) {
                            EvaluateEngine.this.stop();
                            // Prefers the stored online error. Example: online errors with 7 "net"
                            // while the local status is not 4, so errorCode becomes 7; local later
                            // errors with 9 "x" and both statuses read 4, so the listener gets
                            // adjustErrCode(7) with "net". If local fails first, nothing is
                            // stored, and the online call's own 7 and "net" are used directly.
                            int code = EvaluateEngine.this.errorCode == 0 ? i : EvaluateEngine.this.errorCode;
                            String message = TextUtils.isEmpty(EvaluateEngine.this.errorMessage) ? str : EvaluateEngine.this.errorMessage;
                            EvaluateEngine.logError(EvaluateEngine.this, false, code, "onError() :" + message);
                            // This report uses the current call's i and str, not the pair chosen
                            // above, and it is filed as a local exception even though logError
                            // above was given false.
                            VoiceStats.reportLocalGopException(EvaluateEngine.this.config, "errCode = " + VoiceEngineUtils.adjustErrCode(EvaluateEngine.this.config, i) + ",errMsg = " + str);
                            if (EvaluateEngine.this.listener != null) {
                                ((EngineCallback) EvaluateEngine.this.listener).onError(VoiceEngineUtils.adjustErrCode(EvaluateEngine.this.config, code), message);
                            }
                            EvaluateEngine.this.config.startTime = 0;
                            EvaluateEngine.this.ready = false;
                        } else {
                            // Partial failure: only the calling evaluator is stopped. The
                            // recorder, the other evaluator and the listener are left alone, so no
                            // error is shown while one evaluator still works.
                            evaluator.stop();
                            // Stored only when the online status reads 4, and a later call
                            // overwrites it; the combined-failure branch above reads it.
                            if (onlineFailed) {
                                EvaluateEngine.this.errorCode = i;
                                EvaluateEngine.this.errorMessage = str;
                            }
                        }
                    } catch (Throwable th) {
                        ErrorReporter.report(th);
                    }
                }
            });
        }
    }

    /**
     * Partial responses are passed unchanged to a ResultDispatcher on the main thread, and nothing
     * here inspects them. They are ignored without a config.
     */
    @Override
    public final void onEvaluatorPartial(Evaluator evaluator, EvaluateResponse evaluateResponse) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{evaluator, evaluateResponse}, this, changeQuickRedirect2, false, 34797, new Class[]{Evaluator.class, EvaluateResponse.class}, Void.TYPE).isSupported) {
            return;
        } else if (this.config != null) {
            VoiceEngineUtils.runOnMainThread(new ResultDispatcher(this, evaluateResponse));
        }
    }

    /**
     * Each ready evaluator is started on the main thread. The first one while ready is false also
     * starts the recorder and calls onReady on the listener; ready becomes true only after that,
     * so later ready evaluators only start themselves. An exception anywhere leaves ready
     * unchanged and is only reported.
     */
    @Override
    public final void onEvaluatorReady(final Evaluator evaluator) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{evaluator}, this, changeQuickRedirect2, false, 34792, new Class[]{Evaluator.class}, Void.TYPE).isSupported) {
            return;
        } else if (this.config != null) {
            Analytics.logEvent("voice_engine_ready", this.config, Analytics.formatText("%s,isReady = %s", "EvaluateEngine", Boolean.valueOf(this.ready)), System.currentTimeMillis());
            VoiceEngineUtils.runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 34821, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        evaluator.start();
                        if (!EvaluateEngine.this.ready) {
                            EvaluateEngine engine = EvaluateEngine.this;
                            // An extra PatchProxy check with its own id surrounds startRecorder,
                            // so a redirect can take over just this recorder start.
                            if (!PatchProxy.proxy(new Object[]{engine}, null, EvaluateEngine.changeQuickRedirect, true, 34803, new Class[]{EvaluateEngine.class}, Void.TYPE).isSupported) {
                                engine.startRecorder();
                            }
                            if (EvaluateEngine.this.listener != null) {
                                ((EngineCallback) EvaluateEngine.this.listener).onReady();
                            }
                        }
                        EvaluateEngine.this.ready = true;
                    } catch (Throwable th) {
                        ErrorReporter.report(th);
                    }
                }
            });
        }
    }

    /**
     * Routes a result on the main thread by its resultSource. Unless the response is finished or
     * VoiceEngineUtils.isEnabled(config) holds, only LocalEvaluator results get through, passed
     * straight to the listener without being stored. Cloud successes are stored and delivered at
     * once; native results are stored and delivered through workTask, and only when no result is
     * held yet.
     */
    @Override
    public final void onEvaluatorResult(Evaluator evaluator, EvaluateResponse evaluateResponse, String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{evaluator, evaluateResponse, str}, this, changeQuickRedirect2, false, 34798, new Class[]{Evaluator.class, EvaluateResponse.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else if (this.config != null) {
            final EvaluateResponse evaluateResponse2 = evaluateResponse;
            final Evaluator evaluator2 = evaluator;
            final String str2 = str;
            final Task task = this.workTask;
            final VoiceSessionTracker voiceSessionTracker = this.logger;
            VoiceEngineUtils.runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 34813, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        if (evaluateResponse2.finished || VoiceEngineUtils.isEnabled(EvaluateEngine.this.config)) {
                            if ("Zyb_Cloud".equals(evaluateResponse2.resultSource)) {
                                if (VoiceEngineUtils.isSuccessCode(evaluateResponse2.status)) {
                                    if (evaluateResponse2.finished) {
                                        // A finished cloud success removes any workTask post still
                                        // pending, so a native result waiting in it is not
                                        // delivered after the cloud one. A cloud success that is
                                        // not finished leaves the post in place.
                                        TaskExecutor.remove(task);
                                        voiceSessionTracker.markSuccess();
                                        voiceSessionTracker.markSucCallback();
                                    }
                                    // Storing the cloud text makes result non-empty, which keeps
                                    // any later native result out of the branch below.
                                    EvaluateEngine.this.result = str2;
                                    if (EvaluateEngine.this.listener != null) {
                                        ((EngineCallback) EvaluateEngine.this.listener).onResultV2(str2);
                                    }
                                    VoiceStats.reportGopScoreSource(EvaluateEngine.this.config, false);
                                } else if (!EvaluateEngine.this.config.cloudConfig.enabled) {
                                    EvaluateEngine.logError(EvaluateEngine.this, false, evaluateResponse2.status, "onResult() :" + evaluateResponse2.origin);
                                    if (EvaluateEngine.this.listener != null) {
                                        ((EngineCallback) EvaluateEngine.this.listener).onError(VoiceEngineUtils.adjustErrCode(EvaluateEngine.this.config, evaluateResponse2.status), evaluateResponse2.origin);
                                    }
                                }
                            } else if ("Zyb_Native".equals(evaluateResponse2.resultSource) && TextUtils.isEmpty(EvaluateEngine.this.result)) {
                                EvaluateEngine.this.result = str2;
                                voiceSessionTracker.markSuccess();
                                TaskExecutor.post(task, 0);
                            }
                        } else if (evaluator2 instanceof LocalEvaluator) {
                            if (EvaluateEngine.this.listener != null) {
                                ((EngineCallback) EvaluateEngine.this.listener).onResultV2(str2);
                            }
                        }
                    } catch (Throwable th) {
                        ErrorReporter.report(th);
                        // A failure while routing becomes error 18 through reportError, filed as a
                        // non-local exception.
                        EvaluateEngine.reportError(EvaluateEngine.this, false, "EvaluateEngine,onResult:" + th.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Recorder errors go only to the record listener, with the code passed through adjustErrCode;
     * ready and the evaluators are not touched. They are ignored without a config.
     */
    @Override
    public final void onRecordError(final int i, final String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), str}, this, changeQuickRedirect2, false, 34791, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        } else if (this.config != null) {
            VoiceEngineUtils.runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 34820, new Class[0], Void.TYPE).isSupported) {
                        return;
                    } else if (EvaluateEngine.this.recordListener != null) {
                        ((RecordListener) EvaluateEngine.this.recordListener).onRecordError(VoiceEngineUtils.adjustErrCode(EvaluateEngine.this.config, i), str);
                    }
                }
            });
        }
    }

    /**
     * Forwarded even when no config is set, unlike the error and stop callbacks.
     */
    @Override
    public final void onRecordStart(final boolean z) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : 0)}, this, changeQuickRedirect2, false, 34785, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            VoiceEngineUtils.runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 34816, new Class[0], Void.TYPE).isSupported) {
                        return;
                    } else if (EvaluateEngine.this.recordListener != null) {
                        ((RecordListener) EvaluateEngine.this.recordListener).onRecordStart(z);
                    }
                }
            });
        }
    }

    /**
     * Called when the recorder stops. Normally it tells the record listener and, once the recorder
     * no longer records, stops every evaluator, which completes what stop() began by stopping only
     * the recorder. On an engine that tryReconnect gave a retry bundle, it instead moves the
     * engine to the bundle's recorder, and the record listener is not told.
     */
    @Override
    public final void onRecordStop() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 34790, new Class[0], Void.TYPE).isSupported && this.config != null && this.recorder != null) {
            VoiceEngineUtils.runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 34819, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    SessionBundle sessionBundle = EvaluateEngine.this.retry;
                    if (sessionBundle != null) {
                        // Moves the engine over to the bundle's recorder while it is still recording.
                        if (!PatchProxy.proxy(new Object[0], sessionBundle, SessionBundle.changeQuickRedirect, false, 34832, new Class[0], Void.TYPE).isSupported) {
                            try {
                                // Setting retry to null here makes the handoff happen once; a
                                // later onRecordStop on this engine takes the normal path below.
                                sessionBundle.bundle.recorder.setDealType(0);
                                sessionBundle.session.retry = null;
                                sessionBundle.bundle.request.retryInfo.retrying = false;
                                // If the bundle's recorder is still recording, the engine takes it
                                // with ready false and runs start() again. That resets result and
                                // the error pair and, with evaluators present, attaches the engine
                                // to them and to the recorder it took, without starting them.
                                if (sessionBundle.bundle.recorder.isRecording()) {
                                    EvaluateEngine engine = sessionBundle.session;
                                    Recorder bundleRecorder = sessionBundle.bundle.recorder;
                                    engine.ready = false;
                                    engine.recorder = bundleRecorder;
                                    sessionBundle.session.start();
                                    return;
                                }
                                // Otherwise stop() ends the session: it stops the evaluators if
                                // this engine's recorder is not recording, and stops that recorder
                                // first if it is.
                                sessionBundle.session.stop();
                            } catch (Exception e) {
                                ErrorReporter.report(e);
                            }
                        }
                    } else {
                        if (EvaluateEngine.this.recordListener != null) {
                            ((RecordListener) EvaluateEngine.this.recordListener).onRecordStop();
                        }
                        // If the recorder still reports that it is recording, the evaluators are
                        // left running.
                        if (!EvaluateEngine.this.recorder.isRecording()) {
                            for (Evaluator stop : EvaluateEngine.this.evaluators) {
                                stop.stop();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void onRecordVolume(final int i) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect2, false, 34789, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VoiceEngineUtils.runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 34818, new Class[0], Void.TYPE).isSupported) {
                    return;
                } else if (EvaluateEngine.this.recordListener != null) {
                    ((RecordListener) EvaluateEngine.this.recordListener).onRecordVolume(i);
                }
            }
        });
    }

    /**
     * Pauses only this engine's own recorder; the evaluators are not told and no delegate is
     * consulted.
     */
    @Override
    public final void pause() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 34801, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (this.recorder != null) {
            this.recorder.pause();
        }
    }

    /**
     * Begins a session and needs a config. It resets the error pair and sets result to "" so that
     * the first native result can be stored, then either forwards to a delegate or starts work in
     * one of four ways: recorder only when there are no evaluators; evaluators then recorder when
     * ready is already true; attaching as listener and waiting for onEvaluatorReady when ready is
     * false; or evaluators alone when there is no recorder.
     */
    @Override
    public final void start() throws IOException {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 34779, new Class[0], Void.TYPE).isSupported && this.config != null) {
            Analytics.logEvent("voice_engine_start", this.config, Analytics.formatText("%s,isReady = %s,EvaluatorList size = %d", "EvaluateEngine", Boolean.valueOf(this.ready), Integer.valueOf(this.evaluators.size())), System.currentTimeMillis());
            // the request's target hears the results as it hears the recording (setConfig gave it both)
            if (this.listener == null) {
                this.listener = this.recordListener;
            }
            this.errorCode = 0;
            this.errorMessage = "";
            this.result = "";
            EvaluateEngine evaluateEngine = this.delegate;
            if (evaluateEngine != null) {
                evaluateEngine.start();
                return;
            }
            this.logger.markStart();
            if (this.recorder != null) {
                if (this.evaluators.size() == 0) {
                    startRecorder();
                } else if (this.ready) {
                    for (Evaluator start : this.evaluators) {
                        start.start();
                    }
                    startRecorder();
                } else if (!this.ready) {
                    for (Evaluator attachListener : this.evaluators) {
                        attachListener.attachListener(this);
                    }
                }
                // Separate PatchProxy id. The recorder's RecognizerListener is set only after any
                // startRecorder call above, and only in the branch that has a recorder.
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 34781, new Class[0], Void.TYPE).isSupported && this.recorder != null) {
                    this.recorder.setListener(new RecognizerListener(this));
                    return;
                }
                return;
            }
            // Without a recorder the evaluators are started directly, and this engine is not
            // attached to them as their listener here.
            for (Evaluator start2 : this.evaluators) {
                start2.start();
            }
        }
    }

    /**
     * Ends input and needs a config. While the recorder is recording, only the recorder is
     * stopped, and onRecordStop then stops the evaluators; with no recorder, or one that has
     * stopped, the evaluators are stopped at once. It forwards to a delegate if one is set.
     */
    @Override
    public final void stop() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 34782, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (this.config != null) {
            Analytics.logEvent("voice_engine_stop", this.config, "EvaluateEngine", System.currentTimeMillis());
            EvaluateEngine evaluateEngine = this.delegate;
            if (evaluateEngine != null) {
                evaluateEngine.stop();
            } else if (this.recorder == null || !this.recorder.isRecording()) {
                for (Evaluator stop : this.evaluators) {
                    stop.stop();
                }
            } else {
                this.recorder.stop();
            }
        }
    }

    // Rebuilds the engine with a new online evaluator and a file-data recorder while recording is still running.
    public static boolean tryReconnect(EvaluateEngine evaluateEngine) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{evaluateEngine}, null, changeQuickRedirect2, true, 34805, new Class[]{EvaluateEngine.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        PatchProxyResult proxyResult2 = PatchProxy.proxy(new Object[0], evaluateEngine, changeQuickRedirect, false, 34795, new Class[0], Boolean.TYPE);
        if (proxyResult2.isSupported) {
            return (Boolean) proxyResult2.result;
        }
        // Reconnects only while the recorder is still recording and retries remain. Example on one
        // config: with maxRetryCount 2 and retryCount 0, the first two fatal errors raise
        // retryCount to 1 and then 2 and reconnect; the third fails the 2 < 2 test and returns
        // false, and onEvaluatorError sets the count back to 0 and reports the error.
        if (evaluateEngine.config != null && evaluateEngine.recorder != null) {
            if (evaluateEngine.recorder.isRecording() && evaluateEngine.config.retryInfo.retryCount < evaluateEngine.config.retryInfo.maxRetryCount) {
                evaluateEngine.config.retryInfo.retryCount++;
                // retryCount has already been raised, so a null bundle still uses up one retry
                // while returning false.
                RequestBundle bundle = evaluateEngine.reconnectEngine;
                if (bundle != null) {
                    PatchProxyResult bundleResult = PatchProxy.proxy(new Object[0], bundle, RequestBundle.changeQuickRedirect, false, 34831, new Class[0], Boolean.TYPE);
                    if (!bundleResult.isSupported) {
                        try {
                            // The replacement is built only on the main thread. On any other
                            // thread nothing is built, yet onReconnect is still called and true is
                            // returned.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                Recorder oldRecorder = bundle.session.recorder;
                                EvaluateEngine newEngine = new EvaluateEngine();
                                newEngine.setConfig(bundle.request);
                                ArrayList<Evaluator> list = new ArrayList<>();
                                // A new online evaluator is created and initialised from the
                                // bundle's manager for the request, and it is always first in the
                                // new list.
                                Evaluator onlineEvaluator = bundle.manager.resultHandler.createEngine(bundle.request);
                                onlineEvaluator.init(bundle.manager.config, bundle.request);
                                list.add(onlineEvaluator);
                                Iterator iterator = bundle.candidates.iterator();
                                Evaluator localEvaluator;
                                // Finds the first candidate whose EVALUATOR_TYPE is 1 and sets
                                // null when none matches, so the new engine may hold the online
                                // evaluator alone. A matching candidate is reused as it is, not
                                // created again.
                                do {
                                    if (!iterator.hasNext()) {
                                        localEvaluator = null;
                                        break;
                                    }
                                    localEvaluator = (Evaluator) iterator.next();
                                } while (localEvaluator.getType(Evaluator.Property.EVALUATOR_TYPE) != 1);
                                if (localEvaluator != null) {
                                    list.add(localEvaluator);
                                }
                                newEngine.evaluators = list;
                                EvaluationSession request = bundle.request;
                                // This changes the bundle's request itself, which is also the new
                                // engine's config, so the recorder created next is asked for a
                                // FILE_DATA source.
                                AudioInfo audioInfo = request.audioInfo;
                                audioInfo.useFile = true;
                                audioInfo.sourceType = RecordSourceType.FILE_DATA;
                                EvaluateManager factory = bundle.manager;
                                Recorder newRecorder = factory.recordFactory.createRecorder(factory.cloudConfig, factory.config, request);
                                newEngine.ready = false;
                                newEngine.recorder = newRecorder;
                                // Only for these two recorder types are both recorders set to deal
                                // type 1 and a SessionBundle stored in retry, so that when the new
                                // recorder stops, onRecordStop moves the new engine to the
                                // bundle's recorder.
                                if (oldRecorder instanceof PcmToMp3Recorder || oldRecorder instanceof CustomAudioRecorder) {
                                    oldRecorder.setDealType(1);
                                    newRecorder.setDealType(1);
                                    newEngine.retry = new SessionBundle(bundle, newEngine);
                                }
                                // Passing the bundle on lets the new engine reconnect again. The
                                // bundle's session then forwards start, stop, cancel and destroy
                                // to it.
                                newEngine.reconnectEngine = bundle;
                                newEngine.start();
                                bundle.session.delegate = newEngine;
                            }
                        } catch (Exception e) {
                            ErrorReporter.report(e);
                        }
                    }
                    // Whenever a bundle exists, this engine's listener hears onReconnect and true
                    // is returned, even if building the engine threw an exception that was only
                    // reported.
                    if (evaluateEngine.listener != null) {
                        ((EngineCallback) evaluateEngine.listener).onReconnect();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A linear scan that returns the first evaluator whose EVALUATOR_TYPE equals type, or null
     * when none does. Callers here use 1 for the local evaluator and 0 for the online one.
     */
    public final Evaluator getEvaluator(int type) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect2, false, 34799, new Class[]{Integer.TYPE}, Evaluator.class);
        if (proxyResult.isSupported) {
            return (Evaluator) proxyResult.result;
        }
        for (Evaluator evaluator : this.evaluators) {
            if (type == evaluator.getType(Evaluator.Property.EVALUATOR_TYPE)) {
                return evaluator;
            }
        }
        return null;
    }

    /**
     * Starts the recorder only when one exists and is not already recording, so repeated calls
     * from start and onEvaluatorReady do not restart it. A failed start becomes error 19 through
     * notifyError with the local flag false.
     */
    public final void startRecorder() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 34780, new Class[0], Void.TYPE).isSupported && this.recorder != null && !this.recorder.isRecording()) {
            try {
                this.recorder.start();
            } catch (Exception e) {
                ErrorReporter.report(e);
                notifyError(19, "EvaluateEngine,AudioRecorder start error:" + e.getMessage(), false);
            }
        }
    }

    /**
     * Reports an engine-side error on the main thread. ready is cleared first; then, only if a
     * listener is set, the error is logged through logError with flag z and the listener gets the
     * adjusted code. With no listener, nothing is logged. Needs a config.
     */
    public final void notifyError(final int i, final String str, final boolean z) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : 0), Integer.valueOf(i), str}, this, changeQuickRedirect2, false, 34796, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        } else if (this.config != null) {
            VoiceEngineUtils.runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 34823, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        EvaluateEngine.this.ready = false;
                        if (EvaluateEngine.this.listener != null) {
                            EvaluateEngine.logError(EvaluateEngine.this, z, i, "local onError() :" + str);
                            ((EngineCallback) EvaluateEngine.this.listener).onError(VoiceEngineUtils.adjustErrCode(EvaluateEngine.this.config, i), str);
                        }
                    } catch (Throwable th) {
                        ErrorReporter.report(th);
                    }
                }
            });
        }
    }

    /**
     * Uses the fixed code 18 for errors raised while delivering results; z chooses the local or
     * the general exception report in logError.
     */
    public static void reportError(EvaluateEngine evaluateEngine, boolean z, String str) {
        Class cls = Boolean.TYPE;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{evaluateEngine, Byte.valueOf(z ? (byte) 1 : 0), Integer.valueOf(18), str}, null, changeQuickRedirect2, true, 34806, new Class[]{EvaluateEngine.class, cls, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        evaluateEngine.notifyError(18, str, z);
    }

    /**
     * Records one failure in every sink: the tracker's markFail, then reportLocalGopException when
     * z is true or reportGopException when it is false, then a voice_engine_error event. Each of
     * them gets adjustErrCode(config, i) rather than i itself, and any exception while reporting
     * only goes to ErrorReporter.
     */
    public static void logError(EvaluateEngine evaluateEngine, boolean z, int i, String str) {
        boolean z2 = z;
        String str2 = str;
        Class cls = Boolean.TYPE;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{evaluateEngine, Byte.valueOf(z ? (byte) 1 : 0), Integer.valueOf(i), str2}, null, changeQuickRedirect2, true, 34804, new Class[]{EvaluateEngine.class, cls, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Class cls2 = Boolean.TYPE;
        Class cls3 = Integer.TYPE;
        // A second PatchProxy check, with the instance-side id; both checks must decline for the
        // reporting to run.
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : 0), Integer.valueOf(i), str}, evaluateEngine, changeQuickRedirect, false, 34794, new Class[]{cls2, cls3, String.class}, Void.TYPE).isSupported) {
            try {
                int adjustErrCode = VoiceEngineUtils.adjustErrCode(evaluateEngine.config, i);
                VoiceSessionTracker voiceSessionTracker = evaluateEngine.logger;
                String formatMessage = Analytics.formatText("%s,errCode = %d,errMsg = %s", "EvaluateEngine", Integer.valueOf(adjustErrCode), str2);
                voiceSessionTracker.markFail(adjustErrCode, formatMessage);
                if (z2) {
                    VoiceStats.reportLocalGopException(evaluateEngine.config, "errCode = " + adjustErrCode + ",errMsg = " + str2);
                } else {
                    VoiceStats.reportGopException(evaluateEngine.config, "errCode = " + adjustErrCode + ",errMsg = " + str2, formatMessage);
                }
                StringBuilder sb = new StringBuilder();
                sb.append(formatMessage);
                Analytics.logEvent("voice_engine_error", evaluateEngine.config, sb.toString(), System.currentTimeMillis());
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }
}
