/*
 * Shows the user's search records as a paged list and lets them open one or delete a chosen set.
 * loadData requests a page and onResponseData merges it into mData and the adapter, advancing mPn
 * by RN. The host SearchRecordListActivity drives editing through setEditState, setTotalSelection,
 * deletePhotoSearchRecord and deleteAll, and the adapter reports the number of ticked rows back
 * through the choice callback. Deletion runs in a fixed order: collect the ticked items into
 * mDeleteList, confirm, send their ocrType and sid, then prune the adapter's groups and return to
 * state 1000.
 */
package com.dradenor.parent.activity.record

import android.app.Activity
import android.content.Intent
import android.util.SparseArray
import android.widget.ListView
import com.baidu.homework.common.net.c
import com.baidu.homework.common.net.d
import com.baidu.homework.common.ui.dialog.b_2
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
 * @description 搜题记录详情
 */
class SearchRecordFragment : BaseFragment() {

    companion object {
        /**
         * Page size, sent with every list request and also the step by which mPn advances after
         * each non-empty page.
         */
        const val RN = 20
        @JvmStatic
        fun newInstance(): SearchRecordFragment {
            return SearchRecordFragment()
        }
    }

    /**
     * Offset for the next request, counted in records rather than pages: 0 for the first load,
     * then 20, 40 and so on after each non-empty page.
     */
    var mPn = 0
    val mData = mutableListOf<FuseRecordModel>()

    private val mListPullView: XListPullView by id(R.id.search_record_list)
    private lateinit var mListView: ListView
    /**
     * Copied from the last non-empty page and passed to the list refresh after a deletion, so
     * load-more stays in the same state it was in before.
     */
    private var mHasMore: Boolean = false
    private var mType = 2
    /**
     * Mirrors the adapter's ticked count; deletePhotoSearchRecord does nothing while it is 0, and
     * setEditState resets it.
     */
    private var mDeleteNum: Int = 0
    private lateinit var mAdapter: SearchRecordAdapter
    private var singleResultDialog: SingleResultDialog? = null
    private var mTotalSelection: Boolean = false

    /**
     * 状态监听，包括
     * 1.编辑状态
     * 2.全选状态
     */
    private var mState = 1000

    /**
     * 待删除item的集合
     */
    private var mDeleteList = SparseArray<MutableList<FuseRecordModel.RecordItem>>()

    override fun initViews() {
        if (activity is SearchRecordListActivity) {
            (activity as SearchRecordListActivity).setRightVisible(false, 2)
        }

        mListPullView.prepareLoad(RN, false, true, true)
        setEmptyView()
        mListPullView.setCanPullDown(false)
        mListPullView.layoutSwitchViewUtil.a(LayoutStateSwitcher.a_3.LOADING_VIEW)
        mListView = mListPullView.listView
        mListView.isVerticalScrollBarEnabled = false
        // The adapter must exist before initListener, which registers the choice callback on this
        // lateinit field.
        mAdapter = SearchRecordAdapter(requireActivity(), R.layout.item_fuse_record, mType, mItemClickListener)
        mListView.adapter = mAdapter
        initListener()
        // mPn is 0 here, so the first call loads the first page.
        loadData(mPn)
    }


    private fun initListener() {
        mAdapter.setChoiceCallBack(object : SearchRecordAdapter.ChoiceCallBack {
            override fun choice(num: Int) {
                // The count also goes to the host through setChoiceNum so it can label its delete
                // action.
                mDeleteNum = num
                if (activity != null) {
                    (activity as SearchRecordListActivity).setChoiceNum(num)
                }
            }

        })

        mListPullView.setOnUpdateListener { isLoadMore ->
            if (!isLoadMore) {
                mPn = 0
            }
            loadData(mPn)
        }
    }

