/*
 * Renders a list of homework task rows, picking one of two row layouts for the whole list from the
 * isLiveTeacher flag. The base MultiTypeAdapter receives type-to-layout pairs in its constructor,
 * and it calls getItemViewType, onCreateViewHolder and bindView. bindView routes each row to
 * bindViewCommond or bindViewLive, which cast the holder to the matching class and fill it from
 * one ListItem. Both binders read mData at position - 1 to decide whether to show a date header,
 * so rows of one day are grouped only when mData is already ordered by creation day. create_time
 * and end_time are scaled from seconds to milliseconds before every date call.
 */
package com.dradenor.parent.activity.classes

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.base.MultiTypeAdapter
import com.baidu.homework.base.MultiTypeAdapter.ViewHolder
import com.baidu.homework.common.utils.ServerTimeUtils
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.Homework_adlist.ListItem
import com.dradenor.parent.ext.bind
import com.dradenor.parent.utils.DateUtils2

/**
 * The int arrays passed to the base constructor pair type 0 with R.layout.item_task and type 1
 * with R.layout.item_task_live. This matches the holders built in onCreateViewHolder.
 * isLiveTeacher is a public var, so changing it changes the type reported for every row.
 */
class TeacherTaskListAdapter(context: Context, private var mData: MutableList<ListItem>, var isLiveTeacher: Boolean) : MultiTypeAdapter<ListItem, ViewHolder>(context, intArrayOf(0,R.layout.item_task), intArrayOf(1, R.layout.item_task_live)){
    companion object{
        /**
         * TYPE_TITEL (0) goes with ViewHolderTask and bindViewCommond. TYPE_ITEM (1) goes with
         * ViewHolderTaskLive and bindViewLive.
         */
        private const val TYPE_TITEL  = 0
        private const val TYPE_ITEM  = 1
    }


    /**
     * Any type other than the two constants yields null, but getItemViewType only ever returns one
     * of them.
     */
    override fun onCreateViewHolder(view: View?, type: Int): ViewHolder? {
        return when(type){
            TYPE_ITEM -> ViewHolderTaskLive(view)
            TYPE_TITEL -> ViewHolderTask(view)
            else -> null }
    }


    /**
     * The position is ignored, so every row in one list shares a type, chosen only by
     * isLiveTeacher.
     */
    override fun getItemViewType(position: Int): Int {
        if(isLiveTeacher){
            return TYPE_ITEM
        }
        return TYPE_TITEL
    }

    /**
     * Indexes mData directly with no bounds check. The binders call it with position - 1 only when
     * position is above 0, so that index stays in range.
     */
    override fun getItem(pos: Int): ListItem{
        return mData[pos]
    }

    /**
     * Rows outside mData, or a null holder or item, are left unbound instead of throwing.
     */
    override fun bindView(position: Int, holder: ViewHolder?, data: ListItem?) {
        if(position >= mData.size || position < 0 || holder == null || data == null){
            return
        }
        // The type is worked out again here, not read from the holder, so the cast inside each
        // binder relies on isLiveTeacher matching the value it had when the holder was created.
        when (getItemViewType(position)) {
            TYPE_TITEL -> {
                bindViewCommond(position, holder, data)
            }
            TYPE_ITEM -> {
                bindViewLive(position, holder, data)
            }
        }
    }

