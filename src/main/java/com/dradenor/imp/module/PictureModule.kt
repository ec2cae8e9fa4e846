/*
 * Fills placeholders in image URLs from ModuleManager's replacement parts and builds the picture
 * view that shows them. initDataAndView sizes the view from the item's style and puts a full-size
 * image at index 0 of the container, so later overlays draw above it. It then loads the rewritten
 * URL with Glide, wires the image click, and turns each child component into a grade dialog area
 * or a hot area.
 */
package com.dradenor.imp.module

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.util.ThrottledClickListener
import com.bumptech.glide.Glide
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.util.ImpViewUtils

fun String.replaceUrl(moduleManager: ModuleManager): String {
    return try {
        var replaceUrl = this
        // With no replacement info the URL is returned unchanged.
        val mImgReplaceInfo = moduleManager.getImgReplaceInfo() ?: return this
        val partMap = hashMapOf<String, String?>(
                "{p1}" to mImgReplaceInfo.imgPre1,
                "{p2}" to mImgReplaceInfo.imgPre2,
                "{s1}" to mImgReplaceInfo.imgEnd1,
                "{s2}" to mImgReplaceInfo.imgEnd2
        )
        // Only one prefix is filled: {p2} is checked only when {p1} is absent, so "a{p1}b{p2}"
        // keeps its {p2}; a missing part becomes empty.
        var key = "{p1}"
        if (replaceUrl.contains(key)) {
            replaceUrl = replaceUrl.replace(key, partMap[key] ?: "", false)
        } else {
            key = "{p2}"
            if (replaceUrl.contains(key)) {
                replaceUrl = replaceUrl.replace(key, (partMap[key] ?: ""), false)
            }
        }
        // Suffixes follow the same one-of-two rule; contains is case-sensitive, so ignoreCase only
        // matters once an exact {s1} or {s2} is present.
        key = "{s1}"
        if (replaceUrl.contains(key)) {
            replaceUrl = replaceUrl.replace(key, (partMap[key] ?: ""), true)
        } else {
            key = "{s2}"
            if (replaceUrl.contains(key)) {
                replaceUrl = replaceUrl.replace(key, (partMap[key] ?: ""), true)
            }
        }
        impLog("图片替换之后的链接: $replaceUrl")
        replaceUrl
    } catch (e: Throwable) {
        // Any failure while rewriting falls back to the original URL.
        this
    }

}

/**
 * 图片组件（P）：按样式放好图片（地址里的占位符按页面的替换信息补全），点击执行组件的 action；
 * 子组件里的年级按钮（GD）与热区由 AbsHotAreaModule 叠在图片上。
 */
class PictureModule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbsHotAreaModule(context, attrs) {

    fun initDataAndView(
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager,
        keyInfo: KeyInfo?,
        item: ComponentItem,
        parentType: Int,
        isFirstPoint: Boolean = true
    ) {
        ImpViewUtils.updateLayoutParams(this, parentType, style = item.propsData?.style)
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.FIT_XY
        moduleContainerView?.addView(
            image, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        item.propsData?.desc?.imageUrl?.let { Glide.with(image).load(it.replaceUrl(moduleManager)).into(image) }
        image.setOnClickListener(ThrottledClickListener(DialogClickListener(0, actionManager, item)))
        // Children named GD become grade dialog areas; every other child becomes a hot area, and a
        // null list adds none.
        item.componentList?.forEach { child ->
            if (child.componentName == "GD") {
                handleGradeDialogArea(child, actionManager, moduleManager)
            } else {
                handleHotAreaData(child, actionManager)
            }
        }
    }

    companion object {
        /** 图片点击：执行以组件 uid 注册的 action */
        @JvmStatic
        fun onPictureClick(actionManager: ImpModuleActionManager, item: ComponentItem, view: View?) {
            // A null uid is passed on as an empty string.
            actionManager.invokeAction(item.uid ?: "")
        }
    }
}
