/*
 * Handles a tap on one row of a grade dialog list. It runs the adapter's callback, triggers the
 * component's action with the chosen grade's id, and reports an analytics event naming the grade
 * and the component. All data is read from the adapter's fields at click time, so the rows list
 * must still hold an entry at position when the tap arrives.
 */
package com.dradenor.imp.widget;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.dradenor.imp.models.ComponentItem;
import com.dradenor.imp.models.GradeItem;
import com.dradenor.imp.module.action.ExtraActionParam;
import com.dradenor.imp.module.action.ImpModuleActionManager;

import app.util.PayFlowPondHelper;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import common.Unit;

/**
 * ClassName: GradeDialogItemClickListener
 */
public final class GradeDialogItemClickListener implements View.OnClickListener {
    public final GradeWidget.GradeDialogListAdapter adapter;
    public final int position;

    public GradeDialogItemClickListener(GradeWidget.GradeDialogListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View boneView) {
        Integer value = new Integer(position);
        // When PatchProxy reports the call as supported, a patch has already handled it and the
        // whole body below is skipped.
        if (!PatchProxy.proxy(new Object[]{adapter, value, boneView}, null, GradeWidget.GradeDialogListAdapter.changeQuickRedirect, true, 17672, new Class[]{GradeWidget.GradeDialogListAdapter.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            ComponentItem componentItem = adapter.componentItem;
            ArrayList<GradeItem> list = adapter.rows;
            Function0<Unit> function0 = adapter.callback;
            // The callback is optional and runs before the action; a null callback is simply
            // skipped.
            if (function0 != null) {
                function0.invoke();
            }
            // The key joins uid and grade id, e.g. uid "c7" with grade id 3 gives "c7gradeId=3"; a
            // null uid becomes the text "null" here, while the report below sends "" instead.
            String messageId$iap_release = componentItem.getUid() + "gradeId=" + list.get(value.intValue()).getId();
            ImpModuleActionManager unaryPlus = adapter.actionManager;
            ExtraActionParam extraActionParam = new ExtraActionParam(1, 0L, String.valueOf(list.get(value.intValue()).getId()));
            ImpModuleActionManager.invokeAction(unaryPlus,messageId$iap_release, false, extraActionParam, 2);
            String uid = componentItem.getUid();
            PayFlowPondHelper.INSTANCE.reportEvent("HTI_031", adapter.keyInfo, "gradeId", String.valueOf(list.get(value.intValue()).getId()), "gradeName", list.get(value.intValue()).getValue(), "componentId", uid == null ? "" : uid, "componentName", componentItem.getComponentName());

        }
    }

}
