/*
 * Runs the school search screen: it takes a grade id from the launching intent, wires the input,
 * clear, cancel and back controls, and sets up a pull list whose adapter reads searchData. Typing,
 * item taps and scrolling are handed to SearchTextWatcher, SchoolSearchItemListener and
 * SchoolSearchScrollListener, each built with this activity, so its public getters and @JvmField
 * fields expose the views and state to them. Views are looked up lazily, and the first lookups
 * happen in initEvent and adaptListView, after setContentView. A loading overlay is shown at once
 * and hidden with a 300 ms fade.
 */
package com.dradenor.parent.activity.school

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.widget.ClipControlEditText
import com.dradenor.parent.widget.XListPullView

import app.school.SchoolSearchAdapter
import app.school.SchoolSearchItemListener
import app.school.SchoolSearchScrollListener
import app.school.SearchTextWatcher

import com.baidu.homework.common.ui.list.core.ListStateController
import com.dradenor.parent.common.net.model.v1.SchoolSearch
import com.meituan.robust.ChangeQuickRedirect

class SearchSchoolActivity : BaseActivity() {
    /**
     * Defaults to 1; onCreate replaces it with the INPUT_GRADE_ID extra and falls back to 1 when
     * that extra is missing.
     */
    @JvmField
    var gradeId = 1

    @JvmField
    var searchAdapter: SchoolSearchAdapter? = null
    /**
     * Lazy lookups: nothing here touches the view tree until .value is first read.
     */
    private val searchInput: Lazy<ClipControlEditText> = lazyFindActivityView(R.id.search_school_et)
    private val clearButton: Lazy<ImageView> = lazyFindActivityView(R.id.search_school_et_clear)
    private val searchButton: Lazy<TextView> = lazyFindActivityView(R.id.search_school_cancel)
    private val backButton: Lazy<View> = lazyFindActivityView(R.id.back_layout)
    /**
     * adaptListView gives this same list to the adapter as its items, so it is the adapter's
     * backing data.
     */
    @JvmField
    val searchData = ArrayList<SchoolSearch.ListItem>()
    private val schoolList: Lazy<XListPullView> = lazyFindActivityView(R.id.school_list)
    private val loadingLayer: Lazy<FrameLayout> = lazyFindActivityView(R.id.loading)
    private val contentLayer: Lazy<FrameLayout> = lazyFindActivityView(R.id.layout_content)

    fun getLoadingLayout(): FrameLayout {
        return loadingLayer.value
    }

    fun getContentLayout(): FrameLayout {
        return contentLayer.value
    }

    fun getSchoolList(): XListPullView {
        return schoolList.value
    }

    fun getClearButton(): ImageView {
        return clearButton.value
    }

    fun getSearchInput(): ClipControlEditText {
        return searchInput.value
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_search)
        if (intent != null) {
            gradeId = intent.getIntExtra("INPUT_GRADE_ID", 1)
        }
        initEvent()
        adaptListView()
    }


    private fun initEvent() {
        getSearchInput().addTextChangedListener(SearchTextWatcher(this))
        getClearButton().setOnClickListener {
            // setText also fires the SearchTextWatcher registered above.
            getSearchInput().setText("")
            //清空输入框后,重置成默认显示
            getSchoolList().layoutSwitchViewUtil.showView(ListStateController.ListState.MAIN_VIEW)
        }
        // Despite the id, this button only closes the screen, just like the back button.
        searchButton.value.setOnClickListener {
            finish()
        }
        backButton.value.setOnClickListener {
            finish()
        }
        // An empty listener still makes the layout clickable, so taps on it are consumed rather
        // than passed to views beneath.
        getContentLayout().setOnClickListener {
        }
    }

    private fun adaptListView() {
        getSchoolList().prepareLoad(100)
        // Pull-down refresh is disabled for search results.
        getSchoolList().setCanPullDown(false)
        getSchoolList().listView.isVerticalScrollBarEnabled = false
        getSchoolList().listView.overScrollMode = View.OVER_SCROLL_NEVER
        val adapter = SchoolSearchAdapter(
            this,
            R.layout.item_school_search_item
        ).apply {
            items = searchData
            keyword = ""
        }
        searchAdapter = adapter
        getSchoolList().listView.adapter = adapter
        getSchoolList().apply {
            // Custom empty state with this image and a "no results for now" message.
            setCustomEmptyView(
                R.drawable.image_search_nosearchresult,
                "暂搜索不到"
            )
        }
        getSchoolList().listView.onItemClickListener = SchoolSearchItemListener(this)
        getSchoolList().setOnScrollListener(SchoolSearchScrollListener(this))
        getSchoolList().layoutSwitchViewUtil.showView(ListStateController.ListState.MAIN_VIEW)
    }


    override fun setLoadingVisible(visible: Boolean) {
        // Showing is immediate at full opacity; hiding fades alpha to 0 over 300 ms and only then
        // sets GONE.
        if (visible) {
            getLoadingLayout().clearAnimation()
            getLoadingLayout().visibility = View.VISIBLE
            getLoadingLayout().alpha = 1f
        } else {
            getLoadingLayout().animate().alpha(0f).setDuration(300).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    getLoadingLayout().visibility = View.GONE
                }
            }).start()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 跳转到搜索学校
         */
        @JvmStatic
        fun createIntent(context: Context, gradeId: Int): Intent {
            // Stores the grade under the same key that onCreate reads.
            return Intent(context, SearchSchoolActivity::class.java).apply {
                putExtra("INPUT_GRADE_ID", gradeId)
            }
        }

    }

}
