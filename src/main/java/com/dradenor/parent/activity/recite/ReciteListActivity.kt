/*
 * Shows a paged list of recitation articles for the current grade and book, fetching RN items per
 * request and storing them in mData, which the adapter reads directly. initViews wires the pull
 * list, the adapter and the click handlers, then starts the first load. loadData cancels any
 * pending page request before issuing the next, and onResponseData either replaces or extends
 * mData depending on whether the offset was zero. Opening an item, the search screen or a score
 * result, changing the book, or any return with REQUEST_CODE_REFRESH reloads from offset 0.
 */
package com.dradenor.parent.activity.recite

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast

import com.android.volley.Request
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.net.c
import com.baidu.homework.common.net.d
import com.baidu.homework.common.ui.list.ListPullView
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ReciteAritcleList
import com.dradenor.parent.common.net.model.v1.ReciteArticleResult
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.widget.XListPullView

class ReciteListActivity : BaseReciteActivity(), View.OnClickListener {
    private val mTitleBack by id<View>(R.id.recite_title_left_btn)
    private val mTitleSearch by id<View>(R.id.recite_title_right_view)
    private val mGradeText by id<TextView>(R.id.recite_list_grade)
    private val mBookText by id<TextView>(R.id.recite_list_book)
    private val mPullListView by id<XListPullView>(R.id.recite_list_pull)
    /**
     * Shared by reference with ReciteListAdapter, so changes made here appear in the list after
     * notifyDataSetChanged.
     */
    private val mData = ArrayList<ReciteAritcleList.ListItem>()
    /**
     * Offset of the next page to fetch; it grows by RN each time a page response callback runs,
     * e.g. 0, then 10, then 20.
     */
    private var mPn: Int = 0
    private lateinit var mAdapter: ReciteListAdapter
    /**
     * Pending page request, kept so that a newer loadData call can cancel it.
     */
    private var mRequestLoad: Request<*>? = null
    /**
     * Pending score-result request, cancelled if the loading dialog is cancelled.
     */
    private var mRequest: Request<*>? = null

