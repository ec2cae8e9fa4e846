/*
 * Shows a paged list of practice records, lets the user pick records in an edit mode and erase
 * some or all of them, and opens a result screen for a tapped record. onCreate builds the views in
 * initView, which starts the first list and statistics loads. Each non-empty list response is
 * appended to mData, which the adapter shares, and mPn advances by RN after every response. A
 * scroll listener caches the height and top of each first visible row in recordSp to estimate the
 * scroll distance, and that distance drives the floating date bar and the go-to-top icon.
 * viewState switches between modes through convertState and disMissDele, and a confirmed erase
 * posts the chosen ids and then reloads from offset 0.
 */
package com.dradenor.parent.activity.practice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.SparseArray
import android.view.View
import android.view.animation.Animation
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
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.practice.main.AnswerRecordModel
import com.dradenor.parent.activity.practice.main.ImageInfo
import com.dradenor.parent.activity.practice.main.KnowledgeModel
import com.dradenor.parent.activity.practice.main.ShuShiCol
import com.dradenor.parent.activity.practice.main.ShuShiModel
import com.dradenor.parent.activity.practice.main.ShuShiRow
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

/**
 * Activity that hosts the record list; onClick receives taps on the delete button, the go-to-top
 * icon and the practice link.
 */
class PracticeRecordActivity : TitleActivity(), View.OnClickListener {

	/**
	 * The content view is set before initView, which uses this layout's views and starts loading
	 * at once; the scroll listener is added after initView because setTopDate dereferences
	 * mAdapter.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_practice_record)
		initView()
        //置顶
        setGoTopListener()
	}

	/**
	 * Records the event KS_N9_1_1 through log every time the screen comes back to the front.
	 */
	override fun onResume() {
		super.onResume()
		log("KS_N9_1_1")
	}

    /**
     * Number of selected records, stored when the delete button is tapped; the success toast in
     * postDelete reads it after the request returns.
     */
    var count = 0
    /**
     * Backing list shared with the adapter, which is created over it in initView; item clicks and
     * scroll positions are used as indices into it.
     */
    private val mData : MutableList<ParentarithPracticeExerciselist.ExerciseListItem> = mutableListOf()
    private val mPullListView by id<XListPullView>(R.id.record_list)
	private var mAdapter: PracticeRecordListAdapter? = null
	/**
	 * Offset of the next page to request. It resets to 0 on the refresh path and after an erase,
	 * and grows by RN after every list response, e.g. 0, then 20, then 40.
	 */
	private var mPn = 0
	/**
	 * Set only from a non-empty list response, as hasMore == 1; an empty response leaves the
	 * previous value in place.
	 */
	var mHasMore = false
	private var mListView: ListView? = null
	private var mFooterView: View? = null
	/**
	 * Visibility given back to the footer when edit mode starts; a null falls back to GONE.
	 */
	private var mFooterViewVisibility: Int? = View.GONE
	/**
	 * Holds either STATE_DEFAULT or STATE_EDIT. Item clicks toggle selection only in STATE_EDIT
	 * and otherwise open the record's result.
	 */
	private var viewState = STATE_DEFAULT
	private val mIvTopDate by id<View>(R.id.iv_top_date)
	private val mVLineTopLineUp by id<View>(R.id.v_top_line_up)
	private val mRlTopDate by id<View>(R.id.rl_top_date)
	private val mTopDate by id<TextView>(R.id.top_date)
	private val mVLine by id<View>(R.id.v_line)
	private val mGoPractice by id<View>(R.id.practice_record_to_practice)
	/**
	 * Comma-joined exerciseId values sent by the last postDelete, each followed by a comma, e.g.
	 * ids 7 and 9 give "7,9,".
	 */
	private var deleteList = ""
	private val mTvDele by id<TextView>(R.id.tv_dele)
    private var mCurrentFirstVisibleItem = 0// 记录 ListView 的第一个可见条目
    private val mTvStatistics by id<TextView>(R.id.tv_statistics)
    private val mIvGoTop by id<ImageView>(R.id.iv_go_top)

    /**
     * 置顶相关实现
     */
    class ItemRecord {
        // Height, and top relative to the list, of a row's view when it was last the first visible
        // child; top turns negative once the row starts to scroll off the upper edge.
        var height: Int = 0
        var top: Int = 0
    }

