/*
 * Caps a FrameLayout's height and never lets it shrink once it has been measured. When maxHeight
 * is positive, onMeasure measures under an AT_MOST maxHeight spec. If the result is shorter than
 * curHeight, it measures again at exactly curHeight, then stores the final height in curHeight.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MaxHeightFrameLayout @JvmOverloads  constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Zero or below, including the default -1, passes the parent's height spec through unchanged.
     */
    var maxHeight: Int = -1
    var curHeight = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // When a hot patch registered in changeQuickRedirect claims this call, the patch runs
        // instead and normal measurement is skipped.
        if (PatchProxy.proxy(arrayOf(widthMeasureSpec, heightMeasureSpec),
                        this, changeQuickRedirect, false, 32409, arrayOf(Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (maxHeight > 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

        // never shrink below the height measured last time
        if (curHeight > 0 && measuredHeight < curHeight) {
            // Example: after a 300 px pass, content that now measures 200 px is measured again at
            // exactly 300, even if maxHeight is later lowered to 200.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(curHeight, MeasureSpec.EXACTLY))
        }
        curHeight = measuredHeight
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
