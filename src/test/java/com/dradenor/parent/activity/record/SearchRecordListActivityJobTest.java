/*
 * Checks the record screen's two tabs against canned server replies. The search tab test waits for
 * SearchRecordFragment to fill its data, then checks the day heading built from the record time
 * and the reply's page count. Tapping the record asks for its detail and loads an answer page
 * found by findPage; that page's html action must be answered with the json of the requested tid.
 * The practice tab test stubs the exercise list and the statistics, then waits for the summary
 * header and the list rows.
 */
package com.dradenor.parent.activity.record;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.record.widget.RecordUtils;
import com.dradenor.parent.widget.XListPullView;
import com.syronix.widget.CacheHybridWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J18 history: the record page the photo tab opens lists, on its search tab, the search records of the server's reply (a record opens its stored result), and on its practice tab the practices. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchRecordListActivityJobTest {
    /**
     * Replies for each test are registered on this rule.
     */
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void searchTabListsTheServersRecords() throws Exception {
        // 2026-01-05 12:00 UTC; the reply's stat counts the pages of each day
        start.reply("/parentsearch/record/fuserecordlist", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"hasMore\":0,\"stat\":\"{\\\"2026-01-05\\\":\\\"3\\\"}\","
                + "\"list\":[{\"sid\":\"s7\",\"ocrType\":1,\"recordTime\":1767614400000,\"thumbnail\":\"\"}]}}");
        // Both tests open the record screen through the same factory method with 0.
        SearchRecordListActivity records = start.open(SearchRecordListActivity.createCalreVanIntent(start.app, 0));
        // The tab is clicked even if it is already showing, so the search fragment is certain to
        // be in the container.
        records.findViewById(R.id.record_tab_search).performClick();
        // RecordUtils formats the record time, and the stat entry's "3" becomes the page-count
        // suffix.
        String day = RecordUtils.getDate(1767614400000L) + "（共3页）";
        androidx.fragment.app.FragmentManager tabs = records.getSupportFragmentManager();
        // The container may still hold another fragment, or an empty one, until the reply is
        // parsed.
        assertTrue(AppStart.await(() -> tabs.findFragmentById(R.id.record_fragment_container) instanceof SearchRecordFragment
                && !((SearchRecordFragment) tabs.findFragmentById(R.id.record_fragment_container)).getMData().isEmpty()));
        SearchRecordFragment tab = (SearchRecordFragment) tabs.findFragmentById(R.id.record_fragment_container);
        // Lets the list lay out its rows before the heading text is looked up.
        AppStart.idle();
        // The first group's first image carries the record from the reply.
        assertEquals("s7", tab.getMData().get(0).getImgList().get(0).mItem.sid);
        assertNotNull(AppStart.findText(tab.requireView(), day));

        // a record opens its stored result: the page is handed each answer of the record's reply
        start.reply("/parentsearch/record/detail", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"picSearch\":{\"count\":2,"
                + "\"tids\":[\"t1\",\"t2\"],\"htmls\":[\"\",\"\"],\"jsons\":[\"{\\\"a\\\":1}\",\"{\\\"a\\\":2}\"]}}}");
        GridView grid = tab.requireView().findViewById(R.id.record_item_date_grid);
        // The item listener is called directly for position 0, the only record.
        grid.getOnItemClickListener().onItemClick(grid, grid, 0, 0);
        // The detail request must have been sent with fields, including the record's sid.
        assertTrue(AppStart.await(() -> start.server.log().toString().contains("/parentsearch/record/detail fields={")));
        assertTrue(start.server.log().toString().contains("sid=s7"));
        // The answer page is found by searching the window's view tree, wherever it is placed.
        CacheHybridWebView page = findPage(records.getWindow().getDecorView());
        // the record's reply loads the answer page, which then asks for an answer's html
        ShadowWebView web = Shadow.extract(page.getSystemWebView());
        // The page must have loaded once before it is given an action.
        assertTrue(start.server.log().toString(), AppStart.await(() -> web.getLastLoadedUrl() != null));
        // Asks for the second answer, tid "t2".
        page.dispatchAction("{\"action\":\"fuseGetHtml\",\"callback\":\"cb\",\"data\":{\"tid\":\"t2\"}}");
        assertTrue(start.server.log().toString(), AppStart.await(() -> String.valueOf(web.getLastLoadedUrl()).contains("window.cb(")));
        String script = web.getLastLoadedUrl();
        // "t2" is the second tid, so the script must carry the second json, {"a":2}, escaped
        // inside the script, along with code 0.
        assertTrue(script, script.contains("window.cb(") && script.contains("\"code\":0") && script.contains("\"a\\\":2"));
    }

    /**
     * Depth-first search in child order; returns the first match, or null when the tree has none.
     */
    private static CacheHybridWebView findPage(View view) {
        if (view instanceof CacheHybridWebView) {
            return (CacheHybridWebView) view;
        }
        // The instanceof test sits in the loop condition, so a view that is not a group runs no
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CacheHybridWebView found = findPage(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void practiceTabListsTheServersPractices() throws Exception {
        // One exercise with 1 of 2 right; the statistics reply below gives the totals.
        start.reply("/parentarith/practice/exerciselist", "{\"errNo\":0,\"data\":{\"exerciseList\":[{\"exerciseId\":\"e1\","
                + "\"sectionName\":\"20以内加法\",\"exerciseTime\":\"1767614400\",\"totalAmount\":2,\"correctAmount\":1}]}}");
        // These totals, 5 questions and 4 right, are what the tab's header shows.
        start.reply("/parentarith/practice/exercisestatistics", "{\"errNo\":0,\"data\":{\"questionAmount\":5,\"correctAmount\":4}}");
        SearchRecordListActivity records = start.open(SearchRecordListActivity.createCalreVanIntent(start.app, 0));
        records.findViewById(R.id.record_tab_practice).performClick();
        // The header text is built from the statistics reply.
        assertTrue(AppStart.await(() -> AppStart.findText(records.getWindow().getDecorView(), "我的练习（已练5题，其中4题答对）") != null));
        ListView list = ((XListPullView) records.findViewById(R.id.record_list)).getListView();
        // Rows appear once the list reply has been bound.
        assertTrue(AppStart.await(() -> list.getChildCount() > 0));
    }
}
