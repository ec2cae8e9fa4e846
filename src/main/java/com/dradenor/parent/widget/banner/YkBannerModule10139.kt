/*
 * Shows one ad exchange item as a course banner card with a title, an icon, a subject, a current
 * price and a struck-through original price, a countdown and a flipping list of comments shown two
 * per page. bindView looks up the child views and must run before setData, which fills them and
 * starts the countdown timer and the flipper. isBindFinish keeps onResume and onPause idle until
 * setData has finished. The countdown measures server time against the item's start and end, and
 * the inner CountDownTimer refreshes the hour, minute and second fields each second, then
 * recomputes when it finishes.
 */
package com.dradenor.parent.widget.banner

import android.content.Context
import android.graphics.Paint
import android.os.CountDownTimer
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import com.baidu.homework.common.utils.ServerTimeUtils
import com.dradenor.parent.R
import com.dradenor.parent.adx.splash.AdxUtils
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.StatEventUtil
import com.dradenor.parent.widget.RoundImageView
import java.text.SimpleDateFormat

class YkBannerModule10139 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseYkBannerModuleView(context, attrs, defStyleAttr) {
    private lateinit var mItem: AdxAdExchange.ListItem
    private lateinit var ykTitle: TextView
    private lateinit var ykLeftIcon: RoundImageView
    private lateinit var ykSubject: TextView
    private lateinit var ykCourseTitle: TextView
    private lateinit var ykSubtitle: TextView
    private lateinit var ykTimePrompt: TextView
    private lateinit var ykTimeHour: TextView
    private lateinit var ykTimeMinute: TextView
    private lateinit var ykTimeSecond: TextView
    private lateinit var ykPrice: TextView
    private lateinit var ykOriginalPrice: TextView
    private lateinit var ykConfirm: TextView
    private lateinit var ykNews: ViewFlipper
    private lateinit var clYk: ConstraintLayout
    private lateinit var llTime: LinearLayout
    /**
     * False from bindView until the end of setData, so the lifecycle callbacks never touch the
     * lateinit views or mItem before they are assigned.
     */
    private var isBindFinish: Boolean = false
    /**
     * Only one timer runs at a time: countDown cancels the old one before it creates a new one.
     */
    private var mYkNewsTimer: YkNewsTimer? = null

    override fun getLayoutResId(): Int {
        return R.layout.yk_banner_module_10139_layout
    }

    override fun getModuleId(): String {
        return "10139"
    }

    override fun bindView() {
        isBindFinish = false
        ykTitle = findViewById(R.id.tv_yk_title)
        ykLeftIcon = findViewById(R.id.iv_yk_left_icon)
        ykSubject = findViewById(R.id.tv_yk_subject)
        ykCourseTitle = findViewById(R.id.tv_yk_course_title)
        ykSubtitle = findViewById(R.id.tv_yk_subtitle)
        ykTimePrompt = findViewById(R.id.tv_time_prompt)
        ykTimeHour = findViewById(R.id.tv_time_hour)
        ykTimeMinute = findViewById(R.id.tv_time_minute)
        ykTimeSecond = findViewById(R.id.tv_time_second)
        ykPrice = findViewById(R.id.tv_price)
        ykOriginalPrice = findViewById(R.id.tv_original_price)
        ykConfirm = findViewById(R.id.tv_confirm)
        ykNews = findViewById(R.id.vf_yk_news)
        clYk = findViewById(R.id.cl_yk)
        llTime = findViewById(R.id.ll_time)
    }

