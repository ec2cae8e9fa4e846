/*
 * Handles a tap on an inline grade list row. It triggers the component's action keyed by the
 * chosen grade id and reports an analytics event, following the same steps as the dialog listener
 * but with no callback and a different event name.
 */
package com.dradenor.imp.widget;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.dradenor.imp.models.ComponentItem;
import com.dradenor.imp.models.GradeItem;
import com.dradenor.imp.module.action.ExtraActionParam;
import com.dradenor.imp.module.action.ImpModuleActionManager;

import app.util.PayFlowPondHelper;

import java.util.List;

/**
 * ClassName: GradeListItemClickListener
 */
public final class GradeListItemClickListener implements View.OnClickListener {
    public final GradeWidget.GradeListAdapter adapter;
    public final int position;

    public GradeListItemClickListener(GradeWidget.GradeListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View boneView) {
        Integer value = new Integer(position);
        // A supported PatchProxy result means a patch ran instead, so nothing below executes.
        if (!PatchProxy.proxy(new Object[]{adapter, value, boneView}, null, GradeWidget.GradeListAdapter.changeQuickRedirect, true, 17676, new Class[]{GradeWidget.GradeListAdapter.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            ComponentItem componentItem = adapter.componentItem;
            List<GradeItem> list = adapter.gradeList;
            String messageId$iap_release = componentItem.getUid() + "gradeId=" + list.get(value.intValue()).getId();
            ImpModuleActionManager unaryPlus = adapter.actionManager;
            // The grade id is passed as text, the same id used in the message key above and in the
            // report below.
            ExtraActionParam extraActionParam = new ExtraActionParam(1, 0L, String.valueOf(list.get(value.intValue()).getId()));
            ImpModuleActionManager.invokeAction(unaryPlus,messageId$iap_release, false, extraActionParam, 2);
            String uid = componentItem.getUid();
            // A null uid is reported as an empty componentId rather than being left out.
            PayFlowPondHelper.INSTANCE.reportEvent("HTI_029", adapter.keyInfo, "gradeId", String.valueOf(list.get(value.intValue()).getId()), "gradeName", list.get(value.intValue()).getValue(), "componentId", uid == null ? "" : uid, "componentName", componentItem.getComponentName());

        }
    }

}
