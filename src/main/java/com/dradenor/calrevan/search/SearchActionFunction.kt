/*
 * A two-argument callback whose branch is fixed by kind at construction; each branch casts the
 * activity and both arguments to the types it needs, so a mismatch throws ClassCastException. Kind
 * 0 repositions the current page's image from a slide offset, and any other kind starts a web
 * activity and sends a click event. Both first offer their arguments to PatchProxy under the
 * target class's redirect and return when a patch handles them.
 */
package com.dradenor.calrevan.search

import android.content.Context
import android.view.View
import com.baidu.homework.activity.base.ZybBaseActivity
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.calrevan.utils.ScreenUtils
import com.dradenor.parent.activity.photograph.jgw.subjects.AllSubjectsActivity
import com.dradenor.parent.activity.photograph.jgw.subjects.PhotographSubjectItem
import com.dradenor.parent.activity.web.ZybWebActivity
import java.util.Arrays
import kotlin.jvm.functions.Function2
import app.adx.report.EventLogUtils

class SearchActionFunction(@JvmField val activity: ZybBaseActivity, @JvmField val kind: Int) : Function2<Any?, Any?, Unit> {
	override fun invoke(p1: Any?, p2: Any?) {
		when (kind) {
			// Bottom sheet slide: move and scale the result image between its reset and pushed state
			0 -> {
				val searchActivity = activity as AbstractCalreVanActivity
				val view = p1 as View
				val slideOffset = p2 as Float
				val result = PatchProxy.proxy(
					arrayOf<Any?>(searchActivity, view, slideOffset), null,
					AbstractCalreVanActivity.changeQuickRedirect, true, 14828,
					arrayOf<Class<*>?>(AbstractCalreVanActivity::class.java, View::class.java, Float::class.javaPrimitiveType),
					Unit::class.java
				)
				if (result.isSupported) {
					return result.result as Unit
				}
				// Scales the real screen height by slideOffset, e.g. 0.5 on a 2000 px screen gives
				// 1000.
				val offset = ScreenUtils.getRealScreenHeight() * slideOffset
				val marginBottom = FuseAreaUtil.getContentHeight(searchActivity)
				val log = AbstractCalreVanActivity.log
				val pushText = Arrays.toString(searchActivity.paramPush)
				val resetText = Arrays.toString(searchActivity.paramReset)
				log.i("paramPush=$pushText paramReset=$resetText")
				// Element 2 of each array later goes to showBitmapSmooth as its third argument,
				// after elements 0 and 1; whether the two match picks the branch.
				val pushScale = searchActivity.paramPush[2]
				val resetScale = searchActivity.paramReset[2]
				var rate = 0.0f
				if (pushScale == resetScale) {
					// With equal values, once the offset passes marginBottom the image keeps the
					// reset position and its third value drops by half the overshoot. For example,
					// offset 1000 and marginBottom 900 give reset[2] - 50. Otherwise the bitmap is
					// shown fit-centered.
					val diff = offset - marginBottom
					log.i("slideOffset=$slideOffset offset=$offset marginBottom=$marginBottom diff=$diff")
					if (diff > 0.0f) {
						val imageView = searchActivity.getCurrentPage()?.mImageView
						if (imageView != null) {
							val reset = searchActivity.paramReset
							imageView.showBitmapSmooth(reset[0], reset[1], reset[2] - diff * 0.5f)
						}
					} else {
						val imageView = searchActivity.getCurrentPage()?.mImageView
						if (imageView != null) {
							imageView.showBitmapFitCenter(searchActivity.getCurrentPage()?.mImageView?.bitmap)
						}
					}
				} else {
					// Offset and marginBottom are both reduced by the same dimension, and rate is
					// their ratio kept within 0 to 1. With limit 600, moved 300 gives 0.5, moved
					// 700 gives 1, and moved -50 leaves rate at 0.
					val limit = marginBottom - searchActivity.resources.getDimensionPixelSize(2131165486)
					val moved = offset - searchActivity.resources.getDimensionPixelSize(2131165486)
					val ratio = moved / limit
					log.i("slideOffset=${slideOffset}marginBottom=$limit offset=$moved rate=$ratio")
					if (!(ratio < 0.0f)) {
						rate = ratio
					}
					if (rate > 1.0f) {
						rate = 1.0f
					}
					val resetScaleValue = searchActivity.paramReset[2]
					// Scale, x and y each come from a_2.b with the push value, the reset value,
					// rate and the reset value again, in that order; a missing page or image view
					// skips the update.
					val scale = androidx.appcompat.graphics.drawable.a_2.b(
						searchActivity.paramPush[2], resetScaleValue, rate, resetScaleValue
					)
					val imageView = searchActivity.getCurrentPage()?.mImageView
					if (imageView != null) {
						val reset = searchActivity.paramReset
						val resetX = reset[0]
						val push = searchActivity.paramPush
						val x = androidx.appcompat.graphics.drawable.a_2.b(push[0], resetX, rate, resetX)
						val resetY = reset[1]
						imageView.showBitmapSmooth(
							x,
							androidx.appcompat.graphics.drawable.a_2.b(push[1], resetY, rate, resetY), scale
						)
					}
				}
			}
			// Subject icon click: open the dictation page
			else -> {
				val context: Context = activity as AllSubjectsActivity
				val view = p1 as View
				val item = p2 as PhotographSubjectItem
				val result = PatchProxy.proxy(
					arrayOf<Any?>(context, view, item), null,
					AllSubjectsActivity.changeQuickRedirect, true, 21885,
					arrayOf<Class<*>?>(AllSubjectsActivity::class.java, View::class.java, PhotographSubjectItem::class.java),
					Unit::class.java
				)
				if (result.isSupported) {
					return result.result as Unit
				}
				// The page opens through createNoTitleBarIntent with a fixed address, and the
				// event is sent after startActivity returns, with fixed icon id, name and index
				// values.
				context.startActivity(
					ZybWebActivity.createNoTitleBarIntent(
						context,
						"zyb://practice/page/dictationUnitSelection?ZybHideTitle=1&ZybScreenFull=1&hideNativeTitleBar=1&webviewFrameNotAdapterIphoneX=1"
					)
				)
				EventLogUtils.send(
					"PHOTOGRAPH_SUBJECT_CLICK", "iconId", "53", "iconName", "\u5b57\u8bcd\u542c\u5199",
					"index", "2"
				)
			}
		}
	}
}
