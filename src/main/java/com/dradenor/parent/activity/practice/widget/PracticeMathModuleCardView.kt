/*
 * A card view that inflates a layout with a title row and a bottom panel holding a chapter row, a
 * question-count seek bar, a print button and a start button. setTitle, setSectionInfo and
 * setQuestionCount fill the card, and setExpand grows or shrinks the inflated item's height to
 * show or hide the bottom panel. During expansion it can scroll a CustomNestedScrollView so the
 * card stays in view. Clicks go to mOnItemClickListener with moduleId and sectionId, and print and
 * start also pass the amount at the seek bar's index in amountOptionsArr. mProgress holds that
 * index and is shared by setQuestionCount, the seek listener and onClick.
 */
package com.dradenor.parent.activity.practice.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieComposition
import com.baidu.homework.base.ResultCallback
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.ui.util.DensityUtils
import com.bumptech.glide.Glide
import com.dradenor.parent.R
import com.dradenor.parent.activity.practice.widget.seekbar.IndicatorSeekBar
import com.dradenor.parent.activity.practice.widget.seekbar.OnSeekChangeListener
import com.dradenor.parent.activity.practice.widget.seekbar.SeekParams
import com.dradenor.parent.activity.search.widget.CustomNestedScrollView
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.widget.SecureLottieAnimationView
import com.dradenor.parent.widget.recycleritemanim.ExpandableViewHoldersUtil
import com.dradenor.parent.widget.recycleritemanim.LayoutAnimator
import com.dradenor.parent.widget.recycleritemanim.ViewHolderAnimator

class PracticeMathModuleCardView : FrameLayout, View.OnClickListener {

    /**
     * Current expansion state; setExpand compares against it so a repeated request does not
     * animate again.
     */
    var mExpand: Boolean = false
    var moduleId: Int = 0
    var moduleType: Int = 0

    private val mCardLayout: View by id(R.id.practice_home_card_icon_title)
    private val mCardIcon: RecyclingImageView by id(R.id.practice_home_card_icon)
    private val mCardTitle: TextView by id(R.id.practice_home_card_title)
    private val mCardExpand: ImageView by id(R.id.practice_home_card_expand)

    private val mRootLayout: ConstraintLayout by id(R.id.practice_home_card_root_layout)
    private val mBottomLayout: LinearLayout by id(R.id.practice_home_card_bottom_layout)
    private val mChapterLayout: View by id(R.id.practice_home_card_icon_chapter)
    private val mChapterTitle: TextView by id(R.id.practice_home_card_chapter_title)
    private val mQuestionCountSeekBar: IndicatorSeekBar by id(R.id.practice_home_card_question_count)
    private val mStartLayout: View by id(R.id.practice_home_card_chapter_start)

    private val mPrint: TextView by id(R.id.practice_home_card_print)

    private val mStartPractice: TextView by id(R.id.practice_home_card_start_practice)
    private val mChapterLabel: TextView by id(R.id.practice_home_card_label)

    var mItemView: View? = null

    /**
     * Question amounts, indexed by seek bar position; null until setQuestionCount runs.
     */
    private var amountOptionsArr: List<Int>? = null
    var sectionId: String = ""
    var sectionName: String = ""

    /**
     * Seek bar index of the selected amount.
     */
    private var mProgress = 0

    var mOnItemClickListener: OnItemClickListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // The card layout is inflated without a parent and added as the only child of this
        // FrameLayout; ofItemViewHeight animates that child's height.
        mItemView = LayoutInflater.from(context).inflate(R.layout.practice_math_module_card_view, null)
        addView(mItemView)

