/*
 * Lists arithmetic-practice mistakes grouped by chapter for one grade, semester and book, and
 * opens a chapter's mistakes, a one-touch exercise or a filter dialog from that list. On start it
 * fetches the filter options. It then fetches the mistake list for the chosen semester and book.
 * The header shows the fetched count, and returning from the chapter page or the exercise fetches
 * the list again. The load mode decides whether the list request waits for the filter response's
 * default selection or goes out at once with the selection already held in mGradeInfo,
 * mSemesterInfo and mBookInfo.
 */
package com.dradenor.parent.activity.practice.wrong

import com.baidu.homework.common.net.NetRequest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import com.baidu.homework.base.Callback2
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.list.ListPullView
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.utils.StringUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.practice.BasePracticeActivity
import com.dradenor.parent.activity.practice.BookUtil
import com.dradenor.parent.activity.practice.main.PracticeHelper
import com.dradenor.parent.activity.practice.main.PracticeLoadingActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.Arithchapterfilter
import com.dradenor.parent.common.net.model.v1.Arithmistakenotebook
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.user.LoginUtils
import com.dradenor.parent.widget.XListPullView

class PracticeWrongChapterActivity : BasePracticeActivity(), View.OnClickListener {

    companion object {

        /**
         * Extra key holding which screen opened this page; initConfig reads it with a default of
         * 0, so an intent without it behaves as INPUT_FROM_LIST.
         */
        const val INPUT_FROM: String = "INPUT_FROM"
        const val INPUT_FROM_LIST: Int = 0//列表页
        const val INPUT_FROM_RESULT: Int = 1//练习结果页
        const val INPUT_FROM_MY: Int = 2//我的页面

        /**
         * Page size sent with every list request; with mPn left at 0, one request is meant to
         * return the whole mistake list.
         */
        const val RN: Int = 10000
        /**
         * Request code for the chapter page; onActivityResult reloads the list when a result with
         * this code arrives.
         */
        const val WRONG_LLIST_REQUEST_CODE: Int = 900 //进入口算标记

        /**
         * LOADSYN fires the filter and list requests together, while LOADASY fetches the list only
         * after the filter response has supplied a default selection.
         */
        const val LOADSYN: Int = 1//同步
        const val LOADASY: Int = 2//异步

        /**
         * Lives in the companion, so closing the login tip hides it for every later instance in
         * the same process but is not written to preferences.
         */
        var hideLoginTip: Boolean = false

        fun createIntent(context: Activity, from: Int): Intent {
            val it = Intent(context, PracticeWrongChapterActivity::class.java)
            it.putExtra(PracticeWrongChapterActivity.INPUT_FROM, from)
            return it
        }

        /**
         * Carries no INPUT_FROM extra, so a newly created instance reads the source as 0
         * (INPUT_FROM_LIST).
         */
        fun createClearTopIntent(context: Context): Intent {
            val it = Intent(context, PracticeWrongChapterActivity::class.java)
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP)
            return it
        }
    }

    /**
     * Page number sent with list requests; nothing here changes it from 0.
     */
    private var mPn: Int = 0

    // The filter's current choice as the requests and pages take it (empty until the filter loads).
    @get:JvmName("gradeNameProperty")
    private val gradeName: String get() = mGradeInfo?.name ?: ""
    @get:JvmName("semesterIdProperty")
    private val semesterId: String get() = mSemesterInfo?.semesterId ?: ""
    @get:JvmName("bookNameProperty")
    private val bookName: String get() = mBookInfo?.name ?: ""
    @get:JvmName("bookIdProperty")
    private val bookId: String get() = mBookInfo?.bookId ?: ""
    /**
     * Difference between the previous and the new wrong count, e.g. 10 before and 7 now gives 3;
     * it is negative after wrongCountNum has been reset to 0.
     */
    private var correctCount: Int = 0
    /**
     * Last wrong_count from the server; the one-touch button acts only while it is above 0, and
     * the filter dialog and login reset it to 0.
     */
    private var wrongCountNum: Int = 0
    private var mAdapter: PracticeWrongListAdapter? = null
    private var listView: ListView? = null
    private var isOneTouchClick: Boolean = false

    private val wrongListLoginTipFl by id<View>(R.id.wrong_list_login_tips_fl)
    private var wrongCountView: TextView? = null
    private var loginView: View? = null
    private var hideLoginTipView: View? = null
    private val wrongListLoginTip by id<View>(R.id.wrong_list_login_tips)
    private val wrongListPullView by id<XListPullView>(R.id.wrong_list_pull_view)
    private val filterVersionView by id<TextView>(R.id.filter_version)
    private val filterGradeView by id<TextView>(R.id.filter_grade)

    /**
     * Replaced in initConfig by the result of checkInfo() before any request is sent.
     */
    private var loadType = LOADASY //默认异步
    private var mFrom: Int = 0
    /**
     * Backing list shared with the adapter; handleResponse refills it in place so the adapter
     * keeps seeing the same instance.
     */
    private var mData = mutableListOf<Arithmistakenotebook.Mistake_listItem>()
    /**
     * Options passed to the filter dialog, filled from each successful filter response.
     */
    private var filterData = mutableListOf<Arithchapterfilter.Filter_listItem>()
    private val filterView by id<View>(R.id.filter_ll)
    private val backView by id<View>(R.id.iv_left_btn)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_practice_wrong_list)
        initConfig()
        initView()
    }

    private fun initConfig() {
        mFrom = intent.getIntExtra(PracticeWrongChapterActivity.INPUT_FROM, 0)
        // checkInfo() comes from the base activity; true selects LOADSYN, meaning the current
        // selection can be used without waiting for the server default.
        loadType = if (checkInfo()) {
            PracticeWrongChapterActivity.LOADSYN
        } else {
            PracticeWrongChapterActivity.LOADASY
        }
    }

    private fun initView() {
        setTitleVisible(false)
        listView = wrongListPullView.listView
        //未登录且未关闭提示时显示登录提示
        if (!LoginUtils.getInstance().isLogin && !PracticeWrongChapterActivity.hideLoginTip) {
            wrongListLoginTipFl.visibility = View.VISIBLE
            hideLoginTipView = wrongListLoginTip.findViewById(R.id.ar_delete)
            hideLoginTipView?.setOnClickListener(this)
            loginView = wrongListLoginTip.findViewById(R.id.ar_login_text)
            (wrongListLoginTip.findViewById<View>(R.id.ar_login_tip_text) as TextView).text = "游客错题本记录仅保留半年\n登录后可永久保存"
            loginView?.setOnClickListener(this)

        } else {
            wrongListLoginTipFl.visibility = View.GONE
        }

        mAdapter = PracticeWrongListAdapter(this, mData)
        this.wrongListPullView.setCanPullDown(false)
        // Pull-down is disabled just above, so onUpdate is the list view's own reload trigger, and
        // it repeats the same start-up loading sequence.
        this.wrongListPullView.prepareLoad(10000, false, true, true)
        this.wrongListPullView.layoutSwitchViewUtil?.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.LOADING_VIEW)
        this.wrongListPullView.setOnUpdateListener(object : ListPullView.OnListUpdateListener {
            override fun onUpdate(isRefresh: Boolean) {
                if (loadType == PracticeWrongChapterActivity.LOADSYN) {
                    loadFilter()
                    switchFilter()
                } else {
                    loadFilter()
                }
            }
        })
        this.listView?.adapter = mAdapter
        this.listView?.onItemClickListener = object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                listView?.let {
                    // The header view added below takes list positions, so subtracting
                    // headerViewsCount turns the clicked position into an index into mData.
                    showWrongSelect(position - listView!!.headerViewsCount)
                }
            }
        }
        this.wrongListPullView.setCustomEmptyView(
                R.drawable.common_list_empty_icon,
                getString(R.string.practice_wrong_list_empty_tips),
                null,
                getString(R.string.photograph_practice),
                0,
                0
        ) {
            log("PRACTICE_WRONG_LIST_EMPTY_TO_PRACTICE")
            // From the list screen a back press returns there; from elsewhere it clears the stack
            // back to IndexActivity with argument 1 and closes this page.
            if (mFrom == INPUT_FROM_LIST) {
                super@PracticeWrongChapterActivity.onBackPressed()
            } else {
                startActivity(IndexActivity.createClearTopIntent(this@PracticeWrongChapterActivity, 1))
                finish()
            }
        }

        val headView = View.inflate(this, R.layout.practice_wrong_list_head, null)
        // Any throwable from setting the backgrounds or the click listener is swallowed, so the
        // count view lookup and addHeaderView still run.
        try {
            headView.findViewById<View>(R.id.wrong_count_tip_view).setBackgroundResource(R.drawable.wrong_list_bg)
            headView.findViewById<View>(R.id.one_key_to_practice).apply {
                setBackgroundResource(R.drawable.one_key_to_practice_bg)
                setOnClickListener(this@PracticeWrongChapterActivity)
            }
        } catch (throwable: Throwable) {
        }

        this.wrongCountView = headView.findViewById<View>(R.id.wrong_count) as TextView
        // Added after the adapter was set; every click position is offset by this header (see the
        // item click handler).
        listView?.addHeaderView(headView)

        filterView.setOnClickListener(this)
        backView.setOnClickListener(this)

        //添加错题的说明只提示一次
        if (mFrom != INPUT_FROM_MY && PreferenceUtils.getBoolean(CommonPreference.PRACTICE_ADD_TIP_SHOW)) {
            PracticeHelper.showAddPracticeWrongDialog(this)
            PreferenceUtils.putBoolean(CommonPreference.PRACTICE_ADD_TIP_SHOW, false)
        }
        if (loadType == PracticeWrongChapterActivity.LOADSYN) {
            loadFilter()
            switchFilter()
        } else {
            loadFilter()
        }
    }

    override fun onStart() {
        super.onStart()
        // Set by loadOneTouchExerciseData, so coming back from the exercise reloads the list once
        // and then clears the flag.
        if (isOneTouchClick) {
            isOneTouchClick = false
            loadListData()
        }
    }

    private fun showWrongSelect(index: Int) {
        log("PRACTICE_WRONG_LIST_ITEM_CLICK")
        // Snapshots the four computed properties once so the checks and the intent see the same
        // values.
        val gradeName = gradeName
        val semesterId = semesterId
        val bookName = bookName
        val bookId = bookId
        val len = mData.size
        // Guards against indexes outside mData, such as a negative index from a header click.
        if (index >= 0 && len > index) {
            val bean = mData[index]
            val ver = semesterId
            val verId = bookId
            val grade = gradeName
            val gradeId = bookName
            // The chapter page opens only when all four values are non-empty; before the filter
            // has loaded, a tap does nothing.
            if (!StringUtils.isEmpty(ver) && !StringUtils.isEmpty(verId) && !StringUtils.isEmpty(grade) && !StringUtils.isEmpty(gradeId)) {
                startActivityForResult(
                        OralWrongListActivity.createIntent(this, bean.chapter_name, bean.send_value, ver, verId, grade, gradeId),
                        PracticeWrongChapterActivity.WRONG_LLIST_REQUEST_CODE
                )
            }
        }
    }
    private fun loadListData() {
        // Uses the current semesterId and bookId, which are empty strings until a selection
        // exists.
        val input = Arithmistakenotebook.Input.buildInput(semesterId, bookId, mPn, RN)
        ApiRequest.send(this, input, object : NetRequest.ResponseListener<Arithmistakenotebook>() {
            override fun onResponse(t: Arithmistakenotebook?) {
                handleResponse(t)
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                // The first argument is whether any data is already shown, so a failed reload
                // keeps existing rows; the second is true here as on a null response.
                this@PracticeWrongChapterActivity.wrongListPullView.refresh(
                        this@PracticeWrongChapterActivity.mData.isEmpty(),
                        true,
                        false
                )
            }
        })
    }

    private fun loadFilter() {
        // Fetches the filter options; the response always replaces filterData.
        val input = Arithchapterfilter.Input.buildInput("100")
        ApiRequest.send(this, input, object : NetRequest.ResponseListener<Arithchapterfilter>() {
            override fun onResponse(t: Arithchapterfilter?) {
                if (t?.filter_list != null) {
                    filterData.clear()
                    filterData.addAll(t.filter_list)
                    // In LOADSYN the selection and list request already went out from
                    // switchFilter, so the response only refreshes the dialog options.
                    if (loadType == PracticeWrongChapterActivity.LOADASY) {
                        t.default_filter?.let {
                            mGradeInfo = BookUtil.GradeInfo(t.default_filter.grade_value, t.default_filter.grade_name)
                            mSemesterInfo = BookUtil.SemesterInfo(t.default_filter.semester_value, t.default_filter.semester_name)
                            mBookInfo = BookUtil.BookInfo(t.default_filter.book_value, t.default_filter.book_name);
                        }
                        // Runs even without default_filter, then requesting with whatever
                        // selection is held, or empty ids.
                        switchFilter()
                    }
                }
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                // Passes true as the first argument regardless of how many rows are already shown.
                this@PracticeWrongChapterActivity.wrongListPullView.refresh(true, true, false)
            }
        })
    }

    private fun loadOneTouchExerciseData() {
        // Set before starting the exercise so that onStart reloads the list when this page is
        // shown again.
        isOneTouchClick = true
        startActivity(PracticeLoadingActivity.createOnePracticeIntent(this, semesterId, bookId, fromSource = 6, isOnePractice = true, fromModule = 0))
        log("PRACTICE_WRONG_LIST_ONETOUCHEXERCISE")
    }


    private fun switchFilter() {
        // Sends the list request first and then writes the current grade and book names into the
        // filter bar; the labels do not wait for the response.
        loadListData()
        filterGradeView.text = gradeName
        filterVersionView.text = bookName
    }

    private fun handleResponse(t: Arithmistakenotebook?) {
        if (t != null) {
            mData.clear()
            mData.addAll(t.mistake_list)
            // Must run before wrongCountNum is overwritten, since it uses the previous value.
            correctCount = wrongCountNum - t.wrong_count
            wrongCountNum = t.wrong_count
            val msg = "错题总数" + wrongCountNum + "道"
            val countSpannable = SpannableString(msg)
            // Enlarges only the number: "错题总数" is 4 characters and "道" is the last, so for 12 the
            // text "错题总数12道" has length 7 and the span covers indexes 4 to 6, the "12".
            countSpannable.setSpan(RelativeSizeSpan(2f), 4, countSpannable.length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            wrongCountView?.text = countSpannable
            wrongListPullView.refresh(mData.isEmpty(), false, false)
        } else {
            wrongListPullView.refresh(mData.isEmpty(), true, false)
        }
        mAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ar_delete -> {
                // Sets the shared flag so recreated pages also skip the tip.
                PracticeWrongChapterActivity.hideLoginTip = true
                wrongListLoginTipFl.visibility = View.GONE
            }
            R.id.ar_login_text -> {
                // After a successful login the guest tip is hidden and the list refetched;
                // wrongCountNum is zeroed first, so the next correctCount equals minus the new
                // count.
                checkLogin("", "PRACTICE_WRONG_BOOK_TOP_GUIDE_BAR", object : Callback2 {
                    override fun call() {
                        wrongListLoginTipFl.visibility = View.GONE
                        wrongCountNum = 0
                        loadListData()
                    }
                })
            }
            R.id.one_key_to_practice -> {
                // Ignores taps while no mistakes are counted, including right after a reset and
                // before the next response.
                if (wrongCountNum > 0) {
                    loadOneTouchExerciseData()
                }
            }
            R.id.iv_left_btn -> {
                super.onBackPressed()
            }
            R.id.filter_ll -> {
                showChooseDialog()
            }
        }
    }

    private fun showChooseDialog() {
        log("PRACTICE_WRONG_LIST_FILTER_CLICK")
        // Reset even when the dialog does not open, which disables the one-touch button until the
        // next list response.
        wrongCountNum = 0
        // The dialog needs options and a full current selection, so it stays closed until the
        // filter has loaded or a selection is held.
        if (!filterData.isEmpty() && mGradeInfo != null && mSemesterInfo != null && mBookInfo != null) {
            WrongSelectGradeDialog(this,
                    R.style.bottom_dialog_style,
                    filterData,
                    mGradeInfo!!,
                    mSemesterInfo!!,
                    mBookInfo!!,
                    object : WrongSelectGradeDialog.SelectGradeCallback {
                        // Stores the new selection and runs switchFilter, which refetches the list
                        // and relabels the filter bar.
                        override fun onCallback(gradeInfo: BookUtil.GradeInfo, semesterInfo: BookUtil.SemesterInfo, bookInfo: BookUtil.BookInfo) {
                            mGradeInfo = gradeInfo
                            mSemesterInfo = semesterInfo
                            mBookInfo = bookInfo
                            log("PRACTICE_WRONG_LIST_FILTER_SELECT", "gradeId", gradeInfo.gradeId, "bookId", bookInfo.bookId)
                            this@PracticeWrongChapterActivity.switchFilter()
                        }
                    }).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the chapter page refreshes the list, whatever the result code.
        if (requestCode == PracticeWrongChapterActivity.WRONG_LLIST_REQUEST_CODE) {
            loadListData()
        }
    }
}
