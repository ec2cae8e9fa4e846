/*
 * Click listener whose caseIndex picks one of three unrelated actions, casting first and second to
 * the types that case expects; a mismatched pair throws ClassCastException. Case 0 updates the
 * result activity's state and then runs a callback. Case 1 opens a banner item's target, either as
 * an app intent or as a web page without a title bar. Any other index closes a sheet dialog and
 * cancels a pending file chooser on a web view. Each case first lets the Robust patch proxy take
 * over the click.
 */
package com.dradenor.calrevan.correct.v3.ui

import android.text.TextUtils
import android.view.View
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.FileChooserHelper
import com.dradenor.parent.utils.IntentUtil
import ui.sheet.SheetDialogFactory

/**
 * caseIndex 0 and 1 have their own branches; every other value falls to the sheet and file chooser
 * branch.
 */
class V3CorrectResultClickListener(@JvmField val caseIndex: Int, @JvmField val first: Any, @JvmField val second: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (caseIndex) {
            0 -> {
                var first = first as V3CorrectResultActivity
                var second = second as Function0<Unit>
                if (PatchProxy.proxy(arrayOf(first, second, view), null, V3CorrectResultActivity.changeQuickRedirect, true, 14491, arrayOf(V3CorrectResultActivity::class.java, Function0::class.java, View::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The state is set before the callback runs, so the callback sees the updated
                // state.
                first.updateState(true)
                second()
            }
            1 -> {
                var listItem = first as com.dradenor.parent.common.net.model.v1.ParentAppBannerinfo.ListItem
                var fragment = second as PhotographNewFragment
                if (PatchProxy.proxy(arrayOf(listItem, fragment, view), null, com.dradenor.parent.activity.photograph.PhotographNewFragment.changeQuickRedirect, true, 21596, arrayOf(com.dradenor.parent.common.net.model.v1.ParentAppBannerinfo.ListItem::class.java, PhotographNewFragment::class.java, View::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The string form of jumpType is compared, so any value whose toString is "8"
                // takes the intent route.
                if (listItem.jumpType.toString() == "8") {
                    val intent = IntentUtil.buildIntent(fragment.hostActivity, listItem.url)
                    // buildIntent may return null; the click then does nothing.
                    if (intent != null) {
                        fragment.hostActivity.startActivity(intent)
                    }
                } else if (!TextUtils.isEmpty(listItem.url)) {
                    // A null or empty URL does nothing. This branch starts the page from the
                    // fragment, while the intent branch starts it from the host activity.
                    fragment.startActivity(ZybWebActivity.createNoTitleBarIntent(fragment.hostActivity, listItem.url))
                }
            }
            else -> {
                var first = first as SheetDialogFactory
                var second = second as HybridWebView
                if (PatchProxy.proxy(arrayOf(first, second, view), null, FileChooserHelper.changeQuickRedirect, true, 28295, arrayOf(SheetDialogFactory::class.java, HybridWebView::class.java, View::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The sheet is dismissed first, then the chooser pending on the given web view is
                // cancelled.
                first.dismissSheet()
                FileChooserHelper.INSTANCE.cancelChooser(second)
            }
        }
    }
}
