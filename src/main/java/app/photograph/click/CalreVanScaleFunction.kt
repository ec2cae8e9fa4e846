/*
 * Moves the current result page's image while the screen is covered by a share of its height,
 * given as the second argument. Kind 0 opens dictation selection instead. It reads
 * activity.pushTrans and activity.restTrans, and restTrans is set by CalreVanPageFunction when its
 * count is 4. Both arrays need at least three values, and nothing moves unless the current page
 * has hasPushed set.
 */
package app.photograph.click

import android.view.KeyEvent
import android.view.View
import androidx.appcompat.graphics.drawable.a_2
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.calrevan.search.FuseResultPage
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.calrevan.search.multi.CalreVanMultiActivity
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.calrevan.utils.ScreenUtils
import com.dradenor.parent.activity.photograph.jgw.subjects.ABSubjectsView
import com.dradenor.parent.activity.photograph.jgw.subjects.PhotographSubjectItem

class CalreVanScaleFunction(val target: KeyEvent.Callback, val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> return ABSubjectsView.openDictationSelection(target as ABSubjectsView, p1 as View?, p2 as PhotographSubjectItem)
            else -> {
                val activity = target as CalreVanMultiActivity
                val view = p1 as View
                val fraction = p2 as Float
                // Robust hot-fix hook: a loaded patch takes over the call when supported
                val result: PatchProxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(activity, view, fraction),
                    null, CalreVanMultiActivity.changeQuickRedirect, true, 15522,
                    arrayOf(CalreVanMultiActivity::class.java, View::class.java, java.lang.Float.TYPE),
                    Unit::class.java
                )
                if (result.isSupported) {
                    return result.result as Unit
                }
                val page: FuseResultPage? = activity.adapter?.getPage(activity.getViewPager().currentItem)
                if (page != null && page.hasPushed) {
                    // For example, a screen height of 2000 and a fraction of 0.6 give a content
                    // height of 1200.
                    val contentHeight = ScreenUtils.getScreenHeight() * fraction
                    val areaHeight = FuseAreaUtil.getContentHeight(activity)
                    val pushScale = activity.pushTrans[2]
                    val restScale = activity.restTrans[2]
                    var progress = 0.0f
                    // Exact float equality of the index-2 values chooses the branch.
                    if (pushScale == restScale) {
                        // With a content height of 1200 and an area height of 1000, overflow is
                        // 200, so the third argument becomes rest[2] minus 100.
                        val overflow = contentHeight - areaHeight
                        if (overflow > 0.0f) {
                            val imageView: TouchImageView = page.mImageView
                            val rest = activity.restTrans
                            imageView.showBitmapSmooth(rest[0], rest[1], rest[2] - overflow * 0.5f)
                        } else {
                            // When the content fits the area, the image is refitted to center.
                            page.mImageView.showBitmapFitCenter(page.mImageView.bitmap)
                        }
                    } else {
                        // 2131166145: dimension resource for the bottom offset
                        val range = areaHeight - activity.resources.getDimensionPixelSize(2131166145)
                        // The ratio maps the content height from the dimension offset up to the
                        // area height. With an offset of 200, an area of 1000 and content of 600,
                        // the ratio is 400 / 800 = 0.5. Values below 0 leave progress at 0, and
                        // values above 1 pass through unchanged.
                        val ratio = (contentHeight - activity.resources.getDimensionPixelSize(2131166145)) / range
                        if (!(ratio < 0.0f)) {
                            progress = ratio
                        }
                        val startScale = activity.restTrans[2]
                        // Scale, x and y are each computed by a_2.b from the push value, the rest
                        // value, progress and the rest value again.
                        val scale = a_2.b(activity.pushTrans[2], startScale, progress, startScale)
                        val imageView: TouchImageView = page.mImageView
                        val rest = activity.restTrans
                        val startX = rest[0]
                        val push = activity.pushTrans
                        val x = a_2.b(push[0], startX, progress, startX)
                        val startY = rest[1]
                        imageView.showBitmapSmooth(x, a_2.b(push[1], startY, progress, startY), scale)
                    }
                }
                // Unit is returned whether or not the image moved.
                return Unit
            }
        }
    }
}
