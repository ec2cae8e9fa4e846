/*
 * Lists record groups by date, with each row holding a one-column grid of that date's records, and
 * tracks picks while clean mode is on. Picks live in mChoiceList, keyed by row index with a list
 * of grid positions, and choiceNum keeps their total, which is reported through ChoiceCallBack.
 * onItemClick finds the row from the grid's tag, toggles the pick and forwards the click to the
 * listener. Toggling expects a list to exist for the row; addData, initChoiceStates and
 * setIsTotalSelection create these lists.
 */
package com.dradenor.parent.activity.record

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.TextView
import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.activity.record.widget.FuseRecordModel

class SearchRecordAdapter(private val mContext: Context, layoutResource: Int, private val mType: Int, private val mListener: FuseRecordModel.FuseRecordItemClickListener?) : HolderAdapter<FuseRecordModel, SearchRecordAdapter.RecordFragmentHolder>(mContext, layoutResource), AdapterView.OnItemClickListener {

    interface ChoiceCallBack {
        fun choice(num: Int)
    }


    //已选择数量
    private var choiceNum: Int = 0
    private var choiceCallBack: ChoiceCallBack? = null

    /**
     * Holds the views of one date row, looked up once. Each field is null when the row view or the
     * child is absent.
     */
    class RecordFragmentHolder(v: View?) : HolderAdapter.ViewHolder {
        val textView = v?.findViewById(R.id.record_item_date_text) as TextView?
        val gridView = v?.findViewById(R.id.record_item_date_grid) as GridView?
        val lineview = v?.findViewById<View>(R.id.vertical_line)
        val lineviewUp = v?.findViewById<View>(R.id.vertical_line_up)
    }

    /**
     * 用于存储选择的题目
     * key 表示date索引
     * value:选择的题目的索引
     */
    val mChoiceList: HashMap<Int, MutableList<Int>> = HashMap()

    /**
     * 是否处于清除状态
     */
    private var isClean = false

    /**
     * This is the same map with read-only typing, so callers see later changes to the picks.
     */
    val choiceStates: Map<Int, List<Int>>
        get() = mChoiceList

    var mList: MutableList<FuseRecordModel> = ArrayList()

    fun getData() :List<FuseRecordModel>{
        return mList
    }


    /**
     * Pages can split one date. If the new first group has the same date as the last group held,
     * its images are appended to that group and the group is removed from newList, which this call
     * modifies. For example, if the last group has 3 images and the new first group has 2, the
     * held group ends with 5.
     */
    fun addData(newList: MutableList<FuseRecordModel>) {
        if (mList.size > 0 && newList.size > 0) {
            val lastData = mList[mList.size - 1]
            val newData = newList[0]
            if (lastData.date == newData.date) {
                val imgCountNow = lastData.getImgList()
                val removeAt = newList.removeAt(0).getImgList()
                imgCountNow.addAll(removeAt)
            }
        }
        mList.addAll(newList)

        // Adds empty pick lists for the new rows only. This relies on the keys running from 0 up
        // to mChoiceList.size without gaps.
        for (index in mChoiceList.size until mList.size) {
            // 存储 key日期索引 value题目索引
            mChoiceList[index] = ArrayList()
        }
        notifyDataSetChanged()
    }

    fun getmList(): List<FuseRecordModel> {
        return mList
    }


