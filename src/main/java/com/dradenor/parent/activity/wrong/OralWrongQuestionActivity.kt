/*
 * Shows the oral-arithmetic wrong-question list for a date range and lets the parent delete
 * correction records or pick questions to print. onCreate sets a seven-day range ending at server
 * time, wires the pull list, adapter and buttons, then calls loadRecords, which posts a paged
 * request with MistakesLoadListener and MistakesErrorListener as callbacks. A mode field (default,
 * photo-arrange for deleting, print) is kept in step by setMode for the bars and
 * applyModeToAdapter for the adapter's choice state. The confirm button then acts on the adapter's
 * selected items according to that mode, and showDatePicker builds the picker used to change the
 * range.
 */
package com.dradenor.parent.activity.wrong

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.android.volley.Request
import com.meituan.robust.ChangeQuickRedirect
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.list.core.ListStateController
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.alrato.api.widget.ItemClickListener
import com.dradenor.camera.view.CameraViewClickListener
import com.dradenor.calrevan.correct.v3.legacyui.LegacyClickListener
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.classes.ClassActionCall
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.ApiConfig
import com.dradenor.parent.common.net.model.v1.OralMistakes
import com.dradenor.parent.ext.bind
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.widget.XListPullView

import app.wrong.listeners.CustomDialogButtonModifier
import app.wrong.listeners.DateUpdater
import app.wrong.listeners.MistakesErrorListener
import app.wrong.listeners.MistakesLoadListener
import app.wrong.listeners.OralWrongClickListener
import app.wrong.listeners.OralWrongViewBinder
import app.wrong.listeners.RemoveConfirmListener

import pullview.PullUpdateListener

import app.adx.report.EventLogUtils


import app.dialog.ToastUtil
import app.prefs.IntParser
import com.baidu.homework.common.utils.StringUtils
import app.prefs.TimeUtils

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlin.jvm.internal.Ref

/**
 * 口算错题本
 */
class OralWrongQuestionActivity : TitleActivity(), View.OnClickListener {

