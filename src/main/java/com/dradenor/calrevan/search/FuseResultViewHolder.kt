/*
 * Keeps the state of one pager item: its detail model, page index, load, visibility and selection
 * flags, heights, ids and a retry count, plus views looked up once from the item layout.
 * computeListHeight works out the height left for the list from the screen height. Each method
 * returns early when PatchProxy reports that a patch handles the call.
 */
package com.dradenor.calrevan.search

import android.view.View
import android.widget.FrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.widget.CacheHybridWebView
import com.dradenor.calrevan.R
import com.dradenor.calrevan.search.model.FuseDetailModel
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.calrevan.utils.ScreenUtils
import com.dradenor.calrevan.widget.CustomNestedScrollView

open class FuseResultViewHolder(itemView: View, local: Boolean) :
		RecyclePagerAdapter.ItemHolder(itemView) {

	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}

	@JvmField
	var resultData: FuseDetailModel? = null
	@JvmField
	var pageIndex = 0
	@JvmField
	var isLoaded = false
	@JvmField
	var isVisible = false
	@JvmField
	var isSelected = false
	@JvmField
	var itemHeight = 0
	@JvmField
	var listHeight = 0
	@JvmField
	val container: FrameLayout =
			itemView.findViewById(R.id.fr_search_result_container)

	@JvmField
	var webView: CacheHybridWebView? = null
	@JvmField
	val scrollView: CustomNestedScrollView =
			itemView.findViewById(R.id.common_nested_scroll_view)

	@JvmField
	var lastPosition = -1

	/** the web view rebuilds left after its render process crashed (each rebuild uses one) */
	@JvmField
	var remainingRetries = 1

	@JvmField
	var tid: String = ""
	@JvmField
	var selectTid: String? = ""
	@JvmField
	var pageStyle = 1

	init {
		if (local) {
			// Only a holder built with local true gets a web view, and the !! throws if the layout
			// lacks it; otherwise webView stays null.
			webView = itemView.findViewById<CacheHybridWebView>(R.id.cwv_search_result_local)!!
		}
	}

	fun computeListHeight(): Int {
		val result = PatchProxy.proxy(
				arrayOfNulls<Any>(0), this, changeQuickRedirect,
				false, 14865, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType
		)
		if (result.isSupported) {
			return result.result as Int
		}
		val screenHeight = ScreenUtils.getScreenHeight()
		// A null context or resources counts this dimension as 0 rather than failing.
		val titleBarHeight =
				itemView?.context?.resources?.getDimensionPixelSize(R.dimen.fs_result_top_height) ?: 0
		val bodyPadding =
				itemView?.context?.resources?.getDimensionPixelSize(R.dimen.fs_layout_body_padding) ?: 0
		val exerciseBottomHeight = ScreenUtils.dpToPx(65.0f)
		val bottomAreaHeight = FuseAreaUtil.getCachedMaxHeight() + exerciseBottomHeight
		val pullUpGuideHeight = ScreenUtils.dpToPx(17.0f)
		// Screen height minus the title bar, body padding, pull-up guide and bottom area. For
		// example, 2000 - 100 - 20 - (51 + 300 + 195) = 1334 when the cached maximum is 300 and
		// the 17 and 65 dp sizes come to 51 and 195 px.
		return screenHeight - titleBarHeight - bodyPadding -
				(pullUpGuideHeight + bottomAreaHeight)
	}

	fun setTid(d: String) {
		if (PatchProxy.proxy(
						arrayOf(d), this, changeQuickRedirect, false, 14862,
						arrayOf(String::class.java), Void.TYPE
				).isSupported
		) {
			return
		}
		tid = d
	}

	fun setSelectTid(n: String?) {
		if (PatchProxy.proxy(
						arrayOf<Any?>(n), this, changeQuickRedirect, false, 14864,
						arrayOf(String::class.java), Void.TYPE
				).isSupported
		) {
			return
		}
		selectTid = n
	}

}
