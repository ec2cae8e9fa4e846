/*
 * Shows a full-width bottom dialog that lists the given classes, highlights the selected class id
 * and reports taps through SwitchClassesCallBack. onCreate builds the list, finds the selected
 * row's index in currentPosition and posts a smooth scroll to it. show() then caps the list height
 * once the view exists. refreshData lets the owner move the selection later without recreating the
 * dialog: it updates the adapter and scrolls again. mClassData is read at every step without a
 * null check, so it must be non-null.
 */
package com.dradenor.parent.activity.classes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.dradenor.parent.R;
import com.dradenor.parent.common.net.model.v1.NoticeUnread;
import com.dradenor.parent.common.net.model.v1.Roleinfo;
import com.dradenor.parent.widget.XListPullView;

import java.util.List;

public final class SwitchClassesDialog extends Dialog {
    private final Context mContext;
    private final List<Roleinfo.Class_listItem> mClassData;
    /**
     * Passed only to the adapter; the dialog itself never reads it.
     */
    private final List<NoticeUnread.ListItem> mClassDotData;
    /**
     * Assigned in onCreate and null before then, which is why every use below is null-guarded.
     */
    private XListPullView classListView;
    private SwitchClassListAdapter switchClassListAdapter;
    /**
     * Class id of the highlighted row; each item's class_id is compared with it to find
     * currentPosition.
     */
    private int selClassId;
    /**
     * Index of the row to scroll to. It stays 0 if no class matches selClassId, and each tap also
     * overwrites it.
     */
    private int currentPosition;

    private SwitchClassesCallBack switchClassesCallBack;

    public final Context getMContext() {
        return this.mContext;
    }

    public SwitchClassesDialog(Context mContext, int themeResId, int selClassId, List<Roleinfo.Class_listItem> mClassData, List<NoticeUnread.ListItem> mClassDotData, SwitchClassesCallBack switchClassesCallBack) {
        super(mContext, themeResId);
        this.mContext = mContext;
        this.selClassId = selClassId;
        this.mClassData = mClassData;
        this.mClassDotData = mClassDotData;
        this.switchClassesCallBack = switchClassesCallBack;
    }

