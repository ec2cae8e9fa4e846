/*
 * Fills each row of a parent-facing task list from a Homework_stlist.ListItem. It picks the status
 * text, button label, icon, title, content and deadline text from the item's type (1, 2 or any
 * other value) and from whether submitInfo carries a non-zero submit_id. BaseListAdapter calls
 * createViewHolder and then bindItem, which casts the data and forwards it to bindView; bindView
 * also gives the button and the row the same click routing. Navigation goes to the owner through
 * the SubmitTaskBtClick callback in submitTaskBtClick. For unsubmitted online items, gotoPractice
 * first runs an availability check on the comma-joined section ids built during binding, shows a
 * waiting dialog meanwhile, and reports onlineToPractice only when a status of 1 arrives.
 */
package com.dradenor.parent.activity.classes

import com.meituan.robust.ChangeQuickRedirect

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import AppHolder.BaseListAdapter
import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.baidu.homework.common.utils.ServerTimeUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.cyladex.util.MathSyncPracticeLegalityChecker
import com.dradenor.parent.common.net.model.v1.Homework_stlist
import com.dradenor.parent.ext.bind
import com.dradenor.parent.ext.setOnSingleClickListener
import com.dradenor.parent.utils.DateUtils2
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * getItem and getCount both read mData, so the list must be changed through this same reference
 * for the row count and the row contents to agree.
 */
class ParentTaskListAdapter(context: Context, private var mData: MutableList<Homework_stlist.ListItem>) : BaseListAdapter<Any?, BaseListAdapter.ItemHolder>(context, R.layout.parent_list_item_task_new) {

    /**
     * Receives every navigation request from the rows; when it is null, taps lead nowhere, though
     * gotoPractice still runs its check and dialog.
     */
    var submitTaskBtClick: SubmitTaskBtClick? = null

    /**
     * Built on first use without locking; it is only touched inside gotoPractice's coroutine.
     */
    private val practiceLegalityChecker: MathSyncPracticeLegalityChecker by lazy(LazyThreadSafetyMode.NONE) {
        MathSyncPracticeLegalityChecker()
    }

    /**
     * Shows and dismisses the waiting dialog around the availability check; created lazily on
     * first use.
     */
    private val dialogUtil: DialogBuilder by lazy(LazyThreadSafetyMode.NONE) {
        DialogBuilder()
    }

