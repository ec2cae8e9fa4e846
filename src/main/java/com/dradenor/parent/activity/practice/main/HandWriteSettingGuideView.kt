/*
 * Shows a guide over the handwriting settings in one of two modes, chosen at construction. The
 * first mode is a looping Lottie animation with a horizontal strip placed under a mask highlight.
 * The second is a scripted demo on a fixed sample model (question "35+32=a", answer "67") that
 * selects two cells, plays a one-shot animation on each and clears them again. startGuide posts
 * message 103 to GuideHandler, which calls showGuide; in the second mode showGuide and
 * showShuShiGuideAnim then run steps 1 to 5 through the same handler, looping until a click. A
 * click, once a listener is set, stops all pending messages, notifies the listener, writes false
 * to the preference flag for the current mode and releases the animations.
 */
package com.dradenor.parent.activity.practice.main

import android.annotation.SuppressLint
import com.airbnb.lottie.LottieComposition
import android.content.Context
import android.graphics.RectF
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.AppContextHolder
import display.DensityUtils
import json.JsonParser2
import app.prefs.PreferenceHelper
import app.prefs.StringUtils
import com.dradenor.parent.R
import com.dradenor.parent.base.BuglyInitializer
import com.dradenor.parent.activity.web.actions.IpositionInfo
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.ext.lazyFindView
import com.dradenor.parent.widget.CommonMaskView
import com.dradenor.parent.widget.SecureLottieAnimationView
import java.lang.ref.WeakReference

/**
 * 手写设置引导页view
 */

@SuppressLint("HandlerLeak")
class HandWriteSettingGuideView : FrameLayout, View.OnClickListener {

    /**
     * The views below are looked up among this view's inflated children, so they are only used
     * after init has inflated the layout.
     */
    private val mHorizontalGuide by lazyFindView<FrameLayout>(R.id.horizontal_guide, this)
    private val mStep3 by lazyFindView<SecureLottieAnimationView>(R.id.step_3, this)
    internal val mShuShiGuideAnimSeven by lazyFindView<SecureLottieAnimationView>(R.id.shushi_guide_anim_seven, this)
    internal val mShuShiGuideAnimSix by lazyFindView<SecureLottieAnimationView>(R.id.shushi_guide_anim_six, this)
    private val mShuShiGuide by lazyFindView<ShuShiGuideView>(R.id.shushi_guide, this)
    private val mGuideMaskView by lazyFindView<CommonMaskView>(R.id.guide_mask_view, this)
    private var mOnGuideCompleteListener: OnGuideCompleteListener? = null

    /**
     * Built with the no-argument Handler constructor, so it uses the constructing thread's looper
     * and every guide step runs on that thread. All guide timing goes through this one handler,
     * which is why onClick can stop the whole sequence with a single
     * removeCallbacksAndMessages(null).
     */
    internal val handle: Handler = GuideHandler(this)

    private lateinit var mShuShiModel: ShuShiModel
    /**
     * Selects the mode and is read by showGuide, onClick and setHorizontalGuideParam, so it must
     * be set before startGuide. Only the Boolean constructor sets it; the XML constructor leaves
     * it false.
     */
    var mShowShuShiGuide = false
    /**
     * Reference width used by both one-shot animations: it is multiplied by the animation's scale,
     * and the result is capped at 80% of the enlarged target cell's width.
     */
    internal val wordWith = 130f

    /**
     * Set only by showGuide in the second mode. Calling showShuShiGuideAnim before that throws for
     * an uninitialized lateinit.
     */
    private lateinit var mShuShiItem1: ShuShiCol
    internal lateinit var mShuShiItem2: ShuShiCol


