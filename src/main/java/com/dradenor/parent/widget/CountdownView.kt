/*
 * Shows a remaining-time countdown as hours, minutes and seconds in text fields found among the
 * layout's inflated children. Callers set countdownDesc, finishTime (in epoch seconds, since it is
 * compared with the current time divided by 1000) and the callbacks, then call start(), which must
 * come after onFinishInflate has bound the views. calculateCountdown either hides the view and
 * fires finishCallback at once, or starts a one-second CountDownTimer whose ticks format the time
 * through secToTimes and unitFormat. Each countDown() cancels any earlier timer, so only one runs;
 * stop() cancels it without hiding the view.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.graphics.Paint
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.dradenor.parent.R

class CountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    private lateinit var countdownDescTv: TextView
    private lateinit var countdownHour: TextView
    private lateinit var countdownMin: TextView
    private lateinit var countdownSec: TextView
    private lateinit var delimiter1: TextView
    private lateinit var delimiter2: TextView

    var countdownDesc: String? = null
    var finishTime: Long? = null
    var finishCallback: (() -> Unit)? = null
    var startCallback: (() -> Unit)? = null

    // 距离倒计时结束的时长
    private var timeStamp: Long = 0

    private var times = mutableListOf("00", "00", "00")

    private var countDownTimer: CountDownTimer? = null

    /**
     * 计算距离结束时长
     */
    fun calculateCountdown(countdownTime: Long) {
        // Dividing the millisecond clock by 1000 makes the difference a count of seconds, e.g. a
        // finishTime 1000 seconds ahead gives timeStamp 1000; 1 second or less counts as already
        // over.
        timeStamp = countdownTime - System.currentTimeMillis() / 1000
        if (timeStamp > 1) {
            countDown()
        } else {
            this.visibility = View.GONE
            finishCallback?.invoke()
        }
    }

    fun countDown() {
        countDownTimer?.cancel()
        this.visibility = View.VISIBLE
        startCallback?.invoke()
        // The timer length is timeStamp turned back into milliseconds, ticking every 1000 ms.
        countDownTimer = object : CountDownTimer(timeStamp * 1000, 1000) {
            override fun onFinish() {
                this@CountdownView.visibility = View.GONE
                finishCallback?.invoke()
            }

            // Rounds the remaining milliseconds to the nearest second before formatting, e.g.
            // 3599600 ms becomes 3600 s and shows 01:00:00.
            override fun onTick(millisUntilFinished: Long) {
                //把millisUntilFinished毫秒转换成小时-分钟：秒字符串
                times = secToTimes((millisUntilFinished / 1000f + 0.5F).toLong())
                times.forEachIndexed { index, _ ->
                    when (index) {
                        0 -> countdownHour.text = times[0]
                        1 -> countdownMin.text = times[1]
                        2 -> countdownSec.text = times[2]
                    }
                }
            }

        }.start()
    }

    private fun secToTimes(time: Long): MutableList<String> {
        var hour: Int
        var minute: Int
        var second: Int
        val times = mutableListOf<String>()
        times.add("00")
        times.add("00")
        times.add("00")
        if (time <= 0) {
            times[0] = "00"
            times[1] = "00"
            times[2] = "00"
            return times
        } else {
            minute = (time / 60).toInt()
            // Under an hour the hour field stays 00, e.g. 125 s gives 00:02:05.
            if (minute < 60) {
                second = (time % 60).toInt()
                times[0] = "00"
                times[1] = unitFormat(minute)
                times[2] = unitFormat(second)
                return times
            }
            hour = minute / 60
            // More than 99 hours cannot fit in two digits, so the display is clamped to 99:59:59.
            if (hour > 99) {
                times[0] = "99"
                times[1] = "59"
                times[2] = "59"
                return times
            }
            minute %= 60
            // Seconds are what remains after whole hours and minutes, e.g. 3725 s gives hour 1,
            // minute 2, second 5, shown as 01:02:05.
            second = (time - hour.toLong() * 3600 - minute.toLong() * 60).toInt()
            times[0] = unitFormat(hour)
            times[1] = unitFormat(minute)
            times[2] = unitFormat(second)
            return times
        }
    }

    private fun unitFormat(i: Int): String {
        var retStr: String? = null
        // Single digits get a leading zero; larger values are printed as they are.
        if (i in 0..9) {
            retStr = "0$i"
        } else {
            retStr = "" + i
        }
        return retStr
    }


    /**
     *设置分割符文字颜色
     */
    fun setCountdownDelimiterColor(@ColorRes colorId: Int) {
        setTextColor(delimiter1, colorId)
        setTextColor(delimiter2, colorId)
    }

    /**
     * 设置倒计时框的背景
     */
    fun setCountdownTextBackground(@DrawableRes bgId : Int){
        setBackground(countdownHour,bgId)
        setBackground(countdownMin,bgId)
        setBackground(countdownSec,bgId)
    }

    /**
     * 设置倒计时文字的颜色
     */
    fun setCountdownTextColor(@ColorRes colorId: Int) {
        setTextColor(countdownHour, colorId)
        setTextColor(countdownMin, colorId)
        setTextColor(countdownSec, colorId)
    }

    private fun setBackground(view: TextView, @DrawableRes bgId: Int) {
        view.background = ResourcesCompat.getDrawable(context.resources, bgId, context.theme)
    }

    private fun setTextColor(view: TextView, @ColorRes colorId: Int) {
        view.setTextColor(ResourcesCompat.getColor(context.resources, colorId, context.theme))
    }

    fun start() {
        countdownDescTv.text = countdownDesc ?: ""
        // A missing finishTime becomes 0, which lies in the past, so the view hides and
        // finishCallback fires at once.
        calculateCountdown(finishTime ?: 0)
    }

    fun stop(){
        countDownTimer?.cancel()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        countdownDescTv = findViewById(R.id.countdown_desc)
        countdownHour = findViewById(R.id.countdown_hour)
        countdownMin = findViewById(R.id.countdown_min)
        countdownSec = findViewById(R.id.countdown_sec)
        delimiter1 = findViewById(R.id.divider1)
        delimiter2 = findViewById(R.id.divider2)

        setZYBBold(countdownHour)
        setZYBBold(countdownMin)
        setZYBBold(countdownSec)
    }

    private fun setZYBBold(view: TextView?) {
        // Stroking the glyph outlines as well as filling them draws the digits thicker than the
        // typeface alone.
        view ?: return
        view.paint.style = Paint.Style.FILL_AND_STROKE
        view.paint.strokeWidth = 1f
    }
}
