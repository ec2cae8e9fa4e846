package com.dradenor.parent.activity.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.web.ZybWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppStart;

/** J23: the math-initiation route lists the server's game chapters; a game section opens its game page. */
@RunWith(RobolectricTestRunner.class)
public class PracticeMathInitiationChapterActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void theChaptersAreListedAndASectionOpensItsGame() throws Exception {
        start.reply("/parentarith/prepractice/prechapters", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"preChapters\":[{\"chapterId\":1,"
                + "\"chapterName\":\"数的认识\",\"preSubSections\":[{\"sectionId\":11,\"sectionName\":\"比大小\","
                + "\"jumpUrl\":\"https://game.example/compare\"}]}],\"preLastChapter\":{\"chapterId\":1,\"sectionId\":11}}}");
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PracticeMathInitiationChapterActivity chapters = start.route(from, "app://parent/practice/mathInitiation");
        for (int i = 0; i < 300 && AppStart.findText(chapters.getWindow().getDecorView(), "数的认识") == null; i++) {
            Thread.sleep(10);
            AppStart.idle(1);
        }
        assertNotNull(AppStart.findText(chapters.getWindow().getDecorView(), "数的认识"));
        GridView grid = chapters.findViewById(R.id.list_view);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(chapters).getNextStartedActivity();
        assertEquals(ZybWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("https://game.example/compare"));
    }
}
