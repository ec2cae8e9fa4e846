/*
 * Moves the current page image as a panel's height changes. It is called with the panel height as
 * a share of screen height. When the rest and push poses share their third value, it adjusts only
 * the rest pose. Otherwise it blends restTrans and pushTrans (x, y and a third value) by how far
 * the panel has grown.
 */
package app.exercise.result

import android.view.View
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.R
import com.dradenor.calrevan.book.ExerciseBookActivity
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.calrevan.utils.ScreenUtils
import kotlin.jvm.functions.Function2

class PageZoomListener(val activity: ExerciseBookActivity) : Function2<View, Float, Unit> {

	override fun invoke(view: View, heightRatio: Float) {
		if (PatchProxy.proxy(arrayOf(activity, view, heightRatio), null, ExerciseBookActivity.changeQuickRedirect, true, 13643, arrayOf(ExerciseBookActivity::class.java, View::class.java, Float::class.javaPrimitiveType), Unit::class.java).isSupported) {
			return
		}
		val currentHegiht = ScreenUtils.getScreenHeight() * heightRatio
		// minHeight is the screen height minus the cached maximum area height.
		val minHeight = ScreenUtils.getScreenHeight() - FuseAreaUtil.getCachedMaxHeight()
		val page = activity.pageAdapter?.getPage(activity.sideViewPager.currentItem)
		// When the third values are equal, only growth beyond minHeight matters. A 1200px panel
		// against a 1000px minHeight lowers the third value by 100. Without growth, the bitmap is
		// refit to center.
		if (activity.pushTrans[2] == activity.restTrans[2]) {
			val value = currentHegiht - minHeight
			if (value > 0) {
				page?.mPageImage?.showBitmapSmooth(activity.restTrans.get(0), activity.restTrans.get(1), activity.restTrans.get(2) - value * 0.5f)
			} else {
				page?.mPageImage?.showBitmapFitCenter(page.mPageImage?.bitmap)
			}
		} else {
			val maxHeight = minHeight - activity.resources.getDimensionPixelSize(R.dimen.exercise_book_recognize_area_min_height)
			// Progress is 0 at the recognize-area minimum and 1 at minHeight. With a 200px minimum
			// and a minHeight of 1000, a 600px panel gives 0.5, halfway between the poses. It is
			// clamped only below 0.
			var progress = (currentHegiht - activity.resources.getDimensionPixelSize(R.dimen.exercise_book_recognize_area_min_height)) / maxHeight.toFloat()
			if (progress < 0) {
				progress = 0f
			}

			val restRotate = activity.restTrans[2]
			val pushRotate = activity.pushTrans[2]
			val rotate = restRotate + (pushRotate - restRotate) * progress
			if (page != null && page.mPageImage != null) {
				val restX = activity.restTrans[0]
				val pushX = activity.pushTrans[0]
				val x = restX + (pushX - restX) * progress
				val restY = activity.restTrans[1]
				val pushY = activity.pushTrans[1]
				val y = restY + (pushY - restY) * progress
				page.mPageImage?.showBitmapSmooth(x, y, rotate)
			}
		}
	}
}
