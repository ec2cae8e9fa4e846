/*
 * Builds a container view for a component's children. Pictures go into a linear area, and "BC"
 * danmu widgets go into a separate relative area. getComponentWidget returns null for a null or
 * empty child list, before any style is applied. Otherwise it styles this view from the
 * container's props and handles the children in order.
 */
package com.dradenor.imp.module

import com.dradenor.imp.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.widget.DanMuWidget
import com.dradenor.imp.module.util.ModuleCreateUtil
import app.util.StyleLayoutHelper

class NaContainerModule : FrameLayout {
    private lateinit var llContainer: LinearLayout
    private lateinit var danmuContainer: RelativeLayout

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(
        context,
        attrs
    ) {
        View.inflate(context, R.layout.na_module_container, this)
        danmuContainer = findViewById(R.id.imp_container_danmu)
        llContainer = findViewById(R.id.imp_container)
    }

    fun getComponentWidget(
        context: Context,
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager,
        container: ComponentItem,
        info: KeyInfo, danMuViewCreate: (DanMuWidget) -> Unit
    ): NaContainerModule? {

        val componentList = container.componentList
        if (componentList.isNullOrEmpty()) {
            return null
        }
        // Style and desc are passed on as they are, even when null.
        container.propsData?.run { this.style }.also {
            container.propsData?.run { this.desc }.also { desc ->
                StyleLayoutHelper.applyStyle(this, 2, it, desc, 0, 0, false)
            }
        }

        componentList.forEach {
            // Only "P" and "BC" children are handled. Other names are neither registered with
            // moduleManager nor shown.
            when (it.componentName) {
                "P" -> {
                    // Each handled child is added to moduleManager before its view is created.
                    moduleManager.addModuleData(it)
                    ModuleCreateUtil.createPictureModule(
                        context, actionManager, moduleManager, llContainer, info, it, 2
                    )
                }

                "BC" -> {
                    moduleManager.addModuleData(it)
                    val danmu = ModuleCreateUtil.getDanMuWidget(context, it)
                    // The caller receives the widget before it is added to danmuContainer.
                    danMuViewCreate(danmu)
                    danmuContainer.addView(danmu)
                }

            }


        }

        // The caller gets this same instance back, now styled and filled.
        return this
    }
}
