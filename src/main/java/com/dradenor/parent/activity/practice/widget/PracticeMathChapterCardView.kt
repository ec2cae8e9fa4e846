/*
 * Displays one practice chapter as a card in a list: its section title, an optional rank label,
 * either the practice count or an example image, and a seek bar that picks how many questions to
 * use. setTitle and setQuestionCount store the section ids, the amount options and the selected
 * index. The print, start and rank actions each read the seek bar's current position, map it into
 * amountOptionsArr with 10 as the fallback, and then either call OnItemClickListener or open a web
 * page. Example bitmaps are loaded through Glide and kept in a per-card map keyed by url.
 */
package com.dradenor.parent.activity.practice.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieComposition
import com.baidu.homework.common.net.RecyclingImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dradenor.parent.R
import com.dradenor.parent.activity.practice.widget.seekbar.IndicatorSeekBar
import com.dradenor.parent.activity.practice.widget.seekbar.IndicatorSeekBarListener
import com.dradenor.parent.activity.practice.widget.seekbar.SeekBarEvent
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeChapters
import com.dradenor.parent.ext.lazyFindView
import com.dradenor.parent.widget.SecureLottieAnimationView

import app.AppContextHolder

import util.DensityUtils

import app.adx.report.EventLogUtils

import java.util.concurrent.atomic.AtomicReference

class PracticeMathChapterCardView : FrameLayout, View.OnClickListener {
    /**
     * Index into amountOptionsArr for the selected question count. setQuestionCount sets it to the
     * position of minSelect, and it is refreshed from the seek bar before each use.
     */
    private var mProgress:Int = 0
    /**
     * Question counts offered by the seek bar, in tick order. This is null until setQuestionCount
     * runs, and every reader then falls back to 10.
     */
    private var amountOptionsArr:List<Int>? = null
    var mModuleId:Int = 0
    var mModuleType:Int = 0
    /**
     * Used only as a parameter of the rank page url.
     */
    var moduleId_from:Int = 0

    private val mCardLayout by lazyFindView<View>(R.id.card_layout, this)

    private val mSectionName by lazyFindView<TextView>(R.id.section_name, this)


    private val mChapterRank by lazyFindView<TextView>(R.id.chapter_rank, this)


    private val mChapterTimes by lazyFindView<TextView>(R.id.chapter_times, this)

    private val mChapterExample by lazyFindView<RecyclingImageView>(R.id.chapter_example, this)


    private val mCardExpand by lazyFindView<ImageView>(R.id.card_expand, this)

    private val mLastPractice by lazyFindView<TextView>(R.id.last_practice, this)

    private val mRootLayout by lazyFindView<ConstraintLayout>(R.id.root_layout, this)


    private val mBottomLayout by lazyFindView<LinearLayout>(R.id.bottom_layout, this)

    internal val mQuestionCountSeekBar by lazyFindView<IndicatorSeekBar>(R.id.question_count_seek_bar, this)

    private val mStartLayout by lazyFindView<View>(R.id.start_layout, this)

    private val mPrint by lazyFindView<View>(R.id.print_btn, this)

    private val mStartPractice by lazyFindView<View>(R.id.start_practice, this)

    var mExpand : Boolean = false

    var mSectionId:String = ""
    var sectionName:String = ""
    var mOnItemClickListener : OnItemClickListener? = null

    /**
     * Bitmaps from finished loads, keyed by image url, so a later setTitle with the same url sets
     * the image at once without a new request.
     */
    private val exampleImages = LinkedHashMap<String, Bitmap>()

    /**
     * Glide target of the load still in flight, if any. It is cleared at the start of each bind,
     * so the previous section's request is cancelled before a new one starts.
     */
    private var exampleTarget: CustomTarget<Bitmap>? = null

    /**
     * In these callbacks, amount is the question count already resolved from the seek bar, and
     * type is mModuleType.
     */
    interface OnItemClickListener {
        fun onPrintClick(moduleId: Int, sectionId: String, amount: Int, sectionName: String)
        fun startPracticeClick(moduleId: Int, sectionId: String, amount: Int, sectionName: String, type: Int)
        fun onExpandClick(moduleId: Int, sectionId: String)
    }

