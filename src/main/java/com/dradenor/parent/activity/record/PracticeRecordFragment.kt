/*
 * Shows the user's arithmetic practice history as a paged pull-to-refresh list, loading RN records
 * per request with a separate statistics line above it. Scrolling drives a floating date header
 * and a go-to-top button, estimated from row sizes stored in recordSp. The host activity (cast to
 * SearchRecordListActivity) switches edit mode through setEditState; in mode 1001 taps toggle a
 * selection that deleteAll or deletePhotoSearchRecord erase after a confirm dialog. In normal mode
 * a tap fetches that record's detail and turns it into an UploadModel for PracticeResultActivity.
 * mPn holds the offset of the next page request and advances after each successful list response.
 */
package com.dradenor.parent.activity.record

import android.util.SparseArray
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.baidu.homework.common.net.c
import com.baidu.homework.common.net.d
import com.baidu.homework.common.ui.a.ScreenMetrics
import com.baidu.homework.common.ui.dialog.b_2
import com.baidu.homework.common.ui.list.ListPullView
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.practice.PracticeRecordListAdapter
import com.dradenor.parent.activity.practice.main.AnswerRecordModel
import com.dradenor.parent.activity.practice.main.ImageInfo
import com.dradenor.parent.activity.practice.main.KnowledgeModel
import com.dradenor.parent.activity.practice.main.ShuShiCol
import com.dradenor.parent.activity.practice.main.ShuShiRow
import com.dradenor.parent.activity.practice.main.ShuShiModel
import com.dradenor.parent.activity.practice.main.UploadModel
import com.dradenor.parent.activity.practice.result.PracticeResultActivity
import com.dradenor.parent.activity.record.widget.RecordUtils
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeEraseexercises
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeExercisedetail
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeExerciselist
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeExercisestatistics
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.AlertDialogUtil
import com.dradenor.parent.utils.SafeScreenUtil
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.widget.XListPullView
import java.util.ArrayList
import java.util.LinkedHashMap

class PracticeRecordFragment : BaseFragment() {
    /**
     * Rows in list order, handed to the adapter; click and scroll positions index into it, and it
     * is cleared whenever page 0 arrives.
     */
    private val mData: ArrayList<ParentarithPracticeExerciselist.ExerciseListItem> = ArrayList()
    private val mPullListView: XListPullView by id(R.id.record_list)
    private var mListView: ListView? = null
    private var mAdapter: PracticeRecordListAdapter? = null
    private var mFooterView: View? = null
    /**
     * Updated from hasMore == 1 only when a response carries items, so an empty later page keeps
     * the previous value.
     */
    var mHasMore = false
    /**
     * Offset sent as pn: reset to 0 on pull-down and after a delete, then raised by RN after every
     * successful list response, even an empty one.
     */
    private var mPn = 0
    private var mFooterViewVisibility: Int? = View.GONE
    private val mIvTopDate: View by id(R.id.iv_top_date)
    private val mVLineTopLineUp: View by id(R.id.v_top_line_up)
    private val mRlTopDate: View by id(R.id.rl_top_date)
    private val mTopDate: TextView by id(R.id.top_date)
    private val mVLine: View by id(R.id.v_line)
    private val mGoPractice: View by id(R.id.practice_record_to_practice)
    private var deleteList = ""
    private val mTvStatistics: TextView by id(R.id.tv_statistics)
    private val mIvGoTop: ImageView by id(R.id.iv_go_top)
    /**
     * Keyed by adapter position; holds the height and top of each row as last seen in
     * first-visible place, which getScrollYAndSetTop adds up to estimate the scroll offset.
     */
    private val recordSp: SparseArray<ItemRecord> = SparseArray<ItemRecord>(0)
    /**
     * Distance below the list top within which setTopDate starts padding the date header.
     */
    private val mTopDistance: Int = ScreenMetrics.a(34)
    private var mCurrentFirstVisibleItem = 0

    /**
     * Size of the current selection, kept for the delete dialog text and the success toast.
     */
    var count = 0

    /**
     * 1000 is the normal mode and 1001 the selection mode; only setEditState and disMissDele
     * change it.
     */
    private var viewState = 1000