    companion object Statics {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null


        /**
         * Builds an explicit intent with no extras; the caller starts it.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, OralWrongQuestionActivity::class.java)
        }

        //用户关闭登录提示后，本次进程内不再显示
        var loginTipDismissed = false

        //错题本页面请求数量
        const val PAGE_SIZE = 20
        //默认状态
        private const val MODE_DEFAULT = 1000
        //点击口算批改之后的状态 取消按钮 删除按钮 全选按钮
        private const val MODE_PHOTO_ARRANGE = 1001
        // 选题打印
        private const val MODE_PRINT = 1003
    }

    /**
     * Offset sent with each list request; onCreate resets it to 0 before the first load, and
     * loadRecords does not change it, so paging must update it before calling loadRecords.
     */
    var mPageOffset = 0
    /** The page's dialog helper (BaseActivity's). */
    val dialogUtil: ToastUtil
        get() = toastUtil
    /**
     * Either date may be null; loadRecords then sends an empty string for that bound.
     */
    var startDate: Date? = null
    var endDate: Date? = null
    /**
     * Holds the picker from the latest showDatePicker call; each call replaces it.
     */
    var datePicker: TimePickerView? = null
    private var listView: ListView? = null
    private var emptyView: View? = null
    var emptyHint: View? = null
    var emptyContent: View? = null
    /**
     * Assigned in onCreate before loadRecords; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: OralWrongGroupAdapter
    //根据状态改变对应的按钮显示隐藏
    var mode = MODE_DEFAULT
        /**
         * The property setter is renamed on the JVM because its default name, setMode(int), would
         * clash with the public setMode(Int) method below.
         */
        @JvmName("setModeValue")
        set
    /**
     * The confirm button acts only when this is above zero, and printing is refused above 100.
     */
    var selectedCount = 0

    //请求加载列表
    private var listRequest: Request<*>? = null
    /**
     * This file only cancels it in onDestroy, together with listRequest.
     */
    var refreshRequest: Request<*>? = null
    //全选与否
    private var allSelected = false
    //编辑状态与否
    private var editMode = false
    var dateType = 2001
    //请求用的日期字符串
    var startDateText = ""
    var endDateText = ""

    val wrongItems = ArrayList<OralMistakes.ListItem>()
    var hasMore = false
    /**
     * These lazy lookups run on first access, so none may be read before setContentView in
     * onCreate.
     */
    val startDateView by lazyFindActivityView<TextView>(R.id.oralwrong_startdatetv)
    val endDateView by lazyFindActivityView<TextView>(R.id.oralwrong_enddatetv)
    val searchButton by lazyFindActivityView<TextView>(R.id.oralwrong_search_btn)

    // 编辑状态框
    private val editBar: View by lazyFindActivityView(R.id.id_edit_state_bar)
    //全选
    private val selectAllView by lazyFindActivityView<TextView>(R.id.id_select_all_tv)
    // 口算批改
    private val arrangeView: TextView by lazyFindActivityView(R.id.id_photo_arrange_tv)
    // 打印功能
    private val printView: TextView by lazyFindActivityView(R.id.id_select_to_print)
    // 登录提示
    val loginTipView by lazyFindActivityView<View>(R.id.oralwrong_login_tip_view)
    //登录蒙层
    val loginTipMask by lazyFindActivityView<View>(R.id.oralwrong_login_tip_mask)
    //下拉列表view
    val pullView by lazyFindActivityView<XListPullView>(R.id.oralwrong_list_view)
    //删除、打印按钮
    private val confirmView by lazyFindActivityView<TextView>(R.id.oralwrong_confirm_btn)
    //列表有数据时显示的区域
    private val emptyStateView by lazyFindActivityView<View>(R.id.oralwrong_empty_view)
    //正常状态专用
    private val normalBar by  lazyFindActivityView<View>(R.id.oralwrong_normal_bar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_oral_wrong_list)
        setTitleText("口算批改错题本")
        // Both bounds come from server time rather than the device clock.
        this.endDate = Date(TimeUtils.getServerTimeMillis())
        // 604800 seconds is seven days; times 1000 gives milliseconds, so the start is T −
        // 604,800,000 ms for server time T.
        this.startDate = Date(TimeUtils.getServerTimeMillis() - (604800 * 1000L))
        startDateView?.setText(StringUtils.formatDate("yyyy-MM-dd", this.startDate))
        endDateView?.setText(StringUtils.formatDate("yyyy-MM-dd", this.endDate))
        // The tip appears only if it was not closed earlier in this process and no user is logged
        // in; its two buttons get this activity as listener only in that branch.
        if (!loginTipDismissed && !UserManager.getInstance().isLoggedIn()) {
            loginTipView.visibility = View.VISIBLE
            loginTipMask.visibility = View.VISIBLE
            loginTipView.bind<ImageView>(R.id.id_close_tip).setOnClickListener(this)
            loginTipView.bind<TextView>(R.id.id_go_to_login).setOnClickListener(this)
        } else {
            loginTipView.visibility = View.GONE
            loginTipMask.visibility = View.GONE
        }
        pullView.prepareLoad(PAGE_SIZE, false, true, true)
        // Pull-down is off, so the list only loads more by pulling up.
        pullView.setCanPullDown(false)
        pullView.setStanceBgRes(R.color.parent_global_background)
        // The loading state stays visible until a response switches the list state.
        pullView.layoutSwitchViewUtil?.showView(ListStateController.ListState.LOADING_VIEW)
        // The empty layout is inflated with no parent and handed to the pull view as its EMPTY
        // view; its hint and content views are kept as fields for other code to show or hide.
        emptyView = View.inflate(this, R.layout.layout_oral_wrong_question_list_empty, null)
        emptyHint = emptyView?.bind<View>(R.id.oralwrong_listempty_hint)
        emptyContent = emptyView?.bind<View>(R.id.oralwrong_listempty_content)
        pullView.setViewForType(ListStateController.ListState.EMPTY_VIEW, emptyView)
        this.listView = pullView.listView
        pullView.setOnUpdateListener(PullUpdateListener(this, 5))
        val itemActionHandler = ItemActionHandler(this)
        this.adapter = OralWrongGroupAdapter(this, itemActionHandler)
        // The selection listener is attached before the adapter is given to the list.
        this.adapter.selectionListener = SelectionCountListener(this)
        this.listView?.adapter = this.adapter
        // The first load always starts at offset 0.
        mPageOffset = 0
        this.loadRecords()

        //开关所有点击事件
        arrangeView.setOnClickListener(this)
        // These buttons all go through onClick below, dispatched by view id.
        printView.setOnClickListener(this)
        selectAllView.setOnClickListener(this)
        confirmView.setOnClickListener(this)
        startDateView?.setOnClickListener(ItemClickListener(this, 8))
        endDateView?.setOnClickListener(LegacyClickListener(this, 8))
        searchButton?.setOnClickListener(CameraViewClickListener(this, 7))
    }

