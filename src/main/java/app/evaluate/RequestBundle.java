/*
 * Groups the manager, engine, session, candidate list and recorder of one evaluation request into
 * a single object whose references cannot be reassigned.
 */
package app.evaluate;

import com.meituan.robust.ChangeQuickRedirect;
import evaluation.EvaluationSession;
import recorder.Recorder;

import java.util.List;

public final class RequestBundle {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final EvaluateManager manager;
    public final EvaluateEngine session;
    public final EvaluationSession request;
    /**
     * Raw List, so its element type is not checked by the compiler.
     */
    public final List candidates;
    public final Recorder recorder;

    public RequestBundle(EvaluateManager manager, EvaluateEngine session, EvaluationSession request, List candidates, Recorder recorder) {
        this.manager = manager;
        this.session = session;
        this.request = request;
        this.candidates = candidates;
        this.recorder = recorder;
    }
}
