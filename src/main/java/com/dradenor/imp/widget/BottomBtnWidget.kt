/*
 * Shows a bottom pay button, either a big text button or a custom image button, chosen by the
 * component's button type, and makes it run the component's action when tapped. setPayStyle must
 * be called after construction: it records the style, shows one of the two views, styles it and
 * may start a pulsing scale animation. The stored style also tells the touch handlers which view
 * counts as a hit. A vertical drag that starts on the visible button is taken from the children
 * and passed, move by move, to the slide listener as a direction and a distance.
 */
package com.dradenor.imp.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.prefs.DeviceUtils2
import app.util.PayFlowPondHelper
import app.util.ThrottledClickListener
import com.dradenor.imp.R
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.module.ModuleManager
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.module.replaceUrl
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import util.Logger2
import yp.gone
import yp.visible
import display.DensityUtils
import kotlin.math.abs

/**
 * Inflates its layout into itself in init. The lazy view lookups therefore find the views on their
 * first use, which is never earlier than construction.
 */
class BottomBtnWidget @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    companion object {
        private const val BTN_STYLE_BIG = 1
        private const val BTN_STYLE_CUSTOM = 3

        /** The big pay button's tap runs its component's action (imp.widget.ClickAction type 0). */
        @JvmStatic
        fun forwardPayClick(actionManager: ImpModuleActionManager, item: ComponentItem, v: View?) {
            // A null uid is passed on as an empty string, the same as in the click listeners set
            // by setPayStyle.
            actionManager.invokeAction(item.uid ?: "")
        }

