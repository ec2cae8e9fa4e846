/*
 * Keeps the one shared TimeTraceLogger.
 */
package util.timing;

import com.meituan.robust.ChangeQuickRedirect;

public final class TraceLoggerHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A nested holder creates the logger the first time Instance is accessed.
     */
    public static final class Instance {
        public static final TimeTraceLogger logger = new TimeTraceLogger();
    }
}
