/*
 * Covers the math-initiation route. A canned chapter reply fills the grid, and a tap on its first
 * cell starts the web screen with the section's jumpUrl. A startGame action on that web screen
 * then opens the game screen, which must fetch a package that is not on disk. That package is a
 * zip built in memory holding one index.html. It is written to start.data under the name that
 * pkgUrl asks for, and the package-info reply gives its exact byte count as pkgSize.
 */
package com.dradenor.parent.activity.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.game.GameLoadingActivity;
import com.dradenor.parent.activity.web.ZybWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import testsupport.AppStart;
import testsupport.TestMedia;

/** J23: the math-initiation route lists the server's game chapters; a game section opens its game page, whose game's package is downloaded and loaded. */
@RunWith(RobolectricTestRunner.class)
public class PracticeMathInitiationChapterActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void theChaptersAreListedAndASectionOpensItsGame() throws Exception {
        // preLastChapter points at chapter 1, section 11, which is the only section listed.
        start.reply("/parentarith/prepractice/prechapters", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"preChapters\":[{\"chapterId\":1,"
                + "\"chapterName\":\"数的认识\",\"preSubSections\":[{\"sectionId\":11,\"sectionName\":\"比大小\","
                + "\"jumpUrl\":\"https://game.example/compare\"}]}],\"preLastChapter\":{\"chapterId\":1,\"sectionId\":11}}}");
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PracticeMathInitiationChapterActivity chapters = start.route(from, "app://parent/practice/mathInitiation");
        TestMedia.waitFor(() -> AppStart.findText(chapters.getWindow().getDecorView(), "数的认识") != null, start.server.log());
        assertNotNull(AppStart.findText(chapters.getWindow().getDecorView(), "数的认识"));
        GridView grid = chapters.findViewById(R.id.list_view);
        // Clicks the grid's first child at position 0 with id 0.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(chapters).getNextStartedActivity();
        assertEquals(ZybWebActivity.class.getName(), next.getComponent().getClassName());
        // The whole extras bundle is turned into text, so the jumpUrl passes under any key.
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("https://game.example/compare"));

        // the game's page starts a game whose package is not on disk: it is asked for, downloaded, unzipped and loaded
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The ZipOutputStream is closed at the end of the try block, which writes the zip's
        // trailing directory; zip.size() is read only afterwards, so pkgSize equals the full
        // file's length.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html>game</html>".getBytes(StandardCharsets.UTF_8));
        }
        Files.write(new File(start.data, "g7.zip").toPath(), zip.toByteArray());
        start.reply("/superplat/explain/getpkginfo", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"info\":{\"platId\":\"g7\",\"pkgId\":\"p2\","
                + "\"pkgUrl\":\"" + start.server.url() + "/g7.zip\",\"pkgSize\":" + zip.size() + "}}}");
        ZybWebActivity page = start.open(next);
        // question q11 and platId g7 are checked below: platId=g7 must appear in a server request,
        // and question=q11 in the loaded file url.
        page.getWebView().dispatchAction("{\"action\":\"startGame\",\"data\":{\"question\":\"q11\",\"platId\":\"g7\"}}");
        GameLoadingActivity game = start.openNext();
        // The HybridWebView is child 0 of the game screen's frame; the shadow of its system
        // WebView records the last url loaded.
        ShadowWebView web = Shadow.extract(((HybridWebView) game.getFrameLayout().getChildAt(0)).getSystemWebView());
        // Polls until index.html is loaded, which can only happen after the zip has been fetched
        // and unpacked; on failure the server log is printed.
        assertTrue(start.server.log().toString(), AppStart.await(() -> String.valueOf(web.getLastLoadedUrl()).contains("index.html")));
        // The file: scheme shows the page came from local disk rather than the server, with the
        // game's question passed in its query.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("file:") && web.getLastLoadedUrl().contains("question=q11"));
        assertTrue(start.server.log().toString(), start.server.log().toString().contains("platId=g7"));
    }
}
