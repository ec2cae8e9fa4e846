/*
 * Renders a list of class posts as rows: notices (type 2), paper practice (type 1) and online
 * practice (any other type), each with a day header, counts, a question summary and a deadline or
 * scheduled-publish time. The caller assigns `items` and may set `extendedLayout`.
 * `getItemViewType` then gives every row the same view type, 0 or 1, and `onCreateViewHolder`
 * builds the matching holder by looking up views by id. `bindView` fills that holder from the item
 * at the position. `items` is the one shared state: it drives the count, item lookup and the
 * comparison of each row's creation day with the row above.
 */
package com.dradenor.parent.activity.classes

import com.baidu.homework.base.MultiTypeAdapter
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.Homework_adlist
import com.dradenor.parent.ext.bind
import com.dradenor.parent.utils.DateUtils2
import app.prefs.TimeUtils

/**
 * Both view-type branches of bindView run the same header, label, count, question and time logic.
 * A change to one branch usually has to be made in the other as well.
 */
class ClassListAdapter : MultiTypeAdapter<Any?, MultiTypeAdapter.ViewHolder> {
    /**
     * Must be assigned before getCount, getItem or bindView runs, or Kotlin throws
     * UninitializedPropertyAccessException. The previous-row date check reads `items[position -
     * 1]`, so list order decides where day headers appear.
     */
    lateinit var items: ArrayList<Homework_adlist.ListItem>

    /**
     * Picks the layout for every row at once: true gives view type 1 (the extended holder with
     * subject, start time and dividers), false gives type 0. Exposed as a plain Java field, with
     * no getter or setter.
     */
    @JvmField
    var extendedLayout: Boolean = false

    /**
     * Spreads the array of int arrays into the superclass's vararg parameter unchanged; this class
     * does not read it itself.
     */
    constructor(ctx: Context, sizes: Array<IntArray>) : super(ctx, *sizes)

