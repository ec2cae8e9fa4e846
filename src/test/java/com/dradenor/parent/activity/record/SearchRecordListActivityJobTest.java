package com.dradenor.parent.activity.record;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.record.widget.RecordUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J18 history: the record page the photo tab opens lists, on its search tab, the search records of the server's reply. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchRecordListActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void searchTabListsTheServersRecords() throws Exception {
        // 2026-01-05 12:00 UTC; the reply's stat counts the pages of each day
        start.reply("/parentsearch/record/fuserecordlist", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"hasMore\":0,\"stat\":\"{\\\"2026-01-05\\\":\\\"3\\\"}\","
                + "\"list\":[{\"sid\":\"s7\",\"ocrType\":1,\"recordTime\":1767614400000,\"thumbnail\":\"\"}]}}");
        SearchRecordListActivity records = start.open(SearchRecordListActivity.createCalreVanIntent(start.app, 0));
        records.findViewById(R.id.record_tab_search).performClick();
        String day = RecordUtils.getDate(1767614400000L) + "（共3页）";
        androidx.fragment.app.FragmentManager tabs = records.getSupportFragmentManager();
        assertTrue(AppStart.await(() -> tabs.findFragmentById(R.id.record_fragment_container) instanceof SearchRecordFragment
                && !((SearchRecordFragment) tabs.findFragmentById(R.id.record_fragment_container)).getMData().isEmpty()));
        SearchRecordFragment tab = (SearchRecordFragment) tabs.findFragmentById(R.id.record_fragment_container);
        AppStart.idle();
        assertEquals("s7", tab.getMData().get(0).getImgList().get(0).mItem.sid);
        assertNotNull(AppStart.findText(tab.requireView(), day));
    }
}