    /**
     * Fills a ViewHolderTask in a fixed sequence: the date header, then the icon and titles by
     * task type, then the submit counts, the content summary and the deadline line.
     */
    private fun bindViewCommond(position: Int, holder: ViewHolder, data: ListItem) {

        val viewHolderLive = holder as ViewHolderTask
        // create_time is in seconds and DateUtils2 takes milliseconds, so it is scaled by 1000; for
        // example 1600000000 becomes 1600000000000.
        val dateText = DateUtils2.formatDate(data.create_time * 1000L,"MM月dd日")
        val weekText = DateUtils2.getChineseWeekday(data.create_time * 1000L)
        // The date header is shown only when the day differs from the previous item
        if(position == 0){
            viewHolderLive.data?.setVisibility(View.VISIBLE)
            viewHolderLive.data?.setText(dateText + " " + weekText)
        }else{
            // Only month and day text is compared, with no year. Two items on the same month and
            // day of different years therefore share one header.
            val preDateText = DateUtils2.formatDate(getItem(position -1).create_time * 1000L,"MM月dd日")
            if(dateText == preDateText){
                viewHolderLive.data?.setVisibility(View.GONE)
            }else{
                viewHolderLive.data?.setVisibility(View.VISIBLE)
                viewHolderLive.data?.setText(dateText + " " + weekText)
            }
        }

        // data.type picks the row kind. Type 2 gets the notification icon and the fixed label 通知.
        // Type 1 gets the paper-practice icon and its own name. Any other value gets the
        // online-practice icon and the module name.
        if (data.type == 2) {
            viewHolderLive.taskType?.setImageResource(R.drawable.ic_homework_notification)
            viewHolderLive.titleClassName?.setText(data.class_name)
            viewHolderLive.titleModuleName?.setText("通知")
        } else if (data.type == 1) {
            viewHolderLive.taskType?.setImageResource(R.drawable.ic_homework_paper_practice)
            viewHolderLive.titleClassName?.setText(data.class_name)
            val paperPracticeName = data.paperPracticeName
            // A null or zero-length paperPracticeName falls back to the fixed label 纸质练习.
            val isPaperPracticeName = !(paperPracticeName == null || paperPracticeName.length == 0)
            viewHolderLive.titleModuleName?.setText(if(isPaperPracticeName) paperPracticeName else "纸质练习")
        } else {
            viewHolderLive.taskType?.setImageResource(R.drawable.ic_homework_online_practice)
            viewHolderLive.titleClassName?.setText(data.class_name)
            viewHolderLive.titleModuleName?.setText(data.content?.module?.moduleName ?: "在线练习")
        }

        // An unpublished type-2 item (pub_status 0) hides both counts and shows the wait view
        // instead. Every other item shows the counts. For example, submit_num 12 and student_num
        // 30 display as "12" and "/30".
        if (data.type == 2 && data.pub_status == 0L) {
            viewHolderLive.submittedNum?.setVisibility(View.GONE)
            viewHolderLive.studentsNum?.setVisibility(View.GONE)
            viewHolderLive.wait?.setVisibility(View.VISIBLE)
        } else {
            viewHolderLive.submittedNum?.setVisibility(View.VISIBLE)
            viewHolderLive.studentsNum?.setVisibility(View.VISIBLE)
            viewHolderLive.wait?.setVisibility(View.GONE)
            viewHolderLive.submittedNum?.setText(data.submit_num.toString())
            viewHolderLive.studentsNum?.setText("/" + data.student_num.toString())
        }

        // Types 1 and 2 show exerciseText, adding a picture count when pid_num is nonzero. For
        // example, pid_num 3 appends "(3图)". A null content shows an empty string.
        if (data.type == 2 || data.type == 1) {
            if (data.content != null && data.content.pid_num != 0) {
                viewHolderLive.content?.setText(data.content.exerciseText + "(" + data.content.pid_num+ "图)")
            } else {
                viewHolderLive.content?.setText(data.content?.exerciseText ?: "" )
            }
        } else {
            // Online items list the total, then each section joined by commas with no trailing
            // comma. For example, total_qnum 5 with sections A(2) and B(3) builds
            // "共5题：A(2题),B(3题)". A null content yields "共0题：".
            var content = StringBuilder()
            content.append("共").append(data.content?.total_qnum ?: 0L).append("题：")
            data.content?.sections?.forEachIndexed { index, item ->
                if (index == data.content.sections.size - 1) {
                    content.append(item.sectionName + "(${item.qnum}题)")
                } else {
                    content.append(item.sectionName + "(${item.qnum}题)").append(",")
                }
            }
            viewHolderLive.content?.setText(content.toString())
        }

        // Type 2 shows its pending publish time only while unpublished and hides the line once
        // published. Other types always show the deadline.
        if (data.type == 2) {
            if (data.pub_status == 0L) {
                viewHolderLive.deadline?.setVisibility(View.VISIBLE)
                val endDate = DateUtils2.formatDate(data.end_time * 1000L, "M月d日 HH:mm")
                // The formatted text "M月d日 HH:mm" is split at the space so the weekday can go
                // between date and time. If no space is found, time stays empty.
                val timeArr = endDate.split(" ")
                var date = ""
                var time = ""
                if (!timeArr.isEmpty()) {
                    date = timeArr[0]
                    time = if (timeArr.size >= 2) {
                        timeArr[1]
                    } else {
                        ""
                    }
                }
                val weekText = DateUtils2.getChineseWeekday(data.end_time * 1000L)
                // Produces text such as "待发布时间：<date> <weekday> <time>". The weekday is derived
                // from end_time, not create_time.
                viewHolderLive.deadline?.setText("待发布时间：$date $weekText $time")
            } else {
                viewHolderLive.deadline?.setVisibility(View.GONE)
            }
        } else {
            // Uses the same date, weekday and time split as the publish-time branch above.
            viewHolderLive.deadline?.setVisibility(View.VISIBLE)
            val endDate = DateUtils2.formatDate(data.end_time * 1000L, "M月d日 HH:mm")
            val timeArr = endDate.split(" ")
            var date = ""
            var time = ""
            if (!timeArr.isEmpty()) {
                date = timeArr[0]
                time = if (timeArr.size >= 2) {
                    timeArr[1]
                } else {
                    ""
                }
            }
            val weekText = DateUtils2.getChineseWeekday(data.end_time * 1000L)
            // ServerTimeUtils.currentTimeMillis() is compared in milliseconds, so end_time is scaled the same way; a
            // past end time adds the "(已截止)" suffix.
            if (ServerTimeUtils.currentTimeMillis() > data.end_time * 1000L) {
                viewHolderLive.deadline?.setText("截止时间：$date $weekText $time" + "(已截止)")
            } else {
                viewHolderLive.deadline?.setText("截止时间：$date $weekText $time" )
            }
        }

    }


