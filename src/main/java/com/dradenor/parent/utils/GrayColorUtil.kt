/*
 * Draws a view in grayscale when ABTestUtil.isHomePageGrey() is true, by giving the view a
 * hardware layer whose paint carries a zero-saturation color filter.
 */
package com.dradenor.parent.utils

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.utils.abtest.ABTestUtil

object GrayColorUtil {
    fun setViewGray(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 28961, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null view or a disabled flag leaves the view unchanged; any error from setting the
        // layer is printed and swallowed.
        if (!ABTestUtil.isHomePageGrey() || view == null) return
        try {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, getGrayPaint())
        } catch (e:Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 获取灰色Paint
     */
    private fun getGrayPaint(): Paint {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28962, arrayOf(), Paint::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Paint
        }
        val grayScalePaint = Paint()
        val grayMatrix = ColorMatrix()
        // Saturation 0 maps each color to its luminance, so the whole layer, children included, is
        // drawn in gray; a new Paint is built on each call.
        grayMatrix.setSaturation(0f)
        grayScalePaint.colorFilter = ColorMatrixColorFilter(grayMatrix)
        return grayScalePaint
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

}
