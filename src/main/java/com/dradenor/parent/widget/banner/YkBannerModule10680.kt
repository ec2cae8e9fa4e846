/*
 * Shows one banner module for a course promotion: a title, cover image, price, button, an optional
 * countdown and a strip of small round avatars that rotates once per second. bindView looks up the
 * child views and builds the rotation Runnable, and it must run before setData, which fills the
 * texts, starts the countdown, rebuilds the avatars in a fresh RelativeLayout and starts the
 * rotation on the main-thread Handler. ivList, viewCaches, index and rlHeads are the state that
 * setData and the Runnable share. onDetachedFromWindow stops both timers, and only the next
 * setData restarts them.
 */
package com.dradenor.parent.widget.banner

import ad.banner.AdxListItem
import keyutil.CompositeKeyUtils
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.adx.report.AdxReporter
import app.adx.report.EventLogUtils
import app.prefs.IntParser
import com.dradenor.parent.R
import com.dradenor.parent.utils.BannerEventUtils
import com.dradenor.parent.utils.CircleViewAnimator
import com.dradenor.parent.utils.AdCountdownUtils
import com.dradenor.parent.utils.TextBinder
import com.dradenor.parent.widget.CircleView
import com.dradenor.parent.widget.RoundImageView
import dimenUtils.DensityUtils
import com.bumptech.glide.Glide
import java.util.LinkedList
import com.dradenor.parent.adx.splash.AdxUtils

class YkBannerModule10680 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseYkBannerModuleView(context, attrs, defStyle) {
    private lateinit var moduleName: TextView
    private lateinit var countdownLayout: View
    private lateinit var countdownHourTv: TextView
    private lateinit var countdownMinuteTv: TextView
    private lateinit var countdownSecondTv: TextView
    private lateinit var countdownTitle: TextView
    private lateinit var courseImg: RoundImageView
    private lateinit var courseName: TextView
    private lateinit var tag1: TextView
    private lateinit var currentPriceSign: TextView
    private lateinit var currentPrice: TextView
    private lateinit var courseBtn: TextView
    private lateinit var flHeadsContainer: FrameLayout
    /**
     * Recreated on every setData; the previous helper is destroyed first so two countdowns never
     * drive the same TextViews.
     */
    private var adCountDownHelper: AdCountdownUtils? = null
    private val HEAD_SIZE = 3
    private var runnable: Runnable? = null
    private lateinit var mHeadHandler: Handler
    /**
     * Starts at HEAD_SIZE because setData places the first avatars directly, so the Runnable
     * carries on with the next one.
     */
    private var index = HEAD_SIZE
    private var rlHeads: RelativeLayout? = null
    /**
     * Horizontal step between avatars, 12 dp converted to pixels, passed to CircleViewAnimator on
     * every placement.
     */
    private val xOffset by lazy { DensityUtils.dp(12f).toFloat() }

    override val layoutResId: Int
        get() = R.layout.banner_item_yk_module_10680
    override val moduleId: String
        get() = "10680"

    override fun bindView() {
        moduleName = findViewById(R.id.module_name)
        countdownHourTv = findViewById(R.id.countdown_hour_tv)
        countdownMinuteTv = findViewById(R.id.countdown_minute_tv)
        countdownSecondTv = findViewById(R.id.countdown_second_tv)
        courseImg = findViewById(R.id.course_img)
        courseName = findViewById(R.id.course_name)
        tag1 = findViewById(R.id.course_feature_tv)
        flHeadsContainer = findViewById(R.id.heads_container)
        currentPriceSign = findViewById(R.id.price_sign)
        currentPrice = findViewById(R.id.current_price)
        courseBtn = findViewById(R.id.module_btn)
        adCountDownHelper = null
        countdownTitle = findViewById(R.id.countdown_title)
        countdownLayout = findViewById(R.id.countdown_ll)

        setZYBBold(moduleName)
        setZYBBold(countdownHourTv)
        setZYBBold(countdownMinuteTv)
        setZYBBold(countdownSecondTv)
        setZYBBold(courseName)
        setZYBBold(currentPriceSign)
        setZYBBold(currentPrice)
        setZYBBold(courseBtn)

        // Handler on the main looper, so the Runnable changes the view tree on the UI thread.
        mHeadHandler = Handler(Looper.getMainLooper())
        viewCaches = LinkedList()
        CircleViewAnimator.onDestroy()
        mHeadHandler.removeCallbacksAndMessages(null)
        flHeadsContainer.removeView(rlHeads)
        viewCaches.clear()
        // Adds the next head avatar every second, cycling through ivList
        runnable = object : Runnable {
            override fun run() {
                rlHeads?.let {
                    // Wraps around: with six avatars, index goes 3, 4, 5, then back to 0.
                    if (index == ivList.size) {
                        index = 0
                    }
                    removeFromParent(ivList[index])
                    it.addView(ivList[index], 0)
                    viewCaches.addLast(ivList[index])
                    CircleViewAnimator.playCircleAnimation(it, viewCaches, xOffset, HEAD_SIZE)
                    index += 1
                    // Reposts itself only while rlHeads is set; before the first setData the
                    // Runnable does nothing and stops.
                    mHeadHandler.postDelayed(this, 1000L)
                }
            }
        }
    }

