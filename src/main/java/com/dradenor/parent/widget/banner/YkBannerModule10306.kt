/*
 * Shows a countdown banner card with an icon, a title, a current price, a struck-through original
 * price, a button label and an hours/minutes/seconds timer. bindView must run before setData,
 * because setData writes into the views it looks up. setData stores the item, and setCountDown
 * hands a positive remaining time to a YkNewsTimer. Each tick rewrites the time fields, and when
 * the timer finishes, setCountDown runs again. onPause cancels the timer and onResume recomputes
 * it, but both do so only after setData has completed.
 */
package com.dradenor.parent.widget.banner

import android.annotation.SuppressLint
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
import com.baidu.homework.common.net.img.transition.ImageTransitions
import com.baidu.homework.common.utils.ParseUtils
import com.baidu.homework.common.utils.ServerTimeUtils
import com.dradenor.parent.R
import com.dradenor.parent.adx.splash.AdxUtils
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.StatEventUtil
import com.dradenor.parent.widget.RoundImageView

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat

class YkBannerModule10306 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseYkBannerModuleView(context, attrs, defStyleAttr) {
    /** 左边icon */
    private lateinit var ykLeftIcon: RoundImageView
    /** 课程标题 */
    private lateinit var ykCourseTitle: TextView
    /** 时间文本 */
    private lateinit var ykTimePrompt: TextView
    /** 时间 小时 */
    private lateinit var ykTimeHour: TextView
    /** 时间 分 */
    private lateinit var ykTimeMinute: TextView
    /** 时间 秒 */
    private lateinit var ykTimeSecond: TextView
    /** 现价 */
    private lateinit var ykPrice: TextView
    /** 原价 */
    private lateinit var ykOriginalPrice: TextView
    /** 确定按钮文本 */
    private lateinit var ykConfirm: TextView
    /** 整个布局*/
    private lateinit var clYk: ConstraintLayout
    /** 时间 */
    private lateinit var llTime: LinearLayout
    /** 背景 */
    private lateinit var ivBg: ImageView
    /** 该对象 */
    private lateinit var mItem: AdxAdExchange.ListItem
    /** 是不是绑定完成 */
    private var isBindFinish = false
    /** 计时器 */
    private var mYkNewsTimer : YkNewsTimer? = null

    /** 绑定视图 */
    public override fun bindView() {
        // This flag is cleared here and set only at the end of setData, so onResume and onPause do
        // nothing until mItem has been assigned.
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
        ivBg = findViewById(R.id.iv_bg)
        // This is posted so that the background height is read after a layout pass, not before
        // one.
        ivBg.post {
            val height = ivBg.height
            val params = ykLeftIcon.layoutParams
            // Makes the icon a square whose side is 84/124 of the background height; for example,
            // a height of 248 gives 168 by 168, with the fraction truncated.
            val width = (height.toFloat() * 84 / 124).toInt()
            params.height = width
            params.width = width
            ykLeftIcon.layoutParams = params
        }
    }

    /**
     * 数据绑定
     * @param item AdxAdExchange.ListItem 对象
     * @param paramManager ParamManager
     * @param isAnim 是不是执行动画
     */
    override fun setData(item: AdxAdExchange.ListItem,
                         paramManager: StatEventUtil.ParamManager?,
                         isAnim: Boolean) {
        this.mItem = item
        ykLeftIcon.setScaleTypes(ImageView.ScaleType.CENTER_INSIDE,
            ImageView.ScaleType.CENTER_INSIDE,
            ImageView.ScaleType.CENTER_CROP)
        // Both callbacks are empty, so the result of the icon load affects nothing else on this
        // card.
        ykLeftIcon.bind(item.img,0,0,null,object : RecyclingImageView.BindCallback{
            override fun onError(masterView: RecyclingImageView?) {
            }

            override fun onSuccess(resource: Drawable?, masterView: RecyclingImageView?) {
            }
        })
        if (isAnim) {
            ykLeftIcon.netImg?.setTransition(ImageTransitions.withDuration(300))
        }
        ykCourseTitle.text = item.adtitle
        setCountDown()
        ykPrice.text = "￥${item.currentprice}"
        ykOriginalPrice.text = "￥${item.originalprice}"
        // Assigning flags replaces every other paint flag with strike-through, so the next line
        // turns anti-aliasing back on.
        ykOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        ykOriginalPrice.paint.isAntiAlias = true
        ykConfirm.text = item.buttoncontent
        // Tapping the whole card opens the ad URL through the base onClick with position 10155.1,
        // pings the third-party click URL and logs the click under the same position.
        clYk.setOnClickListener {
            onClick(context, item.adurl, item, paramManager, "10155.1")
            AdxUtils.sendPing(item.thirdclickurl)
            log("ADX_PHOTOGRAPH_YK_CLICK","pos","10155.1")
        }
        isBindFinish = true
    }

