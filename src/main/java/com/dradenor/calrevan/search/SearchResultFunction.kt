package com.dradenor.calrevan.search

import android.view.View
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.book.ExerciseBookActivity
import kotlin.jvm.functions.Function2
import app.net.errors.StatsLogger

/**
 * The kind value picks the branch: 0 means target is a FuseNewResultView, and any other value
 * means it is an ExerciseBookActivity.
 */
class SearchResultFunction(@JvmField val target: Any, @JvmField val kind: Int) : Function2<Any?, Any?, Unit> {
	override fun invoke(p1: Any?, p2: Any?) {
		when (kind) {
			// Result item toggled into or out of the error list
			0 -> {
				val view = target as FuseNewResultView
				val position = p1 as Int
				val selectTid = p2 as String
				val result = PatchProxy.proxy(
					arrayOf<Any?>(view, position, selectTid), null,
					FuseNewResultView.changeQuickRedirect, true, 15078,
					arrayOf<Class<*>?>(FuseNewResultView::class.java, Int::class.javaPrimitiveType, String::class.java),
					Unit::class.java
				)
				if (result.isSupported) {
					return result.result as Unit
				}
				// A position with no adapter item does nothing, and nothing is logged either.
				val model = view.mAdapter.getModel(position)
				if (model != null) {
					val type = model.expArea?.type
					// A question already in the wrong-question book (inWrongNotebook 1) is taken
					// out by its wid; any other is added.
					if (type == null || type != 2) {
						// For any type other than 2, the result is looked up by explain index and
						// sid. A null index skips the add and remove calls but still logs.
						val itemId = model.expArea?.index
						if (itemId != null) {
							val item = view.mAdapter.explainDetail.findResult(itemId, model.sid)
							if (item != null && item.inWrongNotebook == 1) {
								view.deleteMistake(item.wid ?: "", model, selectTid)
							} else {
								view.addMistake(model, selectTid)
							}
						}
					} else {
						// For type 2, the PiTi result of the tid decides. A lookup that returns
						// null changes nothing.
						val item = view.mAdapter.piTiData.getResultByTid(selectTid)
						if (item != null) {
							if (item.tid == selectTid && item.inWrongNotebook == 1) {
								view.deleteMistake(item.wid ?: "", model, selectTid)
							} else {
								view.addMistake(model, selectTid)
							}
						}
					}
					// The type and style are logged whatever the outcome, and a null shows up as
					// the text "null".
					StatsLogger.log(
						"KS_C1_5_2", "type", model.expArea?.type.toString(), "style",
						model.expArea?.style.toString()
					)
				}
			}
			// Exercise book dialog state change: restore the pushed page image
			else -> {
				val activity = target as ExerciseBookActivity
				val view = p1 as View
				val state = p2 as Int
				val result = PatchProxy.proxy(
					arrayOf<Any?>(activity, view, state), null,
					ExerciseBookActivity.changeQuickRedirect, true, 13642,
					arrayOf<Class<*>?>(ExerciseBookActivity::class.java, View::class.java, Int::class.javaPrimitiveType),
					Unit::class.java
				)
				if (result.isSupported) {
					return result.result as Unit
				}
				// Only state 4 restores the image. Other states do nothing, including leaving the
				// highlight alone.
				if (state == 4) {
					val adapter = activity.pageAdapter
					val page = if (adapter != null) adapter.getPage(activity.sideViewPager.currentItem) else null
					val restTrans = page?.getRestTrans()
					// The restore runs only once per push, because hasPushed is cleared here and a
					// page that was never pushed is left alone.
					if (restTrans != null && page != null && page.hasPushed) {
						activity.restTrans = restTrans
						page.hasPushed = false
						page.mPageImage?.dialogBottom = 0
						// Both mPageImage calls are guarded only by the page checks above, so a
						// null mPageImage throws at this line.
						page.mPageImage!!.showBitmapSmooth(restTrans[0], restTrans[1], restTrans[2], 300)
					}
					// The highlight is cleared for state 4 even when nothing was pushed.
					activity.pageAdapter?.getPage(activity.sideViewPager.currentItem)?.mPageDecor?.setHighLight(null, 0)
				}
			}
		}
	}
}
