/*
 * Checks the watch history: an action called straight from a host activity starts the history
 * screen, which lists the records the fake server sends. Once the list adapter holds more than its
 * header and footer rows, tapping the first position starts an activity whose extras carry the
 * record's sid and text.
 */
package com.dradenor.parent.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.web.actions.WatchingHistoryAction;
import com.dradenor.parent.widget.XListPullView;

import org.json.JSONObject;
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

/** J44: the watch history lists the records the server sends; tapping a typed-in question opens its result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchingHistoryActivityJobTest {
    /**
     * The list reply for the test is registered on this rule.
     */
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void listsTheServersRecordsAndOpensOne() throws Exception {
        // A single typed-in record, recordType 2, with its sid and text.
        start.reply("/parentsearch/record/vipvideolistnew", "{\"errNo\":0,\"data\":{\"hasmore\":0,\"list\":[{\"sid\":\"s-5\","
                + "\"recordType\":2,\"textContent\":\"鸡兔同笼怎么解\"}]}}");
        Activity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The action is called with empty parameters and no callback; it only needs the activity
        // to start from.
        new WatchingHistoryAction().onAction(page, new JSONObject(), (HybridWebView.ActionCallback) null);
        // Opens the activity the action started.
        WatchingHistoryActivity history = start.openNext();
        ListView list = ((XListPullView) history.findViewById(R.id.watching_list)).getListView();
        // Header and footer rows count in the adapter, so data has arrived only when the count is
        // above them.
        assertTrue(start.server.log().toString(), AppStart.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
        // Clicks position 0 without a row view.
        list.performItemClick(null, 0, 0);
        Intent result = shadowOf(history).getNextStartedActivity();
        // The started intent carries the record's sid and text straight from the reply.
        assertEquals("s-5", result.getStringExtra("INPUT_SID"));
        assertEquals("鸡兔同笼怎么解", result.getStringExtra("INPUT_CONTENT"));
    }
}
