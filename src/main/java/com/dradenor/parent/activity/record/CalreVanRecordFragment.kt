/*
 * Shows a paged list of check records grouped as FuseRecordModel groups, loading RN at a time, and
 * lets the user open a record or select records and delete them. initViews sets up the pull list
 * and adapter, then calls loadData; each non-empty response goes through onResponseData, which
 * appends to both mData and the adapter and advances mPn. The host SearchRecordListActivity drives
 * editing through setEditState, setTotalSelection, deleteAll and deletePhotoSearchRecord, and gets
 * selection counts and button visibility back. Deletion takes two steps that share mDeleteList:
 * deletePhotoSearchRecord gathers the chosen items and asks for confirmation, then
 * deleteFuseRecord removes them from the adapter once the response arrives.
 */
package com.dradenor.parent.activity.record

import android.app.Activity
import android.content.Intent
import android.util.SparseArray
import android.widget.ListView
import com.baidu.homework.common.c.EventStat
import com.baidu.homework.common.net.c
import com.baidu.homework.common.net.d
import com.baidu.homework.common.ui.list.ListPullView
import com.baidu.homework.common.ui.list.core.LayoutStateSwitcher
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.record.widget.FuseRecordModel
import com.dradenor.parent.activity.record.widget.RecordUtils
import com.dradenor.parent.activity.search.fuse.FuseRecordResultActivity
import com.dradenor.parent.activity.search.fuse.SingleResultDialog
import com.dradenor.parent.base.BaseApplication
import com.dradenor.parent.common.net.model.v1.DeleteFuseRecords
import com.dradenor.parent.common.net.model.v1.FuseRecordList
import com.dradenor.parent.ext.id
import com.dradenor.parent.utils.AlertDialogUtil
import com.dradenor.parent.widget.XListPullView
import org.json.JSONArray
import org.json.JSONObject

/**
 * 融合搜页检查记录
 */
class CalreVanRecordFragment : BaseFragment() {

    /**
     * Groups loaded so far across all pages; whether it is empty decides the empty view and the
     * host's right button after each load.
     */
    internal val mData = mutableListOf<FuseRecordModel>()
    /**
     * Page offset for the next load: 0 for the first page, then raised by RN after each non-empty
     * page, giving 0, 20, 40.
     */
    internal var mPn = 0
    private val mListPullViewDelegate = id<ListPullView>(R.id.search_record_list)
    private val mListPullView: XListPullView
        get() = mListPullViewDelegate.value as XListPullView
    private lateinit var mListView: ListView
    /**
     * Set from the last page's hasMore flag and passed back to refresh after a deletion, so paging
     * is kept.
     */
    internal var mHasMore: Boolean = false
    /**
     * Number of selected items reported by the adapter; zero makes deletePhotoSearchRecord return
     * at once, and every setEditState call resets it to zero.
     */
    internal var mDeleteNum = 0
    /**
     * 当前编辑模式
     */
    internal var mState = 1000
    internal lateinit var mAdapter: CalreVanRecordListAdapter
    private var mTotalSelection: Boolean = false
    /**
     * Appended to the click event name, so with the default 2 the event is
     * SEARCH_RECORD_ITEM_CLICK_2; also passed to the adapter.
     */
    internal var mType = 2
    /**
     * Created on the first click that needs it and reused for later clicks.
     */
    private var singleResultDialog: SingleResultDialog? = null

    companion object {
        /**
         * Page size for every load request and the step by which mPn grows.
         */
        const val RN = 20

        @JvmStatic
        fun newInstance(): CalreVanRecordFragment {
            return CalreVanRecordFragment()
        }
    }