    /**
     * Every constructor ends in init, so the layout and click wiring exist whatever way the view
     * is created.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun bindUrl(url: String?, imageView: RecyclingImageView) {
        Glide.with(context).asBitmap().load(url).into(PracticeMathModuleCardViewBindUrlClosure(imageView))
    }

    /**
     * The layout is inflated with no parent, so its root size attributes are not applied; addView
     * then gives it the frame's default layout params.
     */
    private fun init() {
        addView(LayoutInflater.from(context).inflate(R.layout.item_chapter_layout, null))
        mCardExpand.setOnClickListener(this)
        mCardLayout.setOnClickListener(this)
        // Print and start use their own listener objects, each with a fresh AtomicReference and a
        // reference to this card, instead of the shared onClick.
        mPrint.setOnClickListener(ChapterPrintClickListener(AtomicReference<Long?>(), this))
        mStartPractice.setOnClickListener(ChapterStartPracticeClickListener(AtomicReference<Long?>(), this))
        mChapterRank.setOnClickListener(this)
    }

    /**
     * With options [5, 10, 20], a seek bar at index 2 prints 20, while index 3 or null options
     * print 10.
     */
    internal fun print() {
        mProgress = mQuestionCountSeekBar.progress
        // The seek bar position is read fresh and used only when it indexes into the current
        // options; otherwise 10 questions are printed.
        val amount = amountOptionsArr?.getOrNull(mProgress) ?: 10
        mOnItemClickListener?.onPrintClick(mModuleId, mSectionId, amount, sectionName)
    }

    private fun startLoadingAnim(animationView: SecureLottieAnimationView?, composition: LottieComposition?, folder: String) {
        if (animationView != null) {
            animationView.useHardwareAcceleration(true)
            animationView.setRepeatCount(-1)
            animationView.setRepeatMode(ValueAnimator.RESTART)
            composition?.let { animationView.setComposition(it) }
            animationView.setImageAssetsFolder(folder)
            if (!animationView.isAnimating()) {
                animationView.playAnimation()
            }
        }
    }

    /**
     * The amount is resolved the same way as in print, and the module type is also passed so the
     * listener can tell module kinds apart.
     */
    internal fun startPractice() {
        this.mProgress = this.mQuestionCountSeekBar.progress
        val amount = amountOptionsArr?.getOrNull(mProgress) ?: 10
        mOnItemClickListener?.startPracticeClick(mModuleId, mSectionId, amount, sectionName, mModuleType)
    }

    /**
     * Expand and card-body clicks only notify the listener. A rank click logs an event and opens
     * the rank web page.
     */
    override fun onClick(v: View?) {
        when (v) {
            mCardExpand, mCardLayout -> {
                mOnItemClickListener?.onExpandClick(mModuleId, mSectionId)
                return
            }
            mChapterRank -> {
                EventLogUtils.logParams(
                    "PRACTICE_INDEX_RANK_CLICK",
                    "abGroup", "math_front_page_android_1",
                    "moduleType", "${this.mModuleType}"
                )
                mProgress = mQuestionCountSeekBar.progress
                // Resolves the question count as text, "10" when the options are missing or the
                // index is out of range, for the total parameter.
                val string = (if (amountOptionsArr?.let { mProgress in it.indices } ?: false) {
                    val amountOptions = amountOptionsArr
                    (amountOptions?.get(mProgress) ?: 10).toString()
                } else {
                    "10"
                }) + ""
                // The innermost call runs first, so the parameters land on the scheme url in
                // reading order from isPopup to moduleType. titleType, lastSpeed and time are
                // passed as empty strings.
                val appendParam = WebUrlUtil.appendParam(
                    WebUrlUtil.appendParam(
                        WebUrlUtil.appendParam(
                            WebUrlUtil.appendParam(
                                WebUrlUtil.appendParam(
                                    WebUrlUtil.appendParam(
                                        WebUrlUtil.appendParam(
                                            WebUrlUtil.appendParam(
                                                WebUrlUtil.appendParam(
                                                    WebUrlUtil.appendParam(
                                                        "zyb://practice/page/practiceResultRankList",
                                                        "isPopup", "0"
                                                    ),
                                                    "titleType",
                                                    ""
                                                ), "lastSpeed", ""
                                            ), "sectionId", mSectionId
                                        ),
                                        "sectionName", sectionName
                                    ),
                                    "total", string
                                ), "time", ""
                            ), "moduleId", mModuleId.toString()
                        ), "moduleId_from", moduleId_from.toString()
                    ), "moduleType", mModuleType.toString()
                )
                context.startActivity(
                    ZybWebActivity.createNoTitleBarFullScreenIntent(
                        context,
                        appendParam
                    )
                )
                return
            }
        }
    }

