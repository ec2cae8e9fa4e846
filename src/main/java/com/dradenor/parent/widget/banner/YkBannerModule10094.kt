/*
 * Renders an ad exchange list item as a course banner with a title, image, remaining count,
 * struck-through original price and an hours/minutes/seconds countdown. bindView looks up the
 * views, and then setData fills them and sets isBindFinish. setCountDown shifts the item's start
 * and end times until they lie ahead of server time, then starts one YkNewsTimer whose ticks
 * redraw the digits. When the timer finishes, it calls setCountDown again, so the banner moves
 * from time-to-start to time-to-end and then to the next day's window.
 */
package com.dradenor.parent.widget.banner

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.CountDownTimer
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.homework.common.ui.a.ScreenMetrics
import com.baidu.homework.common.utils.ServerTimeUtils
import com.dradenor.parent.R
import com.dradenor.parent.adx.splash.AdxUtils
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.StatEventUtil
import com.dradenor.parent.widget.RoundImageView
import java.text.SimpleDateFormat

class YkBannerModule10094 : BaseYkBannerModuleView {
    private lateinit var clYk: ConstraintLayout
    private lateinit var ykTitle: TextView
    private lateinit var ykLeftIcon: RoundImageView
    private lateinit var ykCourseTitle: TextView
    private lateinit var ykTimePrompt: TextView
    private lateinit var ykTimeHour: TextView
    private lateinit var ykTimeMinute: TextView
    private lateinit var ykTimeSecond: TextView
    private lateinit var ykSurplusNum: TextView
    private lateinit var ykPrice: TextView
    private lateinit var ykOriginalPrice: TextView
    private lateinit var ykConfirm: TextView
    private lateinit var llTime: LinearLayout

    private var mYkNewsTimer: YkNewsTimer? = null
    /**
     * Stays false until setData completes, so onResume never touches mItem or the views before
     * they are set.
     */
    private var isBindFinish = false
    private lateinit var mItem: AdxAdExchange.ListItem

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLayoutResId(): Int {
        return R.layout.yk_banner_module_10094_layout
    }

    override fun getModuleId(): String {
        return "10094"
    }

    /**
     * Must run before setData because every view field is lateinit; it also clears isBindFinish
     * until new data is bound.
     */
    override fun bindView() {
        isBindFinish = false
        ykTitle = findViewById(R.id.tv_yk_title)
        ykLeftIcon = findViewById(R.id.iv_yk_left_icon)
        ykCourseTitle = findViewById(R.id.tv_yk_course_title)
        ykTimePrompt = findViewById(R.id.tv_time_prompt)
        ykTimeHour = findViewById(R.id.tv_time_hour)
        ykTimeMinute = findViewById(R.id.tv_time_minute)
        ykTimeSecond = findViewById(R.id.tv_time_second)
        ykSurplusNum = findViewById(R.id.tv_surplus_num)
        ykPrice = findViewById(R.id.tv_price)
        ykOriginalPrice = findViewById(R.id.tv_original_price)
        ykConfirm = findViewById(R.id.tv_confirm)
        clYk = findViewById(R.id.cl_yk)
        llTime = findViewById(R.id.ll_time)
    }

    override fun setData(item: AdxAdExchange.ListItem, paramManager: StatEventUtil.ParamManager, isFullScreen: Boolean) {
        mItem = item
        ykTitle.text = item.modulename
        ykLeftIcon.setScaleTypes(ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_CROP)
        ykLeftIcon.bind(item.img, R.drawable.topic_occupy_bitmap, R.drawable.topic_occupy_bitmap)
        ykCourseTitle.text = item.adtitle
        setCountDown()
        ykSurplusNum.text = "仅剩" + item.remain + "份"
        ykPrice.text = "￥" + item.currentprice
        ykOriginalPrice.text = "￥" + item.originalprice
        // Assigning flags replaces every existing paint flag with strike-through alone, so
        // anti-aliasing has to be switched back on afterwards.
        val paint = ykOriginalPrice.paint
        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        paint.isAntiAlias = true//抗锯齿
        ykConfirm.text = item.buttoncontent
        // A tap anywhere on the container opens adurl through the base onClick, then pings the
        // third-party click URL and logs the tap position.
        clYk.setOnClickListener {
            onClick(context, item.adurl, item, paramManager, "100094.1")
            AdxUtils.sendPing(item.thirdclickurl)
            "ADX_PHOTOGRAPH_YK_CLICK".log("pos", "100094.1")

        }
        isBindFinish = true
    }