    /**
     * 点击记录，跳到结果页或dialog
     */
    internal var mItemClickListener: FuseRecordModel.FuseRecordItemClickListener =
        object : FuseRecordModel.FuseRecordItemClickListener {
            override fun onItemClick(item: FuseRecordModel.RecordItem, groupPos: Int, childPos: Int) {
                // Clicks do nothing while detached or in either edit state 1001 or 1002, so
                // tapping rows to select them never opens a result.
                if (activity != null && mState != 1001 && mState != 1002) {
                    var item_type: Int
                    // ocrType 5 opens the result activity and is logged as item_type 1; any other
                    // type shows the single-result dialog for the item's sid and is logged as
                    // item_type 2.
                    if (item.mItem.ocrType == 5) {
                        item_type = 1
                        startActivity(FuseRecordResultActivity.createIntent(context!!, item.mItem))
                    } else {
                        item_type = 2
                        if (null == singleResultDialog) {
                            singleResultDialog = SingleResultDialog(activity as Activity)
                        }
                        val singleResultItem = SingleResultDialog.SingleResultItem()
                        singleResultItem.type = 3
                        singleResultItem.showBottom = true
                        singleResultItem.sid = item.mItem.sid
                        singleResultItem.hideMode = 2
                        singleResultDialog?.setData(singleResultItem)
                        singleResultDialog?.showDialog()
                    }

                    EventStat.a("SEARCH_RECORD_ITEM_CLICK_" + mType, "groupPos", groupPos.toString(),
                        "childPos", childPos.toString(), "item_type", item_type.toString())
                }
            }
        }

    override fun getLayoutResId() = R.layout.fragment_search_record

    override fun initViews() {
        if (activity is SearchRecordListActivity) {
            (activity as SearchRecordListActivity).setRightVisible(false, 0)
        }

        mListPullView.prepareLoad(RN, false, true, true)
        this.setEmptyView()
        mListPullView.setCanPullDown(false)
        mListPullView.layoutSwitchViewUtil.a(LayoutStateSwitcher.a_3.LOADING_VIEW)

        mListView = mListPullView.listView
        mListView.isVerticalScrollBarEnabled = false
        // Needs an attached activity; the adapter receives mType and mItemClickListener.
        mAdapter = CalreVanRecordListAdapter(activity!!, R.layout.item_fuse_record, mType, mItemClickListener)

        mListView.adapter = mAdapter

        // Must run after mAdapter is assigned, since initListener registers a callback on it.
        initListener()

        // mPn is still 0 here, so the first page is requested.
        loadData(mPn)
    }

    private fun initListener() {
        mAdapter.setChoiceCallBack(object : SearchRecordAdapter.ChoiceCallBack {
            // Keeps the count for deletePhotoSearchRecord and mirrors it in the host's counter.
            override fun choice(num: Int) {
                mDeleteNum = num
                if (activity != null) {
                    (activity as SearchRecordListActivity).setChoiceNum(num)
                }
            }
        })

        mListPullView.setOnUpdateListener(object : ListPullView.b_2 {
            override fun onUpdate(pullUp: Boolean) {
                // A pull-down restarts from offset 0, so the response replaces the list; a pull-up
                // continues from the current mPn.
                if (!pullUp) {
                    mPn = 0
                }
                loadData(mPn)
            }
        })
    }