    /**
     * 设置计数
     */
    private fun setCountDown() {
        // Times are handled as seconds, since they are compared with server milliseconds divided
        // by 1000; values that cannot be parsed become 0.
        var startTime = ParseUtils.parseLong(mItem.starttime, 0L)
        var endTime = ParseUtils.parseLong(mItem.endtime, 0L)
        // Moves the window forward one day (86400 s) at a time until some time remains; for
        // example, a 10:00–12:00 window checked at 14:00 moves to the next day and counts down the
        // 20 hours to its start.
        while (calculationTime(startTime, endTime) <= 0) {
            startTime += 60 * 60 * 24
            endTime += 60 * 60 * 24
        }
        val currentTime = ServerTimeUtils.currentTimeMillis() / 1000
        if (startTime > currentTime || endTime < currentTime) {
            ykTimePrompt.text = "限时"
        } else {
            ykTimePrompt.text = "限时"
        }
        // The time is recomputed after the loop; if it is not positive, the timer row is hidden.
        val calculationTime = calculationTime(startTime, endTime)
        if (calculationTime > 0) {
            llTime.visibility = View.VISIBLE
            setYkTimeData(calculationTime)
            countDown(calculationTime)
        } else {
            llTime.visibility = View.GONE
        }
    }

    /**
     * 计算剩余的时间
     * @param startTime Long
     * @param endTime Long
     * @return Long
     */
    private fun calculationTime(startTime: Long,
                                endTime: Long): Long {
        // Before the window opens, this returns the seconds until the start; after that, it
        // returns the seconds until the end, which become zero or negative once the end has
        // passed.
        val currentTime = ServerTimeUtils.currentTimeMillis() / 1000
        return if (currentTime < startTime) {
            startTime - currentTime
        } else {
            endTime - currentTime
        }
    }

    /**
     * 设置计时器时间
     * @param seconds Long 剩余秒数
     */
    @SuppressLint("SetTextI18n")
    private fun setYkTimeData(seconds: Long) {
        // Splits the total seconds into fields; for example, 3725 gives 1 h, 2 min and 5 s, shown
        // as 01, 02 and 05. Hours are not capped, so 100 or more print every digit.
        val hours = seconds / 3600
        val minutes = seconds / 60 - hours * 60
        val second = seconds - minutes * 60 - hours * 60 * 60
        try {
            ykTimeHour.text = if (hours < 10) "0${hours}" else "$hours"
            ykTimeMinute.text = if (minutes < 10) "0${minutes}" else "$minutes"
            ykTimeSecond.text = if (second < 10) "0${second}" else "$second"
        } catch (e: Throwable) {
        }
    }

    /**
     * Decimal system. time Hours :minutes :seconds
     * @param time Long
     * @return String
     */
    private fun timeToHms(time: Long): String {
        val sdf = SimpleDateFormat("HH:mm:ss")
        return sdf.format(time)
    }

    /**
     * 倒计时
     * @param setTime Long 剩余秒数
     */
    private fun countDown(setTime: Long) {
        // Cancels any running timer first, so that only one timer writes to the time fields.
        if (mYkNewsTimer != null) {
            mYkNewsTimer?.cancel()
            mYkNewsTimer = null
        }
        // Converts the seconds to milliseconds and ticks once per second.
        mYkNewsTimer = YkNewsTimer(this,setTime * 1000,1000)
        mYkNewsTimer?.start()
    }

    /**
     * OnResume
     */
    override fun onResume() {
        // Recomputes the remaining time from server time, because no ticks arrive while the card
        // is paused.
        if (!isBindFinish) return
        setCountDown()
    }

    /**
     * 暂停
     */
    override fun onPause() {
        // Drops the timer so that it stops writing to the views; resuming creates a new one.
        if (!isBindFinish) return
        mYkNewsTimer?.cancel()
        mYkNewsTimer = null
    }

    /**
     * Counts down to the next boundary and reports back through a weak reference, so the running
     * timer alone does not keep the card reachable.
     */
    class YkNewsTimer(moduleView: YkBannerModule10306, time: Long, countDownInterval: Long):
        CountDownTimer(time,countDownInterval) {

        var week = WeakReference(moduleView)

        /**
         * When a phase ends, setCountDown moves to the next one: from counting toward the start it
         * switches to counting toward the end, and after the end it moves to the next day's
         * window.
         */
        override fun onFinish() {
            week.get()?.setCountDown()
        }

        /**
         * Integer division drops the leftover milliseconds, so 4999 ms is shown as 4 seconds.
         */
        override fun onTick(millisUntilFinished: Long) {
            week.get()?.setYkTimeData(millisUntilFinished / 1000)
        }
    }

    /**
     * 模块ID
     * @return String
     */
    override fun getModuleId(): String {
        return "10306"
    }

    /**
     * 布局ID
     * @return Int
     */
    override fun getLayoutResId(): Int {
        return R.layout.yk_banner_module_10306_layout
    }

}