    companion object {
        /**
         * Message codes handled by GuideHandler: 103 calls showGuide, and 201 to 205 map to
         * showShuShiGuideAnim steps 1 to 5.
         */
        private const val SHOW_GUIDE_LOADING_ANIM_3 = 103
        private const val SHOW_SHUSHI_GUIDE_ANIM_1 = 201
        private const val SHOW_SHUSHI_GUIDE_ANIM_2 = 202
        private const val SHOW_SHUSHI_GUIDE_ANIM_3 = 203
        private const val SHOW_SHUSHI_GUIDE_ANIM_4 = 204
        private const val SHOW_SHUSHI_GUIDE_ANIM_5 = 205

        /** The guide's loading animation has loaded: it plays on step 3, looping. */
        @JvmStatic
        fun onCompositionLoaded(view: HandWriteSettingGuideView, composition: LottieComposition?) {
            if (composition != null) {
                view.mStep3.useHardwareAcceleration(true)
                // -1 is Lottie's infinite repeat count, so this animation keeps playing until
                // onClick cancels it.
                view.mStep3.repeatCount = -1
                view.mStep3.setComposition(composition)
                view.mStep3.imageAssetsFolder = "anim/practice/handwrite/images"
                // Guards against restarting from the first frame if this callback runs while the
                // animation is already playing.
                if (!view.mStep3.isAnimating) {
                    view.mStep3.playAnimation()
                }
            }
        }

        /** A posted step (TaskRunner kind 4) that takes the guide off the screen. */
        @JvmStatic
        fun hideGuide(view: HandWriteSettingGuideView) {
            view.visibility = View.GONE
        }
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, showShuShiGuide: Boolean) : super(context) {
        mShowShuShiGuide = showShuShiGuide
        init()
    }

    private fun init() {
        // attachToRoot true adds the layout's children directly under this FrameLayout. It has to
        // run before the next line, since the lazily found views are among those children.
        LayoutInflater.from(context).inflate(R.layout.view_hand_write_setting_guide, this, true)
        mGuideMaskView.setNoBackgroundColor(true)
        // Setting a click listener makes this view clickable, so taps on it are consumed by the
        // guide rather than reaching views underneath.
        setOnClickListener(this)
        mStep3.setOnClickListener(this)

    }


    /**
     * Loading is asynchronous: the composition arrives later in the callback, and a null result
     * leaves step 3 without an animation.
     */
    private fun showGuideLoadingAnim() {
        mStep3.loadCompositionFromAsset("anim/practice/handwrite/data.json"
        ) { composition -> onCompositionLoaded(this, composition) }
    }

    private fun showShuSHiGuideAnimSeven() {
        // Runs again on every pass of the demo loop, so the view is reconfigured on each pass.
        mShuShiGuideAnimSeven.loadCompositionFromAsset("anim/practice/shushi/seven/data.json") { composition ->
            if (composition != null) {
                mShuShiGuideAnimSeven.useHardwareAcceleration(true)
                mShuShiGuideAnimSeven.repeatCount = 0
                mShuShiGuideAnimSeven.setComposition(composition)
                mShuShiGuideAnimSeven.imageAssetsFolder = "anim/practice/shushi/seven/images"
                // Clearing first keeps exactly one SevenAnimEndListener attached. Because step 1
                // repeats on each pass, adding without removing would stack one more listener per
                // pass.
                mShuShiGuideAnimSeven.removeAllAnimatorListeners()
                mShuShiGuideAnimSeven.addAnimatorListener(SevenAnimEndListener(this))
                // Posted so that the width and height below are read from the view after a layout
                // pass rather than inside the load callback.
                mShuShiGuideAnimSeven.post {
                    val rectF = mShuShiItem1.rectF
                    if (rectF != null) {
                        val mCenterX = rectF.centerX()
                        val mCenterY = rectF.centerY()
                        val layoutParams = mShuShiGuideAnimSeven.layoutParams as ConstraintLayout.LayoutParams

                        val originalWidth = mShuShiGuideAnimSeven.width
                        val originalHeight = mShuShiGuideAnimSeven.height
                        // The target box is the selected cell enlarged by 20% in both directions.
                        val originalTargetHeight = (rectF.bottom - rectF.top) * 1.2
                        val originalTargetWidth = (rectF.right - rectF.left) * 1.2

                        // Fits the animation's height to the target, then checks the scaled
                        // reference width. Example: cell 80×100 and view 300×200 give a target of
                        // 96×120 and scaleY 0.6, so 180×120 with a reference width of 130×0.6 =
                        // 78. Since 78 exceeds 0.8×96 = 76.8, the scale drops to 76.8/130 ≈ 0.591,
                        // giving about 177×118.
                        val scaleY = originalTargetHeight / originalHeight
                        var scaleHeight = scaleY * originalHeight
                        var scaleWidth = scaleY * originalWidth

                        val scaleWorkWidth = wordWith * scaleY

                        val originalMaxWordWidth = originalTargetWidth * 0.8
                        if (scaleWorkWidth > originalMaxWordWidth) {
                            val scaleMaxWidth = originalMaxWordWidth / wordWith
                            scaleHeight = scaleMaxWidth * originalHeight
                            scaleWidth = scaleMaxWidth * originalWidth
                        }
                        layoutParams.height = scaleHeight.toInt()
                        layoutParams.width = scaleWidth.toInt()
                        // Centres the animation horizontally on the cell. Its top is aligned with
                        // the top of the enlarged box whatever the final height, then shifted down
                        // by the same 48 dp used for the horizontal strip.
                        layoutParams.setMargins((mCenterX - scaleWidth / 2).toInt(), (mCenterY - originalTargetHeight / 2).toInt() + DensityUtils.dp2px(AppContextHolder.appContext, 48), 0, 0)
                        mShuShiGuideAnimSeven.layoutParams = layoutParams
                    }
                    // Shown even when the cell has no rect, in which case it keeps its existing
                    // layout size and position.
                    mShuShiGuideAnimSeven.visibility = View.VISIBLE
                    if (!mShuShiGuideAnimSeven.isAnimating) {
                        mShuShiGuideAnimSeven.playAnimation()
                    }
                }
            }
        }
    }

