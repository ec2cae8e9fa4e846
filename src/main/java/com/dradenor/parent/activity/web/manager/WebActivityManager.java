/*
 * Tracks open activities in one static stack so web pages can be finished together or selectively.
 * pushActivity adds on top, popActivity removes, and currentActivity reads the top. The finish
 * methods only call finish() on the chosen entries and leave removal to popActivity, so those
 * entries are still in the stack right afterwards. All state sits in the static stack, which is
 * shared through the single INSTANCE.
 */
package com.dradenor.parent.activity.web.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

public final class WebActivityManager {
    public static final WebActivityManager INSTANCE = new WebActivityManager();
    /**
     * Stays null until the first push, and every method checks for null before using it.
     */
    private static Stack<Activity> mStackAct;

    private WebActivityManager() {
    }

    public final void pushActivity(Activity activity) {
        if (mStackAct == null) {
            mStackAct = new Stack<>();
        }
        Stack<Activity> stack = mStackAct;
        if (stack != null) {
            stack.add(activity);
        }
    }

    public final void popActivity(Activity activity) {
        Stack<Activity> stack;
        // A null activity is ignored; remove drops only the first equal entry, so an activity
        // pushed twice stays in the stack once.
        if (activity != null && (stack = mStackAct) != null) {
            stack.remove(activity);
        }
    }

    public final Activity currentActivity() {
        Activity activity = (Activity) null;
        Stack<Activity> stack = mStackAct;
        // lastElement throws on an empty stack, hence the check; with nothing pushed the result is
        // null.
        if (stack != null && !stack.isEmpty()) {
            Stack<Activity> stack2 = mStackAct;
            activity = stack2 != null ? stack2.lastElement() : null;
        }
        return activity;
    }

    public final void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    public final void finishAllActivity() {
        // finish() removes nothing itself; finished activities are taken off the stack later
        // through popActivity, so a copy is walked from the top down.
        Stack<Activity> stack = mStackAct;
        if (stack == null) {
            return;
        }
        ArrayList<Activity> activityList = new ArrayList<>(stack);
        for (int i = activityList.size() - 1; i >= 0; i--) {
            finishActivity(activityList.get(i));
        }
    }

    public final void finishMultiActivity(Integer[] pages) {
        Stack mStackAct2 = mStackAct;
        if (mStackAct2 != null && !mStackAct2.isEmpty() && pages != null) {
            int pageLength = pages.length;
            // True only when pages is non-empty.
            if (((pageLength == 0 ? 1 : 0) ^ 1) != 0) {
                ArrayList listAct = new ArrayList(pages.length);
                int size = mStackAct2.size();
                int count = pages.length;
                for (int i = 0; i < count; i = i + 1) {
                    // pages are counted back from the top of the stack
                    int index = (size - 1) - pages[i].intValue();
                    // With 5 entries, page 0 gives index 4, the top, and page 4 gives index 0;
                    // page 5 gives -1 and is skipped.
                    if (index >= 0 && size >= index) {
                        listAct.add((Activity) mStackAct2.get(index));
                    }
                }
                finishActivityList(listAct);
            }
        }
    }

    public final void finishMultiActivity(int index) {
        Stack mStackAct2 = mStackAct;
        if (mStackAct2 != null && !mStackAct2.isEmpty()) {
            // Above 1, the first index entries from the bottom are finished, capped at the stack
            // size: index 3 on 5 entries finishes positions 0 to 2. Index 1 or less finishes only
            // the top.
            if (index > 1) {
                int size = mStackAct2.size();
                ArrayList listAct = new ArrayList(index);
                for (int i = 0; i < index; i++) {
                    if (i < size) {
                        listAct.add(mStackAct2.get(i));
                    }
                }
                finishActivityList(listAct);
            } else {
                finishActivity(currentActivity());
            }
        }
    }

    private final void finishActivityList(ArrayList<Activity> activityList) {
        for (Activity activity : activityList) {
            finishActivity(activity);
        }
    }
}
