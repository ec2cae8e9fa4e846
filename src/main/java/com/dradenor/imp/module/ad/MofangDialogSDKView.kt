/*
 * Inflates the dialog layout into this LinearLayout and keeps the content container plus three
 * close buttons. setOnCloseClickListener hides all three, shows the one chosen by btnPos and binds
 * the action to it. Calling it again moves the visible button, but the earlier listener stays on
 * the now-hidden button.
 */
package com.dradenor.imp.module.ad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.dradenor.imp.R
import app.util7.ViewUtils

class MofangDialogSDKView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var closeBtn: View? = null
    private var closeBtnTL: View? = null
    private var closeBtnTR: View? = null

    var contentView: FrameLayout? = null
        private set

    init {
        inflate(context, R.layout.dialog_l2_free_course, this)
        contentView = findViewById(R.id.dialog_content_container)
        closeBtn = findViewById(R.id.close_content)
        closeBtnTL = findViewById(R.id.close_top_left)
        closeBtnTR = findViewById(R.id.close_top_right)
    }

    fun setOnCloseClickListener(btnPos: String, action: () -> Unit) {
        // Hide all
        ViewUtils.hide(closeBtn)
        ViewUtils.hide(closeBtnTR)
        ViewUtils.hide(closeBtnTL)

        // Show the one picked by btnPos
        val targetBtn = when (btnPos) {
            "0" -> closeBtn
            "1" -> closeBtnTL
            "2" -> closeBtnTR
            else -> closeBtn
        }

        ViewUtils.show(targetBtn)
        // If the layout lacks the chosen button, nothing is bound.
        targetBtn?.setOnClickListener { action() }
    }

    companion object {
        /** The shown close button's tap (com.alrato.api.widget.FunctionClickListener case 3). */
        @JvmStatic
        fun runCloseAction(action: () -> Unit, v: View?) {
            action()
        }
    }
}
