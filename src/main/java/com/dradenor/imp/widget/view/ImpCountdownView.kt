/*
 * Shows a countdown as hours, minutes, seconds and tenths of a second, driven by an Android
 * CountDownTimer that ticks every 100 ms. A run starts from an absolute end time in epoch seconds
 * (start() with finishTime, or calculateCountdown) or from a count of remaining seconds
 * (start(Long), calculateFinish). Both paths store the remaining seconds in timeStamp, then call
 * countDown() or, if too little time is left, finish(). countDown() cancels any running timer,
 * shows the view, fires startCallback and formats each tick through secToTimes and unitFormat.
 * finish() cancels the timer and fires finishCallback; it also runs when the timer ends and when a
 * hosting ComponentActivity is destroyed.
 */
package com.dradenor.imp.widget.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dradenor.imp.R
import app.util7.ViewUtils

/**
 * @Description: 倒计时
 */
class ImpCountdownView @JvmOverloads constructor(val mContext: Context, attrs: AttributeSet? = null) : ConstraintLayout(mContext, attrs) {
    private lateinit var countdownHour: TextView
    private lateinit var countdownMin: TextView
    private lateinit var countdownSec: TextView
    private lateinit var countdownMillSec: TextView
    private lateinit var delimiter1: TextView
    private lateinit var delimiter2: TextView

    private var countDownTimer: CountDownTimer? = null   // 定义CountDownTimer

    private var times: Array<String> = arrayOf("00", "00", "00") //小时,分钟,秒
    /**
     * Remaining seconds for the next countDown(); multiplied by 1000 to give the timer length in
     * milliseconds.
     */
    private var timeStamp: Long = 0 //剩余时的时间戳（秒）
    var startCallback: (() -> Unit)? = null
    var finishCallback: (() -> Unit)? = null
    /**
     * Absolute end time in epoch seconds read by start(); when null, start() passes 0, which
     * finishes at once.
     */
    var finishTime: Long? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.imp_view_countdown, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        countdownHour = findViewById(R.id.feed_ad_course_countdown_hour)
        countdownMin = findViewById(R.id.feed_ad_course_countdown_minute)
        countdownSec = findViewById(R.id.feed_ad_course_countdown_second)
        countdownMillSec = findViewById(R.id.feed_ad_course_countdown_second_mill)
        delimiter1 = findViewById(R.id.feed_ad_course_countdown_split1)
        delimiter2 = findViewById(R.id.feed_ad_course_countdown_split2)
        ViewUtils.makeBold(countdownHour)
        ViewUtils.makeBold(countdownMin)
        ViewUtils.makeBold(countdownSec)

