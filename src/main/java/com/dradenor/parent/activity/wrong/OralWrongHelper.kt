/*
 * Helps the oral-arithmetic mistake notebook. It picks records whose expressions are not all
 * correct and sends their sids as a JSON array to add them. It then shows either an intro dialog
 * or a success dialog, and both can open OralWrongQuestionActivity. The dialogs and checkWrongList
 * are reached only from the response path of addWrongList. The companion turns fetched mistake
 * items into OralWrongModel groups, one per run of consecutive items that share a date label, with
 * today and yesterday shown as words.
 */
package com.dradenor.parent.activity.wrong

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.baidu.homework.common.utils.PreferenceHelper
import com.baidu.homework.common.utils.StringUtil
import com.baidu.homework.common.utils.ServerTimeUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.record.widget.RecordModel
import com.dradenor.parent.activity.search.core.model.AreaRect
import com.dradenor.parent.activity.search.core.model.ExpArea
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.AddToMistakes
import com.dradenor.parent.common.net.model.v1.OralMistakes
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.ToastUtil
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

/**
 * @desc 口算错题本工具类
 */
class OralWrongHelper{

    /**
     * Used by the loading call before the request, by both response callbacks and by the success
     * dialog, so they all act on this same builder instance.
     */
    private val mDialogUtil = DialogBuilder()

    /**
     * 添加错题本
     */
    fun addWrongList(
            sidList: ArrayList<String>,
            context: Activity
    ) {
        // 组装sid
        val oaml = tranInput(sidList)
        // tranInput turns the sids into one JSON string, and that string is the only value the
        // request input is built from.
        val input = AddToMistakes.Input.buildInput(oaml)
        mDialogUtil.a(context, "加载中，请稍后...")
        NetRequest.a(context, input, object : NetRequest.OnResponseListener<AddToMistakes> {
            override fun onResponse(wrongNotebookAdd: AddToMistakes) {
                mDialogUtil.f()
                //首次添加错题
                if (PreferenceHelper.e(CommonPreference.TYPED_ADD_TIP_SHOW)) {
                    // This intro dialog is shown only while the TYPED_ADD_TIP_SHOW check is true.
                    // The next line passes that same key with false; otherwise the plain success
                    // dialog is shown.
                    showAddWrongDialog(context)
                    PreferenceHelper.a(CommonPreference.TYPED_ADD_TIP_SHOW, false)
                } else {
                    showAddWrongSuccess(context)
                }
            }
        }, object : NetRequest.OnErrorListener {
            override fun onErrorResponse(netError: NetError) {
                // On failure the same builder call as on success runs first, and then a toast
                // reports that adding failed; nothing is retried.
                mDialogUtil.f()
                ToastUtil.a("添加失败")
            }
        })
    }


