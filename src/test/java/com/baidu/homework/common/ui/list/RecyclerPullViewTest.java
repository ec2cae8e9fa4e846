/*
 * Drives a RecyclerPullView through several page refreshes and checks its data status and which
 * layout its switcher shows. A listener records each onUpdate flag. Clicking the footer is the way
 * it asks for more.
 */
package com.baidu.homework.common.ui.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.baidu.homework.common.ui.list.core.ListStateController.ListState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerPullViewTest {

    @Test
    public void theFooterAsksForTheNextPageAndSaysNoMoreOnlyAfterSeveralPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerPullView pullView = new RecyclerPullView(activity);
        activity.setContentView(pullView);
        final List<Boolean> updates = new ArrayList<>();
        pullView.setOnUpdateListener(new RecyclerPullView.OnUpdateListener() {
            @Override
            public void onUpdate(boolean isLoadMore) {
                updates.add(isLoadMore);
            }
        });
        // prepareLoad must run before refresh; on its own it leaves the view in LOADING_VIEW.
        pullView.prepareLoad(10);
        assertEquals(ListState.LOADING_VIEW, pullView.getLayoutSwitchViewUtil().getState());

        pullView.refresh(false, false, false);
        // Right after the first refresh with the last flag false, the status is the plain
        // LIST_NO_MORE.
        assertEquals(RecyclerPullView.DataStatus.LIST_NO_MORE, pullView.getDataStatus());

        pullView.refresh(false, false, true);
        // Once a refresh has reported more, a footer click asks for the next page as
        // onUpdate(true).
        pullView.mFooterMoreView.performClick();
        assertEquals(Boolean.TRUE, updates.get(0));
        pullView.refresh(false, false, false);
        // The same no-more outcome on a later page becomes LIST_NO_MORE_NO_MESSAGE.
        assertEquals(RecyclerPullView.DataStatus.LIST_NO_MORE_NO_MESSAGE, pullView.getDataStatus());
        assertEquals(ListState.MAIN_VIEW, pullView.getLayoutSwitchViewUtil().getState());
    }
}
