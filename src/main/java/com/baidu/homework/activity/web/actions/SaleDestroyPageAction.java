/*
 * Finishes the last count activities held in ActivityLifecycleListener's shared list, with count
 * supplied by the page, and then drops those entries from that list.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.base.ActivityLifecycleListener;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销毁页面
 */

public class SaleDestroyPageAction extends WebAction {
    private static final String INPUT_COUNT = "count";
    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ActionCallback returnCallback) throws JSONException {
        LinkedList<WeakReference<Activity>> activityList = ActivityLifecycleListener.getActivityList();
        int count =input.optInt(INPUT_COUNT);
        int listLength = activityList.size();
        // A count of 0 (also what a missing key gives), a negative count, or one larger than the
        // list does nothing. For example, count 2 with 5 entries selects indices 3 and 4.
        if (count <= 0 || count > listLength) {
            return;
        }

        // Takes the final count entries of the list.
        List<WeakReference<Activity>> deletedActivities =new LinkedList<WeakReference<Activity>>(activityList.subList(listLength-count, listLength));

        for(WeakReference<Activity> activityRef: deletedActivities){
            // Entries whose activity has already been collected are not finished, but they are
            // still removed below.
            if(activityRef.get()!=null){
                activityRef.get().finish();
            }
        }

        // deletedActivities is a copy of these entries, so removeAll takes them out of the
        // shared list.
        activityList.removeAll(deletedActivities);

    }

}
