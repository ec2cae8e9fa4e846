/*
 * Opens a web page for a tapped row of the class homework list in ClassHomeFragment. The tap
 * position is shifted past the list's header rows and checked against the adapter, then the row's
 * type picks the target. Type 2 opens the class broadcast detail page, and every other type opens
 * the class report page. Both open through ZybWebActivity as full-screen screens without a title
 * bar.
 */
package com.dradenor.parent.activity.classes;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.web.WebUrlUtil;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.common.net.model.v1.Homework_adlist;

import java.util.ArrayList;

public final class ClassHomeItemClickListener implements AdapterView.OnItemClickListener {
    public final ClassHomeFragment fragment;

    public ClassHomeItemClickListener(ClassHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ClassHomeFragment fragment = this.fragment;
        // The redirect check runs against ClassHomeFragment's static redirect as a static call,
        // with the fragment passed as the first argument.
        if (PatchProxy.proxy(new Object[]{fragment, parent, view, new Integer(position), new Long(id)}, null,
                ClassHomeFragment.changeQuickRedirect, true, 19887,
                new Class[]{ClassHomeFragment.class, AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A fragment that is no longer added has no page to open from.
        boolean invalid = !fragment.isAdded();
        // The class homework rows as the fragment's adapter holds them.
        ClassListAdapter list = fragment.getClassAdapter();
        if (invalid) {
            return;
        }
        // Header rows of the list are not part of the data
        int index = position - fragment.getListView2().getListView().getHeaderViewsCount();
        // Position 3 with one header gives index 2; a tap on a header gives a negative index and
        // is ignored, as are a missing adapter and an index past the last row.
        if (index < 0 || list == null || index >= list.getCount()) {
            return;
        }
        Homework_adlist.ListItem item = list.getItem(index);
        // The intent needs the host activity, so a fragment without one opens nothing.
        if (fragment.getActivity() == null) {
            return;
        }
        if (item.type == 2) {
            // Broadcast rows add type=2, pubStatus, classId and homeworkId, then
            // ZybStatusBarStyle=dark, through chained appendParam calls in that order.
            String url = WebUrlUtil.appendParam("zyb://parent-expand/page/classBroadcastDetail", "type", "2");
            url = WebUrlUtil.appendParam(url, "pubStatus", String.valueOf(item.pub_status));
            url = WebUrlUtil.appendParam(url, "classId", String.valueOf(item.class_id));
            url = WebUrlUtil.appendParam(url, "homeworkId", String.valueOf(item.homework_id));
            url = WebUrlUtil.appendParam(url, "ZybStatusBarStyle", "dark");
            fragment.startActivity(ZybWebActivity.createNoTitleBarFullScreenIntent(fragment.getActivity(), url));
            return;
        }
        // Report rows carry only classId and homeworkId, plus the dark status bar style.
        String url = WebUrlUtil.appendParam("zyb://parent-expand/page/classReportV440", "classId", String.valueOf(item.class_id));
        url = WebUrlUtil.appendParam(url, "homeworkId", String.valueOf(item.homework_id));
        url = WebUrlUtil.appendParam(url, "ZybStatusBarStyle", "dark");
        fragment.startActivity(ZybWebActivity.createNoTitleBarFullScreenIntent(fragment.getActivity(), url));
    }
}
