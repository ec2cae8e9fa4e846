/*
 * Drives a ListPullView through one load cycle and reads the state its layout switcher shows after
 * each refresh outcome. A listener records each onUpdate flag, false for a first-page reload and
 * true for a next-page request. Rows come from an ArrayAdapter whose backing list the test grows
 * between refreshes. The test also checks the data status and the footer.
 */
package com.baidu.homework.common.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;

import com.baidu.homework.common.ui.list.core.ListStateController.ListState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListPullViewTest {

    @Test
    public void aLoadOutcomePicksTheStateAndTheEndOfTheListAsksForTheNextPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListPullView pullView = new ListPullView(activity);
        activity.setContentView(pullView);
        final List<Boolean> updates = new ArrayList<>();
        pullView.setOnUpdateListener(new ListPullView.OnListUpdateListener() {
            @Override
            public void onUpdate(boolean isLoadMore) {
                updates.add(isLoadMore);
            }
        });
        List<String> items = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items);
        pullView.getListView().setAdapter(adapter);
        // prepareLoad must come before any refresh; on its own it puts the switcher into
        // LOADING_VIEW.
        pullView.prepareLoad(2);
        assertEquals(ListState.LOADING_VIEW, pullView.getLayoutSwitchViewUtil().getState());

        // the first page failed with nothing loaded: the error view, whose click loads it again
        pullView.refresh(true, true, false);
        ListState failed = pullView.getLayoutSwitchViewUtil().getState();
        // Which failure view appears is not fixed here, so either one is accepted.
        assertTrue(failed == ListState.ERROR_VIEW || failed == ListState.NO_NETWORK_VIEW);
        // Clicking the shown failure view is what asks for the first page again.
        pullView.getLayoutSwitchViewUtil().getViewForType(failed).performClick();
        assertEquals(Boolean.FALSE, updates.get(0));

        // The same empty first flag but no failure flag gives the empty view instead of an error.
        pullView.refresh(true, false, false);
        assertEquals(ListState.EMPTY_VIEW, pullView.getLayoutSwitchViewUtil().getState());

        items.add("a");
        items.add("b");
        adapter.notifyDataSetChanged();
        // Two rows, no failure and the last flag true: the main view with LIST_HAS_MORE.
        pullView.refresh(false, false, true);
        assertEquals(ListState.MAIN_VIEW, pullView.getLayoutSwitchViewUtil().getState());
        assertEquals(ListPullView.DataStatus.LIST_HAS_MORE, pullView.getDataStatus());
        // First visible 0 plus 3 visible rows reaches the total of 3, the end of the list, so the
        // view asks for the next page with onUpdate(true).
        pullView.onScroll(pullView.getListView(), 0, 3, 3);
        assertEquals(Boolean.TRUE, updates.get(updates.size() - 1));

        items.add("c");
        adapter.notifyDataSetChanged();
        // A refresh with the last flag false after a third row gives LIST_NO_MORE_NO_MESSAGE,
        // while the footer view stays visible.
        pullView.refresh(false, false, false);
        assertEquals(ListPullView.DataStatus.LIST_NO_MORE_NO_MESSAGE, pullView.getDataStatus());
        assertEquals(View.VISIBLE, pullView.mFooterMoreView.getVisibility());
    }
}
