/*
 * A ScrollView that shows a search-history list and a page of up to MAX_RECORD hot-word tags, with
 * click, clear and "next batch" handling. History is stored in preferences as a JSON array of
 * strings, with one key per language that isSearchEnglish selects. The same flag picks the event
 * names. Hot words come from setHotWords. refreshHotWord fades the tag layout out, refills the
 * shared hotWordList through getHotWordList, notifies the adapter and fades it back in.
 * getHotWordList walks hotWordsIndex around the list as a ring, so each refresh shows the next
 * page. The views are lateinit and bound in onFinishInflate, so that must run before any setter or
 * refresh.
 */
package com.dradenor.parent.activity.composition.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import com.baidu.homework.common.event.FragmentEventBus
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.utils.PreferenceUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradenor.parent.R
import com.dradenor.parent.activity.composition.CompositionSearchPreference
import com.dradenor.parent.common.net.model.v1.CompositionKeywordList
import com.dradenor.parent.widget.flow.FlowLayout
import com.dradenor.parent.widget.flow.TagAdapter
import com.dradenor.parent.widget.flow.TagFlowLayout
import java.util.ArrayList

/**
 * 功能描述：搜索页历史记录和热词组合view
 */
class CompositionHistoryAndHotWordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ScrollView(context, attrs, defStyleAttr) {
    /**
     * Holds the last list given to setHotWords, so the refresh button and a language switch can
     * page again without new data.
     */
    private var hotWords: CompositionKeywordList? = null
    private lateinit var historyTitle: View
    private lateinit var historyListView: ListView
    private lateinit var hotWordTitle: View

    /**
     * 热词view
     */
    lateinit var hotFlowLayout: TagFlowLayout

    private var historyAdapter: ArrayAdapter<String>? = null
    var hotWordAdapter: TagAdapter<CompositionKeywordList.ListItem>? = null
    internal var onSearchItemClickListener: OnSearchItemClickListener? = null

    /**
     * -1 means no page has been built yet. Otherwise it points just past the last hot word shown,
     * so the next page continues from there.
     */
    private var hotWordsIndex = -1
    /**
     * Chooses which preference key holds the history and which event names are sent.
     */
    internal var isSearchEnglish = false

    /**
     * 热词列表
     */
    val hotWordList: MutableList<CompositionKeywordList.ListItem> = ArrayList()

    companion object {
        // Hot words per page. Each refresh shows at most this many tags.
        const val MAX_RECORD = 4
        const val MAX_HISTORY_RECORD = 15
    }

