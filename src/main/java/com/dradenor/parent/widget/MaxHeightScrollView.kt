/*
 * Applies the same height cap and no-shrink rule to a NestedScrollView, and lets maxHeight also
 * come from XML. The init block reads the cap once at construction. onMeasure then measures under
 * the cap, measures again at exactly curHeight when the result is shorter, and records the final
 * height, all inside a catch block.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MaxHeightScrollView @JvmOverloads  constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0)
    : NestedScrollView(context, attrs, defStyleAttr) {
    var maxHeight = 0
    var curHeight = 0


    init {
        val a = context.obtainStyledAttributes(attrs,
                intArrayOf(
                        2130969558, 2130969564
                ), 0, 0)

        // Reads the second requested attribute as pixels; if it is absent, maxHeight stays 0,
        // which leaves the cap off.
        maxHeight = a.getDimensionPixelSize(1, maxHeight)

        // The TypedArray must be recycled after the last read and not used afterwards.
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(arrayOf(widthMeasureSpec, heightMeasureSpec),
                        this, changeQuickRedirect, false, 32410, arrayOf(Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // If any step throws, curHeight keeps its previous value and the exception goes no further
        // than this method.
        try {
            if (maxHeight > 0) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST))
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }

            // never shrink below the height measured last time
            if (curHeight > 0 && measuredHeight < curHeight) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(curHeight, MeasureSpec.EXACTLY))
            }
            curHeight = measuredHeight
        } catch (e: Exception){

        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
