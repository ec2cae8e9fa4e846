/*
 * Tests PlayerReporter's static report methods by reading what they write to Robolectric's
 * captured log: an analytics entry under Analytics.TAG and a JSON event under the "RLog" tag. The
 * RLog message is a prefix, a space and then a JSON object whose content field is itself a JSON
 * string, so the helpers cut off the prefix and the tests parse twice. The log is cleared before
 * each test, so the counts start at zero.
 */
package app.player.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import analytics.Analytics;

/** What the player reports back: errors, video info and performance, to analytics and the runtime log. */
@RunWith(RobolectricTestRunner.class)
public class PlayerReporterTest {

    @Before
    public void clearLogs() {
        // ShadowLog keeps entries between tests; clearing it makes the size checks count only this
        // test's logs.
        ShadowLog.clear();
    }

    private static List<ShadowLog.LogItem> rlog() {
        return ShadowLog.getLogsForTag("RLog");
    }

    private static JsonObject eventOf(ShadowLog.LogItem item) {
        // Everything after the first space is parsed as JSON; a message such as "tag {…}" yields
        // the object that starts at "{".
        return JsonParser.parseString(item.msg.substring(item.msg.indexOf(' ') + 1)).getAsJsonObject();
    }

    @Test
    public void aPlayerErrorGoesToBothChannelsWithTheCourseAsReasonAndTheTidInExt1() {
        MultipleVideoBean bean = new MultipleVideoBean();
        bean.setVideoId("v7");
        bean.setTid("42");
        bean.setCourseId("c1");
        bean.setUrl("https://video.example/v7.m3u8");

        // "math" should come back as errorReason, and error type 3 and code 2004 should appear in
        // both channels.
        PlayerReporter.reportPlayerError("VIDEO_ERROR", bean, "math", "u9", "search", 3, 2004);

        List<ShadowLog.LogItem> analytics = ShadowLog.getLogsForTag(Analytics.TAG);
        assertEquals(1, analytics.size());
        String params = analytics.get(0).msg;
        // The analytics message is the event name, a space, then key=value parameters.
        assertTrue(params, params.startsWith("VIDEO_ERROR "));
        assertTrue(params, params.contains("video_id=v7") && params.contains("playerErrorType=3")
                && params.contains("exoErrorCode=2004") && params.contains("isExo=1"));

        assertEquals(1, rlog().size());
        JsonObject event = eventOf(rlog().get(0));
        assertEquals("appDot", event.get("logType").getAsString());
        assertEquals("VIDEO_ERROR", event.get("type").getAsString());
        assertEquals("math", event.get("errorReason").getAsString());
        // The tid is carried in ext1 as the pair "tid=42".
        assertEquals("tid=42", event.get("ext1").getAsString());
        // content is a JSON string inside the event, so it is parsed a second time.
        JsonObject content = JsonParser.parseString(event.get("content").getAsString()).getAsJsonObject();
        assertEquals("v7", content.get("videoId").getAsString());
        assertEquals(3, content.get("playerErrorType").getAsInt());
        assertEquals(2004, content.get("exoErrorCode").getAsInt());
    }

    @Test
    public void videoInfoCarriesAnEmptyProgressAndNoBeanSendsNothing() {
        MultipleVideoBean bean = new MultipleVideoBean();
        bean.setVideoId("v8");
        PlayerReporter.reportVideoInfo("VIDEO_SHOW", bean);
        JsonObject content = JsonParser.parseString(eventOf(rlog().get(0)).get("content").getAsString())
                .getAsJsonObject();
        // The progress field is present but empty, not absent; here the id key is videoID, unlike
        // videoId in the error content.
        assertEquals("", content.get("VIP_video_progress").getAsString());
        assertEquals("v8", content.get("videoID").getAsString());

        ShadowLog.clear();
        // A null bean produces nothing in either channel, for info and error reports alike.
        PlayerReporter.reportVideoInfo("VIDEO_SHOW", null);
        PlayerReporter.reportPlayerError("VIDEO_ERROR", null, "math", "u9", "search", 3, 2004);
        assertTrue(rlog().isEmpty());
        assertTrue(ShadowLog.getLogsForTag(Analytics.TAG).isEmpty());
    }

    @Test
    public void performanceUsesThePlainEventNameWhileThePlayerAbFlagIsOff() {
        // Stage 5 and value 120 are expected unchanged in content.
        PlayerReporter.reportPlayerPerformance(5, 120L);

        JsonObject event = eventOf(rlog().get(0));
        assertEquals("videoPlayerPerformance", event.get("type").getAsString());
        JsonObject content = JsonParser.parseString(event.get("content").getAsString()).getAsJsonObject();
        assertEquals(5, content.get("stage").getAsInt());
        assertEquals(120L, content.get("value").getAsLong());
    }
}
