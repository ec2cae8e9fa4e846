/*
 * Keeps a decor container and a bubble list set by the caller, and pushes them into the container
 * when drawDecor runs. drawDecor feeds a fixed array through a private Callback that sets scale
 * and bubbles, then invalidates the container.
 */
package com.homework.searchai.ui.helper

import android.content.Context
import com.baidu.homework.base.Callback
import com.homework.searchai.ui.draw.CropBubble
import com.homework.searchai.ui.draw.ImageDecorCropContainer
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DrawDecorHelper(val context: Context) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Set by the caller before drawDecor; while null, every call on it is skipped.
     */
    var decorView: ImageDecorCropContainer? = null
    var bubbles: ArrayList<CropBubble>? = null

    private val callback = Callback<IntArray> { values ->
        if (PatchProxy.proxy(
                arrayOf(this@DrawDecorHelper, values),
                null,
                changeQuickRedirect,
                true,
                3156,
                arrayOf(DrawDecorHelper::class.java, IntArray::class.java),
                Void.TYPE
            ).isSupported
        ) return@Callback

        // Only a first value of 0 acts, and then the array needs at least two entries; drawDecor
        // sends 0, 1, 0, so the scale becomes 1.
        if (values[0] == 0) {
            decorView?.setImgScale(values[1])
            // A null or empty list leaves the container's bubbles as they were.
            if (!bubbles.isNullOrEmpty()) {
                decorView?.setBubbles(bubbles)
            }
        }
    }

    fun drawDecor() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                3155,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) return

        callback.callback(intArrayOf(0, 1, 0))

        // Runs after the callback returns, so it follows both updates.
        decorView?.invalidate()

    }
}
