/*
 * Handles the web page's "timePicker" action by showing a bottom-sheet dialog with three
 * independent wheels for day, hour and minute, starting from server time, and sends the chosen
 * moment back through the JavaScript callback. onAction hands off to showDateChoiceDialog. That
 * method first fills the shared day, hour and minute lists with getNoLinkData, then builds and
 * styles an OptionsPickerView, stores it in pvNoLinkOptions and shows it. bindButtons wires cancel
 * and submit through that stored picker. A selection reaches notifyTimeChosen, which turns the
 * three wheel indices into a timestamp, rejects one not later than the server time captured when
 * the dialog opened, and otherwise sends it and dismisses the dialog. All state lives in the
 * companion object, so each new dialog replaces the lists and the picker used by the one before.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.graphics.Color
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
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.WheelOptions
import com.contrarywind.adapter.ArrayWheelAdapter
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

@FeAction(name = "timePicker")
class TimePickerAction : WebAction() {

    /**
     * Returns without showing anything when activity or callback is null; the data argument is
     * never read, so the page cannot choose the range or the starting time.
     */
    override fun onAction(activity: Activity?, data: JSONObject?, callback: HybridWebView.JsCallback?) {
        if (activity == null || callback == null) return;

        showDateChoiceDialog(activity, callback);
    }

    /**
     * Shared by every call: showDateChoiceDialog refills the lists and replaces pvNoLinkOptions,
     * and the button handlers and notifyTimeChosen always act on whichever picker was stored last.
     */
    companion object {
        var pvNoLinkOptions: OptionsPickerView<Any>? = null
        private val monthDayWeek = ArrayList<String>();
        private val hours = ArrayList<String>();
        private val minutes = ArrayList<String>();
        private val monthDayWeekEmpty = ArrayList<String>();
        /**
         * Set by notifyTimeChosen before its range check, so it also keeps a rejected choice;
         * transData reads it, and until a first choice it holds the time the companion was
         * initialized.
         */
        var timeLong = System.currentTimeMillis();

        /**
         * Builds the whole picker by hand: options first, then views and wheels, then data, then
         * the dialog window, and that order matters because each step reads what the previous one
         * set up.
         */
        @JvmStatic
        fun showDateChoiceDialog(activity: Activity, callback: HybridWebView.JsCallback?) {
            // deadlineTimestamp stays fixed as the lower bound for notifyTimeChosen, while
            // getNoLinkData moves deadlineTime 30 days ahead as it builds labels, so afterwards
            // only its hour of day is read.
            val deadlineTime = Calendar.getInstance()
            val deadlineTimestamp = TimeUtils.getServerTimeMillis();
            deadlineTime.timeInMillis = deadlineTimestamp;
            getNoLinkData(deadlineTime);

            // The wheel indices go straight to notifyTimeChosen together with the server time
            // captured above; the fourth listener argument is ignored.
            val callbackListener = OnOptionsSelectListener { options1, options2, options3, _ ->
                notifyTimeChosen(deadlineTimestamp, callback, options1, options2, options3)
            }

            val a2 = PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS)
            a2.context = activity
            a2.optionsSelectListener = callbackListener
            a2.optionsSelectChangeListener = OnOptionsSelectChangeListener { _, _, _ -> }
            a2.layoutRes = R.layout.time_dialog_picker_time
            // Runs when the layout is inflated below and passes that view to bindButtons, which
            // wires cancel and submit to pvNoLinkOptions.
            a2.customListener = CustomListener { bindButtons(it) }
            a2.itemsVisibleCount = 5
            a2.lineSpacingMultiplier = 2.8f
            a2.dividerColor = -1183760
            a2.textColorCenter = -15461356
            a2.textColorOut = -3880756
            a2.cyclic2 = true
            a2.cyclic3 = true
            a2.isDialog = true
            a2.textContentTitle = "截止时间"
            a2.paintAlign1 = Paint.Align.RIGHT
            a2.paintAlign2 = Paint.Align.RIGHT
            a2.paintAlign3 = Paint.Align.RIGHT

            // mPickerOptions must be assigned before initViews, because the view setup and the
            // layout inflation below read from a2.
            val picker = OptionsPickerView<Any>(activity)
            picker.mPickerOptions = a2

            val acticity = a2.context
            picker.mDialog?.setCancelable(true)
            picker.initViews()
            picker.inAnim = AnimationUtils.loadAnimation(activity, R.anim.time_picker_dialog_in)
            picker.outAnim = AnimationUtils.loadAnimation(activity, R.anim.time_picker_dialog_out)
            val customListener = a2.customListener

            if (customListener == null) {
                LayoutInflater.from(acticity).inflate(a2.layoutRes, picker.contentContainer)
                val tvTitle = picker.contentContainer.findViewById<View>(R.id.tvTitle) as TextView
                val rv_top_bar = picker.contentContainer.findViewById<View>(R.id.rv_topbar) as RelativeLayout
                val btnSubmit = picker.contentContainer.findViewById<View>(R.id.btnSubmit) as Button
                val btnCancel = picker.contentContainer.findViewById<View>(R.id.btnCancel) as Button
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
                if (TextUtils.isEmpty(a2.textContentTitle)) {
                    tvTitle.text = ""
                } else {
                    tvTitle.text = a2.textContentTitle
                }

                btnSubmit.setTextColor(-16417281)
                btnCancel.setTextColor(-16417281)
                tvTitle.setTextColor(Color.BLACK)
                rv_top_bar.setBackgroundColor(-657931)
                btnSubmit.textSize = 17f
                btnCancel.textSize = 17f
                tvTitle.textSize = 18f
            } else {
                // The layout goes into the picker's content container before the wheel views are
                // looked up there, and customLayout hands it to bindButtons.
                val contentView = LayoutInflater.from(acticity)
                    .inflate(a2.layoutRes, picker.contentContainer)
                customListener.customLayout(contentView)
            }

            val optionspicker = picker.contentContainer.findViewById<View>(R.id.optionspicker) as LinearLayout
            optionspicker.setBackgroundColor(Color.WHITE)

            val wheels = WheelOptions<Any>()
            wheels.linkage = true

            // The three wheels are taken from the inflated layout by id, so the layout has to
            // contain wheelDay, wheelHour and wheelMinute inside optionspicker.
            wheels.wv_option1 = optionspicker.findViewById(R.id.wheelDay)
            wheels.wv_option2 = optionspicker.findViewById(R.id.wheelHour)
            wheels.wv_option3 = optionspicker.findViewById(R.id.wheelMinute)

            picker.wheelOptions = wheels;

            // a2 was given a no-op change listener, so this is never null and the three wheels get
            // forwarding item listeners further down.
            val styleDisplayAdapter = a2.optionsSelectChangeListener;
            if (styleDisplayAdapter != null) wheels.optionsSelectChangeListener = styleDisplayAdapter;

            val textSize = a2.textSizeContent.toFloat()
            wheels.wv_option1.setTextSize(textSize);
            wheels.wv_option2.setTextSize(textSize);
            wheels.wv_option3.setTextSize(textSize);
            wheels.wv_option1.setItemsVisibleCount(a2.itemsVisibleCount);
            wheels.wv_option2.setItemsVisibleCount(a2.itemsVisibleCount);
            wheels.wv_option3.setItemsVisibleCount(a2.itemsVisibleCount);

            wheels.wv_option1.setAlphaGradient(false);
            wheels.wv_option2.setAlphaGradient(false);
            wheels.wv_option3.setAlphaGradient(false);
            wheels.wv_option1.setTextXOffset(0);
            wheels.wv_option2.setTextXOffset(0);
            wheels.wv_option3.setTextXOffset(0);
            val cyclic = a2.cyclic2;
            val cyclicc = a2.cyclic3;
            // The day wheel never wraps, so index 0 stays today. Hour and minute wrap as a2.cyclic2 and
            // a2.cyclic3 say.
            wheels.wv_option1.setCyclic(false);
            wheels.wv_option2.setCyclic(cyclic);
            wheels.wv_option3.setCyclic(cyclicc);

            val typeface = a2.font;
            wheels.wv_option1.setTypeface(typeface);
            wheels.wv_option2.setTypeface(typeface);
            wheels.wv_option3.setTypeface(typeface);
            // Touches on the outer container go to the picker's cancelable touch listener.
            val pickerRoot = picker.dialogView
            if (pickerRoot != null) {
                pickerRoot.findViewById<View>(R.id.outmost_container).setOnTouchListener(picker.onCancelableTouchListener);
            }

            var color = a2.dividerColor;
            wheels.wv_option1.setDividerColor(color);
            wheels.wv_option2.setDividerColor(color);
            wheels.wv_option3.setDividerColor(color);

            var dividerType = a2.dividerType;
            wheels.wv_option1.setDividerType(dividerType);
            wheels.wv_option2.setDividerType(dividerType);
            wheels.wv_option3.setDividerType(dividerType);

            var lineSpacingMultiplier = a2.lineSpacingMultiplier;
            wheels.wv_option1.setLineSpacingMultiplier(lineSpacingMultiplier);
            wheels.wv_option2.setLineSpacingMultiplier(lineSpacingMultiplier);
            wheels.wv_option3.setLineSpacingMultiplier(lineSpacingMultiplier);

            color = a2.textColorOut;
            wheels.wv_option1.setTextColorOut(color);
            wheels.wv_option2.setTextColorOut(color);
            wheels.wv_option3.setTextColorOut(color);

            color = a2.textColorCenter;
            wheels.wv_option1.setTextColorCenter(color);
            wheels.wv_option2.setTextColorCenter(color);
            wheels.wv_option3.setTextColorCenter(color);

            wheels.wv_option1.isCenterLabel(false);
            wheels.wv_option2.isCenterLabel(false);
            wheels.wv_option3.isCenterLabel(false);

            val g1 = a2.paintAlign1
            val h2 = a2.paintAlign2
            val i4 = a2.paintAlign3
            wheels.wv_option1.setPaintAlign(g1);
            wheels.wv_option2.setPaintAlign(h2);
            wheels.wv_option3.setPaintAlign(i4);

            // Stored in the companion so the button handlers and notifyTimeChosen can reach the
            // same picker after this method returns.
            pvNoLinkOptions = picker

            // 填充日期、小时、分钟三列，三列之间不联动
            val optionsView = pvNoLinkOptions
            if (optionsView != null) {
                val optionWheels = optionsView.wheelOptions
                // Set to false after the earlier true, so each wheel keeps its own fixed list
                // instead of depending on the wheel before it.
                optionWheels.linkage = false
                val dayWheel = optionWheels.wv_option1
                val hourWheel = optionWheels.wv_option2
                val minuteWheel = optionWheels.wv_option3
                // Day index 0 holds the server date, so index n means n days later; hour and
                // minute lists are built so that an index equals the value it shows.
                dayWheel.setAdapter(ArrayWheelAdapter(monthDayWeek))
                dayWheel.setCurrentItem(0)
                hourWheel.setAdapter(ArrayWheelAdapter(hours))
                hourWheel.setCurrentItem(hourWheel.getCurrentItem())
                minuteWheel.setAdapter(ArrayWheelAdapter(minutes))
                minuteWheel.setCurrentItem(minuteWheel.getCurrentItem())
                dayWheel.setIsOptions(true)
                hourWheel.setIsOptions(true)
                minuteWheel.setIsOptions(true)
                if (optionWheels.optionsSelectChangeListener != null) {
                    dayWheel.setOnItemSelectedListener(optionWheels.selectChangeForwarder())
                }
                hourWheel.visibility = View.VISIBLE
                if (optionWheels.optionsSelectChangeListener != null) {
                    hourWheel.setOnItemSelectedListener(optionWheels.selectChangeForwarder())
                }
                minuteWheel.visibility = View.VISIBLE
                if (optionWheels.optionsSelectChangeListener != null) {
                    minuteWheel.setOnItemSelectedListener(optionWheels.selectChangeForwarder())
                }
                optionsView.reSetCurrentItems()
            }

            // This is the current hour plus one, for example 14:35 gives 15 and 23:10 gives 24.
            // reSetCurrentItems() then applies it to the hour wheel.
            pvNoLinkOptions?.mPickerOptions?.option2 = deadlineTime.get(Calendar.HOUR_OF_DAY) + 1;
            pvNoLinkOptions?.reSetCurrentItems();

            // 第四列为不显示内容的占位滚轮
            val tempWheel = pvNoLinkOptions?.contentContainer?.findViewById<View>(R.id.empty) as WheelView

            // The blank wheel gets the same spacing and divider values as the three real wheels,
            // and the 60 empty strings give it rows to scroll without text.
            tempWheel.setIsOptions(true)
            tempWheel.setLineSpacingMultiplier(2.8f);
            tempWheel.setDividerColor(-1183760)
            tempWheel.setAdapter(ArrayWheelAdapter(monthDayWeekEmpty));

            // No dialog is shown for an activity that is already finishing, but the window setup
            // below still runs.
            if (!activity.isFinishing) pvNoLinkOptions?.show()

            val n01 = pvNoLinkOptions?.mDialog
            if (n01 != null) {

                // Full-width content pinned to the bottom with no side margins, so the picker
                // reads as a bottom sheet.
                val lp = FrameLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)

                lp.leftMargin = 0
                lp.rightMargin = 0
                pvNoLinkOptions?.contentContainer?.layoutParams = lp
                // Bottom gravity, a 0.6 dim behind the dialog, zero decor padding and a
                // MATCH_PARENT width let the sheet span the screen edge to edge.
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

        /**
         * Every lookup is null-safe, so a layout without one of these ids only leaves that view
         * unwired.
         */
        private fun bindButtons(coreView: View?) {
            // The empty listener makes the wheel area consume its own clicks.
            coreView?.bind<View>(R.id.optionspicker)
                ?.setOnClickListener { }

            coreView?.bind<View>(R.id.btnCancel)
                ?.setOnClickListener { pvNoLinkOptions?.dismiss() }

            // Submit asks the picker to return its data, which reaches the select listener built
            // in showDateChoiceDialog; cancel only dismisses the dialog.
            coreView?.bind<View>(R.id.btnSubmit)
                ?.setOnClickListener { pvNoLinkOptions?.returnData() }
        }

        /**
         * Fills the shared lists from the given calendar and advances that calendar by 30 days as
         * a side effect.
         */
        private fun getNoLinkData(calendar: Calendar) {
            val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

            // Clearing first keeps a second dialog from appending to the lists of the first.
            monthDayWeek.clear()
            monthDayWeekEmpty.clear()
            hours.clear()
            minutes.clear()

            // One loop of 60 passes builds all four lists: 30 day labels, 60 blank rows, 24 hours
            // and 60 minutes.
            for (j in 0..59) {
                if (j < 30) {
                    // Calendar.MONTH counts from zero, hence the +1; DAY_OF_WEEK runs from 1 for
                    // Sunday, hence the -1 into weekDays, whose first entry is Sunday's.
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
                // Values below 10 get a leading zero, for example 7 gives "07"; hours stop at 23,
                // so the hour list holds "00" to "23" and the minute list "00" to "59".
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

        /**
         * Builds {"time": "<millis>"} with the value as a decimal string, not a JSON number, so
         * timeLong must already hold the new choice when this runs.
         */
        private fun transData(): JSONObject {
            val ds = JSONObject();

            ds.put("time", "" + timeLong);

            return ds;
        }

        /**
         * i, j and k are the day, hour and minute wheel indices; dbCur is the server time captured
         * when the dialog was built, not the time of the tap.
         */
        private fun notifyTimeChosen(dbCur: Long, callback: HybridWebView.JsCallback?, i: Int, j: Int, k: Int) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = dbCur

            // Adding days through Calendar follows month ends the same way the day labels were
            // built, for example index 1 on Jan 31 gives Feb 1.
            calendar.add(Calendar.DATE, i)
            // Indices are used as values directly, for example server time Mar 5 14:35 with
            // indices (1, 9, 30) gives Mar 6 09:30:00.
            calendar[Calendar.HOUR_OF_DAY] = j
            calendar[Calendar.MINUTE] = k
            calendar[Calendar.SECOND] = 0

            val date: Date = calendar.time
            timeLong = date.time

            // With server time Mar 5 14:35, indices (0, 14, 10) give Mar 5 14:10:00, so a toast is
            // shown and the dialog stays open; a choice equal to dbCur is refused as well.
            if (timeLong <= dbCur) {
                ToastUtils.showToast("不能选择早于当前时间的时间");
                return;
            }

            val ds = transData();

            // When callback is null nothing is sent.
            callback?.call(ds);
            // dismiss() is reached only after the callback has been called.
            pvNoLinkOptions?.dismiss();
        }
    }
}
