/*
 * A card inflates its layout into itself in init and wires the click handlers there. The expand
 * icon and the card body both report a card click. The print and start buttons each go through
 * their own listener object, built with a fresh empty AtomicReference and this card. setTitle
 * stores the section id, name and chapter type that every callback passes on. Until it runs,
 * callbacks carry an empty id and type 0, and setLastPractice compares against an empty id.
 */
package com.dradenor.parent.activity.practice.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.homework.common.net.RecyclingImageView
import com.bumptech.glide.Glide
import com.dradenor.parent.R
import com.dradenor.parent.activity.practice.widget.seekbar.IndicatorSeekBar
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeChapters
import com.dradenor.parent.ext.lazyFindView

import java.util.concurrent.atomic.AtomicReference

/**
 * A section card of the new-model practice page (PracticeMathNewChapterRecyclerAdapter): name,
 * practice count or example image, rank text, and an expandable bottom with the question-count
 * bar, print and start buttons. Clicks go to [mOnItemClickListener] with the card's chapter type.
 */
class PracticeMathNewChapterCardView : FrameLayout, View.OnClickListener {

    /**
     * This card always passes 0 for subType and for styleId.
     */
    interface OnItemClickListener {
        fun onStartPractice(sectionId: String, type: Int, subType: Int, styleId: Int, sectionName: String)
        fun onCardClick(type: Int, sectionId: String)
        fun onPrint(type: Int, subType: Int, sectionId: String, sectionName: String)
    }

    private val mCardLayout by lazyFindView<View>(R.id.card_layout, this)
    private val mSectionName by lazyFindView<TextView>(R.id.section_name, this)
    private val mChapterRank by lazyFindView<TextView>(R.id.chapter_rank, this)
    private val mChapterTimes by lazyFindView<TextView>(R.id.chapter_times, this)
    private val mChapterExample by lazyFindView<RecyclingImageView>(R.id.chapter_example, this)
    private val mLastPractice by lazyFindView<TextView>(R.id.last_practice, this)
    private val mQuestionCountSeekBar by lazyFindView<IndicatorSeekBar>(R.id.question_count_seek_bar, this)
    private val mPrint by lazyFindView<View>(R.id.print_btn, this)
    private val mStartPractice by lazyFindView<View>(R.id.start_practice, this)

    val mBottomLayout by lazyFindView<LinearLayout>(R.id.bottom_layout, this)
    val mChapterCardTitleBg by lazyFindView<View>(R.id.chapter_card_title_bg, this)
    val mCardExpandIcon by lazyFindView<ImageView>(R.id.card_expand, this)

    /**
     * While null, every click on the card is dropped.
     */
    var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Kept so that a reused card clears its previous Glide request before loading a new url;
     * otherwise an older image could arrive in the reused view.
     */
    private var exampleTarget: NewChapterImageCallback? = null

