package com.baidu.homework.voice.api;

import com.alibaba.android.arouter.facade.template.IProvider;

import evaluation.EvaluationSession;
import speech.SpeechTask;

/**
 * The speech evaluation service that the router hands out under /voice/voiceIVoiceEngineService:
 * it checks a session's settings and the record permission and builds the running evaluation for
 * it, or gives null when it can't.
 */
public interface IVoiceEngineService extends IProvider {

    SpeechTask evaluate(EvaluationSession session) throws Exception;

    /** The running evaluation for a session, as evaluate builds it. */
    default SpeechTask createEngine(EvaluationSession session) throws Exception {
        return evaluate(session);
    }
}
