/*
 * Opens a new native page for one page entry. It builds transfer data from the entry's decoded
 * content and version, the activity's key info and its ad id. It then starts the activity and
 * reports a click event.
 */
package com.dradenor.imp

import com.dradenor.imp.models.PageJson
import com.dradenor.imp.models.TransferData
import com.dradenor.imp.module.action.ExtraActionParam
import app.util.PageContentDecoder
import app.util.PayFlowPondHelper

class PageJumpAction(
    private val pageInfoItem: PageJson.PageInfoItem,
    private val activity: ImpNaActivity,
) : Function1<ExtraActionParam?, Unit> {
    override fun invoke(extra: ExtraActionParam?) {
        val jumpData = TransferData().apply {
            pageContent = PageContentDecoder.decodeContent(pageInfoItem.pageContent)
            // Each key-info field is null when the activity has no key info.
            prov = activity.keyInfo?.prov
            flowPond = activity.keyInfo?.flowPond
            lastFrom = activity.keyInfo?.lastFrom
            extData = activity.keyInfo?.extdata
            h5Url = activity.keyInfo?.h5Url
            adId = activity.mAdId
            // The grade id comes from the extra param first, then from key info, and falls back to
            // an empty string if both are null.
            gradeId = extra?.gradeId ?: activity.keyInfo?.gradeId ?: ""
            pageVersion = pageInfoItem.pageVersion.toString()
        }
        val intent = ImpNaActivity.createIntentInner(activity, jumpData)
        activity.startActivity(intent)

        // The component id is the page id resolved to a uid, and the component name is looked up
        // by that same uid.
        PayFlowPondHelper.reportEvent(
            "HTI_018", activity.keyInfo,
            "componentId", activity.mActionManager.resolveUid(pageInfoItem.pageId.toLong()),
            "componentName", activity.mModuleManager.findModuleNameByUid(activity.mActionManager.resolveUid(pageInfoItem.pageId.toLong())),
            "clickIncident", "jumpNaPage",
        )
    }
}
