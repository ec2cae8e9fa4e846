package local;

import config.GlobalConfig;
import engine.Evaluator;
import evaluation.EvaluationSession;
import evaluator.Listener;

/**
 * An evaluator that scores on the device (EVALUATOR_TYPE 1); the engine feeds it the PCM channel
 * (0) of the recording. Status: 1 set up, 2 running, 3 done, 4 failed.
 */
public abstract class LocalEvaluator implements Evaluator {
    public volatile int status;
    public EvaluationSession session;
    public Listener listener;

    @Override
    public int getType(Property property) {
        return property == Property.EVALUATOR_TYPE ? 1 : 0;
    }

    @Override
    public void init(GlobalConfig config, EvaluationSession session) {
        this.session = session;
        status = 1;
    }

    @Override
    public int getStatus(Property property, Object... objects) {
        return property == Property.EVALUATOR_STATUS ? status : 0;
    }

    @Override
    public void resetProperty(Property property) {
        if (property == Property.EVALUATOR_STATUS) {
            status = 1;
        }
    }

    @Override
    public void attachListener(Listener listener) {
        this.listener = listener;
    }
}
