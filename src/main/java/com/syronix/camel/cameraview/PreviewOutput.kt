/*
 * Pairs the View that shows the camera preview with the class object of the output type; both are
 * fixed at construction.
 */
package com.syronix.camel.cameraview

import android.view.View
import com.meituan.robust.ChangeQuickRedirect

class PreviewOutput(
        /**
         * 预览的View
         */
        @JvmField val preview: View,
        /**
         * 输出类的类对象
         */
        @JvmField val outputClass: Class<Any>) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
