/*
 * Implements a search bar that switches between a text-editing mode and a tag mode showing the
 * last searched keyword. As the user types, the trimmed text is sent as a suggestion request whose
 * results fill a list; empty text instead shows a panel of saved history and hot words. Every
 * search, whether from the keyboard, a suggestion or a history or hot word, goes through doSearch.
 * doSearch cancels any pending request, stores the keyword in per-language preferences, hides the
 * overlays and keyboard, notifies the host listener and switches to tag mode. The isSearchEnglish
 * flag picks the history key, suggestion input, event names and hint, so it should be set before
 * the user searches. Several methods cast the context to Activity, so the bar expects to be hosted
 * in one.
 */
package com.dradenor.parent.activity.composition.widget

import com.baidu.homework.common.net.NetRequest

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.volley.Request
import com.baidu.homework.adapter.HolderAdapter
import com.baidu.homework.common.event.FragmentEventBus
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.core.a.GsonProvider
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.utils.KeyboardUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradenor.parent.R
import com.dradenor.parent.activity.composition.CompositionSearchPreference
import com.dradenor.parent.common.net.model.v1.CompositionKeywordList
import com.dradenor.parent.common.net.model.v1.SugList

class CompositionSearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Only used to decide whether the history and hot word panel has any content worth showing
     * when there is no saved history.
     */
    private var hotWords: CompositionKeywordList? = null

    /**
     * When true, each keyboard search posts an extra event before the usual search click event.
     */
    private var fromWeb: Boolean = false

    /**
     * Find related sug list/automcomplete list
     */
    lateinit var mSearchListWrapper: RelativeLayout
    lateinit var mListView: ListView

    /**
     * Hot words and history words view
     */
    lateinit var historyAndHotWordView: CompositionHistoryAndHotWordView // it includes history and hot-words views

    /**
     * Use for search edit mode
     */
    private lateinit var mSearchText: EditText
    lateinit var mSearchClear: View
    private lateinit var mCancel: TextView

    /**
     * Use for search tag mode
     */
    lateinit var mSearchTextWrapper: View
    lateinit var mSearchTagsView: CompositionTagsView

    /**
     * The single in-flight suggestion request. It is cancelled before each new request, on search,
     * when the text becomes blank and on detach, so a stale response cannot reopen the list.
     */
    private var request: Request<*>? = null
    private var mAdapter: SearchListAdapter? = null
    internal var onSearchBarActionListener: OnSearchBarActionListener? = null
    lateinit var mContext: Context
    /**
     * Gates suggestion requests in both onAfterTextChanged and showSearchListView.
     */
    private var isUseSug = true

    //    region === Flags which include status of views ===
    val isSearchListViewShow: Boolean
        get() = mSearchListWrapper.visibility == View.VISIBLE

    val isSearchHistoryAndHotWordShow: Boolean
        get() = historyAndHotWordView.visibility == View.VISIBLE

    /**
     * Edit mode and tag mode are told apart only by the text wrapper's visibility, which
     * switchSearchBarMode keeps opposite to the tags view.
     */
    val isEditMode: Boolean
        get() = mSearchTextWrapper.visibility == View.VISIBLE

    /**
     * The keyword of the previous search. onSearchAction compares it with the new one to choose
     * how the tags view is initialised.
     */
    private var oldSearchKeyWord: String? = null
    /**
     * Selects the English or Chinese history key, the suggestion input type and the event names.
     */
    private var isSearchEnglish: Boolean = false
