/*
 * Builds a speech-evaluation engine for a session, or returns null. evaluate checks the session's
 * required settings and the RECORD_AUDIO permission, then fills in an engine uuid and output path.
 * It gets evaluators from the manager's EngineFactory, initializes each, and attaches a recorder
 * and a RequestBundle. It then reports creation stats. Steps that belong to EvaluateManager,
 * EngineFactory and VoiceStats run here, each behind that class's own PatchProxy check, so a
 * Robust patch on any of them takes over just that step. The returned EvaluateEngine is handed
 * back as a SpeechTask.
 */
package com.dradenor.voice.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.voice.api.IVoiceEngineService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import app.config2.AppConfig;

import app.evaluate.RequestBundle;
import app.evaluate.EngineFactory;
import app.evaluate.EvaluateEngine;
import app.evaluate.EvaluateManager;

import engine.Evaluator;

import locator.ServiceLocator;

import logger.ErrorReporter;

import permission.PermissionChecker;

import recorder.Recorder;

import report.Analytics;
import report.ModelLog;
import report.VoiceEngineUtils;
import report.VoiceStats;

import evaluation.EvaluationSession;

import audio.RecordSourceType;

import speech.SpeechTask;

import text.StringUtils;

/**
 * ARouter registers this implementation under the path, so callers obtain it through the router
 * instead of constructing it.
 */
