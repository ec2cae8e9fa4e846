/*
 * Tracks elapsed play time in whole seconds for each instance. It also provides shared helpers to
 * format a duration and to read or save a video's last position, and the last two delegate to
 * MPlayTimeHelper.
 */
package com.dradenor.parent.common.video.util;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dradenor.parent.common.video.helper.MPlayTimeHelper;

import java.util.Formatter;
import java.util.Locale;

public final class MPlaybackUtil {
    public static final Companion Companion = new Companion(null);
    private long mEndPlayTime;
    private long mStartPlayTime;

    /**
     * Only the first call counts: once mStartPlayTime is positive, later calls keep it, and
     * nothing here resets it.
     */
    public final void recordStartPlay() {
        if (this.mStartPlayTime <= 0) {
            this.mStartPlayTime = System.currentTimeMillis() / ((long) 1000);
        }
    }

    public final long recordEndPlay() {
        this.mEndPlayTime = System.currentTimeMillis() / ((long) 1000);
        long startTime = this.mStartPlayTime;
        // Returns 0 if the start was never recorded or the clock has not moved past it. For
        // example, start 1000 and end 1095 give 95. The end time is overwritten on each call.
        return (startTime <= 0 || this.mEndPlayTime <= startTime) ? 0 : this.mEndPlayTime - startTime;
    }

    /** The companion's helpers as static methods, for callers that name them on the class. */
    public static String stringForTime(int timeMs) {
        return Companion.stringForTime(timeMs);
    }

    public static long getLastPosById(String videoId) {
        return Companion.getLastPosById(videoId);
    }

    public static void saveLastPosById(String videoId, long lastPos) {
        Companion.saveLastPosById(videoId, lastPos);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final String stringForTime(int timeMs) {
            StringBuilder mFormatBuilder = new StringBuilder();
            Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
            // Divides by 60, so the argument is treated as seconds: 125 gives 2 and 5, formatted
            // as "2:05". Minutes are not capped, so 3725 gives "62:05".
            long minutes = timeMs / 60;
            long seconds = timeMs % 60;
            String formatter = mFormatter.format("%d:%02d", new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}).toString();
            Intrinsics.checkNotNullExpressionValue(formatter, "mFormatter.format(\"%d:%0…eOf(seconds))).toString()");
            return formatter;
        }

        public final long getLastPosById(String videoId) {
            Intrinsics.checkNotNullParameter(videoId, "videoId");
            return MPlayTimeHelper.INSTANCE.getLastPosById(videoId);
        }

        public final void saveLastPosById(String videoId, long lastPos) {
            Intrinsics.checkNotNullParameter(videoId, "videoId");
            MPlayTimeHelper.INSTANCE.addTimeInfo(videoId, lastPos);
        }
    }
}
