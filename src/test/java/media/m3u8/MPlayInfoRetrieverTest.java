/*
 * Runs MPlayInfoRetriever and records the DownloadCallback result as a string in outcome, which
 * waitForOutcome polls while idling the main looper. An m3u8 url is fetched from the
 * LoopbackServer and saved to a file, and the file's path goes to the player. An mp4 url is passed
 * back unchanged without any request. A page url, a failed download, and a body that does not
 * decrypt to a playlist each end in onFail.
 */
package media.m3u8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.common.net.NetRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.LoopbackServer;

/** The play url of a video: an m3u8 playlist is fetched and saved for the player, an mp4 passes as it is. */
@RunWith(RobolectricTestRunner.class)
public class MPlayInfoRetrieverTest {

    private LoopbackServer server;
    /**
     * Holds the last result: "ok " plus the url given to the player, or "fail " plus the error
     * type, a space and the message. Tests set it back to null before each new run.
     */
    private final AtomicReference<String> outcome = new AtomicReference<>();
    private final DownloadCallback callback = new DownloadCallback() {
        @Override
        public void onSuccess(VideoInfo videoInfo) {
            outcome.set("ok " + videoInfo.videoUrl);
        }

        @Override
        public void onFail(String videoId, String errorType, String message) {
            outcome.set("fail " + errorType + " " + message);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new LoopbackServer();
        // NetRequest is set up with the test application before any retriever makes a request.
        NetRequest.setup(RuntimeEnvironment.getApplication(), Collections.emptyMap(), Boolean.FALSE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aPlaylistIsSavedWithItsSegmentsOnHttpsAndThePlayerGetsTheFile() throws Exception {
        server.reply = "#EXTM3U\n#EXTINF:10.0,\nhttp://cdn.test/v/seg0.ts?sign=1\n#EXT-X-ENDLIST\n";
        String url = server.url() + "/course/v1.m3u8";

        new MPlayInfoRetriever(url, "", "", false).start(callback, false);
        waitForOutcome();

        assertTrue(outcome.get(), outcome.get().startsWith("ok "));
        // After "ok " the rest of the outcome is a local file path, and the file is read back from
        // it.
        File saved = new File(outcome.get().substring(3));
        String playlist = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
        // The saved playlist matches the reply except that the segment's http scheme became https.
        // Its query string and every other line are unchanged.
        assertEquals("#EXTM3U\n#EXTINF:10.0,\nhttps://cdn.test/v/seg0.ts?sign=1\n#EXT-X-ENDLIST\n", playlist);
    }

    @Test
    public void anMp4PlaysFromItsOwnUrlAndOtherLinksFail() throws Exception {
        // An mp4 url needs no download; the callback gets the url itself.
        new MPlayInfoRetriever("https://cdn.test/v1.mp4", "", "", false).start(callback, false);
        waitForOutcome();
        assertEquals("ok https://cdn.test/v1.mp4", outcome.get());

        outcome.set(null);
        new MPlayInfoRetriever("https://cdn.test/page.html", "", "", false).start(callback, false);
        waitForOutcome();
        // A page url is neither a playlist nor an mp4, so it fails with error type "download" and
        // this exact message.
        assertEquals("fail download 没有对应的下载链接，请重试", outcome.get());
        // No request reached the loopback server during either run.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void aFailedDownloadOrAFileThatIsNoPlaylistFails() throws Exception {
        server.status = 404;
        server.reply = "gone";
        new MPlayInfoRetriever(server.url() + "/a.m3u8", "", "", false).start(callback, false);
        waitForOutcome();
        // A 404 fails with error type "error"; the message is not checked.
        assertTrue(outcome.get(), outcome.get().startsWith("fail error "));

        // an encrypted playlist that does not decrypt to a playlist header is no playable file
        outcome.set(null);
        server.status = 200;
        server.reply = "bm90IGEgcGxheWxpc3Q=";
        // Only the fourth constructor argument, now true, differs from the other runs.
        new MPlayInfoRetriever(server.url() + "/b.m3u8", "", "", true).start(callback, false);
        waitForOutcome();
        // Two spaces after "fail" mean this failure's error type is empty.
        assertTrue(outcome.get(), outcome.get().startsWith("fail  "));
        assertFalse(outcome.get().startsWith("ok"));
    }

    private void waitForOutcome() throws InterruptedException {
        // Polls for up to 1000 rounds of 10 ms, about 10 seconds. A timeout does not fail here;
        // the assert that follows reports it.
        for (int i = 0; i < 1000 && outcome.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
