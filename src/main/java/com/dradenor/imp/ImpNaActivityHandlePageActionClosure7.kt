/*
 * Runs the dialog action tied to a page action item, then reports an HTI_018 click event for it.
 * Only the activity and item captured at construction feed both calls.
 */
package com.dradenor.imp

import com.dradenor.imp.models.NativeData
import com.dradenor.imp.module.action.ExtraActionParam
import app.util.PayFlowPondHelper

class ImpNaActivityHandlePageActionClosure7(private val activity: ImpNaActivity, private val pageActionItem: NativeData.PageActionItem) :
    (ExtraActionParam) -> Unit {
    /**
     * The incoming extra is ignored; the dialog action always gets a fresh extra with the item's
     * dialogType.
     */
    override fun invoke(extra: ExtraActionParam) {
        activity.mActionManager.invokeAction(
            pageActionItem.dialogUid, extraActionParam = ExtraActionParam(dialogType = pageActionItem.dialogType)
        )
        // The report goes out after the action is invoked. The module name is looked up by the
        // same uid that is sent as componentId, and dialogType is sent as a string.
        PayFlowPondHelper.reportEvent(
            "HTI_018",
            activity.keyInfo,
            "componentId",
            pageActionItem.uid,
            "componentName",
            activity.mModuleManager.findModuleNameByUid(pageActionItem.uid),
            "clickIncident",
            pageActionItem.actionType,
            "dialogType",
            pageActionItem.dialogType.toString()
        )
    }
}
