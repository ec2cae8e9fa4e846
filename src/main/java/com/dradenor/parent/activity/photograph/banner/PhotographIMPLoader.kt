/*
 * Builds banner pages whose view class depends on each entry's module id, then fills them with
 * that entry's item info. getItemViewType maps the module id to a type code, createView turns that
 * code into a module view, and display recomputes the type to cast the view and call setData.
 * After binding, the page's item view goes to the optional callback. The companion derives a page
 * height from the screen width.
 */
package com.dradenor.parent.activity.photograph.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.ui.util.DensityUtils
import com.dradenor.parent.activity.adx.PhotographBannerData
import com.dradenor.parent.ui.banner.imageLoader.BaseLoader
import com.dradenor.parent.utils.CommonParamUtil
import com.dradenor.parent.widget.banner.BaseYkBannerModuleView
import com.dradenor.parent.widget.banner.YkBannerModule10342
import com.dradenor.parent.widget.banner.YkBannerModule10657
import com.dradenor.parent.widget.banner.YkBannerModule10680

class PhotographIMPLoader(
    private val models: List<PhotographBannerData>,
    private val displayCallback: ((View) -> Unit)?
) : BaseLoader() {
    companion object {
        // Banner width is the screen width minus 32dp of margins; the height keeps a heightRatio:328 proportion
        fun getIMPPagerHeight(heightRatio: Int = 152): Int {
            // Example: a 1080px screen at density 3 gives 1080 − 96 = 984px of width, and 984 ×
            // 152 / 328 = 456px of height with the default ratio.
            return ((CommonParamUtil.getScreenWidth() - DensityUtils.dp2px(AppContext.getApplication() as Context, 32))
                    .toFloat() * (heightRatio) / 328).toInt()
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        val view = when (viewType) {
            0 -> {
                YkBannerModule10657(parent.context)
            }
            2 -> {
                YkBannerModule10680(parent.context)
            }
            3 -> {
                YkBannerModule10342(parent.context)
            }
            else -> {
                // Unknown view types fall back to the same module class as type 0.
                YkBannerModule10657(parent.context)
            }
        }

        return view
    }

    override fun display(targetView: View, content: Any, position: Int) {
        val modelItem = models.get(position).itemInfo
        // Copies the origin item onto the item info before binding, which changes the shared model
        // entry.
        modelItem.adxItem = models.get(position).originItemInfo
        // The type comes from the model again, so an unrecognized module id takes the type 0
        // branch.
        when (getItemViewType(position)) {
            0 -> {
                (targetView as YkBannerModule10657).setData(position, modelItem, null, modelItem.isFirstLoad)
            }
            2 -> {
                (targetView as YkBannerModule10680).setData(position, modelItem, null, modelItem.isFirstLoad)
            }
            3 -> {
                (targetView as YkBannerModule10342).setData(position, modelItem, null, modelItem.isFirstLoad)
            }
        }
        // The callback fires only for views that are BaseYkBannerModuleView instances.
        if (targetView is BaseYkBannerModuleView) {
            displayCallback?.invoke(targetView.getItemView())
        }
    }

    override fun getItemViewType(position: Int): Int {
        var type = 0
        // An empty list or an out-of-range position yields type 0 instead of throwing.
        if (models.isEmpty() || models.size <= position) {
            return type
        }
        val ahjsonmoduleid = models.get(position).itemInfo.ahjsonmoduleid
        // Type 1 is never returned, and any other id stays at 0.
        when (ahjsonmoduleid) {
            "10657" -> {
                type = 0
            }
            "10342" -> {
                type = 3
            }
            "10680" -> {
                type = 2
            }
        }
        return type
    }
}
