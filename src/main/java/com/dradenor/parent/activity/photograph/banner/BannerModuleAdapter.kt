/*
 * Adapts a list of PhotographBannerData to banner module views for ImageViewFactory.
 * getItemViewType turns each model's itemInfo.ahjsonmoduleid into a view type, createView builds
 * the module view class for that type, and bindView casts the view back to that class, fills it
 * from the model, then hands its itemView to itemInitializer. All three methods must agree on one
 * pairing: type 0 and unknown types use YkBannerModule10657, 2 uses YkBannerModule10680, 3 uses
 * YkBannerModule10342.
 */
package com.dradenor.parent.activity.photograph.banner

import android.view.View
import android.view.ViewGroup
import ad.banner.PhotographBannerData
import app.content.view.ImageViewFactory
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.widget.banner.BaseYkBannerModuleView
import com.dradenor.parent.widget.banner.YkBannerModule10342
import com.dradenor.parent.widget.banner.YkBannerModule10657
import com.dradenor.parent.widget.banner.YkBannerModule10680

/**
 * Banner 模块适配器
 */
class BannerModuleAdapter(

    /**
     *模块数据
     */
    val models: List<PhotographBannerData>,

    /**
     *初始化模块事件行为
     */
    private val itemInitializer: (Any?) -> Any?
) : ImageViewFactory() {

    /**
     * The Robust redirect is shared by all instances. While it is null, each method below runs its
     * own body. When the proxy reports a call as supported, its result replaces the body.
     */
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun createView(viewType: Int, parent: ViewGroup?): View {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(parent, viewType),
                this,
                changeQuickRedirect,
                false,
                21736,
                arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType),
                View::class.java
            )
            if (result != null && result.isSupported) {
                return result.result as View
            }
        }
        // Types without their own branch, such as 1, get the same YkBannerModule10657 as type 0,
        // so any type value has a view.
        return when (viewType) {
            3 ->  YkBannerModule10342(parent!!.context)

           2 -> return YkBannerModule10680(parent!!.context)

            //10657 默认banner
            0 -> return YkBannerModule10657(parent!!.context)

           else -> return YkBannerModule10657(parent!!.context)
        }
    }

    override fun bindView(targetView: View, position: Int, content: Any) {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(targetView, content, position),
                this,
                changeQuickRedirect,
                false,
                21737,
                arrayOf(View::class.java, Any::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            )
            if (result != null && result.isSupported) {
                return
            }
        }
        // Writing originItemInfo into itemInfo.adxItem changes the model object held in models, so
        // the change persists after this bind.
        val model = models[position]
        val itemInfo = model.itemInfo
        itemInfo.adxItem = model.originItemInfo
        val isFirstLoad = itemInfo.isFirstLoad
        // The type is recomputed from the model, not read from targetView. The cast below holds
        // only while that id still maps to the class createView built. The unpatched
        // getItemViewType returns only 0, 2 or 3, so the empty else branch is reached only through
        // a patched result.
        val viewType = this.getItemViewType(position)

        when (viewType) {
            0 -> (targetView as YkBannerModule10657).setData(position, itemInfo, null, isFirstLoad)

            2 -> (targetView as YkBannerModule10680).setData(position, itemInfo, null, isFirstLoad)

            3 ->  (targetView as YkBannerModule10342).setData(position, itemInfo, null, isFirstLoad)

            else -> {
            }
        }
        // itemInitializer receives the module's itemView rather than targetView, and its return
        // value is dropped.
        if (targetView is BaseYkBannerModuleView) {
            val itemView = targetView.itemView
            itemInitializer.invoke(itemView)
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(position),
                this,
                changeQuickRedirect,
                false,
                21738,
                arrayOf(Int::class.javaPrimitiveType),
                Int::class.javaPrimitiveType
            )
            if (result != null && result.isSupported) {
                return result.result as Int
            }
        }
        // An empty list or a position at or past the end yields 0 instead of throwing. For
        // example, with 2 models, position 2 gives 0, while a model whose id is "10680" gives 2.
        return if (models.isEmpty() || models.size <= position) 0 else when (models[position].itemInfo.ahjsonmoduleid) {
            "10657" -> 0
            "10680" -> 2
            "10342" -> 3
            else -> 0
        }
    }

}