    /**
     * Same steps as bindViewCommond, using moduleName in place of titleModuleName. It adds
     * optional subject and class-start-time rows, and toggles the line and arrow views together
     * with the deadline.
     */
    private fun bindViewLive(position: Int, holder: ViewHolder, data: ListItem) {

        val viewHolderLive = holder as ViewHolderTaskLive
        val dateText = DateUtils2.formatDate(data.create_time * 1000L,"MM月dd日")
        val weekText = DateUtils2.getChineseWeekday(data.create_time * 1000L)
        // The date header is shown only when the day differs from the previous item
        if(position == 0){
            viewHolderLive.data?.setVisibility(View.VISIBLE)
            viewHolderLive.data?.setText(dateText + " " + weekText)
        }else{
            // The header rule is the same month-and-day text comparison with the previous item,
            // with the year ignored.
            val preDateText = DateUtils2.formatDate(getItem(position -1).create_time * 1000L,"MM月dd日")
            if(dateText == preDateText){
                viewHolderLive.data?.setVisibility(View.GONE)
            }else{
                viewHolderLive.data?.setVisibility(View.VISIBLE)
                viewHolderLive.data?.setText(dateText + " " + weekText)
            }
        }

        if (data.type == 2) {
            viewHolderLive.taskType?.setImageResource(R.drawable.ic_homework_notification)
            viewHolderLive.titleClassName?.setText(data.class_name)
            viewHolderLive.moduleName?.setText("通知")
        } else if (data.type == 1) {
            viewHolderLive.taskType?.setImageResource(R.drawable.ic_homework_paper_practice)
            viewHolderLive.titleClassName?.setText(data.class_name)
            val paperPracticeName = data.paperPracticeName
            val isPaperPracticeName = !(paperPracticeName == null || paperPracticeName.length == 0)
            viewHolderLive.moduleName?.setText(if(isPaperPracticeName) paperPracticeName else "纸质练习")
        } else {
            viewHolderLive.taskType?.setImageResource(R.drawable.ic_homework_online_practice)
            viewHolderLive.titleClassName?.setText(data.class_name)
            viewHolderLive.moduleName?.setText(data.content?.module?.moduleName ?: "在线练习")
        }

        // TextUtils.isEmpty treats null and "" alike, so the subject view is hidden for both.
        if (!TextUtils.isEmpty(data.subject)) {
            viewHolderLive.subject?.setVisibility(View.VISIBLE)
            viewHolderLive.subject?.setText(data.subject)
        } else {
            viewHolderLive.subject?.setVisibility(View.GONE)
        }

        // classStartTime is shown as given, with no date formatting, and hidden when null or
        // empty.
        if (!TextUtils.isEmpty(data.classStartTime)) {
            viewHolderLive.time?.setVisibility(View.VISIBLE)
            viewHolderLive.time?.setText(data.classStartTime)
        } else {
            viewHolderLive.time?.setVisibility(View.GONE)
        }

        // This applies the same unpublished-notification rule as the other binder: the counts are
        // swapped for the wait view.
        if (data.type == 2 && data.pub_status == 0L) {
            viewHolderLive.submittedNum?.setVisibility(View.GONE)
            viewHolderLive.studentsNum?.setVisibility(View.GONE)
            viewHolderLive.wait?.setVisibility(View.VISIBLE)
        } else {
            viewHolderLive.submittedNum?.setVisibility(View.VISIBLE)
            viewHolderLive.studentsNum?.setVisibility(View.VISIBLE)
            viewHolderLive.wait?.setVisibility(View.GONE)
            viewHolderLive.submittedNum?.setText(data.submit_num.toString())
            viewHolderLive.studentsNum?.setText("/" + data.student_num.toString())
        }

        // The content text is built exactly as in bindViewCommond.
        if (data.type == 2 || data.type == 1) {
            if (data.content != null && data.content.pid_num != 0) {
                viewHolderLive.content?.setText(data.content.exerciseText + "(" + data.content.pid_num+ "图)")
            } else {
                viewHolderLive.content?.setText(data.content?.exerciseText ?: "" )
            }
        } else {
            var content = StringBuilder()
            content.append("共").append(data.content?.total_qnum ?: 0L).append("题：")
            data.content?.sections?.forEachIndexed { index, item ->
                if (index == data.content.sections.size - 1) {
                    content.append(item.sectionName + "(${item.qnum}题)")
                } else {
                    content.append(item.sectionName + "(${item.qnum}题)").append(",")
                }
            }
            viewHolderLive.content?.setText(content.toString())
        }

        // line and arrow always share the deadline's visibility, so all three disappear together
        // for a published type-2 item.
        if (data.type == 2) {
            if (data.pub_status == 0L) {
                viewHolderLive.line?.setVisibility(View.VISIBLE)
                viewHolderLive.arrow?.setVisibility(View.VISIBLE)
                viewHolderLive.deadline?.setVisibility(View.VISIBLE)
                val endDate = DateUtils2.formatDate(data.end_time * 1000L, "M月d日 HH:mm")
                val timeArr = endDate.split(" ")
                var date = ""
                var time = ""
                if (!timeArr.isEmpty()) {
                    date = timeArr[0]
                    time = if (timeArr.size >= 2) {
                        timeArr[1]
                    } else {
                        ""
                    }
                }
                val weekText = DateUtils2.getChineseWeekday(data.end_time * 1000L)
                // Gives the same pending publish text as the other binder.
                viewHolderLive.deadline?.setText("待发布时间：$date $weekText $time")
            } else {
                viewHolderLive.line?.setVisibility(View.GONE)
                viewHolderLive.arrow?.setVisibility(View.GONE)
                viewHolderLive.deadline?.setVisibility(View.GONE)
            }
        } else {
            viewHolderLive.line?.setVisibility(View.VISIBLE)
            viewHolderLive.arrow?.setVisibility(View.VISIBLE)
            viewHolderLive.deadline?.setVisibility(View.VISIBLE)
            val endDate = DateUtils2.formatDate(data.end_time * 1000L, "M月d日 HH:mm")
            val timeArr = endDate.split(" ")
            var date = ""
            var time = ""
            if (!timeArr.isEmpty()) {
                date = timeArr[0]
                time = if (timeArr.size >= 2) {
                    timeArr[1]
                } else {
                    ""
                }
            }
            val weekText = DateUtils2.getChineseWeekday(data.end_time * 1000L)
            // A deadline earlier than the current server time adds the "(已截止)" suffix, as in
            // bindViewCommond.
            if (ServerTimeUtils.currentTimeMillis() > data.end_time * 1000L) {
                viewHolderLive.deadline?.setText("截止时间：$date $weekText $time" + "(已截止)")
            } else {
                viewHolderLive.deadline?.setText("截止时间：$date $weekText $time" )
            }
        }

    }

