package behavior;

import analytics.Analytics;

/**
 * Records steps of the user's behaviour (a behaviour id, the step's type and its extra value, e.g. a
 * duration) for the behaviour analysis: each step is sent as a "UBA_BEHAVIOR" event.
 */
public final class BehaviorRecorder {
    private static final BehaviorRecorder INSTANCE = new BehaviorRecorder();

    private BehaviorRecorder() {
    }

    public static BehaviorRecorder getInstance() {
        return INSTANCE;
    }

    public void record(String behaviorId, int type, String extra) {
        if (behaviorId == null || behaviorId.isEmpty()) {
            return;
        }
        Analytics.logEvent("UBA_BEHAVIOR", "bh_id", behaviorId, "type", String.valueOf(type),
                "extra", extra == null ? "" : extra);
    }
}
