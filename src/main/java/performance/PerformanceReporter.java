package performance;

import com.google.gson.JsonObject;
import com.syronix.rlog.logger.AppDotEvent;

import json.JsonParser2;
import rlog.EventSender;

/**
 * Reports performance measures (a stage of a flow and its value) as runtime-log dot events
 * named by the caller.
 */
public final class PerformanceReporter {

    private PerformanceReporter() {
    }

    /** Reports the value measured at the given stage under the event name. */
    public static void report(int stage, long value, String eventName) {
        send(stage, "value", value, eventName);
    }

    /** Reports a duration in milliseconds taken by the given stage under the event name. */
    public static void reportTime(int stage, long timeMillis, String eventName) {
        send(stage, "time", timeMillis, eventName);
    }

    private static void send(int stage, String key, long value, String eventName) {
        AppDotEvent event = new AppDotEvent(eventName);
        event.setErrorCode(0);
        JsonObject json = new JsonObject();
        json.addProperty("stage", stage);
        json.addProperty(key, value);
        event.setContent(JsonParser2.toJson(json));
        EventSender.send(event);
    }
}
