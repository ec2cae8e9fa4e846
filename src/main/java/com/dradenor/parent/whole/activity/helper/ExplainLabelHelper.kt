/*
 * Cycles a five-frame label animation and draws the current frame into the bottom-right corner of
 * each bubble rectangle. The constructor decodes the frames and builds a main-looper Handler.
 * showExplainAnimation posts the first message. Each message sets the frame index, passes the
 * bubbles drawn so far to the callback, and posts the next index 100 ms later, until quit clears
 * the queue. Each method first offers the call to PatchProxy and returns early if it reports
 * isSupported.
 */
package com.dradenor.parent.whole.activity.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.baidu.homework.common.utils.BitmapCompressUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.R
import com.baidu.homework.common.ui.util.ScreenUtil
import com.dradenor.permission.CallBack

class ExplainLabelHelper(context: Context) {
    companion object {
        /**
         * Passed to every PatchProxy.proxy call in this class.
         */
        @kotlin.jvm.JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    private var INIT_STATUS = 0
    private var callBack: CallBack<HashSet<RectF>>? = null
    /**
     * Current frame in animationImages, kept within 0..MAX_STATUS by the handler loop.
     */
    private var index: Int = 0
    private val context: Context
    private val animationImages: MutableList<Bitmap> = ArrayList()
    private val imageWidth = ScreenUtil.dp2px(48f)
    private val imageHeight = ScreenUtil.dp2px(16f)
    private val contentTopPadding = ScreenUtil.dp2px(2f)
    /**
     * Every bubble passed to drawExplainBitmap, handed whole to the callback on each frame step;
     * it is never cleared here.
     */
    private val rectAreas: HashSet<RectF> = HashSet()
    /**
     * Last valid frame index; it must stay below the number of entries in images, or
     * animationImages[index] would go out of bounds.
     */
    private val MAX_STATUS = 4
    private val images = arrayOf(
        R.drawable.test_label_1,
        R.drawable.test_label_2,
        R.drawable.test_label_3,
        R.drawable.test_label_4,
        R.drawable.test_label_5
    )

    fun getContext(): Context {
        return context
    }

    private val handler: Handler
    private fun setCurrentIndex(newIndex: Int) {
        if (PatchProxy.proxy(arrayOf(newIndex), this, changeQuickRedirect, false, 30158, arrayOf(Integer.TYPE), Void.TYPE).isSupported) return
        index = newIndex
        callBack?.call(rectAreas)
        // Wraps after the last frame, so frames run 0,1,2,3,4,0 and so on indefinitely.
        val sendIndex = if (newIndex == MAX_STATUS) {
            INIT_STATUS
        } else {
            newIndex + 1
        }
        handler.sendEmptyMessageDelayed(sendIndex, 100)
    }

    fun drawExplainBitmap(bubble: RectF, canvas: Canvas, mBubblePaint: Paint, scaleX: Float, scaleY: Float) {
        if (PatchProxy.proxy(arrayOf(bubble, canvas, mBubblePaint, scaleX, scaleY), this, changeQuickRedirect, false, 30159, arrayOf(RectF::class.java, Canvas::class.java, Paint::class.java, java.lang.Float.TYPE, java.lang.Float.TYPE), Void.TYPE).isSupported) return
        // Equal RectF values collapse in the HashSet, so redrawing the same bubble does not grow
        // the set.
        rectAreas.add(bubble)
        val bitmap = animationImages[index]
        val bitmapWidth = bitmap.getScaledWidth(canvas)
        val bitmapHeight = bitmap.getScaledHeight(canvas)
        // The frame is drawn only when the bubble exceeds the bitmap plus padding in both height
        // and width; smaller bubbles get no label.
        if (bubble.bottom - bubble.top > contentTopPadding + bitmapHeight
            && bubble.right - bubble.left > contentTopPadding + bitmapWidth
        ) {
            // Places the frame's bottom-right corner contentTopPadding inside the scaled bubble
            // corner, e.g. bottom 100, scaleY 1, padding 4, height 32 gives top 64.
            canvas.drawBitmap(
                bitmap,
                bubble.right * scaleX - bitmapWidth - contentTopPadding,
                bubble.bottom * scaleY - contentTopPadding - bitmapHeight,
                mBubblePaint
            )
        }
    }


    fun showExplainAnimation(callBack: CallBack<HashSet<RectF>>) {
        if (PatchProxy.proxy(arrayOf(callBack), this, changeQuickRedirect, false, 30160, arrayOf(CallBack::class.java), Void.TYPE).isSupported) return
        this.callBack = callBack
        // Drops any pending step first, so a second call restarts at frame 0 instead of running
        // two loops.
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessage(INIT_STATUS)
    }

    fun quit() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30161, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        handler.removeCallbacksAndMessages(null)
    }

    init {
        this.context = context
        // Steps through the label frames, notifying the callback on each step
        handler = Handler(Looper.getMainLooper()) { msg ->
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(this, msg), null, changeQuickRedirect, true, 30162, arrayOf<Class<*>>(ExplainLabelHelper::class.java, Message::class.java), java.lang.Boolean.TYPE)
            // A patch result replaces the frame step entirely.
            if (result.isSupported) return@Handler result.result as Boolean
            setCurrentIndex(msg.what)
            // Returning false lets the Handler continue to its own handleMessage.
            false
        }
        // Each frame is decoded once, at 48x16 dp, in images order.
        for (i in images.indices) {
            val bitmap = BitmapCompressUtil.getBitmapFromRes(context, images[i], imageWidth, imageHeight)
            animationImages.add(bitmap)
        }
    }
}
