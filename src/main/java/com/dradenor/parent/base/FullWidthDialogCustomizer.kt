/*
 * Lets the base DialogModifier step run first and then adjusts the content view and two optional
 * children found by id, so these values replace whatever the base step set.
 */
package com.dradenor.parent.base

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.dradenor.parent.R

/**
 * 让弹窗内容去掉左右边距、背景和内边距，并铺满宽度
 */
class FullWidthDialogCustomizer : DialogModifier() {

    override fun customModify(controller: AlertController, contentView: View) {
        super.customModify(controller, contentView)
        // The cast requires the content view's parent to use FrameLayout params; any other type
        // throws ClassCastException.
        val layoutParams = contentView.layoutParams as FrameLayout.LayoutParams
        layoutParams.apply {
            leftMargin = 0
            rightMargin = 0
        }
        // Assigning the params back makes the view lay out again with the zeroed margins.
        contentView.layoutParams = layoutParams
        contentView.setBackgroundColor(Color.TRANSPARENT)

        contentView.findViewById<View>(R.id.dialog_cl_container)?.apply {
            setPadding(0, 0, 0, 0)
        }

        // If no view with this id exists, or its params are null, this step is skipped; the params
        // are changed in place and apply at the next layout pass.
        contentView.findViewById<View>(R.id.llRoot)?.layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }
}
