package engine;

import config.GlobalConfig;
import evaluation.EvaluationSession;
import evaluator.Listener;

/**
 * One speech evaluation engine (online or local) that the evaluate engine drives: it is set up for
 * a session, fed the recorded audio and reports to its listener.
 */
public interface Evaluator {

    /** What getType and getStatus are asked about. */
    enum Property {
        EVALUATOR_TYPE,
        EVALUATOR_STATUS
    }

    int getType(Property property);

    void init(GlobalConfig config, EvaluationSession session);

    int getStatus(Property property, Object... objects);

    /** Sets a property back to its start value; an evaluator that keeps none leaves it. */
    default void resetProperty(Property property) {
    }

    void attachListener(Listener listener);

    void start();

    void stop();

    void cancel();

    void destroy();

    void onData(int code, int len, byte[] data);
}