        /** The custom image button's tap runs its component's action (calrevan FuseClickListener kind 1). */
        @JvmStatic
        fun forwardPayClickAlt(actionManager: ImpModuleActionManager, item: ComponentItem, v: View?) {
            actionManager.invokeAction(item.uid ?: "")
        }
    }

    private var mLastY = 0f

    /**
     * Holds whatever numeric btntype setPayStyle last read. Values other than 1 and 3 make the hit
     * test fail, and they make animBtn use the shrinking scale.
     */
    private var curBtnStyle = BTN_STYLE_BIG
    private val tvBtnBig by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.tv_btn_big) }
    private val bottomCustomImgView by lazy(LazyThreadSafetyMode.NONE) { findViewById<ImageView>(R.id.bottom_custom_img_view) }
    private val btnRootView by lazy(LazyThreadSafetyMode.NONE) { findViewById<RelativeLayout>(R.id.btn_root_view) }
    private var mAnimSet: AnimatorSet? = null

    init {
        View.inflate(context, R.layout.imp_na_pay_bottom_btn, this)
    }

    /**
     * With one target value, each animator runs from the view's current scale to that value and
     * back. It shrinks to 0.92 for the big style and grows to 1.12 for the custom style. At 500 ms
     * per leg, a full pulse takes one second and repeats forever.
     */
    private fun animBtn(view: View) {
        val animToX = when (curBtnStyle) {
            BTN_STYLE_BIG -> 0.92f //big
            BTN_STYLE_CUSTOM -> 1.12f
            else -> 0.92f
        }
        mAnimSet = AnimatorSet()
        val animX = ObjectAnimator.ofFloat(view, "scaleX", animToX).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            duration = 500 //ms
        }
        val animY = ObjectAnimator.ofFloat(view, "scaleY", animToX).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            duration = 500 //ms
        }
        mAnimSet?.playTogether(animX, animY)
        mAnimSet?.start()
    }

    /**
     * The animations repeat without end, so they keep running until this cancel is called.
     */
    fun destroy() {
        mAnimSet?.cancel()
    }

    private fun createRoundedRectangleDrawable(color: Int, radius: Float): GradientDrawable {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(color)
        // Eight values are x/y radius pairs for the four corners, so every corner gets the same
        // circular radius.
        shape.cornerRadii = floatArrayOf(
            radius, radius,
            radius, radius,
            radius, radius,
            radius, radius
        )
        return shape
    }

    private fun createStateListDrawable(
        normalColor: Int,
        pressedColor: Int,
        radius: Float
    ): StateListDrawable {
        val drawable = StateListDrawable()

        // 创建圆角矩形背景
        val normalDrawable = createRoundedRectangleDrawable(normalColor, radius)
        val pressedDrawable = createRoundedRectangleDrawable(pressedColor, radius)

        // StateListDrawable uses the first state set that matches. The empty set matches every
        // state, so the pressed entry must be added before it or it would never be shown.
        drawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable) // 按压状态
        drawable.addState(intArrayOf(), normalDrawable) // 正常状态

        return drawable
    }

    /**
     * This is the platform's minimum distance in pixels before a move counts as a drag. It is
     * compared against vertical travel only.
     */
    private val mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Starts as true, so the touch handlers treat the button as hit until the first ACTION_DOWN
     * sets the real value.
     */
    private var mIsHitDownEv: Boolean = true

    /**
     * The callback receives (moved up, absolute vertical pixels since the previous move).
     */
    private var mSlideFuc: ((Boolean, Float) -> Unit)? = null

    /**
     * On ACTION_DOWN it records the start Y and whether the press landed on the visible button.
     * Once a move has gone at least the touch slop from that start, it steals the gesture. For
     * example, with a 24 px slop, a press at y=800 that moves to 830 gives 30 ≥ 24, so the gesture
     * is intercepted.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev?.apply {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    mLastY = ev.rawY
                    mIsHitDownEv = isHitDownEv(rawX, rawY)
                }

                MotionEvent.ACTION_MOVE -> {
                    return abs(rawY - mLastY) >= mTouchSlop && mIsHitDownEv
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Compares screen coordinates from getLocationOnScreen against the event's raw coordinates, so
     * scrolling or nesting of this layout does not shift the test.
     */
    private fun isHitDownEv(rawX: Float, rawY: Float): Boolean {
        val hitView = when (curBtnStyle) {
            BTN_STYLE_BIG -> {
                tvBtnBig
            }

            BTN_STYLE_CUSTOM -> {
                bottomCustomImgView
            }

            else -> null
        }
        hitView?.apply {
            val location = IntArray(2)
            getLocationOnScreen(location)

            val left = location[0].toFloat()
            val top = location[1].toFloat()
            val right = left + width
            val bottom = top + height
            val rectF = RectF()
            rectF.set(left, top, right, bottom)
            Logger2.log("rect: $rectF, rawX: $rawX, rawY: $rawY, isHit: ${rectF.contains(rawX, rawY)}")
            return rectF.contains(rawX, rawY)
        }
        return false
    }

    /**
     * When the press missed the button, the default handling is used. Otherwise every event is
     * consumed. For example, going from y=830 to 810 reports (true, 20), and mLastY is then
     * updated so the next move is measured from 810.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!mIsHitDownEv) return super.onTouchEvent(event)
        if (event?.action == MotionEvent.ACTION_MOVE) {
            val isUp = event.rawY - mLastY < 0
            abs(event.rawY - mLastY).let { mSlideFuc?.invoke(isUp, it) }
            mLastY = event.rawY
        }
        return true
    }

    fun setSlideListener(slideFuc: (Boolean, Float) -> Unit) {
        mSlideFuc = slideFuc
    }

    fun setPayStyle(
        item: ComponentItem,
        actionManager: ImpModuleActionManager,
        keyInfo: KeyInfo?,
        moduleManager: ModuleManager
    ) {
        // When propsData or desc is null, nothing is changed and no listener is set.
        item.propsData?.desc?.apply {
            btntype?.toInt()?.let { curBtnStyle = it }
            //默认
            if (btntype?.toInt() == BTN_STYLE_BIG) {
                btnRootView.setBackgroundColor(
                    resources.getColor(R.color.imp_na_pay_page_bottom_big_bg)
                )
                tvBtnBig.text = btntext
                tvBtnBig.visible()
                bottomCustomImgView.gone()
                if (!btnbgColor.isNullOrEmpty()) {
                    // If a color string fails to parse, runCatching drops the error and the button
                    // keeps its layout background. The same applies to the text color below.
                    kotlin.runCatching {
                        val drawable = createStateListDrawable(
                            Color.parseColor(btnbgColor),
                            Color.parseColor("#4DFF6647"),
                            DensityUtils.dp2px(context, 20f).toFloat()
                        )
                        tvBtnBig.background = drawable
                    }
                }
                if (!btnTextColor.isNullOrEmpty()) {
                    kotlin.runCatching {
                        val textColor = Color.parseColor(btnTextColor)
                        tvBtnBig.setTextColor(textColor)
                    }
                }
                // Taps are throttled before the component's action is invoked by uid.
                tvBtnBig.setOnClickListener(ThrottledClickListener {
                    actionManager.invokeAction(item.uid ?: "")
                })
            } else {
                btnRootView.setBackgroundColor(
                    resources.getColor(R.color.com_font_xxs)
                )
                tvBtnBig.gone()
                bottomCustomImgView.visible()
                bottomCustomImgView.visible()
                val imgWidth = keyInfo?.btnImageWidth ?: 0F
                val imgHeight = keyInfo?.btnImageHeight ?: 0F
                // Sizes are given in units of screen width / 7.2, and the size is applied only
                // when both are non-zero. On a 1080 px wide screen, a 7.2 × 1 image becomes 1080 ×
                // 150 px. With a null keyInfo, the layout's own size is kept.
                if (imgWidth != 0f && imgHeight != 0f) {
                    val screenWidth =
                        DeviceUtils2.getDisplayMetrics(bottomCustomImgView.context).widthPixels.toFloat()
                    // 根据比例换算高度 保持比例不应该宽高有一个是match_parent
                    bottomCustomImgView.layoutParams.height =
                        ((screenWidth / 7.2f) * imgHeight).toInt()
                    bottomCustomImgView.layoutParams.width =
                        ((screenWidth / 7.2f) * imgWidth).toInt()
                }
                btnImageUrl?.let {
                    loadImageUrl(bottomCustomImgView, it, keyInfo, item, moduleManager)
                }
                bottomCustomImgView.setOnClickListener(ThrottledClickListener {
                    actionManager.invokeAction(item.uid ?: "")
                })
            }
            //有背景动画给个动画
            if (isAnimation == true) {
                animBtn(if (btntype == BTN_STYLE_BIG) tvBtnBig else bottomCustomImgView)
            }
        }
    }

    private fun loadImageUrl(
        view: ImageView,
        url: String,
        keyInfo: KeyInfo?,
        item: ComponentItem,
        moduleManager: ModuleManager
    ) {
        // The URL is rewritten through replaceUrl before loading. Using Glide.with(this) ties the
        // request to this view.
        Glide.with(this).load(url.replaceUrl(moduleManager))
            .listener(ImageLoadListener(keyInfo, item)).into(view)
    }


    /**
     * Logs each load outcome and, on success, reports an event with the component's id and name.
     */
    class ImageLoadListener(
        val info: KeyInfo?,
        val item: ComponentItem
    ) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            Logger2.log("ImpNaPayViewXiFu onLoadFailed")
            // Returning false lets Glide go on with its normal failure handling on the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            Logger2.log("ImpNaPayViewXiFu onLoadSuccess")
            PayFlowPondHelper.reportEvent(
                "HTI_033", info,
                "componentId", item.uid ?: "",
                "componentName", item.componentName
            )
            // Returning false lets Glide put the drawable into the ImageView as usual.
            return false
        }
    }
}