    /**
     * 初次添加成功错题提示
     */
    private fun showAddWrongDialog(context: Activity) {
        val view = View.inflate(context, R.layout.dialog_app_lets_go_wrong, null)
        val dialog = Dialog(context, R.style.CommondlgTransparentStyle)
        // Close and continue only dismiss the dialog. The check button dismisses first and then
        // opens the mistake list, so the dialog is gone before the new activity starts.
        val listener: View.OnClickListener = View.OnClickListener { clickedView ->
            when (clickedView.id) {
                R.id.iv_close_add_wrong_dialog, R.id.tv_add_wrong_to_be_continue -> {
                    dialog.dismiss()
                }
                R.id.tv_wrong_dialog_check -> {
                    dialog.dismiss()
                    checkWrongList(context)
                }
                else -> {
                }
            }
        }
        view.findViewById<View>(R.id.iv_close_add_wrong_dialog).setOnClickListener(listener)
        view.findViewById<View>(R.id.tv_add_wrong_to_be_continue).setOnClickListener(listener)
        view.findViewById<View>(R.id.tv_wrong_dialog_check).setOnClickListener(listener)
        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * 添加成功界面
     */
    private fun showAddWrongSuccess(context: Activity) {
        val view: View = View.inflate(context, R.layout.layout_wrong_dialog,
                null)
        mDialogUtil.a(context).a(view).b("我知道了")
                .c("去错题本")
                .b(true)
                .a(true)

                .a(object : DialogBuilder.DialogButtonListener {
                    // The left button only closes the dialog; the right button closes it and then
                    // opens the mistake list.
                    override fun OnLeftButtonClick() {
                        mDialogUtil.b()
                    }

                    override fun OnRightButtonClick() {
                        mDialogUtil.b()
                        checkWrongList(context)
                    }
                }).a(object: DialogModifier(){
                    override fun customModify(controller: AlertController?, contentView: View?) {
                        // Sets equal left and right margins of dp_28 on the content view. The cast
                        // throws unless its layout params are MarginLayoutParams, and the !!
                        // throws if the view is null.
                        val layoutParams: ViewGroup.MarginLayoutParams = contentView!!.layoutParams as ViewGroup.MarginLayoutParams
                        val margin = contentView.resources.getDimensionPixelOffset(R.dimen.dp_28)
                        layoutParams.rightMargin = margin
                        layoutParams.leftMargin = margin
                        contentView.layoutParams = layoutParams
                    }

                }).a()

    }

    /**
     * Wraps each sid in its own object, e.g. ["a","b"] becomes [{"sid":"a"},{"sid":"b"}], and an
     * empty list gives "[]". If put throws, the objects added before it are still returned.
     */
    private fun tranInput(sids: ArrayList<String>): String {
        val array = JSONArray()
        try {
            for (i in 0..sids.size - 1) {
                val obj = JSONObject()
                obj.put("sid", sids[i])
                array.put(obj)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return array.toString()
    }

    /**
     * 查看错题
     */
    private fun checkWrongList(activity: Activity) {
        "ORAL_WRONG_ADD_SUCCESS_CHECK_CLICK".log()
        activity.startActivity(OralWrongQuestionActivity.createIntent(activity))
    }

    /**
     * 获取sid列表
     */
    fun getWrongSids(recordList: ArrayList<RecordModel.RecordItem>): ArrayList<String> {
        val sids = ArrayList<String>()
        for (i in 0..recordList.size - 1) {
            // A record counts as wrong when its rate is below 100. A record with no expression
            // areas scores 0.0, so it is included too.
            if (getRecordCorrectRate(recordList[i]) < 100.0) {
                sids.add(recordList[i].sid)
            }
        }
        return sids
    }

    /**
     * 获取错题数
     */
    fun getWrongCount(recordList: ArrayList<RecordModel.RecordItem>): String {
        var num = 0
        for (recordItem in recordList) {
            // Adds the unknown and wrong counts of every record, so unknown expressions count as
            // mistakes; an empty list gives "0".
            num += recordItem.mItem.expSummary.unknown + recordItem.mItem.expSummary.wrong
        }
        return num.toString() + ""
    }

    /**
     * 转接口对象获取正确率
     */
    private fun getRecordCorrectRate(recordItem: RecordModel.RecordItem): Double {
        // Copies each server expression area into an ExpArea, with the coordinate corners as an
        // AreaRect, so getCorrectRate can score it. A null expAreas leaves the list empty, and the
        // rate is then 0.0.
        val item = recordItem.mItem
        var expAreaList = ArrayList<ExpArea>()
        if (item.expAreas != null) {
            var expAreas = item.expAreas
            expAreas.forEach { expArea ->
                val expareas = ExpArea()
                expareas.expType = expArea.expType
                expareas.areasRect = AreaRect(expArea.coordinate.topLeftX, expArea.coordinate.topLeftY, expArea.coordinate.downRightX, expArea.coordinate.downRightY)
                expareas.errorFormula = expArea.errorFormula
                expareas.correctFormula = expArea.correctFormula
                expAreaList.add(expareas)
            }
        }
        return getCorrectRate(expAreaList)
    }

    /**
     * Gives the percentage of areas whose expType is 0, rounded to two decimals: 2 of 3 gives
     * 66.666… → 66.67, and 4 of 4 gives 100.0. Null or empty input returns 0.0.
     */
    private fun getCorrectRate(expAreas: List<ExpArea>?): Double {
        if (expAreas == null || expAreas.isEmpty())
            return 0.0
        var correctSize = 0
        for (expArea in expAreas) {
            if (expArea.expType == 0)
                correctSize++
        }
        return BigDecimal((correctSize * 100).toDouble() / expAreas.size).setScale(2, 4).toDouble()
    }

    companion object {
        internal var format = SimpleDateFormat("yyyy年MM月dd日")
        /**
         * today and yesterday are formatted once, when the companion is initialized; yesterday
         * uses server time minus 86,400,000 ms. getDate compares against these fixed strings.
         */
        private var today = format.format(Date(ServerTimeUtils.getServerTime()))
        private var yesterday = format.format(Date(ServerTimeUtils.getServerTime() - 24 * 60 * 60 * 1000))


        /**
         * Groups only consecutive items with the same label, so dates A, A, B, A give three
         * groups. temp starts empty, so the first item always opens a group. Empty input gives an
         * empty list, and items keep their srcList order inside each group.
         */
        fun getOralWrongModel(srcList: List<OralMistakes.ListItem>): List<OralWrongModel> {
            val oralList = ArrayList<OralWrongModel>()
            var oralWrongModel = OralWrongModel()
            var temp = ""
            for (listItem in srcList) {
                //是否是同一天
                val date = getDate(listItem.createdAt)
                if (temp != date) {
                    oralWrongModel = OralWrongModel()
                    oralList.add(oralWrongModel)
                    oralWrongModel.setDate(getDate(listItem.createdAt))
                }
                oralWrongModel.getImgList()
                        .add(OralWrongModel.ImageItem(listItem, listItem.thumbnail, listItem.sid))
                temp = date
            }

            return oralList
        }

        private fun getDate(time: Long): String {
            // createdAt is multiplied by 1000, so it is taken as seconds. A label equal to today
            // or yesterday is replaced by 今天 or 昨天.
            var tra = format.format(Date(time * 1000))
            if (tra == today)
                tra = "今天"
            else if (tra == yesterday)
                tra = "昨天"
            return tra
        }

        /**
        *是否是全部时间
         */
        fun isTotalRange(start: String, end: String): Boolean {
            // This local today hides the companion field of the same name and is built from server
            // time with the yyyy-MM-dd pattern, the same form that start and end are compared in.
            var today = StringUtil.a("yyyy-MM-dd", Date(ServerTimeUtils.getServerTime()))
            // True only when start is empty or 2018-05-08 and end is empty or today; every other
            // pair returns false.
            if (start.isEmpty() && end.isEmpty()) return true
            //  开始日期为2018-05-08或为空，结束日期为今天或为空
            if (start == "2018-05-08" && end.isEmpty()) return true
            else if (start.isEmpty() && end == today) return true
            else if (start == "2018-05-08" && end == today) return true
            return false
        }
    }
}