    /**
     * Returns the concrete item type and throws IndexOutOfBoundsException for a position outside 0
     * until mData.size.
     */
    override fun getItem(position: Int): Homework_stlist.ListItem {
        return mData[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

    /**
     * position is ignored; every row gets the same holder type, which looks up its child views
     * once from view.
     */
    override fun createViewHolder(position: Int, view: View?): BaseListAdapter.ItemHolder {
        return ViewHolderTask(view)
    }

    /**
     * The cast succeeds for null and for ListItem; any other data type throws ClassCastException
     * before bindView runs.
     */
    override fun bindItem(position: Int, viewHolder: BaseListAdapter.ItemHolder?, data: Any?) {
        bindView(position, viewHolder, data as Homework_stlist.ListItem?)
    }

    /**
     * Silently skips out-of-range positions and a null holder or null data, which leaves the row
     * as it was last bound. Every type branch sets the status, dot, icon, button, title, content,
     * maxLines and deadline, so a reused holder keeps nothing from its previous item. The cast to
     * ViewHolderTask throws if a different holder type is passed. sb collects section ids only in
     * the online branch and is captured by the click listeners set below; each bind replaces those
     * listeners, so a tap always uses the item bound last.
     */
    fun bindView(position: Int, viewHolder: BaseListAdapter.ItemHolder?, data: Homework_stlist.ListItem?) {
        if (position >= 0 && position < mData.size) {
            if (viewHolder != null && data != null) {
                val holder = viewHolder as ViewHolderTask
                val sb = StringBuilder()
                // create_time is in seconds, and the 1000L factor turns it into milliseconds as a
                // Long, e.g. 1,700,000,000 becomes 1,700,000,000,000; only month and day are
                // formatted.
                val timeString = DateUtils2.formatDate(data.create_time * 1000L, "M月d日")
                // type 1 gets the paper-practice icon and layout, 2 the notice layout, and every
                // other value the online-practice layout with a section list.
                when (data.type) {
                        1 -> {
                            // An item counts as submitted when submitInfo is present and its
                            // submit_id is non-zero; a null submitInfo or a null id falls back to
                            // 0L and reads as not submitted. Elvis binds tighter than !=, so the
                            // test is (submit_id ?: 0L) != 0L.
                            when {
                                //判断是否已提交
                                data.submitInfo?.submit_id?:0L != 0L -> {
                                    // show_status 1 and 3 are shown in blue with the highlight
                                    // dot; 2 and any other value are gray with no dot.
                                    when (data.show_status) {
                                        1 -> {
                                            holder?.status?.text = "新评语"
                                            holder?.status?.setTextColor(ContextCompat.getColor(this.context, R.color.blue_417EE9))
                                            holder?.ivStatusDot?.visibility = View.VISIBLE
                                        }
                                        2 -> {
                                            holder?.status?.text = "已点评"
                                            holder?.status?.setTextColor(Color.parseColor("#C4C8CC"))
                                            holder?.ivStatusDot?.visibility = View.GONE
                                        }
                                        3 -> {
                                            holder?.status?.text = "新批改"
                                            holder?.status?.setTextColor(ContextCompat.getColor(this.context, R.color.blue_417EE9))
                                            holder?.ivStatusDot?.visibility = View.VISIBLE
                                        }
                                        else -> {
                                            holder?.status?.text = "已提交"
                                            holder?.status?.setTextColor(Color.parseColor("#C4C8CC"))
                                            holder?.ivStatusDot?.visibility = View.GONE
                                        }
                                    }
                                }
                                else -> {
                                    // Unsubmitted rows use a darker gray than submitted ones and
                                    // never show the dot.
                                    holder?.status?.text = "未提交"
                                    holder?.status?.setTextColor(Color.parseColor("#626466"))
                                    holder?.ivStatusDot?.visibility = View.GONE
                                }
                            }
                            holder?.taskType?.setImageResource(R.drawable.parent_icon_task_paper_quality)
                            // Branch order matters: the overdue branch comes first and also
                            // requires no submission, so a submitted item past its deadline still
                            // falls through to the second branch. Example: end_time 100 s is
                            // 100,000 ms; with a server time of 150,000 ms and no submit_id, the
                            // late-submission label is shown.
                            when {
                                //判断是否到了截止日期
                                ServerTimeUtils.currentTimeMillis() > data.end_time * 1000L && data.submitInfo?.submit_id?:0L == 0L -> {
                                    holder?.submitTask?.text = "补交练习"
                                    //设置按钮背景
                                    holder?.submitTask?.background = ContextCompat.getDrawable(this.context, R.drawable.parent_bg_btn_complement_task)
                                    holder?.submitTask?.setTextColor(ContextCompat.getColor(this.context, R.color.blue_3182C7))
                                }
                                data.submitInfo?.submit_id?:0L != 0L -> {
                                    holder?.submitTask?.text = "继续提交"
                                    //设置按钮背景
                                    holder?.submitTask?.background = ContextCompat.getDrawable(this.context, R.drawable.parent_bg_btn_complement_task_end)
                                    holder?.submitTask?.setTextColor(ContextCompat.getColor(this.context, R.color.gray_ACACB3))
                                }
                                else -> {
                                    holder?.submitTask?.text = "提交练习"
                                    //设置按钮背景
                                    holder?.submitTask?.background = ContextCompat.getDrawable(this.context, R.drawable.parent_bg_btn_complement_task)
                                    holder?.submitTask?.setTextColor(ContextCompat.getColor(this.context, R.color.blue_3182C7))
                                }
                            }
                            // A null or empty name falls back to the default label.
                            val paperName = if (data.paperPracticeName.isNullOrEmpty()) "纸质练习" else data.paperPracticeName
                            holder?.title?.text = timeString + " " + paperName
                            // maxLines is set on every bind because the online branch sets 10, and
                            // a holder bound earlier to an online item must not keep that value.
                            holder?.content?.maxLines = 2
                            // A non-zero pid_num is appended in parentheses, e.g. exerciseText
                            // "Read" with pid_num 3 gives "Read(3图)"; null content shows an empty
                            // string.
                            if (data.content != null && data.content.pid_num != 0) {
                                holder?.content?.text = data.content.exerciseText + "(" + data.content.pid_num + "图)"
                            } else {
                                holder?.content?.text = data.content?.exerciseText ?: ""
                            }
                            // The deadline is formatted once as date plus time and split on the
                            // space, and week is inserted between the two parts. A result with one
                            // space gives a two-element array, date first and time second; if
                            // there is no space, time stays empty.
                            val endString = DateUtils2.formatDate(data.end_time * 1000L, "M月d日 HH:mm")
                            var date = "";
                            var time = "";
                            val array = endString.split(" ")
                            val week = DateUtils2.getChineseWeekday(data.end_time * 1000L)
                            if (array.isNotEmpty()) {
                                date = array[0]
                                if (array.size >= 2) {
                                    time = array[1]
                                }
                            }
                            // Uses the same seconds-to-milliseconds conversion; a server time
                            // exactly equal to the deadline still counts as not past.
                            if (ServerTimeUtils.currentTimeMillis() > data.end_time * 1000L) {
                                holder?.deadline?.text = "$date $week $time (已截止)"
                            } else {
                                holder?.deadline?.text = "$date $week $time 截止"
                            }

                        }
                        // Notice rows treat a non-zero submit_id as confirmed; show_status is not
                        // consulted for this type.
                        2 -> {
                            when {
                                //判断是否已确认
                                data.submitInfo?.submit_id?:0L != 0L -> {
                                    holder?.status?.text = "已确认"
                                    holder?.status?.setTextColor(Color.parseColor("#C4C8CC"))
                                    holder?.ivStatusDot?.visibility = View.GONE
                                }
                                else -> {
                                    holder?.status?.text = "未确认"
                                    holder?.status?.setTextColor(Color.parseColor("#626466"))
                                    holder?.ivStatusDot?.visibility = View.GONE
                                }
                            }
                            // Notice rows always use the notice icon and the same button label;
                            // only the button background and colour depend on confirmation.
                            holder?.taskType?.setImageResource(R.drawable.parent_icon_task_type_notice)
                            holder?.submitTask?.text = "查看通知"
                            when {
                                data.submitInfo?.submit_id?:0L != 0L -> {
                                    //设置按钮背景
                                    holder?.submitTask?.background = ContextCompat.getDrawable(this.context, R.drawable.parent_bg_btn_complement_task_end)
                                    holder?.submitTask?.setTextColor(ContextCompat.getColor(this.context, R.color.gray_ACACB3))
                                }
                                else -> {
                                    holder?.submitTask?.background = ContextCompat.getDrawable(this.context, R.drawable.parent_bg_btn_complement_task)
                                    holder?.submitTask?.setTextColor(ContextCompat.getColor(this.context, R.color.blue_3182C7))
                                }
                            }

                            holder?.title?.text = timeString + " " + "班级通知"
                            holder?.content?.maxLines = 2
                            if (data.content != null && data.content.pid_num != 0) {
                                holder?.content?.text = data.content.exerciseText + "(" + data.content.pid_num + "图)"
                            } else {
                                holder?.content?.text = data.content?.exerciseText ?: ""
                            }
                            // Confirmed notices show the confirmation time from submit_time
                            // instead of a deadline. submitInfo is non-null inside this branch
                            // because a null submitInfo makes the check false.
                            if (data.submitInfo?.submit_id?:0L != 0L) {
                                val endString = DateUtils2.formatDate(data.submitInfo.submit_time * 1000L, "M月d日 HH:mm")
                                var date = "";
                                var time = "";
                                val array = endString.split(" ")
                                if (array.isNotEmpty()) {
                                    date = array[0]
                                    if (array.size >= 2) {
                                        time = array[1]
                                    }
                                }
                                holder?.deadline?.text = "$date $time 已确认"

                            } else {
                                holder?.deadline?.text = "这条通知你还没有确认"
                            }
                        }
                        else -> {
                            // Same submitted test as type 1, but show_status 3 has no case here
                            // and falls through to the plain submitted label.
                            when {
                                //判断是否已提交
                                data.submitInfo?.submit_id?:0L != 0L -> {
                                    when (data.show_status) {
                                        2 -> {
                                            holder?.status?.text = "已点评"
                                            holder?.status?.setTextColor(Color.parseColor("#C4C8CC"))
                                            holder?.ivStatusDot?.visibility = View.GONE
                                        }
                                        1 -> {
                                            holder?.status?.text = "新评语"
                                            holder?.status?.setTextColor(ContextCompat.getColor(this.context, R.color.blue_417EE9))
                                            holder?.ivStatusDot?.visibility = View.VISIBLE
                                        }
                                        else -> {
                                            holder?.status?.text = "已提交"
                                            holder?.status?.setTextColor(Color.parseColor("#C4C8CC"))
                                            holder?.ivStatusDot?.visibility = View.GONE
                                        }
                                    }
                                }
                                else -> {
                                    holder?.status?.text = "未提交"
                                    holder?.status?.setTextColor(Color.parseColor("#626466"))
                                    holder?.ivStatusDot?.visibility = View.GONE
                                }
                            }
                            holder?.taskType?.setImageResource(R.drawable.parent_icon_task_normal)
                            // Same order as the type 1 button, but a submitted online item offers
                            // its result instead of further submission.
                            when {
                                //判断是否到了截止日期
                                ServerTimeUtils.currentTimeMillis() > data.end_time * 1000L && data.submitInfo?.submit_id?:0L == 0L -> {
                                    holder?.submitTask?.text = "补交练习"
                                    //设置按钮背景
                                    holder?.submitTask?.background = ContextCompat.getDrawable(this.context, R.drawable.parent_bg_btn_complement_task)
                                    holder?.submitTask?.setTextColor(ContextCompat.getColor(this.context, R.color.blue_3182C7))
                                }
                                data.submitInfo?.submit_id?:0L != 0L -> {
                                    holder?.submitTask?.text = "查看结果"
                                    //设置按钮背景
                                    holder?.submitTask?.background = ContextCompat.getDrawable(this.context, R.drawable.parent_bg_btn_complement_task_end)
                                    holder?.submitTask?.setTextColor(ContextCompat.getColor(this.context, R.color.gray_ACACB3))
                                }
                                else -> {
                                    holder?.submitTask?.text = "提交练习"
                                    //设置按钮背景
                                    holder?.submitTask?.background = ContextCompat.getDrawable(this.context, R.drawable.parent_bg_btn_complement_task)
                                    holder?.submitTask?.setTextColor(ContextCompat.getColor(this.context, R.color.blue_3182C7))
                                }
                            }
                            // Example: with no module name and total_qnum 20, the title is the
                            // time string, a space, the default module label, a dot and "20题". A
                            // null total_qnum leaves only "题" after the dot.
                            holder?.title?.text = ("$timeString " + (data.content?.module?.moduleName ?: "在线练习") + "·"+(data.content?.total_qnum ?: "")+"题")
                            val sbText = StringBuilder()
                            // Builds the visible section list and, in sb, the comma-joined section
                            // ids, with no comma after the last entry; sections with ids 4 and 9
                            // give sb "4,9". A null or empty sections list leaves both empty, and
                            // gotoPractice then checks an empty id string.
                            data.content?.sections?.let {
                                for ((i, listItem) in it.withIndex()) {
                                    if (i == it.size - 1) {
                                        sbText.append(listItem.sectionName + "(" + listItem.qnum + "题)")
                                        sb.append(listItem.sectionId)
                                    } else {
                                        sbText.append(listItem.sectionName + "(" + listItem.qnum + "题),")
                                        sb.append(listItem.sectionId.toString() + ",")
                                    }
                                }
                            }
                            // Online rows allow up to 10 lines so that the section list is not cut
                            // to two.
                            holder?.content?.maxLines = 10
                            holder?.content?.text = sbText.toString()
                            val endString = DateUtils2.formatDate(data.end_time * 1000L, "M月d日 HH:mm")
                            val week = DateUtils2.getChineseWeekday(data.end_time * 1000L)
                            var date = "";
                            var time = "";
                            val array = endString.split(" ")
                            if (array.isNotEmpty()) {
                                date = array[0]
                                if (array.size >= 2) {
                                    time = array[1]
                                }
                            }
                            if (ServerTimeUtils.currentTimeMillis() > data.end_time * 1000L) {
                                holder?.deadline?.text = "$date $week $time (已截止)"
                            } else {
                                holder?.deadline?.text = "$date $week $time 截止"
                            }
                        }
                    }
                    //按钮点击事件
                    holder?.submitTask?.setOnSingleClickListener {
                        // Routing: types 1 and 2 always go to paperQualitySubmitTask, submitted
                        // online items go to their result, and unsubmitted online items first go
                        // through the availability check.
                        when (data.type) {
                            1, 2 -> submitTaskBtClick?.paperQualitySubmitTask(data)
                            else -> {
                                if (data.submitInfo?.submit_id?:0L != 0L) {
                                    submitTaskBtClick?.onlineToPracticeResult(data)
                                } else {
                                    gotoPractice(sb, data)
                                }
                            }
                        }
                    }
                    //item点击事件
                    holder?.clContent?.setOnSingleClickListener {
                        // Same routing as the button, so tapping the content area behaves exactly
                        // like pressing it.
                        when (data.type) {
                            1, 2 -> submitTaskBtClick?.paperQualitySubmitTask(data)
                            else -> {
                                if (data.submitInfo?.submit_id?:0L != 0L) {
                                    submitTaskBtClick?.onlineToPracticeResult(data)
                                } else {
                                    gotoPractice(sb, data)
                                }
                            }
                        }
                    }
                    // Cycles through four background tints by position; e.g. position 5 gives 5 %
                    // 4 = 1 and the yellow tint. position was checked to be non-negative above, so
                    // no other remainder occurs.
                    when (position % 4) {
                        0 -> holder?.liteBg?.background = ContextCompat.getDrawable(this.context, R.drawable.parent_bg_lite_blue_task)
                        1 -> holder?.liteBg?.background = ContextCompat.getDrawable(this.context, R.drawable.parent_bg_lite_yellow_task)
                        2 -> holder?.liteBg?.background = ContextCompat.getDrawable(this.context, R.drawable.parent_bg_lite_orange_task)
                        3 -> holder?.liteBg?.background = ContextCompat.getDrawable(this.context, R.drawable.parent_bg_lite_red_task)
                    }
                }

        }
    }

    /**
     * Implemented by the list's owner to carry out navigation; the adapter only decides which
     * method to call.
     */
    interface SubmitTaskBtClick {
        /**
         * Called only from gotoPractice, once for each status 1 the check emits.
         */
        fun onlineToPractice(listItem: Homework_stlist.ListItem)

        /**
         * Called for every tap on type 1 and type 2 rows, whether submitted or not.
         */
        fun paperQualitySubmitTask(listItem: Homework_stlist.ListItem)

        /**
         * Called for taps on online rows that already have a non-zero submit_id.
         */
        fun onlineToPracticeResult(listItem: Homework_stlist.ListItem)
    }

    /**
     * Does nothing unless context is a LifecycleOwner. launchWhenResumed runs the block only while
     * that owner is resumed and suspends it otherwise, and lifecycleScope cancels it when the
     * owner is destroyed. The waiting dialog is shown when collection starts and hidden on the
     * first emitted status, whatever its value. It is hidden again on completion, which also
     * covers errors and cancellation. Only values equal to 1 reach collect.
     */
    fun gotoPractice(sb: StringBuilder, listItem: Homework_stlist.ListItem?) {
        val activity = context as? LifecycleOwner
        activity?.lifecycleScope?.launchWhenResumed {
            practiceLegalityChecker.checkAvailability(context, sb.toString())
                .onEach { dialogUtil.dismissWaitingDialog() }
                // 筛选检测结果: status 1 is a section open for practice
                .filter { status -> status == 1 }
                .onStart { dialogUtil.showWaitingDialog(context) }
                .onCompletion { dialogUtil.dismissWaitingDialog() }
                // 去往练习页
                .collect { listItem?.let { submitTaskBtClick?.onlineToPractice(it) } }
        }
    }

    /**
     * Looks up each child view once by id at construction; with a null view every field stays
     * null, and bindView's safe calls then leave the row unchanged.
     */
    class ViewHolderTask(view: View?) : BaseListAdapter.ItemHolder {
        var title: TextView? = null
        var content: TextView? = null
        var deadline: TextView? = null
        var submitTask: TextView? = null
        var taskType: ImageView? = null
        var status: TextView? = null
        var ivStatusDot: View? = null
        var clContent: View? = null
        var liteBg: ImageView? = null

        init {
            title = view?.bind(R.id.tv_title)
            content = view?.bind(R.id.tv_content)
            deadline = view?.bind(R.id.tv_deadline)
            submitTask = view?.bind(R.id.tv_go)
            taskType = view?.bind(R.id.iv_task_type)
            status = view?.bind(R.id.tv_task_status)
            ivStatusDot = view?.bind(R.id.iv_status_dot)
            clContent = view?.bind(R.id.cl_content)
            liteBg = view?.bind(R.id.iv_lite_bg)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
