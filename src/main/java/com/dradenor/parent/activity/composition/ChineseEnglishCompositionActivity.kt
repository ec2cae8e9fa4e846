/*
 * Shows the composition home for one language at a time and sends two requests per language
 * choice. The home blocks fill the list through a Chinese or English adapter, and the hot words
 * are what the search entry hands to the search page. Every tab change goes through selectType,
 * which clears the stored hot words and sends both requests again. Each reply keeps the tab it was
 * sent for and is dropped if the tab has changed since, so a slow reply for one language never
 * fills the other language's list.
 */
package com.dradenor.parent.activity.composition

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import android.widget.TextView
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.common.net.model.v1.CompositionHome
import com.dradenor.parent.common.net.model.v1.CompositionKeywordList

/**
 * The composition tool's home: a Chinese and an English tab (type 0 and 1), each listing the
 * blocks of the composition home reply through its adapter, and a search entry that opens the
 * search page of the tab's language with the hot words loaded for it.
 */
class ChineseEnglishCompositionActivity : TitleActivity() {
    private lateinit var chineseTab: TextView
    private lateinit var englishTab: TextView
    private lateinit var listView: ListView
    /**
     * Set from the intent extra in onCreate; any value other than TYPE_ENGLISH ends up as Chinese
     * once selectType normalizes it.
     */
    private var type = TYPE_CHINESE
    /**
     * Null until the hot-words reply for the current tab arrives, so a search opened right after a
     * tab switch gets null.
     */
    private var hotWords: CompositionKeywordList? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chinese_english_composition)
        setTitleText(getString(R.string.composition_home_title))
        type = intent.getIntExtra(INPUT_TYPE, TYPE_CHINESE)
        chineseTab = findViewById(R.id.composition_tab_chinese)
        englishTab = findViewById(R.id.composition_tab_english)
        listView = findViewById(R.id.composition_home_list)
        chineseTab.setOnClickListener { selectType(TYPE_CHINESE) }
        englishTab.setOnClickListener { selectType(TYPE_ENGLISH) }
        findViewById<TextView>(R.id.composition_search_entry).setOnClickListener {
            // The search page's modes 10 and 20 are the Chinese and English searches with hot words.
            val mode = if (type == TYPE_ENGLISH) 20 else 10
            startActivity(CompositionSearchActivity.createIntentWithSearchBar(this, mode, hotWords, null, type == TYPE_ENGLISH))
        }
        selectType(type)
    }

    private fun selectType(newType: Int) {
        type = if (newType == TYPE_ENGLISH) TYPE_ENGLISH else TYPE_CHINESE
        chineseTab.isSelected = type == TYPE_CHINESE
        englishTab.isSelected = type == TYPE_ENGLISH
        hotWords = null
        loadHomeData()
        loadHotWordsData()
    }

    /** Language 1 is Chinese and 2 English, as the composition requests take it. */
    private val language: Int
        get() = if (type == TYPE_ENGLISH) 2 else 1

    private fun loadHomeData() {
        val requestType = type
        // getGradeParameter with no argument takes the school stage from the user's own grade.
        val input = CompositionHome.Input.buildInput(language, CompositionUtil.getGradeParameter())
        ApiRequest.send(this, input, object : NetRequest.ResponseListener<CompositionHome>() {
            override fun onResponse(response: CompositionHome?) {
                // Example: tap English, then quickly Chinese; the English reply arrives with
                // requestType 1 while type is 0 and is dropped, so only the Chinese reply sets the
                // adapter.
                if (isFinishing || requestType != type) {
                    return
                }
                listView.adapter = if (type == TYPE_ENGLISH) {
                    CompositionEnglishAdapter(this@ChineseEnglishCompositionActivity, response, type)
                } else {
                    CompositionChineseAdapter(this@ChineseEnglishCompositionActivity, response, type)
                }
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(e: NetError?) {
                if (!isFinishing && requestType == type) {
                    // A failed load for the shown tab empties the list rather than leaving the
                    // other language's blocks on screen.
                    listView.adapter = null
                }
            }
        })
    }

    private fun loadHotWordsData() {
        val requestType = type
        val input = CompositionKeywordList.Input.buildInput(language, CompositionUtil.getGradeParameter())
        ApiRequest.send(this, input, object : NetRequest.ResponseListener<CompositionKeywordList>() {
            override fun onResponse(response: CompositionKeywordList?) {
                // Unlike the home reply, this one is stored even while the activity is finishing;
                // only the tab check applies.
                if (requestType == type) {
                    hotWords = response
                }
            }
        }, ChineseEnglishCompositionActivityLoadHotWordsDataClosure2())
    }

    companion object {
        private const val INPUT_TYPE = "INPUT_COMPOSITION_TYPE"
        const val TYPE_CHINESE = 0
        const val TYPE_ENGLISH = 1

        @JvmStatic
        fun createIntent(context: Context?, type: Int): Intent {
            val intent = Intent(context, ChineseEnglishCompositionActivity::class.java)
            intent.putExtra(INPUT_TYPE, type)
            return intent
        }
    }
}
