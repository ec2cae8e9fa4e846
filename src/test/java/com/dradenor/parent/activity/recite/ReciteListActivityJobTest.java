/*
 * Walks the recite path from its route to the recitation screen, with the fake server supplying
 * the article list and the article detail. The list screen's request must name book 1; tapping its
 * first row starts the detail screen with the article id. The detail's recite button is clicked
 * until it starts recitation, and after the microphone is allowed the Analytics log must show that
 * the recogniser started and reported an error.
 */
package com.dradenor.parent.activity.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.R;
import com.dradenor.parent.widget.XListPullView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import testsupport.AppStart;
import testsupport.TestMedia;

/**
 * J29: the recite link opens the article list of the chosen book from the server; an article opens its detail page,
 * whose start button opens recitation: the microphone is asked for, and the recogniser starts and reports its error
 * (no speech engine here).
 */
@RunWith(RobolectricTestRunner.class)
public class ReciteListActivityJobTest {
    /**
     * Each test's replies are registered on this rule.
     */
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void theBooksArticlesAreListedAndOneOpensItsDetail() throws Exception {
        // One article, id 12, with no further pages.
        start.reply("/parent/recite/articlelist", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"hasMore\":false,\"list\":["
                + "{\"articleId\":12,\"atype\":1,\"title\":\"静夜思\",\"authorName\":\"李白\",\"dynasty\":\"唐\"}]}}");
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The route names no book, yet the request below must carry bookId=1.
        ReciteListActivity list = start.route(from, "app://parent/recite");
        // The title is shown wrapped in book-title marks, so the wait looks for that form.
        TestMedia.waitFor(() -> AppStart.findText(list.getWindow().getDecorView(), "《静夜思》") != null, start.server.log());
        assertTrue(start.server.log().toString(), start.server.log().toString().contains("bookId=1"));
        assertNotNull(AppStart.findText(list.getWindow().getDecorView(), "《静夜思》"));
        ListView view = ((XListPullView) list.findViewById(R.id.recite_list_pull)).getListView();
        // List positions count header rows, so the first article sits at the header count. The
        // child at that same index is its row only while the list is scrolled to the top.
        view.performItemClick(view.getChildAt(view.getHeaderViewsCount()), view.getHeaderViewsCount(), 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("INPUT_ARTICLE_ID", 0));
        // Registered before the detail opens, so its first request is answered.
        start.reply("/parent/recite/articledetail", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"article\":{\"aTitle\":{\"name\":\"静夜思\"},"
                + "\"paragraphs\":[{\"sentences\":[{\"origin\":\"床前明月光，\"},{\"origin\":\"疑是地上霜。\"}]}]}}}");
        ArticleDetailActivity detail = start.open(next);
        // the recite button opens recitation once the article's reply has reached the screen
        assertTrue(start.server.log().toString(), AppStart.await(() -> {
            detail.findViewById(R.id.aad_recite).performClick();
            // peek leaves the intent in place for the take on the next line.
            return shadowOf(detail).peekNextStartedActivity() != null;
        }));
        start.open(shadowOf(detail).getNextStartedActivity());
        // Answers the microphone request the recitation screen makes.
        start.allowPermissions();
        // The app's analytics events are written to the log under this tag.
        String events = ShadowLog.getLogsForTag("Analytics").toString();
        // The recogniser has to have started and then reported its error, as shown by the error
        // fields in the event.
        assertTrue(events, events.contains("VOICE_SDK_START") && events.contains("VOICE_SDK_RETURN_ERROR x100 {error=9, subError=9"));
    }
}
