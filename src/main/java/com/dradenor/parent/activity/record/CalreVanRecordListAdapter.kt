/*
 * Backs a list of dated record groups, where each row shows a date with its page count above a
 * 3-column grid of that date's images. A separate CalreVanRecordPicAdapter fills each grid. While
 * isClean is true, mChoiceList maps each row index to the chosen image positions in that row. Grid
 * clicks toggle these positions, keep choiceNum in step and report the count to choiceCallBack.
 * addData appends pages, merges a first group that has the same date as the last row, and adds
 * empty choice lists for the new rows. The two size helpers give cards an aspect of 138:104
 * (height:width).
 */
package com.dradenor.parent.activity.record

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.TextView
import com.baidu.homework.base.HolderAdapter
import com.baidu.homework.common.ui.a.ScreenMetrics
import com.dradenor.parent.R
import com.dradenor.parent.activity.record.widget.FuseRecordModel

class CalreVanRecordListAdapter(private val mContext: Context,
                                  layoutId: Int,
                                  private val mType: Int,
                                  private val mListener: FuseRecordModel.FuseRecordItemClickListener?)
    : HolderAdapter<FuseRecordModel, CalreVanRecordListAdapter.RecordFragmentHolder>(mContext, layoutId),
        AdapterView.OnItemClickListener {
    var mList: MutableList<FuseRecordModel> = mutableListOf()
    //true为清空 false不清空
    private var isClean = false
    /**
     * Receives choiceNum after every toggle and after a select-all or clear-all.
     */
    private var choiceCallBack: SearchRecordAdapter.ChoiceCallBack? = null
    //选择数目
    private var choiceNum = 0
    /**
     * The key is the row index in mList. The value holds positions within that row's imgList.
     */
    val mChoiceList = hashMapOf<Int, MutableList<Int>>()
    /**
     * This is the same map as mChoiceList, typed as read-only for callers.
     */
    val choiceStates: Map<Int, List<Int>>
        get() = mChoiceList

    fun getData(): List<FuseRecordModel> = mList

    fun addData(list: MutableList<FuseRecordModel>) {
        // Pages can split one date. If the last row and the first new group share a date, say two
        // and three images, the last row grows to five images. That group is then removed from the
        // caller's list and not added as a row.
        if (mList.size > 0 && list.size > 0) {
            val model = mList[mList.size - 1]
            val currentModel = list[0]
            if (model.date == currentModel.date) {
                model.imgList.addAll(list.removeAt(0).imgList)
            }
        }
        mList.addAll(list)
        val size = mChoiceList.size
        // Entries are only added from the current map size upward, so existing choices stay while
        // new rows start empty.
        for (i in size until mList.size) {
            val list1 = mutableListOf<Int>()
            mChoiceList[i] = list1
        }
        notifyDataSetChanged()
    }

    fun getmList(): MutableList<FuseRecordModel> {
        return mList
    }


    fun setChoiceCallBack(choiceCallBack: SearchRecordAdapter.ChoiceCallBack) {
        this.choiceCallBack = choiceCallBack
    }


    override fun getCount(): Int {
        return mList.size
    }

    override fun bindView(position: Int, holder: RecordFragmentHolder, listItem: FuseRecordModel) {
        if (position == 0) {
            holder.lineviewUp?.visibility = View.INVISIBLE
        } else {
            holder.lineviewUp?.visibility = View.VISIBLE
        }
        holder.gridView?.visibility = View.VISIBLE
        holder.textView?.text = "${listItem.date}（共${listItem.num}页）"
        // The cast relies on onCreateViewHolder having set a CalreVanRecordPicAdapter on every
        // grid.
        val adapter1: CalreVanRecordPicAdapter = holder.gridView?.adapter as CalreVanRecordPicAdapter
        // The row index is stored on the grid so onItemClick can read it from parent.tag.
        holder.gridView?.tag = position
        if (isClean) {
            val currentChoiceList = mChoiceList[position]
            adapter1.setChoiceStates(currentChoiceList)
        }
        adapter1.setIsClean(isClean)
        adapter1.setData(listItem.imgList)
        holder.gridView?.adapter = adapter1
        // With three columns, rowCount counts the rows beyond the first. Seven images give (7-1)/3
        // = 2. Zero images also give 0, because Kotlin integer division truncates -1/3 to 0.
        val rowCount = (mList[position].imgList.size - 1) / 3
        val lp = holder.lineview?.layoutParams
        val height = dynamicgetHeight()
        // The line covers one card height plus ScreenMetrics.a(22), plus card height and
        // ScreenMetrics.a(8) for each extra row. With rowCount 2, that is 3 card heights, 2
        // ScreenMetrics.a(8) and one ScreenMetrics.a(22).
        lp?.height = (height + ScreenMetrics.a(8)) * rowCount + height + ScreenMetrics.a(22)
        holder.lineview?.layoutParams = lp
    }

    override fun onCreateViewHolder(view: View?, viewType: Int): RecordFragmentHolder {
        val holder = RecordFragmentHolder(view)
        holder.gridView?.numColumns = 3
        // Each row gets its own picture adapter built with mType.
        holder.gridView?.adapter = CalreVanRecordPicAdapter(mContext, mType)
        // A transparent selector hides the grid's default pressed highlight.
        holder.gridView?.selector = ColorDrawable(0x00000000)
        // All row grids report clicks to this one listener, which tells rows apart by the grid's
        // tag.
        holder.gridView?.onItemClickListener = this
        return holder
    }


    class RecordFragmentHolder(view: View?) : HolderAdapter.ViewHolder {
        val textView: TextView? = view?.findViewById(R.id.record_item_date_text)
        val gridView: GridView? = view?.findViewById(R.id.record_item_date_grid)
        val lineview: View? = view?.findViewById(R.id.vertical_line)
        val lineviewUp: View? = view?.findViewById(R.id.vertical_line_up)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItem(position: Int): FuseRecordModel {
        return mList[position]
    }

    fun setIsClean(isClean: Boolean) {
        this.isClean = isClean
        // Entering clean mode resets all choices. Leaving it keeps the map but stops bindView from
        // passing it on.
        if (isClean) {
            initChoiceStates()
        }
    }


    /**
     * 数据重置
     */
    fun initChoiceStates() {
        // This does not call choiceCallBack or notifyDataSetChanged, so the caller must refresh if
        // the shown count matters.
        choiceNum = 0
        mChoiceList.clear()
        for (i in mList.indices) {
            val list = mutableListOf<Int>()
            mChoiceList[i] = list
        }
    }

    /**
     * 设置是否全选
     * @param selectAll true全选 false 不全选
     */
    fun setIsTotalSelection(selectAll: Boolean) {
        mChoiceList.clear()
        if (selectAll) {
            choiceNum = 0
            // Every image of every row is chosen. Rows of 2 and 3 images give lists [0,1] and
            // [0,1,2] with choiceNum 5.
            for (i in mList.indices) {
                val imgList = mList[i].imgList
                val list = mutableListOf<Int>()
                for (j in imgList.indices) {
                    list.add(j)
                    choiceNum++
                }
                mChoiceList[i] = list
            }
            choiceCallBack?.choice(choiceNum)
        } else {
            choiceNum = 0
            for (i in mList.indices) {
                val list = mutableListOf<Int>()
               mChoiceList[i] = list
            }
            choiceCallBack?.choice(choiceNum)
        }
        notifyDataSetChanged()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, l: Long) {
        val date = parent.tag as Int
        try {
            // With no listener, a click returns here, so even in clean mode nothing is toggled.
            if (null == mListener) {
                return
            }

            // This drops a tag that no longer matches a row, for example after clear().
            if (date < 0 || mList.size <= date) {
                return
            }

            //如果是删除操作
            if (isClean) {
                val currentList = mChoiceList[date]
                // If the row has no entry in mChoiceList, the !! throws. The catch below then
                // skips the toggle and the listener.
                if (currentList!!.contains(position)) {
                    mChoiceList[date]?.remove(position)
                    choiceNum--
                } else {
                    mChoiceList[date]?.add(position)
                    choiceNum++
                }
                notifyDataSetChanged()
                choiceCallBack?.choice(choiceNum)
            }
            // In clean mode the listener is still called after the toggle, if the position is
            // valid.
            val list = mList[date].imgList
            if (position < 0 || position >= list.size) {
                return
            }
            val item = list[position]
            mListener.onItemClick(item, date, position)
        } catch (e: NullPointerException) {

        }
    }

    fun getFuseRecordNum(): Int {
        var num = 0
        for (element in mList) {
            // The total counts images over all rows, not rows.
            num += element.imgList.size
        }
        return num
    }

    fun dynamicgetHeight(): Int {
        // The card width comes from the screen figure minus 64, split into three. Height is width
        // times 138/104 in integer math, so a width of 312 gives 414.
        return ScreenMetrics.a((ScreenMetrics.b(ScreenMetrics.b().toFloat()) - 64) / 3) * 138 / 104
    }

    fun dynamicSetWidthAndHeight(view: View?) {
        // A null view is ignored.
        if (view == null) {
            return
        }
        val imageW = ScreenMetrics.a((ScreenMetrics.b(ScreenMetrics.b().toFloat()) - 64) / 3)
        // This uses the same formula as dynamicgetHeight, so cards and the line height in bindView
        // stay in step.
        val imageH = imageW * 138 / 104
        val lp = view.layoutParams
        lp.width = imageW
        lp.height = imageH
        view.layoutParams = lp
    }

    /**
     * The choices and their count go with the rows, so addData rebuilds them for the new rows.
     */
    fun clear() {
        mList.clear()
        mChoiceList.clear()
        choiceNum = 0
        notifyDataSetChanged()
    }
}