    /**
     * Fills one row. `data` is cast to ListItem first, but the previous-row lookup uses `items`,
     * so `data` should be the element of `items` at `position`. Every view is touched through
     * `?.`, so a view missing from the layout is skipped, not fatal.
     */
    override fun bindView(position: Int, holder: MultiTypeAdapter.ViewHolder?, data: Any?) {
        val model = data as Homework_adlist.ListItem
        // Guards the `items[position - 1]` and index access below. A negative, too-large position
        // or a missing holder leaves the row untouched.
        if (position < 0 || position >= items.size || holder == null) {
            return
        }
        // The value comes from getItemViewType, so it is 0 or 1 for every row. The holder cast in
        // each branch must agree with the holder onCreateViewHolder built for that same type.
        when (getItemViewType(position)) {
            0 -> {
                var mHolder = holder as ClassListAdapter.ItemHolder

                var mDate = mHolder.dateView
                var mTitle = mHolder.titleView
                var mTypeView = mHolder.typeView
                var mCountView = mHolder.countView
                var mCountUnit = mHolder.countUnitView
                var mEndTimeView = mHolder.endTimeView
                var mPublicStatus = mHolder.publicStatusView
                var mQuestionInfo = mHolder.questionInfoView
                var mIcon = mHolder.iconView

                //设置时间
                var create_time = DateUtils2.formatDate(model.create_time * 1000L, "MM月dd日")
                var create_week = DateUtils2.getChineseWeekday(model.create_time * 1000L)

                // The day header shows on the first row, and after that only when this row's
                // "MM月dd日" string differs from the previous row's. Example: three items created on
                // the same day followed by one from the next day give headers on rows 0 and 3
                // only. The timestamp is multiplied by 1000 before every format call, e.g.
                // 1,700,000,000 becomes 1,700,000,000,000.
                if (position == 0) {
                    mDate?.visibility = View.VISIBLE
                    mDate?.text = create_time + " " + create_week
                } else {
                    var lastItem = items[position - 1]
                    var last_date =
                        DateUtils2.formatDate(lastItem.create_time * 1000L, "MM月dd日")
                    if (create_time == last_date) {
                        mDate?.visibility = View.GONE
                    } else {
                        mDate?.visibility = View.VISIBLE
                        mDate?.text = create_time + " " + create_week
                    }
                }

                // Icon and type label by kind. Type 2 uses the fixed label "通知". Type 1 uses
                // paperPracticeName, falling back to "纸质练习" when it is null or empty. Any other
                // value uses the module name, or "在线练习" when content, module or the name is null.
                when (model.type) {
                    2 -> {
                        mIcon?.setImageResource(R.mipmap.class_msg_icon)
                        mTitle?.text = model.class_name
                        mTypeView?.text = "通知"
                    }
                    1 -> {
                        mIcon?.setImageResource(R.mipmap.class_paper_icon)
                        mTitle?.text = model.class_name
                        mTypeView?.text =
                            if (model.paperPracticeName.isNullOrEmpty()) "纸质练习" else model.paperPracticeName
                    }
                    else -> {
                        mIcon?.setImageResource(R.mipmap.class_online_icon)
                        mTitle?.text = model.class_name
                        mTypeView?.text = model.content?.module?.moduleName ?: "在线练习"
                    }
                }

                // A notice whose pub_status is 0 is shown as pending: the counts are hidden and
                // the status view is shown. Both sides set visibility explicitly, so a holder
                // bound again for another item does not keep the old state.
                if (model.type == 2 && model.pub_status == 0L) {
                    //显示通知-待发布样式
                    mCountView?.visibility = View.GONE
                    mCountUnit?.visibility = View.GONE
                    mPublicStatus?.visibility = View.VISIBLE
                } else {
                    mCountView?.visibility = View.VISIBLE
                    mCountUnit?.visibility = View.VISIBLE
                    mPublicStatus?.visibility = View.GONE
                    // With submit_num 12 and student_num 30 the row shows "12" next to "/30".
                    mCountView?.text = model.submit_num.toString()
                    mCountUnit?.text = "/" + model.student_num
                }

                //设置题目信息
                when (model.type) {
                    2, 1 -> {
                        // For notices and paper practice the summary is exerciseText, with "(N图)"
                        // appended when pid_num is nonzero. Example: pid_num 3 gives "text(3图)". A
                        // null content gives an empty string.
                        var readingNum = model.content?.pid_num ?: 0
                        if (model.content != null && readingNum != 0) {
                            mQuestionInfo?.text = "${model.content?.exerciseText}(${readingNum}图)"
                        } else {
                            mQuestionInfo?.text = model.content?.exerciseText ?: ""
                        }
                    }
                    else -> {
                        // Online practice summary: "共N题：" followed by each section as
                        // "name(count题)", separated by commas with none after the last. Example:
                        // total 5, sections A with 2 and B with 3, gives "共5题：A(2题),B(3题)". Null
                        // sections leave only the prefix.
                        var total_qnum = model.content?.total_qnum ?: 0
                        var sb = StringBuilder("共${total_qnum}题：")
                        // This local `items` shadows the adapter's `items` field for the rest of
                        // this block, so here it means the sections list, not the rows.
                        var items = model.content?.sections
                        if (items != null) {
                            for (index in items.indices) {
                                var item = items[index]
                                if (index == items.size - 1) {
                                    sb.append("${item.sectionName}(${item.qnum}题)")
                                } else {
                                    sb.append("${item.sectionName}(${item.qnum}题),")
                                }
                            }
                        }
                        mQuestionInfo?.text = sb.toString()
                    }
                }

                // 设置截止/发布时间
                if (model.type == 2) {
                    // Notices show their time only while pending (pub_status 0), prefixed with
                    // "待发布时间". Published notices hide the time view.
                    if (model.pub_status == 0L) {
                        mEndTimeView?.visibility = View.VISIBLE
                        var endTime =
                            DateUtils2.formatDate(model.end_time * 1000L, "M月d日 HH:mm")
                        // The "M月d日 HH:mm" result is split on its space so the weekday can go
                        // between date and time. For example "3月5日 08:30" yields date "3月5日" and
                        // time "08:30". The size checks leave time empty if the split gives fewer
                        // than two parts.
                        var timeArray = endTime.split(" ")
                        var time = ""
                        var week = DateUtils2.getChineseWeekday(model.end_time * 1000L)
                        var date = ""
                        if (timeArray.isNotEmpty()) {
                            date = timeArray[0]
                            if (timeArray.size >= 2) {
                                time = timeArray[1]
                            }
                        }
                        mEndTimeView?.text = "待发布时间：${date} ${week} ${time}"
                    } else {
                        mEndTimeView?.visibility = View.GONE
                    }
                } else {
                    // Every item that is not a notice always shows its deadline, whatever its
                    // pub_status.
                    mEndTimeView?.visibility = View.VISIBLE
                    var endTime =
                        DateUtils2.formatDate(model.end_time * 1000L, "M月d日 HH:mm")
                    var timeArray = endTime.split(" ")
                    var time = ""
                    var date = ""
                    var week = DateUtils2.getChineseWeekday(model.end_time * 1000L)
                    if (timeArray.isNotEmpty()) {
                        date = timeArray[0]
                        if (timeArray.size >= 2) {
                            time = timeArray[1]
                        }
                    }
                    // The "(已截止)" suffix is added only when server time is strictly later than
                    // end_time in milliseconds. A current time equal to the deadline still counts
                    // as open.
                    if (TimeUtils.getServerTimeMillis() > model.end_time * 1000L) {
                        mEndTimeView?.text = "截止时间：${date} ${week} ${time}(已截止)"
                    } else {
                        mEndTimeView?.text = "截止时间：${date} ${week} ${time}"
                    }
                }
                return
            }
            // Extended layout: the same logic as type 0, plus the subject and start-time fields
            // and two dividers that follow the end-time view's visibility.
            1 -> {
                var mHolder = holder as ClassListAdapter.ExtendedItemHolder

                var mDate = mHolder.dateView
                var mTitle = mHolder.titleView
                var mTypeView = mHolder.typeView
                var mSubject = mHolder.subjectView
                var mStartTime = mHolder.startTimeView
                var mCountView = mHolder.countView
                var mCountUnit = mHolder.countUnitView
                var mEndTimeView = mHolder.endTimeView
                var mPublicStatus = mHolder.publicStatusView
                var mQuestionInfo = mHolder.questionInfoView
                var mTopDivider = mHolder.topDivider
                var mBottomDivider = mHolder.bottomDivider
                var mIcon = mHolder.iconView

                //设置时间
                var create_time = DateUtils2.formatDate(model.create_time * 1000L, "MM月dd日")
                var create_week = DateUtils2.getChineseWeekday(model.create_time * 1000L)

                if (position == 0) {
                    mDate?.visibility = View.VISIBLE
                    mDate?.text = create_time + " " + create_week
                } else {
                    var lastItem = items[position - 1]
                    var last_date =
                        DateUtils2.formatDate(lastItem.create_time * 1000L, "MM月dd日")
                    if (create_time == last_date) {
                        mDate?.visibility = View.GONE
                    } else {
                        mDate?.visibility = View.VISIBLE
                        mDate?.text = create_time + " " + create_week
                    }
                }

                when (model.type) {
                    2 -> {
                        mIcon?.setImageResource(R.mipmap.class_msg_icon)
                        mTitle?.text = model.class_name
                        mTypeView?.text = "通知"
                    }
                    1 -> {
                        mIcon?.setImageResource(R.mipmap.class_paper_icon)
                        mTitle?.text = model.class_name
                        mTypeView?.text =
                            if (model.paperPracticeName.isNullOrEmpty()) "纸质练习" else model.paperPracticeName
                    }
                    else -> {
                        mIcon?.setImageResource(R.mipmap.class_online_icon)
                        mTitle?.text = model.class_name
                        mTypeView?.text = model.content?.module?.moduleName ?: "在线练习"
                    }
                }

                // TextUtils.isEmpty is true for both null and "", so the subject view is hidden in
                // either case and shown with the text otherwise.
                if (!TextUtils.isEmpty(model.subject)) {
                    mSubject?.visibility = View.VISIBLE
                    mSubject?.text = model.subject
                } else {
                    mSubject?.visibility = View.GONE
                }

                // The start time is shown as the raw string from the model, with no date
                // formatting. It is hidden when the string is null or empty.
                if (!TextUtils.isEmpty(model.classStartTime)) {
                    mStartTime?.visibility = View.VISIBLE
                    mStartTime?.text = model.classStartTime
                } else {
                    mStartTime?.visibility = View.GONE
                }

                if (model.type == 2 && model.pub_status == 0L) {
                    //显示通知-待发布样式
                    mCountView?.visibility = View.GONE
                    mCountUnit?.visibility = View.GONE
                    mPublicStatus?.visibility = View.VISIBLE
                } else {
                    mCountView?.visibility = View.VISIBLE
                    mCountUnit?.visibility = View.VISIBLE
                    mPublicStatus?.visibility = View.GONE
                    mCountView?.text = model.submit_num.toString()
                    mCountUnit?.text = "/" + model.student_num
                }

                //设置题目信息
                when (model.type) {
                    2, 1 -> {
                        var readingNum = model.content?.pid_num ?: 0
                        if (model.content != null && readingNum != 0) {
                            mQuestionInfo?.text = "${model.content?.exerciseText}(${readingNum}图)"
                        } else {
                            mQuestionInfo?.text = model.content?.exerciseText ?: ""
                        }
                    }
                    else -> {
                        var total_qnum = model.content?.total_qnum ?: 0
                        var sb = StringBuilder("共${total_qnum}题：")
                        // Shadows the adapter's `items` field here as well; inside this block it
                        // is the sections list.
                        var items = model.content?.sections
                        if (items != null) {
                            for (index in items.indices) {
                                var item = items[index]
                                if (index == items.size - 1) {
                                    sb.append("${item.sectionName}(${item.qnum}题)")
                                } else {
                                    sb.append("${item.sectionName}(${item.qnum}题),")
                                }
                            }
                        }
                        mQuestionInfo?.text = sb.toString()
                    }
                }

                // 设置截止/发布时间
                if (model.type == 2) {
                    // The dividers are switched together with the end-time view. A published
                    // notice therefore loses both dividers as well as its time line.
                    if (model.pub_status == 0L) {
                        mTopDivider?.visibility = View.VISIBLE
                        mBottomDivider?.visibility = View.VISIBLE
                        mEndTimeView?.visibility = View.VISIBLE
                        var endTime =
                            DateUtils2.formatDate(model.end_time * 1000L, "M月d日 HH:mm")
                        var timeArray = endTime.split(" ")
                        var time = ""
                        var week = DateUtils2.getChineseWeekday(model.end_time * 1000L)
                        var date = ""
                        if (timeArray.isNotEmpty()) {
                            date = timeArray[0]
                            if (timeArray.size >= 2) {
                                time = timeArray[1]
                            }
                        }
                        mEndTimeView?.text = "待发布时间：${date} ${week} ${time}"
                    } else {
                        mTopDivider?.visibility = View.GONE
                        mBottomDivider?.visibility = View.GONE
                        mEndTimeView?.visibility = View.GONE
                    }
                } else {
                    // Every item that is not a notice shows both dividers and the deadline line.
                    mTopDivider?.visibility = View.VISIBLE
                    mBottomDivider?.visibility = View.VISIBLE
                    mEndTimeView?.visibility = View.VISIBLE
                    var endTime =
                        DateUtils2.formatDate(model.end_time * 1000L, "M月d日 HH:mm")
                    var timeArray = endTime.split(" ")
                    var time = ""
                    var date = ""
                    var week = DateUtils2.getChineseWeekday(model.end_time * 1000L)
                    if (timeArray.isNotEmpty()) {
                        date = timeArray[0]
                        if (timeArray.size >= 2) {
                            time = timeArray[1]
                        }
                    }
                    if (TimeUtils.getServerTimeMillis() > model.end_time * 1000L) {
                        mEndTimeView?.text = "截止时间：${date} ${week} ${time}(已截止)"
                    } else {
                        mEndTimeView?.text = "截止时间：${date} ${week} ${time}"
                    }
                }
                return
            }
        }
    }

