/*
 * Writes account messages through a TagLogger built once with a fixed tag, and every message goes
 * to its error method. log writes only while DebugSwitch reports debug enabled. logFormatted
 * formats its arguments and always writes, whatever DebugSwitch says.
 */
package com.syronix.hwaccount;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import com.syronix.common.logger.TagLogger;

import java.util.Arrays;

public final class HwAccountLogger {

    public static final HwAccountLogger instance;
    private static boolean logEnabled;
    private static final String LINE_SEPARATOR;
    private static final TagLogger logger;

    private HwAccountLogger() {
    }

    static {
        instance = new HwAccountLogger();
        logEnabled = true;
        LINE_SEPARATOR = System.getProperty("line.separator");
        // The logger receives logEnabled as it stands at class initialization, so later changes to
        // that field do not reach it.
        logger = new TagLogger("zyb_hw_account ", logEnabled);
    }

    public final void logFormatted(String format, Object... objects) {
        Intrinsics.checkNotNullParameter(objects, "objects");
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // A null format throws NullPointerException before any formatting happens.
        if (format == null) {
            Intrinsics.throwJavaNpe();
        }

        String message = String.format(format, Arrays.copyOf(objects, objects.length));
        Intrinsics.checkNotNullExpressionValue(message, "java.lang.String.format(format, *args)");
        this.write(5, "zyb_hw_account ", message, true);
    }

    public final void log(Object obj) {
        if (DebugSwitch.instance.isDebugEnabled()) {
            this.write(5, "zyb_hw_account ", obj, true);
        }

    }

    /**
     * The level, tags and condition arguments are not used; each call logs String.valueOf(obj)
     * under the fixed tag.
     */
    private final void write(int level, String tags, Object obj, boolean condition) {
        logger.error("zyb_hw_account ", String.valueOf(obj));
    }
}
