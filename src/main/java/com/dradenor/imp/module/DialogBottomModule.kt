/*
 * Builds a bottom sheet whose content view is this module: the init block inflates the sheet
 * layout, and one of the two init methods then styles the header from the component's
 * propsData.desc, fills the content area and hands the module to a SheetDialogFactory builder.
 * initData delegates the content to handleItemComponent, while initGradeData adds a grade widget
 * and passes a true flag through handleDialog. A dialog with trigger 1 goes to registerDismiss,
 * and any other dialog goes to handleAction. closeDialog is reached from the close button, the
 * grade widget's callback and onCloseClick.
 */
package com.dradenor.imp.module

import com.dradenor.imp.util.ImpViewUtils
import com.dradenor.imp.R
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dradenor.imp.module.util.ModuleCreateUtil
import app.util.PayFlowPondHelper
import app.util.StyleLayoutHelper
import com.baidu.homework.activity.base.ZybBaseActivity
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.module.action.ImpModuleActionManager
import listener.UriResultListener
import ui.sheet.SheetDialogFactory
import util.Logger2
import app.util7.ViewUtils

class DialogBottomModule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbsDialogModule(context, attrs) {

    private val roundContainer: View?

    init {
        // Inflating with this as root attaches the layout to the module, so it must run before any
        // findViewById here or in the init methods can find the dialog's views.
        inflate(context, R.layout.imp_sheet_bottom_dialog_layout, this)
        roundContainer = findViewById(R.id.container)

    }

    /**
     * processDialogInfo runs first so the header is styled before handleDialog sets this view as
     * the builder's content.
     */
    fun initData(
        activity: ZybBaseActivity,
        component: ComponentItem,
        keyInfo: KeyInfo?,
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager
    ) {
        processDialogInfo(activity, component)
        val contentLayout = findViewById<ViewGroup>(R.id.dialog_content)
        handleItemComponent(component, contentLayout, keyInfo, actionManager, moduleManager)
        handleDialog(activity, component, keyInfo, actionManager)
    }

    fun initGradeData(
        activity: ZybBaseActivity,
        component: ComponentItem,
        keyInfo: KeyInfo?,
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager
    ) {

        processDialogInfo(activity, component)
        val contentLayout = findViewById<ViewGroup>(R.id.dialog_content)
        // A null keyInfo or gradeId yields an empty id rather than skipping the widget.
        val gradeId = keyInfo?.gradeId ?: ""
        Logger2.log("gradeId = $gradeId")

        // The trailing lambda lets the grade widget close the dialog itself, and the true passed
        // to handleDialog below marks this as the grade path.
        contentLayout.addView(
            ModuleCreateUtil.getGradeWidget(
                activity,
                component,
                gradeId,
                actionManager,
                keyInfo,
                true
            ) { closeDialog() }
        )
        handleDialog(activity, component, keyInfo, actionManager, true)
    }

