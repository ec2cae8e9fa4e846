package local;

/*
 * Stands in for the on-device speech evaluation engine (a native library that is not rebuilt).
 * With no engine on the device, a session that reaches it fails: once started it reports error 18
 * ("engine error", the code the evaluate engine uses for its own failures) to its listener as soon
 * as it is attached or started, so the engine never waits for it to become ready.
 */
public class NativeEvaluator extends LocalEvaluator {
    public static final int ERROR_NO_ENGINE = 18;

    @Override
    public void attachListener(evaluator.Listener listener) {
        super.attachListener(listener);
        start();
    }

    @Override
    public void start() {
        status = 4;
        if (listener != null) {
            listener.onEvaluatorError(this, ERROR_NO_ENGINE, "NativeEvaluator,no on-device engine");
        }
    }

    @Override
    public void stop() {
        if (status == 2) {
            status = 3;
        }
    }

    @Override
    public void cancel() {
        stop();
    }

    @Override
    public void destroy() {
        listener = null;
    }

    @Override
    public void onData(int code, int len, byte[] data) {
    }
}