    /**
     * Each visibility change rechecks whether the host's right button should show, based on
     * whether any group is loaded.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (activity != null) {
            (activity as SearchRecordListActivity).setRightVisible(!mData.isEmpty(), 0)
        }
    }

    internal fun loadData(pn: Int) {
        // Requests the page at offset pn; when detached nothing is sent.
        if (activity == null) {
            return
        }

        val input = FuseRecordList.Input.buildInput(pn, RN, 5)
        c.a(activity!!, input, object : c.c_2<FuseRecordList>() {
            override fun onResponse(list: FuseRecordList?) {
                if (list != null) {
                    // An empty list is treated as the end of paging: on load-more mData is left
                    // untouched, on a first-page load it is cleared. A null response or an error
                    // falls back to the empty view only if nothing is loaded yet.
                    if (list.list.size > 0) {
                        onResponseData(list, pn)
                    } else {
                        if (pn == 0) {
                            mData.clear()
                            mAdapter.clear()
                            if (activity is SearchRecordListActivity) {
                                (activity as SearchRecordListActivity).setRightVisible(false, 0)
                            }
                        }
                        mListPullView.refresh(mData.isEmpty(), false, false)
                    }
                } else {
                    mListPullView.refresh(mData.isEmpty(), true, false)
                }

                showLoginView()
            }
        }, object : c.b_2() {
            override fun onErrorResponse(error: d?) {
                mListPullView.refresh(mData.isEmpty(), true, false)
                showLoginView()
            }
        })
    }

    private fun onResponseData(list: FuseRecordList, pn: Int) {
        // The first page replaces the current groups; any later page appends to them.
        if (pn == 0) {
            mData.clear()
            mAdapter.clear()
        }

        // 0、20、40
        mPn += RN

        if (list.list != null) {
            // The converted groups go to both mData and the adapter, which keeps the two in step
            // while loading.
            val fuseRecordModel: MutableList<FuseRecordModel> = RecordUtils.getFuseRecordModel(list.list, list.stat)
            mData.addAll(fuseRecordModel)
            mAdapter.addData(fuseRecordModel)
        }

        mHasMore = list.hasMore != 0

        if (activity is SearchRecordListActivity)
        {
            mAdapter.notifyDataSetChanged()
        }
        else {
            mAdapter.notifyDataSetChanged()
        }
        // The right button is only rechecked on the first page, since appending cannot turn a
        // non-empty list empty.
        if (activity is SearchRecordListActivity && pn == 0) {
            (activity as SearchRecordListActivity).setRightVisible(!mData.isEmpty(), 0)
        }
        // Even when no groups are loaded, a true oralRecordsStatus makes the first argument false.
        mListPullView.refresh(mData.isEmpty() && !list.oralRecordsStatus, false, list.hasMore != 0)
    }

    /**
     * 设置编辑状态
     * @param state
     */
    fun setEditState(state: Int) {
        mState = state
        mDeleteNum = 0
        // Both 1001 and 1002 turn the adapter's clean mode on; any other state turns it off.
        if (state == 1001 || state == 1002) {
            mAdapter!!.setIsClean(true)
        } else {
            mAdapter!!.setIsClean(false)
        }
        mAdapter!!.notifyDataSetChanged()
    }

    /**
     * 全选
     * @param totalSelection
     */
    fun setTotalSelection(totalSelection: Boolean) {
        mTotalSelection = totalSelection
        mAdapter.setIsTotalSelection(mTotalSelection)
    }

    /**
     * 删除所有记录
     */
    fun deleteAll() {
        if (activity != null) {
            // The confirming action is handed to CalreVanRecordFragmentDeleteAllClosure together
            // with this fragment.
            dialogUtil.showDialog(activity as Activity, "", "我点错了", "确认清空", CalreVanRecordFragmentDeleteAllClosure(this),
                "你将清空所有检查记录，清空\n后无法恢复", true, false, null, AlertDialogUtil.NoTitleModifier())
        }
    }

    /**
     * Selected items keyed by group index, filled by deletePhotoSearchRecord and used by
     * deleteFuseRecord once the response arrives.
     */
    internal var mDeleteList = SparseArray<MutableList<FuseRecordModel.RecordItem>>()