    /**
     * The row count is the size of `items`; it is 0 when the list is empty.
     */
    override fun getCount(): Int {
        return items.size
    }

    /**
     * Returns the row at `index`. Like ArrayList.get, it throws IndexOutOfBoundsException when
     * `index` is outside `0 until size`.
     */
    override fun getItem(index: Int): Homework_adlist.ListItem {
        return items[index]
    }

    /**
     * Ignores the position: every row gets the same type, 0 or 1, taken from extendedLayout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (extendedLayout) 1 else 0
    }

    /**
     * The parameter named `position` is matched against the two values getItemViewType returns.
     * Value 1 builds ExtendedItemHolder and 0 builds ItemHolder. When `v` is null every field
     * stays null, and bindView's `?.` calls then skip them.
     */
    override fun onCreateViewHolder(v: View?, position: Int): MultiTypeAdapter.ViewHolder? {
        when (position) {
            1 -> {
                var holder = ExtendedItemHolder()
                holder.dateView = v?.bind(R.id.tv_date)
                holder.titleView = v?.bind(R.id.tv_class_name)
                // The extended layout takes its type label from tv_class_type. The subject and
                // start time use the two tv_context_beizhu ids.
                holder.typeView = v?.bind(R.id.tv_class_type)
                holder.subjectView = v?.bind(R.id.tv_context_beizhu)
                holder.startTimeView = v?.bind(R.id.tv_context_beizhu_num)
                holder.countView = v?.bind(R.id.tv_context_num)
                holder.countUnitView = v?.bind(R.id.tv_context_num_format)
                holder.publicStatusView = v?.bind(R.id.tv_public_statu)
                holder.questionInfoView = v?.bind(R.id.tv_question_info)
                holder.topDivider = v?.bind(R.id.top_divider)
                holder.bottomDivider = v?.bind(R.id.bottom_divider)
                holder.endTimeView = v?.bind(R.id.tv_end_date)
                holder.iconView = v?.bind(R.id.iv_icon)
                return holder
            }
            0 -> {
                var holder = ItemHolder()
                holder.dateView = v?.bind(R.id.tv_date)
                holder.titleView = v?.bind(R.id.tv_class_name)
                // The basic layout takes its type label from a different id, tv_type_name, than
                // the extended one.
                holder.typeView = v?.bind(R.id.tv_type_name)
                holder.countView = v?.bind(R.id.tv_context_num)
                holder.countUnitView = v?.bind(R.id.tv_context_num_format)
                holder.publicStatusView = v?.bind(R.id.tv_public_statu)
                holder.questionInfoView = v?.bind(R.id.tv_question_info)
                holder.endTimeView = v?.bind(R.id.tv_end_date)
                holder.iconView = v?.bind(R.id.iv_icon)
                return holder
            }
            else -> {
                // Any other value gets no holder.
                return null
            }
        }
    }

