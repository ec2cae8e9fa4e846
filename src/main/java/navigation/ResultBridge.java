package navigation;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Carries a result message back to the activity that asked for it: the request that is current
 * is either delivered (to its listener) or failed with a reason, and stops being current.
 */
public final class ResultBridge {
    /** The request waiting for its result, or null. */
    public static volatile Request current;

    private ResultBridge() {
    }

    /** How the target page was shown over the source activity. */
    public enum TargetStyle {
        OPAQUE,
        TRANSLUCENT
    }

    /** What a request's owner is told. */
    public interface Listener {
        void onResult(String message);

        void onFail(String reason);
    }

    public static final class Request {
        public final long id;
        public final WeakReference<Activity> sourceActivity;
        public final TargetStyle targetStyle;
        public final Listener listener;
        public volatile boolean active = true;

        public Request(long id, Activity sourceActivity, TargetStyle targetStyle, Listener listener) {
            this.id = id;
            this.sourceActivity = new WeakReference<>(sourceActivity);
            this.targetStyle = targetStyle;
            this.listener = listener;
        }
    }

    public static void deliver(Request request, String message) {
        if (finish(request) && request.listener != null) {
            request.listener.onResult(message);
        }
    }

    public static void fail(Request request, String reason) {
        if (finish(request) && request.listener != null) {
            request.listener.onFail(reason);
        }
    }

    /** Ends the request once; false when it had already ended. */
    private static synchronized boolean finish(Request request) {
        if (!request.active) {
            return false;
        }
        request.active = false;
        if (current == request) {
            current = null;
        }
        return true;
    }
}
