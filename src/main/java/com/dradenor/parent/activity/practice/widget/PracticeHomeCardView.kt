/*
 * Shows one practice module as a card with an icon, a title, an optional label and a section name.
 * It also has a bottom panel with a question-count seek bar and print and start buttons, which can
 * be expanded or collapsed. setTitle, setSectionInfo and setQuestionCount fill the views and store
 * moduleId, moduleType, sectionId, sectionName and the count list. onClick later reads that stored
 * state, together with the seek bar's selected tick, and hands it to mOnItemClickListener.
 * setExpand animates the root layout's height between the collapsed height and one of two expanded
 * heights, then re-measures those heights from real child sizes once an animation ends.
 */
package com.dradenor.parent.activity.practice.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.homework.base.Callback
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.ui.util.ScreenUtil
import com.bumptech.glide.Glide
import com.dradenor.parent.R
import com.dradenor.parent.activity.practice.widget.seekbar.IndicatorSeekBar
import com.dradenor.parent.activity.practice.widget.seekbar.SeekListener
import com.dradenor.parent.activity.practice.widget.seekbar.SeekParams
import com.dradenor.parent.activity.search.widget.CustomNestedScrollView
import com.dradenor.parent.ext.bindView
import com.dradenor.parent.stat.StatisticsLogger

class PracticeHomeCardView : FrameLayout, View.OnClickListener {

    /**
     * Current expand state: setExpand returns early when asked for this same state, and
     * setQuestionCount reads it to pick the root height.
     */
    var mExpand = false
    /**
     * Starting pixel heights for the root layout; expandedHeight is used while the seek bar is
     * visible and expandedHeightNoBar when it is hidden. The ends of the expand and collapse
     * animations replace these with measured values.
     */
    private var expandedHeight = ScreenUtil.dp2px(296)
    private var expandedHeightNoBar = ScreenUtil.dp2px(229)
    private var collapsedHeight = ScreenUtil.dp2px(91)
    private val mCardLayout by bindView<View>(R.id.practice_home_card_icon_title)
    private val mCardIcon by bindView<RecyclingImageView>(R.id.practice_home_card_icon)
    private val mCardTitle by bindView<TextView>(R.id.practice_home_card_title)
    private val mCardExpand by bindView<ImageView>(R.id.practice_home_card_expand)
    private val mRootLayout by bindView<ConstraintLayout>(R.id.practice_home_card_root_layout)
    private val mBottomLayout by bindView<LinearLayout>(R.id.practice_home_card_bottom_layout)
    private val mChapterLayout by bindView<View>(R.id.practice_home_card_icon_chapter)
    private val mChapterTitle by bindView<TextView>(R.id.practice_home_card_chapter_title)
    private val mQuestionCountSeekBar by bindView<IndicatorSeekBar>(R.id.practice_home_card_question_count)
    private val mStartLayout by bindView<View>(R.id.practice_home_card_chapter_start)
    private val mPrint by bindView<TextView>(R.id.practice_home_card_print)
    private val mStartPractice by bindView<TextView>(R.id.practice_home_card_start_practice)
    var sectionId = ""
    var sectionName = ""
    /**
     * Counts passed to setQuestionCount, kept so a selected tick index can be mapped back to a
     * question count.
     */
    private var questionCounts: List<Int>? = null
    /**
     * An index into questionCounts, not a count; it is set from defaultCount, from the end of a
     * seek-bar drag, and from print or start taps.
     */
    private var selectedQuestion = 0
    var moduleType = 0
    private val mChapterLabel by bindView<TextView>(R.id.practice_home_card_label)

    var mOnItemClickListener: OnItemClickListener? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    var moduleId = 0

    /**
     * Every callback receives the ids stored on this card, and the print and start callbacks also
     * receive the chosen count.
     */
    interface OnItemClickListener {
        fun onRootClick(moduleId: Int, sectionId: String)

        fun onPrintClick(moduleId: Int, sectionId: String, qCount: Int, sectionName: String)

        fun onStartClick(moduleId: Int, sectionId: String, qCount: Int, sectionName: String, moduleType: Int)

        fun onIconClick(moduleId: Int, sectionId: String)
    }

    private fun initViews() {
        // With a null parent the inflated root gets no layout params from its XML, so addView
        // gives it FrameLayout defaults. All five click listeners then route to onClick.
        val root = LayoutInflater.from(context).inflate(R.layout.practice_home_card_view, null)
        addView(root)
        mCardExpand.setOnClickListener(this)
        mCardLayout.setOnClickListener(this)
        mChapterLayout.setOnClickListener(this)
        mPrint.setOnClickListener(this)
        mStartPractice.setOnClickListener(this)
    }

