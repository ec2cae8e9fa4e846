/*
 * Draws the renderer's CorrectBubble list onto a canvas. It fills the visible area, styles each
 * bubble by its score, and then draws a guide bitmap next to clickable guide bubbles. draw hands
 * each bubble to drawStateBubble, which sets a stroke width, and then to crossBubble. crossBubble
 * draws a question icon through checkBubble for score 1, a red outline built by appendCurves for
 * score 2, and a green check for score 3. pathBuffer, strokePaint and fillPaint are shared and
 * changed per bubble, so paths are reset before curves are appended and each branch sets its own
 * colors. The guide pass runs after the canvas scale is undone and scales bubble coordinates
 * itself.
 */
package com.homework.handwriting.bubble

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF

import androidx.core.content.ContextCompat

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.brivolix.framework.view.bubble.BubbleRenderer

import app.ui.icon.BubbleSelector
import dimenUtils.DensityUtils
import com.homework.handwriting.R
import app.prefs.BitmapUtils

/**
 * DESC: 纠错泡泡绘制
 */
class HandwritingBubbleInfo(val context: Context, container: ImageDecorFuseContainer?) :
    BubbleRenderer<CorrectGuideImpl, CorrectBubble>(context, container) {
    /**
     * Declared before init, so it is ready when init reads defaultSize to size the question icon.
     */
    private val defaultSizeLazy = lazy { DensityUtils.dp(3f).toInt() }
    private val icon: Bitmap?
    private val strokePaint: Paint
    /**
     * Kept apart from fillPaint because drawGuideVideo changes its alpha on every guide.
     */
    private val fillPaint2: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * DST_OUT removes destination pixels wherever the drawn source is opaque, so a path filled
     * with it cuts a hole in what is already on the canvas.
     */
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    /**
     * Decoded on the first read of placeholder and then reused; if it is null, no guide is drawn.
     */
    private val placeholderLazy: Lazy<Bitmap?> =
        lazy { BitmapUtils.decodeResource(context.applicationContext, R.drawable.icon_video) }
    /**
     * When false, score 2 bubbles are skipped while other scores still draw.
     */
    var drawEnabled = true
    /**
     * Reused for every outline and check; crossBubble resets it before appendCurves adds segments.
     */
    private val pathBuffer = Path()
    private val scaleMatrix = Matrix()
    /**
     * Keeps the last non-null visible rect, so a draw with a null rect reuses the previous size.
     * Before any rect arrives it is empty, and the background covers nothing.
     */
    private val clipRect = Rect()

    /*
     arrowDirection 与之相同的泡泡按高亮样式绘制
     */
    private var activeIndex = -1

    init {
        guideImpl = CorrectGuideImpl()
        textPaint.textSize = DensityUtils.spToPx(14f).toFloat()
        // If decoding yields null, score 1 bubbles draw nothing.
        icon = BitmapUtils.decodeResource(
            context,
            R.drawable.icon_correct_bubble_question,
            defaultSize,
            defaultSize
        )
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = ContextCompat.getColor(context, R.color.handwriting_bg_green)
        strokePaint.strokeWidth = 0f
        strokePaint.strokeCap = Paint.Cap.ROUND
    }

    /**
     * @param canvas 绘制容器
     * @param rect   可见像素矩阵
     */
    override fun draw(canvas: Canvas, rect: Rect?) {
        if (PatchProxy.proxy(
                arrayOf(canvas, rect),
                this,
                changeQuickRedirect,
                false,
                4820,
                arrayOf(Canvas::class.java, Rect::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (rect != null) {
            clipRect.set(rect)
        }
        // The background spans from the canvas origin to the kept rect's right and bottom edges,
        // not from the rect's own left and top.
        val bg = ContextCompat.getColor(context, R.color.handwriting_bg_02)
        fillPaint.color = bg
        //绘制泡泡背景
        canvas.drawRect(0f, 0f, clipRect.right.toFloat(), clipRect.bottom.toFloat(), fillPaint)
        val matrix = decorContainer.drawableMatrix
        var scaleX = 1f
        var scaleY = 1f
        if (null != matrix) {
            //获取缩放系数
            scaleX = decorContainer.getScaleX(matrix)
            // Only the x scale is read, so scaling is treated as uniform; without a matrix both
            // scales stay 1.
            scaleY = scaleX
        }
        //逐个绘制泡泡
        bubbles.forEach { bubble ->
            drawStateBubble(canvas, bubble, scaleX)
        }
        //撤销画布缩放后再绘制引导图
        val scaleMatrix = scaleMatrix
        scaleMatrix.reset()
        if (null != matrix) {
            // Post-scaling by the inverse cancels the container scale for what follows; a scale of
            // 2 gets 0.5, so guide bitmaps are drawn at their own pixel size.
            scaleMatrix.postScale(1 / scaleX, 1 / scaleY)
        }
        canvas.concat(scaleMatrix)
        if (null != rect) {
            // Guides are drawn only when a visible rect was passed in.
            drawGuideVideo(canvas, rect, scaleX, scaleY)
        }
    }

    /**
     * 绘制引导图
     * @param canvas 绘制容器
     * @param rect   可见像素矩阵
     * @param sx     缩放比
     * @param sy     缩放比
     */
    private fun drawGuideVideo(canvas: Canvas, rect: Rect, sx: Float, sy: Float) {
        if (PatchProxy.proxy(
                arrayOf(
                    canvas, rect, java.lang.Float.valueOf(sx), java.lang.Float.valueOf(sy)
                ),
                this,
                changeQuickRedirect,
                false,
                4827,
                arrayOf(Canvas::class.java, Rect::class.java, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        //绘制引导图
        bubbles.forEach { bubble ->
            if (bubble.clickable) {
                if (bubble.guide == 1) {
                    val bm = placeholder
                    if (null != bm) {
                        val impl = guideImpl
                        if (null != impl) {
                            //获取引导图需要绘制的区域和画布变换映射关系
                            val guideRect = impl.guideBounds
                            val guideMatrix = impl.guideMatrix
                            // A second proxy check on the guide object can take over drawing for
                            // this bubble; when it does, return@forEach moves on to the next
                            // bubble.
                            if (PatchProxy.proxy(
                                    arrayOf(
                                        canvas,
                                        bubble,
                                        bm,
                                        fillPaint2,
                                        java.lang.Float.valueOf(sx),
                                        java.lang.Float.valueOf(sy),
                                        1
                                    ),
                                    impl,
                                    CorrectGuideImpl.changeQuickRedirect,
                                    false,
                                    4835,
                                    arrayOf(
                                        Canvas::class.java, CorrectBubble::class.java, Bitmap::class.java, Paint::class.java,
                                        Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType
                                    ),
                                    Void.TYPE
                                ).isSupported
                            ) {
                                return@forEach
                            }
                            //所在泡泡的位置
                            val rect = bubble.bounds
                            // A guideScale of 0 or less hides the guide.
                            if (bubble.clickable && bubble.guide == 1 && impl.guideScale > 0) {
                                //当前泡泡可点击且需要引导图，按缩放比换算位置
                                val top = rect.top
                                // Bubble coordinates are multiplied by sx and sy because the
                                // canvas scale was cancelled, and half the scaled bitmap width is
                                // subtracted to centre it. Left 10, width 40, sx 2, a bitmap 60
                                // wide and guideScale 0.5 give 45, so the bitmap spans 45 to 75
                                // around the bubble centre 60.
                                val centerX = rect.width() / 2 * sx + rect.left * sx -
                                        bm.width * impl.guideScale / 2
                                // guidePlacement gives 2 unless proxied, so the usual branch lifts
                                // the bitmap by its scaled height so that it ends at the bubble's
                                // top; placement 1 puts it 8 dp below the bubble's bottom.
                                val centerY =
                                    if (1 == guidePlacement()) rect.height() * sy + top * sy + DensityUtils.dp(8f) else top * sy - bm.height * impl.guideScale
                                guideRect[centerX, centerY, centerX + bm.width * impl.guideScale] =
                                    centerY + bm.height * impl.guideScale
                                guideMatrix.reset()
                                guideMatrix.postTranslate(centerX, centerY)
                                val scale = impl.guideScale
                                // Scaling about (centerX, centerY) after the translation keeps the
                                // top-left corner fixed, so the bitmap fills exactly guideRect.
                                guideMatrix.postScale(scale, scale, centerX, centerY)
                                // The guide fades with its scale: 0.5 gives alpha 127, and any
                                // scale above 1 is fully opaque.
                                val alpha = if (scale > 1) 255 else (255 * scale).toInt()
                                fillPaint2.alpha = alpha
                                //绘制 bm 中 跟 guideMatrix 映射关系的图片
                                canvas.drawBitmap(bm, guideMatrix, fillPaint2)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 按泡泡状态绘制泡泡
     *
     * @param rect    泡泡所在区域
     * @param status  泡泡状态
     * @param bubble  泡泡内容，存放了当前需要绘制泡泡的信息
     * @param canvas  泡泡绘制容器
     * @param flipped 是否翻转
     * @param scale   缩放系数
     */
    private fun crossBubble(
        rect: RectF,
        status: Int,
        bubble: CorrectBubble,
        canvas: Canvas,
        flipped: Boolean,
        scale: Float
    ) {
        val path = pathBuffer
        if (!PatchProxy.proxy(
                arrayOf<Any>(rect, status, bubble, canvas, (if (flipped) 1 else 0).toByte(),
                    java.lang.Float.valueOf(scale)),
                this,
                changeQuickRedirect,
                false,
                4822,
                arrayOf(
                    RectF::class.java, Int::class.javaPrimitiveType,
                    CorrectBubble::class.java, Canvas::class.java, Boolean::class.javaPrimitiveType, Float::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            // status is the bubble's score; any value other than 1, 2 or 3 draws nothing.
            when (status) {
                1 -> {
                    if (icon != null) {
                        //绘制图标的泡泡
                        checkBubble(canvas, bubble, icon, scale)
                    }
                }
                2 -> {
                    if (drawEnabled) {
                        // This inner check covers only the path building; the fill and stroke
                        // below still run.
                        if (!PatchProxy.proxy(
                                arrayOf(rect),
                                this,
                                changeQuickRedirect,
                                false,
                                4825,
                                arrayOf(RectF::class.java),
                                Void.TYPE
                            ).isSupported
                        ) {
                            path.reset()
                            //宽高比大于 1.5 时使用横向的曲线
                            val large =
                                (rect.right - rect.left) / (rect.bottom - rect.top) > 1.5
                            appendCurves(
                                if (large) BubbleSelector.PATH_LARGE else BubbleSelector.PATH_SMALL,
                                rect.left,
                                rect.top,
                                (rect.right - rect.left) / if (large) 2041f else 1060f,
                                (rect.bottom - rect.top) / if (large) 832f else 969f
                            )
                        }
                        strokePaint.color = ContextCompat.getColor(context, R.color.handwriting_bg_red)
                        // Highlighted bubbles clear the inside of the outline before stroking it.
                        // The xfermode is reset at once because fillPaint is shared with the
                        // background and later bubbles.
                        if (flipped) {
                            //高亮时先擦除路径内区域再描边
                            fillPaint.color = ContextCompat.getColor(context, 2131099979)
                            fillPaint.xfermode = clearXfermode
                            canvas.drawPath(path, fillPaint)
                            fillPaint.xfermode = null
                            canvas.drawPath(path, strokePaint)
                        } else {
                            //缺省的背景
                            fillPaint.color = ContextCompat.getColor(context, R.color.handwriting_bg_01)
                            canvas.drawPath(path, fillPaint)
                            canvas.drawPath(path, strokePaint)
                        }
                    }
                }
                3 -> {
                    strokePaint.color = BubbleSelector.GREEN_COLOR
                    if (!PatchProxy.proxy(
                            arrayOf(rect),
                            this,
                            changeQuickRedirect,
                            false,
                            4824,
                            arrayOf(RectF::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        path.reset()
                        //映射布局视图到画布
                        val width = rect.width()
                        val height = rect.height()
                        // PATH_CHECK is scaled by width / 46 and height / 28, so that range fills
                        // the check area set by resizeCheckBounds.
                        appendCurves(
                            BubbleSelector.PATH_CHECK,
                            rect.left,
                            rect.top,
                            width / 46,
                            height / 28
                        )
                    }
                    canvas.drawPath(path, strokePaint)
                }
            }
        }
    }

    /**
     * Adds scaled curves to pathBuffer without resetting it, so callers reset first. The first
     * entry holds a start point x, y; each later entry holds two control points and an end point,
     * six numbers, drawn as a cubic. Each x becomes left + x * weight and each y becomes top + y *
     * height, so with left 10 and weight 0.5 an x of 100 lands at 60. An empty array adds nothing,
     * and a shorter entry throws an index exception.
     */
    fun appendCurves(
        curves: Array<FloatArray>,
        left: Float,
        top: Float,
        weight: Float,
        height: Float
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    curves,
                    java.lang.Float.valueOf(left),
                    java.lang.Float.valueOf(top),
                    java.lang.Float.valueOf(weight),
                    java.lang.Float.valueOf(height)
                ),
                this,
                changeQuickRedirect,
                false,
                4826,
                arrayOf(
                    Array<FloatArray>::class.java, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType, Float::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        var x1 = 0f
        var y1 = 0f
        curves.forEachIndexed { index, curve ->
            if (index == 0) {
                x1 = curve[0]
                y1 = curve[1]
                pathBuffer.moveTo(left + x1 * weight, top + y1 * height)
            } else {
                x1 = curve[0]
                y1 = curve[1]
                val x2 = curve[2]
                val y2 = curve[3]
                val x = curve[4]
                val y = curve[5]
                pathBuffer.cubicTo(
                    left + x1 * weight, top + y1 * height,
                    left + x2 * weight, top + y2 * height,
                    left + x * weight, top + y * height
                )
            }
        }
    }

    /**
     * 设置描边宽度后按状态绘制泡泡
     */
    private fun drawStateBubble(canvas: Canvas, bubble: CorrectBubble, scale: Float) {
        if (PatchProxy.proxy(
                arrayOf(
                    canvas, bubble, java.lang.Float.valueOf(scale)
                ),
                this,
                changeQuickRedirect,
                false,
                4821,
                arrayOf(Canvas::class.java, CorrectBubble::class.java, Float::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Dividing by the canvas scale keeps the on-screen stroke constant: at scale 2 the width
        // is halved before the canvas doubles it.
        val stroke = BubbleSelector.STROKE_WIDTH / scale
        strokePaint.strokeWidth = stroke
        // A bubble is highlighted when its arrowDirection equals activeIndex or its own flipped
        // flag is set.
        crossBubble(
            bubble.bounds, bubble.score, bubble, canvas,
            bubble.arrowDirection == activeIndex || bubble.flipped, scale
        )
    }

    /**
     * 在泡泡区域绘制图标
     *
     * @param canvas 泡泡绘制容器
     * @param bubble 泡泡内容，存放了当前需要绘制泡泡的信息
     * @param bitmap 图标
     * @param scale  缩放系数
     */
    private fun checkBubble(canvas: Canvas, bubble: CorrectBubble, bitmap: Bitmap, scale: Float) {
        if (PatchProxy.proxy(
                arrayOf(canvas, bubble, bitmap, java.lang.Float.valueOf(scale)),
                this,
                changeQuickRedirect,
                false,
                4823,
                arrayOf(
                    Canvas::class.java, CorrectBubble::class.java,
                    Bitmap::class.java, Float::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null source rect draws the whole bitmap stretched into bubble.bounds, which
        // resizeIconBounds makes square for score 1 bubbles.
        canvas.drawBitmap(bitmap, null, bubble.bounds, bitmapPaint)
    }

    private val placeholder: Bitmap?
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                4818,
                arrayOf<Class<*>>(),
                Bitmap::class.java
            )
            if (result.isSupported) {
                return result.result as Bitmap?
            }
            // A proxied result is returned as is; otherwise the lazily decoded bitmap is used.
            return placeholderLazy.value
        }

    val defaultSize: Int
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                4817,
                arrayOf<Class<*>>(),
                Int::class.javaPrimitiveType
            )
            if (result.isSupported) {
                return result.result as Int
            }
            // DensityUtils.dp(3f) is truncated to Int once and then reused.
            return defaultSizeLazy.value
        }

    /**
     * Holds the redirect that the companion's guidePlacement passes, kept apart from the outer
     * companion's own field.
     */
    private class PatchState {
        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 引导图相对泡泡的位置，1 为泡泡下方，其余为上方
         */
        private fun guidePlacement(): Int {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                PatchState.changeQuickRedirect,
                false,
                4833,
                arrayOf<Class<*>>(),
                Int::class.javaPrimitiveType
            )
            if (result.isSupported) {
                return result.result as Int
            }
            // The fixed 2 makes drawGuideVideo place guides above their bubbles.
            return 2
        }
    }
}
