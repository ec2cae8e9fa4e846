/*
 * Tests SegmentBuilder.buildSegments. It turns a MultipleVideoBean's cateMark list, read from JSON
 * with Gson, into a pair of segment lists: the top-level chapters first, then a detailed list in
 * which sub-chapters take their parent's place. Mark times are "h:m:s" strings read by
 * parseTimeMillis and scaled to the video's played length.
 */
package app.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The chapter marks a course video carries become the segments of its seek bar. */
@RunWith(RobolectricTestRunner.class)
public class SegmentBuilderTest {

    /**
     * Two chapters, the second with two sub-chapters; Step 2 ends at 1:20, before its 1:30 start.
     */
    private static final String VIDEO = "{\"cateMark\":["
            + "{\"title\":\"Intro\",\"start\":\"0:0:0\",\"end\":\"0:0:40\"},"
            + "{\"title\":\"Practice\",\"start\":\"0:0:40\",\"end\":\"0:1:40\",\"subCates\":["
            + "{\"title\":\"Step 1\",\"start\":\"0:0:40\",\"end\":\"0:1:00\"},"
            + "{\"title\":\"Step 2\",\"start\":\"0:1:30\",\"end\":\"0:1:20\"}]}]}";

    @Test
    public void stretchesTheChaptersOfAVideoOverItsPlayedLength() {
        MultipleVideoBean video = new Gson().fromJson(VIDEO, MultipleVideoBean.class);

        // the marks end at 100 s; the video plays 150 s, so every time is scaled by 1.5
        Pair<List<Segment>, List<Segment>> segments = SegmentBuilder.buildSegments(150_000, video.getCateMark());

        List<Segment> chapters = segments.first;
        assertEquals(2, chapters.size());
        assertEquals("Intro", chapters.get(0).title);
        // Intro ends at 40 s: 40,000 × 1.5 = 60,000.
        assertEquals(60_000, chapters.get(0).timeRange.end);
        // Practice ends at 100 s: 100,000 × 1.5 = 150,000, the full played length.
        assertEquals(150_000, chapters.get(1).timeRange.end);
        // duration is expected as 150,000, the played length, rather than the chapter's scaled
        // span of 90,000.
        assertEquals(150_000, chapters.get(1).duration);

        // a chapter without sub-chapters stands for itself; the backwards sub-chapter is dropped
        List<Segment> detailed = segments.second;
        assertEquals(2, detailed.size());
        assertEquals("Intro", detailed.get(0).title);
        // For a sub-chapter the name is checked in desc, not title.
        assertEquals("Step 1", detailed.get(1).desc);
        // Step 1 ends at 1:00 = 60 s: 60,000 × 1.5 = 90,000.
        assertEquals(90_000, detailed.get(1).timeRange.end);
    }

    @Test
    public void marksWithoutChaptersOrInOtherShapesGiveNothing() {
        // An empty mark list gives null, not a pair of empty lists.
        assertNull(SegmentBuilder.buildSegments(1000, new ArrayList<>()));
        // Only three parts are accepted, so "1:30" gives -1; 1:30:30 is 3,600,000 + 1,800,000 +
        // 30,000 = 5,430,000 ms.
        assertEquals(-1, SegmentBuilder.parseTimeMillis("1:30"));
        assertEquals(5_430_000, SegmentBuilder.parseTimeMillis("1:30:30"));
    }
}