    /**
     * These fields default to "" and 0 until setTitle fills them.
     */
    var mSectionId: String = ""
    var sectionName: String = ""
    var mGrade: Int = 0
    var mSemester: Int = 0
    var mChapterType: Int = 0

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
        addView(LayoutInflater.from(context).inflate(R.layout.item_chapter_layout, this, false))
        mCardExpandIcon.setOnClickListener(this)
        mCardLayout.setOnClickListener(this)
        mPrint.setOnClickListener(NewChapterPrintClickListener(AtomicReference<Long?>(), this))
        mStartPractice.setOnClickListener(NewChapterStartPracticeClickListener(AtomicReference<Long?>(), this))
    }

    override fun onClick(v: View?) {
        // Both views mean the same thing: a card click with the stored type and section id.
        if (v === mCardExpandIcon || v === mCardLayout) {
            mOnItemClickListener?.onCardClick(mChapterType, mSectionId)
        }
    }

    internal fun print() {
        mOnItemClickListener?.onPrint(mChapterType, 0, mSectionId, sectionName)
    }

    internal fun startPractice() {
        mOnItemClickListener?.onStartPractice(mSectionId, mChapterType, 0, 0, sectionName)
    }

    /** Scrolls the list so that the whole opened card shows. */
    fun onOpen(recyclerView: RecyclerView?) {
        val visible = Rect()
        // The visible part is in the card's own coordinates, so a top above 0 means the top is cut
        // off. For a 400 px card with 120 px hidden above, the list scrolls by -120. If instead
        // only 300 px show from the top, it scrolls by 100. A clipped top takes precedence over a
        // clipped bottom.
        getLocalVisibleRect(visible)
        if (recyclerView != null && visible.top > 0) {
            recyclerView.smoothScrollBy(0, -visible.top)
        } else if (visible.bottom < height) {
            recyclerView?.smoothScrollBy(0, height - visible.bottom)
        }
    }

    fun setLastPractice(sectionId: String?) {
        // The marker shows only for a non-empty id equal to this card's id, so this call must come
        // after setTitle.
        mLastPractice.visibility = if (!TextUtils.isEmpty(sectionId) && sectionId == mSectionId) View.VISIBLE else View.GONE
    }

    /** Offers the amounts as ticks ("10题", ...) with [current] chosen; one amount or none hides the bar. */
    fun setQuestionCount(values: List<Int>, current: Int) {
        // For [10, 20, 30] with current 20 there are three ticks, the range is 0..2 and progress
        // is 1. A current value not in the list gives index -1, which is coerced to the first
        // tick. An empty list sets max to -1 but hides the bar.
        val texts = values.map { it.toString() + "题" }
        mQuestionCountSeekBar.visibility = if (texts.size <= 1) View.GONE else View.VISIBLE
        mQuestionCountSeekBar.customTickTexts(texts.toTypedArray())
        mQuestionCountSeekBar.setTickCount(texts.size)
        mQuestionCountSeekBar.setMin(0.0f)
        mQuestionCountSeekBar.setMax((texts.size - 1).toFloat())
        mQuestionCountSeekBar.setProgress(values.indexOf(current).coerceAtLeast(0))
    }

    fun setTitle(sectionName: String, sectionId: String, grade: Int, semester: Int,
                 exerciseInfo: ParentarithPracticeChapters.ChaptersItem.SubSectionsItem.ExerciseInfo?,
                 exampleImage: ParentarithPracticeChapters.ChaptersItem.SubSectionsItem.ExampleImage?,
                 rankInfo: String, chapterType: Int) {
        this.sectionName = sectionName
        mSectionId = sectionId
        mGrade = grade
        mSemester = semester
        mChapterType = chapterType
        mSectionName.text = sectionName
        // Listening practice (type 4) has no print sheet.
        mPrint.visibility = if (chapterType == 4) View.GONE else View.VISIBLE
        mChapterRank.visibility = if (TextUtils.isEmpty(rankInfo)) View.GONE else View.VISIBLE
        mChapterRank.text = rankInfo
        // A positive amount shows the practice count and hides the example image; a missing
        // exercise info counts as 0.
        if ((exerciseInfo?.amount ?: 0L) > 0) {
            mChapterExample.visibility = View.GONE
            mChapterTimes.text = "已练习：" + exerciseInfo?.amount + "次"
        } else if (exampleImage == null || TextUtils.isEmpty(exampleImage.url)) {
            mChapterExample.visibility = View.GONE
            // The prompt appears only when there is no rank text either; with a rank the count
            // line stays empty.
            mChapterTimes.text = if (mChapterRank.visibility == View.GONE) "快来练习吧" else ""
        } else {
            mChapterTimes.text = "例题："
            mChapterExample.visibility = View.VISIBLE
            // The previous request's target is cleared before the new load is stored in its place.
            exampleTarget?.let { Glide.with(context).clear(it) }
            exampleTarget = Glide.with(context).asBitmap().load(exampleImage.url).into(NewChapterImageCallback(mChapterExample))
        }
    }

    fun showThumbAnimator() {
        mQuestionCountSeekBar.mShowThumbAnimator = true
        // The flag is set at once, but the animation starts 600 ms later on the seek bar's message
        // queue.
        mQuestionCountSeekBar.postDelayed({ mQuestionCountSeekBar.showThumbAnimator() }, 600)
    }
}