    /**
     * 历史记录点击事件
     */
    private val itemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        var keyword = ""
        // The keyword is read from the tapped row's text. The click event is still sent when no
        // listener is set, with an empty title.
        if (onSearchItemClickListener != null) {
            val wordTextView = view.findViewById<View>(R.id.tv_composition_history_word) as TextView
            keyword = wordTextView.text.toString()
            onSearchItemClickListener?.onSearchItemClick(keyword)
        }
        FragmentEventBus.onEvent(if (isSearchEnglish) "ENGLISH_COMPOSITION_SEARCH_HISTORY_CLICK" else
            "CHINESE_COMPOSITION_SEARCH_HISTORY_CLICK", "title", keyword)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val clearView = findViewById<View>(R.id.composition_search_bar_history_clear) as View
        val refreshView = findViewById<View>(R.id.composition_search_bar_hot_word_refresh) as TextView
        historyListView = findViewById<View>(R.id.composition_search_bar_history) as ListView
        hotFlowLayout = findViewById<View>(R.id.composition_search_bar_hot_tag_flow) as TagFlowLayout
        historyTitle = findViewById<View>(R.id.composition_search_bar_history_title) as View
        hotWordTitle = findViewById<View>(R.id.composition_search_bar_hot_word_title) as View
        historyListView.onItemClickListener = itemClickListener
        hotFlowLayout.setOnTagClickListener { view, position, parent ->
            var keyWord = ""
            // The position is checked against hotWordList, which is also the adapter's data, so a
            // tap can't index past the page being shown.
            if (onSearchItemClickListener != null && position >= 0 && position < hotWordList.size) {
                keyWord = hotWordList[position].keyWord
                onSearchItemClickListener?.onSearchItemClick(keyWord)
            }
            FragmentEventBus.onEvent(if (isSearchEnglish) "ENGLISH_COMPOSITION_HOT_SEARCH_CLICK" else
                "CHINESE_COMPOSITION_HOT_SEARCH_CLICK", "title", keyWord)
            false
        }
        // Shows the next page of hot words from the current index.
        refreshView.setOnClickListener {
            FragmentEventBus.onEvent("COMPOSITION_CHANGE_CLICK")
            refreshHotWord()
        }
        clearView.setOnClickListener {
            clearHistory()
        }
        try {
            refreshView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.another_batch_icon, 0)
        } catch (e: Exception) {
        }
    }

    fun setOnSearchWordClickListener(listener: OnSearchItemClickListener?) {
        onSearchItemClickListener = listener
    }

    private fun clearHistory() {
        // The confirm dialog needs an Activity. With any other context, clearing does nothing.
        if (context !is Activity) {
            return
        }
        val dialogUtil = DialogUtil()
        dialogUtil.showDialog(context as Activity, context.getString(R.string.common_cancel),
                context.getString(R.string.composition_clear), object : DialogUtil.ButtonClickListener {
            override fun OnLeftButtonClick() {
                dialogUtil.dismissDialog()
            }

            // Confirming writes an empty value to the current language's key. refreshHistory then
            // finds no records and hides the history section.
            override fun OnRightButtonClick() {
                dialogUtil.dismissDialog()
                if (isSearchEnglish) {
                    PreferenceUtils.setString(CompositionSearchPreference.SEARCH_HISTORY_ENGLISH, "")
                } else {
                    PreferenceUtils.setString(CompositionSearchPreference.SEARCH_HISTORY_CHINESE, "")
                }
                refreshHistory()
            }
        }, context.getString(R.string.composition_search_dialog_clear_history))
    }

    /**
     * Both sections depend on the flag, so both are rebuilt. The hot words reuse the stored list,
     * and hotWordsIndex is not reset.
     */
    fun setIsSearchEnglish(isSearchEnglish: Boolean) {
        this.isSearchEnglish = isSearchEnglish
        setHotWords(hotWords)
        refreshHistory()
    }

    fun setHotWords(words: CompositionKeywordList?) {
        hotWords = words
        refreshHotWord()
    }

    private fun refreshHotWord() {
        val words = hotWords
        // A null or empty list hides both the tag layout and its title.
        if (words != null && !words.list.isEmpty()) {
            // The adapter is created once over hotWordList. Later pages only change that list's
            // contents and call notifyDataChanged.
            if (hotWordAdapter == null) {
                hotWordAdapter = InnerHotWordAdapter(context, hotWordList)
                hotFlowLayout.setAdapter(hotWordAdapter!!)
            }
            hotFlowLayout.visibility = View.VISIBLE
            hotWordTitle.visibility = View.VISIBLE
            // start the first page at a random position
            if (hotWordsIndex == -1) {
                // The first page starts at a random index. With 10 words, random() in [0,1) times
                // 9 gives 0 to 8. With 1 word it gives 0.
                hotWordsIndex = (Math.random() * (words.list.size - 1)).toInt()
            }
            // The contents are swapped only when the fade-out ends. The fade-in gets an empty
            // listener, which replaces this one so the swap does not run again.
            hotFlowLayout.animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    hotFlowLayout.clearAnimation()
                    hotWordList.clear()
                    hotWordList.addAll(getHotWordList())
                    hotWordAdapter?.notifyDataChanged()
                    hotFlowLayout.animate().alpha(1f).setListener(object : AnimatorListenerAdapter() {})
                }
            })
            return
        }
        hotFlowLayout.visibility = View.GONE
        hotWordTitle.visibility = View.GONE
    }

    fun refreshHistory() {
        // The history is a JSON string array stored under a key for each language.
        val jsonString = if (isSearchEnglish) PreferenceUtils.getString(CompositionSearchPreference.SEARCH_HISTORY_ENGLISH)
        else PreferenceUtils.getString(CompositionSearchPreference.SEARCH_HISTORY_CHINESE)
        val recordList: ArrayList<String>? = Gson().fromJson(jsonString, object : TypeToken<ArrayList<String>>() {}.type)
        if (recordList != null && !recordList.isEmpty()) {
            if (historyAdapter == null) {
                historyAdapter = ArrayAdapter<String>(context, R.layout.composition_search_history_word,
                        R.id.tv_composition_history_word)
                historyListView.adapter = historyAdapter
            }
            historyListView.visibility = View.VISIBLE
            historyTitle.visibility = View.VISIBLE
            // The old rows are cleared before the new ones are added, so the list matches what is
            // stored.
            historyAdapter?.clear()
            historyAdapter?.let { addAll(it, recordList) }
        } else {
            historyTitle.visibility = View.GONE
            historyListView.visibility = View.GONE
        }
    }

    /**
     * Takes up to MAX_RECORD hot words from the current index, wrapping around to the start.
     */
    internal fun getHotWordList(): List<CompositionKeywordList.ListItem> {
        val list = ArrayList<CompositionKeywordList.ListItem>()
        val words = hotWords?.list
        val size = words?.size ?: 0
        // Stops at MAX_RECORD items or at the list size. With 6 words and index 4, it takes 4, 5,
        // 0, 1 and leaves the index at 2. With 3 words, each is taken once.
        while (list.size < MAX_RECORD && list.size < size) {
            if (hotWordsIndex >= size) {
                hotWordsIndex = 0
            }
            if (words != null) {
                try {
                    if (hotWordsIndex >= 0 && hotWordsIndex < words.size) {
                        list.add(words[hotWordsIndex])
                    }
                } catch (e: Exception) {
                }
            }
            // The index moves forward on every pass, so the next call resumes after the last word
            // taken.
            hotWordsIndex++
        }
        return list
    }

    internal fun <T> addAll(arrayAdapter: ArrayAdapter<T>, collection: Collection<T>) {
        // Notifications are turned off while adding, so the list refreshes once at the end instead
        // of on every add. They are turned back on afterwards for later changes.
        arrayAdapter.setNotifyOnChange(false)
        for (item in collection) {
            arrayAdapter.add(item)
        }
        arrayAdapter.notifyDataSetChanged()
        arrayAdapter.setNotifyOnChange(true)
    }

    interface OnSearchItemClickListener {
        fun onSearchItemClick(keyword: String)
    }

    /**
     * Puts each item's keyWord into the tag's text view.
     */
    inner class InnerHotWordAdapter(ctx: Context, datas: MutableList<CompositionKeywordList.ListItem>) :
            AbstractHotWordAdapter<CompositionKeywordList.ListItem>(ctx, datas) {
        override fun bindView(parent: FlowLayout, position: Int, item: CompositionKeywordList.ListItem, textView: TextView) {
            textView.text = item.keyWord
        }
    }
}
