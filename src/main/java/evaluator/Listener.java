package evaluator;

import app.evaluate.EvaluateResponse;
import engine.Evaluator;

/** What an evaluator reports to the engine that drives it. */
public interface Listener {

    void onEvaluatorReady(Evaluator evaluator);

    void onEvaluatorPartial(Evaluator evaluator, EvaluateResponse response);

    /** A result, with the raw text it was read from. */
    void onEvaluatorResult(Evaluator evaluator, EvaluateResponse response, String result);

    void onEvaluatorError(Evaluator evaluator, int code, String message);

    void onEvaluatorEnd(Evaluator evaluator, int code);
}