    /**
     * If the card is already in the requested state, the callback fires at once with 5L and
     * nothing animates. Otherwise the callback fires with the same 5L when the animation ends.
     */
    fun setExpand(expend: Boolean, scrollView: CustomNestedScrollView? = null, callback: Callback<Long>? = null) {
        if (expend == mExpand) {
            callback?.callback(5L)
            return
        }
        mExpand = expend
        // The target height is picked once, before the animation, so it depends on whether
        // setQuestionCount last showed the seek bar.
        val targetHeight = if (mQuestionCountSeekBar.visibility == View.VISIBLE) expandedHeight else expandedHeightNoBar
        if (expend) {
            // The bottom panel is shown before the height grows, so it is revealed as the card
            // opens. When collapsing, it is hidden only after the shrink ends.
            mBottomLayout?.visibility = View.VISIBLE
            mCardExpand?.setImageResource(R.drawable.practice_home_card_shouqi)
            val animator = ValueAnimator.ofInt(collapsedHeight, targetHeight)
            animator.addUpdateListener {
                val values = it.animatedValue as Int
                mRootLayout.layoutParams.height = values
                mRootLayout.requestLayout()
                val rect = Rect()
                // getLocalVisibleRect gives the visible part in this view's own coordinates. A top
                // above 0 means the card's top is scrolled off, so the view scrolls up by that
                // amount. A bottom short of height means the end is cut off: with height 600 and
                // bottom 450, it scrolls down by 150.
                getLocalVisibleRect(rect)
                scrollView?.let {
                    if (rect.top > 0) {
                        it.smoothScrollBy(0, -rect.top)
                    } else if (rect.bottom < height) {
                        it.smoothScrollBy(0, height - rect.bottom)
                    }
                }
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // Re-measure the expanded heights once the layout has settled
                    postDelayed({
                        // Two 8dp and two 10dp spacings plus the header height, an 8dp gap and the
                        // bottom panel height. The 500 ms delay lets layout settle first, so the
                        // callback below runs before this re-measure.
                        expandedHeight = ScreenUtil.dp2px(8f) * 2 + ScreenUtil.dp2px(10f) * 2 + mCardLayout.height + ScreenUtil.dp2px(8f) + mBottomLayout.height
                        expandedHeightNoBar = ScreenUtil.dp2px(8f) * 2 + ScreenUtil.dp2px(10f) * 2 + mCardLayout.height + ScreenUtil.dp2px(8f) + mBottomLayout.height
                    }, 500)
                    callback?.callback(5L)
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            animator.duration = 200
            animator.start()

            // This analytics event is logged only on expand, not on collapse.
            StatisticsLogger.logEvent("KS_N3_3_1", "moduleId", moduleId.toString())
        } else {
            val animator = ValueAnimator.ofInt(targetHeight, collapsedHeight)
            animator.addUpdateListener {
                mRootLayout.layoutParams.height = (it.animatedValue as Int)
                mRootLayout.requestLayout()
            }
            animator.duration = 200
            // The listener is added after start, but onAnimationEnd can only come on a later
            // frame, so it still fires.
            animator.start()
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator?) {
                }

                override fun onAnimationEnd(p0: Animator?) {
                    callback?.callback(5L)
                    mBottomLayout?.visibility = View.GONE
                    mCardExpand?.setImageResource(R.drawable.practice_home_card_zhankai)
                    // The collapsed height is the same spacing as the expanded height plus only
                    // the header, measured after the panel is gone.
                    collapsedHeight = ScreenUtil.dp2px(8) * 2 + ScreenUtil.dp2px(10) * 2 + mCardLayout.height
                }

                override fun onAnimationCancel(p0: Animator?) {
                }

                override fun onAnimationStart(p0: Animator?) {
                }
            })
        }
    }

    /**
     * moduleType values 1 to 5 use bundled drawables, and any other value loads iconUrl through
     * Glide. An empty label hides the label view, and the print button is hidden for types 4 and
     * 5.
     */
    fun setTitle(iconUrl: String?, title: String?, moduleId: Int, moduleType: Int = 0, label: String = "") {
        when (moduleType) {
            1 -> mCardIcon.setImageResource(R.drawable.practice_home_module_icon_1)
            2 -> mCardIcon.setImageResource(R.drawable.practice_home_module_icon_2)
            3 -> mCardIcon.setImageResource(R.drawable.practice_home_module_icon_3)
            4 -> mCardIcon.setImageResource(R.drawable.practice_home_module_icon_4)
            5 -> mCardIcon.setImageResource(R.drawable.practice_home_module_icon_knowledge)
            else -> loadIcon(iconUrl, mCardIcon)
        }
        mChapterLabel.visibility = if (TextUtils.isEmpty(label)) View.GONE else View.VISIBLE
        mChapterLabel.text = label
        mCardTitle?.text = title
        this.moduleId = moduleId
        this.moduleType = moduleType
        if (moduleType == 4 || moduleType == 5) {
            mPrint.visibility = View.GONE
        } else {
            mPrint.visibility = View.VISIBLE
        }
    }

    private fun loadIcon(iconUrl: String?, iconView: RecyclingImageView) {
        Glide.with(context).asBitmap().load(iconUrl).into(BitmapViewTarget(iconView))
    }

    /**
     * A null sectionName still clears the title view, but it is stored as "" so the callbacks get
     * a non-null name.
     */
    fun setSectionInfo(sectionName: String?, sectionId: String) {
        mChapterTitle?.text = sectionName
        this.sectionId = sectionId
        this.sectionName = sectionName ?: ""
    }

    /**
     * totalQuestion must not be null, because the !! below throws. Each count becomes a label
     * "N题", and selectedQuestion becomes the index of the last count equal to defaultCount. For
     * [5, 10, 20] with default 10 that gives three ticks and index 1. With no match, the previous
     * index is kept.
     */
    fun setQuestionCount(totalQuestion: List<Int>?, defaultCount: Int?) {
        questionCounts = totalQuestion
        val qCountList = mutableListOf<String>()
        for ((index, count) in totalQuestion?.withIndex()!!) {
            qCountList.add("${count}题")
            defaultCount?.let {
                if (count == it) {
                    selectedQuestion = index
                }
            }
        }
        // With zero or one option there is nothing to choose, so the seek bar is hidden and the
        // shorter expanded height is used.
        if (qCountList.size <= 1) {
            mRootLayout.layoutParams.height = if (mExpand) expandedHeightNoBar else collapsedHeight
            mRootLayout.requestLayout()
            mQuestionCountSeekBar.visibility = View.GONE
        } else {
            val layoutParams = mQuestionCountSeekBar.layoutParams
            mQuestionCountSeekBar.visibility = View.VISIBLE
            mRootLayout.layoutParams.height = if (mExpand) expandedHeight else collapsedHeight
            mRootLayout.requestLayout()
            if (layoutParams is LinearLayout.LayoutParams) {
                // Exactly two ticks get 15dp side margins, and three or more get none.
                if (qCountList.size == 2) {
                    layoutParams.leftMargin = ScreenUtil.dp2px(15f)
                    layoutParams.rightMargin = ScreenUtil.dp2px(15f)
                } else {
                    layoutParams.leftMargin = 0
                    layoutParams.rightMargin = 0
                }
            }
        }
        mQuestionCountSeekBar.setTickTextsColorStateList(ContextCompat.getColorStateList(context, R.color.question_count_text_color))
        mQuestionCountSeekBar?.setTickTexts(qCountList.toTypedArray())
        mQuestionCountSeekBar?.setTickCount(qCountList.size)
        mQuestionCountSeekBar?.setMin(0F)
        // The range runs from 0 to size minus 1, so a progress value equals a tick index and
        // selectedQuestion can be set directly.
        mQuestionCountSeekBar?.setMax(qCountList.size.toFloat() - 1)
        mQuestionCountSeekBar?.setProgress(selectedQuestion.toFloat())
        mQuestionCountSeekBar?.setOnSeekChangeListener(object : SeekListener {
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                // The index is saved only when a drag ends, and the print and start taps read the
                // tick again anyway.
                selectedQuestion = seekBar.getSelectedTickIndex()
                StatisticsLogger.logEvent("KS_N3_6_2", "operationType", "2", "moduleId", moduleId.toString())
            }

            override fun onSeeking(seekParams: SeekParams) {
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
            }
        })
    }

    override fun onClick(v: View?) {
        when (v) {
            // Both the expand arrow and the header only report onIconClick; any call to setExpand
            // is up to the listener.
            mCardExpand -> {
                mOnItemClickListener?.onIconClick(moduleId, sectionId)
            }
            mCardLayout -> {
                mOnItemClickListener?.onIconClick(moduleId, sectionId)
            }
            mChapterLayout -> {
                mOnItemClickListener?.onRootClick(moduleId, sectionId)
            }
            mPrint -> {
                // The count falls back to 10 when no list is set or the tick index is outside it.
                // For example, tick 2 with list [5, 10] sends 10, while tick 1 with the same list
                // also sends 10, this time from the list.
                selectedQuestion = mQuestionCountSeekBar.getSelectedTickIndex()
                var qCount = 10
                if (questionCounts?.indices?.contains(selectedQuestion) == true) {
                    qCount = questionCounts?.get(selectedQuestion) ?: 10
                }
                mOnItemClickListener?.onPrintClick(moduleId, sectionId, qCount, sectionName)
            }
            mStartPractice -> {
                // The count is resolved the same way as for print, and moduleType is also passed
                // so the receiver can tell module kinds apart.
                selectedQuestion = mQuestionCountSeekBar.getSelectedTickIndex()
                var qCount = 10
                if (questionCounts?.indices?.contains(selectedQuestion) == true) {
                    qCount = questionCounts?.get(selectedQuestion) ?: 10
                }
                mOnItemClickListener?.onStartClick(moduleId, sectionId, qCount, sectionName, moduleType)
            }
        }
    }

    /**
     * needAnimation is set right away, and the animation is played 600 ms later on the seek bar's
     * own message queue.
     */
    fun playSeekBarAnimation() {
        mQuestionCountSeekBar?.needAnimation = true
        mQuestionCountSeekBar?.postDelayed({
            mQuestionCountSeekBar?.playAnimation()
        }, 600)
    }

    companion object
}