        // Both the expand arrow and the whole title row report onExpandClick, so either one
        // toggles the card.
        mCardExpand.setOnClickListener(this)
        mCardLayout.setOnClickListener(this)
        mChapterLayout.setOnClickListener(this)
        mPrint.setOnClickListener(this)
        mStartPractice.setOnClickListener(this)
    }

    /**
     * Loops the given Lottie view forever, restarting each cycle. It sets the composition only
     * when one is given and starts playback only if not already playing, so repeated calls do not
     * restart a running animation.
     */
    private fun startLoadingAnim(lottieAnimationView: SecureLottieAnimationView?, comp: LottieComposition?, imgFolder: String?) {
        lottieAnimationView?.apply {
            useHardwareAcceleration(true)
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            comp?.let { setComposition(it) }
            setImageAssetsFolder(imgFolder)
            if (!isAnimating) playAnimation()
        }
    }

    /**
     * callback receives 5L once the work is done. That happens at once when the state is unchanged
     * or no animator can be built, otherwise at the end of the animation. Collapsing does not call
     * it if the animation is cancelled.
     */
    fun setExpand(expand: Boolean, scrollView: CustomNestedScrollView? = null, callback: ResultCallback<Long>? = null) {
        if (expand == mExpand) {
            callback?.callback(5L)
            return
        }
        mExpand = expand
        if (expand) {
            //expand
            mBottomLayout?.apply {
                // The panel must be visible before measuring so the target height includes it.
                visibility = View.VISIBLE
            }
            // On each height step the card checks which part of it is visible and scrolls to
            // reveal any clipped part. For example, if the card is 400 tall and only 300 is
            // visible at the bottom, it scrolls down by 100.
            ofItemViewHeight(itemView = mItemView, back = object : LayoutAnimator.AnimatedValueCallBack {
                override fun valueCallBack(value: Int) {
                    val r = Rect()
                    getLocalVisibleRect(r)
                    if (scrollView != null) {
                        if (r.top > 0) {
                            scrollView.smoothScrollBy(0, -r.top)
                        } else if (r.bottom < height) {
                            scrollView.smoothScrollBy(0, height - r.bottom)
                        }
                    }
                }
            })?.apply heightAnimator@{
                // The fade lasts the height duration plus the alpha duration, so the panel
                // finishes becoming opaque after the height growth ends.
                val bottomAlphaAnimator = ObjectAnimator.ofFloat(mBottomLayout, ALPHA, 1F).apply {
                    duration = ExpandableViewHoldersUtil.getAnimalDuration() + ExpandableViewHoldersUtil.getAlphaDuration()
                }
                mCardExpand?.setImageResource(R.drawable.practice_home_card_shouqi)

                AnimatorSet().apply {
                    playTogether(
                        this@heightAnimator,
                        bottomAlphaAnimator
                    )
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            callback?.callback(5L)
                        }
                    })
                    start()
                }
                // Logged only when an expand animation actually starts.
                log("KS_N3_3_1", "moduleId", "$moduleId")
            } ?: callback?.callback(5L)
        } else {
            //collapse
            mBottomLayout.visibility = View.GONE
            ofItemViewHeight(mItemView)?.apply {
                // Shown again right after measuring so the panel stays visible while the card
                // shrinks.
                if (mBottomLayout != null) mBottomLayout.visibility = View.VISIBLE
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        mCardExpand?.setImageResource(R.drawable.practice_home_card_zhankai)
                        mBottomLayout.visibility = View.GONE
                        // Resetting alpha to 0 lets the next expand fade the panel in from
                        // transparent.
                        mBottomLayout.alpha = 0f
                        callback?.callback(5L)
                    }

                    // A cancelled collapse still hides the panel but leaves the arrow icon
                    // unchanged.
                    override fun onAnimationCancel(animation: Animator?) {
                        mBottomLayout.visibility = View.GONE
                        mBottomLayout.alpha = 0f
                    }
                })
                start()
            } ?: callback?.callback(5L)
        }
    }

    // Animates the item from its current height to the height it measures at within its parent's width
    private fun ofItemViewHeight(itemView: View?, back: LayoutAnimator.AnimatedValueCallBack? = null): Animator? {
        // Returns null when there is no item view or its parent is not a View; setExpand then
        // calls the callback directly.
        return (itemView ?: return null).let {
            val view = it.parent as? View ?: return null
            // The starting height must be read before measure() overwrites measuredHeight.
            val measuredHeight = it.measuredHeight
            // Width is limited to the parent's measured width and height is unspecified, so the
            // result is the content's natural height.
            it.measure(
                getMeasureSpec(view),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            val measuredFinalHeight = it.measuredHeight
            LayoutAnimator.ofHeight(it, measuredHeight, measuredFinalHeight, back).also { animator ->
                animator.addListener(
                    ViewHolderAnimator.LayoutParamsAnimatorListener(
                        it,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        }
    }

    private fun getMeasureSpec(view: View): Int {
        // AT_MOST lets the item be narrower than the parent, but never wider.
        return MeasureSpec.makeMeasureSpec(view.measuredWidth, MeasureSpec.AT_MOST)
    }

    fun setChapterBg(bg: Int) {
        mChapterLayout.setBackgroundResource(bg)
    }

    /**
     * Module types 1 to 5 use bundled icons, and any other type loads iconUrl. The label row is
     * hidden when label is empty, and print is hidden for types 4 and 5.
     */
    fun setTitle(iconUrl: String?, title: String?, moduleId: Int, moduleType: Int = 0, label: String = "") {
        when (moduleType) {
            1 -> mCardIcon.setImageResource(R.drawable.practice_home_module_icon_1)
            2 -> mCardIcon.setImageResource(R.drawable.practice_home_module_icon_2)
            3 -> mCardIcon.setImageResource(R.drawable.practice_home_module_icon_3)
            4 -> mCardIcon.setImageResource(R.drawable.practice_home_module_icon_4)
            5 -> mCardIcon.setImageResource(R.drawable.practice_home_module_icon_knowledge)
            else -> bindUrl(iconUrl, mCardIcon)
        }
        mChapterLabel.setVisibility(if (TextUtils.isEmpty(label)) View.GONE else View.VISIBLE)
        mChapterLabel.text = label
        mCardTitle.text = title
        this.moduleId = moduleId
        this.moduleType = moduleType

        if (moduleType == 4 || moduleType == 5) {
            mPrint.visibility = View.GONE
        } else {
            mPrint.visibility = View.VISIBLE
        }
    }

    private fun bindUrl(iconUrl: String?, targetView: RecyclingImageView) {
        // Loads the URL as a bitmap into a PracticeMathModuleCardViewBindUrlClosure target built
        // around targetView.
        Glide.with(context)
            .asBitmap()
            .load(iconUrl).into(PracticeMathModuleCardViewBindUrlClosure(targetView))
    }

    fun setSectionInfo(sectionName: String?, sectionId: String) {
        mChapterTitle.text = sectionName
        this.sectionId = sectionId
        // A null name is stored as an empty string so the click callbacks always get a non-null
        // sectionName.
        this.sectionName = sectionName ?: ""
    }

    /**
     * amountOptionsArr must not be null. Each amount becomes a tick label, and mProgress is set to
     * the index of the last amount equal to defaultAmount. If no amount matches, mProgress keeps
     * its previous value. For example, [5, 10, 20] with default 10 gives labels 5题, 10题 and 20题,
     * index 1, min 0, max 2 and 3 ticks.
     */
    fun setQuestionCount(amountOptionsArr: List<Int>?, defaultAmount: Int?) {
        this.amountOptionsArr = amountOptionsArr
        val question = mutableListOf<String>()
        amountOptionsArr!!.forEachIndexed { index, number ->
            question.add("${number}题")
            if (defaultAmount != null && number == defaultAmount) {
                mProgress = index
            }
        }

        // With zero or one option there is nothing to choose, so the bar is hidden. Two options
        // get 15dp side margins and three or more get none.
        if (question.size <= 1) {
            mQuestionCountSeekBar.visibility = View.GONE
        } else {
            val layoutParams = mQuestionCountSeekBar.layoutParams
            mQuestionCountSeekBar.visibility = View.VISIBLE
            if (layoutParams is LinearLayout.LayoutParams) {
                if (question.size == 2) {
                    layoutParams.leftMargin = DensityUtils.dp2px(15f)
                    layoutParams.rightMargin = DensityUtils.dp2px(15f)
                } else {
                    layoutParams.leftMargin = 0
                    layoutParams.rightMargin = 0
                }
            }
        }

        mQuestionCountSeekBar.tickTextsColorStateList(
            ContextCompat.getColorStateList(
                context,
                R.color.question_count_text_color
            )
        )
        mQuestionCountSeekBar?.customTickTexts(question.toTypedArray())
        mQuestionCountSeekBar?.setTickCount(question.size)
        mQuestionCountSeekBar?.min = 0f
        // Progress runs over whole indices 0 to size-1, so the seek position maps directly into
        // amountOptionsArr.
        mQuestionCountSeekBar?.max = (question.size - 1).toFloat()
        mQuestionCountSeekBar?.setProgress(mProgress.toFloat())

        mQuestionCountSeekBar?.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams?) {
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {

                // Keeps the index where the user released the thumb.
                mProgress = seekBar.progress
                log("KS_N3_6_2", "operationType", "2", "moduleId", "$moduleId")
            }
        })
    }

    override fun onClick(v: View?) {
        when (v) {
            mCardExpand -> mOnItemClickListener?.onExpandClick(moduleId, sectionId)
            mCardLayout -> mOnItemClickListener?.onExpandClick(moduleId, sectionId)
            mChapterLayout -> mOnItemClickListener?.onChapterClick(moduleId, sectionId)
            mPrint -> {
                // The seek bar's position is read again on click, so the amount matches what is
                // shown even without a tracking callback.
                mProgress = mQuestionCountSeekBar.progress
                // Falls back to 10 when no options were set or the index is out of range. For
                // example, with options [5, 10, 20] and index 2 the amount is 20.
                val amount = amountOptionsArr?.getOrNull(mProgress) ?: 10
                mOnItemClickListener?.onPrintClick(moduleId, sectionId, amount, sectionName)
            }
            mStartPractice -> {
                mProgress = mQuestionCountSeekBar.progress
                val amount = amountOptionsArr?.getOrNull(mProgress) ?: 10
                mOnItemClickListener?.startPracticeClick(moduleId, sectionId, amount, sectionName, moduleType)

            }
        }
    }

    /**
     * Receives the card's user actions; amount is the question count selected on the seek bar.
     */
    interface OnItemClickListener {

        fun onExpandClick(moduleId: Int, sectionId: String)
        fun onChapterClick(moduleId: Int, sectionId: String)
        fun onPrintClick(moduleId: Int, sectionId: String, amount: Int, sectionName: String)
        fun startPracticeClick(moduleId: Int, sectionId: String, amount: Int, sectionName: String, moduleType: Int)
    }

    /**
     * Sets the seek bar's flag at once and starts its thumb animation after a 600 ms delay.
     */
    fun showThumbAnimator(){
        mQuestionCountSeekBar.mShowThumbAnimator = true
        mQuestionCountSeekBar.postDelayed({
            mQuestionCountSeekBar.showThumbAnimator()
        }, 600)
    }
}
