/*
 * Runs an Android CountDownTimer over a number of seconds and reports the time left as "MM:SS" or
 * "HH:MM:SS" text. start stores the display type and the callbacks, then calculateFinish either
 * starts countDown or goes straight to finish. startWithTimestamp works out the seconds from a
 * deadline and reuses whatever callbacks an earlier start stored. Every 100 ms tick rounds the
 * remaining time to seconds and formats it through secToTimes and unitFormat.
 */
package com.dradenor.imp.util

import android.os.CountDownTimer
import com.dradenor.imp.ext.impLog

/**
 * 计时器
 */
class CountDownUtil {

    private var timeStamp: Long = 0
    /**
     * Type 1 leaves out hours, so 3725 s becomes "01","02","05" but shows as "02:05". Any other
     * value shows all three parts.
     */
    private var mCurType: Int = 1 //1:'分：秒'、2:'时:分:秒'
    private var countDownTimer: CountDownTimer? = null
    private var times = arrayOf("00","00","00")

    private var startCallback: (() -> Unit)? = null
    private var finishCallback: (() -> Unit)? = null
    private var countDownFuc: ((timestr: String) -> Unit)? = null


    /**
     * 开始计时器
     *
     * @param countdownTime   计时时间
     */
    fun start(type:Int = 1, countdownTime: Long, startFunc:(() -> Unit)? = null,countFunc: ((timestr: String) -> Unit)? = null, finishFunc: (() -> Unit)? = null) {
        this.mCurType = type
        this.startCallback = startFunc
        this.countDownFuc = countFunc
        this.finishCallback = finishFunc

        calculateFinish(countdownTime)
    }

    /**
     * 根据时间戳，开启计时器
     *
     * @param deadline 倒计时时间戳
     */
    fun startWithTimestamp(deadline: Long) {
        // The deadline is in epoch seconds and currentTimeMillis/1000 is now in seconds, so a
        // deadline 100 s ahead gives 100.
        timeStamp = (deadline - System.currentTimeMillis() / 1000)
        // Only values above 1 start a timer; 1 or less fires the finish callback at once.
        if (timeStamp > 1) {
            countDown()
        } else {
            finish()
        }
    }

    /**
     * 清除计时器
     */
    fun stop() {
        countDownTimer?.cancel()

        // cancel does not null the field, so after any timer has been created this logs on every
        // call.
        if (countDownTimer != null) {
            impLog("停止倒计时")
        }
    }

    /**
     * Also called from onFinish; cancelling a timer that has already finished is harmless there.
     */
    fun finish() {
        countDownTimer?.cancel()
        finishCallback?.invoke()
    }

    /**
     * 计算倒计时结束时间
     *
     * @param lastTime 计时时间
     */
    private fun calculateFinish(lastTime: Long) {
        timeStamp = lastTime
        if (lastTime > 1) {
            countDown()
        } else {
            finish()
        }
    }

    /**
     * 开始倒计时
     */
    private fun countDown() {
        // Cancels the previous timer first, so two timers never tick into the same callbacks.
        countDownTimer?.cancel()

        startCallback?.invoke()

        // Duration is the seconds times 1000, with a tick every 100 ms.
        countDownTimer = object : CountDownTimer(timeStamp * 1000, 100) {
            // Adding 0.5 rounds to the nearest second, e.g. 4550 ms gives 5.05, which becomes 5.
            override fun onTick(millis: Long) {

                //更新秒
                times = secToTimes((millis / 1000f + 0.5f).toLong())
                var timestr:String = if(mCurType == 1) {
                    times[1] + ":" + times[2]
                }else{ // mCurType == 2
                    times[0] + ":" + times[1] + ":" + times[2]
                }

                //更新时分秒
                countDownFuc?.invoke(timestr)
            }

            override fun onFinish() {
                finish()
            }
        }.start()
    }

    /**
     * 秒转换时分秒
     */
    private fun secToTimes(time: Long): Array<String> {

        val retTimes = arrayOf("00","00","00")

        // Zero or negative input yields 00:00:00.
        if (time <= 0) {
            retTimes[0] = "00"
            retTimes[1] = "00"
            retTimes[2] = "00"
        } else {
            val minute: Int = (time / 60).toInt()
            if (minute < 60) {
                val second: Int = (time % 60).toInt()
                retTimes[0] = "00"
                retTimes[1] = unitFormat(minute)
                retTimes[2] = unitFormat(second)
            } else {
                val hour: Int = minute / 60
                // The cap keeps hours to two digits: 360000 s gives 6000 minutes and 100 hours, so
                // it shows 99:59:59.
                if (hour > 99) {
                    retTimes[0] = "99"
                    retTimes[1] = "59"
                    retTimes[2] = "59"
                    return retTimes
                }
                val minute1 = minute % 60
                val second: Int = (time - hour * 3600 - minute1 * 60).toInt()
                retTimes[0] = unitFormat(hour)
                retTimes[1] = unitFormat(minute1)
                retTimes[2] = unitFormat(second)
            }
        }
        return retTimes
    }

    /**
     * Pads 0..9 to two digits; negatives and values of 10 or more pass through unchanged.
     */
    private fun unitFormat(i: Int): String {
        var retStr: String?

        retStr = if (i in 0..9) {
            "0$i"
        } else {
            "" + i
        }

        return retStr
    }

    companion object
}