    override fun onDestroy() {
        // Pending requests are cancelled before super.onDestroy; Volley does not deliver a
        // response for a cancelled request.
        this.listRequest?.cancel()
        this.refreshRequest?.cancel()
        super.onDestroy()
    }

    override fun onClick(view: View?) {
        // A null view falls through every branch and does nothing.
        when (view?.id) {
            R.id.id_photo_arrange_tv -> {
                //口算拍照
                this.mode = MODE_PHOTO_ARRANGE
                setMode(MODE_PHOTO_ARRANGE)
                applyModeToAdapter(this.mode)
                EventLogUtils.logSimple("ORAL_WRONG_ARRANGE_CLICK")
            }
            R.id.id_select_to_print -> {
                // 选题打印
                this.mode = MODE_PRINT
                setMode(MODE_PRINT)
                this.applyModeToAdapter(this.mode)
                EventLogUtils.logSimple("ORAL_WRONG_PRINT_STATE_CLICK")
            }
            R.id.oralwrong_confirm_btn -> {
                // With nothing selected the confirm button does nothing in either mode.
                if (this.selectedCount > 0) {
                    if (this.mode == MODE_PHOTO_ARRANGE) {
                        //删除批改记录
                        val message = "确定要删除${this.selectedCount}项批改记录吗？"
                        // RemoveConfirmListener receives the positive answer; the dialog itself
                        // deletes nothing.
                        dialogUtil.showDialog(this, "提示", "取消", "确定", RemoveConfirmListener(this), message, true, true, null)
                    } else if (this.mode == MODE_PRINT) {
                        // 打印，拼接有错题的 sid 后跳转打印页
                        EventLogUtils.logParams("ORAL_WRONG_PRINT_SELECTION_CLICK",  "count", selectedCount.toString())
                        // More than 100 selections shows a notice and opens nothing; exactly 100
                        // is allowed.
                        if (this.selectedCount > 100) {
                            // No left label: the dialog shows the one button.
                            dialogUtil.showDialog(this, "提示", "", "我知道了", OralWrongClickListener(this),
                                "你最多只能选择100道题目哦~", true, true, CustomDialogButtonModifier())
                        } else {
                            // The resolved URL ends in "?", so the query is appended without a
                            // separator.
                            val url = ApiConfig.resolveUrl("/parent/record/oralmistakequestions?")
                            var sidStr = ""
                            val builder = StringBuilder()

                            // Each selected entry is cast to WrongQuestionItem, so any other type
                            // would throw ClassCastException. Only rows with wrong + unknown above
                            // zero are kept: sids a (wrong 2), b (wrong 0, unknown 0) and c
                            // (unknown 1) give "a,c".
                            for (i in 0 until this.adapter.selectedItems.size) {
                                if ((this.adapter.selectedItems[i] as WrongQuestionGroup.WrongQuestionItem).item.expSummary.wrong + (this.adapter.selectedItems[i] as WrongQuestionGroup.WrongQuestionItem).item.expSummary.unknown > 0) {
                                    builder.append((this.adapter.selectedItems[i] as WrongQuestionGroup.WrongQuestionItem).sid + ",")
                                }
                            }
                            // Drops the trailing comma left by the loop; an empty builder is left
                            // as is.
                            if (builder.isNotEmpty()) {
                                builder.deleteCharAt(builder.length - 1)
                            }
                            sidStr = builder.toString()
                            // If no selected row had a wrong or unknown answer, no page is opened.
                            if (sidStr.isNotEmpty()) {
                                startActivity(ZybWebActivity.createIntent(this, "$url" + "sidList=" + sidStr))
                            }
                        }
                    }
                }
            }
            //放弃登陆
            R.id.id_close_tip -> {
                // The flag lives in the companion object, so the tip stays hidden for the rest of
                // the process, including recreated instances.
                this.loginTipView.visibility = View.GONE
                this.loginTipMask.visibility = View.GONE
                loginTipDismissed = true
            }
            //登陆动作
            R.id.id_go_to_login -> {
                this.checkLogin(ClassActionCall(this, 1))
            }
            R.id.id_select_all_tv -> {
                // The adapter is toggled first; setAllSelected then flips allSelected and redraws
                // the header icon, so the negation reads the old value on both lines.
                this.adapter.setAllSelected(!this.allSelected)
                this.setAllSelected(!this.allSelected)
            }
        }

    }