@Route(path = "/voice/voiceIVoiceEngineService")
public class VoiceEngineServiceImpl implements IVoiceEngineService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final SpeechTask evaluate(EvaluationSession evaluationSession) throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{evaluationSession}, this, changeQuickRedirect, false, 34746, new Class[]{EvaluationSession.class}, SpeechTask.class);
        if (patchProxyResult.isSupported) {
            return (SpeechTask) patchProxyResult.result;
        }
        // The shared manager supplies the context, configs, factory and recorder factory used
        // throughout.
        EvaluateManager manager = EvaluateManager.instance;
        // A patch on the manager's evaluate step returns first and bypasses validation, permission
        // checks and engine building.
        PatchProxyResult managerResult = PatchProxy.proxy(new Object[]{evaluationSession}, manager, EvaluateManager.changeQuickRedirect, false, 34825, new Class[]{EvaluationSession.class}, SpeechTask.class);
        if (managerResult.isSupported) {
            return (SpeechTask) managerResult.result;
        }
        // Fetched before validation but used only in the permission test; if it is null, evaluate
        // returns null.
        PermissionChecker permissionChecker = ServiceLocator.getService(PermissionChecker.class);
        // A patched validator decides validity outright; otherwise the checks below run.
        PatchProxyResult checkResult = PatchProxy.proxy(new Object[]{evaluationSession}, null, VoiceEngineUtils.changeQuickRedirect, true, 35022, new Class[]{EvaluationSession.class}, boolean.class);
        // true when the session is missing a required setting
        boolean invalid;
        if (checkResult.isSupported) {
            invalid = (Boolean) checkResult.result;
        } else {
            try {
                // Each unmet requirement throws an Exception. The catch reports it through
                // ErrorReporter and sets invalid, so a bad session produces a null engine rather
                // than an exception for the caller.
                if (evaluationSession == null) {
                    throw new Exception("requestConfig == null");
                }
                // This dereference throws a NullPointerException when audioInfo is null, which the
                // same catch turns into invalid.
                evaluationSession.audioInfo.getClass();
                if (StringUtils.isEmpty(evaluationSession.from)) {
                    throw new Exception("from  \u5fc5\u987b\uff0c\u4e1a\u52a1\u65b9\u6807\u8bc6");
                }
                // engineType 0 needs a nonzero scoreType, reference text and runZybEvaluator. For
                // example, scoreType 2, isV2 false, refText "Are you ok?" and runZybEvaluator true
                // pass with a non-empty from. Any other engineType needs only runZybEvaluator.
                if (evaluationSession.engineType == 0) {
                    if (evaluationSession.scoreType == 0) {
                        throw new Exception("score-type  \u5fc5\u987b\uff0c\u8bc4\u5206\u7c7b\u578b 1 \u5355\u8bcd\uff1b2 \u53e5\u5b50\uff1b 3 \u6bb5\u843d\uff1b 4 \u95ee\u9898\u56de\u7b54\uff1b 5 \u590d\u8ff0;  6 \u97f3\u6807");
                    }
                    // With isV2 the refTexts array must hold at least one entry; otherwise the
                    // single refText must be non-empty. A null options also lands in the catch.
                    if (evaluationSession.options.isV2) {
                        String[] refTexts = evaluationSession.refTexts;
                        if (refTexts == null || refTexts.length <= 0) {
                            throw new Exception("ref-text \u5fc5\u987b\uff0cv2\u8bc4\u6d4b\u6587\u672c\u4e3aString[]\u6570\u7ec4\u7c7b\u578b\u5176\u4e2d\u81f3\u5c11\u5305\u542b\u4e00\u6761\u6570\u636e");
                        }
                    } else if (StringUtils.isEmpty(evaluationSession.refText)) {
                        throw new Exception("ref-text \u5fc5\u987b\uff0c\u5bf91-3\u7c7b\u578b\u4e3a\u6717\u8bfb\u82f1\u6587\u6587\u672c\uff0c \u5bf94\u7c7b\u578b\u4e3a\u6240\u6709\u53ef\u80fd\u7684\u95ee\u9898\u56de\u7b54\uff08\u6570\u7ec4\uff09\uff0c \u5bf95\u7c7b\u578b\u4e3a\u53c2\u8003\u590d\u8ff0\u6587\u672c\uff0c 6 \u7c7b\u578b\u4e3a\u97f3\u6807\uff1b\u5982\u679c\u662f\u53e5\u5b50\uff0c\u53ef\u6dfb\u52a0\u5347\u8c03\u6807\u8bc6\uff1a(t:1)\uff0c\u4f8b\u5982\uff1aAre you ok?(t:1) \u6ce8\u610f\u7b26\u53f7\u52a0\u5728\u6807\u70b9\u5916");
                    }
                    if (!evaluationSession.runZybEvaluator) {
                        throw new Exception(" \u6ca1\u6709\u914d\u7f6e\u5f15\u64ce \uff1a!requestConfig.runZybEvaluator && !requestConfig.runZybNativeEvaluator is true");
                    }
                } else if (!evaluationSession.runZybEvaluator) {
                    throw new Exception(" \u6ca1\u6709\u914d\u7f6e\u5f15\u64ce \uff1a!requestConfig.runZybEvaluator is true");
                }
                invalid = false;
            } catch (Exception e) {
                ErrorReporter.report(e);
                invalid = true;
            }
        }
        EvaluateEngine engine = null;
        // Building proceeds only if validation passed, a checker exists and RECORD_AUDIO is
        // granted for the manager's context; otherwise engine stays null.
        if (!invalid && permissionChecker != null && permissionChecker.hasPermissions(manager.config.context, "android.permission.RECORD_AUDIO")) {
            // Session preparation, skipped entirely when a patch handles it.
            if (!PatchProxy.proxy(new Object[]{evaluationSession}, manager, EvaluateManager.changeQuickRedirect, false, 34826, new Class[]{EvaluationSession.class}, void.class).isSupported) {
                // A new uuid on every call, later sent with the creation stats.
                evaluationSession.engineUuid = VoiceStats.generateUuid();
                if (evaluationSession.engineType == 0) {
                    // forceOutputPath overrides needOutputPath, and only engineType 0 sessions get
                    // an output path.
                    if (evaluationSession.forceOutputPath) {
                        evaluationSession.options.needOutputPath = true;
                    }
                    if (evaluationSession.options.needOutputPath) {
                        String outputPath = VoiceEngineUtils.buildOutputPath(evaluationSession);
                        evaluationSession.options.outputPath = outputPath;
                    }
                }
                // localEngine in the params is set to 0 only when useCloudEngine returns false.
                if (!VoiceEngineUtils.useCloudEngine(evaluationSession)) {
                    evaluationSession.params.localEngine = 0;
                }
            }
            // Built before any evaluator exists, so it is thrown away if the list below ends up
            // empty.
            EvaluateEngine newEngine = new EvaluateEngine();
            newEngine.setSession(evaluationSession);
            EngineFactory factory = manager.resultHandler;
            AppConfig engineConfig = manager.cloudConfig;
            // A patched factory may supply the whole list; otherwise it is assembled from a
            // factory-built evaluator and a native one.
            PatchProxyResult evaluatorsResult = PatchProxy.proxy(new Object[]{engineConfig, evaluationSession}, factory, EngineFactory.changeQuickRedirect, false, 34838, new Class[]{AppConfig.class, EvaluationSession.class}, List.class);
            List<Evaluator> evaluators;
            if (evaluatorsResult.isSupported) {
                evaluators = (List<Evaluator>) evaluatorsResult.result;
            } else {
                // May return null, in which case the list holds at most the native evaluator.
                Evaluator evaluator = factory.createEngine(evaluationSession);
                PatchProxyResult nativeResult = PatchProxy.proxy(new Object[]{engineConfig, evaluationSession}, factory, EngineFactory.changeQuickRedirect, false, 34840, new Class[]{AppConfig.class, EvaluationSession.class}, Evaluator.class);
                Evaluator nativeEvaluator;
                if (nativeResult.isSupported) {
                    nativeEvaluator = (Evaluator) nativeResult.result;
                } else {
                    // Without a patch, nativeEvaluator ends null after logging which condition
                    // applied. For example, runNativeEvaluator true, engineType 0 and nativeReady
                    // false log "6_2 (true, true)"; other cases log "6_1" with three flags.
                    if (evaluationSession != null && evaluationSession.runNativeEvaluator && evaluationSession.engineType != 1) {
                        ModelLog.reportErrorFor(evaluationSession, "6_2 (true, " + !evaluationSession.nativeReady + ")");
                    } else {
                        ModelLog.reportErrorFor(evaluationSession, "6_1 (" + (evaluationSession == null) + ", " + !evaluationSession.runNativeEvaluator + ", " + (evaluationSession.engineType == 1) + ")");
                    }
                    nativeEvaluator = null;
                }
                // Order is factory evaluator first, then native; null entries are left out.
                ArrayList<Evaluator> list = new ArrayList<>();
                if (evaluator != null) {
                    list.add(evaluator);
                }
                if (nativeEvaluator != null) {
                    list.add(nativeEvaluator);
                }
                evaluators = list;
            }
            // A null or empty list skips the rest and evaluate returns null.
            if (evaluators != null && evaluators.size() != 0) {
                for (Evaluator evaluator : evaluators) {
                    // Every evaluator is initialized with the manager config and session before
                    // the recorder is created.
                    evaluator.init(manager.config, evaluationSession);
                }
                newEngine.evaluators = evaluators;
                Recorder recorder = manager.recordFactory.createRecorder(manager.cloudConfig, manager.config, evaluationSession);
                // The engine starts not ready and with no listener.
                newEngine.ready = false;
                newEngine.recorder = recorder;
                newEngine.listener = null;
                engine = newEngine;
                // Keeps the manager, engine, session, evaluators and recorder together in the
                // engine's reconnectEngine field.
                engine.reconnectEngine = new RequestBundle(manager, engine, evaluationSession, evaluators, recorder);
                ChangeQuickRedirect statsRedirect = VoiceStats.changeQuickRedirect;
                // Byte 1 carries the boolean true argument of the stats method, so a patch can
                // replace this report.
                if (!PatchProxy.proxy(new Object[]{evaluationSession, new Byte((byte) 1)}, null, VoiceStats.changeQuickRedirect, true, 34973, new Class[]{EvaluationSession.class, boolean.class}, void.class).isSupported) {
                    // A RECORDER source reports "1" and anything else "2". provideType is "1" for
                    // the cloud engine and "3" otherwise unless patched, and logLevel follows
                    // debugLog. So a recorder session on the cloud engine with debugLog off sends
                    // "1", "1", "0".
                    String sourceType = evaluationSession.audioInfo.sourceType == RecordSourceType.RECORDER ? "1" : "2";
                    PatchProxyResult provideResult = PatchProxy.proxy(new Object[]{evaluationSession}, null, VoiceStats.changeQuickRedirect, true, 34972, new Class[]{EvaluationSession.class}, String.class);
                    String provideType = provideResult.isSupported ? (String) provideResult.result : VoiceEngineUtils.useCloudEngine(evaluationSession) ? "1" : "3";
                    String logLevel = evaluationSession.debugLog ? "1" : "0";
                    VoiceStats.sendStat("JC_N45_1_1", "asr_gop_engine_init", "1", "asr_gop_source_type", sourceType, "asr_gop_provide_type", provideType,
                            "asr_gop_log_level", logLevel, "asr_gop_enable_wss", "0", "asr_gop_engine_uuid", evaluationSession.engineUuid);
                }
                // Logged only after an engine was built, stamped with the current wall-clock time.
                Analytics.logEvent("voice_engine_create", evaluationSession, "EvaluateManager", System.currentTimeMillis());
            }
        }
        return engine;
    }

    /**
     * Nothing to set up; the manager is reached through its static instance inside evaluate.
     */
    @Override
    public final void init(Context context) {
    }
}
