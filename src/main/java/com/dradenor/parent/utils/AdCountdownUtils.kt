/*
 * Runs an hours, minutes and seconds countdown toward an end time given in epoch seconds, writing
 * zero-padded values into up to three text views and showing or hiding a container and description
 * view, all held through weak references so this helper does not keep them alive. Calls must go in
 * order: initView stores the end time, calculateCountdown turns it into the remaining seconds kept
 * in timeStamp, and countDown starts a one-second CountDownTimer from that stored value. Each tick
 * formats the remaining time with secToTimes, and onDestroy cancels any running timer.
 */
package com.dradenor.parent.utils

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.baidu.homework.common.task.TaskUtils
import com.baidu.homework.common.task.Worker
import java.lang.ref.WeakReference

class AdCountdownUtils (container: View, countDownHour: TextView?, countDownMinute: TextView?,countDownSecond: TextView?, desc: TextView){

    private val hourTVRef: WeakReference<TextView?> = WeakReference(countDownHour)

    private val minuteTVRef: WeakReference<TextView?> = WeakReference(countDownMinute)

    private val secondTVRef: WeakReference<TextView?> = WeakReference(countDownSecond)

    private val descTVRef: WeakReference<TextView> = WeakReference(desc)

    private val containerRef: WeakReference<View> = WeakReference(container)

    private var times: List<String> = listOf("00", "00", "00")

    private var timeStamp: Long = 0
    private var endtime: Long = 0
    private var countDownTimer: CountDownTimer? = null

    companion object {
        /**
         * Kept in the companion, so the last text set through initView on any instance is shared
         * by every instance.
         */
        private var STRING_BEGIN = "距结束"
    }

    fun initView(end: Long, startDes: String) {
        endtime = end
        STRING_BEGIN = startDes
        descTVRef?.get()?.text = STRING_BEGIN
    }

    fun calculateCountdown(): Long {
        val curTimeStamp = System.currentTimeMillis() / 1000
        val timeStampInteval = endtime - curTimeStamp
        // Remaining seconds, or 0 once the end has passed, e.g. end 1000 and now 940 gives 60,
        // while now 1010 gives 0.
        timeStamp =  if (curTimeStamp - endtime <= 0) timeStampInteval else 0
        return timeStamp
    }
    fun countDown() {
        // Cancelling first keeps repeated countDown calls from leaving two timers writing to the
        // same views.
        countDownTimer?.cancel()
        containerRef?.get()?.visibility = View.VISIBLE
        descTVRef?.get()?.visibility = View.VISIBLE
        // timeStamp is in seconds, so it is scaled to milliseconds; a timeStamp of 0 gives a timer
        // with no time left.
        countDownTimer = object : CountDownTimer(timeStamp * 1000, 1000) {
            override fun onTick(l: Long) {
                // Adds half a second before truncating so ticks that arrive a little late still
                // round to the nearest second, e.g. 59700 ms shows as 60.
                times = secToTimes(( 0.5f + l / 1000f ).toLong())
                for (i in times.indices) {
                    when (i) {
                        0 -> hourTVRef.get()?.text = times[0]
                        1 -> minuteTVRef.get()?.text = times[1]
                        2 -> secondTVRef.get()?.text = times[2]
                    }
                }
            }

            override fun onFinish() {
                hourTVRef.get()?.text = "00"
                minuteTVRef.get()?.text = "00"
                secondTVRef.get()?.text = "00"
                // Hiding is delayed by a second so the final 00:00:00 stays visible briefly.
                TaskUtils.postDelayed(object : Worker() {
                    override fun work() {
                        containerRef.get()?.visibility = View.INVISIBLE
                        descTVRef.get()?.visibility = View.INVISIBLE
                    }
                }, 1000)
            }
        }.start()
    }

    fun onDestroy(){
        countDownTimer?.cancel()
    }

    private fun secToTimes(timer: Long): List<String> {
        var hour = 0
        var minute = 0
        var second:Int
        val times = ArrayList<String>()
        times.add("00")
        times.add("00")
        times.add("00")
        if (timer <= 0) {
           times[0] = "00"
           times[1] = "00"
           times[2] = "00"
        } else {
            // Example: 3725 seconds gives 62 minutes, which is 60 or more, so it becomes hour 1,
            // minute 2 and second 3725 - 3600 - 120 = 5, shown as 01, 02, 05.
            minute = (timer / 60).toInt()
            if (minute < 60) {
                second = (timer % 60).toInt()
                times[0] = "00"
                times[1] = unitFormat(minute)
                times[2] = unitFormat(second)
            } else {
                hour = minute / 60
                // The display is capped at 99:59:59
                if (hour > 99) {
                    times[0] = "99"
                    times[1] = "59"
                    times[2] = "59"
                    return times
                }
                minute %= 60
                times[0] = unitFormat(hour)
                times[1] = unitFormat(minute)
                times[2] = unitFormat((timer - hour * 3600 - minute * 60).toInt())
            }
        }
        return times
    }

    private fun unitFormat(i: Int): String {
        // Only 0 through 9 are padded; larger or negative values are returned as plain digits.
        return if (i in 0..9) { "0$i" } else { "" + i }
    }
}
