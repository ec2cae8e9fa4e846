/*
 * Renders a course ad banner with an icon, a title, the current price, the struck-through original
 * price, a button label and a live hours/minutes/seconds countdown. bindView looks up the child
 * views. setData then fills them from an AdxAdExchange.ListItem, starts the countdown and wires a
 * click that opens the ad, pings the third-party click URL and logs the event. A YkNewsTimer
 * refreshes the digits every second. When it finishes it recomputes the target, so the display
 * rolls from the start time to the end time and then on to the next day's window. onPause stops
 * the timer and onResume rebuilds it, but only after setData has completed.
 */
package com.dradenor.parent.widget.banner

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.net.img.transition.FadeInTransition
import com.baidu.homework.common.utils.NumberUtils
import com.baidu.homework.common.utils.ServerTimeUtils
import com.dradenor.parent.R
import com.dradenor.parent.adx.splash.AdxUtils
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.StatEventUtil
import com.dradenor.parent.widget.RoundImageView
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat

class YkBannerModule10155 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseYkBannerModuleView(context, attrs, defStyle) {
    /**
     * Set true only at the end of setData and reset by bindView. onResume and onPause check it
     * because setCountDown reads the lateinit mItem, which would throw before setData has run.
     */
    private var isBindFinish = false
    private lateinit var ykLeftIcon: RoundImageView
    private lateinit var ykCourseTitle: TextView
    private lateinit var ykTimePrompt: TextView
    private lateinit var ykTimeHour: TextView
    private lateinit var ykTimeMinute: TextView
    private lateinit var ykTimeSecond: TextView
    private lateinit var ykPrice: TextView
    private lateinit var ykOriginalPrice: TextView
    private lateinit var ykConfirm: TextView
    private lateinit var clYk: ConstraintLayout
    private lateinit var llTime: LinearLayout
    /**
     * Holds at most one timer: countDown cancels the previous one before replacing it, and onPause
     * cancels and drops it.
     */
    private var mYkNewsTimer: YkNewsTimer? = null
    private lateinit var mItem: AdxAdExchange.ListItem

    override fun getModuleId(): String {
        return "10155"
    }

    override fun getLayoutResId(): Int {
        return R.layout.yk_banner_module_10155_layout
    }

    override fun bindView() {
        isBindFinish = false
        ykLeftIcon = findViewById(R.id.iv_yk_left_icon)
        ykCourseTitle = findViewById(R.id.tv_yk_course_title)
        ykTimePrompt = findViewById(R.id.tv_time_prompt)
        ykTimeHour = findViewById(R.id.tv_time_hour)
        ykTimeMinute = findViewById(R.id.tv_time_minute)
        ykTimeSecond = findViewById(R.id.tv_time_second)
        ykPrice = findViewById(R.id.tv_price)
        ykOriginalPrice = findViewById(R.id.tv_original_price)
        ykConfirm = findViewById(R.id.tv_confirm)
        clYk = findViewById(R.id.cl_yk)
        llTime = findViewById(R.id.ll_time)
    }

    override fun setData(
        item: AdxAdExchange.ListItem,
        paramManager: StatEventUtil.ParamManager?,
        isNeedFadeIn: Boolean
    ) {
        mItem = item
        ykLeftIcon.setScaleTypes(ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_CROP)
        ykLeftIcon.bind(item.img, 0, 0, null, object : RecyclingImageView.BindCallback {
            override fun onSuccess(drawable: Drawable, imageView: RecyclingImageView) {
            }

            override fun onError(imageView: RecyclingImageView) {
            }

        })
        if (isNeedFadeIn) {
            ykLeftIcon.netImg?.setTransition(FadeInTransition.withDuration(300))
        }
        ykCourseTitle.text = item.adtitle
        setCountDown()
        ykPrice.text = "￥${item.currentprice}"
        ykOriginalPrice.text = "￥${item.originalprice}"
        // Assigning flags replaces every existing paint flag with strike-through, which also
        // clears anti-aliasing, so the next line turns it back on.
        ykOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        ykOriginalPrice.paint.isAntiAlias = true
        ykConfirm.text = item.buttoncontent
        // The whole card container takes the click and reports position 10155.1 to onClick, to the
        // log, and alongside the third-party click ping.
        clYk.setOnClickListener {
            onClick(context, item.adurl, item, paramManager, "10155.1")
            AdxUtils.sendPing(item.thirdclickurl)
            log("ADX_PHOTOGRAPH_YK_CLICK", "pos", "10155.1")
        }
        isBindFinish = true
    }

