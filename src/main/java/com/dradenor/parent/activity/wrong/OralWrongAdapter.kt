/*
 * Shows dated groups of images, each as a date header over a four-column grid, and tracks which
 * images are selected while the clean flag is on. Pages of groups arrive through addData, and
 * bindView hands each group's images and the shared selection to that row's own OralPicAdapter.
 * Grid taps return to onItemClick, which updates the selection and notifies the callback and
 * listener. mChoiceList holds the selected loaded items, and mAliveChoiceList keeps selected sids
 * so that images arriving in later pages can be reselected. setChoiceCallBack must run before
 * setIsTotalSelection, which dereferences the callback with !!.
 */
package com.dradenor.parent.activity.wrong

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.TextView

import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.activity.wrong.OralWrongModel.ImageItem

class OralWrongAdapter(private val mContext: Context, itemLayoutId: Int, private val mListener: OralWrongModel.RecordItemClickListener) : HolderAdapter<Any, HolderAdapter.ViewHolder>(mContext, itemLayoutId), AdapterView.OnItemClickListener {
    /**
     * 获得选择列表
     * @return
     */
    val choiceStates: List<ImageItem>
        get() = mChoiceList
    /**
     * 获取所有图片
     * @return
     */
    fun getAllImages(): List<ImageItem> {
        // Flattens every group's images in list order; a group with a null imgList throws here.
        val list = ArrayList<ImageItem>()
        for (i in mList.indices) {
            list.addAll(mList[i].imgList!!)
        }
        return list
    }

    override fun getCount(): Int {
        return mList.size
    }

