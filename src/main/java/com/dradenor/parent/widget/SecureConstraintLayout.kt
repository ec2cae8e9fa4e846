/*
 * ConstraintLayout that silently swallows failures from setBackgroundResource (any Throwable) and
 * from dispatchDraw (any Exception). When a background or child draw fails, the call returns
 * normally instead of passing the error on.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class SecureConstraintLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    override fun setBackgroundResource(resId: Int) {
        try {
            super.setBackgroundResource(resId)
        } catch (e: Throwable) {
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        try {
            super.dispatchDraw(canvas)
        } catch (e: Exception) {
        }
    }
}
