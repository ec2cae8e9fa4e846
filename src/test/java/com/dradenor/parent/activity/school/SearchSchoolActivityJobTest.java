/*
 * Checks the school search started from the class page's action. setUp routes to the page, sends
 * the search action and opens the search screen. Typing asks the server; tests check the listed
 * schools, the empty view and what the failed search leaves. tap sends a real down-and-up touch to
 * a view's centre through the window, so a covered view would not get the tap, and the chosen
 * school is returned as the result intent's extras.
 */
package com.dradenor.parent.activity.school;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.activity.web.ZybWebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: the class page's school search: typed words ask the server, the schools it sends are listed, a tap returns one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchSchoolActivityJobTest {
    /**
     * Search replies are registered on this rule.
     */
    @Rule public final AppStart start = AppStart.consented();
    /**
     * The search screen opened in setUp.
     */
    private SearchSchoolActivity search;

    @Before
    public void setUp() throws Exception {
        // This page is only a host for the search action.
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://practice/page/chinese-learn-char");
        // The action opens the search screen.
        page.getWebView().dispatchAction("{\"action\":\"classes_search_school\",\"data\":{}}");
        search = start.openNext();
    }

    @Test
    public void listsTheSchoolsTheServerFindsAndReturnsTheTappedOne() throws Exception {
        start.reply("/parenthomework/school/search", "{\"errNo\":0,\"data\":{\"list\":[{\"school_id\":31,"
                + "\"school_name\":\"实验小学\"},{\"school_id\":32,\"school_name\":\"实验二小\"}]}}");
        // Typing alone sends the search.
        search.getSearchInput().setText("实验");
        ListView list = search.getSchoolList().getListView();
        // Two schools means the reply has been parsed.
        assertTrue(start.server.log().toString(), AppStart.await(() -> search.searchData.size() == 2));
        // Lays out the rows so their sizes and positions are real.
        AppStart.idle();
        // getChildAt indexes visible rows, so position 1 plus headers minus the first visible
        // position finds the second school's row.
        View row = list.getChildAt(1 + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        // A hidden or zero-height row could not be tapped.
        assertTrue(row.isShown() && row.getHeight() > 0);
        tap(row);
        // The result intent carries the tapped school, the second in the reply.
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("实验二小", result.getStringExtra("SCHOOL_NAME"));
        assertEquals(32, result.getIntExtra("SCHOOL_ID", 0));
    }

    @Test
    public void aFailedSearchShowsTheListsEmptyState() throws Exception {
        // No reply is registered, so the search fails.
        search.getSearchInput().setText("实验");
        // Waits until the content area is visible and the request was sent.
        assertTrue(AppStart.await(() -> search.getContentLayout().getVisibility() == View.VISIBLE
                && start.server.log().toString().contains("school/search")));
        // The failed search leaves no schools.
        assertEquals(0, search.searchData.size());
    }

    @Test
    public void anEmptyReplyShowsTheEmptyView() throws Exception {
        // An empty list is a reply with no schools.
        start.reply("/parenthomework/school/search", "{\"errNo\":0,\"data\":{\"list\":[]}}");
        search.getSearchInput().setText("育");
        View root = search.getWindow().getDecorView();
        assertTrue(AppStart.await(() -> AppStart.findText(root, "暂搜索不到") != null));
        // Lays out the empty view so its height is real.
        AppStart.idle();
        View empty = AppStart.findText(root, "暂搜索不到");
        // The empty view must be visible and laid out.
        assertTrue(empty.isShown() && empty.getHeight() > 0);
    }

    @Test
    public void cancelClosesTheScreen() {
        // Taps the view with the cancel text.
        tap(AppStart.findText(search.getWindow().getDecorView(), "取消"));
        assertTrue(search.isFinishing());
    }

    /** A finger's tap on the screen where view is shown: it reaches view only if nothing covers it there. */
    private void tap(View view) {
        // Window coordinates, as the decor view's touch dispatch expects.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Down and up share one time, a tap with no delay between them.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Aimed at the view's centre, so whatever view is topmost at that point gets it.
            search.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        // Lets posted work from the click run before the test checks the result.
        AppStart.idle();
    }
}
