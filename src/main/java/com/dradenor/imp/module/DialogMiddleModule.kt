/*
 * Builds a dialog view from a component's props and shows its contents in a sheet dialog. The
 * constructor inflates the layout and keeps the root and content containers. initData then styles
 * the title, background and close button from the props' desc and fills the content area through
 * handleItemComponent. It ends with handleDialog, which wraps this view in a dialog builder and
 * creates the dialog. The builder's modifier sets the sizes only when the dialog's views exist,
 * and the trigger value decides whether the dialog goes to handleAction or only gets its dismissal
 * registered and an event reported.
 */
package com.dradenor.imp.module

import com.dradenor.imp.R
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.AlertDialog
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.module.action.ImpModuleActionManager
import density.DensityUtils
import app.dialog.SidePaddingDialogBuilder
import app.util.PayFlowPondHelper
import app.util.StyleLayoutHelper
import ui.sheet.SheetDialogFactory
import util.Logger2
import app.util7.ViewUtils

class DialogMiddleModule : AbsDialogModule {
    private var dialogRootView: RelativeLayout? = null
    private var dialogContentRootView: RelativeLayout? = null


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // The layout must be inflated into this view before the lookups below. The two container
        // fields stay null if the layout lacks those ids, and every later use goes through ?. for
        // that reason.
        View.inflate(context, R.layout.na_module_dialog_middle, this)
        dialogRootView = findViewById(R.id.dialogRootView)
        dialogContentRootView = findViewById(R.id.dialogContentRootView)
    }

    private fun handleDialog(
        activity: ZybBaseActivity,
        info: KeyInfo?,
        component: ComponentItem,
        manager: ImpModuleActionManager
    ) {
        var builder: SidePaddingDialogBuilder
        builder = SheetDialogFactory().viewDialog(activity)
        builder.customView = this
        builder.fullWidth = true
        // This is true only when propsData and desc both exist and closeOnClickModal equals 1. Any
        // null along the way yields false, so the dialog stays open on an outside touch.
        builder.canceledOnTouchOutside =
            component.propsData?.run { this.desc?.run { closeOnClickModal == 1 } == true } == true
        builder.modify = object : DialogModifier() {
            override fun customModify(controller: AlertController, view: View) {
                super.customModify(controller, view)
                // 动态设置宽度和高度
                val me = component

                // The content width comes from the style width scaled to the screen. If that gives
                // null, the width falls back to the screen width minus floatToPx(80f).
                val maxWidth = me.propsData?.style?.run {
                    width
                }.let {
                    StyleLayoutHelper.scaleToScreen(it)?.toInt()
                }
                dialogContentRootView?.layoutParams?.width =  maxWidth ?:
                (DensityUtils.screenMetrics().widthPixels - ViewUtils.run { floatToPx(80f) })

                // The root is stretched to the whole screen, so a tap around the content lands on
                // the root's click listener set further down.
                dialogRootView?.layoutParams?.also {
                    it.width = DensityUtils.screenMetrics().widthPixels
                    it.height = DensityUtils.screenMetrics().heightPixels
                }


                // 设置背景
                view.findViewById<View>(R.id.lg)?.also {
                    // The dialog's own background is cleared here, which leaves only this module's
                    // backgrounds visible.
                    it.setBackgroundColor(Color.TRANSPARENT)
                    val param = it.layoutParams
                    param.width = DensityUtils.screenMetrics().widthPixels
                    // The height cap is installed here, after the dialog has built its views, so
                    // its layout listener sees real sizes.
                    setContentMaxHeight(me )
                    param.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    it.layoutParams = param
                    it.requestLayout()
                }

            }
        }


        // This is the same condition as canceledOnTouchOutside. With it, a tap on the full-screen
        // root also runs the base class's closeDialog.
        if (component.propsData?.run { this.desc?.run { closeOnClickModal } } == 1)
            dialogRootView?.setOnClickListener {
                closeDialog.invoke()
            }

        Logger2.log("handleAction: trigger=${component.propsData?.desc?.trigger}")
        var dialog: AlertDialog
        // Both branches create the dialog. With trigger 1 it only gets its dismissal registered
        // and "HTI_017" reported with the component name and uid, which is empty if null. Any
        // other trigger, null included, hands the dialog to handleAction.
        if (component.propsData?.desc?.trigger == 1) {
            dialog = builder.create()
            registerDismiss(dialog, info, component)
            PayFlowPondHelper
                .reportEvent(
                    "HTI_017",
                    info,
                    "componentName",
                    component.componentName,
                    "componentId",
                    component.uid ?: ""
                )
        } else {
            dialog = builder.create()
            handleAction(dialog, component, manager, info)
        }
    }


    private fun setContentMaxHeight(component: ComponentItem) {
        val dialogContentRootView = this.dialogContentRootView
        val maxHeightScale =
            if (component.propsData?.style?.width == 5.6f) 7f else 10.5f
        val maxHeightPx =
            StyleLayoutHelper.scaleToScreen(maxHeightScale)?.toInt()
                ?: DensityUtils.dp2px(340f)
        // 内容高度超过最大值时限制为最大值
        dialogContentRootView?.viewTreeObserver?.addOnGlobalLayoutListener {
            // The listener runs on every layout pass and only ever shrinks the view. For example,
            // with a 900 px cap, content laid out at 1200 px is set to 900 px, while content at
            // 600 px is left as it is.
            if (dialogContentRootView.height > maxHeightPx) {
                val params = dialogContentRootView.layoutParams
                params.height = maxHeightPx
                dialogContentRootView.requestLayout()
            }
        }

        // A relayout of the whole module is queued after the current pass, so the capped height is
        // applied.
        dialogContentRootView?.post {
            this.requestLayout()
        }
    }


    fun initData(
        activity: ZybBaseActivity,
        component: ComponentItem,
        info: KeyInfo?,
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager
    ) {

        // The whole block is skipped when desc is null. The content and the dialog are still built
        // below, with layout defaults.
        component.propsData?.desc?.let { data ->
            dialogContentRootView?.apply {
                try {
                    // A null or malformed bgColor makes parseColor throw. The error is swallowed,
                    // so the layout's background stays.
                    setBackgroundColor(Color.parseColor(data.bgColor))
                } catch (_: Throwable) {
                    
                }
            }

            findViewById<TextView>(R.id.dialogTitle)?.also {
                try {
                    // The text is set before the color is parsed, so it stays even if titleColor
                    // is bad. A bad color does skip the size, though. The size is half of titleFs
                    // in sp, for example 32 gives 16 and a missing titleFs gives 12.
                    it.text = data.title
                    val color = Color.parseColor(data.titleColor)
                    it.setTextColor(color)
                    it.textSize =
                        (0.5 * (data?.titleFs?.toFloat() ?: 24f)).toFloat()
                } catch (_: Throwable) {
                }
            }
            val dialogCloseTitle = findViewById<View>(R.id.dialogCloseTopRight)

            val dialogCloseBottom = findViewById<View>(R.id.dialogCloseBottomCenter)
            val dialogCloseTL = findViewById<View>(R.id.dialogCloseTopLeft)
            val dialogCloseTR = findViewById<View>(R.id.dialogCloseTopRight2)
            // closePos chooses one of four buttons. Any other value, null included, picks the
            // bottom-center one.
            val dialogClose = when (data.closePos) {
                "top" -> dialogCloseTitle
                "lt" -> dialogCloseTL
                "rt" -> dialogCloseTR
                else -> dialogCloseBottom
            }
            // All four are hidden first, so at most the chosen button can become visible.
            ViewUtils.hide(dialogCloseTitle)
            ViewUtils.hide(dialogCloseBottom)
            ViewUtils.hide(dialogCloseTL)
            ViewUtils.hide(dialogCloseTR)

            if (data?.title.isNullOrEmpty().not()) {
                ViewUtils.show(findViewById(R.id.dialogTitleLayout))
            } else {
                ViewUtils.hide(findViewById(R.id.dialogTitleLayout))
            }

            // Only an explicit true shows it, and null hides it.
            if (data.showClose == true) {
                ViewUtils.show(dialogClose)
            } else {
                ViewUtils.hide(dialogClose)
            }

            // The listener is attached even when the button is hidden.
            dialogClose.setOnClickListener {
                closeDialog.invoke()
            }
        }


        val llContainer = findViewById<ViewGroup>(R.id.llContainer)

        handleItemComponent(
            component,
            llContainer,
            info,
            actionManager,
            moduleManager
        )

        // This runs last, so the title, the close button and the content are in place before the
        // dialog is created.
        handleDialog(activity, info, component, actionManager)
    }

    companion object {
        /** The chosen close button's tap (app.share.ClickDispatcher kind 6). */
        @JvmStatic
        fun onModuleClick(module: DialogMiddleModule, v: View?) {
            module.closeDialog.invoke()
        }

        /** The relayout posted after the content's height cap (exoplayer2 hls n kind 6). */
        @JvmStatic
        fun requestModuleLayout(module: DialogMiddleModule) {
            module.requestLayout()
        }
    }
}