    fun addData(list: MutableList<OralWrongModel>) {
        for (i in list.indices) {
            // Selection is settled before merging. In total-selection mode every incoming image is
            // selected and its sid remembered. Otherwise an image is reselected only if its sid
            // was remembered earlier. The contains checks keep both lists free of duplicates.
            for (j in list[i]!!.imgList!!.indices) {
                if(isTotalSelection){
                    if(!mAliveChoiceList.contains(list[i]!!.imgList!![j]!!.sid)){
                        mAliveChoiceList.add(list[i]!!.imgList!![j]!!.sid)
                    }
                    if(!mChoiceList.contains(list[i]!!.imgList!![j]!!)) {
                        mChoiceList!!.add(list[i]!!.imgList!![j]!!)
                    }
                }else{
                    if(mAliveChoiceList.contains(list[i]!!.imgList!![j]!!.sid)){
                        if(!mChoiceList.contains(list[i]!!.imgList!![j]!!)) {
                            mChoiceList!!.add(list[i]!!.imgList!![j]!!)
                        }
                    }
                }
            }
        }
        choiceNum = mChoiceList!!.size
        choiceCallBack?.choice(mChoiceList)
        // Example: the last loaded group has date D and the new page is [D, E]. D's images are
        // appended to the existing group, and removeAt(0) also shrinks the caller's list, so only
        // E becomes a new group.
        if(mList.size > 0 && list.size > 0 ){//加载更多，如果新加载的集合头上的日期，与老集合的末尾的日期一样，则合并
            if(mList.get(mList.size-1).date == list.get(0).date){
                mList.get(mList.size-1).imgList!!.addAll(list.removeAt(0).imgList!!)
            }
        }
        mList.addAll(list)

        notifyDataSetChanged()
    }
    override fun getItem(i: Int): OralWrongModel {
        return mList[i]
    }
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }
    override fun onCreateViewHolder(convertView: View, i: Int): RecordFragmentHolder {
        val holder = RecordFragmentHolder()
        holder.gridView = convertView.findViewById<GridView>(R.id.grid_view)
        holder.textView = convertView.findViewById<TextView>(R.id.text_view)
        // This adapter is the click listener for every row's grid; the row is identified by the
        // grid tag set in bindView.
        holder.gridView!!.setNumColumns(4)
        holder.gridView!!.setAdapter(OralPicAdapter(mContext))
        holder.gridView!!.selector = ColorDrawable(Color.TRANSPARENT)
        holder.gridView!!.onItemClickListener = this
        return holder
    }

    private var isClean = false
    /**
     * Turning clean mode on drops the current selection but keeps the remembered sids; turning it
     * off leaves both lists as they are.
     */
    fun setIsClean(isClean: Boolean) {
        this.isClean = isClean
        if (isClean) {
            initChoiceStates()
        }
    }
    var mList: MutableList<OralWrongModel> = ArrayList<OralWrongModel>()
    private val mChoiceList = ArrayList<ImageItem>()
    private val mAliveChoiceList = ArrayList<String?>()//全选时使用，点击闪烁选择时需要清空此集合
    private var choiceCallBack: ChoiceCallBack? = null
    fun setChoiceCallBack(choiceCallBack: ChoiceCallBack) {
        this.choiceCallBack = choiceCallBack
    }

    interface ChoiceCallBack {
        fun choice(choiceImages: List<ImageItem>?)
    }

    override fun bindView(i: Int, view: HolderAdapter.ViewHolder?, obj: Any) {
        bindView(i, view as RecordFragmentHolder?, obj as OralWrongModel)
    }

    fun bindView(i: Int, holder: RecordFragmentHolder?, listItem: OralWrongModel) {
        holder!!.textView!!.setText(listItem.date)
        val adapter: OralPicAdapter = holder.gridView!!.getAdapter() as OralPicAdapter
        // The tag stores the group index, which onItemClick reads back to find the tapped group.
        holder.gridView!!.setTag(i)
        // The selection is pushed to the grid only in clean mode; outside it, the grid keeps
        // whatever choice list it already holds.
        if (isClean) {
            adapter.setChoiceStates(mChoiceList)
        }
        adapter.setIsClean(isClean)
        adapter.setData(listItem.imgList)
        adapter.notifyDataSetChanged()
    }
    class RecordFragmentHolder : HolderAdapter.ViewHolder {
        var textView: TextView? = null
        var gridView: GridView? = null
    }

    override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
        // Both indices are checked against the current data. A NullPointerException, such as from
        // a null imgList, is caught silently and skips the tap.
        val imgPos: Int = adapterView.getTag() as Int
        if (imgPos >= 0 && imgPos < mList.size) {
            try {
                val list: List<ImageItem> = mList[imgPos].imgList!!
                if (position >= 0 && position < list.size) {

                    val item = list[position]
                    // The item and its sid are toggled together so that they stay in step. The
                    // listener below is called whether or not clean mode is on.
                    if (isClean) {
                        if (mChoiceList.contains(item)) {
                            mChoiceList!!.remove(item)
                        } else {
                            mChoiceList!!.add(item)
                        }
                        if (mAliveChoiceList.contains(item.sid)) {
                            mAliveChoiceList!!.remove(item.sid)
                        } else {
                            mAliveChoiceList!!.add(item.sid)
                        }
                        choiceNum = mChoiceList!!.size
                        notifyDataSetChanged()
                        if (choiceCallBack != null) {
                            choiceCallBack!!.choice(mChoiceList)
                        }
                    }
                    mListener.onItemClick(item, imgPos, position)
                }
            } catch (e: NullPointerException) {
            }
        }

    }

    /**
     * 清空数据
     */
    fun clear() {
        mList.clear()
        notifyDataSetChanged()
    }

    /**
     * 初始化选择状态
     */
    fun initChoiceStates() {
        // Clears only the visible selection; remembered sids are cleared separately by
        // initAliveChoiceStates.
        choiceNum = 0
        mChoiceList.clear()
    }
     fun initAliveChoiceStates() {
        mAliveChoiceList.clear()
    }
    private var choiceNum = 0
    private var isTotalSelection = false
    /**
     * Changes only the flag, unlike setIsTotalSelection, which also rebuilds the selection.
     */
    fun setTotalSelectionState(isTotalSelection: Boolean) {
        this.isTotalSelection = isTotalSelection
    }
    fun setIsTotalSelection(isTotalSelection: Boolean) {
        // Selecting all rebuilds mChoiceList from every loaded image and remembers each sid.
        // Deselecting leaves mChoiceList empty after this clear and forgets the sids of loaded
        // images only. A null callback throws below.
        mChoiceList.clear()
        setTotalSelectionState(isTotalSelection)
        if (isTotalSelection) {
            for (i in mList.indices) {
                var list: List<ImageItem> = mList[i].imgList!!
                for (j in list.indices) {
                    mChoiceList!!.add(list[j])
                    if(!mAliveChoiceList.contains(list[j].sid)){
                        mAliveChoiceList!!.add(list.get(j).sid)
                    }
                }
            }
        }else{
            for (i in mList.indices) {
                var list: List<ImageItem> = mList[i].imgList!!
                for (j in list.indices) {
                    if(mAliveChoiceList.contains(list[j].sid)){
                        mAliveChoiceList!!.remove(list.get(j).sid)
                    }
                }
            }
        }
        choiceNum = mChoiceList!!.size
        choiceCallBack!!.choice(mChoiceList)
        notifyDataSetChanged()
    }
}
