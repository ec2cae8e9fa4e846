package request;

import evaluation.EvaluationSession;

/**
 * A plain evaluation request; target is the caller that hears the engine's results
 * (EngineCallback) and the recording (RecordListener).
 */
public class SimpleRequest extends EvaluationSession {
    public Object target;
}
