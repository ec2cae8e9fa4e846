/*
 * Checks the web page's search-history actions against a real Robolectric database. Each test
 * opens the search-record table, writes records straight through SearchRecordTable, lists them
 * with LoadSearchHistoryAction and removes one with RemoveHistoryAction. Replies arrive through a
 * JsCallback subclass that keeps the JSON string it is handed. The test waits for the list reply
 * by pumping the main looper, but reads the removal reply right after the call. The database is
 * closed after each test.
 */
package com.dradenor.parent.whole.web.actions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.android.db.core.DatabaseManager;
import com.baidu.android.db.core.TableSchema;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.whole.db.SearchRecordTable;
import com.dradenor.parent.whole.model.SearchRecordModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The whole-page search history that the web page lists (loadSearchHistory) and deletes from (removeHistory). */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryActionsTest {

    /** The reply the page receives. */
    private static final class Reply extends HybridWebView.JsCallback {
        /**
         * Stays null until the action calls back; await polls it.
         */
        String json;

        Reply() {
            // Because call is overridden, the reply lands in json and nothing goes to a web view.
            super("cb", null);
        }

        @Override
        public void call(String result) {
            json = result;
        }
    }

    @Before
    public void openDatabase() {
        ArrayList<Class<? extends TableSchema>> tables = new ArrayList<>();
        tables.add(SearchRecordModel.class);
        // Registers only the search-record schema under a test-only file name. This must run
        // before any record or query touches the table.
        DatabaseManager.init(RuntimeEnvironment.getApplication(), tables, "search_record_test.db");
    }

    @After
    public void closeDatabase() {
        // Paired with init above, so each test opens and closes its own database.
        DatabaseManager.close();
    }

    private static void record(String sid, long time, String query) {
        SearchRecordModel model = new SearchRecordModel();
        model.sid = sid;
        model.url = "https://img.example/" + sid + ".jpg";
        model.time = time;
        model.type = 5;
        model.resultCnt = 3;
        model.query = query;
        SearchRecordTable.replace(model);
    }

    private static JSONObject await(Reply reply) throws Exception {
        // Runs up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds
        // in all. If no reply comes, json stays null and the parse below fails the test.
        for (int i = 0; i < 500 && reply.json == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return new JSONObject(reply.json);
    }

    @Test
    public void listsNewestFirstAndRemovesTheChosenRecord() throws Exception {
        // s2 has the later time (2000 against 1000), so a newest-first list puts it at index 0.
        record("s1", 1000L, "first");
        record("s2", 2000L, "second");

        Reply list = new Reply();
        // pn and rn ask for page 0 with up to 20 rows, which covers both records.
        new LoadSearchHistoryAction().onAction(null, new JSONObject().put("pn", 0).put("rn", 20), list);
        JSONObject page = await(list);
        assertEquals(0, page.getInt("errNo"));
        JSONArray items = page.getJSONObject("data").getJSONArray("recordList");
        assertEquals(2, items.length());
        assertEquals("s2", items.getJSONObject(0).getString("sid"));
        // updateTime carries the record's time as a string, here "2000".
        assertEquals("2000", items.getJSONObject(0).getString("updateTime"));
        assertEquals("https://img.example/s2.jpg", items.getJSONObject(0).getJSONObject("image").getString("url"));

        Reply removed = new Reply();
        // The removal list names each record by sid, with its thumbnail url alongside.
        JSONArray chosen = new JSONArray().put(new JSONObject().put("sid", "s2").put("thumbnail", "https://img.example/s2.jpg"));
        new RemoveHistoryAction().onAction(null, new JSONObject().put("list", chosen), removed);
        assertEquals(0, new JSONObject(removed.json).getInt("errNo"));
        // Reads the table directly, newest first, with limit "0,20"; only s1 is left.
        assertEquals(1, SearchRecordTable.query(false, null, null, null, null, null, "time DESC", "0,20").size());
    }
}