    /**
     * Also called from onResume and from the timer's onFinish. Each finish therefore advances the
     * target from the start time to the end time, and then to the next day's window.
     */
    private fun setCountDown() {
        var startTime = NumberUtils.parseLong(mItem.starttime, 0)
        var endTime = NumberUtils.parseLong(mItem.endtime, 0)
        // 配置的定时 按天算 取余24小时  若已过结束时间 则另一天 如 10:00-12:00  2小时   12:00倒计时22小时  直到第二天10:00
        while (calculationTime(startTime, endTime) <= 0L) {
            startTime += 24 * 60 * 60
            endTime += 24 * 60 * 60
        }
        val now = ServerTimeUtils.getServerTime() / 1000
        // Before the window the label counts toward its start; inside the window it counts toward
        // its end.
        if (startTime > now || endTime < now) ykTimePrompt.text = "距开始" else ykTimePrompt.text = "距结束"

        // Recomputed with a fresh server time, so it can differ from the loop's last value. The
        // time row is hidden whenever the result is not positive.
        val timeSecond = calculationTime(startTime, endTime)
        if (timeSecond > 0) {
            llTime.visibility = View.VISIBLE
            setYkTimeData(timeSecond)
            countDown(timeSecond)
        } else {
            llTime.visibility = View.GONE
        }
    }

    /**
     * Seconds from now until startTime if it has not arrived yet, otherwise until endTime. The
     * result is zero or negative once endTime is reached. Server time is divided by 1000 to match
     * the second-based bounds.
     */
    private fun calculationTime(startTime: Long, endTime: Long): Long {
        val curServerTime = ServerTimeUtils.getServerTime() / 1000
        return if (curServerTime < startTime) (startTime - curServerTime) else (endTime - curServerTime)
    }

    /**
     * Example: 3725 seconds gives hour 1, minutes 62 - 60 = 2 and seconds 3725 - 120 - 3600 = 5,
     * shown as 01, 02, 05. Hours of 100 or more show three digits.
     */
    private fun setYkTimeData(timeSecond: Long) {
        val hour = timeSecond / 3600
        val mm = timeSecond / 60 - 60 * hour
        val ss = timeSecond - 60 * mm - 60 * 60 * hour
        try {
            ykTimeHour.text = if (hour < 10) "0${hour}" else hour.toString()
            ykTimeMinute.text = if (mm < 10) "0${mm}" else mm.toString()
            ykTimeSecond.text = if (ss < 10) "0${ss}" else ss.toString()
        } catch (t: Throwable) {
            // ignore this
        }
    }

    private fun timeToHms(millis: Long): String {
        val dateFormat = SimpleDateFormat("HH:mm:ss")
        return dateFormat.format(millis)
    }


    /**
     * A 1000 ms interval makes onTick fire about once per second with the remaining time.
     */
    private fun countDown(totalSecond: Long) {
        mYkNewsTimer?.cancel()
        mYkNewsTimer = null
        mYkNewsTimer = YkNewsTimer(this, totalSecond * 1000, 1000)
        mYkNewsTimer?.start()
    }

    override fun onResume() {
        if (!isBindFinish) return
        setCountDown()
    }

    override fun onPause() {
        if (!isBindFinish) return
        mYkNewsTimer?.cancel()
        mYkNewsTimer = null
    }

    /**
     * Holds the view weakly, so a running timer does not keep a discarded view alive. Once the
     * view is collected, ticks and finish do nothing.
     */
    class YkNewsTimer(moduleView: YkBannerModule10155, totalTime: Long, countDownInterval: Long) :
        CountDownTimer(totalTime, countDownInterval) {
        var week: WeakReference<YkBannerModule10155> = WeakReference(moduleView)
        override fun onFinish() {
            week.get()?.setCountDown()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors the value, so 59,999 ms remaining shows as 59 seconds.
            week.get()?.setYkTimeData(millisUntilFinished / 1000)
        }

    }
}
