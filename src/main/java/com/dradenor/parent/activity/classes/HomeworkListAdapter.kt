/*
 * Fills each row of a homework list with a paper practice, a class notice or an online practice,
 * chosen by the item's type (1, 2, anything else). createViewHolder looks up the row's views once,
 * and bindItem then sets status text, icon, button style, title, summary and deadline line from
 * the item's submit state and times. Clicks go to the external listener or, for an unsubmitted
 * practice, to launchSectionLoad. That method checks the comma-joined section ids and acts on the
 * numeric result. Times arrive in seconds and are multiplied by 1000 before formatting or
 * comparing with server time.
 */
package com.dradenor.parent.activity.classes

import AppHolder.BaseListAdapter
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.parent.R
import com.dradenor.parent.activity.cyladex.util.MathSyncPracticeLegalityChecker
import com.dradenor.parent.common.net.model.v1.Homework_stlist
import com.dradenor.parent.ext.bind
import com.dradenor.parent.utils.DateUtils2
import com.dradenor.parent.utils.ToastUtils
import app.dialog.ToastUtil
import app.prefs.TimeUtils

/**
 * The list passed in is kept as items and is the source for getCount and getItem; the base class
 * only receives the context and the row layout.
 */
class HomeworkListAdapter(context: Context, mData: ArrayList<Homework_stlist.ListItem>)
    : BaseListAdapter<Any?, BaseListAdapter.ItemHolder>(context,R.layout.homework_item){
    companion object {
        /**
         * Static ChangeQuickRedirect slot exposed as a plain Java field; nothing in this class
         * assigns or reads it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    /**
     * Created on first use without synchronization, which only holds while every access comes from
     * one thread, as lifecycleScope's main-thread coroutines here do.
     */
    private val helper by lazy(LazyThreadSafetyMode.NONE) { MathSyncPracticeLegalityChecker() }

    private val presenter by lazy(LazyThreadSafetyMode.NONE) { ToastUtil() }

    /**
     * Each field may stay null when row is null or an id is missing from the layout, which is why
     * every later use goes through a safe call.
     */
    override fun createViewHolder(position: Int, row: View?): BaseListAdapter.ItemHolder {
        val viewHolder = ViewHolder2()
        viewHolder.titleView = row?.bind(R.id.tvtitle)
        viewHolder.descriptionView = row?.bind(R.id.tvdes)
        viewHolder.timeView = row?.bind(R.id.tvhwend)
        viewHolder.actionButton = row?.bind(R.id.tvhwstate)
        viewHolder.iconView = row?.bind(R.id.ivHomeType)
        viewHolder.statusView = row?.bind(R.id.tvStatus)
        viewHolder.badgeView = row?.bind(R.id.badgeView)
        viewHolder.cardView = row?.bind(R.id.mcardview)
        viewHolder.stripeView = row?.bind(R.id.left_color_stripe)
        return viewHolder
    }

    /**
     * Every branch sets the status text, badge, icon, button, title, summary and time line, so
     * nothing from an item previously shown in the same row stays visible. Click listeners are
     * also set again on each call.
     */
    override fun bindItem(position: Int, holder: BaseListAdapter.ItemHolder?, item: Any?) {
        val holderItem = item as Homework_stlist.ListItem
        // Rejects a position outside the backing list or a missing holder before any view is
        // touched.
        if (position < 0 || position >= items.size || holder == null) {
            return
        }

        val viewHolder = holder as ViewHolder2

        // Collects section ids only in the online branch; for paper practices and notices it stays
        // empty and is passed that way to launchSectionLoad.
        val title_sb = StringBuilder()

        // 时间标签
        val timeStr = DateUtils2.formatDate(holderItem.create_time * 1000L, "M月d日")

        // type 1 is a paper practice and type 2 a class notice; any other value, including unknown
        // ones, is rendered as an online practice.
        when (holderItem.type) {
            1 -> { // 纸质练习
                // 状态标签处理
                val isSubmitted = (holderItem.submitInfo?.submit_id ?: 0L) != 0L
                if (isSubmitted) {
                    // show_status 1 and 3 are the only states that show the badge; any other value
                    // on a submitted item falls back to the plain submitted label.
                    when (holderItem.show_status) {
                        1 -> {
                            viewHolder.statusView?.setText("新评语")
                            viewHolder.statusView?.setTextColor(ContextCompat.getColor(context, R.color.c_63D0B6))
                            viewHolder.badgeView?.setVisibility(View.VISIBLE)
                        }
                        2 -> {
                            viewHolder.statusView?.setText("已点评")
                            viewHolder.statusView?.setTextColor(Color.parseColor("#C4C8CC"))
                            viewHolder.badgeView?.setVisibility(View.GONE)
                        }
                        3 -> {
                            viewHolder.statusView?.setText("新批改")
                            viewHolder.statusView?.setTextColor(ContextCompat.getColor(context, R.color.c_63D0B6))
                            viewHolder.badgeView?.setVisibility(View.VISIBLE)
                        }
                        else -> {
                            viewHolder.statusView?.setText("已提交")
                            viewHolder.statusView?.setTextColor(Color.parseColor("#C4C8CC"))
                            viewHolder.badgeView?.setVisibility(View.GONE)
                        }

                    }
                } else {
                    viewHolder.statusView?.setText("未提交")
                    viewHolder.statusView?.setTextColor(Color.parseColor("#626466"))
                    viewHolder.badgeView?.setVisibility(View.GONE)
                }
                viewHolder.iconView?.setImageResource(R.drawable.ic_paper_practice)

                // The late-submission style only applies to unsubmitted items. A submitted item
                // past its deadline still takes the second branch, because isSubmitted is checked
                // before the plain submit case.
                if (TimeUtils.getServerTimeMillis() > holderItem.end_time * 1000L && !isSubmitted) {
                    viewHolder.actionButton?.setText("补交练习")
                    viewHolder.actionButton?.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_shape_26))
                    viewHolder.actionButton?.setTextColor(ContextCompat.getColor(context, R.color.c_ffffff))
                } else if (isSubmitted) {
                    viewHolder.actionButton?.setText("继续提交")
                    viewHolder.actionButton?.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_cntitwhite_c8s25))
                    viewHolder.actionButton?.setTextColor(ContextCompat.getColor(context, R.color.c_3398DB))
                } else {
                    viewHolder.actionButton?.setText("提交练习")
                    viewHolder.actionButton?.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_shape_26))
                    viewHolder.actionButton?.setTextColor(ContextCompat.getColor(context, R.color.c_ffffff))
                }

                // A null or empty practice name falls back to the default label.
                val paperPracticeName = holderItem.paperPracticeName.takeIf { !TextUtils.isEmpty(it) } ?: "纸质练习"
                // title（纸质练习名称）
                viewHolder.titleView?.setText("$timeStr $paperPracticeName")

                // 内容摘要
                viewHolder.descriptionView?.setMaxLines(2)
                val content = holderItem.content
                // A nonzero picture count is appended in brackets, for example exerciseText "读课文"
                // with pid_num 3 gives "读课文(3图)". A null content gives an empty summary.
                if (content != null && content.pid_num != 0) {
                    viewHolder.descriptionView?.setText("${content.exerciseText}(${content.pid_num}图)")
                } else {
                    viewHolder.descriptionView?.setText(content?.exerciseText ?: "")
                }

                // 截止时间
                var timeStr = DateUtils2.formatDate(holderItem.end_time * 1000L, "M月d日 HH:mm")
                // Splits the formatted deadline at its space into day and clock parts; the weekday
                // text then replaces timeStr. The title above was already set from the outer
                // timeStr, the creation date, because this local is declared after it.
                var timeArr = timeStr!!.split(" ")
                timeStr = DateUtils2.getChineseWeekday(holderItem.end_time * 1000L)
                var day = ""
                var time = ""
                if (timeArr.isNotEmpty()) {
                    day = timeArr[0]
                    if (timeArr.size >= 2) {
                        time = timeArr[1]
                    }
                }
                // Despite the name, this is a millisecond difference; any positive value means the
                // server clock is past the deadline.
                var intervalDays = TimeUtils.getServerTimeMillis() - holderItem.end_time * 1000L
                if (intervalDays > 0) {
                    viewHolder.timeView?.setText("$day $timeStr $time (已截止)")
                } else {
                    viewHolder.timeView?.setText("$day $timeStr $time 截止")
                }
            }
            2 -> { // 班级通知
                // 状态标签处理
                val isConfirmed = (holderItem.submitInfo?.submit_id ?: 0L) != 0L
                if (isConfirmed) {
                    viewHolder.statusView?.setText("已确认")
                    viewHolder.statusView?.setTextColor(Color.parseColor("#C4C8CC"))
                    viewHolder.badgeView?.setVisibility(View.GONE)
                } else {
                    viewHolder.statusView?.setText("未确认")
                    viewHolder.statusView?.setTextColor(Color.parseColor("#626466"))
                    viewHolder.badgeView?.setVisibility(View.GONE)
                }

                viewHolder.iconView?.setImageResource(R.drawable.ic_class_notice)

                // 按钮：查看通知
                viewHolder.actionButton?.setText("查看通知")
                if (isConfirmed) {
                    viewHolder.actionButton?.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_cntitwhite_c8s25))
                    viewHolder.actionButton?.setTextColor(ContextCompat.getColor(context, R.color.c_3398DB))
                } else {
                    viewHolder.actionButton?.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_shape_26))
                    viewHolder.actionButton?.setTextColor(ContextCompat.getColor(context, R.color.c_ffffff))
                }

                // title
                viewHolder.titleView?.setText("$timeStr 班级通知")

                // 内容摘要
                viewHolder.descriptionView?.setMaxLines(2)
                val content = holderItem.content
                if (content != null && content.pid_num != 0) {
                    viewHolder.descriptionView?.setText("${content.exerciseText}(${content.pid_num}图)")
                } else {
                    viewHolder.descriptionView?.setText(content?.exerciseText ?: "")
                }

                // 时间行，显示提交时间或未提交状态
                if (isConfirmed) {
                    // A missing submitInfo gives 0 here, so the time line is then formatted from
                    // epoch zero.
                    val submitTime = holderItem.submitInfo?.submit_time ?: 0L
                    var timeStrSubmit = DateUtils2.formatDate(submitTime * 1000L, "M月d日 HH:mm")
                    var timeArr = timeStrSubmit!!.split(" ")
                    var day = ""
                    var time = ""
                    if (timeArr.isNotEmpty()) {
                        day = timeArr[0]
                        if (timeArr.size >= 2) {
                            time = timeArr[1]
                        }
                    }
                    viewHolder.timeView?.setText("$day $time 已确认")
                } else {
                    viewHolder.timeView?.setText("这条通知你还没有确认")
                }
            }
            else -> { // 在线练习
                // 状态标签处理
                val isSubmitted = (holderItem.submitInfo?.submit_id ?: 0L) != 0L
                if (isSubmitted) {
                    when (holderItem.show_status) {
                        1 -> {
                            viewHolder.statusView?.setText("新评语")
                            viewHolder.statusView?.setTextColor(ContextCompat.getColor(context, R.color.c_63D0B6))
                            viewHolder.badgeView?.setVisibility(View.VISIBLE)
                        }
                        2 -> {
                            viewHolder.statusView?.setText("已点评")
                            viewHolder.statusView?.setTextColor(Color.parseColor("#C4C8CC"))
                            viewHolder.badgeView?.setVisibility(View.GONE)
                        }
                        else -> {
                            viewHolder.statusView?.setText("已提交")
                            viewHolder.statusView?.setTextColor(Color.parseColor("#C4C8CC"))
                            viewHolder.badgeView?.setVisibility(View.GONE)
                        }

                    }
                } else {
                    viewHolder.statusView?.setText("未提交")
                    viewHolder.statusView?.setTextColor(Color.parseColor("#626466"))
                    viewHolder.badgeView?.setVisibility(View.GONE)
                }
                viewHolder.iconView?.setImageResource(R.drawable.ic_online_practice)

                if (TimeUtils.getServerTimeMillis() > holderItem.end_time * 1000L && !isSubmitted) {
                    viewHolder.actionButton?.setText("补交练习")
                    viewHolder.actionButton?.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_shape_26))
                    viewHolder.actionButton?.setTextColor(ContextCompat.getColor(context, R.color.c_ffffff))
                } else if (isSubmitted) {
                    viewHolder.actionButton?.setText("查看结果")
                    viewHolder.actionButton?.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_cntitwhite_c8s25))
                    viewHolder.actionButton?.setTextColor(ContextCompat.getColor(context, R.color.c_3398DB))
                } else {
                    viewHolder.actionButton?.setText("提交练习")
                    viewHolder.actionButton?.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_shape_26))
                    viewHolder.actionButton?.setTextColor(ContextCompat.getColor(context, R.color.c_ffffff))
                }

                // title（模块名称·题量）
                val content = holderItem.content
                val moduleName = content?.module?.moduleName ?: "在线练习"
                // A null total_qnum leaves the count empty, producing "name·题".
                viewHolder.titleView?.setText("$timeStr $moduleName·${content?.total_qnum ?: ""}题")

                // 内容摘要：各小节名称及题量，同时收集小节 id
                val sectionText = StringBuilder()
                val sections = content?.sections
                // Section names and ids are joined with commas, and the last one is written
                // without a trailing comma. For example, sections 11 and 12 yield the id string
                // "11,12".
                if (sections != null) {
                    val size = sections.size
                    for (i in 0 until size) {
                        val section = sections[i]
                        if (i == sections.size - 1) {
                            sectionText.append("${section.sectionName}(${section.qnum}题)")
                            title_sb.append(section.sectionId.toString())
                        } else {
                            sectionText.append("${section.sectionName}(${section.qnum}题),")
                            title_sb.append("${section.sectionId},")
                        }
                    }
                }
                // Online practices allow up to ten summary lines, while the other types reset the
                // limit to two, so a reused row does not keep the wrong limit.
                viewHolder.descriptionView?.setMaxLines(10)
                viewHolder.descriptionView?.setText(sectionText.toString())

                // 截止时间
                var timeStr = DateUtils2.formatDate(holderItem.end_time * 1000L, "M月d日 HH:mm")
                var timeArr = timeStr!!.split(" ")
                timeStr = DateUtils2.getChineseWeekday(holderItem.end_time * 1000L)
                var day = ""
                var time = ""
                if (timeArr.isNotEmpty()) {
                    day = timeArr[0]
                    if (timeArr.size >= 2) {
                        time = timeArr[1]
                    }
                }
                var intervalDays = TimeUtils.getServerTimeMillis() - holderItem.end_time * 1000L
                if (intervalDays > 0) {
                    viewHolder.timeView?.setText("$day $timeStr $time (已截止)")
                } else {
                    viewHolder.timeView?.setText("$day $timeStr $time 截止")
                }
            }
        }

        // 按钮、卡片点击
        viewHolder.actionButton?.setOnClickListener {
            // Listeners are replaced on every bind, so they capture this row's current item and id
            // string. Notices go to the external handler, a submitted practice (its button reads
            // "查看结果") to its results. Everything else runs the section check.
            if (holderItem.type == 2) {
                listener?.lookNotice(holderItem)
                return@setOnClickListener
            }
            // Same nonzero submit_id test as the status label, so a practice shown as submitted
            // opens its task instead of the section check.
            if ((holderItem.submitInfo?.submit_id ?: 0L) != 0L) {
                listener?.onTaskClick(holderItem)
                return@setOnClickListener
            }
            launchSectionLoad(title_sb, holderItem)
        }
        viewHolder.cardView?.setOnClickListener {
            if (holderItem.type == 2) {
                listener?.lookNotice(holderItem)
                return@setOnClickListener
            }
            if ((holderItem.submitInfo?.submit_id ?: 0L) != 0L) {
                listener?.onTaskClick(holderItem)
                return@setOnClickListener
            }
            launchSectionLoad(title_sb, holderItem)
        }

        // 左侧竖线按 position 设置背景
        val stripe = viewHolder.stripeView
        stripe?.let {
            // The stripe cycles through four backgrounds by row position, for example position 5
            // gives 5 % 4 = 1 and the second shape.
            when (position % 4) {
                0 -> it.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_home_item_tag1))
                1 -> it.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_home_item_tag2))
                2 -> it.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_home_item_tag3))
                3 -> it.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_home_item_tag4))
            }
        }

    }

    /**
     * Receives notice, task and practice-opening callbacks; while null, those clicks do nothing
     * beyond the section check and its toasts or dialog.
     */
    var listener : OnlineTaskClickHandler? = null

    /**
     * Runs the section check in the owner's lifecycle scope, suspended until the screen is
     * resumed, so the callback never fires while it is paused. The builder's content is read only
     * when the coroutine runs.
     */
    private fun launchSectionLoad(title_sb: StringBuilder, item: Homework_stlist.ListItem) {
        // The adapter's context must itself be a LifecycleOwner; otherwise the click is silently
        // ignored.
        val owner = context as? LifecycleOwner ?: return
        owner.lifecycleScope.launchWhenResumed {
            // The result is stored on the item before acting on it, so the listener sees the check
            // outcome on the item it receives.
            val result = helper.getResultWithFix(title_sb.toString(), item)
            item.checkLegalityResult = result
            // 1: the sections are open, the practice opens; 2: the entry is invalid; 3: this
            // version can't show them; any other status (-1: the check failed) does nothing.
            when (result) {
                1 -> listener?.onlineToPractice(item)
                2 -> ToastUtils.showToast(context.getString(R.string.practice_sync_entry_invalid))
                3 -> (context as? Activity)?.let { helper.showUpgradeDialog(it) }
            }
        }
    }

    /**
     * Holds the looked-up views of one row so bindItem does not search the layout again; all
     * fields are nullable because lookup can fail.
     */
    class ViewHolder2: BaseListAdapter.ItemHolder {
        var titleView: TextView? = null
        var descriptionView: TextView? = null
        var timeView: TextView? = null
        var actionButton: TextView? = null
        var statusView: TextView? = null
        var iconView: ImageView? = null
        var badgeView: View? = null
        var cardView: View? = null            // 卡片根布局
        var stripeView: ImageView? = null     // 左侧竖线
    }


    /**
     * Indexes the backing list directly, so an out-of-range position throws rather than returning
     * null.
     */
    override fun getItem(position: Int): Homework_stlist.ListItem {
        return this.items[position]
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Holds the same list object the caller passed in, so changes the caller makes to that list
     * show up here once the list is redrawn.
     */
    val items = mData
}
