/*
 * Groups mistake entries by calendar day and adds chosen questions to the wrong-question notebook.
 * The companion turns second-based timestamps into day labels, using fixed words for the current
 * and previous server day, and buildGroups uses those labels to cut an ordered list into
 * WrongQuestionGroup runs. Each instance owns one ToastUtil that shows the loading indicator and
 * builds dialogs. addToMistakes posts the sids and then shows one of two success dialogs whose
 * listeners receive this helper and the activity.
 */
package com.dradenor.parent.activity.wrong

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.View
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.R
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.AddToMistakes
import com.dradenor.parent.common.net.model.v1.OralMistakes
import com.dradenor.parent.utils.ToastUtils
import app.dialog.ToastUtil
import app.wrong.listeners.ActionClickListener
import app.wrong.listeners.MarginCustomizer
import app.wrong.listeners.WrongQuestionDialogListener
import app.prefs.PreferenceHelper
import app.prefs.TimeUtils
import app.adx.report.EventLogUtils
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

class OralWrongNotebookHelper {
    companion object DateLabelFormatter {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         * With a day-level pattern, two timestamps give equal strings exactly when they fall on
         * the same calendar day in the default time zone.
         */
        @SuppressLint("SimpleDateFormat")
        val dateFormat = SimpleDateFormat("yyyy年MM月dd日")

        /**
         * Computed once, when the companion first initializes, from server time rather than the
         * device clock; every later call compares against these fixed strings.
         */
        private val todayString: String = dateFormat.format(Date(TimeUtils.getServerTimeMillis()))

        /**
         * 24 * 60 * 60 * 1000 is 86,400,000 ms, one day back, which still fits in an Int.
         */
        private val yesterdayString: String = dateFormat.format(Date(TimeUtils.getServerTimeMillis() - 24 * 60 * 60 * 1000))

        /**
         * value is in seconds and is scaled to milliseconds. A timestamp on todayString's day
         * gives 今天, one on yesterday's day gives 昨天, and any other gives the dated string.
         */
        fun formatDate(value: Long): String {
            val df: SimpleDateFormat = dateFormat
            val dateStr = df.format(Date(value * 1000))
            return if (dateStr == todayString) {
                "今天"
            } else if (dateStr == yesterdayString) {
                "昨天"
            } else {
                dateStr
            }
        }

        /**
         * Entries with the same label join one group only while they are consecutive, so srcList
         * must be ordered by time for each day to form one group; an empty list gives an empty
         * result.
         */
        fun buildGroups(srcList: List<OralMistakes.ListItem>): List<WrongQuestionGroup> {
            val finalGroup: MutableList<WrongQuestionGroup> = arrayListOf()
            // Starts as a value that no formatted label equals, so the first entry always opens a
            // group.
            var lastDateStr: String? = ""
            var curGroup = WrongQuestionGroup()
            for (i in srcList.indices) {
                val currentDateStr = formatDate(srcList[i].createdAt)
                if (lastDateStr != currentDateStr) {
                    curGroup = WrongQuestionGroup()
                    finalGroup.add(curGroup)
                    curGroup.date = formatDate(srcList[i].createdAt)
                }
                val url = srcList[i].thumbnail
                val sid = srcList[i].sid
                curGroup.items.add(WrongQuestionGroup.WrongQuestionItem(srcList[i], url, sid))
                lastDateStr = currentDateStr
            }

            return finalGroup
        }

        /** The helper's loading and dialog holder, as its dialog's buttons (WrongQuestionDialogListener) reach it. */
        @JvmStatic
        fun getLoadingHelper(helper: OralWrongNotebookHelper): ToastUtil = helper.loadingHelper
    }

    private val loadingHelper = ToastUtil()

    /**
     * The request body is a JSON array of objects; for example, sids a and b become
     * [{"sid":"a"},{"sid":"b"}], and an empty list sends [].
     */
    fun addToMistakes(sids: ArrayList<String>, activity: Activity) {
        val jsonStr: String = {
            val datas = sids
            val jsonArray = JSONArray()
            try {
                for (i in datas.indices) {
                    val obj = JSONObject()
                    obj.put("sid", datas[i])
                    jsonArray.put(obj)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            jsonArray.toString()
        }()

        val data = AddToMistakes.Input.buildInput(jsonStr)
        // The loading indicator is dismissed on both the success path and the error path.
        loadingHelper.showLoading(activity,"加载中，请稍后...")
        NetRequest.request(activity, data, object : NetRequest.ResponseListener<AddToMistakes>() {
            override fun onResponse(wrongNotebookAdd: AddToMistakes) {
                loadingHelper.dismissLoading()

                // The first success while this flag is set shows the full dialog and then clears
                // the flag, so later successes show the shorter dialog.
                val typedTipTypeShow = PreferenceHelper.getBoolean(CommonPreference.TYPED_ADD_TIP_SHOW)
                if (typedTipTypeShow) {
                    val view = View.inflate(activity, R.layout.dialog_add_wrong_success, null)
                    val dialog = Dialog(activity, R.style.simpleDialog)
                    // All three views share one listener, built with the dialog, this helper and
                    // the activity.
                    val listener = ActionClickListener(0, dialog, this@OralWrongNotebookHelper, activity)
                    view.findViewById<View>(R.id.iv_to_view).setOnClickListener(listener)
                    view.findViewById<View>(R.id.tv_to_view).setOnClickListener(listener)
                    view.findViewById<View>(R.id.btn_cancel).setOnClickListener(listener)
                    dialog.setContentView(view)
                    dialog.setCancelable(true)
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.show()
                    CommonPreference.TYPED_ADD_TIP_SHOW.let { PreferenceHelper.putBoolean(it, false) }
                } else {
                    val view = View.inflate(activity, 2131493618, null)
                    val wqDialog = loadingHelper.viewDialog(activity)
                    wqDialog.customView = view
                    wqDialog.negativeText = "我知道了"
                    wqDialog.positiveText = "去错题本"
                    wqDialog.cancelable = true
                    wqDialog.canceledOnTouchOutside = true
                    val dialog = wqDialog.setButtonClickListener(WrongQuestionDialogListener(this@OralWrongNotebookHelper, activity))
                    dialog.modify = MarginCustomizer()
                    dialog.create()
                }
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(netError: NetError) {
                loadingHelper.dismissLoading()
                ToastUtils.showToast("添加失败")
            }
        })
    }

    fun openWrongNotebook(activity: Activity) {
        // The event is logged before the notebook screen is opened.
        EventLogUtils.logParams("ORAL_WRONG_ADD_SUCCESS_CHECK_CLICK")
        activity.startActivity(OralWrongQuestionActivity.createIntent(activity))
    }
}