    class ItemHolder : MultiTypeAdapter.ViewHolder {
        @JvmField
        var dateView: TextView? = null
        @JvmField
        var titleView: TextView? = null
        @JvmField
        var typeView: TextView? = null
        @JvmField
        var countView: TextView? = null
        @JvmField
        var countUnitView: TextView? = null
        /**
         * Declared as View, not TextView, because bindView only changes its visibility.
         */
        @JvmField
        var publicStatusView: View? = null
        @JvmField
        var questionInfoView: TextView? = null
        @JvmField
        var endTimeView: TextView? = null
        @JvmField
        var iconView: ImageView? = null
    }

    /**
     * View references for the extended row. It has every ItemHolder field plus subject, start time
     * and the two dividers; it does not extend ItemHolder, so the two cannot be cast to each
     * other.
     */
    class ExtendedItemHolder : MultiTypeAdapter.ViewHolder {
        @JvmField
        var dateView: TextView? = null
        @JvmField
        var titleView: TextView? = null
        @JvmField
        var typeView: TextView? = null
        @JvmField
        var subjectView: TextView? = null
        @JvmField
        var startTimeView: TextView? = null
        @JvmField
        var countView: TextView? = null
        @JvmField
        var countUnitView: TextView? = null
        /**
         * Declared as a plain View because only its visibility is switched.
         */
        @JvmField
        var publicStatusView: View? = null
        @JvmField
        var questionInfoView: TextView? = null
        /**
         * Shown and hidden only together with endTimeView and bottomDivider.
         */
        @JvmField
        var topDivider: View? = null
        @JvmField
        var bottomDivider: View? = null
        @JvmField
        var endTimeView: TextView? = null
        @JvmField
        var iconView: ImageView? = null
    }
}
