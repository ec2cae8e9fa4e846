package org.webrtc;

/**
 * Stand-in for WebRTC's stats report (org.webrtc is not served; this is the vendor build's shape,
 * with a label): one report of the streaming engine, a list of named values.
 */
public class StatsReport {
    public final String id;
    public final String type;
    public final String label;
    public final Value[] values;

    public StatsReport(String id, String type, String label, Value[] values) {
        this.id = id;
        this.type = type;
        this.label = label;
        this.values = values;
    }

    /** One named value of a report, as the engine sends it (text). */
    public static class Value {
        public final String name;
        public final String value;

        public Value(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