    //每个item的记录
    private val recordSp = SparseArray<ItemRecord>(0)
    /**
     * Threshold for the floating date: when the first row's visible part is shorter than this,
     * setTopDate adds the shortfall as bottom padding.
     */
    private val mTopDistance = ScreenMetrics.a(34)//悬浮日期距离上边距

    /**
     * Installs the scroll listener that keeps the floating date text, the line above it, the date
     * bar and the go-to-top icon in step with the first visible row.
     */
    private fun setGoTopListener() {
        // 添加 ListView 滑动监听器
        mPullListView?.setOnScrollListener(object : AbsListView.OnScrollListener {

            // Captured once when the listener is created; the go-to-top icon appears after the
            // list has scrolled past one screen height.
            val screenHeight = SafeScreenUtil.getScreenHeight()

            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {

            }

            // On each scroll, the first visible record's date goes into the floating bar, the
            // first child's current size is cached, and only then is the scroll distance derived
            // from the cache.
            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                mCurrentFirstVisibleItem = firstVisibleItem
                // The date is skipped when the first visible position has no loaded record.
                if (mData.size > mCurrentFirstVisibleItem)
                    // exerciseTime is read as seconds and multiplied by 1000 into the milliseconds
                    // given to RecordUtils.getDate, e.g. 60 becomes 60000.
                    mTopDate.text = RecordUtils.getDate(mData[mCurrentFirstVisibleItem].exerciseTime.toLong() * 1000)
                val firstChild = view?.getChildAt(0)
                if (firstChild != null) {
                    var record = recordSp.get(firstVisibleItem)// 获取当前条目的记录
                    if (record == null) {
                        // A row seen for the first time gets a new record; an existing record is
                        // reused and overwritten, so the cache keeps the latest size for that
                        // position.
                        record = ItemRecord()
                    }
                    record.height = firstChild.height
                    record.top = firstChild.top
                    // SparseArray.append on a key that is already present replaces the stored
                    // value, so there is one record per position.
                    recordSp.append(firstVisibleItem, record)// 存数据
                    // 1.通过getScrollY获取ListView滑动距离
                    val scrollY = getScrollYAndSetTop(firstVisibleItem)

                    // 2.设置置顶按钮显隐
                    run {
                        // The icon is shown only on the change from hidden, sliding in from an
                        // offset of ScreenMetrics.a(80) to its place over 500 ms; return@run skips
                        // the hide check in the same pass.
                        if (scrollY > screenHeight && mIvGoTop.visibility == View.GONE) {
                            log("KS_N9_7_1")
                            mIvGoTop.visibility = View.VISIBLE
                            val f = ScreenMetrics.a(80).toFloat()
                            val animation = TranslateAnimation(Animation.ABSOLUTE, f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f)
                            animation.duration = 500
                            mIvGoTop.startAnimation(animation)
                            return@run
                        }
                        // The icon hides when the scroll drops back below one screen height,
                        // sliding out to the same offset. At exactly screenHeight neither branch
                        // runs, so the icon keeps its state.
                        if (scrollY < screenHeight && mIvGoTop.visibility == View.VISIBLE) {
                            mIvGoTop.visibility = View.GONE
                            val f = ScreenMetrics.a(80).toFloat()
                            val animation = TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f)
                            animation.duration = 500
                            mIvGoTop.startAnimation(animation)
                            return@run
                        }
                    }

                    // 3.设置置顶时间条显隐
                    if (scrollY > 0) {
                        mRlTopDate.visibility = View.VISIBLE
                    } else {
                        mRlTopDate.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Sums the cached heights of all rows above the first visible one and subtracts that row's
     * top. Rows that were never cached add nothing. Example: rows 0 and 1 cached at 200 and 150
     * px, and row 2 first with top -40, give 200 + 150 + 40 = 390. As a side effect it updates the
     * date padding through setTopDate.
     */
    private fun getScrollYAndSetTop(position: Int): Int {
        var height = 0
        for (i in 0 until mCurrentFirstVisibleItem) {
            //取出每个条目的记录来算
            val record = recordSp.get(i)
            if (record != null) {//非空判断
                height += record.height// 获取元素高度
            }
        }
        // This is the record onScroll just stored; the null fallback counts as height 0 and top 0.
        var record = recordSp.get(mCurrentFirstVisibleItem)
        if (record == null) {
            record = ItemRecord()
        }
        setTopDate(record, position)
        // 前面条目高度之和 - 当前条目top值 = 滑动距离
        return height - record.top
    }

    /**
     * Hides the line above the floating date only at row 0, then pushes the date bar up by the
     * part of mTopDistance that the first row no longer covers.
     */
    private fun setTopDate(record: ItemRecord, position: Int) {
        if (mCurrentFirstVisibleItem == 0) {
            mVLineTopLineUp.visibility = View.GONE
        } else {
            mVLineTopLineUp.visibility = View.VISIBLE
        }

        // 当前条目显示出来的高度
        val i2 = record.height + record.top
        // The padding applies only when the adapter shows a date for this row. If mTopDistance is
        // 100, a row 300 tall with top -250 shows 50, so both views get bottom padding 50; in
        // every other case the padding goes back to 0.
        if (i2 < mTopDistance && mAdapter!!.isDateVisible(position)) {
            mRlTopDate.setPadding(0, 0, 0, mTopDistance - i2)
            mIvTopDate.setPadding(0, 0, 0, mTopDistance - i2)
        } else {
            mRlTopDate.setPadding(0, 0, 0, 0)
            mIvTopDate.setPadding(0, 0, 0, 0)
        }
    }

    //请求
	private fun loadData(pn: Int) {
		//练习记录
		val input = ParentarithPracticeExerciselist.Input.buildInput(pn.toString(), RN.toString())
		// Requests RN rows starting at pn and passes the same pn to handleListResponse, so pn 0
		// clears the list first. On error the date bar and edit button are hidden and the pull
		// view is refreshed with false, true, false.
		c.a(this, input, object : c.c_2<ParentarithPracticeExerciselist>() {
            override fun onResponse(response: ParentarithPracticeExerciselist?) {
                handleListResponse(response, pn)
            }
		}, object : c.b_2() {
            override fun onErrorResponse(netError: d?) {
                mRlTopDate.visibility = View.GONE
                mPullListView.refresh(false, true, false)
                setRightButtonVisible(false)
            }
		});
	}

	/**
	 * A pn of 0 clears mData first. An empty or missing page keeps the current data and, if
	 * nothing is loaded, hides editing, the line, the practice link and the date bar; a non-empty
	 * page is appended and shows them again. Every response, empty or not, adds RN to mPn, e.g. 0
	 * becomes 20 after the first page.
	 */
	private fun handleListResponse(exerciselist: ParentarithPracticeExerciselist?, pn: Int) {
        if(pn == 0){//下拉刷新，清空原有数据
            mData.clear()
        }
        if (exerciselist?.exerciseList == null || exerciselist!!.exerciseList.size <= 0) {
            if(mData.isEmpty()) {
                // 列表是空的就隐藏编辑按钮和悬浮日期
                setRightButtonVisible(false)
                mVLine.visibility = View.GONE
                mGoPractice.visibility = View.GONE
                mRlTopDate.visibility = View.GONE
            }
        } else {
            // 加载成功后保存到列表中
            mData.addAll(exerciselist!!.exerciseList)
            //加载成功后刷新本地列表
            mAdapter?.notifyDataSetChanged()
            // The pull view learns from the refresh call below whether more pages exist.
            mHasMore = exerciselist.hasMore == 1
            setRightButtonVisible(true)
            mVLine.visibility = View.VISIBLE
            mGoPractice.visibility = View.VISIBLE
            mRlTopDate.visibility = View.VISIBLE
        }
        // Called once mData is final for this response, so the empty flag matches what the adapter
        // shows.
        mPullListView.refresh(mData.isEmpty(), false, mHasMore)
        // 刷新后对pn赋值
        mPn += RN
        if (mHasMore == false && mFooterView != null) {
            mFooterView!!.visibility = View.VISIBLE
        }
	}

	/**
	 * Sets up the title bar, the click targets and the pull list, puts the adapter over mData and
	 * starts the first list and statistics loads; the edit button stays hidden until a non-empty
	 * page arrives.
	 */
	private fun initView() {
		setTitleText("练习记录")
		setRightButtonText2("编辑", ContextCompat.getColor(this, R.color.p_wz_12))
		setRightButtonVisible(false)
		mTvDele.setOnClickListener(this)
		mIvGoTop.setOnClickListener(this)
		mGoPractice.setOnClickListener(this)

		mPullListView.setFootViewNoMoreHint("没有更多记录了")
		mPullListView.setIsAlwaysShowNoMoreHint(true)
		mAdapter = PracticeRecordListAdapter(this, mData)
		// RN here matches the page size that loadData sends.
		mPullListView.prepareLoad(RN, false, true, true)
		mPullListView.setCanPullDown(true)
        mPullListView.setStanceBgRes(R.color.p_bg_3)
        mPullListView?.layoutSwitchViewUtil?.a(com.baidu.homework.common.ui.list.core.LayoutStateSwitcher.a_3.LOADING_VIEW)
        // Retry reloads from the current mPn and also refreshes the statistics line.
        mPullListView.setCustomErrorView(0, "网络不给力哦~", "", "重试", 0, 0, View.OnClickListener {
            loadData(mPn)
            loadStatData()
        })
        // The empty-state action opens the index screen with a clear-top intent and finishes this
        // screen.
        mPullListView?.setCustomEmptyView(R.drawable.correction_record_empty_icon, "还没有练习记录哦~\n快去练习口算吧",
                "","去练习", 0,0,View.OnClickListener {
                log("KS_N9_6_2")
                startActivity(IndexActivity.createClearTopIntent(this, 1, 0, 0, 2))
                finish()
            }
		)
		mListView = mPullListView.getListView()
		mListView?.isVerticalScrollBarEnabled = false
		mListView?.setAdapter(mAdapter)
		// When the listener passes false the offset resets to 0, so handleListResponse clears
		// mData first; when it passes true the page at mPn is appended.
		mPullListView.setOnUpdateListener { z -> //加载数据

            if(!z){
				mPn = 0
			}
			loadData(mPn)
		}
		// Positions outside mData are ignored. In edit mode a tap adds the record to the adapter's
		// mChoiceList or removes it, then restyles the delete button with the count, e.g. two
		// picks give "删除（2）" and none gives the grey "删除". In default mode the tap opens the
		// record's result.
		mListView?.setOnItemClickListener { view: AdapterView<*> ?, view1: View ?, position: Int, l: Long ->
            val len = mData.size
            if (position >= 0 && len > position) {
                if (viewState == STATE_EDIT && mAdapter?.mChoiceList != null) {
                    if (mAdapter!!.mChoiceList!!.contains(mData[position])) {
                        mAdapter!!.mChoiceList!!.remove(mData[position])
                    } else {
                        mAdapter!!.mChoiceList!!.add(mData[position])
                    }
                    mAdapter?.notifyDataSetChanged()
                    val size = mAdapter?.mChoiceList?.size
                    if (size == null || size != 0) {
                        mTvDele.text = "删除（$size）"
                        mTvDele.setTextColor(ContextCompat.getColor(this@PracticeRecordActivity, R.color.white))
                        mTvDele.background = ContextCompat.getDrawable(this@PracticeRecordActivity, R.drawable.main_color_round_bg)
                    } else {
                        mTvDele.text = "删除"
                        mTvDele.setTextColor(ContextCompat.getColor(this@PracticeRecordActivity, R.color.p_wz_11))
                        mTvDele.background = ContextCompat.getDrawable(this@PracticeRecordActivity, R.drawable.p_bg_15_round_bg)
                    }
                } else {
                    showPracticeResult(position)
                }
            }
        }

		setRightButtonVisible(false)
		if (mFooterView != null) {
			mFooterView!!.visibility = View.GONE
		}

		loadData(mPn)
        loadStatData()
	}

    /**
     * The statistics line shows only when questionAmount is positive, and the correct count is
     * added only when it is positive too: 30 and 25 give both numbers, while 30 and 0 give only
     * the total. A null response or an error hides the line.
     */
    private fun loadStatData(){
        //我的练习
        val input = ParentarithPracticeExercisestatistics.Input.buildInput()
        c.a(this, input, object : c.c_2<ParentarithPracticeExercisestatistics>() {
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
            override fun onErrorResponse(netError: d) {
                mTvStatistics.visibility = View.GONE
            }
        });
    }

    /**
     * Fetches one record's detail and turns its question, shushi and knowledge lists into the
     * models PracticeResultActivity receives inside an UploadModel; a list that is missing or
     * empty stays null, not empty. A null response or an error returns to default mode through
     * disMissDele.
     */
    private fun showPracticeResult(position: Int){
        //练习记录单条
        val input = ParentarithPracticeExercisedetail.Input.buildInput(mData[position].exerciseId)
        c.a(this, input, object : c.c_2<ParentarithPracticeExercisedetail>() {
            override fun onResponse(exercisedetail: ParentarithPracticeExercisedetail?) {
            if (exercisedetail != null) {

                var answerList : MutableList<AnswerRecordModel>? = null
                if (exercisedetail.detail.questionList != null && !exercisedetail.detail.questionList.isNullOrEmpty()) {
                    answerList = mutableListOf()
                    exercisedetail.detail.questionList.forEach {
                        // Each question's images are keyed by pos, so a repeated pos keeps the
                        // last image; the two other ImageInfo fields are left empty.
                        val imgs = mutableMapOf<String, ImageInfo>()
                        it.imageList.forEach {
                            imgs[it.pos] = ImageInfo(it.url, "", "")
                        }
                        // A null userAnswer becomes an empty string.
                        val bean = AnswerRecordModel(
                                it.tid, it.type, it.question, it.answer, it.userAnswer ?: "", "",
                                it.isCorrect, imgs)
                        answerList.add(bean)
                    }
                }
                var shushiList: MutableList<ShuShiModel>? = null
                if (exercisedetail.detail.shushiList != null && exercisedetail.detail.shushiList.isNotEmpty()) {
                    shushiList = mutableListOf()
                    exercisedetail.detail.shushiList.forEach {
                        val l1 : MutableList<ShuShiRow> = mutableListOf()
                        it.rows.forEach {
                            //竖式
                            val l2 : MutableList<ShuShiCol> = mutableListOf()
                            it.cols.forEach {
                                // Each column keeps content, userAnswer and imageUrl, with both
                                // boolean flags set to false.
                                l2.add(ShuShiCol(it.content, false, false, it.userAnswer, imageUrl=it.imageUrl))
                            }
                            l1.add(ShuShiRow(it.rowType,l2))
                        }
                        val model = ShuShiModel(
                                tid = it.tid,question = it.question, answer = it.answer, type = it.type, isCorrect = it.isCorrect, rows = l1
                        )
                        shushiList.add(model)
                    }
                }

                var knowledgeList: MutableList<KnowledgeModel>? = null
                if (exercisedetail.detail.knowledgeList != null && !exercisedetail.detail.knowledgeList.isNullOrEmpty()) {
                    knowledgeList = mutableListOf()
                    exercisedetail.detail.knowledgeList.forEach {
                        val bean = KnowledgeModel(
                                tid = it.tid, type = it.type, question = it.question, answer = it.answer, voiceUrl = it.voiceUrl,
                                options = it.options, parsing = it.parsing, latexType = it.latexType, arrangeType = it.arrangeType, contentType = it.contentType,
                                userAnswer = it.userAnswer, isCorrect = it.isCorrect)
                        knowledgeList.add(bean)
                    }
                }

                // timeCost is widened to Long for UploadModel.
                var datas = UploadModel(data = answerList, knowledgeData = knowledgeList, shuShiData = shushiList, timeCost = exercisedetail.detail.timeCost.toLong())

                // Only dataType 0 passes true as the new-record flag to the result screen.
                var isNew = exercisedetail.detail.dataType == 0
                startActivity(PracticeResultActivity.createIntent(this@PracticeRecordActivity, "", exercisedetail.detail.sectionId.toString(),
                        exercisedetail.detail.sectionName, exercisedetail.detail.correctAmount, exercisedetail.detail.totalAmount.toString(), datas, "1", "record", 2, false, isNew))
            } else {
                disMissDele()
            }
            }
        }, object : c.b_2() {
            override fun onErrorResponse(netError: d?) {
                disMissDele()
            }
        });
    }

	/**
	 * Runs on each right title button tap. From default mode it enters edit mode: the adapter
	 * shows selection, the right button becomes clear-all and the delete button appears grey. From
	 * edit mode it asks to confirm clearing everything. In both cases viewState ends as STATE_EDIT
	 * until a confirmed clear or a leave action runs disMissDele.
	 */
	private fun convertState() {
		if (viewState == STATE_DEFAULT) {
			mAdapter?.notifyDataSetChanged()
			setRightButtonText2("全部清空", ContextCompat.getColor(this, R.color.p_wz_12))
			setLeftTextViewVisible(true)
			setLeftButtonVisible(false)
			mAdapter?.setIsClean(true)
			mTvDele.visibility = View.VISIBLE
			mTvDele.text = "删除"
			mTvDele.background = ContextCompat.getDrawable(this, R.drawable.p_bg_15_round_bg)
			mTvDele.setTextColor(ContextCompat.getColor(this, R.color.p_wz_11))
			if (mFooterView != null) {
				mFooterView!!.visibility = mFooterViewVisibility ?: View.GONE
			}
			log("KS_N9_2_2")
		} else {
			log("KS_N9_3_2")
            //alert弹窗
            log("KS_N9_10_1")
            dialogUtil.showDialog(
                    this@PracticeRecordActivity,
                    "",
                    "我点错了",
                    "确认清空",
                    object : b_2.a_2 {
                        override fun OnLeftButtonClick() {
                            dialogUtil.a()
                            log("KS_N9_12_2")
                        }

                        // Leaves edit mode first, then posts the CLEAN_ALL erase.
                        override fun OnRightButtonClick() {
                            dialogUtil.a()
                            disMissDele()
                            postDelete(CLEAN_ALL)
                            log("KS_N9_11_2")
                        }

                    },
                    "你将清空所有练习记录，清空\n后无法恢复",
                    true,
                    false, null,
                    AlertDialogUtil.NoTitleHaveCloseModifier(View.OnClickListener {
                        dialogUtil.a()
                    }))


        }
		// The right button shows only while records exist, so clear-all is not offered on an empty
		// list.
		if (mData.isEmpty()) {
			setRightButtonVisible(false)
		} else {
			setRightButtonVisible(true)
		}

		viewState = STATE_EDIT
		setTitleText("编辑练习记录")
	}

	/**
	 * In edit mode, back leaves edit mode through the same path as the left text button and does
	 * not close the screen.
	 */
	override fun onBackPressed() {
		if (viewState == STATE_EDIT) {
			//非默认模式下，单击返回键则回退到默认模式
			onLeftTextViewClicked(leftTextView)
		} else {
			super.onBackPressed()
			log("KS_N9_9_2")
		}
	}

	override fun onLeftTextViewClicked(v: View) {
		log("KS_N9_5_2")
		disMissDele()
	}

	/**
	 * Restores default mode: title, left controls, the adapter's selection display and a hidden
	 * delete button. It also runs after a failed or null detail request and after each successful
	 * erase.
	 */
	private fun disMissDele(){
		setRightButtonText2("编辑", ContextCompat.getColor(this, R.color.p_wz_12))
		setTitleText("练习记录")
		setLeftTextViewVisible(false)
		setLeftButtonVisible(true)
		mAdapter?.setIsClean(false)
		mTvDele.visibility = View.GONE
		viewState = STATE_DEFAULT
		mAdapter?.notifyDataSetChanged()
		if (mHasMore == false && mFooterView != null) {
			mFooterView!!.visibility = View.VISIBLE
		}
	}

	/**
	 * Every right button tap goes through convertState after the base handling.
	 */
	override fun onRightButtonClicked(v: View) {
		super.onRightButtonClicked(v)
		convertState()
	}

	override fun onClick(view : View ?){
		when (view?.id) {
            R.id.tv_dele -> {
                log("KS_N9_4_2")
                //弹窗
                count = mAdapter?.mChoiceList?.size ?: 0
                if (count > 0) deleteRecord("你将删除" + count + " 条练习记录，删除\n后无法恢复")
            }
            R.id.iv_go_top -> {
                log("KS_N9_8_2")
                goTopListView(mListView)
            }
            R.id.practice_record_to_practice -> {
                log("KS_N9_6_2")
                // Opens the index screen with the same arguments as the empty-state action, but
                // does not call finish here.
                startActivity(IndexActivity.createClearTopIntent(this, 1, 0, 0, 2))
            }
            else -> {
            }
        }
    }

	private fun setTotalSelection(isSelectAll : Boolean){
		mAdapter?.setIsTotalSelection(isSelectAll)
		if(isSelectAll){
			mTvDele.text = "删除(${mAdapter?.mChoiceList?.size})"
			setRightButtonText2("取消全选", ContextCompat.getColor(this, R.color.p_wz_12))
		}else{
			setRightButtonText2("全选", ContextCompat.getColor(this, R.color.p_wz_12))
		}
	}

	/**
	 * Builds the comma-terminated id list from mChoiceList and sends it with the type. On success
	 * it removes records locally (all of them for CLEAN_ALL, only the chosen ones otherwise),
	 * leaves edit mode and reloads offset 0 with fresh statistics. On error it shows only a toast
	 * and changes no local data.
	 */
	private fun postDelete(type : String){

        var builder = StringBuilder()
        val mChoiceList: MutableList<ParentarithPracticeExerciselist.ExerciseListItem>? =
                mAdapter?.mChoiceList
        if (mChoiceList != null) {
            for (i in mChoiceList.indices) {
                builder.append(mChoiceList[i].exerciseId + ",")
            }
        }
        deleteList = builder.toString()
        dialogUtil.a(this@PracticeRecordActivity, "加载中,请稍后...")
        val input = ParentarithPracticeEraseexercises.Input.buildInput(deleteList, type)
        c.a(this, input, object : c.c_2<ParentarithPracticeEraseexercises>() {
            override fun onResponse(eraseexercises: ParentarithPracticeEraseexercises?) {
            dialogUtil.f()
            if (type == CLEAN_ALL) {
                mData.clear()
                setRightButtonVisible(false)
                ToastUtil.showToast("成功删除全部记录")
                mIvGoTop.visibility = View.GONE
                mVLine.visibility = View.GONE
                mGoPractice.visibility = View.GONE
            } else {
                mData?.removeAll(mAdapter?.mChoiceList ?: listOf())
                ToastUtil.showToast("成功删除" + count + "条记录")
            }
            disMissDele()
            // The refresh reports the locally trimmed list at once; the reload from offset 0 that
            // follows then replaces the data from the response.
            mPullListView.refresh(mData.isEmpty(), false, mHasMore)
            // 刷新后对pn赋值
            mPn = 0
            loadData(mPn)
            loadStatData()
            }
        }, object : c.b_2() {
            override fun onErrorResponse(netError: d?) {
                dialogUtil.f()
                ToastUtil.showToast("加载数据失败，请稍后重试！")
            }
        });
    }

	/** Scrolls the record list back to its first row. */
	private fun goTopListView(listView: ListView?) {
		listView?.setSelection(0)
	}

	/**
	 * Asks for confirmation with the given message; only the right button posts the partial erase,
	 * and each button first calls dialogUtil.a().
	 */
	private fun deleteRecord(alertMessage: String) {
        log("KS_N9_13_1")
        //alert弹窗
        dialogUtil.showDialog(
                this@PracticeRecordActivity,
                "",
                "我点错了",
                "确认删除",
                object : b_2.a_2 {
                    override fun OnLeftButtonClick() {
                        dialogUtil.a()
                        log("KS_N9_15_2")
                    }

                    override fun OnRightButtonClick() {
                        dialogUtil.a()
                        postDelete(CLEAN_PART)
                        log("KS_N9_14_2")
                    }

                },
                alertMessage,
                true,
                false, null,
                AlertDialogUtil.NoTitleModifier())
    }

    /**
     * CLEAN_PART and CLEAN_ALL are the erase type strings sent with the request. RN is both the
     * page size requested and the step added to mPn.
     */
    companion object {
        const val CLEAN_PART = "1"//删除指定记录
        const val CLEAN_ALL = "2"//清空全部记录
        const val RN = 20
        const val STATE_DEFAULT = 1000
        const val STATE_EDIT = 1001

        /**
         * Intent that opens this screen; it carries no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PracticeRecordActivity::class.java)
        }
    }
}
