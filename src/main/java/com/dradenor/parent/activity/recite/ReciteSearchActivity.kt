/*
 * Runs a search screen where typing is debounced into a keyword search, and the results fill a
 * list whose rows open an article. onTextChanged schedules mRunnable, which calls onSearch with
 * the trimmed text; the success callback hands the result to onResponseData. mData is the one list
 * shared with ReciteSearchAdapter: the activity clears and refills it, then calls
 * notifyDataSetChanged. Emptying the field clears the results instead of searching.
 */
package com.dradenor.parent.activity.recite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView

import com.baidu.homework.common.net.c
import com.baidu.homework.common.net.d
import com.baidu.homework.common.ui.list.core.LayoutStateSwitcher
import com.baidu.homework.common.utils.KeyboardUtils
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ReciteArticleSearch
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.widget.XListPullView

class ReciteSearchActivity: BaseReciteActivity(), TextWatcher, View.OnClickListener {

    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, ReciteSearchActivity::class.java)
            return intent
        }
    }

    private val mEdit by id<EditText>(R.id.recite_search_input)
    private val mDel by id<ImageView>(R.id.recite_search_del)
    private val mPullListView by id<XListPullView>(R.id.recite_search_list_pull)
    /**
     * The same instance is handed to the adapter in initViews and never reassigned, so results
     * written here reach the adapter.
     */
    private val mData: MutableList<ReciteArticleSearch.ListItem> = mutableListOf()
    private lateinit var mAdapter: ReciteSearchAdapter
    /**
     * Time of the last keystroke that scheduled a search, in milliseconds; the next keystroke
     * compares against it.
     */
    private var mLastSearchTime: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recite_search)
        setTitleVisible(false)
        initViews()
    }

    private fun initViews() {
        with(mPullListView) {
            setCanPullDown(false)
            this.listView.setVerticalScrollBarEnabled(false)
            this.prepareLoad(100, false, true, true)
            mAdapter = ReciteSearchAdapter(this@ReciteSearchActivity, mData)
            this.listView.adapter = mAdapter
            this.layoutSwitchViewUtil.a(LayoutStateSwitcher.a_3.MAIN_VIEW)
        }
        findViewById<View>(R.id.recite_search_cancel).setOnClickListener(this)
        mDel.setOnClickListener(this)
        // Added only after mAdapter is assigned, because clearing the field calls
        // showClearEmptyDataView, which uses mAdapter.
        mEdit.addTextChangedListener(this)
        mPullListView.listView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val size = mData.size
                // Any position outside 0 until mData.size is ignored rather than indexing past the
                // list.
                if (position in 0 until size) {
                    val data = mData[position]
                    startActivity(ArticleDetailActivity.createIntent(this@ReciteSearchActivity, data.articleId, data.atype))
                    log("RECITE_SEARCHLIST_CLICK", "gradeId", gradeId.toString(), "articleId", mData[position].articleId.toString(), "atype", data.atype.toString())
                }
            }
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when {
            id == R.id.recite_search_cancel -> {
                KeyboardUtils.hideInputMethod(this)
                finish()
            }
            id == R.id.recite_search_del -> {
                KeyboardUtils.showInputMethod(this, mEdit)
                // Setting empty text fires onTextChanged with an empty sequence, which hides this
                // button and clears the results.
                mEdit.setText("")
            }
        }
    }

    override fun afterTextChanged(p0: Editable?) {
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        if (p0 != null && p0.isNotEmpty()) {
            mDel.visibility = View.VISIBLE
            // debounce: a pending search is dropped when typing continues within 300 ms
            val time = System.currentTimeMillis()
            // Example: keystrokes at 0, 100 and 250 ms each cancel the pending post and repost, so
            // one search runs near 550 ms.
            if (time - mLastSearchTime < 300) {
                mEdit.removeCallbacks(mRunnable)
            }
            mEdit.postDelayed(mRunnable, 300)
            mLastSearchTime = time
        } else {
            mDel.visibility = View.GONE
            showClearEmptyDataView()
        }
    }

    /**
     * A search still pending in mRunnable afterwards reads the empty field and does nothing.
     */
    private fun showClearEmptyDataView() {
        mData.clear()
        mAdapter.notifyDataSetChanged()
        mPullListView.refresh(false, false, false)
    }

    /**
     * Reads the field when it runs, not when posted; whitespace-only input trims to empty, so no
     * search runs and the current results stay.
     */
    private val mRunnable = Runnable {
        onSearch(mEdit.text.toString().trim())
    }

    private fun onSearch(keyword: String) {
        if (!TextUtils.isEmpty(keyword)) {
            val input = ReciteArticleSearch.Input.buildInput(bookId, keyword)
            // The captured keyword, not the live field text, goes to onResponseData, so
            // highlighting matches the query that produced the results; the error callback leaves
            // the list unchanged.
            c.a(this, input, object: c.c_2<ReciteArticleSearch>() {
                override fun onResponse(obj: ReciteArticleSearch?) {
                    onResponseData(obj, keyword)
                }
            }, object: c.b_2() {
                override fun onErrorResponse(error: d?) {
                }
            })
        }
    }

    private fun onResponseData(obj: ReciteArticleSearch?, keyword: String) {
        // A null result changes nothing. mKeyword is set before notifyDataSetChanged so rebound
        // rows highlight this keyword; the list is replaced, not appended to.
        obj?.let {
            mAdapter.mKeyword = keyword
            mData.clear()
            mData.addAll(it.list)
            mAdapter.notifyDataSetChanged()
            mPullListView.refresh(mData.isEmpty(), false, false)
        }
    }
}