    /**
     * Dialog.show() runs onCreate on first display, so classListView exists by the time the height
     * is adjusted below. A failure inside super.show() is only printed, and the resize still runs.
     */
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        XListPullView classListView = this.classListView;
        ViewGroup.LayoutParams layoutParams = classListView != null ? classListView.getLayoutParams() : null;
        // The list is resized only when it sits in a LinearLayout. More than 8 classes fix the
        // height at 416dp so the list scrolls: 9 classes get 416dp, while 8 wrap their content.
        if ((layoutParams instanceof LinearLayout.LayoutParams)) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            if (this.mClassData.size() > 8) {
                linearLayoutParams.height = DensityUtils.dp2px(416);
            } else {
                linearLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            XListPullView classListView1 = this.classListView;
            if (classListView1 != null) {
                classListView1.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        getWindow().setWindowAnimations(R.style.bottom_dialog_animation_style2);
        super.onCreate(bundle);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Zero decor padding plus MATCH_PARENT width and BOTTOM gravity make the dialog span the
        // screen width and sit on the bottom edge.
        decorView.setPadding(0, 0, 0, 0);

        Window window1 = getWindow();
        WindowManager.LayoutParams params = window1.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        Window window2 = getWindow();
        window2.setAttributes(params);

        setContentView(R.layout.class_switch_class_dialog_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        this.classListView = (XListPullView) findViewById(R.id.class_list);

        // Linear search for the first item whose class_id equals selClassId. For example, ids [11,
        // 12, 15] with selClassId 15 give currentPosition 2; with no match the previous value is
        // kept.
        int classDataSize = this.mClassData.size();
        for (int i = 0; i < classDataSize; i++) {
            int classId = ((Roleinfo.Class_listItem) this.mClassData.get(i)).class_id;
            if (this.selClassId == classId) {
                this.currentPosition = i;
                break;
            }
        }

        // The adapter receives the selected id as a plain value, so later changes must be pushed
        // with setSelClassId, as refreshData does.
        this.switchClassListAdapter = new SwitchClassListAdapter(this.mContext, this.selClassId, this.mClassData, this.mClassDotData);
        XListPullView classListView = this.classListView;
        if (classListView != null) {
            classListView.prepareLoad(20);
        }
        XListPullView classListView1 = this.classListView;
        if (classListView1 != null) {
            classListView1.setCanPullDown(false);
        }
        XListPullView classListView2 = this.classListView;
        if (classListView2 != null) {
            ListView listView = classListView2.getListView();
            if (listView != null) {
                listView.setVerticalScrollBarEnabled(false);
            }
        }
        XListPullView classListView3 = this.classListView;
        if (classListView3 != null) {
            ListView listView = classListView3.getListView();
            if (listView != null) {
                listView.setAdapter(this.switchClassListAdapter);
            }
        }
        XListPullView classListView4 = this.classListView;
        if (classListView4 != null) {
            // The first argument is true only when there are no classes to show.
            classListView4.refresh(this.mClassData.isEmpty(), false, false);
        }

        XListPullView classListView5 = this.classListView;
        if (classListView5 != null) {
            ListView listView = classListView5.getListView();
            if (listView != null) {
                AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
                    // Records the tapped row and passes its class id to the callback. The dialog
                    // neither dismisses itself nor moves the highlight here; the highlight changes
                    // only through refreshData.
                    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        SwitchClassesDialog.this.currentPosition = position;
                        SwitchClassesCallBack callBack = SwitchClassesDialog.this.switchClassesCallBack;
                        if (callBack != null) {
                            int classId = ((Roleinfo.Class_listItem) SwitchClassesDialog.this.mClassData.get(position)).class_id;

                            callBack.onSwitchClass(classId);
                        }
                    }
                };

                listView.setOnItemClickListener(listener);
            }
        }
        XListPullView classListView6 = this.classListView;
        if (classListView6 != null) {
            ListView listView = classListView6.getListView();
            if (listView != null) {
                // Posted so the scroll runs on a later pass of the main loop, after the list has
                // its adapter. The runnable reads classListView and currentPosition only when it
                // runs, so a tap before then changes the target.
                listView.post(
                        new Runnable() {
                            public final void run() {
                                XListPullView pullView = SwitchClassesDialog.this.classListView;
                                if (pullView != null) {
                                    ListView listView = pullView.getListView();
                                    if (listView != null)
                                        listView.smoothScrollToPosition(SwitchClassesDialog.this.currentPosition);
                                }
                            }
                        }
                );
            }
        }
    }

    /**
     * Moves the highlight to selClassId: it updates the adapter, redraws it, recomputes
     * currentPosition with the same search as onCreate, then posts a scroll there. If called
     * before onCreate, only the fields change, because the adapter and the list are still null.
     */
    public final void refreshData(int selClassId) {
        this.selClassId = selClassId;
        SwitchClassListAdapter switchClassListAdapter = this.switchClassListAdapter;
        if (switchClassListAdapter != null) {
            switchClassListAdapter.setSelClassId(selClassId);
        }
        SwitchClassListAdapter switchClassListAdapter1 = this.switchClassListAdapter;
        if (switchClassListAdapter1 != null) {
            switchClassListAdapter1.notifyDataSetChanged();
        }

        int classDataSize = this.mClassData.size();
        for (int i = 0; i < classDataSize; i++) {
            int classId = ((Roleinfo.Class_listItem) this.mClassData.get(i)).class_id;
            if (this.selClassId == classId) {
                this.currentPosition = i;
                break;
            }
        }

        XListPullView classListView = this.classListView;
        if (classListView != null) {
            ListView listView = classListView.getListView();
            if (listView != null) {
                listView.post(
                        new Runnable() {
                            public final void run() {
                                XListPullView pullView = SwitchClassesDialog.this.classListView;
                                if (pullView != null) {
                                    ListView listView2 = pullView.getListView();
                                    if (listView2 != null)
                                        listView2.smoothScrollToPosition(SwitchClassesDialog.this.currentPosition);
                                }
                            }
                        }
                );
            }
        }
    }

    /**
     * Receives the class_id of each tapped row.
     */
    public static interface SwitchClassesCallBack {
        public void onSwitchClass(int classId);
    }
}
