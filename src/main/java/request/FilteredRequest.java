package request;

import evaluation.EvaluationSession;

/**
 * An evaluation request whose audio is filtered before it is scored; target is the caller that
 * hears the engine's results (EngineCallback) and the recording (RecordListener).
 */
public class FilteredRequest extends EvaluationSession {
    public Object target;
    /** The reference text's type that the caller names; the engine's check reads engineType and scoreType. */
    public int textType;
}
