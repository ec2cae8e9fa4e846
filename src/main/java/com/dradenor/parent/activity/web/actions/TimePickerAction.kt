package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.graphics.Paint
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.contrarywind.view.WheelView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.R
import com.dradenor.parent.ext.bind
import com.dradenor.parent.utils.ToastUtils
import org.json.JSONObject
import app.prefs.TimeUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Registered under the front-end action name "timePicker".
 */
@FeAction(name = "timePicker")
class TimePickerAction : WebAction() {

    override fun onAction(activity: Activity?, data: JSONObject?, callback: HybridWebView.JsCallback?) {
        // Without an activity or a callback the picker is not shown. The incoming data is never
        // read.
        if (activity == null || callback == null) return;

        showDateChoiceDialog(activity, callback);
    }

    companion object {
        /**
         * Holds the most recently shown picker. The button handlers and notifyTimeChosen act on
         * whatever this holds at click time.
         */
        var pvNoLinkOptions: g6.d<Any>? = null
        /**
         * These lists are shared by every call and rebuilt by getNoLinkData on each show.
         */
        private val monthDayWeek = ArrayList<String>();
        private val hours = ArrayList<String>();
        private val minutes = ArrayList<String>();
        private val monthDayWeekEmpty = ArrayList<String>();
        /**
         * Written by notifyTimeChosen and read by transData, so transData must run after the
         * assignment.
         */
        var timeLong = System.currentTimeMillis();

        @JvmStatic
        fun showDateChoiceDialog(activity: Activity, callback: HybridWebView.JsCallback?) {
            val deadlineTime = Calendar.getInstance()
            // Server time, not the device clock, is the reference for both the day labels and the
            // "not earlier than now" check.
            val deadlineTimestamp = TimeUtils.getServerTimeMillis();
            deadlineTime.timeInMillis = deadlineTimestamp;
            // getNoLinkData advances deadlineTime by 30 days. The hour of day is kept, which is
            // all that is read from deadlineTime afterwards.
            getNoLinkData(deadlineTime);

            // The three indexes are day, hour and minute. The fourth, from the placeholder wheel,
            // is ignored.
            val callbackListener = f6.OnOptionsSelectListener { options1, options2, options3, _ ->
                notifyTimeChosen(deadlineTimestamp, callback, options1, options2, options3)
            }

            val a2 = e6.a_2(1)
            a2.x = activity
            a2.a = callbackListener
            a2.d = f6.OnOptionsSelectChangeListener { _, _, _ -> }
            a2.v = R.layout.time_dialog_picker_time
            a2.e = f6.a_2 { bindButtons(it) }
            a2.H = 5
            a2.D = 2.8f
            a2.C = -1183760
            a2.B = -15461356
            a2.A = -3880756
            a2.j = true
            a2.k = true
            a2.E = true
            a2.y = "截止时间"
            a2.g = Paint.Align.RIGHT
            a2.h = Paint.Align.RIGHT
            a2.i = Paint.Align.RIGHT

            val picker = g6.d<Any>(activity)
            picker.i0 = a2

            val acticity = a2.x
            picker.n0?.setCancelable(true)
            picker.b()
            picker.l0 = AnimationUtils.loadAnimation(activity, R.anim.time_picker_dialog_in)
            picker.k0 = AnimationUtils.loadAnimation(activity, R.anim.time_picker_dialog_out)
            val customListener = a2.e

            if (customListener == null) {
                LayoutInflater.from(acticity).inflate(a2.v, picker.f0)
                val tvTitle = picker.f0.findViewById<View>(R.id.tvTitle) as TextView
                val rv_top_bar = picker.f0.findViewById<View>(R.id.rv_topbar) as RelativeLayout
                val btnSubmit = picker.f0.findViewById<View>(R.id.btnSubmit) as Button
                val btnCancel = picker.f0.findViewById<View>(R.id.btnCancel) as Button
                btnSubmit.tag = "submit"
                btnCancel.tag = "cancel"
                btnSubmit.setOnClickListener(picker)
                btnCancel.setOnClickListener(picker)
                if (TextUtils.isEmpty(null)) {
                    btnSubmit.text = acticity.resources.getString(R.string.picker_submit)
                } else {
                    btnSubmit.text = null
                }
                if (TextUtils.isEmpty(null)) {
                    btnCancel.text = acticity.resources.getString(R.string.picker_cancel)
                } else {
                    btnCancel.text = null
                }
                if (TextUtils.isEmpty(a2.y)) {
                    tvTitle.text = ""
                } else {
                    tvTitle.text = a2.y
                }

                btnSubmit.setTextColor(-16417281)
                btnCancel.setTextColor(-16417281)
                tvTitle.setTextColor(-16777216)
                rv_top_bar.setBackgroundColor(-657931)
                btnSubmit.textSize = 17f
                btnCancel.textSize = 17f
                tvTitle.textSize = 18f
            } else {
                val contentView = LayoutInflater.from(acticity)
                    .inflate(a2.v, picker.f0)
                customListener.a(contentView)
            }

            val optionspicker = picker.f0.findViewById<View>(R.id.optionspicker) as LinearLayout
            optionspicker.setBackgroundColor(-1)

            val wheels = g6.h<Any>()
            wheels.d = true

            wheels.a = optionspicker.findViewById(R.id.wheelDay)
            wheels.b = optionspicker.findViewById(R.id.wheelHour)
            wheels.c = optionspicker.findViewById(R.id.wheelMinute)

            picker.q0 = wheels;

            val styleDisplayAdapter = a2.d;
            if (styleDisplayAdapter != null) wheels.e = styleDisplayAdapter;

            val textSize = a2.z
            wheels.a.setTextSize(textSize);
            wheels.b.setTextSize(textSize);
            wheels.c.setTextSize(textSize);
            wheels.a.setItemsVisibleCount(a2.H);
            wheels.b.setItemsVisibleCount(a2.H);
            wheels.c.setItemsVisibleCount(a2.H);

            wheels.a.setAlphaGradient(false);
            wheels.b.setAlphaGradient(false);
            wheels.c.setAlphaGradient(false);
            wheels.a.setTextXOffset(0);
            wheels.b.setTextXOffset(0);
            wheels.c.setTextXOffset(0);
            val cyclic = a2.j;
            val cyclicc = a2.k;
            // The day wheel never wraps, so index 0 stays today. Hour and minute wrap as a2.j and
            // a2.k say.
            wheels.a.setCyclic(false);
            wheels.b.setCyclic(cyclic);
            wheels.c.setCyclic(cyclicc);

            val typeface = a2.F;
            wheels.a.setTypeface(typeface);
            wheels.b.setTypeface(typeface);
            wheels.c.setTypeface(typeface);
            val pickerRoot = picker.g0
            if (pickerRoot != null) {
                pickerRoot.findViewById<View>(R.id.outmost_container).setOnTouchListener(picker.p0);
            }

            var color = a2.C;
            wheels.a.setDividerColor(color);
            wheels.b.setDividerColor(color);
            wheels.c.setDividerColor(color);

            var dividerType = a2.G;
            wheels.a.setDividerType(dividerType);
            wheels.b.setDividerType(dividerType);
            wheels.c.setDividerType(dividerType);

            var lineSpacingMultiplier = a2.D;
            wheels.a.setLineSpacingMultiplier(lineSpacingMultiplier);
            wheels.b.setLineSpacingMultiplier(lineSpacingMultiplier);
            wheels.c.setLineSpacingMultiplier(lineSpacingMultiplier);

            color = a2.A;
            wheels.a.setTextColorOut(color);
            wheels.b.setTextColorOut(color);
            wheels.c.setTextColorOut(color);

            color = a2.B;
            wheels.a.setTextColorCenter(color);
            wheels.b.setTextColorCenter(color);
            wheels.c.setTextColorCenter(color);

            wheels.a.isCenterLabel(false);
            wheels.b.isCenterLabel(false);
            wheels.c.isCenterLabel(false);

            val g1 = a2.g
            val h2 = a2.h
            val i4 = a2.i
            wheels.a.setPaintAlign(g1);
            wheels.b.setPaintAlign(h2);
            wheels.c.setPaintAlign(i4);

            pvNoLinkOptions = picker

            // 填充日期、小时、分钟三列，三列之间不联动
            val optionsView = pvNoLinkOptions
            if (optionsView != null) {
                val optionWheels = optionsView.q0
                optionWheels.d = false
                val dayWheel = optionWheels.a
                val hourWheel = optionWheels.b
                val minuteWheel = optionWheels.c
                // Index 0 is the day of the server time, because the labels start there.
                dayWheel.setAdapter(c7.b(monthDayWeek))
                dayWheel.setCurrentItem(0)
                hourWheel.setAdapter(c7.b(hours))
                hourWheel.setCurrentItem(hourWheel.getCurrentItem())
                minuteWheel.setAdapter(c7.b(minutes))
                minuteWheel.setCurrentItem(minuteWheel.getCurrentItem())
                dayWheel.setIsOptions(true)
                hourWheel.setIsOptions(true)
                minuteWheel.setIsOptions(true)
                if (optionWheels.e != null) {
                    dayWheel.setOnItemSelectedListener(g6.g(optionWheels))
                }
                hourWheel.visibility = View.VISIBLE
                if (optionWheels.e != null) {
                    hourWheel.setOnItemSelectedListener(cc.b(optionWheels))
                }
                minuteWheel.visibility = View.VISIBLE
                if (optionWheels.e != null) {
                    minuteWheel.setOnItemSelectedListener(n5.a_2(optionWheels))
                }
                optionsView.e()
            }

            // This is the current hour plus one, for example 14:35 gives 15 and 23:10 gives 24.
            // e() is then called again.
            pvNoLinkOptions?.i0?.f = deadlineTime.get(Calendar.HOUR_OF_DAY) + 1;
            pvNoLinkOptions?.e();

            // 第四列为不显示内容的占位滚轮
            val tempWheel = pvNoLinkOptions?.f0?.findViewById<View>(R.id.empty) as WheelView

            tempWheel.setIsOptions(true)
            tempWheel.setLineSpacingMultiplier(2.8f);
            tempWheel.setDividerColor(-1183760)
            // The adapter gets 60 blank labels, so this wheel scrolls but shows nothing.
            tempWheel.setAdapter(c7.b(monthDayWeekEmpty));

            // The dialog is not shown for an activity that is already finishing.
            if (!activity.isFinishing) pvNoLinkOptions?.d()

            val n01 = pvNoLinkOptions?.n0
            if (n01 != null) {

                // The content is pinned full width at the bottom, matching the window gravity set
                // below.
                val lp = FrameLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)

                lp.leftMargin = 0
                lp.rightMargin = 0
                pvNoLinkOptions?.f0?.layoutParams = lp
                val dialogWindow = n01.window
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.time_picker_dialog_anim)
                    dialogWindow.setGravity(Gravity.BOTTOM)
                    dialogWindow.setDimAmount(0.6f)
                    dialogWindow.decorView.setPadding(0, 0, 0, 0)
                    val lp1 =
                        dialogWindow.attributes
                    lp1.width = WindowManager.LayoutParams.MATCH_PARENT
                    lp1.height = WindowManager.LayoutParams.WRAP_CONTENT
                    dialogWindow.attributes = lp1
                }
            }
        }

        private fun bindButtons(coreView: View?) {
            // An empty click listener makes the panel clickable. Taps on it are then consumed
            // instead of reaching the outer container.
            coreView?.bind<View>(R.id.optionspicker)
                ?.setOnClickListener { }

            coreView?.bind<View>(R.id.btnCancel)
                ?.setOnClickListener { pvNoLinkOptions?.a() }

            coreView?.bind<View>(R.id.btnSubmit)
                ?.setOnClickListener { pvNoLinkOptions?.f() }
        }

        private fun getNoLinkData(calendar: Calendar) {
            val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

            monthDayWeek.clear()
            monthDayWeekEmpty.clear()
            hours.clear()
            minutes.clear()

            // One pass fills all lists. There are 30 day labels, hours "00".."23" (24 entries),
            // minutes "00".."59" (60), and 60 blanks. For example j=7 adds "07" to both hours and
            // minutes, and j=40 adds "40" to minutes only.
            for (j in 0..59) {
                if (j < 30) {
                    // MONTH is zero-based, so 2 yields 3. DAY_OF_WEEK runs 1 (Sunday) to 7, so a
                    // value of 3 picks weekDays[2] = "周二".
                    val month = calendar[Calendar.MONTH] + 1
                    val day = calendar[Calendar.DAY_OF_MONTH]
                    val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]

                    monthDayWeek.add("" + month + "月" + day+"日 " + weekDays[dayOfWeek - 1]
                    );

                    // 下一天
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                }
                var k = j
                monthDayWeekEmpty.add("")
                if (k < 10) {
                    hours.add("0$k")
                    minutes.add("0$k")
                } else {
                    if (k < 24) {
                        hours.add("" + k)
                    }
                    minutes.add("" + k)
                }
            }
        }

        private fun transData(): JSONObject {
            val ds = JSONObject();

            // The timestamp is sent as a decimal string in milliseconds, not as a number.
            ds.put("time", "" + timeLong);

            return ds;
        }

        private fun notifyTimeChosen(dbCur: Long, callback: HybridWebView.JsCallback?, i: Int, j: Int, k: Int) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = dbCur

            // i is a day offset from the reference time. Hour and minute are then set absolutely.
            // For example, a reference at 14:20 with i=1, j=9, k=0 gives tomorrow 09:00:00.
            calendar.add(Calendar.DATE, i)
            calendar[Calendar.HOUR_OF_DAY] = j
            calendar[Calendar.MINUTE] = k
            calendar[Calendar.SECOND] = 0

            val date: Date = calendar.time
            timeLong = date.time

            // Equal counts as too early. Picking today at the current hour and minute sets seconds
            // to 0 and lands at or before dbCur, so it is rejected. On rejection the dialog stays
            // open.
            if (timeLong <= dbCur) {
                ToastUtils.showToast("不能选择早于当前时间的时间");
                return;
            }

            val ds = transData();

            callback?.call(ds);
            // a() is reached only after the callback has been called.
            pvNoLinkOptions?.a();
        }
    }
}