    /**
     * In both edit modes the title's right button reads "取消"; it returns to default mode, which
     * also clears the adapter's groups.
     */
    override fun onRightButtonClicked(view: View?) {
        super.onRightButtonClicked(view)
        this.mode = MODE_DEFAULT
        this.setMode(MODE_DEFAULT)
        applyModeToAdapter(this.mode)
    }


    fun loadRecords() {
        // Resetting first means a null date sends "" rather than the previous text.
        this.startDateText = ""
        this.endDateText = ""
        startDate?.let { date ->
            startDateText = StringUtils.formatDate("yyyy-MM-dd", date)
        }
        endDate?.let { date ->
            endDateText = StringUtils.formatDate("yyyy-MM-dd", date)
        }
        // Only the latest request stays active, so a slow earlier response cannot overwrite newer
        // results.
        this.listRequest?.cancel()
        // Dates go as yyyy-MM-dd text, with the current offset and PAGE_SIZE as page size.
        this.listRequest = NetRequest.post(this, OralMistakes.Input.buildInput(this.startDateText, this.endDateText, mPageOffset, PAGE_SIZE), MistakesLoadListener(this), MistakesErrorListener(this))
    }

    fun updateBars() {
        // An empty adapter hides both the data area and the edit bar whatever the mode.
        if (adapter.count == 0) {
            emptyStateView.visibility = View.GONE
            editBar.visibility = View.GONE
        } else {
            emptyStateView.visibility = View.VISIBLE
            // The edit bar shows in either choice mode; any other mode value leaves it unchanged.
            if (mode == MODE_DEFAULT) {
                editBar.visibility = View.GONE
            } else if (mode == MODE_PHOTO_ARRANGE) {
                editBar.visibility = View.VISIBLE
            } else if (mode == MODE_PRINT) {
                editBar.visibility = View.VISIBLE
            }
        }
    }

    fun setMode(d: Int) {
        // Sets only the field and the views; applyModeToAdapter must be called separately to
        // change the adapter.
        mode = d
        if (d == MODE_DEFAULT) {
            confirmView.visibility = View.GONE
            normalBar.visibility = View.VISIBLE
            editBar.visibility = View.GONE
            // Default mode clears the right text and resets the select-all flag and icon; it
            // leaves selectedCount and the adapter's selections untouched.
            this.setRightText("")
            allSelected = false
            val selectDrawable0 = ContextCompat.getDrawable(this, R.drawable.parent_icon_select_default)
            selectAllView.setCompoundDrawablesWithIntrinsicBounds(selectDrawable0, null, null, null)
        } else if (d == MODE_PHOTO_ARRANGE) {
            // Delete and print share one layout and differ only in the confirm label.
            confirmView.visibility = View.VISIBLE
            confirmView.setText("删除")
            confirmView.background = ContextCompat.getDrawable(this, R.drawable.parent_oralwrong_confirm_bg)
            normalBar.visibility = View.GONE
            editBar.visibility = View.VISIBLE
            this.setRightText("取消")
            this.rightTextView.setTextColor(ContextCompat.getColor(this, R.color.parent_normal_red1))
        } else if (d == MODE_PRINT) {
            confirmView.visibility = View.VISIBLE
            confirmView.setText("打印")
            confirmView.background = ContextCompat.getDrawable(this, R.drawable.parent_oralwrong_confirm_bg)
            normalBar.visibility = View.GONE
            editBar.visibility = View.VISIBLE
            this.setRightText("取消")
            this.rightTextView.setTextColor(ContextCompat.getColor(this, R.color.parent_normal_red1))
        }
    }

    /** The wrong questions of the picked rows together (each row's mistakeAmount), which printing counts. */
    fun getTotalCount(list: List<WrongQuestionGroup.WrongQuestionItem>): Int {
        // Rows with mistakeAmount 3 and 2 give 5; an empty list gives 0.
        return list.sumOf { it.item.mistakeAmount }
    }

