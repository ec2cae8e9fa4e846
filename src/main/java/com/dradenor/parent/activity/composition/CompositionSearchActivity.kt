/*
 * Shows a paged list of composition search results, driven by the search bar's keyword and tags
 * and by the filter view's choices. onCreate reads the launch extras into fields and builds the
 * views, then either starts a search or only opens the bar's history and hot word panel, depending
 * on mode. Every search path ends in loadData, which sets the page offset, works out the filter
 * string from the filter view, preferences or the launch value, and sends one request.
 * handleResponse merges the results into mItems by articleId, refreshes the adapter and pull view,
 * feeds the filter view and sets the list's top margin. Both methods share mPn, and handleResponse
 * reads it when the response arrives.
 */
package com.dradenor.parent.activity.composition

import com.baidu.homework.common.net.NetRequest

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RelativeLayout
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.list.ListPullView
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.utils.KeyboardUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.composition.widget.CompositionFilterView
import com.dradenor.parent.activity.composition.widget.CompositionSearchBar
import com.dradenor.parent.common.net.model.v1.CompositionKeywordList
import com.dradenor.parent.common.net.model.v1.CompositionSearchList
import com.dradenor.parent.ext.id
import com.dradenor.parent.widget.XListPullView
import java.util.Collections

class CompositionSearchActivity : TitleActivity() {
    
    private val mCompositionSearchBar: CompositionSearchBar by id(R.id.composition_search_bar)
    private val compositionFilterView: CompositionFilterView by id(R.id.composition_filter)
    private val mListPullView: XListPullView by id(R.id.composition_search_list)
    private val commonLoading: FrameLayout by id(R.id.common_loading)

    /**
     * Set from the launch extras, defaulting to true; when false the bar is hidden and the filter
     * view shows the title from the extras instead.
     */
    private var showSearchBar = false
    /**
     * Chooses which filter fallback loadData applies, whether the adapter and bar use English
     * search (20 and above), and whether first-search handling runs (10 and 20).
     */
    private var mode = 0
    /**
     * Keyword sent with every request and handed to the adapter as the keyword; only
     * handleSearchBarAction sets it, and it becomes "" when there is no keyword.
     */
    private var mSearchTitle: String? = null
    //素材分类筛选可理解的初始值，可能会当作分类的初始值
    private var initialFilterForMaterial: String? = null
    private var hotWordList: CompositionKeywordList? = null
    lateinit var mListView: ListView
    /**
     * Offset of the page requested, reset to 0 for a new search and raised by RN per load-more,
     * e.g. 0, then 10, then 20.
     */
    private var mPn = 0
    /**
     * Offset used only by the back reload, which fetches a single item; it comes from the
     * deletePosition result extra.
     */
    private var mPnn = 0
    /**
     * Same list instance given to the adapter; handleResponse clears it only when a first page
     * arrives.
     */
    private val mItems = mutableListOf<CompositionSearchList.ListItem>()
    lateinit var mAdapter: SearchListAdapter
    /**
     * The first search shows the list and prepares it; later searches go through the filter
     * loading view instead.
     */
    private var isFirstLoad = true
    private var isShowItemHint = false
    private var title = ""
    private var fromWeb = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showSearchBar = intent.getBooleanExtra(INPUT_KEY_SHOW_SEARCH_BAR, true)
        mode = intent.getIntExtra(INPUT_KEY_TYPE, 0)
        val searchTitle = intent.getStringExtra(INPUT_KEY_SEARCH_TITLE)
        // The title is only read when the bar is hidden, because only then does the filter view
        // show it.
        if (!showSearchBar) {
            title = intent.getStringExtra(INPUT_KEY_TITLE)
        }
        // Other modes leave hotWordList null, so initViews passes null to the bar.
        if (mode == 10 || mode == 20) {
            hotWordList = intent.getSerializableExtra(INPUT_KEY_HOT_WORD_LIST) as? CompositionKeywordList
        }
        if (mode == 20) {
            isShowItemHint = intent.getBooleanExtra(INPUT_KEY_IS_SHOW_HINT, false)
        }
        fromWeb = intent.getBooleanExtra(INPUT_FROM_WEB, false)
        setContentView(R.layout.composition_activity_search)
        setTitleVisible(false)
        setSwapBackEnabled(true)

        // initViews copies mode, showSearchBar, isShowItemHint and hotWordList into the adapter
        // and bar, so these must be read first.
        initViews()