    override fun setData(item: AdxAdExchange.ListItem, pm: StatEventUtil.ParamManager?, isFirst: Boolean) {
        mItem = item
        ykTitle.text = item.modulename
        ykLeftIcon.setScaleTypes(ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_CROP)
        ykLeftIcon.bind(item.img, R.drawable.topic_occupy_bitmap, R.drawable.topic_occupy_bitmap)
        ykSubject.text = item.coursesubject
        ykCourseTitle.text = item.coursename
        ykSubtitle.text = item.adtitle
        // setCountDown reads mItem, so it only works after mItem is assigned above.
        setCountDown()
        ykPrice.text = "￥${item.currentprice}"
        ykOriginalPrice.text = "原价${item.originalprice}"
        // Assigning the flags replaces every paint flag with strike-through alone, so
        // anti-aliasing is turned back on in the next line.
        ykOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG//中划线
        ykOriginalPrice.paint.isAntiAlias = true//抗锯齿
        ykConfirm.text = item.buttoncontent
        val comments = item.comments
        setNewsData(comments)
        ykNews.flipInterval = 4000
        ykNews.setInAnimation(context, R.anim.yk_banner_news_in)
        ykNews.setOutAnimation(context, R.anim.yk_banner_news_out)
        ykNews.startFlipping()
        clYk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@YkBannerModule10139.onClick(context, item.adurl, item, pm, "10139.1")
                AdxUtils.sendPing(item.thirdclickurl)
                log("ADX_PHOTOGRAPH_YK_CLICK", "pos", "10136.1")
            }
        })
        isBindFinish = true
    }

    private fun setCountDown() {
        // The start and end are read as epoch seconds because they are compared with server
        // milliseconds divided by 1000; a missing or non-numeric value hides the whole time row.
        val startTime = mItem.starttime.toLongOrNull()
        val endTime = mItem.endtime.toLongOrNull()
        if (startTime == null || endTime == null) {
            llTime.visibility = View.GONE
            return
        }
        var start: Long = startTime
        var end: Long = endTime
        // The window is moved forward a whole day at a time until some time remains, e.g.
        // start=1000, end=2000, server=5000 gives -3000, then start=87400 gives 82400, which stops
        // the loop.
        while (calculationTime(start, end) <= 0) {
            start += 86400
            end += 86400
        }
        val systemTime = ServerTimeUtils.getServerTime() / 1000
        // Before the window the label counts to its start; inside the window it counts to its end.
        if (start > systemTime || end < systemTime) {
            ykTimePrompt.text = "距开始"
        } else {
            ykTimePrompt.text = "距结束"
        }
        // The span is computed again with a fresh server time, so a zero or negative result hides
        // the row instead of starting a timer.
        val time = calculationTime(start, end)
        if (time > 0) {
            llTime.visibility = View.VISIBLE
            setYkTimeData(time)
            countDown(time)
        } else {
            llTime.visibility = View.GONE
        }
    }

    /**
     * Gives seconds until start while the window hasn't begun, otherwise seconds until end, which
     * is negative once end has passed.
     */
    private fun calculationTime(start: Long, end: Long): Long {
        val systemTime = ServerTimeUtils.getServerTime() / 1000
        return if (systemTime < start) {
            start - systemTime
        } else {
            end - systemTime
        }
    }

    private fun setNewsData(comments: List<String>) {
        if (comments.isEmpty()) {
            return
        }
        // The count is rounded up to an even number so each flipper page holds two comments, e.g.
        // 3 comments give 2 pages: [0,1] and [2,0].
        val size = if (comments.size % 2 == 0) { comments.size } else { comments.size + 1 }
        val plus = size / 2
        for (i in 0 until plus) {
            val inflate = View.inflate(context, R.layout.yk_banner_module_10139_news_layout, null)
            val tv1 = inflate.findViewById<TextView>(R.id.tv_news1)
            val tv2 = inflate.findViewById<TextView>(R.id.tv_news2)
            // The modulo only applies to the last slot when the count is odd, and it wraps back to
            // the first comment.
            if (i * 2 >= comments.size) {
                tv1.text = comments[(i * 2) % comments.size]
            } else {
                tv1.text = comments[i * 2]
            }
            if (i * 2 + 1 >= comments.size) {
                tv2.text = comments[(i * 2 + 1) % comments.size]
            } else {
                tv2.text = comments[i * 2 + 1]
            }
            ykNews.addView(inflate)
        }
    }

    private fun countDown(countDown: Long) {
        mYkNewsTimer?.cancel()
        mYkNewsTimer = null
        // Seconds are turned into milliseconds, and the timer ticks once per second.
        mYkNewsTimer = YkNewsTimer(countDown * 1000, 1000)
        mYkNewsTimer?.start()
    }

    private fun timeToHms(s: Long): String {
        return SimpleDateFormat("HH:mm:ss").format(s)
    }

    private fun setYkTimeData(countDown: Long) {
        // For example, 3725 s gives hour 1, minute 62-60=2 and second 3725-120-3600=5, shown as
        // 01:02:05; the hours are not capped at 24.
        val hour = countDown / 3600
        val minute = countDown / 60 - hour * 60
        val second = countDown - minute * 60 - hour * 60 * 60
        ykTimeHour.text = if (hour < 10) { "0$hour" } else hour.toString()
        ykTimeMinute.text = if (minute < 10) { "0$minute" } else minute.toString()
        ykTimeSecond.text = if (second < 10) { "0$second" } else second.toString()
    }

    /**
     * 倒计时
     */
    inner class YkNewsTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Recomputing here moves the display from counting to the start, to counting to the end,
         * or to the next day's window.
         */
        override fun onFinish() {
            setCountDown()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Whole seconds, truncated, so a tick with 2999 ms left shows 2.
            val l = millisUntilFinished / 1000
            setYkTimeData(l)
        }
    }

    override fun onResume() {
        if (!isBindFinish) return
        // Resuming recomputes from server time rather than continuing the cancelled timer, so time
        // spent paused is still counted.
        setCountDown()
        ykNews.startFlipping()
    }

    override fun onPause() {
        if (!isBindFinish) return
        mYkNewsTimer?.cancel()
        ykNews.stopFlipping()
    }
}