    fun setChoiceCallBack(callBack: ChoiceCallBack) {
        choiceCallBack = callBack
    }

    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): FuseRecordModel {
        return mList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun bindView(position: Int, holder: RecordFragmentHolder, listItem: FuseRecordModel) {
        if (position == 0) {
            holder.lineviewUp?.visibility = View.INVISIBLE
        } else {
            holder.lineviewUp?.visibility = View.VISIBLE
        }
        holder.gridView?.visibility = View.VISIBLE
        holder.textView?.text = listItem.date + "（共" + listItem.num + "页）"
        // Reuses the pic adapter made in onCreateViewHolder. The tag records the row for
        // onItemClick.
        val adapter = holder.gridView?.adapter as SearchRecordPicAdapter

        holder.gridView!!.tag = position

        if (isClean) {
            adapter.setChoiceStates(mChoiceList[position])
        }
        adapter.setIsClean(isClean)
        adapter.setData(listItem.getImgList())
        // Setting the adapter again makes the grid rebuild its cells for the new data.
        holder.gridView!!.adapter = adapter

        //控制竖线的高度，勿动！

        val imgCount = mList[position].getImgList().size - 1
        val lineviewParams = holder.lineview?.layoutParams
        val itemHeightTemp = com.baidu.homework.common.ui.a.ScreenMetrics.a(90)
        lineviewParams?.height = itemHeightTemp + (itemHeightTemp + com.baidu.homework.common.ui.a.ScreenMetrics.a(8)) * (imgCount) + com.baidu.homework.common.ui.a.ScreenMetrics.a(22)
        holder.lineview?.layoutParams = lineviewParams
    }

    override fun onCreateViewHolder(h: View?, type: Int): RecordFragmentHolder {
        val holder = RecordFragmentHolder(h)
        holder.gridView?.numColumns = 1
        holder.gridView?.adapter = SearchRecordPicAdapter(mContext, mType)
        // A transparent selector hides the press highlight. Clicks from every row's grid come back
        // to onItemClick.
        holder.gridView?.selector = ColorDrawable(0)
        holder.gridView?.onItemClickListener = this
        return holder
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val date = parent.tag as Int
        try {
            // Both the pick toggle and the forwarded click need a non-null listener and a row
            // index in range.
            if (mListener != null && mList.size > date && date >= 0) {
                // In clean mode a click flips the pick, moves choiceNum by one, redraws and
                // reports the total. The listener is still called afterwards.
                if (isClean) {
                    if (this.mChoiceList[date]!!.contains(position)) {
                        this.mChoiceList[date]?.remove(Integer.valueOf(position))
                        choiceNum--
                    } else {
                        this.mChoiceList[date]?.add(Integer.valueOf(position))// 存储 key日期索引 value题目索引
                        choiceNum++
                    }
                    notifyDataSetChanged()
                    if (choiceCallBack != null)
                        choiceCallBack!!.choice(choiceNum)
                }
                val recordList = mList[date].getImgList()
                if (position >= 0 && position < recordList.size) {
                    val item = mList[date].getImgList()[position]
                    mListener.onItemClick(item, date, position)
                }
            }
        } catch (e: NullPointerException) {
        }
    }

    /**
     * Resets the data, picks and count together, so that addData rebuilds the pick lists from row
     * 0.
     */
    fun clear() {
        mList.clear()
        mChoiceList.clear()
        choiceNum = 0
        notifyDataSetChanged()
    }


    /**
     * 设置当前列表显示状况（选择,非选择 状态）
     *
     * @param isClean
     */
    fun setIsClean(isClean: Boolean) {
        this.isClean = isClean
        if (this.isClean) {
            initChoiceStates()
        }
    }

    fun initChoiceStates() {
        choiceNum = 0
        /**
         * 用于存储选择结果，默认为空。key:时间索引，value：错题索引
         */
        mChoiceList.clear()
        for (index in mList.indices) {
            // The new list is always used here, because the map was just cleared.
            val item = mChoiceList[index] ?: ArrayList()
            mChoiceList[index] = item
        }
    }


    /**
     * Select-all fills every row with all of its positions. For example, rows with 2 and 3 records
     * give [0, 1] and [0, 1, 2] and a choiceNum of 5. Select-none leaves empty lists and a count
     * of 0.
     */
    fun setIsTotalSelection(isSelection: Boolean) {
        mChoiceList.clear()
        if (isSelection) {
            choiceNum = 0

            for (index in mList.indices) {
                val currentRecordList = mList[index].getImgList()
                // 存储 key日期索引 value题目索引
                val mCurrentState = ArrayList<Int>()

                for (loop in currentRecordList.indices) {
                    mCurrentState.add(loop)
                    choiceNum++
                }
                mChoiceList[index] = mCurrentState
            }
            choiceCallBack?.choice(choiceNum)

        } else {
            choiceNum = 0
            for (i in mList.indices) {
                mChoiceList[i] = ArrayList()
            }
            choiceCallBack?.choice(choiceNum)

        }
        notifyDataSetChanged()
    }

    fun getFuseRecordNum(): Int {
        var num = 0
        for (loop in mList.indices) {
            num += mList[loop].getImgList().size
        }
        return num
    }

    fun dynamicgetHeight(): Int {
        // Returns the height used by dynamicSetWidthAndHeight: the width scaled by 138 / 104, so a
        // width of 100 gives 132.
        return com.baidu.homework.common.ui.a.ScreenMetrics.a((com.baidu.homework.common.ui.a.ScreenMetrics.b(com.baidu.homework.common.ui.a.ScreenMetrics.b().toFloat()) - 64) / 3) * 138 / 104
    }


    fun dynamicSetWidthAndHeight(v: View?) {
        // Does nothing for a null view.
        if (v == null) return
        val wdith = com.baidu.homework.common.ui.a.ScreenMetrics.a((com.baidu.homework.common.ui.a.ScreenMetrics.b(com.baidu.homework.common.ui.a.ScreenMetrics.b().toFloat()) - 64) / 3)
        val height = wdith * 138 / 104

        val layoutParams = v.layoutParams
        layoutParams.width = wdith
        layoutParams.height = height
        v.layoutParams = layoutParams
    }

}
