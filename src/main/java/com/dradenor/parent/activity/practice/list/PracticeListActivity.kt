/*
 * Shows the practice chapters of a book and module as one flat scrolling list, lets the user pick
 * a sub-section, and returns that pick to the caller through setResult. createIntent writes the
 * extras that onCreate reads back. initViews then wires the pull list, the scroll listener and the
 * adapter, and starts loadData. onResponseData flattens the response into mData and finds lastpos,
 * the row of the last-practised section. The scroll listener and onClick both read mData and
 * lastpos to keep a sticky chapter title in step and to show or use the jump-back view.
 */
package com.dradenor.parent.activity.practice.list

import com.baidu.homework.common.net.NetRequest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.TextView
import com.android.volley.Request
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.list.ListPullView
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeChapters
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.widget.XListPullView
import java.io.Serializable

class PracticeListActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Page size handed to prepareLoad. The whole chapter list still comes back in a single
         * request.
         */
        private const val PAGE_SIZE = 30

        /**
         * The extra keys written here must match the ones onCreate reads, or the activity falls
         * back to its defaults.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            gradeId: String,
            semesterId: String,
            bookId: String,
            moduleId: Int,
            sectionId: String,
            from: Int
        ): Intent {
            val intent = Intent(context, PracticeListActivity::class.java)
            intent.putExtra("INPUT_FROM", from)
            intent.putExtra("INPUT_GRADEID", gradeId)
            intent.putExtra("INPUT_SEMESTERID", semesterId)
            intent.putExtra("INPUT_BOOKID", bookId)
            intent.putExtra("INPUT_MODULEID", moduleId)
            intent.putExtra("INPUT_SECTIONID", sectionId)

            return intent
        }
    }

    private val mLeftBtn: ImageView by id(R.id.iv_left_btn)
    private val mPullListView: XListPullView by id(R.id.practice_pull_list)
    private val mAbsorbentTop: TextView by id(R.id.adsorbent_top)
    private val mGoLast: View by id(R.id.tv_back_last)
    private lateinit var mAdapter: PracticeListAdapter
    /**
     * Mixed rows: each ChaptersItem is followed by its own SubSectionsItem rows. The adapter is
     * given this same list, so clearing or adding here changes what it shows.
     */
    var mData: MutableList<Any> = ArrayList()
    var from: Int = 1
    var gradeId: String = ""
    var semesterId: String = ""
    var bookId: String = ""
    var sectionId: String = ""

    var moduleId = 0
    var mRequest: Request<*>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_practice_list)
        if (intent != null) {
            from = intent.getIntExtra("INPUT_FROM", 1)
            gradeId = intent.getStringExtra("INPUT_GRADEID") ?: ""
            semesterId = intent.getStringExtra("INPUT_SEMESTERID") ?: ""
            bookId = intent.getStringExtra("INPUT_BOOKID") ?: ""
            moduleId = intent.getIntExtra("INPUT_MODULEID", 0)
            sectionId = intent.getStringExtra("INPUT_SECTIONID") ?: ""
            initListener()
            initViews()

        } else {
            // With no intent, the activity closes before any listener or view is set up.
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        log("KS_N3_10_1")
    }

    private fun initListener() {
        mLeftBtn.setOnClickListener(this)
        mGoLast.setOnClickListener(this)
    }

    /**
     * Starts at 0, so a first scroll callback that reports row 0 returns early and leaves the
     * sticky title at its layout visibility.
     */
    var lastFirstvisiblePosition = 0

    private fun initViews() {
        mPullListView.setCanPullDown(false)
        mPullListView.setIsAlwaysShowNoMoreHint(true)
        mPullListView.listView.isVerticalScrollBarEnabled = false
        mPullListView.prepareLoad(PAGE_SIZE)
        mPullListView.setOnUpdateListener(object : ListPullView.OnListUpdateListener {
            override fun onUpdate(b: Boolean) {
                // A pull reloads everything with cache set to true, so the list jumps back to the
                // last-practised row once more.
                loadData(true, true)
            }
        })
        loadData(true, true)
        mPullListView.listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(
                view: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                if (lastFirstvisiblePosition == firstVisibleItem) {
                    return
                }
                lastFirstvisiblePosition = firstVisibleItem
                // Row 0 is always a chapter header when data exists, so the sticky title is hidden
                // while that header is itself on screen.
                if (firstVisibleItem == 0) {
                    mAbsorbentTop.visibility = View.GONE
                } else {
                    mAbsorbentTop.visibility = View.VISIBLE
                }
                // walk back to the chapter header that owns the first visible row
                var headPosition = firstVisibleItem
                // Example: for rows [C1, a, b, C2, c] and a first visible row of 4, the walk stops
                // at 3 and shows C2's name. A first visible row past the end skips both the loop
                // and the text update.
                while (mData.size > headPosition && headPosition > -1 && mData[headPosition] !is ParentarithPracticeChapters.ChaptersItem) {
                    headPosition--
                }
                if (mData.size > headPosition && mData[headPosition] is ParentarithPracticeChapters.ChaptersItem) {
                    mAbsorbentTop.text =
                        (mData[headPosition] as ParentarithPracticeChapters.ChaptersItem).chapterName
                }
                // The jump-back view shows when the last-practised row is above the first visible
                // row or fully below the visible ones. Example: with lastpos 10, first 2 and 5
                // visible, 7 < 10, so it shows; with first 6, 11 is not below 10, so it hides. It
                // also hides when the first visible row equals lastpos.
                if (lastpos != -1 &&
                    (
                            (firstVisibleItem > lastpos) || (firstVisibleItem < lastpos && firstVisibleItem + visibleItemCount < lastpos)
                            )
                ) {
                    mGoLast.visibility = View.VISIBLE
                    log("KS_N3_12_1")
                } else {
                    mGoLast.visibility = View.GONE
                }
            }

            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {

            }
        })
        mAdapter = PracticeListAdapter(this, mData)
        mAdapter.selectsectionId = sectionId
        mAdapter.setPracticeClickL(object : PracticeListAdapter.PracticeClick {
            override fun onPractice(
                item: ParentarithPracticeChapters.ChaptersItem.SubSectionsItem?,
                isCreate: Boolean
            ) {
                // A null row is ignored and the activity stays open.
                if (item == null) return
                log("KS_N3_11_2", "isDef", if (item.sectionId == sectionId) "1" else "0")
                var intent = Intent()
                intent.putExtra("RESULT_MODULEID", moduleId)
                intent.putExtra("RESULT_SECTIONNAME", item.sectionName)
                intent.putExtra("RESULT_SECTIONID", item.sectionId)
                // amountOptions is cast to Serializable so it can travel in the result intent.
                intent.putExtra("RESULT_AMOUNTOPTIONS", item.amountOptions as Serializable)
                setResult(RESULT_OK, intent)
                finish()
            }
        })
        mPullListView.listView.setAdapter(mAdapter)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left_btn -> {
                log("KS_N3_13_2")
                finish()
            }
            R.id.tv_back_last -> {
                log("KS_N3_12_2")
                // Only positive positions are used, since position 0 always holds a chapter
                // header.
                if (lastpos > 0) {
                    if (mPullListView.listView.firstVisiblePosition > lastpos) {
                        // When the target row is above the screen, scrolling to the row before it
                        // keeps one row of context above it.
                        mPullListView.listView.smoothScrollToPosition(lastpos - 1)
                    } else {
                        mPullListView.listView.smoothScrollToPosition(lastpos)
                        // smoothScrollToPosition only brings the row into view. The delayed
                        // setSelection then places it at the top after the scroll has had time to
                        // run.
                        mPullListView.listView.postDelayed(Runnable {
                            mPullListView.listView.setSelection(lastpos)
                        }, 200)
                    }
                }
            }
        }
    }

    private fun loadData(showProgress: Boolean, cache: Boolean) {
        // Any earlier request is cancelled first, so a slow older response cannot rebuild mData
        // after a newer one.
        mRequest?.cancel()
        val input = ParentarithPracticeChapters.Input.buildInput(bookId, moduleId.toString())
        mRequest =
            ApiRequest.send(
                this,
                input,
                object : NetRequest.ResponseListener<ParentarithPracticeChapters>() {
                    override fun onResponse(response: ParentarithPracticeChapters?) {
                        onResponseData(response, cache)
                    }
                }, object : NetRequest.ErrorListener() {
                    override fun onErrorResponse(error: NetError?) {
                        // On error the rows already loaded are kept, and refresh is told only
                        // whether mData is empty.
                        mPullListView.refresh(mData.isEmpty(), true, false)
                    }
                }
            )
    }

    fun onResponseData(data: ParentarithPracticeChapters?, cache: Boolean) {
        // Counts only sub-section rows, not chapter headers. It decides whether the footer hint is
        // set.
        var totalsectonsize = 0
        if (null != data) {
            mData.clear()
            mAdapter.exhibitionPosition = -1
            // Example: C1 with sub-sections a and b, then C2 with c, gives [C1, a, b, C2, c] and a
            // count of 3.
            data.chapters.forEach {
                var element = it
                mData.add(element)
                mData.addAll(element.subSections)
                totalsectonsize += element.subSections.size
            }
            // An empty or null last sectionId is passed on as "", so the adapter marks no row as
            // last practised.
            if (!TextUtils.isEmpty(data.lastChapter.sectionId)) {
                mAdapter.setlastPracticeId(data.lastChapter.sectionId)
            } else {
                mAdapter.setlastPracticeId("")
            }
            lastpos = -1
            // If several rows share the id, the last match wins. Example: if b's id matches,
            // lastpos becomes 2. If nothing matches, lastpos stays -1.
            mData.forEachIndexed { index, any ->
                if (any is ParentarithPracticeChapters.ChaptersItem.SubSectionsItem && any.sectionId == data.lastChapter.sectionId.toString()) {
                    lastpos = index
                }

            }
            mAdapter.notifyDataSetChanged()
            if (cache) {
                if (lastpos > 0) {
                    // The jump is posted so that it runs after the list has laid out the new data.
                    // Selecting lastpos - 1 keeps the row above, such as its chapter header,
                    // visible too.
                    mPullListView.post { mPullListView.listView.setSelection(lastpos - 1) }
                } else {
                    mPullListView.listView.setSelection(0)
                }
                // The user is already placed at the last-practised row, so the jump-back view is
                // hidden until they scroll away.
                mGoLast.visibility = View.GONE
            }
            mPullListView.listView.invalidate()
        }
        // The no-more footer hint is set only when there are more than six sub-sections.
        if (totalsectonsize > 6) {
            mPullListView.setFootViewNoMoreHint("撒手吧，我也是有底线的~");
        }
        mPullListView.refresh(mData.isEmpty(), false, false)
    }

    /**
     * Index in mData of the last-practised sub-section, or -1 when there is none. onResponseData
     * sets it, and the scroll listener and onClick read it.
     */
    var lastpos = -1
}