    private fun showShuSHiGuideAnimSix() {
        // Mirrors the seven animation but targets mShuShiItem2 and attaches SixAnimEndListener;
        // both sizing blocks have to be changed together.
        mShuShiGuideAnimSix.loadCompositionFromAsset("anim/practice/shushi/six/data.json") { composition ->
            if (composition != null) {
                mShuShiGuideAnimSix.useHardwareAcceleration(true)
                mShuShiGuideAnimSix.repeatCount = 0
                mShuShiGuideAnimSix.setComposition(composition)
                mShuShiGuideAnimSix.imageAssetsFolder = "anim/practice/shushi/six/images"
                mShuShiGuideAnimSix.removeAllAnimatorListeners()
                mShuShiGuideAnimSix.addAnimatorListener(SixAnimEndListener(this))
                mShuShiGuideAnimSix.post {
                    val rectF = mShuShiItem2.rectF
                    if (rectF != null) {
                        val mCenterX = rectF.centerX()
                        val mCenterY = rectF.centerY()
                        val layoutParams = mShuShiGuideAnimSix.layoutParams as ConstraintLayout.LayoutParams
                        val originalWidth = mShuShiGuideAnimSix.width
                        val originalHeight = mShuShiGuideAnimSix.height
                        val originalTargetHeight = (rectF.bottom - rectF.top) * 1.2
                        val originalTargetWidth = (rectF.right - rectF.left) * 1.2

                        // Same height fit and 80% width cap as the seven animation; the worked
                        // example there applies unchanged.
                        val scaleY = originalTargetHeight / originalHeight
                        var scaleHeight = scaleY * originalHeight
                        var scaleWidth = scaleY * originalWidth

                        val scaleWorkWidth = wordWith * scaleY

                        val originalMaxWordWidth = originalTargetWidth * 0.8
                        if (scaleWorkWidth > originalMaxWordWidth) {
                            val scaleMaxWidth = originalMaxWordWidth / wordWith
                            scaleHeight = scaleMaxWidth * originalHeight
                            scaleWidth = scaleMaxWidth * originalWidth
                        }
                        layoutParams.height = scaleHeight.toInt()
                        layoutParams.width = scaleWidth.toInt()
                        layoutParams.setMargins(
                            (mCenterX - scaleWidth / 2).toInt(),
                            (mCenterY - originalTargetHeight / 2).toInt() + DensityUtils.dp2px(AppContextHolder.appContext, 48),
                            0,
                            0
                        )
                        mShuShiGuideAnimSix.layoutParams = layoutParams
                    }
                    mShuShiGuideAnimSix.visibility = View.VISIBLE
                    if (!mShuShiGuideAnimSix.isAnimating) {
                        mShuShiGuideAnimSix.playAnimation()
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // With no listener set, taps are consumed but do nothing, so the guide cannot be completed
        // until setOnGuideCompleteListener is called.
        if (mOnGuideCompleteListener != null) {
            // Dropping every pending message first stops the demo loop and any delayed showGuide,
            // so no step fires after completion.
            handle.removeCallbacksAndMessages(null)
            mOnGuideCompleteListener?.onComplete()
            // The flag written depends on the mode, so completing one guide leaves the other
            // mode's flag untouched.
            if (mShowShuShiGuide) {
                PreferenceHelper.putBoolean(CommonPreference.IS_FIRST_ENTER_SHUSHI_SETTING, false)
            } else {
                PreferenceHelper.putBoolean(CommonPreference.IS_FIRST_ENTER_HANDWRITE_SETTING, false)
            }

            // Cancels the animations and clears their drawables; this method does not change the
            // view's own visibility.
            mStep3.cancelAnimation()
            mStep3.setImageDrawable(null)
            mShuShiGuideAnimSeven.cancelAnimation()
            mShuShiGuideAnimSeven.setImageDrawable(null)
            mShuShiGuideAnimSix.cancelAnimation()
            mShuShiGuideAnimSix.setImageDrawable(null)
        }

    }


    fun setHorizontalGuideParam(guideParam: String) {
        // Does nothing in the second mode or for an empty string, leaving the strip and mask
        // unchanged.
        if (!StringUtils.isEmpty(guideParam) && !mShowShuShiGuide) {
            try {
                // Parse failures and any other exception inside the block are reported through
                // BuglyInitializer and swallowed. An exception after the margins are set leaves
                // the mask un-updated.
                val guidePosition: IpositionInfo? = JsonParser2.fromJson(guideParam, HandWriteSettingGuideViewSetHorizontalGuideParamDataClosure().type)
                if (guidePosition != null) {
                    val layoutParams = mHorizontalGuide.layoutParams
                    // Margins are applied only when the strip's parent uses ConstraintLayout
                    // params; otherwise only the mask is updated.
                    if (layoutParams is ConstraintLayout.LayoutParams) {
                        val layoutTempParams = layoutParams
                        // left, top and right are dp values converted to pixels, with 48 dp added
                        // to the top. createMaskRectF adds the same 48, and the two must stay
                        // equal for the highlight to line up with the strip.
                        layoutTempParams.setMargins(
                            DensityUtils.dp2px(AppContextHolder.appContext, guidePosition.left),
                            DensityUtils.dp2px(AppContextHolder.appContext, guidePosition.top + 48),
                            DensityUtils.dp2px(AppContextHolder.appContext, guidePosition.right), guidePosition.bottom
                        )
                        layoutTempParams.height = DensityUtils.dp2px(AppContextHolder.appContext, guidePosition.height)
                        mHorizontalGuide.layoutParams = layoutTempParams
                    }

                    val mMaskRectF = createMaskRectF(guidePosition)
                    val mMaskRadius = createMaskRadius(guidePosition)
                    // Passes one rectangle and one radius set together; both arrays have length 1,
                    // so entries match by index.
                    mGuideMaskView.setRectF(mMaskRectF, mMaskRadius)
                }
            } catch (e: Exception) {
                BuglyInitializer.reportCaughtException("practice", "HorizontalGuideParam", e)
            }
        }
    }

    class GuideHandler constructor(view: HandWriteSettingGuideView) : Handler() {
        /**
         * Weak, so messages still queued do not hold the view; once it is collected, handleMessage
         * drops them.
         */
        private val viewRef: WeakReference<HandWriteSettingGuideView> = WeakReference(view)
        override fun handleMessage(msg: Message) {
            val handWriteSettingGuideView: HandWriteSettingGuideView? = viewRef.get()
            if (handWriteSettingGuideView == null) {
                return
            }
            // Codes not listed here fall through without action.
            when (msg.what) {
                SHOW_GUIDE_LOADING_ANIM_3 -> handWriteSettingGuideView.showGuide()
                SHOW_SHUSHI_GUIDE_ANIM_1 -> handWriteSettingGuideView.showShuShiGuideAnim(1)
                SHOW_SHUSHI_GUIDE_ANIM_2 -> handWriteSettingGuideView.showShuShiGuideAnim(2)
                SHOW_SHUSHI_GUIDE_ANIM_3 -> handWriteSettingGuideView.showShuShiGuideAnim(3)
                SHOW_SHUSHI_GUIDE_ANIM_4 -> handWriteSettingGuideView.showShuShiGuideAnim(4)
                SHOW_SHUSHI_GUIDE_ANIM_5 -> handWriteSettingGuideView.showShuShiGuideAnim(5)
            }
            super.handleMessage(msg)
        }

    }

    fun setOnGuideCompleteListener(listener: OnGuideCompleteListener) {
        this.mOnGuideCompleteListener = listener
    }

    interface OnGuideCompleteListener {
        fun onComplete()
    }


    /**
     * 遮罩高亮区域的矩形
     */
    private fun createMaskRectF(guidePosition: IpositionInfo): Array<RectF> {
        // The right edge is built from left plus width, not from the right field. Example in dp:
        // left 16, top 100, width 200, height 40 gives a rect spanning 16 to 216 across and 148 to
        // 188 down, each edge converted to pixels.
        val guideView = RectF()
        val left = DensityUtils.dp2px(AppContextHolder.appContext, guidePosition.left).toFloat()
        val top = DensityUtils.dp2px(AppContextHolder.appContext, guidePosition.top + 48).toFloat()
        val right = DensityUtils.dp2px(AppContextHolder.appContext, guidePosition.left + guidePosition.width).toFloat()
        val bottom = DensityUtils.dp2px(AppContextHolder.appContext, guidePosition.top + guidePosition.height + 48).toFloat()
        guideView.set(left, top, right, bottom)
        return arrayOf(guideView)
    }

    /**
     * 遮罩高亮区域四个角的圆角半径
     */
    private fun createMaskRadius(guidePosition: IpositionInfo): Array<FloatArray> {
        // Eight values, two per corner, in the order the labels below give; each corner's single
        // dp radius is converted and written as both values of its pair. A shorter list zeroes the
        // rest: radius [8, 8] gives dp2px(8) for both top corners and 0 for both bottom ones.
        val radiusArray = FloatArray(8)
        //左上
        radiusArray[0] = if (guidePosition.radius.indices.contains(0)) {
            DensityUtils.dp2px(AppContextHolder.appContext, guidePosition.radius[0]).toFloat()
        } else {
            0f
        }
        radiusArray[1] = if (guidePosition.radius.indices.contains(0)) {
            DensityUtils.dp2px(AppContextHolder.appContext, guidePosition.radius[0]).toFloat()
        } else {
            0f
        }
        //右上
        radiusArray[2] = if (guidePosition.radius.indices.contains(1)) {
            DensityUtils.dp2px(AppContextHolder.appContext, guidePosition.radius[1]).toFloat()
        } else {
            0f
        }
        radiusArray[3] = if (guidePosition.radius.indices.contains(1)) {
            DensityUtils.dp2px(AppContextHolder.appContext, guidePosition.radius[1]).toFloat()
        } else {
            0f
        }
        //右下
        radiusArray[4] = if (guidePosition.radius.indices.contains(2)) {
            DensityUtils.dp2px(AppContextHolder.appContext, guidePosition.radius[2]).toFloat()
        } else {
            0f
        }
        radiusArray[5] = if (guidePosition.radius.indices.contains(2)) {
            DensityUtils.dp2px(AppContextHolder.appContext, guidePosition.radius[2]).toFloat()
        } else {
            0f
        }
        //左下
        radiusArray[6] = if (guidePosition.radius.indices.contains(3)) {
            DensityUtils.dp2px(AppContextHolder.appContext, guidePosition.radius[3]).toFloat()
        } else {
            0f
        }
        radiusArray[7] = if (guidePosition.radius.indices.contains(3)) {
            DensityUtils.dp2px(AppContextHolder.appContext, guidePosition.radius[3]).toFloat()
        } else {
            0f
        }
        return arrayOf(radiusArray)
    }

    fun showGuide() {
        // Shows exactly one of the two guides, hiding the other.
        if (mShowShuShiGuide) {
            mHorizontalGuide.visibility = View.GONE
            mShuShiGuide.visibility = View.VISIBLE

            // Fixed sample, independent of user data: two rows of three cols, an empty row, then a
            // last row whose cols hold "6" and "7".
            val sample = mutableListOf<ShuShiRow>()

            val row1 = mutableListOf<ShuShiCol>()
            row1.add(ShuShiCol(content = "#"))
            row1.add(ShuShiCol(content = "3"))
            row1.add(ShuShiCol(content = "5"))
            sample.add(ShuShiRow(1, row1))

            val row2 = mutableListOf<ShuShiCol>()
            row2.add(ShuShiCol(content = "+"))
            row2.add(ShuShiCol(content = "3"))
            row2.add(ShuShiCol(content = "2"))
            sample.add(ShuShiRow(1, row2))

            val row3 = mutableListOf<ShuShiCol>()
            sample.add(ShuShiRow(3, row3))

            val row4 = mutableListOf<ShuShiCol>()
            row4.add(ShuShiCol(content = "#"))
            row4.add(ShuShiCol(content = "6"))
            row4.add(ShuShiCol(content = "7"))
            sample.add(ShuShiRow(2, row4))

            mShuShiModel = ShuShiModel(question = "35+32=a", answer = "67", rows = sample)
            val rows = mShuShiModel.rows
            // Takes the last row, so it must stay the one with at least three cols: index 1 is
            // filled by the six animation and index 2 by the seven animation.
            val row = rows[mShuShiModel.rows.size - 1]
            val cols = row.cols
            // mShuShiItem1 is the "7" cell and mShuShiItem2 the "6" cell.
            mShuShiItem1 = cols[2]
            mShuShiItem2 = cols[1]
            mShuShiGuide.setData(mShuShiModel)
            // The 10 ms delay runs step 1 from a later message rather than inside this call.
            handle.sendEmptyMessageDelayed(SHOW_SHUSHI_GUIDE_ANIM_1, 10)
        } else {
            mHorizontalGuide.visibility = View.VISIBLE
            mShuShiGuide.visibility = View.GONE
            // This mode only starts the loading animation; the strip's placement comes from
            // setHorizontalGuideParam.
            showGuideLoadingAnim()
        }
    }

    fun showShuShiGuideAnim(step: Int) {
        // Steps 1 and 3 post no message; each selects a cell and starts a one-shot animation with
        // an end listener attached. Steps 2 and 4 pass the cell's content to the guide and post
        // the next step after 500 ms. Step 5 restarts at step 1, so the demo loops until onClick
        // clears the handler.
        if (step == 1) {
            mShuShiGuide.setSelectItem(mShuShiItem1)
            showShuSHiGuideAnimSeven()

        } else if (step == 2) {
            mShuShiGuide.setRecognitionData(mShuShiItem1.content)
            handle.sendEmptyMessageDelayed(SHOW_SHUSHI_GUIDE_ANIM_3, 500)

        } else if (step == 3) {
            mShuShiGuide.setSelectItem(mShuShiItem2)
            showShuSHiGuideAnimSix()

        } else if (step == 4) {
            mShuShiGuide.setRecognitionData(mShuShiItem2.content)
            handle.sendEmptyMessageDelayed(SHOW_SHUSHI_GUIDE_ANIM_5, 500)

        } else if (step == 5) {
            // Blanking both answers lets the next pass start from empty cells.
            mShuShiItem1.userAnswer = ""
            mShuShiItem2.userAnswer = ""
            mShuShiGuide.invalidate()
            handle.sendEmptyMessageDelayed(SHOW_SHUSHI_GUIDE_ANIM_1, 10)
        }
    }


    fun startGuide() {
        // Entry point for both modes: message 103 calls showGuide, which picks the branch from
        // mShowShuShiGuide.
        handle.sendEmptyMessageDelayed(SHOW_GUIDE_LOADING_ANIM_3, 10)
    }

}
