/*
 * Turns click callbacks on plain views, dialog buttons and adapter list items into "click" tracker
 * events. The event id of each is a path string that describes what was clicked. Each public entry
 * point checks the global disable switch and the native-disable flag, then builds the path. It
 * drops the event when the path is empty, and otherwise hands ZybTracker an EventConfiguration
 * that carries the host activity. getDialogPath builds dialog paths from a button role prefix plus
 * the button text or list item, read through the dialog's concrete AlertDialog type.
 */
package com.dradenor.doraemon.tracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.homework.base.AppInitHelper;
import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.doraemon.tracker.config.EventConfiguration;
import com.dradenor.doraemon.utils.CommonUtils;
import com.dradenor.doraemon.utils.PathUtil;

/**
 * Description 事件分发埋点处理
 */
public class ZybTrackerEvent {
    private static final String TAG = "ZybTrackerEvent";

    /**
     * Records a click on an ordinary view, using PathUtil's path for that view as the event id.
     * The event is sent only when the view's context resolves to an Activity.
     */
    public static void onClick(View v) {
        if (!CommonUtils.INSTANCE.getZybTrackerDisabled()) {
            if (ZybTracker.INSTANCE.isNativeDisabled()) {
                return;
            }
            Activity activity = CommonUtils.INSTANCE.getActivity(v.getContext());
            String viewPath = PathUtil.INSTANCE.getViewPath(v);
            // An empty path means the view cannot be identified, so no event is recorded.
            if (StringUtils.isEmpty(viewPath)) {
                return;
            }
            if (activity != null) {
                ZybTracker.INSTANCE.addTrackerEvent(new EventConfiguration()
                        .setActivity(activity)
                        .setEid(viewPath)
                        .setEventType("click"));
            }
        }
    }

    /**
     * Records a click on a dialog button or dialog list item. A DialogInterface that is not a
     * Dialog is ignored, because its context and buttons cannot be read.
     */
    public static void onClick(Object whatEver, DialogInterface dialog, int whichButton) {
        Dialog dlg = null;
        if (dialog instanceof Dialog) {
            dlg = (Dialog) dialog;
        }
        if (dlg == null) {
            return;
        }
        if (!CommonUtils.INSTANCE.getZybTrackerDisabled()) {
            if (ZybTracker.INSTANCE.isNativeDisabled()) {
                return;
            }
            Activity activity = CommonUtils.INSTANCE.getActivity(dlg.getContext());
            String viewPath = getDialogPath(dlg, whichButton);
            if (StringUtils.isEmpty(viewPath)) {
                return;
            }
            // The built path is logged only in QA or debug builds.
            if (AppInitHelper.isQaOrDebug2()) {
                Log.i(TAG, "dialog onClick viewPath=" + viewPath);
            }
            ZybTracker.INSTANCE.addTrackerEvent(new EventConfiguration()
                    .setActivity(activity)
                    .setEid(viewPath)
                    .setEventType("click"));
        }
    }

    /**
     * Records a click on an adapter item using the clicked row view's path; position and id do not
     * change the event id.
     */
    public static void onItemClick(Object whatEver, AdapterView<?> parent, View view, int position, long id) {
        if (!CommonUtils.INSTANCE.getZybTrackerDisabled()) {
            if (ZybTracker.INSTANCE.isNativeDisabled()) {
                return;
            }
            Activity activity = CommonUtils.INSTANCE.getActivity(view.getContext());
            String viewPath = PathUtil.INSTANCE.getViewPath(view);
            if (StringUtils.isEmpty(viewPath)) {
                return;
            }
            if (AppInitHelper.isQaOrDebug2()) {
                Log.i(TAG, "onItemClick viewPath=" + viewPath);
            }
            ZybTracker.INSTANCE.addTrackerEvent(new EventConfiguration()
                    .setActivity(activity)
                    .setEid(viewPath)
                    .setEventType("click"));
        }
    }

    /**
     * Builds a dialog path from a role prefix plus a label. For example, a positive button
     * labelled "OK" on an AlertDialog gives "positiveOK". A list item at index 2 gets no prefix,
     * and its label is the adapter item at that position if it is a String. Dialogs of other types
     * give only the prefix, or an empty string.
     */
    private static String getDialogPath(DialogInterface dialog, int btnIndex) {
        String rel = "";
        switch (btnIndex) {
            case Dialog.BUTTON_POSITIVE:
                rel += "positive";
                break;
            case Dialog.BUTTON_NEGATIVE:
                rel += "negative";
                break;
            case Dialog.BUTTON_NEUTRAL:
                rel += "neutral";
                break;
            default:
                break;

        }
        // The framework AlertDialog and the support-library AlertDialog are separate classes, so
        // each needs its own overload.
        if (dialog instanceof AlertDialog) {
            rel += getDialogPath((AlertDialog) dialog, btnIndex);
        } else if (dialog instanceof android.support.v7.app.AlertDialog) {
            rel += getDialogPath((android.support.v7.app.AlertDialog) dialog, btnIndex);
        }
        return rel;
    }

    /**
     * Returns the button's text when a button exists for the index. Otherwise the index is treated
     * as a list position, and the method returns the adapter item when it is a String, or an empty
     * string.
     */
    private static String getDialogPath(AlertDialog dialog, int btnIndex) {
        Button btn = dialog.getButton(btnIndex);
        String path = "";
        if (null != btn) {
            // The button text may be styled, so it is taken as a plain String.
            if (!TextUtils.isEmpty(btn.getText())) {
                path = btn.getText().toString();
            }
        } else {
            ListView listView = dialog.getListView();
            if (null != listView) {
                ListAdapter la = (ListAdapter) listView.getAdapter();
                // Items that are not Strings, such as custom objects, give an empty label.
                Object o = la.getItem(btnIndex);
                if (null != o) {
                    if (o instanceof String) {
                        path = (String) o;
                    }
                }
            }
        }
        return path;
    }

    /**
     * Does the same lookup as the framework overload, for the support-library AlertDialog.
     */
    private static String getDialogPath(android.support.v7.app.AlertDialog dialog, int btnIndex) {
        Button btn = dialog.getButton(btnIndex);
        String path = "";
        if (null != btn) {
            if (!TextUtils.isEmpty(btn.getText())) {
                path = btn.getText().toString();
            }
        } else {
            ListView listView = dialog.getListView();
            if (null != listView) {
                ListAdapter la = (ListAdapter) listView.getAdapter();
                Object o = la.getItem(btnIndex);
                if (null != o) {
                    if (o instanceof String) {
                        path = (String) o;
                    }
                }
            }
        }
        return path;
    }
}