    // The records page's practice tab shows the same views as the practice record screen.
    override fun getLayoutResId(): Int {
        return R.layout.activity_practice_record
    }

    /**
     * Sets up the adapter and pull list before the first requests, so their responses always have
     * a list to refresh.
     */
    override fun initViews() {
        if (activity is SearchRecordListActivity) {
            (activity as SearchRecordListActivity).setRightVisible(false, 1)
        }
        mAdapter = PracticeRecordListAdapter(requireActivity(), mData)
        // The page size given here matches the rn sent by loadData.
        mPullListView.prepareLoad(RN, false, true, true)
        mPullListView.setCanPullDown(true)
        mPullListView.setStanceBgRes(R.color.p_bg_3)

        // 初始化界面
        val layoutSwitchViewUtil = mPullListView.layoutSwitchViewUtil
        layoutSwitchViewUtil?.a(com.baidu.homework.common.ui.list.core.LayoutStateSwitcher.a_3.LOADING_VIEW)
        class RetryClickListener : View.OnClickListener {
            override fun onClick(v: View) {
                // Retry reloads the page at mPn; after a failed first load that is still 0,
                // because mPn only advances on success.
                loadData(mPn)
                loadStatData()
            }
        }
        mPullListView.setCustomErrorView(0, "网络不给力哦~", null,
                "重试", 0, 0, RetryClickListener())
        class GoPracticeClickListener : View.OnClickListener {
            override fun onClick(v: View) {
                log("KS_N9_6_2")
                startActivity(IndexActivity.createClearTopIntent(requireActivity(), 1, 0, 0, 2))
            }
        }
        // The empty state's button opens IndexActivity with a clear-top intent instead of
        // reloading.
        mPullListView.setCustomEmptyView(R.drawable.correction_record_empty_icon, "还没有练习记录哦~\n快去练习口算吧",
                null, "去练习", 0, 0, GoPracticeClickListener())
        mListView = mPullListView.listView
        mListView?.isVerticalScrollBarEnabled = false
        mListView?.adapter = mAdapter
        mPullListView.setOnUpdateListener(object : ListPullView.b_2 {
            override fun onUpdate(isLoadMore: Boolean) {
                if (!isLoadMore) {
                    // Pull-down restarts at offset 0 so handleListResponse clears old rows;
                    // load-more keeps mPn and appends.
                    mPn = 0
                }
                loadData(mPn)
            }
        })
        mListView?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                val size = mData.size
                // Taps on positions outside mData are ignored.
                if (position < 0 || size <= position) {
                    return
                }
                // In selection mode a tap toggles the row in the adapter's mChoiceList instead of
                // opening the detail; if that list is null the tap falls through to
                // showPracticeResult.
                if (viewState == 1001) {
                    val list = mAdapter?.mChoiceList
                    if (list != null) {
                        if (list.contains(mData[position])) {
                            list.remove(mData[position])
                        } else {
                            list.add(mData[position])
                        }
                        mAdapter?.notifyDataSetChanged()
                        val integer = mAdapter?.mChoiceList?.size
                        if (activity != null && integer != null) {
                            // count mirrors the selection size so the dialog in
                            // deletePhotoSearchRecord can quote it.
                            count = integer
                            (activity as SearchRecordListActivity).setChoiceNum(integer.toInt())
                        }
                        return
                    }
                }
                showPracticeResult(position)
            }
        }
        mFooterView?.visibility = View.GONE
        loadData(mPn)
        loadStatData()
        setGoTopListener()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The edit button is offered only while there are records, using index 1 like every other
        // setRightVisible call here.
        if (activity != null) {
            (activity as SearchRecordListActivity).setRightVisible(!mData.isEmpty(), 1)
        }
    }

    private fun setGoTopListener() {
        mIvGoTop.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                log("KS_N9_8_2")
                if (activity is SearchRecordListActivity) {
                    (activity as SearchRecordListActivity).goTopListView(mListView)
                }
            }
        })
        mPullListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            // Read once when the listener is built; one screen height of scroll is the threshold
            // for the go-to-top button.
            val screenHeight: Int = SafeScreenUtil.getScreenHeight()

            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}
            override fun onScroll(
                view: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                mCurrentFirstVisibleItem = firstVisibleItem
                if (mData.size > mCurrentFirstVisibleItem) {
                    // exerciseTime is in seconds and is multiplied by 1000 to get milliseconds for
                    // RecordUtils.getDate.
                    val exerciseTime = mData[mCurrentFirstVisibleItem].exerciseTime
                    mTopDate.setText(RecordUtils.getDate(exerciseTime.toLong() * 1000))
                }
                val item = view?.getChildAt(0)
                if (item != null) {
                    // Each newly first-visible row gets its size stored, and a known row's record
                    // is updated in place, so offsets can be summed later.
                    var itemRecord: ItemRecord? = recordSp[firstVisibleItem]
                    if (itemRecord == null) {
                        itemRecord = ItemRecord()
                    }
                    itemRecord.height = item.height
                    itemRecord.top = item.top
                    recordSp.append(firstVisibleItem, itemRecord)
                    // i is the estimated pixels scrolled from the list top.
                    val i = getScrollYAndSetTop(firstVisibleItem)
                    if (i > screenHeight) {
                        if (mIvGoTop.getVisibility() == View.GONE) {
                            log("KS_N9_7_1")
                            mIvGoTop.setVisibility(View.VISIBLE)
                            // ABSOLUTE translation from that X offset back to 0 over 500 ms slides
                            // the button in from the right; the hide branch below reverses it.
                            val f = ScreenMetrics.a(80).toFloat()
                            val animation =
                                TranslateAnimation(0, f, 0, 0f, 0, 0f, 0, 0f)
                            animation.duration = 500
                            mIvGoTop.startAnimation(animation)
                        }
                    } else if (i < screenHeight) {
                        if (mIvGoTop.getVisibility() == View.VISIBLE) {
                            mIvGoTop.setVisibility(View.GONE)
                            val f = ScreenMetrics.a(80).toFloat()
                            val animation =
                                TranslateAnimation(0, 0f, 0, f, 0, 0f, 0, 0f)
                            animation.duration = 500
                            mIvGoTop.startAnimation(animation)
                        }
                    }
                    // The floating date header is hidden at the very top (offset 0 or less) and
                    // shown once the list has moved.
                    if (i > 0) {
                        mRlTopDate.setVisibility(View.VISIBLE)
                    } else {
                        mRlTopDate.setVisibility(View.GONE)
                    }
                }
            }
        })
    }

    /**
     * Adds the stored heights of all rows before the first visible one and subtracts its top, e.g.
     * rows 0 to 2 at 200 px each with row 3 at top -50 give 600 + 50 = 650; unseen rows count as
     * 0, so a fast jump underestimates. It also updates the header padding as a side effect.
     */
    private fun getScrollYAndSetTop(position: Int): Int {
        var h = 0
        for (i in 0 until mCurrentFirstVisibleItem) {
            val itemRecod = recordSp[i]
            if (itemRecod != null) {
                h += itemRecod.height
            }
        }
        var itemRecod = recordSp[mCurrentFirstVisibleItem]
        if (itemRecod == null) {
            itemRecod = ItemRecord()
        }
        setTopDate(itemRecod, position)
        return h - itemRecod.top
    }

    fun setEditState(state: Int) {
        // Any state other than 1000 enters selection mode and flags the adapter; 1000 leaves it
        // through disMissDele.
        if (state != 1000) {
            mAdapter?.notifyDataSetChanged()
            mAdapter?.setIsClean(true)
            mFooterView?.visibility = mFooterViewVisibility ?: View.GONE
            log("KS_N9_2_2")
            viewState = 1001
        } else {
            log("KS_N9_5_2")
            disMissDele()
            viewState = 1000
        }
    }

    /**
     * 扫边显示时间
     */
    private fun setTopDate(itemRecod: ItemRecord, position: Int) {
        // When the first visible row's bottom (height + top) is within mTopDistance of the top and
        // the adapter shows a date for that position, both header views get bottom padding of
        // mTopDistance minus that bottom, e.g. a bottom 10 px short of mTopDistance gives 10;
        // otherwise padding returns to 0.
        if (mCurrentFirstVisibleItem == 0) {
            // The connector line above the date is hidden only for the first row.
            mVLineTopLineUp.visibility = View.GONE
        } else {
            mVLineTopLineUp.visibility = View.VISIBLE
        }
        val height = itemRecod.height + itemRecod.top
        if (height < mTopDistance) {
            if (mAdapter!!.isDateVisible(position)) {
                mRlTopDate.setPadding(0, 0, 0, mTopDistance - height)
                mIvTopDate.setPadding(0, 0, 0, mTopDistance - height)
                return
            }
        }
        mRlTopDate.setPadding(0, 0, 0, 0)
        mIvTopDate.setPadding(0, 0, 0, 0)
    }

    /**
     * Holder for one row's measured height and top offset, as View reports them in pixels.
     */
    class ItemRecord {
        var height = 0
            set(height) {
                field = height
            }

        var top = 0
            set(top) {
                field = top
            }
    }

    /**
     * Confirms before clearing; cancelling only dismisses the dialog.
     */
    fun deleteAll() {
        log("KS_N9_3_2")
        log("KS_N9_10_1")
        class ClearAllDialogListener : b_2.a_2 {
            override fun OnLeftButtonClick() {
                dialogUtil.a()
                log("KS_N9_12_2")
            }

            override fun OnRightButtonClick() {
                dialogUtil.a()
                // Confirming leaves edit mode before the request is sent.
                disMissDele()
                postDelete(CLEAN_ALL)
                log("KS_N9_11_2")
            }
        }
        val noTitleModifier = AlertDialogUtil.NoTitleModifier()
        dialogUtil.showDialog(activity, "", "我点错了", "确认清空",
                ClearAllDialogListener(), "你将清空所有练习记录，清空\n后无法恢复", true, false, null, noTitleModifier)
    }

    /**
     * 删除部分练习记录
     */
    fun deletePhotoSearchRecord() {
        log("KS_N9_13_1")
        // The message uses count, the selection size set by the last item tap.
        val s = "你将删除 $count 条练习记录，删除\n后无法恢复"
        class DeletePartDialogListener : b_2.a_2 {
            override fun OnLeftButtonClick() {
                dialogUtil.a()
                log("KS_N9_15_2")
            }

            override fun OnRightButtonClick() {
                dialogUtil.a()
                // Unlike clear-all, edit mode is left only in the response handler, after the
                // selected rows have been removed from mData.
                postDelete(CLEAN_PART)
                log("KS_N9_14_2")
            }
        }
        val noTitleModifier = AlertDialogUtil.NoTitleModifier()
        dialogUtil.showDialog(activity, "", "我点错了", "确认删除",
                DeletePartDialogListener(), s, true, false, null, noTitleModifier)
    }

    /**
     * Joins the selected exerciseIds with a trailing comma (ids 5 and 9 give "5,9,") and sends
     * them with the type; the list is built even for CLEAN_ALL. A failure only shows a toast,
     * leaving rows and edit mode as they were.
     */
    private fun postDelete(type: String) {
        // Without an attached activity nothing is sent and no dialog is shown.
        if (activity == null) {
            return
        }
        val sb = StringBuilder()
        if (mAdapter != null) {
            for (i in 0 until mAdapter!!.mChoiceList.size) {
                sb.append(mAdapter!!.mChoiceList[i].exerciseId + ",")
            }
        }
        deleteList = sb.toString()
        dialogUtil!!.a(activity, "加载中,请稍后...")
        val input = ParentarithPracticeEraseexercises.Input.buildInput(deleteList, type)
        c.a(activity, input, object : c.c_2<ParentarithPracticeEraseexercises?>() {
            override fun onResponse(response: ParentarithPracticeEraseexercises?) {
                dialogUtil.f()
                // Clear-all also hides the go-to-top button, divider line and practice button,
                // since nothing is left to scroll.
                if (type == CLEAN_ALL) {
                    mData.clear()
                    ToastUtil.showToast("成功删除全部记录")
                    mIvGoTop.setVisibility(View.GONE)
                    mVLine.setVisibility(View.GONE)
                    mGoPractice.setVisibility(View.GONE)
                } else {
                    if (mAdapter != null) {
                        mData.removeAll(mAdapter!!.mChoiceList)
                    }
                    ToastUtil.showToast("成功删除" + count + "条记录")
                }
                disMissDele()
                // Refreshes right away with the locally trimmed list, then reloads from offset 0
                // so server order and statistics replace it.
                mPullListView.refresh(mData.isEmpty(), false, mHasMore)
                mPn = 0
                loadData(mPn)
                loadStatData()
            }
        }, object : c.b_2() {
            override fun onErrorResponse(error: d?) {
                dialogUtil.f()
                ToastUtil.showToast("加载数据失败，请稍后重试！")
            }
        })
    }

    /**
     * The response is handled with the pn captured here, not whatever mPn holds when it arrives.
     */
    private fun loadData(pn: Int) {
        val input = ParentarithPracticeExerciselist.Input.buildInput(pn.toString(), RN.toString())
        c.a(activity, input, object : c.c_2<ParentarithPracticeExerciselist?>() {
            override fun onResponse(response: ParentarithPracticeExerciselist?) {
                handleListResponse(response, pn)
            }
        }, object : c.b_2() {
            override fun onErrorResponse(error: d?) {
                // On failure the floating date header is hidden and the pull list refreshed
                // without changing mPn.
                mRlTopDate.visibility = View.GONE
                mPullListView.refresh(false, true, false)
            }
        })
    }

    /**
     * Page 0 replaces mData and later pages append. An empty reply with no rows hides the divider,
     * practice button and date header. mPn then moves by RN in any case, e.g. the first page sets
     * it to 20 so the next load-more asks for 20.
     */
    private fun handleListResponse(response: ParentarithPracticeExerciselist?, pn: Int) {
        if (pn == 0) {
            mData.clear()
        }
        if (response?.exerciseList != null && response.exerciseList!!.size > 0) {
            val itemList = response.exerciseList
            mData.addAll(itemList!!)
            mAdapter?.notifyDataSetChanged()
            mHasMore = response.hasMore == 1
            mRlTopDate.visibility = View.VISIBLE
        } else if (mData.isEmpty()) {
            mVLine.visibility = View.GONE
            mGoPractice.visibility = View.GONE
            mRlTopDate.visibility = View.GONE
        }
        mPullListView.refresh(mData.isEmpty(), false, mHasMore)
        // The edit button follows whether any rows remain after this page.
        if (activity != null) {
            (activity as SearchRecordListActivity).setRightVisible(!mData.isEmpty(), 1)
        }
        mPn += RN
        if (!mHasMore) {
            mFooterView?.visibility = View.VISIBLE
        }
    }

    /**
     * The summary line appears only when questionAmount is above 0, and mentions correct answers
     * only when correctAmount is above 0; a null response or an error hides it.
     */
    private fun loadStatData() {
        val input = ParentarithPracticeExercisestatistics.Input.buildInput()
        c.a(activity, input, object : c.c_2<ParentarithPracticeExercisestatistics?>() {
            override fun onResponse(response: ParentarithPracticeExercisestatistics?) {
                if (response != null && response.questionAmount > 0) {
                    mTvStatistics.visibility = View.VISIBLE
                    if (response.correctAmount > 0) {
                        mTvStatistics.text = "我的练习（已练" + response.questionAmount + "题，其中" + response.correctAmount + "题答对）"
                    } else {
                        mTvStatistics.text = "我的练习（已练" + response.questionAmount + "题）"
                    }
                } else {
                    mTvStatistics.visibility = View.GONE
                }
            }
        }, object : c.b_2() {
            override fun onErrorResponse(error: d) {
                mTvStatistics.visibility = View.GONE
            }
        })
    }

    /**
     * Fetches the tapped record's detail and converts its question, vertical-calculation and
     * knowledge lists into the models PracticeResultActivity takes.
     */
    private fun showPracticeResult(position: Int) {
        val input = ParentarithPracticeExercisedetail.Input.buildInput(mData[position].exerciseId)
        c.a(activity, input, object : c.c_2<ParentarithPracticeExercisedetail?>() {
            override fun onResponse(response: ParentarithPracticeExercisedetail?) {
                if (response != null) {
                    val detail = response.detail
                    var answerList: ArrayList<AnswerRecordModel>? = null
                    // A missing or empty list stays null rather than becoming an empty list.
                    if (detail.questionList != null && detail.questionList.size > 0) {
                        answerList = ArrayList()
                        for (item in detail.questionList) {
                            // LinkedHashMap keeps images in response order; a repeated pos keeps
                            // only the last url.
                            val map = LinkedHashMap<String, ImageInfo>()
                            for (imageItem in item.imageList) {
                                map[imageItem.pos] = ImageInfo(imageItem.url, "", "")
                            }
                            val model = AnswerRecordModel(
                                item.tid,
                                item.type, item.question,
                                item.answer, item.userAnswer ?: "", "",
                                item.isCorrect, map
                            )
                            answerList.add(model)
                        }
                    }
                    var shuShiList: ArrayList<ShuShiModel>? = null
                    if (detail.shushiList != null && detail.shushiList.size > 0) {
                        shuShiList = ArrayList()
                        for (item in detail.shushiList) {
                            val rowList = ArrayList<ShuShiRow>()
                            for (item1 in item.rows) {
                                val shuShiItems = ArrayList<ShuShiCol>()
                                for (item2 in item1.cols) {
                                    shuShiItems.add(
                                        ShuShiCol(
                                            item2.content, false,
                                            false, item2.userAnswer, "",
                                            item2.imageUrl
                                        )
                                    )
                                }
                                val listItem = ShuShiRow(item1.rowType, shuShiItems)
                                rowList.add(listItem)
                            }
                            shuShiList.add(ShuShiModel(item.tid, item.question, item.answer, item.type, item.isCorrect, rowList))
                        }
                    }
                    var knowledgeList: ArrayList<KnowledgeModel>? = null
                    if (detail.knowledgeList != null && detail.knowledgeList.size > 0) {
                        knowledgeList = ArrayList()
                        for (item in detail.knowledgeList) {
                            knowledgeList.add(KnowledgeModel(item.tid, item.type, item.question, item.answer, item.voiceUrl, item.options, item.parsing, item.latexType, item.arrangeType, item.contentType, item.userAnswer, item.isCorrect))
                        }
                    }
                    val costTime = detail.timeCost.toLong()
                    val uploadModel = UploadModel(answerList, shuShiList, knowledgeList, costTime)
                    // The flag is true only when dataType is exactly 0.
                    val isDataTypeZero = detail.dataType == 0
                    val sectionId = detail.sectionId.toString()
                    val sectionName = detail.sectionName
                    startActivity(
                        PracticeResultActivity.createIntent(
                            requireActivity(), "", sectionId, sectionName, detail.correctAmount,
                            detail.totalAmount.toString(), uploadModel, "1", "record", 2,
                            false, isDataTypeZero
                        )
                    )
                } else {
                    // A null response or a failed request leaves selection mode through
                    // disMissDele; no error message is shown.
                    disMissDele()
                }
            }
        }, object : c.b_2() {
            override fun onErrorResponse(error: d?) {
                disMissDele()
            }
        })
    }

    /**
     * Turns selection mode off in the adapter, resets viewState, sets the activity's choice count
     * to 0 and tells it to switch to state 1000, and hides the edit button when the adapter has no
     * rows.
     */
    fun disMissDele() {
        mAdapter?.setIsClean(false)
        viewState = 1000
        mAdapter?.notifyDataSetChanged()
        if (!mHasMore) {
            mFooterView?.visibility = View.VISIBLE
        }
        if (activity is SearchRecordListActivity) {
            (activity as SearchRecordListActivity).setChoiceNum(0)
            (activity as SearchRecordListActivity).modifyView(1000)
            if (mAdapter?.mData!!.isEmpty()) {
                (activity as SearchRecordListActivity).setRightVisible(false, 1)
            }
        }
    }

    companion object {
        /**
         * Page size used both by prepareLoad and by each list request.
         */
        const val RN = 20
        /**
         * Type values sent to the erase request: "2" clears every record, "1" only the selected
         * ids.
         */
        const val CLEAN_ALL = "2"
        const val CLEAN_PART = "1"

        @JvmStatic
        fun newInstance(): PracticeRecordFragment {
            return PracticeRecordFragment()
        }
    }
}