        // Modes 10 and 20 search the launch title as a keyword, or with no title only open the
        // history panel without loading; 14 and 24 keep the title as a fallback filter and search
        // with no keyword; any other mode searches with no keyword right away.
        when (mode) {
            10, 20 -> {
                if (TextUtils.isEmpty(searchTitle)) {
                    mCompositionSearchBar.showHistoryAndHotWordWhenInit()
                } else {
                    mCompositionSearchBar.doSearch(searchTitle)
                }
            }
            14 -> {
                //from material channel
                initialFilterForMaterial = searchTitle
                handleSearchBarAction("")
            }

            24 -> {
                //from material channel
                initialFilterForMaterial = searchTitle
                handleSearchBarAction("")
            }
            else -> {
                handleSearchBarAction("")
            }
        }
    }

    private fun initViews() {
        mListPullView.setCanPullDown(false)
        mListPullView.setStanceBgRes(R.color.white)
        // Pull-up loads pass isFromListPullView as true, which skips the entry animation in
        // handleResponse.
        mListPullView.setOnUpdateListener(object : ListPullView.OnListUpdateListener {
            override fun onUpdate(isMore: Boolean) {
                loadData(isMore, false, true, false)
            }
        })

        mListView = mListPullView.listView
        mAdapter = SearchListAdapter(this, mItems)
        mAdapter.isEnglishSearch = mode >= 20
        mAdapter.mode = mode
        mAdapter.isShowItemHint = isShowItemHint
        mListView.adapter = mAdapter

        if (!showSearchBar) {
            mCompositionSearchBar.visibility = View.GONE
            mAdapter.enableTags = false
        } else {
            mCompositionSearchBar.visibility = View.VISIBLE
            mCompositionSearchBar.setOnSearchBarActionListener(onSearchBarActionListener)
            mAdapter.enableTags = false
            mCompositionSearchBar.setIsSearchEnglish(mode == 20)
            mCompositionSearchBar.setHotWord(hotWordList)
            mCompositionSearchBar.setIsFromWeb(fromWeb)
        }
        // The filter view shows the title only when the search bar is hidden.
        compositionFilterView.setShowTitle(!showSearchBar, title)
        compositionFilterView.setChooseClickListener(filterClickListener)
    }

    fun getPullListView(): ListPullView {
        return mListPullView
    }

    fun getCompositionSearchBar(): CompositionSearchBar {
        return mCompositionSearchBar
    }


    /**
     * Back closes one layer per press in a fixed order: suggestion list, history and hot word
     * panel, filter view, then the screen; the key is always consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (mCompositionSearchBar.isSearchListViewShow) {
                    mCompositionSearchBar.hideSearchSuggestionList()
                } else if (mCompositionSearchBar.isSearchHistoryAndHotWordShow) {
                    mCompositionSearchBar.hideSearchHistoryAndHotWord()
                } else {
                   if (compositionFilterView.isShow()) {
                        compositionFilterView.dismiss()
                    } else {
                        finish()
                    }
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A newly added tag reruns the search with the given keyword.
     */
    fun onTagSuccessAdd(keyword: String) {
        handleSearchBarAction(keyword)
    }

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    private val filterClickListener: CompositionFilterView.FilterClickListener = object : CompositionFilterView.FilterClickListener {
        override fun onCancel(flag: Boolean) {

        }

        // Picking a filter item restarts from the first page, with isFromFilter set so the pull
        // view shows its loading layout.
        override fun onFilterItemClick() {
            compositionFilterView.onSearchStart()
            loadData(isMore = false, isFromFilter = true, isFromListPullView = false, isBack = false)
        }

        override fun onFilterTabClick() {
            mCompositionSearchBar.hideInputMethodAndClearFocus()
        }
    }

    private val onSearchBarActionListener: CompositionSearchBar.OnSearchBarActionListener = object : CompositionSearchBar.OnSearchBarActionListener {

        // Focusing the search text closes the filter panel so both are not open at once.
        override fun onSearchTextFocusChanged(hasFocus: Boolean) {
            if (hasFocus) {
                compositionFilterView.dismiss()
            }
        }

        override fun onSearch(searchKeyword: String) {
            handleSearchBarAction(searchKeyword)
        }

        // Removing a tag searches again with the content passed back by the bar.
        override fun onTagRemoved(searchContent: String) {
            handleSearchBarAction(searchContent)
        }
    }

    /**
     * The first call shows the list and prepares it, printing and skipping any exception so the
     * first load still runs; later calls load as filter searches.
     */
    private fun handleSearchBarAction(searchKeyword: String) {
        mSearchTitle = if (TextUtils.isEmpty(searchKeyword)) "" else searchKeyword
        compositionFilterView.onSearchStart()
        if (isFirstLoad) {
            mListPullView.visibility = View.VISIBLE
            try {
                mListPullView.prepareLoad(10)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            isFirstLoad = false
            loadData(isMore = false, isFromFilter = false, isFromListPullView = false, isBack = false)
        } else {
            loadData(isMore = false, isFromFilter = true, isFromListPullView = false, isBack = false)
        }
    }

    /**
     * isMore advances mPn by RN and a new search resets it to 0, e.g. mPn 10 with isMore sends pn
     * 20; isBack keeps mPn and reloads one item at mPnn; isFromFilter switches the pull view to
     * its loading layout first.
     */
    internal fun loadData(isMore: Boolean, isFromFilter: Boolean, isFromListPullView: Boolean, isBack: Boolean) {
        KeyboardUtils.hideInputMethod(this)
        showCommonLoading(true)
        if (isFromFilter) {
            try {
                mListPullView.layoutSwitchViewUtil.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.LOADING_VIEW)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (!isBack) {
            if (!isMore) {
                mPn = 0
            } else {
                mPn += RN
            }
        }

        // Tags come from the bar without the key tag; the filter string and the per-group list
        // come from the filter view.
        val searchTag = getCompositionSearchBar().mSearchTagsView.getTagsWithoutKeyTag()
        var filterItem = compositionFilterView.getFilterItems()
        val filterItemList = compositionFilterView.getFilterItemsList()
        // In mode 11 an empty filter falls back to the saved value, and a non-empty one saves its
        // first group's item for the next search.
        if (mode == 11) {
            //高考模式下
            if (TextUtils.isEmpty(filterItem)) {
                filterItem = PreferenceUtils.getString(CompositionSearchPreference.SEARCH_INITIAL_ENTRANCE_EXAM_FILTER_ITEM)
            } else {
                val entranceExamFilterItem = filterItemList?.get(0)
                PreferenceUtils.setString(CompositionSearchPreference.SEARCH_INITIAL_ENTRANCE_EXAM_FILTER_ITEM, entranceExamFilterItem)
            }
        }
        // For modes 14 and 24 the launch value is used only while the filter view has no
        // selection.
        if ((mode == 14 || mode == 24) && TextUtils.isEmpty(filterItem)) {
            //素材库进入
            filterItem = initialFilterForMaterial ?: ""
        }
        // With no filter selected, the first search maps grade parameter 1, 2 or 3 to its
        // school-level label; any other grade, or a later search, falls back to the saved class
        // filter, and if that is empty too the filter stays empty. A selected filter saves its
        // first group's item instead.
        if (mode == 10 || mode == 20) {
            if (TextUtils.isEmpty(filterItem)) {
                //默认选中年级当前选中（小学,初中,高中）,并且是第一次作文搜索
                var classFilterItem: String? = null
                if (PreferenceUtils.getBoolean(CompositionSearchPreference.IS_FIRST_TIME_SEARCH)) {
                    val grade: Int = CompositionUtil.getGradeParameter(0)
                    if (grade == 1) {
                        classFilterItem = "小学"
                    } else if (grade == 2) {
                        classFilterItem = "初中"
                    } else if (grade == 3) {
                        classFilterItem = "高中"
                    }
                }
                // 默认情况下选中上次的分类筛选项
                if (TextUtils.isEmpty(classFilterItem)) {
                    classFilterItem = PreferenceUtils.getString(CompositionSearchPreference.SEARCH_INITIAL_CLASS_FILTER_ITEM)
                }
                if (!TextUtils.isEmpty(classFilterItem)) {
                    filterItem = classFilterItem!!
                }
            } else {
                val classFilterItem = filterItemList?.get(0)
                PreferenceUtils.setString(CompositionSearchPreference.SEARCH_INITIAL_CLASS_FILTER_ITEM, classFilterItem)
            }
        }

        val input: CompositionSearchList.Input
        // A back reload asks for 1 item at mPnn, e.g. deletePosition 7 fetches just the item at
        // offset 7; otherwise RN items at mPn are requested.
        if (isBack) {
            input = CompositionSearchList.Input.buildInput(1, mPnn, mSearchTitle, 0, CompositionUtil.getGradeParameter(0), 0, searchTag, mode, filterItem, compositionFilterView.lastChangeTabIndex)
        } else {
            input = CompositionSearchList.Input.buildInput(RN, mPn, mSearchTitle, 0, CompositionUtil.getGradeParameter(0), 0, searchTag, mode, filterItem, compositionFilterView.lastChangeTabIndex)
        }

        ApiRequest.request(this, input, object : NetRequest.ResponseListener<CompositionSearchList>() {
            override fun onResponse(response: CompositionSearchList) {
                handleResponse(response, isMore, isFromListPullView, isBack)
            }
        }, object : NetRequest.ErrorListener() {
            // On error the overlay fades and the pull view is refreshed with whether the list is
            // empty, true in the second slot where success passes false, and no more pages;
            // exceptions from refresh are ignored.
            override fun onErrorResponse(error: NetError) {
                showCommonLoading(false)
                try {
                    mListPullView.refresh(mItems.isEmpty(), true, false)
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * Showing resets alpha to 1 because hiding fades it to 0; hiding fades over 300 ms and sets
     * GONE only at the end.
     */
    private fun showCommonLoading(show: Boolean) {
        if (show) {
            commonLoading.clearAnimation()
            commonLoading.visibility = View.VISIBLE
            commonLoading.alpha = 1f
        } else {
            commonLoading.animate().alpha(0f).setDuration(300).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    commonLoading.visibility = View.GONE
                }
            }).start()
        }
    }

     /**
      * Each new item is matched by articleId against mItems: a match whose hasFavor differs
      * replaces every equal old entry in place, a match with the same hasFavor is kept, and no
      * match is appended. E.g. with A(false) listed, a response of A(true) and B replaces A and
      * appends B, so a one-item back reload updates favor state without a duplicate.
      */
     internal fun handleResponse(response: CompositionSearchList, isMore: Boolean, isFromListPullView: Boolean, isBack: Boolean) {
        if (!isBack) {
            if (mPn == 0) {
                mItems.clear()
            }
        }
        for (newItem in response.list) {
            var isFound = false
            for (oldItem in mItems) {
                if (newItem.articleId == oldItem.articleId) {
                    isFound = true
                    if (newItem.hasFavor != oldItem.hasFavor) {
                        Collections.replaceAll(mItems, oldItem, newItem)
                        break
                    }
                }
            }
            if (!isFound) {
                mItems.add(newItem)
            }
        }
        mAdapter.setKeyWord(mSearchTitle)
        mAdapter.updateData(mItems)
        // On a first page the selection is moved to the top, posted 100 ms later rather than set
        // at once.
        if (mPn == 0) {
            mListView.clearFocus()
            mListView.postDelayed(object : Runnable {
                override fun run() {
                    mListView.setSelection(0)
                }
            }, 100)
        }
        showCommonLoading(false)
        // hasMore from the response decides whether the pull view allows another load-more.
        mListPullView.refresh(mItems.isEmpty(), false, response.hasMore)

        // Only a fresh, non-pull search with results animates the list in; back reloads pass
        // isMore and isFromListPullView as true, so they skip it.
        if (!isMore && !isFromListPullView) {
            if (mItems.size > 0) {
                mListView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.composition_search_detail_in))
            }
        }
        // The filter view rebuilds its groups from this response's filter data.
        compositionFilterView.setData(response)
        //第一次搜索作文才需要更改
        if (mode == 10 || mode == 20) {
            //首次加载，筛选为全部的时候点击年级标签
            if (PreferenceUtils.getBoolean(CompositionSearchPreference.IS_FIRST_TIME_SEARCH)) {
                // Filter group 0 is read as the class filter, and its choice indexes into
                // candidates. An empty filter list skips this step. An out-of-range choice throws
                // here, before the first-search flag is cleared.
                val hasFilter = !response.filter.isNullOrEmpty()
                if (hasFilter && response.filter[0].candidates[response.filter[0].choice] == "全部") {
                    compositionFilterView.performClickClassTab()
                }
                // The flag is cleared after the first response, so the grade default in loadData
                // applies to one search only.
                PreferenceUtils.setBoolean(CompositionSearchPreference.IS_FIRST_TIME_SEARCH, false)
                if (hasFilter) {
                    // Saving the shown class choice makes it the fallback for later searches with
                    // no filter selected.
                    PreferenceUtils.setString(CompositionSearchPreference.SEARCH_INITIAL_CLASS_FILTER_ITEM, response.filter[0].candidates[response.filter[0].choice])
                }
            }
        }
        adjustLayoutByFilterResult(response)
    }

    /**
     * No filter groups gives the title bar height as top margin, otherwise 88 dp; exactly one
     * group with the bar hidden also uses the title bar height. Layout is requested only when the
     * margin changes.
     */
    private fun adjustLayoutByFilterResult(response: CompositionSearchList) {
        val params = mListPullView.layoutParams as RelativeLayout.LayoutParams
        var topMargin = if (response.filter == null || response.filter.isEmpty()) resources.getDimensionPixelOffset(R.dimen.common_title_bar_height) else DensityUtils.dp2px(88)
        if (response.filter != null && response.filter.size == 1 && !showSearchBar) {
            topMargin = resources.getDimensionPixelOffset(R.dimen.common_title_bar_height)
        }
        if (params.topMargin != topMargin) {
            params.topMargin = topMargin
            mListPullView.requestLayout()
        }
    }

    /**
     * Any result carrying an intent reloads one item; without a deletePosition of 0 or more, mPnn
     * keeps its last value, initially 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (intent != null) {
            var position = intent.getIntExtra("deletePosition", -1)
            if (position >= 0) {
                mPnn = position
            }
            loadData(isMore = true, isFromFilter = false, isFromListPullView = true, isBack = true)
        }
    }
    companion object {
        /**
         * Page size of each request, and the step by which mPn grows per load-more.
         */
        private const val RN = 10

        private const val INPUT_KEY_TITLE = "INPUT_KEY_TITLE"
        private const val INPUT_KEY_TYPE = "INPUT_KEY_TYPE"
        private const val INPUT_KEY_SHOW_SEARCH_BAR = "INPUT_KEY_SHOW_SEARCH_BAR"
        private const val INPUT_KEY_SEARCH_TITLE = "INPUT_KEY_SEARCH_TITLE"
        private const val INPUT_KEY_HOT_WORD_LIST = "INPUT_KEY_HOT_WORD_LIST"
        private const val INPUT_KEY_IS_SHOW_HINT = "INPUT_KEY_IS_SHOW_HINT"
        private const val INPUT_FROM_WEB = "INPUT_FROM_WEB"

        /**
         * The hot word list is only read for modes 10 and 20, and the hint flag only for mode 20.
         */
        fun createIntentWithSearchBar(context: Context, type: Int, keywordListResponse: CompositionKeywordList?, searchTitle: String?, isShowHint: Boolean): Intent {
            val intent = Intent(context, CompositionSearchActivity::class.java)
            intent.putExtra(INPUT_KEY_SHOW_SEARCH_BAR, true)
            intent.putExtra(INPUT_KEY_TYPE, type)
            intent.putExtra(INPUT_KEY_HOT_WORD_LIST, keywordListResponse)
            intent.putExtra(INPUT_KEY_SEARCH_TITLE, searchTitle)
            intent.putExtra(INPUT_KEY_IS_SHOW_HINT, isShowHint)
            return intent
        }

        /**
         * Hides the search bar; the title is shown in the filter view instead.
         */
        fun createIntentWithoutSearchBar(context: Context, type: Int, title: String, searchTitle: String?): Intent {
            val intent = Intent(context, CompositionSearchActivity::class.java)
            intent.putExtra(INPUT_KEY_TYPE, type)
            intent.putExtra(INPUT_KEY_TITLE, title)
            intent.putExtra(INPUT_KEY_SHOW_SEARCH_BAR, false)
            intent.putExtra(INPUT_KEY_SEARCH_TITLE, searchTitle)
            return intent
        }
        
        /**
         * Marks the search as coming from the web for the bar, with no hot words and the hint off.
         */
        fun createFromWebIntent(context: Context, type: Int, searchTitle: String?): Intent {
            val intent = createIntentWithSearchBar(context, type, null, searchTitle, false)
            intent.putExtra(INPUT_FROM_WEB, true)
            return intent
        }
    }

}