    override fun setData(position: Int, item: AdxListItem, clickEvent: BannerEventUtils.BannerClickEvent?, isModuleExp: Boolean) {
        moduleName.text = item.adtitle

        try {
            courseImg.bind(item.leftimg)
        } catch (e: Exception) {

        }
        courseName.text = item.adTitle
        tag1.text = item.adtitle3
        // The six URLs become one avatar each, in this order; an empty or bad URL still yields an
        // avatar showing the placeholder.
        val imgList = arrayListOf(item.img, item.img2, item.img3, item.img4, item.rightimg, item.rightbottomimg)
        TextBinder.INSTANCE.bindTitle(currentPrice, item.currentprice, currentPriceSign)
        courseBtn.text = item.buttoncontent

        dealStartEndTimeAndCountDown(item)
        assembleImageView(context, imgList, ivList)
        // Avatars from an earlier bind may still sit in the old rlHeads, which is taken out of the
        // container; they are detached here so they can be reused.
        ivList.forEach {
            removeFromParent(it)
        }
        flHeadsContainer.removeView(rlHeads)
        rlHeads = RelativeLayout(context)
        val relativeLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        rlHeads?.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
        rlHeads?.setLayoutParams(relativeLayoutParams)
        flHeadsContainer.addView(rlHeads)

        // Resets the shared counter; the local index below shadows it and only limits the first
        // placement.
        index = HEAD_SIZE
        rlHeads?.let {
            // Places at most HEAD_SIZE avatars up front: six images give lastIndex 5, capped to 3,
            // so avatars 0 to 2; four images give lastIndex 3, so also 0 to 2.
            val index = if (ivList.lastIndex > HEAD_SIZE) HEAD_SIZE else ivList.lastIndex
            for (i in 0 until index) {
                removeFromParent(ivList[i])
                it.addView(ivList[i], 0)
                viewCaches.addLast(ivList[i])
                CircleViewAnimator.playCircleAnimation(it, viewCaches, xOffset, HEAD_SIZE)
            }
        }
        // Removing before posting keeps one rotation chain per view even when setData is called
        // again; post runs the first step right away, so a fourth avatar follows the initial three
        // at once.
        runnable?.let {
            mHeadHandler.removeCallbacks(it)
            mHeadHandler.post(it)
        }
        setOnClickListener {
            onClick(
                context,
                item.adurl,
                item,
                clickEvent,
                CompositeKeyUtils.join(position + 1, moduleId, ".")
            )
            val adxItem = item.adxItem
            // Third-party click reporting runs only for items that carry an ADX payload flagged
            // "1"; the module's own click handling and event log run for every item.
            if (adxItem != null && adxItem.ishavead == "1") {
                AdxReporter.reportClick(adxItem)
                AdxUtils.sendPing(item.thirdclickurl, "ADX_ITEM_CLICK_BACK", adxItem)
            }

            EventLogUtils.logParams(
                "ADX_PHOTOGRAPH_YK_CLICK",
                "pos",
                CompositeKeyUtils.join(position + 1, moduleId, ".")
            )
        }
    }

    private fun dealStartEndTimeAndCountDown(item: AdxListItem) {
        adCountDownHelper?.onDestroy()
        // The helper is built even when there is no finish time, so onDestroy on the next bind or
        // on detach always has a valid target.
        adCountDownHelper = AdCountdownUtils(
            countdownLayout, countdownHourTv, countdownMinuteTv,
            countdownSecondTv, countdownTitle
        )
        // INVISIBLE rather than GONE keeps the countdown's space, so the layout does not shift
        // between items with and without a deadline.
        if (TextUtils.isEmpty(item.finishtime)) {
            countdownLayout.visibility = View.INVISIBLE
            countdownTitle.visibility = View.INVISIBLE
            return
        }

        val elapsedTimeSecs = IntParser.parseLong(item.finishtime)
        adCountDownHelper?.initView(elapsedTimeSecs, item.adtitle4)
        val totalDurationMillis = adCountDownHelper?.calculateCountdown()
        // A null result or a value of 1 or less hides the countdown instead of starting one that
        // has already expired.
        if (totalDurationMillis == null || totalDurationMillis <= 1) {
            countdownLayout.visibility = View.INVISIBLE
            countdownTitle.visibility = View.INVISIBLE
            return
        }
        countdownLayout.visibility = View.VISIBLE
        countdownTitle.visibility = View.VISIBLE
        adCountDownHelper?.countDown()
    }

    /**
     * Clears imgList and fills it with one new 15 dp round view per URL, in URL order, so ivList
     * indexes match imgList positions in setData.
     */
    private fun assembleImageView(context: Context, urlList: ArrayList<String>, imgList: ArrayList<CircleView>) {
        imgList.clear()
        urlList.forEach {
            val iv = CircleView(context)
            val dp = DensityUtils.dp(15f)
            // Each avatar starts fully transparent until the animator shows it.
            iv.alpha = 0.0f
            val layoutParams = RelativeLayout.LayoutParams(dp, dp)
            iv.layoutParams = layoutParams
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
            iv.setBorderColor(ContextCompat.getColor(context, R.color.white))
            iv.setBorderWidth(DensityUtils.dp(1f))

            // Load failures are swallowed so one bad URL does not stop the avatar list from being
            // built.
            try {
                Glide.with(iv)
                    .load(it)
                    .placeholder(R.drawable.umc_default_bg)
                    .error(R.drawable.umc_default_bg)
                    .into(iv)
            } catch (e: Exception) {

            }
            imgList.add(iv)
        }
    }

    /**
     * Set up in bindView; avatars are appended in the order they are placed and handed to
     * CircleViewAnimator.
     */
    private lateinit var viewCaches: LinkedList<CircleView>
    private val ivList = ArrayList<CircleView>()

    private fun removeFromParent(view: View) {
        val parent: ViewParent? = view.parent
        // Avatars are only ever added to an rlHeads RelativeLayout, which is why the parent is
        // cast to that type.
        if (parent != null) {
            (parent as RelativeLayout).removeView(view)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears every pending rotation step, not just the Runnable, and stops the countdown so
        // neither runs for a detached view.
        mHeadHandler.removeCallbacksAndMessages(null)
        adCountDownHelper?.onDestroy()
    }
}