        // The observer is only registered when the context is a ComponentActivity; otherwise a
        // running timer continues until it ends or stop() or finish() is called.
        if (mContext is ComponentActivity) {
            mContext.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    finish()
                }
            })
        }
    }

    /**
     * Example: 3725 gives minute 62, hour 1, minute2 2 and second 3725 - 3600 - 120 = 5, so
     * "01","02","05"; 100 hours or more are shown as 99:59:59, and zero or negative input as
     * 00:00:00.
     */
    private fun secToTimes(timer: Long): Array<String> {
        val times = arrayOf("00", "00", "00")
        if (timer <= 0) {
            times[0] = "00"
            times[1] = "00"
            times[2] = "00"
        } else {
            val minute = (timer / 60).toInt()
            if (minute < 60) {
                val second = (timer % 60).toInt()
                times[0] = "00"
                times[1] = unitFormat(minute)
                times[2] = unitFormat(second)
            } else {
                val hour = minute / 60
                if (hour > 99) {
                    times[0] = "99"
                    times[1] = "59"
                    times[2] = "59"
                } else {
                    val minute2 = (minute % 60)
                    val second = (timer - hour * 3600 - minute2 * 60).toInt()
                    times[0] = unitFormat(hour)
                    times[1] = unitFormat(minute2)
                    times[2] = unitFormat(second)
                }
            }
        }
        return times
    }

    fun calculateCountdown(timeStamp: Long) {
        // Integer division drops the milliseconds of now: an end of 1600 at 1000500 ms gives 1600
        // - 1000 = 600 seconds.
        this.timeStamp = timeStamp - System.currentTimeMillis() / 1000  // 获得相差的秒数
        // A gap of 1 second or less, including a negative one, skips the timer and goes straight
        // to finish(), so finishCallback still fires.
        if (this.timeStamp > 1) {
            // 相差秒数大于1时调用countDown()
            countDown()
        } else {
            finish()
        }
    }

    fun start() {
        calculateCountdown(finishTime ?: 0L)
    }

    fun start(timeStamp: Long) {
        calculateFinish(timeStamp)
    }

    fun calculateFinish(timeStamp: Long) {
        this.timeStamp = timeStamp
        if (this.timeStamp > 1) {
            // 相差秒数大于1时调用countDown()
            countDown()
        } else {
            finish()
        }
    }

    fun countDown() {
        // 倒计时开始前需要先清除原有计时
        countDownTimer?.cancel()
        // 设置View展示
        visibility = View.VISIBLE
        startCallback?.invoke()
        // 改变times的值
        countDownTimer = object : CountDownTimer(timeStamp * 1000, 100) {
            override fun onTick(millisUntilFinished: Long) {
                // Adding 0.5 rounds to the nearest second: 59600 ms gives 60, shown as
                // "00","01","00", while 59400 ms gives 59.
                times = secToTimes(((millisUntilFinished / 1000f) + 0.5f).toLong())
                for (i in times.indices) {
                    when (i) {
                        0 -> {
                            countdownHour.text = times[i] // 展示小时
                        }

                        1 -> {
                            countdownMin.text = times[i] // 展示分钟
                        }

                        2 -> {
                            countdownSec.text = times[i] // 展示秒
                        }
                    }
                }
                // Tenths digit: 59650 ms leaves 650, and 650 / 100 = 6.
                countdownMillSec.text = ((millisUntilFinished % 1000) / 100).toString() // 展示毫秒（0~9）
            }

            override fun onFinish() {
                // 调用倒计时结束的接口
                finish()
            }
        }.start()
    }

    /**
     * finishCallback fires on each call, whether from the timer's end, from the activity's
     * onDestroy or from a direct call.
     */
    fun finish() {
        // 回调响应结束事件的方法
        countDownTimer?.cancel()
        finishCallback?.invoke()
    }

    /**
     * Cancels the timer without invoking finishCallback, unlike finish().
     */
    fun stop(){
        countDownTimer?.cancel()
    }

    /**
     * 倒计时小于10返回0x
     */
    private fun unitFormat(i: Int): String {
        // Only 0 to 9 get a leading zero: 7 becomes "07", while 42 stays "42".
        return if (i in 0..9) {
            "0$i"
        } else {
            i.toString() + ""
        }
    }

    /**
     * Only the hour, minute and second views change; the tenths view and the delimiters keep their
     * own background.
     */
    fun setCountdownTextBackground(@DrawableRes drawableRes: Int){
        setBackground(countdownHour, drawableRes)
        setBackground(countdownMin, drawableRes)
        setBackground(countdownSec, drawableRes)
    }

    fun setCountdownTextColor(@ColorRes colorRes: Int) {
        setTextColor(countdownHour, colorRes)
        setTextColor(countdownMin, colorRes)
        setTextColor(countdownSec, colorRes)
    }

    fun setCountdownDelimiterColor(@ColorRes colorRes: Int) {
        setTextColor(delimiter1, colorRes)
        setTextColor(delimiter2, colorRes)
    }

    private fun setBackground(view: TextView, @DrawableRes drawableRes: Int){
        view.background = ResourcesCompat.getDrawable(context.resources, drawableRes, context.theme)
    }

    private fun setTextColor(view: TextView, @ColorRes colorRes: Int){
        view.setTextColor(ResourcesCompat.getColor(context.resources, colorRes, context.theme))
    }
}
