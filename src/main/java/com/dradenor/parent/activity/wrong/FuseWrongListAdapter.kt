/*
 * Shows a date-ordered list of mistake items in three row layouts: picture rows, text rows, and a
 * third layout for every other ocrtype. A date header and timeline marks appear on the first row
 * and wherever a row's day differs from the row before it. When isClean is set, rows show a
 * selection icon whose state comes from mChoiceList. mAliveChoiceList keeps the selected wid
 * strings so selections can be reapplied to item objects that arrive later through loadData.
 * setState picks the clean or print rules, and setAllSelected and loadData fill both lists under
 * those rules.
 */
package com.dradenor.parent.activity.wrong

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.adapter.MultiTypeAdapter
import com.baidu.homework.common.utils.ServerTimeUtils
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.FuseListMistakes
import com.dradenor.parent.widget.RoundImageView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each intArrayOf pairs a view type with its layout, so getItemViewType must return one of these
 * three keys for a row to be inflated.
 */
class FuseWrongListAdapter(context: Context, data: MutableList<FuseListMistakes.MistakesItem>) :
    MultiTypeAdapter<FuseListMistakes.MistakesItem, MultiTypeAdapter.ViewHolder>(
        context, intArrayOf(TYPE_ITEM_PICTURE, R.layout.fuse_wrong_list_item_pic),
        intArrayOf(TYPE_ITEM_WORD, R.layout.fuse_wrong_list_item_text),
        intArrayOf(TYPE_ITEM_ORAL_HISTORY, R.layout.fuse_wrong_list_foot_view)
    ) {


    /**
     * Holds the caller's list reference, not a copy, so getCount, getItem and bindView read
     * whatever the caller has put in it.
     */
    private var mData: MutableList<FuseListMistakes.MistakesItem> = data
    /**
     * Used for row dates and for today and yesterday, so equal strings mean the same calendar day
     * in the default time zone.
     */
    private var format = SimpleDateFormat("y年M月d日", Locale.getDefault())
    private var today: String
    private var yesterday: String
    /**
     * Gates every selection icon in bindView and makes loadData a no-op while false.
     */
    private var isClean = false
    /**
     * Selected item objects, matched by contains; bindView picks the filled or empty icon from
     * membership here.
     */
    val mChoiceList = mutableListOf<FuseListMistakes.MistakesItem>()
    /**
     * Selected wids, kept as strings so a selection can be matched to a new item object with the
     * same wid.
     */
    val mAliveChoiceList = mutableListOf<String>()
    private var mState = STATE_DEFAULT
    private var isAllSelection = false

    companion object {
        /**
         * 正常状态
         */
        public const val STATE_DEFAULT = 1000

        /**
         * 清除题目状态
         */
        public const val STATE_CLEAN_QUESTION = 1001

        /**
         * 打印题目状态
         */
        public const val STATE_PRINT_QUESTION = 1003

        /**
         * 数据类型
         */
        public const val TYPE_DATA_PICTURE = 1
        public const val TYPE_DATA_WORD = 2
        public const val TYPE_DATA_ORAL = 3


        /**
         * itemView 类型
         */
        public const val TYPE_ITEM_PICTURE = 0
        public const val TYPE_ITEM_WORD = 1
        public const val TYPE_ITEM_ORAL_HISTORY = 2

        /**
         * 合集类型
         */
        public const val WRONG_TYPE_COLLECT = 7
    }

    init {
        // Both labels are fixed from server time once, when the adapter is built.
        today = format.format(Date(ServerTimeUtils.getServerTime()))
        // 1000*60*60*24 = 86,400,000 ms, one day, which still fits in Int before it is subtracted
        // from the Long time.
        yesterday = format.format(Date(ServerTimeUtils.getServerTime() - 1000 * 60 * 60 * 24))
    }

    override fun getItemViewType(index: Int): Int {
        // Out-of-range indexes get -1, which has no layout pair and matches no branch in bindView.
        if (index < 0 || mData.size <= index) {
            return -1
        }
        // ocrtype 1 gives a picture row, 2 a text row, and any other value, including 3, the third
        // layout.
        return when (mData[index].ocrtype) {
            TYPE_DATA_PICTURE -> {
                TYPE_ITEM_PICTURE
            }
            TYPE_DATA_WORD -> {
                TYPE_ITEM_WORD
            }
            else -> {
                TYPE_ITEM_ORAL_HISTORY
            }
        }
    }

    fun setIsClean(isClean: Boolean) {
        this.isClean = isClean
        // Refreshes every row, because icon visibility in bindView depends on isClean.
        notifyDataSetChanged()
    }

    /**
     * 设置状态
     */
    fun setState(state: Int) {
        // Only stores the state; rows keep their old icons until the adapter is next notified.
        mState = state
    }

    fun initChoice() {
        // Clears only the item list; mAliveChoiceList keeps its wids unless initAliveChoice is
        // also called.
        mChoiceList.clear()
    }

    fun initAliveChoice() {
        mAliveChoiceList.clear()
    }

    /**
     * 按当前选择状态更新新数据的选中列表
     */
    fun loadData(data: List<FuseListMistakes.MistakesItem>) {
        // Updates only the selection lists for the given items; mData itself is not changed here.
        if (isClean) {
            for (i in data.indices) {
                // Items with ocrtype 3 are never selected.
                if (data[i].ocrtype != TYPE_DATA_ORAL) {
                    if (isAllSelection) {
                        // In print state a collection item (wType 7) joins only when checkStatus
                        // is 2; for example wType 7 with checkStatus 1 is skipped. In other states
                        // every non-oral item joins.
                        if (mState != STATE_PRINT_QUESTION || data[i].wType != WRONG_TYPE_COLLECT || data[i].checkStatus == 2) {
                            if (!mChoiceList.contains(data[i])) {
                                mChoiceList.add(data[i])
                            }
                            if (!mAliveChoiceList.contains(data[i].wid)) {
                                mAliveChoiceList.add(data[i].wid)
                            }
                        }
                    } else {
                        // Without select-all, a new item is selected only if its wid was selected
                        // before, which carries choices across reloads.
                        if (mAliveChoiceList.contains(data[i].wid)) {
                            mChoiceList.add(data[i])
                        }
                    }
                }
            }
        }
    }


    fun setSelectionState(isAll: Boolean) {
        // Changes only the flag that loadData and setAllSelected read; no list or row is updated.
        isAllSelection = isAll
    }

    fun setAllSelected(isAll: Boolean) {
        setSelectionState(isAll)
        // In states other than clean and print the loop changes nothing, but the rows are still
        // refreshed.
        for (i in mData.indices) {
            if (mState == STATE_CLEAN_QUESTION) {
                if (isAllSelection) {
                    if (mData[i].ocrtype != TYPE_DATA_ORAL) {
                        if (!mChoiceList.contains(mData[i])) {
                            mChoiceList.add(mData[i])
                        }
                        if (!mAliveChoiceList.contains(mData[i].wid)) {
                            mAliveChoiceList.add(mData[i].wid)
                        }
                    }
                } else {
                    // Deselecting removes only items present in mData; entries for other items
                    // stay in both lists.
                    if (mAliveChoiceList.contains(mData[i].wid)) {
                        mAliveChoiceList.remove(mData[i].wid)
                    }
                    if (mChoiceList.contains(mData[i])) {
                        mChoiceList.remove(mData[i])
                    }
                }
            } else if (mState == STATE_PRINT_QUESTION) {
                if (isAllSelection) {
                    // Same rule as loadData's print branch: no oral items, and collection items
                    // only with checkStatus 2.
                    if (mData[i].ocrtype != TYPE_DATA_ORAL && ((mData[i].wType != WRONG_TYPE_COLLECT) || (mData[i].checkStatus == 2))) {
                        if (!mChoiceList.contains(mData[i])) {
                            mChoiceList.add(mData[i])
                        }
                        if (!mAliveChoiceList.contains(mData[i].wid)) {
                            mAliveChoiceList.add(mData[i].wid)
                        }
                    }
                } else {
                    if (mAliveChoiceList.contains(mData[i].wid)) {
                        mAliveChoiceList.remove(mData[i].wid)
                    }
                    if (mChoiceList.contains(mData[i])) {
                        mChoiceList.remove(mData[i])
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Any unknown type, such as -1, yields a null holder.
     */
    override fun onCreateViewHolder(view: View?, type: Int): MultiTypeAdapter.ViewHolder? {
        return when (type) {
            TYPE_ITEM_PICTURE -> {
                ViewHolderPhoto(view)
            }
            TYPE_ITEM_WORD -> {
                ViewHolderText(view)
            }
            TYPE_ITEM_ORAL_HISTORY -> {
                ViewHolderOral(view)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Looks up its child views once; each field is null when the view or the id is missing.
     */
    class ViewHolderPhoto(view: View?) : MultiTypeAdapter.ViewHolder {
        val titleDate = view?.findViewById<TextView>(R.id.title_date)
        val stateIcon = view?.findViewById<ImageView>(R.id.select_state_icon)
        val contentImage = view?.findViewById<RoundImageView>(R.id.content_view)
        val timeLine1 = view?.findViewById<View>(R.id.time_line1)
        val timeSpot = view?.findViewById<View>(R.id.time_spot)
        val timeLine2 = view?.findViewById<View>(R.id.time_line2)
        val verifyText = view?.findViewById<View>(R.id.verify_tv)
    }

    class ViewHolderText(view: View?) : MultiTypeAdapter.ViewHolder {
        val titleDate = view?.findViewById<TextView>(R.id.title_date)
        val stateIcon = view?.findViewById<ImageView>(R.id.select_state_icon)
        val contentText = view?.findViewById<TextView>(R.id.content_view_tv)
        val timeLine1 = view?.findViewById<View>(R.id.time_line1)
        val timeSpot = view?.findViewById<View>(R.id.time_spot)
        val timeLine2 = view?.findViewById<View>(R.id.time_line2)
        val verifyText = view?.findViewById<View>(R.id.verify_tv)
    }

    class ViewHolderOral(view: View?) : MultiTypeAdapter.ViewHolder {
        val timeLine1 = view?.findViewById<View>(R.id.time_line1)
        val oralEnter = view?.findViewById<View>(R.id.oral_enter)
    }

    override fun getItem(index: Int): FuseListMistakes.MistakesItem {
        return mData[index]
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun bindView(index: Int, holder: MultiTypeAdapter.ViewHolder?, t: FuseListMistakes.MistakesItem?) {
        // Skips binding for bad indexes or null holder or item.
        if (index < 0 || mData.size <= index || holder == null || t == null) {
            return
        }

        when (getItemViewType(index)) {
            TYPE_ITEM_PICTURE -> {
                with(holder as ViewHolderPhoto) {
                    // The first row always opens a date group; the upper line is INVISIBLE rather
                    // than GONE, so it still takes space.
                    if (index == 0) {
                        titleDate?.visibility = View.VISIBLE
                        titleDate?.text = getDate(t.createTime)
                        timeLine1?.visibility = View.INVISIBLE
                        timeSpot?.visibility = View.VISIBLE
                        timeLine2?.visibility = View.VISIBLE
                    } else {
                        val currentData = getDate(t.createTime)
                        // Compares labels, not raw times: two rows that both show 今天 share one
                        // header, and the second row hides its header and marks.
                        val lastData = getDate(mData[index - 1].createTime)
                        if (lastData == currentData) {
                            titleDate?.visibility = View.GONE
                            timeLine1?.visibility = View.GONE
                            timeSpot?.visibility = View.GONE
                            timeLine2?.visibility = View.GONE
                        } else {
                            timeLine1?.visibility = View.VISIBLE
                            timeSpot?.visibility = View.VISIBLE
                            timeLine2?.visibility = View.VISIBLE
                            titleDate?.visibility = View.VISIBLE
                            titleDate?.text = getDate(t.createTime)
                        }
                    }
                    contentImage?.bind(t.imageInfo.url)
                    if (isClean) {
                        // In clean state every non-oral picture row shows the icon and hides the
                        // verify view.
                        if (mState == STATE_CLEAN_QUESTION) {
                            stateIcon?.visibility = View.VISIBLE
                            verifyText?.visibility = View.GONE
                            if (mChoiceList.contains(mData[index])) {
                                stateIcon?.setImageResource(R.drawable.fuse_wrong_select_all)
                            } else {
                                stateIcon?.setImageResource(R.drawable.fuse_wrong_select_none)
                            }
                        } else if (mState == STATE_PRINT_QUESTION) {
                            //可打印
                            if ((t.wType == WRONG_TYPE_COLLECT) && (t.checkStatus != 2)) {
                                verifyText?.visibility = View.VISIBLE
                                stateIcon?.visibility = View.GONE
                            } else {
                                verifyText?.visibility = View.GONE
                                stateIcon?.visibility = View.VISIBLE
                                if (mChoiceList.contains(mData[index])) {
                                    stateIcon?.setImageResource(R.drawable.fuse_wrong_select_all)
                                } else {
                                    stateIcon?.setImageResource(R.drawable.fuse_wrong_select_none)
                                }
                            }
                        }

                    } else {
                        verifyText?.visibility = View.GONE
                        stateIcon?.visibility = View.GONE
                    }
                }
            }

            TYPE_ITEM_WORD -> {
                with(holder as ViewHolderText) {
                    if (index == 0) {
                        titleDate?.visibility = View.VISIBLE
                        titleDate?.text = getDate(t.createTime)
                        timeLine1?.visibility = View.INVISIBLE
                        timeSpot?.visibility = View.VISIBLE
                        timeLine2?.visibility = View.VISIBLE
                    } else {
                        val currentData = getDate(t.createTime)
                        val lastData = getDate(mData[index - 1].createTime)

                        if (lastData == currentData) {
                            titleDate?.visibility = View.GONE
                            timeLine1?.visibility = View.GONE
                            timeSpot?.visibility = View.GONE
                            timeLine2?.visibility = View.GONE
                        } else {
                            timeLine1?.visibility = View.VISIBLE
                            timeSpot?.visibility = View.VISIBLE
                            timeLine2?.visibility = View.VISIBLE
                            titleDate?.visibility = View.VISIBLE
                            titleDate?.text = getDate(t.createTime)
                        }
                    }
                    contentText?.text = t.ocrcontent
                    if (isClean) {
                        // Text rows show the icon in both clean and print states, without the
                        // wType or checkStatus check used for picture rows.
                        stateIcon?.visibility = View.VISIBLE

                        if (mChoiceList.contains(mData[index])) {
                            stateIcon?.setImageResource(R.drawable.fuse_wrong_select_all)
                        } else {
                            stateIcon?.setImageResource(R.drawable.fuse_wrong_select_none)
                        }
                    } else {
                        stateIcon?.visibility = View.GONE
                    }
                }
            }

            TYPE_ITEM_ORAL_HISTORY -> {
                with(holder as ViewHolderOral) {
                    // These rows only hide the upper timeline on the first row; they have no date
                    // or selection.
                    if (index == 0) {
                        timeLine1?.visibility = View.INVISIBLE
                    } else {
                        timeLine1?.visibility = View.VISIBLE
                    }
                }
            }

        }
    }


    /**
     * 根据时间获取 年月日
     */
    private fun getDate(time: Long): String {
        // createTime is in seconds and is multiplied by 1000 for Date's milliseconds, so 60
        // becomes 60,000 ms.
        var dataText = format.format(Date(time * 1000))

        // Only exact matches with the stored day strings are relabelled; other days keep the
        // formatted date.
        if (dataText == today) {
            dataText = "今天"
        } else if (dataText == yesterday) {
            dataText = "昨天"
        }

        return dataText
    }
}