    /**
     * getLocalVisibleRect gives the unclipped part of the card in its own coordinates. A positive
     * top means the top is cut off, so the list scrolls up by that amount. Otherwise, with height
     * 300 and visible bottom 200, it scrolls down by 100. When recyclerView is null, neither
     * branch scrolls.
     */
    fun onOpen(recyclerView: RecyclerView? = null) {
        val localVisibleRect = Rect()
        getLocalVisibleRect(localVisibleRect)
        if (recyclerView != null && localVisibleRect.top > 0) {
            recyclerView.smoothScrollBy(0, -localVisibleRect.top)
        } else if (localVisibleRect.bottom < this.height) {
            recyclerView?.smoothScrollBy(0, this.height - localVisibleRect.bottom)
        }
    }

    /**
     * The marker shows only when sectionId is non-empty and equals this card's section, so
     * setTitle must have set mSectionId first.
     */
    fun setLastPractice(sectionId: String) {
        if (!TextUtils.isEmpty(sectionId) && sectionId == this.mSectionId) {
            mLastPractice.visibility = View.VISIBLE
        } else {
            mLastPractice.visibility = View.GONE
        }
    }

    /**
     * With arr [5, 10, 15] and minSelect 10, the ticks read "5题", "10题", "15题", the range is 0..2
     * and the index is 1. If minSelect occurs twice, the later index wins. If it is absent,
     * mProgress keeps its earlier value.
     */
    fun setQuestionCount(arr: List<Int>, minSelect: Int) {
        this.amountOptionsArr = arr
        val arrayList = ArrayList<String>()
        val iterator = arr.iterator()
        var index = 0
        while (iterator.hasNext()) {
            val count = iterator.next()
            arrayList.add(count.toString() + "题")
            if (count == minSelect) {
                this.mProgress = index
            }
            index++
        }
        // With one option there is nothing to choose, so the bar is hidden, and it is hidden for
        // an empty list as well.
        if (arrayList.size <= 1) {
            mQuestionCountSeekBar.visibility = View.GONE
        } else {
            mQuestionCountSeekBar.visibility = View.VISIBLE
        }
        // If ContextCompat returns null, the Resources lookup of the same color is used instead.
        mQuestionCountSeekBar.tickTextsColorStateList(
            ContextCompat.getColorStateList(
                context,
                R.color.app_font_color_4
            ) ?: getResources().getColorStateList(R.color.app_font_color_4)
        )
        mQuestionCountSeekBar?.customTickTexts(arrayList.toTypedArray())
        mQuestionCountSeekBar?.setTickCount(arrayList.size)
        mQuestionCountSeekBar?.setMin(0.0f)
        mQuestionCountSeekBar?.setMax((arrayList.size - 1).toFloat())
        mQuestionCountSeekBar?.setProgress(this.mProgress)
        mQuestionCountSeekBar?.setOnSeekChangeListener(
            object : IndicatorSeekBarListener {

                override fun onProgressChanged(seekParams: SeekBarEvent) {
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                }

                // The chosen index is stored and the matching count is logged, as an empty string
                // when out of range. Print, start and rank re-read progress themselves, so this
                // only affects logging.
                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    val progress = seekBar.progress
                    mProgress = progress
                    var practiceCount = ""
                    val list = amountOptionsArr
                    if (list != null && mProgress in list.indices) {
                       practiceCount = amountOptionsArr!![mProgress].toString()
                    }
                    EventLogUtils.logParams(
                        "PRACTICE_MATH_CHAPTER_CARD_QUESTION_COUNT_CLICK",
                        "operationType", "2",
                        "moduleId", "${mModuleId}",
                        "abGroup", "math_front_page_android_1",
                        "moduleType", "${mModuleType}",
                        "count", practiceCount
                    )
                }
            }
        )
    }

    /**
     * Stores the ids used by later callbacks and the rank url. The chapter line is chosen in
     * priority order: a practice count above zero, then no example url, then the example image.
     */
    fun setTitle(sectionName: String, sectionId: String, moduleId: Int, moduleType: Int = 0, exerciseInfo: ParentarithPracticeChapters.ChaptersItem.SubSectionsItem.ExerciseInfo?, exampleImage: ParentarithPracticeChapters.ChaptersItem.SubSectionsItem.ExampleImage?, rankInfo: String, moduleId_from: Int) {
        this.mSectionId = sectionId
        this.sectionName = sectionName
        this.mModuleId = moduleId
        this.mModuleType = moduleType
        this.moduleId_from = moduleId_from
        mSectionName.text = sectionName
        // Module type 4 cards have no print button.
        if (mModuleType == 4) {
            mPrint.visibility = View.GONE
        } else {
            mPrint.visibility = View.VISIBLE
        }
        // Rank visibility is set before the example branch, because the no-image case reads it to
        // choose between the prompt text and an empty line.
        if (!TextUtils.isEmpty(rankInfo)) {
            mChapterRank.visibility = View.VISIBLE
            mChapterRank.text = rankInfo
        } else {
            mChapterRank.visibility = View.GONE
        }
        // A null exerciseInfo or amount counts as 0, so the card falls through to the example
        // image checks.
        if ((exerciseInfo?.amount ?: 0L) > 0) {
            mChapterExample.visibility = View.GONE
            mChapterTimes.text = "已练习：" + exerciseInfo?.amount + "次"
        } else if (TextUtils.isEmpty(exampleImage?.url)) {
            mChapterExample.visibility = View.GONE
            if (mChapterRank.visibility == View.GONE) {
                mChapterTimes.text = "快来练习吧"
            } else {
                mChapterTimes.text = ""
            }
        } else {
            mChapterTimes.text = "例题："
            mChapterExample.visibility = View.VISIBLE
            // Taller example images are shown at a larger height
            if (exampleImage?.height!! > 40L) {
                val recyclingImageView = mChapterExample
                // The image is shown 28dp tall here and 12dp tall otherwise, converted to pixels,
                // and its width follows from the bitmap's aspect ratio.
                bindUrl(exampleImage, recyclingImageView, DensityUtils.dp2px(AppContextHolder.context, 28))
            } else {
                val recyclingImageView2 = mChapterExample
                bindUrl(exampleImage, recyclingImageView2, DensityUtils.dp2px(AppContextHolder.context, 12))
            }
        }
    }

    /**
     * The flag is set at once, but the thumb animation starts 600 ms later on the seek bar's
     * message queue.
     */
    fun showThumbAnimator() {
        val it1 = this.mQuestionCountSeekBar
        if (it1 != null) {
            it1.mShowThumbAnimator = true
        }
        val it2 = this.mQuestionCountSeekBar
        if (it2 != null) {
            it2.postDelayed({
                val seekbar = mQuestionCountSeekBar
                if (seekbar != null) {
                    seekbar.showThumbAnimator()
                }
            }, 600)
        }
    }

    /**
     * Cancels any pending load, then either uses the cached bitmap or requests it from Glide. Both
     * paths size the view to the given height and scale the width by the bitmap's aspect ratio, so
     * a 200x50 bitmap at height 84 px gets width 336.
     */
    private fun bindUrl(exampleImage: ParentarithPracticeChapters.ChaptersItem.SubSectionsItem.ExampleImage?, imageView: ImageView, height: Int) {
        exampleTarget?.let { Glide.with(context).clear(it) }
        exampleTarget = null
        if (exampleImage == null) {
            return
        }
        // Reuse a bitmap that was already loaded for this url
        val bitmap = exampleImages.get(exampleImage.url)
        if (bitmap == null) {
            val callback = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The field is cleared only if it still points to this target, so a newer
                    // bind's target is not lost.
                    if (exampleTarget === this) {
                        exampleTarget = null
                    }
                    // Cached before display, so later binds of the same url take the synchronous
                    // path below.
                    exampleImages.put(exampleImage.url, resource)
                    imageView.layoutParams.height = height
                    imageView.layoutParams.width = ((resource.width.toFloat() / resource.height) * height).toInt()
                    imageView.setImageBitmap(resource)
                    imageView.requestLayout()
                    imageView.invalidate()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }
            exampleTarget = callback
            Glide.with(context).asBitmap().load(exampleImage.url).into(callback)
            return
        }
        // Cached bitmap path: the view is updated synchronously with no Glide request.
        imageView.layoutParams.height = height
        imageView.layoutParams.width = ((bitmap.width.toFloat() / bitmap.height) * height).toInt()
        imageView.setImageBitmap(bitmap)
        imageView.requestLayout()
        imageView.invalidate()
    }

}