//    endregion

    private val textWatcher = object : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

        // Code that sets the text programmatically detaches this watcher first, so only user edits
        // reach onAfterTextChanged.
        override fun afterTextChanged(s: Editable) {
            onAfterTextChanged(s)
        }
    }

    internal fun onAfterTextChanged(s: Editable) {
        // The clear button shows for any character, even spaces only. Suggestions need non-blank
        // text, so "  " shows the clear button but falls into the history branch below.
        if (s.toString().length > 0) {
            mSearchClear.visibility = View.VISIBLE
        } else {
            mSearchClear.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(s.toString().trim { it <= ' ' })) {
            if (isUseSug) {
                requestSugItems(s.toString().trim { it <= ' ' })
            }
        } else {
            // Cancelling here stops a late suggestion response from replacing the history panel
            // just shown.
            request?.cancel()
            showSearchHistoryAndHotWord()
        }
    }

    init {
        init(context)
    }

    private fun init(context: Context) {
        mContext = context
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.composition_search_bar, this)
        mSearchListWrapper = findViewById(R.id.composition_search_rl_search_list_wrapper)
        mListView = findViewById<View>(R.id.composition_search_rl_search_list) as ListView
        mSearchText = findViewById(R.id.composition_search_et_search_text)
        mSearchClear = findViewById(R.id.composition_search_ib_clear_text)
        mCancel = findViewById(R.id.composition_search_tv_cancel)
        mSearchTextWrapper = findViewById(R.id.composition_search_ll_search_text_wrapper)
        mSearchTagsView = findViewById(R.id.composition_search_title_tags_view)
        historyAndHotWordView = findViewById<View>(R.id.composition_search_bar_history_and_hot_word) as CompositionHistoryAndHotWordView
        // Both overlays start hidden; they appear only through the show methods below.
        historyAndHotWordView.visibility = View.GONE
        mSearchListWrapper.visibility = View.GONE

        //region == Click and Focus listeners ==
        mSearchClear.setOnClickListener(this)
        mCancel.setOnClickListener(this)
        mSearchText.setOnClickListener(this)
        mSearchText.addTextChangedListener(textWatcher)
        historyAndHotWordView.setOnSearchWordClickListener(object : CompositionHistoryAndHotWordView.OnSearchItemClickListener {
            override fun onSearchItemClick(searchTitle: String) {
                doSearch(searchTitle)
            }
        })
        // This lambda replaces the listener set on the search text above, so tapping the field
        // runs showSearchListView.
        mSearchText.setOnClickListener { showSearchListView() }
        mSearchText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            onSearchBarActionListener?.onSearchTextFocusChanged(hasFocus)
        }
        // IME_NULL covers an Enter key that arrives without an IME action. Returning false lets
        // the default editor handling continue.
        mSearchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                search()
            }
            false
        }
        mSearchTagsView.setScrollTagsClickListener(object : CompositionTagsView.ScrollTagsClickListener {
            override fun onClick(v: View) {
                switchSearchBarMode(true)
            }
        })
        mSearchTagsView.setTagClickListener(object : CompositionTagsView.TagClickListener {
            override fun onClick(tagView: CompositionTagsView.TagView, view: View, firstView: Int) {
                // The tag at position 0 returns the bar to edit mode. Any other tag is removed,
                // and the remaining key tag text, read after the removal, is reported to the
                // listener only if non-empty.
                if (tagView.tagPosition == 0) {
                    switchSearchBarMode(true)
                } else {
                    if (mContext is Activity) {
                        FragmentEventBus.post("COMPOSITION_TAG_DEL")
                    }
                    mSearchTagsView.removeTagView(view)
                    val s = mSearchTagsView.keyTagText
                    if (s != null && !TextUtils.isEmpty(s)) {
                        onSearchBarActionListener?.onTagRemoved(s)
                    }
                }
            }
        })
        // The bound check and the null-safe getItem guard against a click that arrives while the
        // adapter holds fewer items. Whitespace-only items are ignored after trimming.
        mListView.setOnItemClickListener { parent, view, position, id ->
            if (mAdapter != null && position < mAdapter!!.getCount()) {
                var text: String? = null
                val mAdapterItem = mAdapter?.getItem(position)
                if (mAdapterItem != null) {
                    text = mAdapterItem.trim { it <= ' ' }
                }
                if (!TextUtils.isEmpty(text)) {
                    FragmentEventBus.post(if (!isSearchEnglish)
                        "CHINESE_COMPOSITION_SUG_CLICK"
                    else
                        "ENGLISH_COMPOSITION_SUG_CLICK",
                            "title", text)
                    doSearch(text!!)
                }
            }
        }
        // Tapping the wrapper area outside the list dismisses suggestions and the keyboard, which
        // may also switch to tag mode.
        mSearchListWrapper.setOnClickListener {
            hideSearchSuggestionList()
            hideInputMethodAndClearFocus()
        }
        // Returning false only hides the keyboard and does not consume the touch, so the panel
        // still scrolls and its items remain clickable.
        historyAndHotWordView.setOnTouchListener { _, _ ->
            KeyboardUtils.hideInputMethod(context as Activity)
            false
        }
        //        endregion
    }

    /**
     * Stored as well as passed on, because showSearchHistoryAndHotWord checks it when deciding if
     * the panel has content.
     */
    fun setHotWord(hotWords: CompositionKeywordList?) {
        this.hotWords = hotWords
        historyAndHotWordView.setHotWords(this.hotWords)
    }

    override fun onClick(v: View) {
        when (v) {
            // Clearing the text also triggers the watcher. This shows the panel directly too and
            // reopens the keyboard so the user can keep typing.
            mSearchClear -> {
                mSearchText.setText("")
                showSearchHistoryAndHotWord()
                KeyboardUtils.showInputMethod(context as Activity, mSearchText)
            }
            mCancel -> backPressed()
            mSearchText -> if (TextUtils.isEmpty(mSearchText.text.toString().trim { it <= ' ' })) {
                showSearchHistoryAndHotWord()
            }
        }
    }

    /**
     * Blank input after trimming does nothing, so no events or history entries are recorded for
     * it.
     */
    private fun search() {
        val toString = mSearchText.text.toString().trim { it <= ' ' }
        if (!TextUtils.isEmpty(toString)) {
            if (fromWeb) {
                FragmentEventBus.post("GUIDE_COMPOSITION_SEARCH_RESEARCH",
                        "searchText", toString,
                        "searchType", if (isSearchEnglish) "english" else "chinese")
            }
            FragmentEventBus.post("COMPOSITION_SEARCH_CLICK",
                    "searchText", toString,
                    "searchType", if (isSearchEnglish) "english" else "chinese")
            doSearch(toString)
        }
    }

    /**
     * Order matters. The pending request is cancelled first so its response cannot reopen the
     * list, then the history is saved, and the overlays and keyboard are hidden. The host is
     * notified before the tags view is rebuilt in onSearchAction.
     */
    internal fun doSearch(searchText: String) {
        request?.cancel()
        addSearchHistory(searchText)
        hideSearchSuggestionList()
        hideSearchHistoryAndHotWord()
        hideInputMethodAndClearFocus()
        if (onSearchBarActionListener != null) {
            onSearchBarActionListener!!.onSearch(searchText)
        }
        onSearchAction(searchText)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the pending request ensures a response is not delivered to a view that is no
        // longer attached.
        request?.cancel()
    }

    /**
     * The panel appears after 400 ms and the keyboard after 500 ms. Any failure to show the
     * keyboard is caught and only logged.
     */
    fun showHistoryAndHotWordWhenInit() {
        Handler().postDelayed({ showSearchHistoryAndHotWord() }, 400)
        Handler().postDelayed({
            try {
                if (context is Activity) {
                    KeyboardUtils.showInputMethod(context as Activity, mSearchText)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 500)
    }

    fun hideSearchHistoryAndHotWord() {
        if (historyAndHotWordView.visibility == View.VISIBLE) {
            // The panel slides up 100 dp while fading and becomes GONE only when the animation
            // ends. The show method resets alpha and translation itself before animating back in.
            historyAndHotWordView.animate().alpha(0f)
                    .translationY(DensityUtils.dp2px(-100).toFloat())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            historyAndHotWordView.clearAnimation()
                            historyAndHotWordView.visibility = View.GONE
                        }
                    }).start()
        }
    }

    fun showSearchListView() {
        // With text in edit mode, the cursor moves to the end if the field is unfocused,
        // suggestions are refreshed and the keyboard opens. Otherwise the panel opens, but only
        // when there is saved history.
        if (!TextUtils.isEmpty(mSearchText.text.toString()) && isEditMode) {
            if (!mSearchText.hasFocus()) {
                try {
                    mSearchText.setSelection(mSearchText.text.toString().length)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            if (isUseSug) {
                requestSugItems(mSearchText.text.toString().trim { it <= ' ' })
            }
            KeyboardUtils.showInputMethod(context as Activity, mSearchText)
        } else {
            if (hasSearchHistory()) {
                showSearchHistoryAndHotWord()
            }
        }
    }

    fun hideSearchSuggestionList() {
        // Below Honeycomb the view property animator is not used and the list simply hides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            mSearchListWrapper.visibility = View.GONE
            return
        }
        // The list and its wrapper animate at the same time. Each end listener restores alpha 1
        // and translation 0, so the next time the wrapper is made visible it appears fully opaque
        // and in place.
        mListView.animate().alpha(0f).translationY(DensityUtils.dp2px(-100).toFloat())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        mListView.alpha = 1f
                        mListView.translationY = 0f
                        mSearchListWrapper.visibility = View.GONE
                    }
                }).start()
        mSearchListWrapper.animate().alpha(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        mSearchListWrapper.alpha = 1f
                        mSearchListWrapper.visibility = View.GONE
                    }
                }).start()
    }

    /**
     * Casts the context to Activity, so calling this with a non-Activity context throws. Tag mode
     * is entered only when a key tag exists.
     */
    fun hideInputMethodAndClearFocus() {
        val activity = context as Activity
        KeyboardUtils.hideInputMethod(activity)
        if (!TextUtils.isEmpty(mSearchTagsView.keyTagText)) {
            switchSearchBarMode(false)
        }
    }

    fun setOnSearchBarActionListener(l: OnSearchBarActionListener) {
        this.onSearchBarActionListener = l
    }

    /**
     * Leaving edit mode copies the key tag into the text field with the watcher detached, so no
     * suggestion request fires. The copy is skipped when the tag is empty or already equals the
     * trimmed text.
     */
    fun switchSearchBarMode(isEditMode: Boolean) {
        if (!isEditMode) {
            if (mSearchTextWrapper.visibility != View.GONE) {
                mSearchTextWrapper.visibility = View.GONE
            }
            if (mSearchTagsView.visibility != View.VISIBLE) {
                mSearchTagsView.visibility = View.VISIBLE
            }
            val keyTag = mSearchTagsView.keyTagText

            val showKeyTag = mSearchText.text.toString().trim { it <= ' ' }
            if (!TextUtils.isEmpty(keyTag) && keyTag != showKeyTag) {
                mSearchText.removeTextChangedListener(textWatcher)
                try {
                    mSearchText.setText(keyTag)
                } catch (e: Exception) {
                }

                mSearchText.addTextChangedListener(textWatcher)
            }
        } else {
            if (mSearchTextWrapper.visibility != View.VISIBLE) {
                mSearchTextWrapper.visibility = View.VISIBLE
            }
            if (mSearchTagsView.visibility != View.GONE) {
                mSearchTagsView.visibility = View.GONE
            }
            // performClick runs the click listener set in init, which is showSearchListView. It is
            // then called again explicitly below.
            mSearchText.performClick()
            if (!TextUtils.isEmpty(mSearchText.text.toString()) && mSearchClear.visibility != View.VISIBLE) {
                mSearchClear.visibility = View.VISIBLE
            }
            showSearchListView()
        }
    }

    fun setIsSearchEnglish(isSearchEnglish: Boolean) {
        this.isSearchEnglish = isSearchEnglish
        historyAndHotWordView.setIsSearchEnglish(isSearchEnglish)
        // The hint follows the language flag; no other state changes here.
        mSearchText.hint = if (isSearchEnglish) "搜索英语作文" else "输入作文标题"
    }

    fun setIsFromWeb(fromWeb: Boolean) {
        this.fromWeb = fromWeb
    }

    /**
     * Searching the same keyword twice in a row passes null to initTags; a new keyword gets a
     * one-element tag list. For example, "spring" then "spring" gives null on the second search,
     * and "spring" then "summer" gives a new tag for "summer".
     */
    private fun onSearchAction(key: String) {
        if (!TextUtils.isEmpty(oldSearchKeyWord) && oldSearchKeyWord == key) {
            mSearchTagsView.initTags(null)
        } else {
            mSearchTagsView.initTags(createKeyTagView(key))
        }
        oldSearchKeyWord = key
        switchSearchBarMode(false)
    }

    /**
     * Inflates a standalone tag layout with no parent and wraps it, together with the keyword, in
     * a single-item list for initTags.
     */
    private fun createKeyTagView(keyTag: String): MutableList<CompositionTagsView.TagView> {
        val tagView = View.inflate(context, R.layout.composition_search_key_tag_view, null)
        val tag = tagView.findViewById<TextView>(R.id.composition_search_tag)
        tag.text = keyTag
        val tagViewObj = CompositionTagsView.TagView(keyTag, tagView)
        val result = ArrayList<CompositionTagsView.TagView>()
        result.add(tagViewObj)
        return result
    }

    /**
     * Blank text is ignored. The watcher is detached while the text is set, so no suggestion
     * request fires, and the cursor is placed at the end. The text is also saved to history.
     */
    private fun setSearchTextContent(searchText: String) {
        if (TextUtils.isEmpty(searchText)) return
        mSearchText.removeTextChangedListener(textWatcher)
        mSearchText.setText(searchText)
        mSearchClear.visibility = View.VISIBLE
        try {
            mSearchText.setSelection(searchText.length)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        addSearchHistory(searchText)
        mSearchText.addTextChangedListener(textWatcher)
    }

    /**
     * If the search edit view was empty([.onClick]), shows HistoryAndHotWordView
     */
    private fun showSearchHistoryAndHotWord() {
        // The suggestion list always hides first. The panel stays hidden when there is neither
        // saved history nor a non-empty hot word list, and an already visible panel is not
        // re-animated.
        mSearchListWrapper.visibility = View.GONE
        val isHaveHotWords = hotWords?.list?.let {
            it.isNotEmpty()
        } ?: false
        if (!hasSearchHistory() && !isHaveHotWords) {
            historyAndHotWordView.visibility = View.GONE
            return
        }
        if (historyAndHotWordView.visibility == View.VISIBLE) {
            return
        } else {
            historyAndHotWordView.visibility = View.VISIBLE
            // History is reloaded each time the panel opens, so searches saved since it was last
            // shown appear.
            historyAndHotWordView.refreshHistory()
            historyAndHotWordView.alpha = 0f
            historyAndHotWordView.translationY = DensityUtils.dp2px(-100).toFloat()
            historyAndHotWordView.animate().alpha(1f).translationY(0f).setListener(ShowHistoryAndHotWordListener()).start()
        }
    }

    /**
     * Used to show sug items
     *
     * @param items sug items
     */
    internal fun showAutoCompleteListView(items: List<String>) {
        // The wrapper becomes visible before the text check. If the field has been emptied since
        // the request, the history path below hides the wrapper again.
        mSearchListWrapper.visibility = View.VISIBLE
        hideSearchHistoryAndHotWord()
        if (!TextUtils.isEmpty(mSearchText.text.toString())) {
            // The adapter is created once and later refreshed with each new result list.
            if (mAdapter == null) {
                mAdapter = SearchListAdapter(context, R.layout.composition_search_list_item, items)
                mListView.adapter = mAdapter
            } else {
                mAdapter!!.refreshListItems(items)
            }
        } else if (TextUtils.isEmpty(mSearchText.text.toString())) {
            showSearchHistoryAndHotWord()
        }
    }

    //    region === Http request relative methods or classes ===

    /**
     * Request auto complete list to fill mListView
     *
     * @param title src title
     */
    private fun requestSugItems(title: String) {
        request?.cancel()
        // The input type is 2 for English searches and 1 otherwise. The previous request is
        // cancelled first, so only the response for the latest text is shown.
        val input = SugList.Input.buildInput(title, if (isSearchEnglish) 2 else 1)
        input.__needCache = true
        request = ApiRequest.send(context, input, object : NetRequest.ResponseListener<SugList>() {
            override fun onResponse(response: SugList?) {
                var items: MutableList<String>? = null
                // A null response, a null list or an empty list hides the suggestions instead of
                // showing an empty list.
                if (response?.list != null && response.list.size > 0) {
                    items = response.list
                }
                if (items == null || items.isEmpty()) {
                    mSearchListWrapper.visibility = View.GONE
                    return
                }
                showAutoCompleteListView(items)
            }
        }, object : NetRequest.ErrorListener() {
            // Network errors are ignored, so the current overlay state is left as it was.
            override fun onErrorResponse(e: NetError?) {
            }
        })
    }
    //    endregion

    private fun hasSearchHistory(): Boolean {
        // Any parse failure is swallowed and leaves history null, so corrupt stored data counts as
        // no history.
        var history: ArrayList<String>? = null
        val historyStr = if (isSearchEnglish) {
            PreferenceUtils.getString(CompositionSearchPreference.SEARCH_HISTORY_ENGLISH)
        } else {
            PreferenceUtils.getString(CompositionSearchPreference.SEARCH_HISTORY_CHINESE)
        }
        try {
            history = Gson().fromJson<ArrayList<String>>(historyStr, object : TypeToken<ArrayList<String>>() {

            }.type)
        } catch (e: Throwable) {
        }
        return history != null && history.size > 0
    }

    /**
     * Keeps a most-recent-first list of at most CONST_HISTORY_SIZE_MAX entries per language. An
     * existing entry moves to the front. For example, with 15 stored entries and a new word, the
     * last entry is dropped and the word is inserted at index 0, keeping 15. With a repeated word,
     * removing it leaves 14, so nothing is dropped.
     */
    private fun addSearchHistory(searchText: String?) {
        if (searchText.isNullOrEmpty()) {
            return
        }
        val historyStr = if (isSearchEnglish) {
            PreferenceUtils.getString(CompositionSearchPreference.SEARCH_HISTORY_ENGLISH)
        } else {
            PreferenceUtils.getString(CompositionSearchPreference.SEARCH_HISTORY_CHINESE)
        }
        val gson = GsonProvider.getGson()
        val history: ArrayList<String>? = gson.fromJson<ArrayList<String>>(historyStr, object : TypeToken<ArrayList<String>>() {

        }.type)
        val newHistory: ArrayList<String> = if (history == null) ArrayList() else history

        if (newHistory.contains(searchText)) {
            newHistory.remove(searchText)
        }
        // The size check follows the duplicate removal, so a repeated word never evicts the oldest
        // entry.
        if (newHistory.size >= CONST_HISTORY_SIZE_MAX) {
            newHistory.removeAt(newHistory.size - 1)
        }
        //在头部添加新输入记录
        newHistory.add(0, searchText)
        try {
            if (isSearchEnglish) {
                PreferenceUtils.setString(CompositionSearchPreference.SEARCH_HISTORY_ENGLISH, gson.toJson(newHistory))
            } else {
                PreferenceUtils.setString(CompositionSearchPreference.SEARCH_HISTORY_CHINESE, gson.toJson(newHistory))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * History and hotwords animation listener
     */
    private inner class ShowHistoryAndHotWordListener : AnimatorListenerAdapter() {
        /**
         * Pins alpha and translation to their exact final values once the show animation ends.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                return
            }
            historyAndHotWordView.alpha = 1f
            historyAndHotWordView.translationY = 0f
        }
    }

    /**
     * Holds a reference to the given list rather than a copy. refreshListItems swaps the reference
     * and notifies the adapter.
     */
    private inner class SearchListAdapter(context: Context, resId: Int, strings: List<String>) : HolderAdapter<String, HolderAdapter.ViewHolder>(context, resId) {
        private var listItems: List<String> = ArrayList()

        init {
            this.context = context
            listItems = strings
        }

        fun refreshListItems(listResult: List<String>) {
            this.listItems = listResult
            notifyDataSetChanged()
        }

        override fun bindView(paramInt: Int, holder: HolderAdapter.ViewHolder?, obj: String?) {
            if (holder != null) {
                val viewHolder = holder as SearchItemViewHolder
                if (obj != null) {
                    bindItem(viewHolder, obj)
                }
            }
        }

        override fun onCreateViewHolder(view: View, paramInt: Int): HolderAdapter.ViewHolder {
            val viewHolder = SearchItemViewHolder()
            viewHolder.searchItem = view.findViewById(R.id.search_tv_item_text)
            return viewHolder
        }

        override fun getCount(): Int {
            return listItems.size
        }

        /**
         * Out-of-range positions return null instead of throwing, which the item click handler
         * relies on.
         */
        override fun getItem(position: Int): String? {
            return if (position >= 0 && position < listItems.size) listItems[position] else null
        }


        /**
         * Any compound drawable and its padding are cleared before the text is set.
         */
        private fun bindItem(holder: SearchItemViewHolder, item: String?) {
            holder.searchItem.compoundDrawablePadding = 0
            holder.searchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            holder.searchItem.text = item
        }

        private inner class SearchItemViewHolder : HolderAdapter.ViewHolder {
            lateinit var searchItem: TextView
        }
    }

    /**
     * Host callbacks. onSearch fires for every search before the tags view is rebuilt, and
     * onTagRemoved receives the key tag text that remains after a tag is removed.
     */
    interface OnSearchBarActionListener {
        fun onSearch(searchText: String)

        fun onSearchTextFocusChanged(hasFocus: Boolean)

        /**
         * when remove tag, trigger 'onTagRemoved'
         *
         * @param tagText removed tag text
         */
        fun onTagRemoved(tagText: String)
    }

    private fun backPressed() {
        // Does nothing when the context is not an Activity.
        if (context is Activity) {
            (context as Activity).onBackPressed()
        }
    }

    companion object {
        /**
         * Maximum number of history entries kept per language in preferences.
         */
        private const val CONST_HISTORY_SIZE_MAX = 15
    }
}
