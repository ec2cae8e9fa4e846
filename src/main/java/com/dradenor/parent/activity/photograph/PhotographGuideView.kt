/*
 * Draws a translucent black mask over its whole area, cuts rounded transparent holes where target
 * views sit, and adds a Lottie hint, a tap target and a cancel label for a camera guide. A caller
 * first passes target views to setHoleArea. A one-shot pre-draw listener on the first target then
 * reads their on-screen rectangles, stores them through the internal setters, calls the
 * HoleReadyCallback and redraws. Once the holes are known, prepareSingleCameraScreen places the
 * animation and buttons from holeArea and reports the user's choice through
 * CameraGuideListener.onResult. onDraw reads holeArea, holeArea2 and specialRect on every frame,
 * so a setter change shows after the next invalidate.
 */
package com.dradenor.parent.activity.photograph

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieComposition
import app.AppContextHolder as AppContext
import com.dradenor.parent.R
import com.dradenor.parent.widget.SecureLottieAnimationView
import com.baidu.homework.common.ui.util.DensityUtils as DisplayUtils
import app.adx.report.EventLogUtils
import app.prefs.GuideViewHelper

class PhotographGuideView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var maskPaint = Paint() //灰色蒙版的画笔
    private var holePaint = Paint() //挖洞的画笔
    private var holeArea: RectF? = null //镂空区域的范围,单个镂空的情况调用
    private var holeArea2: RectF? = null //第二个镂空区域的范围
    private var specialRect: RectF? = null //特殊区域的范围
    private var guideType = 0 //引导类型，取值见 NORMAL_GUIDE、CAMERA_GUIDE_DOUBLE、CAMERA_GUIDE_SINGLE
    /**
     * Corner radius of the two main holes; radius2 is used only for specialRect.
     */
    private var radius = DisplayUtils.dpToPx(AppContext.context, 24f).toFloat()
    private var radius2 = DisplayUtils.dpToPx(AppContext.context, 8f).toFloat()
    /**
     * Gap in pixels added on every side of each target in the two-hole path; the single-hole path
     * ignores it. For example, with mPadding 15 and a target at (100,200,300,260), the hole
     * becomes (85,185,315,275).
     */
    internal var mPadding: Int = DisplayUtils.dpToPx(AppContext.context, 7.5f)

    private fun handleIconAnim() {
        val mContext: Context = context
        val lottieView = SecureLottieAnimationView(mContext)
        // The composition loads asynchronously, and playback starts only if loading yields a
        // non-null composition.
        lottieView.loadCompositionFromAsset("anim/guide/guideone/data.json", { result: LottieComposition? ->
            applyGuideComposition(lottieView, "anim/guide/guideone", result)
        })
        GuideViewHelper.prepare(lottieView)
        val width = DisplayUtils.dpToPx(AppContext.context, 231f)
        val height = DisplayUtils.dpToPx(AppContext.context, 97f)
        val layoutParams = LayoutParams(width, height)
        layoutParams.gravity = Gravity.RIGHT or Gravity.TOP
        // The 231x97dp animation hangs from the top-right corner and overlaps the hole's lower
        // edge by 20dp; with no hole it stays in the corner with zero margins.
        if (holeArea != null) {
            layoutParams.topMargin = holeArea!!.bottom.toInt() - DisplayUtils.dpToPx(AppContext.context, 20f)
            layoutParams.rightMargin = DisplayUtils.dpToPx(AppContext.context, 16f)
        }
        addView(lottieView, layoutParams)
    }

    init {
        // FrameLayout skips onDraw by default, so without this line the mask and holes would never
        // be painted.
        setWillNotDraw(false) //保证能够执行onDraw方法
        maskPaint.color = Color.argb(0x8E, 0x0, 0x0, 0x0) //灰色的蒙版
        maskPaint.style = Paint.Style.FILL
        //挖洞的画笔
        holePaint.color = Color.argb(0, 0, 0, 0)
        // CLEAR sets the covered pixels to full transparency, which erases the mask under each
        // rounded rectangle instead of painting over it.
        holePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        holePaint.isAntiAlias = true
    }

    /**
     * 设置单个引导洞的范围 (x,y)为左上, (x1,y1)为右下
     */
    internal fun setHoleArea(x: Int, y: Int, x1: Int, y1: Int) {
        holeArea = RectF(x.toFloat(), y.toFloat(), x1.toFloat(), y1.toFloat())
    }

    /**
     * 设置第二个引导洞的范围 (x,y)为左上, (x1,y1)为右下
     */
    internal fun setHoleArea2(x: Int, y: Int, x1: Int, y1: Int) {
        holeArea2 = RectF(x.toFloat(), y.toFloat(), x1.toFloat(), y1.toFloat())
    }

    internal fun setSpecialHoleArea(x: Int, y: Int, x1: Int, y1: Int) {
        specialRect = RectF(x.toFloat(), y.toFloat(), x1.toFloat(), y1.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas) //默认的执行
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint) //画灰色蒙版，占满整个view
        // The mask must be drawn first because the holes below erase parts of it; in the reverse
        // order the mask would cover the holes.
        if (holeArea != null) {
            canvas.drawRoundRect(holeArea!!, radius, radius, holePaint) //将灰色蒙版挖一个洞出来
        }
        //挖去特征区域
        if (guideType == 1 && specialRect != null) {
            canvas.drawRoundRect(specialRect!!, radius2, radius2, holePaint)
        }

        //挖第二个洞
        if (holeArea2 != null) {
            canvas.drawRoundRect(holeArea2!!, radius, radius, holePaint) //将灰色蒙版挖一个洞出来
        }
    }

    /**
     * 设置镂空的padding
     * @param mPadding 镂空距离指定view的距离
     */
    fun setHolePadding(mPadding: Int) {
        this.mPadding = mPadding
    }

    /**
     * 如果想挖两个洞，必须设置挖这两个洞的view
     */
    fun setHoleArea(uponWhich: View, uponWhich2: View, insideWhich: View, callback: HoleReadyCallback?) { //等待uponWhich布局完成后获取其坐标
        // Only the first view gets the listener, and the second view's rectangle is read in the
        // same pre-draw pass, so its layout must be complete by then.
        uponWhich.viewTreeObserver.addOnPreDrawListener(DualHolePreDrawListener(uponWhich, this@PhotographGuideView, uponWhich2, callback))
        // Requests a redraw so that a pre-draw pass happens and the listener fires even if nothing
        // else changes.
        uponWhich.postInvalidate()
    }

    /**
     * 如果想挖一个洞，必须设置挖这个洞的view
     */
    fun setHoleArea(uponWhich: View, insideWhich: View, callback: HoleReadyCallback?) { //等待uponWhich布局完成后获取特征区域坐标
        // The single-hole path uses the target's exact bounds with no mPadding, and it also
        // derives specialRect from them.
        uponWhich.viewTreeObserver.addOnPreDrawListener(SpecialHolePreDrawListener(uponWhich, this@PhotographGuideView, callback))
        uponWhich.postInvalidate()
    }

    /**
     * Called once the hole rectangles are stored and before the redraw; prepareSingleCameraScreen
     * sizes its views from holeArea, so it should wait for this.
     */
    fun interface HoleReadyCallback {
        fun onReady()
    }

    class DualHolePreDrawListener(private val uponView: View, private val guideView: PhotographGuideView, private val uponView2: View,
            private val callback: HoleReadyCallback?) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Removing itself first makes the listener one-shot, so later frames do not recompute
            // the holes.
            uponView.viewTreeObserver.removeOnPreDrawListener(this)
            val rect = Rect()
            // The rectangle is relative to the root view but is used unchanged on this view's
            // canvas, so the holes line up only when this view's top-left corner matches the
            // root's.
            uponView.getGlobalVisibleRect(rect) //获取uponView在屏幕中的位置
            guideView.setHoleArea(rect.left - guideView.mPadding, rect.top - guideView.mPadding,
                    rect.right + guideView.mPadding, rect.bottom + guideView.mPadding)
            uponView2.getGlobalVisibleRect(rect) //获取uponView2在屏幕中的位置
            guideView.setHoleArea2(rect.left - guideView.mPadding, rect.top - guideView.mPadding,
                    rect.right + guideView.mPadding, rect.bottom + guideView.mPadding)
            callback?.onReady()
            guideView.invalidate()
            // Returning true lets the current frame go on drawing.
            return true
        }
    }

    class SpecialHolePreDrawListener(private val uponView: View, private val guideView: PhotographGuideView,
            private val callback: HoleReadyCallback?) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            uponView.viewTreeObserver.removeOnPreDrawListener(this)
            val rect = Rect()
            uponView.getGlobalVisibleRect(rect) //获取uponView在屏幕中的位置
            guideView.setHoleArea(rect.left, rect.top, rect.right, rect.bottom)
            // Only the left and top edges are doubled; for example, bounds (50,100,200,300) give
            // (100,200,200,300).
            guideView.setSpecialHoleArea(rect.left * 2, rect.top * 2, rect.right, rect.bottom)
            callback?.onReady()
            guideView.invalidate()
            return true
        }
    }

    /**
     * 准备单独相机引导
     */
    fun prepareSingleCameraScreen(callback: CameraGuideHelper.CameraGuideListener) {
        // Every call adds a new animation, tap target and label without removing earlier ones, so
        // it should run once per guide, after holeArea is set.
        guideType = CAMERA_GUIDE_SINGLE
        //引导动画
        handleIconAnim()
        //相机拍摄按钮
        val photographButton = holeArea
        // An ImageView with no drawable acts as an invisible tap target laid exactly over the
        // hole. With no holeArea it is sized 0x0 and cannot be tapped.
        val cameraIcon: View = ImageView(context)
        GuideViewHelper.prepare(cameraIcon)
        var width = 0
        var height = 0
        if (photographButton != null) {
            width = (photographButton.right - photographButton.left).toInt()
            height = (photographButton.bottom - photographButton.top).toInt()
        }
        var layoutParams = LayoutParams(width, height)
        layoutParams.gravity = Gravity.LEFT or Gravity.TOP
        if (photographButton != null) {
            layoutParams.topMargin = photographButton.top.toInt()
            layoutParams.leftMargin = photographButton.left.toInt()
        }
        addView(cameraIcon, layoutParams)
        cameraIcon.setOnClickListener { view -> onCameraClick(callback, view) }

        //取消按钮
        val cancelText = TextView(context)
        GuideViewHelper.prepare(cancelText)
        cancelText.apply {
            text = "稍后再试"
            textSize = 12f
            setTextColor(Color.parseColor("#FFFFFF"))
            background = ContextCompat.getDrawable(context, R.drawable.feed_ad_back_btn_bg)
            gravity = Gravity.CENTER
        }
        layoutParams = FrameLayout.LayoutParams(
                DisplayUtils.dpToPx(AppContext.context, 70f),
                DisplayUtils.dpToPx(AppContext.context, 24f))
        layoutParams.gravity = Gravity.RIGHT or Gravity.TOP
        if (photographButton != null) {
            // The label sits 89dp below the hole's bottom edge and 92dp in from the right edge;
            // without a hole it falls back to the top-right corner.
            layoutParams.topMargin = photographButton.bottom.toInt() + DisplayUtils.dpToPx(AppContext.context, 89f)
            layoutParams.rightMargin = DisplayUtils.dpToPx(AppContext.context, 92f)
        }
        addView(cancelText, layoutParams)
        cancelText.setOnClickListener { view -> onCancelClick(callback, view) }
    }

    companion object {
        /**
         * A null composition is ignored and the view stays blank. Otherwise earlier listeners and
         * playback are cleared before the new composition is set, images are looked up under
         * path/images, and a repeat count of -1 loops the animation endlessly.
         */
        fun applyGuideComposition(lottieView: SecureLottieAnimationView, path: String, result: LottieComposition?) {
            if (result != null) {
                lottieView.removeAllAnimatorListeners()
                lottieView.cancelAnimation()
                lottieView.repeatCount = -1
                lottieView.setImageAssetsFolder("$path/images")
                lottieView.useHardwareAcceleration(true)
                lottieView.setComposition(result)
                if (!lottieView.isAnimating) lottieView.playAnimation()
            }
        }

        /**
         * 普通APP引导提示
         */
        private const val NORMAL_GUIDE = 0

        /**
         * 相机权限引导提示（两个镂空）
         */
        private const val CAMERA_GUIDE_DOUBLE = 1

        /**
         * 相机权限引导提示（单个镂空）
         */
        private const val CAMERA_GUIDE_SINGLE = 2

        private fun onCameraClick(callback: CameraGuideHelper.CameraGuideListener, view: View?) {
            // Reports true for a tap on the hole's tap target, while onCancelClick reports false
            // for the label; the listener runs before the event is logged.
            callback.onResult(true)
            EventLogUtils.logParams("PHOTOGRAPH_CAMERA_GUIDE_CAMERA_CLICK")
        }

        private fun onCancelClick(callback: CameraGuideHelper.CameraGuideListener, view: View?) {
            callback.onResult(false)
            EventLogUtils.logParams("PHOTOGRAPH_CAMERA_GUIDE_CANCEL_CLICK")
        }

        /**
         * A tap on the guide of [controller] outside its two buttons: the guide's dialog can't be
         * cancelled and waits for the camera or cancel button, so the tap is only consumed.
         */
        @JvmStatic
        fun onGuideClick(controller: GuideController, view: View?) {
        }
    }
}
