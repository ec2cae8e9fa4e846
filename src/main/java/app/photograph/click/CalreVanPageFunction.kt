/*
 * Turns a two-argument callback into one of two handlers, chosen by the constructor's kind. For
 * the multi-result activity, the first argument is a view and the second an integer count. A count
 * of 4 restores the current page's image and shows its labels; any other count only hides the
 * labels. Arguments are cast before the patch proxy runs, so wrong types throw ClassCastException
 * there.
 */
package app.photograph.click

import android.view.KeyEvent
import android.view.View
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.calrevan.search.FuseImageDecorContainer
import com.dradenor.calrevan.search.FuseNewSearchMultiAdapter
import com.dradenor.calrevan.search.FuseResultPage
import com.dradenor.calrevan.search.multi.CalreVanMultiActivity
import com.dradenor.parent.activity.photograph.jgw.subjects.ABSubjectsView
import com.dradenor.parent.activity.photograph.jgw.subjects.PhotographSubjectItem
import app.net.errors.StatsLogger

/**
 * Two-argument callback whose body depends on kind: 0 delegates to ABSubjectsView, any other value
 * runs the CalreVanMultiActivity page handler, so target must match the kind.
 */
class CalreVanPageFunction(val target: KeyEvent.Callback, val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // The result of openCharacterLearning is returned as is; p1 may be null, but p2 must
            // be a non-null PhotographSubjectItem.
            0 -> return ABSubjectsView.openCharacterLearning(target as ABSubjectsView, p1 as View?, p2 as PhotographSubjectItem)
            else -> {
                val activity = target as CalreVanMultiActivity
                val view = p1 as View
                val count = p2 as Int
                // Robust hot-fix hook: a loaded patch takes over the call when supported
                val result: PatchProxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(activity, view, count),
                    null, CalreVanMultiActivity.changeQuickRedirect, true, 15521,
                    arrayOf(CalreVanMultiActivity::class.java, View::class.java, java.lang.Integer.TYPE),
                    Unit::class.java
                )
                // A supported patch result replaces the whole body below.
                if (result.isSupported) {
                    return result.result as Unit
                }
                val adapter: FuseNewSearchMultiAdapter? = activity.adapter
                // The container is null when the adapter or the page at the current pager index is
                // missing, so every later use of it is null-safe.
                val container: FuseImageDecorContainer? =
                    adapter?.getPage(activity.getViewPager().currentItem)?.mDecorContainer
                if (count == 4) {
                    val page: FuseResultPage? = activity.adapter?.getPage(activity.getViewPager().currentItem)
                    val restTrans: FloatArray? = page?.restTrans
                    // The saved transform is restored only for a pushed page. Its components 0, 1
                    // and 2 are passed in order with 300 as the last argument. The same array is
                    // stored on the activity, where CalreVanScaleFunction reads it as restTrans.
                    // Clearing hasPushed sends a second call to the fit-center branch.
                    if (page != null && restTrans != null && page.hasPushed) {
                        activity.restTrans = restTrans
                        page.hasPushed = false
                        page.mImageView?.dialogBottom = 0
                        page.mImageView.showBitmapSmooth(restTrans[0], restTrans[1], restTrans[2], 300)
                    } else if (page != null) {
                        page.mImageView?.showBitmapFitCenter(page.mImageView.bitmap)
                    }
                    activity.getPageCountView().alpha = 1.0f
                    StatsLogger.logEvent("FUSE_NEW_RESULT_CLOSE", "from", "1")
                    container?.setHightLight(null, 0)
                    page?.clickSetReportShow(true)
                    page?.handleTranslateBtnShow(activity.getTranslateButton())
                    container?.showOrHideLabel(true)
                } else {
                    container?.showOrHideLabel(false)
                }
                // Unit is returned on every path that the patch does not handle.
                return Unit
            }
        }
    }
}
