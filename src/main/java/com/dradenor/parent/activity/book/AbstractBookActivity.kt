/*
 * Shows a grid of dictation books for one grade and leaves fetching, the current book id and click
 * handling to subclasses. onCreate reads a GradeInfo from the launching intent and finishes at
 * once if there is none; otherwise it builds the views, which starts the first load. Loading calls
 * onRequestData, and the subclass must hand its results back through onResponseData. That method
 * refills the list the adapter reads and picks the empty or main layout. A grid tap marks the
 * tapped book as selected, calls onBookItemClick, returns RESULT_OK and closes.
 */
package com.dradenor.parent.activity.book

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import com.baidu.homework.common.ui.a.BookPageStateSwitcher
import com.baidu.homework.common.ui.list.core.LayoutStateSwitcher
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.common.net.model.v1.DictationBooks
import com.dradenor.parent.ext.id

abstract class AbstractBookActivity : TitleActivity() {
    
    private val mGridView: GridView by id(R.id.book_grid_view)
    protected lateinit var mSwitchViewUtil: BookPageStateSwitcher
    private lateinit var mAdapter: BookAdapter

    protected lateinit var mGradeInfo: GradeInfo

    /**
     * The adapter holds this same list object, so it is changed in place and each change shows
     * after notifyDataSetChanged.
     */
    protected val mData: MutableList<DictationBooks.ListItem> = ArrayList()

    companion object {
        const val INPUT_GRADE_INFO = "INPUT_GRADE_INFO"
    }

    private fun readParams() : Boolean {
        if (intent != null) {
            val gradeInfo = intent.getSerializableExtra(INPUT_GRADE_INFO)
            if (gradeInfo is GradeInfo) {
                mGradeInfo = gradeInfo
                return true
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mGradeInfo is lateinit, so without a valid extra the activity stops before any view
        // setup or subclass request can read it.
        if (!readParams()) {
            finish()
            return
        }
        setContentView(R.layout.activity_book)
        setTitleText(getString(R.string.dictation_book_title))
        initViews()
    }

    private fun initViews() {
        // The click listener reruns loadData, which gives the switcher's views a way to retry.
        mSwitchViewUtil = BookPageStateSwitcher(this, findViewById(R.id.book_content), View.OnClickListener { loadData() })
        mAdapter = BookAdapter(this, mData, getBookId())
        mGridView.adapter = mAdapter
        mGridView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, rowId ->
            val item = mAdapter.getItem(position)
            // Moving the adapter's selected id before finishing highlights the tapped cell instead
            // of the old one.
            mAdapter.mBookId = item.bookId
            mAdapter.notifyDataSetChanged()
            onBookItemClick(parent, view, position, rowId, item)
            // 通知调用方已选择教材
            setResult(Activity.RESULT_OK)
            finish()
        }
        loadData()
    }

    abstract fun onBookItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long, item: DictationBooks.ListItem)

    private fun loadData() {
        mSwitchViewUtil.a(LayoutStateSwitcher.a_3.LOADING_VIEW)
        onRequestData()
    }

    abstract fun onRequestData()

    abstract fun getBookId() : Int

    /**
     * Call only after initViews has created mAdapter; an empty result, such as zero books, shows
     * the empty view.
     */
    protected fun onResponseData(books: List<DictationBooks.ListItem>) {
        mData.clear()
        mData.addAll(books)
        mAdapter.notifyDataSetChanged()
        if (mData.isEmpty()) {
            mSwitchViewUtil.a(LayoutStateSwitcher.a_3.EMPTY_VIEW)
        } else {
            mSwitchViewUtil.a(LayoutStateSwitcher.a_3.MAIN_VIEW)
        }
    }
}