    /**
     * 删除选中记录
     */
    fun deletePhotoSearchRecord() {
        if (mDeleteNum == 0) {
            return
        }

        mDeleteList.clear()

        // Every group gets an entry even when nothing in it is chosen, so keys run 0 to n-1 and
        // later loops can index by position; for example, if choiceStates[0] holds 0 and 2 for a
        // group of three images, entry 0 becomes images 0 and 2.
        for (i in 0 until mAdapter.getData().size) {
            mDeleteList.put(i, mutableListOf())
            for (j in 0 until mAdapter.getData()[i].imgList.size) {
                //如果包含说明选中，加入要删除的列表
                if (mAdapter.choiceStates[i]!!.contains(j)) {
                    mDeleteList[i]?.add(mAdapter.getData()[i].imgList[j])
                } else {    //如果之前包含，但是现在取消选中，则删除
                    mDeleteList[i]?.remove(mAdapter.getData()[i].imgList[j])
                }
            }

        }

        if (activity != null) {
            // The number shown is mDeleteNum as last reported by the adapter.
            val text = "你将删除 " + mDeleteNum + " 条检查记录，删除\n后无法恢复"
            dialogUtil.showDialog(activity as Activity, "", "我点错了", "确认删除", object : com.baidu.homework.common.ui.dialog.b_2.a_2 {
                override fun OnLeftButtonClick() {
                    dialogUtil.a()
                }

                override fun OnRightButtonClick() {
                    dialogUtil.a()
                    // Each selected item becomes an object with its ocrType and sid, and the whole
                    // array is sent as one string.
                    val sidArray = JSONArray()
                    for (i in 0 until mDeleteList.size()) {
                        for (j in 0 until mDeleteList[i]!!.size) {
                            val sidItem = JSONObject()
                            val item = mDeleteList[i]!![j]
                            sidItem.put("ocrType", item.ocrType)
                            sidItem.put("sid", item.sid)
                            sidArray.put(sidItem)
                        }
                    }
                    deleteFuseRecord(sidArray.toString())
                }
            }, text, true, true, null, AlertDialogUtil.NoTitleModifier())
        }
    }

    /**
     * 删除融合记录
     */
    private fun deleteFuseRecord(s: String) {
        if (activity != null) {
            // Shows a progress dialog that both the response and the error callback dismiss.
            dialogUtil.a(activity as Activity, "正在删除...")
            val input = DeleteFuseRecords.Input.buildInput(s)
            c.a(BaseApplication.getApplication(), input, object : c.c_2<DeleteFuseRecords>() {
                override fun onResponse(deleterecord: DeleteFuseRecords) {
                    dialogUtil.f()
                    val deleteIndexList = arrayListOf<FuseRecordModel>()
                    // Removes the sent items group by group, skipping indices past the current
                    // adapter list, and clears each entry so a later selection starts empty.
                    for (i in 0 until mDeleteList.size()) {
                        if (i < mAdapter.getmList().size) {
                            mAdapter.getmList()[i].imgList.removeAll(mDeleteList[i]!!)
                            mDeleteList[i]!!.clear()
                            // A group left with no images is collected and removed after the loop,
                            // so indices stay valid while iterating.
                            if (mAdapter.getmList()[i].imgList.isEmpty()) {
                                deleteIndexList.add(mAdapter.getmList()[i])
                            }
                        }
                    }
                    mAdapter.getmList().removeAll(deleteIndexList)

                    // Choice states are rebuilt because group positions shift once empty groups
                    // are removed.
                    mAdapter!!.initChoiceStates()
                    mAdapter!!.notifyDataSetChanged()
                    mListPullView.refresh(mAdapter.getmList().isEmpty(), false, mHasMore)
                    if (activity is SearchRecordListActivity) {
                        (activity as SearchRecordListActivity).setChoiceNum(0)
                        (activity as SearchRecordListActivity).modifyView(1000)
                        if (mAdapter.getmList().isEmpty()) {
                            (activity as SearchRecordListActivity).setRightVisible(false, 0)
                        }
                    }
                    // Returns to state 1000, which also turns clean mode off and resets
                    // mDeleteNum.
                    setEditState(1000)
                    showLoginView()
                }
            }, object : c.b_2() {
                // On failure only the progress dialog closes; the list, the selection and
                // mDeleteList stay as they were.
                override fun onErrorResponse(netError: d) {
                    dialogUtil.f()
                }
            })
        }
    }

    private fun setEmptyView() {
        // The empty view's action is handed to CalreVanRecordFragmentSetEmptyViewClosure together
        // with this fragment.
        mListPullView.setCustomEmptyView(0, "当前没有检查记录", null, "去检查", 0, 0
            , CalreVanRecordFragmentSetEmptyViewClosure(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK reloads, and it starts again from the first page.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            mPn = 0
            loadData(0)
        }
    }

    private fun showLoginView() {
    }

}
