/*
 * Shows a fixed-ratio camera entry card with a camera icon, a subject icon, a caption image and a
 * looping guide animation, and forwards taps to a PhotographListener. The host must call
 * setActivity before onCreate, because onCreate sizes the card from the activity width and starts
 * the camera animation only when an activity is set and the guide has not been shown. The camera
 * icon's shake callbacks drive the subject icon. onPause, which also runs on detach, stops every
 * animation, and onResume restarts the shake under the same condition.
 */
package com.dradenor.parent.activity.photograph.correct

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieDrawable
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.parent.R
import com.dradenor.parent.activity.photograph.CameraGuideHelper
import com.dradenor.parent.ext.lazyFindView
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.widget.SecureLottieAnimationView

import dimenUtils.DensityUtils

import AppHolder.AppContextHolder

import app.adx.report.EventLogUtils

import com.airbnb.lottie.LottieComposition as AnimationComposition

class PhotographCorrectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * These views are found by id within this view, so they resolve only after init has inflated
     * the layout into it.
     */
    private val mPhotographCorrect: ConstraintLayout by lazyFindView(R.id.photograph_correct_layout_id, this)
    private val mCorrectIcon: CorrectLottieViewSingleEnter by lazyFindView(R.id.correct_lottie_single, this)
    private val mCorrectText: RecyclingImageView by lazyFindView(R.id.correct_text, this)
    private val mCorrectSubject: SubjectLottieViewSingleEnter by lazyFindView(R.id.photograph_correct_subject, this)
    private val mAskTeacher: ImageView by lazyFindView(R.id.ask_teacher, this)
    private val mNail: View by lazyFindView(R.id.guide_hand, this)
    private val mSwitcherView: PgTextSwitcherView by lazyFindView(R.id.pg_text_switch_view, this)
    private val mGuideLottie: SecureLottieAnimationView by lazyFindView(R.id.guide_lottie_view, this)
    /**
     * These start at the design size and are replaced by handleSize.
     */
    private var mCorrectWidth: Float = WIDTH
    private var mCorrectHeight: Float = HEIGHT
    internal var handlePhotograph: PhotographListener? = null
    private var mActivity: Activity? = null

    private var mIsCreated: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_photograph_new_correct, this, true)
    }

    /**
     * True only when an activity is set and CameraGuideHelper.guideShown is false. It gates the
     * camera animation in both setCameraView and onResume.
     */
    private fun cameraAnim(): Boolean {
        return mActivity != null && !CameraGuideHelper.guideShown
    }

    /**
     * Scales the 124dp camera icon by the screen width minus 32dp, divided by the design width.
     * For example, if that width equals WIDTH, the ratio is 1 and the icon stays 124dp square.
     */
    private fun fitCorrectIcon() {
        val radio = (ScreenUtil.getAppScreenWidth() - DensityUtils.dpToPx(AppContextHolder.app, 32f)) / WIDTH

        val layoutParams = mCorrectIcon.layoutParams
        layoutParams.width = (radio * DensityUtils.dpToPx(AppContextHolder.app, 124f)).toInt()
        layoutParams.height = (radio * DensityUtils.dpToPx(AppContextHolder.app, 124f)).toInt()
        mCorrectIcon.layoutParams = layoutParams
    }

    /**
     * Fills a new Rect with the camera icon's visible bounds in global, root-view coordinates.
     */
    fun getCorrectRect(): Rect {
        return Rect().apply {
            mCorrectIcon.getGlobalVisibleRect(this)
        }
    }

    fun handleGuideView() {
        handleGuideAnim()
    }

    /**
     * Running onPause here stops the switcher, guide and shake animations along with the view.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onPause()
    }

    fun displayGuideView(visibility: Int) {
        mNail.visibility = visibility
        mSwitcherView.visibility = visibility
        mGuideLottie.visibility = visibility
    }

    private fun handleGuideAnim() {
        // The callback passes the asset folder so that loadGuideComposition can point image assets
        // at its images subfolder.
        mGuideLottie?.loadCompositionFromAsset("anim/guide/guidetwo/data.json"
        ) { composition -> loadGuideComposition(this, "anim/guide/guidetwo", composition) }
    }

    /**
     * Reveals the guide views and notifies the listener only when the guide animation actually
     * starts.
     */
    private class GuideStartListener : AnimatorListenerAdapter {
        private var view: PhotographCorrectView? = null

        constructor(view: PhotographCorrectView?) {
            this.view = view
        }

        override fun onAnimationStart(animation: Animator) {
            view!!.displayGuideView(View.VISIBLE)
            if (view!!.handlePhotograph != null) {
                view!!.handlePhotograph!!.onGuideShown()
            }
        }
    }

    /**
     * The width is the activity width minus 32dp, and the height keeps the 328:168 design ratio.
     * For example, a 1080px activity at density 3 gives 984px wide and 984*168/328 = 504px high.
     */
    fun handleSize() {
        mCorrectWidth = (ScreenUtil.getActivityScreenWidth(mActivity) - DensityUtils.dpToPx(AppContextHolder.app, 32f)).toFloat()
        mCorrectHeight = mCorrectWidth * HEIGHT / WIDTH
        val params = mPhotographCorrect.layoutParams
        params.width = mCorrectWidth.toInt()
        params.height = mCorrectHeight.toInt()
        mPhotographCorrect.layoutParams = params
    }

    private fun initGuideView() {
        mSwitcherView.init()
    }

    private fun initListener() {
        mPhotographCorrect.setOnClickListener(this)
        mCorrectIcon.setOnClickListener(this)
        mSwitcherView.setOnClickListener(this)
        mGuideLottie.setOnClickListener(this)
    }

    fun isCreated(): Boolean {
        return mIsCreated
    }

    private fun initView() {
        try {
            mCorrectText.bind("https://static.example/default/202302/gtmis_%E6%96%87%E5%AD%97.png", R.drawable.correct_text_placeholder, R.drawable.correct_text_placeholder)
        } catch (e: Exception) {
        }
        mAskTeacher.visibility = View.GONE
        mCorrectSubject.visibility = View.VISIBLE
    }

    /**
     * Sizing and listeners are set first and content next. setCameraView may start the camera
     * animation, and mIsCreated is set last.
     */
    fun onCreate() {
        handleSize()
        initListener()
        initView()
        initGuideView()
        setCameraView()
        mIsCreated = true
    }

    fun onPause() {
        mSwitcherView.release()
        mGuideLottie.cancelAnimation()
        mCorrectIcon.stopShakeAnim()
    }

    fun onResume() {
        if (cameraAnim()) {
            mCorrectIcon.resumeShakeAnim()
        }
    }

    /**
     * Both icons receive the activity before any animation starts. The camera icon's shake start
     * triggers the subject animation, and its stop cancels the subject's.
     */
    private fun setCameraView() {
        mCorrectIcon.setActivity(mActivity)
        mCorrectIcon.setHandleLottieView(object : CorrectLottieViewSingleEnter.LottieViewListener {
            override fun onShakeAnimStarted() {
                mCorrectSubject.showSubjectAnim()
            }

            override fun onAnimationStopped() {
                mCorrectSubject.stopShakeAnim()
            }
        })
        mCorrectIcon.setImageResource(R.drawable.photograph_correct_camera)
        mCorrectSubject.setActivity(mActivity)
        mCorrectSubject.setImageResource(R.drawable.photograph_correct_subject)

        if (cameraAnim()) {
            startCameraAnim()
        }
    }

    fun setActivity(activity: Activity) {
        mActivity = activity
    }

    fun setHandlePhotograph(handlePhotograph: PhotographListener) {
        this.handlePhotograph = handlePhotograph
    }

    fun startCameraAnim() {
        mCorrectIcon.showCameraStartAnim()
        mCorrectSubject.showSubjectAnim()
    }

    /**
     * Both branches call onCameraClick and differ only in the logged event. With no listener set,
     * nothing is called or logged.
     */
    override fun onClick(v: View?) {
        val photographBtn = v?.id
        if (photographBtn == R.id.photograph_correct_layout_id || photographBtn == R.id.correct_lottie_single) {
            if (handlePhotograph != null) {
                handlePhotograph?.onCameraClick()
                EventLogUtils.logParams("PHOTOGRAPH_NEW_PAGE_CAMERA_CLICK")
            }
        } else if (photographBtn == R.id.pg_text_switch_view || photographBtn == R.id.guide_lottie_view) {
            if (handlePhotograph != null) {
                handlePhotograph?.onCameraClick()
                EventLogUtils.logParams("PHOTOGRAPH_CAMERA_WEAK_GUIDE_CLICK")
            }
        }
    }

    interface PhotographListener {
        fun onGuideShown()
        fun onCameraClick()
    }

    companion object {
        /**
         * The card's design size of 328x168dp is converted to pixels once through the application
         * context. handleSize keeps this ratio.
         */
        private val WIDTH = DensityUtils.dpToPx(AppContextHolder.app, 328f).toFloat()
        private val HEIGHT = DensityUtils.dpToPx(AppContextHolder.app, 168f).toFloat()

        /**
         * A null composition is ignored. Old listeners are removed first so that repeated loads
         * don't stack GuideStartListeners and report onGuideShown more than once. The animation
         * loops forever and starts only if it is not already running.
         */
        fun loadGuideComposition(view: PhotographCorrectView, comp: String, composition: AnimationComposition?) {
            composition?.let {
                view.mGuideLottie?.removeAllAnimatorListeners()
                view.mGuideLottie?.cancelAnimation()
                view.mGuideLottie?.repeatCount = LottieDrawable.INFINITE
                view.mGuideLottie?.imageAssetsFolder = "$comp/images"
                view.mGuideLottie?.addAnimatorListener(GuideStartListener(view))
                view.mGuideLottie?.useHardwareAcceleration(true)
                view.mGuideLottie?.setComposition(it)
                if (!view.mGuideLottie?.isAnimating!!) {
                    view.mGuideLottie?.playAnimation()
                }
            }
        }
    }
}