    companion object {
        /**
         * Used for every screen started from here, so a return from any of them triggers a reload
         * in onActivityResult.
         */
        private const val REQUEST_CODE_REFRESH = 1
        /**
         * Page size, passed both to prepareLoad and to each list request.
         */
        private const val RN = 10

        /**
         * With FLAG_ACTIVITY_CLEAR_TOP, an existing instance in the task comes forward and the
         * activities above it are finished.
         */
        fun createClearTopIntent(context: Context): Intent {
            return Intent(context, ReciteListActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recite_list)
        setTitleVisible(false)
        initViews()
        log("RECITE_BOOKLIST_SHOW", "gradeId", gradeId.toString(), "bookId", bookId.toString())
    }

    private fun initViews() {
        mTitleBack.setOnClickListener(this)
        mTitleSearch.setOnClickListener(this)
        mGradeText.text = mGradeInfo.name
        mBookText.text = mBookInfo.name
        findViewById<View>(R.id.recite_list_grade_layout).setOnClickListener(this)
        // Pull-down refresh is turned off; reloads from offset 0 come from onActivityResult and
        // the book dialog.
        mPullListView.setCanPullDown(false)
        mPullListView.setStanceBgRes(R.color.white)
        val listView = mPullListView.getListView()
        listView.isVerticalScrollBarEnabled = false
        mPullListView.prepareLoad(RN)
        // isLoadMore false means a full refresh, so the offset restarts at 0; otherwise paging
        // continues from the stored offset.
        mPullListView.setOnUpdateListener(object : ListPullView.b_2 {
            override fun onUpdate(isLoadMore: Boolean) {
                if (!isLoadMore) {
                    mPn = 0
                }
                loadData(mPn)
            }
        })
        mAdapter = ReciteListAdapter(this, mData)
        listView.adapter = mAdapter
        // Score taps fetch the stored result for that article instead of opening the detail page.
        mAdapter.mScoreClickListener = {
            log("RECITE_LIST_SCORE_CLICK",
                "gradeId", gradeId.toString(),
                "articleId", it.articleId.toString(),
                "atype", it.atype.toString())
            requestResult(it.articleId, it.atype)
        }
        mPullListView.getListView().onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Positions count list headers, so those are subtracted; with one header, position
                // 3 maps to mData[2]. Taps on headers or footers give an index outside mData and
                // are ignored.
                val index = position - mPullListView.getListView().headerViewsCount
                val size = mData.size
                if (index >= 0 && size > index) {
                    val item = mData[index]
                    startActivityForResult(ArticleDetailActivity.createIntent(this@ReciteListActivity,
                        item.articleId, item.atype), REQUEST_CODE_REFRESH)
                    log("RECITE_BOOKLIST_CLICK",
                        "gradeId", gradeId.toString(),
                        "articleId", mData[index].articleId.toString(),
                        "atype", item.atype.toString())
                }
            }
        }
        mPn = 0
        loadData(0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.recite_title_left_btn -> finish()
            R.id.recite_title_right_view -> {
                startActivityForResult(ReciteSearchActivity.createIntent(this), REQUEST_CODE_REFRESH)
                log("RECITE_LIST_SEARCH_CLICK")
            }
            R.id.recite_list_grade_layout -> {
                // The callback replaces the selected grade and book, updates both labels and
                // reloads from the first page.
                BookUtil.showChooseBookDialog(this, mGradeInfo, mBookInfo) { gradeInfo, bookInfo ->
                    mGradeInfo = gradeInfo
                    mBookInfo = bookInfo
                    mGradeText.text = mGradeInfo.name
                    mBookText.text = mBookInfo.name
                    mPn = 0
                    loadData(mPn)
                    log("RECITE_SETBOOK_GRADE_CLICK", "gradeId", mGradeInfo.gradeId.toString())
                    log("RECITE_SETBOOK_BOOK_CLICK", "bookId", mBookInfo.bookId.toString())
                }
            }
        }
    }

    private fun loadData(pn: Int) {
        // Cancelling first stops a slow earlier page from arriving after a newer one, for example
        // after switching books.
        mRequestLoad?.cancel()
        val input = ReciteAritcleList.Input.buildInput(bookId, pn, RN)
        mRequestLoad = c.a(this, input, object : c.c_2<ReciteAritcleList>() {
            override fun onResponse(response: ReciteAritcleList?) {
                // pn is captured for each call, so only responses to an offset-0 request clear the
                // list; mPn then advances by RN whenever this callback runs.
                onResponseData(response, pn == 0)
                //翻页后加
                mPn += RN
            }
        }, object : c.b_2() {
            override fun onErrorResponse(error: d) {
                // Calls refresh the same way a null response does: emptiness of mData, then true
                // where a successful load passes false, then false where it passes hasMore.
                mPullListView.refresh(mData.isEmpty(), true, false)
            }
        })
    }

    /**
     * isPn0 true replaces mData with the new page; false appends, e.g. a second page of 10 grows
     * the list from 10 to 20.
     */
    private fun onResponseData(response: ReciteAritcleList?, isPn0: Boolean) {
        if (response != null) {
            if (isPn0) {
                mData.clear()
            }
            mData.addAll(response.list)
            mAdapter.notifyDataSetChanged()
            mPullListView.refresh(mData.isEmpty(), false, response.hasMore)
        } else {
            // A null response leaves mData unchanged.
            mPullListView.refresh(mData.isEmpty(), true, false)
        }
    }

    private fun requestResult(articleId: Int, aType: Int) {
        // The cancel listener aborts mRequest if the dialog is cancelled before a reply arrives.
        dialogUtil.a(this, R.string.common_loading, DialogInterface.OnCancelListener {
            mRequest?.cancel()
        })
        val input = ReciteArticleResult.Input.buildInput(articleId, aType)
        mRequest = c.a(this, input, object : c.c_2<ReciteArticleResult>() {
            override fun onResponse(response: ReciteArticleResult?) {
                // dialogUtil.f runs first in both callbacks, before either the navigation or the
                // failure toast.
                dialogUtil.f()
                if (response != null) {
                    val entry = ReciteUtils.fromNetEntry(response.article)
                    // Packs the ids together with the article's score, wrong count, prompt count
                    // and time for ReciteResultActivity.
                    val data = ResultInfo(
                        articleId,
                        aType, entry, response.article.score, response.article.wrongNum,
                        response.article.promptNum, response.article.useTime)
                    // Started for a result, so returning from the result screen reloads the list.
                    startActivityForResult(ReciteResultActivity.createIntent(this@ReciteListActivity, data, true), REQUEST_CODE_REFRESH)
                } else {
                    ToastUtil.showToast(AppContext.getContext(), AppContext.getContext().getString(R.string.common_load_fail), Toast.LENGTH_SHORT)
                }
            }
        }, object : c.b_2() {
            override fun onErrorResponse(error: d) {
                dialogUtil.f()
                ToastUtil.showToast(AppContext.getContext(), AppContext.getContext().getString(R.string.common_load_fail), Toast.LENGTH_SHORT)
            }
        })
    }

    /**
     * Any exception thrown while dispatching a touch is swallowed, and the event is reported as
     * consumed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        try {
            return super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            return true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from detail, search or result refreshes from offset 0 whatever the resultCode.
        if (requestCode == REQUEST_CODE_REFRESH) {
            mPn = 0
            loadData(0)
        }
    }
}