    /** The confirm button names its action with the picked count, e.g. "删除(3)"; with none it is plain. */
    fun updateConfirmView(count: Int) {
        // Any mode other than print, including default, uses the delete label.
        val action = if (mode == MODE_PRINT) "打印" else "删除"
        confirmView.text = if (count > 0) "$action($count)" else action
    }

    fun setAllSelected(h: Boolean) {
        // No-op when the value is unchanged; the flag is set before the icon is swapped.
        if (allSelected != h) {
            allSelected = h
            try {
                if (h) {
                    val selectDrawable = ContextCompat.getDrawable(this, R.drawable.parent_icon_selected)
                    selectAllView.setCompoundDrawablesWithIntrinsicBounds(selectDrawable, null, null, null)
                } else {
                    val selectDrawable1 = ContextCompat.getDrawable(this, R.drawable.parent_icon_select_default)
                    selectAllView.setCompoundDrawablesWithIntrinsicBounds(selectDrawable1, null, null, null)
                }
            } catch (e: Exception) {
            }
        }
    }

    //true : 进入编辑模式 错题不跳转， false， 正常错题点击
    fun applyModeToAdapter(d: Int) {
        mode = d
        // Either edit mode turns on choice mode, so tapping a row selects it instead of opening
        // it.
        if (d == MODE_PHOTO_ARRANGE || d == MODE_PRINT) {
            adapter.setChoiceMode(true)
        } else {
            adapter.setChoiceMode(false)
            // Leaving choice mode also clears the adapter's groups.
            adapter.clearGroups()
        }
        // Rows are redrawn in every case so their choice state matches the mode.
        adapter.notifyDataSetChanged()
    }

    //可选的最早日期：年、月(从0起)、日
    private fun getMinDateParts(): List<Int> {
        val list = ArrayList<Int>()
        // Calendar months start at 0, so 4 is May and the earliest date is 2018-05-08.
        list.add(2018)
        list.add(4)
        list.add(8)
        return list
    }

    //选择时间的组件
    fun showDatePicker(type: Int) {
        // These holders are shared by the view binder and the change listener, so both read and
        // write the same picked dates.
        val pickedDate = Ref.ObjectRef<Date>()
        val changedDate = Ref.ObjectRef<Date>()
        // The picker opens on the device's current time.
        val selectedDate = Calendar.getInstance()
        val minDateParts = getMinDateParts()
        val startCalendar = Calendar.getInstance()
        startCalendar.set(minDateParts[0], minDateParts[1], minDateParts[2])
        val endCalendar = Calendar.getInstance()
        val today = TimeUtils.formatDay(TimeUtils.getServerTimeMillis())
        // A null day string throws here; the month part is lowered by 1 for Calendar, so "06"
        // becomes 5.
        val t = today!!.split("-")
        // With fewer than three parts the end bound stays at the device's current time.
        if (t.size >= 3) {
            endCalendar.set(IntParser.parseInt(t[0], 0), IntParser.parseInt(t[1], 0) - 1, IntParser.parseInt(t[2], 0))
        }

        // If the server date falls before the minimum, only a toast is shown and no picker is
        // built.
        if (startCalendar.timeInMillis > endCalendar.timeInMillis) {
            ToastUtils.showToast("请检查系统时间是否正确")
            return
        }
        val timeSelectCallback = OralWrongQuestionActivityShowDateChoiceDialogClosure
        // Only year, month and day wheels are shown; the hour, minute and second labels are set
        // but their wheels are off.
        val pickerBuilder = TimePickerBuilder(this, timeSelectCallback)
            .setDate(selectedDate)
            .setRangDate(startCalendar, endCalendar)
            .setLayoutRes(R.layout.oralwrong_picker_view_custom_time, OralWrongViewBinder(pickedDate, this, changedDate, type))
            .setTimeSelectChangeListener(DateUpdater(this, pickedDate, changedDate))
            .setContentTextSize(21)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(1.2f)
            .setDividerColor(ContextCompat.getColor(this, R.color.gray_999))
        // The built picker is stored in datePicker and then shown at once.
        this.datePicker = pickerBuilder.build()
        this.datePicker!!.show()
    }

}
