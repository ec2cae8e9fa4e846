/*
 * Plays a looping frame animation for corner labels drawn over a picture. The frame bitmaps are
 * decoded from the provider's icon resources at 45x16 dp when the helper is created.
 * drawExplainBitmap records each label rect and draws the current frame into it. After
 * showExplainAnimation, a main-thread handler steps the frame index every 60 ms and hands the
 * recorded rects to the callback so the caller can redraw them, and quit stops the loop and goes
 * back to the first frame.
 */
package com.dradenor.calrevan.search

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.utils.BitmapCompressUtil
import com.dradenor.calrevan.export.CorrectManager

/**
 *页面 - 答案详情页 - 题目解析 图片角标动画
 */
class ExplainLabelHelper(val context: Context) {

    private var index = INIT_STATUS

    //角标位置集合
    private val rectAreas = hashSetOf<RectF>()

    private var callBack: com.dradenor.permission.CallBack<HashSet<RectF>>? = null

    private val images = CorrectManager.correctProvider?.getLableFrameIcons()
    private val animationImages: MutableList<Bitmap> = mutableListOf()

    //逐帧刷新角标动画
    private val handler = Handler(Looper.getMainLooper()) {
        setCurrentIndex(it.what)
        false
    }

    init {
        images?.forEach {
            val bitmap = BitmapCompressUtil.getBitmapFromRes(context, it, imageWidth, imageHeight)
            animationImages.add(bitmap)
        }
    }

    private fun setCurrentIndex(newIndex: Int) {
        index = newIndex
        callBack?.call(rectAreas)
        // The index cycles 0,1,2,3,4,0 and so on, every 60 ms, until quit or the next
        // showExplainAnimation removes the pending message.
        handler.sendEmptyMessageDelayed(if (newIndex == MAX_STATUS) INIT_STATUS else newIndex + 1, 60)
    }

    fun drawExplainBitmap(bubble: RectF, canvas: Canvas, mBubblePaint: Paint) {
        //记录位置坐标，供动画时更新
        rectAreas.add(bubble)
        //绘制角标
        animationImages.getOrNull(index)?.let { canvas.drawBitmap(it, null, bubble, mBubblePaint) }
    }

    /**
     * 开始循环播放角标动画
     */
    fun showExplainAnimation(callBack: com.dradenor.permission.CallBack<HashSet<RectF>>) {
        this.callBack = callBack
        // Dropping pending messages first keeps repeated calls from running two loops at once.
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessage(INIT_STATUS)
    }

    fun quit() {
        handler.removeCallbacksAndMessages(null)
        // The callback and the recorded rects are kept, so a later showExplainAnimation resumes
        // with the same areas.
        index = INIT_STATUS
    }

    companion object {
        private const val INIT_STATUS = 0
        private const val MAX_STATUS = 4

        //设计图宽度
        private val imageWidthPx = DensityUtils.dp2px(AppContext.getApplication(), 45f)
        /**
         * Also serves as the decode width for every frame bitmap in init.
         */
        val imageWidth get() = imageWidthPx

        //设计图高度
        private val imageHeightPx = DensityUtils.dp2px(AppContext.getApplication(), 16f)
        val imageHeight get() = imageHeightPx
    }
}
