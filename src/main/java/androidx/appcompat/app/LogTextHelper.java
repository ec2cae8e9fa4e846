// The app's own string helper androidx.appcompat.app.LogTextHelper, which a code shrinker moved
// into this library package: it appends the pieces of a log text in the order the callers read them.
package androidx.appcompat.app;

public class LogTextHelper {

    /** Appends the label, the value, then the next label. */
    public static void m(StringBuilder builder, String label, long value, String nextLabel) {
        builder.append(label);
        builder.append(value);
        builder.append(nextLabel);
    }

    /** Logs the label followed by the message (the callers' debug-only failure notes). */
    public static void l(String label, String message) {
        android.util.Log.e("app", label + message);
    }
}