    private fun processDialogInfo(activity: ZybBaseActivity, item: ComponentItem) {
        // With no desc, nothing is styled: the background, title, divider and close button keep
        // their layout defaults, and the close button gets no click listener.
        item.propsData?.desc?.let {
            // Parse background
            runCatching {
                val backgroundRadius = ViewUtils.run { it.floatToPx(8f) }.toFloat()
                // RoundRectShape reads eight radii as x/y pairs for the top-left, top-right,
                // bottom-right and bottom-left corners, so filling indices 0 to 3 gives
                // [r,r,r,r,0,0,0,0] and rounds only the two top corners.
                val borderRadius = FloatArray(8).apply {
                    fill(backgroundRadius, fromIndex = 0, toIndex = 4)
                    fill(0f, fromIndex = 4, toIndex = 8)
                }
                val r = RoundRectShape(
                    borderRadius,
                    null,
                    null
                )
                val backgroundDrawable = ShapeDrawable(r)
                // Color.parseColor throws on a null or malformed bgColor; runCatching swallows the
                // exception and leaves the view's previous background.
                backgroundDrawable.paint.color = Color.parseColor(it.bgColor)
                background = backgroundDrawable
            }
            val titleTextView = findViewById<TextView>(R.id.dialog_text)
            // Parse the title and set it to display
            runCatching {
                titleTextView.text = it.title
                // A missing titleFs falls back to 36 before ImpViewUtils converts it, and a
                // failure at this step skips the color step below because both share one
                // runCatching.
                titleTextView.textSize = ImpViewUtils.getTextSize(it.titleFs?.toFloat() ?: 36f)
                if (it.titleColor?.isNotEmpty() == true) {
                    titleTextView.setTextColor(Color.parseColor(it.titleColor))
                }
            }
            // The divider follows the title, so a sheet without a title shows no separating line.
            if (it.title.isNullOrEmpty()) {
                ViewUtils.hide(findViewById<View>(R.id.divider_line))
            } else {
                ViewUtils.show(findViewById<View>(R.id.divider_line))
            }
            // Parse the close button and set whether to display it
            val closeImageView = findViewById<View>(R.id.dialog_close)
            // Only an explicit false hides the button; null or true shows it.
            when (it.showClose) {
                false -> {
                    ViewUtils.hide(closeImageView)
                }
                else -> {
                    ViewUtils.show(closeImageView)
                }
            }
            closeImageView.setOnClickListener(View.OnClickListener {
                this@DialogBottomModule.closeDialog()
            })
        }
    }

    private fun handleDialog(
        activity: ZybBaseActivity,
        item: ComponentItem, keyInfo: KeyInfo?,
        actionManager: ImpModuleActionManager, isDjj: Boolean = false
    ) {
        val sheetDialogFactory = SheetDialogFactory()
        // The same pixel height is passed as both of the last two createEditSheet arguments.
        val dialogHeight = ViewUtils.integerToPx(600)
        val builder = sheetDialogFactory.createEditSheet(
            activity,
            0,
            dialogHeight,
            dialogHeight
        )
        builder.clearMargins()
        builder.paddingBottom = 0
        builder.background = ColorDrawable(Color.TRANSPARENT)
        builder.contentView = this
        // cancelable is true only when closeOnClickModal converts to 1; a null chain, for example
        // when there is no desc, compares as false.
        builder.cancelable =
            item.propsData?.desc?.closeOnClickModal?.toInt() == 1//Configure whether to disappear when clicking the space outside the window
        builder.callback = UriResultListener {
            sheetDialogFactory.dismissSheet()
        }
        //Dialog startup type 1: Triggered by custom instructions
        val isTriggerDialog = item.propsData?.desc?.trigger?.toInt() == 1
        if (isTriggerDialog) {
            val dialog = builder.buildDialog()
            registerDismiss(dialog, keyInfo, item, isDjj)

            // isDjj is true only when called from initGradeData, so only the grade path notifies
            // the action manager here, with an empty uid when the item has none.
            if (isDjj) {
                actionManager.handleMiddleDialogAction(item.uid ?: "", 2, dialog, keyInfo, item)
            }
            PayFlowPondHelper.reportEvent(
                "HTI_017", keyInfo,
                "componentName", item.componentName,
                "componentId", item.uid ?: ""
            )
            // Returning here keeps the second builder.buildDialog() below from running, so the sheet is
            // never shown twice.
            return
        }
        // A dialog that is not triggered is handed to handleAction with the isDjj flag, instead of
        // getting the dismiss registration and event report above.
        val dialog = builder.buildDialog()
        handleAction(dialog, item, actionManager, keyInfo, isDjj)
    }

    companion object {
        /** The close button's click (CameraViewClickHandler action 4): closes the shown sheet. */
        @JvmStatic
        fun onCloseClick(module: DialogBottomModule, view: View) {
            // Uses the same closeDialog that the header's close button and the grade widget
            // callback call.
            module.closeDialog()
        }
    }
}
