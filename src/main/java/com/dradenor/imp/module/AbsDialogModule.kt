/*
 * Provides a RelativeLayout base for dialog-hosted modules that turns a tapped component into an
 * action and reports when its dialog closes. handleAction dismisses the dialog and passes the
 * component's uid, trigger and key info to the action manager. It then calls registerDismiss,
 * which stores a closer in closeDialog and attaches a dismiss listener that reports an event.
 * handleItemComponent walks a component's children and hands matching ones to the module manager
 * and the picture-module builder. Every method first offers its call to PatchProxy with its own
 * method id and returns early when the proxy reports the call as supported.
 */
package com.dradenor.imp.module

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.module.util.ModuleCreateUtil
import app.util.PayFlowPondHelper

open class AbsDialogModule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Stays a no-op until registerDismiss replaces it with a DismissCloseAction for the given
     * dialog, so callers may invoke it at any time; after that, invoking it dismisses that dialog.
     */
    var closeDialog: () -> Unit = {}

    fun handleAction(
        dialog: Dialog,
        component: ComponentItem,
        actionManager: ImpModuleActionManager,
        keyInfo: KeyInfo?,
        isOrder: Boolean = false
    ) {
        // The Boolean is packed as a byte, 1 for true and 0 for false, and matched with its
        // primitive type; the same pattern repeats in every proxy call that carries isOrder.
        if (PatchProxy.proxy(
                arrayOf(dialog, component, actionManager, keyInfo, if (isOrder) 1.toByte() else 0.toByte()),
                this,
                changeQuickRedirect,
                false,
                17128,
                arrayOf(
                    Dialog::class.java,
                    ComponentItem::class.java,
                    ImpModuleActionManager::class.java,
                    KeyInfo::class.java,
                    java.lang.Boolean.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        dialog.dismiss()
        // A null uid is sent as an empty string, while a missing props, desc or trigger is passed
        // on as null.
        actionManager.handleMiddleDialogAction(
            component.uid ?: "",
            component.propsData?.desc?.trigger,
            dialog,
            keyInfo,
            component
        )
        // Runs after dismiss() and the action call, so the listener and closeDialog are set up
        // only once the action has been handed off.
        registerDismiss(dialog, keyInfo, component, isOrder)
    }

    fun handleItemComponent(
        component: ComponentItem,
        llContainer: ViewGroup,
        keyInfo: KeyInfo?,
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager
    ) {
        if (PatchProxy.proxy(
                arrayOf(component, llContainer, keyInfo, actionManager, moduleManager),
                this,
                changeQuickRedirect,
                false,
                17132,
                arrayOf(
                    ComponentItem::class.java,
                    ViewGroup::class.java,
                    KeyInfo::class.java,
                    ImpModuleActionManager::class.java,
                    ModuleManager::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val list = component.componentList
        // A null child list leaves the container untouched; every P child, duplicates included,
        // gets both a data entry and its own view.
        if (list != null) {
            for (item in list) {
                // Only "P" child components are registered and rendered into the container
                if (item.componentName == "P") {
                    moduleManager.addModuleData(item)
                    ModuleCreateUtil.createPictureModule(
                        context,
                        actionManager,
                        moduleManager,
                        llContainer,
                        keyInfo,
                        item,
                        2
                    )
                }
            }
        }
    }

    fun registerDismiss(
        dialog: Dialog,
        keyInfo: KeyInfo?,
        component: ComponentItem,
        isOrder: Boolean = false
    ) {
        if (PatchProxy.proxy(
                arrayOf(dialog, keyInfo, component, if (isOrder) 1.toByte() else 0.toByte()),
                this,
                changeQuickRedirect,
                false,
                17130,
                arrayOf(
                    Dialog::class.java,
                    KeyInfo::class.java,
                    ComponentItem::class.java,
                    java.lang.Boolean.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        closeDialog = DismissCloseAction(dialog)
        // Android dialogs hold a single dismiss listener, so this replaces any listener set
        // earlier, including one from a previous registerDismiss call.
        dialog.setOnDismissListener {
            // The listener is proxied as a static call with null as the receiver, unlike the
            // instance methods above.
            if (PatchProxy.proxy(
                    arrayOf(if (isOrder) 1.toByte() else 0.toByte(), keyInfo, component, it),
                    null,
                    changeQuickRedirect,
                    true,
                    17133,
                    arrayOf(
                        java.lang.Boolean.TYPE,
                        KeyInfo::class.java,
                        ComponentItem::class.java,
                        DialogInterface::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return@setOnDismissListener
            }
            // Report the dismiss event for this component
            val code = if (isOrder) "HTI_032" else "HTI_030"
            val componentId = component.uid
            PayFlowPondHelper.reportEvent(
                code,
                keyInfo,
                "componentId",
                componentId ?: "",
                "componentName",
                component.componentName
            )
        }
    }

    companion object {
        /**
         * Passed to every proxy call in this class; as a static field it is shared by all
         * instances.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