    internal var mItemClickListener: FuseRecordModel.FuseRecordItemClickListener = object : FuseRecordModel.FuseRecordItemClickListener {
        override fun onItemClick(item: FuseRecordModel.RecordItem?, groupPos: Int, childPos: Int) {
            if (activity == null) {
                return
            }
            // 编辑或全选状态下不打开记录
            if (mState == 1001 || mState == 1002) {
                return
            }
            when {
                // Records with ocrType 5 open a full activity; every other type is shown in a
                // single reusable dialog created on first use.
                item!!.mItem.ocrType == 5 -> {
                    startActivity(FuseRecordResultActivity.createIntent(context!!, item.mItem))
                }
                else -> {
                    if (singleResultDialog == null) {
                        singleResultDialog = SingleResultDialog(activity as Activity)
                    }
                    val resultItem = SingleResultDialog.SingleResultItem()
                    resultItem.type = 3
                    resultItem.showBottom = true
                    resultItem.sid = item.mItem.sid
                    resultItem.hideMode = 2
                    singleResultDialog?.setData(resultItem)
                    singleResultDialog?.showDialog()
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_search_record
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The host's right-side control is visible only while this fragment holds data, and it is
        // recomputed whenever the fragment's visibility hint changes.
        if (activity != null) {
            (activity as SearchRecordListActivity).setRightVisible(!mData.isEmpty(), 2)
        }
    }


    fun loadData(pn: Int) {
        if (activity == null) {
            return
        }

        // The request is built from the given pn rather than from mPn; pn is also what tells the
        // response handlers whether this was a first-page load.
        val input = FuseRecordList.Input.buildInput(pn, RN, 2)
        c.a(activity, input, object : c.c_2<FuseRecordList>() {
            override fun onResponse(list: FuseRecordList?) {
                if (list != null) {
                    // An empty list leaves mPn untouched; on load-more earlier pages stay on
                    // screen, on a first-page load they are cleared, and the loader is told
                    // there is nothing more.
                    if (list.list.size > 0) {
                        onResponseData(list, pn)
                    } else {
                        if (pn == 0) {
                            mData.clear()
                            mAdapter.clear()
                            if (activity is SearchRecordListActivity) {
                                (activity as SearchRecordListActivity).setRightVisible(false, 2)
                            }
                        }
                        mListPullView.refresh(mData.isEmpty(), false, false)
                    }
                } else {
                    // A null body takes the same refresh call as a network error.
                    mListPullView.refresh(mData.isEmpty(), true, false)
                }
                showLoginView()
            }
        }, object : c.b_2() {
            override fun onErrorResponse(d: d?) {
                mListPullView.refresh(mData.isEmpty(), true, false)
                showLoginView()
            }
        })
    }

    private fun onResponseData(list: FuseRecordList, pn: Int) {
        // A first-page response replaces the old contents instead of adding to them.
        if (pn == 0) {
            mData.clear()
            mAdapter.clear()
        }
        mPn += RN
        if (list.list != null) {
            // RecordUtils turns the flat server list and its stat into grouped FuseRecordModel
            // entries, which are added to both mData and the adapter.
            val fuseRecordModel = RecordUtils.getFuseRecordModel(list.list, list.stat)
            mData.addAll(fuseRecordModel)
            mAdapter.addData(fuseRecordModel)
        }

        mHasMore = list.hasMore != 0

        if (activity is SearchRecordListActivity) {
            mAdapter.notifyDataSetChanged()
        } else {
            mAdapter.notifyDataSetChanged()
        }
        // The host's right-side control is only re-evaluated after first-page loads, since a later
        // page cannot make the list empty.
        if (activity is SearchRecordListActivity && pn == 0) {
            (activity as SearchRecordListActivity).setRightVisible(!mData.isEmpty(), 2)
        }
        // The empty view is shown only when there are no records and oralRecordsStatus is false,
        // and the last argument enables load-more while the server reports more pages.
        mListPullView.refresh(mData.isEmpty() && !list.oralRecordsStatus, false, list.hasMore != 0)
    }

    fun setEditState(state: Int) {
        mState = state
        mDeleteNum = 0
        // Both editing states switch the adapter into its selectable mode; any other value, such
        // as 1000, switches it back.
        if (state == 1002 || state == 1001) {
            mAdapter.setIsClean(true)
        } else {
            mAdapter.setIsClean(false)
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Asks for confirmation before clearing every record; the confirm button's handler is
     * SearchRecordFragmentDeleteAllClosure.
     */
    fun deleteAll() {
        if (activity != null) {

            dialogUtil
                    .showDialog(activity, "",
                            "我点错了", "确认清空", SearchRecordFragmentDeleteAllClosure(this),
                            "你将清空所有搜题记录，清空\n后无法恢复", true, false, null, AlertDialogUtil
                            .NoTitleModifier())


        }
    }

    fun setTotalSelection(totalSelection: Boolean) {
        mTotalSelection = totalSelection
        mAdapter.setIsTotalSelection(mTotalSelection)
    }

    fun deletePhotoSearchRecord() {
        if (mDeleteNum == 0) {
            return
        }
        // Rebuilt on every call so that selections from an earlier attempt do not linger.
        mDeleteList.clear()

        //遍历当前所有的大列表
        for (i in 0..mAdapter.getData().size - 1) {
            mDeleteList.put(i, mutableListOf<FuseRecordModel.RecordItem>())
            for (j in 0..(mAdapter.getData().get(i) as FuseRecordModel).imgList.size - 1) {
                // choiceStates holds, for each group index, the child positions ticked in the
                // adapter. Example: if group 0 has child 1 ticked and group 1 has nothing ticked,
                // group 0 maps to one item and group 1 to an empty list.
                if (mAdapter.choiceStates.get(i)!!.contains(j)) {
                    mDeleteList.get(i)?.let {
                        it.add((mAdapter.getData().get(i) as FuseRecordModel).imgList.get(j))
                    }
                } else {
                    mDeleteList.get(i)?.let {
                        it.remove((mAdapter.getData().get(i) as FuseRecordModel).imgList.get(j))
                    }
                }
            }
        }

        if (activity != null) {
            val s = "你将删除 $mDeleteNum 条搜题记录，删除\n后无法恢复"
            dialogUtil.showDialog(activity, "", "我点错了", "确认删除",
                    object : b_2.a_2 {
                        override fun OnLeftButtonClick() {
                            dialogUtil.a()
                        }

                        override fun OnRightButtonClick() {
                            dialogUtil.a()
                            // Each chosen item is sent as an object holding its ocrType and sid,
                            // and the whole JSON array is passed as a single string.
                            val array = JSONArray()
                            for (i in 0..mDeleteList.size() - 1) {
                                for (j in 0..mDeleteList.get(i)!!.size - 1) {
                                    val obj = JSONObject()
                                    obj.put("ocrType", mDeleteList.get(i)!![j].ocrType)
                                    obj.put("sid", mDeleteList.get(i)!![j].sid)
                                    array.put(obj)
                                }
                            }
                            deleteFuseRecord(array.toString())
                        }

                    }, s, true, true, null, AlertDialogUtil.NoTitleModifier())
        }

    }

    private fun deleteFuseRecord(s: String) {
        if (activity != null) {
            dialogUtil.a(activity, "正在删除...")
            val input = DeleteFuseRecords.Input.buildInput(s)
            // The application context is used here, so the request does not depend on the
            // fragment's activity.
            c.a(BaseApplication.getApplication(), input, object : c.c_2<DeleteFuseRecords>() {
                override fun onResponse(deleterecord: DeleteFuseRecords) {
                    dialogUtil.f()
                    val list = mutableListOf<FuseRecordModel>()
                    for (i in 0..mDeleteList.size() - 1) {
                        // Skips group indexes that are no longer present in the adapter list.
                        if (i < mAdapter.getmList().size) {
                            (mAdapter.getmList().get(i) as FuseRecordModel).imgList.removeAll(mDeleteList.get(i)!!)
                            mDeleteList.get(i)!!.clear()
                            // Groups left with no images are only collected during the loop and
                            // removed afterwards, so the index-based lookup into mDeleteList stays
                            // aligned with the adapter list.
                            if ((mAdapter.getmList().get(i) as FuseRecordModel).imgList.isEmpty()) {
                                //移除该item,说明消息组所有消息被删除了
                                list.add(mAdapter.getmList().get(i))
                            }
                        }
                    }
                    mAdapter.mList.removeAll(list)
                    // Selection state is rebuilt for the shrunken list before it is redrawn.
                    mAdapter.initChoiceStates()
                    mAdapter.notifyDataSetChanged()
                    mListPullView.refresh(mAdapter.getmList().isEmpty(), false, mHasMore)
                    if (activity is SearchRecordListActivity) {
                        (activity as SearchRecordListActivity).setChoiceNum(0)
                        (activity as SearchRecordListActivity).modifyView(1000)
                        if (mAdapter.getmList().isEmpty()) {
                            (activity as SearchRecordListActivity).setRightVisible(false, 2)
                        }
                    }
                    // Returns to normal browsing, which also resets the selected count and the
                    // adapter's selectable mode.
                    setEditState(1000)
                    showLoginView()
                }

            }, object : c.b_2() {
                override fun onErrorResponse(netError: d) {
                    dialogUtil.f()
                }
            })
        }
    }


    private fun showLoginView() {}

    private fun setEmptyView() {
        mListPullView.setCustomEmptyView(R.drawable.record_empty, "还没有搜题记录哦~\n快去搜题吧",
                null, "去搜题", 0, 0, SearchRecordFragmentSetEmptyViewClosure(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the first page when the activity started with request code 1 returns RESULT_OK.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            mPn = 0
            loadData(0)
        }
    }

}