    private fun setCountDown() {
        // A missing or non-numeric start or end becomes 0.
        var startTime = mItem.starttime.toLongOrNull() ?: 0L
        var endTime = mItem.endtime.toLongOrNull() ?: 0L
        // Move the time window forward by whole days until it is still ahead
        while (calculationTime(startTime, endTime) <= 0) {
            // Example: with now at 100000 and a window of 10000 to 13600, one shift puts the end
            // at 100000, giving 0. A second shift puts the start at 182800, giving 82800 seconds
            // until the start.
            startTime += 86400
            endTime += 86400
        }
        // Divided by 1000 to match the seconds used for start and end.
        val nowTime = ServerTimeUtils.getServerTime() / 1000
        if (startTime <= nowTime && endTime >= nowTime) {
            ykTimePrompt.text = "距结束"
        } else {
            ykTimePrompt.text = "距开始"
        }
        val time = calculationTime(startTime, endTime)
        // When time is left, the timer row is shown and the count text sits ScreenMetrics.a(6)
        // after it; otherwise the row is gone and the margin becomes ScreenMetrics.a(12).
        if (time > 0) {
            llTime.visibility = View.VISIBLE
            val layoutParams = ykSurplusNum.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(ScreenMetrics.a(6), 0, 0, 0)
            ykSurplusNum.layoutParams = layoutParams
            setYkTimeData(time)
            countDown(time)
        } else {
            llTime.visibility = View.GONE
            val layoutParams = ykSurplusNum.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(ScreenMetrics.a(12), 0, 0, 0)
            ykSurplusNum.layoutParams = layoutParams
        }
    }

    /**
     * Returns the seconds until the start while the start is ahead, otherwise the seconds until
     * the end, which go negative once the window has passed. For example, now 1300 with start 1200
     * and end 1500 gives 200.
     */
    private fun calculationTime(startTime: Long, endTime: Long): Long {
        val nowTime = ServerTimeUtils.getServerTime() / 1000
        return if (nowTime < startTime) {
            startTime - nowTime
        } else {
            endTime - nowTime
        }
    }

    /**
     * Splits the seconds into two-digit fields with no day cap: 3725 gives h 1, m 62 - 60 = 2 and
     * s 3725 - 120 - 3600 = 5, shown as 01:02:05.
     */
    private fun setYkTimeData(time: Long) {
        val h = time / 3600
        val m = time / 60 - h * 60
        val s = time - m * 60 - h * 3600
        ykTimeHour.text = if (h < 10) "0$h" else "" + h
        ykTimeMinute.text = if (m < 10) "0$m" else "" + m
        ykTimeSecond.text = if (s < 10) "0$s" else s.toString()
    }

    @SuppressLint("SimpleDateFormat")
    private fun timeToHms(time: Long): String {
        @SuppressLint("SimpleDateFormat")
        val format = SimpleDateFormat("HH:mm:ss")
        return format.format(time)
    }

    /**
     * Cancelling first keeps a single timer ticking when setCountDown reruns; the seconds become
     * milliseconds with a one-second tick.
     */
    private fun countDown(time: Long) {
        mYkNewsTimer?.cancel()
        mYkNewsTimer = null
        mYkNewsTimer = YkNewsTimer(time * 1000, 1000)
        mYkNewsTimer?.start()
    }

    /**
     * Recomputes from server time instead of resuming the cancelled timer, so the display catches
     * up on time spent paused.
     */
    override fun onResume() {
        if (!isBindFinish) return
        setCountDown()
    }

    override fun onPause() {
        mYkNewsTimer?.cancel()
    }

    inner class YkNewsTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            setYkTimeData(millisUntilFinished / 1000)
        }

        /**
         * Reaching zero re-enters setCountDown, which moves on to the end countdown or to the next
         * day's window.
         */
        override fun onFinish() {
            setCountDown()
        }

    }
}
