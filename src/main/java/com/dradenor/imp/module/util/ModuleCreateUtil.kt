/*
 * Builds imp widgets and modules from ComponentItem data, applying layout params taken from each
 * item's style and registering most results with the ModuleManager. getComponentWidget reads a
 * container's componentList and dispatches on componentName to the text, picture and danmu
 * builders, placing each child in one RelativeLayout. The dialog builders return nothing: they
 * pick a bottom or middle dialog module and hand it the item, key info and both managers. The
 * object keeps no state of its own.
 */
package com.dradenor.imp.module.util

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.baidu.homework.activity.base.ZybBaseActivity
import com.syronix.widget.CacheHybridWebView
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.models.Style
import com.dradenor.imp.module.DialogBottomModule
import com.dradenor.imp.module.DialogMiddleModule
import com.dradenor.imp.module.ModuleManager
import com.dradenor.imp.module.PictureModule
import com.dradenor.imp.module.WebWidgetModule
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.util.ImpViewUtils
import com.dradenor.imp.widget.DanMuWidget
import com.dradenor.imp.widget.GradeWidget
import com.dradenor.imp.widget.TextWidget
import com.dradenor.imp.widget.view.SellDiscountView

object ModuleCreateUtil {
    fun createPictureModule(
        context: Context,
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager,
        parent: ViewGroup,
        mKeyInfo: KeyInfo?,
        item: ComponentItem,
        parentType: Int,
        isFirstPoint: Boolean = true): PictureModule {
        // The module is initialised and then attached to parent here, unlike the other builders,
        // so callers must not add the returned view again, since Android rejects adding a view
        // that already has a parent.
        val pictureModule = PictureModule(context)
        pictureModule.initDataAndView(actionManager, moduleManager, mKeyInfo, item, parentType, isFirstPoint)
        parent.addView(pictureModule)
        return pictureModule
    }

    /**
     * 弹幕组件
     */
    fun getDanMuWidget(context: Context, subItem: ComponentItem): DanMuWidget {
        val danMuWidget = DanMuWidget(context)
        // Layout params come from the item's style with parent type 1, the same type the container
        // passes for its text children.
        ImpViewUtils.updateLayoutParams(danMuWidget, 1, style = subItem.propsData?.style)
        // The row count falls back to 1 when propsData, desc or rowNum is null.
        danMuWidget.setRow(subItem.propsData?.desc?.rowNum ?: 1)
        return danMuWidget
    }

    /**
     * 获取组件容器，包含文本、图片、弹幕子组件
     */
    fun getComponentWidget(
        context: Context,
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager,
        container: ComponentItem,
        mKeyInfo: KeyInfo?,
        danMuViewCreate: ((DanMuWidget) -> Unit)): RelativeLayout {
        val widget = RelativeLayout(context)
        // The container itself uses parent type 2 and also reads desc, while its children are laid
        // out with type 1.
        ImpViewUtils.updateLayoutParams(widget, 2, style = container.propsData?.style, desc = container.propsData?.desc)
        // A null componentList gives an empty RelativeLayout. Names other than T, P and BC are
        // skipped and never registered. Children are added in list order, so later ones draw above
        // earlier ones.
        container.componentList?.let { list ->
            list.forEach { index ->
                when (index.componentName) {
                    "T" -> {
                        // Each recognised child's data is registered with addModuleData before its
                        // view is built.
                        moduleManager.addModuleData(index)
                        widget.addView(
                            getTextWidget(
                                context, index, mKeyInfo, 1, moduleManager, actionManager))
                    }
                    "P" -> {
                        moduleManager.addModuleData(index)
                        // No addView here because createPictureModule attaches the module to
                        // widget itself; isFirstPoint is passed as false for container children.
                        createPictureModule(
                            context, actionManager, moduleManager, widget, mKeyInfo, index, 1, false)
                    }
                    "BC" -> {
                        moduleManager.addModuleData(index)
                        val danMuWidget = getDanMuWidget(context, index)
                        // The caller receives the danmu widget before it is attached to the
                        // container.
                        danMuViewCreate.invoke(danMuWidget)
                        widget.addView(danMuWidget)
                    }
                }
            }
        }
        return widget
    }

    fun getSellDiscountWidget(
        context: Context, component: ComponentItem, moduleManager: ModuleManager): SellDiscountView {
        val view = SellDiscountView(context)
        view.setData(component)
        // This view is registered with addModule, not addModuleData.
        moduleManager.addModule(view)
        return view
    }

    @JvmOverloads
    fun getDialogWidget(
        activity: ZybBaseActivity,
        component: ComponentItem,
        mKeyInfo: KeyInfo?,
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager) {
        // No dialog is created when propsData or desc is null.
        val desc = component.propsData?.desc ?: return
        // Only the exact value "bottom" selects the bottom dialog; any other position, null
        // included, opens the middle dialog.
        if(desc.position == "bottom") {
            DialogBottomModule(activity).initData(
                activity, component, mKeyInfo, actionManager, moduleManager)
        } else {
            DialogMiddleModule(activity).initData(
                activity, component, mKeyInfo, actionManager, moduleManager)
        }
    }

    /**
     * 年级选择弹框
     */
    @JvmOverloads
    fun getGradeDialogWidget(
        activity: ZybBaseActivity,
        component: ComponentItem,
        mKeyInfo: KeyInfo?,
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager) {
        // The grade dialog always uses the bottom module, whatever desc.position holds.
        if(component.propsData?.desc == null) return
        DialogBottomModule(activity).initGradeData(activity, component, mKeyInfo, actionManager, moduleManager)
    }

    /**
     * 年级选择组件
     */
    fun getGradeWidget(
        context: Context,
        component: ComponentItem,
        gradeId: String,
        actionManager: ImpModuleActionManager,
        mKeyInfo: KeyInfo?,
        isGradeDialog: Boolean = false,
        closeFuc: (() -> Unit)? = null): GradeWidget {
        val gradeWidget = GradeWidget(context)
        // isGradeDialog and closeFuc are passed straight through, defaulting to false and null.
        gradeWidget.initData(component, gradeId, actionManager, mKeyInfo, isGradeDialog, closeFuc)
        return gradeWidget
    }

    /**
     * 获取TextWidget 组件
     */
    @JvmOverloads
    fun getTextWidget(
        context: Context,
        component: ComponentItem,
        mKeyInfo: KeyInfo?,
        parentType: Int,
        moduleManager: ModuleManager,
        actionManager: ImpModuleActionManager): TextWidget {
        val textWidget = TextWidget(context)
        // The widget is not attached to any parent here, so the caller adds it, as
        // getComponentWidget does.
        ImpViewUtils.updateLayoutParams(
            textWidget, parentType, style = component.propsData?.style)
        textWidget.initViewAndData(component, actionManager)
        moduleManager.addModule(textWidget)
        return textWidget
    }

    fun getWebWidget(
        activity: Activity,
        mKeyInfo: KeyInfo?,
        url: String,
        parentType: Int,
        height: Float?,
        style: Style? = null): CacheHybridWebView {
        // All work is done by WebWidgetModule; style defaults to null.
        return WebWidgetModule.getWebWidget(
            activity, mKeyInfo, url, parentType, height, style)
    }
}