    /**
     * The row count is the current size of mData. Changes to the list are therefore reflected
     * whenever the base adapter next asks for the count.
     */
    override fun getCount(): Int {
        return mData.size
    }



    /**
     * Looks up its views once when created. A null view leaves every field null, and because each
     * binder writes through safe calls, such a holder turns every update into a no-op.
     */
    class ViewHolderTask (view: View?) : ViewHolder {
        var data: TextView? = null
        var titleClassName: TextView? = null
        var titleModuleName: TextView? = null
        var submittedNum: TextView? = null
        var studentsNum: TextView? = null
        var wait: View? = null
        var content: TextView? = null
        var deadline: TextView? = null
        var taskType: ImageView? = null

        init {
            // The data field holds the date-header text view, not item data.
            data = view?.bind(R.id.task_date_item)
            titleClassName = view?.bind(R.id.title_classname)
            titleModuleName = view?.bind(R.id.title_module_name)
            submittedNum = view?.bind(R.id.submited_num)
            studentsNum = view?.bind(R.id.students_num)
            wait = view?.bind(R.id.wait)
            content = view?.bind(R.id.content)
            deadline = view?.bind(R.id.deadline)
            taskType = view?.bind(R.id.task_type)
        }
    }

    /**
     * Adds subject, time, line and arrow to the fields of ViewHolderTask. Its module name binds
     * R.id.module_name instead of R.id.title_module_name, matching the item_task_live layout
     * paired with type 1.
     */
    class ViewHolderTaskLive (view: View?) : ViewHolder {
        var data: TextView? = null
        var titleClassName: TextView? = null
        var moduleName: TextView? = null
        var subject: TextView? = null
        var time: TextView? = null
        var submittedNum: TextView? = null
        var studentsNum: TextView? = null
        var wait: View? = null
        var content: TextView? = null
        var line: View? = null
        var arrow: View? = null
        var deadline: TextView? = null
        var taskType: ImageView? = null

        init {
            data = view?.bind(R.id.task_date_item)
            titleClassName = view?.bind(R.id.title_classname)
            moduleName = view?.bind(R.id.module_name)
            // subject is bound to R.id.keguan_object, so the layout id and the field name differ.
            subject = view?.bind(R.id.keguan_object)
            time = view?.bind(R.id.time_content)
            submittedNum = view?.bind(R.id.submited_num)
            studentsNum = view?.bind(R.id.students_num)
            wait = view?.bind(R.id.wait)
            content = view?.bind(R.id.content)
            line = view?.bind(R.id.line)
            arrow = view?.bind(R.id.arrow)
            deadline = view?.bind(R.id.deadline)
            taskType = view?.bind(R.id.task_type)
        }
    }


}
