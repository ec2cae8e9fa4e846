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
				val model = view.resultAdapter.getItem(position)
				if (model != null) {
					val type = model.questionInfo?.getType()
					var content = ""
					// For any type other than 2, the detail is looked up by item id and query key.
					// A null item id skips the add and remove calls but still logs.
					if (type == null || type != 2) {
						val itemId = model.questionInfo?.getItemId()
						if (itemId != null) {
							val item = view.resultAdapter.detailQueue2.find(itemId, model.queryKey)
							// Only a status of 1 adds the item to the error list. A null content
							// falls back to an empty string.
							if (item != null && item.status == 1) {
								val itemContent = item.content
								view.addToError(itemContent ?: content, model, selectTid)
							} else {
								view.removeFromError(model, selectTid)
							}
						}
					} else {
						// For type 2, the tid must match and the status must be 1, or the item is
						// removed. A lookup that returns null changes nothing.
						val item = view.resultAdapter.detailQueue.find(selectTid)
						if (item != null) {
							var matched = true
							if (item.tid == selectTid && item.status == 1) {
								val itemContent = item.content
								if (itemContent != null) {
									content = itemContent
								}
							} else {
								matched = false
							}
							if (matched) {
								view.addToError(content, model, selectTid)
							} else {
								view.removeFromError(model, selectTid)
							}
						}
					}
					// The type and style are logged whatever the outcome, and a null shows up as
					// the text "null".
					val typeText = model.questionInfo?.getType().toString()
					val styleInfo = model.questionInfo
					StatsLogger.log(
						"KS_C1_5_2", "type", typeText, "style",
						styleInfo?.getStyle().toString()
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
					val restTrans = if (page != null) page.restTrans else null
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
