/*
 * Builds a FrameLayout base for modules that overlay clickable areas on content: a styled grade
 * button and plain styled views, each placed into its own container from an inflated layout.
 * handleGradeDialogArea and handleHotAreaData each create one new view per call, style it through
 * StyleLayoutHelper and wrap its click handler in ThrottledClickListener. Clicks route to static
 * companion handlers that ask the action manager to invoke an action by uid. As in the other
 * modules, every method first offers its call to PatchProxy and returns early when the proxy
 * reports it as supported.
 */
package com.dradenor.imp.module

import com.dradenor.imp.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.module.action.ExtraActionParam
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.widget.view.GradeBtnView
import app.util.StyleLayoutHelper
import app.util.ThrottledClickListener

open class AbsHotAreaModule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Both containers are nullable because findViewById may not find the id; a missing container
     * makes the matching handle method skip adding its view.
     */
    private var gradeAreaContainerView: RelativeLayout? = null
    private var hotAreaContainerView: RelativeLayout? = null
    var moduleContainerView: FrameLayout? = null

    /**
     * Inflating with this as root attaches the layout as children of this frame, so the three
     * lookups only work because they run after inflate.
     */
    init {
        View.inflate(context, com.dradenor.imp.R.layout.imp_module_hot_area_layout, this)
        moduleContainerView =
            findViewById(com.dradenor.imp.R.id.impModuleHotAreaRootView) as FrameLayout?
        hotAreaContainerView =
            findViewById(com.dradenor.imp.R.id.impModuleHotAreaClickLayout) as RelativeLayout?
        gradeAreaContainerView =
            findViewById(com.dradenor.imp.R.id.impModuleGradeClickLayout) as RelativeLayout?
    }

    open fun handleGradeDialogArea(
        item: ComponentItem,
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager
    ) {
        if (PatchProxy.proxy(
                arrayOf(item, actionManager, moduleManager),
                this,
                changeQuickRedirect,
                false,
                17138,
                arrayOf(
                    ComponentItem::class.java,
                    ImpModuleActionManager::class.java,
                    ModuleManager::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val gradeBtnView = GradeBtnView(context)
        // An empty grade string leaves the button's text untouched instead of setting blank text.
        if (moduleManager.mCurGradeStr.isNotEmpty()) {
            gradeBtnView.setText(moduleManager.mCurGradeStr)
        }
        // The grade button gets both style and desc, while the hot areas further down receive only
        // the style.
        StyleLayoutHelper.applyStyle(
            gradeBtnView,
            1,
            item.propsData?.style,
            item.propsData?.desc,
            0,
            0,
            false
        )
        gradeBtnView.setOnClickListener(
            ThrottledClickListener(
                View.OnClickListener {
                    onGradeDialogAreaClick(actionManager, moduleManager, it)
                }
            )
        )
        // The button is registered with the module manager even when the grade container is
        // missing, so the manager may track a button that is not on screen.
        gradeAreaContainerView?.addView(gradeBtnView)
        moduleManager.addGradeBtn(gradeBtnView)
    }

    open fun handleHotAreaData(item: ComponentItem, actionManager: ImpModuleActionManager) {
        if (PatchProxy.proxy(
                arrayOf(item, actionManager),
                this,
                changeQuickRedirect,
                false,
                17137,
                arrayOf(ComponentItem::class.java, ImpModuleActionManager::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Each call adds another view; calling this twice for the same item stacks two click areas
        // that fire the same action.
        val view = View(context)
        StyleLayoutHelper.applyStyle(
            view,
            1,
            item.propsData?.style,
            null,
            0,
            0,
            false
        )
        view.setOnClickListener(
            ThrottledClickListener(
                View.OnClickListener {
                    onHotAreaDataClick(actionManager, item, it)
                }
            )
        )
        hotAreaContainerView?.addView(view)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * A null item uid becomes an empty string, so the action manager is still called and must
         * cope with an empty key.
         */
        @JvmStatic
        fun onHotAreaDataClick(
            actionManager: ImpModuleActionManager,
            item: ComponentItem,
            v: View
        ) {
            if (PatchProxy.proxy(
                    arrayOf(actionManager, item, v),
                    null,
                    changeQuickRedirect,
                    true,
                    17139,
                    arrayOf(
                        ImpModuleActionManager::class.java,
                        ComponentItem::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            actionManager.invokeAction(item.uid ?: "")
        }

        /**
         * Unlike the hot-area handler, this ignores the clicked view and any item, so every grade
         * button built with the same module manager runs the same action.
         */
        @JvmStatic
        fun onGradeDialogAreaClick(
            actionManager: ImpModuleActionManager,
            moduleManager: ModuleManager,
            v: View
        ) {
            if (PatchProxy.proxy(
                    arrayOf(actionManager, moduleManager, v),
                    null,
                    changeQuickRedirect,
                    true,
                    17140,
                    arrayOf(
                        ImpModuleActionManager::class.java,
                        ModuleManager::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // The grade button runs the module's own action, keyed by moduleUid rather than any
            // item uid, with the flag false and a dialogType of 1.
            actionManager.invokeAction(
                moduleManager.getGradeDialogUid(),
                false,
                ExtraActionParam(dialogType = 1L)
            )
        }
    }
}
