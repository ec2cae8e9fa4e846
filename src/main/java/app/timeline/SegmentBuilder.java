/*
 * Turns category metadata with "HH:MM:SS" times into two sorted segment lists and answers position
 * queries over such lists. buildSegments parses each time with parseTimeMillis. It scales the
 * times when the given duration exceeds the last category's end, and keeps ranges that pass
 * isValidRange. It returns category segments alongside sub-category segments. A category with no
 * sub-categories goes into the second list itself. findSegmentByPosition and getJumpPosition only
 * read the lists they are given.
 */
package app.timeline;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.meta.CateMeta;
import com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.meta.SubCates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SegmentBuilder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 由分类元数据构建（分类段列表, 子分类段列表），传入时长更长时各段按比例拉伸
     */
    public static Pair<List<Segment>, List<Segment>> buildSegments(long duration, List<CateMeta> cateMetaList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cateMetaList, new Long(duration)}, null, changeQuickRedirect, true, 34073, new Class[]{List.class, Long.TYPE}, Pair.class);
        if (proxy.isSupported) {
            return (Pair) proxy.result;
        }
        // A null or empty list returns null, not an empty pair, so callers must check for null.
        if (cateMetaList == null || cateMetaList.isEmpty()) {
            return null;
        }
        List segmentList = new ArrayList<>();
        List bigList = new ArrayList<>();

        // This is the parsed end of the last category, or -1 when that string does not have three
        // colon-separated parts.
        long totalTime = getTotalTime(cateMetaList);
        float percent = 1f;
        // Example: last end "00:01:40" is 100000 ms and duration 120000 gives percent 1.2 and
        // totalTime 120000. A category at 00:00:50–00:01:40 then becomes 60000–120000. If duration
        // is not longer, percent stays 1 and the metadata length is kept.
        if (totalTime > 0) {
            if (duration > totalTime) { // 传入时长更长，按比例放大各段时间
                percent = (float) duration * 1f / totalTime;
                totalTime = duration;
            }
        } else {
            // A non-positive metadata length, including -1, falls back to the given duration,
            // unscaled.
            totalTime = duration;
        }
        for (int i = 0; i < cateMetaList.size(); i++) {
            CateMeta meta = cateMetaList.get(i);
            Segment segment = new Segment();
            TimeRange timeRange = new TimeRange();
            segment.duration = totalTime;
            segment.title = meta.getTitle();
            // The int cast drops the fraction, e.g. 50000 × 1.2 = 60000.0 gives 60000. An
            // unparsable time (-1) stays negative after scaling, so isValidRange rejects it.
            long start = (int) (parseTimeMillis(meta.getStart()) * percent);
            long end = (int) (parseTimeMillis(meta.getEnd()) * percent);
            if (isValidRange(start, end, totalTime)) {
                timeRange.start = start;
                timeRange.end = end;
                segment.timeRange = timeRange;
                segmentList.add(segment);
            }
            // getSubCates() must return a non-null list.
            List<SubCates> catesSubCate = meta.getSubCates();
            if (!catesSubCate.isEmpty()) {
                for (int j = 0; j < catesSubCate.size(); j++) {
                    Segment innerSegment = new Segment();
                    innerSegment.duration = totalTime;
                    TimeRange innerTimeRange = new TimeRange();
                    // A sub-category segment keeps its parent's title and puts its own title in
                    // desc.
                    innerSegment.title = meta.getTitle();
                    SubCates subCates = catesSubCate.get(j);
                    innerSegment.desc = subCates.getTitle();
                    long innerStart = (int) (parseTimeMillis(subCates.getStart()) * percent);
                    long innerEnd = (int) (parseTimeMillis(subCates.getEnd()) * percent);
                    innerTimeRange.start = innerStart;
                    if (isValidRange(innerStart, innerEnd, totalTime)) {
                        innerTimeRange.end = innerEnd;
                        innerSegment.timeRange = innerTimeRange;
                        bigList.add(innerSegment);
                    }
                }
            } else {
                // With no sub-categories, the category segment itself goes into the second list.
                bigList.add(segment);
            }
        }
        // Both lists are ordered by start + end through Segment.compareTo.
        Collections.sort(segmentList);
        Collections.sort(bigList);
        return new Pair<>(segmentList, bigList);
    }


    /**
     * Only the last entry's end is read. An empty list gives 0, though buildSegments never passes
     * one. Example: ends "00:00:30" and "00:02:00" give 120000.
     */
    private static long getTotalTime(List<CateMeta> catesList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{catesList}, null, changeQuickRedirect, true, 34072, new Class[]{List.class}, Long.TYPE);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        long totalTime = 0;
        for (int i = 0; i < catesList.size(); i++) {
            if (i == catesList.size() - 1) {
                totalTime = parseTimeMillis(catesList.get(i).getEnd());
            }
        }
        return totalTime;
    }

    /**
     * Example: "01:02:03" is 3600 + 120 + 3 = 3723 s, which gives 3723000 ms. Non-numeric fields
     * throw NumberFormatException, and a null string throws as well.
     */
    public static long parseTimeMillis(String time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 34074, new Class[]{String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        // 将时间字符串按冒号分割
        String[] parts = time.split(":");
        // A string such as "05:30" has two parts and gives -1.
        if (parts.length != 3) {
            return -1;
        }
        // 将小时、分钟、秒转换为整数
        int hours = Integer.parseInt(parts[0]);
        int minutes = Integer.parseInt(parts[1]);
        int seconds = Integer.parseInt(parts[2]);
        // 根据公式计算总秒数
        int totalSeconds = hours * 60 * 60 + minutes * 60 + seconds;
        // 将总秒数转换为毫秒数
        return totalSeconds * 1000;
    }

    /**
     * The segment whose range holds the position; between segments the last one started before it,
     * before all of them the first. The list must not be empty.
     */
    public static Segment findSegmentByPosition(List<Segment> segments, int position) {
        Segment found = segments.get(0);
        for (Segment segment : segments) {
            // Both bounds are inclusive. For ranges 0–10 and 10–20 and position 10, the segment
            // earlier in the list wins.
            if (segment.timeRange.start <= position && position <= segment.timeRange.end) {
                return segment;
            }
            // found ends as the last segment in list order whose start is at or before the
            // position. With ranges 0–10 and 20–30, position 15 gives 0–10 and position 35 gives
            // 20–30.
            if (segment.timeRange.start <= position) {
                found = segment;
            }
        }
        return found;
    }

    /**
     * Where a tap on the segmented bar jumps: the start of the tapped segment, -1 (no jump) when it
     * is the segment playing now, the tapped position itself where no segment lies.
     */
    public static long getJumpPosition(List<Segment> segments, long currentPosition, long position) {
        // A null list returns the tapped position unchanged. With ranges 0–10 and 20–30 and
        // current position 5: a tap at 25 gives 20, a tap at 8 gives -1, and a tap at 15 gives 15.
        if (segments != null) {
            for (Segment segment : segments) {
                TimeRange range = segment.timeRange;
                if (range.start <= position && position <= range.end) {
                    if (range.start <= currentPosition && currentPosition <= range.end) {
                        return -1;
                    }
                    return range.start;
                }
            }
        }
        return position;
    }

    public static boolean isValidRange(long start, long end, long duration) {
        // The checks amount to 0 ≤ start < end ≤ duration. With duration 100: (90, 100) passes,
        // (0, 0) fails and (100, 110) fails.
        return start >= 0 && end >= 0 && start != end && start <= end && start < duration && end <= duration;
    }


}
